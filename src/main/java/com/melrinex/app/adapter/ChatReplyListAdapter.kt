/*
 * Shows each ReplyBean's content as one row of a quick-adapter list and reports a tapped row's
 * bean to the registered ChatReplyItemClickListener through clickStart; with no listener set, taps
 * do nothing.
 */
package com.melrinex.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.entity.ReplyBean
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyTextView

/**
 * 常用回复列表适配器
 */
class ChatReplyListAdapter : BaseQuickAdapter<ReplyBean, BaseViewHolder>(R.layout.item_chat_reply_layout) {

    /**
     * Public and nullable, so it can be set directly or through setChatReplyItemClickListener; the
     * last assignment wins.
     */
    var listener: ChatReplyItemClickListener? = null

    override fun convert(holder: BaseViewHolder, itemBean: ReplyBean) {
        if (itemBean == null) return

        val itemView = holder.itemView
        val tvLeft = itemView.findViewById<MyTextView>(R.id.mTvReply)

        tvLeft.text = itemBean.content

        itemView.singleClickListener {
            listener?.clickStart(itemBean)
        }
    }

    fun setChatReplyItemClickListener(listener: ChatReplyItemClickListener) {
        this.listener = listener
    }

    interface ChatReplyItemClickListener {
        fun clickStart(bean: ReplyBean)
    }

}
