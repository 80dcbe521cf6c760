/*
 * Binds asked-question rows with a bracketed type label, the creation time, and the question text.
 * A checked icon reflects isSelect. Tapping a selected row clears its flag and rebinds the whole
 * list with notifyDataSetChanged. Tapping an unselected row does not change the flag here and only
 * forwards the bean to the QuestionAskItemClickListener.
 */
package com.melrinex.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.entity.AskQuestionItemBean
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView

open class QuestionAskListAdapter : BaseQuickAdapter<AskQuestionItemBean, BaseViewHolder>(R.layout.item_question_ask_layout) {

    var listener: QuestionAskItemClickListener? = null

    override fun convert(holder: BaseViewHolder, bean: AskQuestionItemBean) {
        if (bean == null) return
        val mIvChecked = holder.itemView.findViewById<MyImageView>(R.id.mIvChecked)
        val mTvType = holder.itemView.findViewById<MyTextView>(R.id.mTvType)
        val mTvDate = holder.itemView.findViewById<MyTextView>(R.id.mTvDate)
        val mTvQuestion = holder.itemView.findViewById<MyTextView>(R.id.mTvFirstItem)
        // With needName the label joins both fields, e.g. TrueName "A" and termName "B" give
        // "[A-B]"; otherwise it shows only "[B]".
        if (bean.needName) {
            mTvType.text = "[${bean.TrueName}-${bean.termName}]"
        } else {
            mTvType.text = "[${bean.termName}]"
        }
        mTvDate.text = bean.createTime
        mTvQuestion.text = bean.Question
        holder.itemView.setOnClickListener {
            if (bean.isSelect) {
                bean.isSelect = false
                notifyDataSetChanged()
            } else {
                listener?.clickCateItem(bean)
            }
        }
        // The icon is set from isSelect as it stands at bind time; the deselect path refreshes it
        // through the full-list rebind.
        mIvChecked.setImageResource(if (bean.isSelect) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    open fun setQuestionAskItemClickListener(listener: QuestionAskItemClickListener) {
        this.listener = listener
    }

    interface QuestionAskItemClickListener {
        fun clickCateItem(bean: AskQuestionItemBean)
    }

}
