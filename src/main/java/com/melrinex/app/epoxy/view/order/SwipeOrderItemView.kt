/*
 * Binds one OrderItemBean into a swipeable order row for an Epoxy list. Epoxy sets the bean and
 * the two callbacks as attributes, then Holder.bindView looks up the child views, and bind fills
 * them in. bind shows the status label and colour, the prices and the times, and turns on
 * swipe-to-delete only for some statuses. It also connects taps on the row and on the delete icon
 * to the callbacks. If the bean was never set, bind changes nothing, so a recycled row keeps its
 * old content.
 */
package com.melrinex.app.epoxy.view.order

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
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
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.swipeview.SwipeMenuLayout
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Epoxy builds a concrete subclass from this abstract model, and the layout must contain every id
 * that Holder.bindView looks up.
 */
@EpoxyModelClass(layout = com.melrinex.app.R.layout.layout_order_item_2)
abstract class SwipeOrderItemView : EpoxyModelWithHolder<SwipeOrderItemView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: OrderItemBean

    /**
     * Optional row-tap callback, which receives the bound bean; bind checks isInitialized before
     * calling it.
     */
    @EpoxyAttribute
    lateinit var block: (OrderItemBean) -> Unit

    /**
     * Optional delete callback, run after the swipe menu starts closing.
     */
    @EpoxyAttribute
    lateinit var deleteBlock: (OrderItemBean) -> Unit

    inner class Holder : EpoxyHolder() {
        lateinit var itemView: View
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
        lateinit var mSwipeLayout: SwipeMenuLayout
        lateinit var mIvDelete: MyImageView
        lateinit var mMyOrderLayout: ConstraintLayout
        /**
         * A missing id, or a view of another type, makes the matching cast throw when the holder
         * is created.
         */
        override fun bindView(itemView: View) {
            img = itemView.findViewById<View>(R.id.img) as CircleImageView
            doid = itemView.findViewById<View>(R.id.doid) as MyTextView
            status_text = itemView.findViewById<View>(R.id.status_text) as MyTextView
            dp_name = itemView.findViewById<View>(R.id.dp_name) as MyTextView
            price = itemView.findViewById<View>(R.id.price) as MyTextView
            discount_price = itemView.findViewById<View>(R.id.discount_price) as MyTextView
            time = itemView.findViewById<View>(R.id.time) as MyTextView
            pay_price = itemView.findViewById<View>(R.id.pay_price) as MyTextView
            sfk = itemView.findViewById<View>(R.id.sfk) as MyTextView
            name = itemView.findViewById<View>(R.id.name) as MyTextView
            alert_msg = itemView.findViewById<View>(R.id.alert_msg) as MyTextView
            mSwipeLayout = itemView.findViewById<View>(R.id.mSwipeLayout) as SwipeMenuLayout
            mIvDelete = itemView.findViewById<View>(R.id.mIvDelete) as MyImageView
            mMyOrderLayout =
                itemView.findViewById<View>(R.id.mMyOrderLayout) as ConstraintLayout
            // Kept so that bind can reach the context and its assets for the custom typeface.
            this.itemView = itemView
        }
    }

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (::bean.isInitialized) {
            holder.img.loadNormal(bean.photoURL)
            holder.doid.text = "订单号：${bean.DOID}"
            // Any status other than the five listed strings, including null, gets the same label
            // as "3".
            holder.status_text.text = when (bean.Status) {
                "-1" -> "已取消"
                "0" -> "待支付"
                "1" -> "未回复"
                "2" -> "进行中"
                "3" -> "已完成"
                else -> "已完成"
            }
            // The colour follows the same status keys; for example "0" parses to #F95251, and
            // unknown values share the gray used for "-1".
            holder.status_text.setTextColor(
                Color.parseColor(
                    when (bean.Status) {
                        "-1" -> "#999999"
                        "0" -> "#F95251"
                        "1" -> "#008000"
                        "2" -> "#25c2b3"
                        "3" -> "#9c9c9c"
                        else -> "#999999"
                    }
                )
            )
            // Swipe is allowed only for "-1", "0" and "3"; "1", "2" and any other value, including
            // null, leave the delete menu unreachable by swiping.
            val  isSwipEnabled = TextUtils.equals("-1", bean.Status) ||
                    TextUtils.equals("0", bean.Status) || TextUtils.equals(
                "3",
                bean.Status
            )
            holder.mSwipeLayout.isSwipeEnable = isSwipEnabled
            holder.dp_name.text = bean.DPName
            holder.price.text = "¥"+bean.amount
            // The discount shows only when planAmount is non-empty and not exactly "0" or "0.0"; a
            // value like "0.00" still shows as "- 0.00".
            if ((!TextUtils.isEmpty(bean.planAmount)) && !TextUtils.equals(
                    "0",
                    bean.planAmount
                ) && !TextUtils.equals("0.0", bean.planAmount)
            ) {
                holder.discount_price.visible()
                holder.discount_price.text = "- ${bean.planAmount}"
            } else {
                holder.discount_price.gone()
            }

            holder.time.text = bean.createTime
            holder.name.text = bean.doName
            // The typeface is read from the app assets on each bind; if "font.TTF" is missing,
            // createFromAsset throws.
            val tf = Typeface.createFromAsset(holder.itemView.context.assets, "font.TTF")
            holder.pay_price.typeface = tf
            holder.pay_price.text = "¥"+bean.payAmount

            // The listener is set again on each bind, so it captures the bean of the current
            // binding and not one from a recycled row.
            holder.mMyOrderLayout.singleClickListener {
                if (::block.isInitialized)
                    block(bean)
            }

            holder.mIvDelete.singleClickListener {
                // The menu starts closing before deleteBlock runs, so the row is not left open
                // whatever the callback does to the list.
                holder.mSwipeLayout.smoothClose();
                if(::deleteBlock.isInitialized)
                    deleteBlock(bean)
            }
        }
    }
}
