/*
 * Epoxy model that fills one row from a MasterSayItemBean: rounded avatar, title, summary, rank,
 * start time, viewer count and answer count. Epoxy creates a Holder, whose bindView looks up the
 * child views once, and then calls bind to copy the current bean into them. A tap anywhere on the
 * row hands the bean to block if one was set.
 */
package com.melrinex.app.epoxy.view.master

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.MasterSayItemBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.loadRound
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_master_say_item_view)
abstract class MasterSayItemView : EpoxyModelWithHolder<MasterSayItemView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: MasterSayItemBean

    @EpoxyAttribute
    lateinit var block: (bean: MasterSayItemBean) -> Unit
    override fun bind(holder: Holder) {
        // If bean was never set, nothing is written and a recycled holder keeps the previous row's
        // content and listener.
        if (::bean.isInitialized) {
            holder.mIvHead.loadRound(bean.thumbnail, getDp(6))
            holder.mTvTitle.text = bean.Title
            holder.mTvSummary.text = bean.subject
            holder.mTvLevel.text =  bean.Rank
            // startTime is shown through toString with no formatting applied.
            holder.mTvTime.text = bean.startTime.toString()
            // Counts get fixed suffixes, e.g. viewNum 5 and replyNum 3 show "5人围观" and "3次答疑".
            holder.mTvNumberScan.text = "${bean.viewNum}人围观"
            holder.mTvNumberAnswer.text = "${bean.replyNum}次答疑"

            // The listener is set again on each bind so it captures the current bean; an unset
            // block makes the tap do nothing.
            holder.itemAllView.singleClickListener {
                if (::block.isInitialized) {
                    block(bean)
                }
            }

        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var mIvHead: MyImageView      //头像
        lateinit var mTvTitle: MyTextView       //标题
        lateinit var mTvSummary: MyTextView      //简介
        lateinit var mTvTime: MyTextView          //时间
        lateinit var mTvLevel: MyTextView //等级
        lateinit var mTvNumberScan: MyTextView //围观人数
        lateinit var mTvNumberAnswer: MyTextView //答疑次数
        lateinit var itemAllView: View
        /**
         * Runs once per holder; the root view itself becomes the click target.
         */
        override fun bindView(itemView: View) {
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mTvSummary = itemView.findViewById(R.id.mTvSummary)
            mTvTime = itemView.findViewById(R.id.mTvTime)
            mTvLevel = itemView.findViewById(R.id.mTvLevel)
            mTvNumberScan = itemView.findViewById(R.id.mTvNumberScan)
            mTvNumberAnswer = itemView.findViewById(R.id.mTvNumberAnswer)
            itemAllView = itemView

        }
    }


}
