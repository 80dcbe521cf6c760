/*
 * Renders one order as a row in an Epoxy list, using a view holder that looks up its child views
 * once and a model that fills them from an order bean on each bind. Epoxy calls the holder's view
 * lookup before any bind, so the bind code assumes every view field is set. A row tap hands the
 * bound bean to the model's callback.
 */
package com.melrinex.app.epoxy.view.order

import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.OrderItemBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView
import cn.smssdk.R as SmsR

@EpoxyModelClass(layout = R.layout.layout_order_item_2)
abstract class OrderItemView : EpoxyModelWithHolder<OrderItemView.Holder>() {

    inner class Holder : EpoxyHolder() {
        lateinit var img: CircleImageView
        lateinit var doid: MyTextView
        lateinit var status_text: MyTextView
        lateinit var dp_name: MyTextView
        lateinit var price: MyTextView
        lateinit var discount_price: MyTextView
        lateinit var time: MyTextView
        lateinit var pay_price: MyTextView
        lateinit var sfk: MyTextView
        lateinit var name: MyTextView
        lateinit var alert_msg: MyTextView
        lateinit var itemView: View

        override fun bindView(itemView: View) {
            img = itemView.findViewById(R.id.img)
            doid = itemView.findViewById(R.id.doid)
            status_text = itemView.findViewById(R.id.status_text)
            dp_name = itemView.findViewById(R.id.dp_name)
            price = itemView.findViewById(R.id.price)
            discount_price = itemView.findViewById(R.id.discount_price)
            time = itemView.findViewById(SmsR.id.time)
            pay_price = itemView.findViewById(R.id.pay_price)
            sfk = itemView.findViewById(R.id.sfk)
            name = itemView.findViewById(R.id.name)
            alert_msg = itemView.findViewById(R.id.alert_msg)

            // Kept so bind can attach the row-wide click listener to the root view.
            this.itemView = itemView
        }
    }

    @EpoxyAttribute
    lateinit var bean: OrderItemBean
    @EpoxyAttribute
    lateinit var block: (OrderItemBean)->Unit

    override fun bind(holder: Holder) {
        super.bind(holder)

        // When no bean was set, bind leaves every view as it was, so a recycled holder keeps the
        // previous row's content.
        if (::bean.isInitialized){
            holder.img.loadNormal(bean.photoURL)

            holder.doid.text = "订单号：${bean.DOID}"

            // Only "0" to "3" get their own labels; any other value, including null, shows the
            // same label as "3".
            holder.status_text.text = when(bean.Status){
                "0"->"待支付"
                "1"->"未回复"
                "2"->"进行中"
                "3"->"已完成"
                else->"已完成"
            }

            holder.dp_name.text = bean.DPName

            holder.price.text = "¥${bean.amount}"

            // TextUtils.isEmpty treats null as empty, so a missing amount hides the view too; only
            // the exact strings "0" and "0.0" count as zero, so "0.00" still shows as "- 0.00".
            if (TextUtils.isEmpty(bean.planAmount) ||
                TextUtils.equals("0", bean.planAmount) ||
                TextUtils.equals("0.0", bean.planAmount)){
                holder.discount_price.gone()
            }else{
                // Both branches set visibility, because a recycled row may still carry the state
                // from an earlier bind.
                holder.discount_price.visible()
                holder.discount_price.text = "- ${bean.planAmount}"
            }

            holder.time.text = bean.createTime

            holder.name.text = bean.doName

            holder.pay_price.text = "¥${bean.payAmount}"

            // The listener is replaced on every bind and captures this model's bean; whether a
            // callback exists is checked at tap time, and a tap with no callback does nothing.
            holder.itemView.singleClickListener {
                if (::block.isInitialized){
                    block.invoke(bean)
                }
            }
        }
    }
}
