/*
 * Renders a system chat message as a single text row. The message's text body is read along with
 * its string attributes buttonAction, buttonName, buttonColor, messageAction and textColor, and
 * the row shows one of three things: plain text, the text followed by a tappable button label, or
 * an empty view when messageAction is set. Tapping the label posts a MessageClickBean on the
 * default EventBus. Because systemTv is lateinit, onFindViewById must run before onSetUpView.
 */
package com.melrinex.app.easeui.widget.chatrow

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.view.View
import android.widget.BaseAdapter
import com.hyphenate.chat.EMMessage
import com.hyphenate.chat.EMTextMessageBody
import com.melrinex.app.R
import com.melrinex.app.entity.MessageClickBean
import com.melrinex.app.ext.checkStringColor
import com.melrinex.app.ext.checkStringColorReturnInt
import com.melrinex.app.view.ClickableMovementMethod
import com.melrinex.app.view.MyTextView
import org.greenrobot.eventbus.EventBus

class EaseChatSystemRow(context: Context, message: EMMessage?, position: Int, adapter: BaseAdapter?) : EaseChatRow(context, message, position, adapter) {

    /**
     * Passes a null message, position 0 and a null adapter. With no message, every attribute and
     * the text resolve to an empty string, so onSetUpView only applies the text color.
     */
    constructor(context: Context) : this(context, null, 0, null)

    private lateinit var systemTv: MyTextView

    override fun onInflateView() {
        inflater.inflate(R.layout.ease_item_system_type, this)
    }

    override fun onFindViewById() {
        systemTv = findViewById(R.id.system_tv)
    }

    /**
     * Wraps the given type and the current message in a new MessageClickBean and posts it to the
     * default EventBus, so subscribers receive both.
     */
    private fun setEventType(type: String) {
        val bean = MessageClickBean()
        bean.type = type
        bean.message = message
        EventBus.getDefault().post(bean)
    }

    //判断是否是自己发的
    private fun isMeSend(): Boolean {
        // A null message gives null, which never equals SEND, so the result is false.
        return message?.direct() == EMMessage.Direct.SEND
    }

    override fun onSetUpView() {
        // The cast requires the body to be an EMTextMessageBody or null; any other body type
        // throws ClassCastException here.
        val fileMessageBody = message?.run { body as EMTextMessageBody? }
        // Each attribute defaults to an empty string, and the trailing elvis also covers a null
        // message, so all later checks only test for emptiness.
        val buttonAction = message?.getStringAttribute("buttonAction", "") ?: ""
        val buttonName = message?.getStringAttribute("buttonName", "") ?: ""
        val buttonColor = message?.getStringAttribute("buttonColor", "") ?: ""
        val messageAction = message?.getStringAttribute("messageAction", "") ?: ""
        val textColor = message?.getStringAttribute("textColor", "") ?: ""
        val t = fileMessageBody?.message ?: ""
        val from = message?.from ?: ""
        //可点击 有事件的
        if (!TextUtils.isEmpty(messageAction)) {
            // Setting messageAction hides the body text even when it is non-empty.
            systemTv.text = ""
        } else if (!TextUtils.isEmpty(t)) {
            //没有事件
            if (TextUtils.isEmpty(buttonName)) {
                systemTv.text = t
            } else {
                // For t = "Hello" and buttonName = "Go", text is "HelloGo" and the span covers
                // indices 5 to 7, so only "Go" is tappable.
                val start = t.length
                val text = "$t$buttonName"
                // Clicks on a ClickableSpan are delivered through the view's movement method, so
                // it is set before the spanned text is assigned.
                systemTv.movementMethod = ClickableMovementMethod.getInstance()
                val ss = SpannableStringBuilder(text)
                ss.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // The posted type is "7" followed by the action string. For example,
                        // buttonAction "abc" posts "7abc", and an empty action posts just "7".
                        setEventType("7$buttonAction")
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        // super applies the default link color and underline, and these two lines
                        // then replace that color with buttonColor (passed through
                        // checkStringColor) and turn the underline off.
                        ds.color = Color.parseColor(checkStringColor(buttonColor))
                        ds.isUnderlineText = false
                    }
                }, start, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                systemTv.text = ss
            }

        }

        // This runs in every branch, including the cleared and null-message cases. "#7e7e7e" is
        // passed as the fallback color for textColor.
        systemTv.setTextColor(checkStringColorReturnInt(textColor, "#7e7e7e"))
    }

    override fun onViewUpdate(msg: EMMessage?) {

    }
}
