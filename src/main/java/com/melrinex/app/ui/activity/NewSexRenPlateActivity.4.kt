package com.melrinex.app.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.android.flexbox.FlexboxLayout
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.dialog.EightCharBirthdayDialog
import com.melrinex.app.entity.LRPlateBean
import com.melrinex.app.entity.PlateSettingBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

class NewSexRenPlateActivity : BaseVmActivity<PlateViewModel>() {

    var mLRPlateBean: LRPlateBean? = null

    private var nsBirthDialog: EightCharBirthdayDialog? = null
    private var showSingleLine = true

    private var changeDay = 0

    private var mTvNextGong: MyTextView? = null
    private var mTvLastGong: MyTextView? = null
    private var mSwitchGongWindow: PopupWindow? = null

    private var mIsNextGong = false
    private var mIsLastGong = false


    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("六壬排盘（易百查）")
        findViewById<View>(R.id.toolbarLine)?.gone()

        findViewById<MyFrameLayout>(R.id.mFlTitleMore).visible()

        initView()
        initListener()

        mHomeViewModel.liveData.observe(this) {
            it?.run {
                eightBirthdayBean?.run {
                    nsBirthDialog?.showResultList(maytime)
                }
            }
        }
    }

    private fun initView() {
        val layoutParams = findViewById<ConstraintLayout>(R.id.mPlateLayout).layoutParams as LinearLayout.LayoutParams
        // Sizes the plate to a 3:4 width-to-height box inside the screen width less 8dp of margin;
        // e.g. a 1080px screen with 8dp = 24px gives width 1056 and height 1408. The cast assumes
        // the plate's parent is a LinearLayout and throws if the layout changes that.
        layoutParams.height = ((getScreenWidth(this) - getDp(8)) * 4f / 3).toInt()
        layoutParams.width = getScreenWidth(this) - getDp(8)
        findViewById<ConstraintLayout>(R.id.mPlateLayout).setLayoutParams(layoutParams)

        val popView = View.inflate(this, R.layout.layout_switch_gong_pop, null)
        // The last argument makes the popup focusable, so a touch outside or Back dismisses it.
        mSwitchGongWindow = PopupWindow(popView, getDp(60), getDp(65), true)
        mTvNextGong = popView.findViewById(R.id.mTvNextGong)
        mTvLastGong = popView.findViewById(R.id.mTvLastGong)

        mTvNextGong?.text = "下一课"
        mTvLastGong?.text = "上一课"

        mTvNextGong?.setTextColor(Color.parseColor("#6C6C6B"))
        mTvLastGong?.setTextColor(Color.parseColor("#6C6C6B"))

        mTvNextGong?.setBackgroundResource(R.drawable.shape_zw_plate_bottom_set_2_bg)
        mTvLastGong?.setBackgroundResource(R.drawable.shape_zw_plate_bottom_set_21_bg)

        // Runs once at setup while both flags are still false, so the plain background is chosen;
        // nothing here sets the flags later.
        findViewById<MyTextView>(R.id.mTvChangeGong).setBackgroundResource(if (!mIsNextGong && !mIsLastGong) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)

        mTvNextGong?.singleClickListener {
            //下一课
            changeDay += 1
            updateLRPost()
        }

        mTvLastGong?.singleClickListener {
            //上一课
            changeDay -= 1
            updateLRPost()
        }

        // The click is routed to onChangeGongClicked with this activity and the tapped view.
        val changeGong = findViewById<MyTextView>(R.id.mTvChangeGong)
        changeGong.setOnClickListener {
            onChangeGongClicked(this@NewSexRenPlateActivity, it)
        }

        findViewById<MyEpoxyRecyclerView>(R.id.mRvTitleList).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        findViewById<MyEpoxyRecyclerView>(R.id.mRvTitleList).adapter = titleAdapter
    }

    private fun switchBottomLayout(position: Int) {
        // Index 0 highlights the find-thing tab, 1 emotion, 2 work; "#00000000" is fully
        // transparent, which clears the highlight on the other tabs.
        findViewById<MyTextView>(R.id.mTvFindThing).setTextColor(Color.parseColor(if (position == 0) "#C41D21" else "#3A3A3A"))
        findViewById<MyTextView>(R.id.mTvFindThing).setBackgroundColor(Color.parseColor(if (position == 0) "#F2EFE7" else "#00000000"))

        findViewById<MyTextView>(R.id.mTvEmotion).setTextColor(Color.parseColor(if (position == 1) "#C41D21" else "#3A3A3A"))
        findViewById<MyTextView>(R.id.mTvEmotion).setBackgroundColor(Color.parseColor(if (position == 1) "#F2EFE7" else "#00000000"))

        findViewById<MyTextView>(R.id.mTvWork).setTextColor(Color.parseColor(if (position == 2) "#C41D21" else "#3A3A3A"))
        findViewById<MyTextView>(R.id.mTvWork).setBackgroundColor(Color.parseColor(if (position == 2) "#F2EFE7" else "#00000000"))

        // Any position other than 1 or 2 falls back to find_thing, so an out-of-range index shows
        // the first tab's text. A null bean leaves the text empty.
        findViewById<MyTextView>(R.id.mTvBottomContent).text = when (position) {
            1 -> {
                mLRPlateBean?.emotion
            }

            2 -> {
                mLRPlateBean?.work
            }

            else -> {
                mLRPlateBean?.find_thing
            }
        }
    }

    /**
     * The arrow and the visible tag layout both follow showSingleLine: when it is true the
     * wrapping Flexbox is hidden and the single-row layout shows, and the reverse when it is
     * false. The caller must flip the flag before calling this method.
     */
    private fun switchSingleLine() {
        findViewById<MyImageView>(R.id.mIvArrow).setImageResource(if (showSingleLine) R.mipmap.ic_nlr_arrow_down else R.mipmap.ic_nlr_arrow_up)
        if (showSingleLine) {
            findViewById<FlexboxLayout>(R.id.mTagLayout).gone()
            findViewById<MyLinearLayout>(R.id.mTagLayout2).visible()
        } else {
            findViewById<FlexboxLayout>(R.id.mTagLayout).visible()
            findViewById<MyLinearLayout>(R.id.mTagLayout2).gone()
        }
    }

    private fun initSettingLayout() {
        // The menu order is fixed: "问事记录" always comes first, then any server menu items, and
        // "解盘笔记" always comes last. The params "1" and "10" are reserved in the click dispatch
        // below.
        val list = arrayListOf<PlateSettingBean>()
        val plateSettingBean1 = PlateSettingBean()
        plateSettingBean1.name = "问事记录"
        plateSettingBean1.param = "1"
        list.add(plateSettingBean1)
        // The !! is reached only after the isNullOrEmpty check has passed, so it does not throw
        // here.
        if (!mLRPlateBean?.menu.isNullOrEmpty()) list.addAll(mLRPlateBean?.menu!!)

        val plateSettingBean10 = PlateSettingBean()
        plateSettingBean10.name = "解盘笔记"
        plateSettingBean10.param = "10"
        list.add(plateSettingBean10)

        // Clears earlier rows so a rebuild does not append a second copy of the list.
        if (findViewById<MyLinearLayout>(R.id.mLlRwList).childCount > 0) findViewById<MyLinearLayout>(R.id.mLlRwList).removeAllViews()

        list.forEachIndexed { index, bean ->
            val itemView = View.inflate(this, R.layout.layout_plate_setting_item, null)
            val mTvItem = itemView.findViewById<MyTextView>(R.id.mTvItem)
            val mViewItem = itemView.findViewById<View>(R.id.mViewItem)

            // The last row hides its divider, so the list never ends on a separator line.
            if (index == list.size - 1) mViewItem.gone() else mViewItem.visible()
            mTvItem.text = bean.name
            itemView.singleClickListener {
                // Every tap collapses the menu before it navigates.
                findViewById<MyLinearLayout>(R.id.mLlRwList).gone()
                when (bean.param) {
                    "baogao" -> {
                        //跳转报告
                        ActivityUtils.startActivity(Intent(
                            this@NewSexRenPlateActivity,
                            FortuneReportActivity::class.java
                        ).putExtra("data", TransBean().apply {
                            aValue = "Liuren"
                            bValue = "3"
                            // If there is no pzlid, an empty string is sent. hValue and gValue are
                            // built from string templates, so a null field or canshu arrives as
                            // the literal text "null".
                            fValue = mLRPlateBean?.data?.pzlid ?: ""
                            hValue = "${mLRPlateBean?.prejq}"
                            gValue = "${GsonUtils.toJson(mLRPlateBean?.canshu)}"
                        }))
                    }

                    "jiedu" -> {
                        //跳转解读
                        ActivityUtils.startActivity(Intent(
                            this@NewSexRenPlateActivity,
                            FortuneReportActivity::class.java
                        ).putExtra("data", TransBean().apply {
                            aValue = "Liuren"
                            bValue = "2"
                            fValue = mLRPlateBean?.data?.pzlid ?: ""
                            hValue = "${mLRPlateBean?.prejq}"
                            gValue = "${GsonUtils.toJson(mLRPlateBean?.canshu)}"
                        }))
                    }

                    "1" -> {
                        //跳转问事记录
                        ActivityUtils.startActivity(Intent(this@NewSexRenPlateActivity, ExerciseRoomActivity::class.java).putExtra("data", TransBean().apply {
                            aValue = "1"
                        }))
                    }

                    "10" -> {
                        //跳转解盘笔记
                        ActivityUtils.startActivity(Intent(this@NewSexRenPlateActivity, MyNoteListActivity::class.java).putExtra("data", TransBean().apply {
                            aValue = "LR"
                        }))
                    }

                    else -> {
                        ActivityUtils.startActivity(Intent(this@NewSexRenPlateActivity, BasicLearnActivity::class.java).putExtra("data", TransBean().apply {
                            aValue = "LR"
                            bValue = bean.param
                            cValue = bean.name
                        }))
                    }
                }
            }

            findViewById<MyLinearLayout>(R.id.mLlRwList).addView(itemView)
        }
    }
}
