// Stand-in for Umeng's com.umeng.commonsdk.UMConfigure (analytics): pre-init, init and the privacy consent; nothing
// is collected or sent.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static volatile boolean policyGranted;
    private static volatile boolean inited;

    public static void preInit(Context context, String appkey, String channel) {
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        // Ignores the key and channel, which Umeng's init uses; inited follows consent.
        inited = policyGranted;
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        policyGranted = granted;
    }

    public static boolean getInitStatus() {
        return inited;
    }
}
