/*
 * Handles the eight-character birthday dialog for InputRecordsActivity. The submitted year, month,
 * day and hour pillars go to the activity's view model as a lookup request. A picked candidate
 * date is written back to the activity, with the calendar type and leap flags reset to 0, and is
 * always labelled as solar.
 */
package com.melrinex.app.ui.activity

import android.graphics.Color
import com.melrinex.app.R
import com.melrinex.app.dialog.EightCharBirthdayDialog
import com.melrinex.app.entity.EightBirthdayItemBean
import com.melrinex.app.util.MyTimeUtils
import com.melrinex.app.view.MyTextView
import java.text.SimpleDateFormat

class InputRecordsEightBirthdayListener(private val activity: InputRecordsActivity) :
    EightCharBirthdayDialog.OnEightDialogSureClickListener {

    override fun submitEightData(year: String, month: String, day: String, hour: String) {
        val map = HashMap<String, String>()
        // These key names are what getEightBirthday receives, one per pillar.
        map["ygz"] = year
        map["mgz"] = month
        map["dgz"] = day
        map["hgz"] = hour
        activity.vm?.getEightBirthday(map)
    }

    override fun checkEightBirthday(bean: EightBirthdayItemBean, bol: Boolean) {
        // gl0 must match yyyy-MM-dd HH:mm, or parse throws a ParseException.
        val gd = SimpleDateFormat("yyyy-MM-dd HH:mm").parse(bean.gl0)
        // bol decides whether nsBean or newNsBean receives the date; the other is set to null, so
        // only one of them is set afterwards.
        if (bol) {
            activity.newNsBean = null
            activity.nsBean = MyTimeUtils.getTimeByDate(gd, false)
            activity.scIsNong = 0
            activity.scIsRun = 0
            activity.findViewById<MyTextView>(R.id.mTvHwBirth).text =
                "公历 ${activity.nsBean?.solarCalendarString}"
        } else {
            activity.nsBean = null
            activity.newNsBean = MyTimeUtils.getNewTimeByDate(gd, false)
            activity.scIsNong = 0
            activity.scIsRun = 0
            activity.findViewById<MyTextView>(R.id.mTvHwBirth).text =
                "公历 ${activity.newNsBean?.solarCalendarString}"
        }
        activity.findViewById<MyTextView>(R.id.mTvHwBirth).setTextColor(Color.parseColor("#333333"))
    }


}
