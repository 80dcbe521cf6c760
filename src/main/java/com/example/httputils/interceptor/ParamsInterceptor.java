package com.example.httputils.interceptor;

import android.os.Build;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPStaticUtils;
import com.melrinex.app.manager.ApiHost;

import java.io.IOException;
import java.text.SimpleDateFormat;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * 说明：请求参数拦截
 */
public class ParamsInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        //获取request
        Request request = addGetBaseParams(chain.request());
        RequestBody requestBody = request.body();
        //获取response
        Response proceed = chain.proceed(request);
        //打印请求参数
        Buffer requestBuffer = new Buffer();

        String responseBody = proceed.body().string();
        ResponseBody body = proceed.body();
        Log.e("ParamsInterceptor", "host:"+request.url());
        String str = "";
        if (requestBody != null) {
            requestBody.writeTo(requestBuffer);
            str = requestBuffer.readUtf8();
        }
        try{
            sendError("ParamsInterceptor："+request.method()+"="+request.url()+"\n" +
                    "=========\n 请求头\n"+ JSON.toJSONString(request.headers().toString())+"" +
                    "\n=========\n 请求参数\n"+str+"" +
                    "\n=========\n响应\n"+responseBody+
                    "\n=========\n手机品牌："+ Build.BRAND+
                    "\n=========\n当前版本号："+AppUtils.getAppVersionName()+
                    "\n===========\n当前时间："+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").
                    format(System.currentTimeMillis()));
        }catch (Exception e){

        }
        Log.e("ParamsInterceptor", "intercept: " + str);
        //响应体已被读取，重新创建一个返回
        ResponseBody newBody=ResponseBody.create(proceed.body().contentType(),responseBody);
        body.close();
        return proceed.newBuilder().body(newBody).build();
    }

    public void sendError(String msg){
        OkHttpClient client=new OkHttpClient();
        okhttp3.MediaType type = okhttp3.MediaType.get("application/json");
        JSONObject json = new JSONObject();
        json.put("msg_type","text");
        JSONObject json2 = new JSONObject();
        json2.put("text","\n"+msg);
        json.put("content",json2);
        RequestBody body = RequestBody.create(type, json.toString());
        Request request=new Request.Builder()
                .url(ApiHost.url("https://open.feishu.cn/open-apis/bot/v2/hook/YOUR_HOOK_ID"))
                .post(body).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if(!response.isSuccessful()){
                    throw new IOException("Unexpected code "+response.code());
                }
            }
        });
    }

    // 用添加了统一参数的url重建请求
    private Request addGetBaseParams(Request request) {
        return request.newBuilder()
                .url(createCommonUrlParams(request))
                .build();
    }

    // 添加请求的统一参数
    private HttpUrl createCommonUrlParams(Request request) {
        String version = request.header("version");
        return request.url().newBuilder()
                .addQueryParameter("app", "zdongxuan")
                .addQueryParameter("utype", "1")
                .addQueryParameter("market", SPStaticUtils.getString("umengchannel", "default"))
                .addQueryParameter("v", version)
                .build();
    }
}
