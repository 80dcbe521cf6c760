/*
 * Lets the user view and edit a note attached to one record, whose key arrives as the "data" extra
 * and is sent as "plid". fetchData reads that key, fills the fixed picker lists through initData,
 * and asks PlateViewModel for the stored note. The initObserver callback feeds the note into
 * showRemark, which fills the form and the mark strings. The save button reads those same mark
 * strings, the uploaded photo URL and the year rows back into one map for submitRemark. A photo
 * goes through a permission prompt, the image picker and ImageUploadViewModel, and only the
 * returned server path is kept for saving. One LiveData carries both the loaded note and the save
 * result, and a save result closes the screen.
 */
package com.melrinex.app.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.view.iterator
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.permissionx.guolindev.PermissionX
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.dialog.CommonDialog
import com.melrinex.app.entity.MarkBean
import com.melrinex.app.entity.RemarkResultBean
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
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyRelativeLayout
import com.melrinex.app.view.MyScrollView
import com.melrinex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

/**
 * Two-tab screen built on BaseVmActivity with PlateViewModel as its main view model. The image
 * upload goes through a second view model held in imageUploadViewModel.
 */
class NewRemarkActivity : BaseVmActivity<PlateViewModel>() {
    override fun createVm() = PlateViewModel()

    override fun getLayoutId() = R.layout.activity_new_remark

    /**
     * Sets up the title bar, the tabs, the click handlers and the upload observer. The note data
     * itself is loaded later, in fetchData.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("解盘笔记")
        findViewById<FrameLayout>(R.id.commonRightImageLayout)?.visible()
        findViewById<View>(R.id.toolbarLine)?.gone()
        // switchTitleType starts at 0, so this call returns at the guard and changes no view. The
        // first tab's look comes from the layout until the user switches tabs.
        switchTitle(0)
        initListener()

        // Receives the server path of an uploaded photo. The empty check drops a result that
        // arrives after the delete button has cleared imagePath1, so a removed photo does not come
        // back.
        imageUploadViewModel.liveData.observe(this) {
            if (TextUtils.isEmpty(imagePath1)) {
                return@observe
            }
            // Closes the loading shown in the picker callback just before uploadImage is called.
            hideLoading2(this)
            //拿到上传成功返回的图片地址
            netWorkImagePath1 = it.path.toString()
            findViewById<MyImageView>(R.id.mIvAddPic1).loadNormal(netWorkImagePath1)
            showDeleteLayout()
        }
    }

    /**
     * 0 selects the left tab, showing mLlMainLayout. 1 selects the right tab, showing
     * mLlRightLayout.
     */
    private var switchTitleType = 0

    /**
     * The selected tab gets white text at 14sp and the check background, and the other tab gets
     * 13sp with no background. Only the matching content pane is shown. The first argument 2 to
     * setTextSize is TypedValue.COMPLEX_UNIT_SP.
     */
    private fun switchTitle(type: Int) {
        if (switchTitleType == type) {
            return
        }
        switchTitleType = type
        findViewById<MyTextView>(R.id.mTvCheckLeft).setTextColor(Color.parseColor(if (switchTitleType == 0) "#FFFFFF" else "#C8B997"))
        findViewById<MyTextView>(R.id.mTvCheckLeft).setTextSize(2, if (switchTitleType == 0) 14F else 13F)
        findViewById<MyTextView>(R.id.mTvCheckLeft).background = if (switchTitleType == 0) resources.getDrawable(R.drawable.shape_jpbj_check_bg) else null
        findViewById<MyTextView>(R.id.mTvCheckRight).setTextColor(Color.parseColor(if (switchTitleType == 1) "#FFFFFF" else "#C8B997"))
        findViewById<MyTextView>(R.id.mTvCheckRight).setTextSize(2, if (switchTitleType == 1) 14F else 13F)
        findViewById<MyTextView>(R.id.mTvCheckRight).background = if (switchTitleType == 1) resources.getDrawable(R.drawable.shape_jpbj_check_bg) else null
        findViewById<SmartRefreshLayout>(R.id.mLlMainLayout).visibility = if (switchTitleType == 0) View.VISIBLE else View.GONE
        findViewById<MyLinearLayout>(R.id.mLlRightLayout).visibility = if (switchTitleType == 1) View.VISIBLE else View.GONE
    }

    /**
     * The delete icon follows the server path, not the local file path. During an upload the icon
     * stays hidden until the observer stores the returned path.
     */
    private fun showDeleteLayout() {
        if (TextUtils.isEmpty(netWorkImagePath1)) {
            findViewById<MyImageView>(R.id.mIvDeletePic1).gone()
        } else {
            findViewById<MyImageView>(R.id.mIvDeletePic1).visible()
        }
    }

    /**
     * The picker opens when all permissions are granted, or when only write storage is denied.
     * Denying camera or read storage shows the settings dialog in the else branch instead.
     */
    fun requestPermission() {
        PermissionX.init(this).permissions(
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
            .onExplainRequestReason { scope, deniedList ->
            }.request { allGranted, grantedList, deniedList ->
                if (allGranted || (!deniedList.contains(android.Manifest.permission.CAMERA) && !deniedList.contains(android.Manifest.permission.READ_EXTERNAL_STORAGE))) {
                    // Single image, camera allowed, crop off, compression on. With crop off,
                    // compressPath is the path expected in the result.
                    PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .isWeChatStyle(true)
                        .isPreviewImage(true)
                        .isCamera(true)
                        .isEnableCrop(false)
                        .isCompress(true)
                        .withAspectRatio(1, 1)
                        .minimumCompressSize(1)
                        .queryMaxFileSize(5.0f)
                        .isPageStrategy(false)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: MutableList<LocalMedia>?) {
                                // Only a result of exactly one non-null item is handled. An empty
                                // or null list is ignored, and so is anything else.
                                if (result?.size == 1 && result[0] != null) {
                                    val media = result[0]
                                    // A non-empty crop path is preferred; otherwise the compressed
                                    // path is used. If both are empty, the message below is shown
                                    // and no upload starts.
                                    imagePath1 = if (!TextUtils.isEmpty(media.cutPath)) {
                                        media.cutPath
                                    } else {
                                        media.compressPath
                                    }
                                    if (TextUtils.isEmpty(imagePath1)) {
                                        showShortMsg("图片选择异常")
                                        return
                                    }
                                    // This loading is closed by the upload observer in onCreateV.
                                    showLoading2(this@NewRemarkActivity)
                                    imageUploadViewModel.uploadImage(File(imagePath1), "4")
                                }
                            }

                            // Cancelling leaves the current photo and paths unchanged.
                            override fun onCancel() {

                            }
                        })
                } else {
                    // The dialog only lists camera and read permissions. If only the write
                    // permission is denied, the picker opens above instead.
                    if (deniedList != null && deniedList.size > 0) {
                        // Each flag is true when that permission is absent from the denied list.
                        // For example, if CAMERA alone is denied, cameraPermission is false and
                        // the title lists only the first extra line.
                        val cameraPermission =
                            !deniedList.contains(android.Manifest.permission.CAMERA)
                        val readImagePermission =
                            !deniedList.contains(android.Manifest.permission.READ_EXTERNAL_STORAGE)
                        if (!cameraPermission || !readImagePermission) {
                            val dialogTitle = "您拒绝了如下权限${if (!cameraPermission) "\n*拍照权限" else ""}${if (!readImagePermission) "\n*照片读取权限" else ""}\n如需添加头像请重新赋予权限"
                            // Button index 0 opens this app's system settings page. Any exception
                            // from that call is caught and ignored.
                            CommonDialog.getInstance().apply {
                                showInActivity(this@NewRemarkActivity)
                                title(dialogTitle)
                                enterText("去设置")
                                cancelText("取消")
                                setOnClick {
                                    if (it == 0) {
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
    }

    /**
     * Called once from onCreateV, so each view gets a single handler.
     */
    private fun initListener() {
        findViewById<FrameLayout>(R.id.commonRightImageLayout).singleClickListener {
        }
        // A dialog first explains the two permissions. requestPermission is passed to it as the
        // callback, so the system request and the picker start from there.
        findViewById<MyImageView>(R.id.mIvAddPic1).singleClickListener {
            val permissionList = arrayListOf<String>()
            permissionList.add("拍照权限")
            permissionList.add("照片读取权限")

            showPermissionDialog(this@NewRemarkActivity, permissionList, "添加头像") {
                requestPermission()
            }
        }
        // Clearing both paths resets the image to the placeholder and hides the delete icon. A
        // save after this sends an empty photourl, and a late upload result is dropped by the
        // observer's check.
        findViewById<MyImageView>(R.id.mIvDeletePic1).singleClickListener {
            imagePath1 = ""
            netWorkImagePath1 = ""
            findViewById<MyImageView>(R.id.mIvAddPic1).setImageResource(R.mipmap.hd_ft_zp)
            showDeleteLayout()
        }

        // Shows the length of the trimmed content. For example, "  ab " shows 2, and only spaces
        // shows 0.
        findViewById<MyEditText>(R.id.mEtContent).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                val contentStr = findViewById<MyEditText>(R.id.mEtContent).text.toString().trim()
                if (contentStr.isNotEmpty()) {
                    findViewById<MyTextView>(R.id.mTvRightNum).text = "${contentStr.length}"
                } else {
                    findViewById<MyTextView>(R.id.mTvRightNum).text = "0"
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        })

        // The tab taps go through switchTitle, which ignores a tap on the tab already selected.
        findViewById<MyTextView>(R.id.mTvCheckLeft).setOnClickListener {
            switchTitle(0)
        }

        findViewById<MyTextView>(R.id.mTvCheckRight).setOnClickListener {
            switchTitle(1)
        }

        // Each of these picker fields builds its picker on the first tap, guarded by
        // isInitialized. Later taps only show the same instance again.
        findViewById<MyTextView>(R.id.mEtWork)?.singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            if (!::jobOptions.isInitialized) {
                val listener = OnOptionsSelectListener { options1, option2, option3, _ ->
                    val tx: String = if (jobOptionsItems.size > 0) {
                        jobOptionsItems[options1]
                    } else {
                        ""
                    }
                    // The chosen text is kept in jobMark and sent as "job" on save. Text loaded
                    // from the server in showRemark sets jobMark as well as the view.
                    jobMark = tx
                    findViewById<MyTextView>(R.id.mEtWork).text = "$jobMark"
                }
                // The same builder settings are used by all five pickers. Only the first wheel is
                // filled, since setPicker gets one list.
                jobOptions = OptionsPickerBuilder(this, listener).run {
                    setSubmitText("确定") //确定按钮文字
                        .setSubmitColor(Color.parseColor("#181A26")) //确定按钮文字颜色
                        .setCancelText("取消") //取消按钮文字
                        .setTitleText("") //标题
                        .setBgColor(0x01000000) //滚轮背景颜色
                        .setContentTextSize(16) //滚轮文字大小
                        .setLabels("", "", "") //设置选择的三级单位
                        .setCyclic(false, false, false) //循环与否
                        .setSelectOptions(0, 0, 0) //设置默认选中项
                        .setOutSideCancelable(true)
                        .isDialog(false)
                        .build()
                }
                // Loads the options that initData placed in jobOptionsItems.
                jobOptions.setPicker(jobOptionsItems)
            }
            jobOptions.show()
        }

        // Same flow as the job picker; the choice is stored in schoolMark for the "schooling" key.
        findViewById<MyTextView>(R.id.mEtSchool)?.singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            if (!::schoolOptions.isInitialized) {
                val listener = OnOptionsSelectListener { options1, option2, option3, _ ->
                    val tx: String = if (schoolOptionsItems.size > 0) {
                        schoolOptionsItems[options1]
                    } else {
                        ""
                    }
                    schoolMark = tx
                    findViewById<MyTextView>(R.id.mEtSchool).text = "$schoolMark"
                }
                schoolOptions = OptionsPickerBuilder(this, listener).run {
                    setSubmitText("确定") //确定按钮文字
                        .setSubmitColor(Color.parseColor("#181A26")) //确定按钮文字颜色
                        .setCancelText("取消") //取消按钮文字
                        .setTitleText("") //标题
                        .setBgColor(0x01000000) //滚轮背景颜色
                        .setContentTextSize(16) //滚轮文字大小
                        .setLabels("", "", "") //设置选择的三级单位
                        .setCyclic(false, false, false) //循环与否
                        .setSelectOptions(0, 0, 0) //设置默认选中项
                        .setOutSideCancelable(true)
                        .isDialog(false)
                        .build()
                }
                schoolOptions.setPicker(schoolOptionsItems)
            }
            schoolOptions.show()
        }

        // Same flow; the choice is stored in moneyMark for the "finance" key.
        findViewById<MyTextView>(R.id.mEtMoney)?.singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            if (!::moneyOptions.isInitialized) {
                val listener = OnOptionsSelectListener { options1, option2, option3, _ ->
                    val tx: String = if (moneyOptionsItems.size > 0) {
                        moneyOptionsItems[options1]
                    } else {
                        ""
                    }
                    moneyMark = tx
                    findViewById<MyTextView>(R.id.mEtMoney).text = "$moneyMark"
                }
                moneyOptions = OptionsPickerBuilder(this, listener).run {
                    setSubmitText("确定") //确定按钮文字
                        .setSubmitColor(Color.parseColor("#181A26")) //确定按钮文字颜色
                        .setCancelText("取消") //取消按钮文字
                        .setTitleText("") //标题
                        .setBgColor(0x01000000) //滚轮背景颜色
                        .setContentTextSize(16) //滚轮文字大小
                        .setLabels("", "", "") //设置选择的三级单位
                        .setCyclic(false, false, false) //循环与否
                        .setSelectOptions(0, 0, 0) //设置默认选中项
                        .setOutSideCancelable(true)
                        .isDialog(false)
                        .build()
                }
                moneyOptions.setPicker(moneyOptionsItems)
            }
            moneyOptions.show()
        }

        // Same flow; the choice is stored in marryMark for the "marryinfo" key.
        findViewById<MyTextView>(R.id.mEtMarry)?.singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            if (!::marryOptions.isInitialized) {
                val listener = OnOptionsSelectListener { options1, option2, option3, _ ->
                    val tx: String = if (marryOptionsItems.size > 0) {
                        marryOptionsItems[options1]
                    } else {
                        ""
                    }
                    marryMark = tx
                    findViewById<MyTextView>(R.id.mEtMarry).text = "$marryMark"
                }
                marryOptions = OptionsPickerBuilder(this, listener).run {
                    setSubmitText("确定") //确定按钮文字
                        .setSubmitColor(Color.parseColor("#181A26")) //确定按钮文字颜色
                        .setCancelText("取消") //取消按钮文字
                        .setTitleText("") //标题
                        .setBgColor(0x01000000) //滚轮背景颜色
                        .setContentTextSize(16) //滚轮文字大小
                        .setLabels("", "", "") //设置选择的三级单位
                        .setCyclic(false, false, false) //循环与否
                        .setSelectOptions(0, 0, 0) //设置默认选中项
                        .setOutSideCancelable(true)
                        .isDialog(false)
                        .build()
                }
                marryOptions.setPicker(marryOptionsItems)
            }
            marryOptions.show()
        }

        // Unlike the other pickers, each confirmation appends a new row rather than replacing a
        // value. Picking the same year twice gives two rows with that year.
        findViewById<MyRelativeLayout>(R.id.mLlAddYear)?.singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            if (!::yearOptions.isInitialized) {
                val listener = OnOptionsSelectListener { options1, option2, option3, _ ->
                    val tx: String = if (yearOptionsItems.size > 0) {
                        yearOptionsItems[options1]
                    } else {
                        ""
                    }

                    // The new row starts with empty text for the user to fill in.
                    createMarkLayout(tx, "")
                }
                yearOptions = OptionsPickerBuilder(this, listener).run {
                    setSubmitText("确定") //确定按钮文字
                        .setSubmitColor(Color.parseColor("#181A26")) //确定按钮文字颜色
                        .setCancelText("取消") //取消按钮文字
                        .setTitleText("") //标题
                        .setBgColor(0x01000000) //滚轮背景颜色
                        .setContentTextSize(16) //滚轮文字大小
                        .setLabels("", "", "") //设置选择的三级单位
                        .setCyclic(false, false, false) //循环与否
                        .setSelectOptions(0, 0, 0) //设置默认选中项
                        .setOutSideCancelable(true)
                        .isDialog(false)
                        .build()
                }
                yearOptions.setPicker(yearOptionsItems)
            }
            yearOptions.show()
        }


        // Collects every field into one map and submits it. The reply comes back through
        // initObserver, whose emptyBean branch shows a toast and closes the screen.
        findViewById<MyTextView>(R.id.mTvSave)?.singleClickListener {
            val phone = findViewById<MyEditText>(R.id.mEtPhone).text.toString().trim()
            val friend = findViewById<MyEditText>(R.id.mEtFriends).text.toString().trim()
            val other = findViewById<MyEditText>(R.id.mEtOther).text.toString().trim()
            val body = findViewById<MyEditText>(R.id.mEtBody).text.toString().trim()

            // The rows currently on screen replace the contents of remarkBean's timeEvent list. If
            // remarkBean is null, the null-safe calls skip this and timeevent is sent as null.
            if (remarkBean?.TimeEvent == null) {
                remarkBean?.TimeEvent = arrayListOf()
            }
            remarkBean?.TimeEvent?.clear()
            if (findViewById<MyLinearLayout>(R.id.mLlMarkLayout).childCount > 0) {
                // Walks the row views in screen order, so the saved events keep the order of the
                // rows. Each lookup is scoped to its own row, so the row's mEtOther is read rather
                // than the activity's.
                for (tempView in (findViewById<MyLinearLayout>(R.id.mLlMarkLayout))) {
                    val tempBean = TimeEvent()
                    tempBean.time = tempView.findViewById<MyTextView>(R.id.mTvYear).text.toString()
                    tempBean.text = tempView.findViewById<MyEditText>(R.id.mEtOther).text.toString().trim()
                    remarkBean?.TimeEvent?.add(tempBean)
                }
            }

            // Values may be null. For example, plid is null when mTransBean is null, and timeevent
            // is null when remarkBean is null.
            val params: MutableMap<String, Any?> = HashMap()
            params["cellphone"] = phone
            params["plid"] = mTransBean?.aValue
            params["healthy"] = body
            params["family"] = friend
            params["remark"] = other
            // The four picker values come from the mark fields. They stay "" unless the user picks
            // a value or showRemark loads one.
            params["job"] = jobMark
            params["schooling"] = schoolMark
            params["finance"] = moneyMark
            params["marryinfo"] = marryMark
            // photourl is always put in the map, as the server path or as "". The local file path
            // is never sent.
            if (!TextUtils.isEmpty(netWorkImagePath1)) {
                params["photourl"] = netWorkImagePath1
            } else {
                params["photourl"] = ""
            }
            params["timeevent"] = remarkBean?.TimeEvent
            getVm()?.submitRemark(params)
        }
    }

    /**
     * Inflates one year row holding the year label and its text, appends it to mLlMarkLayout, and
     * scrolls to it. It is used both by the year picker and by showRemark.
     */
    private fun createMarkLayout(parame1: String, parame2: String) {
        val tempInflate = View.inflate(this, R.layout.layout_remark_item, null)
        val mTvYear = tempInflate.findViewById<MyTextView>(R.id.mTvYear)
        val mEtOther = tempInflate.findViewById<MyEditText>(R.id.mEtOther)
        mTvYear.text = parame1
        mEtOther.setText(parame2)

        // The row is inflated with no parent, so it has no layout params until addView gives it
        // default ones. Reading layoutParams before this line would pass null into the constructor
        // below.
        findViewById<MyLinearLayout>(R.id.mLlMarkLayout).addView(tempInflate)
        val tempParams = LinearLayout.LayoutParams(tempInflate.layoutParams)
        // -1 is MATCH_PARENT, so the row fills the width at a fixed height of 40dp.
        tempParams.width = -1
        tempParams.height = getDp(40)
        tempInflate.layoutParams = tempParams
        // post runs after the new row is laid out, so fullScroll reaches the real bottom including
        // that row.
        findViewById<MyScrollView>(R.id.scrollView).post {
            findViewById<MyScrollView>(R.id.scrollView).fullScroll(ScrollView.FOCUS_DOWN)
        }
    }

    /**
     * The order matters: the key is read first, initData fills the picker lists, then
     * getRemarkDetails uses the key. The loading view shown here is hidden when a note arrives in
     * initObserver.
     */
    override fun fetchData() {
        super.fetchData()
        val llMainLayout = findViewById<SmartRefreshLayout>(R.id.mLlMainLayout)
        showViewLoadSir(llMainLayout)
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (mTransBean == null) {
            showShortMsg("数据异常")
            finish()
        }
        initData()
        getRemarkDetails()
    }

    /**
     * Holds the key whose aValue is sent as "plid" when loading and saving.
     */
    private var mTransBean: TransBean? = null
    /**
     * Holds the note last loaded from the server. Its TimeEvent list is also reused to carry the
     * rows on save.
     */
    private var remarkBean: RemarkResultBean? = null

    /**
     * Requests the stored note for the current key. The reply arrives in initObserver as
     * remarkResultBean.
     */
    private fun getRemarkDetails() {
        val params: MutableMap<String, String> = HashMap()
        params["plid"] = mTransBean?.aValue.toString()
        getVm()?.getPlateRemark(params)
    }

    /**
     * The single LiveData is split by which field is set. remarkResultBean fills the form, and
     * emptyBean confirms a save. If both are set in one emission, both branches run.
     */
    override fun initObserver() {
        super.initObserver()
        getVm()?.liveData?.observe(this) {
            if (it?.remarkResultBean != null) {
                hideViewLoadSir()
                remarkBean = it.remarkResultBean
                // If showRemark throws, for example when tianGan has fewer than four items, the
                // exception is caught. The fields after that point stay as they were.
                try {
                    showRemark()
                } catch (e: Exception) {

                }

            }
            if (it?.emptyBean != null) {
                ToastUtils.showShort("记录成功")
                this.finish()
            }
        }
    }

    /**
     * Picker values sent on save. They are set both by the picker listeners and by showRemark, and
     * they start as "".
     */
    private var jobMark = ""
    private var schoolMark = ""
    private var moneyMark = ""
    private var marryMark = ""

    /**
     * Copies the loaded note into the views. Text fields and marks change only when the server
     * value is non-empty, so an empty value leaves the field as it was.
     */
    private fun showRemark() {
        findViewById<CircleImageView>(R.id.mIvHead)?.loadNormal(remarkBean?.headPhoto)
        // Only the part of birthday before the first space is shown. For example, "1990-01-01
        // 08:00" shows "1990-01-01".
        findViewById<MyTextView>(R.id.mTvName).text = "姓名：${remarkBean?.TrueName} 公历生日：${remarkBean?.birthday?.split(" ")?.get(0)}"
        // The eight boxes take indexes 0 to 3 of tianGan and then of diZhi. A null list shows the
        // text "null", and a list shorter than four throws, which the caller catches.
        findViewById<MyTextView>(R.id.mTvText1).text = remarkBean?.tianGan?.get(0).toString()
        findViewById<MyTextView>(R.id.mTvText2).text = remarkBean?.tianGan?.get(1).toString()
        findViewById<MyTextView>(R.id.mTvText3).text = remarkBean?.tianGan?.get(2).toString()
        findViewById<MyTextView>(R.id.mTvText4).text = remarkBean?.tianGan?.get(3).toString()
        findViewById<MyTextView>(R.id.mTvText5).text = remarkBean?.diZhi?.get(0).toString()
        findViewById<MyTextView>(R.id.mTvText6).text = remarkBean?.diZhi?.get(1).toString()
        findViewById<MyTextView>(R.id.mTvText7).text = remarkBean?.diZhi?.get(2).toString()
        findViewById<MyTextView>(R.id.mTvText8).text = remarkBean?.diZhi?.get(3).toString()
        if (!TextUtils.isEmpty(remarkBean?.cellPhone)) {
            findViewById<MyEditText>(R.id.mEtPhone).setText(remarkBean?.cellPhone)
        }
        if (!TextUtils.isEmpty(remarkBean?.Job)) {
            findViewById<MyTextView>(R.id.mEtWork).setText(remarkBean?.Job)
            jobMark = remarkBean?.Job.toString()
        }

        if (!TextUtils.isEmpty(remarkBean?.schooling)) {
            findViewById<MyTextView>(R.id.mEtSchool).setText(remarkBean?.schooling)
            schoolMark = remarkBean?.schooling.toString()
        }

        if (!TextUtils.isEmpty(remarkBean?.finance)) {
            findViewById<MyTextView>(R.id.mEtMoney).setText(remarkBean?.finance)
            moneyMark = remarkBean?.finance.toString()
        }

        if (!TextUtils.isEmpty(remarkBean?.marryInfo)) {
            findViewById<MyTextView>(R.id.mEtMarry).setText(remarkBean?.marryInfo)
            marryMark = remarkBean?.marryInfo.toString()
        }

        if (!TextUtils.isEmpty(remarkBean?.healthy)) {
            findViewById<MyEditText>(R.id.mEtBody).setText(remarkBean?.healthy)
        }

        if (!TextUtils.isEmpty(remarkBean?.family)) {
            findViewById<MyEditText>(R.id.mEtFriends).setText(remarkBean?.family)
        }

        if (!TextUtils.isEmpty(remarkBean?.remark)) {
            findViewById<MyEditText>(R.id.mEtOther).setText(remarkBean?.remark)
        }


        // A stored photo URL becomes netWorkImagePath1, so saving again without changes sends the
        // same URL. With no URL, the placeholder is shown and the delete icon is hidden.
        if (!TextUtils.isEmpty(remarkBean?.photoURL)) {
            netWorkImagePath1 = remarkBean?.photoURL!!
            findViewById<MyImageView>(R.id.mIvAddPic1).loadNormal(netWorkImagePath1)
            findViewById<MyImageView>(R.id.mIvDeletePic1).visible()
        } else {
            findViewById<MyImageView>(R.id.mIvAddPic1).loadNormal(R.mipmap.hd_ft_zp)
            findViewById<MyImageView>(R.id.mIvDeletePic1).gone()
        }

        // Rows are appended, not replaced, so each call adds a full set. Events with a null time
        // or text get no row and are dropped on the next save.
        if (remarkBean?.TimeEvent?.isEmpty() == false) {
            remarkBean?.TimeEvent?.forEach {
                if (it.time != null && it.text != null) {
                    createMarkLayout(it.time!!, it.text!!)
                }
            }
        }
    }

    /**
     * Created on first use, which is the observe call in onCreateV.
     */
    private val imageUploadViewModel by lazy { ImageUploadViewModel() }
    /**
     * Local path of the chosen image. It is emptied by the delete button so that a pending upload
     * result is ignored.
     */
    var imagePath1 = ""
    /**
     * Server path of the uploaded or loaded photo. It controls the delete icon and the photourl
     * value.
     */
    private var netWorkImagePath1 = ""

    /**
     * Texts shown by the pickers, filled by initData before any picker is built.
     */
    var jobOptionsItems: MutableList<String> = ArrayList()
    var schoolOptionsItems: MutableList<String> = ArrayList()
    var moneyOptionsItems: MutableList<String> = ArrayList()
    var marryOptionsItems: MutableList<String> = ArrayList()
    var yearOptionsItems: MutableList<String> = ArrayList()

    /**
     * Built on the first tap of the matching field and then reused.
     */
    private lateinit var jobOptions: OptionsPickerView<String>
    private lateinit var schoolOptions: OptionsPickerView<String>
    private lateinit var moneyOptions: OptionsPickerView<String>
    private lateinit var marryOptions: OptionsPickerView<String>
    private lateinit var yearOptions: OptionsPickerView<String>


    /**
     * Only the content of each MarkBean is used. The second value is 0 for every entry and is
     * never read here.
     */
    private val jobList = arrayListOf<MarkBean>()
    private val schoolList = arrayListOf<MarkBean>()
    private val moneyList = arrayListOf<MarkBean>()
    private val marryList = arrayListOf<MarkBean>()
    private val yearList = arrayListOf<String>()

    /**
     * Appends to the lists rather than resetting them, so each call adds another copy of every
     * option. Index 0 of each MarkBean list is the same first entry.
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
        jobList.forEach {
            jobOptionsItems.add(it.content)
        }

        schoolList.add(MarkBean("未知", 0))
        schoolList.add(MarkBean("小学", 0))
        schoolList.add(MarkBean("初中", 0))
        schoolList.add(MarkBean("高中", 0))
        schoolList.add(MarkBean("专科", 0))
        schoolList.add(MarkBean("本科", 0))
        schoolList.add(MarkBean("研究生", 0))
        schoolList.add(MarkBean("博士", 0))
        schoolList.forEach {
            schoolOptionsItems.add(it.content)
        }

        moneyList.add(MarkBean("未知", 0))
        moneyList.add(MarkBean("20万以下", 0))
        moneyList.add(MarkBean("20-100万", 0))
        moneyList.add(MarkBean("100-1000万", 0))
        moneyList.add(MarkBean("1000-5000万", 0))
        moneyList.add(MarkBean("5000-10000万", 0))
        moneyList.add(MarkBean("1亿以上", 0))
        moneyList.add(MarkBean("负债", 0))
        moneyList.forEach {
            moneyOptionsItems.add(it.content)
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
        marryList.forEach {
            marryOptionsItems.add(it.content)
        }

        // Builds 100 years counting down from the current one. If the current year is Y, the list
        // runs Y, Y-1 and so on down to Y-99.
        val year = Calendar.getInstance()[Calendar.YEAR]
        yearList.add(year.toString())
        for (i in 1 until 100) {
            yearList.add((year - i).toString())
        }
        yearList.forEach {
            yearOptionsItems.add(it)
        }
    }
}
