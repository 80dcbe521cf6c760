/*
 * Sends every app endpoint call through one shared instance. Each public method builds a
 * RequestConstructor from a path, a body object and an optional response class, then hands it to
 * the inherited get, post or postFile. The result comes back through onResponse, which turns it
 * into an HttpCallback success or failure. Most GET methods append an id to a path constant and
 * also pass that same id as the body bean. A non-null response class makes the success data a
 * parsed object; with a null class the raw text is passed instead.
 */
package com.melrinex.app.library.http;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.example.httputils.base.BaseApiHelper;
import com.example.httputils.impl.HttpCallback;
import com.example.httputils.impl.IApi;
import com.melrinex.app.library.IGlobal;
import com.melrinex.app.library.entity.CurriculumListResponse;
import com.melrinex.app.library.entity.LoginResponse;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class HttpApiHelper extends BaseApiHelper {
    
    /**
     * Uses the holder-class idiom. The JVM creates INSTANCE once, when HelperHolder is first
     * loaded, so every caller shares one helper without explicit locking.
     */
    public static HttpApiHelper getInstance() {
        return HttpApiHelper.HelperHolder.INSTANCE;
    }
    
    /**
     * Wraps the file as a multipart/form-data body. The file part's name is the current
     * millisecond time put in front of the file name, so a time of 1000 and a file named a.jpg
     * give 1000a.jpg.
     */
    public void uploadHeader(int requestCode, File mFile, HttpCallback callback) {
        RequestBody requestBody =
                RequestBody.create(MediaType.parse("multipart/form-data"), mFile);
        
        Map<String, String> params = new HashMap<>();
        params.put("m", "Api");
        params.put("c", "Ybk");
        params.put("a", "upload_file");
        // Sends the routing values m, c and a, plus act and fileType, as form parts next to the
        // file. Because the response class is null, the success data is the raw response text.
        RequestConstructor body = new RequestConstructor.Builder(IGlobal.img_upload)
                .addPart("act", "1")
                .addPart("fileType", "1")
                .addPart("m", "Api")
                .addPart("c", "Ybk")
                .addPart("a", "upload_file")
                .addFilePart("file", System.currentTimeMillis() + mFile.getName(),
                        requestBody)
                .setResponseBodyClass(null)
                .build();
        postFile(body, requestCode, callback);
    }
    
    public void login(int requestCode, Map map, HttpCallback callback) {
        // This and curriculumList are the only methods with a typed response class, so their
        // success data is a parsed LoginResponse or CurriculumListResponse rather than a string.
        post(getRequestConstructor(IGlobal.PASSWORD_LOGIN, map, LoginResponse.class), requestCode, callback);
    }
    
    public void getLogin(int requestCode, Map<String, String> map, HttpCallback callback) {
        get(getRequestConstructor("Consult/Login/userAutoRegister?", map, (Class) null), requestCode, callback);
    }
    
    public void sendEmsSwitch(int requestCode, Map<String, String> map, HttpCallback callback) {
        post(getRequestConstructor(IGlobal.SEND_EMS_SWITCH, map, (Class) null), requestCode, callback);
    }
    
    /**
     * The phone number goes both at the end of the path and in as the body bean.
     */
    public void smsVCode(int requestCode, String phone, HttpCallback callback) {
        get(getRequestConstructor(IGlobal.SMS_VCODE + phone, phone, (Class) null), requestCode, callback);
    }
    
    public void autoRegister(int requestCode, Map<String, String> map, HttpCallback callback) {
        post(getRequestConstructor(IGlobal.AUTO_REGISTER, map, (Class) null), requestCode, callback);
    }
    
    public void curriculumList(int requestCode, String uid, HttpCallback callback) {
        get(getRequestConstructor(IGlobal.COURSE_CHAPTER + uid, uid, CurriculumListResponse.class), requestCode, callback);
    }
    
    public void userInfo(int requestCode, String uid, HttpCallback callback) {
        get(getRequestConstructor(IGlobal.user_info + uid, uid, (Class) null), requestCode, callback);
    }
    
    /**
     * The caller supplies the whole path, which also serves as the body bean. The success data is
     * the raw text.
     */
    public void commonGet(int requestCode, String url, HttpCallback callback) {
        get(getRequestConstructor(url, url, (Class) null), requestCode, callback);
    }
    
    public void courseQuestions(int requestCode, String uid, HttpCallback callback) {
        get(getRequestConstructor(IGlobal.COURSE_QUESTIONS + uid, uid, (Class) null), requestCode, callback);
    }
    
    public void findGame(int requestCode, String uid, HttpCallback callback) {
        get(getRequestConstructor(IGlobal.find_game + uid, uid, (Class) null), requestCode, callback);
    }
    
    public void findGameChallenge(int requestCode, String uid, HttpCallback callback) {
        get(getRequestConstructor(IGlobal.game_challenge + uid, uid, (Class) null), requestCode, callback);
    }
    
    public void recommendGroupList(int requestCode, String uid, HttpCallback callback) {
        get(getRequestConstructor(IGlobal.recommend_group_chat_list + uid, uid, (Class) null), requestCode, callback);
    }
    
    public void recommendTeacherList(int requestCode, String uid, HttpCallback callback) {
        get(getRequestConstructor(IGlobal.recommend_master + uid, uid, (Class) null), requestCode, callback);
    }
    
    public void groupInfo(int requestCode, String groupId, HttpCallback callback) {
        get(getRequestConstructor("Consult/Orders/checkOrderChat?" + groupId, groupId, (Class) null), requestCode, callback);
    }
    
    public void groupMember(int requestCode, String groupId, HttpCallback callback) {
        get(getRequestConstructor(IGlobal.get_group_member + groupId, groupId, (Class) null), requestCode, callback);
    }
    
    public void registerInfo(int requestCode, Map<String, String> map, HttpCallback callback) {
        post(getRequestConstructor(IGlobal.REGISTER_INFO, map, (Class) null), requestCode, callback);
    }
    
    public void courseUpload(int requestCode, Map<String, Object> map, HttpCallback callback) {
        post(getRequestConstructor(IGlobal.Course_upload, map, (Class) null), requestCode, callback);
    }
    
    /**
     * Posts the given map to a path the caller chooses, with no response class, so the success
     * data is the raw text.
     */
    public void commonPost(int requestCode, Map<String, String> bean, String url, HttpCallback callback) {
        post(getRequestConstructor(url, bean, (Class) null), requestCode, callback);
    }
    
    public void saveGame(int requestCode, Map<String, String> map, String s, HttpCallback httpCallback) {
        post(getRequestConstructor(s, map, (Class) null), requestCode, httpCallback);
        
    }
    
    /**
     * Passes Object.class instead of null, so onResponse takes its parse branch rather than
     * handing back the raw string.
     */
    private RequestConstructor getRequestConstructor(String uri, Object requestBody) {
        return getRequestConstructor(uri, requestBody, Object.class);
    }
    
    private RequestConstructor getRequestConstructor(String uri, Object requestBody, Class<?> responseBodyClass) {
        // Fills in page 1 and size 10 when no paging values are given.
        return getRequestConstructor(uri, requestBody, responseBodyClass, 1, 10);
    }
    
    private RequestConstructor getRequestConstructor(int pageIndex, int pageSize, String uri, Object requestBody, Class<?> responseBodyClass) {
        return getRequestConstructor(uri, requestBody, responseBodyClass, pageIndex, pageSize);
    }
    
    /**
     * Every overload ends here. The builder's uri constructor attaches the signed headers, then
     * the body bean and the response class are set.
     */
    private RequestConstructor getRequestConstructor(String uri, Object requestBody, Class<?> responseBodyClass, int pageIndex, int pageSize) {
        
        return new RequestConstructor.Builder(uri)
                .setRequestBodyBean(requestBody)
                .setResponseBodyClass(responseBodyClass)
                .build();
    }
    
    @Override
    protected void onResponse(Call call, Response response, Class responseBodyClass, int requestCode, HttpCallback callback) {
        // With no success body, only the error body is examined. If that is also null, neither
        // callback fires.
        if (response.body() == null) {
            if (response.errorBody() != null) {
                try {
                    String errorMsg = response.errorBody().string();
                    // Error text is read as JSON only when it begins with "{". getIntValue returns
                    // 0 when errcode is missing, so such a body counts as a failure unless it
                    // carries errcode 200.
                    if (!TextUtils.isEmpty(errorMsg) && errorMsg.startsWith("{")) {
                        JSONObject jsonObject = JSON.parseObject(errorMsg);
                        
                        // the server may report success with an error body carrying errcode 200
                        int errCode = jsonObject.getIntValue("errcode");
                        if (errCode == 200) {
                            callback.onHttpSuccess(requestCode, errorMsg);
                        } else {
                            callback.onHttpFailure(requestCode, errorMsg);
                        }
                    } else {
                        // Error text that is not JSON is shown to the user as a short toast and
                        // then reported as a failure.
                        ToastUtils.showShort("" + errorMsg);
                        callback.onHttpFailure(requestCode, errorMsg);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            
        } else {
            // Uses the body's toString() as the response text and logs it at error level.
            String res = response.body().toString();
            Log.e("HttpApiHelper", "onResponse: " + res);
            int code = response.code();
            String msg = response.message();
            // A 200 with empty text passes the empty string. Any other case counts as success even
            // when the code is not 200: the text is parsed into responseBodyClass when one is set,
            // and passed raw when it is not.
            if (code == 200 && TextUtils.isEmpty(res)) {
                callback.onHttpSuccess(requestCode, res);
            } else {
                if (responseBodyClass != null) {
                    callback.onHttpSuccess(requestCode, JSON.parseObject(res, responseBodyClass));
                } else {
                    callback.onHttpSuccess(requestCode, res);
                }
            }
        }
        
    }
    
    @Override
    protected Class<?> defineApiClassName() {
        // Tells the base class which API interface type to use for its calls.
        return IApi.class;
    }
    
    /**
     * JVM class initialization creates INSTANCE exactly once, on the first getInstance().
     */
    private static class HelperHolder {
        private static HttpApiHelper INSTANCE = new HttpApiHelper();
    }
}
