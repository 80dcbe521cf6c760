/*
 * Lists plain strings, skips null entries and forwards the tapped string to a listener registered
 * through setOnItemClickListener. A marker view in every row is shown or hidden from the adapter's
 * G_EC_CLICK value at bind time, and the click is attached to the whole row.
 */
package com.melrinex.app.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.ext.G_EC_CLICK
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyTextView

open class ShenShaListAdapter : BaseQuickAdapter<String?, BaseViewHolder>(R.layout.item_shensha_list) {

    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun itemClick(s: String)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun convert(holder: BaseViewHolder, liveItem: String?) {
        if (liveItem == null) return
        holder.itemView.apply {
            val mTv = findViewById<MyTextView>(R.id.mTvName)
            val mView = findViewById<View>(R.id.mView)

            // The same adapter-wide value is read for every row, so a row that is already bound
            // changes only after it is rebound; INVISIBLE keeps the marker's space in the layout.
            if (this@ShenShaListAdapter.G_EC_CLICK) {
                mView.visibility = View.VISIBLE
            } else {
                mView.visibility = View.INVISIBLE
            }

            mTv.text = liveItem
            singleClickListener {
                listener?.itemClick(liveItem)
            }
        }
    }
}
