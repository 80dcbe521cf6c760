/*
 * Stacks an input bar over a panel area that holds the extend menu and the emoji panel, of which
 * at most one is visible at a time. Taps on the bar arrive through primaryListener. The panel
 * toggles are handled here, and sends, hold-to-talk touches, quick actions and text changes are
 * passed on to listener. Emoji picks are appended to the bar's text box, and the delete cell
 * reaches the box as a key press. setCustomPrimaryMenu swaps the bar, and only the bar in place
 * keeps primaryListener.
 */
package com.melrinex.app.easeui.modules.chat

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.blankj.utilcode.util.KeyboardUtils
import com.melrinex.app.easeui.domain.EaseEmojicon
import com.melrinex.app.easeui.modules.chat.interfaces.EaseEmojiconMenuListener
import com.melrinex.app.easeui.modules.chat.interfaces.IChatExtendMenu
import com.melrinex.app.easeui.utils.EaseSmileUtils

/**
 * The whole input area of a chat: the primary menu (input bar) and, under it, the extend menu or the emoji
 * panel, one at a time.
 */
class EaseChatInputMenu @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** What the chat layout hears from the input area. */
    interface Listener {
        fun onSendMessage(content: String)
        fun onPressToSpeakBtnTouch(v: View, event: MotionEvent): Boolean
        fun onChatExtendMenuItemClick(view: View, itemId: Int)
        fun onTopViewSwitch(type: Int)
        fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int)
    }

    /**
     * Set by the owning chat layout. While it is null, forwarded events are dropped and
     * hold-to-talk touches report false.
     */
    var listener: Listener? = null

    private val primaryContainer = FrameLayout(context)
    private val extendContainer = FrameLayout(context)
    private val extendMenu = EaseChatExtendMenu(context)
    private val emojiconMenu = EaseEmojiconMenu(context)

    /** The input bar in use. */
    var primaryMenu: EaseChatPrimaryMenu = EaseChatPrimaryMenu(context)
        private set

    val chatExtendMenu: IChatExtendMenu
        get() = extendMenu

    /**
     * A single object shared by whichever bar is current, so swapping bars only means reassigning
     * it in showPrimaryMenu.
     */
    private val primaryListener = object : EaseChatPrimaryMenu.Listener {
        override fun onSendBtnClicked(content: String) {
            listener?.onSendMessage(content)
        }

        override fun onToggleExtendClicked() {
            toggle(extendMenu)
        }

        override fun onToggleEmojiconClicked() {
            toggle(emojiconMenu)
        }

        // Switching between voice and keyboard in either direction closes any open panel and the
        // reply panel.
        override fun onToggleVoiceClicked() {
            hideExtendContainer()
        }

        override fun onPressToSpeakBtnTouch(v: View, event: MotionEvent): Boolean =
            listener?.onPressToSpeakBtnTouch(v, event) ?: false

        override fun onTopViewSwitch(type: Int) {
            listener?.onTopViewSwitch(type)
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            listener?.onTextChanged(s, start, before, count)
        }
    }

    init {
        orientation = VERTICAL
        addView(primaryContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(extendContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        extendContainer.addView(extendMenu)
        extendContainer.addView(emojiconMenu)
        // Both panels start inside a hidden container; toggle makes the container and one panel
        // visible.
        extendContainer.visibility = View.GONE
        emojiconMenu.init()
        emojiconMenu.setEmojiconMenuListener(object : EaseEmojiconMenuListener {
            override fun onExpressionClicked(emojicon: Any) {
                // Anything that is not an EaseEmojicon with text is ignored. Otherwise the code is
                // turned into styled text and added at the end of the box, not at the cursor.
                val code = (emojicon as? EaseEmojicon)?.emojiText ?: return
                primaryMenu.editText.append(EaseSmileUtils.getSmiledText(context, code))
            }

            override fun onEmojiconDeleteEvent() {
                // A DEL key-down is handed to the text box, so it erases as a backspace from a
                // keyboard would.
                primaryMenu.editText.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
            }
        })
        extendMenu.onItemClick = { view, itemId ->
            listener?.onChatExtendMenuItemClick(view, itemId)
        }
        showPrimaryMenu(primaryMenu)
    }

    private fun showPrimaryMenu(menu: EaseChatPrimaryMenu) {
        // The old bar is removed first, and the new one is detached from any FrameLayout parent,
        // because addView throws when a view already has a parent.
        primaryContainer.removeAllViews()
        (menu.parent as? FrameLayout)?.removeView(menu)
        primaryContainer.addView(menu)
        menu.listener = primaryListener
    }

    /** Puts another input bar in place; what was typed so far moves over to it. A null menu is ignored. */
    fun setCustomPrimaryMenu(menu: EaseChatPrimaryMenu?) {
        menu ?: return
        if (menu === primaryMenu) return
        val typed = primaryMenu.editText.text
        // Typed text moves over only when the new bar is empty. Example: "hi" typed in the old bar
        // and an empty new bar gives "hi" in the new bar; a new bar already holding "yo" keeps
        // "yo".
        if (typed.isNotEmpty() && menu.editText.text.isEmpty()) {
            menu.editText.text = typed
        }
        // The old bar stops reporting, so taps on it, if it is still shown elsewhere, no longer
        // reach this menu.
        primaryMenu.listener = null
        primaryMenu = menu
        showPrimaryMenu(menu)
    }

    private fun toggle(panel: View) {
        // Tapping the toggle of the panel already showing closes the area. Tapping the other
        // toggle switches panels without closing it. Example: with emojis open, "more" shows the
        // extend menu; a second "more" closes everything.
        if (extendContainer.visibility == View.VISIBLE && panel.visibility == View.VISIBLE) {
            hideExtendContainer()
            return
        }
        // The soft keyboard is hidden whenever a panel is opened or switched.
        KeyboardUtils.hideSoftInput(primaryMenu.editText)
        extendMenu.visibility = if (panel === extendMenu) View.VISIBLE else View.GONE
        emojiconMenu.visibility = if (panel === emojiconMenu) View.VISIBLE else View.GONE
        extendContainer.visibility = View.VISIBLE
    }

    /** Closes the extend menu or emoji panel. */
    fun hideExtendContainer() {
        extendContainer.visibility = View.GONE
        // The reply panel inside the bar closes together with the panel area.
        primaryMenu.hideReplyPanel()
    }

    /** The text in the input box. */
    val inputContent: String
        get() = primaryMenu.editText.text.toString()
}
