/*
 * Base for presenters that receive request callbacks. It counts requests that have started but not
 * finished and pushes that count to the view on every change. It shows the view's loading dialog
 * at each start when showLoading is set, and dismisses it only when the count drops back to zero.
 * The count lives in this presenter, so every request sharing it must pair one onHttpStart with
 * one onHttpFinished.
 */
package com.example.httputils;

import com.example.httputils.impl.HttpCallback;
import com.example.httputils.impl.IHttpView;

/**
 * 说明：请求回调的 Presenter 基类，请求开始/结束时开关页面的加载框，并告诉页面还有几个请求未结束
 */
public abstract class HttpPresenter<V extends IHttpView> implements HttpCallback<Object> {

    protected V mView;

    private int requestCount = 0;

    /** Whether a request shows the page's loading dialog (true unless the page turns it off). */
    private boolean showLoading = true;

    public boolean isShowLoading() {
        return showLoading;
    }

    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    @SuppressWarnings("unchecked")
    public HttpPresenter(IHttpView view) {
        this.mView = (V) view;
    }

    @Override
    public void onHttpStart() {
        requestCount++;
        if (mView != null) {
            mView.setNetworkStackTag(requestCount);
            if (showLoading) {
                mView.onHttpLoadingDialogShow();
            }
        }
    }

    @Override
    public void onHttpFinished(int index) {
        // The guard keeps the count from going negative when a finish arrives without its start.
        // For example, two starts then two finishes give 1, 2, 1, 0, and the dialog is dismissed
        // only at 0.
        if (requestCount > 0) {
            requestCount--;
        }
        if (mView != null) {
            mView.setNetworkStackTag(requestCount);
            if (requestCount == 0) {
                mView.onHttpLoadingDialogDismiss();
            }
        }
    }
}
