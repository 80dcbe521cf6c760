/*
 * Shows the bean's createTime alone in a row; bindView finds the TextView once and bind writes it
 * on each display.
 */
package com.melrinex.app.epoxy.view.message.history

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.ChatHistoryBean

@EpoxyModelClass(layout = R.layout.message_item_timestamp)
abstract class ChatTimestamp : EpoxyModelWithHolder<ChatTimestamp.Holder>() {
    /**
     * Left unset, bind skips writing, so a reused holder keeps the previous row's time.
     */
    @EpoxyAttribute
    lateinit var chatHistoryBean: ChatHistoryBean
    override fun bind(holder: Holder) {
        super.bind(holder)
        if (::chatHistoryBean.isInitialized) chatHistoryBean.let {
            holder.timestamp.text = "${it.createTime}"
        }
    }

    /**
     * Extends EpoxyHolder directly, not EaseHolder, so it looks up its own timestamp view.
     */
    class Holder : EpoxyHolder() {
        lateinit var timestamp: TextView
        override fun bindView(itemView: View) {
            timestamp = itemView.findViewById<View>(R.id.timestamp) as TextView
        }
    }
}
