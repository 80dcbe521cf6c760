/*
 * Inflates its rows from ease_chat_primary_menu and wires each control to listener, which the
 * input menu sets. Quick-action labels and the reply add/manage items report numbered types, and
 * the quick-send label shows or hides the reply panel. The voice switch swaps the text box for the
 * hold-to-talk button. updateSendButton keeps exactly one of send and more visible, depending on
 * whether there is visible text. Text changes in the box update that state and are passed on
 * unchanged.
 */
package com.melrinex.app.easeui.modules.chat

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.melrinex.app.R
import com.melrinex.app.entity.ReplyBean

/**
 * The input bar of a chat: a row of quick-action labels (all hidden until the chat screen shows the ones the
 * two sides may use), the quick replies, and the input row (voice/keyboard switch, text box, hold-to-talk
 * button, emojis, more, send).
 *
 * Quick-action types handed to [Listener.onTopViewSwitch]: 1 appointment time, 2 rate the service,
 * 3 feedback, 4 the service's WeChat, 5 add a quick reply, 6 manage quick replies, 7 tip the master.
 */
class EaseChatPrimaryMenu @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface Listener {
        fun onSendBtnClicked(content: String)
        fun onToggleExtendClicked()
        fun onToggleEmojiconClicked()
        fun onToggleVoiceClicked()
        fun onPressToSpeakBtnTouch(v: View, event: MotionEvent): Boolean
        fun onTopViewSwitch(type: Int)
        fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
    }

    /**
     * While it is null, taps are ignored and hold-to-talk touches return false.
     */
    var listener: Listener? = null

    /**
     * Exposed so the chat screen can show the labels that apply; all of them are hidden until
     * then.
     */
    val mTvQuickSend: TextView
    val mTvOrderTime: TextView
    val mTvFeedBack: TextView
    val mTvPjKf: TextView
    val mTvZsWx: TextView
    val mTvZsbd: TextView
    /**
     * Exposed for the input menu, which appends emojis, sends delete key presses and carries text
     * over between bars.
     */
    val editText: EditText
    private val replyPanel: View
    private val replyList: LinearLayout
    private val voiceSwitch: ImageView
    private val pressToSpeak: TextView
    private val sendButton: TextView
    private val moreButton: ImageView

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.ease_chat_primary_menu, this)
        mTvQuickSend = findViewById(R.id.mTvQuickSend)
        mTvOrderTime = findViewById(R.id.mTvOrderTime)
        mTvFeedBack = findViewById(R.id.mTvFeedBack)
        mTvPjKf = findViewById(R.id.mTvPjKf)
        mTvZsWx = findViewById(R.id.mTvZsWx)
        mTvZsbd = findViewById(R.id.mTvZsbd)
        editText = findViewById(R.id.et_sendmessage)
        replyPanel = findViewById(R.id.ll_reply_panel)
        replyList = findViewById(R.id.ll_reply_list)
        voiceSwitch = findViewById(R.id.btn_set_mode_voice)
        pressToSpeak = findViewById(R.id.btn_press_to_speak)
        sendButton = findViewById(R.id.btn_send)
        moreButton = findViewById(R.id.btn_more)
        // Runs after every findViewById, since the listeners use these views.
        initListeners()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListeners() {
        mTvQuickSend.setOnClickListener {
            replyPanel.visibility = if (replyPanel.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        mTvOrderTime.setOnClickListener { listener?.onTopViewSwitch(1) }
        mTvPjKf.setOnClickListener { listener?.onTopViewSwitch(2) }
        mTvFeedBack.setOnClickListener { listener?.onTopViewSwitch(3) }
        mTvZsWx.setOnClickListener { listener?.onTopViewSwitch(4) }
        // These items are looked up only to attach their click handlers, not kept as fields.
        findViewById<View>(R.id.tv_reply_add).setOnClickListener { listener?.onTopViewSwitch(5) }
        findViewById<View>(R.id.tv_reply_manage).setOnClickListener { listener?.onTopViewSwitch(6) }
        mTvZsbd.setOnClickListener { listener?.onTopViewSwitch(7) }
        findViewById<View>(R.id.iv_face).setOnClickListener { listener?.onToggleEmojiconClicked() }
        moreButton.setOnClickListener { listener?.onToggleExtendClicked() }
        sendButton.setOnClickListener {
            val content = editText.text.toString()
            // Text that is only whitespace is neither sent nor cleared. Otherwise the listener
            // gets the content before the box is emptied.
            if (content.isNotBlank()) {
                listener?.onSendBtnClicked(content)
                editText.setText("")
            }
        }
        voiceSwitch.setOnClickListener {
            // Voice mode turns on when the hold-to-talk button is hidden, and off otherwise.
            // voiceSwitch's selected state mirrors the mode.
            val toVoice = pressToSpeak.visibility != View.VISIBLE
            pressToSpeak.visibility = if (toVoice) View.VISIBLE else View.GONE
            editText.visibility = if (toVoice) View.GONE else View.VISIBLE
            voiceSwitch.isSelected = toVoice
            // In voice mode the text box is hidden, so more shows even if text is left in the box.
            updateSendButton()
            listener?.onToggleVoiceClicked()
        }
        // With no listener this returns false, so the button then gets no further events of that
        // gesture.
        pressToSpeak.setOnTouchListener { v, event -> listener?.onPressToSpeakBtnTouch(v, event) ?: false }
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Runs on every edit, including setText calls made by this class, so the buttons
                // stay in step.
                updateSendButton()
                listener?.onTextChanged(s, start, before, count)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Sets the starting state for the empty box: more shown, send hidden.
        updateSendButton()
    }

    /** Send shows while there is text to send, "more" otherwise. */
    private fun updateSendButton() {
        // Example: "a" typed in keyboard mode shows send and hides more; the same text in voice
        // mode shows more.
        val hasText = editText.visibility == View.VISIBLE && editText.text.isNotEmpty()
        sendButton.visibility = if (hasText) View.VISIBLE else View.GONE
        moreButton.visibility = if (hasText) View.GONE else View.VISIBLE
    }

    /** The quick replies; tapping one puts its text in the input box. */
    fun setReplyList(list: List<ReplyBean?>?) {
        // Old items are always removed. A null list only clears, and null entries are skipped.
        replyList.removeAllViews()
        list?.filterNotNull()?.forEach { reply ->
            val item = LayoutInflater.from(context).inflate(R.layout.ease_item_quick_reply, replyList, false) as TextView
            item.text = reply.content
            item.setOnClickListener {
                // The reply replaces what was typed rather than being added to it. A null content
                // empties the box, and the cursor goes to the end.
                editText.setText(reply.content ?: "")
                editText.setSelection(editText.text.length)
                replyPanel.visibility = View.GONE
            }
            replyList.addView(item)
        }
    }

    fun hideReplyPanel() {
        // Called by the input menu whenever its panel area closes.
        replyPanel.visibility = View.GONE
    }
}
