/*
 * Stacks the message list, which takes the remaining height, over the input menu and ties the two
 * together. Typed text and hold-to-talk recordings go to presenter. Extend-menu taps, quick
 * actions, text changes and row clicks pass on to the OnChatLayoutListener. init must run before
 * anything is sent, since presenter reads conversationId and chatType from here. While attached to
 * a window, the layout listens to the chat SDK and refreshes the list when an incoming message
 * belongs to this conversation. A long press shows a copy/delete menu unless the listener takes
 * it.
 */
package com.melrinex.app.easeui.modules.chat

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.hyphenate.EMMessageListener
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.melrinex.app.easeui.manager.EaseThreadManager
import com.melrinex.app.easeui.modules.chat.interfaces.OnAddMsgAttrsBeforeSendEvent
import com.melrinex.app.easeui.modules.chat.interfaces.OnChatLayoutListener
import com.melrinex.app.easeui.modules.chat.interfaces.OnChatRecordTouchListener
import com.melrinex.app.easeui.modules.chat.interfaces.OnMenuChangeListener
import com.melrinex.app.easeui.modules.chat.interfaces.OnTranslateMessageListener
import com.melrinex.app.easeui.modules.menu.EasePopupWindowHelper
import com.melrinex.app.easeui.modules.menu.MenuItemBean
import com.melrinex.app.easeui.widget.chatrow.EaseChatRow

/**
 * A whole chat: the message list of one conversation over the input area. It sends what is typed, picked or
 * recorded (through [presenter]), shows messages as they arrive, and hands taps to the screen's listeners.
 */
class EaseChatLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    val chatMessageListLayout = EaseChatMessageListLayout(context)
    val chatInputMenu = EaseChatInputMenu(context)
    /**
     * The presenter is built with this layout during construction; it only reads the layout's
     * state when a send happens.
     */
    val presenter = EaseChatPresenter(this)

    /**
     * Empty until init sets it; chatType stays 1 until then.
     */
    var conversationId = ""
        private set
    var chatType = 1
        private set

    private var chatLayoutListener: OnChatLayoutListener? = null
    private var menuChangeListener: OnMenuChangeListener? = null
    private var addMsgAttrsListener: OnAddMsgAttrsBeforeSendEvent? = null
    private var recordTouchListener: OnChatRecordTouchListener? = null
    private var translateListener: OnTranslateMessageListener? = null
    private val voiceRecorder = EaseVoiceRecorder()

    /**
     * The refresh is posted to the main thread because the list view may only be touched there,
     * and the SDK callback is not assumed to arrive on it.
     */
    private val messageListener = object : EMMessageListener {
        override fun onMessageReceived(messages: MutableList<EMMessage>?) {
            // A null batch, or one with no message for this conversation, is ignored. A batch of
            // several matching messages causes one refresh.
            if (messages?.any { belongsHere(it) } == true) {
                EaseThreadManager.getInstance().runOnMainThread { chatMessageListLayout.refreshMessages() }
            }
        }
    }

    init {
        orientation = VERTICAL
        // A height of 0 with weight 1 lets the list fill whatever height the input menu leaves.
        addView(chatMessageListLayout, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(chatInputMenu, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        chatInputMenu.listener = object : EaseChatInputMenu.Listener {
            override fun onSendMessage(content: String) {
                presenter.sendTextMessage(content)
            }

            override fun onPressToSpeakBtnTouch(v: View, event: MotionEvent): Boolean = onRecordTouch(v, event)

            override fun onChatExtendMenuItemClick(view: View, itemId: Int) {
                chatLayoutListener?.onChatExtendMenuItemClick(view, itemId)
            }

            override fun onTopViewSwitch(type: Int) {
                chatLayoutListener?.onTopViewSwitch(type)
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                chatLayoutListener?.onTextChanged(s, start, before, count)
            }
        }
        chatMessageListLayout.setRowEventListener(object : EaseChatRow.OnRowEventListener {
            // Returns true only when the screen's listener returns true; with no listener, the
            // click is not consumed.
            override fun onBubbleClick(message: EMMessage?): Boolean = chatLayoutListener?.onBubbleClick(message) == true

            override fun onBubbleLongClick(v: View, message: EMMessage?): Boolean {
                // If the screen's listener takes the long press, the built-in menu is skipped.
                // Either way the press is reported as consumed.
                if (chatLayoutListener?.onBubbleLongClick(v, message) == true) return true
                showMessageMenu(v, message)
                return true
            }

            override fun onAvatarClick(username: String?) {
                chatLayoutListener?.onUserAvatarClick(username)
            }

            override fun onAvatarLongClick(username: String?) {
                chatLayoutListener?.onUserAvatarLongClick(username)
            }
        })
    }

    /**
     * Group messages are matched by recipient and one-to-one messages by sender. Example: with
     * conversationId "g1", a group message sent to "g1" belongs here.
     */
    private fun belongsHere(message: EMMessage): Boolean =
        if (message.chatType == EMMessage.ChatType.GroupChat) message.to == conversationId else message.from == conversationId

    /**
     * Shortcut that loads from this device.
     */
    fun init(conversationId: String, chatType: Int) {
        init(EaseChatMessageListLayout.LoadDataType.LOCAL, conversationId, chatType)
    }

    fun init(loadDataType: EaseChatMessageListLayout.LoadDataType, conversationId: String, chatType: Int) {
        // Stored before the list is bound, so presenter addresses sends to this conversation and
        // chat type.
        this.conversationId = conversationId
        this.chatType = chatType
        chatMessageListLayout.init(loadDataType, conversationId, chatType)
    }

    fun loadDefaultData() {
        chatMessageListLayout.loadDefaultData()
    }

    fun loadData(msgId: String?) {
        chatMessageListLayout.loadData(msgId)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registered only while attached, so incoming messages cause no refresh while the layout
        // is off screen.
        EMClient.getInstance().chatManager().addMessageListener(messageListener)
    }

    override fun onDetachedFromWindow() {
        // Removing the listener on detach stops the SDK from calling into a detached layout. Any
        // recording still in progress is discarded.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener)
        voiceRecorder.discard()
        super.onDetachedFromWindow()
    }

    fun setOnChatLayoutListener(listener: OnChatLayoutListener?) {
        chatLayoutListener = listener
    }

    fun setOnPopupWindowItemClickListener(listener: OnMenuChangeListener?) {
        menuChangeListener = listener
    }

    fun setOnAddMsgAttrsBeforeSendEvent(listener: OnAddMsgAttrsBeforeSendEvent?) {
        addMsgAttrsListener = listener
    }

    fun setOnChatRecordTouchListener(listener: OnChatRecordTouchListener?) {
        recordTouchListener = listener
    }

    fun setOnTranslateListener(listener: OnTranslateMessageListener?) {
        translateListener = listener
    }

    /**
     * Called by presenter for each outgoing message after its chat type is set and before it is
     * sent, so attributes added here go out with it.
     */
    fun addMsgAttrsBeforeSend(message: EMMessage) {
        addMsgAttrsListener?.addMsgAttrsBeforeSend(message)
    }

    /**
     * Called by presenter on the main thread when a send fails, after the list has been refreshed.
     */
    fun onChatError(code: Int, error: String?) {
        chatLayoutListener?.onChatError(code, error)
    }

    fun sendImageMessage(uri: Uri) {
        presenter.sendImageMessage(uri)
    }

    /**
     * A null uri is ignored. The duration comes in milliseconds and is passed on in whole seconds,
     * rounded down: 4500 becomes 4.
     */
    fun sendVideoMessage(uri: Uri?, duration: Int) {
        uri ?: return
        presenter.sendVideoMessage(uri, duration / 1000)
    }

    /** What is typed in the input box. */
    val inputContent: String
        get() = chatInputMenu.inputContent

    /** Hold to talk: recording starts on press and is sent on release (at least one second; dragging off cancels). */
    private fun onRecordTouch(v: View, event: MotionEvent): Boolean {
        // The record listener sees every touch, even when the microphone permission is missing.
        recordTouchListener?.onRecordTouch(v, event)
        // Without the microphone permission, the touch is consumed and nothing is recorded.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            return true
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                v.isPressed = true
                // The recorder gets the current user name, or an empty string when the SDK reports
                // none.
                voiceRecorder.start(EMClient.getInstance().currentUser ?: "")
            }
            MotionEvent.ACTION_UP -> {
                v.isPressed = false
                // A release with y below zero, that is above the button's top edge, counts as
                // dragged off.
                val inside = event.y >= 0
                val result = voiceRecorder.stop()
                if (result != null) {
                    // Example: a release inside after 3 seconds sends the file; a release under 1
                    // second, or one above the button, deletes the file instead.
                    if (inside && result.second >= 1) {
                        presenter.sendVoiceMessage(result.first.absolutePath, result.second)
                    } else {
                        result.first.delete()
                    }
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                v.isPressed = false
                voiceRecorder.discard()
            }
        }
        // Always true, because a touch listener that returns false on ACTION_DOWN receives no
        // later events of that gesture, and the release would never stop the recorder.
        return true
    }

    /** The long-press menu: copy (texts) and delete; the screen may change it first and handle taps. */
    private fun showMessageMenu(v: View, message: EMMessage?) {
        message ?: return
        val helper = EasePopupWindowHelper(context)
        // Copy is offered only for text messages, delete for all. The item ids are MENU_COPY and
        // MENU_DELETE, which the click handler below matches.
        if (message.body is EMTextMessageBody) helper.addItemMenu(MenuItemBean(0, MENU_COPY, 1, "复制"))
        helper.addItemMenu(MenuItemBean(0, MENU_DELETE, 2, "删除"))
        // onPreMenu runs after the default items are added, so the screen can add items or change
        // them before the menu is shown.
        menuChangeListener?.onPreMenu(helper, message, v)
        helper.setOnPopupMenuItemClickListener { item ->
            if (menuChangeListener?.onMenuItemClick(item, message) == true) return@setOnPopupMenuItemClickListener
            when (item.itemId) {
                MENU_COPY -> {
                    // A body that is not text copies an empty string.
                    val text = (message.body as? EMTextMessageBody)?.message ?: ""
                    (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                        .setPrimaryClip(ClipData.newPlainText(null, text))
                }
                MENU_DELETE -> {
                    // The message is removed from the local conversation only. The refresh keeps
                    // the first shown row unless that row was the one removed.
                    chatMessageListLayout.conversation?.removeMessage(message.msgId)
                    chatMessageListLayout.refreshMessages()
                }
            }
        }
        helper.show(v)
    }

    companion object {
        const val MENU_COPY = 1
        const val MENU_DELETE = 2
    }
}
