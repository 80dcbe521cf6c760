/*
 * Edits the notes kept for one plate record, identified by the plid taken from the TransBean
 * passed in the intent, across two tabs: a subject-information form and a recommendation note.
 * fetchData fills the picker lists, asks MineViewModel for the share settings and asks
 * PlateViewModel for the stored remark. The PlateViewModel liveData observer hands that remark to
 * showRemark, which fills the views, the four *Mark fields, the time-event rows and the photo URL.
 * The left save rebuilds the time events from the rows and calls submitRemark, and its reply
 * closes the screen. The right save calls operateNoteAndOther. A picked photo is uploaded through
 * ImageUploadViewModel, and the returned URL is kept in netWorkImagePath1 until the left save
 * sends it.
 */
package com.melrinex.app.ui.activity

import android.Manifest
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.children
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.permissionx.guolindev.PermissionX
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.dialog.CommonDialog
import com.melrinex.app.dialog.NewShareDialog
import com.melrinex.app.entity.MarkBean
import com.melrinex.app.entity.RemarkResultBean
import com.melrinex.app.entity.SystemInfoBean
import com.melrinex.app.entity.TimeEvent
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.showLoading2
import com.melrinex.app.ext.showPermissionDialog
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.library.utils.GlideEngine
import com.melrinex.app.mvvm.vm.ImageUploadViewModel
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyRelativeLayout
import com.melrinex.app.view.MyScrollView
import com.melrinex.app.view.MyTextView
import java.io.File
import java.util.Calendar

/**
 * The screen's main view model is the PlateViewModel built in createVm and reached through the
 * nullable vm. Every call on vm uses ?., so nothing is requested while vm is null.
 */
class RemarkAndPlateWayActivity : BaseVmActivity<PlateViewModel>() {

    /**
     * Each picker is built on the first tap of its field and kept, so later taps show the same
     * instance instead of building a new one.
     */
    private lateinit var jobOptions: OptionsPickerView<String>
    private lateinit var schoolOptions: OptionsPickerView<String>
    private lateinit var moneyOptions: OptionsPickerView<String>
    private lateinit var marryOptions: OptionsPickerView<String>
    private lateinit var yearOptions: OptionsPickerView<String>

    /**
     * Because this starts at 0, the switchTitle(0) call in onCreateV passes the equality guard
     * without touching any view. The layout's own visibility therefore holds until the user first
     * selects tab 1.
     */
    private var switchTitleType = 0 //0 表示 求测者信息，1 表示 盘法推荐

    /**
     * These MarkBean lists are read only in initData, where their content strings are copied into
     * the matching *OptionsItems lists. Every entry uses 0 as its second argument.
     */
    private val jobList = ArrayList<MarkBean>()
    private val schoolList = ArrayList<MarkBean>()
    private val moneyList = ArrayList<MarkBean>()
    private val marryList = ArrayList<MarkBean>()
    /**
     * Holds the current calendar year followed by the 99 years before it, 100 entries, newest
     * first. If the year is Y, the entries run Y, Y-1 and so on down to Y-99.
     */
    private val yearList = ArrayList<String>()
    /**
     * The four *Mark fields are what gets submitted, not the text shown in the TextViews.
     * showRemark fills both the TextViews and these fields from the server, so saving without
     * reopening a picker sends back the stored values.
     */
    private var jobMark = ""
    private var schoolMark = ""
    private var moneyMark = ""
    private var marryMark = ""

    /**
     * aValue is sent as plid by both the load and the left save. bValue becomes the note title and
     * canshu becomes ppinfo in the right save.
     */
    private var mTransBean: TransBean? = null //父页面传递过来的数据
    /**
     * Stays null until the first remark reply arrives. The right save reads termID and PLID from
     * it. The left save reuses its TimeEvent list as the buffer it sends, so while this is null,
     * timeevent, termid and logid all go out as null.
     */
    private var remarkBean: RemarkResultBean? = null //接口返回的备注数据
    /**
     * Filled by the mineViewModel observer. If the share dialog opens before that reply, the share
     * fields are passed as null.
     */
    private var system: SystemInfoBean? = null

    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    /**
     * Plain string copies that the pickers display. The first-level index a picker reports is used
     * directly as an index into the matching list.
     */
    var jobOptionsItems: MutableList<String> = java.util.ArrayList()
    var schoolOptionsItems: MutableList<String> = java.util.ArrayList()
    var moneyOptionsItems: MutableList<String> = java.util.ArrayList()
    var marryOptionsItems: MutableList<String> = java.util.ArrayList()
    var yearOptionsItems: MutableList<String> = java.util.ArrayList()

    /**
     * A separate MineViewModel instance owned by this screen. It is created on first use in
     * fetchData, and its liveData is observed in onCreateV.
     */
    private val mineViewModel: MineViewModel by lazy {
        MineViewModel()//个人中心viewModel
    }

    val imageUploadViewModel: ImageUploadViewModel by lazy {//图片上传viewModel
        ImageUploadViewModel()
    }

    //本地图片返回路径
    var imagePath1 = ""

    //网络图片地址
    private var netWorkImagePath1 = ""

    //是否公开
    private var isPublic = true

    /**
     * Shows the load-state view over the main layout, reads the intent data, builds the picker
     * lists, then starts the share-settings request and the remark request. The load-state view is
     * hidden only when a remark reply arrives.
     */
    override fun fetchData() {
        super.fetchData()

        val mLlMainLayout = findViewById<MyLinearLayout>(R.id.mLlMainLayout)
        showViewLoadSir(mLlMainLayout)

        // as? yields null both when the extra is missing and when it holds another type, and both
        // cases take the branch below.
        mTransBean = intent.getSerializableExtra("data") as? TransBean

        if (mTransBean == null) {
            showShortMsg("数据异常")
            finish()
        }

        // Must run before any picker is opened, because each picker copies its item list when it
        // is first built.
        initData()
        // The empty callback does nothing; the result is handled by the mineViewModel.liveData
        // observer registered in onCreateV.
        mineViewModel.loadSystemInfo {}

        //加载用户备注
        getRemarkDetails()
    }

    //获取用户备注
    private fun getRemarkDetails() {
        // Sends only plid. The left save uses the same key and the same aValue, so loading and
        // saving address the same record.
        val map = HashMap<String, String>()
        map["plid"] = "${mTransBean?.aValue}"
        vm?.getPlateRemark(map)
    }

    override fun initObserver() {
        super.initObserver()
        // One liveData value carries several optional results. Each branch below acts only when
        // its own field is non-null, so a single emission can trigger more than one branch.
        vm?.liveData?.observe(this) {
            //加载用户备注
            it?.remarkResultBean?.let { data ->
                hideViewLoadSir()
                remarkBean = data
                // An exception thrown inside showRemark is swallowed, and every view set before
                // the throw keeps its new value.
                try {
                    showRemark()
                } catch (e: Exception) {
                }
            }

            //记录操作成功返回
            it?.operateNoteBean?.let {
                // operateNoteBean is the right save's result. Only true shows the saved message;
                // false shows nothing and the screen stays open.
                if (it)
                    showShortMsg("保存成功")
            }

            //保存用户备注成功返回
            it?.emptyBean?.let {
                // A non-null emptyBean marks a finished left save: the toast is shown and the
                // activity is closed.
                ToastUtils.showShort("记录成功")
                finish()
            }
        }
    }

    /**
     * Most fields are written only when the server value is non-empty, so an empty value leaves
     * whatever the view already shows. The photo, web view, public flag, title and content are set
     * in both branches. Each call also appends time-event rows without clearing mLlMarkLayout
     * first, so a second call would add the rows again.
     */
    private fun showRemark() {
        if (!TextUtils.isEmpty(remarkBean?.cellPhone)) {
            findViewById<MyEditText>(R.id.mEtPhone).setText(remarkBean?.cellPhone)
        }

        //工作类型
        if (!TextUtils.isEmpty(remarkBean?.Job)) {
            findViewById<MyTextView>(R.id.mEtWork).setText(remarkBean?.Job)
            jobMark = remarkBean?.Job ?: ""
        }

        //文化程度
        if (!TextUtils.isEmpty(remarkBean?.schooling)) {
            findViewById<MyTextView>(R.id.mEtSchool).setText(remarkBean?.schooling)
            schoolMark = remarkBean?.schooling ?: ""
        }

        //财务状况
        if (!TextUtils.isEmpty(remarkBean?.finance)) {
            findViewById<MyTextView>(R.id.mEtMoney).setText(remarkBean?.finance)
            moneyMark = remarkBean?.finance ?: ""
        }

        //婚姻状况
        if (!TextUtils.isEmpty(remarkBean?.marryInfo)) {
            findViewById<MyTextView>(R.id.mEtMarry).setText(remarkBean?.marryInfo)
            marryMark = remarkBean?.marryInfo ?: ""
        }

        //身体状况
        if (!TextUtils.isEmpty(remarkBean?.healthy)) {
            findViewById<MyEditText>(R.id.mEtBody).setText(remarkBean?.healthy)
        }

        //家人朋友状况
        if (!TextUtils.isEmpty(remarkBean?.family)) {
            findViewById<MyEditText>(R.id.mEtFriends).setText(remarkBean?.family)
        }

        //其他情况备注
        if (!TextUtils.isEmpty(remarkBean?.remark)) {
            findViewById<MyEditText>(R.id.mEtOther).setText(remarkBean?.remark)
        }

        if (!TextUtils.isEmpty(remarkBean?.photoURL)) {
            // The non-empty check above rules out null here.
            netWorkImagePath1 = remarkBean?.photoURL!!
            findViewById<MyImageView>(R.id.mIvAddPic1).loadNormal(netWorkImagePath1)
            findViewById<MyImageView>(R.id.mIvDeletePic1).visible()
        } else {
            // With no stored photo, the placeholder image is shown and the delete button is
            // hidden, matching an empty netWorkImagePath1.
            findViewById<MyImageView>(R.id.mIvAddPic1).loadNormal(R.mipmap.hd_ft_zp)
            findViewById<MyImageView>(R.id.mIvDeletePic1).gone()
        }

        //加载网页
        if (TextUtils.isEmpty(remarkBean?.ppURL)) {
            findViewById<WebView>(R.id.mWebView).gone()
        } else {
            findViewById<WebView>(R.id.mWebView).visible()
            findViewById<WebView>(R.id.mWebView).loadUrl(remarkBean?.ppURL)
        }

        //加载时间事件
        if (remarkBean?.TimeEvent?.isNullOrEmpty() == false) {
            remarkBean?.TimeEvent?.forEach {
                if (it.time != null && it.text != null) {
                    createMarkLayout(it.time!!, it.text!!)
                }
            }
        }

        //推荐盘法
        isPublic = TextUtils.equals("1", remarkBean?.isOpen)
        findViewById<MyImageView>(R.id.mIvPublic).isSelected = isPublic

        // Title and content are always written, with "" when the server value is empty, so they
        // never keep earlier text.
        if (!TextUtils.isEmpty(remarkBean?.summary)) {
            findViewById<MyEditText>(R.id.mEtTitle).setText(remarkBean?.summary)
        } else {
            findViewById<MyEditText>(R.id.mEtTitle).setText("")
        }

        if (!TextUtils.isEmpty(remarkBean?.content)) {
            findViewById<MyEditText>(R.id.mEtContent).setText(remarkBean?.content)
        } else {
            findViewById<MyEditText>(R.id.mEtContent).setText("")
        }
    }

    /**
     * Appends fixed labels to the picker sources. It does not clear the lists first, so running it
     * twice would double every list.
     */
    private fun initData() {
        jobList.add(MarkBean("未知", 0))
        jobList.add(MarkBean("经商", 0))
        jobList.add(MarkBean("从政", 0))
        jobList.add(MarkBean("教师", 0))
        jobList.add(MarkBean("职工", 0))
        jobList.add(MarkBean("农民", 0))
        jobList.add(MarkBean("医生", 0))
        jobList.add(MarkBean("设计师", 0))
        jobList.add(MarkBean("军警", 0))
        jobList.add(MarkBean("律师", 0))
        jobList.add(MarkBean("销售", 0))
        for (bean in jobList) {
            jobOptionsItems.add(bean.content)
        }

        schoolList.add(MarkBean("未知", 0))
        schoolList.add(MarkBean("小学", 0))
        schoolList.add(MarkBean("初中", 0))
        schoolList.add(MarkBean("高中", 0))
        schoolList.add(MarkBean("专科", 0))
        schoolList.add(MarkBean("本科", 0))
        schoolList.add(MarkBean("研究生", 0))
        schoolList.add(MarkBean("博士", 0))
        for (bean in schoolList) {
            schoolOptionsItems.add(bean.content)
        }

        moneyList.add(MarkBean("未知", 0))
        moneyList.add(MarkBean("20万以下", 0))
        moneyList.add(MarkBean("20-100万", 0))
        moneyList.add(MarkBean("100-1000万", 0))
        moneyList.add(MarkBean("1000-5000万", 0))
        moneyList.add(MarkBean("5000-10000万", 0))
        moneyList.add(MarkBean("1亿以上", 0))
        moneyList.add(MarkBean("负债", 0))
        for (bean in moneyList) {
            moneyOptionsItems.add(bean.content)
        }

        marryList.add(MarkBean("未知", 0))
        marryList.add(MarkBean("未婚", 0))
        marryList.add(MarkBean("已婚", 0))
        marryList.add(MarkBean("一婚", 0))
        marryList.add(MarkBean("二婚", 0))
        marryList.add(MarkBean("三婚", 0))
        marryList.add(MarkBean("离异", 0))
        marryList.add(MarkBean("丧偶", 0))
        marryList.add(MarkBean("同性", 0))
        for (bean in marryList) {
            marryOptionsItems.add(bean.content)
        }

        // Builds the year choices from the device clock, so the range moves with the current year.
        val curYear = Calendar.getInstance().get(Calendar.YEAR)
        yearList.add(curYear.toString())
        for (i in 1 until 100) {
            yearList.add((curYear - i).toString())
        }
        for (i in yearList) {
            yearOptionsItems.add(i)
        }
    }

    /**
     * 显示删除控件
     */
    private fun showDeleteLayout() {
        // Visibility follows the uploaded URL, not the local path. A picked image therefore shows
        // no delete button until its upload result arrives.
        if (TextUtils.isEmpty(netWorkImagePath1)) {
            findViewById<MyImageView>(R.id.mIvDeletePic1).gone()
        } else {
            findViewById<MyImageView>(R.id.mIvDeletePic1).visible()
        }
    }

    /**
     * Shows the tab header, hides the standard title and its divider line, sets up the web view
     * and the listeners, and registers the upload and share-settings observers.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        //加载二级标题
        findViewById<MyLinearLayout>(R.id.mLlSwitchTitle)?.visible()

        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<MyTextView>(R.id.commonTitle)?.gone()

        //初始化标题
        switchTitle(0)

        initWebView()

        //初始化监听
        initListener()

        //上传图片
        imageUploadViewModel.liveData.observe(this) {
            // An empty imagePath1 means the image was deleted or never picked, so the result is
            // dropped and the loading dialog is not hidden here.
            if (TextUtils.isEmpty(imagePath1)) {
                return@observe
            }
            hideLoading2(this)
            netWorkImagePath1 = it.path.toString()
            findViewById<MyImageView>(R.id.mIvAddPic1).loadNormal(netWorkImagePath1)
            showDeleteLayout()
        }

        //获取系统分享
        mineViewModel.liveData.observe(this) {
            it.systemInfo?.let { data ->
                hideLoading2(this)
                system = data
            }
        }
    }

    /**
     * 求测者信息与盘法推荐切换
     *
     * @param type    0：求测者信息   1：盘法推荐
     */
    private fun switchTitle(type: Int) {
        if (switchTitleType != type) {
            switchTitleType = type
            findViewById<MyTextView>(R.id.mTvTrueInfo).setTextColor(if (switchTitleType == 0) Color.parseColor("#F3C197") else Color.parseColor("#B0B0B0"))
            findViewById<MyTextView>(R.id.mTvTrueInfo).setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                if (switchTitleType == 0) 18f else 17f
            )
            findViewById<MyImageView>(R.id.mIvTrueInfo).visibility = if (switchTitleType == 0) View.VISIBLE else View.INVISIBLE

            findViewById<MyTextView>(R.id.mTvPlateWay).setTextColor(if (switchTitleType == 1) Color.parseColor("#F3C197") else Color.parseColor("#B0B0B0"))
            findViewById<MyTextView>(R.id.mTvPlateWay).setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                if (switchTitleType == 1) 18f else 17f
            )
            findViewById<MyImageView>(R.id.mIvPlateWay).visibility = if (switchTitleType == 1) View.VISIBLE else View.INVISIBLE

            //右上分享按钮是否显示
            findViewById<FrameLayout>(R.id.commonRightImageLayout).visibility =
                if (switchTitleType == 1) View.VISIBLE else View.GONE
            findViewById<MyScrollView>(R.id.scrollView).visibility = if (switchTitleType == 0) View.VISIBLE else View.GONE

            //左侧页面显示保存按钮
            findViewById<MyTextView>(R.id.mTvSave).visibility = if (switchTitleType == 0) View.VISIBLE else View.GONE

            findViewById<MyScrollView>(R.id.mLlRightLayout).visibility = if (switchTitleType == 1) View.VISIBLE else View.GONE
            findViewById<MyTextView>(R.id.mTvRightSave).visibility = if (switchTitleType == 1) View.VISIBLE else View.GONE

            // The divider label names the active section, switching between the
            // subject-information heading and the inspiration-note heading.
            findViewById<MyTextView>(R.id.mTvDivider).text = if (switchTitleType == 0) "求测者信息" else "记录灵感"

            //展示属性
            findViewById<MyImageView>(R.id.mIvPublic).isSelected = isPublic
        }
    }

    /**
     *上传图片权限申请
     */
    fun requestPermission() {
        PermissionX.init(this)
            .permissions(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .onExplainRequestReason { scope, deniedList ->
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .isWeChatStyle(true)// 是否使用微信图片选择风格
                        .isPreviewImage(true)// 是否可预览图片
                        .isCamera(true)// 是否显示拍照按钮
                        .isEnableCrop(false)// 是否裁剪
                        .isCompress(true)// 是否压缩
                        .withAspectRatio(1, 1)// 裁剪比例
                        .minimumCompressSize(1)// 小于1kb的图片不压缩
                        .queryMaxFileSize(5f)//限制最大5M
                        .isPageStrategy(false)// 分页模式
                        .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: MutableList<LocalMedia>) {
                                // Only a result with exactly one item is handled; any other count
                                // is ignored.
                                if (result.size == 1) {
                                    result.get(0)?.let {
                                        // A cropped path is preferred and the compressed path is
                                        // the fallback. If both are empty, a message is shown and
                                        // nothing is uploaded.
                                        imagePath1 =
                                            if (!TextUtils.isEmpty(it.cutPath)) it.cutPath else it.compressPath
                                        if (TextUtils.isEmpty(imagePath1)) {
                                            showShortMsg("图片选择异常")
                                        } else {
                                            showLoading2(this@RemarkAndPlateWayActivity)
                                            // The second argument "4" is passed to uploadImage as
                                            // given, alongside the chosen file.
                                            imageUploadViewModel.uploadImage(
                                                File(imagePath1),
                                                "4"
                                            )
                                        }
                                    }
                                }
                            }

                            override fun onCancel() {

                            }

                        })
                } else if (null != deniedList) {
                    // The settings dialog appears only when camera or read-storage is among the
                    // refused permissions. A refusal of write-storage alone shows nothing.
                    if (deniedList.size > 0) {
                        val cameraPermission: Boolean =
                            !deniedList.contains(Manifest.permission.CAMERA)
                        val readStoragePermission: Boolean =
                            !deniedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                        if (!cameraPermission || !readStoragePermission) {
                            val permissionName =
                                "您拒绝了如下权限" + (if (!cameraPermission) "\n*拍照权限" else "") +
                                        (if (!readStoragePermission) "\n*照片读取权限" else "") +
                                        "\n如需添加头像请重新赋予权限"
                            val instance = CommonDialog.getInstance()
                            instance.showInActivity(this@RemarkAndPlateWayActivity)
                            instance.title(permissionName)
                            instance.enterText("去设置")
                            instance.cancelText("取消")
                            // Choice 0 is the confirm button, which opens this app's system
                            // settings page. Any exception from that call is ignored.
                            instance.setOnClick { which ->
                                if (which == 0) {
                                    try {
                                        PermissionUtils.launchAppDetailsSettings()
                                    } catch (e: Exception) {
                                    }
                                }
                            }
                        }
                    }
                }
            }
    }

    /**
     * Wires every tap and text listener on both tabs. It must run after the layout is set, because
     * each findViewById here expects the views to exist.
     */
    private fun initListener() {
        //是否公开
        findViewById<MyLinearLayout>(R.id.mLlPublic).setOnClickListener {
            // Only the in-memory flag and the checkbox change here; the server learns the new
            // value on the next right save.
            isPublic = !isPublic
            findViewById<MyImageView>(R.id.mIvPublic).isSelected = isPublic
        }

        //右侧保存
        findViewById<MyTextView>(R.id.mTvRightSave).singleClickListener {
            // The title is required only when the note is public. The content is always required.
            // A failed check shows a message and stops before any request is sent.
            val title = findViewById<MyEditText>(R.id.mEtTitle).text.toString()

            if (isPublic && TextUtils.isEmpty(title)) {
                showShortMsg("请输入推荐语")
                return@singleClickListener
            }

            val content = findViewById<MyEditText>(R.id.mEtContent).text.toString()

            if (TextUtils.isEmpty(content)) {
                showShortMsg("请输入笔记内容")
                return@singleClickListener
            }

            // type "1" and kind "2" are sent as fixed values. For example, a private note sends
            // open "0" and no summary key, even if the title box holds text.
            val map = HashMap<String, Any?>()
            map["type"] = "1"
            map["kind"] = "2"
            map["termid"] = remarkBean?.termID
            if (isPublic) {
                map["summary"] = title
                map["open"] = "1"
            } else {
                map["open"] = "0"
            }
            map["content"] = content
            map["title"] = mTransBean?.bValue
            map["ppinfo"] = mTransBean?.canshu
            map["logid"] = remarkBean?.PLID
            vm?.operateNoteAndOther(map)
        }

        //分享
        findViewById<FrameLayout>(R.id.commonRightImageLayout).singleClickListener {
            showShareDialog()
        }

        //上传照片
        findViewById<MyImageView>(R.id.mIvAddPic1).singleClickListener {
            val permissionList: MutableList<String> = ArrayList()
            permissionList.add("拍照权限")
            permissionList.add("照片读取权限")
            showPermissionDialog(this, permissionList, "添加头像") {
                requestPermission()
            }
        }
        findViewById<MyImageView>(R.id.mIvDeletePic1).singleClickListener {
            // Clearing both paths hides the delete button through showDeleteLayout and makes the
            // next left save send an empty photourl.
            imagePath1 = ""
            netWorkImagePath1 = ""
            findViewById<MyImageView>(R.id.mIvAddPic1).setImageResource(R.mipmap.hd_ft_zp)
            showDeleteLayout()
        }

        //笔记内容，更新字数
        findViewById<MyEditText>(R.id.mEtContent).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {


            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Shows the length after trimming, so "  ab " displays 2 and text made only of spaces
            // displays 0.
            override fun afterTextChanged(s: Editable?) {
                val length = findViewById<MyEditText>(R.id.mEtContent).text.toString().trim()
                if (length.isNotEmpty()) {
                    findViewById<MyTextView>(R.id.mTvRightNum).text = length.length.toString()
                } else {
                    findViewById<MyTextView>(R.id.mTvRightNum).text = "0"
                }
            }
        })

        //左侧标题
        //求测者信息
        findViewById<MyLinearLayout>(R.id.mLlTrueInfo).setOnClickListener {
            switchTitle(0)
        }

        //盘法推荐
        findViewById<MyLinearLayout>(R.id.mLlPlateWay).setOnClickListener {
            switchTitle(1)
        }

        //工作类型
        findViewById<MyTextView>(R.id.mEtWork)?.singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            // The picker is built once and bound to jobOptionsItems. On confirm, the chosen index
            // sets jobMark, and that value, not the label text, is what the left save sends.
            if (!this::jobOptions.isInitialized) {
                val pvOptions =
                    OptionsPickerBuilder(this,
                        OnOptionsSelectListener { options1, option2, options3, v ->
                            jobMark =
                                if (jobOptionsItems.size > 0) jobOptionsItems[options1] else ""
                            findViewById<MyTextView>(R.id.mEtWork).text = jobMark
                        })
                        .setSubmitText("确定") //确定按钮文字
                        .setSubmitColor(Color.parseColor("#181A26")) //确定按钮文字颜色
                        .setCancelText("取消") //取消按钮文字
                        .setTitleText("") //标题
                        .setBgColor(0x1000000) //滚轮背景颜色 Night mode
                        .setContentTextSize(16) //设置滚轮文字大小
                        .setLabels("", "", "") //设置选择的三级单位
                        .setCyclic(false, false, false) //循环与否
                        .setSelectOptions(0, 0, 0) //设置默认选中项
                        .setOutSideCancelable(true) //点击外部dismiss default true
                        .isDialog(false) //是否显示为对话框样式
                        .build<String>()

                jobOptions = pvOptions
                jobOptions.setPicker(jobOptionsItems)//一级选择器
            }
            jobOptions.show()
        }

        //文化程度
        findViewById<MyTextView>(R.id.mEtSchool)?.singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            // Same lazy build as the job picker; a confirmed choice is stored in schoolMark and
            // shown in mEtSchool.
            if (!this::schoolOptions.isInitialized) {
                val pvOptions =
                    OptionsPickerBuilder(this,
                        OnOptionsSelectListener { options1, option2, options3, v ->
                            schoolMark =
                                if (schoolOptionsItems.size > 0) schoolOptionsItems[options1] else ""
                            findViewById<MyTextView>(R.id.mEtSchool).text = schoolMark
                        })
                        .setSubmitText("确定") //确定按钮文字
                        .setSubmitColor(Color.parseColor("#181A26")) //确定按钮文字颜色
                        .setCancelText("取消") //取消按钮文字
                        .setTitleText("") //标题
                        .setBgColor(0x1000000) //滚轮背景颜色 Night mode
                        .setContentTextSize(16) //设置滚轮文字大小
                        .setLabels("", "", "") //设置选择的三级单位
                        .setCyclic(false, false, false) //循环与否
                        .setSelectOptions(0, 0, 0) //设置默认选中项
                        .setOutSideCancelable(true) //点击外部dismiss default true
                        .isDialog(false) //是否显示为对话框样式
                        .build<String>()

                schoolOptions = pvOptions
                schoolOptions.setPicker(schoolOptionsItems)//一级选择器
            }
            schoolOptions.show()
        }

        //财务状况
        findViewById<MyTextView>(R.id.mEtMoney)?.singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            // Same lazy build as the job picker; a confirmed choice is stored in moneyMark and
            // shown in mEtMoney.
            if (!this::moneyOptions.isInitialized) {
                val pvOptions =
                    OptionsPickerBuilder(this,
                        OnOptionsSelectListener { options1, option2, options3, v ->
                            moneyMark =
                                if (moneyOptionsItems.size > 0) moneyOptionsItems[options1] else ""
                            findViewById<MyTextView>(R.id.mEtMoney).text = moneyMark
                        })
                        .setSubmitText("确定") //确定按钮文字
                        .setSubmitColor(Color.parseColor("#181A26")) //确定按钮文字颜色
                        .setCancelText("取消") //取消按钮文字
                        .setTitleText("") //标题
                        .setBgColor(0x1000000) //滚轮背景颜色 Night mode
                        .setContentTextSize(16) //设置滚轮文字大小
                        .setLabels("", "", "") //设置选择的三级单位
                        .setCyclic(false, false, false) //循环与否
                        .setSelectOptions(0, 0, 0) //设置默认选中项
                        .setOutSideCancelable(true) //点击外部dismiss default true
                        .isDialog(false) //是否显示为对话框样式
                        .build<String>()

                moneyOptions = pvOptions
                moneyOptions.setPicker(moneyOptionsItems)//一级选择器
            }
            moneyOptions.show()
        }

        //婚姻状况
        findViewById<MyTextView>(R.id.mEtMarry)?.singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            // Same lazy build as the job picker; a confirmed choice is stored in marryMark and
            // shown in mEtMarry.
            if (!this::marryOptions.isInitialized) {
                val pvOptions =
                    OptionsPickerBuilder(this,
                        OnOptionsSelectListener { options1, option2, options3, v ->
                            marryMark =
                                if (marryOptionsItems.size > 0) marryOptionsItems[options1] else ""
                            findViewById<MyTextView>(R.id.mEtMarry).text = marryMark
                        })
                        .setSubmitText("确定") //确定按钮文字
                        .setSubmitColor(Color.parseColor("#181A26")) //确定按钮文字颜色
                        .setCancelText("取消") //取消按钮文字
                        .setTitleText("") //标题
                        .setBgColor(0x1000000) //滚轮背景颜色 Night mode
                        .setContentTextSize(16) //设置滚轮文字大小
                        .setLabels("", "", "") //设置选择的三级单位
                        .setCyclic(false, false, false) //循环与否
                        .setSelectOptions(0, 0, 0) //设置默认选中项
                        .setOutSideCancelable(true) //点击外部dismiss default true
                        .isDialog(false) //是否显示为对话框样式
                        .build<String>()

                marryOptions = pvOptions
                marryOptions.setPicker(marryOptionsItems)//一级选择器
            }
            marryOptions.show()
        }

        //添加年份
        findViewById<MyRelativeLayout>(R.id.mLlAddYear)?.singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            // Each confirmed year adds a new row with empty text, so the same year can be added
            // many times. Rows are never removed in this code.
            if (!this::yearOptions.isInitialized) {
                val pvOptions =
                    OptionsPickerBuilder(this,
                        OnOptionsSelectListener { options1, option2, options3, v ->
                            createMarkLayout(
                                if (yearOptionsItems.size > 0) yearOptionsItems[options1] else "",
                                ""
                            )
                        })
                        .setSubmitText("确定") //确定按钮文字
                        .setSubmitColor(Color.parseColor("#181A26")) //确定按钮文字颜色
                        .setCancelText("取消") //取消按钮文字
                        .setTitleText("") //标题
                        .setBgColor(0x1000000) //滚轮背景颜色 Night mode
                        .setContentTextSize(16) //设置滚轮文字大小
                        .setLabels("", "", "") //设置选择的三级单位
                        .setCyclic(false, false, false) //循环与否
                        .setSelectOptions(0, 0, 0) //设置默认选中项
                        .setOutSideCancelable(true) //点击外部dismiss default true
                        .isDialog(false) //是否显示为对话框样式
                        .build<String>()

                yearOptions = pvOptions
                yearOptions.setPicker(yearOptionsItems)//一级选择器
            }
            yearOptions.show()
        }

        //保存
        findViewById<MyTextView>(R.id.mTvSave)?.singleClickListener {
            // Reads the four free-text boxes trimmed, rebuilds the time events from the rows and
            // submits everything with the current *Mark values and photo URL. A successful reply
            // closes the screen through the emptyBean branch.
            val phone = findViewById<MyEditText>(R.id.mEtPhone).text.toString().trim()
            val body = findViewById<MyEditText>(R.id.mEtBody).text.toString().trim()
            val friends = findViewById<MyEditText>(R.id.mEtFriends).text.toString().trim()
            val other = findViewById<MyEditText>(R.id.mEtOther).text.toString().trim()

            // Every step here goes through remarkBean?., so while no remark has loaded the list
            // stays null and timeevent is sent as null.
            if (remarkBean?.TimeEvent == null) {
                remarkBean?.TimeEvent = ArrayList()
            }
            remarkBean?.TimeEvent?.clear()

            if (findViewById<MyLinearLayout>(R.id.mLlMarkLayout).childCount > 0) {
                // The list is emptied above and rebuilt from the rows, which already include the
                // events that came from the server, so each save sends every row exactly once.
                findViewById<MyLinearLayout>(R.id.mLlMarkLayout).children.forEach { event ->
                    val timeEvent = TimeEvent()
                    // Each row's year comes from its label and its text from its own mEtOther box,
                    // trimmed. A row left blank is still sent, with empty text.
                    timeEvent.time =
                        event.findViewById<MyTextView>(R.id.mTvYear).text.toString()
                    timeEvent.text =
                        event.findViewById<MyEditText>(R.id.mEtOther).text.toString().trim()

                    remarkBean?.TimeEvent?.add(timeEvent)
                }
            }

            val map = HashMap<String, Any?>()
            map["cellphone"] = phone
            map["plid"] = mTransBean?.aValue
            map["healthy"] = body
            map["family"] = friends
            map["remark"] = other
            map["job"] = jobMark
            map["schooling"] = schoolMark
            map["finance"] = moneyMark
            map["marryinfo"] = marryMark
            // An empty photourl is sent explicitly when there is no uploaded image, rather than
            // leaving the key out.
            if (!TextUtils.isEmpty(netWorkImagePath1)) {
                map["photourl"] = netWorkImagePath1
            } else {
                map["photourl"] = ""
            }
            // The list object itself goes into the map, so the request carries whatever
            // remarkBean.TimeEvent holds when submitRemark serializes it.
            map["timeevent"] = remarkBean?.TimeEvent
            vm?.submitRemark(map)
        }
    }

    /**
     * 分享
     */
    private fun showShareDialog() {
        // Builds the share dialog. The listener returns early once the activity is no longer
        // alive, and otherwise runs on the UI thread.
        val newShareDialog = NewShareDialog.getInstance(this)
        newShareDialog.shareListener {
            if (!ActivityUtils.isActivityAlive(this)) {
                return@shareListener
            }
            runOnUiThread {
                if (it != null) {
                    if (it.toInt() == 0) {
                    }
                }

                if (it != null) {
                    if (it.toInt() == 1) {
                    }
                }
            }
        }
        newShareDialog.show()

        // The share data is set after show() is called. It uses the system share settings plus the
        // remark's content, and any of these may be null.
        newShareDialog.setShareData(
            system?.shareTitle,
            system?.shareDesc,
            null,
            system?.shareURL,
            system?.shareImage,
            remarkBean?.content
        )
    }

    /**
     * 创建年份的数据
     */
    private fun createMarkLayout(year: String, str: String) {
        // Inflates one row, fills its year label and text box, adds it to mLlMarkLayout, then
        // replaces its layout params with full width and a 40dp height.
        val markLayout = View.inflate(this, R.layout.layout_remark_item, null)
        val mTvYear = markLayout.findViewById<MyTextView>(R.id.mTvYear)
        val mEtOther = markLayout.findViewById<MyEditText>(R.id.mEtOther)
        mTvYear.text = year
        mEtOther.setText(str)
        findViewById<MyLinearLayout>(R.id.mLlMarkLayout).addView(markLayout)
        // The params are read after addView, which has assigned the row its parent's params; they
        // are copied, resized and set back.
        val layoutParams = LinearLayout.LayoutParams(markLayout.layoutParams)
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
        layoutParams.height = getDp(40)
        markLayout.layoutParams = layoutParams

        // post() delays the scroll to a later pass on the UI thread, after the new row has been
        // added, so the scroll can reach the bottom that includes it.
        findViewById<MyScrollView>(R.id.scrollView).post {
            findViewById<MyScrollView>(R.id.scrollView).fullScroll(View.FOCUS_DOWN)
        }
    }

    /**
     * webview初始化
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun initWebView() {
        // Turns on JavaScript, DOM storage and database storage, and turns off file access, zoom
        // and caching. Wide viewport with overview mode makes the page fit the screen width.
        val webSetting: WebSettings = findViewById<WebView>(R.id.mWebView).getSettings()
        webSetting.setAllowFileAccess(false)
        webSetting.setDomStorageEnabled(true)
        webSetting.setDatabaseEnabled(true)
        webSetting.setSupportZoom(false)
        webSetting.setUseWideViewPort(true)
        webSetting.setLoadWithOverviewMode(true)
        webSetting.setDefaultTextEncodingName("utf-8")
        webSetting.setLoadsImagesAutomatically(true)
        webSetting.setLoadWithOverviewMode(true)
        webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE)
        webSetting.setJavaScriptEnabled(true)
        // Exposes this activity to page scripts under the name "Gaorenhui", so scripts loaded into
        // mWebView can reach its annotated methods.
        findViewById<WebView>(R.id.mWebView).addJavascriptInterface(this, "Gaorenhui")
    }

    /**
     * The layout has to contain every id looked up in this class, including mWebView,
     * mLlMarkLayout and both scroll views.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_remark_and_plate_way
    }

    /**
     * 是否需要使用软键盘管理工具类
     */
    override fun needUseSoftInput(): Boolean {
        return true
    }
}
