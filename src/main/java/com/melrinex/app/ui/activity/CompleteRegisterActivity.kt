/*
 * Collects a user's profile details in one of two modes, chosen by whether a MineBean arrived
 * under the "KEY" extra. Without one, the screen finishes a new registration: sex and birthday are
 * required, a nickname, invite code and channel tile are optional, and submit sends them through
 * completeRegister. With one, the fields are prefilled and edited, and a new avatar can be picked;
 * updateUserInfo uploads that avatar first if needed, and then up sends only the changed fields.
 * onCreateV wires the sex dialog, the birthday picker and the area picker, and initToolbar shapes
 * the layout for the mode. initObserver reacts to the shared LiveData flags by navigating onward
 * or finishing.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.children

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.google.android.flexbox.FlexboxLayout
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.dialog.CommonDialog
import com.melrinex.app.dialog.ItemSelectDialog
import com.melrinex.app.entity.CitysBean
import com.melrinex.app.entity.ItemBean
import com.melrinex.app.entity.MineBean
import com.melrinex.app.entity.SystemInfoBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.showLoading2
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.getIS_MASTER
import com.melrinex.app.ext.getSystemInfoData
import com.melrinex.app.ext.isAuditSwitch
import com.melrinex.app.ext.rFocus
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.visible
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadAvatar
import com.melrinex.app.library.entity.EventMessageBean
import com.melrinex.app.library.utils.GlideEngine
import com.melrinex.app.mvvm.vm.ImageUploadViewModel
import com.melrinex.app.mvvm.vm.LoginViewModel
import com.melrinex.app.util.JavaAreaUtil
import com.melrinex.app.util.MyTimeUtils
import com.melrinex.app.util.MyTimeUtils.NSStringBean
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

import java.io.File
import java.util.Calendar

import org.greenrobot.eventbus.EventBus

/**
 * The fields sex, nsBean, addressStr, the isChange flags, imagePath and netWorkImagePath are
 * written by the pickers and prefill code and read by submit, up and updateUserInfo.
 */
class CompleteRegisterActivity : BaseVmActivity<LoginViewModel>() {

    /**
     * Observed only in update mode, where each upload result it emits leads to a call to up.
     */
    val imageUploadViewModel by lazy { ImageUploadViewModel() }

    /*更新用*/
    private var mineBean: MineBean? = null

    /*渠道号*/
    var channelValue: String? = null

    /**
     * Holds the birthday chosen in the picker or rebuilt from mineBean; submit refuses to send
     * while it is null.
     */
    private var nsBean: NSStringBean? = null
    /**
     * Built on the first birthday tap and then reused, so later taps reopen the same picker with
     * its last selection.
     */
    private var pvTime: TimePickerView? = null
    /**
     * Set to "1" for 男 and "2" for 女 by the sex dialog, or copied from mineBean in update mode,
     * where it may be "0"; submit stops while it is null.
     */
    var sex: String? = null
    /**
     * Built once on the first address tap, after the option lists below have been filled.
     */
    private var pvOptions: OptionsPickerView<String>? = null
    /**
     * Parsed from area.json on the first address tap; an empty list means the file has not been
     * loaded yet.
     */
    var areaListData = ArrayList<CitysBean>()
    /**
     * These three lists are kept parallel: options2Items[i] holds the city names of province i,
     * and options3Items[i][j] holds the areas of city j in that province.
     */
    var options1Items = mutableListOf<String>()
    var options2Items: MutableList<MutableList<String>> = ArrayList()
    var options3Items: MutableList<MutableList<MutableList<String>>> = ArrayList()
    /**
     * Stored as "province、city、area", and up turns the "、" separators into "|" before sending.
     */
    private var addressStr: String? = null

    //是否改了资料
    var isChangeSex = false
    /**
     * The change flags control which of sex, birthday and area go into the update payload, so
     * fields the user did not touch are left out.
     */
    var isChangeBirthday = false
    var isChangeAddress = false

    override fun needUseSoftInput(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_complete_register
    }

    override fun createVm(): LoginViewModel = LoginViewModel()
    /**
     * 初始化省市区的数据
     */
    private fun initAreaBean() {
        // The method only appends and never clears, so calling it twice would duplicate every
        // entry; the caller guards it with the areaListData.size == 0 check.
        for (bean in areaListData) {
            options1Items.add(bean.name ?: "")
        }

        for (i in areaListData.indices) {
            val cityList = ArrayList<String>()
            val yearList2 = ArrayList<MutableList<String>>()

            // A province with no city list counts as size 0 and still adds empty lists below, so
            // the indices of all three lists stay aligned.
            val size = areaListData[i].city?.size ?: 0
            for (ie in 0 until size) {
                val name = areaListData[i].city?.get(ie)?.name ?: ""
                cityList.add(name)
                val twoList = ArrayList<String>()
                // Copies each city's areas into a new list, so a missing area list becomes an
                // empty list instead of null.
                twoList.addAll(areaListData[i].city?.get(ie)?.area ?: ArrayList())
                yearList2.add(twoList)
            }
            // For a province with two cities, this adds one list of two names here, and one list
            // holding two area lists to options3Items.
            options2Items.add(cityList)
            options3Items.add(yearList2)
        }

    }

    /**
     * Only click handlers are attached here; the field values and the layout for each mode are set
     * in initToolbar.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        //首次进入的时候软键盘会mu无目的的软键盘显示出来 这个是防止的
        findViewById<MyEditText>(R.id.registerName).rFocus()
        findViewById<TextView>(R.id.enter).singleClickListener {
            submit()
        }
        //性别
        findViewById<MyTextView>(R.id.registerSex).setOnClickListener {
            // Hides the keyboard before the dialog opens, so it does not cover the choices.
            KeyboardUtils.hideSoftInput(this)
            val list = arrayListOf(ItemBean("男", 0), ItemBean("女", 1))
            val dialog = ItemSelectDialog.getInstance(this)
            dialog?.show()
            // Index 0 maps to "1" and index 1 maps to "2"; the text then turns dark to mark that a
            // real value was chosen, not a placeholder.
            dialog?.setItems(list) { index, itemBean ->
                findViewById<MyTextView>(R.id.registerSex).text = itemBean.text ?: ""
                when (index) {
                    0 -> sex = "1"
                    1 -> sex = "2"
                }
                findViewById<MyTextView>(R.id.registerSex).setTextColor(Color.parseColor("#333333"))
                isChangeSex = true
            }
        }

        //生日
        findViewById<MyTextView>(R.id.selectBirthday).singleClickListener {
            KeyboardUtils.hideSoftInput(this)

            // Returns early so the existing picker is reused rather than rebuilt.
            if (pvTime != null) {
                pvTime?.show()
                return@singleClickListener
            }
            //时间选择器
            val timeSelectListener = OnTimeSelectListener { date, _, _ ->
                nsBean = MyTimeUtils.getTimeByDate(date, pvTime?.forgetHour())
                findViewById<MyTextView>(R.id.selectBirthday).text =
                    nsBean?.submitCalendarString.toString()
                isChangeBirthday = true
            }
            pvTime = TimePickerBuilder(this, timeSelectListener)
                .setSubmitColor(Color.parseColor("#181A26"))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTimeSelectChangeListener { _, _ -> } //时间改变监听
                .build()
            // The picker opens on the current date the first time it is shown.
            pvTime?.setDate(Calendar.getInstance())
            pvTime?.show()
        }
        //地址
        findViewById<MyTextView>(R.id.address).singleClickListener {
            // The JSON file is loaded and flattened only on the first tap; later taps reuse the
            // filled lists.
            if (areaListData.size == 0) {
                val jsonData = JavaAreaUtil.getJson("area.json", this)
                areaListData = GsonUtils.fromJson(jsonData, object :
                    TypeToken<ArrayList<CitysBean>>() {}.type)
                //初始化数据
                initAreaBean()
            }
            if (pvOptions == null) {
                // For options1 = 2, option2 = 0 and options3 = 1, the result is province 2, city 0
                // and area 1 joined with "、". A province with no cities gives an empty middle
                // part, such as "P、、".
                val listener =
                    OnOptionsSelectListener { options1, option2, options3, v ->
                        addressStr =
                            (if (options1Items.size > 0) options1Items[options1] else "") +
                                    "、" +
                                    (if (options2Items.size > 0 && options2Items[options1].size > 0) options2Items[options1][option2] else "") + "、" +
                                    (if (options2Items.size > 0 && options3Items[options1].size > 0 &&
                                        options3Items[options1][option2].size > 0
                                    )
                                        options3Items[options1][option2][options3] else "")
                        findViewById<MyTextView>(R.id.address).text = addressStr
                        // Marks the address as changed so up sends it; a prefilled address that is
                        // never re-picked is not resent.
                        isChangeAddress = true
                        findViewById<MyTextView>(R.id.address).setTextColor(Color.parseColor("#333333"))
                    }
                pvOptions = OptionsPickerBuilder(this, listener)
                    .setSubmitText("确定")
                    .setCancelText("取消")
                    .setTitleText("出生地")
                    .setBgColor(0x01000000)
                    .setContentTextSize(14)
                    .setLabels("", "", "")
                    .setCyclic(false, false, false)
                    .setSelectOptions(0, 0, 0) //设置默认选中项
                    .setOutSideCancelable(true)
                    .isDialog(false)
                    .build()
                // Passes the same three parallel lists that initAreaBean filled, so their indices
                // must stay aligned.
                pvOptions?.setPicker(options1Items, options2Items, options3Items)
            }
            pvOptions?.show()
        }
    }

    /**
     * The server-side path returned by the image upload; up sends it as photourl only when it is
     * non-empty.
     */
    private var netWorkImagePath: String? = null
    /**
     * The local path of the picked avatar; when it is non-null, updateUserInfo uploads the image
     * before sending the profile.
     */
    var imagePath: String? = null
    /**
     * Builds the "act"/"val" request for a profile update and sends it through updateUserInfo.
     * Only fields flagged as changed go into "val", so unchanged sex, birthday and area are left
     * out of the JSON entirely.
     */
    private fun up() {
        val params = HashMap<String, String>()
        val name: String = findViewById<MyEditText>(R.id.registerName)?.text?.toString()?.trim() ?: ""
        // The request is split into an "act" code and a "val" field holding a JSON object of the
        // fields to change.
        params["act"] = "9"
        val map = HashMap<String, String>()
        if (isChangeSex) {
            map["sex"] = sex ?: ""
        }
        if (isChangeBirthday) {
            // isChangeBirthday is set when the time picker confirms a date, and the picker writes
            // submitCalendarString, which is read here.
            map["birthday"] = nsBean?.submitCalendarString ?: ""
        }
        if (isChangeAddress) {
            // For example, "A、B、C" becomes "A|B|C".
            map["area"] = (addressStr ?: "").replace("、", "|")
        }
        // A blank nickname is left out, so the stored name is not cleared.
        if (!TextUtils.isEmpty(name)) {
            map["nickname"] = name
        }
        // Stays empty when no new avatar was picked or the upload returned no path, so photourl is
        // then left out.
        if (!TextUtils.isEmpty(netWorkImagePath)) {
            map["photourl"] = netWorkImagePath ?: ""
        }
        // The whole field map is serialized into one JSON string, which becomes the value of
        // "val".
        val jsonAll = GsonUtils.toJson(map)
        params["val"] = jsonAll
        vm?.updateUserInfo(params)
    }

    /**
     * Registration requires only sex and a birthday; the nickname, invite code and channel are
     * added only when present, and the birthday is always sent.
     */
    private fun submit() {
        val name = findViewById<MyEditText>(R.id.registerName)?.text?.toString()?.trim()
        val inviteCode = findViewById<MyEditText>(R.id.registerCode)?.text?.toString() ?: ""

        if (sex == null) {
            showShortMsg("性别不可为空")
            return
        }
        if (nsBean == null) {
            showShortMsg("生日不可为空")
            return
        }
        val map = HashMap<String, String>()
        if (!name.isNullOrEmpty()) {
            map["nickname"] = name
        }
        map["birthday"] = nsBean?.submitCalendarString ?: ""
        map["sex"] = sex ?: "0"
        if (inviteCode.isNotEmpty()) {
            map["referer"] = inviteCode
        }
        // channelValue is set only when a channel tile is tapped, so "qudao" is left out
        // otherwise.
        channelValue?.let { map["qudao"] = it }
        vm?.completeRegister(map)
    }

    /**
     * One LiveData carries both results: completeRegister is set after registration, and
     * updateUserInfoSuccess after a profile update.
     */
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            it?.completeRegister?.let {
                if (it) {
                    showShortMsg("注册成功", this) {
                        // After the success toast, isAuditSwitch decides between posting the
                        // status event and opening MainActivity, or opening CoCheckTypeActivity.
                        if (isAuditSwitch(this@CompleteRegisterActivity)) {
                            //更新主页状态
                            val eventMessageBean = EventMessageBean()
                            eventMessageBean.status = "18"
                            EventBus.getDefault().post(eventMessageBean)
                            ActivityUtils.startActivity(
                                Intent(
                                    this@CompleteRegisterActivity,
                                    MainActivity::class.java
                                )
                            )
                        } else {
                            val intent =
                                Intent(this@CompleteRegisterActivity, CoCheckTypeActivity::class.java)
                            // The next screen receives a TransBean with aValue "0" under the
                            // "data" key.
                            intent.putExtra("data", TransBean().apply { this.aValue = "0" })
                            ActivityUtils.startActivity(intent)

                        }
                    }
                }
            }
            it?.updateUserInfoSuccess?.let {
                if (it) {
                    // The activity finishes only after the toast callback runs.
                    showShortMsg("修改成功", this) {
                        ActivityUtils.finishActivity(this, true)
                    }
                }
                // Runs whether the update succeeded or not, closing the loading shown by
                // updateUserInfo.
                hideLoading2()
            }

        }
    }

    /**
     * Decides the mode from the "KEY" extra and then shows, hides and prefills views for that
     * mode.
     */
    override fun initToolbar() {
        super.initToolbar()
        val data = intent.getParcelableExtra<MineBean?>("KEY")
        if (data != null) {
            mineBean = data
        }
        val updateInfo = isUpdateInfo()
        if (!updateInfo) {
            //创建角色的时候显示邀请码和渠道
            findViewById<FrameLayout>(R.id.commonBack)?.inVisible()
            findViewById<MyTextView>(R.id.commonTitle).text = "完善信息"
            // Channel tiles appear only when the system info has a non-empty userSelectQudao list.
            val systemInfoData = getSystemInfoData()
            if (systemInfoData?.userSelectQudao?.isNotEmpty() == true) {
                val userSelectQudao = systemInfoData.userSelectQudao
                findViewById<MyLinearLayout>(R.id.channel_layout)?.visible()
                //选择器布局
                val itemWidth =
                    (getScreenWidth(this) - getDp(63)) / 3//减去边距和间隔后三等分
                val itemHeight = getDp(35)
                val container = findViewById<FlexboxLayout>(R.id.channel_flexbox)
                // Clears earlier tiles so that running this again does not duplicate them.
                if (container != null && container.childCount > 0) {
                    container.removeAllViews()
                }
                for (item in userSelectQudao.orEmpty()) {
                    //添加渠道选项
                    val textView = MyTextView(this)
                    // The view is added before its layoutParams are read, because the cast needs
                    // the params that FlexboxLayout assigns on addView.
                    findViewById<FlexboxLayout>(R.id.channel_flexbox).addView(textView)
                    val layoutParams = textView.layoutParams as FlexboxLayout.LayoutParams
                    layoutParams.width = itemWidth
                    layoutParams.height = itemHeight
                    textView.gravity = Gravity.CENTER //居中
                    textView.textSize = 13f
                    textView.text = item.name.toString()
                    textView.setTextColor(ContextCompat.getColor(this, R.color.aeaeae))
                    textView.layoutParams = layoutParams
                    textView.setBackgroundResource(R.drawable.channel_select_bg)
                    // Acts as a single choice: every tile is reset to unselected grey, then the
                    // tapped one is selected, colored and its value stored.
                    textView.singleClickListener(300) {
                        findViewById<FlexboxLayout>(R.id.channel_flexbox)?.run {
                            for (v in children) {
                                if (v is MyTextView) {
                                    v.isSelected = false
                                    v.setTextColor(
                                        ContextCompat.getColor(
                                            this@CompleteRegisterActivity,
                                            R.color.aeaeae
                                        )
                                    )
                                }
                            }
                        }
                        it.isSelected = true
                        textView.setTextColor(
                            ContextCompat.getColor(
                                this@CompleteRegisterActivity,
                                R.color.colorPrimary
                            )
                        )
                        channelValue = item.value ?: ""
                    }
                }
            }
        }
        if (updateInfo) {
            findViewById<MyLinearLayout>(R.id.channel_layout)?.gone()
            // Acts only when an avatar was picked. A null upload path hides the loading, but up
            // still runs, so the profile is saved without photourl.
            imageUploadViewModel.liveData?.observe(this) { imageModel ->
                if (imagePath != null) {
                    if (imageModel.path == null) {
                        hideLoading2()
                    }
                    //记录上传后的图片地址
                    netWorkImagePath = imageModel.path
                    up()
                }
            }
            //头像点击
            findViewById<MyImageView>(R.id.image_head).singleClickListener {
                // When getIS_MASTER is true, the avatar cannot be changed and a one-button notice
                // dialog is shown instead.
                if (getIS_MASTER(this)) {
                    CommonDialog.getInstance().run {
                        showInActivity(this@CompleteRegisterActivity)
                        title("该身份不可修改")
                        cancleGone()
                        enterText("确定")
                    }
                } else {
                    PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(PictureConfig.SINGLE)
                        .isWeChatStyle(true) // 是否开启微信图片选择风格
                        .isPreviewImage(true) // 是否可预览图片
                        .isCamera(true) // 是否显示拍照按钮
                        .isEnableCrop(true) // 是否裁剪
                        .isCompress(true)
                        .withAspectRatio(1, 1) // 裁剪比例
                        .minimumCompressSize(1) // 小于1kb的图片不压缩
                        .isPageStrategy(false)
                        .queryMaxFileSize(5f)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .forResult(object : OnResultCallbackListener<LocalMedia> {
                            override fun onResult(result: MutableList<LocalMedia>) {
                                // Ignores any result that is not exactly one image.
                                if (result.size != 1) return
                                result[0]?.let {
                                    // Uses the cropped path when there is one, otherwise the
                                    // compressed path.
                                    imagePath =
                                        if (!TextUtils.isEmpty(it.cutPath)) it.cutPath else it.compressPath
                                    findViewById<MyImageView>(R.id.image_head).loadAvatar(imagePath ?: "")
                                }
                            }

                            override fun onCancel() {

                            }
                        })
                }
            }
            findViewById<MyFrameLayout>(R.id.address_layout).visible()
            findViewById<View>(R.id.address_layout_line).visible()
            //标题提示
            findViewById<FrameLayout>(R.id.commonBack)?.visible()
            findViewById<MyTextView>(R.id.commonTitle)?.text = "个人信息"
            findViewById<MyTextView>(R.id.commonRightTv)?.visible()
            findViewById<MyTextView>(R.id.commonRightTv)?.text = "提交"
            findViewById<MyTextView>(R.id.commonRightTv)?.singleClickListener {
                val sex = findViewById<MyTextView>(R.id.registerSex)?.text?.toString()
                // Submission is blocked while the sex label reads "未知", and the sex dialog is
                // reopened for the user.
                if (sex == "未知") {
                    showShortMsg("请选择性别")
                    findViewById<MyTextView>(R.id.registerSex)?.performClick()
                    return@singleClickListener
                }
                updateUserInfo()
            }
            //布局隐藏
            findViewById<LinearLayout>(R.id.img_layout)?.visible()
            findViewById<MyLinearLayout>(R.id.register_code_layout)?.gone()
            findViewById<TextView>(R.id.enter).gone()
            //头像
            findViewById<MyImageView>(R.id.image_head)?.loadAvatar(if (mineBean?.photoURL != null) mineBean?.photoURL?.fullImageUrl() else null)
            //性别
            if (!TextUtils.isEmpty(mineBean?.sex)) {
                sex = mineBean?.sex
                findViewById<MyTextView>(R.id.registerSex).setTextColor(Color.parseColor("#333333"))
                // "0" shows 未知, "1" shows 男, and any other value shows 女.
                if (sex == "0") {
                    findViewById<MyTextView>(R.id.registerSex).text = "未知"
                } else if (sex == "1") {
                    findViewById<MyTextView>(R.id.registerSex).text = "男"
                } else {
                    findViewById<MyTextView>(R.id.registerSex).text = "女"
                }
            }
            val text = findViewById<MyTextView>(R.id.registerSex)?.text?.toString()
            val text1 = findViewById<MyTextView>(R.id.registerSex)?.text?.toString()
            // Hides the back arrow while sex is unset or unknown, so the user has to choose one;
            // onBackPressed enforces the same rule.
            if (TextUtils.isEmpty(text) || text1 == "未知") {
                findViewById<FrameLayout>(R.id.commonBack)?.inVisible()
            }
            //姓名
            if (!TextUtils.isEmpty(mineBean?.nickName)) {
                findViewById<MyEditText>(R.id.registerName).setText(mineBean?.nickName ?: "")
                // The cursor is placed at the end of the name only when the name stays editable.
                if (!getIS_MASTER(this)) {
                    findViewById<MyEditText>(R.id.registerName)
                        .setSelection(mineBean?.nickName?.length ?: 0)
                }
            }
            //生日
            if (!TextUtils.isEmpty(mineBean?.birthday)) {
                // Rebuilt from the stored birthday and lunarBirthday so that submit and up have a
                // non-null nsBean; isChangeBirthday stays false, so up does not resend it.
                nsBean = NSStringBean(
                    "",
                    mineBean?.birthday ?: "",
                    "",
                    mineBean?.lunarBirthday.toString()
                )

                // Without a lunar birthday only the solar date is shown; otherwise the lunar date
                // goes on a second line.
                if (TextUtils.isEmpty(mineBean?.lunarBirthday)) {
                    findViewById<MyTextView>(R.id.selectBirthday).text =
                        nsBean?.solarCalendarString
                } else {
                    findViewById<MyTextView>(R.id.selectBirthday).text =
                        nsBean?.solarCalendarString + "\n" + nsBean?.lunarCalendarString2
                }
                findViewById<MyTextView>(R.id.selectBirthday).setTextColor(Color.parseColor("#333333"))
            }
            //地址
            if (!TextUtils.isEmpty(mineBean?.area)) {
                // Builds the same "、"-joined form the area picker produces, adding the city and
                // county only when each is present.
                addressStr = mineBean?.area.toString()
                if (!TextUtils.isEmpty(mineBean?.city)) {
                    addressStr = "${mineBean?.area}、${mineBean?.city}"
                    if (!TextUtils.isEmpty(mineBean?.county)) {
                        addressStr = "${mineBean?.area}、${mineBean?.city}、${mineBean?.county}"
                    }
                }
                findViewById<MyTextView>(R.id.address).text = addressStr
                findViewById<MyTextView>(R.id.address).setTextColor(Color.parseColor("#333333"))
            }
            // For getIS_MASTER users the name is locked, and focus is moved to img_layout so the
            // disabled field does not hold it.
            if (getIS_MASTER(this)) {
                findViewById<MyEditText>(R.id.registerName).isEnabled = false
                findViewById<MyEditText>(R.id.registerName).isClickable = false
                findViewById<MyEditText>(R.id.registerName).rFocus(false)
                findViewById<LinearLayout>(R.id.img_layout).rFocus(true)//焦点外移
            }

        }
    }

    /*
    * 更新资料
    * */
    private fun updateUserInfo() {
        // With a new avatar, the image is uploaded first with type "2", and the upload observer
        // then calls up; otherwise up runs at once. Loading is shown in both cases and hidden in
        // initObserver.
        if (imagePath != null) {
            showLoading2()
            imageUploadViewModel.uploadImage(File(imagePath ?: ""), "2")
        } else {
            showLoading2()
            up()
        }
    }

    /**
     * Update mode is exactly the case where a MineBean arrived in the intent.
     */
    private fun isUpdateInfo(): Boolean {
        return mineBean != null

    }

    /**
     * In update mode with sex still "未知", back is blocked and the sex dialog reopens. Otherwise
     * MainActivity is started instead of calling super, so this method does not finish the
     * activity itself.
     */
    override fun onBackPressed() {
        if (isUpdateInfo()) {
            val sex = findViewById<MyTextView>(R.id.registerSex)?.text?.toString()
            if (sex == "未知") {
                showShortMsg("请选择性别并提交")
                findViewById<MyTextView>(R.id.registerSex)?.performClick()
                return
            }
        }
        ActivityUtils.startActivity(Intent(this, MainActivity::class.java))
    }

    override fun fetchData() {

    }
}
