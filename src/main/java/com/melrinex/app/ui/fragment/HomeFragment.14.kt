package com.melrinex.app.ui.fragment

import android.content.Intent
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.ext.needLoginIISuccessCallback
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.mvvm.vm.HomeViewModel
import com.melrinex.app.ui.activity.EightChatDoublePlateActivity
import com.melrinex.app.ui.activity.LYaoPlateActivity
import com.melrinex.app.ui.activity.NewJKJPlateActivity
import com.melrinex.app.ui.activity.NewMagicPlateActivity
import com.melrinex.app.ui.activity.NewSexRenPlateActivity
import com.melrinex.app.ui.activity.PlumPlateActivity
import com.melrinex.app.ui.activity.ZWPlateActivity
import com.melrinex.app.util.MyTimeUtils
import com.melrinex.app.view.MyEditText

/**
 * Home tab form that collects input for seven plate types and launches the matching plate activity
 * with a PlatePostBean under the "data" extra.
 */
class HomeFragment : BaseVmFragment<HomeViewModel>() {

    var nsBean : MyTimeUtils.NSStringBean? = null
    var newNsBean : MyTimeUtils.NewNSStringBean? = null
    var qpBean : MyTimeUtils.NSStringBean? = null
    var yearStr = ""
    var kindid = 0
    var scIsNong = 0
    var scIsRun = 0
    /**
     * Chooses the branch in startPaiPan, from 1 to 7. Any other value makes startPaiPan do
     * nothing.
     */
    var mPanIndex = 1
    var dfStyleStr = "选定"
    /**
     * Sent as df only when dfStyleStr is "选定". In "报数" mode the typed number goes in nums instead,
     * and "随机" sends neither.
     */
    var dfValueStr = "0"
    /**
     * Birth address for panels 1 and 2, as comma-joined ids "a,b,c" that become pid, sid and cid.
     */
    var addressStr = ""
    /**
     * Start address for panels 3 to 7, in the same "a,b,c" format as addressStr.
     */
    var qpAddress = ""

    private var lyClick1 = 0
    private var lyClick2 = 0
    private var lyClick3 = 0
    private var lyClick4 = 0
    private var lyClick5 = 0
    private var lyClick6 = 0

    private var lyClick11 = 0
    private var lyClick21 = 0
    private var lyClick31 = 0
    private var lyClick41 = 0
    private var lyClick51 = 0
    private var lyClick61 = 0

    private var mhClick1 = 0
    private var mhClick2 = 0
    private var mhClick3 = 0
    private var mhClick4 = 0
    private var mhClick5 = 0
    private var mhClick6 = 0
    private var mhBoSettingIndex = 0
    private var qpStyle = 0
    /**
     * zhouye for panel 6 only. Panel 7 sends mJkjZhouye, so the two are kept apart.
     */
    private var mZhouye = 2
    private var mJkjZhouye = 2
    private var checkSex = 1
    private var checkPanFa = 1
    private var checkFPSetting = 1
    private var checkSave = false
    private var checkTrueSun = false
    private var checkUse = false
    private var checkDB= true
    private var checkMHSingle= true
    private var checkGRStyle= true
    private var checkSCStyle= true
    private var checkRankYear = false
    private var checkHJStyle= true
    private var currentTimeStr = ""
    private var plid = ""
    private var mhSettingIndex = 1
    private var lbSettingIndex = 1

    // Reads the form fields for the selected panel and opens the matching plate activity
    fun startPaiPan(bol: Boolean) {
        // The login check runs first, so no input is checked and nothing opens while it returns
        // true.
        if (needLoginIISuccessCallback()) return
        val bean = PlatePostBean()
        bean.fromHome = 0
        when (mPanIndex) {
            1 -> { //八字排盘
                val name = view!!.findViewById<MyEditText>(R.id.mEtName).text.toString().trim()
                if (checkSave && TextUtils.isEmpty(name)) {
                    showShortMsg("请输入姓名")
                    return
                }
                // Either time picker is enough. If both are set, newNsBean wins below.
                if (nsBean == null && newNsBean == null) {
                    showShortMsg("请选择生辰")
                    return
                }
                if (checkUse && TextUtils.isEmpty(addressStr)) {
                    showShortMsg("请选择出生地区")
                    return
                }
                val intent = Intent(mActivity, EightChatDoublePlateActivity::class.java)
                bean.plateType = 0
                bean.name = name
                bean.usex = checkSex
                // Only newNsBean carries the lunar flag and leap-month flag. The nsBean path
                // always sends datetype 0 and leaves ifrun unset.
                if (newNsBean != null) {
                    bean.gl_birthday = newNsBean?.submitCalendarString.toString()
                    bean.datetype = scIsNong
                    bean.ifrun = scIsRun
                } else {
                    if (nsBean != null) {
                        bean.gl_birthday = nsBean?.submitCalendarString.toString()
                        bean.datetype = 0
                    }
                }
                bean.save = if (checkSave) 1 else 0
                bean.zty = if (checkUse) 1 else 0
                bean.kindid = kindid
                bean.plid = plid
                // An address with only one comma makes split[2] throw. The exception is caught
                // here, so pid and sid stay set and cid stays unset, and the activity still opens.
                try {
                    // For example, "a,b,c" splits into pid=a, sid=b, cid=c. An address without a
                    // comma leaves all three unset.
                    if (addressStr.contains(",")) {
                        val split = addressStr.split(",")
                        bean.pid = split[0]
                        bean.sid = split[1]
                        bean.cid = split[2]
                    }
                } catch (e: Exception) {
                }
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
            2 -> {
                //紫微排盘
                val name = view!!.findViewById<MyEditText>(R.id.mEtName).text.toString().trim()
                if (checkSave && TextUtils.isEmpty(name)) {
                    showShortMsg("请输入姓名")
                    return
                }
                // Same checks as panel 1, in the same order: name, then birth time, then address.
                if (nsBean == null && newNsBean == null) {
                    showShortMsg("请选择生辰")
                    return
                }
                if (checkUse && TextUtils.isEmpty(addressStr)) {
                    showShortMsg("请选择出生地区")
                    return
                }
                val intent = Intent(mActivity, ZWPlateActivity::class.java)
                bean.plateType = 1 //紫微
                bean.name = name
                bean.panshi = 0
                bean.usex = checkSex
                if (newNsBean != null) {
                    bean.gl_birthday = newNsBean?.submitCalendarString.toString()
                    bean.datetype = scIsNong
                    bean.ifrun = scIsRun
                } else {
                    if (nsBean != null) {
                        bean.gl_birthday = nsBean?.submitCalendarString.toString()
                        bean.datetype = 0
                    }
                }
                bean.save = if (checkSave) 1 else 0
                bean.zty = if (checkUse) 1 else 0
                bean.kindid = kindid
                bean.plid = plid
                try {
                    if (addressStr.contains(",")) {
                        val split = addressStr.split(",")
                        bean.pid = split[0]
                        bean.sid = split[1]
                        bean.cid = split[2]
                    }
                } catch (e: Exception) {
                }
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
            3 -> {
                // The address is required only when true solar time is on, and it is checked
                // before the question.
                if (checkTrueSun && TextUtils.isEmpty(qpAddress)) {
                    ToastUtils.showShort("请选择起盘地址")
                    return
                }
                val question = view!!.findViewById<MyEditText>(R.id.mEtQuestion).text.toString().trim()
                if (TextUtils.isEmpty(question)) {
                    ToastUtils.showShort("请填写所问何事")
                    return
                }
                val intent = Intent(mActivity, NewMagicPlateActivity::class.java)
                bean.plateType = 2
                bean.usex = checkSex
                // With no chosen time, the plate uses currentTimeStr.
                bean.gl_birthday = if (qpBean == null) currentTimeStr else qpBean?.submitCalendarString.toString()
                bean.datetype = 0
                bean.zty = if (checkTrueSun) 1 else 0
                // Unlike the other panels, this split has no try block. An address with fewer than
                // three parts throws here and the activity does not open.
                if (qpAddress.contains(",")) {
                    val split = qpAddress.split(",")
                    bean.pid = split[0]
                    bean.sid = split[1]
                    bean.cid = split[2]
                }
                bean.qjumode = qpStyle //起局方式
                bean.panmode = checkPanFa //排盘方法
                // fpsn is sent only when panmode is 0. A checkFPSetting of 1 maps to 2, and any
                // other value maps to 1.
                if (checkPanFa == 0) {
                    bean.fpsn = if (checkFPSetting != 1) 1 else 2
                }
                bean.question = question
                bean.plid = plid
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
            4 -> { //六爻
                if (checkTrueSun && TextUtils.isEmpty(qpAddress)) {
                    ToastUtils.showShort("请选择起盘地址")
                    return
                }
                val question = view!!.findViewById<MyEditText>(R.id.mEtQuestion).text.toString().trim()
                if (TextUtils.isEmpty(question)) {
                    ToastUtils.showShort("请填写所问何事")
                    return
                }
                // Both fields are always read, but they are required and sent only when
                // lbSettingIndex is 4.
                val upGua = view!!.findViewById<MyEditText>(R.id.mEtUpGua).text.toString().trim()
                val downGua = view!!.findViewById<MyEditText>(R.id.mEtDownGua).text.toString().trim()
                if (lbSettingIndex == 4) {
                    if (TextUtils.isEmpty(upGua)) {
                        ToastUtils.showShort("请选择输入上卦数")
                        return
                    }
                    if (TextUtils.isEmpty(downGua)) {
                        ToastUtils.showShort("请选择输入下卦数")
                        return
                    }
                }
                val intent = Intent(mActivity, LYaoPlateActivity::class.java)
                bean.plateType = 3
                bean.usex = checkSex
                bean.gl_birthday = if (qpBean == null) currentTimeStr else qpBean?.submitCalendarString.toString()
                bean.datetype = 0
                bean.zty = if (checkTrueSun) 1 else 0
                try {
                    if (qpAddress.contains(",")) {
                        val split = qpAddress.split(",")
                        bean.pid = split[0]
                        bean.sid = split[1]
                        bean.cid = split[2]
                    }
                } catch (e : java.lang.Exception) {
                }
                // ppmode picks which extra fields follow: 2 and 3 send y1 to y6 from separate
                // click sets, and 4 sends the two trigram numbers and addhour.
                bean.ppmode = lbSettingIndex
                if(lbSettingIndex == 2) {
                    // If any line in this set is missing, the launch stops here. The bean built so
                    // far is dropped.
                    if (!hasAllLySet()) return
                    bean.y1 = lyClick1 //初爻
                    bean.y2 = lyClick2 //二爻
                    bean.y3 = lyClick3 //三爻
                    bean.y4 = lyClick4 //四爻
                    bean.y5 = lyClick5 //五爻
                    bean.y6 = lyClick6 //六爻
                }
                if(lbSettingIndex == 3) {
                    // Mode 3 reads the lyClick11 to lyClick61 set, not lyClick1 to lyClick6.
                    if (!hasAllLySet2()) return
                    bean.y1 = lyClick11 //初爻
                    bean.y2 = lyClick21 //二爻
                    bean.y3 = lyClick31 //三爻
                    bean.y4 = lyClick41 //四爻
                    bean.y5 = lyClick51 //五爻
                    bean.y6 = lyClick61 //六爻
                }
                if (lbSettingIndex == 4) {
                    bean.bsnums_up = upGua
                    bean.bsnums_down = downGua
                    bean.addhour = if (checkDB) 1 else 0
                }
                bean.question = question
                bean.plid = plid
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
            5 -> { //梅花
                if (checkTrueSun && TextUtils.isEmpty(qpAddress)) {
                    ToastUtils.showShort("请选择起盘地址")
                    return
                }
                val question = view!!.findViewById<MyEditText>(R.id.mEtQuestion).text.toString().trim()
                if (TextUtils.isEmpty(question)) {
                    ToastUtils.showShort("请填写所问何事")
                    return
                }
                // Panel 5 uses its own up and down fields (mEtUpGua1 and mEtDownGua1), not the
                // ones panel 4 uses.
                val upGua = view!!.findViewById<MyEditText>(R.id.mEtUpGua1).text.toString().trim()
                val downGua = view!!.findViewById<MyEditText>(R.id.mEtDownGua1).text.toString().trim()
                if (mhSettingIndex == 4) {
                    if (TextUtils.isEmpty(upGua)) {
                        ToastUtils.showShort("请选择输入上卦数")
                        return
                    }
                    if (TextUtils.isEmpty(downGua)) {
                        ToastUtils.showShort("请选择输入下卦数")
                        return
                    }
                }
                //数字起卦
                val single = view!!.findViewById<MyEditText>(R.id.mEtMHSingle).text.toString().trim()
                // The number is required only for mode 5, and the name fields only for mode 6.
                if (mhSettingIndex == 5 && TextUtils.isEmpty(single)) {
                    ToastUtils.showShort("请选择输入数字")
                    return
                }
                //汉字起卦
                val xing = view!!.findViewById<MyEditText>(R.id.mEtMHName1).text.toString().trim()
                val ming = view!!.findViewById<MyEditText>(R.id.mEtMHName2).text.toString().trim()
                if (mhSettingIndex == 6) {
                    if (TextUtils.isEmpty(xing)) {
                        ToastUtils.showShort("请选择输入姓")
                        return
                    }
                    if (TextUtils.isEmpty(ming)) {
                        ToastUtils.showShort("请选择输入名")
                        return
                    }
                }
                val intent = Intent(mActivity, PlumPlateActivity::class.java)
                bean.plateType = 4 //梅花
                bean.usex = checkSex
                bean.gl_birthday = if (qpBean == null) currentTimeStr else qpBean?.submitCalendarString.toString()
                bean.datetype = 0
                bean.zty = if (checkTrueSun) 1 else 0
                try {
                    if (qpAddress.contains(",")) {
                        val split = qpAddress.split(",")
                        bean.pid = split[0]
                        bean.sid = split[1]
                        bean.cid = split[2]
                    }
                } catch (e: java.lang.Exception) {
                }
                bean.ppmode = mhSettingIndex
                if(mhSettingIndex == 2) {
                    if (!hasAllMhSet()) return
                    // Each line becomes 1 only when its click value is exactly 1. Every other
                    // value, including 0 and 2, is sent as 0.
                    bean.y1 = if (mhClick1 == 1) 1 else 0
                    bean.y2 = if (mhClick2 == 1) 1 else 0
                    bean.y3 = if (mhClick3 == 1) 1 else 0
                    bean.y4 = if (mhClick4 == 1) 1 else 0
                    bean.y5 = if (mhClick5 == 1) 1 else 0
                    bean.y6 = if (mhClick6 == 1) 1 else 0
                    // The moving-line index is sent as a string, for example 3 becomes "3".
                    bean.dongyao = mhBoSettingIndex.toString()
                }
                if (mhSettingIndex == 4) {
                    bean.bsnums_up = upGua
                    bean.bsnums_down = downGua
                    bean.addhour = if (checkDB) 1 else 0
                }
                if (mhSettingIndex == 5) {
                    bean.bsnums = single
                    bean.saddhour = if (checkMHSingle) 1 else 0
                }
                if (mhSettingIndex == 6) {
                    bean.xing = xing
                    bean.ming = ming
                }
                bean.question = question
                bean.plid = plid
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
            6 -> {
                if (checkTrueSun && TextUtils.isEmpty(qpAddress)) {
                    ToastUtils.showShort("请选择起盘地址")
                    return
                }
                val question = view!!.findViewById<MyEditText>(R.id.mEtQuestion).text.toString().trim()
                if (TextUtils.isEmpty(question)) {
                    ToastUtils.showShort("请填写所问何事")
                    return
                }
                val intent = Intent(mActivity, NewSexRenPlateActivity::class.java)
                bean.plateType = 5
                bean.usex = checkSex
                bean.gl_birthday = if (qpBean == null) currentTimeStr else qpBean?.submitCalendarString.toString()
                bean.datetype = 0
                bean.zty = if (checkTrueSun) 1 else 0
                try {
                    if (qpAddress.contains(",")) {
                        val split = qpAddress.split(",")
                        bean.pid = split[0]
                        bean.sid = split[1]
                        bean.cid = split[2]
                    }
                } catch (e: java.lang.Exception) {
                }
                bean.birthyear = yearStr
                bean.guimode = if (checkGRStyle) 1 else 0
                bean.zhouye = mZhouye
                // scpg is the inverse of checkSCStyle, so a checked box sends 0.
                bean.scpg = if (!checkSCStyle) 1 else 0
                bean.paixyear = if (checkRankYear) 1 else 0
                bean.question = question
                bean.plid = plid
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
            7 -> {
                if (checkTrueSun && TextUtils.isEmpty(qpAddress)) {
                    ToastUtils.showShort("请选择起盘地址")
                    return
                }
                val question = view!!.findViewById<MyEditText>(R.id.mEtQuestion).text.toString().trim()
                if (TextUtils.isEmpty(question)) {
                    ToastUtils.showShort("请填写所问何事")
                    return
                }
                val dfNums = view!!.findViewById<MyEditText>(R.id.mEtDFZStyle).text.toString().trim()
                // The range check applies only in "报数" mode. The other modes ignore the typed
                // value.
                if (TextUtils.equals("报数", dfStyleStr)) {
                    if (TextUtils.isEmpty(dfNums)) {
                        ToastUtils.showShort("请输入地分值")
                        return
                    }
                    // Text that does not parse, including digits beyond Int range, becomes 0 and
                    // so passes the 0 to 999 check. The raw text, not the parsed number, is what
                    // gets sent as nums.
                    val nums = dfNums.toIntOrNull()?:0
                    if (nums > 999 || nums < 0) {
                        ToastUtils.showShort("地分值范围0-999")
                        return
                    }
                }
                val intent = Intent(mActivity, NewJKJPlateActivity::class.java)
                bean.plateType = 6
                bean.usex = checkSex
                bean.gl_birthday = if (qpBean == null) currentTimeStr else qpBean?.submitCalendarString.toString()
                bean.datetype = 0
                bean.zty = if (checkTrueSun) 1 else 0
                try {
                    if (qpAddress.contains(",")) {
                        val split = qpAddress.split(",")
                        bean.pid = split[0]
                        bean.sid = split[1]
                        bean.cid = split[2]
                    }
                } catch (e: java.lang.Exception) {
                }

                // Only these three labels set dfmode. Any other dfStyleStr leaves dfmode, nums and
                // df unset.
                when (dfStyleStr) {
                    "报数" -> {
                        bean.dfmode = "2"
                        bean.nums = dfNums
                    }
                    "随机" -> {
                        bean.dfmode = "3"
                    }
                    "选定" -> {
                        bean.dfmode = "1"
                        bean.df = dfValueStr
                    }
                }
                bean.birthyear = yearStr
                bean.guimode = if (checkGRStyle) 1 else 0
                bean.zhouye = mJkjZhouye
                bean.scpg = if (!checkSCStyle) 1 else 0
                bean.paixyear = if (checkRankYear) 1 else 0
                // jiangmode is inverted: a checked checkHJStyle sends 0 and an unchecked one sends
                // 1.
                bean.jiangmode = if (checkHJStyle) 0 else 1
                bean.question = question
                bean.plid = plid
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
        }
    }
}
