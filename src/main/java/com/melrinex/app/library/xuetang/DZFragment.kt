/*
 * Shows a web page in a BaseWebView that sits inside a SmartRefreshLayout, loading the URL from
 * getG_DI_ZI_URL when the view is created. The WebViewClient callbacks show a loading indicator
 * when a page starts and hide it when the page finishes. On finish they also end a
 * pull-to-refresh, whose listener reloads the page.
 */
package com.melrinex.app.library.xuetang

import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.ext.getG_DI_ZI_URL
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.showLoading2
import com.melrinex.app.library.BaseWebView
import com.melrinex.app.mvvm.vm.NewSplashModel

class DZFragment : BaseVmFragment<NewSplashModel>() {

    override fun onShow(show: Boolean) {

    }

    override fun getLayoutId(): Int = R.layout.fragment_di_zi

    override fun createVm(): NewSplashModel {
        return NewSplashModel()
    }

    override fun fetchData() {
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // JavaScript is enabled and the client is attached before loadUrl, so the first load
        // already runs scripts and fires these callbacks.
        requireView().findViewById<BaseWebView>(R.id.webView).settings.javaScriptEnabled = true
        requireView().findViewById<BaseWebView>(R.id.webView).webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                showLoading2()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                hideLoading2()
                // Inside the WebViewClient, a bare view would mean the WebView parameter, so the
                // fragment's own view is named explicitly; it is nullable because a page can
                // finish after the fragment's view is gone.
                val refreshLayout = this@DZFragment.view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                // The refresh is ended only if one is running, because the first load is not
                // started by a pull.
                if (refreshLayout?.isRefreshing == true) {
                    refreshLayout.finishRefresh()
                }
            }
        }
        requireView().findViewById<BaseWebView>(R.id.webView).webChromeClient = WebChromeClient()
        requireView().findViewById<BaseWebView>(R.id.webView).loadUrl(getG_DI_ZI_URL())
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            requireView().findViewById<BaseWebView>(R.id.webView).reload()
        }

    }

}
