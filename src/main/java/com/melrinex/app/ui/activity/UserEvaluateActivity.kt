/*
 * Collects a consultation-order review: three star ratings, up to three preset tags, a text body
 * of up to 140 characters and, optionally, up to three photos, then posts them through
 * MineViewModel. fetchData reads the TransBean extra, and initView builds the tags from it and
 * wires every control, so the tags appear only if fetchData has already stored that bean.
 * Submitting either posts at once or first uploads each photo through ImageUploadViewModel.
 * publishThis runs once the count of uploaded URLs equals the count of picked photos. A positive
 * review status from MineViewModel shows a message and then closes the screen.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.forEachIndexed
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.flexbox.FlexboxLayout
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.willy.ratingbar.BaseRatingBar
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.ImageSizeBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.loadRoundFile
import com.melrinex.app.ext.requestWh
import com.melrinex.app.ext.showLoading2
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.textChange
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.visible
import com.melrinex.app.library.utils.GlideEngine
import com.melrinex.app.mvvm.vm.ImageUploadViewModel
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyScrollView
import com.melrinex.app.view.MyTextView
import java.io.File

class UserEvaluateActivity : BaseVmActivity<MineViewModel>() {
    /**
     * Set in fetchData from the "data" extra; its aValue becomes doid and its pValue supplies the
     * tag texts.
     */
    private var mTransBean: TransBean? = null
    /**
     * Toggled by share_layout; when true, submitting needs at least one photo and the photo URLs
     * are added to the request.
     */
    var needShareOrder = false

    val imageUploadViewModel by lazy { ImageUploadViewModel() }

    /**
     * Filled by the upload observer with each result's ybk path; its size is compared with
     * images.size to decide when to publish.
     */
    private var uploadImagePathNormall = arrayListOf<String>()
    /**
     * Filled in step with uploadImagePathNormall from each result's big path.
     */
    private var uploadImagePathBig = arrayListOf<String>()
    private var imgList = arrayListOf<ImageSizeBean>()

    private var doid = ""

    /**
     * Each rating starts at 5 and is replaced by its rating bar's listener, then truncated with
     * toInt when sent.
     */
    var serviceAttitude = 5f
    var replySpeed = 5f
    var quality = 5f

    /**
     * Maps a tag's position in tab_layout to its text; it never holds more than three entries.
     */
    val tagHashMap = hashMapOf<Int, String>()
    /**
     * Photos picked for sharing; createImageFlex draws one thumbnail per entry.
     */
    val images: MutableList<LocalMedia> = arrayListOf()
    val dp70 = getDp(70)
    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    override fun fetchData() {
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        // The order id sent as "doid" by publishThis.
        doid = mTransBean?.aValue.toString()
        sTitle("咨询订单评价")
        findViewById<View>(R.id.toolbarLine)?.gone()
    }

    private fun initView() {
        tagHashMap.clear()
        createImageFlex()
        findViewById<BaseRatingBar>(R.id.service_attitude_star).setOnRatingChangeListener(
            BaseRatingBar.OnRatingChangeListener { ratingBar, ratingCount, floatRating ->
                findViewById<MyTextView>(R.id.service_attitude_text).text =
                    String.format("%.0f", ratingCount) + "分"
                serviceAttitude = ratingCount
            })
        findViewById<BaseRatingBar>(R.id.reply_speed_star).setOnRatingChangeListener(
            BaseRatingBar.OnRatingChangeListener { ratingBar, ratingCount, floatRating ->
                findViewById<MyTextView>(R.id.reply_speed_text).text =
                    String.format("%.0f", ratingCount) + "分"
                replySpeed = ratingCount
            })
        findViewById<BaseRatingBar>(R.id.quality_star).setOnRatingChangeListener(
            BaseRatingBar.OnRatingChangeListener { ratingBar, ratingCount, floatRating ->
                findViewById<MyTextView>(R.id.quality_text).text =
                    String.format("%.0f", ratingCount) + "分"
                quality = ratingCount
            })

        mTransBean?.pValue?.let {
            if (it.size > 0) {
                val dp60 = getDp(60)
                // Fits three tags per row. For example, if the screen is 1080 px and getDp(60) and
                // getDp(1) return 180 and 3, each tag is (1080 - 180) / 3 - 3 = 297 px wide.
                val tagWidth = (getScreenWidth() - dp60) / 3 - getDp(1)
                val tagHeight = getDp(35)
                it.forEachIndexed { index, s ->
                    createTag(tagWidth, tagHeight, s, index)
                }
            }
        }
        // Shows the current length against 140, for example "37/140".
        findViewById<MyEditText>(R.id.content).textChange {
            findViewById<MyTextView>(R.id.content_num).text = "${it.length}/140"
        }
        findViewById<MyEditText>(R.id.content).setOnTouchListener { view, motionEvent
            ->
            //让父 view 不拦截触摸事件，输入框内可自行滚动
            findViewById<MyEditText>(R.id.content).parent
                .requestDisallowInterceptTouchEvent(true)
            // Returning false leaves the event to the edit text itself, so cursor placement and
            // selection still work.
            false
        }
        // While the soft keyboard is open, the tags and the three rating rows are hidden so the
        // text box has room. They come back when the reported height drops to 0.
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            if (height > 0) {
                findViewById<MyTextView>(R.id.temp_view).gone()
                findViewById<FlexboxLayout>(R.id.tab_layout).gone()
                findViewById<MyLinearLayout>(R.id.v1).gone()
                findViewById<MyLinearLayout>(R.id.v2).gone()
                findViewById<MyLinearLayout>(R.id.v3).gone()
            } else {
                findViewById<MyTextView>(R.id.temp_view).visible()
                findViewById<FlexboxLayout>(R.id.tab_layout).visible()
                findViewById<MyLinearLayout>(R.id.v1).visible()
                findViewById<MyLinearLayout>(R.id.v2).visible()
                findViewById<MyLinearLayout>(R.id.v3).visible()
            }
        }
        findViewById<FrameLayout>(R.id.share_layout).setOnClickListener {
            needShareOrder = !needShareOrder
            // Picks the icon for the new state: dd_pj_sd1 when sharing is on, dd_pj_sd2 when it is
            // off.
            val needShareOrder1 = needShareOrder
            if (needShareOrder1) {
                findViewById<MyImageView>(R.id.share_icon).setImageResource(R.mipmap.dd_pj_sd1)
            } else {
                findViewById<MyImageView>(R.id.share_icon).setImageResource(R.mipmap.dd_pj_sd2)
            }
            if (needShareOrder) {
                findViewById<FlexboxLayout>(R.id.image_flex).visible()
                //滚动到底部，露出图片区域
                findViewById<MyScrollView>(R.id.scrollView).post(Runnable {
                    findViewById<MyScrollView>(R.id.scrollView).fullScroll(View.FOCUS_DOWN)
                })
            } else {
                findViewById<FlexboxLayout>(R.id.image_flex).gone()
            }
        }
        (findViewById<MyTextView>(R.id.enter)).singleClickListener {
            val content = findViewById<MyEditText>(R.id.content).text?.toString() ?: ""
            // A body of only spaces counts as empty; the toast is shown, the keyboard is opened on
            // the box and nothing is sent.
            if (TextUtils.isEmpty(content.trim())) {
                showShortMsg("请输入评价内容")
                KeyboardUtils.showSoftInput(findViewById<MyEditText>(R.id.content))
                return@singleClickListener
            }
            if (needShareOrder) {
                if (images.isEmpty()) {
                    showShortMsg("请选择晒单图片")
                    return@singleClickListener
                } else {
                    // The buffers are cleared before the uploads start, so the size check in the
                    // upload observer counts only this round's results.
                    uploadImagePathBig.clear()
                    uploadImagePathNormall.clear()
                    imgList.clear()
                    showLoading2()
                    // One upload is started per picked photo, using its compressed file; the
                    // results arrive one by one through imageUploadViewModel.liveData.
                    images.forEach {
                        imageUploadViewModel.uploadImage(File(it.compressPath ?: ""), "4")
                    }
                }
            }else{
                showLoading2()
                publishThis()
            }
        }
        imageUploadViewModel.liveData?.observe(this, Observer { imagesBean ->
            if (imagesBean.image != null) {
                // A result with an image adds one entry to each buffer. A result without one only
                // hides the loading view and is not counted.
                uploadImagePathBig.add((imagesBean.image?.big ?: ""))
                uploadImagePathNormall.add((imagesBean.image?.ybk ?: ""))
                imgList.add(imagesBean.image!!)
            } else {
                hideLoading2()
            }
            // For example, with three photos picked, publishThis runs on the third successful
            // result.
            if (uploadImagePathNormall.size == images.size) {
                publishThis()
            }
        })
    }
    /**
     * Builds the string map for postOrderReview from the current fields and the text box,
     * re-reading the text rather than reusing the checked copy.
     */
    private fun publishThis(){
        val map = hashMapOf<String, String>()
        map["doid"] = doid
        map["content"] = findViewById<MyEditText>(R.id.content).text?.toString() ?: ""
        if (tagHashMap.size > 0) {
            var tag = ""
            tagHashMap.values.forEach { result ->
                tag += "$result,"
            }
            // The tag texts are joined with a trailing comma, which is then cut off, so two tags
            // "a" and "b" become "a,b".
            map["tag"] = tag.take(tag.length - 1)
        }
        // A rating of 4.0 is sent as "4"; any fraction is dropped by toInt.
        map["manner"] = serviceAttitude.toInt().toString()
        map["respond"] = replySpeed.toInt().toString()
        map["precision"] = quality.toInt().toString()
        map["flag"] = "2"
        // photosurl is a JSON array of two arrays: first all ybk paths, then all big paths, each
        // in upload-result order.
        if (needShareOrder && uploadImagePathNormall.size > 0) {
            map["photosurl"] = GsonUtils.toJson(
                arrayListOf(
                    uploadImagePathNormall,
                    uploadImagePathBig
                )
            )
        }
        vm?.postOrderReview(map)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it?.let { result ->
                result.orderReviewStatus?.let { status ->
                    if (status) {
                        showShortMsg("评价成功", this) {
                            ActivityUtils.finishActivity(this, true)
                        }
                    }
                }
            }
        })
    }

    /**
     * Adds one fixed-size tag view to tab_layout. Its selected look comes from the selector
     * background and the color state list, both driven by isSelected.
     */
    private fun createTag(width: Int, height: Int, text: String, index: Int) {
        val myTextView = MyTextView(this)
        findViewById<FlexboxLayout>(R.id.tab_layout).addView(myTextView)
        val layoutParams = myTextView.layoutParams as FlexboxLayout.LayoutParams
        layoutParams.width = width
        layoutParams.height = height
        myTextView.layoutParams = layoutParams
        myTextView.text = text
        myTextView.gravity = Gravity.CENTER
        myTextView.setBackgroundResource(R.drawable.user_evaluate_selector_bg)
        myTextView.textSize = 13f
        myTextView.setTextColor(
            ContextCompat.getColorStateList(
                this,
                R.color.user_evaluate_tag_color
            )
        )
        myTextView.setOnClickListener {
            // Tapping a selected tag deselects it. Tapping an unselected one selects it unless
            // three are already chosen, in which case only a toast is shown.
            if (tagHashMap.containsKey(index)) {
                tagHashMap.remove(index)
            } else {
                if (tagHashMap.values.size == 3) {
                    showShortMsg("最多可选择3个标签")
                    return@setOnClickListener
                }
                tagHashMap[index] = text
            }
            // Refreshes every tag's selected state by child position. This matches tagHashMap keys
            // only while tab_layout holds just these tags in creation order.
            findViewById<FlexboxLayout>(R.id.tab_layout)?.forEachIndexed { i, result ->
                result.isSelected = tagHashMap.containsKey(i)
            }

        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        initView()

    }

    override fun getLayoutId() = R.layout.activity_user_evaluate

    override fun needUseSoftInput(): Boolean {
        return true
    }

    /**
     * Rebuilds the photo row from scratch each time: one 70 dp thumbnail per picked photo, then an
     * add tile while fewer than three views are in the row.
     */
    fun createImageFlex() {
        if (findViewById<FlexboxLayout>(R.id.image_flex).childCount > 0) {
            findViewById<FlexboxLayout>(R.id.image_flex).removeAllViews()
        }
        images.forEach {
            val compressPath = it.compressPath
            val iconImageView = MyImageView(this)
            findViewById<FlexboxLayout>(R.id.image_flex).addView(iconImageView)
            iconImageView.requestWh(dp70, dp70)
            iconImageView.scaleType = ImageView.ScaleType.CENTER_CROP
            iconImageView.loadRoundFile(compressPath)
            // Tapping a thumbnail removes that photo from images and rebuilds the row, which
            // brings back the add tile if the count drops below three.
            iconImageView.setOnClickListener { _ ->
                images.remove(it)
                createImageFlex()
            }
        }
        //如果图片数量小于3 那么就显示上传的图标
        if (findViewById<FlexboxLayout>(R.id.image_flex).childCount < 3) {
            val iconImageView = MyImageView(this)
            findViewById<FlexboxLayout>(R.id.image_flex).addView(iconImageView)
            iconImageView.requestWh(dp70, dp70)
            iconImageView.scaleType = ImageView.ScaleType.FIT_XY
            iconImageView.setImageResource(R.mipmap.dd_pj_tp)
            // Opens the picker for images only, preloaded with the current selection and capped at
            // three photos, with compression on so compressPath is filled for upload.
            iconImageView.setOnClickListener { _ ->
                PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(2)
                    .isWeChatStyle(true)
                    .selectionData(images)
                    .maxSelectNum(3)
                    .isPreviewImage(true)
                    .isCamera(true)
                    .isEnableCrop(false)
                    .isCompress(true)
                    .isPageStrategy(false)
                    .minimumCompressSize(1)
                    .queryMaxFileSize(5f)
                    .imageEngine(GlideEngine.createGlideEngine())
                    .forResult(object : OnResultCallbackListener<LocalMedia> {
                        override fun onResult(result: MutableList<LocalMedia>) {
                            // The picker's result replaces the whole selection, including any
                            // photos the user deselected there, before the row is redrawn.
                            images.clear()
                            images.addAll(result)
                            createImageFlex()
                        }

                        // Cancelling leaves images and the photo row as they were.
                        override fun onCancel() {

                        }
                    })
            }
        }
    }
}
