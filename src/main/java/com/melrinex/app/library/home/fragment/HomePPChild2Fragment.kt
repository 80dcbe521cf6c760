/*
 * Hosts a web page inside a pull-to-refresh layout. It enables JavaScript, loads the URL from
 * getG_XX_URL, and ties the page lifecycle to the loading indicator and the refresh layout. A pull
 * gesture reloads the web view, and the page-finished callback ends that refresh. The refresh
 * spinner therefore lasts until the reloaded page has finished.
 */
package com.melrinex.app.library.home.fragment

import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.ext.getG_XX_URL
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.showLoading2
import com.melrinex.app.library.BaseWebView
import com.melrinex.app.mvvm.vm.HomeViewModel

class HomePPChild2Fragment: BaseVmFragment<HomeViewModel>() {
    override fun getLayoutId(): Int = R.layout.fragment_home_pp_child2
    override fun createVm() = HomeViewModel()
    override fun fetchData() {}

    override fun onCreateV(savedInstanceState: Bundle?) {
        requireView().findViewById<BaseWebView>(R.id.webView).settings.javaScriptEnabled = true
        requireView().findViewById<BaseWebView>(R.id.webView).webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Every page start, including one triggered by pull-to-refresh, shows the loading
                // indicator; onPageFinished hides it again.
                showLoading2()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                hideLoading2()
                // The fragment's view is read through the nullable view property because the
                // callback can arrive when no view exists. finishRefresh runs only while a refresh
                // is in progress, so ordinary page loads leave the layout untouched.
                if (this@HomePPChild2Fragment.view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.isRefreshing == true)
                    this@HomePPChild2Fragment.view?.findViewById<SmartRefreshLayout>(R.id.refreshLayout)?.finishRefresh()
            }
        }
        requireView().findViewById<BaseWebView>(R.id.webView).webChromeClient = WebChromeClient()
        requireView().findViewById<BaseWebView>(R.id.webView).loadUrl(getG_XX_URL())
        // force the loaded page to reload itself
        requireView().findViewById<BaseWebView>(R.id.webView).loadUrl("javascript:window.location.reload( true )")
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { requireView().findViewById<BaseWebView>(R.id.webView).reload() }
    }

    override fun onShow(show: Boolean) {}

}
