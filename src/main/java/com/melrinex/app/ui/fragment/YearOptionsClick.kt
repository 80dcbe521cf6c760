/*
 * Click handler for the year picker. The first click builds an options picker, stores it in
 * homeFragment.yearOptions and binds yearOptionsItems to it, and each click then shows it. A
 * submitted choice is copied into yearStr and displayed in mTvNLYear.
 */
package com.melrinex.app.ui.fragment

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.melrinex.app.R
import com.melrinex.app.view.MyTextView
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * desc：年
 */
internal class YearOptionsClick(private val homeFragment: HomeFragment) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        if (homeFragment.yearOptions == null) {
            homeFragment.yearOptions = OptionsPickerBuilder(homeFragment.context) { options1, _, _, _ ->
                var year = ""
                // The list is read when the choice is submitted; if it is empty, yearStr and the
                // label are both set to an empty string.
                if (homeFragment.yearOptionsItems.size > 0) {
                    year = homeFragment.yearOptionsItems[options1]
                }
                homeFragment.yearStr = year
                // view!! throws NullPointerException if the fragment has no view when the choice
                // arrives.
                homeFragment.view!!.findViewById<MyTextView>(R.id.mTvNLYear).text = homeFragment.yearStr
            }
                .setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("取消")
                .setTitleText("")
                .setBgColor(0x01000000)
                .setContentTextSize(16)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(false)
                .build()

            homeFragment.yearOptions!!.setPicker(homeFragment.yearOptionsItems)
        }
        homeFragment.yearOptions!!.show()
    }
}
