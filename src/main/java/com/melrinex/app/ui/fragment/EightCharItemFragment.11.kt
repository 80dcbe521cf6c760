package com.melrinex.app.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.entity.BZGuaYunBean
import com.melrinex.app.entity.EightCharPlateBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.ui.activity.ConfirmMasterOrderActivity
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

/**
 * Shows one eight-char plate with its collapsible sections, day and hour stepping, a three-char or
 * alternate style, and the gua-yun tabs. It can also start a chat order with a master.
 */
class EightCharItemFragment : BaseVmFragment<PlateViewModel>() {

    /**
     * Both sections start expanded; each click flips the state.
     */
    private var showTab1 = true
    private var showTab2 = true

    /**
     * Offsets are relative steps from the initially loaded plate and are unbounded in both
     * directions. For example, two right clicks and one left click give 1.
     */
    private var changeDay = 0
    private var changeHour = 0

    private var mEightPlateBean: EightCharPlateBean? = null
    private var mBZGuaYunBean: BZGuaYunBean? = null

    /**
     * 是否显示对应的附加信息布局
     * */
    private var gongweiSet = false
    /**
     * These flags decide which extra-info blocks reappear when the mTvJjxx section is expanded
     * again. Collapsing hides all of them regardless.
     */
    private var yizhuSet = false
    private var yxageSet = false
    private var suiyunblSet = false

    /**
     * 是否为3字显示样式
     */
    private var mPlateModeIsThree = true

    /**
     * Every handler looks views up through requireView(). They must only run while the fragment's
     * view exists, or they throw.
     */
    private fun initListener() {
        requireView().findViewById<MyTextView>(R.id.mTvJjxx).setOnClickListener {
            showTab1 = !showTab1
            if (showTab1) {
                // Expanding restores the fixed blocks unconditionally. The optional blocks below
                // follow their flags.
                requireView().findViewById<MyFrameLayout>(R.id.mTopView1).visible()
                requireView().findViewById<MyFrameLayout>(R.id.mTopView2).visible()
                requireView().findViewById<MyFrameLayout>(R.id.mLlLayoutTemp51).visible()
                requireView().findViewById<MyFrameLayout>(R.id.mLlLayoutTemp2).visible()
                requireView().findViewById<MyLinearLayout>(R.id.mLlZzLayout).visible()
                // The three divider lines appear only when at least one extra-info block is
                // enabled. This avoids bare dividers above an empty section.
                if (yizhuSet || gongweiSet || yxageSet || suiyunblSet) {
                    requireView().findViewById<View>(R.id.mViewDividerLine).visible()
                    requireView().findViewById<View>(R.id.mViewDividerLine1).visible()
                    requireView().findViewById<View>(R.id.mViewDividerLine2).visible()
                } else {
                    requireView().findViewById<View>(R.id.mViewDividerLine).gone()
                    requireView().findViewById<View>(R.id.mViewDividerLine1).gone()
                    requireView().findViewById<View>(R.id.mViewDividerLine2).gone()
                }
                if (yizhuSet) requireView().findViewById<MyLinearLayout>(R.id.mLlYiZhuLayout).visible()
                else requireView().findViewById<MyLinearLayout>(R.id.mLlYiZhuLayout).gone()
                if (gongweiSet) requireView().findViewById<MyLinearLayout>(R.id.mLlYuanJuLayout).visible()
                else requireView().findViewById<MyLinearLayout>(R.id.mLlYuanJuLayout).gone()
                if (yxageSet) requireView().findViewById<MyLinearLayout>(R.id.mLlYunXianLayout).visible()
                else requireView().findViewById<MyLinearLayout>(R.id.mLlYunXianLayout).gone()
                if (suiyunblSet) requireView().findViewById<MyLinearLayout>(R.id.mLlSuiYunLayout).visible()
                else requireView().findViewById<MyLinearLayout>(R.id.mLlSuiYunLayout).gone()
            } else {
                // Collapsing hides every block, including the dividers and the optional ones,
                // without changing their flags.
                requireView().findViewById<MyFrameLayout>(R.id.mTopView1).gone()
                requireView().findViewById<MyFrameLayout>(R.id.mTopView2).gone()
                requireView().findViewById<MyFrameLayout>(R.id.mLlLayoutTemp51).gone()
                requireView().findViewById<MyFrameLayout>(R.id.mLlLayoutTemp2).gone()
                requireView().findViewById<MyLinearLayout>(R.id.mLlZzLayout).gone()
                requireView().findViewById<View>(R.id.mViewDividerLine).gone()
                requireView().findViewById<View>(R.id.mViewDividerLine1).gone()
                requireView().findViewById<View>(R.id.mViewDividerLine2).gone()
                requireView().findViewById<MyLinearLayout>(R.id.mLlYiZhuLayout).gone()
                requireView().findViewById<MyLinearLayout>(R.id.mLlYuanJuLayout).gone()
                requireView().findViewById<MyLinearLayout>(R.id.mLlYunXianLayout).gone()
                requireView().findViewById<MyLinearLayout>(R.id.mLlSuiYunLayout).gone()
            }
            // The button's background and text colour mirror the expanded state, so they are set
            // after the branch for both cases.
            requireView().findViewById<MyTextView>(R.id.mTvJjxx).setBackgroundResource(if (showTab1) R.drawable.shape_zw_plate_bottom_set_2_bg else R.drawable.shape_zw_plate_bottom_set_3_bg)
            requireView().findViewById<MyTextView>(R.id.mTvJjxx).setTextColor(Color.parseColor(if (showTab1) "#6C6C6B" else "#66460E"))
        }

        requireView().findViewById<MyFrameLayout>(R.id.mFlGzgx).setOnClickListener {
            showTab2 = !showTab2
            // Each of the two plate styles is shown only while both this tab is open and the style
            // flag matches. Collapsing the tab hides both styles, whichever one is active.
            requireView().findViewById<MyLinearLayout>(R.id.mLlShow2).visibility =  if (showTab2 && mPlateModeIsThree) View.VISIBLE else View.GONE
            requireView().findViewById<MyLinearLayout>(R.id.mLlShow3).visibility =  if (showTab2 && mPlateModeIsThree) View.VISIBLE else View.GONE
            requireView().findViewById<MyLinearLayout>(R.id.mFlSixTopLayoutMode2).visibility = if (showTab2 && !mPlateModeIsThree) View.VISIBLE else View.GONE
            requireView().findViewById<MyLinearLayout>(R.id.mFlFiveBottomLayoutMode2).visibility = if (showTab2 && !mPlateModeIsThree) View.VISIBLE else View.GONE
            requireView().findViewById<MyFrameLayout>(R.id.mFlGzgx).setBackgroundColor(Color.parseColor(if (showTab2) "#FDE9C6" else "#F1F1F1"))
            requireView().findViewById<MyTextView>(R.id.mTvGzgx).setTextColor(Color.parseColor(if (showTab2) "#66460E" else "#6C6C6B"))
        }

        requireView().findViewById<MyImageView>(R.id.mIvDayRight).setOnClickListener {
            // Each click changes the offset by one and immediately requests a new plate, so rapid
            // clicks issue one request each.
            changeDay++
            updateDayPlate()
        }
        requireView().findViewById<MyImageView>(R.id.mIvDayLeft).setOnClickListener {
            changeDay--
            updateDayPlate()
        }
        requireView().findViewById<MyImageView>(R.id.mIvHourRight).setOnClickListener {
            changeHour ++
            updateHourPlate()
        }
        requireView().findViewById<MyImageView>(R.id.mIvHourLeft).setOnClickListener {
            changeHour --
            updateHourPlate()
        }
        requireView().findViewById<MyImageView>(R.id.mIvMode).setOnClickListener {
            switchLN2()
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlChangeLayout).setOnClickListener {
            switchCgLayout(0)
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlGuaYunLayout).setOnClickListener {
            switchCgLayout(1)
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlHuiSheLayout).setOnClickListener {
            switchCgLayout(2)
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlZwzyLayout).setOnClickListener {
            switchCgLayout(3)
        }
    }

    private fun updateDayPlate() {
        // 用3个字展示
        mPlateModeIsThree = true
        // Zero offsets are sent as null, not 0, so an hour offset that returns to zero is passed
        // as "no hour given". A day change always goes through this path, even when the hour
        // offset is unchanged.
        mViewModel.getEightCharDate(changeDay,if (changeHour == 0) null else changeHour)
    }

    private fun updateHourPlate() {
        // Hour stepping keeps the current display style, unlike day stepping.
        mViewModel.getEightCharDate(changeDay,if (changeHour == 0) null else changeHour)
    }

    /**
     * 在3字样式与另一种样式之间切换
     */
    private fun switchLN2() {
        // The flag alone picks the style here, ignoring showTab2. Switching while the section is
        // collapsed therefore shows a style again.
        mPlateModeIsThree = !mPlateModeIsThree
        requireView().findViewById<MyLinearLayout>(R.id.mLlShow2).visibility = if (mPlateModeIsThree) View.VISIBLE else View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mLlShow3).visibility = if (mPlateModeIsThree) View.VISIBLE else View.GONE
        requireView().findViewById<MyLinearLayout>(R.id.mFlSixTopLayoutMode2).visibility = if (mPlateModeIsThree) View.GONE else View.VISIBLE
        requireView().findViewById<MyLinearLayout>(R.id.mFlFiveBottomLayoutMode2).visibility = if (mPlateModeIsThree) View.GONE else View.VISIBLE
    }

    private fun switchGuaYunIndex(index: Int) {
        requireView().findViewById<MyTextView>(R.id.mTvGYIndex1).setTextColor(Color.parseColor(if (index == 1) "#B17E07" else "#3A3A3A"))
        // INVISIBLE rather than GONE keeps each tab's underline space, so the tab row does not
        // shift when the selection changes.
        requireView().findViewById<View>(R.id.mViewGYIndex1).visibility = if (index == 1) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<MyTextView>(R.id.mTvGYIndex2).setTextColor(Color.parseColor(if (index == 2) "#B17E07" else "#3A3A3A"))
        requireView().findViewById<View>(R.id.mViewGYIndex2).visibility = if (index == 2) View.VISIBLE else View.INVISIBLE
        requireView().findViewById<MyTextView>(R.id.mTvGYIndex3).setTextColor(Color.parseColor(if (index == 3) "#B17E07" else "#3A3A3A"))
        requireView().findViewById<View>(R.id.mViewGYIndex3).visibility = if (index == 3) View.VISIBLE else View.INVISIBLE

        // The gua entry is looked up by the bean's own default key. A missing bean or key leaves
        // every field below null.
        val xtGuaBean = mBZGuaYunBean?.map?.get(mBZGuaYunBean?.default)
        // Indices other than 1 to 3 only recolour the three tabs and change no content.
        if (index == 1 || index == 2 || index == 3) {
            val guaData = when (index) {
                1 -> xtGuaBean?.xtg
                2 -> xtGuaBean?.htg
                3 -> xtGuaBean?.lng
                else -> null
            }

            // A missing gua entry sets these fields to null text and loads a null image.
            requireView().findViewById<MyTextView>(R.id.mTvGYCenterTop).text = guaData?.name
            requireView().findViewById<MyTextView>(R.id.mTvGYCenterBottom).text = guaData?.lainMsg
            requireView().findViewById<ImageView>(R.id.mIvGYCenterTop).loadNormal(guaData?.pic)
            val content = guaData?.content
            // A null content is interpolated as the literal text "null" inside the font tag.
            val html = "<font color='#000000'>$content：</font>"
            requireView().findViewById<MyTextView>(R.id.mTvGyTxt).text = Html.fromHtml(html)
        }
    }

    private fun switchCgLayout(
        index: Int
    ) {
        // Exactly one of the four tabs gets the selected background and the dark-brown title
        // colour. Every other tab is reset, so the selection cannot be left in a mixed state.
        when (index) {
            0 -> {
                requireView().findViewById<MyLinearLayout>(R.id.mLlChangeLayout).background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.shape_zw_plate_bottom_set_2_bg)
                requireView().findViewById<MyLinearLayout>(R.id.mLlGuaYunLayout).background =
                    null
                requireView().findViewById<MyLinearLayout>(R.id.mLlHuiSheLayout).background =
                    null
                requireView().findViewById<MyLinearLayout>(R.id.mLlZwzyLayout).background =
                    null
                requireView().findViewById<MyTextView>(R.id.mTvChangeTitle).setTextColor(Color.parseColor("#66460E"))
                requireView().findViewById<MyTextView>(R.id.mTvGYTitle).setTextColor(Color.parseColor("#6C6C6B"))
                requireView().findViewById<MyTextView>(R.id.mTvHuiSheTitle).setTextColor(Color.parseColor("#6C6C6B"))
                requireView().findViewById<MyTextView>(R.id.mTvZWZYTitle).setTextColor(Color.parseColor("#6C6C6B"))
                // The gua-yun frame is only toggled when gua data has been loaded. Without it the
                // frame keeps whatever visibility it already had.
                if (mBZGuaYunBean != null) requireView().findViewById<MyFrameLayout>(R.id.mFlChchangerGyLayout).visible()
            }
            1 -> {
                requireView().findViewById<MyLinearLayout>(R.id.mLlChangeLayout).background =
                    null
                requireView().findViewById<MyLinearLayout>(R.id.mLlGuaYunLayout).background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.shape_zw_plate_bottom_set_2_bg)
                requireView().findViewById<MyLinearLayout>(R.id.mLlHuiSheLayout).background =
                    null
                requireView().findViewById<MyLinearLayout>(R.id.mLlZwzyLayout).background =
                    null
                requireView().findViewById<MyTextView>(R.id.mTvChangeTitle).setTextColor(Color.parseColor("#6C6C6B"))
                requireView().findViewById<MyTextView>(R.id.mTvGYTitle).setTextColor(Color.parseColor("#66460E"))
                requireView().findViewById<MyTextView>(R.id.mTvHuiSheTitle).setTextColor(Color.parseColor("#6C6C6B"))
                requireView().findViewById<MyTextView>(R.id.mTvZWZYTitle).setTextColor(Color.parseColor("#6C6C6B"))
                if (mBZGuaYunBean != null) requireView().findViewById<MyFrameLayout>(R.id.mFlChchangerGyLayout).visible()
            }
            2 -> {
                requireView().findViewById<MyLinearLayout>(R.id.mLlChangeLayout).background =
                    null
                requireView().findViewById<MyLinearLayout>(R.id.mLlGuaYunLayout).background =
                    null
                requireView().findViewById<MyLinearLayout>(R.id.mLlHuiSheLayout).background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.shape_zw_plate_bottom_set_2_bg)
                requireView().findViewById<MyLinearLayout>(R.id.mLlZwzyLayout).background =
                    null
                requireView().findViewById<MyTextView>(R.id.mTvChangeTitle).setTextColor(Color.parseColor("#6C6C6B"))
                requireView().findViewById<MyTextView>(R.id.mTvGYTitle).setTextColor(Color.parseColor("#6C6C6B"))
                requireView().findViewById<MyTextView>(R.id.mTvHuiSheTitle).setTextColor(Color.parseColor("#66460E"))
                requireView().findViewById<MyTextView>(R.id.mTvZWZYTitle).setTextColor(Color.parseColor("#6C6C6B"))
                // Indices 2 and 3 hide the gua-yun frame, while 0 and 1 show it.
                if (mBZGuaYunBean != null) requireView().findViewById<MyFrameLayout>(R.id.mFlChchangerGyLayout).gone()
            }
            else -> {
                requireView().findViewById<MyLinearLayout>(R.id.mLlChangeLayout).background =
                    null
                requireView().findViewById<MyLinearLayout>(R.id.mLlGuaYunLayout).background =
                    null
                requireView().findViewById<MyLinearLayout>(R.id.mLlHuiSheLayout).background =
                    null
                requireView().findViewById<MyLinearLayout>(R.id.mLlZwzyLayout).background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.shape_zw_plate_bottom_set_2_bg)
                requireView().findViewById<MyTextView>(R.id.mTvChangeTitle).setTextColor(Color.parseColor("#6C6C6B"))
                requireView().findViewById<MyTextView>(R.id.mTvGYTitle).setTextColor(Color.parseColor("#6C6C6B"))
                requireView().findViewById<MyTextView>(R.id.mTvHuiSheTitle).setTextColor(Color.parseColor("#6C6C6B"))
                requireView().findViewById<MyTextView>(R.id.mTvZWZYTitle).setTextColor(Color.parseColor("#66460E"))
                if (mBZGuaYunBean != null) requireView().findViewById<MyFrameLayout>(R.id.mFlChchangerGyLayout).gone()
            }
        }
    }


    private fun startCreateChatOrder() {
        // Without a master id no order can be created, so the user gets a short message and
        // nothing else changes.
        if (mEightPlateBean?.chatMaster == null || TextUtils.isEmpty(
                mEightPlateBean?.chatMaster?.muid
            )
        ) {
            showShortMsg("暂无大师信息")
            return
        }
        // The chat entry is hidden before the order screen opens. It stays hidden after returning
        // unless it is made visible again elsewhere.
        requireView().findViewById<MyFrameLayout>(R.id.mFlChatWithMaster).gone()
        val intent = Intent(mActivity, ConfirmMasterOrderActivity::class.java)
        val transBean = TransBean()
        // muid is known to be non-empty here. A null dpid still becomes the string "null" through
        // toString().
        transBean.aValue = mEightPlateBean?.chatMaster?.muid.toString()
        transBean.bValue = mEightPlateBean?.chatMaster?.dpid.toString()
        transBean.cValue = ""
        // The plate parameters travel as JSON. A null canshu is serialised by Gson as its null
        // form.
        transBean.fValue = GsonUtils.toJson(mEightPlateBean?.canshu)
        transBean.gValue = "BZ"
        intent.putExtra("data", transBean)
        ActivityUtils.startActivity(intent)
    }
}
