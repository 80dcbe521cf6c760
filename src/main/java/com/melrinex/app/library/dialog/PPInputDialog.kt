/*
 * Collects a person's name, sex, birth date and hour, birthplace, group and save options in a
 * centered dialog, then builds a PlatePostBean, hands it to a caller-supplied callback and
 * dismisses. The birth time can come from the bottom time picker, from a reverse lookup by the
 * four pillars through EightCharBirthdayDialog and HomeViewModel, or from manual entry in
 * InputBirthdayDialog, which this dialog feeds through its own year, month, day and hour pickers.
 * These routes fill nsBean or newNsBean, and startPaiPan prefers newNsBean when choosing the
 * birthday string and calendar flags to send. Pickers are built lazily on first use and mostly
 * reused. Their list data is filled once in onCreate, and the region lists are loaded from
 * area.json on the first address click. outSwitchPan can pre-fill the form from an existing
 * PlatePostBean and keeps its plid so that the submission carries it.
 */
package com.melrinex.app.library.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.builder.YearPickerBuilder
import com.bigkoo.pickerview.listener.OnNsOptionsSelectListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.bigkoo.pickerview.view.YearPickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.reflect.TypeToken
import com.melrinex.app.R
import com.melrinex.app.entity.CitysBean
import com.melrinex.app.entity.EightBirthdayItemBean
import com.melrinex.app.entity.MonthBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.needLoginIISuccessCallback
import com.melrinex.app.ext.setG_PLATE_SAVE_ZW
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.mvvm.vm.HomeViewModel
import com.melrinex.app.ui.activity.PlateSettingActivity
import com.melrinex.app.util.JavaAreaUtil
import com.melrinex.app.util.MyTimeUtils
import kotlinx.android.synthetic.main.dialog_pp_input.*
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap

/**
 * 排盘信息输入弹窗
 */
class PPInputDialog(private var mContext: Context) : Dialog(mContext, R.style.Dialog) {
    //性别，默认男        1-男  2-女
    private var checkSex = 1

    //保存到排盘列表，默认保存
    private var checkSave = true

    //是否启用，对应zty：1启用，0禁用
    private var checkUse = false

    //分组
    private var kindid = 0
    /**
     * Assigned in initTeamWindow during onCreate; the group row shows it as a drop-down, and each
     * of its five entries sets kindid and closes it.
     */
    private lateinit var mTeamWindow: PopupWindow

    //复排Id
    private var plid = ""

    //出生地址
    private var addressStr = ""

    private var addressHwStr = ""

    private var qpAddress = ""

    /**
     * Set by the time picker, by the "now" button, by the eight-character lookup when it reports
     * true, and by outSwitchPan; used by startPaiPan only when newNsBean is null.
     */
    internal var nsBean: MyTimeUtils.NSStringBean? = null
    /**
     * Set by manual entry and by the eight-character lookup when it reports false; when present it
     * wins in startPaiPan and is the only source that sends scIsNong and scIsRun.
     */
    internal var newNsBean: MyTimeUtils.NewNSStringBean? = null

    /**
     * Created on first access, which happens only when the eight-character lookup submits four
     * pillars.
     */
    private val homeViewModel: HomeViewModel by lazy { HomeViewModel() }

    /**
     * Fetched again through getInstance on each eight-character click, and its listener is
     * replaced each time.
     */
    internal var nsBirthDialog: EightCharBirthdayDialog? = null
    /**
     * Created once, with its listener attached once; the year, month, day and hour pickers below
     * write their selections back into it.
     */
    internal var inputBirthDialog: InputBirthdayDialog? = null

    /**
     * Rebuilt on every address click, so it always opens at the first province.
     */
    private var pvOptions: OptionsPickerView<String>? = null
    /**
     * Built on the first birth click and reused afterwards, so a later opening shows the previous
     * selection instead of resetting to now.
     */
    private var pvTime: TimePickerView? = null //生日时间选择控件


    /**
     * Built on first use; its data is replaced before each show because the day count depends on
     * year, month and calendar type.
     */
    private var dayOptions: OptionsPickerView<String>? = null
    /**
     * Built once; each show swaps in the solar or lunar month labels according to dateType.
     */
    private var monthOptions: OptionsPickerView<String>? = null
    private var timeOptions: OptionsPickerView<String>? = null
    /**
     * Built once, and its four digit wheels receive their data only at build time.
     */
    private var inputYearOptions: YearPickerView<String>? = null

    /**
     * An empty list means the region data has not been parsed yet; the address click uses this to
     * load area.json once.
     */
    var areaListData: ArrayList<CitysBean> = ArrayList()
    /**
     * Parallel region lists for the three-level picker: options2Items[i] holds the cities of
     * province i, and options3Items[i][c] holds the districts of city c in that province.
     */
    var options1Items: MutableList<String> = ArrayList()
    var options2Items: MutableList<MutableList<String>> = ArrayList()
    var options3Items: MutableList<MutableList<MutableList<String>>> = ArrayList()

    /**
     * Refilled by initDayList before every day picker show; the chosen index plus one is passed as
     * the day number.
     */
    var optionsDayItems: MutableList<String> = ArrayList()
    /**
     * Each holds twelve labels, and the chosen index plus one is the month number given to
     * InputBirthdayDialog, so both lists must stay twelve long and in calendar order.
     */
    var optionsGlMonthItems1: MutableList<String> = ArrayList()
    var optionsYlMonthItems1: MutableList<String> = ArrayList()
    /**
     * Twelve two-hour periods; the chosen index plus one becomes the time value that sureCheck
     * turns back into an hour as (time - 1) * 2.
     */
    var optionsTimeItems: MutableList<String> = ArrayList()

    /**
     * Digit wheels for the year: the first wheel offers 1 or 2 and the other three offer 0 to 9,
     * so years 1000 to 2999 can be entered.
     */
    var optionsYearItems1: MutableList<String> = ArrayList()
    var optionsYearItems2: MutableList<String> = ArrayList()
    var optionsYearItems3: MutableList<String> = ArrayList()
    var optionsYearItems4: MutableList<String> = ArrayList()

    //是否农历，0-公历，1-农历
    internal var scIsNong = 0

    //是否闰月
    internal var scIsRun = 0

    /**
     * Set through setStartPaiPanCallback; when null, a submission still validates and dismisses
     * but delivers nothing.
     */
    private var startPaiPanCallback: ((PlatePostBean) -> Unit)? = null

    /**
     * setContentView must run before the init calls, because they reach the layout's views through
     * synthetic properties. initInputYear fills the picker lists, initTeamWindow builds the group
     * popup and binds several buttons, and initListener binds the rest.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_pp_input)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.CENTER)
        window?.setWindowAnimations(R.style.itemAnim)  //添加动画
        setCanceledOnTouchOutside(false)
        val lay = window?.attributes
        // Makes the dialog 20dp narrower than the screen, centered by the gravity set above.
        lay?.width = ScreenUtils.getScreenWidth() - getDp(20)
        window?.attributes = lay

        initInputYear()
        initTeamWindow()

        initListener()
    }

    /**
     * Binds the close, sex, birth, address, zty and group rows; the save, "now", plate setting and
     * start buttons are bound in initTeamWindow instead.
     */
    fun initListener() {
        mIvClose.singleClickListener { dismiss() }
        mLlBoyCheck.setOnClickListener {
            switchSex(1)
        }
        mLlGirlCheck.setOnClickListener {
            switchSex(2)
        }

        mLlBirthLayout.singleClickListener {
            if (pvTime != null) {
                pvTime?.show()
            } else {
                // First click only: builds the time picker together with its eight-character and
                // manual-entry shortcuts, then shows it.
                pvTime = TimePickerBuilder(mContext,
                    OnTimeSelectListener { date, _, _ ->
                        val ste = MyTimeUtils.getTimeByDate(date, pvTime?.forgetHour())
                        nsBean = ste
                        // In lunar mode the label is prefixed with 农历, and the leap flag is
                        // derived from whether the lunar string contains 闰; solar mode clears only
                        // scIsNong and leaves scIsRun unchanged.
                        if (pvTime != null && pvTime?.isLunarCalendar() == true) {
                            val jj = "农历 ${ste.normalLunarCalendarString}"
                            mTvBirth.text = jj
                            if (jj.contains("闰")) {
                                scIsRun = 1
                            } else {
                                scIsRun = 0
                            }
                            scIsNong = 1
                        } else {
                            mTvBirth.text = "公历 ${ste.solarCalendarString}"
                            scIsNong = 0
                        }
                        mTvBirth.setTextColor(Color.parseColor("#333333"))
                        // Clearing newNsBean makes this picker result the one startPaiPan sends.
                        newNsBean = null
                    }).run {
                    setSubmitColor(Color.parseColor("#181A26"))
                    setLabel("年", "月", "日", "时", "分", "秒")
                    setTimeSelectChangeListener { _, _ ->
                    }
                    setTimeRunSelectChangeListener {
                    }
                    setRangYear()
                    // Reverse lookup: the user gives four pillars, the server returns candidate
                    // times, and choosing a candidate sets the birth time.
                    setTimeBaZiClickListener {
                        //按八字反查生辰
                        nsBirthDialog = EightCharBirthdayDialog.getInstance(context)
                        nsBirthDialog?.setOnEightDialogSureClickListener(object :
                            EightCharBirthdayDialog.OnEightDialogSureClickListener {

                            override fun submitEightData(
                                year: String,
                                month: String,
                                day: String,
                                hour: String
                            ) {
                                // The four pillar strings are sent under the keys ygz, mgz, dgz
                                // and hgz, and the maytime list of the response is shown as the
                                // candidate list.
                                val map = HashMap<String, String>()
                                map["ygz"] = year
                                map["mgz"] = month
                                map["dgz"] = day
                                map["hgz"] = hour
                                homeViewModel.getEightBirthdayNew(map) {
                                    nsBirthDialog?.showResultList(it?.maytime)
                                }
                            }

                            override fun checkEightBirthday(
                                bean: EightBirthdayItemBean,
                                bol: Boolean
                            ) {
                                // Expects gl0 in the form yyyy-MM-dd HH:mm; SimpleDateFormat
                                // throws a ParseException for any other text.
                                val date =
                                    SimpleDateFormat("yyyy-MM-dd HH:mm").parse(bean.gl0)
                                // The flag decides which bean type holds the result, and the other
                                // bean is cleared. Both branches report a solar date, so the lunar
                                // and leap flags are reset to 0.
                                if (bol) {
                                    newNsBean = null
                                    nsBean = MyTimeUtils.getTimeByDate(date, false)
                                    scIsNong = 0
                                    scIsRun = 0
                                    mTvBirth.text = "公历 ${nsBean?.solarCalendarString}"
                                } else {
                                    nsBean = null
                                    newNsBean = MyTimeUtils.getNewTimeByDate(date, false)
                                    scIsNong = 0
                                    scIsRun = 0
                                    mTvBirth.text = "公历 ${newNsBean?.solarCalendarString}"
                                }
                                mTvBirth.setTextColor(Color.parseColor("#333333"))
                            }
                        })
                        nsBirthDialog?.show()
                    }
                    setTimeInputClickListener {
                        //手动输入生辰
                        if (inputBirthDialog == null) {
                            inputBirthDialog = InputBirthdayDialog.getInstance(context)
                            inputBirthDialog?.setOnInputBirthDialogClickListener(object :
                                InputBirthdayDialog.OnInputBirthDialogClickListener {
                                override fun checkYear() {
                                    showYearPick()
                                }

                                override fun checkMonth() {
                                    val year =
                                        inputBirthDialog?.year
                                    // A year of 0 means none has been chosen yet, so the month
                                    // picker is refused until a year exists.
                                    if (year == 0) {
                                        ToastUtils.showShort("请先择年份")
                                    } else {
                                        val dateType =
                                            inputBirthDialog?.dateType
                                                ?: 0
                                        showMonthPick(dateType)
                                    }
                                }

                                override fun checkDay() {
                                    // The fallbacks 1000 and 1 apply only if inputBirthDialog is
                                    // null; a month of 0 means none has been chosen yet.
                                    val year =
                                        inputBirthDialog?.year
                                            ?: 1000
                                    val month =
                                        inputBirthDialog?.month
                                            ?: 1

                                    if (month == 0) {
                                        ToastUtils.showShort("请先择月份")
                                    } else {
                                        val dateType =
                                            inputBirthDialog?.dateType
                                                ?: 0
                                        showDayPick(year, month, dateType)
                                    }
                                }

                                override fun checkTime() {
                                    showTimePick()
                                }

                                override fun sureCheck(
                                    type: Int,
                                    year: Int,
                                    month: Int,
                                    day: Int,
                                    time: Int,
                                    run: Int
                                ) {

                                    // Builds a yyyy-MM-dd HH:mm string with zero padding, mapping
                                    // time slot n to hour (n - 1) * 2. For example, year 1990,
                                    // month 3, day 5 and time 7 give "1990-03-05 12:00".
                                    val date = SimpleDateFormat("yyyy-MM-dd HH:mm").parse(
                                        "${year}-${if (month < 10) "0$month" else "$month"}" +
                                                "-${if (day < 10) "0$day" else "$day"} " +
                                                "${if ((time - 1) * 2 < 10) "0${(time - 1) * 2}" 
                                                else "${(time - 1) * 2}"}:00"
                                    )

                                    newNsBean =
                                        MyTimeUtils.getNewTimeByDate(date, false)
                                    // The calendar type and leap flag chosen in the manual dialog
                                    // go straight into the flags that startPaiPan sends with
                                    // newNsBean.
                                    scIsNong = type
                                    scIsRun = run
                                    if (type == 0) {
                                        mTvBirth.text =
                                            "公历 ${newNsBean?.solarCalendarString}"
                                    } else {
                                        mTvBirth.text =
                                            "农历 ${newNsBean?.solarCalendarString}"
                                    }
                                    mTvBirth.setTextColor(Color.parseColor("#333333"))
                                }

                            })
                        }
                        // Clears the previous manual entry each time, so the dialog always opens
                        // empty.
                        inputBirthDialog?.clearDate()
                        inputBirthDialog?.show()
                    }

                }.isDialog(true).showGravity(Gravity.BOTTOM).build()

                // Only the first build starts at the current time; later openings reuse the
                // picker's own state.
                pvTime?.setDate(Calendar.getInstance())
                pvTime?.showEightLayout(true)
                pvTime?.showInputLayout(true)

                pvTime?.show()

            }
        }
        //设置出生地址
        mLlChoseAddress.singleClickListener {
            // Parses the bundled region JSON and flattens it into the three picker lists only
            // once, since initAreaBean appends rather than replaces.
            if (areaListData.size == 0) {
                val areaJson = JavaAreaUtil.getJson("area.json", context)
                areaListData = GsonUtils.fromJson(
                    areaJson,
                    object : TypeToken<ArrayList<CitysBean>>() {}.type
                )
                initAreaBean()
            }

            pvOptions = OptionsPickerBuilder(mContext,
                OnOptionsSelectListener { options1, option2, options3, v ->

                    addressStr =
                        (if (options1Items.size > 0) options1Items[options1] else "") + "," +
                                (if (options2Items.size > 0 && options2Items[options1].size > 0) options2Items[options1][option2] else "") +
                                "," +
                                (if (options2Items.size > 0 && options3Items[options1].size > 0 && options3Items[options1][option2].size > 0) options3Items[options1][option2][options3] else "")

                    mTvAddress.text = addressStr
                    mTvAddress.setTextColor(Color.parseColor("#333333"))
                })
                .setSubmitText("确定") //确定按钮文字
                .setSubmitColor(Color.parseColor("#181A26")) //确定按钮文字颜色
                .setCancelText("清空") //取消按钮文字
                .setCancelColor(Color.parseColor("#F75757")) //取消按钮文字颜色
                .addOnCancelClickListener {
                    addressStr = ""
                    mTvAddress.text =
                        "点击选取"
                    mTvAddress.setTextColor(Color.parseColor("#9F9DA7"))
                }
                .setTitleText("") //标题
                .setBgColor(0x01000000) //滚轮背景颜色
                .setContentTextSize(14) //设置滚轮文字大小
                .setLabels("", "", "") //设置选择的三级单位
                .setCyclic(false, false, false) //循环与否
                .setSelectOptions(0, 0, 0) //设置默认选中项
                .setOutSideCancelable(true)
                .isDialog(true) //是否显示为对话框样式
                .showGravity(Gravity.BOTTOM)
                .build()

            // The picker is given the full three-level data, so choosing a province narrows the
            // city and district wheels.
            pvOptions?.setPicker(options1Items, options2Items, options3Items)
            pvOptions?.show()
        }
        //设置是否使用安神数据
        mLlUse.setOnClickListener {
            // Toggles the zty flag; when it is on, a checked submission also requires a birth
            // address.
            switchUse(!checkUse)
        }

        // Opens the group popup 2dp below the group row.
        mLlNameFZ?.singleClickListener {
            //分组设置
            mTeamWindow.showAsDropDown(mLlNameFZ, 0, getDp(2))
        }

    }

    /**
     * Hides the save row and plate settings entry and forces saving on, so a checked submission
     * always sends save = 1.
     */
    fun setHidView() {
        mLlSaveList.gone()
        mFlPlateSet.gone()
        checkSave = true
    }

    /**
     * Creates the focusable 85x163dp group popup whose five entries map to kindid 0 to 4, the same
     * mapping outSwitchPan uses to restore the label. It also binds the save, "now", plate setting
     * and start buttons.
     */
    private fun initTeamWindow() {
        val view = View.inflate(mContext, R.layout.layout_team_pop, null)

        //设置PopupWindow的View
        mTeamWindow = PopupWindow(view, getDp(85), getDp(163), true)

        val mTvTeam1 = view.findViewById<TextView>(R.id.mTvTeam1)
        val mTvTeam2 = view.findViewById<TextView>(R.id.mTvTeam2)
        val mTvTeam3 = view.findViewById<TextView>(R.id.mTvTeam3)
        val mTvTeam4 = view.findViewById<TextView>(R.id.mTvTeam4)
        val mTvTeam5 = view.findViewById<TextView>(R.id.mTvTeam5)

        mTvTeam1?.singleClickListener {
            mTvNameFZ.text = "未分组"
            kindid = 0
            if (mTeamWindow.isShowing)
                mTeamWindow.dismiss()
        }
        mTvTeam2?.singleClickListener {
            mTvNameFZ.text = "客户"
            kindid = 1
            if (mTeamWindow.isShowing)
                mTeamWindow.dismiss()
        }
        mTvTeam3?.singleClickListener {
            mTvNameFZ.text = "亲人"
            kindid = 2
            if (mTeamWindow.isShowing)
                mTeamWindow.dismiss()
        }
        mTvTeam4?.singleClickListener {
            mTvNameFZ.text = "朋友"
            kindid = 3
            if (mTeamWindow.isShowing)
                mTeamWindow.dismiss()
        }

        //设置是否排盘保存
        mLlSaveList.setOnClickListener {
            switchSaveList(!checkSave)
        }

        mTvTeam5?.singleClickListener {
            mTvNameFZ.text = "同事"
            kindid = 4
            if (mTeamWindow.isShowing)
                mTeamWindow.dismiss()
        }

        // Submits immediately with the current time: validation is skipped, and the isImmediately
        // flag forces save to 0.
        mLlNowZW?.singleClickListener {
            newNsBean = null
            nsBean =
                MyTimeUtils.getTimeByDate(Date(), false)
            startPaiPan(false, true)
        }

        mLlPlateSet?.singleClickListener {
            // Opens PlateSettingActivity with a TransBean carried as the Serializable extra
            // "data".
            val intent = Intent(context, PlateSettingActivity::class.java)
            val data =
                TransBean().also { it.aValue = "2";it.bValue = "紫薇盘" }
            intent.putExtra("data", data as Serializable)
            ActivityUtils.startActivity(intent)
        }

        // Hides the keyboard, then submits with validation, honoring the save toggle.
        mLlStartSure?.singleClickListener {
            KeyboardUtils.hideSoftInput(it)
            startPaiPan(true)
        }

    }

    //开始排盘
    private fun startPaiPan(bol: Boolean, isImmediately: Boolean = false) {
        // When needLoginIISuccessCallback returns true, nothing is built, no callback runs and the
        // dialog stays open.
        if (needLoginIISuccessCallback()) {
            return
        }
        val plaPostBean = PlatePostBean()
        plaPostBean.fromHome = 0
        val name = mEtName.text.toString().trim()
        if (bol) {
            // A checked submission needs a birth time from one of the routes, and it needs an
            // address when zty is on.
            if (nsBean == null && newNsBean == null) {
                ToastUtils.showShort("请选择生辰")
                return
            }

            //判断是否使用安神数据，如果是的话需要判断是否选择了出生地址
            if (checkUse && TextUtils.isEmpty((addressStr))) {
                ToastUtils.showShort("请选择出生地区")
                return
            }
        }
        plaPostBean.plateType = 1
        plaPostBean.name = name
        plaPostBean.panshi = 0
        plaPostBean.usex = checkSex
        // Priority is newNsBean, then nsBean, then the current time. Only newNsBean sends the
        // lunar and leap flags, while the other two always send datetype 0 and leave ifrun unset.
        if (newNsBean != null) {
            plaPostBean.gl_birthday = newNsBean?.submitCalendarString.toString()
            plaPostBean.datetype = scIsNong
            plaPostBean.ifrun = scIsRun
        } else if (nsBean != null) {
            plaPostBean.gl_birthday = nsBean?.submitCalendarString.toString()
            plaPostBean.datetype = 0
        } else {
            plaPostBean.gl_birthday =
                MyTimeUtils.getTimeByDate(Date(), false).submitCalendarString.toString()
            plaPostBean.datetype = 0
        }

        if (bol) {
            plaPostBean.save = if (checkSave) 1 else 0
        } else {
            plaPostBean.save = 0
        }
        plaPostBean.zty = if (checkUse) 1 else 0
        plaPostBean.kindid = kindid
        plaPostBean.plid = plid
        // Splits the address into its three ids. For example, "A,B,C" gives pid A, sid B and cid
        // C, and ",," gives three empty ids. Input with fewer than three parts throws on the
        // missing index, and the catch leaves the ids assigned so far.
        try {
            if (addressStr.contains(",")) {

                val cc = addressStr.split(",")
                plaPostBean.pid = cc[0]
                plaPostBean.sid = cc[1]
                plaPostBean.cid = cc[2]
            }
        } catch (e: Exception) {
        }

        if (isImmediately) {
            plaPostBean.save = 0
        }
        plaPostBean.ishome = 1
        // The dialog is dismissed after the callback whether or not one is set.
        startPaiPanCallback?.invoke(plaPostBean)
        dismiss()
    }

    fun setStartPaiPanCallback(callback: ((PlatePostBean) -> Unit)?) {
        startPaiPanCallback = callback
    }

    //设置自动保存到排盘列表
    private fun switchSaveList(save: Boolean) {
        checkSave = save
        setG_PLATE_SAVE_ZW(if (checkSave) "1" else "0")
        mIvSaveList.setImageResource(if (checkSave) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    //设置使用安神数据
    private fun switchUse(use: Boolean) {
        checkUse = use
        mIvUse.setImageResource(if (checkUse) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    /**
     * Appends one name per province, then for each province one city-name list and one list of
     * district lists, keeping the three lists index-aligned. Missing names become empty strings,
     * and a province with no cities gets empty entries.
     */
    private fun initAreaBean() {
        for (i in 0 until areaListData.size) {
            options1Items.add(areaListData[i].name ?: "")
        }
        for (i in 0 until areaListData.size) {
            val city11 = ArrayList<String>()
            val city22 = ArrayList<MutableList<String>>()
            val cityNum = areaListData[i].city?.size ?: 0
            for (c in 0 until cityNum) {
                city11.add(areaListData[i].city?.get(c)?.name ?: "")
                val fourArea = ArrayList<String>()
                fourArea.addAll(areaListData[i].city?.get(c)?.area ?: ArrayList())
                city22.add(fourArea)
            }
            options2Items.add(city11)
            options3Items.add(city22)
        }
    }

    /**
     * Does nothing when the sex is unchanged, so the icons are only redrawn on a real switch.
     */
    private fun switchSex(sex: Int) {
        if (checkSex != sex) {
            checkSex = sex
            mIvBoy.setImageResource(if (checkSex == 1) R.mipmap.ds_fw_xz_nan else R.mipmap.ds_fw_wxz_nan)
            mIvGirl.setImageResource(if (checkSex == 2) R.mipmap.ds_fw_xz_nv else R.mipmap.ds_fw_wxz_nv)
        }
    }


    /**
     * Builds the day picker once; a selection sends the label and its 1-based day number to
     * InputBirthdayDialog.
     */
    internal fun showDayPick(year: Int, month: Int, dateType: Int) {
        if (dayOptions == null) {
            dayOptions =
                OptionsPickerBuilder(context, OnOptionsSelectListener { options1, option2, options3, v ->
                    // 返回的分别是三个级别的选中位置
                    inputBirthDialog?.setDayStr(MonthBean(optionsDayItems[options1], options1 + 1))

                }).run {
                    setSubmitText("确定")
                    setSubmitColor(Color.parseColor("#181A26"))
                    setCancelText("取消")
                    setTitleText("选择日期") //标题
                    setBgColor(0x01000000) //滚轮背景颜色
                    setContentTextSize(16) //设置滚轮文字大小
                    setLabels("", "", "") //设置选择的三级单位
                    setCyclic(false, false, false) //循环与否
                    setSelectOptions(0, 0, 0) //设置默认选中项
                    setOutSideCancelable(true)
                    isDialog(true) //是否显示为对话框样式
                    showGravity(Gravity.BOTTOM)
                    build()
                }
        }
        // The day list is rebuilt for the current year, month and type before every show, so the
        // picker reflects the latest month choice.
        initDayList(year, month, dateType)
        dayOptions?.setPicker(optionsDayItems)

        dayOptions?.show()
    }

    /**
     * Built once without a bottom gravity; a selection sends the period label and its 1-based slot
     * number to InputBirthdayDialog.
     */
    internal fun showTimePick() {
        if (timeOptions == null) {
            timeOptions =
                OptionsPickerBuilder(context, OnOptionsSelectListener { options1, option2, options3, v ->
                    // 返回的分别是三个级别的选中位置
                    inputBirthDialog?.setTimeStr(
                        MonthBean(
                            optionsTimeItems[options1],
                            options1 + 1
                        )
                    )

                }).run {
                    setSubmitText("确定")
                    setSubmitColor(Color.parseColor("#181A26"))
                    setCancelText("取消")
                    setTitleText("选择日期") //标题
                    setBgColor(0x01000000) //滚轮背景颜色
                    setContentTextSize(16) //设置滚轮文字大小
                    setLabels("", "", "") //设置选择的三级单位
                    setCyclic(false, false, false) //循环与否
                    setSelectOptions(0, 0, 0) //设置默认选中项
                    setOutSideCancelable(true)
                    isDialog(true) //是否显示为对话框样式
                    build()
                }
        }

        timeOptions?.setPicker(optionsTimeItems)

        timeOptions?.show()
    }

    /**
     * The labels are read from the solar or lunar month list according to dateType, with the index
     * plus one as the month number.
     */
    internal fun showMonthPick(dateType: Int) {
        if (monthOptions == null) {
            monthOptions =
                OptionsPickerBuilder(context, OnOptionsSelectListener { options1, option2, options3, v ->
                    // 返回的分别是三个级别的选中位置
                    if (dateType == 0) {
                        inputBirthDialog?.setMonthStr(
                            MonthBean(
                                optionsGlMonthItems1[options1],
                                options1 + 1
                            )
                        )
                    } else {
                        inputBirthDialog?.setMonthStr(
                            MonthBean(
                                optionsYlMonthItems1[options1],
                                options1 + 1
                            )
                        )
                    }

                }).run {
                    setSubmitText("确定")
                    setSubmitColor(Color.parseColor("#181A26"))
                    setCancelText("取消")
                    setTitleText("选择月份") //标题
                    setBgColor(0x01000000) //滚轮背景颜色
                    setContentTextSize(16) //设置滚轮文字大小
                    setLabels("", "", "") //设置选择的三级单位
                    setCyclic(false, false, false) //循环与否
                    setSelectOptions(0, 0, 0) //设置默认选中项
                    setOutSideCancelable(true)
                    isDialog(true) //是否显示为对话框样式
                    showGravity(Gravity.BOTTOM)
                    build()
                }
        }

        // Swaps in the month list that matches the calendar type on every show.
        if (dateType == 0) {
            monthOptions?.setPicker(optionsGlMonthItems1)
        } else {
            monthOptions?.setPicker(optionsYlMonthItems1)
        }

        monthOptions?.show()
    }

    /**
     * A selection is joined as digits: the first wheel's index plus one gives 1 or 2, followed by
     * the other three wheel values. For example, 0, 9, 8 and 5 give "1985".
     */
    internal fun showYearPick() {
        if (inputYearOptions == null) {
            inputYearOptions =
                YearPickerBuilder(context,
                    OnNsOptionsSelectListener { s1, s2, s3, s4, v ->
                        // 返回的分别是四个级别的选中位置
                        inputBirthDialog?.setYearStr(
                            "${s1 + 1}$s2$s3$s4"
                        )

                    }).run {
                    setSubmitText("确定")
                    setSubmitColor(Color.parseColor("#181A26"))
                    setCancelText("清空")
                    setCancelColor(Color.parseColor("#F75757"))
                    addOnCancelClickListener {
                    }
                    setTitleText("选择年份") //标题
                    setBgColor(0x01000000) //滚轮背景颜色
                    setContentTextSize(16) //设置滚轮文字大小
                    setLabels("", "", "", "") //设置选择的四级单位
                    setCyclic(false, false, false, false) //循环与否
                    setOutSideCancelable(true)
                    isDialog(true) //是否显示为对话框样式
                    build()
                }
            // Data is set only when the picker is first built; the digit lists are fixed after
            // onCreate.
            inputYearOptions?.setNPicker(
                optionsYearItems1,
                optionsYearItems2,
                optionsYearItems3,
                optionsYearItems4
            )
        }

        inputYearOptions?.show()
    }

    /**
     * Sets the submit button text, and when a bean is given, pre-fills the form from it.
     */
    fun setBtnText(btnText: String, plateBean: PlatePostBean?) {
        mLlStartSure?.text = btnText
        if (plateBean != null) {
            outSwitchPan(plateBean)
        }
    }

    /**
     * Pre-fills the form from an existing bean. A usex of 1 selects male and any other value
     * female. Saving is forced on and persisted, and the group label comes from kindid, with
     * unknown ids shown as ungrouped. Any exception stops the fill part-way and is swallowed.
     */
    fun outSwitchPan(plateBean: PlatePostBean) {
        try {
            if (TextUtils.equals("1", plateBean.usex.toString())) {
                switchSex(1)
            } else {
                switchSex(2)
            }
            switchSaveList(true)
            switchUse(plateBean.zty == 1)
            kindid = plateBean.kindid
            mTvNameFZ.text = when (kindid) {
                0 -> "未分组"
                1 -> "客户"
                2 -> "亲人"
                3 -> "朋友"
                4 -> "同事"
                else -> "未分组"
            }
            if (!TextUtils.isEmpty(plateBean.name)) {
                mEtName.setText(plateBean.name)
            }
            // Converts a stored "a-b-c" area into the comma form that startPaiPan splits.
            if (!TextUtils.isEmpty(plateBean.area) && plateBean.area.contains("-")) {
                addressStr = plateBean.area.replace("-", ",")
                mTvAddress.text = addressStr
            }

            if (!TextUtils.isEmpty(plateBean.gl_birthday)) {
                // Wraps the stored birthday string in an NSStringBean as both display and submit
                // value, and resets the flags so it is sent as a solar date.
                nsBean = MyTimeUtils.NSStringBean("", plateBean.gl_birthday, submitCalendarString = plateBean.gl_birthday)

                mTvBirth.text = "公历 ${plateBean.gl_birthday}"

                scIsNong = 0
                scIsRun = 0
                mTvBirth.setTextColor(Color.parseColor("#333333"))
            }
            plid = plateBean.plid
        } catch (e: Exception) {
        }
    }

    /**
     * Solar days start with 28 entries, and February adds the 29th only when year % 4 == 0, so
     * 2024 gives 29 days. Months 4, 6, 9 and 11 give 30, and the other months give 31. Lunar days
     * are always thirty labels, whatever the year or month.
     */
    private fun initDayList(year: Int, month: Int, type: Int) {
        optionsDayItems.clear()
        if (type == 0) {
            optionsDayItems.add("01日")
            optionsDayItems.add("02日")
            optionsDayItems.add("03日")
            optionsDayItems.add("04日")
            optionsDayItems.add("05日")
            optionsDayItems.add("06日")
            optionsDayItems.add("07日")
            optionsDayItems.add("08日")
            optionsDayItems.add("09日")
            optionsDayItems.add("10日")
            optionsDayItems.add("11日")
            optionsDayItems.add("12日")
            optionsDayItems.add("13日")
            optionsDayItems.add("14日")
            optionsDayItems.add("15日")
            optionsDayItems.add("16日")
            optionsDayItems.add("17日")
            optionsDayItems.add("18日")
            optionsDayItems.add("19日")
            optionsDayItems.add("20日")
            optionsDayItems.add("21日")
            optionsDayItems.add("22日")
            optionsDayItems.add("23日")
            optionsDayItems.add("24日")
            optionsDayItems.add("25日")
            optionsDayItems.add("26日")
            optionsDayItems.add("27日")
            optionsDayItems.add("28日")
            if (month == 2) {
                if (year % 4 == 0) {
                    optionsDayItems.add("29日")
                }
            } else {
                optionsDayItems.add("29日")
                optionsDayItems.add("30日")
                if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
                    optionsDayItems.add("31日")
                }
            }
        } else {
            optionsDayItems.add("初一")
            optionsDayItems.add("初二")
            optionsDayItems.add("初三")
            optionsDayItems.add("初四")
            optionsDayItems.add("初五")
            optionsDayItems.add("初六")
            optionsDayItems.add("初七")
            optionsDayItems.add("初八")
            optionsDayItems.add("初九")
            optionsDayItems.add("初十")
            optionsDayItems.add("十一")
            optionsDayItems.add("十二")
            optionsDayItems.add("十三")
            optionsDayItems.add("十四")
            optionsDayItems.add("十五")
            optionsDayItems.add("十六")
            optionsDayItems.add("十七")
            optionsDayItems.add("十八")
            optionsDayItems.add("十九")
            optionsDayItems.add("二十")
            optionsDayItems.add("廿一")
            optionsDayItems.add("廿二")
            optionsDayItems.add("廿三")
            optionsDayItems.add("廿四")
            optionsDayItems.add("廿五")
            optionsDayItems.add("廿六")
            optionsDayItems.add("廿七")
            optionsDayItems.add("廿八")
            optionsDayItems.add("廿九")
            optionsDayItems.add("三十")
        }
    }

    /**
     * Runs once from onCreate and only appends, so calling it again would duplicate every picker
     * entry.
     */
    private fun initInputYear() {

        //年：千位1~2，其余各位0~9
        optionsYearItems1.add("1")
        optionsYearItems1.add("2")
        for (i in 0 until 10) {
            optionsYearItems2.add("$i")
            optionsYearItems3.add("$i")
            optionsYearItems4.add("$i")
        }
        //农历月
        optionsYlMonthItems1.add("正月")
        optionsYlMonthItems1.add("二月")
        optionsYlMonthItems1.add("三月")
        optionsYlMonthItems1.add("四月")
        optionsYlMonthItems1.add("五月")
        optionsYlMonthItems1.add("六月")
        optionsYlMonthItems1.add("七月")
        optionsYlMonthItems1.add("八月")
        optionsYlMonthItems1.add("九月")
        optionsYlMonthItems1.add("十月")
        optionsYlMonthItems1.add("冬月")
        optionsYlMonthItems1.add("腊月")

        //公历月
        optionsGlMonthItems1.add("01月")
        optionsGlMonthItems1.add("02月")
        optionsGlMonthItems1.add("03月")
        optionsGlMonthItems1.add("04月")
        optionsGlMonthItems1.add("05月")
        optionsGlMonthItems1.add("06月")
        optionsGlMonthItems1.add("07月")
        optionsGlMonthItems1.add("08月")
        optionsGlMonthItems1.add("09月")
        optionsGlMonthItems1.add("10月")
        optionsGlMonthItems1.add("11月")
        optionsGlMonthItems1.add("12月")

        //时
        optionsTimeItems.add("00~01子时")
        optionsTimeItems.add("01~03丑时")
        optionsTimeItems.add("03~05寅时")
        optionsTimeItems.add("05~07卯时")
        optionsTimeItems.add("07~09辰时")
        optionsTimeItems.add("09~11巳时")
        optionsTimeItems.add("11~13午时")
        optionsTimeItems.add("13~15未时")
        optionsTimeItems.add("15~17申时")
        optionsTimeItems.add("17~19酉时")
        optionsTimeItems.add("19~21戌时")
        optionsTimeItems.add("21~23亥时")

    }
}
