// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask. No payment is ever made: payV2 answers resultStatus
// "6001" (cancelled by the user), unless a test's own call to answerNextPaid() made the next payment succeed
// ("9000").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean nextPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only: the next payV2 call (one) answers paid. */
    public static void answerNextPaid() {
        nextPaid = true;
    }

    /**
     * Returns at once with no payment screen, whereas the SDK's payV2 blocks until the user
     * finishes in Alipay.
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        boolean paid;
        synchronized (PayTask.class) {
            paid = nextPaid;
            nextPaid = false;
        }
        if (paid && orderInfo != null && !orderInfo.isEmpty()) {
            result.put("resultStatus", "9000");
            result.put("memo", "");
            result.put("result", "{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\"}}");
        } else {
            result.put("resultStatus", "6001");
            result.put("memo", "用户中途取消");
            result.put("result", "");
        }
        return result;
    }
}
