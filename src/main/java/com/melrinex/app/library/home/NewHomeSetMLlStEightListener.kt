/*
 * Serves an EightCharBirthdayDialog for NewHomeFragment whose submit callback does nothing, so
 * only checking a listed item has an effect. That parses gl0 as yyyy-MM-dd HH:mm and stores the
 * converted date in nsBean when bol is true, or in newNsBean otherwise, nulling the other. It then
 * resets scIsNong and scIsRun to 0 and writes the solar string into mTvBirth.
 */
package com.melrinex.app.library.home

import android.graphics.Color
import android.widget.TextView

import com.melrinex.app.R
import com.melrinex.app.dialog.EightCharBirthdayDialog
import com.melrinex.app.entity.EightBirthdayItemBean
import com.melrinex.app.util.MyTimeUtils

import java.text.SimpleDateFormat

class NewHomeSetMLlStEightListener(var fragment: NewHomeFragment) :
    EightCharBirthdayDialog.OnEightDialogSureClickListener {
    /**
     * Left empty, so submitting pillars from this dialog sends no request.
     */
    override fun submitEightData(year: String, month: String, day: String, hour: String) {
    }

    override fun checkEightBirthday(bean: EightBirthdayItemBean, bol: Boolean) {
        var dateFs = SimpleDateFormat("yyyy-MM-dd HH:mm")
        var sCalendar = dateFs.parse(bean.gl0)
        if (bol) {
            fragment.newNsBean = null
            fragment.nsBean = MyTimeUtils.getTimeByDate(sCalendar, false)
            fragment.scIsNong = 0
            fragment.scIsRun = 0
            fragment.requireView().findViewById<TextView>(R.id.mTvBirth).text =
                "公历 " + (if (fragment.nsBean != null) fragment.nsBean!!.solarCalendarString else null)
        } else {
            fragment.nsBean = null
            fragment.newNsBean = MyTimeUtils.getNewTimeByDate(sCalendar, false)
            fragment.scIsNong = 0
            fragment.scIsRun = 0
            fragment.requireView().findViewById<TextView>(R.id.mTvBirth)
                .text = "公历 " + (if (fragment.newNsBean != null) fragment.newNsBean!!.solarCalendarString else null)
        }
        // The label colour is set to #333333 after either branch.
        fragment.requireView().findViewById<TextView>(R.id.mTvBirth)
            .setTextColor(Color.parseColor("#333333"))
    }
}
