/*
 * Handles the eight-character birthday dialog for the mTvHwBirth field. The four pillar strings
 * chosen in the dialog are sent to the fragment's view model. A picked candidate date is parsed
 * and written back to the fragment as a Gregorian birth value.
 */
package com.melrinex.app.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import com.melrinex.app.R
import com.melrinex.app.dialog.EightCharBirthdayDialog
import com.melrinex.app.entity.EightBirthdayItemBean
import com.melrinex.app.util.MyTimeUtils
import com.melrinex.app.view.MyTextView
import java.text.SimpleDateFormat
import java.util.HashMap

class HomeHwEightCharListener(private val homeFragment: HomeFragment) : EightCharBirthdayDialog.OnEightDialogSureClickListener {
    override fun submitEightData(
        year: String, month: String, day: String, hour: String
    ) {
        // Keys ygz, mgz, dgz and hgz carry the year, month, day and hour pillars; with a null vm
        // nothing is sent.
        val params = HashMap<String, String>()
        params["ygz"] = year
        params["mgz"] = month
        params["dgz"] = day
        params["hgz"] = hour
        homeFragment.vm?.getEightBirthday(params)
    }

    @SuppressLint("SimpleDateFormat")
    override fun checkEightBirthday(bean: EightBirthdayItemBean, bol: Boolean) {
        // gl0 must match yyyy-MM-dd HH:mm, for example 1990-05-12 08:30, or parse throws
        // ParseException.
        val dd = SimpleDateFormat(
            "yyyy-MM-dd HH:mm"
        ).parse(bean.gl0)
        // bol picks which bean type to build, and the other bean is set to null so only one holds
        // the birth value; both flags are zeroed because the value is Gregorian.
        if (bol) {
            homeFragment.newNsBean = null
            homeFragment.nsBean = MyTimeUtils.getTimeByDate(dd, false)
            homeFragment.scIsNong = 0
            homeFragment.scIsRun = 0
            homeFragment.view!!.findViewById<MyTextView>(R.id.mTvHwBirth).text = "公历 ${homeFragment.nsBean?.solarCalendarString}"
        } else {
            homeFragment.nsBean = null
            homeFragment.newNsBean = MyTimeUtils.getNewTimeByDate(dd, false)
            homeFragment.scIsNong = 0
            homeFragment.scIsRun = 0
            homeFragment.view!!.findViewById<MyTextView>(R.id.mTvHwBirth).text = "公历 ${homeFragment.newNsBean?.solarCalendarString}"
        }
        homeFragment.view!!.findViewById<MyTextView>(R.id.mTvHwBirth).setTextColor(
            Color.parseColor("#333333")
        )
    }
}
