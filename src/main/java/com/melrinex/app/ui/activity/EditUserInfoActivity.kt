/*
 * Shows and edits the signed-in user's profile: avatar, name, sex, birthday, address, phone,
 * password and WeChat binding. fetchData asks vm for the profile, and the liveData observer fills
 * the screen and copies the name and avatar into the local HXUser record. Picker and upload
 * results all go to the server through editInfo as an "act"/"val" pair. A successful edit makes
 * the observer fetch the profile again and post an EventBus message, so the screen always shows
 * the server's values. The avatar flow runs in order: permission dialog, PermissionX request,
 * PictureSelector crop and compress, upload through imageUploadViewModel, then editInfo with the
 * returned URL.
 */
package com.melrinex.app.ui.activity

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.reflect.TypeToken
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.permissionx.guolindev.PermissionX
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.db.HXUser
import com.melrinex.app.db.findHxUserFirstData
import com.melrinex.app.db.db.save
import com.melrinex.app.dialog.CommonDialog
import com.melrinex.app.entity.CitysBean
import com.melrinex.app.entity.MemberInfoBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.g_UID
import com.melrinex.app.ext.g_UTYPE
import com.melrinex.app.ext.isVivoChannel
import com.melrinex.app.ext.showLoading2
import com.melrinex.app.ext.showPermissionDialog
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.library.entity.EventMessageBean
import com.melrinex.app.library.utils.GlideEngine
import com.melrinex.app.mvvm.vm.ImageUploadViewModel
import com.melrinex.app.mvvm.vm.LoginViewModel
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.util.JavaAreaUtil
import com.melrinex.app.util.MyTimeUtils
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.greenrobot.eventbus.EventBus

class EditUserInfoActivity : BaseVmActivity<MineViewModel>() {
    /**
     * Runs the first profile load; the reply comes back through the liveData observer set up in
     * initObserver rather than as a return value.
     */
    override fun fetchData() {
        super.fetchData()
        vm?.getUserInfo()
    }

    override fun initObserver() {
        super.initObserver()
        // One emission can carry a fetched profile, an edit result, or both, so the two checks
        // below are independent rather than if/else.
        vm?.liveData?.observe(this) {
            if (it != null) {
                it.memberInfoBean?.let { memberInfoBean ->
                    mMemberInfoBean = memberInfoBean
                    showMemberInfo()
                    // The uid is lowercased with Locale.ROOT so the local lookup key does not
                    // depend on the device language. An existing HXUser is updated in place;
                    // otherwise a new one is created with that key before saving.
                    val lowerUid = g_UID?.lowercase(Locale.ROOT)
                    val user =
                        findHxUserFirstData(lowerUid) ?: HXUser().apply {
                            uid = lowerUid
                        }
                    user.avatar = mMemberInfoBean?.photoURL
                    user.name = mMemberInfoBean?.nickName
                    user.type = g_UTYPE
                    user.save()
                }
            }
            // A non-null editUserBean means an edit call returned. The profile is fetched again so
            // the screen shows what the server stored, and an EventMessageBean with status "5" is
            // posted to other subscribers.
            if (it != null && it.editUserBean != null) {
                vm?.getUserInfo()
                val bean = EventMessageBean()
                bean.status = "5"
                EventBus.getDefault().post(bean)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_edit_user_info

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("个人中心")

        findViewById<View>(R.id.toolbarLine)?.gone()

        init()

        // The head arrow is hidden on the vivo channel because the avatar click handler returns
        // early there, so the avatar cannot be changed.
        if (isVivoChannel) {
            findViewById<MyImageView>(R.id.mIvHeadArrow).gone()
        } else {
            findViewById<MyImageView>(R.id.mIvHeadArrow).visible()
        }
        initListener()
        // A null imagePath means no avatar was picked in this screen, so the emission is ignored.
        // A null upload path means the upload gave no URL, so only the loading view is closed.
        // Otherwise the server URL is saved with act "2".
        imageUploadViewModel.liveData.observe(this) { it ->
            if (imagePath == null) {
                return@observe
            }
            if (it.path == null) {
                hideLoading2()
                return@observe
            }
            netWorkImagePath = it.path

            editInfo("2", netWorkImagePath.toString())
        }
        // After a successful bind the profile is fetched again, so the USID-based bind label in
        // showMemberInfo updates.
        mBindWxModel.liveData.observe(this) {
            if (it != null) {
                if (it.bindWxBean == true) {
                    vm?.getUserInfo()
                }
            }
        }
    }

    /**
     * Needs the full "yyyy-MM-dd HH:mm:ss" pattern. "1990-05-01 08:00:00" yields that moment,
     * while text such as "null" (from a missing birthday) makes parse throw. The caller catches
     * that and falls back to the current time.
     */
    private fun switchCalendar(time: String): Calendar {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        //解析时间将字符串转Calendar对象
        val parse = simpleDateFormat.parse(time)
        val calendar = Calendar.getInstance()
        calendar.time = parse
        return calendar
    }

    private fun initListener() {
        val mLlAddressLayout = findViewById<ConstraintLayout>(R.id.mLlAddressLayout)
        mLlAddressLayout?.singleClickListener {
            // The area JSON is parsed only on the first click. initAreaBean appends to the option
            // lists, so running it again would duplicate every province.
            if (areaListData.size == 0) {
                val jsonData: String = JavaAreaUtil.getJson("area.json", this)
                areaListData = GsonUtils.fromJson(
                    jsonData,
                    object : TypeToken<ArrayList<CitysBean>>() {}.type
                )
                initAreaBean()
            }
            // The picker is built once and reused. setPicker is called only at build time, so it
            // relies on the area lists already being filled above.
            if (!::pvOptions.isInitialized) {
                //选项选择器
                pvOptions =
                    OptionsPickerBuilder(
                        this,
                        OnOptionsSelectListener { options1: Int, options2: Int, options3: Int, _: View? ->
                            addressStr =
                                (if (options1Items.size > 0) options1Items[options1]
                                else "") + "," +
                                        (if (options2Items.size > 0
                                            && options2Items[options1].size > 0
                                        ) options2Items[options1][options2]
                                        else "") + "," +
                                        (if (options2Items.size > 0
                                            && options3Items[options1].size > 0
                                            && options3Items[options1][options2].size > 0
                                        ) options3Items[options1][options2][options3]
                                        else "")

                            // Address updates use act "5". The comma-joined format matches how
                            // showMemberInfo joins area, city and county.
                            editInfo("5", addressStr.toString())
                        })
                        .apply {
                            setSubmitText("确定")
                            setSubmitColor(Color.parseColor("#181A26"))
                            setCancelText("取消")
                            setTitleText("")
                            setBgColor(0x01000000)
                            setContentTextSize(14)
                            setLabels("", "", "")
                            setCyclic(false, false, false)
                            // The selection is fixed at build time, so the picker opens on the
                            // first entries rather than on the saved address.
                            setSelectOptions(0, 0, 0)
                            setOutSideCancelable(true)
                            isDialog(false)
                        }
                        .build<String>()

                pvOptions.setPicker(
                    options1Items,
                    options2Items,
                    options3Items
                )
            }
            pvOptions.show()
        }
        findViewById<ConstraintLayout>(R.id.mLlBirthday)?.singleClickListener {
            // pvTime is nullable and built lazily. The select listener reads pvTime, which is
            // already assigned by the time a date is confirmed.
            if (pvTime == null) {
                //时间选择器
                pvTime =
                    TimePickerBuilder(
                        this,
                        OnTimeSelectListener { date, date1, v ->

                            nsBean = MyTimeUtils.getTimeByDate(date, pvTime?.forgetHour())
                            // Birthday updates use act "3" with the submit string built by
                            // MyTimeUtils from the chosen date.
                            editInfo("3", nsBean!!.submitCalendarString.toString())
                        })
                        .setSubmitColor(Color.parseColor("#181A26"))
                        .setLabel("年", "月", "日", "时", "分", "秒")
                        .setTimeSelectChangeListener { date, date1 -> }
                        .build()
            }
            // The picker is preset to the stored birthday. Any parse failure, including a missing
            // birthday, shows today's date instead.
            try {
                pvTime?.setDate(switchCalendar(mMemberInfoBean?.birthday.toString()))
            } catch (e: Exception) {
                pvTime?.setDate(Calendar.getInstance())
            }
            pvTime?.show()
        }
        findViewById<ConstraintLayout>(R.id.mLlSexLayout)?.singleClickListener {
            // The list is cleared and refilled in place from sexList. The picker built once below
            // keeps the same list object, and clearing first stops entries from doubling on each
            // click.
            sexOptionsItems.clear()
            for (s in sexList) {
                sexOptionsItems.add(s)
            }
            if (!::sexOptions.isInitialized) {
                //选项选择器
                sexOptions =
                    OptionsPickerBuilder(
                        this,
                        OnOptionsSelectListener { options1: Int, options2: Int, options3: Int, _: View? ->
                            sexStr =
                                if (sexOptionsItems.size > 0) sexOptionsItems[options1] else
                                    ""

                            // Sex updates use act "4". "男" is sent as "1" and anything else as
                            // "2", matching the "1" test in showMemberInfo.
                            editInfo(
                                "4",
                                if (TextUtils.equals("男", sexStr)) "1" else "2"
                            )
                        })
                        .apply {
                            setSubmitText("确定")
                            setSubmitColor(Color.parseColor("#181A26"))
                            setCancelText("取消")
                            setTitleText("")
                            setBgColor(0x01000000)
                            setContentTextSize(16)
                            setLabels("", "", "")
                            setCyclic(false, false, false)
                            setSelectOptions(0, 0, 0)
                            setOutSideCancelable(true)
                            isDialog(false)
                        }
                        .build<String>()

                sexOptions.setPicker(sexOptionsItems)
            }
            sexOptions.show()
        }
        findViewById<ConstraintLayout>(R.id.mLlNameLayout)?.singleClickListener {
            val intent = Intent(this, EditNameActivity::class.java)
            intent.putExtra("key", "name")
            intent.putExtra("value", mMemberInfoBean?.nickName)
            // The name and phone editors are opened with request codes 1000 and 1001.
            // onActivityResult tells them apart by those codes and expects result code 1000 from
            // both.
            startActivityForResult(intent, 1000)
        }
        findViewById<ConstraintLayout>(R.id.mLlPhoneLayout)?.singleClickListener {
            val intent = Intent(this, EditPhoneActivity::class.java)
            intent.putExtra("key", "phone")
            intent.putExtra("value", mMemberInfoBean?.cellPhone)
            startActivityForResult(intent, 1001)
        }
        findViewById<ConstraintLayout>(R.id.mLlEditPsd)?.singleClickListener {
            ActivityUtils.startActivity(SetNewPassWordActivity::class.java)
        }
        findViewById<CircleImageView>(R.id.userHead)?.singleClickListener {
            // Avatar changes are disabled on the vivo channel, in line with the hidden head arrow.
            if (isVivoChannel) {
                return@singleClickListener
            }
            //拍照
            val c = ArrayList<String>()
            c.add("拍照权限")
            c.add("照片读取权限")
            // An explanation dialog listing the camera and photo permissions is shown first. The
            // system permission request runs only from its callback.
            showPermissionDialog(c, "更换头像") {
                requestPermission()
            }
        }
        findViewById<ConstraintLayout>(R.id.mClWx)?.singleClickListener {
            //微信绑定
            if (TextUtils.isEmpty(mMemberInfoBean?.USID)) {
                val mCurrentPlatform = ShareSDK
                    .getPlatform(Wechat.NAME)
                mCurrentPlatform.platformActionListener =
                    object : PlatformActionListener {
                        override fun onComplete(
                            platform: Platform?,
                            action: Int,
                            data: HashMap<String, Any>?
                        ) {
                            LogUtils.e(platform)
                            LogUtils.e(data)
                            // unionid and openid are taken from the authorization data. A missing
                            // key becomes the text "null" through toString before bindWx is
                            // called.
                            if (data != null) {
                                val unionid = data["unionid"]
                                val openid = data["openid"]
                                val map = HashMap<String, String>()
                                map["unionid"] = unionid.toString()
                                map["openid"] = openid.toString()
                                mBindWxModel.bindWx(map)
                            } else {
                                ToastUtils.showShort("授权失败")
                            }
                        }

                        override fun onError(
                            platform: Platform?,
                            action: Int,
                            t: Throwable?
                        ) {
                        }

                        override fun onCancel(
                            platform: Platform?,
                            action: Int
                        ) {
                        }
                    }

                // Starts the WeChat authorization. The listener must be set first, because the
                // result arrives only through it.
                mCurrentPlatform.showUser(null)
            } else {
                ToastUtils.showShort("已绑定，不能重复绑定")
            }
        }
    }

    /**
     * Asks for camera, read and write storage. Only when all three are granted does the gallery
     * open with camera, 1:1 crop and compression enabled.
     */
    private fun requestPermission() {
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
                    PictureSelector.create(this@EditUserInfoActivity)
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(1)
                        .isWeChatStyle(true)
                        .isPreviewImage(true)
                        .isCamera(true)
                        .isEnableCrop(true)
                        .isCompress(true)
                        .withAspectRatio(1, 1)
                        .minimumCompressSize(1)//图片小于多少K不压缩
                        .queryMaxFileSize(5f) // 只查多少M以内的图片、视频、音频  单位M
                        .isPageStrategy(false)//大数据量开启
                        .imageEngine(GlideEngine.createGlideEngine())
                        .forResult(object : OnResultCallbackListener<LocalMedia?> {
                            override fun onResult(result: MutableList<LocalMedia?>) {
                                //结果回调
                                if (result.size == 1) {
                                    val localMedia = result[0]
                                    if (localMedia != null) {
                                        imagePath = if (!TextUtils.isEmpty(localMedia.cutPath))
                                            localMedia.cutPath
                                        else
                                            localMedia.compressPath
                                        if (TextUtils.isEmpty(imagePath)) {
                                            showShortMsg("头像选择异常")
                                        } else {
                                            //上传图片
                                            showLoading2()
                                            // Setting imagePath before the upload is what lets the
                                            // upload observer in onCreateV act on the result.
                                            imageUploadViewModel.uploadImage(
                                                File(imagePath ?: ""), "1"
                                            )
                                        }
                                    }
                                }
                            }

                            override fun onCancel() {
                            }
                        })
                } else {
                    if (deniedList != null && deniedList.size > 0) {
                        // cameraNo and sdNo are true when that permission was not denied. The
                        // settings dialog lists only denied camera or read-storage permissions, so
                        // a denial of write storage alone shows nothing.
                        val cameraNo = !deniedList.contains(Manifest.permission.CAMERA)
                        val sdNo =
                            !deniedList.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                        if (!cameraNo || !sdNo) {
                            val content = "您拒绝了如下权限" +
                                    (if (!cameraNo) "\n*拍照权限" else "") +
                                    (if (!sdNo) "\n*照片读取权限" else "") +
                                    "\n如需更换头像请重新赋予权限"
                            val dialog = CommonDialog.getInstance()
                            dialog.showInActivity(this@EditUserInfoActivity)
                            dialog.title(content)
                            dialog.enterText("去设置")
                            dialog.cancelText("取消")
                            dialog.setOnClick {
                                // When the dialog callback reports 0, the app details settings
                                // page is opened. Any exception from launching it is swallowed.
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

    private fun init() {
        // The order here sets the picker order, so index 0 is "男". It runs once from onCreateV,
        // before any click can read sexList.
        sexList.add("男")
        sexList.add("女")
    }

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    // imagePath 单独上传的时候使用
    var imagePath: String? = null
    /**
     * Created directly by its constructor on first access, which is the observe call in onCreateV.
     */
    val imageUploadViewModel by lazy { ImageUploadViewModel() }

    private fun showMemberInfo() {
        findViewById<CircleImageView>(R.id.userHead)?.loadNormal(mMemberInfoBean?.photoURL)
        findViewById<MyTextView>(R.id.mTvName)?.text = mMemberInfoBean?.nickName
        // Any sex value other than "1", including null or empty, is shown as "女".
        findViewById<MyTextView>(R.id.mTvSex)?.text = if (TextUtils.equals(
                "1",
                mMemberInfoBean?.sex
            )
        ) "男" else "女"
        if (!TextUtils.isEmpty(
                mMemberInfoBean?.birthday
            )
        ) findViewById<MyTextView>(R.id.mTvBirthday)?.text = mMemberInfoBean?.birthday
        else findViewById<MyTextView>(R.id.mTvBirthday)?.text = ""
        // The address is shown only when area, city and county are all non-empty; otherwise the
        // label is blanked.
        val addressText = if (
            !TextUtils.isEmpty(mMemberInfoBean?.area)
            && !TextUtils.isEmpty(mMemberInfoBean?.city)
            && !TextUtils.isEmpty(mMemberInfoBean?.county)
        ) "${mMemberInfoBean?.area},${mMemberInfoBean?.city},${mMemberInfoBean?.county}"
        else ""
        findViewById<MyTextView>(R.id.mTvAddress).text = addressText
        findViewById<MyTextView>(R.id.mTvPhone).text = mMemberInfoBean?.cellPhone
        findViewById<MyTextView>(R.id.mTvBindState).text =
            if (TextUtils.isEmpty(mMemberInfoBean?.USID)) "未绑定" else "已绑定"
    }

    //region 选择三级地址
    private var mMemberInfoBean: MemberInfoBean? = null
    /**
     * Holds the birthday last chosen in the time picker; editInfo reads its submit string.
     */
    private var nsBean: MyTimeUtils.NSStringBean? = null
    private var pvTime: TimePickerView? = null
    private lateinit var pvOptions: OptionsPickerView<String>
    /**
     * These lists start empty and are filled once by initAreaBean on the first address click.
     */
    var areaListData: ArrayList<CitysBean> = arrayListOf()
    var options1Items: MutableList<String> = ArrayList()
    var options2Items: MutableList<MutableList<String>> = ArrayList()
    var options3Items: MutableList<MutableList<MutableList<String>>> = ArrayList()
    /**
     * Builds three parallel levels. For example, a province with two cities that have 3 and 1
     * areas adds [c1, c2] to options2Items and [[a, b, c], [d]] to options3Items. Each province
     * appends exactly one entry to both lists, even with no cities, so the indices stay in line
     * with options1Items.
     */
    private fun initAreaBean() {
        var i = 0
        val areaList1 = areaListData.size
        while (i < areaList1) { //遍历省份
            val provinceName = areaListData[i].name
            options1Items.add(provinceName ?: "")
            i++
        }
        var i1 = 0
        val areaList = areaListData.size
        while (i1 < areaList) { //当前大省份的下标值
            val province = areaListData[i1]
            val cityItems: MutableList<String> = ArrayList() //该省的city列表（第二级）
            val provinceAreaList: MutableList<MutableList<String>> = ArrayList() //该省的所有地区列表（第三极）
            var j = 0
            val provinceCityList = province.city?.size ?: 0
            while (j < provinceCityList) {
                val provinceCityName = areaListData[i1].city?.get(j)?.name
                cityItems.add(provinceCityName ?: "")
                val areaArrayList: MutableList<String> =
                    ArrayList() //该城市的所有地区列表
                // Area names are copied into a new list, and a missing area list adds an empty
                // level instead of failing.
                areaArrayList.addAll(areaListData[i1].city?.get(j)?.area ?: arrayListOf())
                provinceAreaList.add(areaArrayList)
                j++
            }
            options2Items.add(cityItems)
            options3Items.add(provinceAreaList)
            i1++
        }
    }

    //endregion
    //region 选择性别
    private val sexList: ArrayList<String> = arrayListOf()
    var sexOptionsItems: MutableList<String> = ArrayList()
    private var sexStr: String? = null
    private var addressStr: String? = null
    private lateinit var sexOptions: OptionsPickerView<String>
    //endregion

    /**
     * 回显示数据
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the label is updated from the returned "value". The profile is not fetched again
        // here.
        if (requestCode == 1000 && resultCode == 1000) {
            val sign = data?.getStringExtra("value")
            findViewById<MyTextView>(R.id.mTvName).text = sign.toString()
        }
        if (requestCode == 1001 && resultCode == 1000) {
            val sign = data?.getStringExtra("value")
            findViewById<MyTextView>(R.id.mTvPhone).text = sign.toString()
        }
    }

    /**
     * Created lazily on first access in onCreateV; its liveData reports the bindWx result.
     */
    private val mBindWxModel by lazy { LoginViewModel() }

    /**
     * Holds the server URL of the last uploaded avatar, which is then sent with act "2".
     */
    private var netWorkImagePath: String? = null//拿到服务器返回的网络图片地址标记

    /**
     * Every profile change goes through here as an "act" code plus "val". A successful call
     * reaches the observer's editUserBean branch, which fetches the profile again.
     */
    private fun editInfo(act: String, content: String) {
        val map = HashMap<String, String>()
        map["act"] = act
        map["val"] = content
        vm?.editUserInfo(map)
    }
}
