/*
 * Handles the confirm callbacks of EightCharBirthdayDialog for FortuneReportActivity.
 * submitEightData passes the four picked strings to the activity's homeViewModel as one request.
 * checkEightBirthday instead sets a chosen time as the activity's nsBean and clears its scIsNong
 * and scIsRun flags.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.R
import com.melrinex.app.dialog.EightCharBirthdayDialog
import com.melrinex.app.entity.EightBirthdayItemBean
import com.melrinex.app.util.MyTimeUtils
import com.melrinex.app.view.MyTextView

import java.text.SimpleDateFormat

class FortuneReportEightBirthdayListener(
    private val activity: FortuneReportActivity,
) : EightCharBirthdayDialog.OnEightDialogSureClickListener {

    override fun submitEightData(
        year: String,
        month: String,
        day: String,
        hour: String,
    ) {
        activity.homeViewModel.getEightBirthday(
            HashMap<String, String>().apply {
                put("ygz", year)
                put("mgz", month)
                put("dgz", day)
                put("hgz", hour)
            }
        )
    }

    override fun checkEightBirthday(bean: EightBirthdayItemBean, bol: Boolean) {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
        // A gl0 that is not in yyyy-MM-dd HH:mm form makes parse throw ParseException, and nothing
        // here catches it.
        val date = sdf.parse(bean.gl0)
        activity.nsBean = MyTimeUtils.getTimeByDate(date, false)
        // This reads nsBean, so it must stay after the assignment above.
        activity.findViewById<MyTextView>(R.id.mTvBirthday).text =
            "公历 ${activity.nsBean?.solarCalendarString}"
        activity.scIsNong = 0
        activity.scIsRun = 0
    }
}
