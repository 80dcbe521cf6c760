/*
 * Renders a row of title tabs and styles the selected one with larger teal text and a visible
 * underline image. Taps on unselected tabs are reported to a registered listener with the tab's
 * current position. Selection state lives in each TitleMenuBean, and this adapter never changes
 * it.
 */
package com.melrinex.app.adapter

import android.graphics.Color
import android.util.TypedValue
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.entity.TitleMenuBean
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView

open class TitleMenuAdapter : BaseQuickAdapter<TitleMenuBean?, BaseViewHolder>(R.layout.layout_item_title_menu) {

    private var listener: OnTitleMenuItemClickListener? = null

    override fun convert(holder: BaseViewHolder, titleMenuBean: TitleMenuBean?) {
        if (titleMenuBean == null) return

        val item = holder.itemView
        val mTvIndexText = item?.findViewById<MyTextView>(R.id.mTvIndexText)
        val mIvIndexImg = item?.findViewById<MyImageView>(R.id.mIvIndexImg)

        mTvIndexText?.text = titleMenuBean.content
        mTvIndexText?.setTextColor(Color.parseColor(if (titleMenuBean.isSelect) "#25C2B3" else "#666666"))
        // The indicator below is hidden with INVISIBLE rather than GONE, so it keeps its space and
        // the row height does not jump when the selection moves.
        mTvIndexText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (titleMenuBean.isSelect) 16f else 14f)
        //选中有底部的印花，没选中有隐藏掉
        mIvIndexImg?.visibility = if (titleMenuBean.isSelect) View.VISIBLE else View.INVISIBLE

        item.setOnClickListener {
            // Tapping the selected tab does nothing. The listener must update isSelect and refresh
            // the adapter for the highlight to move.
            if (titleMenuBean.isSelect) return@setOnClickListener

            // The position is looked up when the tap happens, not captured at bind time.
            listener?.clickItem(getItemPosition(titleMenuBean), titleMenuBean)
        }
    }

    interface OnTitleMenuItemClickListener {
        fun clickItem(position: Int, bean: TitleMenuBean)
    }

    fun setOnTitleMenuItemClickListener(listener: OnTitleMenuItemClickListener) {
        this.listener = listener
    }
}
