/*
 * Click handler for the dfStyle picker. The first click builds an options picker, keeps it in
 * homeFragment.dfStyleOptions and binds dfStyleOptionsItems to it, and each click then shows that
 * picker. A submitted label goes into dfStyleStr and mTvDFStyle, and three known labels also
 * decide which of the mLlDFZLayout, mLlDFZStyle and mEtDFZStyle views are visible.
 */
package com.melrinex.app.ui.fragment

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.melrinex.app.R
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class DfStyleOptionsClick(private val homeFragment: HomeFragment) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        if (homeFragment.dfStyleOptions == null) {
            homeFragment.dfStyleOptions = OptionsPickerBuilder(homeFragment.context) { options1, _, _, _ ->
                var dfStyle = ""
                // Items are read when a choice is submitted, not when the picker is built; an
                // empty list leaves dfStyle empty, so the text clears and no branch below matches.
                if (homeFragment.dfStyleOptionsItems.size > 0) {
                    dfStyle = homeFragment.dfStyleOptionsItems[options1]
                }
                homeFragment.dfStyleStr = dfStyle
                homeFragment.view!!.findViewById<MyTextView>(R.id.mTvDFStyle).text = homeFragment.dfStyleStr
                // "随机" hides the whole mLlDFZLayout; "选定" shows it with the mLlDFZStyle row and
                // hides the mEtDFZStyle box; "报数" shows it with the box instead of the row. Any
                // other label keeps the current visibility, so the two inner views keep whatever
                // state an earlier choice left.
                when (dfStyle) {
                    "随机" -> {
                        homeFragment.view!!.findViewById<MyLinearLayout>(R.id.mLlDFZLayout).gone()
                    }
                    "选定" -> {
                        homeFragment.view!!.findViewById<MyLinearLayout>(R.id.mLlDFZLayout).visible()
                        homeFragment.view!!.findViewById<MyLinearLayout>(R.id.mLlDFZStyle).visible()
                        homeFragment.view!!.findViewById<MyEditText>(R.id.mEtDFZStyle).gone()
                    }
                    "报数" -> {
                        homeFragment.view!!.findViewById<MyLinearLayout>(R.id.mLlDFZLayout).visible()
                        homeFragment.view!!.findViewById<MyLinearLayout>(R.id.mLlDFZStyle).gone()
                        homeFragment.view!!.findViewById<MyEditText>(R.id.mEtDFZStyle).visible()
                    }
                }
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

            homeFragment.dfStyleOptions!!.setPicker(homeFragment.dfStyleOptionsItems)
        }
        homeFragment.dfStyleOptions!!.show()
    }
}
