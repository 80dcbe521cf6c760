/*
 * A WebView configured once in its constructor for script-driven pages: JavaScript, DOM and
 * database storage, geolocation, zoom without on-screen controls, a wide viewport, and no file or
 * mixed-content access. The host activity forwards its activity result to onFileChooserResult,
 * which answers the pending upload callback; a progress listener can be registered through the
 * setter.
 */
package com.melrinex.app.library

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView

/**
 *
 * 通用webView
 *
 */
@SuppressLint("SetJavaScriptEnabled")
class BaseWebView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    // 属性
    private var uploadMessage: ValueCallback<Array<Uri>>? =
        null // 上传文件的回调
    private var webViewprogressChanged: OnWebViewProgressChanged? = null   // 进度条监听器

    /**
     * 文件选择的回调
     * request requestCode
     * resultCode Activity.RESULT_OK
     */
    fun onFileChooserResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Starts empty so that a cancelled or empty pick still answers the callback with an empty
        // array instead of leaving the page waiting.
        var uris: Array<Uri> = emptyArray()
        when (requestCode) {
            FILECHOOSER_RESULTCODE -> {
                if (null == this.uploadMessage) {
                    return
                }
                // Only a RESULT_OK intent that carries a Uri in its data yields an entry; any
                // other outcome keeps the empty array.
                if (data != null && Activity.RESULT_OK == resultCode) {
                    data.data?.run {
                        uris = arrayOf(this)
                    }
                }
                this.uploadMessage!!.onReceiveValue(uris)
            }
        }
    }

    fun setOnWebViewProgressChanged(onWebViewProgressChanged: OnWebViewProgressChanged?) {
        this.webViewprogressChanged = onWebViewProgressChanged
    }

    init {
        settings.defaultTextEncodingName = "utf-8"
        settings.allowContentAccess = true
        settings.javaScriptEnabled = true
        //开启dom
        settings.domStorageEnabled = true
        //开启 database storage API 功能
        settings.databaseEnabled = true
        //设置用来定位本地缓存文件的位置
        val cacheDirPath = context.filesDir.absolutePath + "/webcache"
        // Database files go under the app's private files directory, as <filesDir>/webcache.
        settings.databasePath = cacheDirPath
        //启用地理定位
        settings.setGeolocationEnabled(true)
        // 页内缩放比例
        settings.textZoom = 100
        // Alpha 0 makes the view transparent, so the layout behind it shows until the page paints.
        setBackgroundColor(Color.argb(0, 0, 0, 0))
        // 缩放(webView默认支持缩放)
        settings.builtInZoomControls = true
        // 支持缩放
        settings.setSupportZoom(true)
        // 隐藏原生的缩放控件
        settings.displayZoomControls = false
        // 支持viewport
        settings.useWideViewPort = true
        // 将页面调整到适合webView的大小
        settings.loadWithOverviewMode = true
        // 默认缓存策略
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        // Pages get no file-system access, and pages loaded from file: URLs cannot reach other
        // files or other origins.
        settings.allowFileAccess = false
        settings.setAllowFileAccessFromFileURLs(false)
        settings.setAllowUniversalAccessFromFileURLs(false)
        // mixedContentMode exists only from API 21, hence the version check; HTTP resources on
        // HTTPS pages are blocked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        // Loads an empty HTML document so the view starts as a blank page before any URL is given.
        loadData("", "text/html", null)
    }

    interface OnWebViewProgressChanged {

        fun onWebViewProgressChanged(progress: Int)
    }

    companion object {

        const val FILECHOOSER_RESULTCODE = 1// 表单的结果回调

    }
}
