package com.melrinex.app.ui.fragment

import android.graphics.Color
import android.graphics.Typeface
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrinex.app.R
import com.melrinex.app.adapter.LnItemAdapter
import com.melrinex.app.adapter.ShenShaListAdapter
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.entity.DaYanItemBean
import com.melrinex.app.entity.EightCharPlateBean
import com.melrinex.app.entity.LNItemBean
import com.melrinex.app.entity.LNListBean
import com.melrinex.app.entity.LYItemBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.screenWidth
import com.melrinex.app.ext.firstChar
import com.melrinex.app.ext.secondChar
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.visible
import com.melrinex.app.ext.sortReturnKey
import com.melrinex.app.ext.sortReturnValue
import com.melrinex.app.ext.sortReturnAnyKey
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

class EightCharItemFragment : BaseVmFragment<PlateViewModel>() {

    var luckyId = 1
    var yearId = -1
    var monthId = -1
    var dayId = -1
    private var mPlateModeIsThree = true
    private var mEightPlateBean: EightCharPlateBean? = null
    var mPlatePostBean: PlatePostBean? = null

    //排布大运、流年、流月、流日及神煞
    private fun showBottomPlateLayout() {
        // showmode "2" means no luck period is selected (-1). Later this hides the 流年, 流月 and 流日
        // sections and skips the check-mark step.
        if (TextUtils.equals("2", mEightPlateBean?.showmode)) {
            luckyId = -1
        } else {
            // nowdyxu picks the current 大运 column. A value of 0 means the 小运 column, and a missing
            // value also falls back to 0. The toInt() call throws if nowdyxu is not numeric.
            luckyId = mEightPlateBean?.dayunTwo?.nowdyxu?.toInt() ?: 0
        }
        // The chosen column is mirrored into the post bean, so the next request uses the same tp.
        mPlatePostBean?.tp = luckyId
        requireView().findViewById<MyTextView>(R.id.mTvNz)?.text =
            if (luckyId == 0) "小运" else "大运"

        // The qianShi and qianQi lists keep the 小运 years and items, used both for column 0 and as
        // the default 流年 row. The houShi and houQi lists hold whichever row is currently shown.
        val qianShiSix = mutableListOf<String>()
        val qianQiSachItem = mutableListOf<LYItemBean>()
        val houQiSachItem = mutableListOf<LYItemBean>()
        val houShiNian = ArrayList<String>()
        if (mEightPlateBean?.xiaoyun?.ly != null) {
            // The keys of xiaoyun.ly are the year labels and its values are the year items. Both
            // are taken in the order given by sortReturnKey and sortReturnValue, so index i in one
            // list matches index i in the other.
            val qianshiSixNian = mEightPlateBean?.xiaoyun?.ly?.run { sortReturnKey(this) }
            val qianQiItem = mEightPlateBean?.xiaoyun?.ly?.run { sortReturnValue(this) }

            if (qianshiSixNian != null) {
                qianShiSix.addAll(qianshiSixNian)
                houShiNian.addAll(qianshiSixNian)
            }
            if (qianQiItem != null) {
                houQiSachItem.addAll(qianQiItem)
                qianQiSachItem.addAll(qianQiItem)
            }
        }
        // Copies xiaoyun.xy[i] into each 小运 item's xygz before the lists are reset. The item
        // objects are shared with qianQiSachItem, so the value survives the clear() below. xy must
        // have at least as many entries as ly, or get(index) throws.
        houQiSachItem.forEachIndexed { index, lyItemBean ->
            lyItemBean?.xygz = mEightPlateBean?.xiaoyun?.xy?.get(index)
        }
        // This resets only the lists. The LYItemBean objects stay referenced from qianQiSachItem.
        houQiSachItem.clear()
        houShiNian.clear()
        // For 小运 (0) or no selection (-1), the 流年 row shows the 小运 years. Otherwise it shows the
        // years stored under dayunTwo.ly keyed by the column number as a string. For example,
        // luckyId 3 reads ly["3"].
        if (luckyId <= 0) {
            houShiNian.addAll(qianShiSix)
            houQiSachItem.addAll(qianQiSachItem)
        } else {
            val dayunLY = mEightPlateBean?.dayunTwo?.ly?.get(luckyId.toString())
            if (dayunLY != null) {
                val nianItem = sortReturnKey(dayunLY)
                val qyItems = sortReturnValue(dayunLY)
                if (nianItem != null) {
                    houShiNian.addAll(nianItem)
                }
                if (qyItems != null) {
                    houQiSachItem.addAll(qyItems)
                }
            }
        }
        // Marks the current 流年 (nownlyear) in the shown row. If no year matches, yearId keeps its
        // earlier value, -1 on first use. If labels repeat, the last match wins.
        houShiNian.forEachIndexed { index, s ->
            if (TextUtils.equals(s, mEightPlateBean?.dayunTwo?.nownlyear)) {
                yearId = index
                mPlatePostBean?.yly = s
            }
        }
        // lnListData index 0 is the 小运 span and index k is the k-th 大运. This lines up with the 大运
        // column index, so lnListData[luckyId] is that column's year list.
        val lnListData = mutableListOf<LNListBean>()

        val qianShiLn = LNListBean()
        // Example: 小运 years "1990".."1995" give a span of 1990 to 1995.
        qianShiLn.startYear = qianShiSix[0]
        qianShiLn.endYear = qianShiSix[qianShiSix.size - 1]
        val lnItems = mutableListOf<LNItemBean>()
        qianQiSachItem.forEachIndexed { index, qianSach ->
            lnItems.add(LNItemBean(index, qianSach?.gz ?: "", false))
        }
        qianShiLn.list = lnItems

        lnListData.add(qianShiLn)
        val ly = mEightPlateBean?.dayunTwo?.ly
        val houQiData = mutableListOf<MutableList<LYItemBean>>()
        // Each 大运 block's items are taken in key order, one list per block. Block i is paired with
        // qy[i] below, so ly and qy must have the same order and length.
        ly?.sortReturnAnyKey()?.forEach {
            ly?.get(it)?.let { map ->
                houQiData.add(sortReturnValue(map))
            }
        }
        houQiData.forEachIndexed { index, houQiItems ->
            val houShiLn = LNListBean()
            houShiLn.startYear = mEightPlateBean?.dayunTwo?.qy?.get(index)
            // Each 大运 spans ten years, from its start year to start + 9. Example: qy "1996" gives
            // 1996 to 2005. A missing or non-numeric start throws in toInt(), and null gives 0 +
            // 9.
            houShiLn.endYear = ((mEightPlateBean?.dayunTwo?.qy?.get(index)?.toInt()
                ?: 0) + 9).toString()
            val lnItems = mutableListOf<LNItemBean>()
            houQiItems.forEachIndexed { index, houQiLn ->
                lnItems.add(LNItemBean(index, houQiLn?.gz ?: "", false))
            }
            houShiLn.list = lnItems
            lnListData.add(houShiLn)
        }
        // The current year is pre-checked only when a column is selected and the year was found.
        // yearId must stay within that column's list, or get throws.
        if (luckyId != -1) {
            if (yearId != -1) {
                lnListData[luckyId].list?.get(yearId)?.check = true
            }
        }
        //设置大运顶部数据
        val dayunItems = mutableListOf<DaYanItemBean>()
        // The 小运 column covers ages up to one year before qynianling. Example: qynianling "6"
        // gives "1-5岁". A value of 2 or less, or one that is missing, stays "1岁".
        var age = "1岁"
        val qianShiSuiShu: Int = mEightPlateBean?.dayunTwo?.qynianling.orEmpty().toIntOrNull() ?: 1
        if (qianShiSuiShu > 2) {
            age = "1-${qianShiSuiShu - 1}岁"
        }
        // Column 0 is the 小运 and has no 干支, 十神 or xygz text. This is why the loop below only
        // splits strings when index > 0.
        dayunItems.add(DaYanItemBean(0, qianShiSix[0], age, "", "", ""))
        // Columns 1 onward come from the parallel lists qy, sc, dy, ss and cs, all at the same
        // index. If any list is shorter, get throws. A null value becomes the text "null" through
        // toString().
        mEightPlateBean?.dayunTwo?.qy?.forEachIndexed { index, s ->
            age = "${mEightPlateBean?.dayunTwo?.sc?.get(index)}岁"
            val qianQiGZ = mEightPlateBean?.dayunTwo?.dy?.get(index).toString()
            val sh = mEightPlateBean?.dayunTwo?.ss?.get(index).toString()
            val xygz = mEightPlateBean?.dayunTwo?.cs?.get(index).toString()
            dayunItems.add(DaYanItemBean(index + 1, s, age, qianQiGZ, sh, xygz))
        }
        // The row is cleared so repeated calls do not stack duplicate columns.
        if (requireView().findViewById<MyLinearLayout>(R.id.mLlDaYunLayout).childCount > 0) {
            requireView().findViewById<MyLinearLayout>(R.id.mLlDaYunLayout).removeAllViews()
        }
        val params = requireView().findViewById<MyFrameLayout>(R.id.mFlDyAllLayout).layoutParams
        // dy_gzgx_show is the number of relation badges above each column, 0, 1 or 2. Each extra
        // badge adds 13dp of height, and any other value is treated as 0.
        params.height = when (this.mEightPlateBean?.dayunTwo?.dy_gzgx_show) {
            "0" -> 84.dp
            "1" -> 97.dp
            "2" -> 110.dp
            else -> 84.dp
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlDyAllLayout).layoutParams = params

        dayunItems.forEachIndexed { index, item ->
            val dayunView = LayoutInflater.from(context).inflate(R.layout.item_plate_dy, null, false)
            val mTvDyUp1 = dayunView.findViewById<MyTextView>(R.id.mTvDyUp1)
            val mTvDyUp2 = dayunView.findViewById<MyTextView>(R.id.mTvDyUp2)
            val mTvDyYear = dayunView.findViewById<MyTextView>(R.id.mTvDyYear)
            val mTvDyAge = dayunView.findViewById<MyTextView>(R.id.mTvDyAge)
            val mTvDy1 = dayunView.findViewById<MyTextView>(R.id.mTvDy1)
            val mTvDy2 = dayunView.findViewById<MyTextView>(R.id.mTvDy2)
            val mLlDy1 = dayunView.findViewById<MyLinearLayout>(2131299955)
            val mLlDy2 = dayunView.findViewById<MyLinearLayout>(2131299956)
            val mTvXy3 = dayunView.findViewById<MyTextView>(R.id.mTvXy3)
            val mTvXy4 = dayunView.findViewById<MyTextView>(R.id.mTvXy4)
            val mTvXy6 = dayunView.findViewById<MyTextView>(R.id.mTvXy6)
            requireView().findViewById<MyLinearLayout>(R.id.mLlDaYunLayout).addView(dayunView)
            val containParams = dayunView.layoutParams
            // LinearLayout.LayoutParams is built from the defaults given by addView. Each column
            // gets an equal share of the screen minus a 37dp margin. Example: 1080px wide, 37dp =
            // 111px, 11 columns gives 88px each. Height -1 is MATCH_PARENT.
            val containParams_1 = LinearLayout.LayoutParams(containParams)
            containParams_1.width = (screenWidth - 37.dp) / dayunItems.size
            containParams_1.height = -1
            dayunView.layoutParams = containParams_1
            val mTypeLayout1 = dayunView.findViewById<MyLinearLayout>(R.id.mTypeLayout1)
            // Column 0 uses the 小运 layout with no type label. Every other column uses the 大运
            // layout.
            mTypeLayout1.visibility = if (index == 0) View.VISIBLE else View.GONE
            val mTypeLayout2 = dayunView.findViewById<MyLinearLayout>(R.id.mTypeLayout2)
            mTypeLayout2.visibility = if (index == 0) View.GONE else View.VISIBLE
            val mTvDyType = dayunView.findViewById<MyTextView>(R.id.mTvDyType)
            mTvDyType.visibility = if (index == 0) View.GONE else View.VISIBLE
            mTvDyYear?.text = item.year
            mTvDyAge?.text = item.age
            if (index > 0) {
                // leftStr and rightStr must be at least two characters long, or substring throws.
                // Their first and second characters go into separate cells.
                mTvDy1.text = item.leftStr.substring(0, 1)
                mTvDy2.text = item.leftStr.substring(1, 2)
                mTvXy3.text = item.rightStr.substring(0, 1)
                mTvXy4.text = item.rightStr.substring(1, 2)
                mTvXy6.text = item.botStr
                // dygzgx has no entry for column 0, so 大运 column n reads index n - 1. Each entry
                // is a pair, [kind, text].
                val dyGzgx = mEightPlateBean?.dayunTwo?.dygzgx?.get(index - 1)
                if (TextUtils.equals(
                        "2",
                        mEightPlateBean?.dayunTwo?.dy_gzgx_show
                    )
                ) {
                    // Mode 2 shows up to two badges. A hidden badge is made INVISIBLE instead of
                    // GONE, so columns keep the same height. Kind "C" draws a red background and
                    // any other kind draws green. The second badge is shown even when its text is
                    // empty.
                    if (dyGzgx == null || dyGzgx.isEmpty()) {
                        mTvDyUp1.inVisible()
                        mTvDyUp2.inVisible()
                    } else if (dyGzgx.size > 0) {
                        val firDy = dyGzgx[0]
                        if (!TextUtils.isEmpty(firDy[1])) {
                            mTvDyUp1.visible()
                            mTvDyUp1.text = firDy[1]
                            if (TextUtils.equals("C", firDy[0])) {
                                mTvDyUp1.setBackgroundColor(Color.parseColor("#FF0000"))
                            } else {
                                mTvDyUp1.setBackgroundColor(Color.parseColor("#008000"))
                            }
                        } else {
                            mTvDyUp1.inVisible()
                        }
                        if (dyGzgx.size > 1) {
                            mTvDyUp2.visible()
                            val secDy = dyGzgx[1]
                            mTvDyUp2.text = secDy[1]
                            if (TextUtils.equals("C", secDy[0])) {
                                mTvDyUp2.setBackgroundColor(Color.parseColor("#FF0000"))
                            } else {
                                mTvDyUp2.setBackgroundColor(Color.parseColor("#008000"))
                            }
                        } else {
                            mTvDyUp2.inVisible()
                        }
                    } else {
                        mTvDyUp1.inVisible()
                        mTvDyUp2.inVisible()
                    }
                } else if (TextUtils.equals(
                        "1",
                        mEightPlateBean?.dayunTwo?.dy_gzgx_show
                    )
                ) {
                    // Mode 1 keeps one badge slot. The second badge is GONE so it takes no space.
                    mTvDyUp2.gone()
                    if (dyGzgx == null || dyGzgx.isEmpty()) {
                        mTvDyUp1.inVisible()
                    } else if (dyGzgx.size > 0) {
                        val firDy = dyGzgx[0]
                        if (!TextUtils.isEmpty(firDy[1])) {
                            mTvDyUp1.visible()
                            mTvDyUp1.text = firDy[1]
                            if (TextUtils.equals("C", firDy[0])) {
                                mTvDyUp1.setBackgroundColor(Color.parseColor("#FF0000"))
                            } else {
                                mTvDyUp1.setBackgroundColor(Color.parseColor("#008000"))
                            }
                        } else {
                            mTvDyUp1.inVisible()
                        }
                    } else {
                        mTvDyUp1.inVisible()
                    }
                } else {
                    // Mode 0 or an unknown mode removes both badge slots.
                    mTvDyUp1.gone()
                    mTvDyUp2.gone()
                }
            } else {
                // Column 0 has no relations, but it reserves the same badge slots as the mode so
                // it lines up with the other columns.
                if (TextUtils.equals("2", mEightPlateBean?.dayunTwo?.dy_gzgx_show)
                ) {
                    mTvDyUp1.inVisible()
                    mTvDyUp2.inVisible()
                } else if (TextUtils.equals(
                        "1",
                        mEightPlateBean?.dayunTwo?.dy_gzgx_show
                    )
                ) {
                    mTvDyUp1.inVisible()
                    mTvDyUp2.gone()
                } else {
                    mTvDyUp1.gone()
                    mTvDyUp2.gone()
                }
            }
            // A selected column is highlighted and its 干支 is drawn bold. Only the one equal to
            // luckyId is selected, and -1 selects none.
            if (index == luckyId) {
                dayunView.isSelected = true
                mTvDy1.paint.typeface = Typeface.DEFAULT_BOLD
                mTvDy2.paint.typeface = Typeface.DEFAULT_BOLD
            } else {
                dayunView.isSelected = false
                mTvDy1.paint.typeface = Typeface.DEFAULT
                mTvDy2.paint.typeface = Typeface.DEFAULT
            }
            dayunView.setOnClickListener {
                onLuckyItemClick(index, dayunView, mTvDy1, mTvDy2, lnListData, it)
            }
        }
        // The 流年, 流月 and 流日 sections exist only when a luck period can be selected (showmode is
        // not "2").
        if (!TextUtils.equals(
                "2",
                mEightPlateBean?.showmode
            )
        ) {
            requireView().findViewById<View>(R.id.mViewLnAndDy).visible()
            requireView().findViewById<MyFrameLayout>(R.id.mFFLnLayout1).visible()
            requireView().findViewById<View>(R.id.mFlLiuYueLayoutLine).visible()
            requireView().findViewById<MyFrameLayout>(R.id.mFlLiuYueLayout).visible()
            requireView().findViewById<View>(R.id.mFlLrView).visible()
            requireView().findViewById<MyFrameLayout>(R.id.mFlLrLayout).visible()
            requireView().findViewById<View>(R.id.mFlLrView1).visible()
            requireView().findViewById<MyLinearLayout>(R.id.mLlLrssLayout).visible()

            if (requireView().findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout).childCount > 0) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout).removeAllViews()
            }

            val lnParams = requireView().findViewById<MyFrameLayout>(R.id.mFFLnLayout1).layoutParams
            // This works like the 大运 row, with a 67dp base plus 13dp for each badge.
            lnParams.height = when (mEightPlateBean?.dayunTwo?.ly_gzgx_show) {
                "0" -> 67.dp
                "1" -> 80.dp
                "2" -> 93.dp
                else -> 67.dp
            }
            requireView().findViewById<MyFrameLayout>(R.id.mFFLnLayout1).layoutParams = lnParams

            // houShiNian and houQiSachItem were filled in matching order. The year label must
            // exist for each item, or houShiNian[index] throws.
            houQiSachItem.forEachIndexed { index, houSach ->
                val liuNianView =
                    LayoutInflater.from(context).inflate(R.layout.item_plate_ln, null, false)
                val mTvLnYear = liuNianView.findViewById<MyTextView>(R.id.mTvLnYear)
                val mTvLnYearUp1 = liuNianView.findViewById<MyTextView>(R.id.mTvDyUp1)
                val mTvLnYearUp2 = liuNianView.findViewById<MyTextView>(R.id.mTvDyUp2)
                val mTvLn1 = liuNianView.findViewById<MyTextView>(R.id.mTvLn1)
                val mTvLn2 = liuNianView.findViewById<MyTextView>(R.id.mTvLn2)
                val mTvLn3 = liuNianView.findViewById<MyTextView>(R.id.mTvLn3)
                val mTvLn4 = liuNianView.findViewById<MyTextView>(R.id.mTvLn4)
                val mTvLnType = liuNianView.findViewById<MyTextView>(R.id.mTvLnType)
                requireView().findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout)
                    .addView(liuNianView)
                mTvLnYear.text = houShiNian[index]
                mTvLn1.text = houSach?.gz?.firstChar()
                mTvLn2.text = houSach?.gz?.secondChar()
                mTvLn3.text = houSach?.sh?.firstChar()
                mTvLn4.text = houSach?.sh?.secondChar()
                mTvLnType.text = houSach?.xygz
                val contentParams = liuNianView.layoutParams
                val contentParams_1 = LinearLayout.LayoutParams(contentParams)
                // The width is fixed at one tenth of the usable width, since a 大运 spans ten years.
                // A row with more than ten items would run past the screen.
                contentParams_1.width = (screenWidth - 38.dp) / 10
                contentParams_1.height = -1
                liuNianView.layoutParams = contentParams_1
                if (yearId == index) {
                    liuNianView.isSelected = true
                    mTvLn1.paint.typeface = Typeface.DEFAULT_BOLD
                    mTvLn2.paint.typeface = Typeface.DEFAULT_BOLD
                } else {
                    liuNianView.isSelected = false
                    mTvLn1.paint.typeface = Typeface.DEFAULT
                    mTvLn2.paint.typeface = Typeface.DEFAULT
                }
                val qianGZGX = houSach?.gzgx
                if (TextUtils.equals(
                        "2",
                        mEightPlateBean?.dayunTwo?.ly_gzgx_show
                    )
                ) {
                    if (qianGZGX == null || qianGZGX.isEmpty()) {
                        mTvLnYearUp1.inVisible()
                        mTvLnYearUp2.inVisible()
                    } else if (qianGZGX.size > 0) {
                        val firDy = qianGZGX[0]
                        if (!TextUtils.isEmpty(firDy[1])) {
                            mTvLnYearUp1.visible()
                            mTvLnYearUp1.text = firDy[1]
                            if (TextUtils.equals("C", firDy[0])) {
                                mTvLnYearUp1.setBackgroundColor(Color.parseColor("#FF0000"))
                            } else {
                                mTvLnYearUp1.setBackgroundColor(Color.parseColor("#008000"))
                            }
                        } else {
                            mTvLnYearUp1.inVisible()
                        }
                        if (qianGZGX.size > 1) {
                            val secDy = qianGZGX[1]
                            mTvLnYearUp2.visible()
                            mTvLnYearUp2.text = secDy[1]
                            if (TextUtils.equals("C", secDy[0])) {
                                mTvLnYearUp2.setBackgroundColor(Color.parseColor("#FF0000"))
                            } else {
                                mTvLnYearUp2.setBackgroundColor(Color.parseColor("#008000"))
                            }
                        } else {
                            mTvLnYearUp2.inVisible()
                        }
                    } else {
                        mTvLnYearUp1.inVisible()
                        mTvLnYearUp2.inVisible()
                    }
                } else if (TextUtils.equals(
                        "1",
                        mEightPlateBean?.dayunTwo?.ly_gzgx_show
                    )
                ) {
                    mTvLnYearUp2.gone()
                    if (qianGZGX == null || qianGZGX.isEmpty()) {
                        mTvLnYearUp1.inVisible()
                    } else if (qianGZGX.size > 0) {
                        val firDy = qianGZGX[0]
                        if (!TextUtils.isEmpty(firDy[1])) {
                            mTvLnYearUp1.visible()
                            mTvLnYearUp1.text = firDy[1]
                            if (TextUtils.equals("C", firDy[0])) {
                                mTvLnYearUp1.setBackgroundColor(Color.parseColor("#FF0000"))
                            } else {
                                mTvLnYearUp1.setBackgroundColor(Color.parseColor("#008000"))
                            }
                        } else {
                            mTvLnYearUp1.inVisible()
                        }
                    } else {
                        mTvLnYearUp1.inVisible()
                    }
                } else {
                    mTvLnYearUp1.gone()
                    mTvLnYearUp2.gone()
                }
                liuNianView.setOnClickListener {
                    onYearItemClick(
                        index,
                        liuNianView,
                        mTvLn1,
                        mTvLn2,
                        houShiNian,
                        it
                    )
                }
            }
            if (requireView().findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout2).childCount > 0) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout2)
                    .removeAllViews()
            }
            // Builds one column per span, with 小运 first, then each 大运. Each column lists its years
            // in an inner RecyclerView.
            lnListData.forEachIndexed { index, item ->
                val lnItemView =
                    LayoutInflater.from(context).inflate(R.layout.item_plate_ln2, null, false)
                val mTvStart = lnItemView.findViewById<MyTextView>(R.id.mTvStartYear)
                val mTvEnd = lnItemView.findViewById<MyTextView>(R.id.mTvEndYear)
                val mInnerRecyclerView = lnItemView.findViewById<RecyclerView>(R.id.mInnerRecyclerView)
                mInnerRecyclerView.layoutManager = LinearLayoutManager(context)
                val lnAdapter = LnItemAdapter()
                mInnerRecyclerView.adapter = lnAdapter

                lnAdapter.setList(item.list)
                lnAdapter.setLNItemClickListener(object : LnItemAdapter.LNItemClickListener {
                    // Picking a year here selects its span as the luck column. Every check is
                    // cleared first so only one year stays checked. Nothing happens while no
                    // column can be selected (-1). Only tp and the 小运/大运 label are updated. The
                    // rows are not rebuilt here.
                    override fun itemClick(it: View, position: Int, lnPosition: Int) {
                        if (luckyId != -1) {
                            lnListData.forEach { lnList ->
                                lnList.list?.forEach { itemLiu ->
                                    itemLiu?.check = false
                                }
                            }
                            luckyId = index
                            item.list?.get(position)?.check = true
                            mPlatePostBean?.tp = luckyId
                            requireView().findViewById<MyTextView>(R.id.mTvNz).text =
                                if (luckyId == 0) "小运" else "大运"
                        }
                    }
                })
                requireView().findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout2)
                    .addView(lnItemView)
                mTvStart.text = item.startYear
                mTvEnd.text = item.endYear
                val conParams = lnItemView.layoutParams
                val conParams_1 = LinearLayout.LayoutParams(conParams)
                conParams_1.width =
                    (screenWidth - 38.dp) / lnListData.size
                conParams_1.height = -1
                lnItemView.layoutParams = conParams_1
            }
            // With no month picked, the 流月 row is shown and the 流日 section is hidden. After a
            // month is picked, the 流日 section is shown instead.
            if (monthId == -1) {
                //未选择流月时显示流月列表
                if (mEightPlateBean?.dayunTwo?.lm != null) {
                    requireView().findViewById<MyFrameLayout>(R.id.mFlLiuYueLayout).visible()
                    requireView().findViewById<View>(R.id.mFlLiuYueLayoutLine).visible()
                    val liuYueItems = ArrayList<LYItemBean>()
                    mEightPlateBean?.dayunTwo?.lm?.sortReturnAnyKey()?.forEach {
                        mEightPlateBean?.dayunTwo?.lm?.get(it)?.let { it1 ->
                            liuYueItems.add(
                                it1
                            )
                        }
                    }
                    if (requireView().findViewById<MyLinearLayout>(R.id.mLlLiuYueLayout).childCount > 0) {
                        requireView().findViewById<MyLinearLayout>(R.id.mLlLiuYueLayout)
                            .removeAllViews()
                    }
                    val lyParams = requireView().findViewById<MyFrameLayout>(R.id.mFlLiuYueLayout).layoutParams
                    lyParams.height = when (mEightPlateBean?.dayunTwo?.lm_gzgx_show) {
                        "0" -> 80.dp
                        "1" -> 93.dp
                        "2" -> 106.dp
                        else -> 80.dp
                    }
                    requireView().findViewById<MyFrameLayout>(R.id.mFlLiuYueLayout).layoutParams = lyParams

                    liuYueItems.forEachIndexed { index, item ->
                        val liuYueView = LayoutInflater.from(context)
                            .inflate(R.layout.item_plate_ly, null, false)
                        val mTvLyUp1 = liuYueView.findViewById<MyTextView>(R.id.mTvDyUp1)
                        val mTvLyUp2 = liuYueView.findViewById<MyTextView>(R.id.mTvDyUp2)
                        val mTvLy1 = liuYueView.findViewById<MyTextView>(R.id.mTvLy1)
                        val mTvLy2 = liuYueView.findViewById<MyTextView>(R.id.mTvLy2)
                        val mTvLy3 = liuYueView.findViewById<MyTextView>(R.id.mTvLy3)
                        val mTvLy4 = liuYueView.findViewById<MyTextView>(R.id.mTvLy4)
                        val mTvLy5 = liuYueView.findViewById<MyTextView>(R.id.mTvLy5)
                        requireView().findViewById<MyLinearLayout>(R.id.mLlLiuYueLayout)
                            .addView(liuYueView)
                        mTvLy1.text = item.name
                        mTvLy2.text = item.riqi
                        // gz must have at least two characters, or substring throws. A null gz
                        // leaves the text null.
                        mTvLy3.text = item.gz?.substring(0, 1)
                        mTvLy4.text = item.gz?.substring(1, 2)
                        mTvLy5.text = item.sh
                        val conParams = liuYueView.layoutParams
                        val conParams_1 = LinearLayout.LayoutParams(conParams)
                        // Unlike the 流年 row, the width here is split by the actual number of
                        // months.
                        conParams_1.width =
                            (screenWidth - 37.dp) / liuYueItems.size
                        liuYueView.layoutParams = conParams_1
                        val qianXyGxList = item.gzgx
                        if (TextUtils.equals(
                                "2",
                                mEightPlateBean?.dayunTwo?.lm_gzgx_show
                            )
                        ) {
                            if (qianXyGxList == null || qianXyGxList.isEmpty()) {
                                mTvLyUp1.inVisible()
                                mTvLyUp2.inVisible()
                            } else if (qianXyGxList.size > 0) {
                                val firDy = qianXyGxList[0]
                                if (!TextUtils.isEmpty(firDy[1])) {
                                    mTvLyUp1.visible()
                                    mTvLyUp1.text = firDy[1]
                                    if (TextUtils.equals("C", firDy[0])) {
                                        mTvLyUp1.setBackgroundColor(Color.parseColor("#FF0000"))
                                    } else {
                                        mTvLyUp1.setBackgroundColor(Color.parseColor("#008000"))
                                    }
                                } else {
                                    mTvLyUp1.inVisible()
                                }
                                if (qianXyGxList.size > 1) {
                                    val secDy = qianXyGxList[1]
                                    mTvLyUp2.visible()
                                    mTvLyUp2.text = secDy[1]
                                    if (TextUtils.equals("C", secDy[0])) {
                                        mTvLyUp2.setBackgroundColor(Color.parseColor("#FF0000"))
                                    } else {
                                        mTvLyUp2.setBackgroundColor(Color.parseColor("#008000"))
                                    }
                                } else {
                                    mTvLyUp2.inVisible()
                                }
                            } else {
                                mTvLyUp1.inVisible()
                                mTvLyUp2.inVisible()
                            }
                        } else if (TextUtils.equals(
                                "1",
                                mEightPlateBean?.dayunTwo?.lm_gzgx_show
                            )
                        ) {
                            mTvLyUp2.gone()
                            if (qianXyGxList == null || qianXyGxList.isEmpty()) {
                                mTvLyUp1.inVisible()
                            } else if (qianXyGxList.size > 0) {
                                val firDy = qianXyGxList[0]
                                if (!TextUtils.isEmpty(firDy[1])) {
                                    mTvLyUp1.visible()
                                    mTvLyUp1.text = firDy[1]
                                    if (TextUtils.equals("C", firDy[0])) {
                                        mTvLyUp1.setBackgroundColor(Color.parseColor("#FF0000"))
                                    } else {
                                        mTvLyUp1.setBackgroundColor(Color.parseColor("#008000"))
                                    }
                                } else {
                                    mTvLyUp1.inVisible()
                                }
                            } else {
                                mTvLyUp1.inVisible()
                            }
                        } else {
                            mTvLyUp1.gone()
                            mTvLyUp2.gone()
                        }
                        liuYueView.setOnClickListener {
                            onMonthItemClick(index, liuYueView, mTvLy3, mTvLy4, it)
                        }

                    }
                } else {
                    requireView().findViewById<MyFrameLayout>(R.id.mFlLiuYueLayout).gone()
                    requireView().findViewById<View>(R.id.mFlLiuYueLayoutLine).gone()
                }
                requireView().findViewById<View>(R.id.mFlLrView).gone()
                requireView().findViewById<MyFrameLayout>(R.id.mFlLrLayout).gone()
                requireView().findViewById<View>(R.id.mFlLrView1).gone()
                requireView().findViewById<MyLinearLayout>(R.id.mLlLrssLayout)
                    .gone()
            } else {
                requireView().findViewById<View>(R.id.mFlLrView).visible()
                requireView().findViewById<MyFrameLayout>(R.id.mFlLrLayout).visible()
                // With no day picked, the 流日 row is shown and the 神煞 line for the day is hidden.
                // After a day is picked, that line is shown and the row is left as it was.
                if (dayId == -1) {
                    //未选择流日时显示流日列表
                    requireView().findViewById<View>(R.id.mFlLrView1).gone()
                    requireView().findViewById<MyLinearLayout>(R.id.mLlLrssLayout)
                        .gone()
                    if (mEightPlateBean?.dayunTwo?.ld != null) {
                        val qianLriRe = mEightPlateBean?.dayunTwo?.ld
                        val houQiDayItem = mutableListOf<LYItemBean>()
                        qianLriRe?.sortReturnAnyKey()?.forEach {
                            qianLriRe?.get(it)?.let { it1 -> houQiDayItem.add(it1) }
                        }
                        if (requireView().findViewById<MyLinearLayout>(R.id.mLlLiuRiLayout).childCount > 0) {
                            requireView().findViewById<MyLinearLayout>(R.id.mLlLiuRiLayout)
                                .removeAllViews()
                        }
                        val lrParams = requireView().findViewById<MyFrameLayout>(R.id.mFlLrLayout).layoutParams
                        lrParams.height = when (mEightPlateBean?.dayunTwo?.ld_gzgx_show) {
                            "0" -> 60.dp
                            "1" -> 73.dp
                            "2" -> 86.dp
                            else -> 60.dp
                        }
                        requireView().findViewById<MyFrameLayout>(R.id.mFlLrLayout).layoutParams = lrParams

                        houQiDayItem.forEachIndexed { index, liuRiItem ->
                            val liuRiView = LayoutInflater.from(context)
                                .inflate(R.layout.item_plate_ld, null, false)

                            val mTvDay = liuRiView.findViewById<MyTextView>(R.id.mTvDyYear)
                            val mTvLrUp1 = liuRiView.findViewById<MyTextView>(R.id.mTvDyUp1)
                            val mTvLrUp2 = liuRiView.findViewById<MyTextView>(R.id.mTvDyUp2)
                            val mTvD1 = liuRiView.findViewById<MyTextView>(R.id.mTvDy1)
                            val mTvD2 = liuRiView.findViewById<MyTextView>(R.id.mTvDy2)
                            val mTvXy3 = liuRiView.findViewById<MyTextView>(R.id.mTvXy3)
                            val mTvXy4 = liuRiView.findViewById<MyTextView>(R.id.mTvXy4)
                            requireView().findViewById<MyLinearLayout>(R.id.mLlLiuRiLayout)
                                .addView(liuRiView)
                            mTvDay.text = liuRiItem.riqi
                            mTvD1.text = liuRiItem.gz?.substring(0, 1)
                            mTvD2.text = liuRiItem.gz?.substring(1, 2)
                            // sh is split the same way as gz, so it must also have at least two
                            // characters.
                            mTvXy3.text = liuRiItem.sh?.substring(0, 1)
                            mTvXy4.text = liuRiItem.sh?.substring(1, 2)
                            val qianGZGX = liuRiItem.gzgx
                            if (TextUtils.equals(
                                    "2",
                                    mEightPlateBean?.dayunTwo?.ld_gzgx_show
                                )
                            ) {
                                if (qianGZGX == null || qianGZGX.isEmpty()) {
                                    mTvLrUp1.inVisible()
                                    mTvLrUp2.inVisible()
                                } else if (qianGZGX.size > 0) {
                                    val firDy = qianGZGX[0]
                                    if (!TextUtils.isEmpty(firDy[1])) {
                                        mTvLrUp1.visible()
                                        mTvLrUp1.text = firDy[1]
                                        if (TextUtils.equals("C", firDy[0])) {
                                            mTvLrUp1.setBackgroundColor(
                                                Color.parseColor(
                                                    "#FF0000"
                                                )
                                            )
                                        } else {
                                            mTvLrUp1.setBackgroundColor(
                                                Color.parseColor(
                                                    "#008000"
                                                )
                                            )
                                        }
                                    } else {
                                        mTvLrUp1.inVisible()
                                    }
                                    if (qianGZGX.size > 1) {
                                        val secDy = qianGZGX[1]
                                        mTvLrUp2.visible()
                                        mTvLrUp2.text = secDy[1]
                                        if (TextUtils.equals("C", secDy[0])) {
                                            mTvLrUp2.setBackgroundColor(
                                                Color.parseColor(
                                                    "#FF0000"
                                                )
                                            )
                                        } else {
                                            mTvLrUp2.setBackgroundColor(
                                                Color.parseColor(
                                                    "#008000"
                                                )
                                            )
                                        }
                                    } else {
                                        mTvLrUp2.inVisible()
                                    }
                                } else {
                                    mTvLrUp1.inVisible()
                                    mTvLrUp2.inVisible()
                                }
                            } else if (TextUtils.equals(
                                    "1",
                                    mEightPlateBean?.dayunTwo?.ld_gzgx_show
                                )
                            ) {
                                mTvLrUp2.gone()
                                if (qianGZGX == null || qianGZGX.isEmpty()) {
                                    mTvLrUp1.inVisible()
                                } else if (qianGZGX.size > 0) {
                                    val firDy = qianGZGX[0]
                                    if (!TextUtils.isEmpty(firDy[1])) {
                                        mTvLrUp1.visible()
                                        mTvLrUp1.text = firDy[1]
                                        if (TextUtils.equals("C", firDy[0])) {
                                            mTvLrUp1.setBackgroundColor(
                                                Color.parseColor(
                                                    "#FF0000"
                                                )
                                            )
                                        } else {
                                            mTvLrUp1.setBackgroundColor(
                                                Color.parseColor(
                                                    "#008000"
                                                )
                                            )
                                        }
                                    } else {
                                        mTvLrUp1.inVisible()
                                    }
                                } else {
                                    mTvLrUp1.inVisible()
                                }
                            } else {
                                mTvLrUp1.gone()
                                mTvLrUp2.gone()
                            }
                            val conParams = liuRiView.layoutParams
                            val conParams_1 = LinearLayout.LayoutParams(conParams)
                            // Day cells are one tenth wide. More than ten days go past the screen
                            // edge.
                            conParams_1.width =
                                (screenWidth - 37.dp) / 10
                            liuRiView.layoutParams = conParams_1
                            liuRiView.setOnClickListener {
                                onDayItemClick(
                                    index,
                                    liuRiView,
                                    it
                                )
                            }
                        }
                    }
                } else {
                    requireView().findViewById<View>(R.id.mFlLrView1).visible()
                    requireView().findViewById<MyLinearLayout>(R.id.mLlLrssLayout).visible()
                    if (mEightPlateBean?.shenshalr != null) {
                        val mTvLrss1 = requireView().findViewById<MyTextView>(R.id.mTvLrss1)//获取view
                        mTvLrss1.text =
                            "流日神煞：" + mEightPlateBean?.shenshalr?.ganzhi//数据赋值
                        // Joins the day's 神煞 with a space after each one, including the last.
                        var shenSha = ""
                        mEightPlateBean?.shenshalr?.shensha?.forEach {
                            shenSha = shenSha + it + " "
                        }
                        requireView().findViewById<MyTextView>(R.id.mTvLrss2).text =
                            shenSha
                    }
                }
            }
        } else {
            requireView().findViewById<View>(R.id.mViewLnAndDy).gone()
            requireView().findViewById<MyFrameLayout>(R.id.mFFLnLayout1).gone()
            requireView().findViewById<View>(R.id.mFlLiuYueLayoutLine).gone()
            requireView().findViewById<MyFrameLayout>(R.id.mFlLiuYueLayout).gone()
            requireView().findViewById<View>(R.id.mFlLrView).gone()
            requireView().findViewById<MyFrameLayout>(R.id.mFlLrLayout).gone()
            requireView().findViewById<View>(R.id.mFlLrView1).gone()
            requireView().findViewById<MyLinearLayout>(R.id.mLlLrssLayout).gone()

        }
        if (mPlateModeIsThree) {
            requireView().findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).visible()
            requireView().findViewById<MyLinearLayout>(R.id.mLlShenShaLayoutMode2).gone()
            if (requireView().findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).childCount > 0) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).removeAllViews()
            }
            // Mode three uses a title column plus one equal column per shensha group. Example: 4
            // groups gives screenWidth / 5 each. The ?: 7 fallback is only reached if shensha is
            // null, and the guard already rules that out.
            if (mEightPlateBean?.shensha != null && !mEightPlateBean?.shensha.isNullOrEmpty()) {
                val titleView =
                    View.inflate(mActivity, R.layout.item_shensha_layout1, null)
                requireView().findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).addView(titleView)
                val titleParams = titleView.layoutParams
                val titleParams_1 = LinearLayout.LayoutParams(titleParams)
                titleParams_1.width = screenWidth / ((mEightPlateBean?.shensha?.size ?: 7) + 1)
                titleView.layoutParams = titleParams_1
                mEightPlateBean?.shensha?.forEachIndexed { index, list ->
                    val bottomView =
                        View.inflate(mActivity, R.layout.item_shensha_layout, null)
                    val mRvLayout = bottomView.findViewById<RecyclerView>(R.id.mRvLayout)
                    mRvLayout.layoutManager = LinearLayoutManager(context)
                    val adapter = ShenShaListAdapter()
                    mRvLayout.adapter = adapter
                    adapter.setOnItemClickListener(object : ShenShaListAdapter.OnItemClickListener {
                        override fun itemClick(str: String) {
                            showTipLayout(str)
                        }
                    })
                    adapter.setList(list)
                    requireView().findViewById<MyLinearLayout>(R.id.mLlShenShaLayout)
                        .addView(bottomView)
                    val bottomParams = bottomView.layoutParams
                    val bottomParams_1 = LinearLayout.LayoutParams(bottomParams)
                    bottomParams_1.width =
                        screenWidth / ((mEightPlateBean?.shensha?.size ?: 7) + 1)
                    bottomView.layoutParams = bottomParams_1
                    //插入分隔线
                    if ((monthId == -1 && index == 1) || (monthId != -1 && index == 2)) {
                        val zlView =
                            View.inflate(mActivity, R.layout.item_shensha_layout2, null)
                        requireView().findViewById<MyLinearLayout>(R.id.mLlShenShaLayout)
                            .addView(zlView)
                        val zhenLView = zlView.layoutParams
                        val zhenLView_1 = LinearLayout.LayoutParams(zhenLView)
                        // The divider is 0.8dp wide, drawn full height and ending 8dp above the
                        // bottom.
                        zhenLView_1.width = 0.8.dp
                        zhenLView_1.height = -1
                        zhenLView_1.bottomMargin = 8.dp
                        zlView.layoutParams = zhenLView_1
                    }
                }
            }
        } else {
            requireView().findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).gone()
            requireView().findViewById<MyLinearLayout>(R.id.mLlShenShaLayoutMode2).visible()
            if (requireView().findViewById<MyLinearLayout>(R.id.mLlShenShaLayoutAddMode2).childCount > 0) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlShenShaLayoutAddMode2)
                    .removeAllViews()
            }
            if (mEightPlateBean?.shensha != null && !mEightPlateBean?.shensha.isNullOrEmpty()) {
                mEightPlateBean?.shensha?.forEachIndexed { index, list ->
                    val bottomView =
                        View.inflate(mActivity, R.layout.item_shensha_layout, null)
                    val mRvLayout = bottomView.findViewById<RecyclerView>(R.id.mRvLayout)
                    mRvLayout.layoutManager = LinearLayoutManager(context)
                    val adapter = ShenShaListAdapter()
                    mRvLayout.adapter = adapter
                    adapter.setOnItemClickListener(object : ShenShaListAdapter.OnItemClickListener {
                        override fun itemClick(str: String) {
                            showTipLayout(str)
                        }
                    })
                    adapter.setList(list)
                    requireView().findViewById<MyLinearLayout>(R.id.mLlShenShaLayoutAddMode2)
                        .addView(bottomView)
                    val bottomParams = bottomView.layoutParams
                    val bottomParams_1 = LinearLayout.LayoutParams(bottomParams)
                    // The other mode gives each group 3/14 of the screen width. Example: 1080px
                    // gives 231px each, so more than four groups overflow.
                    bottomParams_1.width =
                        ((screenWidth * 3f) / 14).toInt()
                    bottomView.layoutParams = bottomParams_1
                }
            }
        }
        // Resets the 藏干 area to tab 0 and rebuilds its three views from scratch, so repeated calls
        // do not stack them.
        switchCgLayout(0)
        if (requireView().findViewById<MyLinearLayout>(R.id.mLlCgLayout).childCount > 0) {
            requireView().findViewById<MyLinearLayout>(R.id.mLlCgLayout).removeAllViews()
        }
        createCGView(0)
        createCGView(1)
        createCGView(2)
    }
}
