// Stand-in for the JiGuang one-click login SDK's cn.jiguang.verifysdk.api.JVerifyUIClickCallback: a click on a view
// added to the login page.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
