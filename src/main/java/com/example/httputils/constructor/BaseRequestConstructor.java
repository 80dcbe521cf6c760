/*
 * Holds everything about one request, built once through a self-typed BaseBuilder. Subclasses add
 * their own builder fields and supply the request body, while this class copies the builder's uri,
 * headers, form parts, file parts and response class. BaseApiHelper reads these getters to pick a
 * Retrofit call: get and post use the headers and body, and postFile uses the parts and file
 * parts. The builder creates its collections only when something is added, and the constructor
 * copies their entries into its own collections, so changes made to them after build do not reach
 * the built request.
 */
package com.example.httputils.constructor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 说明：一次请求的内容：地址、请求头、表单/文件参数、响应体类型；请求体由子类从请求 bean 生成
 */
public abstract class BaseRequestConstructor {

    private final String uri;
    private final Map<String, String> headers = new HashMap<>();
    private final Map<String, RequestBody> parts = new LinkedHashMap<>();
    private final List<MultipartBody.Part> fileParts = new ArrayList<>();
    private final Class<?> responseBodyClass;

    /**
     * Null collections from the builder just leave these empty, so the getters never return null.
     * The getters do return the live collections, which callers can still change.
     */
    protected BaseRequestConstructor(BaseBuilder<?> builder) {
        this.uri = builder.uri;
        if (builder.headers != null) {
            this.headers.putAll(builder.headers);
        }
        if (builder.parts != null) {
            this.parts.putAll(builder.parts);
        }
        if (builder.fileParts != null) {
            this.fileParts.addAll(builder.fileParts);
        }
        this.responseBodyClass = builder.responseBodyClass;
    }

    /**
     * 请求体（post 用）
     */
    public abstract RequestBody getRequestBodyFromRequestBean();

    public String getUri() {
        return uri;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, RequestBody> getParts() {
        return parts;
    }

    public List<MultipartBody.Part> getFileParts() {
        return fileParts;
    }

    public Class<?> getResponseBodyClass() {
        return responseBodyClass;
    }

    @SuppressWarnings("unchecked")
    public abstract static class BaseBuilder<T extends BaseBuilder<T>> {
        private final String uri;
        private Map<String, String> headers;
        private Map<String, RequestBody> parts;
        private List<MultipartBody.Part> fileParts;
        /**
         * The response class is Object unless setResponseBodyClass is called.
         */
        private Class<?> responseBodyClass = Object.class;

        protected BaseBuilder(String uri) {
            this.uri = uri;
        }

        public T setHeaders(Map<String, String> headers) {
            // The caller's map itself is kept here, and its contents are copied only when the
            // request is built.
            this.headers = headers;
            return (T) this;
        }

        public T setResponseBodyClass(Class<?> responseBodyClass) {
            this.responseBodyClass = responseBodyClass;
            return (T) this;
        }

        /**
         * 表单参数
         */
        public T addPart(String key, String value) {
            if (parts == null) {
                parts = new LinkedHashMap<>();
            }
            // A null value is sent as an empty text part. A repeated key replaces its earlier part
            // but keeps the first position, since LinkedHashMap keeps insertion order.
            parts.put(key, RequestBody.create(MediaType.parse("text/plain"), value == null ? "" : value));
            return (T) this;
        }

        /**
         * 文件参数
         */
        public T addFilePart(String name, String fileName, RequestBody body) {
            if (fileParts == null) {
                fileParts = new ArrayList<>();
            }
            // File parts are a list rather than a map, so several parts can share a name, for
            // example two images both under "file".
            fileParts.add(MultipartBody.Part.createFormData(name, fileName, body));
            return (T) this;
        }

        public abstract BaseRequestConstructor build();
    }
}
