package com.example.httputils.exception;

public class ErrorCode {
    public static final int UNKNOWN = 1000;    //未知错误

    public static final int NETWORK_ERROR = 1001;    //网络不可用

    public static final int HTTP_ERROR = 1002;    //http请求错误

    public static final int UNKNOWN_HOST = 1003;    //未知的Host

    public static final int SOCKET_TIME_OUT = 1004;    //请求超时

    public static final int SSL_ERROR = 1005;    //证书验证失败
}
