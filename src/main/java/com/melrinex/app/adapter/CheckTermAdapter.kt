/*
 * Shows question-type tags, styling each one as selected or not from its isSelected flag. On a tap
 * it reports either a TID or an empty string to the OnQueTypeCheckListener.
 */
package com.melrinex.app.adapter

import android.graphics.Color
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.entity.TagItemBean
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyTextView

/**
 * 问题类型选择适配器
 */
class CheckTermAdapter : BaseQuickAdapter<TagItemBean, BaseViewHolder>(R.layout.layout_item_question_type) {

    private var listener: OnQueTypeCheckListener? = null

    override fun convert(holder: BaseViewHolder, item: TagItemBean) {
        if (item == null) return
        val itemView = holder.itemView

        val view = itemView.findViewById<MyTextView>(R.id.mTvType)
        view.text = item.name
        // Both branches set the background and the text color, so a recycled row never keeps the
        // other state's style.
        if (item.isSelected) {
            view.setBackgroundResource(R.drawable.shape_que_type_select_bg)
            view.setTextColor(Color.parseColor("#4F3A1B"))
        } else {
            view.setBackgroundResource(R.drawable.shape_que_type_bg)
            view.setTextColor(Color.parseColor("#333333"))
        }
        itemView.singleClickListener {
            // A tap on a selected tag sends "" to clear the choice; on an unselected tag it sends
            // that tag's TID, or "" when TID is null.
            listener?.clickItem(if (item.isSelected)
                ""
            else
                item.TID ?: "")
        }
    }

    fun setOnQueTypeCheckListener(listener: OnQueTypeCheckListener) {
        this.listener = listener
    }

    interface OnQueTypeCheckListener {
        fun clickItem(tid: String)
    }

}
