package com.melrinex.app.ui.fragment

import android.graphics.Color
import com.blankj.utilcode.util.TimeUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.ext.gone
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

class EightCharItemFragment : BaseVmFragment<PlateViewModel>() {
    /**
     * Offset from gl_birthday in whole days, where the sign gives the direction.
     */
    private var changeDay = 0
    /**
     * Offset from gl_birthday in two-hour steps, where the sign gives the direction.
     */
    private var changeHour = 0
    private var isZty = 0
    var mPlatePostBean: PlatePostBean? = null
    /**
     * Holds the base date as "yyyy-MM-dd HH:mm", and both offsets are applied to it.
     */
    private var gl_birthday = ""
    var luckyId = 1
    var yearId = -1
    var monthId = -1
    var dayId = -1
    private var showTab3 = true
    private var showTab4 = true
    private var showTab5 = true
    private var showTab6 = true
    private var mQYMerry: String = ""
    private var mQYMoney: String = ""
    /**
     * Selected row per element list. -1 means nothing is selected, until clearXysDialog sets each
     * to 0.
     */
    private var JinClickIndex = -1
    private var MuClickIndex = -1
    private var ShuiClickIndex = -1
    private var HuoClickIndex = -1
    private var TuClickIndex = -1

    /**
     * The five labels shown in each element's picker, in row order 0..4. A list index maps
     * straight to a position here.
     */
    private val xysArray = arrayOf("用神", "喜神", "忌神", "仇神", "闲神")

    private fun updateDayPlate() {
        // The year, month, day and luck selections and the bean's ylm, yly, ylr and tp picks are
        // reset because they belong to the chart before the shift. Leaving them would carry old
        // choices into the new chart.
        mQYMerry = ""
        mQYMoney = ""
        monthId = -1
        yearId = -1
        luckyId = -1
        dayId = -1
        mPlatePostBean?.ylm = ""
        mPlatePostBean?.tp = -1
        mPlatePostBean?.yly = ""
        mPlatePostBean?.ylr = ""
        // At zero both flags are true and both buttons take the neutral look. A positive changeDay
        // clears showTab3 and a negative one clears showTab4, so only the button on the side
        // already shifted is highlighted.
        showTab4 = changeDay >= 0
        showTab3 = changeDay <= 0
        mPlatePostBean?.zty = isZty
        view!!.findViewById<MyTextView>(R.id.mTvDayJia).setBackgroundResource(if (showTab3) R.drawable.shape_zw_plate_bottom_set_2_bg else R.drawable.shape_zw_plate_bottom_set_3_bg)
        view!!.findViewById<MyTextView>(R.id.mTvDayJian).setBackgroundColor(Color.parseColor(if (showTab4) "#F1F1F1" else "#FDE9C6"))
        view!!.findViewById<MyTextView>(R.id.mTvDayJia).setTextColor(Color.parseColor(if (showTab3) "#6C6C6B" else "#66460E"))
        view!!.findViewById<MyTextView>(R.id.mTvDayJian).setTextColor(Color.parseColor(if (showTab4) "#6C6C6B" else "#66460E"))
        // The shift is computed from the stored gl_birthday, not from the bean's current value, so
        // repeated taps never compound. changeDay counts whole days and changeHour counts two-hour
        // steps; both are summed in Long millis. Example: changeDay = 1 and changeHour = -2 move
        // "2000-01-01 12:00" by 86400000 - 14400000 ms to "2000-01-02 08:00".
        mPlatePostBean?.gl_birthday = TimeUtils.millis2String(
            TimeUtils.string2Millis(gl_birthday, "yyyy-MM-dd HH:mm") + changeDay * 24L * 60 * 60 * 1000 + changeHour * 2L * 60 * 60 * 1000,
            "yyyy-MM-dd HH:mm"
        )
        // glshengri is emptied and save set to 0 so this request rebuilds the chart from
        // gl_birthday alone and is not stored as a saved chart.
        mPlatePostBean?.glshengri = ""
        mPlatePostBean?.save = 0
        // Passes false to createEightCharPlate. These are preview requests built from a shifted
        // date.
        createEightCharPlate(false)
    }

    private fun updateHourPlate() {
        mQYMerry = ""
        mQYMoney = ""
        monthId = -1
        yearId = -1
        luckyId = -1
        dayId = -1
        mPlatePostBean?.ylm = ""
        mPlatePostBean?.tp = -1
        mPlatePostBean?.yly = ""
        mPlatePostBean?.ylr = ""
        // Same rule as the day buttons: only the side the hour has moved toward gets the highlight
        // colour, and neither does at zero.
        showTab6 = changeHour >= 0
        showTab5 = changeHour <= 0
        mPlatePostBean?.zty = isZty
        view!!.findViewById<MyTextView>(R.id.mTvHourJia).setBackgroundColor(Color.parseColor(if (showTab5) "#F1F1F1" else "#FDE9C6"))
        view!!.findViewById<MyFrameLayout>(R.id.mFlHourJian).setBackgroundColor(Color.parseColor(if (showTab6) "#F1F1F1" else "#FDE9C6"))
        view!!.findViewById<MyTextView>(R.id.mTvHourJia).setTextColor(Color.parseColor(if (showTab5) "#6C6C6B" else "#66460E"))
        view!!.findViewById<MyTextView>(R.id.mTvHourJian).setTextColor(Color.parseColor(if (showTab6) "#6C6C6B" else "#66460E"))
        // Recomputes the date from both offsets, not just changeHour, so a day shift made earlier
        // is kept when the hour changes.
        mPlatePostBean?.gl_birthday = TimeUtils.millis2String(
            TimeUtils.string2Millis(gl_birthday, "yyyy-MM-dd HH:mm") + changeDay * 24L * 60 * 60 * 1000 + changeHour * 2L * 60 * 60 * 1000,
            "yyyy-MM-dd HH:mm"
        )
        mPlatePostBean?.glshengri = ""
        mPlatePostBean?.save = 0
        createEightCharPlate(false)
    }

    private fun clearXysDialog() {
        view!!.findViewById<MyLinearLayout>(R.id.mLlJinListLayout).gone()
        view!!.findViewById<MyLinearLayout>(R.id.mLlMuListLayout).gone()
        view!!.findViewById<MyLinearLayout>(R.id.mLlShuiListLayout).gone()
        view!!.findViewById<MyLinearLayout>(R.id.mLlHuoListLayout).gone()
        view!!.findViewById<MyLinearLayout>(R.id.mLlTuListLayout).gone()
        // Closing the panels resets every selection to index 0, the first label in xysArray, not
        // to the -1 they start with. The next update*List call then marks item 0 as selected.
        JinClickIndex = 0
        MuClickIndex = 0
        ShuiClickIndex = 0
        HuoClickIndex = 0
        TuClickIndex = 0
    }

    /**
     * Highlights the one row whose position equals HuoClickIndex and clears the other four. Rows 0
     * and 4 use drawables that round the top and bottom edges, and the middle rows use a flat
     * colour. With -1 no row is highlighted.
     */
    private fun updateHuoList() {
        if (HuoClickIndex == 0) {
            view!!.findViewById<MyFrameLayout>(R.id.mFlHuoListItem0).setBackgroundResource(R.drawable.shape_bz_xiy_item_top_select_bg)
        } else {
            view!!.findViewById<MyFrameLayout>(R.id.mFlHuoListItem0).setBackgroundColor(Color.TRANSPARENT)
        }
        view!!.findViewById<MyTextView>(R.id.mTvHuoListItem0).setTextColor(Color.parseColor(if (HuoClickIndex == 0) "#3E3E3E" else "#6C6C6B"))
        if (HuoClickIndex == 1) {
            view!!.findViewById<MyFrameLayout>(R.id.mFlHuoListItem1).setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            view!!.findViewById<MyFrameLayout>(R.id.mFlHuoListItem1).setBackgroundColor(Color.TRANSPARENT)
        }
        view!!.findViewById<MyTextView>(R.id.mTvHuoListItem1).setTextColor(Color.parseColor(if (HuoClickIndex == 1) "#3E3E3E" else "#6C6C6B"))
        if (HuoClickIndex == 2) {
            view!!.findViewById<MyFrameLayout>(R.id.mFlHuoListItem2).setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            view!!.findViewById<MyFrameLayout>(R.id.mFlHuoListItem2).setBackgroundColor(Color.TRANSPARENT)
        }
        view!!.findViewById<MyTextView>(R.id.mTvHuoListItem2).setTextColor(Color.parseColor(if (HuoClickIndex == 2) "#3E3E3E" else "#6C6C6B"))
        if (HuoClickIndex == 3) {
            view!!.findViewById<MyFrameLayout>(R.id.mFlHuoListItem3).setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            view!!.findViewById<MyFrameLayout>(R.id.mFlHuoListItem3).setBackgroundColor(Color.TRANSPARENT)
        }
        view!!.findViewById<MyTextView>(R.id.mTvHuoListItem3).setTextColor(Color.parseColor(if (HuoClickIndex == 3) "#3E3E3E" else "#6C6C6B"))
        if (HuoClickIndex == 4) {
            view!!.findViewById<MyFrameLayout>(R.id.mFlHuoListItem4).setBackgroundResource(R.drawable.shape_bz_xiy_item_bottom_select_bg)
        } else {
            view!!.findViewById<MyFrameLayout>(R.id.mFlHuoListItem4).setBackgroundColor(Color.TRANSPARENT)
        }
        view!!.findViewById<MyTextView>(R.id.mTvHuoListItem4).setTextColor(Color.parseColor(if (HuoClickIndex == 4) "#3E3E3E" else "#6C6C6B"))
    }

    /**
     * index must be 0..4 because it indexes xysArray, and any other value throws. The row
     * highlight is refreshed before the list hides, so it is already right when the list is shown
     * again.
     */
    private fun switchHuoSelect(index: Int) {
        HuoClickIndex = index
        updateHuoList()
        view!!.findViewById<MyLinearLayout>(R.id.mLlHuoListLayout).gone()
        view!!.findViewById<MyTextView>(R.id.mTvHuoShen).text = xysArray[index]
    }

    /**
     * Same row highlight as the Huo list, driven by MuClickIndex.
     */
    private fun updateMuList() {
        if (MuClickIndex == 0) {
            view!!.findViewById<MyFrameLayout>(R.id.mFlMuListItem0).setBackgroundResource(R.drawable.shape_bz_xiy_item_top_select_bg)
        } else {
            view!!.findViewById<MyFrameLayout>(R.id.mFlMuListItem0).setBackgroundColor(Color.TRANSPARENT)
        }
        view!!.findViewById<MyTextView>(R.id.mTvMuListItem0).setTextColor(Color.parseColor(if (MuClickIndex == 0) "#3E3E3E" else "#6C6C6B"))
        if (MuClickIndex == 1) {
            view!!.findViewById<MyFrameLayout>(R.id.mFlMuListItem1).setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            view!!.findViewById<MyFrameLayout>(R.id.mFlMuListItem1).setBackgroundColor(Color.TRANSPARENT)
        }
        view!!.findViewById<MyTextView>(R.id.mTvMuListItem1).setTextColor(Color.parseColor(if (MuClickIndex == 1) "#3E3E3E" else "#6C6C6B"))
        if (MuClickIndex == 2) {
            view!!.findViewById<MyFrameLayout>(R.id.mFlMuListItem2).setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            view!!.findViewById<MyFrameLayout>(R.id.mFlMuListItem2).setBackgroundColor(Color.TRANSPARENT)
        }
        view!!.findViewById<MyTextView>(R.id.mTvMuListItem2).setTextColor(Color.parseColor(if (MuClickIndex == 2) "#3E3E3E" else "#6C6C6B"))
        if (MuClickIndex == 3) {
            view!!.findViewById<MyFrameLayout>(R.id.mFlMuListItem3).setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            view!!.findViewById<MyFrameLayout>(R.id.mFlMuListItem3).setBackgroundColor(Color.TRANSPARENT)
        }
        view!!.findViewById<MyTextView>(R.id.mTvMuListItem3).setTextColor(Color.parseColor(if (MuClickIndex == 3) "#3E3E3E" else "#6C6C6B"))
        if (MuClickIndex == 4) {
            view!!.findViewById<MyFrameLayout>(R.id.mFlMuListItem4).setBackgroundResource(R.drawable.shape_bz_xiy_item_bottom_select_bg)
        } else {
            view!!.findViewById<MyFrameLayout>(R.id.mFlMuListItem4).setBackgroundColor(Color.TRANSPARENT)
        }
        view!!.findViewById<MyTextView>(R.id.mTvMuListItem4).setTextColor(Color.parseColor(if (MuClickIndex == 4) "#3E3E3E" else "#6C6C6B"))
    }

    /**
     * index must be 0..4 because it indexes xysArray directly.
     */
    private fun switchMuSelect(index: Int) {
        MuClickIndex = index
        updateMuList()
        view!!.findViewById<MyLinearLayout>(R.id.mLlMuListLayout).gone()
        view!!.findViewById<MyTextView>(R.id.mTvMuShen).text = xysArray[index]
    }

    /**
     * Same row highlight as the Huo list, driven by ShuiClickIndex.
     */
    private fun updateShuiList() {
        if (ShuiClickIndex == 0) {
            view!!.findViewById<MyFrameLayout>(R.id.mFlShuiListItem0).setBackgroundResource(R.drawable.shape_bz_xiy_item_top_select_bg)
        } else {
            view!!.findViewById<MyFrameLayout>(R.id.mFlShuiListItem0).setBackgroundColor(Color.TRANSPARENT)
        }
        view!!.findViewById<MyTextView>(R.id.mTvShuiListItem0).setTextColor(Color.parseColor(if (ShuiClickIndex == 0) "#3E3E3E" else "#6C6C6B"))
        if (ShuiClickIndex == 1) {
            view!!.findViewById<MyFrameLayout>(R.id.mFlShuiListItem1).setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            view!!.findViewById<MyFrameLayout>(R.id.mFlShuiListItem1).setBackgroundColor(Color.TRANSPARENT)
        }
        view!!.findViewById<MyTextView>(R.id.mTvShuiListItem1).setTextColor(Color.parseColor(if (ShuiClickIndex == 1) "#3E3E3E" else "#6C6C6B"))
        if (ShuiClickIndex == 2) {
            view!!.findViewById<MyFrameLayout>(R.id.mFlShuiListItem2).setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            view!!.findViewById<MyFrameLayout>(R.id.mFlShuiListItem2).setBackgroundColor(Color.TRANSPARENT)
        }
        view!!.findViewById<MyTextView>(R.id.mTvShuiListItem2).setTextColor(Color.parseColor(if (ShuiClickIndex == 2) "#3E3E3E" else "#6C6C6B"))
        if (ShuiClickIndex == 3) {
            view!!.findViewById<MyFrameLayout>(R.id.mFlShuiListItem3).setBackgroundColor(Color.parseColor("#FDE9C6"))
        } else {
            view!!.findViewById<MyFrameLayout>(R.id.mFlShuiListItem3).setBackgroundColor(Color.TRANSPARENT)
        }
        view!!.findViewById<MyTextView>(R.id.mTvShuiListItem3).setTextColor(Color.parseColor(if (ShuiClickIndex == 3) "#3E3E3E" else "#6C6C6B"))
        if (ShuiClickIndex == 4) {
            view!!.findViewById<MyFrameLayout>(R.id.mFlShuiListItem4).setBackgroundResource(R.drawable.shape_bz_xiy_item_bottom_select_bg)
        } else {
            view!!.findViewById<MyFrameLayout>(R.id.mFlShuiListItem4).setBackgroundColor(Color.TRANSPARENT)
        }
        view!!.findViewById<MyTextView>(R.id.mTvShuiListItem4).setTextColor(Color.parseColor(if (ShuiClickIndex == 4) "#3E3E3E" else "#6C6C6B"))
    }

    /**
     * index must be 0..4 because it indexes xysArray directly.
     */
    private fun switchShuiSelect(index: Int) {
        ShuiClickIndex = index
        updateShuiList()
        view!!.findViewById<MyLinearLayout>(R.id.mLlShuiListLayout).gone()
        view!!.findViewById<MyTextView>(R.id.mTvShuiShen).text = xysArray[index]
    }
}
