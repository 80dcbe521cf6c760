/*
 * Binds each non-null ZodiacBean to an item_zodiac_list2 row, showing its content in a MyTextView
 * that is marked selected when isCheck equals 1, and sends row taps to the one optional listener
 * set through setOnSXItemTagClickListener.
 */
package com.melrinex.app.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.entity.ZodiacBean
import com.melrinex.app.view.MyTextView

open class ZodiacItemAdapter2 : BaseQuickAdapter<ZodiacBean?, BaseViewHolder>(R.layout.item_zodiac_list2) {
    private var listener: OnSXItemTagClickListener? = null
    override fun convert(holder: BaseViewHolder, zodiacBean: ZodiacBean?) {
        if (zodiacBean == null) {
            return
        }
        val itemView = holder.itemView
        val view: MyTextView = itemView.findViewById<MyTextView>(R.id.mTvItem)
        view.text = zodiacBean.content
        view.isSelected = zodiacBean.isCheck == 1
        // The listener field is read when the tap happens, not at bind time, so setting it after
        // rows are bound still takes effect.
        itemView.setOnClickListener { listener?.clickItem(zodiacBean) }
    }

    fun setOnSXItemTagClickListener(listener: OnSXItemTagClickListener) {
        this.listener = listener
    }

    interface OnSXItemTagClickListener {
        fun clickItem(bean: ZodiacBean)
    }
}
