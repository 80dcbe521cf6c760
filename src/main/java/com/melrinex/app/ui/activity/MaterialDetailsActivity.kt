/*
 * Shows one share material as a swipeable image gallery with its remark text, and lets the user
 * copy the remark or save images to the device. fetchData sends a details request for the id
 * carried in the launching intent. initObserver turns each response into urlList, with the poster
 * first when present and then every non-empty photo, and hands it to the pager adapter. After a
 * permission prompt, the share button either saves the first image through downLoadImage or saves
 * the rest through downLoadImageList. Both download methods share the flag field, so a second save
 * is refused while one is running.
 */
package com.melrinex.app.ui.activity

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView
import android.widget.Toast
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.permissionx.guolindev.PermissionX
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.dialog.CommonDialog
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.showLoading2
import com.melrinex.app.ext.showPermissionDialog
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.util.download.manager.AndroidDownloadManager
import com.melrinex.app.util.download.manager.AndroidDownloadManagerListener
import com.melrinex.app.util.download.util.FileUtils
import kotlinx.android.synthetic.main.activity_material_details.*
import java.io.File

/**
 * 素材详情
 */
class MaterialDetailsActivity : BaseVmActivity<MineViewModel>() {

    /**
     * Created in onCreateV, before any response can reach initObserver, which fills it.
     */
    private lateinit var adapter: Adapter
    /**
     * Page currently shown, kept up to date by the page-change callback; the share action reads it
     * to choose between saving one image and saving the rest.
     */
    var mCheckIndex = 0

    private var mTransBean: TransBean? = null
    /**
     * Image URLs in pager order; rebuilt on each details response and used by the arrows, the
     * viewer screen and the share action.
     */
    var urlList = arrayListOf<String>()
    /**
     * Poster URL from the last response; the share action compares it with the first list entry to
     * tell whether the list starts with a poster.
     */
    var imgUrl = ""
    /**
     * Cleared when a download starts and set back in each listener callback, so both download
     * methods turn away new requests while one is running.
     */
    var flag = true//判断图片是否下载完毕
    /**
     * Text put on the clipboard by the copy button; it stays empty until details arrive.
     */
    private var markContent = ""

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("分享赚")
        toolbarLine?.gone()

        adapter = Adapter()
        view_pager.adapter = adapter
        view_pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                mCheckIndex = position
                // The label describes what the share button will do on this page, matching the
                // branch on mCheckIndex in the share handler.
                mTvShare.text = if (position == 0) "保存海报到手机" else "保存其他所有图片"
            }
        })
        mIvLeft?.setOnClickListener {
            val index = view_pager.currentItem
            // The bounds checks stop the arrows at either end; the arrows are only visible when
            // there are at least two images.
            if (index > 0) {
                view_pager.setCurrentItem(index - 1, true)
            }
        }
        mIvRight?.setOnClickListener {
            val index = view_pager.currentItem
            if (index < urlList.size - 1) {
                view_pager.setCurrentItem(index + 1, true)
            }
        }
        adapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(this, LookImageActivity::class.java)
            val bean = TransBean()
            // The viewer gets the tapped URL in aValue and the whole list in qValue, so it can
            // open at that image and still page through all of them.
            bean.aValue = urlList[position]
            bean.qValue = urlList
            intent.putExtra("data", bean)
            ActivityUtils.startActivity(intent)
        }

        mTvShare?.singleClickListener {
            // urlList stays empty until the details response arrives, or when it has neither a
            // poster nor photos. Until then, saving is refused.
            if (urlList.isEmpty()) {
                showShortMsg("图片地址异常")
            } else {

                val list = ArrayList<String>()
                list.add("内存读取及写入权限")
                showPermissionDialog(this, list, "保存分享图片") {
                    val builder = PermissionX.init(this)
                        .permissions(
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        .onExplainRequestReason { _, _ ->
                        }
                    // The storage request runs only after the user accepts the explanatory dialog
                    // above.
                    builder.request { allGranted, _, deniedList ->
                        if (allGranted) {
                            // Page 0 saves the first image, the poster when there is one. Any
                            // other page saves every image after the poster, whichever page is
                            // showing.
                            val start = if (urlList.firstOrNull() == imgUrl) 1 else 0
                            // Example: poster p with photos a and b gives [p, a, b] and start 1,
                            // so page 0 saves only p while page 1 or 2 saves a and then b. Without
                            // a poster, [a, b] gives start 0, so page 1 saves both a and b.
                            if (mCheckIndex == 0) {
                                downLoadImage(urlList[0])
                            } else {
                                // 有海报时第一张为海报，从第二张开始保存
                                downLoadImageList(start, urlList)
                            }
                        } else if (deniedList != null && deniedList.size > 0) {
                            // True when the read permission is not in the denied list; in that
                            // case no dialog is shown at all.
                            val streesBol =
                                !deniedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                            if (!streesBol) {
                                val content =
                                    "您拒绝了如下权限" + (if (!streesBol) "\n*图片读取权限" else "") + "\n如需下载图片请重新赋予权限"
                                CommonDialog.getInstance().apply {
                                    showInActivity(this@MaterialDetailsActivity)
                                    title(content)
                                    enterText("去设置")
                                    cancelText("取消")
                                    // A click value of 0 opens this app's system settings page;
                                    // any exception from launching it is ignored.
                                    setOnClick {
                                        if (it == 0) {
                                            try {
                                                PermissionUtils.launchAppDetailsSettings()
                                            } catch (ex: java.lang.Exception) {
                                            }
                                        }
                                    }
                                }

                            }
                        }
                    }
                }
            }
        }
        mTvCopy?.singleClickListener {
            val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // A null label is passed, so the clip carries only the remark text.
            val data = ClipData.newPlainText(null, markContent)
            cm.setPrimaryClip(data)
            ToastUtils.showShort("复制成功")
        }
    }

    /**
     * Saves one image. The download runs on a new thread; on success the downloaded file goes to
     * FileUtils.saveImage and flag is released, and on failure only the loading state and flag are
     * reset.
     */
    fun downLoadImage(path: String) {
        if (!flag) {
            showShortMsg("图片正在下载……")
            return
        }
        showLoading2()
        flag = false
        Thread {
            val androidDownloadManager = AndroidDownloadManager(this, path)
            androidDownloadManager
                .setListener(object : AndroidDownloadManagerListener {
                    override fun onPrepare() {
                        Log.d("downloadVideo", "onPrepare")
                    }

                    override fun onSuccess(path: String) {
                        Toast.makeText(
                            this@MaterialDetailsActivity,
                            "图片已保存到相册",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        hideLoading2()
                        FileUtils.saveImage(this@MaterialDetailsActivity, File(path))
                        flag = true
                        Log.d("downloadVideo", "onSuccess >>>>$path")
                    }

                    override fun onFailed(throwable: Throwable) {
                        Toast.makeText(
                            this@MaterialDetailsActivity,
                            "图片下载失败，请重新下载！",
                            Toast.LENGTH_SHORT
                        )
                            .show()
                        hideLoading2()
                        Log.e("downloadVideo", "onFailed", throwable)
                        flag = true
                    }


                })
            androidDownloadManager.download()
        }.start()
    }

    /**
     * Saves urlList from index to the end, one image at a time. Each success saves the file,
     * releases flag and starts the next index, and the last success hides loading and shows the
     * done message. A failure stops the chain, so later images are not attempted. An index past
     * the end does nothing, for example a one-item list with start 1.
     */
    fun downLoadImageList(index: Int, urlList: List<String>) {
        if (!flag) {
            showShortMsg("图片正在下载……")
            return
        }
        if (index <= urlList.size - 1) {
            // Loading appears only when the chain reaches index 1: at once when it starts there,
            // or after the first image when it starts at 0.
            if (index == 1) {
                showLoading2()
            }
            flag = false
            Thread {
                val androidDownloadManager = AndroidDownloadManager(this, urlList[index])
                androidDownloadManager
                    .setListener(object : AndroidDownloadManagerListener {
                        override fun onPrepare() {
                            Log.d("downloadVideo", "onPrepare")
                        }

                        override fun onSuccess(path: String) {
                            FileUtils.saveImage(this@MaterialDetailsActivity, File(path))
                            // Resetting flag before the recursive call matters, since the guard at
                            // the top would otherwise reject the next step.
                            flag = true
                            Log.d("downloadVideo", "onSuccess >>>>$path")
                            if (index == urlList.size - 1) {
                                hideLoading2()
                                ToastUtils.showShort("图片已保存到相册")
                            } else {
                                downLoadImageList(index + 1, urlList)
                            }

                        }

                        override fun onFailed(throwable: Throwable) {
                            Toast.makeText(
                                this@MaterialDetailsActivity,
                                "图片下载失败，请重新下载！",
                                Toast.LENGTH_SHORT
                            )
                                .show()
                            hideLoading2()
                            Log.e("downloadVideo", "onFailed", throwable)
                            flag = true
                        }


                    })
                androidDownloadManager.download()
            }.start()
        }
    }

    override fun createVm(): MineViewModel? {
        return MineViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_material_details
    }

    override fun fetchData() {
        super.fetchData()
        // Covers the main layout with the load-state view until initObserver receives details.
        showViewLoadSir(mLlMainLayout)
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        getResellerDetails()
    }

    private fun getResellerDetails() {
        val map = HashMap<String, String>()
        // The request id is the aValue of the bean passed in by the caller.
        map["id"] = mTransBean?.aValue.toString()
        vm?.getUserResellerDetails(map)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) { result ->
            result?.let {
                // Responses without shareDetailsBean are ignored, which leaves the load-state view
                // in place.
                it.shareDetailsBean?.let { dBean ->
                    hideViewLoadSir()

                    markContent = dBean.remark.toString()
                    mTvContent.text = markContent
                    imgUrl = dBean.imageUrl.toString()

                    // Clearing first keeps a repeated response from adding duplicate entries.
                    urlList.clear()
                    // The poster goes first only when it is non-empty, and the share action's
                    // start check depends on that order.
                    if (!TextUtils.isEmpty(dBean.imageUrl)) {
                        urlList.add(dBean.imageUrl.toString())
                    }
                    if (dBean.photos != null && dBean.photos!!.isNotEmpty()) {
                        dBean.photos?.let { photos ->
                            photos.forEach { _img ->
                                if (!TextUtils.isEmpty(_img)) {
                                    urlList.add(_img)
                                }
                            }
                        }
                    }
                    adapter.setNewInstance(urlList)

                    // Arrows are only useful when there is more than one image, so they show only
                    // when the list has two or more.
                    if (urlList.size > 1) {
                        mIvLeft?.visible()
                        mIvRight?.visible()
                    } else {
                        mIvLeft?.gone()
                        mIvRight?.gone()
                    }
                }
            }
        }
    }

    /**
     * Binds each URL string into the item image view through loadNormal; item clicks are handled
     * by the listener set in onCreateV.
     */
    class Adapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_image_share) {


        override fun convert(holder: BaseViewHolder, item: String) {
            holder.getView<ImageView>(R.id.mIvImage).loadNormal(item)
        }
    }

}
