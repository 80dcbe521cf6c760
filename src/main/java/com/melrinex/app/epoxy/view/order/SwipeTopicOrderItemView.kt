/*
 * An Epoxy model that draws one topic order row inside a swipe layout. Holder.bindView looks up
 * the child views once, and bind then fills them from bean. bind picks the button label and
 * background from IS_MASTER or from the order Status, and wires two callbacks. The delete icon
 * closes the swipe menu and then calls aBlock, and the button calls block.
 */
package com.melrinex.app.epoxy.view.order

import android.text.TextUtils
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
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.swipeview.SwipeMenuLayout
import de.hdodenhof.circleimageview.CircleImageView

@EpoxyModelClass(layout = R.layout.swipe_topic_order_item_model)
abstract class SwipeTopicOrderItemView : EpoxyModelWithHolder<SwipeTopicOrderItemView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: TopicItemBean

    /**
     * DoNotHash leaves the lambda out of the model's equality check, so a new lambda instance on
     * each rebuild does not mark the row as changed.
     */
    @field:EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var block: (TopicItemBean) -> Unit

    @field:EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var aBlock: (TopicItemBean) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // If bean was never set, bind returns before touching any view, so the row keeps whatever
        // it showed last.
        if (!::bean.isInitialized) return
        holder.mIvHead.loadNormal(bean.photoURL)
        holder.mTvName.setText(bean.nickName)
        holder.mTvTime.setText(bean.createTime)
        holder.mTvQaContent.setText(bean.material)
        holder.mTvScan.setText("${bean.lookCount}人已看")
        // In this branch the label shows bean.amount and the background is fixed, whatever Status
        // holds.
        if (IS_MASTER) {
            holder.enterBtn.text = "回答得${bean.amount}元"
            holder.enterBtn.background = holder.itemView.resources.getDrawable(R.drawable.qa_btn_bg3)
        } else {
            // Button label and background follow the order status
            var text = "已付费，马上查看"
            var res: Int = R.drawable.qa_btn_bg2
            // Status values not listed here, such as "4", fall through and keep the defaults set
            // just above, which are the same as for null.
            when (bean.Status) {
                null ->{text = "已付费，马上查看";res=R.drawable.qa_btn_bg2}
                "-1" -> {text = "已取消";res=R.drawable.qa_btn_bg3}
                "0" -> {text = "未付款";res=R.drawable.qa_btn_bg}
                "1", "2" -> {text = "进行中";res=R.drawable.qa_btn_bg4}
                "3" -> {text = "已完成";res=R.drawable.qa_btn_bg2}
            }

            holder.enterBtn.text=text
            holder.enterBtn.background = holder.itemView.resources.getDrawable(res)


        }
            // Swiping to the delete menu works only when Status is exactly "3"; a null Status
            // compares unequal, so the row stays locked. This runs in both branches.
            holder.mSwipeLayout.isSwipeEnable = TextUtils.equals("3", bean.Status)

        // Listeners are set again on every bind so that they capture the current bean when the
        // holder is reused.
        holder.mIvDelete.singleClickListener {
            holder.mSwipeLayout.smoothClose()
            // The isInitialized check lets a model without callbacks still bind, and a tap then
            // does nothing.
            if (::aBlock.isInitialized) aBlock.invoke(bean)
        }
        holder.enterBtn.singleClickListener {
            if (::block.isInitialized) block.invoke(bean)
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var mSwipeLayout: SwipeMenuLayout
        lateinit var mIvHead: CircleImageView
        lateinit var mTvName: MyTextView
        lateinit var mTvTime: MyTextView
        lateinit var mTvQaContent: MyTextView
        lateinit var enterBtn: MyTextView

        lateinit var mTvScan: MyTextView
        lateinit var mIvDelete: MyImageView

        override fun bindView(itemView: View) {
            mSwipeLayout = itemView.findViewById(R.id.mSwipeLayout)
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvTime = itemView.findViewById(R.id.mTvTime)
            mTvQaContent = itemView.findViewById(R.id.mTvQaContent)

            enterBtn = itemView.findViewById(R.id.enterBtn)
            mTvScan = itemView.findViewById(R.id.mTvScan)
            mIvDelete = itemView.findViewById(R.id.mIvDelete)
            // itemView is kept so that bind can reach resources for the button drawables.
            this.itemView = itemView
        }
    }
}
