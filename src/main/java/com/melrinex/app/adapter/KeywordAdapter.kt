/*
 * Shows KeywordBean entries as selectable tags whose selected look follows each item's bol flag. A
 * tap flips that flag on the item itself, tells the listener, then redraws every row so the change
 * shows. Other items' flags are left alone, so several tags can be selected at once.
 */
package com.melrinex.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.entity.KeywordBean
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyTextView

class KeywordAdapter :
    BaseQuickAdapter<KeywordBean, BaseViewHolder>(R.layout.layout_item_keyword) {
    var listener: OnKeywordCheckListener? = null

    override fun convert(holder: BaseViewHolder, item: KeywordBean) {
        item ?: return
        val itemView = holder.itemView
        val mTvTag = itemView.findViewById<MyTextView>(R.id.mTvType)
        mTvTag.text = item.content
        mTvTag.isSelected = item.bol
        itemView.singleClickListener {
            item.bol = !item.bol
            listener?.clickItem(item)
            notifyDataSetChanged()
        }
    }

    fun setOnKeywordCheckListener(listener: OnKeywordCheckListener) {
        this.listener = listener
    }

    interface OnKeywordCheckListener {
        fun clickItem(item: KeywordBean)
    }
}
