/*
 * Shows a window of the conversation's messages in a ListView through EaseMessageAdapter. The
 * window always runs from some start index to the newest message. The start moves back a page when
 * scrolling settles at the top, and refreshMessages re-reads the conversation while keeping the
 * same first message. init must come before any load, because the conversation is looked up there;
 * until then every load shows nothing. Paging works by looking up message ids in the
 * conversation's allMessages, so a first row that is no longer there resets the window to the
 * latest page.
 */
package com.melrinex.app.easeui.modules.chat

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.AbsListView
import android.widget.FrameLayout
import android.widget.ListView
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.hyphenate.chat.EMMessage
import com.melrinex.app.easeui.widget.chatrow.EaseChatRow

/**
 * The message list of one conversation. It shows the latest page of messages, loads the page before when
 * scrolled to the top, and shows new messages on [refreshMessages]. A HISTORY list opens at a given message.
 */
class EaseChatMessageListLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /** Where the messages come from: this device, the server's roaming store (none here: same as this device), or a history position. */
    enum class LoadDataType { LOCAL, ROAM, HISTORY }

    /** NORMAL puts own messages on the right; LEFT and RIGHT put all on one side. */
    enum class ShowType { NORMAL, LEFT, RIGHT }

    private val listView = ListView(context)
    private val adapter = EaseMessageAdapter()
    private var loadDataType = LoadDataType.LOCAL
    private var conversationId = ""
    private var chatType = 1
    /**
     * Set and cleared within one synchronous call in loadMoreMessages.
     */
    private var loadingMore = false

    var conversation: EMConversation? = null
        private set

    init {
        listView.divider = null
        // With TRANSCRIPT_MODE_NORMAL, the ListView follows new rows only when its last row is
        // already visible.
        listView.transcriptMode = ListView.TRANSCRIPT_MODE_NORMAL
        listView.adapter = adapter
        addView(listView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        listView.setOnScrollListener(object : AbsListView.OnScrollListener {
            override fun onScrollStateChanged(view: AbsListView?, scrollState: Int) {
                // A page is requested only once scrolling has stopped with the first row visible,
                // so a fling to the top asks for one page.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && listView.firstVisiblePosition == 0) {
                    loadMoreMessages()
                }
            }

            override fun onScroll(view: AbsListView?, firstVisibleItem: Int, visibleItemCount: Int, totalItemCount: Int) {}
        })
    }

    /** Binds the list to a conversation (chatType 1 one-to-one, 2 group). */
    fun init(loadDataType: LoadDataType, conversationId: String, chatType: Int) {
        this.loadDataType = loadDataType
        this.conversationId = conversationId
        this.chatType = chatType
        // chatType 2 maps to a group conversation and any other value to one-to-one. The last
        // argument asks the SDK to create the conversation when it does not exist.
        val type = if (chatType == 2) EMConversation.EMConversationType.GroupChat else EMConversation.EMConversationType.Chat
        conversation = EMClient.getInstance().chatManager().getConversation(conversationId, type, true)
    }

    fun setRowEventListener(listener: EaseChatRow.OnRowEventListener?) {
        adapter.rowEventListener = listener
    }

    private fun allMessages(): List<EMMessage> = conversation?.allMessages ?: emptyList()

    /** Shows the latest page and marks the conversation read. */
    fun loadDefaultData() {
        val all = allMessages()
        // Example: 45 messages show indices 25 to 44, the last 20; 8 messages show all 8.
        adapter.setMessages(all.subList(maxOf(0, all.size - PAGE_SIZE), all.size))
        conversation?.markAllMessagesAsRead()
        scrollToBottom()
    }

    /** Shows the messages from a page before [msgId] to the latest, opened at [msgId]; the latest page when it is not found. */
    fun loadData(msgId: String?) {
        val all = allMessages()
        // The index is -1 when msgId is null or not in the conversation.
        val index = all.indexOfFirst { it.msgId == msgId }
        if (loadDataType != LoadDataType.HISTORY || index < 0) {
            loadDefaultData()
            return
        }
        // The window starts half a page before the target. Example: target index 30 gives start
        // 20, and selection 10 puts the target on the first visible row; target index 4 gives
        // start 0.
        val start = maxOf(0, index - PAGE_SIZE / 2)
        adapter.setMessages(all.subList(start, all.size))
        conversation?.markAllMessagesAsRead()
        listView.setSelection(index - start)
    }

    /** Adds the page before the first message shown. */
    fun loadMoreMessages() {
        if (loadingMore) return
        val all = allMessages()
        // With nothing shown there is nothing to extend.
        val first = adapter.getMessages().firstOrNull() ?: return
        val index = all.indexOfFirst { it.msgId == first.msgId }
        // Index 0 means the oldest message is already shown. -1 means the first shown message has
        // gone from the conversation.
        if (index <= 0) return
        loadingMore = true
        // Example: first shown at index 25 gives start 5, and selection 20 keeps that message on
        // the first visible row, so the view does not jump.
        val start = maxOf(0, index - PAGE_SIZE)
        adapter.setMessages(all.subList(start, all.size))
        listView.setSelection(index - start)
        loadingMore = false
    }

    /** Shows what changed in the conversation (sent and received messages, removals), keeping the oldest message shown. */
    fun refreshMessages() {
        val all = allMessages()
        val first = adapter.getMessages().firstOrNull()
        val index = if (first == null) -1 else all.indexOfFirst { it.msgId == first.msgId }
        // When nothing is shown yet, or the first shown message is gone, the window falls back to
        // the latest page.
        val start = if (index < 0) maxOf(0, all.size - PAGE_SIZE) else index
        // Read before the adapter changes, so it reflects the old rows. A reader scrolled up is
        // not pulled down by new messages.
        val wasAtBottom = listView.lastVisiblePosition >= adapter.count - 1
        adapter.setMessages(all.subList(start, all.size))
        conversation?.markAllMessagesAsRead()
        if (wasAtBottom) scrollToBottom()
    }

    /** Shows the latest messages and scrolls to the last. */
    fun refreshToLatest() {
        // refreshMessages scrolls only when the list was already at the bottom; this always ends
        // on the newest message.
        refreshMessages()
        scrollToBottom()
    }

    private fun scrollToBottom() {
        if (adapter.count > 0) listView.setSelection(adapter.count - 1)
    }

    /** The messages shown now. */
    fun getMessages(): List<EMMessage> = adapter.getMessages()

    /**
     * Redraws rows already shown with the new side rule.
     */
    fun setItemShowType(type: ShowType) {
        adapter.showType = type
        adapter.notifyDataSetChanged()
    }

    /** 0 plain, 1 round, 2 rounded corners. */
    fun setAvatarShapeType(shapeType: Int) {
        adapter.avatarShapeType = shapeType
        adapter.notifyDataSetChanged()
    }

    /**
     * A null default is stored as given; the adapter decides how rows show it.
     */
    fun setAvatarDefaultSrc(src: Drawable?) {
        adapter.avatarDefault = src
        adapter.notifyDataSetChanged()
    }

    companion object {
        /**
         * Window size in messages. loadData steps back half of it, 10, before the target.
         */
        private const val PAGE_SIZE = 20
    }
}
