// Stand-in for the Tencent X5 SDK's com.tencent.smtt.sdk.QbSdk: start-up of the X5 core. There is no X5 core here,
// so the callback hears that the platform WebView is used (onViewInitFinished(false)).
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        // Both callbacks run at once, unlike X5's asynchronous start.
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
