/*
 * Binds each non-null GBookItemBean row to a name label and a marker view, and forwards row taps
 * to the listener. Checked rows get gold text and a visible marker. Unchecked rows get dark grey
 * text, and the marker is removed from layout.
 */
package com.melrinex.app.adapter

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.entity.GBookItemBean
import com.melrinex.app.ext.singleClickListener
import kotlinx.android.synthetic.main.item_bz_gbook_list.view.*

open class BZGBookListAdapter : BaseQuickAdapter<GBookItemBean?, BaseViewHolder>(R.layout.item_bz_gbook_list) {
    // Null until set through this property or setGBookItemClickListener; taps are dropped while it
    // stays null.
    var listener: GBookItemClickListener? = null

    interface GBookItemClickListener {
        fun clickGBookItem(bean: GBookItemBean)
    }

    override fun convert(holder: BaseViewHolder, bean: GBookItemBean?) {
        if(bean==null){
            return
        }
        holder.itemView.apply {
            mTvName.text = bean.content
            mTvName.setTextColor(Color.parseColor(if(bean.isCheck) "#B17E07" else "#3A3A3A"))
            mView.visibility = if(bean.isCheck) View.VISIBLE else View.GONE
        }.singleClickListener {
            listener?.clickGBookItem(bean)
        }
    }

    open fun setGBookItemClickListener(listener: GBookItemClickListener) {
        this.listener = listener
    }
}
