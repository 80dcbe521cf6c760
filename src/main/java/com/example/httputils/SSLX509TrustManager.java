/*
 * An X509TrustManager whose client and server checks return without throwing, so no certificate
 * chain is rejected, and whose list of accepted issuers is empty.
 */
package com.example.httputils;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * 说明：信任所有证书的 X509TrustManager（RetrofitClient 的 https 连接用）
 */
public class SSLX509TrustManager implements X509TrustManager {

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
