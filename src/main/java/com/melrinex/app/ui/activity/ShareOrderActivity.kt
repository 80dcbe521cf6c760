/*
 * Lets the user write a short text and pick up to three images to share an order. The picked
 * images are held in images and shown as thumbnails in image_flex, and createImageFlex rebuilds
 * that row after every change. Tapping publish uploads each image through imageUploadViewModel.
 * The observer in initViews collects the returned paths and calls publishThis once as many paths
 * have arrived as there are images. fetchData reads the TransBean extra, whose aValue becomes
 * doid.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import com.blankj.utilcode.util.KeyboardUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.loadRoundFile
import com.melrinex.app.ext.requestWh
import com.melrinex.app.ext.showLoading2
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.textChange
import com.melrinex.app.library.utils.GlideEngine
import com.melrinex.app.mvvm.vm.ImageUploadViewModel
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.view.MyImageView
import kotlinx.android.synthetic.main.activity_share_order_publish.*
import java.io.File

class ShareOrderActivity : BaseVmActivity<MineViewModel>() {

    override fun createVm() = MineViewModel()

    val imageUploadViewModel: ImageUploadViewModel by lazy {
        ImageUploadViewModel()
    }

    private var mTransBean: TransBean? = null

    /**
     * Holds the ybk path from each successful upload response. Its size is compared with
     * images.size to tell when every upload is done.
     */
    private var uploadImagePathNormall = arrayListOf<String>()

    /**
     * Holds the big path from each successful upload response, added alongside
     * uploadImagePathNormall.
     */
    private var uploadImagePathBig = arrayListOf<String>()

    /**
     * Set in fetchData from aValue. A null bean makes this the string "null", because toString is
     * called on the nullable result.
     */
    private var doid = ""

    private fun initViews() {
        sTitle("晒单")
        edit_text.textChange {
            tv.text = "${it.length}/300"
        }
        enter_publish.singleClickListener {
            // Text that is blank or only whitespace stops the publish and reopens the keyboard
            // instead.
            val text = edit_text?.text?.toString() ?: ""
            if (TextUtils.isEmpty(text.trim())) {
                KeyboardUtils.showSoftInput(enter_publish)
                return@singleClickListener
            }
            if (images.size == 0) {
                showShortMsg("请选择晒单图片")
                return@singleClickListener
            }
            // Both lists are cleared before each attempt, so responses from an earlier tap do not
            // count toward this one.
            uploadImagePathBig.clear()
            uploadImagePathNormall.clear()
            this@ShareOrderActivity.showLoading2()
            images.forEach {
                it?.let {
                    // Each non-null image is uploaded from its compressed file. A null
                    // compressPath turns into an empty path.
                    imageUploadViewModel.uploadImage(File(it.compressPath ?: ""), "4")
                }
            }
        }
        imageUploadViewModel?.liveData?.observe(this) {
            if (images == null) return@observe
            // A response with no image hides the loading indicator and adds no path, so it does
            // not count toward the total.
            if (it.image == null) {
                hideLoading2()
            } else {
                uploadImagePathBig.add(it.image?.big ?: "")
                uploadImagePathNormall.add(it.image?.ybk ?: "")
            }
            // For example, with three images, publishThis runs when the third ybk path has been
            // added.
            if (uploadImagePathNormall.size == images.size) {
                publishThis()
            }
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        initViews()
        createImageFlex()
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            hideLoading2()
        }
    }

    private fun publishThis() {

    }

    override fun fetchData() {
        // If the "data" extra is missing, the code shows a message and calls finish, but it still
        // goes on to set doid.
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (mTransBean == null) {
            showShortMsg("数据异常")
            finish()
        }
        doid = mTransBean?.aValue.toString()
    }

    override fun getLayoutId() = R.layout.activity_share_order_publish

    val dp70 = getDp(70)

    /**
     * Holds the selected media, at most three because of the picker's limit. The thumbnail
     * rebuild, the upload loop and the completion check in the observer all read it.
     */
    val images = mutableListOf<LocalMedia?>()

    fun createImageFlex() {
        // Every child is rebuilt from images on each call, so the row always matches the list
        // after a removal or a new selection.
        if (image_flex.childCount > 0) {
            image_flex.removeAllViews()
        }
        images.forEach {
            it?.let { media ->
                val path = media.compressPath
                MyImageView(this).apply {
                    image_flex.addView(this)
                    requestWh(dp70, dp70)
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    loadRoundFile(path)
                    // Tapping a thumbnail removes that media from images and redraws the row.
                    setOnClickListener {
                        images.remove(media)
                        createImageFlex()
                    }
                }
            }
        }
        // add button while fewer than three images are shown
        if (image_flex.childCount < 3) {
            MyImageView(this).apply {
                image_flex.addView(this)
                requestWh(dp70, dp70)
                scaleType = ImageView.ScaleType.FIT_XY
                setImageResource(R.mipmap.dd_pj_tp)
                setOnClickListener {
                    // The picker is seeded with the current images through selectionData, so
                    // earlier picks start out selected.
                    PictureSelector.create(this@ShareOrderActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.MULTIPLE)
                        .isWeChatStyle(true)
                        .selectionData(images)
                        .maxSelectNum(3)
                        .isPreviewImage(true)
                        .isCamera(true)
                        .isEnableCrop(false)
                        .isCompress(true)
                        .minimumCompressSize(1)
                        .isPageStrategy(false)
                        .queryMaxFileSize(5F)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: MutableList<LocalMedia>) {
                                // The picker result replaces the whole list rather than being
                                // appended, because it already contains the seeded selection.
                                images.clear()
                                images.addAll(result)
                                createImageFlex()
                            }

                            override fun onCancel() {}

                        })
                }
            }
        }
    }

    override fun needUseSoftInput() = true
}
