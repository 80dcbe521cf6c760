package com.example.httputils.impl;

public interface IHttpView {
    //显示加载框
    void onHttpLoadingDialogShow();

    //关闭加载框
    void onHttpLoadingDialogDismiss();

    void setNetworkStackTag(int count);

    void showToast(String msg);

}
