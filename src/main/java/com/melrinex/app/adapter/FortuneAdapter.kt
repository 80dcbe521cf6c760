/*
 * Shows each term item as a tag with its name and a checked or unchecked icon taken from isCheck.
 * Taps on the row container go to a listener registered through setOnTermItemClickListener. The
 * adapter never changes isCheck itself, so the icon only changes after the item is updated and the
 * row is bound again.
 */
package com.melrinex.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.entity.TermItemBean
import kotlinx.android.synthetic.main.layout_item_fortune_tag.view.*

class FortuneAdapter : BaseQuickAdapter<TermItemBean, BaseViewHolder>(R.layout.layout_item_fortune_tag) {

    interface OnTermItemClickListener {
        fun clickItem(bean: TermItemBean)
    }

    // Stays null until a listener is set; taps made before then do nothing.
    private var listener: OnTermItemClickListener? = null
    fun setOnTermItemClickListener(listener: OnTermItemClickListener) {
        this.listener = listener
    }

    override fun convert(holder: BaseViewHolder, item: TermItemBean) {
        if (item == null) return
        val itemView = holder.itemView
        val mIvCheck = itemView.mIvCheck
        val mTvJingle = itemView.mTvJingle
        val mLlView = itemView.mLlView

        mTvJingle.text = item.name
        // Only the value 1 counts as checked; any other value shows the unchecked icon.
        mIvCheck.setImageResource(if (item.isCheck == 1)R.mipmap.sy_xm_xz else R.mipmap.sy_xm_wx)

        mLlView.setOnClickListener {
            listener?.clickItem(item)
        }
    }
}
