/*
 * Presenter for login, registration, SMS, group chat, avatar upload and game saving. Each method
 * sends a request through the shared HttpApiHelper with itself as the callback. Success data is
 * passed to the view unchanged. On failure, when the error text contains errmsg, only that field's
 * value is passed on.
 */
package com.melrinex.app.library.http;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.example.httputils.HttpPresenter;
import com.melrinex.app.library.IGlobal;

import java.io.File;
import java.util.Map;

public class ZDXHttpPresenter extends HttpPresenter<ZDXHttpView> {
    public ZDXHttpPresenter(ZDXHttpView view) {
        super(view);
    }
    
    //密码登录
    public void postLogin(int requestCode, Map<String, String> map) {
        // The only method here whose success data is a parsed LoginResponse, because login
        // supplies that response class.
        HttpApiHelper.getInstance().login(requestCode, map, this);
    }
    
    public void getRecommendGroupList(int requestCode, String uid) {
        HttpApiHelper.getInstance().recommendGroupList(requestCode, uid, this);
    }
    
    public void getRecommendTeacherList(int requestCode, String uid) {
        HttpApiHelper.getInstance().recommendTeacherList(requestCode, uid, this);
    }
    
    public void addGroupChat(int requestCode, Map<String, String> params) {
        HttpApiHelper.getInstance().commonPost(requestCode, params, IGlobal.check_group_chat, this);
    }
    
    public void getGroupMember(int requestCode, String params) {
        HttpApiHelper.getInstance().groupMember(requestCode, params, this);
    }
    
    public void uploadHeader(int requestCode, String params) {
        // Treats the string as a file path. The upload itself goes through
        // HttpApiHelper.uploadHeader.
        HttpApiHelper.getInstance().uploadHeader(requestCode, new File(params), this);
    }
    
    public void userInfo(int requestCode, String params) {
        HttpApiHelper.getInstance().userInfo(requestCode, params, this);
    }
    
    public void exitGroupChat(int requestCode, Map<String, String> map) {
        HttpApiHelper.getInstance().commonPost(requestCode, map, IGlobal.exit_group_chat, this);
    }
    
    public void groupInfo(int requestCode, String params) {
        HttpApiHelper.getInstance().groupMember(requestCode, params, this);
    }
    
    //获取短信开关
    public void sendEmsSwitch(int requestCode, Map<String, String> map) {
        HttpApiHelper.getInstance().sendEmsSwitch(requestCode, map, this);
    }
    
    //获取短信验证码
    public void smsVCode(int requestCode, String phone) {
        HttpApiHelper.getInstance().smsVCode(requestCode, phone, this);
    }
    
    //登录注册
    public void autoRegister(int requestCode, Map<String, String> map) {
        HttpApiHelper.getInstance().autoRegister(requestCode, map, this);
    }
    
    public void registerInfo(int requestCode, Map<String, String> map) {
        HttpApiHelper.getInstance().registerInfo(requestCode, map, this);
    }
    
    public void findPw(int requestCode, Map<String, String> map) {
        HttpApiHelper.getInstance().commonPost(requestCode, map, IGlobal.FIND_PASSWORD, this);
    }
    
    //极光登录注册
    public void jverificationRegister(int requestCode, Map<String, String> map) {
        HttpApiHelper.getInstance().commonPost(requestCode, map, IGlobal.JVERIFICATION_REGISTER, this);
    }
    
    public void saveGame(int requestCode, Map<String, String> map) {
        // Uses IGlobal.SAVA_DATA as the path, exactly as that constant is spelled.
        HttpApiHelper.getInstance().saveGame(requestCode, map, IGlobal.SAVA_DATA, this);
    }
    
    @Override
    public void onHttpSuccess(int requestCode, Object data) {
        // Passes the data unchanged: a parsed object for login, and raw text for every other call.
        mView.onHttpSuccess(requestCode, data);
    }
    
    @Override
    public void onHttpFailure(int requestCode, String data) {
        Log.e("TAG", "onHttpFail: " + data);
        // A JSON error such as {"errcode":401,"errmsg":"expired"} gives the view just "expired".
        // Text that contains errmsg but is not a JSON object cannot be parsed here.
        if (data != null && data.contains("errmsg")) {
            String result = JSON.parseObject(data).getString("errmsg");
            mView.onHttpFail(requestCode, result);
        } else {
            mView.onHttpFail(requestCode, data);
        }
    }
}
