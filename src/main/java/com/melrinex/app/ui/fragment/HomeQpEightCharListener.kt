/*
 * Handles the eight-character birthday dialog for the mTvQPTime field. It forwards the chosen
 * pillars to the view model and stores a picked candidate date as the fragment's Gregorian qpBean.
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

class HomeQpEightCharListener(private val homeFragment: HomeFragment) : EightCharBirthdayDialog.OnEightDialogSureClickListener {
    override fun submitEightData(
        year: String, month: String, day: String, hour: String
    ) {
        // These are the same four keys the birth-field listener uses: ygz, mgz, dgz and hgz for
        // the year, month, day and hour pillars.
        val params = HashMap<String, String>()
        params["ygz"] = year
        params["mgz"] = month
        params["dgz"] = day
        params["hgz"] = hour
        homeFragment.vm?.getEightBirthday(params)
    }

    @SuppressLint("SimpleDateFormat")
    override fun checkEightBirthday(bean: EightBirthdayItemBean, bol: Boolean) {
        // gl0 must match yyyy-MM-dd HH:mm or parse throws ParseException.
        val dd = SimpleDateFormat("yyyy-MM-dd HH:mm")
            .parse(bean.gl0)
        // bol is not used here: the date is always built with getTimeByDate, and qpIsNong is set
        // to 0 to match the 公历 label.
        homeFragment.qpBean = MyTimeUtils.getTimeByDate(dd, false)
        homeFragment.view!!.findViewById<MyTextView>(R.id.mTvQPTime).text = "公历 ${homeFragment.qpBean?.solarCalendarString}"
        homeFragment.qpIsNong = 0
        homeFragment.scIsRun = 0
        homeFragment.view!!.findViewById<MyTextView>(R.id.mTvQPTime).setTextColor(
            Color.parseColor("#333333")
        )
    }

}
