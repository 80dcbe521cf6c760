/*
 * Renders a list of titles in which the selected one gets a different background and no divider
 * line. Taps on unselected titles are passed to the registered listener. Selection lives in
 * ZWShowItemBean.isSelect, and this adapter never changes it, so the caller must update the beans
 * and refresh.
 */
package com.melrinex.app.adapter

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.entity.ZWShowItemBean
import com.melrinex.app.ext.setTextAndColorView
import com.melrinex.app.view.MyTextView

open class ZWTitleItemAdapter : BaseQuickAdapter<ZWShowItemBean?, BaseViewHolder>(R.layout.item_zw_title_list) {

    private var listener: OnClickZWItemListener? = null

    override fun convert(holder: BaseViewHolder, bean: ZWShowItemBean?) {
        if (bean == null) return

        val item = holder.itemView
        val mTvItem = item.findViewById<MyTextView>(R.id.mTvItem)
        val mVieLine = item.findViewById<View>(R.id.mVieLine)

        mTvItem.setTextAndColorView(bean.title)
        mTvItem.setBackgroundColor(Color.parseColor(if (bean.isSelect) "#F2EFE7" else "#EFEFEF"))
        // The divider is GONE rather than INVISIBLE on the selected row, so that row also loses
        // the divider's space.
        mVieLine.visibility = if (bean.isSelect) View.GONE else View.VISIBLE

        item.setOnClickListener {
            // Taps on the selected title are ignored, so the listener only fires when the
            // selection would actually change.
            if (!bean.isSelect) {
                listener?.setOnClickZWItemListener(bean)
            }
        }
    }

    interface OnClickZWItemListener {
        fun setOnClickZWItemListener(bean: ZWShowItemBean)
    }

    fun setItemListener(listeners: OnClickZWItemListener) {
        this.listener = listeners
    }
}
