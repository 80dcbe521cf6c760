/*
 * Handles EightCharBirthdayDialog confirmations for HomeFragment by writing straight into the
 * fragment's shared fields. submitEightData passes the four chosen values to the fragment's view
 * model. checkEightBirthday turns a picked result into a time bean and shows it in the birth
 * label.
 */
package com.melrinex.app.ui.fragment

import android.graphics.Color
import com.melrinex.app.R
import com.melrinex.app.dialog.EightCharBirthdayDialog
import com.melrinex.app.entity.EightBirthdayItemBean
import com.melrinex.app.util.MyTimeUtils
import com.melrinex.app.view.MyTextView
import java.text.SimpleDateFormat

class HomeFragmentEightDialogListener(private val homeFragment: HomeFragment) :
    EightCharBirthdayDialog.OnEightDialogSureClickListener {
    override fun submitEightData(year: String, month: String, day: String, hour: String) {
        // Keys ygz, mgz, dgz and hgz carry year, month, day and hour; nothing is sent when vm is
        // null.
        val map = HashMap<String, String>().apply {
            put("ygz", year)
            put("mgz", month)
            put("dgz", day)
            put("hgz", hour)
        }
        val vm = homeFragment.vm
        vm?.getEightBirthday(map)
    }

    override fun checkEightBirthday(bean: EightBirthdayItemBean, bol: Boolean) {
        // Throws ParseException unless gl0 has the yyyy-MM-dd HH:mm form.
        val date = SimpleDateFormat("yyyy-MM-dd HH:mm").parse(bean.gl0)
        // Only one of nsBean and newNsBean stays set: true fills nsBean via getTimeByDate, false
        // fills newNsBean via getNewTimeByDate.
        if (bol) {
            homeFragment.newNsBean = null
            homeFragment.nsBean = MyTimeUtils.getTimeByDate(date, false)
            homeFragment.scIsNong = 0
            homeFragment.scIsRun = 0
            homeFragment.requireView().findViewById<MyTextView>(R.id.mTvBirth)
                .setText("公历 ${homeFragment.nsBean?.solarCalendarString}")
        } else {
            homeFragment.nsBean = null
            homeFragment.newNsBean = MyTimeUtils.getNewTimeByDate(date, false)
            homeFragment.scIsNong = 0
            homeFragment.scIsRun = 0
            homeFragment.requireView().findViewById<MyTextView>(R.id.mTvBirth)
                .setText("公历 ${homeFragment.newNsBean?.solarCalendarString}")
        }
        homeFragment.requireView().findViewById<MyTextView>(R.id.mTvBirth)
            .setTextColor(Color.parseColor("#333333"))
    }
}
