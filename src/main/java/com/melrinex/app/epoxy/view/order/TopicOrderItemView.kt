/*
 * Renders one topic order row in an Epoxy list. Holder.bindView looks up the row's views once, and
 * bind then copies the bean's avatar, nickname, time, material text and view count into them. It
 * then sets the action button's label and background. Those depend on the global IS_MASTER flag,
 * or otherwise on the bean's Status string. A click on the button hands the bean to block.
 */
package com.melrinex.app.epoxy.view.order

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.TopicItemBean
import com.melrinex.app.ext.IS_MASTER
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

@EpoxyModelClass(layout = R.layout.item_topic_order_item_view)
abstract class TopicOrderItemView : EpoxyModelWithHolder<TopicOrderItemView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: TopicItemBean
    lateinit var block: (TopicItemBean) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // When bean is unset nothing is written, so the holder keeps whatever it last displayed.
        if (::bean.isInitialized) {
            holder.mIvHead.loadNormal(bean.photoURL)
            holder.mTvName.text = bean.nickName
            holder.mTvTime.text = bean.createTime
            holder.mTvQaContent.text = bean.material
            // The count is put in front of a fixed suffix, so a lookCount of 12 becomes "12人已看".
            holder.mTvScan.text = "${bean.lookCount}人已看"
            // In master mode the button always shows the answer reward with the same background,
            // whatever the status; an amount of 5 gives "回答得5元".
            if (IS_MASTER) {
                holder.enterBtn.text = "回答得${bean.amount}元"
                holder.enterBtn.background =
                    holder.itemView.resources.getDrawable(R.drawable.qa_btn_bg3)
            } else {
                val text: String
                val drawable: Int
                // Status is matched as a string, and "1" and "2" share one label; for example, "2"
                // gives the in-progress text with qa_btn_bg4.
                when (bean.Status) {
                    "-1" -> {
                        text = "已取消"
                        drawable = R.drawable.qa_btn_bg3
                    }
                    "0" -> {
                        text = "未付款"
                        drawable = R.drawable.qa_btn_bg
                    }
                    "1", "2" -> {
                        text = "进行中"
                        drawable = R.drawable.qa_btn_bg4
                    }
                    "3" -> {
                        text = "已完成"
                        drawable = R.drawable.qa_btn_bg2
                    }
                    else -> {
                        // Any status outside "-1", "0", "1", "2" and "3", including null, falls
                        // through to this paid label.
                        text = "已付费，马上查看"
                        drawable = R.drawable.qa_btn_bg2
                    }
                }
                holder.enterBtn.text = text
                holder.enterBtn.background = holder.itemView.resources.getDrawable(drawable)
            }
            // The lambda checks block only when it is clicked, so a block assigned after bind
            // still receives the bean.
            holder.enterBtn.singleClickListener {
                if (::block.isInitialized) {
                    block.invoke(bean)
                }
            }
        }
    }

    class Holder : EpoxyHolder() {
        override fun bindView(itemView: View) {
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvTime = itemView.findViewById(R.id.mTvTime)
            mTvQaContent = itemView.findViewById(R.id.mTvQaContent)
            enterBtn = itemView.findViewById(R.id.enterBtn)
            mTvScan = itemView.findViewById(R.id.mTvScan)
            // The root view is kept so bind can reach resources for the button drawables.
            this.itemView = itemView
        }

        lateinit var mIvHead: CircleImageView
        lateinit var mTvName: MyTextView
        lateinit var mTvTime: MyTextView
        lateinit var mTvQaContent: MyTextView
        lateinit var enterBtn: MyTextView
        lateinit var mTvScan: MyTextView
        lateinit var itemView: View
    }
}
