// Stand-in for the JiGuang (JPush) SDK's cn.jiguang.api.utils.JCollectionAuth: whether the user allowed the push
// SDK to collect data (the privacy consent).
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    private static volatile boolean auth;

    public static void setAuth(Context context, boolean isAuth) {
        auth = isAuth;
    }

    public static boolean getAuth(Context context) {
        return auth;
    }
}
