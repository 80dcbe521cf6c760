/*
 * Two outcomes: success gets the message, failure gets the message with an error code and text.
 */
package com.melrinex.app.easeui.modules.chat.interfaces;

import com.hyphenate.chat.EMMessage;

/**
 * Result of translating a message.
 */
public interface OnTranslateMessageListener {
    void translateMessageSuccess(EMMessage message);

    void translateMessageFail(EMMessage message, int code, String error);
}
