package com.melrinex.app.ui.fragment

import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.melrinex.app.R
import com.melrinex.app.adapter.BZGBookListAdapter
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.entity.EightCharPlateBean
import com.melrinex.app.entity.GBookItemBean
import com.melrinex.app.entity.GanzhiItemBean
import com.melrinex.app.entity.LNListBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.toCustomInt
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.view.FiveElementLayout
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyRecycleView
import com.melrinex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

class EightCharItemFragment : BaseVmFragment<PlateViewModel>() {

    private var mEightPlateBean: EightCharPlateBean? = null

    private var isOpenLN2 = false

    private var canClick = false

    private fun createWuXingLayout(index: Int, view: MyLinearLayout?, bean: GanzhiItemBean, isBaZi: Boolean, lineType: Int) {
        val fiveElementView = LayoutInflater.from(context).inflate(R.layout.item_plate_wuxing, null, false)
        val wxLayout = fiveElementView.findViewById<FiveElementLayout>(R.id.mLayout)
        // Layout type 6 is used for a bazi row and 5 otherwise; createWuXingLayout2 always passes
        // 3.
        val type = if (isBaZi) 6 else 5
        val origin = bean.origin?.toCustomInt() ?: 0
        val end = bean.end?.toCustomInt() ?: 0
        // A missing branch falls back to -1, while a missing origin or end falls back to 0.
        val branch = bean.branch?.toCustomInt() ?: -1
        // A missing colour defaults to grey "#808080", and a missing name defaults to empty text.
        wxLayout.setLayoutInfo(type, origin, end, branch, lineType, bean.name ?: "", bean.color ?: "#808080")
        view?.addView(fiveElementView)
        // Every row after the first is pulled up 8 dp so stacked five-element rows overlap
        // slightly; the first row keeps its margin.
        if (0 < index) {
            // The cast is valid because the inflated view has just been added to a LinearLayout,
            // which gives it LinearLayout.LayoutParams. If view is null, layoutParams stays null
            // and this cast throws.
            val layoutParams = fiveElementView.layoutParams as LinearLayout.LayoutParams
            layoutParams.topMargin = (-8).getDp()
            fiveElementView.layoutParams = layoutParams
        }
    }

    // Same as createWuXingLayout, but always uses layout type 3
    private fun createWuXingLayout2(index: Int, view: MyLinearLayout?, bean: GanzhiItemBean, isBaZi: Boolean, lineType: Int) {
        val fiveElementView = LayoutInflater.from(context).inflate(R.layout.item_plate_wuxing, null, false)
        val wxLayout = fiveElementView.findViewById<FiveElementLayout>(R.id.mLayout)
        val origin = bean.origin?.toCustomInt() ?: 0
        val end = bean.end?.toCustomInt() ?: 0
        val branch = bean.branch?.toCustomInt() ?: -1
        wxLayout.setLayoutInfo(3, origin, end, branch, lineType, bean.name ?: "", bean.color ?: "#808080")
        view?.addView(fiveElementView)
        if (0 < index) {
            val layoutParams = fiveElementView.layoutParams as LinearLayout.LayoutParams
            layoutParams.topMargin = (-8).getDp()
            fiveElementView.layoutParams = layoutParams
        }
    }

    private fun switchLN2() {
        // The flag is flipped first, so the branch below and the switch icon both show the new
        // state. The two frames are always in opposite states.
        isOpenLN2 = !isOpenLN2
        if (isOpenLN2) {
            requireView().findViewById<MyFrameLayout>(R.id.mFFLnLayout1).gone()
            requireView().findViewById<MyFrameLayout>(R.id.mFFLnLayout2).visible()
        } else {
            requireView().findViewById<MyFrameLayout>(R.id.mFFLnLayout1).visible()
            requireView().findViewById<MyFrameLayout>(R.id.mFFLnLayout2).gone()
        }
        requireView().findViewById<MyImageView>(R.id.mIvSwicth).setImageResource(if (isOpenLN2) R.mipmap.ios7_switch_on else R.mipmap.ios7_switch_off)
    }

    private fun initView() {
        requireView().findViewById<MyFrameLayout>(R.id.mFlTitleMore).visible()

        requireView().findViewById<MyEpoxyRecyclerView>(R.id.rvTipList).layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<MyEpoxyRecyclerView>(R.id.rvTipList).adapter = plateTipAdapter

        // This runs after the tip list is set up, but it relies only on canClick's current value,
        // which starts as false.
        updateClickLayout()

        requireView().findViewById<MyRecycleView>(R.id.mRvGBookLayout).layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<MyRecycleView>(R.id.mRvGBookLayout).adapter = gbbookAdapter

        //选中古籍
        gbbookAdapter.setGBookItemClickListener(object : BZGBookListAdapter.GBookItemClickListener {
            override fun clickGBookItem(bean: GBookItemBean) {
                // Tapping the book that is already selected does not reload it.
                if (!TextUtils.equals(bean.index, checkGBookIndex)) {
                    getGBook(bean.index)
                }
            }
        })
    }

    private fun updateClickLayout() {
        // All of these overlay views follow canClick together, covering both the Mode2 variants
        // and the regular ones. updateClickLayout must run again after canClick changes.
        requireView().findViewById<View>(R.id.mViewLn1).visibility = if (canClick) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mViewLy1).visibility = if (canClick) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mViewNz1).visibility = if (canClick) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mViewNz4).visibility = if (canClick) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mViewNz4Mode2).visibility = if (canClick) View.VISIBLE else View.GONE

        requireView().findViewById<View>(R.id.mViewYz1).visibility = if (canClick) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mViewYz1Mode2).visibility = if (canClick) View.VISIBLE else View.GONE


        requireView().findViewById<View>(R.id.mViewDz1).visibility = if (canClick) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mViewDz1Mode2).visibility = if (canClick) View.VISIBLE else View.GONE

        requireView().findViewById<View>(R.id.mViewSz1).visibility = if (canClick) View.VISIBLE else View.GONE
        requireView().findViewById<View>(R.id.mViewSz1Mode2).visibility = if (canClick) View.VISIBLE else View.GONE
    }

    private var sizhuStr = ""

    private var mPlatePostBean: PlatePostBean? = null
    private var luckyId = 1
    private var yearId = -1
    private var monthId = -1
    private var dayId = -1

    private var checkGBookIndex = ""
    companion object {
        // Click handlers for the luck, year, month and day selectors of the plate
        private fun handleLuckyClick(
            luckyId: Int, pageFragment: EightCharItemFragment, view: View,
            yearText: MyTextView, monthText: MyTextView, lnList: ArrayList<LNListBean>,
            mLlLiuYearLayout: View
        ) {
            // Re-clicking the current luck period returns before any state change, so no redundant
            // plate request is made.
            if (luckyId == pageFragment.luckyId) {
                //避免多次点击刷新
                return
            }
            val mLlDaYunLayout = pageFragment.requireView().findViewById<MyLinearLayout>(R.id.mLlDaYunLayout)
            // Only selected children are reset, and their two labels go back to the normal
            // typeface before the clicked view is made bold.
            for (i in 0 until mLlDaYunLayout.childCount) {
                val childItem = mLlDaYunLayout.getChildAt(i)
                if (childItem.isSelected) {
                    childItem.isSelected = false
                    childItem.findViewById<MyTextView>(R.id.mTvXy1).paint.typeface = Typeface.DEFAULT
                    childItem.findViewById<MyTextView>(R.id.mTvXy2).paint.typeface = Typeface.DEFAULT
                }
            }
            view.isSelected = true
            yearText.paint.typeface = Typeface.DEFAULT_BOLD
            monthText.paint.typeface = Typeface.DEFAULT_BOLD

            // Picking a luck period resets the year to index 0 and clears month and day, so each
            // lower selector restarts under the new period; -1 marks "nothing selected".
            pageFragment.luckyId = luckyId
            // The year id becomes 0 rather than -1 because yly is set to the period's start year
            // just below, which matches the first year entry.
            pageFragment.yearId = 0
            pageFragment.monthId = -1
            pageFragment.dayId = -1

            // With no post bean these assignments are skipped, but createEightCharPlate still
            // runs.
            pageFragment.mPlatePostBean?.ylm = ""
            pageFragment.mPlatePostBean?.ylr = ""
            // lnList is indexed by the same luckyId, so luckyId must be within lnList's range or
            // this throws before the plate is rebuilt.
            pageFragment.mPlatePostBean?.yly = lnList[luckyId].startYear.toString()
            pageFragment.mPlatePostBean?.tp = luckyId
            pageFragment.createEightCharPlate()

        }

        private fun handleYearClick(
            yearId: Int, pageFragment: EightCharItemFragment, view: View,
            yearText: MyTextView, monthText: MyTextView, lnYearList: ArrayList<String>,
            mLlLiuYearLayout: View
        ) {
            if (yearId == pageFragment.yearId) {
                //避免多次点击刷新
                return
            }
            val mLlLiuYearLayout = pageFragment.requireView().findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout)
            for (i in 0 until mLlLiuYearLayout.childCount) {
                val childItem = mLlLiuYearLayout.getChildAt(i)
                if (childItem.isSelected) {
                    childItem.isSelected = false
                    childItem.findViewById<MyTextView>(R.id.mTvLn1).paint.typeface = Typeface.DEFAULT
                    childItem.findViewById<MyTextView>(R.id.mTvLn2).paint.typeface = Typeface.DEFAULT
                }
            }
            view.isSelected = true
            yearText.paint.typeface = Typeface.DEFAULT_BOLD
            monthText.paint.typeface = Typeface.DEFAULT_BOLD
            pageFragment.yearId = yearId
            pageFragment.monthId = -1
            pageFragment.dayId = -1

            // A new year clears the month and day fields of the request so the rebuilt plate is
            // not filtered by a stale month or day.
            pageFragment.mPlatePostBean?.ylm = ""
            pageFragment.mPlatePostBean?.ylr = ""
            // lnYearList must hold an entry for every yearId the year row can pass in, or this
            // index throws.
            pageFragment.mPlatePostBean?.yly = lnYearList[yearId]
            pageFragment.createEightCharPlate()
        }

        private fun handleMonthClick(
            monthId: Int, pageFragment: EightCharItemFragment, view: View,
            yearText: MyTextView, monthText: MyTextView,
            mLlLiuMonLayout: View
        ) {
            if (monthId == pageFragment.monthId) {
                //避免多次点击刷新
                return
            }
            val mLlLiuYueLayout = pageFragment.requireView().findViewById<MyLinearLayout>(R.id.mLlLiuYueLayout)
            for (i in 0 until mLlLiuYueLayout.childCount) {
                val childItem = mLlLiuYueLayout.getChildAt(i)
                if (childItem.isSelected) {
                    childItem.isSelected = false
                    childItem.findViewById<MyTextView>(R.id.mTvLy3).paint.typeface = Typeface.DEFAULT
                    childItem.findViewById<MyTextView>(R.id.mTvLy4).paint.typeface = Typeface.DEFAULT
                }
            }
            view.isSelected = true
            yearText.paint.typeface = Typeface.DEFAULT_BOLD
            monthText.paint.typeface = Typeface.DEFAULT_BOLD
            pageFragment.monthId = monthId
            pageFragment.dayId = -1

            // monthId is zero-based in the layout but ylm is one-based, so the first month column
            // (id 0) is sent as "1".
            pageFragment.mPlatePostBean?.ylm = (monthId + 1).toString()
            pageFragment.mPlatePostBean?.ylr = ""
            pageFragment.createEightCharPlate()
        }

        private fun handleDayClick(
            dayId: Int, pageFragment: EightCharItemFragment, view: View, mLlLiuDayLayout: View
        ) {
            // As with the other selectors, a repeated tap on the selected day is ignored.
            if (dayId == pageFragment.dayId) {
                //避免多次点击刷新
                return
            }
            val mLlLiuDayLayout = pageFragment.requireView().findViewById<MyLinearLayout>(R.id.mLlLiuRiLayout)
            for (i in 0 until mLlLiuDayLayout.childCount) {
                val childItem = mLlLiuDayLayout.getChildAt(i)
                if (childItem.isSelected) {
                    childItem.isSelected = false
                }
            }
            view.isSelected = true
            pageFragment.dayId = dayId
            // Same one-based conversion as the month: dayId 0 is sent as ylr "1".
            pageFragment.mPlatePostBean?.ylr = (dayId + 1).toString()
            pageFragment.createEightCharPlate()
        }

    }

    private fun showPlate() {
        showTopPlateLayout()
        showBottomPlateLayout()

        requireView().findViewById<CircleImageView>(R.id.mCivMasterHead).loadNormal(mEightPlateBean?.chatMaster?.head)
        // If chatMaster or its name is absent, the label shows "null" before the 老师 suffix.
        requireView().findViewById<MyTextView>(R.id.mTvMasterNameChat).text = "${mEightPlateBean?.chatMaster?.name}老师"
        // The four pillars are joined with "|" in year, month, day, hour order. A missing bean
        // gives the text "null" for each pillar.
        sizhuStr = "${mEightPlateBean?.ygz}|${mEightPlateBean?.mgz}|${mEightPlateBean?.dgz}|${mEightPlateBean?.hgz}"
    }
}
