/*
 * Reacts to the InputBirthdayDialog's picker buttons and its final confirmation for HomeFragment.
 * The check methods open the fragment's year, month, day or time pickers, showing a toast instead
 * when the month is asked for before a year or the day before a month. sureCheck builds a date
 * from the chosen parts and converts it with MyTimeUtils. It then stores the bean, the calendar
 * type and the run flag in the fragment and updates the birth label.
 */
package com.melrinex.app.ui.fragment

import android.graphics.Color
import com.melrinex.app.R
import com.melrinex.app.dialog.InputBirthdayDialog
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.util.MyTimeUtils
import com.melrinex.app.view.MyTextView
import java.text.SimpleDateFormat

class HomeFragmentInputBirthdayListener(private val homeFragment: HomeFragment) :
    InputBirthdayDialog.OnInputBirthDialogClickListener {
    override fun checkYear() {
        homeFragment.showYearPick()
    }

    override fun checkMonth() {
        // A year of 0 means none has been chosen yet, so a toast replaces the month picker.
        if (homeFragment.inputBirthDialog?.year != 0) {
            homeFragment.showMonthPick(homeFragment.inputBirthDialog?.dateType ?: 0)
        } else {
            showShortMsg("请先择年份")
        }

    }

    override fun checkDay() {
        var year = homeFragment.inputBirthDialog?.year ?: 1000
        var month = homeFragment.inputBirthDialog?.month ?: 1
        if (month == 0) {
            showShortMsg("请先择月份")
        } else {
            homeFragment.showDayPick(year, month, homeFragment.inputBirthDialog?.dateType ?: 0)
        }
    }

    override fun checkTime() {
        homeFragment.showTimePick()
    }

    override fun sureCheck(type: Int, year: Int, month: Int, day: Int, time: Int, run: Int) {
        val dateType = SimpleDateFormat("yyyy-MM-dd HH:mm")
        var monthStr = if (month < 10) "0$month" else "$month"
        var dayStr = if (day < 10) "0$day" else "$day"
        val dateString = "$year-$monthStr-$dayStr"
        // each time slot spans two hours
        var ts = (time - 1) * 2
        // Slot 1 gives 00:00 and slot 7 gives 12:00; single-digit months, days and hours get a
        // leading zero to match the parse pattern.
        var hourStr = if (ts < 10) "0$ts" else "$ts"
        val dateString2 = "$hourStr:00"

        val nsBean = MyTimeUtils.getNewTimeByDate(dateType.parse("$dateString $dateString2"), false)

        homeFragment.newNsBean = nsBean
        homeFragment.scIsNong = type
        homeFragment.scIsRun = run

        // Type 0 labels the value Gregorian (公历), any other type lunar (农历).
        if (type == 0) {
            homeFragment.requireView().findViewById<MyTextView>(R.id.mTvBirth)
                .setText("公历 ${homeFragment.newNsBean?.solarCalendarString}")
        } else {
            homeFragment.requireView().findViewById<MyTextView>(R.id.mTvBirth)
                .setText("农历 ${homeFragment.newNsBean?.solarCalendarString}")
        }
        homeFragment.requireView().findViewById<MyTextView>(R.id.mTvBirth)
            .setTextColor(Color.parseColor("#333333"))
    }
}
