package com.melrinex.app.easeui.modules.chat.interfaces;

/**
 * Told about taps in the emoji menu.
 */
public interface EaseEmojiconMenuListener {
    /** An emoji was tapped; the argument is its EaseEmojicon. */
    void onExpressionClicked(Object emojicon);

    /** The delete key of the emoji menu was tapped. */
    void onEmojiconDeleteEvent();
}
