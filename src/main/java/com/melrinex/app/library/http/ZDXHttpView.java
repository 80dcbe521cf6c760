/*
 * Contract that presenters use to hand the view each result or failure text, tagged with its
 * request code.
 */
package com.melrinex.app.library.http;

import com.example.httputils.impl.IHttpView;

public interface ZDXHttpView extends IHttpView {
    void onHttpSuccess(int requestCode, Object data);
    
    void onHttpFail(int requestCode, String data);
}
