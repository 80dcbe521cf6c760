/*
 * Drives InputBirthdayDialog for NewHomeFragment. Taps on year, month, day and hour open the
 * fragment's pickers, and the month and day taps are refused with a toast until the earlier field
 * is chosen. The picker state is read from fragment.inputBirthDialog, whose year and month use 0
 * for not chosen. On confirm, the picked parts become a date string that
 * MyTimeUtils.getNewTimeByDate turns into newNsBean, which is shown in mTvBirth.
 */
package com.melrinex.app.library.home

import android.graphics.Color
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.dialog.InputBirthdayDialog
import com.melrinex.app.util.MyTimeUtils

import java.text.ParseException
import java.text.SimpleDateFormat

class NewHomeInputBirthdayListener(var fragment: NewHomeFragment) :
    InputBirthdayDialog.OnInputBirthDialogClickListener {
    override fun checkYear() {
        //点击年
        fragment.showYearPick()
    }

    override fun checkMonth() {
        //点击月
        if (fragment.inputBirthDialog!!.year == 0) {
            ToastUtils.showShort("请先择年份")
            return
        }
        val dateType = fragment.inputBirthDialog!!.dateType
        fragment.showMonthPick(dateType)
    }

    override fun checkDay() {
        //点击日
        val y = if (fragment.inputBirthDialog != null) fragment.inputBirthDialog!!.year else 1000
        val m = if (fragment.inputBirthDialog != null) fragment.inputBirthDialog!!.month else 1
        if (m == 0) {
            ToastUtils.showShort("请先择月份")
            return
        }
        val dateType = if (fragment.inputBirthDialog != null) fragment.inputBirthDialog!!.dateType else 0
        fragment.showDayPick(y, m, dateType)
    }

    override fun checkTime() {
        //点击时
        fragment.showTimePick()
    }

    override fun sureCheck(type: Int, year: Int, month: Int, day: Int, time: Int, run: Int) {
        var dateFs = SimpleDateFormat("yyyy-MM-dd HH:mm")
        var sDate = ""
        var sm = month.toString()
        if (month < 10)
            sm = "0${month}"
        var sd = day.toString()
        if (day < 10)
            sd = "0${day}"
        // time is a slot index converted to an even hour, (time - 1) * 2, zero-padded. Year 1990,
        // month 3, day 7 and time 5 give "1990-03-07 08:00", and time 12 gives 22:00.
        sDate = "${year}-${sm}-${sd} ${if ((time - 1) * 2 < 10) "0${(time - 1) * 2}" else ((time - 1) * 2).toString()}:00"
        var sCalendar = dateFs.parse(sDate)
        try {
            // type and run are copied to scIsNong and scIsRun. type 0 gets the 公历 prefix and any
            // other value 农历, but the appended text is solarCalendarString in both cases.
            fragment.newNsBean = MyTimeUtils.getNewTimeByDate(sCalendar, false)
            fragment.scIsNong = type
            fragment.scIsRun = run
            if (type == 0) {
                //公历
                fragment.requireView().findViewById<TextView>(R.id.mTvBirth).text =
                    "公历 " + (if (fragment.newNsBean != null) fragment.newNsBean!!.solarCalendarString else null)
            } else {
                //农历
                fragment.requireView().findViewById<TextView>(R.id.mTvBirth).text =
                    "农历 " + (if (fragment.newNsBean != null) fragment.newNsBean!!.solarCalendarString else null)
            }
            fragment.requireView().findViewById<TextView>(R.id.mTvBirth).setTextColor(Color.parseColor("#333333"))
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }
}
