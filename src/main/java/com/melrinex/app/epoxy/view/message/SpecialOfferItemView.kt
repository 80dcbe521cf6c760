/*
 * Epoxy model that shows one SpecialOfferBean as a card. Its bind loads the photo, fills in the
 * title and summary, and shows the finish overlay when the offer is marked as ended. It also makes
 * the whole item view tappable and passes the bean to block. The Holder keeps the root view and
 * resolves its child views once in bindView.
 */
package com.melrinex.app.epoxy.view.message

import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.SpecialOfferBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.RatioImageView

@EpoxyModelClass(layout = R.layout.item_special_offer_item_view)
abstract class SpecialOfferItemView  : EpoxyModelWithHolder<SpecialOfferItemView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: SpecialOfferBean

    @EpoxyAttribute
    lateinit var block:(SpecialOfferBean)->Unit

    override fun bind(holder: Holder) {
        // If no bean has been set, bind leaves the recycled views unchanged.
        if (::bean.isInitialized){
            holder.img.loadNormal(bean.PhotoUrl)
            // Only the exact string "1" shows the overlay. Null or any other value hides it, so a
            // reused view never keeps an overlay from its previous item.
            if (TextUtils.equals("1",bean.isEnd)) {
                holder.finish_layout.visible()
            }else{
                holder.finish_layout.gone()
            }
            holder.title.text=bean.Title
            holder.content.text=bean.summary
            holder.viewItem.singleClickListener{
                // The listener is attached even when block is unset. In that case a tap does
                // nothing.
                if (::block.isInitialized) {
                    block.invoke(bean)
                }
            }
        }
    }

    inner  class Holder : EpoxyHolder() {
        lateinit var viewItem: View
        lateinit var title: MyTextView
        lateinit var content: MyTextView
        lateinit var finish_layout: MyFrameLayout
        lateinit var img: RatioImageView
        override fun bindView(itemView: View) {
            viewItem=itemView
            img = itemView.findViewById(R.id.img)
            finish_layout = itemView.findViewById(R.id.finish_layout)
            title = itemView.findViewById(R.id.title)
            // content is resolved from the com.core.util resource ids, while the other views use
            // this app's ids.
            content = itemView.findViewById(com.core.util.R.id.content)
        }
    }

}
