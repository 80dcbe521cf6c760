/*
 * Loads a computed plate from the server, shows it, and lets the user save it against a new or
 * existing person record. fetchData reads a PlatePostBean from the intent and sends one of two
 * requests through vm: a full parameter map when fromHome is 0, otherwise only canshu and pzlid.
 * initObserver handles vm.liveData, where plate data, a save result and a person list are each
 * checked on their own, so one emission can trigger several branches. The save panel relies on
 * shared state (checkUser, checkUserList, nsBean, checkSex), which the search, add-user, picker
 * and birthday handlers in initListener set and mTvDialogSure reads.
 */
package com.melrinex.app.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.dialog.EightCharBirthdayDialog
import com.melrinex.app.entity.EightBirthdayItemBean
import com.melrinex.app.entity.JKJPlateBean
import com.melrinex.app.entity.PlateItemBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.PlateSettingBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.showAlertMsg
import com.melrinex.app.ext.showJKJAlert
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.HomeViewModel
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.util.MyTimeUtils
import com.melrinex.app.view.MyTextView
import kotlinx.android.synthetic.main.activity_jkj_plate.*

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * vm comes from createVm, and every request below is made through vm?., so nothing is sent while
 * it is null.
 */
class JKJPlateActivity : BaseVmActivity<PlateViewModel>() {
    /**
     * Built on the first birthday tap and reused afterwards, so reopening it keeps the last chosen
     * date.
     */
    private var pvTime: TimePickerView? = null
    /**
     * Birthday chosen in the save panel; it stays null until the picker or the eight-character
     * dialog sets it, and saving a new record is refused while it is null.
     */
    var nsBean: MyTimeUtils.NSStringBean? = null
    /**
     * Set to 1 when the picker was in lunar mode, and to 0 for a solar pick or a dialog result.
     */
    var scIsNong = 0 //是否农历
    /**
     * Set to 1 only when the lunar text contains 闰; the dialog path resets it to 0.
     */
    var scIsRun = 0 //是否闰月

    /**
     * Every record from the last list response, before filtering by name.
     */
    private val userList = ArrayList<PlateItemBean>()
    /**
     * Records whose TrueName contains the typed name; its indexes match lymhOptionsItems, which
     * the picker callback relies on.
     */
    private val checkUserList = ArrayList<PlateItemBean>()
    /**
     * Picker labels, built from checkUserList on first open and cleared on each list response so
     * the next open rebuilds them.
     */
    var lymhOptionsItems: MutableList<String> = ArrayList()
    /**
     * Rebuilt on every tap of mLlGlUser that has more than one match.
     */
    private lateinit var lymhOptions: OptionsPickerView<String>
    /**
     * Selected existing record; null means saving creates a new record from name, sex and
     * birthday.
     */
    private var checkUser: PlateItemBean? = null
    /**
     * 1 for mLlBoy and 2 for mLlGirl; starts at 1 if neither is tapped.
     */
    private var checkSex: Int = 1
    /**
     * Created directly, not through createVm; used only to resolve the eight-character birthday
     * and observed in onCreateV.
     */
    internal val mHomeViewModel: HomeViewModel by lazy {
        HomeViewModel()
    }
    /**
     * Kept so the HomeViewModel observer can pass results to the open dialog; replaced on each tap
     * of the bazi button.
     */
    private var nsBirthDialog: EightCharBirthdayDialog? = null
    override fun getLayoutId() = R.layout.activity_jkj_plate

    /**
     * Returns true because the save panel holds text inputs for the question and the name.
     */
    override fun needUseSoftInput(): Boolean {
        return true
    }

    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    override fun fetchData() {
        super.fetchData()
        // A loading state covers mainLayout until plate data arrives and the observer calls
        // hideViewLoadSir.
        val mainLayout = findViewById<SmartRefreshLayout>(R.id.mainLayout)
        showViewLoadSir(mainLayout)

        mPlatePostBean = intent.getSerializableExtra("data") as PlatePostBean
        // Shows a toast and calls finish when the extra is missing.
        if (mPlatePostBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        // fromHome 0 builds the plate from full parameters, and the save button appears only when
        // plid is empty; any other value rebuilds it from stored canshu and pzlid with saving
        // hidden.
        if (mPlatePostBean != null && mPlatePostBean?.fromHome == 0) {
            if (TextUtils.isEmpty(mPlatePostBean?.plid)) {
                mTvSavePlate.visible()
                mTvSavePlate.isEnabled = true
            } else {
                mTvSavePlate.gone()
            }
            createJKJPlate()
        } else {
            mTvSavePlate.gone()
            createJKJPlatePost()
        }
    }

    /**
     * Sends canshu and pzlid unchanged; the map takes Any? so null values are passed as null.
     */
    private fun createJKJPlatePost() {
        val map = HashMap<String, Any?>()
        map["canshu"] = mPlatePostBean?.canshu
        map["pzlid"] = mPlatePostBean?.pzlid
        vm?.startJKJPlatePost(map)
    }

    /**
     * Each value is turned into text with toString on a nullable, so a missing field is sent as
     * the string "null" rather than left out.
     */
    private fun createJKJPlate() {
        val map = HashMap<String, String>()
        map["usex"] = mPlatePostBean?.usex.toString()
        map["gl_birthday"] = mPlatePostBean?.gl_birthday.toString()
        map["datetype"] = mPlatePostBean?.datetype.toString()
        map["zty"] = mPlatePostBean?.zty.toString()
        // The location ids pid, sid and cid are added only when zty is 1.
        if (mPlatePostBean?.zty == 1) {
            map["pid"] = mPlatePostBean?.pid.toString()
            map["sid"] = mPlatePostBean?.sid.toString()
            map["cid"] = mPlatePostBean?.cid.toString()
        }
        map["birthyear"] = mPlatePostBean?.birthyear.toString()
        map["guimode"] = mPlatePostBean?.guimode.toString()
        map["zhouye"] = mPlatePostBean?.zhouye.toString()
        map["dfmode"] = mPlatePostBean?.dfmode.toString()
        // dfmode "1" sends df, "2" sends nums, and any other value sends neither; for example
        // dfmode "2" with nums 7 adds nums="7" and no df.
        if (mPlatePostBean?.dfmode == "1") {
            map["df"] = mPlatePostBean?.df.toString()
        } else if (mPlatePostBean?.dfmode == "2") {
            map["nums"] = mPlatePostBean?.nums.toString()
        }
        map["jiangmode"] = mPlatePostBean?.jiangmode.toString()
        map["paixyear"] = mPlatePostBean?.paixyear.toString()
        map["question"] = mPlatePostBean?.question.toString()
        map["plid"] = mPlatePostBean?.plid.toString()
        vm?.startJKJPlate(map)
    }

    override fun initObserver() {
        super.initObserver()
        // The three ifs below are independent, so one value carrying both plate data and a list
        // runs both branches.
        vm?.liveData?.observe(this) {
            if (it?.mJKJPlateBean != null) {
                //展示页面数据
                hideViewLoadSir()
                mJKJPlateBean = it.mJKJPlateBean
                // Any exception from showPlate or the alert is caught and ignored, so views filled
                // before the failure keep their values.
                try {
                    showPlate()
                    showJKJAlert(mJKJPlateBean?.alertWords){
                        showAlertMsg(mJKJPlateBean?.alertWords)
                    }
                } catch (e: Exception) {
                }
            }
            // After a save the button is disabled so it cannot be tapped again, and the panel goes
            // back to search mode with the selection and inputs cleared; the panel itself is
            // hidden.
            if (it?.savePlateBean != null) {
                ToastUtils.showShort("保存成功")
                mTvSavePlate.isEnabled = false
                KeyboardUtils.hideSoftInput(this)
                //检测用户列表
                checkUser = null
                mEtInputTitle.setText("")
                mEtInputName.setText("")
                mTvGlName.text = ""
                mLlGlUser.visible()
                mLlAddUser.visible()
                mLlBirthday.gone()
                mLlSex.gone()
                mFlSavePlateLayout.gone()
            }
            // Rebuilds all three lists from scratch, so results from an earlier search never mix
            // in.
            if (it?.plateListBean != null) {
                hideLoading2()
                userList.clear()
                checkUserList.clear()
                lymhOptionsItems.clear()
                if (!it.plateListBean?.list.isNullOrEmpty()) {
                    userList.addAll(it.plateListBean!!.list)
                }

                // Filters with the current text of mEtInputName, not the name used for the
                // request. contains is case-sensitive, and records with a null TrueName never
                // match.
                val name = mEtInputName.text.toString().trim()
                userList.forEach { item ->
                    if (item.TrueName?.contains(name) == true) {
                        checkUserList.add(item)
                    }
                }
                // The first match is preselected. For example, searching "Li" over Li Ming, Li Hua
                // and Wang keeps two matches, preselects Li Ming, and lets mLlGlUser open the
                // picker because there is more than one.
                if (checkUserList.size > 0) {
                    checkUser = checkUserList[0]
                    mTvGlName.text =
                        "${checkUser?.TrueName}（${checkUser?.XingBie}）———${checkUser?.ShengXiao}"
                } else {
                    ToastUtils.showShort("暂无关联用户")
                    mTvGlName.text = ""
                }
                mLlGlUser.visible()
                mLlAddUser.visible()
                mLlBirthday.gone()
                mLlSex.gone()
            }
        }
    }

    private fun showPlate() {
        // usex 2 shows the red 女问 label; any other value, including null, shows the blue 男问 label.
        if (mPlatePostBean?.usex == 2) {
            mTvSexAsk.text = "女问："
            mTvSexAsk.setTextColor(Color.parseColor("#FF0000"))
        } else {
            mTvSexAsk.text = "男问："
            mTvSexAsk.setTextColor(Color.parseColor("#0906D3"))
        }
        mTvSex.text = mPlatePostBean?.question
        mEtInputTitle.setText(mPlatePostBean?.question)
        // An empty or null truedatestr hides both rows; otherwise the first row shows it together
        // with the address.
        if (TextUtils.isEmpty(mJKJPlateBean?.truedatestr)) {
            mLlZty.gone()
            mLlZty1.gone()
        } else {
            mLlZty.visible()
            mLlZty1.visible()
            mTvTime21.text = "${mJKJPlateBean?.truedatestr}（${mJKJPlateBean?.address}）"
        }
        mTvTime2?.text = mJKJPlateBean?.glstr
        mTvTime3?.text = mJKJPlateBean?.nlstr
        // Keeps only the last two characters of jqstr; for a 6-character string, substring(4)
        // keeps characters 5 and 6.
        mTvTime4?.text = mJKJPlateBean?.jqstr?.substring(if (mJKJPlateBean?.jqstr != null) mJKJPlateBean?.jqstr!!.length - 2 else 0)
        mTvFourZhu1.text = mJKJPlateBean?.ygz
        mTvFourZhu2.text = mJKJPlateBean?.mgz
        mTvFourZhu3.text = mJKJPlateBean?.dgz
        mTvFourZhu4.text = mJKJPlateBean?.hgz
        mTvrk.text = mJKJPlateBean?.dxk
        mTvRenYuan.text = mJKJPlateBean?.renyuan
        mTvDiFen.text = mJKJPlateBean?.df
        mTvSdkw.text = "${mJKJPlateBean?.kongmang}空"

        //贵神
        if (!mJKJPlateBean?.guishen.isNullOrEmpty() && mJKJPlateBean?.guishen?.size!! > 1) {
            mTvGuiShen.text =
                mJKJPlateBean?.guishen?.get(0).toString() + "  " + mJKJPlateBean?.guishen?.get(1)
                    .toString()
        }
        mTvGuiShen1.text = mJKJPlateBean?.yongyao?.get("gs")

        // String concatenation with nullable values writes "null" for any missing key or map.
        mTvJiangShen.text = mJKJPlateBean?.jiangs?.get("gz") + "  " + mJKJPlateBean?.jiangs?.get("js")
        mTvJiangShen1.text = mJKJPlateBean?.yongyao?.get("js")

        // The menu is rebuilt on every showPlate call, before the summary text is set.
        initSettingLayout()
        mTvSs.text =
            "贵人--${mJKJPlateBean?.dgshen?.gui}   日禄--${mJKJPlateBean?.dgshen?.lu}   驿马--${mJKJPlateBean?.ma}   桃花--${mJKJPlateBean?.taohua}"

        mTvYj.text = "${mJKJPlateBean?.yuej}将"

        // paixyear 1 shows the birygz and hangn rows, each only when it is non-empty; any other
        // value hides both.
        if (mPlatePostBean?.paixyear == 1) {//看命运
            //年命
            if (TextUtils.isEmpty(mJKJPlateBean?.birygz)) {
                mLlNm.gone()
            } else {
                mLlNm.visible()
                mTvNm.text = mJKJPlateBean?.birygz
            }
            //运限
            if (TextUtils.isEmpty(mJKJPlateBean?.hangn)) {
                mLlXn.gone()
            } else {
                mLlXn.visible()
                mTvXn.text = mJKJPlateBean?.hangn
            }

        } else {
            mLlNm.gone()
            mLlXn.gone()
        }
    }

    private fun initSettingLayout() {
        // The menu always starts with the fixed 问事记录 item (param "1"), followed by any menu items
        // from the server in their given order.
        val dataList = ArrayList<PlateSettingBean>()
        val item1 = PlateSettingBean()
        item1.name = "问事记录"
        item1.param = "1"
        dataList.add(item1)
        if (!mJKJPlateBean?.menu.isNullOrEmpty()) {
            dataList.addAll(mJKJPlateBean?.menu!!)
        }
        // Old rows are removed so that repeated plate responses do not duplicate the menu.
        if (mLlRwList.childCount > 0) {
            mLlRwList.removeAllViews()
        }
        dataList.forEachIndexed { index, item ->
            val hbView = View.inflate(
                this@JKJPlateActivity,
                R.layout.layout_plate_setting_item, null
            )
            val mTvItem = hbView.findViewById<MyTextView>(R.id.mTvItem)
            val mViewItem = hbView.findViewById<View>(R.id.mViewItem)
            // The divider is hidden only under the last row.
            if (index == dataList.size - 1) {
                mViewItem.gone()
            } else {
                mViewItem.visible()
            }
            mTvItem.text = item.name
            hbView.singleClickListener {
                // Closes the menu first, then opens a screen chosen by param; a server item whose
                // param is "1" also opens ExerciseRoomActivity.
                mLlRwList.gone()
                when (item.param) {
                    "1" -> {
                        val intent = Intent(this, ExerciseRoomActivity::class.java)
                        val trans = TransBean()
                        trans.aValue = "1"
                        intent.putExtra("data", trans)
                        ActivityUtils.startActivity(intent)
                    }
                    "baogao" -> {
                        val intent = Intent(this, FortuneReportActivity::class.java)
                        val trans = TransBean()
                        trans.aValue = "Jinkoujue"
                        trans.bValue = "3"
                        // Falls back to an empty string when the plate has no PZLID.
                        trans.fValue = mJKJPlateBean?.data?.PZLID ?: ""
                        trans.gValue = GsonUtils.toJson(mJKJPlateBean?.canshu).toString()
                        trans.hValue = mJKJPlateBean?.prejq.toString()
                        intent.putExtra("data", trans)
                        ActivityUtils.startActivity(intent)
                    }
                    "jiedu" -> {
                        val intent = Intent(this, FortuneReportActivity::class.java)
                        val trans = TransBean()
                        trans.aValue = "Jinkoujue"
                        trans.bValue = "2"
                        trans.fValue = mJKJPlateBean?.data?.PZLID ?: ""
                        trans.hValue = mJKJPlateBean?.prejq.toString()
                        trans.gValue = GsonUtils.toJson(mJKJPlateBean?.canshu).toString()
                        intent.putExtra("data", trans)
                        ActivityUtils.startActivity(intent)
                    }
                    else -> {
                        val intent = Intent(this, BasicLearnActivity::class.java)
                        val trans = TransBean()
                        trans.aValue = "JK"
                        trans.bValue = item.param
                        trans.cValue = item.name
                        intent.putExtra("data", trans)
                        ActivityUtils.startActivity(intent)
                    }
                }
            }
            mLlRwList.addView(hbView)
        }
    }

    /**
     * Set only in fetchData; it supplies the sex label, question and paixyear used by showPlate.
     */
    private var mPlatePostBean: PlatePostBean? = null
    /**
     * Replaced by each plate response; the menu, the QR button and saving read the latest value.
     */
    var mJKJPlateBean: JKJPlateBean? = null

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("金口诀（易百查）")
        toolbarLine?.gone()
        mFlTitleMore.visible()
        mIvQrCode.singleClickListener {
            // The QR image opens only when qrcodeURL is non-empty; the full URL is passed both as
            // aValue and as a one-item list.
            if (!TextUtils.isEmpty(mJKJPlateBean?.qrcodeURL)) {
                val intent = Intent(this@JKJPlateActivity, LookImageActivity::class.java)
                val img: String = mJKJPlateBean?.qrcodeURL?.let { fullImageUrl(it) }.toString()
                val imgList = java.util.ArrayList<String>()
                imgList.add(img)
                val trans = TransBean()
                trans.aValue = img
                trans.qValue = imgList
                intent.putExtra("data", trans)
                ActivityUtils.startActivity(intent)
            } else {
                ToastUtils.showShort("图片异常")
            }
        }
        initListener()

        //四柱干支
        mHomeViewModel.liveData.observe(this) {
            it?.eightBirthdayBean?.let {
                nsBirthDialog?.showResultList(it.maytime)
            }
        }
    }

    private fun getPlateList(name: String) {
        val params: MutableMap<String, String> = HashMap()
        // Searches by the keyword with type "1"; the result arrives through the plateListBean
        // branch of initObserver.
        params["type"] = "1"
        params["keywords"] = name
        vm?.getPlateList(params, false)
    }

    private fun initListener() {
        // Toggles the plate menu between visible and gone.
        mFlTitleMore.singleClickListener {
            if (mLlRwList.visibility == View.VISIBLE) {
                mLlRwList.gone()
            } else {
                mLlRwList.visible()
            }
        }
        mTvSavePlate.singleClickListener {
            //保存弹窗
            mFlSavePlateLayout.visible()
            // If the plate already has a PZLID, all person fields are hidden, so only the question
            // is saved against that id.
            if (!TextUtils.isEmpty(mJKJPlateBean?.data?.PZLID)) {
                mLlSaveName.gone()
                mLlGlUser.gone()
                mLlAddUser.gone()
                mLlBirthday.gone()
                mLlSex.gone()
            }
        }
        mIvCloseNewDialog.singleClickListener {
            mFlSavePlateLayout.gone()
        }
        mTvSearch.singleClickListener {
            // checkUser is cleared before searching so a stale selection is never saved; an empty
            // name resets the panel without sending a request.
            val name = mEtInputName.text.toString().trim()
            checkUser = null
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入姓名")
                mTvGlName.text = ""
                mLlGlUser.visible()
                mLlAddUser.visible()
                mLlBirthday.gone()
                mLlSex.gone()
            } else {
                getPlateList(name)
            }
        }
        mLlBoy.setOnClickListener {
            checkSex = 1
            mIvBoy.setImageResource(R.mipmap.icon_save_magic_check)
            mIvGirl.setImageResource(R.mipmap.icon_save_magic_uncheck)
        }
        mLlGirl.setOnClickListener {
            checkSex = 2
            mIvBoy.setImageResource(R.mipmap.icon_save_magic_uncheck)
            mIvGirl.setImageResource(R.mipmap.icon_save_magic_check)
        }
        mTvBirthday.singleClickListener {
            if (pvTime != null) {
                pvTime?.show()
            } else {
                val listener = OnTimeSelectListener { date: Date, _: Date?, _: View? ->
                    val nsBean = MyTimeUtils.getTimeByDate(date, pvTime?.forgetHour())
                    this.nsBean = nsBean
                    if (pvTime?.isLunarCalendar == true) {
                        val text = "农历 ${nsBean.normalLunarCalendarString}"
                        mTvBirthday.text = text
                        // Leap months are detected only from the 闰 character in the lunar text.
                        scIsRun = if (text.contains("闰")) 1 else 0
                        scIsNong = 1
                    } else {
                        mTvBirthday.text = "公历 ${nsBean.solarCalendarString}"
                        scIsNong = 0
                    }
                }
                pvTime = TimePickerBuilder(this@JKJPlateActivity, listener)
                    .setSubmitColor(Color.parseColor("#181A26"))
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .setTimeSelectChangeListener { _: Date?, _: Date? -> }
                    .setTimeRunSelectChangeListener { isLeapMonth -> }
                    .setTimeBaZiClickListener {
                        //四柱八字点击
                        nsBirthDialog = EightCharBirthdayDialog.getInstance(this@JKJPlateActivity)
                        nsBirthDialog?.setOnEightDialogSureClickListener(object :
                            EightCharBirthdayDialog.OnEightDialogSureClickListener {
                            override fun submitEightData(
                                year: String,
                                month: String,
                                day: String,
                                hour: String
                            ) {
                                //获取时辰八字，结果回调show
                                val map = HashMap<String, String>()
                                map["ygz"] = year
                                map["mgz"] = month
                                map["dgz"] = day
                                map["hgz"] = hour
                                mHomeViewModel.getEightBirthday(map)
                            }

                            override fun checkEightBirthday(
                                data: EightBirthdayItemBean,
                                isAuto: Boolean
                            ) {
                                // gl0 must match yyyy-MM-dd HH:mm, for example 1990-05-17 08:30,
                                // or parse throws.
                                @SuppressLint("SimpleDateFormat") val sdf =
                                    SimpleDateFormat("yyyy-MM-dd HH:mm")
                                val nsBean = MyTimeUtils.getTimeByDate(sdf.parse(data.gl0)!!, false)
                                this@JKJPlateActivity.nsBean = nsBean
                                mTvBirthday.text = "公历 ${this@JKJPlateActivity.nsBean?.solarCalendarString}"
                                // A dialog result is always treated as solar and not a leap month.
                                scIsNong = 0
                                scIsRun = 0
                            }
                        })
                        nsBirthDialog?.show()
                    }
                    .build()
                // The picker first opens on the current date and time.
                pvTime?.setDate(Calendar.getInstance())
                pvTime?.show()
            }
        }
        mTvDialogSure.singleClickListener {
            // The question is required. A plate with a PZLID saves under that id; otherwise a
            // selected checkUser saves under its PLID; otherwise a new record needs a name and
            // nsBean and sends datetype "0". canshu is sent in every case.
            val content = mEtInputTitle.text.toString()
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showShort("请输入所问何事")
            } else {
                val params: MutableMap<String, Any?> = HashMap()
                params["termid"] = "JK"
                params["question"] = content
                params["canshu"] = mJKJPlateBean?.canshu
                if (TextUtils.isEmpty(mJKJPlateBean?.data?.PZLID)) {
                    if (checkUser == null) {
                        //新建档案
                        val name = mEtInputName.text.toString().trim()
                        if (TextUtils.isEmpty(name)) {
                            ToastUtils.showShort("请输入姓名")
                            return@singleClickListener
                        } else {
                            params["name"] = name
                            params["usex"] = checkSex.toString()
                            if (nsBean == null) {
                                ToastUtils.showShort("请选择生辰")
                                return@singleClickListener
                            } else {
                                params["gl_birthday"] = nsBean?.submitCalendarString.toString()
                                params["datetype"] = "0"
                            }
                        }
                    } else {
                        params["plid"] = checkUser?.PLID.toString()
                    }
                } else {
                    params["plid"] = mJKJPlateBean?.data?.PZLID.toString()
                }
                vm?.savePlateResult(params)
            }
        }
        mLlAddUser.setOnClickListener {
            //增加用户
            checkUser = null
            mTvGlName.text = ""
            mLlGlUser.gone()
            mLlAddUser.gone()
            mLlBirthday.visible()
            mLlSex.visible()
        }
        mLlGlUser.singleClickListener {
            //选择关联用户
            if (checkUserList.size > 1) {
                // Labels are built once per list response and reused on later opens.
                if (lymhOptionsItems.isEmpty()) {
                    checkUserList.forEach {
                        lymhOptionsItems.add("${it.TrueName}（${it.XingBie}）———${it.ShengXiao}")
                    }
                }
                lymhOptions = OptionsPickerBuilder(
                    this@JKJPlateActivity,
                    OnOptionsSelectListener { options1: Int, option2: Int, options3: Int, v: View? ->
                        var tx = ""
                        if (lymhOptionsItems.size > 0) {
                            tx = lymhOptionsItems[options1]
                        }
                        // options1 indexes both lists, which line up because both were built from
                        // checkUserList in the same order.
                        checkUser = checkUserList[options1]
                        mTvGlName.text = tx
                    })
                    .setSubmitText("确定") //确定按钮文字
                    .setSubmitColor(Color.parseColor("#181A26")) //确定按钮文字颜色
                    .setCancelText("取消") //取消按钮文字
                    .setTitleText("")
                    .setBgColor(0x01000000)
                    .setContentTextSize(16)
                    .setLabels("", "", "")
                    .setCyclic(false, false, false)
                    .setSelectOptions(0, 0, 0)
                    .setOutSideCancelable(true)
                    .isDialog(false)
                    .build<String>()
                lymhOptions.setPicker(lymhOptionsItems)
                lymhOptions.show()
            }
        }
    }

}
