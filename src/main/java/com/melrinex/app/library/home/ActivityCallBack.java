/*
 * Contract for opening a screen from a context, an event type and a string payload.
 */
package com.melrinex.app.library.home;

import android.content.Context;

public interface ActivityCallBack {
    void startActivity(Context context, int eventType, String url);
}
