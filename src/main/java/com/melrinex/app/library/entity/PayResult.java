/*
 * Copies the three known entries of a payment result map into fields that are never null.
 */
package com.melrinex.app.library.entity;

import android.text.TextUtils;

import java.util.Map;

/**
 * The Alipay client's answer (the map payV2 returns), read by the pay dialogs: resultStatus "9000" means paid.
 * Keys are looked up as the map holds them; a missing key reads as "".
 */
public class PayResult {
    private String resultStatus = "";
    private String result = "";
    private String memo = "";

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // Keys must match exactly and other keys are ignored; a null value becomes "", so
        // {resultStatus=9000, memo=null} gives resultStatus "9000", memo "" and result "". A null
        // map returns at once with all three left at "".
        for (Map.Entry<String, String> entry : rawResult.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue() == null ? "" : entry.getValue();
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = value;
            } else if (TextUtils.equals(key, "result")) {
                result = value;
            } else if (TextUtils.equals(key, "memo")) {
                memo = value;
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    @Override
    public String toString() {
        // Puts each value in braces, e.g. resultStatus={9000};memo={};result={}.
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
