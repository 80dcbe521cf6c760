/*
 * One-method hook that gets the view and the raw MotionEvent of each such touch and answers with a
 * boolean.
 */
package com.melrinex.app.easeui.modules.chat.interfaces;

import android.view.MotionEvent;
import android.view.View;

/**
 * Told about touches on the "hold to talk" button, before the layout records.
 */
public interface OnChatRecordTouchListener {
    boolean onRecordTouch(View v, MotionEvent event);
}
