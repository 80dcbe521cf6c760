/*
 * Builds a time picker on the first tap and caches it in the fragment's qpTime; later taps only
 * show it again. A confirmed date is turned into a bean by MyTimeUtils, stored in qpBean and
 * rendered into mTvQPTime with a solar or lunar prefix, while qpIsNong records which calendar was
 * used. The picker's extra BaZi button instead opens an EightCharBirthdayDialog whose confirmation
 * goes to HomeQpEightCharListener.
 */
package com.melrinex.app.ui.fragment

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.melrinex.app.R
import com.melrinex.app.dialog.EightCharBirthdayDialog
import com.melrinex.app.util.MyTimeUtils
import com.melrinex.app.view.MyTextView
import java.util.Calendar

/**
 * Click handler that builds the time picker once and keeps it on the fragment, so later clicks
 * reuse the same picker.
 */
internal class HomeFragmentCastingTimePickerClick(private val fragment: HomeFragment) : (View) -> Unit{
    override fun invoke(it: View) {
        // Once built, a picker is only shown again, so its selected date and calendar mode carry
        // over between clicks.
        if(fragment.qpTime != null) {
            // Only a null qpTime reaches the builder below.
            fragment.qpTime?.show()
            return
        }
        // The select callback reads fragment.qpTime itself; that works because it fires only after
        // this assignment has finished and the picker has been shown.
        fragment.qpTime =
            TimePickerBuilder(fragment.context) { date, _, _ ->
                val bean = MyTimeUtils.getTimeByDate(date,fragment.qpTime?.forgetHour())
                // The chosen bean is stored before the label is set, and the label then reads from
                // that same bean.
                fragment.qpBean = bean
                // The picker's calendar mode decides both the label prefix and qpIsNong: 1 for
                // lunar, 0 for solar.
                if (fragment.qpTime?.isLunarCalendar == true) {
                    fragment.requireView().findViewById<MyTextView>(R.id.mTvQPTime).text = "农历 " + bean.normalLunarCalendarString
                    fragment.qpIsNong = 1
                } else {
                    fragment.requireView().findViewById<MyTextView>(R.id.mTvQPTime).text = "公历 " + bean.solarCalendarString
                    fragment.qpIsNong = 0
                }
            }
                .setSubmitColor(Color.parseColor("#181A26"))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTimeSelectChangeListener { _, _ ->

                }.setTimeBaZiClickListener {
                    // Clearing isBirthdayCheck before the dialog opens lets EightCharSureListener
                    // see that the dialog came from this picker.
                    fragment.isBirthdayCheck = false
                    // A new dialog instance replaces qpBirthDialog on every tap of this button.
                    fragment.qpBirthDialog = EightCharBirthdayDialog.getInstance(fragment.mActivity)
                    fragment.qpBirthDialog?.setOnEightDialogSureClickListener(HomeQpEightCharListener(fragment))
                    fragment.qpBirthDialog?.show()
                }.build()

            // The picker is first shown at the current time; later openings keep the last date
            // picked.
            fragment.qpTime?.setDate(Calendar.getInstance())
            fragment.qpTime?.show()
    }
}
