/*
 * Base view for one chat message row that fixes a call order: construction sets vertical layout
 * and calls onInflateView then onFindViewById exactly once. After that, each setUpView stores the
 * message and position before onSetUpView fills the views. updateView hands a changed message
 * straight to onViewUpdate without replacing the stored one.
 */
package com.melrinex.app.easeui.widget.chatrow

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.BaseAdapter
import android.widget.LinearLayout
import com.hyphenate.chat.EMMessage

/**
 * One row of the chat's message list. A subclass inflates its layout ([onInflateView]), finds its views
 * ([onFindViewById]) and fills them from [message] ([onSetUpView]); the list calls [setUpView] for each
 * message it shows in the row.
 */
abstract class EaseChatRow(context: Context, message: EMMessage?, position: Int, adapter: BaseAdapter?) : LinearLayout(context) {

    /** Taps on a row, handed on by the message list. */
    interface OnRowEventListener {
        /** true when the tap was handled (then the row does not act on it). */
        fun onBubbleClick(message: EMMessage?): Boolean
        fun onBubbleLongClick(v: View, message: EMMessage?): Boolean
        fun onAvatarClick(username: String?)
        fun onAvatarLongClick(username: String?)
    }

    protected val inflater: LayoutInflater = LayoutInflater.from(context)
    var message: EMMessage? = message
        protected set
    var position: Int = position
        protected set
    protected val adapter: BaseAdapter? = adapter
    var rowEventListener: OnRowEventListener? = null

    /**
     * Runs during construction, before any subclass's own property initializers, so a subclass's
     * onInflateView and onFindViewById can rely only on base fields such as inflater.
     */
    init {
        orientation = VERTICAL
        onInflateView()
        onFindViewById()
    }

    /** Shows [message] at [position] in this row. */
    fun setUpView(message: EMMessage?, position: Int) {
        // Both are stored first so that onSetUpView reads the new values, not the previous message
        // and position.
        this.message = message
        this.position = position
        onSetUpView()
    }

    protected abstract fun onInflateView()

    protected abstract fun onFindViewById()

    protected abstract fun onSetUpView()

    /** The message changed (sent, read …). */
    protected abstract fun onViewUpdate(msg: EMMessage?)

    /** Tells the row that its message changed. */
    fun updateView(msg: EMMessage?) {
        onViewUpdate(msg)
    }
}
