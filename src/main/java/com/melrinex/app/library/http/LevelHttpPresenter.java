/*
 * Presenter for the level screens: it sends the game and challenge lookups through the shared
 * HttpApiHelper, registering itself as the callback. Results go to the view unchanged, and
 * failures are logged first.
 */
package com.melrinex.app.library.http;

import android.util.Log;

import com.example.httputils.HttpPresenter;

public class LevelHttpPresenter extends HttpPresenter<ZDXHttpView> {
    public LevelHttpPresenter(ZDXHttpView view) {
        super(view);
    }
    
    public void findGame(int requestCode, String uid) {
        HttpApiHelper.getInstance().findGame(requestCode, uid, this);
    }
    
    public void findGameChallenge(int requestCode, String uid) {
        HttpApiHelper.getInstance().findGameChallenge(requestCode, uid, this);
    }
    
    @Override
    public void onHttpSuccess(int requestCode, Object data) {
        // Passes on whatever onResponse produced, a raw string here because both calls use a null
        // response class.
        mView.onHttpSuccess(requestCode, data);
    }
    
    @Override
    public void onHttpFailure(int requestCode, String data) {
        Log.e("TAG", "onHttpFail: " + data);
        mView.onHttpFail(requestCode, data);
    }
}
