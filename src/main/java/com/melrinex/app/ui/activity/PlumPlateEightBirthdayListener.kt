/*
 * Handles the eight-character birthday dialog. Submitting the four values sends them under the
 * keys ygz, mgz, dgz and hgz to HomeViewModel.getEightBirthday. Picking a result parses its gl0
 * time into nsBean through MyTimeUtils, shows it on mTvBirthday as a solar date, and sets scIsNong
 * and scIsRun to 0.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.R
import com.melrinex.app.dialog.EightCharBirthdayDialog
import com.melrinex.app.entity.EightBirthdayItemBean
import com.melrinex.app.util.MyTimeUtils
import com.melrinex.app.view.MyTextView

import java.text.SimpleDateFormat

class PlumPlateEightBirthdayListener(private val activity: PlumPlateActivity) : EightCharBirthdayDialog.OnEightDialogSureClickListener {

    override fun submitEightData(year: String, month: String, day: String, hour: String) {
        val map = HashMap<String, String>()
        map["ygz"] = year
        map["mgz"] = month
        map["dgz"] = day
        map["hgz"] = hour
        activity.mHomeViewModel.getEightBirthday(map)
    }

    override fun checkEightBirthday(bean: EightBirthdayItemBean, bol: Boolean) {
        // gl0 must match "yyyy-MM-dd HH:mm", otherwise SimpleDateFormat.parse throws
        // ParseException.
        val parse = SimpleDateFormat("yyyy-MM-dd HH:mm").parse(bean.gl0)
        activity.nsBean = MyTimeUtils.getTimeByDate(parse, false)
        activity.findViewById<MyTextView>(R.id.mTvBirthday).text =
            "公历 " + activity.nsBean?.solarCalendarString
        activity.scIsNong = 0
        activity.scIsRun = 0
    }

}
