/*
 * Shows an e-book inside a WebView. fetchData reads the book id from the passed TransBean and
 * requests its details, and the observer then loads a bundled asset page with the book's
 * bigImageURL as the query string. The WebView is set up in onCreateV, paused and resumed with the
 * activity, and torn down on destroy.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import android.text.TextUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.mvvm.vm.BookViewModel
import com.melrinex.app.util.initWeb
import kotlinx.android.synthetic.main.activity_e_book_browsing.*

class EBooksBrowsingActivity : BaseVmActivity<BookViewModel>() {
    private var mTransBean: TransBean? = null

    override fun getLayoutId() = R.layout.activity_e_book_browsing
    override fun createVm() = BookViewModel()

    override fun fetchData() {
        super.fetchData()
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (mTransBean == null || TextUtils.isEmpty(mTransBean?.aValue)) {
            showShortMsg("数据异常")
            finish()
        }
        getEBookDetails()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("书籍详情")
        toolbarLine?.gone()
        mWebView.initWeb()
    }

    //获取电子书详情
    private fun getEBookDetails() {
        val map = HashMap<String, String>()
        // The book id goes to the server as "nid".
        map["nid"] = mTransBean?.aValue.toString()
        vm?.getBookDetails(map)
    }


    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            if (it?.bookDetailsBean != null) {
                hideViewLoadSir()
                // The URL is appended after "?" unchanged, so the asset page reads it from its
                // query string.
                mWebView.loadUrl("file:///android_asset/pdf/index.html?" + it.bookDetailsBean?.info?.bigImageURL)
            }
        }

    }

    override fun onResume() {
        super.onResume()
        mWebView.onResume()
    }

    override fun onPause() {
        super.onPause()
        mWebView.onPause()
    }

    // Cache is cleared, loading stopped and child views removed before destroy, since the WebView
    // must not be used once destroy has run.
    override fun onDestroy() {
        super.onDestroy()
        mWebView.clearCache(true)
        mWebView.stopLoading()
        mWebView.removeAllViews()
        mWebView.destroy()
    }
}
