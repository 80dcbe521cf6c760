/*
 * Sends the requests a BaseRequestConstructor describes through the Retrofit service a subclass
 * names, then hands each outcome back on the main thread. get, post and postFile each call
 * callback.onHttpStart before enqueuing. enqueue then ends every enqueued call with one
 * onHttpFinished, after either the subclass's onResponse or callback.onHttpFailure, so a counting
 * callback such as HttpPresenter stays balanced. For get, the body the constructor builds is read
 * back and flattened into query parameters instead of being sent.
 */
package com.example.httputils.base;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.example.httputils.constructor.BaseRequestConstructor;
import com.example.httputils.impl.HttpCallback;
import com.example.httputils.impl.IApi;
import com.example.httputils.retrofit.RetrofitClient;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okio.Buffer;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 说明：请求基类：按 BaseRequestConstructor 发起 get / post / 上传文件，结果在主线程交给 onResponse，
 * 失败交给 callback.onHttpFailure；开始和结束时通知 callback
 */
public abstract class BaseApiHelper {

    /**
     * One handler on the main looper, shared by every helper, moves Retrofit's callbacks onto the
     * UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * 请求接口类（需有 BASE_IP 字段，见 RetrofitClient.getApiService）
     */
    protected abstract Class<?> defineApiClassName();

    /**
     * 请求有了响应（主线程）
     */
    protected abstract void onResponse(Call call, Response response, Class responseBodyClass, int requestCode, HttpCallback callback);

    /**
     * The service is looked up through RetrofitClient on every call and cast to IApi, so the class
     * from defineApiClassName must implement IApi or the cast throws ClassCastException.
     */
    protected IApi getApi() {
        return (IApi) RetrofitClient.getInstance().getApiService(defineApiClassName());
    }

    public void get(BaseRequestConstructor constructor, int requestCode, HttpCallback callback) {
        callback.onHttpStart();
        // The query map comes from the same request-bean body that post sends, so one constructor
        // type can serve both methods.
        enqueue(getApi().get(constructor.getUri(), constructor.getHeaders(), queryParams(constructor)),
                constructor.getResponseBodyClass(), requestCode, callback);
    }

    public void post(BaseRequestConstructor constructor, int requestCode, HttpCallback callback) {
        callback.onHttpStart();
        enqueue(getApi().post(constructor.getUri(), constructor.getHeaders(), constructor.getRequestBodyFromRequestBean()),
                constructor.getResponseBodyClass(), requestCode, callback);
    }

    public void postFile(BaseRequestConstructor constructor, int requestCode, HttpCallback callback) {
        callback.onHttpStart();
        enqueue(getApi().postFile(constructor.getUri(), constructor.getHeaders(), constructor.getParts(), constructor.getFileParts()),
                constructor.getResponseBodyClass(), requestCode, callback);
    }

    /**
     * get 请求的参数：请求 bean 是 json 对象时，它的每一项
     */
    private Map<String, String> queryParams(BaseRequestConstructor constructor) {
        Map<String, String> params = new HashMap<>();
        RequestBody body = constructor.getRequestBodyFromRequestBean();
        if (body == null) {
            return params;
        }
        try {
            // Writing the body into an okio Buffer and reading it as UTF-8 recovers its JSON text.
            // For example, {"page":1,"tag":null} gives page=1 and drops tag. A body that is not a
            // JSON object, or that fails to parse, leaves the map empty instead of failing the
            // request.
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            String json = buffer.readUtf8().trim();
            if (json.startsWith("{")) {
                JSONObject object = JSON.parseObject(json);
                for (Map.Entry<String, Object> entry : object.entrySet()) {
                    // Null values are skipped so no key is sent as the text "null". Other values,
                    // nested objects included, become text through String.valueOf.
                    if (entry.getValue() != null) {
                        params.put(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Every HTTP response, whatever its status code, goes to the subclass's onResponse. Only
     * transport errors and exceptions reach onHttpFailure.
     */
    private void enqueue(Call<Object> call, final Class<?> responseBodyClass, final int requestCode, final HttpCallback callback) {
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(final Call<Object> call, final Response<Object> response) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            BaseApiHelper.this.onResponse(call, response, responseBodyClass, requestCode, callback);
                        } finally {
                            callback.onHttpFinished(requestCode);
                        }
                    }
                });
            }

            @Override
            public void onFailure(Call<Object> call, final Throwable t) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The message of the Throwable may be null and is passed on as it is.
                            callback.onHttpFailure(requestCode, t.getMessage());
                        } finally {
                            callback.onHttpFinished(requestCode);
                        }
                    }
                });
            }
        });
    }
}
