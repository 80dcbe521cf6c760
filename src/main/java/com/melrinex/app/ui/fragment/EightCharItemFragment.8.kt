package com.melrinex.app.ui.fragment

import android.graphics.Color
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

// Shows the selection lists for the Jin and Tu elements of the eight-character chart,
// keeps each list's highlight in step with its selected index, and checks and saves
// the chosen usable-god combination.
class EightCharItemFragment : BaseVmFragment<PlateViewModel>() {
    var mPlatePostBean: PlatePostBean? = null
    /**
     * -1 means nothing is chosen yet. Only the Jin and Tu indices are set in this class.
     */
    private var JinClickIndex = -1
    private var MuClickIndex = -1
    private var ShuiClickIndex = -1
    private var HuoClickIndex = -1
    private var TuClickIndex = -1

    /**
     * Row 0 and row 4 use rounded top and bottom drawables, while the middle rows use a flat
     * colour. Unselected rows are transparent with the lighter text colour, and an index of -1
     * leaves every row unselected.
     */
    private fun updateJinList() {
        if (JinClickIndex == 0) {
            view!!.findViewById<MyFrameLayout>(R.id.mFlJinListItem0).setBackgroundResource(R.drawable.shape_bz_xiy_item_top_select_bg)
        } else {
            view!!.findViewById<MyFrameLayout>(R.id.mFlJinListItem0).setBackgroundColor(Color.TRANSPARENT)
        }
        view!!.findViewById<MyTextView>(R.id.mTvJinListItem0).setTextColor(Color.parseColor(if (JinClickIndex == 0) "#3E3E3E" else "#6C6C6B"))
        if (JinClickIndex == 1) view!!.findViewById<MyFrameLayout>(R.id.mFlJinListItem1).setBackgroundColor(Color.parseColor("#FDE9C6")) else view!!.findViewById<MyFrameLayout>(R.id.mFlJinListItem1).setBackgroundColor(Color.TRANSPARENT)
        view!!.findViewById<MyTextView>(R.id.mTvJinListItem1).setTextColor(Color.parseColor(if (JinClickIndex == 1) "#3E3E3E" else "#6C6C6B"))
        if (JinClickIndex == 2) view!!.findViewById<MyFrameLayout>(R.id.mFlJinListItem2).setBackgroundColor(Color.parseColor("#FDE9C6")) else view!!.findViewById<MyFrameLayout>(R.id.mFlJinListItem2).setBackgroundColor(Color.TRANSPARENT)
        view!!.findViewById<MyTextView>(R.id.mTvJinListItem2).setTextColor(Color.parseColor(if (JinClickIndex == 2) "#3E3E3E" else "#6C6C6B"))
        if (JinClickIndex == 3) view!!.findViewById<MyFrameLayout>(R.id.mFlJinListItem3).setBackgroundColor(Color.parseColor("#FDE9C6")) else view!!.findViewById<MyFrameLayout>(R.id.mFlJinListItem3).setBackgroundColor(Color.TRANSPARENT)
        view!!.findViewById<MyTextView>(R.id.mTvJinListItem3).setTextColor(Color.parseColor(if (JinClickIndex == 3) "#3E3E3E" else "#6C6C6B"))
        if (JinClickIndex == 4) view!!.findViewById<MyFrameLayout>(R.id.mFlJinListItem4).setBackgroundResource(R.drawable.shape_bz_xiy_item_bottom_select_bg) else view!!.findViewById<MyFrameLayout>(R.id.mFlJinListItem4).setBackgroundColor(
                Color.TRANSPARENT
            )
        view!!.findViewById<MyTextView>(R.id.mTvJinListItem4).setTextColor(Color.parseColor(if (JinClickIndex == 4) "#3E3E3E" else "#6C6C6B"))
    }

    /**
     * Positions match the list rows 0..4 and the values compared in saveXysClick.
     */
    private val xysArray = arrayOf("用神", "喜神", "忌神", "仇神", "闲神")
    /**
     * index must be 0..4 or xysArray throws; it also picks the label shown for the list. The list
     * is hidden after a pick.
     */
    private fun switchJinSelect(index: Int) {
        JinClickIndex = index
        updateJinList()
        view!!.findViewById<MyLinearLayout>(R.id.mLlJinListLayout).gone()
        view!!.findViewById<MyTextView>(R.id.mTvJinShen).text = xysArray[index]
    }

    /**
     * Same layout rules as updateJinList, applied to the Tu rows.
     */
    private fun updateTuList() {
        if (TuClickIndex == 0) {
            view!!.findViewById<MyFrameLayout>(R.id.mFlTuListItem0).setBackgroundResource(R.drawable.shape_bz_xiy_item_top_select_bg)
        } else {
            view!!.findViewById<MyFrameLayout>(R.id.mFlTuListItem0).setBackgroundColor(Color.TRANSPARENT)
        }
        view!!.findViewById<MyTextView>(R.id.mTvTuListItem0).setTextColor(Color.parseColor(if (TuClickIndex == 0) "#3E3E3E" else "#6C6C6B"))
        if (TuClickIndex == 1) view!!.findViewById<MyFrameLayout>(R.id.mFlTuListItem1).setBackgroundColor(Color.parseColor("#FDE9C6")) else view!!.findViewById<MyFrameLayout>(R.id.mFlTuListItem1).setBackgroundColor(Color.TRANSPARENT)
        view!!.findViewById<MyTextView>(R.id.mTvTuListItem1).setTextColor(Color.parseColor(if (TuClickIndex == 1) "#3E3E3E" else "#6C6C6B"))
        if (TuClickIndex == 2) view!!.findViewById<MyFrameLayout>(R.id.mFlTuListItem2).setBackgroundColor(Color.parseColor("#FDE9C6")) else view!!.findViewById<MyFrameLayout>(R.id.mFlTuListItem2).setBackgroundColor(Color.TRANSPARENT)
        view!!.findViewById<MyTextView>(R.id.mTvTuListItem2).setTextColor(Color.parseColor(if (TuClickIndex == 2) "#3E3E3E" else "#6C6C6B"))
        if (TuClickIndex == 3) view!!.findViewById<MyFrameLayout>(R.id.mFlTuListItem3).setBackgroundColor(Color.parseColor("#FDE9C6")) else view!!.findViewById<MyFrameLayout>(R.id.mFlTuListItem3).setBackgroundColor(Color.TRANSPARENT)
        view!!.findViewById<MyTextView>(R.id.mTvTuListItem3).setTextColor(Color.parseColor(if (TuClickIndex == 3) "#3E3E3E" else "#6C6C6B"))
        if (TuClickIndex == 4) view!!.findViewById<MyFrameLayout>(R.id.mFlTuListItem4).setBackgroundResource(R.drawable.shape_bz_xiy_item_bottom_select_bg) else view!!.findViewById<MyFrameLayout>(R.id.mFlTuListItem4).setBackgroundColor(
                Color.TRANSPARENT
            )
        view!!.findViewById<MyTextView>(R.id.mTvTuListItem4).setTextColor(Color.parseColor(if (TuClickIndex == 4) "#3E3E3E" else "#6C6C6B"))
    }

    private fun switchTuSelect(index: Int) {
        TuClickIndex = index
        updateTuList()
        view!!.findViewById<MyLinearLayout>(R.id.mLlTuListLayout).gone()
        view!!.findViewById<MyTextView>(R.id.mTvTuShen).text = xysArray[index]
    }

    private fun canSaveXys(): Boolean {
        var isOk = true
        // Order is Jin, Mu, Shui, Huo, Tu, matching the element order used when building usingGod.
        // Unselected slots hold -1, so two or more unselected lists count as a duplicate and block
        // saving.
        val intArray = intArrayOf(JinClickIndex, MuClickIndex, ShuiClickIndex, HuoClickIndex, TuClickIndex)
        // index is the position of the current element in forEach, so only later slots are
        // compared; each pair is checked once and the first clash shows the message and returns
        // false.
        var index = 0

        intArray.forEach {
            for (i in 0 until intArray.size) {
                if (i > index && it == intArray[i]) {
                    showShortMsg("请勿重复选择")
                    return false
                }
            }
            index++
        }
        return isOk
    }

    private fun saveXysClick() {
        if (canSaveXys()) {
            // Each level takes the first element whose index equals it, falling back to Tu when
            // none of the other four match. Example: Jin=2, Mu=0, Shui=4, Huo=1, Tu=3 gives
            // "木|火|金|土|水".
            val level0 = if (JinClickIndex == 0) "金|" else if (MuClickIndex == 0) "木|" else if (ShuiClickIndex == 0) "水|" else if (HuoClickIndex == 0) "火|" else "土|"
            val level1 = if (JinClickIndex == 1) "金|" else if (MuClickIndex == 1) "木|" else if (ShuiClickIndex == 1) "水|" else if (HuoClickIndex == 1) "火|" else "土|"
            val level2 = if (JinClickIndex == 2) "金|" else if (MuClickIndex == 2) "木|" else if (ShuiClickIndex == 2) "水|" else if (HuoClickIndex == 2) "火|" else "土|"
            val level3 = if (JinClickIndex == 3) "金|" else if (MuClickIndex == 3) "木|" else if (ShuiClickIndex == 3) "水|" else if (HuoClickIndex == 3) "火|" else "土|"
            // The last level has no trailing separator, so the result is five names joined by "|".
            val level4 = if (JinClickIndex == 4) "金" else if (MuClickIndex == 4) "木" else if (ShuiClickIndex == 4) "水" else if (HuoClickIndex == 4) "火" else "土"
            val map = HashMap<String, String>()
            // If mPlatePostBean is null, the safe call yields null and toString() sends the text
            // "null" as plid.
            map["plid"] = mPlatePostBean?.plid.toString()
            map["act"] = "2"
            map["usingGod"] =  (level0 + level1 + level2 + level3 + level4)
            // Only runs when canSaveXys() passes; nothing is sent when vm is null.
            vm?.setPaiPanLog(map)
        }
    }
}
