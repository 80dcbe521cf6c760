// Stand-in for the Tencent X5 SDK's com.tencent.smtt.sdk.WebChromeClient: progress and title of an X5 WebView.
package com.tencent.smtt.sdk;

public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
