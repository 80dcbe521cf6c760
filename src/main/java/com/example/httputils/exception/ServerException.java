package com.example.httputils.exception;

/**
 * 说明：用于服务器返回的错误码的实体
 */
public class ServerException extends RuntimeException {
    public int code;
    public String message;
}
