/*
 * Handles both callbacks of the birthday dialog for NewJKJPlateActivity. Submitting sends the four
 * chosen values to the activity's HomeViewModel. Picking a result parses its date, stores it as
 * nsBean and shows the solar date.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.R
import com.melrinex.app.dialog.EightCharBirthdayDialog
import com.melrinex.app.entity.EightBirthdayItemBean
import com.melrinex.app.util.MyTimeUtils
import com.melrinex.app.view.MyTextView
import java.text.SimpleDateFormat
import java.util.HashMap

class NewJKJPlateEightDialogListener(private val activity: NewJKJPlateActivity) :
    EightCharBirthdayDialog.OnEightDialogSureClickListener {
    override fun submitEightData(year: String, month: String, day: String, hour: String) {
        val map: MutableMap<String, String> = HashMap()
        // Keys ygz, mgz, dgz and hgz carry year, month, day and hour to getEightBirthday.
        map["ygz"] = year
        map["mgz"] = month
        map["dgz"] = day
        map["hgz"] = hour
        activity.mHomeViewModel.getEightBirthday(map)
    }

    override fun checkEightBirthday(bean: EightBirthdayItemBean, bol: Boolean) {
        // gl0 must match "yyyy-MM-dd HH:mm", or parse throws ParseException.
        val date = SimpleDateFormat("yyyy-MM-dd HH:mm").parse(bean.gl0)
        val timeBean = MyTimeUtils.getTimeByDate(date, false)
        activity.nsBean = timeBean
        val mTvBirthday = activity.findViewById<MyTextView>(R.id.mTvBirthday)
        mTvBirthday.text = "公历 ${activity.nsBean?.solarCalendarString}"
        // Both flags are reset to 0 after a solar date is stored.
        activity.scIsNong = 0
        activity.scIsRun = 0
    }
}
