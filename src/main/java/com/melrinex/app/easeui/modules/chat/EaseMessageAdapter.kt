/*
 * Feeds a ListView of chat messages from the adapter's own copy of the list and chooses one of two
 * row classes for each position. getItemViewType sorts each message with isSystem. getView reuses
 * a convertView only when it already has the matching row class and builds a new row otherwise.
 * The avatar settings, the show type and the row event listener are held on the adapter and copied
 * onto a row at every getView, so a change takes effect after notifyDataSetChanged.
 */
package com.melrinex.app.easeui.modules.chat

import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.melrinex.app.easeui.widget.chatrow.EaseChatMessageRow
import com.melrinex.app.easeui.widget.chatrow.EaseChatRow
import com.melrinex.app.easeui.widget.chatrow.EaseChatSystemRow

/**
 * The rows of the message list: system notices (a text with a "buttonName", a "textColor" or message type
 * "11") in [EaseChatSystemRow], everything else in [EaseChatMessageRow].
 */
class EaseMessageAdapter : BaseAdapter() {

    private val messages = ArrayList<EMMessage>()
    var rowEventListener: EaseChatRow.OnRowEventListener? = null
    var avatarShapeType = 0
    var avatarDefault: Drawable? = null
    var showType = EaseChatMessageListLayout.ShowType.NORMAL

    /**
     * Copies the entries, so later edits to the caller's list stay hidden until the next call; an
     * empty list empties the view.
     */
    fun setMessages(list: List<EMMessage>) {
        messages.clear()
        messages.addAll(list)
        notifyDataSetChanged()
    }

    fun getMessages(): List<EMMessage> = messages

    override fun getCount(): Int = messages.size

    override fun getItem(position: Int): EMMessage = messages[position]

    /**
     * Ids are positions, so the id of a message shifts when another message is inserted above it.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Must equal the number of TYPE_ constants: ListView keeps one recycle pool per type, so a
     * system row is never handed back as convertView for an ordinary message.
     */
    override fun getViewTypeCount(): Int = 2

    override fun getItemViewType(position: Int): Int = if (isSystem(messages[position])) TYPE_SYSTEM else TYPE_MESSAGE

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val message = messages[position]
        val row: EaseChatRow = if (getItemViewType(position) == TYPE_SYSTEM) {
            (convertView as? EaseChatSystemRow) ?: EaseChatSystemRow(parent.context, message, position, this)
        } else {
            ((convertView as? EaseChatMessageRow) ?: EaseChatMessageRow(parent.context, message, position, this)).also {
                it.avatarShapeType = avatarShapeType
                it.avatarDefault = avatarDefault
                it.showType = showType
            }
        }
        // Set on every bind, so a recycled row never keeps the listener of an earlier bind.
        row.rowEventListener = rowEventListener
        row.setUpView(message, position)
        return row
    }

    companion object {
        private const val TYPE_MESSAGE = 0
        private const val TYPE_SYSTEM = 1

        /**
         * Only text bodies qualify. A missing attribute reads as the "" default, so a text without
         * any of the three attributes stays an ordinary message.
         */
        fun isSystem(message: EMMessage): Boolean {
            if (message.body !is EMTextMessageBody) return false
            return !message.getStringAttribute("buttonName", "").isNullOrEmpty() ||
                !message.getStringAttribute("textColor", "").isNullOrEmpty() ||
                message.getStringAttribute("messageType", "") == "11"
        }
    }
}
