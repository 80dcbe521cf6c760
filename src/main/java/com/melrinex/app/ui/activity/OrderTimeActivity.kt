/*
 * Lets the user pick up to three appointment slots over six days starting today and hands them
 * back to the caller. initDateTime fills orderDateList with six days of half-hour slots. initView
 * adds one tab per day and the submit action. checkTimeLayout marks a tab and rebuilds that day's
 * slot grid. Each slot tap updates both the slot's isCheck flag and checkTimeList, then
 * showTimeLayout refreshes the three summary labels. Because isCheck stays on the beans,
 * selections survive switching between days.
 */
package com.melrinex.app.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.core.view.children
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.OrderDateBean
import com.melrinex.app.entity.OrderTimeBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.secondChar
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

import kotlinx.android.synthetic.main.activity_order_time.*

class OrderTimeActivity : BaseVmActivity<MineViewModel>() {

    private val orderDateList = ArrayList<OrderDateBean>()

    // Holds the chosen slots' fullTime strings in the order they were picked, across all days,
    // capped at three by the slot click handler.
    private val checkTimeList = ArrayList<String>()

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_order_time
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("预约时间")
        findViewById<View>(R.id.toolbarLine)?.gone()
        initView()
    }

    override fun fetchData() {
        super.fetchData()
        // Rebuilds the day and slot data; orderDateList is cleared first, so a repeated fetch does
        // not append duplicate days.
        initDateTime()
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        if (mDataLayout.childCount > 0) mDataLayout.removeAllViews()
        for ((index, item) in orderDateList.withIndex()) {
            val view =
                View.inflate(this@OrderTimeActivity, R.layout.item_order_date_layout, null)
            val mTvWeek = view.findViewById<MyTextView>(R.id.mTvWeek)
            val mTvDay = view.findViewById<MyTextView>(R.id.mTvDay)
            mTvWeek.text = item.week
            mTvDay.text = item.day
            view.setOnClickListener {
                // Tapping the tab that is already selected does not rebuild the grid.
                if (view.isSelected) return@setOnClickListener
                checkTimeLayout(index)
            }
            mDataLayout.addView(view)
            val child = LinearLayout.LayoutParams(view.layoutParams)
            // Six day tabs split the screen width minus 30dp evenly.
            child.width = (getScreenWidth(this@OrderTimeActivity) - 30.dp) / 6
            child.height = ViewGroup.LayoutParams.MATCH_PARENT
            view.layoutParams = child
            checkTimeLayout(0)
        }
        mTvShare?.singleClickListener {
            if (checkTimeList.isEmpty()) {
                ToastUtils.showShort("请选择预约时间")
                return@singleClickListener
            }
            // Joins the picks in selection order with "|", so picks A, B, C become "A|B|C".
            var time = checkTimeList[0]
            for ((index, str) in checkTimeList.withIndex()) {
                if (index > 0) time += "|$str"
            }
            val intent = Intent()
            intent.putExtra("data", time)
            // The caller receives the joined string under the "data" extra with result code 100.
            setResult(100, intent)
            finish()
        }
    }

    private fun checkTimeLayout(check: Int) {
        // Clears every tab's selected state first so only the requested tab ends up highlighted.
        for (item in mDataLayout.children) {
            if (item.isSelected) item.isSelected = false
        }
        mDataLayout.getChildAt(check).isSelected = true
        // Empties all five slot rows before the chosen day's slots are added again.
        if (mTimeLayout1.childCount > 0) mTimeLayout1.removeAllViews()
        if (mTimeLayout2.childCount > 0) mTimeLayout2.removeAllViews()
        if (mTimeLayout3.childCount > 0) mTimeLayout3.removeAllViews()
        if (mTimeLayout4.childCount > 0) mTimeLayout4.removeAllViews()
        if (mTimeLayout5.childCount > 0) mTimeLayout5.removeAllViews()
        for ((index, item) in orderDateList[check].timeList.withIndex()) {
            val inflate =
                View.inflate(this@OrderTimeActivity, R.layout.item_order_time_layout, null)
            val mTvTime = inflate.findViewById<MyTextView>(R.id.mTvTime)
            // fullTime has the form "yyyy-MM-dd HH:mm", so the part after the space is the "HH:mm"
            // label.
            mTvTime.text = item.fullTime.split(" ")[1]
            // Past slots get a flat grey background; future slots use the selector drawable, which
            // follows the view's selected state.
            if (System.currentTimeMillis() > item.time) {
                mTvTime.setBackgroundColor(Color.parseColor("#F4F4F4"))
            } else {
                mTvTime.setBackgroundResource(R.drawable.selector_order_time_bg)
            }
            // Restores the highlight from the bean, so a slot picked on another visit to this day
            // shows as selected.
            inflate.isSelected = item.isCheck
            inflate.setOnClickListener {
                // Checked again on tap because time keeps passing while the screen is open.
                if (System.currentTimeMillis() > item.time) {
                    ToastUtils.showShort("时间点已过请勿选择")
                    return@setOnClickListener
                }
                if (inflate.isSelected) {
                    inflate.isSelected = false
                    item.isCheck = false
                    // fullTime includes the date, so removing by string matches only this slot.
                    checkTimeList.remove(item.fullTime)
                } else {
                    // A fourth pick is refused until one of the three is deselected.
                    if (checkTimeList.size >= 3) {
                        ToastUtils.showShort("最多选择3个时间点")
                        return@setOnClickListener
                    }
                    inflate.isSelected = true
                    item.isCheck = true
                    checkTimeList.add(item.fullTime)
                }
                showTimeLayout()
            }
            // Rows hold seven slots each; a day has 35 slots, from 06:00 to 23:00 inclusive at
            // 30-minute steps, so five rows fit them exactly.
            if (index < 7) {
                mTimeLayout1.addView(inflate)
            } else if (index < 14) {
                mTimeLayout2.addView(inflate)
            } else if (index < 21) {
                mTimeLayout3.addView(inflate)
            } else if (index < 28) {
                mTimeLayout4.addView(inflate)
            } else if (index < 35) {
                mTimeLayout5.addView(inflate)
            }
            val params = LinearLayout.LayoutParams(inflate.layoutParams)
            params.width = (getScreenWidth(this@OrderTimeActivity) - 30.dp) / 7
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            inflate.layoutParams = params
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showTimeLayout() {
        // Each label shows the pick at its position, or an empty value when fewer slots are
        // chosen.
        mTvCheckTime1.text =
            "第一时间点：" + if (checkTimeList.size > 0) {
                checkTimeList[0]
            } else {
                ""
            }
        mTvCheckTime2.text =
            "第二时间点：" + if (checkTimeList.size > 1) {
                checkTimeList[1]
            } else {
                ""
            }
        mTvCheckTime3.text =
            "第三时间点：" + if (checkTimeList.size > 2) {
                checkTimeList[2]
            } else {
                ""
            }
    }

    private fun initDateTime() {
        val currentTime = System.currentTimeMillis()
        // At 10:30 in UTC+8, (s + 28800) % 86400 is 37800, and subtracting it lands on that day's
        // 00:00 UTC+8.
        val currentSeconds = currentTime / 1000
        // start of the current day in UTC+8 (28800 s offset), in milliseconds
        val currentDiffSeconds =
            (currentSeconds - (currentSeconds + 28800) % 86400) * 1000
        orderDateList.clear()
        for (i in 0 until 6) {
            // Day i starts i × 86,400,000 ms after today's start; even for i = 5 the Int product,
            // 432,000,000, stays within range.
            val data = currentDiffSeconds + (86400 * 1000 * i)
            val time = data + (6 * 60 * 60 * 1000)
            // Formats with the device's locale and time zone; splitting on the space gives the day
            // number and the weekday name.
            val split = DateFormat.format("dd EEEE", time).split(" ")
            val timeList = ArrayList<OrderTimeBean>()
            timeList.clear()
            val end = data + (23 * 60 * 60 * 1000)
            // The range is inclusive with a step of 1,800,000 ms (30 minutes), so 06:00 through
            // 23:00 yields 35 slots.
            for (j in time..end step 1800000) {
                timeList.add(
                    OrderTimeBean(
                        DateFormat.format("yyyy-MM-dd HH:mm", j).toString(),
                        j,
                        false
                    )
                )
            }
            orderDateList.add(
                OrderDateBean(
                    if (split[0].startsWith("0")) {
                        split[0].secondChar()
                    } else {
                        split[0]
                    },
                    split[1].substring(2),
                    timeList
                )
            )
        }
    }

}
