package com.melrinex.app.ui.fragment

import android.animation.ObjectAnimator
import android.text.TextUtils
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.PopupWindow
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.entity.CitysBean
import com.melrinex.app.entity.EightCharPlateBean
import com.melrinex.app.entity.XysDataBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.getG_STERM_ID
import com.melrinex.app.ext.isAuditSwitch
import com.melrinex.app.ext.isLogin
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.mvvm.vm.HomeViewModel
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.RingView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Timer
import java.util.TimerTask

/**
 * Home screen fragment. init() must run before any picker list is read, since every option list
 * below is filled there and starts empty.
 */
class HomeFragment : BaseVmFragment<HomeViewModel>() {

    private lateinit var rotation1: ObjectAnimator
    private lateinit var rotation2: ObjectAnimator
    private lateinit var rotation3: ObjectAnimator

    var mTeamWindow: PopupWindow? = null

    private fun showHwWxBing(bean : XysDataBean){
        var colors = ArrayList<Int>()
        var percents = ArrayList<Float>()

        val wuxingfen = bean.wuxingXYS?.wuxingfen
        // colors and percents must stay index-aligned for RingView. A key other than the five
        // elements still adds a percent but no color, which shifts every later pair.
        wuxingfen?.keys?.forEach{
            // toFloatOrNull already returns null for text that is not a number; both null and a
            // thrown exception end up as 0f.
            val v =try {
                wuxingfen.get(it)?.toFloatOrNull()
            }catch (e : java.lang.Exception){
                0f
            }
            percents.add(v ?: 0f)
            when(it){
                "金" -> colors.add(R.color.color_jin)
                "木" -> colors.add(R.color.color_mu)
                "火" -> colors.add(R.color.color_huo)
                "土" -> colors.add(R.color.color_tu)
                "水" -> colors.add(R.color.color_shui)
            }
        }
        // An absent wuxingXYS or wuxingfen leaves both lists empty, and they are still passed to
        // the ring.
        requireView().findViewById<RingView>(R.id.ringView).setShow(colors,percents,true,true)
    }

    private fun showHwWxData(bean: EightCharPlateBean){
        requireView().findViewById<MyTextView>(R.id.mTvHwCwxResultGl).text = "公历生日："+bean.glstr
        requireView().findViewById<MyTextView>(R.id.mTvHwCwxResultNl).text = "农历生日："+bean.nlstr
        requireView().findViewById<MyTextView>(R.id.mTvHwCwxResultTgdz).text = "天干地支："+bean.ygz+"-"+bean.mgz+"-"+bean.dgz+"-"+bean.hgz
        requireView().findViewById<MyTextView>(R.id.mTvHwCwxResultCfhy).text = "婚姻财富："+bean.marryCode+"    "+bean.moneyCode
        requireView().findViewById<MyTextView>(R.id.mTvHwCwxResultCXs).text = "所属生肖："+bean.shuxiang+"      星座："+bean.xzname
    }

    private fun getEightCharXys(
        sizhuStr: String,
        sex: String,
        prejq: String,
        truedate: String,
    ) {
        val map = HashMap<String, String>()
        map["sizhu"] = sizhuStr
        map["usex"] = sex
        map["prejie"] = prejq
        map["birthtime"] = truedate
        getPlateViewModel().getEightXys(map)
    }

    
    private fun getBdList() {
        val map = HashMap<String, String>()
        val term = getG_STERM_ID()
        // The term id is added only when present; without it the book list is not filtered by
        // term. At most 6 entries, first page.
        if (!TextUtils.isEmpty(term)) {
            map["termid"] = term
        }
        map["limit"] = "6"
        map["p"] = "1"
        getBookViewModel().getBookList(map)
    }

    private fun getHomeTermList() {
        val map = HashMap<String, String>()
        map["istui"] = "1"
        map["home"] = "1"
        map["p"] = "1"
        vm?.getTermList(map)
    }

    private fun getMasterList() {
        val map = HashMap<String, String>()
        map["type"] = "0"
        map["p"] = "1"
        val term = getG_STERM_ID()
        if (!TextUtils.isEmpty(term)) {
            map["termid"] = term
        }
        getMasterViewModel().getMasterList(map)
    }

    /**
     * A cancelled Timer cannot be scheduled again, so a recreated fragment instance gets a fresh
     * Timer through its own lazy property.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!isAuditSwitch()) {
            homeTimer.cancel()
        }
    }

    /**
     * Lazy, so no Timer thread is created when the audit switch is on; onDestroy repeats the same
     * check so it never forces creation just to cancel it.
     */
    private val homeTimer: Timer by lazy {
        val timer = Timer()
        timer
    }
    private val timerTask: TimerTask by lazy {
        object : TimerTask() {
            override fun run() {
                onHomeTimer()
            }
        }
    }

    private fun init() {
        if (!isAuditSwitch()) {
            // Zero delay and a 1000 ms period: onHomeTimer runs once at once, then about once a
            // second on the Timer's background thread, not the main thread.
            homeTimer.schedule(timerTask, 0, 1000)
        }
        initInputYear()
        // Focus is moved to the title so that no input field takes focus, and opens the keyboard,
        // when the page appears.
        requireView().findViewById<MyTextView>(R.id.commonTitle).isFocusable = true
        requireView().findViewById<MyTextView>(R.id.commonTitle).isFocusableInTouchMode = true
        requireView().findViewById<MyTextView>(R.id.commonTitle).requestFocus()
        requireView().findViewById<MyTextView>(R.id.commonTitle).requestFocusFromTouch()
        rotation1 = ObjectAnimator.ofFloat(requireView().findViewById<MyImageView>(R.id.mIvGua1), "rotation", 0f, 360f)
        // Each symbol spins one full turn every 300 ms at a steady speed until it is stopped.
        rotation1.duration = 300
        rotation1.repeatCount = ObjectAnimator.INFINITE //一直循环
        rotation1.repeatMode = ObjectAnimator.RESTART
        rotation1.interpolator = LinearInterpolator()
        rotation2 = ObjectAnimator.ofFloat(requireView().findViewById<MyImageView>(R.id.mIvGua2), "rotation", 0f, 360f)
        rotation2.duration = 300
        rotation2.repeatCount = ObjectAnimator.INFINITE //一直循环
        rotation2.repeatMode = ObjectAnimator.RESTART
        rotation2.interpolator = LinearInterpolator()
        rotation3 = ObjectAnimator.ofFloat(requireView().findViewById<MyImageView>(R.id.mIvGua3), "rotation", 0f, 360f)
        rotation3.duration = 300
        rotation3.repeatCount = ObjectAnimator.INFINITE //一直循环
        rotation3.repeatMode = ObjectAnimator.RESTART
        rotation3.interpolator = LinearInterpolator()

        val teamWindow = View.inflate(context, R.layout.layout_team_pop, null)
        // The last argument true makes the popup focusable, so a tap outside it or a press of back
        // closes it.
        mTeamWindow = PopupWindow(teamWindow,getDp(85),getDp(163),true)
        val mTvTeam1 = teamWindow.findViewById<MyTextView>(R.id.mTvTeam1)
        val mTvTeam2 = teamWindow.findViewById<MyTextView>(R.id.mTvTeam2)
        val mTvTeam3 = teamWindow.findViewById<MyTextView>(R.id.mTvTeam3)
        val mTvTeam4 = teamWindow.findViewById<MyTextView>(R.id.mTvTeam4)
        val mTvTeam5 = teamWindow.findViewById<MyTextView>(R.id.mTvTeam5)

        mTvTeam1?.singleClickListener { teamMethodClick1() }
        mTvTeam2?.singleClickListener { teamMethodClick2() }
        mTvTeam3?.singleClickListener { teamMethodClick3() }
        mTvTeam4?.singleClickListener { teamMethodClick4() }
        mTvTeam5?.singleClickListener { teamMethodClick5() }

        yearList.add("农历年")
        val currentYear: Int = Calendar.getInstance().get(Calendar.YEAR)
        yearList.add(currentYear.toString())

        // Together with the current year this gives 100 years, newest first, e.g. 2024 down to
        // 1925. Index 0 is the "农历年" heading, so a year's index is offset by one.
        for (i in 1 until 100) {
            yearList.add((currentYear - i).toString())
        }
        for (t in yearList) {
            yearOptionsItems.add(t)
        }
        // Both strings use the device's default locale and time zone. currentTime is for display
        // and currentTimeStr is in the form the rest of the code parses.
        currentTime = "公历 " + SimpleDateFormat("yyyy年MM月dd日 HH时mm分").format(System.currentTimeMillis())
        currentTimeStr = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis())


        // Line picker values: index 0 is "未选择", then the two young and two old line forms.
        // lymhList offers only the young forms.
        lyList.add("未选择")
        lyList.add("少阳---")
        lyList.add("少阴- -")
        lyList.add("老阳---o")
        lyList.add("老阴- -x")

        lymhList.add("未选择")
        lymhList.add("少阳---")
        lymhList.add("少阴- -")

        // These two lists are cleared before refilling, but the matching OptionsItems lists are
        // not, so calling init() again would double them.
        dfStyleList.clear()
        dfStyleList.add("选定")
        dfStyleList.add("报数")
        dfStyleList.add("随机")
        for (t in dfStyleList) {
            dfStyleOptionsItems.add(t)
        }

        dfValueList.clear()
        // The branch order starts at 亥, not 子, so index 0 is 亥 and index 1 is 子.
        dfValueList.add("亥")
        dfValueList.add("子")
        dfValueList.add("丑")
        dfValueList.add("寅")
        dfValueList.add("卯")
        dfValueList.add("辰")
        dfValueList.add("巳")
        dfValueList.add("午")
        dfValueList.add("未")
        dfValueList.add("申")
        dfValueList.add("酉")
        dfValueList.add("戌")
        for (t in dfValueList) {
            dfValueOptionsItems.add(t)
        }

     }
    private fun initData() {
        getHomeData()
        getTermList()
        getNextData()
    }

    /**
     * Called only when logged in, because all three requests need the user's session; with no
     * session nothing is loaded.
     */
    fun getNextData(){
        if (isLogin()) {
            getMasterList()
            getHomeTermList()
            getPlateList(true)
        }
    }

    /**
     * bol is passed through to the view model unchanged.
     */
    private fun getPlateList(bol : Boolean) {
        val map = HashMap<String, String>()
        map["isnew"] = "1"
        map["p"] = "1"
        getPlateViewModel().getPlateList(map,bol)
    }

    private var areaListData = ArrayList<CitysBean>()
    private var options1Items: MutableList<String> = ArrayList()
    private var options2Items: MutableList<List<String>> = ArrayList()
    private var options3Items: MutableList<List<List<String>>> = ArrayList()

    /**
     * Builds the three linked picker levels from areaListData. options2Items[i] and
     * options3Items[i] belong to province options1Items[i], and options3Items[i][c] belongs to
     * city c. A null name becomes "" and a null area list becomes empty, so the indices stay
     * aligned.
     */
    internal fun initAreaBean() {
        // Appends without clearing, so a second call duplicates every province.
        run {
            for (i in areaListData.indices) {//遍历省份
                val name = areaListData[i].name ?: ""//省份的名称
                options1Items.add(name)
            }
        }
        run {
            for (i in areaListData.indices) {
                val cityList = ArrayList<String>()//市级
                val province_AreaList = ArrayList<List<String>>()//地区的集合
                val citySize = areaListData[i].city?.size ?: 0
                for (c in 0 until citySize) {
                    val city_AreaList = ArrayList<String>()
                    val cityName = areaListData[i].city?.get(c)?.name ?: ""//城市的名称

                    cityList.add(cityName)//添加城市

                    val AreaList = areaListData[i].city?.get(c)?.area ?: ArrayList<String>()
                    city_AreaList.addAll(AreaList)
                    province_AreaList.add(city_AreaList)//添加地区集合
                }
                options2Items.add(cityList)
                options3Items.add(province_AreaList)
            }

        }
    }

    private fun initInputYear() {
        optionsYearItems1.add("1")
        // Year digit wheels: the first digit is fixed at "1", the second runs 0-8 and the last two
        // run 0-9, so the typed year can range from 1000 to 1899.
        for (j in 0..9) {
            if (j != 9) optionsYearItems2.add(j.toString())

            optionsYearItems3.add(j.toString())
            optionsYearItems4.add(j.toString())
        }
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



    private val yearList = ArrayList<String>()
    private var yearOptionsItems: MutableList<String> = java.util.ArrayList()//输入年
    private var optionsYearItems1: MutableList<String> = java.util.ArrayList()//输入年
    private var optionsYearItems2: MutableList<String> = java.util.ArrayList()//输入年
    private var optionsYearItems3: MutableList<String> = java.util.ArrayList()//输入年
    private var optionsYearItems4: MutableList<String> = java.util.ArrayList()//输入年

    private var optionsGlMonthItems1: MutableList<String> = java.util.ArrayList()//输入月
    private var optionsYlMonthItems1: MutableList<String> = java.util.ArrayList()//输入月

    private var optionsTimeItems: MutableList<String> = java.util.ArrayList()

    private var currentTime = ""
    private var currentTimeStr = ""

    private val lyList = ArrayList<String>()
    private val lymhList = ArrayList<String>()
    private val dfStyleList = ArrayList<String>()
    private var dfStyleOptionsItems: MutableList<String> = java.util.ArrayList()
    private val dfValueList = ArrayList<String>()
    private var dfValueOptionsItems: MutableList<String> = java.util.ArrayList()

}
