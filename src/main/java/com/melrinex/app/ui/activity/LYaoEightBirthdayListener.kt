/*
 * Handles the eight-character birthday dialog for LYaoPlateActivity. Pillar strings go to the
 * activity's home view model so it can find matching dates. A chosen candidate is parsed,
 * converted to a time bean, shown as a solar date and stored with the calendar type and leap flags
 * reset to 0. The bol flag is not read.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.R
import com.melrinex.app.dialog.EightCharBirthdayDialog
import com.melrinex.app.entity.EightBirthdayItemBean
import com.melrinex.app.util.MyTimeUtils
import com.melrinex.app.view.MyTextView
import java.text.SimpleDateFormat

class LYaoEightBirthdayListener(private val activity: LYaoPlateActivity) :
    EightCharBirthdayDialog.OnEightDialogSureClickListener {

    override fun submitEightData(year: String, month: String, day: String, hour: String) {
        val map = HashMap<String, String>()
        map["ygz"] = year
        map["mgz"] = month
        map["dgz"] = day
        map["hgz"] = hour
        activity.mHomeViewModel.getEightBirthday(map)
    }

    override fun checkEightBirthday(bean: EightBirthdayItemBean, bol: Boolean) {
        // gl0 must match yyyy-MM-dd HH:mm, or parse throws a ParseException.
        val gd = SimpleDateFormat("yyyy-MM-dd HH:mm").parse(bean.gl0)
        activity.nsBean = MyTimeUtils.getTimeByDate(gd, false)
        activity.findViewById<MyTextView>(R.id.mTvBirthday).text =
            "公历 ${activity.nsBean?.solarCalendarString}"
        activity.scIsNong = 0
        activity.scIsRun = 0
    }
}
