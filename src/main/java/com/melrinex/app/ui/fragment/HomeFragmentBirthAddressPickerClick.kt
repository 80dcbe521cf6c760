/*
 * Shows the birth-address picker for HomeFragment. On first use it reads area.json into
 * areaListData and derives the three option lists. Each click then builds a new OptionsPickerView,
 * wires its submit and cancel handlers to addressStr and the mTvAddress text, loads the lists and
 * shows the picker. The chosen string is kept on HomeFragment, so it stays across clicks until the
 * cancel button clears it.
 */
package com.melrinex.app.ui.fragment

import android.graphics.Color
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.melrinex.app.R
import com.melrinex.app.entity.CitysBean
import com.melrinex.app.util.JavaAreaUtil
import com.melrinex.app.view.MyTextView

/**
 * Click handler that lazily loads the area list, then builds and shows a three-level
 * province/city/district picker that writes into addressStr and mTvAddress.
 */
internal class HomeFragmentBirthAddressPickerClick(private val homeFragment: HomeFragment) :
    Function1<View, Unit> {
    override fun invoke(it: View) {
        // The area JSON is parsed only while areaListData is empty, so later clicks reuse the
        // loaded list and the built option items.
        if (homeFragment.areaListData.size == 0) {
            val json = JavaAreaUtil.getJson("area.json", homeFragment.context)
            // The TypeToken keeps the ArrayList<CitysBean> element type at runtime, so Gson builds
            // CitysBean objects rather than generic maps.
            homeFragment.areaListData = GsonUtils.fromJson(
                json,
                object : TypeToken<ArrayList<CitysBean>>() {}.type
            )
            // initAreaBean must run after areaListData is set, because the picker is fed from
            // options1Items, options2Items and options3Items.
            homeFragment.initAreaBean()
        }
        // A fresh picker replaces pvOptions on every click, so the listeners always target this
        // address field.
        homeFragment.pvOptions =
            OptionsPickerBuilder(homeFragment.context, OnOptionsSelectListener { options1, options2, options3, v ->
                homeFragment.addressStr = (if (homeFragment.options1Items.size > 0) homeFragment.options1Items[options1] else "") +
                        "," + (if (homeFragment.options2Items.size > 0 && homeFragment.options2Items[options1].size > 0) homeFragment.options2Items[options1][options2] else "") +
                        "," + (if (homeFragment.options2Items.size > 0 && homeFragment.options3Items[options1].size > 0
                    && homeFragment.options3Items[options1][options2].size > 0
                ) homeFragment.options3Items[options1][options2][options3] else "")
                // The result is a comma-joined triple; an empty level yields an empty segment,
                // e.g. "A,B," when no district exists.
                homeFragment.requireView().findViewById<MyTextView>(R.id.mTvAddress)
                    .setText(homeFragment.addressStr)
                // requireView throws IllegalStateException when the fragment has no view, so these
                // updates rely on the picker being submitted while the view exists.
                homeFragment.requireView().findViewById<MyTextView>(R.id.mTvAddress)
                    .setTextColor(Color.parseColor("#333333"))

            })
                .setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("清空")
                .setCancelColor(Color.parseColor("#F75757"))
                .addOnCancelClickListener {
                    // Clearing resets both the stored string and the hint text and grey colour.
                    homeFragment.addressStr = ""
                    // The cancel button is relabelled 清空, so cancelling the picker discards any
                    // earlier choice instead of keeping it.
                    homeFragment.requireView().findViewById<MyTextView>(R.id.mTvAddress)
                        .setText("点击选取")
                    homeFragment.requireView().findViewById<MyTextView>(R.id.mTvAddress)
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
        // setPicker must follow build, and the lists must be index-aligned: options2Items[i]
        // belongs to options1Items[i].
        homeFragment.pvOptions?.setPicker(
            homeFragment.options1Items,
            homeFragment.options2Items,
            homeFragment.options3Items
        )
        // Each show starts on the first entry of every level, because setSelectOptions(0, 0, 0) is
        // applied to every new picker rather than to the last choice.
        homeFragment.pvOptions?.show()
    }
}
