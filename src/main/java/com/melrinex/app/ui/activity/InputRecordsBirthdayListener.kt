/*
 * Responds to the birthday-entry dialog's buttons for InputRecordsActivity. The year and time
 * buttons open the activity's pickers, while the month and day buttons open theirs only once the
 * activity's dialog holds a year or month. On confirmation the chosen fields become a date, and
 * the converted time bean, calendar type and leap flag are stored on the activity and written into
 * the birthday text view.
 */
package com.melrinex.app.ui.activity

import android.graphics.Color
import com.melrinex.app.R
import com.melrinex.app.dialog.InputBirthdayDialog
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.util.MyTimeUtils
import com.melrinex.app.view.MyTextView
import java.text.SimpleDateFormat

class InputRecordsBirthdayListener(private val activity: InputRecordsActivity) :
    InputBirthdayDialog.OnInputBirthDialogClickListener {
    override fun checkYear() {
        activity.showYearPick()
    }

    override fun checkMonth() {
        // A null year, meaning no dialog or no value, still opens the picker; only an explicit 0
        // counts as no year chosen.
        if (activity.inputBirthDialog?.year == null || activity.inputBirthDialog!!.year != 0) {
            activity.showMonthPick(activity.inputBirthDialog?.dateType ?: 0)
        } else {
            showShortMsg("请先择年份")
        }

    }

    override fun checkDay() {
        // With no dialog, the defaults 1000 and 1 let the day picker open; only month 0 blocks it.
        val year = activity.inputBirthDialog?.year ?: 1000
        val month = activity.inputBirthDialog?.month ?: 1
        if (month == 0) {
            showShortMsg("请先择月份")
        } else {
            activity.showDayPick(year, month, activity.inputBirthDialog?.dateType ?: 0)
        }

    }

    override fun checkTime() {
        activity.showTimePick()
    }

    override fun sureCheck(type: Int, year: Int, month: Int, day: Int, time: Int, run: Int) {
        // time is a 1-based two-hour slot: slot 1 gives 00:00, slot 7 gives 12:00, and slot 12
        // gives 22:00.
        val hour = (time - 1) * 2
        val mMills =
            SimpleDateFormat("yyyy-MM-dd HH:mm").parse("$year-${if (month < 10) "0$month" else month}-${if (day < 10) "0$day" else day} ${if (hour < 10) "0$hour" else hour}:00")
        activity.newNsBean = MyTimeUtils.getNewTimeByDate(mMills, false)
        activity.scIsNong = type
        activity.scIsRun = run
        // type 0 picks the solar prefix, and any other value picks the lunar prefix.
        if (type == 0) {
            activity.findViewById<MyTextView>(R.id.mTvHwBirth).text =
                "公历 ${activity.newNsBean?.solarCalendarString}"
        } else {
            activity.findViewById<MyTextView>(R.id.mTvHwBirth).text =
                "农历 ${activity.newNsBean?.solarCalendarString}"
        }
        activity.findViewById<MyTextView>(R.id.mTvHwBirth).setTextColor(Color.parseColor("#333333"))

    }
}
