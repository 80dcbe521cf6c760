/*
 * Serves NewHomeFragment's EightCharBirthdayDialog. Submitting four pillar strings sends a
 * getBirthday request through the fragment's httpPresenter. Checking a result item parses its gl0
 * timestamp and stores it in either nsBean or newNsBean, nulls the other, and rewrites the
 * mTvBirth label.
 */
package com.melrinex.app.library.home

import android.graphics.Color
import android.widget.TextView

import com.melrinex.app.R
import com.melrinex.app.dialog.EightCharBirthdayDialog
import com.melrinex.app.entity.EightBirthdayItemBean
import com.melrinex.app.util.MyTimeUtils

import java.text.SimpleDateFormat

class NewHomeEightBirthdayDialogListener(var fragment: NewHomeFragment) : EightCharBirthdayDialog.OnEightDialogSureClickListener {

    override fun submitEightData(year: String, month: String, day: String, hour: String) {
        // Request code 106 is passed as is, with the four values appended as query parameters.
        // httpPresenter must already be set, or the !! throws.
        fragment.httpPresenter!!.getBirthday(
            106,
            "?ygz=$year&mgz=$month&dgz=$day&hgz=$hour"
        )
    }

    override fun checkEightBirthday(bean: EightBirthdayItemBean, bol: Boolean) {
        // gl0 is read in this pattern, for example "1990-05-12 08:30".
        var dateFs = SimpleDateFormat("yyyy-MM-dd HH:mm")
        var sCalendar = dateFs.parse(bean.gl0)
        // bol picks both the target bean and the MyTimeUtils converter. scIsNong and scIsRun are
        // reset to 0 either way, and the label always gets the 公历 prefix.
        if (bol) {
            fragment.newNsBean = null
            fragment.nsBean = MyTimeUtils.getTimeByDate(sCalendar, false)
            fragment.scIsNong = 0
            fragment.scIsRun = 0
            fragment.requireView().findViewById<TextView>(R.id.mTvBirth).text = "公历 " +
                    (if (fragment.nsBean != null) fragment.nsBean!!.solarCalendarString else null)
        } else {
            fragment.nsBean = null
            fragment.newNsBean = MyTimeUtils.getNewTimeByDate(sCalendar, false)
            fragment.scIsNong = 0
            fragment.scIsRun = 0
            fragment.requireView().findViewById<TextView>(R.id.mTvBirth).text = "公历 " +
                    (if (fragment.newNsBean != null) fragment.newNsBean!!.solarCalendarString else null)
        }
        fragment.requireView().findViewById<TextView>(R.id.mTvBirth).setTextColor(Color.parseColor("#333333"))
    }
}
