/*
 * Handles InputBirthdayDialog callbacks for NewHomeFragment. Year, month, day and hour taps open
 * the fragment's pickers, and month and day are refused with a toast until the year or month is
 * non-zero. On confirm, the picked parts become a yyyy-MM-dd HH:mm string that
 * MyTimeUtils.getNewTimeByDate converts into newNsBean. type and run are then copied to scIsNong
 * and scIsRun, and mTvBirth is updated.
 */
package com.melrinex.app.library.home

import android.graphics.Color
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.dialog.InputBirthdayDialog
import com.melrinex.app.util.MyTimeUtils

import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Picker listener variant. The month tap opens the month picker, and the hour is used directly.
 */
class NewHomeSetMLlStInputListener(var fragment: NewHomeFragment) :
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
        fragment.showMonthPick(fragment.inputBirthDialog!!.dateType)
    }

    override fun checkDay() {
        //点击日
        if (fragment.inputBirthDialog!!.month == 0) {
            ToastUtils.showShort("请先择月份")
            return
        }
        fragment.showDayPick(
            fragment.inputBirthDialog!!.year,
            fragment.inputBirthDialog!!.month,
            fragment.inputBirthDialog!!.dateType
        )
    }

    override fun checkTime() {
        //点击时
        fragment.showTimePick()
    }

    override fun sureCheck(type: Int, year: Int, month: Int, day: Int, time: Int, run: Int) {
        var dateFs = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        var sDate = ""
        // Month, day and hour are each padded to two digits. Year 1990, month 3, day 7 and time 8
        // give "1990-03-07 08:00", with time placed straight into the HH field.
        sDate = "${year}-${
            java.lang.String.format(
                "%02d",
                month
            )
        }-${java.lang.String.format("%02d", day)} ${String.format("%02d", time)}:00"
        var sCalendar = dateFs.parse(sDate)
        fragment.newNsBean = MyTimeUtils.getNewTimeByDate(sCalendar, false)
        fragment.scIsNong = type
        fragment.scIsRun = run
        // The prefix follows type, 0 giving 公历 and any other value 农历, while the appended text is
        // solarCalendarString either way.
        if (type == 0) {
            //公历
            fragment.requireView().findViewById<TextView>(R.id.mTvBirth).text =
                "公历 " + (if (fragment.newNsBean != null) fragment.newNsBean!!.solarCalendarString else null)
        } else {
            //农历
            fragment.requireView().findViewById<TextView>(R.id.mTvBirth).text =
                "农历 " + (if (fragment.newNsBean != null) fragment.newNsBean!!.solarCalendarString else null)
        }
        // Every confirm resets the label colour to #333333.
        fragment.requireView().findViewById<TextView>(R.id.mTvBirth)
            .setTextColor(Color.parseColor("#333333"))
    }
}
