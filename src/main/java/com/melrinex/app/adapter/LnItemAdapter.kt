/*
 * Binds each LNItemBean to one row: the text shows its content and is marked selected when the
 * bean is checked. Taps on the text go to the registered listener only for unchecked beans. The
 * adapter never changes isCheck itself, so whoever handles clickItem must update the beans and
 * refresh the list for the selection to move.
 */
package com.melrinex.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.entity.LNItemBean
import kotlinx.android.synthetic.main.item_item_ln2.view.*

class LnItemAdapter : BaseQuickAdapter<LNItemBean?, BaseViewHolder>(R.layout.item_item_ln2) {

    // Either assign this directly or use setLNItemClickListener; while it is null, taps on
    // unchecked rows do nothing.
    var listener: LNItemClickListener? = null

    override fun convert(holder: BaseViewHolder, courseBean: LNItemBean?) {
        if (courseBean == null) {
            return
        }

        with(holder.itemView) {
            mTvLnItem?.run {
                text = courseBean.content
            }

            mTvLnItem?.isSelected = courseBean.isCheck
            // The listener is attached on every bind, so it always uses the bean currently bound
            // to this row.
            mTvLnItem?.setOnClickListener {
                //已经是选中的，不能重复选中
                if (courseBean.isCheck) {
                    return@setOnClickListener
                }

                listener?.clickItem(courseBean)
            }
        }

    }


    fun setLNItemClickListener(listener: LNItemClickListener) {
        this.listener = listener
    }

    interface LNItemClickListener {
        fun clickItem(item: LNItemBean)
    }

}
