package com.melrinex.app.ui.activity

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.EightCharPlateBean
import com.melrinex.app.entity.LYItemBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.firstChar
import com.melrinex.app.ext.secondChar
import com.melrinex.app.ext.colorConfig
import com.melrinex.app.ext.end3TextAllColor
import com.melrinex.app.ext.endTextAllColor
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.textAndColor
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.view.MyTextView
import kotlinx.android.synthetic.main.activity_eight_char_plate.*

class EightCharPlateActivity : BaseVmActivity<PlateViewModel>() {

    private var canClick = false
    private var gongweiSet = false
    var mEightPlateBean: EightCharPlateBean? = null
    var mPlatePostBean: PlatePostBean? = null
    private var suiyunblSet = false
    private var yizhuSet = false
    private var yxageSet = false
    var monthId = -1
    private var showTab1 = true
    private var mQYMerry = ""
    private var mQYMoney = ""
    private var sizhuStr = ""

    /**----------------四柱预测、 起运交运、 生克关系 都包含在这里面
     *
     */
    private fun showTopPlateLayout() {
        mTvName?.let { mTvName.text = "姓名：${mEightPlateBean?.name}" }
        // Only a sex of exactly "1" gives blue; any other value, null included, gives red. Lines
        // 52, 101 and 102-103 repeat the same test, so all of them must change together.
        val color = if (TextUtils.equals("1", mEightPlateBean?.sex)) "#0000FF" else "#FF0000"

        mTvKz?.let {
            it.text = if (TextUtils.equals("1", mEightPlateBean?.sex)) "（乾造）" else "（坤造）"
            mTvKz.setTextColor(Color.parseColor(color))
        }

        mTvXingZuo?.let { mTvXingZuo.text = "星座：${mEightPlateBean?.xzname}" }

        mTvBirthN?.let { mTvBirthN.text = "农历：${mEightPlateBean?.nlstr}" }

        mTvSx?.let { mTvSx.text = "生肖：${mEightPlateBean?.shuxiang}" }

        mTvBirthG?.let { mTvBirthG.text = "公历：${mEightPlateBean?.glstr}" }

        mTvSym?.let { mTvSym.text = "三元命：${mEightPlateBean?.sanyuan}" }

        // Without a true solar time the line is hidden and the grey background moves from the
        // second row to the first, so exactly one of the two rows is ever shaded.
        if (TextUtils.isEmpty(mEightPlateBean?.truedatestr)) {
            mTvSunTime?.let { mTvSunTime.gone() }
            mLlLayoutTemp1?.let { it.setBackgroundColor(Color.parseColor("#EBEBEB"))}
            mLlLayoutTemp2?.let { it.setBackgroundColor(Color.parseColor("#00000000")) }
        } else {
            mTvSunTime?.let { mTvSunTime.visible() }
            mTvSunTime.text =
                "真太阳时：${mEightPlateBean?.truedatestr}（${mEightPlateBean?.address}）"
            mLlLayoutTemp1?.let { it.setBackgroundColor(Color.parseColor("#00000000")) }
            mLlLayoutTemp2?.let { it.setBackgroundColor(Color.parseColor("#EBEBEB")) }
        }

        mTvJq1?.let { mTvJq1.text = mEightPlateBean?.prejqname }
        mTvJq2?.let { mTvJq2.text = mEightPlateBean?.curjqname }

        mTvTy?.let { mTvTy.end3TextAllColor("胎元：${mEightPlateBean?.taiyuan}") }

        mTvMg?.let { mTvMg.end3TextAllColor("命宫：${mEightPlateBean?.minggong}") }

        mTvSg?.let { mTvSg.end3TextAllColor("身宫：${mEightPlateBean?.shengong}") }

        // A non-empty ylm adds an extra leading pillar column. This same test decides the extra
        // column in every row below, so they all have to stay in step.
        mTemp50.visibility = if (TextUtils.isEmpty(mPlatePostBean?.ylm)) View.GONE else View.VISIBLE
        if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
            mTvLy1?.let { mTvLy1.text = mEightPlateBean?.dayunTwo?.nownlmss }
        }

        mTvLn1?.let { mTvLn1.text = mEightPlateBean?.dayunTwo?.nownlyss }

        mTvNz1?.let { mTvNz1.text = mEightPlateBean?.dayunTwo?.nowdyss }

        // shishen must hold at least three entries: indexes 0, 1 and 2 are read on lines 96, 98
        // and 105 without a size check.
        mTvNz4?.let { mTvNz4.text = mEightPlateBean?.shishen?.get(0) }

        mTvYz1?.let { mTvYz1.text = mEightPlateBean?.shishen?.get(1) }

        // 乾坤
        mTvDz1?.let { mTvDz1.text = "元${if (TextUtils.equals("1", mEightPlateBean?.sex)) "男" else "女"}" }
        mTvDz1.setTextColor(Color.parseColor(if (TextUtils.equals("1", mEightPlateBean?.sex)) "#0000FF" else "#FF0000"))
        mViewDz1.setBackgroundColor(Color.parseColor(if (TextUtils.equals("1", mEightPlateBean?.sex)) "#0000FF" else "#FF0000"))

        mTvSz1?.let { mTvSz1.text = mEightPlateBean?.shishen?.get(2) }

        // These lists may be null. The forEachIndexed calls below then draw nothing, and the
        // containers are still left empty.
        val sourceTg = mEightPlateBean?.dayunTwo?.ganzhiGX?.tggx // 这里放生克关系的天干
        val sourceDz = mEightPlateBean?.dayunTwo?.ganzhiGX?.dzgx // 这里是地支生克关系

        // Only one of the two layout sets is shown at a time. The five-column set is used without
        // ylm and the six-column set with it, and the last argument tells a heavenly-stem row (0)
        // from an earthly-branch row (1).
        if (TextUtils.isEmpty(mPlatePostBean?.ylm)) {
            mFlFiveTopLayout?.let {
                mFlFiveTopLayout.visible()
            }
            mFlSixTopLayout?.let {
                mFlSixTopLayout.gone()
            }
            mFlFiveBottomLayout?.let {
                mFlFiveBottomLayout.visible()
            }
            mFlSixBottomLayout?.let {
                mFlSixBottomLayout.gone()
            }
            // Old children are cleared first so a repeated call doesn't stack a second set of
            // relations.
            if (mFlFiveTop.childCount > 0) {
                mFlFiveTop.removeAllViews()
            }
            sourceTg?.forEachIndexed { index, bean ->
                createWuXingLayout(index, mFlFiveTop, bean, false, 0)
            }

            if (mFlFiveBottom.childCount > 0) {
                mFlFiveBottom.removeAllViews()
            }
            sourceDz?.forEachIndexed { index, bean ->
                createWuXingLayout(index, mFlFiveBottom, bean, false, 1)
            }
        } else {
            mFlFiveTopLayout?.let {
                mFlFiveTopLayout.gone()
            }
            mFlSixTopLayout?.let {
                mFlSixTopLayout.visible()
            }
            mFlFiveBottomLayout?.let {
                mFlFiveBottomLayout.gone()
            }
            mFlSixBottomLayout?.let {
                mFlSixBottomLayout.visible()
            }
            if (mFlSixTop.childCount > 0) {
                mFlSixTop.removeAllViews()
            }
            sourceTg?.forEachIndexed { index, bean ->
                createWuXingLayout(index, mFlSixTop, bean, true, 0)
            }

            if (mFlSixBottom.childCount > 0) {
                mFlSixBottom.removeAllViews()
            }
            sourceDz?.forEachIndexed { index, bean ->
                createWuXingLayout(index, mFlSixBottom, bean, true, 1)
            }
        }

        mLlTemp60.visibility = if (TextUtils.isEmpty(mPlatePostBean?.ylm)) View.GONE else View.VISIBLE
        if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
            // firstChar and secondChar split a two-character gan-zhi string into its stem and its
            // branch.
            mTvTianGan1?.let { mTvTianGan1.textAndColor(mEightPlateBean?.dayunTwo?.nownlmgz.firstChar()) }
            mTvDiZhi1?.let { mTvDiZhi1.textAndColor(mEightPlateBean?.dayunTwo?.nownlmgz.secondChar()) }
        }

        mTvTianGan2?.let { mTvTianGan2.textAndColor(mEightPlateBean?.dayunTwo?.nownlygz.firstChar()) }
        mTvDiZhi2?.let { mTvDiZhi2.textAndColor(mEightPlateBean?.dayunTwo?.nownlygz.secondChar()) }
        mTvTianGan31?.let { mTvTianGan31.textAndColor(mEightPlateBean?.dayunTwo?.nowdygz.firstChar()) }
        mTvDiZhi31?.let { mTvDiZhi31.textAndColor(mEightPlateBean?.dayunTwo?.nowdygz.secondChar()) }

        mTvTianGan3?.let { mTvTianGan3.textAndColor(mEightPlateBean?.ygz.firstChar()) }
        mTvDiZhi3?.let { mTvDiZhi3.textAndColor(mEightPlateBean?.ygz.secondChar()) }

        mTvTianGan4?.let { mTvTianGan4.textAndColor(mEightPlateBean?.mgz.firstChar()) }
        mTvDiZhi4?.let { mTvDiZhi4.textAndColor(mEightPlateBean?.mgz.secondChar()) }

        mTvTianGan5?.let { mTvTianGan5.textAndColor(mEightPlateBean?.dgz.firstChar()) }
        mTvDiZhi5?.let { mTvDiZhi5.textAndColor(mEightPlateBean?.dgz.secondChar()) }

        mTvTianGan7?.let { mTvTianGan7.textAndColor(mEightPlateBean?.hgz.firstChar()) }
        mTvDiZhi7?.let { mTvDiZhi7.textAndColor(mEightPlateBean?.hgz.secondChar()) }

        // Index 0 is an empty list that stands for the title column. It shows only the caption
        // view and none of the three cells.
        val canggansh = ArrayList<List<LYItemBean>?>() // 藏干集合，第一项为空的标题列
        canggansh.add(ArrayList())

        // Column order is: title, then the month column only when ylm is set, then the year, the
        // luck pillar, and the natal pillars. This gives 8 entries with ylm and 7 without,
        // provided canggansh holds four pillars.
        if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
            canggansh.add(mEightPlateBean?.dayunTwo?.nownlmcang)
        }

        canggansh.add(mEightPlateBean?.dayunTwo?.nownlycang)

        canggansh.add(mEightPlateBean?.dayunTwo?.nowdycang)

        mEightPlateBean?.canggansh?.forEach {
            canggansh.add(it)
        }

        if (mLlCanGanLayout.childCount > 0) {
            mLlCanGanLayout.removeAllViews()
        }
        canggansh.forEachIndexed { index, list ->
            val view = View.inflate(this, R.layout.item_eight_char_cg_layout, null)
            val mTvShen1 = view.findViewById<MyTextView>(2131299621)
            val mTvShen2 = view.findViewById<MyTextView>(2131299629)
            val mTvShen3 = view.findViewById<MyTextView>(2131299637)
            val mTvText11 = view.findViewById<MyTextView>(R.id.mTvText11)
            val mTvText22 = view.findViewById<MyTextView>(R.id.mTvText22)
            val mTvText33 = view.findViewById<MyTextView>(R.id.mTvText33)
            val mConText1 = view.findViewById<ConstraintLayout>(R.id.mConText1)
            val mConText2 = view.findViewById<ConstraintLayout>(R.id.mConText2)
            val mConText3 = view.findViewById<ConstraintLayout>(R.id.mConText3)
            val mViewText1 = view.findViewById<View>(2131299967)
            val mViewText2 = view.findViewById<View>(2131299968)
            val mViewText3 = view.findViewById<View>(2131299977)
            view.findViewById<MyTextView>(2131299716).visibility = if (index == 0) View.VISIBLE else View.GONE
            mConText1.visibility = if (index > 0) View.VISIBLE else View.GONE
            mConText2.visibility = if (index > 0) View.VISIBLE else View.GONE
            mConText3.visibility = if (index > 0) View.VISIBLE else View.GONE
            if (index > 0) {
                // Entries after the title must not be null, because of the !!. An empty list
                // leaves the column blank.
                if (list!!.size > 0) {
                    // 柱的标识，列数随是否有流月而变
                    var andStr = ""
                    // The pillar key depends on the list size, not on ylm directly. If natal data
                    // makes the size something other than 7 or 8, andStr stays "" for every
                    // column.
                    if (canggansh.size == 8) {
                        when (index) {
                            1 -> andStr = "lmz"
                            2 -> andStr = "lnz"
                            3 -> andStr = "dyz"
                            4 -> andStr = "yz"
                            5 -> andStr = "mz"
                            6 -> andStr = "dz"
                            7 -> andStr = "hz"
                        }
                    } else if (canggansh.size == 7) {
                        when (index) {
                            1 -> andStr = "lnz"
                            2 -> andStr = "dyz"
                            3 -> andStr = "yz"
                            4 -> andStr = "mz"
                            5 -> andStr = "dz"
                            6 -> andStr = "hz"
                        }
                    }
                    // Up to three hidden stems are filled, each only when the list is long enough.
                    // Extra entries past the third are ignored.
                    mTvText11.text = list[0].gan
                    mTvText11.setTextColor(Color.parseColor(list[0].gan?.colorConfig()))
                    mTvShen1.text = list[0].shen
                    // The marker view under each cell only appears when canClick is set. The click
                    // handler is attached either way.
                    mViewText1.visibility = if (canClick) View.VISIBLE else View.GONE
                    mConText1.singleClickListener {
                        showTipLayout(list[0].shen ?: "", andStr, sizhuStr)
                    }
                    if (list.size > 1) {
                        mTvText22.text = list[1].gan
                        mTvText22.setTextColor(Color.parseColor(list[1].gan?.colorConfig()))
                        mTvShen2.text = list[1].shen
                        mViewText2.visibility = if (canClick) View.VISIBLE else View.GONE
                        mConText2.singleClickListener {
                            showTipLayout(list[1].shen ?: "", andStr, sizhuStr)
                        }
                        if (list.size > 2) {
                            mTvText33.text = list[2].gan
                            mTvText33.setTextColor(Color.parseColor(list[2].gan?.colorConfig()))
                            mTvShen3.text = list[2].shen
                            mViewText3.visibility = if (canClick) View.VISIBLE else View.GONE
                            mConText3.singleClickListener {
                                showTipLayout(list[2].shen ?: "", andStr, sizhuStr)
                            }
                        }
                    }
                }
            }
            mLlCanGanLayout.addView(view)
            val params = LinearLayout.LayoutParams(view.layoutParams)
            // Columns split the screen width evenly. For example, 1080 px across 8 columns gives
            // 135 px each, and across 7 columns about 154 px (integer division drops the
            // remainder). A height of -1 is MATCH_PARENT.
            params.width = getScreenWidth() / canggansh.size
            params.height = -1
            view.layoutParams = params
        }

        // The star-fortune row is built the same way: a caption, an optional month entry, the
        // year, the luck pillar, then the natal values. Its width division uses its own size, so
        // it lines up with the hidden-stem row only if both lists have the same length.
        val xingyun = ArrayList<String?>() // 星运集合
        xingyun.add("星运")
        if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
            xingyun.add(mEightPlateBean?.dayunTwo?.nownlmcs)
        }
        xingyun.add(mEightPlateBean?.dayunTwo?.nownlycs)
        xingyun.add(mEightPlateBean?.dayunTwo?.nowdycs)
        mEightPlateBean?.cs?.forEach {
            xingyun.add(it)
        }
        if (mLlLuckLayout.childCount > 0) {
            mLlLuckLayout.removeAllViews()
        }
        xingyun.forEachIndexed { index, s ->
            val view = View.inflate(this, R.layout.item_xy_layout, null)
            val mTvText = view.findViewById<MyTextView>(R.id.mTvText)
            val mDivider = view.findViewById<View>(R.id.mDivider)
            if (index == 0) {
                mDivider.gone()
                mTvText.setTextColor(Color.parseColor("#969696"))
            } else {
                mDivider.visible()
                // The stronger divider goes before index 3 when monthId is -1, otherwise before
                // index 4. This test is keyed on monthId, not ylm, so the two must agree for the
                // line to fall on the same column as the extra month column.
                if (monthId == -1 && index == 3) {
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else if (monthId != -1 && index == 4) {
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else {
                    mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                }
                mTvText.setTextColor(Color.parseColor("#333333"))
            }
            mTvText.text = s
            mLlLuckLayout.addView(view)
            val params = LinearLayout.LayoutParams(view.layoutParams)
            params.width = getScreenWidth() / xingyun.size
            params.height = -1
            view.layoutParams = params
        }

        val zizuo = ArrayList<String?>() // 自坐集合
        zizuo.add("自坐")
        if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
            zizuo.add(mEightPlateBean?.dayunTwo?.nownlmcszz)
        }
        zizuo.add(mEightPlateBean?.dayunTwo?.nownlycszz)
        zizuo.add(mEightPlateBean?.dayunTwo?.nowdycszz)
        mEightPlateBean?.cszz?.forEach {
            zizuo.add(it)
        }
        if (mLlZzLayout.childCount > 0) {
            mLlZzLayout.removeAllViews()
        }
        zizuo.forEachIndexed { index, s ->
            val view = View.inflate(this, R.layout.item_xy_layout, null)
            val mTvText = view.findViewById<MyTextView>(R.id.mTvText)
            val mDivider = view.findViewById<View>(R.id.mDivider)
            if (index == 0) {
                mDivider.gone()
                mTvText.setTextColor(Color.parseColor("#969696"))
            } else {
                mDivider.visible()
                if (monthId == -1 && index == 3) {
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else if (monthId != -1 && index == 4) {
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else {
                    mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                }
                mTvText.setTextColor(Color.parseColor("#333333"))
            }
            mTvText.text = s
            mLlZzLayout.addView(view)
            val params = LinearLayout.LayoutParams(view.layoutParams)
            params.width = getScreenWidth() / zizuo.size
            params.height = -1
            view.layoutParams = params
        }
        // The self-seat row is built in every case but is only shown on the first tab.
        if (showTab1) {
            mLlZzLayout.visible()
        } else {
            mLlZzLayout.gone()
        }

        val kongwang = ArrayList<String?>() // 空亡集合
        kongwang.add("空亡")
        if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
            kongwang.add(mEightPlateBean?.dayunTwo?.nownlmxkong)
        }
        kongwang.add(mEightPlateBean?.dayunTwo?.nownlyxkong)
        kongwang.add(mEightPlateBean?.dayunTwo?.nowdyxkong)
        mEightPlateBean?.xkongARR?.forEach {
            kongwang.add(it)
        }
        if (mLlKwLayout.childCount > 0) {
            mLlKwLayout.removeAllViews()
        }
        kongwang.forEachIndexed { index, s ->
            val view = View.inflate(this, R.layout.item_xy_layout, null)
            val mTvText = view.findViewById<MyTextView>(R.id.mTvText)
            val mDivider = view.findViewById<View>(R.id.mDivider)
            if (index == 0) {
                mDivider.gone()
                mTvText.setTextColor(Color.parseColor("#969696"))
            } else {
                mDivider.visible()
                if (monthId == -1 && index == 3) {
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else if (monthId != -1 && index == 4) {
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else {
                    mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                }
                mTvText.setTextColor(Color.parseColor("#333333"))
            }
            mTvText.text = s
            mLlKwLayout.addView(view)
            val params = LinearLayout.LayoutParams(view.layoutParams)
            params.width = getScreenWidth() / kongwang.size
            params.height = -1
            view.layoutParams = params
        }

        val canggans = ArrayList<String?>() // 纳音集合

        canggans.add("纳音")
        if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
            canggans.add(mEightPlateBean?.dayunTwo?.nownlmnayin)
        }
        canggans.add(mEightPlateBean?.dayunTwo?.nownlynayin)

        canggans.add(mEightPlateBean?.dayunTwo?.nowdynayin)

        mEightPlateBean?.nayin?.forEach {
            canggans.add(it)
        }

        if (mLlNyLayout.childCount > 0) {
            mLlNyLayout.removeAllViews()
        }
        canggans.forEachIndexed { index, s ->
            val view = View.inflate(this, R.layout.item_xy_layout, null)
            val mTvText = view.findViewById<MyTextView>(R.id.mTvText)
            val mDivider = view.findViewById<View>(R.id.mDivider)
            // In the na-yin row, the colour view takes its colour from the same string through
            // endTextAllColor. The whole cell, the caption included, opens a tip for its text.
            val mViewColor = view.findViewById<View>(2131300025)
            if (index == 0) {
                mDivider.gone()
                mViewColor.gone()
                mTvText.text = s
                mTvText.setTextColor(Color.parseColor("#969696"))
            } else {
                mDivider.visible()
                if (monthId == -1 && index == 3) {
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else if (monthId != -1 && index == 4) {
                    mDivider.setBackgroundColor(resources.getColor(R.color.eightLine))
                } else {
                    mDivider.setBackgroundColor(resources.getColor(R.color.bgd4))
                }
                mTvText.endTextAllColor(s)
                if (canClick) {
                    mViewColor.visible()
                    mViewColor.setBackgroundColor(Color.parseColor(s.endTextAllColor()))
                } else {
                    mViewColor.gone()
                }
            }
            view.singleClickListener {
                // A null entry is passed on as "" so the tip call always gets a non-null string.
                showTipLayout(s ?: "")
            }
            mLlNyLayout.addView(view)
            val params = LinearLayout.LayoutParams(view.layoutParams)
            params.width = getScreenWidth() / canggans.size
            params.height = -1
            view.layoutParams = params
        }

        // The divider lines appear only when at least one optional section is enabled and the
        // first tab is active.
        if (yizhuSet || gongweiSet || yxageSet || suiyunblSet) {
            if (showTab1) {
                mViewDividerLine.visible()
                mViewDividerLine1.visible()
                mViewDividerLine2.visible()
            } else {
                mViewDividerLine.gone()
                mViewDividerLine1.gone()
                mViewDividerLine2.gone()
            }
        } else {
            mViewDividerLine.gone()
            mViewDividerLine1.gone()
            mViewDividerLine2.gone()
        }

        // Each optional section is filled whenever its flag is set, then hidden again if the
        // second tab is active. Its content is therefore ready when the tabs switch.
        if (yizhuSet) {
            mLlYiZhuLayout
                .visible()
            mTvYzText1.text = "${mEightPlateBean?.ygz}"
            mViewYzText1.visibility = if (canClick) View.VISIBLE else View.GONE
            mConYz1Layout.singleClickListener {
                // The keys "Y", "M", "D" and "H" name the year, month, day and hour pillars for
                // the tip lookup, together with sizhuStr.
                showTipLayout("${mEightPlateBean?.ygz}", "Y", sizhuStr)
            }
            mTvYzText2.text = "${mEightPlateBean?.mgz}"
            mViewYzText2.visibility = if (canClick) View.VISIBLE else View.GONE
            mConYz2Layout.singleClickListener {
                showTipLayout("${mEightPlateBean?.mgz}", "M", sizhuStr)
            }
            mTvYzText3.text = "${mEightPlateBean?.dgz}"
            mViewYzText3.visibility = if (canClick) View.VISIBLE else View.GONE
            mConYz3Layout.singleClickListener {
                showTipLayout("${mEightPlateBean?.dgz}", "D", sizhuStr)
            }
            mTvYzText4.text = "${mEightPlateBean?.hgz}"
            mViewYzText4.visibility = if (canClick) View.VISIBLE else View.GONE
            mConYz4Layout.singleClickListener {
                showTipLayout("${mEightPlateBean?.hgz}", "H", sizhuStr)
            }
            if (!showTab1) {
                mLlYiZhuLayout.gone()
            }
        } else {
            mLlYiZhuLayout.gone()
        }

        if (gongweiSet) {
            mLlYuanJuLayout.visible()
            val gwlist = mEightPlateBean?.gongwei
            // Each gongwei entry may hold two parts split by "|". For example, "a|b" puts "a" in
            // the first view and shows "b" in the second, while plain "a" hides the second view.
            // Only the first two parts are used, and at most four entries.
            if (!gwlist.isNullOrEmpty()) {
                with(mEightPlateBean?.gongwei?.get(0)) {
                    if (this != null && this.contains("|")) {
                        val one = this.split("|")
                        mTvYj11.text = one[0]
                        mTvYj12.text = one[1]
                        mTvYj12.visible()
                    } else {
                        mTvYj11.text = this
                        mTvYj12.gone()
                    }
                }
                // The !! is sound here because line 506 has already shown the list is not null.
                if (mEightPlateBean?.gongwei?.size!! > 1) {
                    with(mEightPlateBean?.gongwei?.get(1)) {
                        if (this != null && this.contains("|")) {
                            val one = this.split("|")
                            mTvYj21.text = one[0]
                            mTvYj22.text = one[1]
                            mTvYj22.visible()
                        } else {
                            mTvYj21.text = this
                            mTvYj22.gone()
                        }
                    }
                }
                if (mEightPlateBean?.gongwei?.size!! > 2) {
                    with(mEightPlateBean?.gongwei?.get(2)) {
                        if (this != null && this.contains("|")) {
                            val one = this.split("|")
                            mTvYj31.text = one[0]
                            mTvYj32.text = one[1]
                            mTvYj32.visible()
                        } else {
                            mTvYj31.text = this
                            mTvYj32.gone()
                        }
                    }
                }
                if (mEightPlateBean?.gongwei?.size!! > 3) {
                    with(mEightPlateBean?.gongwei?.get(3)) {
                        if (this != null && this.contains("|")) {
                            val one = this.split("|")
                            mTvYj41.text = one[0]
                            mTvYj42.text = one[1]
                            mTvYj42.visible()
                        } else {
                            mTvYj41.text = this
                            mTvYj42.gone()
                        }
                    }
                }
            }
            if (!showTab1) {
                mLlYuanJuLayout.gone()
            }
        } else {
            mLlYuanJuLayout.gone()
        }

        if (yxageSet) {
            mLlYunXianLayout.visible()
            // A non-empty yxage must have at least four entries, because indexes 0 to 3 are read
            // without a check.
            if (!mEightPlateBean?.yxage.isNullOrEmpty()) {
                val yxage = mEightPlateBean?.yxage
                mTvYxAge1.text = yxage?.get(0)
                mTvYxAge2.text = yxage?.get(1)
                mTvYxAge3.text = yxage?.get(2)
                mTvYxAge4.text = yxage?.get(3)
            }
            if (!showTab1) {
                mLlYunXianLayout.gone()
            }
        } else {
            mLlYunXianLayout.gone()
        }

        if (suiyunblSet) {
            mLlSuiYunLayout.visible()
            val syb = mEightPlateBean?.dayunTwo?.suiyunbl
            // Missing year entries are set to INVISIBLE rather than GONE, so the four slots keep
            // their width and positions don't shift. For example, two entries show slots 1 and 2
            // and blank out slots 3 and 4.
            if (!syb.isNullOrEmpty()) {
                val suiyunbl = mEightPlateBean?.dayunTwo?.suiyunbl
                mLlSyblText1.visible()
                mTvSyblText1.text = "${suiyunbl?.get(0)}年"
                if (suiyunbl!!.size > 1) {
                    mLlSyblText2.visible()
                    mTvSyblText2.text = suiyunbl[1] + "年"
                    if (suiyunbl.size > 2) {
                        mLlSyblText3.visible()
                        mTvSyblText3.text = suiyunbl[2] + "年"
                        if (suiyunbl.size > 3) {
                            mLlSyblText4.visible()
                            mTvSyblText4.text = suiyunbl[3] + "年"
                        } else {
                            mLlSyblText4.inVisible()
                        }
                    } else {
                        mLlSyblText3.inVisible()
                        mLlSyblText4.inVisible()
                    }
                } else {
                    mLlSyblText2.inVisible()
                    mLlSyblText3.inVisible()
                    mLlSyblText4.inVisible()
                }
            } else {
                mLlSyblText1.inVisible()
                mLlSyblText2.inVisible()
                mLlSyblText3.inVisible()
                mLlSyblText4.inVisible()
            }
            if (!showTab1) {
                mLlSuiYunLayout.gone()
            }
        } else {
            mLlSuiYunLayout.gone()
        }

        // mQYMerry and mQYMoney are filled only while empty. After the first call they keep their
        // text, so later calls with a different bean don't change them unless the fields are
        // cleared first.
        if (TextUtils.isEmpty(mQYMerry)) {
            mQYMerry = "婚姻：" + mEightPlateBean?.marryCode
        }
        if (TextUtils.isEmpty(mQYMoney)) {
            mQYMoney = "财富：" + mEightPlateBean?.moneyCode
        }
        mTvQYHy?.let { mTvQYHy.text = mQYMerry }
        mTvQYCf?.let { mTvQYCf.text = mQYMoney }
        mTvQYTime?.let { mTvQYTime.text = "起运：" + mEightPlateBean?.qysj }
        mTvJYTime?.let {
            it.text = "交运：" + mEightPlateBean?.zysj + " 交大运"
        }
        // When nianling is null the text reads "null虚岁", because string concatenation prints null.
        mTvQYAge?.let { it.text = "" + mEightPlateBean?.dayunTwo?.nianling + "虚岁" }
        mTvQY2?.let {
            it.textAndColor(mEightPlateBean?.dayunTwo?.siling)
        }
    }

}
