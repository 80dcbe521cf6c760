/*
 * Collects a feedback message, contact text and up to three gallery images, then submits them
 * through MineViewModel. When the incoming TransBean's oValue flag is set, the page becomes a
 * customer-service rating form with four selectable tags. In that mode the chosen tag's id and the
 * service id go into the request. Submitting first uploads each picked image through
 * ImageUploadViewModel, and the upload observer calls publishFeedback once the count of returned
 * paths matches the picked images. With no images picked, publishFeedback runs at once, and the
 * observer in initObserver closes the page on a result carrying feedBackBean.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.forEach
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.GsonUtils
import com.google.android.flexbox.FlexboxLayout
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.FeedBackServiceBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.*
import com.melrinex.app.library.utils.GlideEngine
import com.melrinex.app.mvvm.vm.ImageUploadViewModel
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView
import kotlinx.android.synthetic.main.activity_feedback.*
import java.io.File

/**
 * 意见反馈页
 */
class FeedbackActivity : BaseVmActivity<MineViewModel>() {

    /**
     * Chooses between plain feedback and service rating; it is set only in fetchData, which must
     * run before onCreateV reads it.
     */
    var fromAnim = false
    private var mTransBean: TransBean? = null     //转场信息
    /**
     * Holds the text of aValue's toString and is sent as "aid" only in rating mode.
     */
    var currentServiceId: String? = null //当前服务id
    /**
     * Holds the rating tag that was last tapped; it starts as the first tag because onCreateV
     * clicks that tag.
     */
    var serviceOnlyFeedBack: FeedBackServiceBean? = null//客服意见
    val imageUploadViewModel by lazy { ImageUploadViewModel() }
    /**
     * Picked media shared by the thumbnail strip, the picker's preselection and the upload loop;
     * its size is the target count the upload observer waits for.
     */
    private val images = mutableListOf<LocalMedia>()
    lateinit var inf: LayoutInflater

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    override fun initObserver() {
        super.initObserver()
        // Any emission whose model has a non-null feedBackBean counts as success and finishes the
        // activity.
        vm?.liveData?.observe(this, Observer<MineViewModel.MineUiModel> {
            it?.feedBackBean?.let {
                showShortMsg("提交成功！")
                finish()
            }
        })
    }

    override fun fetchData() {
        // The cast assumes the "data" extra is a TransBean.
        mTransBean = intent.getSerializableExtra("data") as TransBean
        fromAnim = mTransBean?.oValue ?: false
        currentServiceId = mTransBean?.aValue.toString()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("意见反馈")

        if (fromAnim) {
            sTitle("评价客服")
            my_content.hint = "对客服的服务你还有什么建议吗？请告诉我们。"
            val services = arrayListOf<FeedBackServiceBean>()
            services.add(FeedBackServiceBean("1", "服务满意"))
            services.add(FeedBackServiceBean("2", "回复太慢"))
            services.add(FeedBackServiceBean("3", "态度不好"))
            services.add(FeedBackServiceBean("4", "违规操作"))
            service_layout?.visible()
            // Clearing first keeps a repeated call from duplicating the four tags.
            if (service_layout.childCount > 0) service_layout.removeAllViews()
            services.forEachIndexed { i, feedBackServiceBean ->
                createTag(feedBackServiceBean, i)
            }
            // Clicking the first tag marks it selected and stores it in serviceOnlyFeedBack, so a
            // rating has a tag even if the user taps none.
            if (service_layout.childCount > 0) service_layout.getChildAt(0).performClick()
        }

        commonRightTv?.visible()
        commonRightTv?.text = "提交"
        my_title.setText(g_USER_PHONE)

        commonRightTv?.singleClickListener {
            val content = my_content.text
            if (TextUtils.isEmpty(content?.trim())) {
                showShortMsg("请填写反馈内容")
            } else {
                showLoading2()
                // Paths from an earlier submit are dropped so the count check in the upload
                // observer starts from zero.
                if (serviceImages.size > 0) serviceImages.clear()
                if (images.size > 0) {
                    images.forEach {
                        // All uploads start together, and each finished one reaches the observer
                        // below.
                        imageUploadViewModel.uploadImage(File(it.compressPath), "2")
                    }
                } else {
                    publishFeedback()
                }
            }
        }

        createImageFlex()
        my_title.rFocus(true)

        imageUploadViewModel.liveData?.observe(this, Observer<ImageUploadViewModel.ImageModel> {
            // Paths are appended in the order results arrive, and a null path is stored as an
            // empty string so it still counts. With two images, the first result leaves size 1,
            // and the second makes it 2 and triggers publishFeedback.
            serviceImages.add(it.path ?: "")
            if (serviceImages.size == images.size) publishFeedback()
        })

        val userPhone = g_USER_PHONE
        if (!userPhone.isNullOrEmpty()) {
            my_title.setText(userPhone.toString())
            my_title.setSelection(userPhone.toString().length)
            my_content.rFocus(true)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }

    override fun needUseSoftInput(): Boolean {
        return true
    }

    /**
     * Thumbnail side length, computed once when the activity object is built.
     */
    val dpWh = getDp(80)

    /**
     * Rebuilds the image strip from images on every change, with one thumbnail per picked image.
     * Tapping a thumbnail removes that image and redraws, and an add button follows while fewer
     * than three views are present.
     */
    fun createImageFlex() {
        if (!::inf.isInitialized) inf = LayoutInflater.from(this)

        if (image_flex.childCount > 0) image_flex.removeAllViews()

        images.forEachIndexed { index, item ->
            val path = item.compressPath
            val itemImgFb = inf.inflate(R.layout.item_feedback_img, image_flex, false)
            val rootView = itemImgFb.findViewById<View>(R.id.rootView)
            val img = itemImgFb.findViewById<MyImageView>(R.id.img)

            image_flex.addView(itemImgFb)

            rootView.requestWh(dpWh, dpWh)
            img.loadRoundFile(path)

            rootView.setOnClickListener {
                images.remove(item)
                createImageFlex()
            }
        }

        // At this point the count includes only thumbnails, so with three images no add button is
        // shown, matching the picker's limit of three.
        if (image_flex.childCount < 3) {
            val newImg = MyImageView(this)
            image_flex.addView(newImg)
            newImg.requestWh(getDp(70), getDp(70))
            newImg.scaleType = ImageView.ScaleType.FIT_XY
            newImg.setImageResource(R.mipmap.dd_pj_tp)
            newImg.setOnClickListener {
                // The picker opens preloaded with the current picks through selectionData and is
                // capped at three images.
                PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .selectionMode(PictureConfig.MULTIPLE)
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
                        override fun onResult(result: List<LocalMedia>) {
                            // The picker returns the whole selection, so the list is replaced
                            // rather than appended to.
                            images.clear()
                            images.addAll(result)
                            createImageFlex()
                        }

                        override fun onCancel() {}
                    })
            }
        }
    }

    /**
     * Adds one rating tag to service_layout; together the tags act as a single-choice group.
     */
    private fun createTag(item: FeedBackServiceBean? = null, index: Int) {
        val tagView = MyTextView(this)
        service_layout.addView(tagView)
        // The params are read after addView so the view already carries FlexboxLayout params from
        // its parent.
        val params = tagView.layoutParams as FlexboxLayout.LayoutParams
        params.height = getDp(24)
        if (index > 0) {
            params.leftMargin = getDp(8)
        }
        tagView.setPadding(getDp(7), 0, getDp(7), 0)
        // Four tags share the screen width minus the outer spacing. For example, with a width of
        // 1080, getDp(30) of 90 and getDp(20) of 60, each tag is (1080 - 90 - 180) / 4 = 202.
        params.width = (getScreenWidth(this) - getDp(30) - getDp(20) * 3) / 4
        tagView.layoutParams = params
        tagView.text = item?.strText.toString()
        tagView.gravity = Gravity.CENTER
        tagView.setBackgroundResource(R.drawable.feed_back_item)
        tagView.textSize = 12f
        tagView.setTextColor(ContextCompat.getColorStateList(this, R.color.feed_back_item))
        tagView.setOnClickListener { clicked ->
            service_layout?.forEach {
                it.isSelected = false
            }
            clicked.isSelected = true
            serviceOnlyFeedBack = item
        }
    }


    /**
     * Server paths of the uploaded images, filled by the upload observer and sent as a JSON array.
     */
    private val serviceImages = arrayListOf<String>()
    private fun publishFeedback() {
        val map = hashMapOf<String, String>()
        val s = my_title?.text?.toString()?.trim()
        // An empty contact or content is left out of the map rather than sent blank.
        if (!TextUtils.isEmpty(s)) map["contact"] = s ?: ""

        val content = my_content?.text?.toString()?.trim()
        if (!TextUtils.isEmpty(content)) map["content"] = content ?: ""
        if (serviceImages.size > 0) map["imagesurl"] = GsonUtils.toJson(serviceImages)
        // Default type, overwritten below in both branches; it stays "1" only in rating mode when
        // no tag is selected.
        map["type"] = "1"

        if (fromAnim) {
            if (!TextUtils.isEmpty(currentServiceId)) {
                map["aid"] = currentServiceId ?: ""
            }
            //客服类型
            serviceOnlyFeedBack?.let {
                // Rating mode sends the tag id, "1" to "4", as type, while plain feedback sends
                // "0".
                map["type"] = it.strId ?: ""
            }
        } else {
            map["type"] = "0"
        }
        Log.e("Bean", GsonUtils.toJson(map))
        vm?.userFeedback(map)
    }
}
