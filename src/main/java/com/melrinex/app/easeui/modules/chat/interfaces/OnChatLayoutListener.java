/*
 * Callback interface through which the chat layout reports its user events, one method per kind of
 * event. Only the two bubble methods return a value: true claims the event for the listener, false
 * leaves it to the layout. The other methods only notify and send nothing back.
 */
package com.melrinex.app.easeui.modules.chat.interfaces;

import android.view.View;

import com.hyphenate.chat.EMMessage;

/**
 * Events of the chat layout: message and avatar taps, extend-menu items, the quick-action labels over the
 * input bar, typing and send errors.
 */
public interface OnChatLayoutListener {
    /** A message bubble was tapped; true when handled. */
    boolean onBubbleClick(EMMessage message);

    /** A message bubble was long-pressed; true when handled (then no menu is shown). */
    boolean onBubbleLongClick(View v, EMMessage message);

    void onUserAvatarClick(String username);

    void onUserAvatarLongClick(String username);

    /** An item of the extend menu was tapped (the id it was registered with). */
    void onChatExtendMenuItemClick(View view, int itemId);

    /** A quick-action label over the input bar was tapped (see EaseChatPrimaryMenu for the types). */
    void onTopViewSwitch(int type);

    /** The text of the input box changed. */
    void onTextChanged(CharSequence s, int start, int before, int count);

    /** Sending failed. */
    void onChatError(int code, String errorMsg);
}
