/*
 * Shows a header row for one MasterSayInfoBean in an Epoxy list, with a tap area that passes the
 * bean to a caller's callback. Epoxy first calls Holder.bindView to look up the child views once,
 * then calls bind to fill them from bean. bind writes nothing when bean is unset, so a recycled
 * holder keeps the previous model's content.
 */
package com.melrinex.app.epoxy.view.master

import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.MasterSayInfoBean
import com.melrinex.app.ext.G_UID
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_master_say_top_view)
abstract class MasterSayTopView : EpoxyModelWithHolder<MasterSayTopView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: MasterSayInfoBean
    @EpoxyAttribute
    lateinit var block: (master: MasterSayInfoBean) -> Unit
    override fun bind(holder: Holder) {
        super.bind(holder)
        if (this::bean.isInitialized) {
            holder.mTvTitle.text = bean.Title
            // Only the exact string "1" picks dt_sc2; any other value, including null, gives
            // dt_sc1, because TextUtils.equals handles null.
            val i = if (TextUtils.equals("1", bean.isCollect)) {
                R.mipmap.dt_sc2
            } else {
                R.mipmap.dt_sc1
            }
            holder.mIvAttentionState.setImageResource(i)
            // Each count is placed into fixed text as it is, so a collectNum of 12 shows as
            // "12人关注".
            holder.mTvAttentionNum.text = "${bean.collectNum}人关注"
            holder.mTVSubject.text = bean.content
            holder.mTvNumChar.text = "已完成${bean.completeNum}期"
            holder.mTvNumScan.text = "${bean.viewNum}人次围观"
            holder.mTvNumAnswer.text = "答疑${bean.replyNum}次"
            // Hidden when the current user is the owner of this entry
            holder.mLlRight.visibility = if (TextUtils.equals(holder.G_UID, bean.MUID)) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // Each bind replaces the previous listener, so a recycled row reports the bean of its
            // current model; if block is unset, a tap does nothing.
            holder.mLlRight.setOnClickListener {
                if (::block.isInitialized) {
                    block(bean)
                }
            }
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var mLlRight: MyLinearLayout
        lateinit var mTvTitle: MyTextView
        lateinit var mIvAttentionState: MyImageView
        lateinit var mTvAttentionNum: MyTextView
        lateinit var mTVSubject: MyTextView
        lateinit var mTvNumChar: MyTextView
        lateinit var mTvNumScan: MyTextView
        lateinit var mTvNumAnswer: MyTextView
        /**
         * Runs before any bind on this holder; bind reads every view found here, leaving only
         * itemView unused.
         */
        override fun bindView(itemView: View) {
            mLlRight = itemView.findViewById(R.id.mLlRight)
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mIvAttentionState = itemView.findViewById(R.id.mIvAttentionState)
            mTvAttentionNum = itemView.findViewById(R.id.mTvAttentionNum)
            mTVSubject = itemView.findViewById(R.id.mTVSubject)
            mTvNumChar = itemView.findViewById(R.id.mTvNumChar)
            mTvNumScan = itemView.findViewById(R.id.mTvNumScan)
            mTvNumAnswer = itemView.findViewById(R.id.mTvNumAnswer)
            this.itemView = itemView
        }

    }

}
