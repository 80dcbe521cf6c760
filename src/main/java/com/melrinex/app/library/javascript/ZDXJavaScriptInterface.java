/*
 * Bridge whose @JavascriptInterface methods are callable from WebView JavaScript: one hands a
 * string to WebGameActivity.saveGame, one finishes that activity, and H5Native only logs. Each
 * activity call is skipped when the constructor was given null.
 */
package com.melrinex.app.library.javascript;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.melrinex.app.library.WebGameActivity;

public class ZDXJavaScriptInterface {

    private WebGameActivity gameActivity;
    public ZDXJavaScriptInterface(WebGameActivity gameActivity)
    {
        this.gameActivity = gameActivity;
    }

    @JavascriptInterface
    public void saveInfo(String info){
        Log.e("TAG", "saveInfo: "+info );
        if (this.gameActivity != null){
            gameActivity.saveGame(info);
        }
    }


    /**
     * The data argument is ignored; the call only closes the activity.
     */
    @JavascriptInterface
    public void pop(String data){
        Log.e("TAG", "pop: " );
        if (this.gameActivity != null){
            this.gameActivity.finish();
        }
    }

    @JavascriptInterface
    public void H5Native(String data){
        Log.i("TAG", "H5Native: h5调原生");
    }
}
