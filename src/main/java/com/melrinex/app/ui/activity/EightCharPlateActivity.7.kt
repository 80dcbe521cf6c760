package com.melrinex.app.ui.activity

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.EightCharPlateBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.firstChar
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.PlateViewModel
import kotlinx.android.synthetic.main.activity_eight_char_plate.*

class EightCharPlateActivity : BaseVmActivity<PlateViewModel>() {

    private var yxageSet = false
    private var suiyunblSet = false
    private var yizhuSet = false
    private var gongweiSet = false

    private var mPlatePostBean: PlatePostBean? = null
    private var mEightPlateBean: EightCharPlateBean? = null

    private var showTab1 = true
    private var showTab2 = true
    private var changeDay = 0
    private var changeHour = 0
    private var sizhuStr = ""
    private var canClick = false

    override fun getLayoutId(): Int {
        return R.layout.activity_eight_char_plate
    }

    override fun needUseSoftInput(): Boolean {
        return true
    }

    private fun initListener50() {
        ActivityUtils.startActivity(
            Intent(this@EightCharPlateActivity, FortuneReportActivity::class.java)
                .apply {
                    putExtra("data", TransBean().apply {
                        aValue = "Bazi"
                        bValue = "3"
                        cValue = mPlatePostBean?.gl_birthday
                        dValue = sizhuStr
                        // If mPlatePostBean is null, toString on the null yields the text "null",
                        // not an empty value.
                        eValue = mPlatePostBean?.usex.toString()
                        fValue = mPlatePostBean?.plid
                    })
                })
    }

    private fun initListener51() {
        // Clears the title and list as well as hiding the layout, so stale content does not flash
        // when the tip is next shown.
        mFlPlateTipLayout.gone()
        mTvTipTitle.text = "--"
        getPlateTipAdapter().setList(ArrayList())
    }

    private fun initListener52() {
        showTipLayout(
            mEightPlateBean?.dayunTwo?.nownlmss ?: "",
            "lmg", sizhuStr
        )
    }

    private fun initListener53() {
        showTipLayout(
            mEightPlateBean?.dayunTwo?.nownlyss ?: "",
            "lng", sizhuStr
        )
    }

    private fun initListener54() {
        showTipLayout(
            mEightPlateBean?.dayunTwo?.nowdyss ?: "",
            "dyg", sizhuStr
        )
    }

    private fun initListener55() {
        // The shishen indices used by the tip listeners are 0 for "yg", 1 for "mg" and 2 for "hg".
        // A null list falls back to an empty name, but a list shorter than the index throws.
        showTipLayout(mEightPlateBean?.shishen?.get(1) ?: "", "mg", sizhuStr)
    }

    private fun initListener56() {
        showTipLayout(
            mEightPlateBean?.dgz.firstChar(),
            "dg",
            sizhuStr
        )
    }

    private fun initListener57() {
        showTipLayout(mEightPlateBean?.shishen?.get(0) ?: "", "yg", sizhuStr)
    }

    private fun initListener58() {
        showTipLayout(mEightPlateBean?.shishen?.get(2) ?: "", "hg", sizhuStr)
    }

    private fun initListener59() {
        // Toggles first and then renders from the new value, so the first tap after launch hides
        // the section because showTab1 starts true.
        showTab1 = !showTab1
        if (showTab1) {
            mTopView1.visible()
            mTopView2.visible()
            mLlLayoutTemp1.visible()
            mLlLayoutTemp2.visible()
            mLlZzLayout.visible()
            // The three divider lines appear if at least one of the four optional rows is enabled,
            // and stay hidden when none is.
            if (yizhuSet || gongweiSet || yxageSet || suiyunblSet) {
                mViewDividerLine.visible()
                mViewDividerLine1.visible()
                mViewDividerLine2.visible()
            } else {
                mViewDividerLine.gone()
                mViewDividerLine1.gone()
                mViewDividerLine2.gone()
            }
            if (yizhuSet) {
                mLlYiZhuLayout.visible()
            } else {
                mLlYiZhuLayout.gone()
            }
            if (gongweiSet) {
                mLlYuanJuLayout.visible()
            } else {
                mLlYuanJuLayout.gone()
            }
            if (yxageSet) {
                mLlYunXianLayout.visible()
            } else {
                mLlYunXianLayout.gone()
            }
            if (suiyunblSet) {
                mLlSuiYunLayout.visible()
            } else {
                mLlSuiYunLayout.gone()
            }
        } else {
            mTopView1.gone()
            mTopView2.gone()
            mLlLayoutTemp1.gone()
            mLlLayoutTemp2.gone()
            mLlZzLayout.gone()
            mViewDividerLine.gone()
            mViewDividerLine1.gone()
            mViewDividerLine2.gone()
            mLlYiZhuLayout.gone()
            mLlYuanJuLayout.gone()
            mLlYunXianLayout.gone()
            mLlSuiYunLayout.gone()
        }
        // The "select" background marks the collapsed state. It is used when showTab1 is false,
        // which is the reverse of what the name suggests.
        mTvJjxx.setBackgroundResource(
            if (showTab1) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg
        )

    }

    private fun initListener60() {
        // Same toggle pattern as initListener59. mLlShow2 and mLlShow3 always share one
        // visibility.
        showTab2 = !showTab2
        mLlShow2.visibility = if (showTab2) View.VISIBLE else View.GONE
        mLlShow3.visibility = if (showTab2) View.VISIBLE else View.GONE
        mTvGzgx.setBackgroundResource(
            if (showTab2) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg
        )
    }

    private fun initListener61() {
        // changeDay and changeHour are unbounded signed offsets starting at 0. Each tap moves one
        // step, and updateDayPlate or updateHourPlate turns the offset into a plate.
        changeDay++
        updateDayPlate()
    }

    private fun initListener62() {
        changeDay--
        updateDayPlate()
    }

    private fun initListener63() {
        changeHour++
        updateHourPlate()
    }

    private fun initListener64() {
        changeHour--
        updateHourPlate()
    }

    private fun initListener65() {
        switchLN2()
    }

    private fun initListener66() {
        switchCgLayout(0)
    }

    private fun initListener67() {
        switchCgLayout(1)
    }

    private fun initListener68() {
        switchCgLayout(2)
    }

    // Selects one of three sub-panels by index: 0 shows mLlCgLayout, 1 shows mLlBlLayout, 2 shows
    // mLlCkLayout. Only 0, 1 and 2 highlight a tab; any other value hides all three panels and
    // shows all three dividers.
    private fun switchCgLayout(position: Int) {
        // Each divider is hidden next to the selected tab and shown for the other two. For
        // example, position 1 hides mViewLineDivider4 only.
        mViewLineDivider3.visibility = if (position == 0) View.GONE else View.VISIBLE
        mViewLineDivider4.visibility = if (position == 1) View.GONE else View.VISIBLE
        mViewLineDivider5.visibility = if (position == 2) View.GONE else View.VISIBLE
        mLlCgLayout.visibility = if (position == 0) View.VISIBLE else View.GONE
        mLlBlLayout.visibility = if (position == 1) View.VISIBLE else View.GONE
        mLlCkLayout.visibility = if (position == 2) View.VISIBLE else View.GONE
        mTvFindThing.setTextColor(Color.parseColor(if (position == 0) "#C41D21" else "#3A3A3A"))
        mTvEmotion.setTextColor(Color.parseColor(if (position == 1) "#C41D21" else "#3A3A3A"))
        mTvWork.setTextColor(Color.parseColor(if (position == 2) "#C41D21" else "#3A3A3A"))
        mTvFindThing.setBackgroundColor(if (position == 0) Color.TRANSPARENT else Color.parseColor("#EFEFEF"))
        mTvEmotion.setBackgroundColor(if (position == 1) Color.TRANSPARENT else Color.parseColor("#EFEFEF"))
        mTvWork.setBackgroundColor(if (position == 2) Color.TRANSPARENT else Color.parseColor("#EFEFEF"))
        // Only the second and third panels trigger a fetch through getEightCharXys; position 0
        // shows its panel without a request.
        if (position > 0) getEightCharXys()
    }
    // Does nothing until canClick is true, so taps made before it is set send no request. "szgz"
    // and "sizhu" are sent only when non-empty, but "name" is always sent, even as an empty
    // string.
    private fun showTipLayout(name: String, szgz: String = "", sizhu: String = "") {
        if (canClick) {
            getVm()?.run {
                getTagContent(HashMap<String, String>().apply {
                    put("name", name)
                    put("termid", "BZ")
                    if (!TextUtils.isEmpty(szgz)) {
                        put("szgz", szgz)
                    }
                    if (!TextUtils.isEmpty(sizhu)) {
                        put("sizhu", sizhu)
                    }
                })
            }
        }
    }

}
