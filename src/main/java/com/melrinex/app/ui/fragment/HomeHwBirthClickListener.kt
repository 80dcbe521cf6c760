/*
 * Shows the picker for the mTvHwBirth field and writes a confirmed date to the fragment's nsBean.
 * It writes the mTvHwBirth text with a 公历 or 农历 prefix, sets the calendar and leap flags, and
 * clears newNsBean. Its eight-character and input buttons attach the HomeHw listeners, which write
 * the alternative newNsBean path back into the same fragment.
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

internal class HomeHwBirthClickListener(private val homeFragment: HomeFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        val pvTime = homeFragment.pvTime
        // HomeBirthClickListener caches into the same pvTime field, so whichever listener builds
        // the picker first supplies the submit callback that later clicks from both reuse.
        if (pvTime != null) {
            pvTime.show()
        } else {
            homeFragment.pvTime = TimePickerBuilder(
                homeFragment.context
            ) { date: Date, _: Date?, _: View? ->
                homeFragment.nsBean = MyTimeUtils.getTimeByDate(date, homeFragment.pvTime?.forgetHour())
                // A null pvTime gives false here, so the date is treated as Gregorian.
                if (homeFragment.pvTime?.isLunarCalendar == true) {
                                        val ns = "农历 " + homeFragment.nsBean!!.normalLunarCalendarString
                    homeFragment.view!!.findViewById<MyTextView>(R.id.mTvHwBirth).text = ns
                    // 闰 in the lunar text marks a leap month, for example a leap fourth month, and
                    // sets scIsRun to 1.
                    homeFragment.scIsRun = if (ns.contains("闰")) 1 else 0
                    homeFragment.scIsNong = 1
                } else {
                    val gl = "公历 " + homeFragment.nsBean!!.solarCalendarString
                    homeFragment.view!!.findViewById<MyTextView>(R.id.mTvHwBirth).text = gl
                    homeFragment.scIsNong = 0
                }
                homeFragment.view!!.findViewById<MyTextView>(R.id.mTvHwBirth).setTextColor(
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
                        // The eight-character dialog gets a new HomeHwEightCharListener on every
                        // click, replacing any listener set before.
                        homeFragment.isBirthdayCheck = true
                        homeFragment.nsBirthDialog =
                            EightCharBirthdayDialog.getInstance(homeFragment.mActivity as Context)
                        homeFragment.nsBirthDialog?.setOnEightDialogSureClickListener(
                            HomeHwEightCharListener(homeFragment)
                        )
                        homeFragment.nsBirthDialog?.show()
                    }
                ).setTimeInputClickListener(
                    {
                        // The input dialog's listener is attached only when the dialog is first
                        // created, so a dialog created from another listener keeps that listener.
                        if (homeFragment.inputBirthDialog == null) {
                            homeFragment.inputBirthDialog =
                                InputBirthdayDialog.getInstance(homeFragment.mActivity as Context)
                            homeFragment.inputBirthDialog?.setOnInputBirthDialogClickListener(
                                HomeHwInputListener(homeFragment)
                            )
                        }
                        homeFragment.inputBirthDialog?.clearDate()
                        homeFragment.inputBirthDialog?.show()
                    }
                ).build()
            // This preset to the current time happens only on the first build.
            homeFragment.pvTime?.setDate(Calendar.getInstance())
            homeFragment.pvTime?.showEightLayout(true) // 显示八字按钮
            homeFragment.pvTime?.showInputLayout(true) // 显示自定义输入时间按钮
            homeFragment.pvTime?.show()
        }
    }
}
