package com.melrinex.app.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.YearPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.YearPickerView
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.dialog.InputBirthdayDialog
import com.melrinex.app.entity.MonthBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.ext.getG_SEX
import com.melrinex.app.ext.needLoginIISuccessCallback
import com.melrinex.app.mvvm.vm.HomeViewModel
import com.melrinex.app.ui.activity.EightChatDoublePlateActivity
import com.melrinex.app.ui.activity.ZWPlateActivity
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

class HomeFragment : BaseVmFragment<HomeViewModel>() {
    private var optionsYearItems1: MutableList<String> = ArrayList()
    private var optionsYearItems2: MutableList<String> = ArrayList()
    private var optionsYearItems3: MutableList<String> = ArrayList()
    private var optionsYearItems4: MutableList<String> = ArrayList()
    private var optionsGlMonthItems1: MutableList<String> = ArrayList()
    private var optionsYlMonthItems1: MutableList<String> = ArrayList()
    private var monthOptions: OptionsPickerView<String>? = null
    private var optionsDayItems: MutableList<String> = ArrayList()
    private var dayOptions: OptionsPickerView<String>? = null
    private var inputYearOptions: YearPickerView<String>? = null
    private var optionsTimeItems: MutableList<String> = ArrayList()
    private var timeOptions: OptionsPickerView<String>? = null
    /**
     * mPanIndex decides whether any settings content panel can be shown, and only the value 4
     * allows it.
     */
    var mPanIndex: Int = 1

    /**
     * mZhouye and mJkjZhouye start at 2, which matches the first tab being highlighted.
     */
    private var mZhouye: Int = 2
    private var mJkjZhouye = 2
    private var lbSettingIndex = 1

    companion object {
        /**
         * This lives in the companion object, so the fragment is passed in explicitly and every
         * view is looked up again through requireView(). It must only run while the fragment's
         * view exists.
         */
        private fun onLBSettingClickListener(fragment: HomeFragment, view: View) {
            // A view that matches none of the five tabs falls back to tab 1.
            var mLbIndex = 1
            if (view == fragment.requireView().findViewById<MyTextView>(R.id.mTvLBSetting1)) {
                mLbIndex = 1
            } else if (view == fragment.requireView().findViewById<MyTextView>(R.id.mTvLBSetting2)) {
                mLbIndex = 2
            } else if (view == fragment.requireView().findViewById<MyTextView>(R.id.mTvLBSetting3)) {
                mLbIndex = 3
            } else if (view == fragment.requireView().findViewById<MyTextView>(R.id.mTvLBSetting4)) {
                mLbIndex = 4
            } else if (view == fragment.requireView().findViewById<MyTextView>(R.id.mTvLBSetting5)) {
                mLbIndex = 5
            }
            fragment.lbSettingIndex = mLbIndex
            val bgs = arrayOf(
                R.drawable.shape_green_round_left_5,
                R.drawable.shape_green_1,
                R.drawable.shape_transparent,
                R.drawable.shape_green_round_right_5
            )
            // Only the first and last tabs use shapes with rounded outer corners, and the middle
            // tabs use the square shape, so the selected tab fits the rounded outline of the row.
            // Unselected tabs get the transparent shape.
            fragment.requireView().findViewById<MyTextView>(R.id.mTvLBSetting1).setBackground(fragment.resources.getDrawable(if (mLbIndex == 1) bgs[0] else bgs[2]))
            fragment.requireView().findViewById<MyTextView>(R.id.mTvLBSetting2).setBackground(fragment.resources.getDrawable(if (mLbIndex == 2) bgs[1] else bgs[2]))
            fragment.requireView().findViewById<MyTextView>(R.id.mTvLBSetting3).setBackground(fragment.resources.getDrawable(if (mLbIndex == 3) bgs[1] else bgs[2]))
            fragment.requireView().findViewById<MyTextView>(R.id.mTvLBSetting4).setBackground(fragment.resources.getDrawable(if (mLbIndex == 4) bgs[1] else bgs[2]))
            fragment.requireView().findViewById<MyTextView>(R.id.mTvLBSetting5).setBackground(fragment.resources.getDrawable(if (mLbIndex == 5) bgs[3] else bgs[2]))
            // The content panels appear only when mPanIndex is 4. Tab 2 shows both content 1 and
            // content 2, tab 3 shows content 4, tab 4 shows content 3, and tabs 1 and 5 show none.
            fragment.requireView().findViewById<ConstraintLayout>(R.id.mLlLBSettingContent1).setVisibility(if (fragment.mPanIndex == 4 && mLbIndex == 2) View.VISIBLE else View.GONE)
            fragment.requireView().findViewById<ConstraintLayout>(R.id.mLlLBSettingContent2).setVisibility(if (fragment.mPanIndex == 4 && mLbIndex == 2) View.VISIBLE else View.GONE)
            fragment.requireView().findViewById<ConstraintLayout>(R.id.mLlLBSettingContent4).setVisibility(if (fragment.mPanIndex == 4 && mLbIndex == 3) View.VISIBLE else View.GONE)
            fragment.requireView().findViewById<MyFrameLayout>(R.id.mLlLBSettingContent3).setVisibility(if (fragment.mPanIndex == 4 && mLbIndex == 4) View.VISIBLE else View.GONE)
        }
    }

    private fun switchLRType(index: Int) {
        mZhouye = index
        // The index runs right to left: 2 highlights the first tab, 1 the middle one and 0 the
        // last. Any other value leaves all three tabs transparent.
        requireView().findViewById<MyTextView>(R.id.mTvLRType1).setBackground(this@HomeFragment.resources.getDrawable(if (mZhouye == 2) R.drawable.shape_blue_round_left_5 else R.drawable.shape_transparent))
        requireView().findViewById<MyTextView>(R.id.mTvLRType2).setBackground(this@HomeFragment.resources.getDrawable(if (mZhouye == 1) R.drawable.shape_blue_1 else R.drawable.shape_transparent))
        requireView().findViewById<MyTextView>(R.id.mTvLRType3).setBackground(this@HomeFragment.resources.getDrawable(if (mZhouye == 0) R.drawable.shape_blue_round_right_5 else R.drawable.shape_transparent))
    }

    private fun switchJKJType(index: Int) {
        mJkjZhouye = index
        // The same reversed mapping as switchLRType, 2 for the first tab down to 0 for the last,
        // using the red shapes.
        requireView().findViewById<MyTextView>(R.id.mTvJKJType1).setBackground(this@HomeFragment.resources.getDrawable(if (mJkjZhouye == 2) R.drawable.shape_red_round_left_5 else R.drawable.shape_transparent))
        requireView().findViewById<MyTextView>(R.id.mTvJKJType2).setBackground(this@HomeFragment.resources.getDrawable(if (mJkjZhouye == 1) R.drawable.shape_jkj_red_1 else R.drawable.shape_transparent))
        requireView().findViewById<MyTextView>(R.id.mTvJKJType3).setBackground(this@HomeFragment.resources.getDrawable(if (mJkjZhouye == 0) R.drawable.shape_red_round_right_5 else R.drawable.shape_transparent))
    }


    override fun createVm(): HomeViewModel = HomeViewModel()

    var inputBirthDialog: InputBirthdayDialog? = null
    /**
     * 修改切换皮肤之间的背景
     */
    private fun switchBg(index: Int) {
        // Each block below starts from the index 0 drawable, so an index with no branch of its own
        // keeps the default skin. In the first four blocks index 3 has no branch and falls back to
        // the defaults.
        var mdrawable = R.drawable.shape_home_pan_1_bg
        when (index) {
            0 -> {
                mdrawable = R.drawable.shape_home_pan_1_bg
            }
            1 -> {
                mdrawable = R.drawable.shape_home_pan_1_3_bg
            }
            2 -> {
                mdrawable = R.drawable.shape_home_pan_1_2_bg
            }
            4 -> {
                mdrawable = R.drawable.shape_home_pan_1_4_bg
            }
            5 -> {
                mdrawable = R.drawable.shape_home_pan_1_5_bg
            }
            6 -> {
                mdrawable = R.drawable.shape_home_pan_1_6_bg
            }
            7 -> {
                mdrawable = R.drawable.shape_home_pan_1_7_bg
            }
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_5).setBackground(resources.getDrawable(mdrawable))

        mdrawable = R.drawable.shape_home_pan_6_bg
        when (index) {
            0 -> {
                mdrawable = R.drawable.shape_home_pan_6_bg
            }
            1 -> {
                mdrawable = R.drawable.shape_home_pan_6_2_bg
            }
            2 -> {
                mdrawable = R.drawable.shape_home_pan_6_1_bg
            }
            4 -> {
                mdrawable = R.drawable.shape_home_pan_6_3_bg
            }
            5 -> {
                mdrawable = R.drawable.shape_home_pan_6_4_bg
            }
            6 -> {
                mdrawable = R.drawable.shape_home_pan_6_5_bg
            }
            7 -> {
                mdrawable = R.drawable.shape_home_pan_7_5_bg
            }
        }
        requireView().findViewById<View>(R.id.mView1).setBackground(resources.getDrawable(mdrawable))

        mdrawable = R.drawable.shape_home_pan_3_bg
        when (index) {
            0 -> {
                mdrawable = R.drawable.shape_home_pan_3_bg
            }
            1 -> {
                mdrawable = R.drawable.shape_home_pan_3_2_bg
            }
            2 -> {
                mdrawable = R.drawable.shape_home_pan_3_1_bg
            }
            4 -> {
                mdrawable = R.drawable.shape_home_pan_3_3_bg
            }
            5 -> {
                mdrawable = R.drawable.shape_home_pan_3_4_bg
            }
            6 -> {
                mdrawable = R.drawable.shape_home_pan_3_5_bg
            }
            7 -> {
                mdrawable = R.drawable.shape_home_pan_3_7_bg
            }
        }
        requireView().findViewById<MyLinearLayout>(R.id.mView3).setBackground(resources.getDrawable(mdrawable))

        mdrawable = R.drawable.shape_home_pan_4_bg
        when (index) {
            0 -> {
                mdrawable = R.drawable.shape_home_pan_4_bg
            }
            1 -> {
                mdrawable = R.drawable.shape_home_pan_4_2_bg
            }
            2 -> {
                mdrawable = R.drawable.shape_home_pan_4_1_bg
            }
            4 -> {
                mdrawable = R.drawable.shape_home_pan_4_3_bg
            }
            5 -> {
                mdrawable = R.drawable.shape_home_pan_4_4_bg
            }
            6 -> {
                mdrawable = R.drawable.shape_home_pan_4_5_bg
            }
            7 -> {
                mdrawable = R.drawable.shape_home_pan_4_7_bg
            }
        }
        requireView().findViewById<View>(R.id.mView4).setBackground(resources.getDrawable(mdrawable))

        // Unlike the blocks above, this block has a branch for index 3 and none for index 1, so
        // index 1 keeps the default start button.
        mdrawable = R.drawable.shape_home_pan_sure_0_bg
        when (index) {
            0 -> {
                mdrawable = R.drawable.shape_home_pan_sure_0_bg
            }
            2 -> {
                mdrawable = R.drawable.shape_home_pan_sure_1_bg
            }
            3 -> {
                mdrawable = R.drawable.shape_home_pan_sure_9_bg
            }
            4 -> {
                mdrawable = R.drawable.shape_home_pan_sure_2_bg
            }
            5 -> {
                mdrawable = R.drawable.shape_home_pan_sure_3_bg
            }
            6 -> {
                mdrawable = R.drawable.shape_home_pan_sure_4_bg
            }
            7 -> {
                mdrawable = R.drawable.shape_home_pan_sure_7_bg
            }
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlStartSure).setBackground(resources.getDrawable(mdrawable))
        // -0x1 is 0xFFFFFFFF as an ARGB int, which is opaque white, applied to the button text for
        // every skin.
        requireView().findViewById<MyTextView>(R.id.mTvPaiPanBtn).setTextColor(-0x1)
    }

    fun showYearPick() {
        // Each picker is built once on first use and then reused, so builder settings and the
        // listener closure are fixed from the first call.
        if (null == inputYearOptions) {
            //条件选择器
            inputYearOptions = YearPickerBuilder(context) { options1, option2, options4, options5, v ->
                inputBirthDialog?.setYearStr(
                    "1$option2$options4$options5"
                )
            }
                .setSubmitText("确定") //确定按钮文字
                .setSubmitColor(Color.parseColor("#181A26")) //确定按钮文字颜色
                .setCancelText("清空") //取消按钮文字
                .setCancelColor(Color.parseColor("#F75757")) //取消按钮的文字颜色
                .addOnCancelClickListener { }
                .setTitleText("选择年份") //标题
                .setBgColor(0x1000000) //背景颜色+透明度
                .setContentTextSize(16) //内容字体大小
                .setLabels("", "", "", "")
                .setCyclic(false, false, false, false)
                .setOutSideCancelable(true) //点击屏幕，点在控件外部范围时，是否取消显示
                .isDialog(true) //是否显示为对话框样式
                .build()
            // The four lists fill the wheels in order, so optionsYearItems1 drives the first wheel
            // after the fixed "1".
            inputYearOptions?.setNPicker(optionsYearItems1, optionsYearItems2, optionsYearItems3, optionsYearItems4)
        }
        inputYearOptions?.show()
    }

    fun showMonthPick(dateType: Int) {
        if (null == monthOptions) {
            //条件选择器
            monthOptions = OptionsPickerBuilder(context, OnOptionsSelectListener { option1, option2, options3, v ->
                if (dateType == 0) {
                        // The picker index is zero-based and the month number is one-based, so
                        // index 0 is sent as month 1 and index 11 as month 12.
                        inputBirthDialog?.setMonthStr(MonthBean(optionsGlMonthItems1[option1], option1 + 1))
                } else {
                        inputBirthDialog?.setMonthStr(MonthBean(optionsYlMonthItems1[option1], option1 + 1))
                }
            })
                .setSubmitText("确定") //确定按钮文字
                .setSubmitColor(Color.parseColor("#181A26")) //确定按钮文字颜色
                .setCancelText("取消") //取消按钮文字
                .setTitleText("选择月份") //标题
                .setBgColor(0x1000000) //背景颜色+透明度
                .setContentTextSize(16) //内容字体大小
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true) //点击屏幕，点在控件外部范围时，是否取消显示
                .isDialog(true) //是否显示为对话框样式
                .build()
        }
        // The picker is built only once, but its items are swapped on every call, so the same
        // dialog can show either month list depending on dateType.
        if (dateType == 0) {
            monthOptions?.setPicker(optionsGlMonthItems1)
        } else {
            monthOptions?.setPicker(optionsYlMonthItems1)
        }
        monthOptions?.show()
    }

    fun showDayPick(year: Int, month: Int, dateType: Int) {
        if (null == dayOptions) {
            //条件选择器
            dayOptions = OptionsPickerBuilder(context, OnOptionsSelectListener { option1, option2, options3, v ->
                inputBirthDialog?.setDayStr(
                            MonthBean(
                                optionsDayItems!![option1],
                                option1 + 1
                            )
                        )
            })
                .setSubmitText("确定") //确定按钮文字
                .setSubmitColor(Color.parseColor("#181A26")) //确定按钮文字颜色
                .setCancelText("取消") //取消按钮文字
                .setTitleText("选择日期") //标题
                .setBgColor(0x1000000) //背景颜色+透明度
                .setContentTextSize(16) //内容字体大小
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true) //点击屏幕，点在控件外部范围时，是否取消显示
                .isDialog(true) //是否显示为对话框样式
                .build()
        }
        // The day list is rebuilt from year, month and dateType before setPicker, so the number of
        // days follows the chosen month on every call instead of keeping the list from the first
        // call.
        initDayList(year, month, dateType)
        dayOptions?.setPicker(optionsDayItems)
        dayOptions?.show()
    }

    fun showTimePick() {
        if (null == timeOptions) {
            //条件选择器
            timeOptions = OptionsPickerBuilder(context, OnOptionsSelectListener { option1, option2, options3, v ->
                inputBirthDialog?.setTimeStr(MonthBean(optionsTimeItems[option1], option1 + 1))
            })
                .setSubmitText("确定") //确定按钮文字
                .setSubmitColor(Color.parseColor("#181A26")) //确定按钮文字颜色
                .setCancelText("取消") //取消按钮文字
                .setTitleText("选择日期") //标题
                .setBgColor(0x1000000) //背景颜色+透明度
                .setContentTextSize(16) //内容字体大小
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true) //点击屏幕，点在控件外部范围时，是否取消显示
                .isDialog(true) //是否显示为对话框样式
                .build()
        }
        timeOptions?.setPicker(optionsTimeItems)
        timeOptions?.show()
    }

    fun startSmallPaiPan(index: Int) {
        // This returns early whenever the login check reports it must stop, so no plate screen
        // opens until that check passes.
        if (needLoginIISuccessCallback()) return
        val data = PlatePostBean()
        // Both plate types share these fields. Only plateType, and panshi for type 2, differ
        // between the branches.
        data.setFromHome(0)
        // Index values other than 1 or 2 build the bean but start no activity.
        when (index) {
            1 -> {
                val intent = Intent(mActivity!!, EightChatDoublePlateActivity::class.java)
                data.setPlateType(0)
                // Only the stored value "1" maps to usex 1, and any other value, including an
                // empty one, maps to 2.
                data.usex = if (TextUtils.equals("1", getG_SEX())) 1 else 2
                // The current time is formatted to minute precision as "yyyy-MM-dd HH:mm", so
                // seconds are dropped from gl_birthday. The pattern uses the device's default
                // locale and time zone.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
                val date = dateFormat.format(Date())
                data.gl_birthday = date
                // datetype 0 marks gl_birthday as a value in this date format, matching the
                // dateType 0 branch of the month picker.
                data.datetype = 0
                data.setSave(0)
                data.setZty(0)
                // The bean is passed under the "data" extra key, which the receiving activity must
                // read back with the same key.
                intent.putExtra("data", data)
                ActivityUtils.startActivity(intent)
            }
            2 -> {
                val intent = Intent(mActivity!!, ZWPlateActivity::class.java)
                data.setPlateType(1)
                data.panshi = 0
                data.usex = if (TextUtils.equals("1", getG_SEX())) 1 else 2
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
                val date = dateFormat.format(Date())
                data.gl_birthday = date
                data.datetype = 0
                data.setSave(0)
                data.setZty(0)
                intent.putExtra("data", data)
                ActivityUtils.startActivity(intent)
            }
        }
    }

    override fun onShow(show: Boolean) {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home
    }


}
