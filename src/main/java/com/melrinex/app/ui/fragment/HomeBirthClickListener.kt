/*
 * Shows the birth-date picker for the mTvBirth field. The picker is built on the first click and
 * stored in the fragment's pvTime, so later clicks only show it again. A confirmed date becomes
 * the fragment's nsBean and is written to mTvBirth with a Gregorian or lunar prefix. It also sets
 * scIsNong and scIsRun and clears newNsBean, so nsBean alone holds the choice. The picker's
 * eight-character and manual-input buttons open dialogs whose listeners write back into the same
 * fragment fields.
 */
package com.melrinex.app.ui.fragment

import android.content.Context
import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.melrinex.app.R
import com.melrinex.app.dialog.EightCharBirthdayDialog
import com.melrinex.app.dialog.InputBirthdayDialog
import com.melrinex.app.util.MyTimeUtils
import com.melrinex.app.view.MyTextView
import java.util.Calendar
import java.util.Date

internal class HomeBirthClickListener(private val homeFragment: HomeFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        val pvTime = homeFragment.pvTime
        // A picker already cached on the fragment is reused as is, with its earlier callbacks and
        // selection; only the first click runs the builder.
        if (pvTime != null) {
            pvTime.show()
        } else {
            homeFragment.pvTime = TimePickerBuilder(
                homeFragment.context
            ) { date: Date, _: Date?, _: View? ->
                homeFragment.nsBean = MyTimeUtils.getTimeByDate(date, homeFragment.pvTime?.forgetHour())
                // If pvTime is null, the result is not equal to true, so the date is treated as
                // Gregorian.
                if (homeFragment.pvTime?.isLunarCalendar == true) {
                    val ns = "农历 " + homeFragment.nsBean!!.normalLunarCalendarString
                    homeFragment.view!!.findViewById<MyTextView>(R.id.mTvBirth).text = ns
                    // The lunar text marks a leap month with 闰, so its presence sets scIsRun to 1;
                    // the Gregorian branch leaves scIsRun as it was.
                    homeFragment.scIsRun = if (ns.contains("闰")) 1 else 0
                    homeFragment.scIsNong = 1
                } else {
                    val gl = "公历 " + homeFragment.nsBean!!.solarCalendarString
                    homeFragment.view!!.findViewById<MyTextView>(R.id.mTvBirth).text = gl
                    homeFragment.scIsNong = 0
                }
                homeFragment.view!!.findViewById<MyTextView>(R.id.mTvBirth).setTextColor(
                    Color.parseColor("#333333")
                )
                homeFragment.newNsBean = null
            }.setSubmitColor(Color.parseColor("#181A26"))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTimeSelectChangeListener { _: Date?, _: Date? -> }
                .setTimeRunSelectChangeListener { }
                .setRangYear()
                .setTimeBaZiClickListener(
                    {
                        // The eight-character dialog is fetched and given a new listener on every
                        // click.
                        homeFragment.isBirthdayCheck = true
                        homeFragment.nsBirthDialog =
                            EightCharBirthdayDialog.getInstance(homeFragment.mActivity as Context)
                        homeFragment.nsBirthDialog?.setOnEightDialogSureClickListener(
                            HomeFragmentEightDialogListener(homeFragment)
                        )
                        homeFragment.nsBirthDialog?.show()
                    }
                ).setTimeInputClickListener(
                    {
                        // The input dialog and its listener are created once and kept on the
                        // fragment; clearDate runs before every show so an earlier entry is not
                        // shown again.
                        if (homeFragment.inputBirthDialog == null) {
                            homeFragment.inputBirthDialog =
                                InputBirthdayDialog.getInstance(homeFragment.mActivity as Context)
                            homeFragment.inputBirthDialog?.setOnInputBirthDialogClickListener(
                                HomeFragmentInputBirthdayListener(homeFragment)
                            )
                        }
                        homeFragment.inputBirthDialog?.clearDate()
                        homeFragment.inputBirthDialog?.show()
                    }
                ).build()
            // Only the first build preselects the current time; a reused picker keeps whatever was
            // last chosen.
            homeFragment.pvTime?.setDate(Calendar.getInstance())
            homeFragment.pvTime?.showEightLayout(true) // 显示八字按钮
            homeFragment.pvTime?.showInputLayout(true) // 显示自定义输入时间按钮
            homeFragment.pvTime?.show()
        }
    }
}
