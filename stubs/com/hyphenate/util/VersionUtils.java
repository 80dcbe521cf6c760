// Stand-in for the Easemob chat SDK's com.hyphenate.util.VersionUtils: whether the app targets Android 10 (Q) or
// later.
package com.hyphenate.util;

import android.content.Context;

public class VersionUtils {
    public static boolean isTargetQ(Context context) {
        return context.getApplicationInfo().targetSdkVersion >= 29;
    }
}
