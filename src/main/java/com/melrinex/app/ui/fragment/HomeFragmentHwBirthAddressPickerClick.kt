/*
 * Lets the user pick a three-level area for addressHwStr. The first tap reads area.json, parses it
 * through a TypeToken subclass and has initAreaBean build the fragment's three option lists.
 * Because those lists live on HomeFragment, a load done by any area picker serves this one too.
 * Each tap then builds a new picker into pvOptions, hands it the lists and shows it. A pick writes
 * addressHwStr, puts it on mTvHwAddress and darkens the text; the cancel button empties the field
 * and restores the hint.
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
 * Same lazy area loading and picker as the address click, but the choice goes to addressHwStr and
 * mTvHwAddress.
 */
internal class HomeFragmentHwBirthAddressPickerClick(private val homeFragment: HomeFragment) :
    Function1<View, Unit> {
    override fun invoke(it: View) {
        // Shares areaListData and the option lists with the other pickers, so whichever opens
        // first loads them for all.
        if (homeFragment.areaListData.size == 0) {
            val json = JavaAreaUtil.getJson("area.json", homeFragment.context)
            // The gate is size == 0, so an empty parse result leaves the next tap to try loading
            // again.
            homeFragment.areaListData = GsonUtils.fromJson(
                json,
                HomeFragmentHwBirthAddressAreaListType().type
            )
            // Builds the per-level option lists from areaListData; it must run before setPicker
            // reads them.
            homeFragment.initAreaBean()
        }
        // Rebuilt on each click, overwriting the shared pvOptions so its callbacks update the Hw
        // field only.
        homeFragment.pvOptions =
            OptionsPickerBuilder(homeFragment.context, OnOptionsSelectListener { options1, options2, options3, v ->
                homeFragment.addressHwStr = (if (homeFragment.options1Items.size > 0) homeFragment.options1Items[options1] else "") +
                        "," + (if (homeFragment.options2Items.size > 0 && homeFragment.options2Items[options1].size > 0) homeFragment.options2Items[options1][options2] else "") +
                        "," + (if (homeFragment.options2Items.size > 0 && homeFragment.options3Items[options1].size > 0
                    && homeFragment.options3Items[options1][options2].size > 0
                ) homeFragment.options3Items[options1][options2][options3] else "")
                // addressHwStr holds "level1,level2,level3", with empty parts where a level has no
                // entries.
                homeFragment.requireView().findViewById<MyTextView>(R.id.mTvHwAddress)
                    .setText(homeFragment.addressHwStr)
                // Picking (0, 1, 2) with every level filled writes options1Items[0],
                // options2Items[0][1] and options3Items[0][1][2] joined by commas; the dark
                // #333333 then replaces the hint grey that the cancel path sets.
                homeFragment.requireView().findViewById<MyTextView>(R.id.mTvHwAddress)
                    .setTextColor(Color.parseColor("#333333"))

            })
                .setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("清空")
                .setCancelColor(Color.parseColor("#F75757"))
                .addOnCancelClickListener {
                    // Clearing empties addressHwStr and restores the grey hint on mTvHwAddress.
                    homeFragment.addressHwStr = ""
                    homeFragment.requireView().findViewById<MyTextView>(R.id.mTvHwAddress)
                        .setText("点击选取")
                    // Text and colour change together, so the grey look always goes with the hint
                    // text.
                    homeFragment.requireView().findViewById<MyTextView>(R.id.mTvHwAddress)
                        .setTextColor(Color.parseColor("#9F9DA7"))
                }
                .setTitleText("")
                .setBgColor(16777216)
                .setContentTextSize(14)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(false)
                .build<String>()
        // The three lists are nested by index, so their shapes must match for every selection.
        homeFragment.pvOptions?.setPicker(
            homeFragment.options1Items,
            homeFragment.options2Items,
            homeFragment.options3Items
        )
        // The wheels start at (0, 0, 0) every time, since a new picker is built with
        // setSelectOptions(0, 0, 0); an earlier pick is not preselected.
        homeFragment.pvOptions?.show()
    }
}
