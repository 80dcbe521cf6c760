// Stand-in for the Easemob chat SDK's com.hyphenate.util.EMLog: logs to android.util.Log.
package com.hyphenate.util;

import android.util.Log;

public class EMLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg == null ? "" : msg);
    }
}
