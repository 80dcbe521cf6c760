// Stand-in for the JiGuang one-click login SDK's cn.jiguang.verifysdk.api.PreLoginListener (7000 = ready).
package cn.jiguang.verifysdk.api;

import org.json.JSONObject;

public interface PreLoginListener {
    void onResult(int code, String content, JSONObject extras);
}
