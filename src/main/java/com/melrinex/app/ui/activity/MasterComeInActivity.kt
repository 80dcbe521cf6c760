/*
 * Shows the recruitment page for applying as a master, collects the applicant's basic details, and
 * passes them to the next step. fetchData asks MineViewModel for the current apply state, and the
 * observer routes on its Status: some states jump to MasterComeInActivity4, one closes the page,
 * and the rest render the banner, requirement list, FAQ accordion and clause link. initViews wires
 * the form: three single-column pickers and one three-level address picker, each built lazily on
 * first tap. Their confirm callbacks fill the nullable fields that the enter button validates
 * before it builds a map and starts MasterComeInActivity2 with it and the fetched bean.
 */
package com.melrinex.app.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.google.gson.reflect.TypeToken
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.CitysBean
import com.melrinex.app.entity.MasterComeInBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.sortReturnKeyLists
import com.melrinex.app.ext.sortReturnStringList
import com.melrinex.app.ext.startMasterComeInActivity2
import com.melrinex.app.ext.startMasterComeInActivity4
import com.melrinex.app.ext.startWebViewActivity
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.visible
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.expandClickArea
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.util.JavaAreaUtil
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView
import kotlinx.android.synthetic.main.activity_master_come_in.*

class MasterComeInActivity : BaseVmActivity<MineViewModel>() {
    // Flipped by the protocol icon click; enter refuses to continue while this is false.
    private var protocolSelect = false
    // Each picker is built on its first tap and kept, so later taps only call show() on the same
    // instance.
    private var pvOptions: OptionsPickerView<String>? = null
    private var pvSxOptions: OptionsPickerView<String>? = null
    private var pvFulltimeOptions: OptionsPickerView<String>? = null
    private var pvOnlypartnerOptions: OptionsPickerView<String>? = null

    // These stay null until the matching picker is confirmed; enter rejects a null sxStr or
    // fulltime, but onlypartner is never checked and is sent as an empty string if never chosen.
    var sxStr: String? = null
    var fulltime: String? = null
    var onlypartner: String? = null

    // Latest apply state from the observer, forwarded unchanged to the next screens; still null if
    // enter is tapped before the fetch returns.
    private var masterComeInBean: MasterComeInBean? = null

    // Empty until the first address tap parses area.json; a size of 0 is what marks the data as
    // not yet loaded.
    var areaListData = ArrayList<CitysBean>()

    //三个选项的data
    var options1Items: MutableList<String> = ArrayList()
    // Parallel to options1Items: options2Items[p] lists the cities of province p, and
    // options3Items[p][c] lists the districts of city c in province p, all filled once by
    // initAreaBean.
    var options2Items: MutableList<MutableList<String>> = ArrayList()
    var options3Items: MutableList<MutableList<MutableList<String>>> = ArrayList()
    // Joins the three address parts into addressStr, and enter splits on the same separator to
    // recover province and city.
    var symbol: String = "、"
    var addressStr: String? = null

    // Set in initViews; the observer checks isInitialized and skips building the requirement and
    // FAQ rows if it is not set.
    lateinit var inf: LayoutInflater

    // Index of the one expanded FAQ row; -1 means every row is collapsed.
    var selectQaIndex = -1


    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        initViews()
    }

    // The loading overlay covers scrollView until the observer receives a result and calls
    // hideViewLoadSir.
    override fun fetchData() {
        showViewLoadSir(scrollView)
        vm?.getMasterApply()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_master_come_in
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, {
            it?.let {
                it.masterApplyState?.let { result ->
                    result.skillTagList = result.skillTag?.sortReturnStringList()
                    result.skillTagTermList = result.skillTag?.sortReturnKeyLists()
                    masterComeInBean = result
                    hideViewLoadSir()
                    // Statuses "0", "-1" and "-2" forward to MasterComeInActivity4, and "-3" shows
                    // a message and finishes. Any other status, or a null one, falls through and
                    // renders this page.
                    when (masterComeInBean?.Status) {
                        "0", "-1", "-2" -> {
                            // The start is delayed by 150 ms, and the alive check skips it if the
                            // activity is already gone by then.
                            Handler().postDelayed({
                                if (ActivityUtils.isActivityAlive(this)) {
                                    startMasterComeInActivity4(this, this, masterComeInBean)
                                }
                            }, 150)
                            // Returning here stops the rest of the rendering for statuses that
                            // leave this page.
                            return@observe
                        }
                        "-3" -> {
                            showShortMsg("您已是大师身份无需申请")
                            ActivityUtils.finishActivity(this, true)
                            return@observe
                        }
                    }
                    banner.loadNormal(result.Banner?.image?.fullImageUrl())
                    // The banner is clickable only when it carries a non-empty Url; otherwise it
                    // only shows the image.
                    if (!TextUtils.isEmpty(result.Banner?.Url)) {
                        banner.singleClickListener {
                            startWebViewActivity(
                                this,
                                this,
                                result.Banner?.Url
                            )
                        }
                    }
                    if (::inf.isInitialized) {
                        // Clearing old rows first keeps a repeated LiveData emission from
                        // appending a second copy of the list.
                        if (top_condition_ll.childCount > 0) {
                            top_condition_ll.removeAllViews()
                        }
                        result.requirement?.forEachIndexed { index, it ->
                            inf.inflate(
                                R.layout.item_master_come_in_conditiom,
                                top_condition_ll,
                                false
                            ).run {
                                top_condition_ll.addView(this)
                                (layoutParams as LinearLayout.LayoutParams).apply {
                                    // The first row gets a 23 dp top gap and each later row gets
                                    // 15 dp, so three requirements are spaced 23, 15 and 15 dp.
                                    topMargin = if (index > 0) {
                                        15.getDp()
                                    } else {
                                        23.getDp()
                                    }
                                    // The modified params are assigned back after addView so the
                                    // new margin takes effect on the attached row.
                                    layoutParams = this
                                }
                                val title = findViewById<MyTextView>(R.id.title)
                                val content = findViewById<MyTextView>(R.id.content)
                                title.text = it.Title
                                content.text = it.content
                            }
                        }
                        if (!result.questions.isNullOrEmpty()) {
                            faq_title.visible()
                        } else {
                            faq_title.gone()
                        }
                        if (qa_layout.childCount > 0) {
                            qa_layout.removeAllViews()
                        }
                        // Every FAQ row gets a 15 dp top margin and only the last also gets a 23
                        // dp bottom margin; with four questions, index 3 gets the bottom gap.
                        result.questions?.forEachIndexed { index, it ->
                            inf.inflate(R.layout.item_master_come_in_qa, qa_layout, false).run {
                                qa_layout.addView(this)
                                (layoutParams as LinearLayout.LayoutParams).apply {
                                    topMargin = 15.getDp()
                                    if (index == result.questions?.size?.minus(1)) {
                                        bottomMargin = 23.getDp()
                                    }
                                    layoutParams = this
                                }
                                val title = findViewById<MyTextView>(R.id.title)
                                val content = findViewById<MyTextView>(R.id.content)
                                val clickView = findViewById<View>(R.id.click_layout)
                                // Enlarges the touch target of the small header by 20 dp so the
                                // toggle is easier to hit.
                                clickView.expandClickArea(size = 20.getDp())
                                clickView.setOnClickListener {
                                    // Tapping the open row collapses it, and tapping another row
                                    // moves the selection: with selectQaIndex 2, tapping row 2
                                    // sets -1, while tapping row 0 sets 0.
                                    selectQaIndex = if (selectQaIndex == index) -1 else index
                                    qa_layout?.apply {
                                        // Every child is restyled on each tap, so the previously
                                        // open row closes. Child position i must equal the
                                        // question index, which holds because qa_layout was
                                        // cleared and then filled in question order.
                                        for (i in 0 until this.childCount) {
                                            val child = this.getChildAt(i)
                                            if (i == selectQaIndex) {
                                                child.findViewById<MyImageView>(R.id.icon)
                                                    .setImageResource(
                                                        R.mipmap.wd_zm_gd2
                                                    )
                                                child.findViewById<View>(R.id.content).visible()
                                            } else {
                                                child.findViewById<MyImageView>(R.id.icon)
                                                    .setImageResource(
                                                        R.mipmap.wd_zm_gd1
                                                    )
                                                child.findViewById<View>(R.id.content).gone()
                                            }
                                        }
                                    }
                                }
                                title.text = it.Title
                                content.text = it.answer
                            }
                        }
                    }
                    // The clause link is set up only when it has a URL. The label is replaced only
                    // when a name is also present; otherwise the layout's own text stays.
                    if (!TextUtils.isEmpty(result.clauseUrl?.Url)) {
                        if (!TextUtils.isEmpty(result.clauseUrl?.name)) {
                            // Start index 6 is the length of the fixed prefix, so only the
                            // appended clause name is colored.
                            tv_protocol.setProtocolContent(
                                "已阅读并同意" + result.clauseUrl?.name,
                                Color.parseColor("#4D6592"),
                                6
                            )
                        }
                        tv_protocol.singleClickListener {
                            startWebViewActivity(
                                this,
                                this,
                                result.clauseUrl?.Url
                            )
                        }
                    }
                }
            }
        })
    }

    private fun initViews() {
        sTitle("易百查老师招募")
        // Created here so the observer's isInitialized check passes once data arrives after
        // onCreateV.
        inf = LayoutInflater.from(this)
        tv_sx.singleClickListener {
            if (pvSxOptions == null) {
                val options1Items =
                    mutableListOf("鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪")
                //条件选择器
                pvSxOptions = OptionsPickerBuilder(this,
                    OnOptionsSelectListener { options1, option2, options3, v ->
                        //返回的分别是三个级别的选中位置
                        sxStr = if (options1Items.size > 0) options1Items[options1] else ""
                        findViewById<MyTextView>(R.id.tv_sx).text = sxStr
                    })
                    .setSubmitText("确定")//确定按钮文字
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("生肖")//标题
                    .setBgColor(0x1000000)//滚轮背景颜色
                    .setContentTextSize(14)//滚轮文字大小
                    .setLabels("", "", "")//设置选择的三级单位
                    .setCyclic(false, false, false)//循环与否
                    .setSelectOptions(0, 0, 0)  //设置默认选中项
                    .setOutSideCancelable(true)//点击外部dismiss default true
                    .isDialog(false)//是否显示为对话框样式
                    .build()
                // Single-level picker: the second and third columns are passed as null.
                pvSxOptions?.setPicker(options1Items, null, null)

            }
            pvSxOptions?.show()
        }

        tv_fulltime.singleClickListener {
            if (pvFulltimeOptions == null) {
                val options1Items = mutableListOf("兼职", "全职")
                //条件选择器
                pvFulltimeOptions = OptionsPickerBuilder(this,
                    OnOptionsSelectListener { options1, option2, options3, v ->
                        //返回的分别是三个级别的选中位置
                        val str = if (options1Items.size > 0) options1Items[options1] else ""
                        // The label is turned into a code: the first entry becomes "0" and the
                        // other becomes "1", while the text view shows the label.
                        fulltime = if (str == "兼职") "0" else "1"
                        findViewById<MyTextView>(R.id.tv_fulltime).text = str
                    })
                    .setSubmitText("确定")//确定按钮文字
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("从业类型")//标题
                    .setBgColor(0x1000000)//滚轮背景颜色
                    .setContentTextSize(14)//滚轮文字大小
                    .setLabels("", "", "")//设置选择的三级单位
                    .setCyclic(false, false, false)//循环与否
                    .setSelectOptions(0, 0, 0)  //设置默认选中项
                    .setOutSideCancelable(true)//点击外部dismiss default true
                    .isDialog(false)//是否显示为对话框样式
                    .build()
                pvFulltimeOptions?.setPicker(options1Items, null, null)

            }
            pvFulltimeOptions?.show()
        }

        tv_onlypartner.singleClickListener {
            if (pvOnlypartnerOptions == null) {
                val options1Items = mutableListOf("非独家", "独家")
                //条件选择器
                pvOnlypartnerOptions = OptionsPickerBuilder(this,
                    OnOptionsSelectListener { options1, option2, options3, v ->
                        //返回的分别是三个级别的选中位置
                        val str = if (options1Items.size > 0) options1Items[options1] else ""
                        // Same mapping as fulltime: the first entry is sent as "0" and the other
                        // as "1".
                        onlypartner = if (str == "非独家") "0" else "1"
                        findViewById<MyTextView>(R.id.tv_onlypartner).text = str
                    })
                    .setSubmitText("确定")//确定按钮文字
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("合作方式")//标题
                    .setBgColor(0x1000000)//滚轮背景颜色
                    .setContentTextSize(14)//滚轮文字大小
                    .setLabels("", "", "")//设置选择的三级单位
                    .setCyclic(false, false, false)//循环与否
                    .setSelectOptions(0, 0, 0)  //设置默认选中项
                    .setOutSideCancelable(true)//点击外部dismiss default true
                    .isDialog(false)//是否显示为对话框样式
                    .build()
                pvOnlypartnerOptions?.setPicker(options1Items, null, null)

            }
            pvOnlypartnerOptions?.show()
        }

        address.singleClickListener {
            // The area file is parsed and flattened only on the first tap. If parsing yields an
            // empty list, size stays 0 and the next tap tries again.
            if (areaListData.size == 0) {
                val json = JavaAreaUtil.getJson("area.json", this)
                areaListData = GsonUtils.fromJson<java.util.ArrayList<CitysBean>>(
                    json,
                    object :
                        TypeToken<java.util.ArrayList<CitysBean>>() {}.type
                )

                initAreaBean()
            }
            // The picker is built after the lists are filled, because setPicker takes these list
            // references for its three columns.
            if (pvOptions == null) {
                //条件选择器
                pvOptions = OptionsPickerBuilder(this,
                    OnOptionsSelectListener { options1, option2, options3, v ->
                        //返回的分别是三个级别的选中位置
                        val address_str1 = if (options1Items.size > 0) options1Items[options1] else ""
                        // The size guards give an empty part when a province has no cities or a
                        // city has no districts.
                        val address_str2 =
                            if (options2Items.size > 0 && options2Items[options1].size > 0) options2Items.get(
                                options1
                            ).get(option2) else ""
                        val address_str3 =
                            if (options2Items.size > 0 && options3Items[options1].size > 0 && options3Items[options1][option2].size > 0) options3Items[options1][option2][options3] else ""
                        // Choosing province A, city B and district C gives "A、B、C"; a city without
                        // districts gives "A、B、".
                        addressStr = address_str1 + symbol + address_str2 + symbol + address_str3
                        findViewById<MyTextView>(R.id.address).text = addressStr
                    })
                    .setSubmitText("确定")//确定按钮文字
                    .setCancelText("取消")//取消按钮文字
                    .setTitleText("所在城市")//标题
                    .setBgColor(0x1000000)//滚轮背景颜色
                    .setContentTextSize(14)//滚轮文字大小
                    .setLabels("", "", "")//设置选择的三级单位
                    .setCyclic(false, false, false)//循环与否
                    .setSelectOptions(0, 0, 0)  //设置默认选中项
                    .setOutSideCancelable(true)//点击外部dismiss default true
                    .isDialog(false)//是否显示为对话框样式
                    .build()
                pvOptions?.setPicker(options1Items, options2Items, options3Items)

            }
            pvOptions?.show()
        }
        enter?.singleClickListener {
            // Only the emptiness check uses the trimmed text; the untrimmed nickname is what goes
            // into the map.
            val nickName = this.nickName.text?.toString() ?: ""
            if (TextUtils.isEmpty(nickName.trim())) {
                showShortMsg("艺名不可为空")
                KeyboardUtils.showSoftInput(this.nickName)
                return@singleClickListener
            }

            // Each failed check shows a message and then reopens the matching picker with
            // performClick. The checks run in order: nickname, zodiac, employment type, address,
            // then clause agreement.
            if (sxStr == null) {
                showShortMsg("生肖不可为空")
                tv_sx.performClick()
                return@singleClickListener
            }
            if (fulltime == null) {
                showShortMsg("从业类型不可为空")
                tv_fulltime.performClick()
                return@singleClickListener
            }
            if (addressStr == null) {
                showShortMsg("所在城市不可为空")
                address.performClick()
                return@singleClickListener
            }
            if (!protocolSelect) {
                showShortMsg("请阅读《易百查老师入驻条款》")
                return@singleClickListener
            }


            var map = HashMap<String, String>()
            map["byname"] = nickName
            map["animals"] = sxStr ?: ""
            map["fulltime"] = fulltime ?: ""
            map["onlypartner"] = onlypartner ?: ""
            // Only the first two parts are sent: "A、B、C" gives area=A and city=B, and the district
            // is dropped.
            addressStr?.split(symbol)?.let {
                if (it.size == 1) {
                    map["area"] = it[0]
                } else if (it.size >= 2) {
                    map["area"] = it[0]
                    map["city"] = it[1]
                }
            }
            // The form map and the fetched bean travel together to the next step of the
            // application.
            startMasterComeInActivity2(this, this, masterComeInBean, map)

        }

        // Toggles the agreement flag and swaps the check icon to match it.
        protocol_icon_click?.setOnClickListener {
            protocolSelect = !protocolSelect
            if (protocolSelect) {
                protocol_icon.setImageResource(R.mipmap.wd_zm_xz)
            } else {
                protocol_icon.setImageResource(R.mipmap.wd_zm_wx)
            }

        }
    }

    // Appends to the option lists instead of replacing them, so it must run once; the
    // areaListData.size check in the address click ensures that. A null name becomes "" and a null
    // district list becomes an empty list, so every province and city keeps its index and the
    // three levels stay aligned.
    private fun initAreaBean() {
        areaListData?.indices?.forEach {
            options1Items.add(areaListData[it].name ?: "")//省
        }

        areaListData?.indices?.forEach { provinceIndex ->
            var cityList = ArrayList<String>()
            var area_AreaList = ArrayList<MutableList<String>>()
            areaListData[provinceIndex].city?.indices?.forEach { cityIndex ->//provinceIndex循环所有省,cityIndex代表该省下的市
                var cityName = areaListData[provinceIndex].city?.get(cityIndex)?.name ?: ""//所有省下的所有城市名,也就是市
                cityList.add(cityName)
                var andreaList = ArrayList<String>()//存取该城市下的所有区
                // The district names are copied into a fresh list before being added, rather than
                // stored as the parsed list itself.
                var andreaList1 = areaListData[provinceIndex].city?.get(cityIndex)?.area ?: ArrayList<String>()
                andreaList.addAll(andreaList1)
                area_AreaList.add(andreaList)//取完该城市下的区后,加参数里面
            }
            options2Items.add(cityList)
            options3Items.add(area_AreaList)
        }
    }

    /** Shows [text] with the part from [start] on (the clause name) in [color]. */
    private fun TextView.setProtocolContent(text: String, color: Int, start: Int) {
        val span = SpannableString(text)
        // SPAN_EXCLUSIVE_EXCLUSIVE colors the range from start to the end of the text. setSpan
        // throws if start is beyond the text length, which cannot happen here because every
        // caller's text begins with the six-character prefix.
        span.setSpan(ForegroundColorSpan(color), start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        this.text = span
    }

    override fun needUseSoftInput(): Boolean {
        return true
    }
}
