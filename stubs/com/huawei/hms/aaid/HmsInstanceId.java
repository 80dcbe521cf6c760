// Stand-in for Huawei HMS Core's com.huawei.hms.aaid.HmsInstanceId: the push-token source on Huawei phones.
// There is no HMS Core here, so no token is ever handed out (getToken answers null).
package com.huawei.hms.aaid;

import android.content.Context;

public class HmsInstanceId {
    private HmsInstanceId() {
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId();
    }

    /**
     * This stub always gives null. HMS Core hands out the device's push token.
     */
    public String getToken(String appId, String scope) throws Exception {
        return null;
    }
}
