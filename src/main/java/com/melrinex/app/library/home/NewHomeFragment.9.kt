package com.melrinex.app.library.home

import android.text.TextUtils
import android.util.Log
import android.widget.EditText
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.library.NewBaseFragment
import com.melrinex.app.library.http.ZDXHttpView
import com.melrinex.app.util.MyTimeUtils

/**
 * Fragment that collects chart inputs and starts the chart screens. It holds one set of option
 * fields per chart type, and mPanIndex picks which set startPaiPan reads.
 */
class NewHomeFragment : NewBaseFragment(), ZDXHttpView {
    private var kindid = 0

    private var mhBoSettingIndex = 0
    private var checkSex = 0

    private var nsBean: MyTimeUtils.NSStringBean? = null
    private var newNsBean: MyTimeUtils.NewNSStringBean? = null
    private var qpBean: MyTimeUtils.NSStringBean? = null
    private var scIsNong = 0
    private var scIsRun = 0
    private var checkPanFa = 0
    private var qpStyle = 0

    private var checkFPSetting = 0

    private var mPanIndex: Int = 0

    private var checkSave = false
    private var checkUse = false

    //是否使用真太阳时
    private var checkTrueSun = false

    private var checkDB = false

    private var checkMHSingle = false

    private var checkGRStyle = false

    private var checkSCStyle = false

    private var checkRankYear = false

    private var checkHJStyle = false

    private var mZhouye = 0
    private var mJkjZhouye = 0

    private var plid: String = ""
    private var addressStr: String = ""
    private lateinit var qpAddress: String
    private var currentTimeStr: String? = null
    private var yearStr: String? = null
    private lateinit var dfStyleStr: String
    private var dfValueStr: String? = null

    private var lbSettingIndex = 0

    private var lyClick1 = 0
    private var lyClick11 = 0

    private var lyClick2 = 0
    private var lyClick21 = 0

    private var lyClick3 = 0
    private var lyClick31 = 0

    private var lyClick4 = 0
    private var lyClick41 = 0

    private var lyClick5 = 0
    private var lyClick51 = 0

    private var lyClick6 = 0
    private var lyClick61 = 0

    private var mhSettingIndex = 0

    private var mhClick1 = 0

    private var mhClick2 = 0

    private var mhClick3 = 0

    private var mhClick4 = 0

    private var mhClick5 = 0

    private var mhClick6 = 0

    /**
     * Reads the inputs for the selected chart type, validates them, fills a PlatePostBean
     * and opens the matching activity.
     */
    private fun startPaiPan(bol: Boolean) {
        // Nothing is read or validated before the login check passes, so no toast about missing
        // fields shows while logged out.
        if (needLogin()) return

        val plateBean = PlatePostBean()
        plateBean.fromHome = 0
        val type = mPanIndex

        when (type) {
            1 -> {
                val userName: String = view!!.findViewById<EditText>(R.id.mEtName).text.toString().trim()
                if (checkSave && TextUtils.isEmpty(userName)) {
                    ToastUtils.showShort("请输入姓名")
                    return
                }

                // Either date bean is enough. When both are set, newNsBean wins below and also
                // carries the lunar and leap flags.
                if (nsBean == null && newNsBean == null) {
                    ToastUtils.showShort("请选择生辰")
                    return
                }
                // An address is required only when true solar time is on. Without it, pid, sid and
                // cid stay unset.
                if (checkUse && TextUtils.isEmpty(addressStr)) {
                    ToastUtils.showShort("请选择出生地区")
                    return
                }

                plateBean.plateType = 0
                plateBean.name = userName
                plateBean.usex = checkSex
                if (newNsBean != null) {
                    // toString on a null submitCalendarString gives the text "null" rather than an
                    // empty value.
                    plateBean.gl_birthday = newNsBean?.submitCalendarString.toString()
                    plateBean.datetype = scIsNong
                    plateBean.ifrun = scIsRun
                } else if (nsBean != null) {
                    plateBean.gl_birthday = nsBean?.submitCalendarString.toString()
                    // The older bean carries no lunar flag, so datetype is forced to 0 and ifrun
                    // is left at the bean's default.
                    plateBean.datetype = 0
                }
                plateBean.save = if (checkSave) 1 else 0
                plateBean.zty = if (checkUse) 1 else 0
                plateBean.kindid = kindid
                plateBean.plid = plid
                try {
                    // 检查字符串中是否包含逗号
                    if (addressStr.contains(",")) {
                        // dropLastWhile removes trailing empty parts, so "a,b," gives two parts
                        // and falls through to the size log below. Only the "a,b,c" form fills
                        // pid, sid and cid.
                        val addressParts = addressStr.split(",".toRegex())
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()

                        // 检查数组的元素数量是否达到3个
                        if (addressParts.size >= 3) {
                            plateBean.pid = addressParts[0]
                            plateBean.sid = addressParts[1]
                            plateBean.cid = addressParts[2]
                        } else {
                            Log.e("YourActivityName", "地址字符串分割后的元素数量不足3个")
                        }
                    }
                } catch (e: Exception) {
                    // 捕获可能发生的异常并打印错误信息
                    Log.e("YourActivityName", "处理地址字符串时发生异常", e)
                }

                StartActivityUtils.getInstance().startActivity(mActivity, plateBean, 1)
            }
            2 -> {
                val userName: String = view!!.findViewById<EditText>(R.id.mEtName).text.toString().trim()
                if (checkSave && TextUtils.isEmpty(userName)) {
                    ToastUtils.showShort("请输入姓名")
                    return
                }

                if (nsBean == null && newNsBean == null) {
                    ToastUtils.showShort("请选择生辰")
                    return
                }
                if (checkUse && TextUtils.isEmpty(addressStr)) {
                    ToastUtils.showShort("请选择出生地区")
                    return
                }

                plateBean.plateType = 1
                plateBean.name = userName
                plateBean.panshi = 0
                plateBean.usex = checkSex

                if (newNsBean != null) {
                    plateBean.gl_birthday = newNsBean?.submitCalendarString.toString()
                    plateBean.datetype = scIsNong
                    plateBean.ifrun = scIsRun
                } else if (nsBean != null) {
                    plateBean.gl_birthday = nsBean?.submitCalendarString.toString()
                    plateBean.datetype = 0
                }
                plateBean.save = if (checkSave) 1 else 0
                plateBean.zty = if (checkUse) 1 else 0
                plateBean.kindid = kindid
                plateBean.plid = plid
                try {
                    if (addressStr.contains(",")) {
                        // No size check on this path. "a,b" gives two parts, index 2 throws, and
                        // the empty catch leaves pid and sid set but cid unset.
                        val addressParts = addressStr.split(",".toRegex())
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                        plateBean.pid = addressParts[0]
                        plateBean.sid = addressParts[1]
                        plateBean.cid = addressParts[2]
                    }
                } catch (e: Exception) {
                }

                StartActivityUtils.getInstance().startActivity(mActivity, plateBean, 2)
            }
            3 -> {
                // qpAddress is lateinit, so reading it before it is assigned throws
                // UninitializedPropertyAccessException. That happens even when checkTrueSun is
                // false, because the later contains check reads it too.
                if (checkTrueSun && TextUtils.isEmpty(qpAddress)) {
                    ToastUtils.showShort("请选择起盘地址")
                    return
                }

                val question: String =  view!!.findViewById<EditText>(R.id.mEtQuestion).text.toString().trim()
                if (TextUtils.isEmpty(question)) {
                    ToastUtils.showShort("请填写所问何事")
                    return
                }

                plateBean.plateType = 2
                plateBean.usex = checkSex
                // With no chosen time, currentTimeStr is sent; the null case still reaches the
                // bean as null.
                plateBean.gl_birthday = if (qpBean == null) currentTimeStr else qpBean?.submitCalendarString.toString()
                plateBean.datetype = 0
                plateBean.zty = if (checkTrueSun) 1 else 0

                // Unlike the other branches, this split is outside any try. An address with fewer
                // than three comma-separated parts throws IndexOutOfBoundsException here and ends
                // the call.
                if (qpAddress.contains(",")) {
                    val idStrings = qpAddress.split(",")
                    plateBean.pid = idStrings[0];
                    plateBean.sid = idStrings[1];
                    plateBean.cid = idStrings[2]
                }

                plateBean.qjumode = qpStyle
                plateBean.panmode = checkPanFa
                // fpsn is set only for pan method 0. It maps the setting 1 to 2 and every other
                // value to 1.
                if (checkPanFa == 0) {
                    plateBean.fpsn = if (checkFPSetting == 1) 2 else 1
                }
                plateBean.question = question
                plateBean.plid = plid

                StartActivityUtils.getInstance().startActivity(mActivity, plateBean, 3)
            }
            //六爻
            4 -> {
                if (checkTrueSun && TextUtils.isEmpty(qpAddress)) {
                    ToastUtils.showShort("请选择起盘地址")
                    return
                }

                val question: String = view!!.findViewById<EditText>(R.id.mEtQuestion).text.toString().trim()
                val upGua: String = view!!.findViewById<EditText>(R.id.mEtUpGua).text.toString().trim()
                val downGua: String = view!!.findViewById<EditText>(R.id.mEtDownGua).text.toString().trim()

                // Gua numbers are required only in the number-entry mode 4. Other modes ignore
                // both fields.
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

                plateBean.plateType = 3
                plateBean.usex = checkSex
                plateBean.gl_birthday = if (qpBean == null) currentTimeStr else qpBean?.submitCalendarString.toString()
                plateBean.datetype = 0
                plateBean.zty = if (checkTrueSun) 1 else 0
                try {
                    if (qpAddress.contains(",")) {
                        val idStrings = qpAddress.split(",")
                        plateBean.pid = idStrings[0];
                        plateBean.sid = idStrings[1];
                        plateBean.cid = idStrings[2]
                    }
                }catch (e: Exception){

                }
                plateBean.ppmode = lbSettingIndex

                // Modes 2 and 3 each read their own six line values. hasAllLySet and hasAllLySet2
                // decide whether the call goes on; a false result returns with no activity
                // started.
                if (lbSettingIndex == 2) {
                    if(!hasAllLySet())return
                    plateBean.y1 = lyClick1
                    plateBean.y2 = lyClick2
                    plateBean.y3 = lyClick3
                    plateBean.y4 = lyClick4
                    plateBean.y5 = lyClick5
                    plateBean.y6 = lyClick6
                }
                if (lbSettingIndex == 3) {
                    if(!hasAllLySet2())return
                    plateBean.y1 = lyClick11
                    plateBean.y2 = lyClick21
                    plateBean.y3 = lyClick31
                    plateBean.y4 = lyClick41
                    plateBean.y5 = lyClick51
                    plateBean.y6 = lyClick61
                }
                if (lbSettingIndex == 4) {
                    plateBean.bsnums_up = upGua
                    plateBean.bsnums_down = downGua
                    plateBean.addhour = if (checkDB) 1 else 0
                }
                plateBean.question = question
                plateBean.plid = plid

                StartActivityUtils.getInstance().startActivity(mActivity, plateBean, 4)
            }
            //梅花
            5 -> {
                if (checkTrueSun && TextUtils.isEmpty(qpAddress)) {
                    ToastUtils.showShort("请选择起盘地址")
                    return
                }

                val question: String = view!!.findViewById<EditText>(R.id.mEtQuestion).text.toString().trim()
                val upGua: String = view!!.findViewById<EditText>(R.id.mEtUpGua1).text.toString().trim()
                val downGua: String = view!!.findViewById<EditText>(R.id.mEtDownGua1).text.toString().trim()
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

                val bsNums: String = view!!.findViewById<EditText>(R.id.mEtMHSingle).text.toString().trim()
                if (mhSettingIndex == 5) {
                    if (TextUtils.isEmpty(bsNums)) {
                        ToastUtils.showShort("请选择输入数字")
                        return
                    }
                }

                val mhXing: String = view!!.findViewById<EditText>(R.id.mEtMHName1).text.toString().trim()
                val mhName: String = view!!.findViewById<EditText>(R.id.mEtMHName2).text.toString().trim()

                if (mhSettingIndex == 6) {
                    if (TextUtils.isEmpty(mhXing)) {
                        ToastUtils.showShort("请选择输入姓")
                        return
                    }
                    if (TextUtils.isEmpty(mhName)) {
                        ToastUtils.showShort("请选择输入名")
                        return
                    }
                }


                plateBean.plateType = 4
                plateBean.usex = checkSex
                plateBean.gl_birthday = if (qpBean == null) currentTimeStr else qpBean?.submitCalendarString.toString()
                plateBean.datetype = 0
                plateBean.zty = if (checkTrueSun) 1 else 0
                try {
                    if (qpAddress.contains(",")) {
                        // 1. 使用正则表达式按照","分割字符串
                        val idStrings = qpAddress.split(",".toRegex())
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                        plateBean.pid = idStrings[0]
                        plateBean.sid = idStrings[1]
                        plateBean.cid = idStrings[2]
                    }
                }catch (e: Exception){

                }
                plateBean.ppmode = mhSettingIndex

                if (mhSettingIndex == 2) {
                    if(!hasAllMhSet())return
                    // Each click value is collapsed to 1 or 0. Any value other than 1, such as 2,
                    // is sent as 0.
                    plateBean.y1 = if (mhClick1 == 1) 1 else 0
                    plateBean.y2 = if (mhClick2 == 1) 1 else 0
                    plateBean.y3 = if (mhClick3 == 1) 1 else 0
                    plateBean.y4 = if (mhClick4 == 1) 1 else 0
                    plateBean.y5 = if (mhClick5 == 1) 1 else 0
                    plateBean.y6 = if (mhClick6 == 1) 1 else 0
                    plateBean.dongyao = mhBoSettingIndex.toString()
                }

                if (mhSettingIndex == 4) {
                    plateBean.bsnums_up = upGua
                    plateBean.bsnums_down = downGua
                    plateBean.addhour = if (checkDB) 1 else 0
                }


                if (mhSettingIndex == 5) {
                    plateBean.bsnums = bsNums
                    plateBean.saddhour = if (checkMHSingle) 1 else 0
                }

                if (mhSettingIndex == 6) {
                    plateBean.xing = mhXing
                    plateBean.ming = mhName
                }

                plateBean.question = question
                plateBean.plid = plid

                StartActivityUtils.getInstance().startActivity(mActivity, plateBean, 5)
            }
            6 -> {
                if (checkTrueSun && TextUtils.isEmpty(qpAddress)) {
                    ToastUtils.showShort("请选择起盘地址")
                    return
                }

                val question: String = view!!.findViewById<EditText>(R.id.mEtQuestion).text.toString().trim()

                plateBean.plateType = 5
                plateBean.usex = checkSex
                plateBean.gl_birthday = if (qpBean == null) currentTimeStr else qpBean?.submitCalendarString.toString()
                plateBean.datetype = 0
                plateBean.zty = if (checkTrueSun) 1 else 0
                try {
                    if (qpAddress.contains(",")) {
                        val idStrings = qpAddress.split(",")
                        plateBean.pid = idStrings[0]
                        plateBean.sid = idStrings[1]
                        plateBean.cid = idStrings[2]
                    }
                }catch (e: Exception){

                }

                plateBean.birthyear = yearStr
                plateBean.guimode = if (checkGRStyle) 1 else 0
                plateBean.zhouye = mZhouye
                // The flag is inverted: a checked option sends scpg 0 and an unchecked one sends
                // 1. jiangmode below is inverted the same way.
                plateBean.scpg = if (checkSCStyle) 0 else 1
                plateBean.paixyear = if (checkRankYear) 1 else 0

                plateBean.question = question
                plateBean.plid = plid

                StartActivityUtils.getInstance().startActivity(mActivity, plateBean, 6)
            }
            //金口诀
            7 -> {
                if (checkTrueSun && TextUtils.isEmpty(qpAddress)) {
                    ToastUtils.showShort("请选择起盘地址")
                    return
                }
                val question: String = view!!.findViewById<EditText>(R.id.mEtQuestion).text.toString().trim()

                val mhDfzNum: String = view!!.findViewById<EditText>(R.id.mEtDFZStyle).text.toString().trim()
                // dfStyleStr is lateinit as well, so it must be assigned before this branch runs.
                if (TextUtils.equals("报数", dfStyleStr)) {
                    if (TextUtils.isEmpty(mhDfzNum)) {
                        ToastUtils.showShort("请输入地分值")
                        return
                    } else {
                        // Non-numeric input leaves num at 0, which passes the 0–999 range check.
                        // The raw text is still sent as nums.
                        var num = 0
                        try {
                            num = mhDfzNum.toInt()
                        } catch (e: NumberFormatException) {
                        }
                        if (num > 999 || num < 0) {
                            ToastUtils.showShort("地分值范围0-999")
                            return
                        }
                    }
                }

                plateBean.plateType = 6
                plateBean.usex = checkSex
                plateBean.gl_birthday =
                    if (qpBean == null) currentTimeStr else (if (qpBean?.submitCalendarString != null && qpBean != null) qpBean?.submitCalendarString else "").toString()
                plateBean.datetype = 0
                plateBean.zty = if (checkTrueSun) 1 else 0
                try {
                    if (qpAddress.contains(",")) {
                        val idStrings = qpAddress.split(",".toRegex())
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                        if (idStrings.size >= 3) {
                            plateBean.pid = idStrings[0]
                            plateBean.sid = idStrings[1]
                            plateBean.cid = idStrings[2]
                        }
                    }
                }catch (e: Exception){

                }

                // An unmatched style string leaves dfmode unset. "选定" sends dfValueStr, which may
                // be null.
                when (dfStyleStr) {
                    "随机" ->
                        plateBean.dfmode = "3"
                    "选定" -> {
                        plateBean.dfmode = "1"
                        plateBean.df = dfValueStr
                    }
                    "报数" -> {
                        plateBean.dfmode = "2"
                        plateBean.nums = mhDfzNum
                    }
                }

                plateBean.birthyear = yearStr
                plateBean.guimode = if (checkGRStyle) 1 else 0
                // This branch uses its own zhouye value, mJkjZhouye, not mZhouye as in type 6.
                plateBean.zhouye = mJkjZhouye
                plateBean.scpg = if (checkSCStyle) 0 else 1
                plateBean.paixyear = if (checkRankYear) 1 else 0

                plateBean.jiangmode = if (checkHJStyle) 0 else 1
                plateBean.question = question
                plateBean.plid = plid

                StartActivityUtils.getInstance().startActivity(mActivity, plateBean, 7)
            }
        }
    }


}
