// Stand-in for the JiGuang one-click login SDK's cn.jiguang.verifysdk.api.JVerificationInterface. It initialises,
// but there is no carrier network here: verification is never available, pre-login answers 7001 and login 6001,
// so the app falls back to its own login screens.
package cn.jiguang.verifysdk.api;

import android.content.Context;

public class JVerificationInterface {

    private static volatile boolean initSuccess;

    public static void init(Context context) {
        initSuccess = context != null;
    }

    public static boolean isInitSuccess() {
        return initSuccess;
    }

    /**
     * Always false here, unlike the SDK, which reports whether the SIM and network allow one-click
     * verification.
     */
    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static boolean checkSmsEnable(Context context) {
        return false;
    }

    /**
     * Answers 7001 at once on the caller's thread, whereas the SDK contacts the carrier and
     * answers later.
     */
    public static void preLogin(Context context, int timeout, PreLoginListener listener) {
        if (listener != null) listener.onResult(7001, "no carrier network", null);
    }

    public static void loginAuth(Context context, boolean autoFinish, VerifyListener listener) {
        if (listener != null) listener.onResult(6001, "no carrier network", "", null);
    }

    public static void clearPreLoginCache() {
    }

    public static void setCustomUIWithConfig(JVerifyUIConfig config) {
    }

    public static void dismissLoginAuthActivity() {
    }

    public static void dismissLoginAuthActivity(boolean needCloseAnim, RequestCallback<String> callback) {
        if (callback != null) callback.onResult(0, "");
    }
}
