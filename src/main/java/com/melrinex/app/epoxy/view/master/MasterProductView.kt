/*
 * Binds one service product card and forwards taps on it. The holder caches the image, name,
 * description, price and status icon, along with the root view. bind fills these from bean,
 * showing the price as "price/unit" (price 30 with unit "hour" gives "30/hour"). It also picks the
 * icon from isCheck and installs a click handler that passes bean to block.
 */
package com.melrinex.app.epoxy.view.master

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.core.util.R as CoreR
import com.melrinex.app.R
import com.melrinex.app.entity.MasterServiceItemBean
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.loadRound
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.v_master_product)
abstract class MasterProductView : EpoxyModelWithHolder<MasterProductView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: MasterServiceItemBean

    @EpoxyAttribute
    lateinit var block: (MasterServiceItemBean) -> Unit

    class Holder : EpoxyHolder() {

        lateinit var product_image: MyImageView
        lateinit var product_name: MyTextView
        lateinit var content: MyTextView
        lateinit var product_price: MyTextView
        lateinit var product_icon: MyImageView
        lateinit var itemsView: View

        override fun bindView(itemView: View) {
            product_image = itemView.findViewById(R.id.product_image)
            product_name = itemView.findViewById(R.id.product_name)
            content = itemView.findViewById(CoreR.id.content)
            product_price = itemView.findViewById(R.id.product_price)
            product_icon = itemView.findViewById(R.id.product_icon)
            itemsView = itemView
        }
    }

    override fun bind(holder: Holder) {
        super.bind(holder)
        // If bean was never set, nothing is written and a reused holder keeps the previous item's
        // content and click handler.
        if (::bean.isInitialized) {
            holder.product_image.loadRound(bean.imageURL, 5.dp)

            holder.product_name.text = bean.DPName
            holder.product_price.text = "${bean.price}/${bean.unit}"
            holder.content.text = bean.resume
            // Only isCheck == 1 selects the first icon. Any other value, including 0 or 2, shows
            // the second.
            holder.product_icon.setImageResource(if (bean.isCheck == 1) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)

            // The listener is set again on every bind, so it always uses the bean of the current
            // binding.
            holder.itemsView.setOnClickListener {
                if (::block.isInitialized) {
                    // Taps on an item whose isCheck is 1 are ignored, as are all taps when block
                    // is unset.
                    if (bean.isCheck == 1) {
                        return@setOnClickListener
                    }
                    block(bean)
                }
            }
        }
    }
}
