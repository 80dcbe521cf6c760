package com.melrinex.app.library.home

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.melrinex.app.R
import com.melrinex.app.dialog.InputBirthdayDialog
import com.melrinex.app.entity.MonthBean
import com.melrinex.app.library.NewBaseFragment
import com.melrinex.app.library.http.ZDXHttpView

class NewHomeFragment : NewBaseFragment(), ZDXHttpView {

    /**
     * Zero-based style set by onQpSettingClick.
     */
    private var qpStyle = 0     // 0~2，对应 mTvQPType1~3
    /**
     * One-based index set by onMhSettingClick.
     */
    private var mhSettingIndex = 1 // 当前选中的设置项 1~6

    private var timeOptions: OptionsPickerView<String>? = null//时辰选择器
    private var dayOptions: OptionsPickerView<String>? = null

    private var checkSex = 0  //0 女 1男
    private val colorList1 = arrayOf("#710000", "#2b2b2b")
    private val lyList: MutableList<String> = ArrayList()

    private var checkHwSex = 0
    private var checkUse = false
    private var checkSave = false //存为命盘
    private var inputBirthDialog: InputBirthdayDialog? = null

    private val optionsYearItems1: MutableList<String> = ArrayList()
    private val optionsYearItems2: MutableList<String> = ArrayList()
    private val optionsYearItems3: MutableList<String> = ArrayList()
    private val optionsYearItems4: MutableList<String> = ArrayList()

    private val optionsDayItems: MutableList<String> = ArrayList()
    private val optionsTimeItems: MutableList<String> = ArrayList()
    private var optionsYlMonthItems1: MutableList<String> = ArrayList()// 农历月份
    private var optionsGlMonthItems1: MutableList<String> = ArrayList()// 公历月份

    /**
     * Holds 11 to 16 to pick a yao slot in switchMHYao; 0 selects none.
     */
    private var currentMHCheckIndex = 0 // 当前秘卦选择的爻

    private var mhClick1 = 0//秘卦第一爻选择
    private var mhClick2 = 0//秘卦第二爻选择
    private var mhClick3 = 0//秘卦第三爻选择
    private var mhClick4 = 0//秘卦第四爻选择
    private var mhClick5 = 0//秘卦第五爻选择
    private var mhClick6 = 0//秘卦第六爻选择

    private var lymhStr: String? = null

    companion object {

        /**
         * Maps the clicked view to a setting index from 1 to 6. An unmatched id falls back to 1.
         * The ends of the tab strip get rounded drawables: select[0] for item 1 and select[3] for
         * item 6. The middle items use select[1]. Unselected items all get select[2].
         */
        private fun onMhSettingClick(hf: NewHomeFragment, it: View) {
            val curItemIndex = if (it.id == hf.findView<TextView>(R.id.mTvMHSetting1)?.id) {
                1
            }else if (it.id == hf.findView<TextView>(R.id.mTvMHSetting2)?.id) {
                2
            } else if (it.id == hf.findView<TextView>(R.id.mTvMHSetting3)?.id) {
                3
            } else if (it.id == hf.findView<TextView>(R.id.mTvMHSetting4)?.id) {
                4
            } else if (it.id == hf.findView<TextView>(R.id.mTvMHSetting5)?.id) {
                5
            } else if (it.id == hf.findView<TextView>(R.id.mTvMHSetting6)?.id) {
                6
            } else {
                1
            }
            hf.mhSettingIndex = curItemIndex
            val select = intArrayOf(
                R.drawable.shape_zong_round_left_5,
                R.drawable.shape_zong_1,
                R.drawable.shape_transparent,
                R.drawable.shape_zong_round_right_5
            )
            hf.findView<TextView>(R.id.mTvMHSetting1).background =
                if (curItemIndex == 1) hf.resources.getDrawable(select[0]) else hf.resources.getDrawable(select[2])
            hf.findView<TextView>(R.id.mTvMHSetting2).background =
                if (curItemIndex == 2) hf.resources.getDrawable(select[1]) else hf.resources.getDrawable(select[2])
            hf.findView<TextView>(R.id.mTvMHSetting3).background =
                if (curItemIndex == 3) hf.resources.getDrawable(select[1]) else hf.resources.getDrawable(select[2])
            hf.findView<TextView>(R.id.mTvMHSetting4).background =
                if (curItemIndex == 4) hf.resources.getDrawable(select[1]) else hf.resources.getDrawable(select[2])
            hf.findView<TextView>(R.id.mTvMHSetting5).background =
                if (curItemIndex == 5) hf.resources.getDrawable(select[1]) else hf.resources.getDrawable(select[2])
            hf.findView<TextView>(R.id.mTvMHSetting6).background =
                if (curItemIndex == 6) hf.resources.getDrawable(select[3]) else hf.resources.getDrawable(select[2])
            // Only indices 2, 4, 5 and 6 have a content panel. Choosing 1 or 3 hides every panel.
            hf.findView<LinearLayout>(R.id.mLlMHContent1).visibility =
                if (curItemIndex == 2) View.VISIBLE else View.GONE
            hf.findView<FrameLayout>(R.id.mLlMHContent2).visibility =
                if (curItemIndex == 4) View.VISIBLE else View.GONE
            hf.findView<LinearLayout>(R.id.mLlMHContent3).visibility =
                if (curItemIndex == 5) View.VISIBLE else View.GONE
            hf.findView<LinearLayout>(R.id.mLlMHContent4).visibility =
                if (curItemIndex == 6) View.VISIBLE else View.GONE
        }

        /**
         * Same tab pattern with three items. qpStyle is stored zero-based, so tapping mTvQPType3
         * gives qpStyle 2.
         */
        private fun onQpSettingClick(
            hf: NewHomeFragment,
            it: View
        ) {
            val curItemIndex = if (it.id == hf.findView<TextView>(R.id.mTvQPType1)?.id) {
                1
            } else if (it.id == hf.findView<TextView>(R.id.mTvQPType2).id) {
                2
            } else if (it.id == hf.findView<TextView>(R.id.mTvQPType3).id) {
                3
            } else {
                1
            }
            hf.qpStyle = curItemIndex - 1
            val bgResArr = intArrayOf(
                R.drawable.shape_yellow_1_round_left_5,
                R.drawable.shape_yellow_1,
                R.drawable.shape_transparent,
                R.drawable.shape_yellow_1_round_right_5
            )
            if (curItemIndex == 1) {
                hf.findView<TextView>(R.id.mTvQPType1).setBackgroundResource(bgResArr[0])
            } else {
                hf.findView<TextView>(R.id.mTvQPType1).setBackgroundResource(bgResArr[2])
            }
            if (curItemIndex == 2) {
                hf.findView<TextView>(R.id.mTvQPType2).setBackgroundResource(bgResArr[1])
            } else {
                hf.findView<TextView>(R.id.mTvQPType2).setBackgroundResource(bgResArr[2])
            }
            if (curItemIndex == 3) {
                hf.findView<TextView>(R.id.mTvQPType3).setBackgroundResource(bgResArr[3])
            } else {
                hf.findView<TextView>(R.id.mTvQPType3).setBackgroundResource(bgResArr[2])
            }
        }
    }

    /**
     * Shows the chosen line value in the yao slot selected by currentMHCheckIndex. Values 11 to 16
     * map to slots mTvMHBo1 to mTvMHBo6. Any other value changes no slot and only hides the picker
     * overlay. The argument indexes both lyList and colorList1, so it must be 0 or 1, because
     * colorList1 has two entries. lyList must also hold at least that many plus one items.
     */
    private fun switchMHYao(mhClick1: Int) {
        // lymhStr keeps the last picked text even when no slot matches.
        lymhStr=lyList[mhClick1]
        when (currentMHCheckIndex) {
            11 -> {
                findView<TextView>(R.id.mTvMHBo1).text = lymhStr
                // The parameter shadows the field of the same name, so "this." is required to
                // store it.
                this.mhClick1 = mhClick1
                findView<TextView>(R.id.mTvMHBo1).setTextColor(Color.parseColor(colorList1[mhClick1]))
            }
            12 -> {
                findView<TextView>(R.id.mTvMHBo2).text = lymhStr
                this.mhClick2 = mhClick1
                findView<TextView>(R.id.mTvMHBo2).setTextColor(Color.parseColor(colorList1[mhClick1]))
            }
            13 -> {
                findView<TextView>(R.id.mTvMHBo3).text = lymhStr
                this.mhClick3 = mhClick1
                findView<TextView>(R.id.mTvMHBo3).setTextColor(Color.parseColor(colorList1[mhClick1]))

            }
            14 -> {
                findView<TextView>(R.id.mTvMHBo4).text = lymhStr
                this.mhClick4 = mhClick1
                findView<TextView>(R.id.mTvMHBo4).setTextColor(Color.parseColor(colorList1[mhClick1]))

            }
            15 -> {
                findView<TextView>(R.id.mTvMHBo5).text = lymhStr
                this.mhClick5 = mhClick1
                findView<TextView>(R.id.mTvMHBo5).setTextColor(Color.parseColor(colorList1[mhClick1]))

            }
            16 -> {
                findView<TextView>(R.id.mTvMHBo6).text = lymhStr
                this.mhClick6 = mhClick1
                findView<TextView>(R.id.mTvMHBo6).setTextColor(Color.parseColor(colorList1[mhClick1]))
            }
        }
        // The overlay is hidden after every call, whether or not a slot was updated.
        findView<FrameLayout>(R.id.mFlMHCheckYao).visibility = View.GONE
    }

    /**
     * The picker is built once and reused. Its listener reads optionsDayItems when an option is
     * selected, not when the picker is built. That is why the list is refilled before every show.
     * The result is the label plus a one-based day: option1 0 becomes day 1.
     */
    fun showDayPick(year: Int, month: Int, dateType: Int) {
        if (dayOptions == null) {
            dayOptions = OptionsPickerBuilder(
                mActivity,
                OnOptionsSelectListener { option1, option2, option3, v ->
                    val bean = MonthBean(optionsDayItems[option1], option1 + 1)
                    // inputBirthDialog must already be set when a day is chosen, otherwise this
                    // throws.
                    inputBirthDialog!!.setDayStr(bean)
                })
                .setSubmitText("确定").setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("取消")
                .setTitleText("选择日期").setBgColor(0x01000000)
                .setContentTextSize(16).setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(true)
                .build()
        }
        // Refill before setPicker so the wheel matches the given year, month and calendar.
        initDayList(year, month, dateType)
        dayOptions!!.setPicker(optionsDayItems)
        dayOptions!!.show()
    }

    /**
     * optionsTimeItems is filled only by initInputYear and never cleared. The picker therefore
     * shows whatever that call left there. A selection is passed on as a one-based hour index: 子时
     * at index 0 becomes 1. If inputBirthDialog is null, the selection is dropped silently.
     */
    internal fun showTimePick() {
        if (timeOptions == null) {
            timeOptions = OptionsPickerBuilder(
                mActivity,
                OnOptionsSelectListener { option1, option2, option3, v ->
                    inputBirthDialog?.setTimeStr(MonthBean(optionsTimeItems[option1], option1 + 1))
                })
                .setSubmitText("确定").setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("取消")
                .setTitleText("选择日期").setBgColor(0x01000000)
                .setContentTextSize(16).setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(true)
                .build()
        }
        timeOptions!!.setPicker(optionsTimeItems)
        timeOptions!!.show()
    }


    /**
     * Fills the static option lists without clearing them first. Each extra call appends
     * duplicates.
     */
    private fun initInputYear() {
        optionsYearItems1.add("1")
        // Digits 0 to 8 are added; 9 is excluded by the range, not by the if.
        for (i in 0 until 9) {
            if (i != 9) {
                optionsYearItems2.add("$i")
            }
            optionsYearItems3.add("$i")
            optionsYearItems4.add("$i")
        }
        // Twelve lunar month names, with 冬月 and 腊月 as months 11 and 12, so index + 1 gives the
        // month number.
        optionsYlMonthItems1.add("正月")
        optionsYlMonthItems1.add("二月")
        optionsYlMonthItems1.add("三月")
        optionsYlMonthItems1.add("四月")
        optionsYlMonthItems1.add("五月")
        optionsYlMonthItems1.add("六月")
        optionsYlMonthItems1.add("七月")
        optionsYlMonthItems1.add("八月")
        optionsYlMonthItems1.add("九月")
        optionsYlMonthItems1.add("十月")
        optionsYlMonthItems1.add("冬月")
        optionsYlMonthItems1.add("腊月")
        optionsGlMonthItems1.add("01月")
        optionsGlMonthItems1.add("02月")
        optionsGlMonthItems1.add("03月")
        optionsGlMonthItems1.add("04月")
        optionsGlMonthItems1.add("05月")
        optionsGlMonthItems1.add("06月")
        optionsGlMonthItems1.add("07月")
        optionsGlMonthItems1.add("08月")
        optionsGlMonthItems1.add("09月")
        optionsGlMonthItems1.add("10月")
        optionsGlMonthItems1.add("11月")
        optionsGlMonthItems1.add("12月")
        // Twelve two-hour periods in order, starting at 子时, so list position matches the period
        // order.
        optionsTimeItems.add("00~01子时")
        optionsTimeItems.add("01~03丑时")
        optionsTimeItems.add("03~05寅时")
        optionsTimeItems.add("05~07卯时")
        optionsTimeItems.add("07~09辰时")
        optionsTimeItems.add("09~11巳时")
        optionsTimeItems.add("11~13午时")
        optionsTimeItems.add("13~15未时")
        optionsTimeItems.add("15~17申时")
        optionsTimeItems.add("17~19酉时")
        optionsTimeItems.add("19~21戌时")
        optionsTimeItems.add("21~23亥时")
    }

    /**
     * dateType 0 means the Gregorian calendar. Any other value builds the lunar list. The list is
     * cleared first because the same instance backs a reused picker.
     */
    private fun initDayList(year: Int, month: Int, dateType: Int) {
        optionsDayItems.clear()
        if (dateType == 0) {//公历
            optionsDayItems.add("01日")
            optionsDayItems.add("02日")
            optionsDayItems.add("03日")
            optionsDayItems.add("04日")
            optionsDayItems.add("05日")
            optionsDayItems.add("06日")
            optionsDayItems.add("07日")
            optionsDayItems.add("08日")
            optionsDayItems.add("09日")
            optionsDayItems.add("10日")
            optionsDayItems.add("11日")
            optionsDayItems.add("12日")
            optionsDayItems.add("13日")
            optionsDayItems.add("14日")
            optionsDayItems.add("15日")
            optionsDayItems.add("16日")
            optionsDayItems.add("17日")
            optionsDayItems.add("18日")
            optionsDayItems.add("19日")
            optionsDayItems.add("20日")
            optionsDayItems.add("21日")
            optionsDayItems.add("22日")
            optionsDayItems.add("23日")
            optionsDayItems.add("24日")
            optionsDayItems.add("25日")
            optionsDayItems.add("26日")
            optionsDayItems.add("27日")
            optionsDayItems.add("28日")
            // February gets 29 days when year % 4 == 0: 2024 gives 29 items and 2023 gives 28. The
            // month is one-based here.
            if (month == 2) {
                if (year % 4 == 0) {
                    optionsDayItems.add("29日")
                }
            } else {
                // Every other month gets at least 30 days. April gives 30 items and March gives
                // 31.
                optionsDayItems.add("29日")
                optionsDayItems.add("30日")
                if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12) {
                    optionsDayItems.add("31日")
                }
            }
        } else {//农历
            // The lunar list is always 30 days (初一 to 三十), whatever the year and month.
            optionsDayItems.add("初一")
            optionsDayItems.add("初二")
            optionsDayItems.add("初三")
            optionsDayItems.add("初四")
            optionsDayItems.add("初五")
            optionsDayItems.add("初六")
            optionsDayItems.add("初七")
            optionsDayItems.add("初八")
            optionsDayItems.add("初九")
            optionsDayItems.add("初十")

            optionsDayItems.add("十一")
            optionsDayItems.add("十二")
            optionsDayItems.add("十三")
            optionsDayItems.add("十四")
            optionsDayItems.add("十五")
            optionsDayItems.add("十六")
            optionsDayItems.add("十七")
            optionsDayItems.add("十八")
            optionsDayItems.add("十九")
            optionsDayItems.add("二十")

            optionsDayItems.add("廿一")
            optionsDayItems.add("廿二")
            optionsDayItems.add("廿三")
            optionsDayItems.add("廿四")
            optionsDayItems.add("廿五")
            optionsDayItems.add("廿六")
            optionsDayItems.add("廿七")
            optionsDayItems.add("廿八")
            optionsDayItems.add("廿九")
            optionsDayItems.add("三十")
        }
    }

    /**
     * Does nothing when the index is unchanged. Because checkSex starts at 0, a first call with 0
     * leaves the icons as they are. Index 1 marks the boy icon as selected, and anything else
     * marks the girl icon.
     */
    private fun switchSex(index: Int) {
        if (checkSex != index) {
            checkSex = index
            if (index == 1) {
                findView<ImageView>(R.id.mIvBoy).setImageResource(R.mipmap.ds_fw_xz)
                findView<ImageView>(R.id.mIvGirl).setImageResource(R.mipmap.ds_fw_yx)
            } else {
                findView<ImageView>(R.id.mIvBoy).setImageResource(R.mipmap.ds_fw_yx)
                findView<ImageView>(R.id.mIvGirl).setImageResource(R.mipmap.ds_fw_xz)
            }
        }
    }

    /**
     * Only records the value; no view is updated.
     */
    private fun switchHwSex(index: Int) {
        if (checkHwSex != index) {
            checkHwSex = index
        }
    }

    /**
     * Always reapplies the icon, even when the value is unchanged, so it can be used to sync the
     * view with checkSave.
     */
    private fun switchSaveList(check: Boolean) {
        checkSave = check
        if (checkSave) {
            findView<ImageView>(R.id.mIvSaveList).setImageResource(R.mipmap.ds_fw_xz)
        } else {
            findView<ImageView>(R.id.mIvSaveList).setImageResource(R.mipmap.ds_fw_yx)
        }
    }

    /**
     * Same as switchSaveList, for checkUse.
     */
    private fun switchUse(check: Boolean) {
        checkUse = check
        if (checkUse) {
            findView<ImageView>(R.id.mIvUse).setImageResource(R.mipmap.ds_fw_xz)
        } else {
            findView<ImageView>(R.id.mIvUse).setImageResource(R.mipmap.ds_fw_yx)
        }
    }
}
