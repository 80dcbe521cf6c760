/*
 * Shows each charge option as a ¥-prefixed amount and marks it selected when isCheck equals 1.
 * Every tap, including one on an already selected item, is forwarded to the registered listener.
 */
package com.melrinex.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.entity.ChargeItemBean
import com.melrinex.app.view.MyTextView

open class TopUpItemAdapter : BaseQuickAdapter<ChargeItemBean?, BaseViewHolder>(R.layout.layout_item_top_up) {

    private var listener: OnItemTagClickListener? = null

    override fun convert(holder: BaseViewHolder, chargeItemBean: ChargeItemBean?) {
        if (chargeItemBean == null) return

        val item = holder.itemView
        val mTvItem = item.findViewById<MyTextView>(R.id.mTvItem)

        mTvItem.text = "¥" + chargeItemBean.num
        // Any isCheck value other than 1 renders as unselected.
        mTvItem.isSelected = chargeItemBean.isCheck == 1

        // The listener is read when the tap happens, so a listener registered after binding still
        // receives taps.
        item.setOnClickListener {
            listener?.clickItem(chargeItemBean)
        }
    }

    interface OnItemTagClickListener {
        fun clickItem(bean: ChargeItemBean)
    }

    fun setOnItemTagClickListener(listener: OnItemTagClickListener) {
        this.listener = listener
    }
}
