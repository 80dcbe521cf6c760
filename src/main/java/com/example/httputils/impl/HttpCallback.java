package com.example.httputils.impl;

public interface HttpCallback<T> {

    void onHttpStart();

    void onHttpSuccess(int index, T responseBody);

    void onHttpFailure(int index, String responseDesc);

    void onHttpFinished(int index);

}
