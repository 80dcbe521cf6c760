/*
 * Backs the manual birth-date input dialog for mTvHwBirth. The check methods open the fragment's
 * year, month, day and time pickers, refusing the month before a year is chosen and the day before
 * a month is chosen. sureCheck turns the dialog's final numbers into the fragment's newNsBean and
 * its calendar flags.
 */
package com.melrinex.app.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import com.melrinex.app.R
import com.melrinex.app.dialog.InputBirthdayDialog
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.util.MyTimeUtils
import com.melrinex.app.view.MyTextView
import java.text.SimpleDateFormat

class HomeHwInputListener(private val homeFragment: HomeFragment) : InputBirthdayDialog.OnInputBirthDialogClickListener {
    override fun checkYear() {
        homeFragment.showYearPick()
    }

    override fun checkMonth() {
        // A null dialog also compares unequal to 0 here, so the month picker then opens with
        // dateType 0.
        if (homeFragment.inputBirthDialog?.year != 0) {
            homeFragment.showMonthPick(homeFragment.inputBirthDialog?.dateType ?:0)
        } else showShortMsg("请先择年份")
    }

    override fun checkDay() {
        val y = homeFragment.inputBirthDialog?.year ?: 1000
        val m = homeFragment.inputBirthDialog?.month ?: 1
        // A month of 0 means none has been chosen yet; the 1000 and 1 defaults apply only when the
        // dialog is null.
        if (m == 0) {
            showShortMsg("请先择月份")
        } else {
            homeFragment.showDayPick(y, m, homeFragment.inputBirthDialog?.dateType ?:0)
        }
    }

    override fun checkTime() {
        homeFragment.showTimePick()
    }

    @SuppressLint("SimpleDateFormat")
    override fun sureCheck(type: Int, year: Int, month: Int, day: Int, time: Int, run: Int) {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
        val ys = year.toString()
        val ms = if (month < 10) "0$month" else month.toString()
        val ds = if (day < 10) "0$day" else day.toString()
        // 时辰序号转为整点小时
        val hs = ((time - 1) * 2).let {
            if (it < 10) "0$it" else it.toString()
        }
        val date = sdf.parse("$ys-$ms-$ds $hs:00")
        homeFragment.newNsBean = MyTimeUtils.getNewTimeByDate(date, false)
        // type 0 marks Gregorian and selects the 公历 prefix; any other type selects the 农历 prefix.
        homeFragment.scIsNong = type
        homeFragment.scIsRun = run
        if (type == 0) {
            homeFragment.view!!.findViewById<MyTextView>(R.id.mTvHwBirth).text = "公历 ${homeFragment.newNsBean?.solarCalendarString}"
        } else {
            homeFragment.view!!.findViewById<MyTextView>(R.id.mTvHwBirth).text = "农历 ${homeFragment.newNsBean?.solarCalendarString}"
        }
        homeFragment.view!!.findViewById<MyTextView>(R.id.mTvHwBirth).setTextColor(
            Color.parseColor("#333333")
        )
    }

}
