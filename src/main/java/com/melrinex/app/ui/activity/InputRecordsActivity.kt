/*
 * Lets the user either type in a new person's birth record or pick saved records from paged server
 * lists, then returns the result to the calling screen. The result goes out in the intent extra
 * "data" with result code 4321. The TransBean received in "data" sets the mode. aValue "1" lists
 * question records with a single choice; bValue "1" lists plate records with a single choice; any
 * other value lists plate records where up to 2 minus iValue can be chosen for combining.
 * refresh() resets currentPage and load() requests the next page, and one observer on
 * plateViewModel either replaces or appends rows depending on that page. Birth time comes from the
 * time picker (nsBean) or from the eight-char and manual-input dialogs (newNsBean), and the manual
 * dialog's year, month, day and hour values come from the pickers opened by the show*Pick methods.
 */
package com.melrinex.app.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.builder.YearPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.bigkoo.pickerview.view.YearPickerView
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.melrinex.app.R
import com.melrinex.app.adapter.PlateRecordsListAdapter
import com.melrinex.app.adapter.QuestionAskListAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.dialog.EightCharBirthdayDialog
import com.melrinex.app.dialog.InputBirthdayDialog
import com.melrinex.app.entity.AskQuestionItemBean
import com.melrinex.app.entity.CheckAskPlateBean
import com.melrinex.app.entity.CitysBean
import com.melrinex.app.entity.MonthBean
import com.melrinex.app.entity.PlateItemBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.mvvm.vm.HomeViewModel
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.util.JavaAreaUtil
import com.melrinex.app.util.MyTimeUtils
import com.melrinex.app.view.MyTextView
import kotlinx.android.synthetic.main.activity_input_records.*
import java.util.Calendar

class InputRecordsActivity : BaseVmActivity<HomeViewModel>() {
    override fun createVm(): HomeViewModel = HomeViewModel()

    override fun getLayoutId(): Int = R.layout.activity_input_records

    /**
     * Starts at -1 rather than 0 so that the first switchTitle(0) call in initView gets past the
     * same-tab early return and applies the initial styling and visibility.
     */
    private var currentTitle = -1

    /**
     * Rows are PlateItemBean records, used in both the single-record mode and the combine mode;
     * adapter2 holds question records (AskQuestionItemBean) for the aValue "1" mode.
     */
    private val adapter: PlateRecordsListAdapter by lazy { PlateRecordsListAdapter() }
    private val adapter2: QuestionAskListAdapter by lazy { QuestionAskListAdapter() }
    /**
     * Assigned in initView, which onCreateV runs before initListener, so the group row's click
     * always finds it initialised.
     */
    private lateinit var mTeamWindow: PopupWindow
    /**
     * Holds 0 while nothing is loaded. load() increments it before sending, so the first request
     * sends p=1, and the observer treats any page above 1 as "append".
     */
    private var currentPage = 0
    /**
     * A second ViewModel created directly here. Its liveData feeds both record lists, while the
     * base class's HomeViewModel (getVm) only delivers eight-char birthday results in
     * initObserver.
     */
    private val plateViewModel by lazy { PlateViewModel() }
    /**
     * Mode flags read from the launching intent. aValue, bValue and iValue control which list is
     * shown, how taps select rows and what mTvSure returns.
     */
    private var mTransBean: TransBean? = null

    /**
     * Reads the mode bean from the intent's "data" extra and then requests the first page through
     * refresh().
     */
    override fun fetchData() {
        super.fetchData()
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean == null) {
            showShortMsg("数据异常")
            finish()
        }
        refresh()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        initView()
        initListener()
        // Both refresh layouts are wired to the same refresh/load pair. load() itself picks the
        // endpoint from aValue, so only the list that switchTitle makes visible ever receives
        // matching data.
        smartRefreshLayout.setOnRefreshListener { refresh() }
        smartRefreshLayout.setOnLoadMoreListener { load() }

        smartRefreshLayout2.setOnRefreshListener { refresh() }
        smartRefreshLayout2.setOnLoadMoreListener { load() }

        // A single observer serves both lists, and whichever of plateListBean or askListBean is
        // non-null gets applied. For example, with currentPage 1 the rows replace the list and it
        // scrolls to the top; with currentPage 3 the rows are appended and the load-more spinner
        // stops.
        plateViewModel.liveData.observe(this) {
            it?.plateListBean?.let {
                hideLoading2()
                if (currentPage > 1) {
                    adapter.addData(it.list)
                    smartRefreshLayout.finishLoadMore()
                } else {
                    adapter.setList(it.list)
                    smartRefreshLayout.finishRefresh()
                    // The scroll is posted so that it runs after the RecyclerView has laid out the
                    // new list; scrolling right away could act on the old item positions.
                    recycler_view.post {
                        recycler_view?.scrollToPosition(0)
                    }
                }
            }

            it?.askListBean?.let {
                hideLoading2()
                if (currentPage > 1) {
                    adapter2.addData(it.list)
                    smartRefreshLayout2.finishLoadMore()
                } else {
                    adapter2.setList(it.list)
                    smartRefreshLayout2.finishRefresh()
                    recycler_view2.post {
                        recycler_view2?.scrollToPosition(0)
                    }
                }
            }
        }
    }

    /**
     * Value 1 is set by the boy row and 2 by the girl row, with 1 as the default. It is copied
     * straight into usex of the posted record.
     */
    private var checkHwSex = 1

    /**
     * Tapping the row that is already selected returns early without touching the icons. Otherwise
     * both icons are redrawn, so exactly one of them shows the ds_fw_xz image.
     */
    private fun switchHwSex(check: Int) {
        checkHwSex = if (checkHwSex != check) {
            check
        } else {
            return
        }
        mIvHwBoy.setImageResource(if (checkHwSex == 1) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
        mIvHwGirl.setImageResource(if (checkHwSex != 2) R.mipmap.ds_fw_yx else R.mipmap.ds_fw_xz)
    }

    /**
     * When true, the record is sent with zty = 1 and the start button requires a birth area to be
     * chosen.
     */
    private var checkHwUse = false
    private fun switchHwUse(use: Boolean) {
        checkHwUse = use
        mIvHwUse.setImageResource(if (checkHwUse) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    /**
     * Sent as save = 1 or 0 on the typed-in record.
     */
    private var checkHwSave = false
    private fun switchHwSaveList(save: Boolean) {
        checkHwSave = save
        mIvHwSaveList.setImageResource(if (checkHwSave) R.mipmap.ds_fw_xz else R.mipmap.ds_fw_yx)
    }

    /**
     * Group index 0 to 4, set by the five rows of the group popup built in initView and copied
     * into the typed-in record's kindid.
     */
    private var kindid = 0

    private fun initListener() {
        mTvSd.setOnClickListener { switchTitle(0) }
        mTvXz.setOnClickListener { switchTitle(1) }

        mLlHwBoyCheck.setOnClickListener { switchHwSex(1) }
        mLlHwGirlCheck.setOnClickListener { switchHwSex(2) }

        // Checks run in this order: a non-blank name, then a birth time from either source, then
        // an area only when checkHwUse is on. It returns one PlatePostBean with plateType 0,
        // wrapped in a list so the caller gets the same extra type as the combine mode.
        mTvHwStartCxBtn.singleClickListener {
            val name = mEtHwName.text.toString().trim()
            if (TextUtils.isEmpty(name)) {
                showShortMsg("请输入姓名")
                return@singleClickListener
            }

            if (nsBean == null && newNsBean == null) {
                showShortMsg("请选择生辰")
                return@singleClickListener
            }

            if (checkHwUse && TextUtils.isEmpty(addressHwStr)) {
                showShortMsg("请选择出生地区")
                return@singleClickListener
            }

            val postBean = PlatePostBean().apply {
                plateType = 0
                this.name = name
                usex = checkHwSex
                // newNsBean (eight-char or manual entry) wins over nsBean. The time picker sets
                // newNsBean back to null, so the source the user picked last is the one that is
                // used. The picker's own result is always sent with datetype 0.
                if (newNsBean != null) {
                    gl_birthday = newNsBean?.submitCalendarString.toString()
                    datetype = scIsNong
                    ifrun = scIsRun
                } else if (nsBean != null) {
                    gl_birthday = nsBean?.submitCalendarString.toString()
                    datetype = 0
                }
                save = if (checkHwSave) 1 else 0
                zty = if (checkHwUse) 1 else 0
                kindid = this@InputRecordsActivity.kindid
                try {
                    // The area picker builds addressHwStr as "province,city,district". For example
                    // "A,B,C" splits into pid A, sid B and cid C. An empty string has no comma,
                    // which leaves pid, sid and cid unset.
                    if (addressHwStr.contains(",")) {
                        val split = addressHwStr.split(",")
                        pid = split[0]
                        sid = split[1]
                        cid = split[2]
                    }
                } catch (e: Exception) {
                }
            }
            val arrayListOf = arrayListOf(postBean)
            intent.putExtra("data", arrayListOf)
            setResult(4321, intent)
            finish()
        }

        // Returns the selected saved record or records. The format depends on the mode: single
        // modes return a CheckAskPlateBean, and combine mode returns a list of PlatePostBean.
        mTvSure.singleClickListener {
            if (TextUtils.equals("1", mTransBean?.aValue)) {
                //问事档案
                var isAdd = false
                val checkAskPlateBean = CheckAskPlateBean()
                // return@forEach only moves on to the next element, so the scan always finishes
                // and the last selected row would win. The tap handler for adapter2 keeps at most
                // one row selected.
                adapter2.data.forEach {
                    if (it != null && it.isSelect) {
                        isAdd = true
                        // The record's jsonResult is turned into a JSON string with Gson and
                        // stored in canshu.
                        checkAskPlateBean.canshu = GsonUtils.toJson(it.jsonResult)
                        checkAskPlateBean.name = it.TrueName
                        return@forEach
                    }
                }

                if (isAdd) {
                    intent.putExtra("data", checkAskPlateBean)
                    setResult(4321, intent)
                    finish()
                } else {
                    showShortMsg("请选择一个档案")
                }
            } else if (TextUtils.equals("1", mTransBean?.bValue)) {
                //单个排盘档案
                var isAdd = false
                val checkAskPlateBean = CheckAskPlateBean()
                // In bValue mode the tap handler keeps exactly one plate row selected, so at most
                // one row matches here.
                adapter.data.forEach {
                    if (it?.isSelect == true) {
                        isAdd = true
                        checkAskPlateBean.canshu = GsonUtils.toJson(it.canshu)
                        checkAskPlateBean.name = it.TrueName
                        return@forEach
                    }
                }

                if (isAdd) {
                    intent.putExtra("data", checkAskPlateBean)
                    setResult(4321, intent)
                    finish()
                } else {
                    showShortMsg("请选择一个档案")
                }
            } else {
                //合盘模式
                val selectList = arrayListOf<PlateItemBean>()
                adapter.data.forEach {
                    if (it?.isSelect == true) selectList.add(it)
                }
                if (selectList.isEmpty()) {
                    showShortMsg("至少选择一个档案")
                    return@singleClickListener
                }

                val postBeanList = arrayListOf<PlatePostBean>()
                // Stored records use string fields. sex and isZhen are converted with toInt() and
                // fall back to 1 and 0 when null, and kindID falls back to 0.
                val postBean = PlatePostBean().apply {
                    name = selectList[0].TrueName.toString()
                    usex = selectList[0].sex?.toInt() ?: 1
                    gl_birthday = selectList[0].birthday.toString()
                    datetype = 0
                    zty = selectList[0].isZhen?.toInt() ?: 0
                    kindid = selectList[0].kindID?.toInt() ?: 0
                    // When isZhen is "1", glstr and the raw birthAddress are sent as glshengri and
                    // area. Otherwise birthAddress is split on "-", not on the "," used for
                    // typed-in records. For example "A-B-C" gives pid A, sid B and cid C, and any
                    // other number of parts leaves them unset.
                    if (TextUtils.equals("1", selectList[0].isZhen)) {
                        //真太阳时
                        glshengri = selectList[0].glstr.toString()
                        area = selectList[0].birthAddress.toString()
                    } else {
                        if (!TextUtils.isEmpty(selectList[0].birthAddress)) {
                            val split = selectList[0].birthAddress?.split("-")
                            if (split != null && split.size == 3) {
                                pid = split[0]
                                sid = split[1]
                                cid = split[2]
                            }
                        }
                    }
                    plid = selectList[0].PLID.toString()
                }
                postBeanList.add(postBean)

                // A second bean is built only when exactly two rows are selected, with the same
                // field mapping as the first.
                if (selectList.size == 2) {
                    val postBean2 = PlatePostBean().apply {
                        name = selectList[1].TrueName.toString()
                        usex = selectList[1].sex?.toInt() ?: 1
                        gl_birthday = selectList[1].birthday.toString()
                        datetype = 0
                        zty = selectList[1].isZhen?.toInt() ?: 0
                        kindid = selectList[1].kindID?.toInt() ?: 0
                        if (TextUtils.equals("1", selectList[1].isZhen)) {
                            //真太阳时
                            glshengri = selectList[1].glstr.toString()
                            area = selectList[1].birthAddress.toString()
                        } else {
                            if (!TextUtils.isEmpty(selectList[1].birthAddress)) {
                                val split = selectList[1].birthAddress?.split("-")
                                if (split != null && split.size == 3) {
                                    pid = split[0]
                                    sid = split[1]
                                    cid = split[2]
                                }
                            }
                        }
                        plid = selectList[1].PLID.toString()
                    }
                    postBeanList.add(postBean2)
                }
                intent.putExtra("data", postBeanList)
                setResult(4321, intent)
                finish()
            }
        }

        // The time picker is built on the first tap and reused after that. Later taps only call
        // show(), so the wheels keep their last position.
        mLlHwBirthLayout.singleClickListener {
            if (pvTime != null) {
                pvTime?.show()
            } else {
                //时间选择器
                pvTime = TimePickerBuilder(
                    this
                ) { date, _, _ ->
                    val nsStringBean = MyTimeUtils.getTimeByDate(date, pvTime?.forgetHour())
                    nsBean = nsStringBean
                    if (pvTime?.isLunarCalendar == true) {
                        //农历
                        val strVal = "农历 ${nsStringBean.normalLunarCalendarString}"
                        mTvHwBirth.text = strVal
                        scIsRun = if (strVal.contains("闰")) 1 else 0
                        scIsNong = 1
                    } else {
                        val strVal = "公历 ${nsStringBean.solarCalendarString}"
                        mTvHwBirth.text = strVal
                        scIsNong = 0
                    }
                    mTvHwBirth.setTextColor(Color.parseColor("#333333"))
                    // Clearing newNsBean makes the start button use this picker's nsBean, even if
                    // the eight-char or manual dialog had set a value earlier.
                    newNsBean = null
                }
                    .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .setTimeSelectChangeListener { _, _ ->
                    }
                    .setTimeRunSelectChangeListener {
                    }
                    .setRangYear()
                    .setTimeBaZiClickListener {
                        //八字生辰
                        nsBirthDialog = EightCharBirthdayDialog.getInstance(this)
                        nsBirthDialog?.setOnEightDialogSureClickListener(InputRecordsEightBirthdayListener(this))
                        nsBirthDialog?.show()
                    }
                    .setTimeInputClickListener {
                        //手动输入生辰
                        if (inputBirthDialog == null) {
                            inputBirthDialog = InputBirthdayDialog.getInstance(this)
                            inputBirthDialog?.setOnInputBirthDialogClickListener(InputRecordsBirthdayListener(this))
                        }
                        inputBirthDialog?.clearDate()
                        inputBirthDialog?.show()
                    }
                    .build()
                // Opens on the current time, with the eight-char and manual-input entry areas
                // turned on.
                pvTime?.setDate(Calendar.getInstance())
                pvTime?.showEightLayout(true)
                pvTime?.showInputLayout(true)
                pvTime?.show()
            }
        }

        mLlHwUse.setOnClickListener { switchHwUse(!checkHwUse) }
        mLlHwSaveList.setOnClickListener { switchHwSaveList(!checkHwSave) }

        mLlHwChoseAddress.singleClickListener {
            //选择所在地区
            if (areaListData.size == 0) {
                //所有城市列表(省市区)
                val areas = JavaAreaUtil.getJson("area.json", this)
                areaListData = GsonUtils.fromJson(areas, object : TypeToken<ArrayList<CitysBean>>() {}.type)
                initAreaBean()
            }

            //地区选择
            pvOptions = OptionsPickerBuilder(this
            ) { options1: Int, option2: Int, options3: Int, _ ->
                //返回的分别是三个级别的选中位置
                addressHwStr = (if (options1Items.size > 0) options1Items[options1] else "") + "," +
                        (if (options2Items.size > 0 && options2Items[options1].size > 0) options2Items[options1][option2] else "") + "," +
                        (if (options2Items.size > 0 && options3Items[options1].size > 0 && options3Items[options1][option2].size > 0) options3Items[options1][option2][options3] else "")
                mTvHwAddress.text = addressHwStr
                mTvHwAddress.setTextColor(Color.parseColor("#333333"))
            }.setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
                .setCancelText("清空")
                .setCancelColor(Color.parseColor("#F75757"))//取消按钮文字颜色
                .addOnCancelClickListener {
                    // The cancel button clears the choice. With the sun-time option on, the start
                    // button then rejects the form until an area is picked again.
                    addressHwStr = ""
                    mTvHwAddress.text = "点击选取"
                    mTvHwAddress.setTextColor(Color.parseColor("#9F9DA7"))
                }
                .setTitleText("")
                .setBgColor(0x01000000)
                .setContentTextSize(14)//滚轮文字大小
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(false)//是否显示为对话框样式
                .build()
            pvOptions.setPicker(options1Items, options2Items, options3Items)
            pvOptions.show()
        }

        mLlHwNameFZ?.singleClickListener {
            //显示分组
            mTeamWindow.showAsDropDown(mLlHwNameFZ, 0, getDp(2))
        }
    }

    /**
     * Forwards eight-char candidate times (maytime) from HomeViewModel to the open eight-char
     * dialog; nothing happens when no dialog has been created yet.
     */
    override fun initObserver() {
        super.initObserver()
        getVm()?.liveData?.observe(this, Observer {
            it?.eightBirthdayBean?.let {
                nsBirthDialog?.showResultList(it.maytime)
            }
        })
    }


    private var nsBirthDialog: EightCharBirthdayDialog? = null
    internal var inputBirthDialog: InputBirthdayDialog? = null
    /**
     * Tab 0 shows the input form. Tab 1 shows the question list when aValue is "1" and the plate
     * list otherwise, together with the confirm button. Picking the tab that is already active
     * does nothing.
     */
    private fun switchTitle(title: Int) {
        if (currentTitle != title) currentTitle = title
        else return
        mTvSd.setTextColor(Color.parseColor(if (currentTitle == 0) "#FFFFFF" else "#C8B997"))
        mTvSd.setBackgroundResource(if (currentTitle == 0) R.drawable.shape_input_records_title_bg else R.drawable.transparency)
        mTvXz.setTextColor(Color.parseColor(if (currentTitle == 1) "#FFFFFF" else "#C8B997"))
        mTvXz.setBackgroundResource(if (currentTitle == 1) R.drawable.shape_input_records_title_bg else R.drawable.transparency)

        mLlInputLayout.visibility = if (currentTitle == 0) View.VISIBLE else View.GONE

        smartRefreshLayout.visibility =
            if (currentTitle == 1 && !TextUtils.equals("1", mTransBean?.aValue)) View.VISIBLE else View.GONE
        smartRefreshLayout2.visibility =
            if (currentTitle == 1 && TextUtils.equals("1", mTransBean?.aValue)) View.VISIBLE else View.GONE

        mTvSure.visibility = if (currentTitle == 1) View.VISIBLE else View.GONE
    }

    private fun initView() {
        sTitle("输入或选择档案")
        toolbarLine?.gone()

        // Must run before initListener, because the start-up state depends on currentTitle
        // changing from -1 to 0.
        switchTitle(0)

        // Fills the year, month and hour lists once. initInputYear appends without clearing, so a
        // second call would duplicate every entry.
        initInputYear()

        recycler_view.layoutManager = LinearLayoutManager(
            this, RecyclerView.VERTICAL, false
        )

        recycler_view2.layoutManager = LinearLayoutManager(
            this, RecyclerView.VERTICAL, false
        )

        recycler_view.adapter = adapter
        recycler_view2.adapter = adapter2

        adapter.setPlateRecordsItemClickListener(object :
            PlateRecordsListAdapter.PlateRecordsItemClickListener {
            // In combine mode a tap only ever sets isSelect to true, and selection is checked
            // against the remaining slots, 2 - iValue. For example, with iValue 1 only one slot
            // remains: the first tap selects a row, and the next tap shows the limit message.
            override fun clickCateItem(bean: PlateItemBean) {
                // In single-record mode a tap selects the tapped row and clears every other row.
                if (TextUtils.equals("1", mTransBean?.bValue)) {
                    adapter.data.forEach {
                        it?.isSelect = TextUtils.equals(it?.PLID, bean.PLID)
                    }
                    adapter.notifyDataSetChanged()
                } else {
                    var selectSize = 0
                    adapter.data.forEach { if (it?.isSelect == true) selectSize++ }
                    val addedSize = mTransBean?.iValue ?: 0
                    val withSize = 2 - addedSize
                    if (selectSize >= withSize) {
                        // With iValue 2 no slots remain (withSize 0), so every tap shows the "at
                        // most 2" message and no row is selected.
                        if (addedSize == 2) {
                            showShortMsg("最多只能添加2个合盘档案")
                        } else {
                            showShortMsg("最多只能再添加了${withSize}个合盘档案")
                        }
                    } else {
                        adapter.data.forEach {
                            if (TextUtils.equals(it?.PLID, bean.PLID)) {
                                it?.isSelect = true
                            }
                        }
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        })

        //问事
        adapter2.setQuestionAskItemClickListener(object :
            QuestionAskListAdapter.QuestionAskItemClickListener {
            // Question records are single-choice: a tap marks the row with the matching PZLID and
            // clears every other row.
            override fun clickCateItem(bean: AskQuestionItemBean) {
                adapter2.data.forEach {
                    it?.isSelect = TextUtils.equals(it?.PZLID, bean.PZLID)
                }
                adapter2.notifyDataSetChanged()
            }
        })

        //分组信息view初始化
        val mTeamLV = View.inflate(this, R.layout.layout_team_pop, null)
        // The popup is 85 by 163 dp. The final true makes it focusable, so a tap outside dismisses
        // it.
        mTeamWindow = PopupWindow(mTeamLV, getDp(85), getDp(163), true)
        val mTvTeam1 = mTeamLV.findViewById<MyTextView>(R.id.mTvTeam1)
        val mTvTeam2 = mTeamLV.findViewById<MyTextView>(R.id.mTvTeam2)
        val mTvTeam3 = mTeamLV.findViewById<MyTextView>(R.id.mTvTeam3)
        val mTvTeam4 = mTeamLV.findViewById<MyTextView>(R.id.mTvTeam4)
        val mTvTeam5 = mTeamLV.findViewById<MyTextView>(R.id.mTvTeam5)

        mTvTeam1?.singleClickListener {
            // Each popup row writes its label into mTvHwNameFZ and its index (0 to 4) into kindid.
            mTvHwNameFZ.text = "未分组"
            kindid = 0
            if (mTeamWindow.isShowing) mTeamWindow.dismiss()
        }

        mTvTeam2?.singleClickListener {
            mTvHwNameFZ.text = "客户"
            kindid = 1
            if (mTeamWindow.isShowing) mTeamWindow.dismiss()
        }

        mTvTeam3?.singleClickListener {
            mTvHwNameFZ.text = "亲人"
            kindid = 2
            if (mTeamWindow.isShowing) mTeamWindow.dismiss()
        }

        mTvTeam4?.singleClickListener {
            mTvHwNameFZ.text = "朋友"
            kindid = 3
            if (mTeamWindow.isShowing) mTeamWindow.dismiss()
        }

        mTvTeam5?.singleClickListener {
            mTvHwNameFZ.text = "同事"
            kindid = 4
            if (mTeamWindow.isShowing) mTeamWindow.dismiss()
        }
    }

    /**
     * Requests a page of plate records with type "1" and the current page number. The only caller
     * passes false for sdMode.
     */
    private fun getPlateList(sdMode: Boolean) {
        val params = HashMap<String, String>()
        params["type"] = "1"
        params["p"] = "$currentPage"
        plateViewModel.getPlateList(params, sdMode)
    }

    private fun getAskQuestionList() {
        val params = HashMap<String, String>()
        params["p"] = "$currentPage"
        plateViewModel.getUserAskPlateList(params)
    }

    /**
     * Sets currentPage to 0 so that load() requests page 1, which the observer treats as a
     * replacement instead of an append.
     */
    fun refresh() {
        currentPage = 0
        load()
    }

    /**
     * Advances the page and then picks the endpoint from aValue: question records when it is "1",
     * plate records otherwise.
     */
    fun load() {
        currentPage++
        if (TextUtils.equals("1", mTransBean?.aValue)) {
            getAskQuestionList()
        } else {
            getPlateList(false)
        }
    }

    //日历
    private var pvTime: TimePickerView? = null
    /**
     * Filled only by the time picker. The start button uses it only when newNsBean is null.
     */
    internal var nsBean: MyTimeUtils.NSStringBean? = null // 时间选择器 生辰选择
    internal var newNsBean: MyTimeUtils.NewNSStringBean? = null // 八字或手动输入 生辰选择
    internal var scIsNong: Int = 0 //农历 公历 choose, 0 公 1 农
    internal var scIsRun: Int = 0 //是否闰月, 0 否 1 是

    //手动输入生辰 选择年份
    private var inputYearOptions: YearPickerView<String>? = null

    /**
     * The month picker is built once. showMonthPick swaps its items and records the date type that
     * the picker's callback reads.
     */
    private var monthOptions: OptionsPickerView<String>? = null

    //月份选择器当前的日期类型, 0 公历
    private var monthPickDateType = 0

    private var dayOptions: OptionsPickerView<String>? = null

    private var timeOptions: OptionsPickerView<String>? = null

    /**
     * Four wheels make up the year. The first wheel lists "1" and "2", and its value is rebuilt
     * from index + 1; the other wheels list 0 to 9, so their index equals the digit. For example,
     * indices 0, 9, 9, 0 give "1990", which is sent to the manual-input dialog.
     */
    internal fun showYearPick() {
        if (inputYearOptions == null) {
            //年份选择
            inputYearOptions = YearPickerBuilder(this) { options0, options1, options2, options3, _ ->
                //四位数字拼成年份
                val year = "${options0 + 1}${options1}${options2}${options3}"
                inputBirthDialog?.setYearStr(year)
            }
                .setSubmitText("确定")//确定按钮文字
                .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
                .setCancelText("清空")
                .setCancelColor(Color.parseColor("#F75757"))//取消按钮文字颜色
                .addOnCancelClickListener {}
                .setTitleText("选择年份")
                .setBgColor(0x01000000)
                .setContentTextSize(16)//滚轮文字大小
                .setLabels("", "", "", "")
                .setCyclic(false, false, false, false)
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(true)//是否显示为对话框样式
                .build()
            inputYearOptions?.setNPicker(
                optionsYearItems1,
                optionsYearItems2,
                optionsYearItems3,
                optionsYearItems4
            )
        }
        inputYearOptions?.show()
    }

    internal fun showMonthPick(dateType: Int) {
        // The picker's callback is created once, so it reads this field instead of a captured
        // parameter. That lets a reused picker choose the solar or lunar list that matches the
        // current call.
        monthPickDateType = dateType
        if (monthOptions == null) {
            //月 选择
            monthOptions = OptionsPickerBuilder(this) { options1: Int, _, _, _ ->
                //返回的分别是三个级别的选中位置
                if (monthPickDateType == 0) {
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
            }
                .setSubmitText("确定")//确定按钮文字
                .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
                .setCancelText("取消")
                .setTitleText("选择月份")
                .setBgColor(0x01000000)
                .setContentTextSize(16)//滚轮文字大小
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(true)//是否显示为对话框样式
                .build()
        }
        if (dateType == 0) {
            monthOptions?.setPicker(optionsGlMonthItems1)
        } else {
            monthOptions?.setPicker(optionsYlMonthItems1)
        }
        monthOptions?.show()
    }

    /**
     * initDayList rebuilds optionsDayItems before setPicker on every call, and the callback reads
     * the list when the user confirms, so the label always matches the current month. year and
     * month affect only the solar list.
     */
    internal fun showDayPick(year: Int, month: Int, dateType: Int) {
        if (dayOptions == null) {
            dayOptions = OptionsPickerBuilder(this) { options1: Int, _, _, _ ->
                //返回的分别是三个级别的选中位置
                inputBirthDialog?.setDayStr(MonthBean(optionsDayItems[options1], options1 + 1))
            }
                .setSubmitText("确定")//确定按钮文字
                .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
                .setCancelText("取消")
                .setTitleText("选择日期")
                .setBgColor(0x01000000)
                .setContentTextSize(16)//滚轮文字大小
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(true)//是否显示为对话框样式
                .build()
        }
        //根据 年月 获取当前月天数
        initDayList(year, month, dateType)
        dayOptions?.setPicker(optionsDayItems)
        dayOptions?.show()
    }

    /**
     * Offers 12 two-hour periods. The callback sends the label and index + 1, so "03~05寅时" is sent
     * as number 3.
     */
    internal fun showTimePick() {
        if (timeOptions == null) {
            timeOptions = OptionsPickerBuilder(this) { options1: Int, _, _, _ ->
                //返回的分别是三个级别的选中位置
                inputBirthDialog?.setTimeStr(MonthBean(optionsTimeItems[options1], options1 + 1))
            }
                .setSubmitText("确定")//确定按钮文字
                .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
                .setCancelText("取消")
                .setTitleText("选择日期")
                .setBgColor(0x01000000)
                .setContentTextSize(16)//滚轮文字大小
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss
                .isDialog(true)//是否显示为对话框样式
                .build()
        }
        timeOptions?.setPicker(optionsTimeItems)
        timeOptions?.show()
    }

    //年份四位数字 optionsYearItems1 千位, 其余 0-9
    var optionsYearItems1: MutableList<String> = arrayListOf()  //"1" "2"
    var optionsYearItems2: MutableList<String> = arrayListOf()
    var optionsYearItems3: MutableList<String> = arrayListOf()
    var optionsYearItems4: MutableList<String> = arrayListOf()
    /**
     * Solar month labels, "01月" to "12月"; optionsYlMonthItems1 holds the 12 lunar month names.
     * Both are indexed 0 to 11 by the month picker.
     */
    var optionsGlMonthItems1: MutableList<String> = arrayListOf()
    var optionsYlMonthItems1: MutableList<String> = arrayListOf()
    /**
     * Shared by showDayPick and its callback; initDayList clears and refills it.
     */
    var optionsDayItems: MutableList<String> = arrayListOf()
    var optionsTimeItems: MutableList<String> = arrayListOf()

    private fun initInputYear() {
        //年份千位
        optionsYearItems1.add("1")
        optionsYearItems1.add("2")

        //年份List1
        for (i in 0..9) {
            optionsYearItems2.add(i.toString())
            optionsYearItems3.add(i.toString())
            optionsYearItems4.add(i.toString())
        }

        //月份List1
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

        //时辰List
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

    //day
    private fun initDayList(year: Int, month: Int, dateType: Int) {
        // The list is cleared first, so repeated day picks never pile up entries.
        optionsDayItems.clear()
        if (dateType == 0) {
            //阳历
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
            // A solar month always gets days 1 to 28. February adds a 29th only when year % 4 == 0
            // (for example 2024 gives 29 entries and 2023 gives 28), months with 31 days add days
            // 29 to 31, and the rest stop at 30.
            if (month == 2) {
                if (year % 4 == 0) {
                    optionsDayItems.add("29日")
                }
            } else {
                optionsDayItems.add("29日")
                optionsDayItems.add("30日")
                when (month) {
                    1, 3, 5, 7, 8, 10, 12 -> {
                        optionsDayItems.add("31日")
                    }
                }
            }
        } else {
            //阴历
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
     * Parsed from area.json on the first area tap; an empty list is what triggers loading it.
     */
    var areaListData: ArrayList<CitysBean> = arrayListOf()
    private lateinit var pvOptions: OptionsPickerView<String>
    /**
     * These three lists line up by index. options1Items[i] is a province name, options2Items[i][j]
     * is a city of that province, and options3Items[i][j] holds that city's district names, which
     * the area picker's callback reads with the same indices.
     */
    var options1Items: MutableList<String> = arrayListOf()
    var options2Items: MutableList<MutableList<String>> = arrayListOf()
    var options3Items: MutableList<MutableList<MutableList<String>>> = arrayListOf()
    /**
     * Appends to the option lists without clearing them, so it is called only right after
     * areaListData is first loaded. Null names become "" so that positions stay aligned.
     */
    private fun initAreaBean() {
        for (item in areaListData) {
            options1Items.add(item.name ?: "")
        }

        areaListData.forEachIndexed { index1, _ ->
            val optionsItem1 = arrayListOf<String>()
            val optionsItems3 = arrayListOf<MutableList<String>>()
            val optionsItem2 = areaListData[index1].city

            for (index2 in 0 until (optionsItem2?.size ?: 0)) {
                optionsItem1.add(areaListData[index1].city?.get(index2)?.name ?: "")
                val city2: List<String?>? = areaListData[index1].city?.get(index2)?.area
                val optionsItemList2 = arrayListOf<String>()
                // A city with a null area list still gets an empty list, which keeps
                // options3Items[i][j] valid for every city j.
                optionsItemList2.addAll((city2 ?: arrayListOf()) as Collection<String>)
                optionsItems3.add(optionsItemList2)
            }
            options2Items.add(optionsItem1)
            options3Items.add(optionsItems3)
        }
    }

    /**
     * Empty until the area picker is confirmed and again after its clear button; otherwise it
     * holds "province,city,district".
     */
    private var addressHwStr = ""

}
