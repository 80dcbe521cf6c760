/*
 * Lists TermItemBean names as question-type rows and reports a tapped item to the
 * OnQueTypeCheckListener. Taps go through the app's singleClickListener extension and are dropped
 * when no listener is set.
 */
package com.melrinex.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.entity.TermItemBean
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyTextView

class QuestionTypeAdapter : BaseQuickAdapter<TermItemBean, BaseViewHolder>(R.layout.layout_item_question_type) {

    private var listener: OnQueTypeCheckListener? = null
    override fun convert(holder: BaseViewHolder, item: TermItemBean) {
        if (item == null) return
        val mTvType = holder.itemView.findViewById<MyTextView>(R.id.mTvType)
        mTvType.text = item.name
        // The item captured here is the one bound to this holder; rebinding the holder replaces
        // the handler.
        holder.itemView.singleClickListener {
            listener?.clickItem(item)
        }
    }

    fun setOnQueTypeCheckListener(listener: OnQueTypeCheckListener) {
        this.listener = listener
    }

    interface OnQueTypeCheckListener {
        fun clickItem(content: TermItemBean)
    }

}
