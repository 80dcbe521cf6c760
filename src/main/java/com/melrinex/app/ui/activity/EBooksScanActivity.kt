/*
 * Shows an e-book as a PDF. It takes a TransBean from the intent extra "data" and asks
 * BookViewModel for the book's details, using the bean's aValue. When the details arrive, the file
 * name is the last path segment of bigImageURL. After an explanation dialog and a storage
 * permission request, the activity opens a copy already in its external "pdf" folder, or downloads
 * the file on a background thread and opens it when the download succeeds.
 */
package com.melrinex.app.ui.activity

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import com.blankj.utilcode.util.PermissionUtils
import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.util.FitPolicy
import com.permissionx.guolindev.PermissionX
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.dialog.CommonDialog
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.showLoading2
import com.melrinex.app.ext.showPermissionDialog
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.mvvm.vm.BookViewModel
import com.melrinex.app.util.download.manager.AndroidDownloadManager
import com.melrinex.app.util.download.manager.AndroidDownloadManagerListener
import java.io.File

class EBooksScanActivity : BaseVmActivity<BookViewModel>() {

    private var mTransBean: TransBean? = null
    override fun createVm(): BookViewModel {
        return BookViewModel()
    }

    override fun fetchData() {
        super.fetchData()
        mTransBean = intent.getSerializableExtra("data") as TransBean
        // A missing bean or an empty aValue counts as bad data, so the user sees a short message
        // and the activity finishes.
        if (null == mTransBean || TextUtils.isEmpty(mTransBean!!.aValue)) {
            showShortMsg("数据异常")
            finish()
        }
        getEBookDetails()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("书籍详情")
        findViewById<View>(R.id.toolbarLine)?.gone()
    }

    //获取电子书
    private fun getEBookDetails() {
        val map = HashMap<String, String>()
        // aValue is the only request parameter, sent under the key "nid".
        map["nid"] = mTransBean?.aValue.toString()
        vm?.getBookDetails(map)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, { uiModel ->
            if (uiModel != null) {
                if (uiModel.bookDetailsBean != null) {
                    // Details have arrived, so the loading placeholder is removed before the PDF
                    // step begins.
                    hideViewLoadSir()
                    //书籍加载
                    val info = uiModel.bookDetailsBean?.info
                    val bigImageURL = info?.bigImageURL
                    // A URL with no slash has no path segment to name the local file by, so the
                    // screen closes instead.
                    if (TextUtils.isEmpty(bigImageURL) || !bigImageURL!!.contains("/")) {
                        showShortMsg("链接异常，请稍后重试")
                        finish()
                        return@observe
                    }
                    val split = bigImageURL.split("/").toTypedArray()
                    val s = split[split.size - 1]
                    scanPdf(bigImageURL, s)
                }
            }
        })
    }

    //加载电子书
    fun startScanPdf(file: File?) {
        // The width fit policy scales pages to the width of the view.
        findViewById<PDFView>(R.id.pdfView).fromFile(file)
            .fitEachPage(false)
            .pageFitPolicy(FitPolicy.WIDTH)
            .load()
    }

    private fun scanPdf(pdfUrl: String, name: String) {
        val arrayList: ArrayList<String> = arrayListOf("照片读取权限")
        // The real permission request happens inside the callback of the explanation dialog.
        showPermissionDialog(this, arrayList, "查看电子书") {
                PermissionX.init(this)
                    .permissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .onExplainRequestReason { _, _ -> }
                    .request { allGranted: Boolean, _: List<String?>, deniedList: List<String?>? ->
                        if (allGranted || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            // A file with the same name is taken as already downloaded and opened
                            // without fetching it again.
                            val file = File(getExternalFilesDir("pdf"), name)
                            if (file.exists()) {
                                startScanPdf(file)
                            } else {
                                downLoadPdf(pdfUrl, name)
                            }
                        } else {
                            // Only a denial of READ_EXTERNAL_STORAGE leads to the settings dialog;
                            // if only WRITE is denied, the method returns without saying anything.
                            if (null == deniedList || deniedList.size <= 0) return@request
                            val bool = deniedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                            val hasPermission = !bool
                            if (hasPermission) return@request
                            // hasPermission is always false here, so the file-browsing line is
                            // always part of the message.
                            val content = ("您拒绝了如下权限" +
                                    (if (hasPermission) "" else "\n*文件浏览权限") +
                                    "\n如需浏览电子书请重新赋予权限")
                            CommonDialog.getInstance().run {
                                showInActivity(this@EBooksScanActivity)
                                title(content)
                                enterText("去设置")
                                cancelText("取消")
                                // Index 0 stands for the "去设置" button and opens this app's system
                                // settings page; any exception from launching it is caught and
                                // ignored.
                                setOnClick { int ->
                                    if (int == 0) {
                                        try {
                                            PermissionUtils.launchAppDetailsSettings()
                                        } catch (e: Exception) {
                                        }
                                    }
                                }
                            };
                        }
                    }
            }
    }

    private fun downLoadPdf(pdfUrl: String, name: String) {
        showLoading2(this)
        //下载及完毕显示
        object : Thread() {
            override fun run() {
                val manager =
                    AndroidDownloadManager(this@EBooksScanActivity, pdfUrl, name)
                manager.setListener(object : AndroidDownloadManagerListener {
                    override fun onPrepare() {
                        Log.d("downloadVideo", "onPrepare")
                    }

                    override fun onSuccess(path: String) {
                        hideLoading2(this@EBooksScanActivity)
                        // The file is found again from the "pdf" folder and name, not from path,
                        // so the manager must save it under that same location.
                        val file = File(getExternalFilesDir("pdf"), name)
                        startScanPdf(file)
                    }

                    // On failure, the loading indicator is hidden, the screen closes and the error
                    // is logged.
                    override fun onFailed(throwable: Throwable) {
                        showShortMsg("电子书打开失败请稍后重试")
                        hideLoading2(this@EBooksScanActivity)
                        finish()
                        Log.e("downloadVideo", "onFailed", throwable)
                    }
                }).downloadPdf()
            }
        }.start()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_e_book_scan;
    }

}
