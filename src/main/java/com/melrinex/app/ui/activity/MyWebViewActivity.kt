/*
 * Hosts a web page in the Tencent X5 WebView. It loads the URL from the "URL" extra with the
 * user's id and token appended as query parameters, and exposes this activity to page scripts
 * under the name "Ebaicha". The chrome client copies each page title into the toolbar and into
 * shareTitle. The view client tracks the current link in shareUrl, hands payment schemes to
 * external apps and shows a loading overlay for every navigation after the first page. Sharing is
 * lazy: the share button fetches SystemInfoBean through MineViewModel once, the observer then
 * opens ShareDialog, and later taps reuse the cached bean. Back walks the WebView history before
 * finishing.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.webkit.JavascriptInterface
import com.blankj.utilcode.util.ActivityUtils
import com.kingja.loadsir.core.LoadSir
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.melrinex.app.R
import com.melrinex.app.base.BaseActivity
import com.melrinex.app.dialog.ShareDialog
import com.melrinex.app.entity.SystemInfoBean
import com.melrinex.app.ext.getG_TOKEN
import com.melrinex.app.ext.getG_UID
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.showLoading2
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.MineViewModel
import kotlinx.android.synthetic.main.my_web_view.*

class MyWebViewActivity : BaseActivity() {
    // Stays false until the first onPageFinished; the first load is reported through LoadSir, and
    // later navigations through the showLoading2/hideLoading2 overlay.
    private var loadComplete: Boolean = false
    private var systemInfoBean: SystemInfoBean? = null
    private var url: String = ""
    // Link offered when sharing; it starts as the initial URL and then follows each URL passed
    // through shouldOverrideUrlLoading.
    private var shareUrl: String = ""
    private val mineViewModel by lazy { MineViewModel() }
    private var shareTitle: String = ""

    override fun onCreateV(savedInstanceState: Bundle?) {

        val loadSir = LoadSir.getDefault().register(smartRefreshLayout) {
            //此处为页面重试功能
        }

        (sTitle("易百科"))
        window.setFormat(PixelFormat.TRANSLUCENT)
        url = intent.getStringExtra("URL") ?: ""
        shareUrl = url
        webview.apply {
            this.settings.apply {
                setAllowFileAccess(true)
                setDomStorageEnabled(true)
                setDatabaseEnabled(true)
                this.setSupportZoom(false)
                setUseWideViewPort(true)
                setLoadWithOverviewMode(true)
                this.defaultTextEncodingName = "utf-8"
                this.setLoadsImagesAutomatically(true) // 加载图片
                setLoadWithOverviewMode(true)//scales the content to fit the screen, by reducing the zoom level if necessary
                setCacheMode(WebSettings.LOAD_NO_CACHE)

                javaScriptEnabled = true
            }
            // Page scripts reach closeWebview through the name Ebaicha.
            addJavascriptInterface(this@MyWebViewActivity, "Ebaicha")
            // Calls the activity's own loadUrl rather than the WebView's, so the user parameters
            // are appended to the initial URL.
            this@MyWebViewActivity.loadUrl(this@MyWebViewActivity.url)
            webChromeClient = object : WebChromeClient() {
                //网页进度
                override fun onProgressChanged(p0: WebView?, p1: Int) {
                    super.onProgressChanged(p0, p1)
                }

                override fun onReceivedTitle(p0: WebView?, p1: String?) {
                    super.onReceivedTitle(p0, p1)
                    // The raw title is kept for sharing even when it is empty; in that case the
                    // toolbar falls back to a fixed title.
                    shareTitle = p1 ?: ""
                    if (TextUtils.isEmpty(p1)) {
                        sTitle("易百查")
                    } else sTitle(p1 ?: "易百查")


                }
            }

            webViewClient = object : WebViewClient() {
                override fun onPageFinished(webview: WebView?, url: String?) {
                    super.onPageFinished(webview, url)
                    if (!loadComplete) {
                        loadComplete = true
                        loadSir?.showSuccess()
                    } else {
                        try {
                            hideLoading2(this@MyWebViewActivity)
                        } catch (e: Exception) {
                        }
                    }
                }

                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    // Skipped for the first page, so the overlay only covers later navigations;
                    // exceptions from the loading helpers are ignored.
                    if (loadComplete) {
                        try {
                            showLoading2(this@MyWebViewActivity)
                        } catch (e: Exception) {
                        }
                    }
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    try {
                        shareUrl = url ?: this@MyWebViewActivity.url

                        // WeChat pay links are handed to an external app through ACTION_VIEW and
                        // are not loaded in the WebView; nothing is started if the activity is no
                        // longer alive.
                        if (url != null && (url.startsWith("weixin://wap/pay?"))) {


                            if (!ActivityUtils.isActivityAlive(this@MyWebViewActivity)) return true
                            val intent = Intent()
                            intent.action = Intent.ACTION_VIEW
                            intent.data = Uri.parse(url)
                            startActivity(intent)
                            return true
                        }
                        // Alipay links go to the Alipay app; if starting the intent throws, the
                        // exception is caught and a toast asks the user to install the client.
                        if (url != null && (url.startsWith("alipays:") || url.startsWith("alipay"))) {
                            try {
                                ActivityUtils.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                            } catch (e: Exception) {
                                if (!ActivityUtils.isActivityAlive(this@MyWebViewActivity)) return true
                                showShortMsg("未检测到支付宝客户端，请安装后重试")
                            }
                            return true
                        }
                    } catch (e: Exception) {
                    }

                    return if (url != null && !url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("www.")) {
                        true
                    } else super.shouldOverrideUrlLoading(webview, url)
                }
            }
        }

        // Acts only when systemInfo is present, which follows the loadSystemInfo call from the
        // share button; it hides the overlay shown there, caches the bean and opens the dialog.
        mineViewModel.liveData.observe(this) {
            it.systemInfo?.let { it1 ->
                hideLoading2(this@MyWebViewActivity)
                systemInfoBean = it1
                showShareDialog()
            }
        }
    }

    private fun loadUrl(url: String) {
        webview.loadUrl(
            "$url" + if (url.split("?").size > 1)
                "&ztmuid=${getG_UID(this)}&ztmtoken=${getG_TOKEN(this)}&device=android&ybkuid=${getG_UID(this)}&token=${getG_TOKEN(this)}&from=zdongxuan"
            else "?ztmuid=${getG_UID(this)}&ztmtoken=${getG_TOKEN(this)}&device=android"
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.my_web_view
    }

    override fun fetchData() {

    }

    override fun initToolbar() {
        commonBack?.setOnClickListener {
            backFun()
        }
        // Close finishes the activity directly, without stepping back through the WebView history.
        commonClose?.singleClickListener {
            ActivityUtils.finishActivity(this,true)
        }
        commonClose?.visible()
        commonShare?.singleClickListener {
            if (systemInfoBean == null) {
                //先获取分享信息
                showLoading2(this@MyWebViewActivity)
                mineViewModel.loadSystemInfo {}
            } else {
                showShareDialog()
            }
        }
    }

    private fun showShareDialog() {
        val shareDialog = ShareDialog.getInstance(this@MyWebViewActivity)
        shareDialog.shareListener {
            if (!ActivityUtils.isActivityAlive(this@MyWebViewActivity)) return@shareListener
            runOnUiThread {
                when (it) {
                    0 -> {
                    }
                    1 -> {

                    }
                    2 -> {

                    }
                }

            }
        }
        shareDialog.show()
        // The received page title takes precedence; the configured share title, and after it a
        // fixed text, are used only when no title has been received.
        if (shareTitle == "") shareTitle = systemInfoBean?.shareTitle ?: "易百查分享"
        val shareInfo = systemInfoBean?.shareDesc ?: ""
        val shareImg = systemInfoBean?.shareImage ?: ""
        shareDialog.setShareData(shareTitle, shareInfo, null, shareUrl, shareImg)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Replaces the current page with a blank one once the activity is destroyed.
        webview?.loadUrl("about:blank")
    }

    override fun onBackPressed() {
        backFun()
    }

    /**
     * 回退
     */
    private fun backFun() {
        // Both the system back key and the toolbar back button come here: they step back through
        // the WebView history and finish only when there is nothing left to go back to.
        if (webview != null && webview.canGoBack()) {
            webview?.goBack() // goBack()表示返回WebView的上一页面
        } else {
            finish() // 结束当前页面
        }
    }


    // Called from page scripts; hands result code 1993 with the launching intent back to the
    // caller and closes the screen.
    @JavascriptInterface
    fun closeWebview() {
        Log.e("ZYS", "close web h5")
        setResult(1993, intent)
        finish()
    }
}
