/*
 * Binds filter options as text rows whose selected look follows isCheck, and hands each tapped
 * row's bean to the registered listener, which is left to change the selection.
 */
package com.melrinex.app.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.entity.ScreenItemBean
import com.melrinex.app.view.MyTextView

open class ScreenItemAdapter : BaseQuickAdapter<ScreenItemBean, BaseViewHolder>(R.layout.item_zodiac_list2) {

    private var listener: OnSXItemTagClickListener? = null

    override fun convert(holder: BaseViewHolder, t: ScreenItemBean) {
        t ?: return

        val view = holder.itemView

        val mTvItem = view.findViewById<MyTextView>(R.id.mTvItem)
        mTvItem.text = t.content
        // Only isCheck == 1 shows as selected; any other value shows unselected.
        mTvItem.isSelected = t.isCheck == 1

        // Without a listener, taps are ignored.
        view.setOnClickListener { listener?.clickItem(t) }
    }

    fun setOnSXItemTagClickListener(listener: OnSXItemTagClickListener) {
        this.listener = listener
    }

    interface OnSXItemTagClickListener {
        fun clickItem(bean: ScreenItemBean)
    }

}
