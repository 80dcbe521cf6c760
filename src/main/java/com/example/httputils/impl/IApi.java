package com.example.httputils.impl;

import com.example.httputils.base.Hosts;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface IApi {

    String BASE_IP = Hosts.getInstance().getBaseIp();

    /**
     * get请求
     * @param getUrl
     * @return
     */
    @GET
    Call<Object> get(@Url String getUrl, @HeaderMap Map<String,String> headerMaps, @QueryMap Map<String, String> params);


    /**
     * post请求
     * @param postUrl
     * @param bodyParams
     * @return
     */
    @POST
    Call<Object> post(@Url String postUrl, @HeaderMap Map<String,String> headerMaps, @Body RequestBody bodyParams);

    /**
     * post请求
     * @param postUrl
     * @param bodyParams
     * @return
     */
    @FormUrlEncoded
    @POST
    Call<Object> postForm(@Url String postUrl, @HeaderMap Map<String,String> headerMaps, @FieldMap Map<String,Object> bodyParams);

    /**
     * post请求
     * @param postUrl
     * @param headerMaps 请求头
     * @param decodeMaps 表单参数
     * @param fileParams 文件列表
     * @return
     */
    @Multipart
    @POST
    Call<Object> postFile(@Url String postUrl, @HeaderMap Map<String,String> headerMaps, @PartMap Map<String,okhttp3.RequestBody> decodeMaps, @Part List<MultipartBody.Part> fileParams);

}
