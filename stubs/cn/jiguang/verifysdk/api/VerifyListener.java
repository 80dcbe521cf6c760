// Stand-in for the JiGuang one-click login SDK's cn.jiguang.verifysdk.api.VerifyListener (6000 = logged in,
// content = the login token).
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

public interface VerifyListener {
    void onResult(int code, String content, String operator, JSONObject extras);
}
