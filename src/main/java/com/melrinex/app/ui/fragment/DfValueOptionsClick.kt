/*
 * Click handler for a second options picker, built on the first click and kept in
 * homeFragment.dfValueOptions. The submitted label is shown in mTvDFZStyle, while dfValueStr gets
 * a numeric string taken from that label through a fixed table, so the text the user sees and the
 * stored value differ.
 */
package com.melrinex.app.ui.fragment

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.melrinex.app.R
import com.melrinex.app.view.MyTextView
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class DfValueOptionsClick(private val homeFragment: HomeFragment) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        if (homeFragment.dfValueOptions == null) {
            homeFragment.dfValueOptions = OptionsPickerBuilder(homeFragment.context) { options1, _, _, _ ->
                var dfValue = ""
                // Items are read at submit time; with an empty list dfValue stays empty and falls
                // through to the else branch.
                if (homeFragment.dfValueOptionsItems.size > 0) {
                    dfValue = homeFragment.dfValueOptionsItems[options1]
                }
                // The table gives "子" the value "1", "丑" the value "2", and so on in order up to
                // "戌" with "11"; "亥" and any unlisted label, the empty one included, give "0". For
                // example, picking "卯" stores "4" in dfValueStr while the text view shows "卯".
                when (dfValue) {
                    "子" -> {
                        homeFragment.dfValueStr = "1"
                    }
                    "丑" -> {
                        homeFragment.dfValueStr = "2"
                    }
                    "寅" -> {
                        homeFragment.dfValueStr = "3"
                    }
                    "卯" -> {
                        homeFragment.dfValueStr = "4"
                    }
                    "辰" -> {
                        homeFragment.dfValueStr = "5"
                    }
                    "巳" -> {
                        homeFragment.dfValueStr = "6"
                    }
                    "午" -> {
                        homeFragment.dfValueStr = "7"
                    }
                    "未" -> {
                        homeFragment.dfValueStr = "8"
                    }
                    "申" -> {
                        homeFragment.dfValueStr = "9"
                    }
                    "酉" -> {
                        homeFragment.dfValueStr = "10"
                    }
                    "戌" -> {
                        homeFragment.dfValueStr = "11"
                    }
                    "亥" -> {
                        homeFragment.dfValueStr = "0"
                    }
                    else -> {
                        homeFragment.dfValueStr = "0"
                    }
                }
                // The view shows the raw label, not the number; view!! throws if the fragment has
                // no view at that moment.
                homeFragment.view!!.findViewById<MyTextView>(R.id.mTvDFZStyle).text = dfValue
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

            // Binding happens only once, together with the build.
            homeFragment.dfValueOptions!!.setPicker(homeFragment.dfValueOptionsItems)
        }
        homeFragment.dfValueOptions!!.show()
    }
}
