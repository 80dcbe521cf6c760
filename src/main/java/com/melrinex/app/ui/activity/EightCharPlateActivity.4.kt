package com.melrinex.app.ui.activity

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
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.DaYanItemBean
import com.melrinex.app.entity.EightCharPlateBean
import com.melrinex.app.entity.LNItemBean
import com.melrinex.app.entity.LNListBean
import com.melrinex.app.entity.LYItemBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.ext.firstChar
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.secondChar
import com.melrinex.app.ext.sortReturnAnyKey
import com.melrinex.app.ext.sortReturnKey
import com.melrinex.app.ext.sortReturnValue
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

class EightCharPlateActivity : BaseVmActivity<PlateViewModel>() {

    private var mEightPlateBean: EightCharPlateBean? = null
    private var mPlatePostBean: PlatePostBean? = null

    private var luckyId = 1 //大运id 小运：0 大运：1开始
    private var yearId = -1 //流年id
    private var monthId = -1 //流月id


    private fun showBottomPlateLayout() {
        // A missing nowdyxu counts as "0", which means 小运. A value that is present but not numeric
        // makes toInt() throw. The same index drives the title, the posted tp and every later
        // selection.
        val nowdyxu = (mEightPlateBean?.dayunTwo?.nowdyxu ?: "0").toInt()
        luckyId = nowdyxu //小运：0 大运：1开始
        mPlatePostBean?.tp = nowdyxu
        findViewById<MyTextView>(R.id.mTvNz)?.text = if (luckyId == 0) "小运" else "大运"

        //大运2-小运数据列表
        val xyyearlist = arrayListOf<String>()
        val xyldata = arrayListOf<LYItemBean>()

        //小运数据副本
        val xyyearlistone = arrayListOf<String>()
        val xyldataone = arrayListOf<LYItemBean>()

        if (mEightPlateBean?.xiaoyun?.ly != null) {
            val sketchKey: List<String>? =
                mEightPlateBean?.xiaoyun?.ly?.let { sortReturnKey(it) }
            val ldatas: List<LYItemBean>? =
                mEightPlateBean?.xiaoyun?.ly?.let { sortReturnValue(it) }
            if (sketchKey != null) {
                xyyearlist.addAll(sketchKey)
                xyyearlistone.addAll(sketchKey)
            }
            if (ldatas != null) {
                xyldata.addAll(ldatas)
                xyldataone.addAll(ldatas)
            }
        }
        // This writes xygz into the same bean objects that xyldataone holds. The clear() below
        // empties only the lists, so the 小运 copy keeps the 干支 set here. The index is matched
        // position by position against xiaoyun.xy.
        xyldata.forEachIndexed { index, lyItemBean -> //全部小运流年岁运干支
            lyItemBean?.xygz = mEightPlateBean?.xiaoyun?.xy?.get(index)
        }

        // The working lists are emptied and refilled below, either from the 小运 copy or from the
        // chosen 大运's ly map. This keeps the year labels and the beans the same length and in the
        // same order.
        xyldata.clear()
        xyyearlist.clear()

        if (luckyId <= 0) { //小运
            xyyearlist.addAll(xyyearlistone)
            xyldata.addAll(xyldataone)
        } else {
            //大运
            val dyflnymap = mEightPlateBean?.dayunTwo?.ly //大运流年数据
            var xylnymap: HashMap<String, LYItemBean>? = null
            if (dyflnymap != null) {
                // dayunTwo.ly is keyed by the 大运 number as a string ("1", "2", ...), which matches
                // luckyId.
                xylnymap = dyflnymap[luckyId.toString()]
            }
            if (xylnymap != null) {
                sortReturnKey(xylnymap)?.let { xyyearlist.addAll(it) }
                sortReturnValue(xylnymap)?.let { xyldata.addAll(it) }
            }
        }

        // yearId ends as the last index whose year equals nownlyear. If nothing matches, it keeps
        // its earlier value, -1 at first.
        xyyearlist.forEachIndexed { index, s ->
            if (TextUtils.equals(s, mEightPlateBean?.dayunTwo?.nownlyear)) {
                yearId = index
                mPlatePostBean?.yly = s
            }
        }

        //流年2
        val ln2DataList = arrayListOf<LNListBean>()
        // Entry 0 of ln2DataList is always the 小运 span. The 大运 entries follow in sorted key order,
        // so an index here lines up with luckyId (0 = 小运, 1.. = 大运). The lookup at
        // ln2DataList[luckyId] depends on that order.
        val ln2Bean = LNListBean()
        ln2Bean.startYear = xyyearlistone[0]
        ln2Bean.endYear = xyyearlistone[xyyearlistone.size - 1]
        val mItemList = arrayListOf<LNItemBean>()
        xyldataone.forEachIndexed { index, lyItemBean ->
            mItemList.add(LNItemBean(index, lyItemBean?.gz ?: "", false))
        }
        ln2Bean.list = mItemList
        ln2DataList.add(ln2Bean)

        val dyfldatamap = mEightPlateBean?.dayunTwo?.ly //大运流年数据
        val dyallflndata = arrayListOf<List<LYItemBean>>()
        dyfldatamap?.sortReturnAnyKey()?.forEach {
            dyfldatamap[it]?.let { map -> sortReturnValue(map) }?.let { it1 -> dyallflndata.add(it1) }
        }
        dyallflndata.forEachIndexed { index, list ->
            val nj = LNListBean()
            nj.startYear = mEightPlateBean?.dayunTwo?.qy?.get(index)
            // Each 大运 covers ten years, so the end is the start plus 9. For example, a start of
            // 1990 gives 1999. A missing start gives "9".
            nj.endYear = (((mEightPlateBean?.dayunTwo?.qy?.get(index)?.toInt()
                ?: 0) + 9).toString())
            val mItemList = arrayListOf<LNItemBean>()
            list.forEachIndexed { index, lyItemBean ->
                mItemList.add(LNItemBean(index, lyItemBean?.gz ?: "", false))
            }
            nj.list = mItemList
            ln2DataList.add(nj)
        }

        // Marks the current year inside the selected period so the 流年2 list opens with it checked.
        val childAtNJ = ln2DataList[luckyId]
        val childAtNjBean = childAtNJ.list?.get(yearId)
        childAtNjBean?.check = true

        //-------大运数据-----
        val dyData = arrayListOf<DaYanItemBean>()
        // Starting ages up to 2 show as "1岁". Otherwise the span ends one year before the 起运 age,
        // so qynianling 5 gives "1-4岁". A missing or non-numeric value is treated as 1.
        val mStartYear =
            if ((mEightPlateBean?.dayunTwo?.qynianling?.toIntOrNull()
                    ?: 1) <= 2
            ) "1岁" else "1-" + ((mEightPlateBean?.dayunTwo?.qynianling?.toIntOrNull() ?: 1) - 1) + "岁"
        // Column 0 is the 小运 column. It takes the first 小运 year and has no 干支 or type text.
        val dayunItemBean = DaYanItemBean(
            0, xyyearlistone[0],
            mStartYear, "", "", ""
        )
        dyData.add(dayunItemBean)
        // qy, sc, dy, ss and cs are read at the same index, so they are expected to be parallel
        // lists of equal length. Each item is shifted by one because column 0 is taken.
        mEightPlateBean?.dayunTwo?.qy?.forEachIndexed { index, s ->
            val daYanItemBean = DaYanItemBean(
                index + 1, s,
                "${mEightPlateBean?.dayunTwo?.sc?.get(index)}岁",
                mEightPlateBean?.dayunTwo?.dy?.get(index).toString(),
                mEightPlateBean?.dayunTwo?.ss?.get(index).toString(),
                mEightPlateBean?.dayunTwo?.cs?.get(index).toString()
            )
            dyData.add(daYanItemBean)
        }

        // This method can run again on the same screen, so old columns are removed before new ones
        // are added. Without this the rows would double up.
        if (findViewById<MyLinearLayout>(R.id.mLlDaYunLayout).childCount > 0)
            findViewById<MyLinearLayout>(R.id.mLlDaYunLayout).removeAllViews()
        dyData.forEachIndexed { index, daYanItemBean ->
            val view = LayoutInflater.from(this)
                    .inflate(R.layout.item_plate_dy, null, false)
            val mTvDyYear = view.findViewById<MyTextView>(R.id.mTvDyYear)
            val mTvDyAge = view.findViewById<MyTextView>(R.id.mTvDyAge)
            val mTvDy1 = view.findViewById<MyTextView>(R.id.mTvDy1)
            val mTvDy2 = view.findViewById<MyTextView>(R.id.mTvDy2)
            val mTvXy3 = view.findViewById<MyTextView>(R.id.mTvXy3)
            val mTvXy4 = view.findViewById<MyTextView>(R.id.mTvXy4)
            val mTvDyBot = view.findViewById<MyTextView>(2131298907)
            // The view is added before its params are read, so layoutParams below comes from this
            // parent.
            findViewById<MyLinearLayout>(R.id.mLlDaYunLayout).addView(view)

            //处理宽度
            val params = view.layoutParams
            val linearLayoutParams = LinearLayout.LayoutParams(params)
            // The screen width minus 37dp is split evenly across all 大运 columns, including the 小运
            // column.
            linearLayoutParams.width = (getScreenWidth(this) - 37.getDp()) / dyData.size
            // -1 is MATCH_PARENT.
            linearLayoutParams.height = -1
            view.layoutParams = linearLayoutParams

            val mTypeLayout1 = view.findViewById<MyLinearLayout>(R.id.mTypeLayout1)
            mTypeLayout1.visibility = if (index == 0) {
                View.VISIBLE
            } else View.GONE
            val mTypeLayout2 = view.findViewById<MyLinearLayout>(R.id.mTypeLayout2)
            mTypeLayout2.visibility = if (index == 0) {
                View.GONE
            } else View.VISIBLE
            val mTvDyType = view.findViewById<MyTextView>(R.id.mTvDyType)
            mTvDyType.visibility = if (index == 0) {
                View.GONE
            } else View.VISIBLE

            mTvDyYear?.text = daYanItemBean.year //年份
            mTvDyAge?.text = daYanItemBean.age //虚岁
            // Column 0 has no 干支. Every other column expects leftStr and rightStr to be at least
            // two characters, one for the stem and one for the branch.
            if (index > 0) {
                mTvDy1.text = daYanItemBean.leftStr.substring(0, 1) //大运干
                mTvDy2.text = daYanItemBean.leftStr.substring(1, 2) //大运支
                mTvXy3.text = daYanItemBean.rightStr.substring(0, 1) //小运干
                mTvXy4.text = daYanItemBean.rightStr.substring(1, 2) //小运支
                mTvDyBot.text = daYanItemBean.botStr //干支类型
            }
            // Only the column at luckyId is marked selected and drawn bold. All the others are
            // reset, because views are rebuilt each time.
            if (index == luckyId) {
                view.isSelected = true
                mTvDy1.paint.typeface = Typeface.DEFAULT_BOLD
                mTvDy2.paint.typeface = Typeface.DEFAULT_BOLD
            } else {
                view.isSelected = false
                mTvDy1.paint.typeface = Typeface.DEFAULT
                mTvDy2.paint.typeface = Typeface.DEFAULT
            }

            // The click handler gets ln2DataList so that switching 大运 can update the 流年2 selection
            // too.
            view.setOnClickListener {
                onLuckyItemClick(
                    index,
                    this,
                    view,
                    mTvDy1,
                    mTvDy2,
                    ln2DataList,
                    it
                )
            }
        }

        //流年数据
        if (findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout).childCount > 0)
            findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout).removeAllViews()
        xyldata.forEachIndexed { index, lyItemBean ->
            val view1 = LayoutInflater.from(this)
                    .inflate(R.layout.item_plate_ln, null, false)
            val mTvLnYear = view1.findViewById<MyTextView>(R.id.mTvLnYear)
            val mTvLn1 = view1.findViewById<MyTextView>(R.id.mTvLn1)
            val mTvLn2 = view1.findViewById<MyTextView>(R.id.mTvLn2)
            val mTvLn3 = view1.findViewById<MyTextView>(R.id.mTvLn3)
            val mTvLn4 = view1.findViewById<MyTextView>(R.id.mTvLn4)
            val mTvLnType = view1.findViewById<MyTextView>(R.id.mTvLnType)
            findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout).addView(view1)

            // xyyearlist and xyldata come from the same map and keep the same order, so the index
            // gives the matching year label.
            mTvLnYear.text = xyyearlist[index] //流年年份
            mTvLn1.text = lyItemBean?.gz?.firstChar() //流年干
            mTvLn2.text = lyItemBean?.gz?.secondChar() //流年支
            mTvLn3.text = lyItemBean?.sh?.firstChar() //流年神煞1
            mTvLn4.text = lyItemBean?.sh?.secondChar() //流年神煞2
            mTvLnType.text = lyItemBean?.xygz //流年小运干支
            //处理宽度
            val params = view1.layoutParams
            val linearLayoutParams = LinearLayout.LayoutParams(params)
            // The width is fixed at one tenth, for ten 流年 per period, whatever the list length.
            linearLayoutParams.width = (getScreenWidth(this) - 38.getDp()) / 10
            linearLayoutParams.height = -1
            view1.layoutParams = linearLayoutParams

            // The highlight follows yearId, the position of nownlyear within the list shown.
            if (yearId == index) {
                view1.isSelected = true
                mTvLn1.paint.typeface = Typeface.DEFAULT_BOLD
                mTvLn2.paint.typeface = Typeface.DEFAULT_BOLD
            } else {
                view1.isSelected = false
                mTvLn1.paint.typeface = Typeface.DEFAULT
                mTvLn2.paint.typeface = Typeface.DEFAULT
            }
            view1.setOnClickListener {
                onYearItemClick(
                    index,
                    this,
                    view1,
                    mTvLn1,
                    mTvLn2,
                    xyyearlist,
                    it
                )
            }


        }

        //流年2
        if (findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout2).childCount > 0)
            findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout2).removeAllViews()
        ln2DataList.forEachIndexed { index, lnBean ->
            val viewLn2 = LayoutInflater.from(this)
                    .inflate(R.layout.item_plate_ln2, null, false)
            val mTvStartYear = viewLn2.findViewById<MyTextView>(R.id.mTvStartYear)
            val mTvEndYear = viewLn2.findViewById<MyTextView>(R.id.mTvEndYear)
            val mLnRv = viewLn2.findViewById<RecyclerView>(R.id.mLnRv)
            mLnRv.layoutManager = LinearLayoutManager(this)
            val lnItemAdapter = LnItemAdapter()
            mLnRv.adapter = lnItemAdapter
            lnItemAdapter.setList(lnBean.list)
            // Each column's adapter gets the whole list and its own index, so a click in one
            // column can clear the checks in the others.
            lnItemAdapter.setLNItemClickListener(LnClickListener(ln2DataList, this, index, lnBean))
            findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout2).addView(viewLn2)

            mTvStartYear.text = lnBean.startYear //开始年
            mTvEndYear.text = lnBean.endYear //结束年

            //处理宽度
            val params = viewLn2.layoutParams
            val linearLayoutParams = LinearLayout.LayoutParams(params)
            // The width is split evenly over the 小运 column plus every 大运 column.
            linearLayoutParams.width = (getScreenWidth(this) - 38.getDp()) / ln2DataList.size
            linearLayoutParams.height = -1
            viewLn2.layoutParams = linearLayoutParams
        }


        // The month row is built only while no month is selected (monthId == -1). Once a month is
        // chosen, the existing month views are left as they are.
        if (monthId == -1) {
            val lyMap = mEightPlateBean?.dayunTwo?.lm //某一年的月份信息
            if (lyMap != null) {
                val lydata = arrayListOf<LYItemBean>()
                mEightPlateBean?.dayunTwo?.lm?.sortReturnAnyKey()?.forEach {
                    it.let { it1 ->
                        mEightPlateBean?.dayunTwo?.lm?.get(it1)?.let { bean ->
                            lydata.add(
                                bean
                            )
                        }
                    }
                }
                //流月
                if (findViewById<MyLinearLayout>(R.id.mLlLiuYueLayout).childCount > 0)
                    findViewById<MyLinearLayout>(R.id.mLlLiuYueLayout).removeAllViews()
                lydata.forEachIndexed { index, lyItemBean ->
                    val view1 = LayoutInflater.from(this)
                            .inflate(R.layout.item_plate_ly, null, false)
                    val mTvLy1 = view1.findViewById<MyTextView>(R.id.mTvLy1)
                    val mTvLy2 = view1.findViewById<MyTextView>(R.id.mTvLy2)
                    val mTvLy3 = view1.findViewById<MyTextView>(R.id.mTvLy3)
                    val mTvLy4 = view1.findViewById<MyTextView>(R.id.mTvLy4)
                    val mTvLy5 = view1.findViewById<MyTextView>(R.id.mTvLy5)
                    findViewById<MyLinearLayout>(R.id.mLlLiuYueLayout).addView(view1)

                    mTvLy1.text = lyItemBean.name
                    mTvLy2.text = lyItemBean.riqi
                    // Each gz is expected to hold at least two characters, the stem then the
                    // branch.
                    mTvLy3.text = lyItemBean.gz?.substring(0, 1)
                    mTvLy4.text = lyItemBean.gz?.substring(1, 2)
                    mTvLy5.text = lyItemBean.sh
                    //处理宽度
                    val params = view1.layoutParams
                    val linearLayoutParams = LinearLayout.LayoutParams(params)
                    // The width is split evenly over the number of months returned. No height is
                    // set, so the inflated height stays.
                    linearLayoutParams.width = (getScreenWidth(this) - 37.getDp()) / lydata.size
                    view1.layoutParams = linearLayoutParams

                    view1.setOnClickListener {
                        onMonthItemClick(
                            index,
                            this,
                            view1,
                            mTvLy3,
                            mTvLy4,
                            it
                        )
                    }
                }
            }
        }

        //神煞
        if (findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).childCount > 0)
            findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).removeAllViews()
        // The 神煞 block is skipped entirely when the list is null or empty, which leaves the
        // cleared container empty.
        if (!mEightPlateBean?.shensha.isNullOrEmpty()) {
            val shensha = View.inflate(this, R.layout.item_shensha_layout1, null)
            findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).addView(shensha)
            //处理宽度
            val params = shensha.layoutParams
            val linearLayoutParams = LinearLayout.LayoutParams(params)
            // The screen is split into size + 1 equal parts. The header view from
            // item_shensha_layout1 takes the first part and each 神煞 column takes one.
            linearLayoutParams.width =
                (getScreenWidth(this) / ((mEightPlateBean?.shensha?.size ?: 7) + 1))
            shensha.layoutParams = linearLayoutParams
            mEightPlateBean?.shensha?.forEachIndexed { index, ssList ->
                val shenshaView = View.inflate(this, R.layout.item_shensha_layout, null)
                val rvShenSha = shenshaView.findViewById<RecyclerView>(R.id.mRvLayout)
                rvShenSha.layoutManager = LinearLayoutManager(this)
                val shenShaListAdapter = ShenShaListAdapter()
                rvShenSha.adapter = shenShaListAdapter
                shenShaListAdapter.setOnItemClickListener(object : ShenShaListAdapter.OnItemClickListener {
                    override fun itemClick(str: String) {
                        showTipLayout(str)
                    }
                })
                shenShaListAdapter.setList(ssList)
                findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).addView(shenshaView)
                //处理宽度
                val shenshaViewParams = shenshaView.layoutParams
                val shenshaViewLayoutParams = LinearLayout.LayoutParams(shenshaViewParams)
                shenshaViewLayoutParams.width =
                    (getScreenWidth(this) / ((mEightPlateBean?.shensha?.size ?: 7) + 1))
                shenshaView.layoutParams = shenshaViewLayoutParams
                // The divider goes after column 1 when no month is selected and after column 2
                // when one is. This matches the extra column that a month selection adds.
                if ((monthId == -1 && index == 1) || (monthId != -1 && index == 2)) {
                    //分割线View
                    val vvView = View.inflate(this, R.layout.item_shensha_layout2, null)
                    findViewById<MyLinearLayout>(R.id.mLlShenShaLayout).addView(vvView)
                    //处理宽度
                    val params = vvView.layoutParams
                    val linearLayoutParams = LinearLayout.LayoutParams(params)
                    // The divider is 0.8dp wide and fills the height minus an 8dp bottom margin.
                    linearLayoutParams.width = 0.8.getDp()
                    linearLayoutParams.height = -1
                    linearLayoutParams.bottomMargin = 8.getDp()
                    vvView.layoutParams = linearLayoutParams
                }
            }
        }

        // The view starts on tab 0 and the old views are cleared, then the three CG views are
        // recreated in order 0, 1, 2.
        switchCgLayout(0)
        if (findViewById<MyLinearLayout>(R.id.mLlCgLayout).childCount > 0)
            findViewById<MyLinearLayout>(R.id.mLlCgLayout).removeAllViews()
        createCGView(0)
        createCGView(1)
        createCGView(2)
    }

}
