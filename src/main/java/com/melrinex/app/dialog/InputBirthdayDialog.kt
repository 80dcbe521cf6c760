/*
 * Collects a birth date from a dialog pinned to the bottom of the screen: the calendar type, year,
 * month, day, time period and a leap-month flag. The dialog does not pick values itself. Tapping
 * the year, month, day or time row only calls the listener, and the host answers through
 * setYearStr, setMonthStr, setDayStr and setTimeStr, which store an index and show a label.
 * Confirming checks that all four numbers are nonzero, passes them to sureCheck, then resets and
 * dismisses. Views are looked up in onCreate, so setters called before the first show store
 * numbers but update no text.
 */
package com.melrinex.app.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.melrinex.app.R
import com.melrinex.app.entity.MonthBean
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

class InputBirthdayDialog private constructor(context: Context, themeResId: Int) :
    AlertDialog(context, themeResId) {

    // 1 农历
    var dateType: Int = 0
        /**
         * Choosing a calendar repaints both toggles and shows the leap-month row only for value 1.
         * It also clears month, day and time with their labels, because their values differ
         * between calendars. The year and the leap flag are kept.
         */
        private set(dateType) {
            field = dateType
            yangli?.setTextColor(if (dateType == 0) Color.WHITE else Color.BLACK)
            yangli?.setBackgroundColor(if (dateType == 0) Color.BLACK else Color.WHITE)
            yinli?.setTextColor(if (dateType == 1) Color.WHITE else Color.BLACK)
            yinli?.setBackgroundColor(if (dateType == 1) Color.BLACK else Color.WHITE)
            mLlCheckRun?.visibility = if (dateType == 1) View.VISIBLE else View.GONE
            mTvCheckMonth?.text = "选月份"
            month = 0
            day = 0
            mTvCheckDay?.text = "选日期"
            time = 0
            mTvCheckTime?.text = "选时辰"
        }

    // 1 闰月
    private var isRun: Int = 0
        set(isRun) {
            field = isRun
            // The ds_fw_yx image is shown for 0, and ds_fw_xz for any other value.
            mIvRun?.setImageResource(if (isRun == 0) R.mipmap.ds_fw_yx else R.mipmap.ds_fw_xz)
        }
    private var mCoCheckYear: ConstraintLayout? = null
    private var mTvCheckYear: MyTextView? = null
    private var mCoCheckMonth: ConstraintLayout? = null
    private var mTvCheckMonth: MyTextView? = null
    private var mCoCheckDay: ConstraintLayout? = null
    private var mTvCheckDay: MyTextView? = null
    private var mCoCheckTime: ConstraintLayout? = null
    private var mTvCheckTime: MyTextView? = null
    private var mTvSure: MyTextView? = null
    private var yangli: MyTextView? = null
    private var yinli: MyTextView? = null
    private var mLlCheckRun: MyLinearLayout? = null
    private var mIvRun: MyImageView? = null
    private var mIvClose: MyImageView? = null
    /**
     * A value of 0 means nothing has been chosen yet, so every selectable value that reaches these
     * fields must be nonzero or confirming will reject it.
     */
    var year: Int = 0
        private set
    var month: Int = 0
        private set
    private var day: Int = 0
    private var time: Int = 0
    private var listener: OnInputBirthDialogClickListener? = null
    fun setOnInputBirthDialogClickListener(listener: OnInputBirthDialogClickListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_input_birthday)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim)
        this.setCanceledOnTouchOutside(true)
        // 获取dialog所属窗口的对象
        val mDialogWindow = window
        // 设置Window宽度为占满屏幕
        val p = mDialogWindow?.getAttributes()
        // The width is set through the window attributes so the bottom sheet spans the full screen
        // width.
        p?.width = ViewGroup.LayoutParams.MATCH_PARENT
        mDialogWindow?.setAttributes(p)
        initView()
        initListener()
    }


    private fun initView() {
        yangli = findViewById(R.id.yangli)
        yinli = findViewById(R.id.yinli)
        mCoCheckYear = findViewById(R.id.mCoCheckYear)
        mTvCheckYear = findViewById(R.id.mTvCheckYear)
        mCoCheckMonth = findViewById(R.id.mCoCheckMonth)
        mTvCheckMonth = findViewById(R.id.mTvCheckMonth)
        mCoCheckDay = findViewById(R.id.mCoCheckDay)
        mTvCheckDay = findViewById(R.id.mTvCheckDay)
        mCoCheckTime = findViewById(R.id.mCoCheckTime)
        mTvCheckTime = findViewById(R.id.mTvCheckTime)
        mTvSure = findViewById(R.id.mTvSure)
        mLlCheckRun = findViewById(R.id.mLlCheckRun)
        mIvRun = findViewById(R.id.mIvRun)
        mIvClose = findViewById(R.id.mIvClose)
        // The declarations' initial values do not run the setters. Assigning here, once the views
        // exist, paints the toggles, hides the leap row and writes the placeholder labels.
        dateType = 0
        isRun = 0
    }

    private fun initListener() {
        // 阳历
        yangli?.setOnClickListener { dateType = 0 }
        // 农历
        yinli?.setOnClickListener { dateType = 1 }
        //关闭
        mIvClose?.singleClickListener {
            // Clearing before dismissing means that showing this same instance again starts blank.
            clearDate()
            dismiss()
        }
        //选年份
        mCoCheckYear?.singleClickListener { listener?.checkYear() }
        //选月份
        mCoCheckMonth?.singleClickListener { listener?.checkMonth() }
        //选日期
        mCoCheckDay?.singleClickListener { listener?.checkDay() }
        //选时辰
        mCoCheckTime?.singleClickListener { listener?.checkTime() }
        //闰月
        mLlCheckRun?.setOnClickListener { isRun = if (isRun == 0) 1 else 0 }
        //确认
        mTvSure?.singleClickListener {
            // Fields are checked in the order year, month, day, time, and only the first missing
            // one is reported. The calendar type and the leap flag are never checked.
            if (year == 0) {
                showShortMsg("请选择年份")
            } else if (month == 0) {
                showShortMsg("请选择月份")
            } else if (day == 0) {
                showShortMsg("请选择日期")
            } else if (time == 0) {
                showShortMsg("请选择时辰")
            } else {
                // The values are passed on before clearDate resets them to 0.
                listener?.sureCheck(dateType, year, month, day, time, isRun)
                clearDate()
                dismiss()
            }
        }

    }

    fun setYearStr(str: String) {
        // toInt throws NumberFormatException if the string is not a plain integer.
        year = str.toInt()
        mTvCheckYear?.text = str
    }

    @SuppressLint("SetTextI18n")
    fun setMonthStr(bean: MonthBean) {
        // The index is stored for validation and the callback, while the name is only displayed.
        month = bean.index
        mTvCheckMonth?.text = bean.name
    }

    fun setDayStr(bean: MonthBean) {
        day = bean.index
        mTvCheckDay?.text = bean.name
    }

    fun setTimeStr(bean: MonthBean) {
        time = bean.index
        mTvCheckTime?.text = bean.name
    }

    fun clearDate() {
        year = 0
        month = 0
        day = 0
        time = 0
        isRun = 0
        mTvCheckYear?.text = "选年份"
        mTvCheckMonth?.text = "选月份"
        mTvCheckDay?.text = "选日期"
        mTvCheckTime?.text = "选时辰"
        // The dateType setter runs last, so it also resets month, day and time again and hides the
        // leap row.
        dateType = 0
        isRun = 0
    }

    /**
     * The type argument carries dateType (1 means lunar), and run carries the leap flag (1 means a
     * leap month).
     */
    interface OnInputBirthDialogClickListener {
        fun checkYear()
        fun checkMonth()
        fun checkDay()
        fun checkTime()
        fun sureCheck(type: Int, year: Int, month: Int, day: Int, time: Int, run: Int)
    }

    companion object {
        /**
         * The constructor is private, so this is the only way to create the dialog, always with
         * the custom_dialog3 theme.
         */
        fun getInstance(context: Context): InputBirthdayDialog {
            return InputBirthdayDialog(context, R.style.custom_dialog3)
        }
    }
}
