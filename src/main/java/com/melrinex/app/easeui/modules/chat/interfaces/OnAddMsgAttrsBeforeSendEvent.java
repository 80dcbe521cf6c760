/*
 * A one-method hook that gets each outgoing message while it can still be changed.
 */
package com.melrinex.app.easeui.modules.chat.interfaces;

import com.hyphenate.chat.EMMessage;

/**
 * Called on every message the chat layout sends, just before it goes out, to add attributes.
 */
public interface OnAddMsgAttrsBeforeSendEvent {
    void addMsgAttrsBeforeSend(EMMessage message);
}
