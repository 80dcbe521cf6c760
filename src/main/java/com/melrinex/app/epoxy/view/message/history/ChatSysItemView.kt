/*
 * Shows a system message's content as the only text in its row, hiding the timestamp view it
 * inherits from EaseHolder.
 */
package com.melrinex.app.epoxy.view.message.history

import android.view.View
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.ChatHistoryBean
import com.melrinex.app.ext.gone
import com.melrinex.app.view.MyTextView

/**
 * @Description: 系统消息撤回等
 */

@EpoxyModelClass(layout = R.layout.tim_conversation_item)
abstract class ChatSysItemView : EpoxyModelWithHolder<ChatSysItemView.Holder>() {

    lateinit var chatHistoryBean: ChatHistoryBean

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (::chatHistoryBean.isInitialized) chatHistoryBean.let {
            holder.system_tv.setText("${it.content}")
        }
    }

    class Holder : com.melrinex.app.epoxy.view.message.history.EaseHolder() {
        lateinit var system_tv: MyTextView

        override fun bindView(itemView: View) {
            super.bindView(itemView)
            system_tv = itemView.findViewById<View>(R.id.system_tv) as MyTextView
            // Hidden once per holder, since bind never sets the time for this row.
            timestamp?.gone()
        }
    }
}
