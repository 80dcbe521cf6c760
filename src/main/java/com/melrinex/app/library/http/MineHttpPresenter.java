/*
 * Presenter for the user's own pages. It sends profile, system-info, sign-in, tag and course
 * requests through HttpApiHelper, with itself as the callback. On success it hands the view only
 * the body's "data" field, and failures are logged and passed on as is.
 */
package com.melrinex.app.library.http;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.example.httputils.HttpPresenter;
import com.melrinex.app.library.IGlobal;

import java.util.Map;

public class MineHttpPresenter extends HttpPresenter<ZDXHttpView> {
    public MineHttpPresenter(ZDXHttpView view) {
        super(view);
    }
    
    public void userInfo(int requestCode, String params) {
        HttpApiHelper.getInstance().userInfo(requestCode, params, this);
    }
    
    public void systemInfo(int requestCode, String url) {
        // The given string is appended to the system_info path, and the whole path goes to
        // commonGet as both URL and body.
        HttpApiHelper.getInstance().commonGet(requestCode, IGlobal.system_info + url, this);
    }
    
    public void signIn(int request_sign, Map params) {
        HttpApiHelper.getInstance().commonPost(request_sign, params, IGlobal.sign_in, this);
    }
    
    public void tagSet(int request_tag_set, Map params) {
        HttpApiHelper.getInstance().commonPost(request_tag_set, params, IGlobal.tag_set, this);
    }
    
    public void userCourse(int request_user_course, String params) {
        HttpApiHelper.getInstance().commonGet(request_user_course, IGlobal.user_course + params, this);
    }
    
    @Override
    public void onHttpSuccess(int requestCode, Object data) {
        // Parses the success text as a JSON object and passes its "data" field as a string. For
        // {"data":{"a":1}} the view receives {"a":1}, and it receives null when "data" is missing.
        // Text that is not a JSON object cannot be parsed here.
        String result = JSON.parseObject(data.toString()).getString("data");
        mView.onHttpSuccess(requestCode, result);
    }
    
    @Override
    public void onHttpFailure(int requestCode, String data) {
        Log.e("TAG", "onHttpFail: " + data);
        mView.onHttpFail(requestCode, data);
    }
}
