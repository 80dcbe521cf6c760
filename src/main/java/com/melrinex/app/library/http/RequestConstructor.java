/*
 * Builds one HTTP request description: the path, signed headers, a body bean serialized as JSON,
 * and the class to parse the response into. The Builder computes the headers as soon as it gets a
 * path, using a seconds timestamp as the nonce and a SHA-1 signature of the path and that
 * timestamp. Login headers are added only when a token is present. The bean is turned into a UTF-8
 * JSON RequestBody only when the base asks for it.
 */
package com.melrinex.app.library.http;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.util.TypeUtils;
import com.blankj.utilcode.util.AppUtils;
import com.example.httputils.EncryptUtils;
import com.example.httputils.constructor.BaseRequestConstructor;
import com.melrinex.app.library.IGlobal;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestConstructor extends BaseRequestConstructor {
    
    /**
     * The object serialized as the JSON body. It is taken from the builder when the object is
     * constructed.
     */
    private Object requestBean;
    private String APPId = "YOUR_APP_ID";
    private String appSecret = "YOUR_APP_SECRET";
    /**
     * uid here is separate from the x-api-uid header, which is read from IGlobal instead.
     */
    private String uid = "";
    
    protected RequestConstructor(Builder builder) {
        super(builder);
        this.requestBean = builder.requestBean;
    }
    
    @Override
    public RequestBody getRequestBodyFromRequestBean() {
        // fastjson's switch is global: set only while this body is written, so other JSON (e.g. StartActivityUtils' beans) keeps its names
        boolean javaBean = TypeUtils.compatibleWithJavaBean;
        TypeUtils.compatibleWithJavaBean = true;
        try {
            return RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), JSON.toJSONString(requestBean));
        } finally {
            // The finally block restores the previous setting even when serialization throws.
            TypeUtils.compatibleWithJavaBean = javaBean;
        }
    }
    
    public static class Builder extends BaseBuilder<Builder> {
        /**
         * Defaults to an empty HashMap, so a request built without a body bean still sends an
         * empty JSON object.
         */
        private Object requestBean = new HashMap<>();
        /**
         * Seconds since the epoch, fixed when the builder is created. The same value is used for
         * the nonce header and for the signature, so the two always match.
         */
        private String mTimestamp = String.valueOf(System.currentTimeMillis() / 1000);
        
        public Builder() {
            super(null);
        }
        
        public Builder(String uri) {
            super(uri);
            setHeaders(new HashMap<String, String>() {{
                put("content-type", "application/json");
                // Reads APPId by building a RequestConstructor from this builder before the
                // builder is finished.
                put("x-api-appid", build().APPId);
                // The token and uid headers are added only when a token is stored. Requests made
                // before login carry neither.
                if (!TextUtils.isEmpty(IGlobal.getTOKEN())) {
                    put("x-api-token", IGlobal.getTOKEN());
                    put("x-api-uid", IGlobal.getUID());
                }
                put("x-api-nonce", mTimestamp);
                // The signature covers only the path and the timestamp, not the body.
                put("x-api-sign", EncryptUtils.getSHA1Encryption(uri, mTimestamp));
                put("version", TextUtils.isEmpty(AppUtils.getAppVersionName()) ? "" : AppUtils.getAppVersionName());
            }});
        }
        
        public Builder setRequestBean(Object bean) {
            requestBean = bean;
            return this;
        }
        
        /**
         * Does the same as setRequestBean; both replace the body bean.
         */
        public Builder setRequestBodyBean(Object bean) {
            requestBean = bean;
            return this;
        }
        
        @Override
        public RequestConstructor build() {
            return new RequestConstructor(this);
        }
        
    }
}
