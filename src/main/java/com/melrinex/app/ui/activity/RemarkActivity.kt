/*
 * Shows and edits a note record for the entry passed in the "data" extra. fetchData reads that
 * TransBean, fills the fixed picker option lists and asks PlateViewModel for the stored record,
 * keyed by plid. The observer on the view model's liveData fills the screen through showRemark
 * when a remarkResultBean arrives, and closes the screen when an emptyBean arrives after a save.
 * The job, schooling, finance and marriage fields keep their chosen text in mark fields. A year
 * picker appends timeline rows to mLlMarkLayout, and the save button gathers the inputs, marks and
 * rows into one map for submitRemark.
 */
package com.melrinex.app.ui.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.core.view.forEach
import androidx.lifecycle.Observer
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.MarkBean
import com.melrinex.app.entity.RemarkResultBean
import com.melrinex.app.entity.TimeEvent
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyTextView
import kotlinx.android.synthetic.main.activity_remark.*
import java.util.Calendar

class RemarkActivity : BaseVmActivity<PlateViewModel>() {

    /**
     * Read from the intent in fetchData; its aValue is sent as plid both when loading the record
     * and when saving it.
     */
    private var mTransBean: TransBean? = null

    /**
     * Null until the load response arrives; its TimeEvent list is also reused as the container for
     * the rows collected on save.
     */
    private var remarkBean: RemarkResultBean? = null
    /**
     * Each picker stays null until its field is first tapped; initListener then builds it once and
     * shows the same instance on every later tap.
     */
    private var jobOptions: OptionsPickerView<String>? = null
    private var schoolOptions: OptionsPickerView<String>? = null
    private var moneyOptions: OptionsPickerView<String>? = null
    private var marryOptions: OptionsPickerView<String>? = null
    private var yearOptions: OptionsPickerView<String>? = null

    /**
     * Source lists whose content strings initData copies into the matching items lists below; the
     * pickers read only those items lists.
     */
    private val jobList = ArrayList<MarkBean>()
    private val schoolList = ArrayList<MarkBean>()
    private val moneyList = ArrayList<MarkBean>()
    private val marryList = ArrayList<MarkBean>()
    private val yearList = ArrayList<String>()

    /**
     * Text sent for the four choice fields; an empty string means nothing was chosen or stored.
     * Written both by showRemark and by picker selections.
     */
    private var jobMark = ""
    private var schoolMark = ""
    private var moneyMark = ""
    private var marryMark = ""

    /**
     * Lists handed to the pickers through setPicker; a picker's selected index options1 indexes
     * straight into the matching list.
     */
    var jobOptionsItems: MutableList<String> = ArrayList()
    var schoolOptionsItems: MutableList<String> = ArrayList()
    var moneyOptionsItems: MutableList<String> = ArrayList()
    var marryOptionsItems: MutableList<String> = ArrayList()
    var yearOptionsItems: MutableList<String> = ArrayList()

    override fun getLayoutId(): Int = R.layout.activity_remark

    /**
     * Order matters here: the loading view covers mLlMainLayout before the request, mTransBean is
     * read before getRemarkDetails builds plid, and initData fills the option lists before any
     * picker can be built from them.
     */
    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(mLlMainLayout)
        // The cast is to a nullable type, so a missing extra gives null rather than a cast
        // failure.
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (mTransBean == null) {
            showShortMsg("数据异常")
            finish()
        }
        initData()
        getRemarkDetails()
    }

    /**
     * Only starts the request; the record arrives later through the observer registered in
     * initObserver.
     */
    private fun getRemarkDetails() {
        val hashMap = HashMap<String, String>()
        // If mTransBean is null, the safe call yields null and toString turns it into the text
        // "null".
        hashMap["plid"] = mTransBean?.aValue.toString()
        vm?.getPlateRemark(hashMap)
    }

    override fun initObserver() {
        super.initObserver()
        // One liveData carries both responses, and the non-null field decides the branch: a load
        // result fills the screen, and a save confirmation closes it.
        vm?.liveData?.observe(this, Observer {
            it?.remarkResultBean?.let { bean ->
                hideViewLoadSir()
                remarkBean = bean
                try {
                    showRemark()
                } catch (e: Exception) {
                }
            }
            // emptyBean is the reply to submitRemark: it shows a toast and closes the screen.
            it?.emptyBean?.let {
                ToastUtils.showShort("记录成功")
                finish()
            }
        })
    }

    /**
     * Copies remarkBean into the views. tianGan and diZhi are each read at indices 0 to 3, so both
     * lists need at least four entries.
     */
    private fun showRemark() {
        mIvHead?.loadNormal(remarkBean?.headPhoto)
        mTvName.text = "姓名：${remarkBean?.TrueName} 公历：${remarkBean?.birthday}"

        // With a null tianGan, the safe call gives null and the view shows the text "null".
        mTvText1.text = (remarkBean?.tianGan?.get(0)).toString()
        mTvText2.text = (remarkBean?.tianGan?.get(1)).toString()
        mTvText3.text = (remarkBean?.tianGan?.get(2)).toString()
        mTvText4.text = (remarkBean?.tianGan?.get(3)).toString()
        mTvText5.text = (remarkBean?.diZhi?.get(0)).toString()
        mTvText6.text = (remarkBean?.diZhi?.get(1)).toString()
        mTvText7.text = (remarkBean?.diZhi?.get(2)).toString()
        mTvText8.text = (remarkBean?.diZhi?.get(3)).toString()
        // Free-text fields are written only when the stored value is non-empty, so an empty value
        // leaves the view's current text as it is.
        if (!TextUtils.isEmpty(remarkBean?.cellPhone))
            mEtPhone.setText(remarkBean?.cellPhone)
        // Each mark is reset from the record, so a record that arrives later replaces any picker
        // choice made before it.
        jobMark = remarkBean?.Job ?: ""
        if (!TextUtils.isEmpty(remarkBean?.Job))
            mEtWork.text = remarkBean?.Job
        schoolMark = remarkBean?.schooling ?: ""
        if (!TextUtils.isEmpty(remarkBean?.schooling))
            mEtSchool.text = remarkBean?.schooling
        moneyMark = remarkBean?.finance ?: ""
        if (!TextUtils.isEmpty(remarkBean?.finance))
            mEtMoney.text = remarkBean?.finance
        marryMark = remarkBean?.marryInfo ?: ""
        if (!TextUtils.isEmpty(remarkBean?.marryInfo))
            mEtMarry.text = remarkBean?.marryInfo
        if (!TextUtils.isEmpty(remarkBean?.healthy))
            mEtBody.setText(remarkBean?.healthy)
        if (!TextUtils.isEmpty(remarkBean?.family))
            mEtFriends.setText(remarkBean?.family)
        if (!TextUtils.isEmpty(remarkBean?.remark))
            mEtOther.setText(remarkBean?.remark)

        // Each stored event whose time and text are both non-null becomes a row. An event missing
        // either is left off the screen, and so is absent from the next save, which rebuilds the
        // list from the rows alone.
        if (remarkBean?.TimeEvent?.isNullOrEmpty() == false) {
            remarkBean?.TimeEvent?.let { list ->
                list.forEach {
                    val year = it.time
                    val content = it.text
                    if (year != null && content != null) {
                        createMarkLayout(year, content)
                    }
                }
            }
        }
    }

    /**
     * Fills the fixed option lists. Nothing clears them, so a second call would append duplicates.
     * For example, jobList ends with 11 entries, so the job picker's index runs from 0 to 10.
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
        for (s in jobList) {
            jobOptionsItems.add(s.content)
        }

        schoolList.add(MarkBean("未知", 0))
        schoolList.add(MarkBean("小学", 0))
        schoolList.add(MarkBean("初中", 0))
        schoolList.add(MarkBean("高中", 0))
        schoolList.add(MarkBean("专科", 0))
        schoolList.add(MarkBean("本科", 0))
        schoolList.add(MarkBean("研究生", 0))
        schoolList.add(MarkBean("博士", 0))
        for (s in schoolList) {
            schoolOptionsItems.add(s.content)
        }

        moneyList.add(MarkBean("未知", 0))
        moneyList.add(MarkBean("20万以下", 0))
        moneyList.add(MarkBean("20-100万", 0))
        moneyList.add(MarkBean("100-1000万", 0))
        moneyList.add(MarkBean("1000-5000万", 0))
        moneyList.add(MarkBean("5000-10000万", 0))
        moneyList.add(MarkBean("1亿以上", 0))
        moneyList.add(MarkBean("负债", 0))
        for (s in moneyList) {
            moneyOptionsItems.add(s.content)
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
        for (s in marryList) {
            marryOptionsItems.add(s.content)
        }

        // With current year Y, yearList runs Y, Y-1, …, Y-99: 100 entries in descending order, so
        // picker index 5 selects Y-5.
        val currentYear = Calendar.getInstance().get(Calendar.YEAR)
        yearList.add("${currentYear}")
        for (i in 1 until 100) {
            val add = currentYear - i
            yearList.add("${add}")
        }
        for (s in yearList) {
            yearOptionsItems.add(s)
        }

    }

    /**
     * Sets the title, hides the toolbar divider and wires the listeners; loading the data happens
     * in fetchData, not here.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("备注笔记")
        findViewById<View>(R.id.toolbarLine)?.gone()
        initListener()
    }

    private fun initListener() {
        // The four choice fields share one flow: hide the soft keyboard, build the picker on the
        // first tap, then show it.
        mEtWork?.singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            if (jobOptions == null) {
                jobOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, _, _, _ ->
                    jobMark = if (jobOptionsItems.size > 0) jobOptionsItems[options1].toString() else ""
                    mEtWork.text = jobMark
                }).setSubmitText("确定")//确定按钮文字
                    .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("")//标题
                    .setBgColor(0X1000000)//滚轮背景颜色
                    .setContentTextSize(16)//滚轮文字大小
                    .setLabels("", "", "")//设置选择的三级单位
                    .setCyclic(false, false, false)//循环与否
                    .setSelectOptions(0, 0, 0)  //设置默认选中项
                    .setOutSideCancelable(true)//点击外部dismiss
                    .isDialog(false)//是否显示为对话框样式
                    .build<String>()
                jobOptions?.setPicker(jobOptionsItems)
            }
            jobOptions?.show()
        }
        mEtSchool?.singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            if (schoolOptions == null) {
                schoolOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, _, _, _ ->
                    schoolMark = if (schoolOptionsItems.size > 0) schoolOptionsItems[options1].toString() else ""
                    mEtSchool.text = schoolMark
                }).setSubmitText("确定")//确定按钮文字
                    .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("")//标题
                    .setBgColor(0X1000000)//滚轮背景颜色
                    .setContentTextSize(16)//滚轮文字大小
                    .setLabels("", "", "")//设置选择的三级单位
                    .setCyclic(false, false, false)//循环与否
                    .setSelectOptions(0, 0, 0)  //设置默认选中项
                    .setOutSideCancelable(true)//点击外部dismiss
                    .isDialog(false)//是否显示为对话框样式
                    .build<String>()
                schoolOptions?.setPicker(schoolOptionsItems)
            }
            schoolOptions?.show()
        }
        mEtMoney?.singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            if (moneyOptions == null) {
                moneyOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, _, _, _ ->
                    moneyMark = if (moneyOptionsItems.size > 0) moneyOptionsItems[options1].toString() else ""
                    mEtMoney.text = moneyMark
                }).setSubmitText("确定")//确定按钮文字
                    .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("")//标题
                    .setBgColor(0X1000000)//滚轮背景颜色
                    .setContentTextSize(16)//滚轮文字大小
                    .setLabels("", "", "")//设置选择的三级单位
                    .setCyclic(false, false, false)//循环与否
                    .setSelectOptions(0, 0, 0)  //设置默认选中项
                    .setOutSideCancelable(true)//点击外部dismiss
                    .isDialog(false)//是否显示为对话框样式
                    .build<String>()
                moneyOptions?.setPicker(moneyOptionsItems)
            }
            moneyOptions?.show()
        }
        mEtMarry?.singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            if (marryOptions == null) {
                marryOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, _, _, _ ->
                    marryMark = if (marryOptionsItems.size > 0) marryOptionsItems[options1].toString() else ""
                    mEtMarry.text = marryMark
                }).setSubmitText("确定")//确定按钮文字
                    .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("")//标题
                    .setBgColor(0X1000000)//滚轮背景颜色
                    .setContentTextSize(16)//滚轮文字大小
                    .setLabels("", "", "")//设置选择的三级单位
                    .setCyclic(false, false, false)//循环与否
                    .setSelectOptions(0, 0, 0)  //设置默认选中项
                    .setOutSideCancelable(true)//点击外部dismiss
                    .isDialog(false)//是否显示为对话框样式
                    .build<String>()
                marryOptions?.setPicker(marryOptionsItems)
            }
            marryOptions?.show()
        }
        // The year picker stores no mark. Each confirmed choice appends a new row with empty text,
        // so picking the same year twice gives two rows.
        mLlAddYear?.singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            if (yearOptions == null) {
                yearOptions = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, _, _, _ ->
                    val year = if (yearOptionsItems.size > 0) yearOptionsItems[options1].toString() else ""

                    // The row starts empty; the user types its text, which save reads back from
                    // the row's mEtOther.
                    createMarkLayout(year, "")
                }).setSubmitText("确定")//确定按钮文字
                    .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("")//标题
                    .setBgColor(0X1000000)//滚轮背景颜色
                    .setContentTextSize(16)//滚轮文字大小
                    .setLabels("", "", "")//设置选择的三级单位
                    .setCyclic(false, false, false)//循环与否
                    .setSelectOptions(0, 0, 0)  //设置默认选中项
                    .setOutSideCancelable(true)//点击外部dismiss
                    .isDialog(false)//是否显示为对话框样式
                    .build<String>()
                yearOptions?.setPicker(yearOptionsItems)
            }
            yearOptions?.show()
        }
        mTvSave?.singleClickListener {
            // Save reads the phone, health, family and other fields, trimmed of surrounding
            // whitespace.
            val phone = mEtPhone.text.toString().trim()

            val healthy = mEtBody.text.toString().trim()
            val family = mEtFriends.text.toString().trim()
            val remark = mEtOther.text.toString().trim()
            // If the record never loaded, remarkBean is null, these safe calls do nothing, and
            // timeevent is sent as null.
            if (remarkBean?.TimeEvent == null) {
                remarkBean?.TimeEvent = ArrayList()
            }
            // The list is emptied and refilled from the rows on screen, so the sent list matches
            // the displayed rows and their typed text.
            remarkBean?.TimeEvent?.clear()
            if (mLlMarkLayout.childCount > 0) {
                mLlMarkLayout.forEach {
                    val bean = TimeEvent()
                    // Every child of mLlMarkLayout must be a row created by createMarkLayout, so
                    // that both mTvYear and mEtOther are found.
                    bean.time = it.findViewById<MyTextView>(R.id.mTvYear).text.toString()
                    bean.text = it.findViewById<MyEditText>(R.id.mEtOther).text.toString().trim()
                    // Rows are appended to the emptied event list, so each row is sent once.
                    remarkBean?.TimeEvent?.add(bean)
                }
            }

            //提交
            val hashMap = HashMap<String, Any?>()
            hashMap["cellphone"] = phone
            // plid goes into this map as the raw value, while the load request sent its string
            // form.
            hashMap["plid"] = mTransBean?.aValue
            hashMap["healthy"] = healthy
            hashMap["family"] = family
            hashMap["remark"] = remark
            // These four marks are set by a picker selection on this screen or from the loaded
            // record in showRemark, so an untouched field keeps its stored value.
            hashMap["job"] = jobMark
            hashMap["schooling"] = schoolMark
            hashMap["finance"] = moneyMark
            hashMap["marryinfo"] = marryMark
            // photourl is always sent as an empty string.
            hashMap["photourl"] = ""

            // The map holds remarkBean's own TimeEvent list, not a separate list built for the
            // request.
            hashMap["timeevent"] = remarkBean?.TimeEvent
            // The reply comes back as emptyBean in the observer, which shows the toast and closes
            // the screen.
            vm?.submitRemark(hashMap)
        }
    }

    /**
     * Builds one timeline row with the given year and text, appends it to mLlMarkLayout, sizes it,
     * and scrolls to the bottom.
     */
    @SuppressLint("InflateParams")
    private fun createMarkLayout(year: String, content: String) {
        // The row is inflated without a parent, so it has no layout params until addView gives it
        // the parent's defaults.
        val view = View.inflate(this, R.layout.layout_remark_item, null)
        view.findViewById<MyTextView>(R.id.mTvYear).text = year
        view.findViewById<MyEditText>(R.id.mEtOther).setText(content)
        mLlMarkLayout.addView(view)
        // This runs after addView because only then does the view have params to copy. The copy is
        // forced to full width and a 40 dp height.
        val layoutParams = LinearLayout.LayoutParams(view.layoutParams)
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
        layoutParams.height = 40.dp
        view.layoutParams = layoutParams
        // Posting defers the scroll until the new row has been laid out, so fullScroll reaches the
        // true bottom, including the added row.
        scrollView.post {
            //设置ScrollView始终显示在最下方
            scrollView.fullScroll(ScrollView.FOCUS_DOWN)
        }
    }

    /**
     * Returns a new PlateViewModel; the base class exposes it as vm for the requests and the
     * observer.
     */
    override fun createVm(): PlateViewModel = PlateViewModel()
}
