package com.melrinex.app.ui.fragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.setG_IS_STUDY_PLAN
import com.melrinex.app.ext.setG_LAST_PAN_INDEX
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.HomeViewModel
import com.melrinex.app.util.MyTimeUtils
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.NoSpaceTextView
import java.text.SimpleDateFormat

class HomeFragment : BaseVmFragment<HomeViewModel>() {

    private var kindid = 0

    /** 公历出生时间 */
    private var nsBean: MyTimeUtils.NSStringBean? = null

    /** 格式选项 0-2 */
    private var qpStyle = 0

    /** 时间 是否是农历  */
    private var scIsNong = 0

    /** 农历时间 是否是闰月  */
    private var scIsRun = 0

    /** 当前选中的 排盘 的索引 1-7  */
    private var mPanIndex = 1


    private var plid: String = ""


    /** 详细地址  */
    var addressStr: String = ""

    @SuppressLint("ClickableViewAccessibility")

    private fun onLYItemClick(fragment: HomeFragment, view: View) {
        val index = when (view) {
            fragment.requireView().findViewById<MyFrameLayout>(R.id.mFlBo11) -> 1
            fragment.requireView().findViewById<MyFrameLayout>(R.id.mFlBo21) -> 2
            fragment.requireView().findViewById<MyFrameLayout>(R.id.mFlBo31) -> 3
            fragment.requireView().findViewById<MyFrameLayout>(R.id.mFlBo41) -> 4
            fragment.requireView().findViewById<MyFrameLayout>(R.id.mFlBo51) -> 5
            fragment.requireView().findViewById<MyFrameLayout>(R.id.mFlBo61) -> 6
            fragment.requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo1) -> 11
            fragment.requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo2) -> 12
            fragment.requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo3) -> 13
            fragment.requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo4) -> 14
            fragment.requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo5) -> 15
            fragment.requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo6) -> 16
            else -> 1
        }

        // Six-yao cells use indices 1-6 and plum-blossom cells use 11-16, so any index below 10
        // belongs to the six-yao group and selects which check overlay and current index to
        // update.
        if (index < 10) {
            // When setPreYao returns false, the check overlay is shown and this index is
            // remembered as the one being edited; on true nothing else changes.
            val b = fragment.setPreYao(index)
            if (!b) {
                fragment.requireView().findViewById<View>(R.id.mFlLYCheckYao).visible()
                fragment.currentLYCheckIndex = index
            }
        } else {
            val b = fragment.setPreYao(index)
            if (!b) {
                fragment.requireView().findViewById<View>(R.id.mFlMHCheckYao).visible()
                fragment.currentMHCheckIndex = index
            }
        }
    }



    private val lyList = ArrayList<String>()

    /** 六爻  */
    private var currentLYCheckIndex = 1

    /** 梅花  */
    private var currentMHCheckIndex = 11

    /** 梅花设置 当前选中的索引 1-6  */
    private var mhSettingIndex = 1


    /**
     * Returns the position of str in lyList, or 0 when str is null, empty or not found, so a miss
     * cannot be told apart from a match at position 0.
     */
    private fun returnIndex(str: String?): Int {
        if (TextUtils.isEmpty(str)) {
            return 0
        }
        for ((index, it) in lyList.withIndex()) {
            if (TextUtils.equals(it, str)) {
                return index
            }
        }
        return 0
    }


    /**
     * Switches to pan index and keeps bValue of bean as plid; unlike the PlatePostBean overload,
     * no form fields are filled.
     */
    fun outSwitchPan(index: Int, bean: TransBean) {
        switchPaiPan(true)
        mPanIndex = index
        switchPan(mPanIndex)
        plid = bean.bValue.toString()
    }


    @SuppressLint("SetTextI18n")

    fun outSwitchPan(index: Int, plateBean: PlatePostBean) {
        switchPaiPan(true)
        mPanIndex = index
        switchPan(mPanIndex)
        // Any exception while filling the form, for example a birthday string that does not match
        // the pattern, is swallowed, leaving the fields set before the failure in place and plid
        // unchanged.
        try {
            // usex is compared as text, so only "1" selects sex 1 and every other value, including
            // null, selects 2.
            if (TextUtils.equals("1", plateBean.usex.toString())) switchSex(1) else switchSex(2)
            switchSaveList(true)

            switchUse(plateBean.zty == 1)
            kindid = plateBean.kindid
            // kindid 1-4 maps to a group label; any other value shows "未分组".
            requireView().findViewById<MyTextView>(R.id.mTvNameFZ).text = when(plateBean.kindid){
                1->"客户"
                2->"亲人"
                3->"朋友"
                4->"同事"
                else->"未分组"
            }
            if (!TextUtils.isEmpty(plateBean.name))
                requireView().findViewById<MyEditText>(R.id.mEtName).setText(plateBean.name)
            // The area is shown only when it contains "-", whose dashes become commas, e.g.
            // "A-B-C" becomes "A,B,C"; an area without a dash leaves addressStr as it was.
            if (!TextUtils.isEmpty(plateBean.area) && plateBean.area.contains("-")) {
                addressStr = plateBean.area.replace("-", ",")
                requireView().findViewById<MyTextView>(R.id.mTvAddress).text = addressStr
            }
            if (!TextUtils.isEmpty(plateBean.gl_birthday)) {
                // The birthday must be in "yyyy-MM-dd HH:mm:ss" form, e.g. "1990-05-01 08:30:00";
                // it is read with the default locale and time zone.
                val ls = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                nsBean = MyTimeUtils.getTimeByDate(ls.parse(plateBean.gl_birthday), false)
                requireView().findViewById<MyTextView>(R.id.mTvBirth).text =
                    "公历 " + nsBean?.solarCalendarString
                // A loaded birthday is always solar, so the lunar and leap-month flags are cleared
                // to match the "公历" label.
                this.scIsNong = 0
                this.scIsRun = 0
                requireView().findViewById<MyTextView>(R.id.mTvBirth)
                    .setTextColor(Color.parseColor("#333333"))

            }
            plid = plateBean.plid
        } catch (e: Exception) {
        }
    }





    private fun onPanClick(fragment: HomeFragment, view: View) {
        val index = when (view) {
            fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlPan1) -> 1
            fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlPan2) -> 2
            fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlPan3) -> 3
            fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlPan4) -> 4
            fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlPan5) -> 5
            fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlPan6) -> 6
            fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlPan7) -> 7
            else -> 1
        }
        // Re-clicking the current pan does nothing, so the stored last index is written and the
        // pan redrawn only on a real change; an unknown view counts as pan 1.
        if (fragment.mPanIndex != index) {
            fragment.mPanIndex = index
            fragment.setG_LAST_PAN_INDEX(index)
            fragment.switchPan(fragment.mPanIndex)
        }
    }

    /**
     * 排盘-研修计划 1-开启 2-关闭
     */
    private fun onStudyClick(fragment: HomeFragment, view: View) {
        // Starts as closed, so a view matching neither branch hides the plan text and shows the
        // open controls without writing the stored flag.
        var isClose = true
        when (view) {
            fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlCloseJh) -> {
                isClose = true
                fragment.setG_IS_STUDY_PLAN("2")
            }

            // Either the icon or the setting text opens the plan; both are then hidden while the
            // three plan lines show.
            fragment.requireView().findViewById<MyImageView>(R.id.mIvTemp1), fragment.requireView().findViewById<NoSpaceTextView>(R.id.mTvSZ) -> {
                isClose = false
                fragment.setG_IS_STUDY_PLAN("1")
            }
        }
        //是否开启研修计划
        fragment.switchStudyJH(!isClose)
        fragment.requireView().findViewById<NoSpaceTextView>(R.id.mTvJh1).visibility = if(isClose){
            View.GONE
        }else{
            View.VISIBLE
        }
        fragment.requireView().findViewById<NoSpaceTextView>(R.id.mTvJh2).visibility = if(isClose){
            View.GONE
        }else{
            View.VISIBLE
        }
        fragment.requireView().findViewById<NoSpaceTextView>(R.id.mTvJh3).visibility = if(isClose){
            View.GONE
        }else{
            View.VISIBLE
        }
        fragment.requireView().findViewById<MyImageView>(R.id.mIvTemp1).visibility = if(isClose){
            View.VISIBLE
        }else{
            View.GONE
        }
        fragment.requireView().findViewById<NoSpaceTextView>(R.id.mTvSZ).visibility = if(isClose){
            View.VISIBLE
        }else{
            View.GONE
        }
    }

    /**
     * 梅花设置
     */
    private fun onMHSettingClick(fragment: HomeFragment, view: View) {
        val mhSettingIndex = fragment.let{
            when (view) {
                it.requireView().findViewById<MyTextView>(R.id.mTvMHSetting1) -> 1
                it.requireView().findViewById<MyTextView>(R.id.mTvMHSetting2) -> 2
                it.requireView().findViewById<MyTextView>(R.id.mTvMHSetting3) -> 3
                it.requireView().findViewById<MyTextView>(R.id.mTvMHSetting4) -> 4
                it.requireView().findViewById<MyTextView>(R.id.mTvMHSetting5) -> 5
                it.requireView().findViewById<MyTextView>(R.id.mTvMHSetting6) -> 6
                else -> 1
            }
        }
        // Assigns to the fragment's field; the local of the same name only shadows it inside this
        // method.
        fragment.mhSettingIndex = mhSettingIndex
        // Order matters: 0 is the left-rounded selected shape, 1 the middle selected shape, 2
        // unselected, 3 the right-rounded selected shape.
        val drawableList = listOf(
            R.drawable.shape_zong_round_left_5,
            R.drawable.shape_zong_1,
            R.drawable.shape_transparent,
            R.drawable.shape_zong_round_right_5
        )
        // Only the first and last tabs use rounded shapes so the selected highlight matches the
        // outer corners of the row.
        fragment.requireView().findViewById<MyTextView>(R.id.mTvMHSetting1).background =
            fragment.resources?.getDrawable(if (mhSettingIndex == 1) drawableList[0] else drawableList[2])
        fragment.requireView().findViewById<MyTextView>(R.id.mTvMHSetting2).background =
            fragment.resources?.getDrawable(if (mhSettingIndex == 2) drawableList[1] else drawableList[2])
        fragment.requireView().findViewById<MyTextView>(R.id.mTvMHSetting3).background =
            fragment.resources?.getDrawable(if (mhSettingIndex == 3) drawableList[1] else drawableList[2])
        fragment.requireView().findViewById<MyTextView>(R.id.mTvMHSetting4).background =
            fragment.resources?.getDrawable(if (mhSettingIndex == 4) drawableList[1] else drawableList[2])
        fragment.requireView().findViewById<MyTextView>(R.id.mTvMHSetting5).background =
            fragment.resources?.getDrawable(if (mhSettingIndex == 5) drawableList[1] else drawableList[2])
        fragment.requireView().findViewById<MyTextView>(R.id.mTvMHSetting6).background =
            fragment.resources?.getDrawable(if (mhSettingIndex == 6) drawableList[3] else drawableList[2])

        // Only options 2, 4, 5 and 6 have a content panel; choosing 1 or 3 hides all four.
        fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlMHContent1).visibility =
            if (mhSettingIndex == 2) View.VISIBLE else View.GONE
        fragment.requireView().findViewById<MyFrameLayout>(R.id.mLlMHContent2).visibility =
            if (mhSettingIndex == 4) View.VISIBLE else View.GONE
        fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlMHContent3).visibility =
            if (mhSettingIndex == 5) View.VISIBLE else View.GONE
        fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlMHContent4).visibility =
            if (mhSettingIndex == 6) View.VISIBLE else View.GONE
    }


    /**
     * 三个格式选项，qpStyle 记为 0-2。
     */
    private fun onQPSettingClick(fragment: HomeFragment, view: View) {
        val mhSettingIndex = fragment.let {
            when (view) {
                it.requireView().findViewById<MyTextView>(R.id.mTvQPType1) -> 1
                it.requireView().findViewById<MyTextView>(R.id.mTvQPType2) -> 2
                it.requireView().findViewById<MyTextView>(R.id.mTvQPType3) -> 3
                else -> 1
            }
        }
        // Buttons are numbered 1-3 but qpStyle is stored 0-based, so subtract one; an unrecognised
        // view falls back to button 1, giving 0.
        fragment.qpStyle = mhSettingIndex - 1
        // Same index scheme as the plum-blossom tabs: 0 left-rounded, 1 middle, 2 unselected, 3
        // right-rounded.
        val drawableList = listOf(
            R.drawable.shape_yellow_1_round_left_5,
            R.drawable.shape_yellow_1,
            R.drawable.shape_transparent,
            R.drawable.shape_yellow_1_round_right_5
        )
        fragment.requireView().findViewById<MyTextView>(R.id.mTvQPType1).background =
            fragment.resources?.getDrawable(if (mhSettingIndex == 1) drawableList[0] else drawableList[2])
        fragment.requireView().findViewById<MyTextView>(R.id.mTvQPType2).background =
            fragment.resources?.getDrawable(if (mhSettingIndex == 2) drawableList[1] else drawableList[2])
        fragment.requireView().findViewById<MyTextView>(R.id.mTvQPType3).background =
            fragment.resources?.getDrawable(if (mhSettingIndex == 3) drawableList[3] else drawableList[2])

    }



}
