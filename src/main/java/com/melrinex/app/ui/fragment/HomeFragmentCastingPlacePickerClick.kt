/*
 * Handles a tap that lets the user choose a three-level area for qpAddress. On first use it reads
 * area.json, parses it into the fragment's shared areaListData and has initAreaBean derive
 * options1Items, options2Items and options3Items from it; later taps skip that step. Every tap
 * then builds a new options picker, stores it in pvOptions, hands it the three lists and shows it.
 * The select callback joins the chosen entries into qpAddress and the label, while the cancel
 * button empties qpAddress and writes a hint instead.
 */
package com.melrinex.app.ui.fragment

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.blankj.utilcode.util.GsonUtils
import com.melrinex.app.R
import com.melrinex.app.util.JavaAreaUtil
import com.melrinex.app.view.MyTextView

/**
 * Picker for qpAddress on mTvCheckAddress; unlike the other two it sets a title and leaves the
 * text colour unchanged.
 */
internal class HomeFragmentCastingPlacePickerClick(private val homeFragment: HomeFragment) :
    Function1<View, Unit> {
    override fun invoke(it: View) {
        // The area data is loaded once and reused across all pickers sharing HomeFragment's lists.
        if (homeFragment.areaListData.size == 0) {
            val json = JavaAreaUtil.getJson("area.json", homeFragment.context)
            homeFragment.areaListData = GsonUtils.fromJson(
                json,
                HomeFragmentCastingPlaceAreaListType().type
            )
            // The gate above is size == 0, so a parse that yields an empty list leaves the next
            // tap to try loading again.
            homeFragment.initAreaBean()
        }
        // Replaces the shared pvOptions, so only the most recently opened picker is referenced.
        homeFragment.pvOptions =
            OptionsPickerBuilder(homeFragment.context, OnOptionsSelectListener { options1, options2, options3, v ->
                homeFragment.qpAddress = (if (homeFragment.options1Items.size > 0) homeFragment.options1Items[options1] else "") +
                        "," + (if (homeFragment.options2Items.size > 0 && homeFragment.options2Items[options1].size > 0) homeFragment.options2Items[options1][options2] else "") +
                        "," + (if (homeFragment.options2Items.size > 0 && homeFragment.options3Items[options1].size > 0
                    && homeFragment.options3Items[options1][options2].size > 0
                ) homeFragment.options3Items[options1][options2][options3] else "")

                // qpAddress follows the same comma-joined three-part format, with empty segments
                // for missing levels.
                homeFragment.requireView().findViewById<MyTextView>(R.id.mTvCheckAddress)
                    .setText(homeFragment.qpAddress)
            })
                .setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("清空")
                .setCancelColor(Color.parseColor("#F75757"))
                .addOnCancelClickListener {
                    // Clearing empties qpAddress and shows the longer hint for this field.
                    homeFragment.qpAddress = ""
                    homeFragment.requireView().findViewById<MyTextView>(R.id.mTvCheckAddress)
                        .setText("点击选取起盘地区")
                }
                .setTitleText("出生地")
                .setBgColor(16777216)
                .setContentTextSize(14)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(false)
                .build<String>()
        // The picker's callback indices address these same lists: choosing (1, 2, 0) builds
        // options1Items[1] + "," + options2Items[1][2] + "," + options3Items[1][2][0], and if that
        // third-level list is empty the string ends in a trailing comma.
        homeFragment.pvOptions?.setPicker(
            homeFragment.options1Items,
            homeFragment.options2Items,
            homeFragment.options3Items
        )
        // Shown only after setPicker so the wheels open already filled; because the picker is new,
        // it always starts at (0, 0, 0) rather than at the last pick.
        homeFragment.pvOptions?.show()
    }
}
