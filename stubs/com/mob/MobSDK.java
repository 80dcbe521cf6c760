// Stand-in for Mob's com.mob.MobSDK (ShareSDK/SMSSDK core): start-up and the privacy consent.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static volatile boolean policyGranted;

    /**
     * Empty here, whereas MobSDK starts its SDK.
     */
    public static void init(Context context) {
    }

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }
}
