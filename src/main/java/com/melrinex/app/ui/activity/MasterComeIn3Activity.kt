/*
 * Collects a payout name and account, two identity-card photos and up to four extra photos,
 * uploads them, and submits an application. The request map comes in from the previous screen, and
 * this screen adds payname, payaccount and card to it. The submit button only checks the input and
 * starts the first upload. After that, one observer on the upload view model runs the rest of the
 * chain, with mCurrentType telling it which upload each answer belongs to. When every upload has
 * an address, publishThis joins the addresses and sends the map through MineViewModel, and
 * initObserver opens the next step if that succeeds.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.luck.picture.lib.tools.PictureFileUtils
import com.tencent.mm.opensdk.utils.Log
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.MasterComeInBean
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.loadRoundFile
import com.melrinex.app.ext.requestWh
import com.melrinex.app.ext.screenWidth
import com.melrinex.app.ext.showLoading2
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startMasterComeInActivity4
import com.melrinex.app.library.utils.GlideEngine
import com.melrinex.app.mvvm.vm.ImageUploadViewModel
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.view.MyImageView
import kotlinx.android.synthetic.main.activity_master_come_in_3.*
import java.io.File

class MasterComeIn3Activity : BaseVmActivity<MineViewModel>() {

    /**
     * Taken from the "BEAN" extra and passed unchanged to startMasterComeInActivity4 on success.
     * It stays null if the extra is absent.
     */
    var masterComeInBean: MasterComeInBean? = null

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    override fun fetchData() {

    }

    /** 图片上传vm */
    private val imageUploadViewModel by lazy { ImageUploadViewModel() }
    /** 上传类型：身份证正面、身份证背面、普通照片 */
    private var PHOTO_Z = 0
    /**
     * These tags are compared with mCurrentType so the shared upload observer knows whether an
     * answer is for the front, the back or an extra photo.
     */
    private val PHOTO_F = 1
    private val PHOTO_NORMAL = 2
    /** 当前身份证照片正在上传类型 */
    private var mCurrentType = PHOTO_Z
    /**
     * Replaced by the "PARAMS" extra when that extra is a HashMap. The submit flow then writes
     * payname, payaccount and card into it before sending.
     */
    var map = hashMapOf<String, String>()
    /** 身份证正面照接口返回地址 */
    private var uploadIdPhotoZ = ""
    /** 身份证反面照接口返回地址 */
    private var uploadIdPhotoF = ""
    /** 普通照片接口返回地址 */
    private var uploadImagePath = arrayListOf<String>()

    override fun getLayoutId(): Int = R.layout.activity_master_come_in_3

    //获取控件
    private fun initViews() {
        sTitle("晨曦老师招募")
        // The screen finishes only when the extra is a HashMap with no entries. A missing extra or
        // one of another type leaves map empty, and the screen carries on.
        intent.getSerializableExtra("PARAMS")?.let {
            if (it is HashMap<*, *>) {
                map = it as HashMap<String, String>
                if (map.size == 0) {
                    ActivityUtils.finishActivity(this, true)
                    return
                }
            }
        }

        intent.getParcelableExtra<MasterComeInBean>("BEAN")?.let {
            masterComeInBean = it
        }
        // Opens the keyboard on the name field so typing can start at once.
        KeyboardUtils.showSoftInput(ali_name)

        // At this point images is empty, so this builds only the add tile.
        createPhoto()

        //身份证正面照选择
        id_z_photo.singleClickListener {
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(PictureConfig.SINGLE)
                    .isWeChatStyle(true)
                    .isPreviewImage(true)
                    .isCamera(true)
                    .isEnableCrop(false)
                    .isCompress(true)
                    .withAspectRatio(158, 100)
                    .minimumCompressSize(1) // 小于 1kb不压缩
                    .isPageStrategy(false)
                    .queryMaxFileSize(5F)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: MutableList<LocalMedia>) {
                            if (result.size == 1) {
                                // Only a single result is used. The path prefers cutPath and falls
                                // back to compressPath when cutPath is empty. The photo is only
                                // shown and remembered here; it is uploaded on submit.
                                result[0]?.let { media ->
                                    var path =
                                            if (!TextUtils.isEmpty(media.cutPath)) media.cutPath else media.compressPath
                                    id_z_photo.loadRoundFile(path ?: "")
                                    localIdPhotoZ = path
                                }
                            }
                        }

                        override fun onCancel() {

                        }

                    })
        }
        //身份证反面照选择
        id_f_photo.singleClickListener {
            // Same picker setup as the front photo, but the chosen path goes to localIdPhotoF.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(PictureConfig.SINGLE)
                    .isWeChatStyle(true)
                    .isPreviewImage(true)
                    .isCamera(true)
                    .isEnableCrop(false)
                    .isCompress(true)
                    .withAspectRatio(158, 100)
                    .minimumCompressSize(1) // 小于 1kb不压缩
                    .isPageStrategy(false)
                    .queryMaxFileSize(5F)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: MutableList<LocalMedia>) {
                            if (result.size == 1) {
                                result[0]?.let { media ->
                                    var path =
                                            if (!TextUtils.isEmpty(media.cutPath)) media.cutPath else media.compressPath
                                    id_f_photo.loadRoundFile(path ?: "")
                                    localIdPhotoF = path
                                }
                            }
                        }

                        override fun onCancel() {

                        }

                    })
        }
        //下一步
        enter.singleClickListener {
            var name = ali_name?.text?.toString() ?: ""
            var id = ali_id?.text?.toString() ?: ""

            if (name.isEmpty()) {
                showShortMsg("请填写支付宝姓名")
                KeyboardUtils.showSoftInput(ali_name)
                return@singleClickListener
            }
            if (id.isEmpty()) {
                showShortMsg("请填写支付宝账号")
                KeyboardUtils.showSoftInput(ali_id)
                return@singleClickListener
            }

            // These entries are written before the photo checks, so a failed check leaves them in
            // map. The next tap overwrites them.
            map["payname"] = name
            map["payaccount"] = id

            if (TextUtils.isEmpty(localIdPhotoZ)) {
                showShortMsg("请选择身份证正面照")
                return@singleClickListener
            }
            if (TextUtils.isEmpty(localIdPhotoF)) {
                showShortMsg("请选择身份证背面照")
                return@singleClickListener
            }
            // Results from any earlier attempt are cleared so they cannot mix into this one.
            // mCurrentType is reset so the first answer is read as the front photo.
            showLoading2()
            uploadIdPhotoZ = ""
            uploadIdPhotoF = ""
            uploadImagePath.clear()
            mCurrentType = PHOTO_Z
            imageUploadViewModel.uploadImage(File(localIdPhotoZ), "2")
        }
        // Each answer moves the chain one step. Front leads to back, back leads to the extra
        // photos or straight to publishThis, and each extra answer is collected until the count
        // matches images.
        imageUploadViewModel.liveData.observe(this, Observer {
            // An answer with an empty path hides the loading and stops the chain. No further
            // upload starts until the button is tapped again.
            if (TextUtils.isEmpty(it.path)) {
                hideLoading2()
            } else {
                if (mCurrentType == PHOTO_Z) {
                    uploadIdPhotoZ = it.path ?: ""
                    mCurrentType = PHOTO_F
                    // The back photo upload starts only after the front answer arrives, so the two
                    // answers cannot be confused.
                    imageUploadViewModel.uploadImage(File(localIdPhotoF), "2")
                } else if (mCurrentType == PHOTO_F) {
                    uploadIdPhotoF = it.path ?: ""
                    if (images.size == 0) {
                        publishThis()
                    } else {
                        // All extra uploads start at once. Each answer appends one path, in the
                        // order the answers reach the observer, not the order of images.
                        images.forEach { media ->
                            mCurrentType = PHOTO_NORMAL
                            imageUploadViewModel.uploadImage(File(media.compressPath ?: ""), "2")
                        }
                    }
                } else if (mCurrentType == PHOTO_NORMAL) {
                    uploadImagePath.add(it.path ?: "")
                    // Publishing happens once the counts match. For example, with 3 extra photos,
                    // the third PHOTO_NORMAL answer calls publishThis.
                    if (images.size == uploadImagePath.size) {
                        publishThis()
                    }
                }
            }
        })
    }

    /**
     * Builds the "card" value from the uploaded addresses and sends the whole map. Both card
     * addresses must be non-empty before anything is sent.
     */
    private fun publishThis(){
        if (TextUtils.isEmpty(uploadIdPhotoZ)) {
            showShortMsg("身份证照片正面上传异常")
            return
        }
        if (TextUtils.isEmpty(uploadIdPhotoF)) {
            showShortMsg("身份证照片背面上传异常")
            return
        }

        var str = ""
        val list = arrayListOf<String>().apply {
            add(uploadIdPhotoZ)
            add(uploadIdPhotoF)
            if (uploadImagePath.size > 0) {
                addAll(uploadImagePath)
            }
        }
        // Joins the addresses with "|". For example, front "a", back "b" and one extra "c" give
        // "a|b|c|", and the trailing bar is then cut to leave "a|b|c".
        list.forEach {
            str += "$it|"
        }
        if (!TextUtils.isEmpty(str)) {
            str = str.take(str.length - 1)
        }

        map["card"] = str
        Log.e("最终参数集合", GsonUtils.toJson(map))

        // The outcome comes back through vm.liveData, which is handled in initObserver.
        vm?.applyMasterComeIn(map)
    }

    override fun initObserver() {
        super.initObserver()
        // Loading is hidden on every answer; the next step opens only when applyMasterStatus is true.
        vm?.liveData?.observe(this, Observer {
            hideLoading2()
            if (it?.applyMasterStatus == true) {
                startMasterComeInActivity4(this, masterComeInBean)
            } else {
                showShortMsg("提交失败，请重试")
            }
        })
    }

    /**
     * Clears the picture selector's cache folders before building the views. Any exception is
     * ignored so the screen still opens.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        try {
            PictureFileUtils.deleteAllCacheDirFile(this)
        } catch (e: Exception) {
        }
        initViews()
    }

    /**
     * These hold the picked card photo paths before upload. The submit button refuses to continue
     * while either is empty.
     */
    private var localIdPhotoZ = ""//未上传的字符串
    private var localIdPhotoF = ""//未上传的字符串


    //最多4张照片选择
    internal val images: MutableList<LocalMedia> = ArrayList()


    //生成四张图片
    internal fun createPhoto() {
        // Rebuilds the whole grid from images on every change, so the views always match the list.
        if (image_photo.childCount > 0) {
            image_photo.removeAllViews()
        }
        // Two tiles fit per row at a 1.58 width-to-height ratio. For example, if screenWidth minus
        // 66.dp is 1000, each tile is 500 wide and 500 / 1.58 ≈ 316.45 high, which becomes 316
        // after toInt.
        var photoWidth = (screenWidth - 66.dp) / 2
        var photoHight = (photoWidth / 1.58f)

        for (i in images.indices) {
            val media = images[i]
            val img = MyImageView(this)
            image_photo.addView(img)
            img.requestWh(photoWidth.toInt(), photoHight.toInt())
            img.scaleType = ImageView.ScaleType.CENTER_CROP
            img.loadRoundFile(media.compressPath)
            // Tapping a photo removes it from images and redraws the grid, which brings back the
            // add tile if it was hidden.
            img.setOnClickListener {
                images.remove(media)
                createPhoto()
            }
        }
        //最后一张为添加图片图标
        if (image_photo.childCount < 4) {
            val img = MyImageView(this)
            image_photo.addView(img)
            img.requestWh(photoWidth.toInt(), photoHight.toInt())
            img.scaleType = ImageView.ScaleType.CENTER_CROP
            img.setImageResource(R.mipmap.wd_zm_zp)
            img.singleClickListener {
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.MULTIPLE)
                        .isWeChatStyle(true)
                        .selectionData(images)
                        .maxSelectNum(4)
                        .isPreviewImage(true)
                        .isCamera(true)
                        .isEnableCrop(false)
                        .isCompress(true)
                        .minimumCompressSize(1) // 小于 1kb不压缩
                        .isPageStrategy(false)
                        .queryMaxFileSize(5F)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: MutableList<LocalMedia>) {
                                images.clear()
                                images.addAll(result)
                                createPhoto()
                            }

                            override fun onCancel() {

                            }
                        })

            }
        }
    }
}
