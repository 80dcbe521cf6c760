/*
 * Handles the same dialog callbacks for NewHomeFragment: submit sends the pillars to getBirthday,
 * and checking an item converts its gl0 timestamp into nsBean or newNsBean. Here the parse and
 * every view update run inside one try block. A gl0 that does not match the pattern is therefore
 * only logged, and the fragment fields and the mTvBirth label stay unchanged.
 */
package com.melrinex.app.library.home

import android.graphics.Color
import android.widget.TextView

import com.melrinex.app.R
import com.melrinex.app.dialog.EightCharBirthdayDialog
import com.melrinex.app.entity.EightBirthdayItemBean
import com.melrinex.app.util.MyTimeUtils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date

class NewHomeEightBirthdayListener(var fragment: NewHomeFragment) : EightCharBirthdayDialog.OnEightDialogSureClickListener {

    override fun submitEightData(year: String, month: String, day: String, hour: String) {
        fragment.httpPresenter!!.getBirthday(
            106,
            "?ygz=$year&mgz=$month&dgz=$day&hgz=$hour"
        )
    }

    override fun checkEightBirthday(bean: EightBirthdayItemBean, bol: Boolean) {
        var dateFs = SimpleDateFormat("yyyy-MM-dd HH:mm")
        try {
            var sCalendar: Date
            // Both branches parse the same gl0 field, so bol affects only the conversion below,
            // not which text is read.
            sCalendar = if (bol) {
                dateFs.parse(bean.gl0)
            } else {
                dateFs.parse(bean.gl0)
            }
            // When bol is true the date goes to nsBean through getTimeByDate, otherwise to
            // newNsBean through getNewTimeByDate. The other bean is nulled so that only one holds
            // the selection.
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
        } catch (e: ParseException) {
            e.printStackTrace()
        }
    }
}
