/*
 * Binds each TermItemBean to a row that shows its name through setRandomTextColorAndBg, and passes
 * clicks on the whole row to the one listener set by setOnLiveTermClickListener. When no listener
 * has been set, clicks do nothing.
 */
package com.melrinex.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.entity.TermItemBean
import com.melrinex.app.ext.setRandomTextColorAndBg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyTextView

class LiveTermAdapter : BaseQuickAdapter<TermItemBean, BaseViewHolder>(R.layout.layout_item_live_term) {

    /**
     * Holds a single listener, so a later call to setOnLiveTermClickListener replaces the earlier
     * one.
     */
    private var listener:OnLiveTermClickListener? = null

    override fun convert(holder: BaseViewHolder, item: TermItemBean) {
        if (item ==null){
            return
        }
        with(holder.itemView){
            findViewById<MyTextView>(R.id.mTvContent).setRandomTextColorAndBg(item.name.toString())
            singleClickListener(block = {
                listener?.clickItem(item)
            })
        }
    }

    interface OnLiveTermClickListener{
        fun clickItem(item: TermItemBean)
    }

    fun setOnLiveTermClickListener(listener: OnLiveTermClickListener){
        this.listener = listener
    }

}
