/*
 * Reads the server override from a JVM system property on every call and moves HTTP addresses onto
 * it, as strings through url and for live requests through one shared interceptor. Both paths go
 * through redirect, so they give the same address. Because the property is read each time, setting
 * or clearing it takes effect on the next request.
 */
package com.melrinex.app.manager;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * The setting that points the app at another server: the system property {@link #PROPERTY}
 * (e.g. {@code http://127.0.0.1:8080/}, set by the tests and the start runner for the API stand-in).
 * When it is set, every address the app's HTTP clients use is sent to that server, path and query
 * kept; when it is not, the addresses stay as the code names them.
 */
public final class ApiHost {

    public static final String PROPERTY = "melrinex.api.url";

    private static final Interceptor INTERCEPTOR = new Interceptor() {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = redirect(request.url());
            // Identity check: when redirect hands back the same object, the original request goes
            // on unchanged and no new one is built.
            return chain.proceed(url == request.url() ? request : request.newBuilder().url(url).build());
        }
    };

    private ApiHost() {
    }

    /** The server the setting names, or null when it names none. */
    public static HttpUrl server() {
        String value = System.getProperty(PROPERTY);
        return value == null || value.trim().isEmpty() ? null : HttpUrl.parse(value.trim());
    }

    /** The address to use for {@code address}: on the set server when there is one. */
    public static String url(String address) {
        HttpUrl url = address == null ? null : HttpUrl.parse(address);
        // An address OkHttp cannot parse, or null, is returned as given.
        return url == null ? address : redirect(url).toString();
    }

    /** For OkHttp clients: sends each request to the set server when there is one. */
    public static Interceptor interceptor() {
        return INTERCEPTOR;
    }

    private static HttpUrl redirect(HttpUrl url) {
        HttpUrl server = server();
        if (server == null || (server.host().equals(url.host()) && server.port() == url.port())) {
            return url;
        }
        return url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port()).build();
    }
}
