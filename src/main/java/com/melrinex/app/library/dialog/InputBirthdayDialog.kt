/*
 * Bottom dialog that collects a birth date as calendar type, year, month, day, time slot and, for
 * type 1, a leap flag. It does not pick values itself. Tapping a field calls the matching checkX
 * method on the listener, and the caller then pushes the choice back through setYearStr,
 * setMonthStr, setDayStr or setTimeStr. Confirming requires all four values to be non-zero,
 * reports them through sureCheck, then clears them and dismisses. Instances come only from
 * getInstance, because the constructor is private.
 */
package com.melrinex.app.library.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.entity.MonthBean

open class InputBirthdayDialog private constructor(context: Context, themeResId: Int) :
    AlertDialog(context, themeResId) {
    private var yangli: TextView? = null
    private var yinli: TextView? = null

    /**
     * Holds 0 or 1 as set by switchDateType; callers can read it but cannot set it.
     */
    var dateType = 0
        private set

    /**
     * 0 means no year has been chosen, and the confirm check relies on this.
     */
    var year = 0
        private set

    var month = 0
        private set

    private var day = 0

    /**
     * The index of the chosen time slot; 0 means unset, so a slot with index 0 can never pass
     * confirmation.
     */
    private var time = 0

    /**
     * Toggles between 0 and 1. switchDateType does not reset it, so a value set under type 1 is
     * still reported after switching back to type 0.
     */
    private var isRun = 0
    private var mCoCheckYear: ConstraintLayout? = null
    private var mTvCheckYear: TextView? = null
    private var mCoCheckMonth: ConstraintLayout? = null
    private var mTvCheckMonth: TextView? = null
    private var mCoCheckDay: ConstraintLayout? = null
    private var mTvCheckDay: TextView? = null
    private var mCoCheckTime: ConstraintLayout? = null
    private var mTvCheckTime: TextView? = null
    private var mLlCheckRun: LinearLayout? = null
    private var mIvRun: ImageView? = null
    private var mIvClose: ImageView? = null
    private var mTvSure: TextView? = null
    private var listener: OnInputBirthDialogClickListener? = null
    fun setOnInputBirthDialogClickListener(listener: OnInputBirthDialogClickListener) {
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_input_birthday)
        val window = window
        // A transparent background, zero decor padding and MATCH_PARENT width make the layout span
        // the full screen width at the bottom.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.decorView?.setPadding(0, 0, 0, 0)
        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim)
        // Cancelling by an outside touch does not call clearDate, unlike the close button, so
        // chosen values remain on this instance.
        setCanceledOnTouchOutside(true)
        val layoutParams = window?.attributes
        layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = layoutParams
        initView()
        initListener()
    }

    private fun initView() {
        yangli = findViewById(R.id.yangli)
        yinli = findViewById<TextView?>(R.id.yinli)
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
        // Resets month, day and time to 0 on creation, so values set through the setters before
        // the dialog is first shown are lost; year is kept.
        switchDateType(0)
        switchRun()
    }

    private fun initListener() {
        yangli?.setOnClickListener { switchDateType(0) }
        yinli?.setOnClickListener { switchDateType(1) }
        mIvClose?.setOnClickListener {
            clearDate()
            dismiss()
        }
        mCoCheckYear?.setOnClickListener {
            listener?.checkYear()
        }
        mCoCheckMonth?.setOnClickListener {
            listener?.checkMonth()
        }
        mCoCheckDay?.setOnClickListener {
            listener?.checkDay()
        }
        mCoCheckTime?.setOnClickListener {
            listener?.checkTime()
        }
        mLlCheckRun?.setOnClickListener {
            // Flips between 0 and 1, then refreshes the icon to match.
            isRun = if (isRun == 0) 1 else 0
            switchRun()
        }
        mTvSure?.setOnClickListener {
            // Checks run in order and stop at the first missing value. For example, with year 1990
            // and month 0, only the month toast appears and nothing is reported.
            if (year == 0) {
                ToastUtils.showShort("请选择年份")
                return@setOnClickListener
            }
            if (month == 0) {
                ToastUtils.showShort("请选择月份")
                return@setOnClickListener
            }
            if (day == 0) {
                ToastUtils.showShort("请选择日期")
                return@setOnClickListener
            }
            if (time == 0) {
                ToastUtils.showShort("请选择时辰")
                return@setOnClickListener
            }
            // Values are reported before clearDate zeroes them, so the listener receives the real
            // choices.
            listener?.sureCheck(dateType, year, month, day, time, isRun)
            clearDate()
            dismiss()
        }
    }

    private fun switchRun() {
        mIvRun?.setImageResource(if (isRun == 0) R.mipmap.ds_fw_yx else R.mipmap.ds_fw_xz)
    }

    /**
     * Any tap resets month, day and time, even a tap on the type already selected. The year and
     * the leap flag are kept.
     */
    private fun switchDateType(type: Int) {
        dateType = type
        yangli?.setTextColor(if (type == 0) Color.WHITE else Color.BLACK)
        yangli?.setBackgroundColor(if (type == 0) Color.BLACK else Color.WHITE)
        yinli?.setTextColor(if (type == 1) Color.WHITE else Color.BLACK)
        yinli?.setBackgroundColor(if (type == 1) Color.BLACK else Color.WHITE)
        mLlCheckRun?.setVisibility(if (type == 1) View.VISIBLE else View.GONE)
        mTvCheckMonth?.setText("选月份")
        month = 0
        day = 0
        mTvCheckDay?.setText("选日期")
        time = 0
        mTvCheckTime?.setText("选时辰")
    }

    fun setYearStr(str: String) {
        // toInt throws NumberFormatException if the string is not a plain integer.
        year = str.toInt()
        mTvCheckYear?.setText(str)
    }

    fun setMonthStr(bean: MonthBean) {
        // Stores the bean's index, not its name. An index of 0 would read as unset when
        // confirming.
        month = bean.index
        mTvCheckMonth?.setText(bean.name)
    }

    fun setDayStr(bean: MonthBean) {
        day = bean.index
        mTvCheckDay?.setText(bean.name)
    }

    fun setTimeStr(bean: MonthBean) {
        time = bean.index
        mTvCheckTime?.setText(bean.name)
    }

    /**
     * Resets isRun before calling switchRun, so the leap icon returns to its off image.
     */
    fun clearDate() {
        year = 0
        month = 0
        day = 0
        time = 0
        isRun = 0
        mTvCheckYear?.setText("选年份")
        mTvCheckMonth?.setText("选月份")
        mTvCheckDay?.setText("选日期")
        mTvCheckTime?.setText("选时辰")
        switchDateType(0)
        switchRun()
    }

    interface OnInputBirthDialogClickListener {
        fun sureCheck(type: Int, year: Int, month: Int, day: Int, time: Int, run: Int)
        fun checkYear()
        fun checkMonth()
        fun checkDay()
        fun checkTime()
    }

    companion object {
        /**
         * Always applies the custom_dialog3 theme.
         */
        fun getInstance(context: Context): InputBirthdayDialog {
            return InputBirthdayDialog(context, R.style.custom_dialog3)
        }
    }
}
