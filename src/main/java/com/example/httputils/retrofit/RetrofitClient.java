package com.example.httputils.retrofit;

import android.os.Build;
import android.text.TextUtils;

import com.example.httputils.SSLX509TrustManager;
import com.example.httputils.interceptor.ParamsInterceptor;
import com.melrinex.app.manager.ApiHost;

import java.io.IOException;
import java.net.Proxy;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.tls.OkHostnameVerifier;

import retrofit2.Retrofit;
import retrofit2.converter.fastjson.FastJsonConverterFactory;

/**
 * 说明：retrofit的请求类
 */

public class RetrofitClient {

    //超时时间
    private static final int DEFAULT_TIMEOUT = 300;

    private static Map<String,Class> apiServices = new ConcurrentHashMap<>();

    //单例
    private static class SingletonHolder {
        private static RetrofitClient INSTANCE = new RetrofitClient();
    }

    public static RetrofitClient getInstance(){
        return SingletonHolder.INSTANCE;
    }

    private RetrofitClient(){}

    public void clearApiServices(String key){
        apiServices.remove(key);
    }

    public void clearApiServices(){
        apiServices.clear();
    }

    private OkHttpClient getOkHttpClient(String baseUrl) {
        OkHttpClient.Builder builder;
        if(!TextUtils.isEmpty(baseUrl) && baseUrl.startsWith("https")){//https
            builder = new OkHttpClient.Builder();
        }else{//http
            builder = new OkHttpClient.Builder();
        }

        String timeStamp  =   String.valueOf(System.currentTimeMillis() / 1000);

        return builder
                .addInterceptor(ApiHost.interceptor())
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {

                        String userAgent= Build.BRAND + ' ' ;
                        userAgent+=Build.MODEL + " (android: Android " + Build.VERSION.RELEASE+")";
                        Request request = chain.request()
                                .newBuilder()
                                .addHeader("User-Agent", userAgent)
                                .build();
                        return chain.proceed(request);
                    }
                })
                .addInterceptor(new ParamsInterceptor())
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .proxy(Proxy.NO_PROXY)
                .hostnameVerifier(OkHostnameVerifier.INSTANCE)
                .build();
    }


    public retrofit2.Retrofit getRetrofit(String baseUrl){
        return new retrofit2.Retrofit.Builder()
                .client(getOkHttpClient(baseUrl))
                .baseUrl(baseUrl)
                //自定义 fastjson 转换器Factory
                .addConverterFactory(FastJsonConverterFactory.create())
                .build();
    }

    public <T> T getApiService(Class<T> clazz){
        //缓存对象
        if(null != apiServices.get(clazz.getName())){
            return (T)apiServices.get(clazz.getName());
        }

        String url = null;
        try {
            url = (String) clazz.getField("BASE_IP").get(null);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return getRetrofit(url).create(clazz);
    }

    private SSLSocketFactory getSSLSocketFactory() throws NoSuchAlgorithmException, KeyManagementException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, new TrustManager[]{new SSLX509TrustManager()}, new SecureRandom());
        return  sslContext.getSocketFactory();
    }
}
