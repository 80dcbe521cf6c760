/*
 * Lists CaseItemBean entries as numbered rows, each showing a title and an hours:minutes:seconds
 * time computed from nodeTime. A tap on a row passes its item to the OnLiveCaseClickListener set
 * on the adapter.
 */
package com.melrinex.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.entity.CaseItemBean
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyTextView

class LiveCaseAdapter : BaseQuickAdapter<CaseItemBean, BaseViewHolder>(R.layout.layout_item_live_case) {

     override fun getItemPosition(item: CaseItemBean?): Int {
        return super.getItemPosition(item)
    }

    private var listener: OnLiveCaseClickListener? = null
    interface OnLiveCaseClickListener {
        fun clickItem(item: CaseItemBean?)
    }

    fun setOnLiveCaseClickListener(listener: OnLiveCaseClickListener) {
        this.listener = listener
    }


    override fun convert(holder: BaseViewHolder, item: CaseItemBean) {
        item ?: return
        val view = holder.itemView
        val mFlTop = view.findViewById<MyFrameLayout>(R.id.mFlTop)
        val mTvCaseTitle = view.findViewById<MyTextView>(R.id.mTvCaseTitle)
        val mTvCaseTime = view.findViewById<MyTextView>(R.id.mTvCaseTime)
        // The label number is the item's position from getItemPosition plus one, zero-padded below
        // 10. Position 2 gives "03. " before the title, and position 11 gives "12. ".
        val index=getItemPosition(item)+1
        mTvCaseTitle.text = "${if (index<10){"0$index"}else{index.toString()}}. ${item.Title}"
        //设置时间
        try {
            // nodeTime is split as total seconds: 3725 gives 3725 / 3600 = 1 hour, then 125 / 60 =
            // 2 minutes and 5 seconds, shown as 01:02:05. A null nodeTime shows 00:00:00. If the
            // conversion throws, the row keeps its previous time text.
            val hour = (item.nodeTime?.toInt() ?: 0) / 3600
            val minute = (item.nodeTime?.toInt() ?: 0) % 3600 / 60
            val second = (item.nodeTime?.toInt() ?: 0) % 3600 % 60
            val format = "${if (hour<10){"0"}else{""}}$hour:${if(minute<10){"0"}else{""}}$minute:${if(second<10){"0"}else{""}}$second"
            mTvCaseTime.text = format
        } catch (e: Exception) {
        }
        view.singleClickListener {
            listener?.clickItem(item)
        }

    }
}
