package com.melrinex.app.ui.fragment

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.entity.EightCharPlateBean
import com.melrinex.app.entity.GanzhiItemBean
import com.melrinex.app.entity.LYItemBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.screenWidth
import com.melrinex.app.ext.endTextAllColor
import com.melrinex.app.ext.end3TextAllColor
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.textAndColor
import com.melrinex.app.ext.visible
import com.melrinex.app.ext.colorConfig
import com.melrinex.app.ext.firstChar
import com.melrinex.app.ext.secondChar
import com.melrinex.app.ext.transResImg
import com.melrinex.app.ext.transToImgRes
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView
import kotlinx.android.synthetic.main.fragment_eight_char_item.*

class EightCharItemFragment : BaseVmFragment<PlateViewModel>() {

    private var canClick: Boolean = false
    private var mEightPlateBean: EightCharPlateBean? = null
    var mPlatePostBean: PlatePostBean? = null
    private var suiyunblSet: Boolean = false
    private var yxageSet: Boolean = false
    private var yizhuSet: Boolean = false
    private var gongweiSet: Boolean = false
    private var mPlateModeIsThree: Boolean = true

    var monthId : Int = -1

    private var showTab1 : Boolean = true
    private var showTab2 : Boolean = true
    private var mQYMerry : String = ""
    private var mQYMoney : String = ""

    // Fills the whole plate from mEightPlateBean; every block has a three-column and a second-mode layout.
    private fun showTopPlateLayout() {
        mTvName?.text = mEightPlateBean?.name

        // Sex "1" selects blue and 乾造; any other value, including null, selects red and 坤造. The
        // same test drives the 元男/元女 label and colours further down.
        val colorStr = if (TextUtils.equals("1", mEightPlateBean?.sex)) "#0000FF" else "#FF0000"
        val kzText = if (TextUtils.equals("1", mEightPlateBean?.sex)) "乾造：" else "坤造："
        mTvKz?.setTextColor(Color.parseColor(colorStr))
        mTvKz?.text = kzText


        // Each namewx entry becomes a 15dp icon with a 5dp right margin. Old icons are removed
        // first so a second call does not duplicate them.
        if (!mEightPlateBean?.namewx.isNullOrEmpty()) {
            visible(mNameLlWx)
            if (mNameLlWx.childCount > 0) {
                mNameLlWx.removeAllViews()
            }
            mEightPlateBean?.namewx?.forEach {
                val imgView = MyImageView(mActivity)
                imgView.setImageResource(it.transResImg())
                mNameLlWx.addView(imgView)
                // The cast works only because addView on a LinearLayout has just given the image
                // LinearLayout.LayoutParams.
                val params = imgView.layoutParams as LinearLayout.LayoutParams
                params.width = 15.dp
                params.height = 15.dp
                params.setMargins(0, 0, 5.dp, 0)
                imgView.layoutParams = params
            }
        }else{
            gone(mNameLlWx)
            mNameLlWx.removeAllViews()
        }

        mTvXingZuo?.text = "星座：${mEightPlateBean?.xzname}"
        mTvBirthN?.text = "农历：${mEightPlateBean?.nlstr}"
        mTvSx?.text = "生肖：${mEightPlateBean?.shuxiang}"
        mTvBirthG?.text = "公历：${mEightPlateBean?.glstr}"
        mTvSym?.text = "三元命：${mEightPlateBean?.sanyuan}"

        // The grey background moves between the two header rows depending on whether a
        // true-solar-time line is shown. Exactly one of them is tinted at a time.
        if (TextUtils.isEmpty(mEightPlateBean?.truedatestr)) {
            mTvSunTime?.let { gone(it) }
            mLlLayoutTemp51?.setBackgroundColor(Color.parseColor("#EBEBEB"))
            mLlLayoutTemp2?.setBackgroundColor(Color.parseColor("#00000000"))
        }else{
            mTvSunTime?.let { visible(it) }
            mTvSunTime.text = "真太阳时：${mEightPlateBean?.truedatestr}（${mEightPlateBean?.address}）"

            mLlLayoutTemp51?.setBackgroundColor(Color.parseColor("#00000000"))
            mLlLayoutTemp2?.setBackgroundColor(Color.parseColor("#EBEBEB"))
        }

        mTvJq51?.text = mEightPlateBean?.prejqname?.trim()
        mTvJq52?.text = mEightPlateBean?.curjqname?.trim()

        mTvTy?.end3TextAllColor("胎元：${mEightPlateBean?.taiyuan}")
        mTvMg?.end3TextAllColor("命宫：${mEightPlateBean?.minggong}")
        mTvSg?.end3TextAllColor("身宫：${mEightPlateBean?.shengong}")

        // All three lists must be present. The else branch reads indexes 0 and 1 of each, so a
        // one-element list would throw here.
        if (mEightPlateBean?.shenshaTY.isNullOrEmpty() || mEightPlateBean?.shenshaSG.isNullOrEmpty() || mEightPlateBean?.shenshaMG.isNullOrEmpty()) {
            gone(mLlLayoutTemp8)
        }else{
            mTvBzItem1.text = "胎:${mEightPlateBean?.shenshaTY?.get(0)} — ${mEightPlateBean?.shenshaTY?.get(1)}"
            mTvBzItem2.text = "身:${mEightPlateBean?.shenshaSG?.get(0)} — ${mEightPlateBean?.shenshaSG?.get(1)}"
            mTvBzItem3.text = "命:${mEightPlateBean?.shenshaMG?.get(0)} — ${mEightPlateBean?.shenshaMG?.get(1)}"

            visible(mLlLayoutTemp8)

        }

        // The first switch chooses the column set. In three-column mode showTab2 only hides
        // mLlShow2/3; in the second mode it hides the two Mode2 frame layouts instead.
        if (mPlateModeIsThree) {
            visible(mLlTimeAndZx)
            visible(mLlTianGanDzLayout)
            if (showTab2) {
                visible(mLlShow2)
                visible(mLlShow3)
            }else{
                gone(mLlShow2)
                gone(mLlShow3)
            }
            gone(mLlTimeAndZxMode2)
            gone(mLlTianGanDzLayoutMode2)
            gone(mFlSixTopLayoutMode2)
            gone(mFlFiveBottomLayoutMode2)
        }else{
            gone(mLlTimeAndZx)
            gone(mLlTianGanDzLayout)
            gone(mLlShow2)
            gone(mLlShow3)
            visible(mLlTimeAndZxMode2)
            visible(mLlTianGanDzLayoutMode2)
            if (showTab2) {
                visible(mFlSixTopLayoutMode2)
                visible(mFlFiveBottomLayoutMode2)
            }else{
                gone(mFlSixTopLayoutMode2)
                gone(mFlFiveBottomLayoutMode2)
            }
        }

        if (mPlateModeIsThree) {
            gone(mFlShLayout1Mode2)
            gone(mFlShLayout2Mode2)
            // The visibility here tests only for an empty list. The indexed reads below still need
            // a full list, or get() throws.
            mFlShLayout1.visibility = if (mEightPlateBean?.shenshaTG.isNullOrEmpty()) View.GONE else View.VISIBLE
            mFlShLayout2.visibility = if (mEightPlateBean?.shenshaDZ.isNullOrEmpty()) View.GONE else View.VISIBLE

            mTvTGSG1.visibility = if (TextUtils.isEmpty(mPlatePostBean?.ylm)) View.GONE else View.VISIBLE
            mTvDZSG1.visibility = if (TextUtils.isEmpty(mPlatePostBean?.ylm)) View.GONE else View.VISIBLE

            // With ylm set there is one extra leading column, so shenshaTG and shenshaDZ must each
            // hold 7 entries filling slots 1..7. Without ylm they need 6 entries, which fill slots
            // 2..7, and slot 1 keeps whatever text it had.
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                mTvTGSG1.text = mEightPlateBean?.shenshaTG?.get(0)
                mTvTGSG2.text = mEightPlateBean?.shenshaTG?.get(1)
                mTvTGSG3.text = mEightPlateBean?.shenshaTG?.get(2)
                mTvTGSG4.text = mEightPlateBean?.shenshaTG?.get(3)
                mTvTGSG5.text = mEightPlateBean?.shenshaTG?.get(4)
                mTvTGSG6.text = mEightPlateBean?.shenshaTG?.get(5)
                mTvTGSG7.text = mEightPlateBean?.shenshaTG?.get(6)

                mTvDZSG1.text = mEightPlateBean?.shenshaDZ?.get(0)
                mTvDZSG2.text = mEightPlateBean?.shenshaDZ?.get(1)
                mTvDZSG3.text = mEightPlateBean?.shenshaDZ?.get(2)
                mTvDZSG4.text = mEightPlateBean?.shenshaDZ?.get(3)
                mTvDZSG5.text = mEightPlateBean?.shenshaDZ?.get(4)
                mTvDZSG6.text = mEightPlateBean?.shenshaDZ?.get(5)
                mTvDZSG7.text = mEightPlateBean?.shenshaDZ?.get(6)
            }else{
                mTvTGSG2.text = mEightPlateBean?.shenshaTG?.get(0)
                mTvTGSG3.text = mEightPlateBean?.shenshaTG?.get(1)
                mTvTGSG4.text = mEightPlateBean?.shenshaTG?.get(2)
                mTvTGSG5.text = mEightPlateBean?.shenshaTG?.get(3)
                mTvTGSG6.text = mEightPlateBean?.shenshaTG?.get(4)
                mTvTGSG7.text = mEightPlateBean?.shenshaTG?.get(5)

                mTvDZSG2.text = mEightPlateBean?.shenshaDZ?.get(0)
                mTvDZSG3.text = mEightPlateBean?.shenshaDZ?.get(1)
                mTvDZSG4.text = mEightPlateBean?.shenshaDZ?.get(2)
                mTvDZSG5.text = mEightPlateBean?.shenshaDZ?.get(3)
                mTvDZSG6.text = mEightPlateBean?.shenshaDZ?.get(4)
                mTvDZSG7.text = mEightPlateBean?.shenshaDZ?.get(5)
            }

        }else{
            gone(mFlShLayout1)
            gone(mFlShLayout2)
            mFlShLayout1Mode2.visibility = if (mEightPlateBean?.shenshaTG.isNullOrEmpty()) View.GONE else View.VISIBLE
            mFlShLayout2Mode2.visibility = if (mEightPlateBean?.shenshaDZ.isNullOrEmpty()) View.GONE else View.VISIBLE


            // Both branches are identical: the second mode always reads only the first 4 entries,
            // into slots 4..7.
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                mTvTGSG4Mode2.text = mEightPlateBean?.shenshaTG?.get(0)
                mTvTGSG5Mode2.text = mEightPlateBean?.shenshaTG?.get(1)
                mTvTGSG6Mode2.text = mEightPlateBean?.shenshaTG?.get(2)
                mTvTGSG7Mode2.text = mEightPlateBean?.shenshaTG?.get(3)

                mTvDZSG4Mode2.text = mEightPlateBean?.shenshaDZ?.get(0)
                mTvDZSG5Mode2.text = mEightPlateBean?.shenshaDZ?.get(1)
                mTvDZSG6Mode2.text = mEightPlateBean?.shenshaDZ?.get(2)
                mTvDZSG7Mode2.text = mEightPlateBean?.shenshaDZ?.get(3)
            }else{
                mTvTGSG4Mode2.text = mEightPlateBean?.shenshaTG?.get(0)
                mTvTGSG5Mode2.text = mEightPlateBean?.shenshaTG?.get(1)
                mTvTGSG6Mode2.text = mEightPlateBean?.shenshaTG?.get(2)
                mTvTGSG7Mode2.text = mEightPlateBean?.shenshaTG?.get(3)

                mTvDZSG4Mode2.text = mEightPlateBean?.shenshaDZ?.get(0)
                mTvDZSG5Mode2.text = mEightPlateBean?.shenshaDZ?.get(1)
                mTvDZSG6Mode2.text = mEightPlateBean?.shenshaDZ?.get(2)
                mTvDZSG7Mode2.text = mEightPlateBean?.shenshaDZ?.get(3)
            }



        }


        // In three-column mode a non-empty ylm adds a leading column (mTemp50, nownlm*). The same
        // condition is repeated for every row below, so every row keeps the same column count.
        if (mPlateModeIsThree) {
            mTemp50.visibility = if (TextUtils.isEmpty(mPlatePostBean?.ylm)) View.GONE else View.VISIBLE
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                mTvLy1?.text = mEightPlateBean?.dayunTwo?.nownlmss
            }
            mTvLn1?.text = mEightPlateBean?.dayunTwo?.nownlyss
            mTvNz1?.text = mEightPlateBean?.dayunTwo?.nowdyss
        }
        // shishen is read at 0..2 with no size check, so it must hold at least 3 entries whenever
        // it is non-null.
        mTvNz4?.text = mEightPlateBean?.shishen?.get(0)
        mTvNz4Mode2?.text = mEightPlateBean?.shishen?.get(0)
        mTvYz1?.text = mEightPlateBean?.shishen?.get(1)
        mTvYz1Mode2?.text = mEightPlateBean?.shishen?.get(1)
        mTvDz1?.text = StringBuilder().append('元').append(if (TextUtils.equals("1", mEightPlateBean?.sex)) "男" else "女").toString()
        mTvDz1Mode2?.text = StringBuilder().append('元').append(if (TextUtils.equals("1", mEightPlateBean?.sex)) "男" else "女").toString()

        mTvDz1.setTextColor(Color.parseColor(if (TextUtils.equals("1", mEightPlateBean?.sex)) "#0000FF" else "#FF0000"))
        mTvDz1Mode2.setTextColor(Color.parseColor(if (TextUtils.equals("1", mEightPlateBean?.sex)) "#0000FF" else "#FF0000"))
        mViewDz1.setBackgroundColor(Color.parseColor(if (TextUtils.equals("1", mEightPlateBean?.sex)) "#0000FF" else "#FF0000"))
        mViewDz1Mode2.setBackgroundColor(Color.parseColor(if (TextUtils.equals("1", mEightPlateBean?.sex)) "#0000FF" else "#FF0000"))

        mTvSz1?.text = mEightPlateBean?.shishen?.get(2)
        mTvSz1Mode2?.text = mEightPlateBean?.shishen?.get(2)
        val tgData: List<GanzhiItemBean>? = mEightPlateBean?.dayunTwo?.ganzhiGX?.tggx
        val dzData: List<GanzhiItemBean>? = mEightPlateBean?.dayunTwo?.ganzhiGX?.dzgx

        // Without ylm the five-column frames are used; with ylm the six-column frames are used,
        // one column wider. The flag passed to createWuXingLayout follows the same choice, and 0/1
        // tells it whether it is building the stem row or the branch row.
        if (mPlateModeIsThree) {
            if (TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                mFlFiveTopLayout?.let { visible(it) }
                mFlSixTopLayout?.let { gone(it) }
                mFlFiveBottomLayout?.let { visible(it) }
                mFlSixBottomLayout?.let { gone(it) }

                if (mFlFiveTop.childCount > 0) {
                    mFlFiveTop.removeAllViews()
                }
                tgData?.forEachIndexed { index, ganzhiItemBean ->
                    createWuXingLayout(index, mFlFiveTop, ganzhiItemBean, false, 0)
                }

                if (mFlFiveBottom.childCount > 0) {
                    mFlFiveBottom.removeAllViews()
                }
                dzData?.forEachIndexed { index, ganzhiItemBean ->
                    createWuXingLayout(index, mFlFiveBottom, ganzhiItemBean, false, 1)
                }
            }else{
                mFlFiveTopLayout?.let { gone(it) }
                mFlSixTopLayout?.let { visible(it) }
                mFlFiveBottomLayout?.let { gone(it) }
                mFlSixBottomLayout?.let { visible(it) }

                if (mFlSixTop.childCount > 0) {
                    mFlSixTop.removeAllViews()
                }
                tgData?.forEachIndexed { index, ganzhiItemBean ->
                    createWuXingLayout(index, mFlSixTop, ganzhiItemBean, true, 0)
                }

                if (mFlSixBottom.childCount > 0) {
                    mFlSixBottom.removeAllViews()
                }
                dzData?.forEachIndexed { index, ganzhiItemBean ->
                    createWuXingLayout(index, mFlSixBottom, ganzhiItemBean, true, 1)
                }

            }

        }else{
            // The second mode always uses these two containers and passes false and 0/1, whatever
            // the value of ylm.
            if (mFlSixTopMode2.childCount > 0) {
                mFlSixTopMode2.removeAllViews()
            }
            tgData?.forEachIndexed { index, ganzhiItemBean ->
                createWuXingLayout2(index, mFlSixTopMode2,
                    ganzhiItemBean, false, 0)
            }

            if (mFlFiveBottomMode2.childCount > 0) {
                mFlFiveBottomMode2.removeAllViews()
            }
            dzData?.forEachIndexed { index, ganzhiItemBean ->
                createWuXingLayout2(index, mFlFiveBottomMode2,
                    ganzhiItemBean, false, 1)
            }

            // wxliutong is read as three rows with 3, 4 and 3 entries. Every row that is present
            // must have that many entries or get() throws. An empty entry hides its arrow with
            // inVisible, which still reserves the space, so the arrows stay aligned.
            if (!mEightPlateBean?.wxliutong.isNullOrEmpty()) {
                val stringList = mEightPlateBean?.wxliutong?.get(0)
                if (!stringList.isNullOrEmpty()) {
                    if (TextUtils.isEmpty(stringList?.get(0))) {
                        // If a row list is itself empty, its arrows are left in whatever state the
                        // last call set.
                        inVisible(mIvJtTop1)
                    }else{
                        visible(mIvJtTop1)
                        stringList?.get(0)?.let { mIvJtTop1.setImageResource(it.transToImgRes()) }
                    }
                    if (TextUtils.isEmpty(stringList?.get(1))) {
                        inVisible(mIvJtTop2)
                    }else{
                        visible(mIvJtTop2)
                        stringList?.get(1)?.let { mIvJtTop2.setImageResource(it.transToImgRes()) }
                    }
                    if (TextUtils.isEmpty(stringList?.get(2))) {
                        inVisible(mIvJtTop3)
                    }else{
                        visible(mIvJtTop3)
                        stringList?.get(2)?.let { mIvJtTop3.setImageResource(it.transToImgRes()) }
                    }
                }

                val stringList2 = mEightPlateBean?.wxliutong?.get(1)
                if (!stringList2.isNullOrEmpty()) {
                    if (TextUtils.isEmpty(stringList2?.get(0))) {
                        inVisible(mIvJtCenter1)
                    }else{
                        visible(mIvJtCenter1)
                        stringList2?.get(0)?.let { mIvJtCenter1.setImageResource(it.transToImgRes()) }
                    }
                    if (TextUtils.isEmpty(stringList2?.get(1))) {
                        inVisible(mIvJtCenter2)
                    }else{
                        visible(mIvJtCenter2)
                        stringList2?.get(1)?.let { mIvJtCenter2.setImageResource(it.transToImgRes()) }
                    }
                    if (TextUtils.isEmpty(stringList2?.get(2))) {
                        inVisible(mIvJtCenter3)
                    }else{
                        visible(mIvJtCenter3)
                        stringList2?.get(2)?.let { mIvJtCenter3.setImageResource(it.transToImgRes()) }
                    }
                    if (TextUtils.isEmpty(stringList2?.get(3))) {
                        inVisible(mIvJtCenter4)
                    }else{
                        visible(mIvJtCenter4)
                        stringList2?.get(3)?.let { mIvJtCenter4.setImageResource(it.transToImgRes()) }
                    }
                }

                val stringList3 = mEightPlateBean?.wxliutong?.get(2)
                if (!stringList3.isNullOrEmpty()) {
                    if (TextUtils.isEmpty(stringList3?.get(0))) {
                        inVisible(mIvJtBottom1)
                    }else{
                        visible(mIvJtBottom1)
                        stringList3?.get(0)?.let { mIvJtBottom1.setImageResource(it.transToImgRes()) }
                    }
                    if (TextUtils.isEmpty(stringList3?.get(1))) {
                        inVisible(mIvJtBottom2)
                    }else{
                        visible(mIvJtBottom2)
                        stringList3?.get(1)?.let { mIvJtBottom2.setImageResource(it.transToImgRes()) }
                    }
                    if (TextUtils.isEmpty(stringList3?.get(2))) {
                        inVisible(mIvJtBottom3)
                    }else{
                        visible(mIvJtBottom3)
                        stringList3?.get(2)?.let { mIvJtBottom3.setImageResource(it.transToImgRes()) }
                    }
                }
            }else{
                // With no flow data, all ten arrows are hidden but still reserve their space.
                inVisible(mIvJtTop1)
                inVisible(mIvJtTop2)
                inVisible(mIvJtTop3)
                inVisible(mIvJtCenter1)
                inVisible(mIvJtCenter2)
                inVisible(mIvJtCenter3)
                inVisible(mIvJtCenter4)
                inVisible(mIvJtBottom1)
                inVisible(mIvJtBottom2)
                inVisible(mIvJtBottom3)
            }

        }


        if (mPlateModeIsThree) {
            // The leading column shown only with ylm gets its stem and branch from nownlmgz. The
            // year and luck columns are always filled.
            mLlTemp60.visibility = if (TextUtils.isEmpty(mPlatePostBean?.ylm)) View.GONE else View.VISIBLE

            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                mTvTianGan1?.textAndColor(mEightPlateBean?.dayunTwo?.nownlmgz.firstChar())
                mTvDiZhi1?.textAndColor(mEightPlateBean?.dayunTwo?.nownlmgz.secondChar())
            }
            mTvTianGan2?.textAndColor(mEightPlateBean?.dayunTwo?.nownlygz.firstChar())
            mTvDiZhi2?.textAndColor(mEightPlateBean?.dayunTwo?.nownlygz.secondChar())
            mTvTianGan31?.textAndColor(mEightPlateBean?.dayunTwo?.nowdygz.firstChar())
            mTvDiZhi31?.textAndColor(mEightPlateBean?.dayunTwo?.nowdygz.secondChar())
        }
        mTvTianGan3?.textAndColor(mEightPlateBean?.ygz.firstChar())
        mTvTianGan3Mode2?.textAndColor(mEightPlateBean?.ygz.firstChar())

        mTvDiZhi3?.textAndColor(mEightPlateBean?.ygz.secondChar())
        mTvDiZhi3Mode2?.textAndColor(mEightPlateBean?.ygz.secondChar())

        mTvTianGan4?.textAndColor(mEightPlateBean?.mgz.firstChar())
        mTvTianGan4Mode2?.textAndColor(mEightPlateBean?.mgz.firstChar())

        mTvDiZhi4?.textAndColor(mEightPlateBean?.mgz.secondChar())
        mTvDiZhi4Mode2?.textAndColor(mEightPlateBean?.mgz.secondChar())

        mTvTianGan5?.textAndColor(mEightPlateBean?.dgz.firstChar())
        mTvTianGan5Mode2?.textAndColor(mEightPlateBean?.dgz.firstChar())

        mTvDiZhi5?.textAndColor(mEightPlateBean?.dgz.secondChar())
        mTvDiZhi5Mode2?.textAndColor(mEightPlateBean?.dgz.secondChar())

        mTvTianGan7?.textAndColor(mEightPlateBean?.hgz.firstChar())
        mTvTianGan7Mode2?.textAndColor(mEightPlateBean?.hgz.firstChar())

        mTvDiZhi7?.textAndColor(mEightPlateBean?.hgz.secondChar())
        mTvDiZhi7Mode2?.textAndColor(mEightPlateBean?.hgz.secondChar())


        // The hidden-stem row is built as a list of columns, one inflated view per entry.
        val canGanTempList = ArrayList<List<LYItemBean>?>()

        if (mPlateModeIsThree) {
            visible(mLlCanGanLayout)
            gone(mLlCanGanLayoutMode2)
            // Index 0 is an empty placeholder that shows only the row title. That is why every
            // check below starts from index > 0.
            canGanTempList.add(ArrayList())
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                canGanTempList.add(mEightPlateBean?.dayunTwo?.nownlmcang)
            }
            canGanTempList.add(mEightPlateBean?.dayunTwo?.nownlycang)
            canGanTempList.add(mEightPlateBean?.dayunTwo?.nowdycang)
            mEightPlateBean?.canggansh?.forEach {
                canGanTempList.add(it)
            }

            if (mLlCanGanLayout.childCount > 0) {
                mLlCanGanLayout.removeAllViews()
            }

            // The `at` value is chosen before the click listeners are set, and each listener reads
            // it when clicked. sizhuStr is also read at click time, so a later change to it is
            // seen by clicks made afterwards.
            canGanTempList.forEachIndexed { index, list ->
                var at = ""
                val view = View.inflate(mActivity, R.layout.item_eight_char_cg_layout, null)
                val tvText1 = view.findViewById<MyTextView>(R.id.mTvText1)
                val tvText2 = view.findViewById<MyTextView>(R.id.mTvText2)
                val tvText3 = view.findViewById<MyTextView>(R.id.mTvText3)

                val mTvText11 = view.findViewById<MyTextView>(R.id.mTvText11)
                val mTvText22 = view.findViewById<MyTextView>(R.id.mTvText22)
                val mTvText33 = view.findViewById<MyTextView>(R.id.mTvText33)

                val conText1 = view.findViewById<ConstraintLayout>(R.id.mConText1)
                val conText2 = view.findViewById<ConstraintLayout>(R.id.mConText2)
                val conText3 = view.findViewById<ConstraintLayout>(R.id.mConText3)

                val conViewDown1 = view.findViewById<View>(R.id.mConTextDown1)
                val conViewDown2 = view.findViewById<View>(R.id.mConTextDown2)
                val conViewDown3 = view.findViewById<View>(R.id.mConTextDown3)

                val tvTitle = view.findViewById<MyTextView>(R.id.mTvTitle)

                tvTitle.visibility = if (index == 0) View.VISIBLE else View.GONE
                conText1.visibility = if (index > 0) View.VISIBLE else View.GONE
                conText2.visibility = if (index > 0) View.VISIBLE else View.GONE
                conText3.visibility = if (index > 0) View.VISIBLE else View.GONE
                if (index > 0) {
                    // The !! throws if nownlycang, nowdycang or any canggansh entry is null. An
                    // empty list only leaves the column blank.
                    if (list?.size!! > 0) {
                        // The size is 8 with ylm (title, month, year, luck, and 4 pillars) and 7
                        // without. Each index maps to its column key. Any other size, such as a
                        // canggansh that is not 4 long, leaves `at` empty.
                        if (canGanTempList.size == 8) {
                            when (index) {
                                1 -> {
                                    at = "lmz"
                                }

                                2 -> {
                                    at = "lnz"
                                }

                                3 -> {
                                    at = "dyz"
                                }

                                4 -> {
                                    at = "yz"
                                }

                                5 -> {
                                    at = "mz"
                                }

                                6 -> {
                                    at = "dz"
                                }

                                7 -> {
                                    at = "hz"
                                }
                            }
                        }else if (canGanTempList.size == 7) {
                            when (index) {
                                1 -> {
                                    at = "lnz"
                                }

                                2 -> {
                                    at = "dyz"
                                }

                                3 -> {
                                    at = "yz"
                                }

                                4 -> {
                                    at = "mz"
                                }

                                5 -> {
                                    at = "dz"
                                }

                                6 -> {
                                    at = "hz"
                                }
                            }
                        }
                        mTvText11.text = list[0].gan

                        val stringTv1 = list[0].gan
                        // colorConfig() must return a string that Color.parseColor accepts. A null
                        // or unknown colour string makes parseColor throw.
                        mTvText11.setTextColor(Color.parseColor(stringTv1?.colorConfig()))
                        tvText1.text = list[0].shen

                        // The small marker under each stem is shown only when canClick is set. The
                        // click listener is attached either way.
                        conViewDown1.visibility = if (canClick) View.VISIBLE else View.GONE

                        conText1.singleClickListener {
                            var shen: String? = list[0].shen
                            showTipLayout(shen ?: "", at, sizhuStr)
                        }

                        if (list.size > 1) {
                            mTvText22.text = list[1].gan

                            val stringTv2 = list[1].gan
                            mTvText22.setTextColor(Color.parseColor(stringTv2?.colorConfig()))

                            tvText2.text = list[1].shen
                            conViewDown2.visibility = if (canClick) View.VISIBLE else View.GONE
                            conText2.singleClickListener {
                                var shen: String? = list[1].shen
                                showTipLayout(shen ?: "", at, sizhuStr)
                            }
                            if (list.size > 2) {
                                mTvText33.text = list[2].gan

                                val stringTv3 = list[2].gan
                                mTvText33.setTextColor(Color.parseColor(stringTv3?.colorConfig()))

                                tvText3.text = list[2].shen
                                conViewDown3.visibility = if (canClick) View.VISIBLE else View.GONE
                                conText3.singleClickListener {
                                    var shen: String? = list[2].shen
                                    showTipLayout(shen ?: "", at, sizhuStr)
                                }
                            }
                        }
                    }
                }
                mLlCanGanLayout.addView(view)
                // A new LinearLayout.LayoutParams is built from the inflated params so that the
                // width can be set. The view is added to the layout first so those params exist.
                val params = LinearLayout.LayoutParams(view.layoutParams)
                // Columns split the screen equally with integer division. For example, 1080px / 8
                // columns = 135px each; with 7 columns it is 154px, and the 4px remainder is
                // dropped.
                params.width = screenWidth / canGanTempList.size
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                view.layoutParams = params
            }
        }else{
            gone(mLlCanGanLayout)
            visible(mLlCanGanLayoutMode2)

            // The second mode has no title or luck columns, so index 0 is the first pillar.
            mEightPlateBean?.canggansh?.forEach {
                canGanTempList.add(it)
            }

            if (mLlCanGanLayoutAddMode2.childCount > 0) {
                mLlCanGanLayoutAddMode2.removeAllViews()
            }

            canGanTempList.forEachIndexed { index, list ->
                var at = ""
                val view = View.inflate(mActivity, R.layout.item_eight_char_cg_layout, null)
                val tvText1 = view.findViewById<MyTextView>(R.id.mTvText1)
                val tvText2 = view.findViewById<MyTextView>(R.id.mTvText2)
                val tvText3 = view.findViewById<MyTextView>(R.id.mTvText3)

                val mTvText11 = view.findViewById<MyTextView>(R.id.mTvText11)
                val mTvText22 = view.findViewById<MyTextView>(R.id.mTvText22)
                val mTvText33 = view.findViewById<MyTextView>(R.id.mTvText33)

                val conText1 = view.findViewById<ConstraintLayout>(R.id.mConText1)
                val conText2 = view.findViewById<ConstraintLayout>(R.id.mConText2)
                val conText3 = view.findViewById<ConstraintLayout>(R.id.mConText3)

                val conViewDown1 = view.findViewById<View>(R.id.mConTextDown1)
                val conViewDown2 = view.findViewById<View>(R.id.mConTextDown2)
                val conViewDown3 = view.findViewById<View>(R.id.mConTextDown3)

                val tvTitle = view.findViewById<MyTextView>(R.id.mTvTitle)
                gone(tvTitle)
                visible(conText1)
                visible(conText2)
                visible(conText3)
                // Indexes 0..3 map to yz, mz, dz and hz. A fifth canggansh entry would get an
                // empty `at`.
                if (list?.size!! > 0) {
                    mTvText11.text = list[0].gan
                    when (index) {
                        0 -> {
                            at = "yz"
                        }

                        1 -> {
                            at = "mz"
                        }

                        2 -> {
                            at = "dz"
                        }

                        3 -> {
                            at = "hz"
                        }
                    }
                    val stringTv1 = list[0].gan
                    mTvText11.setTextColor(Color.parseColor(stringTv1?.colorConfig()))

                    tvText1.text = list[0].shen
                    conViewDown1.visibility = if (canClick) View.VISIBLE else View.GONE


                    conText1.singleClickListener {
                        var shen: String? = list[0].shen
                        showTipLayout(shen ?: "", at, sizhuStr)
                    }
                    if (list.size > 1) {

                        mTvText22.text = list[1].gan

                        val stringTv2 = list[1].gan
                        mTvText22.setTextColor(Color.parseColor(stringTv2?.colorConfig()))

                        tvText2.text = list[1].shen
                        conViewDown2.visibility = if (canClick) View.VISIBLE else View.GONE
                        conText2.singleClickListener {
                            var shen: String? = list[1].shen
                            showTipLayout(shen ?: "", at, sizhuStr)
                        }
                        if (list.size > 2) {
                            mTvText33.text = list[2].gan

                            val stringTv3 = list[2].gan
                            mTvText33.setTextColor(Color.parseColor(stringTv3?.colorConfig()))

                            tvText3.text = list[2].shen
                            conViewDown3.visibility = if (canClick) View.VISIBLE else View.GONE
                            conText3.singleClickListener {
                                var shen: String? = list[2].shen
                                showTipLayout(shen ?: "", at, sizhuStr)
                            }
                        }
                    }
                }

                mLlCanGanLayoutAddMode2.addView(view)
                val params = LinearLayout.LayoutParams(view.layoutParams)
                // Second-mode columns have a fixed width of 3/14 of the screen. For example, 1080
                // * 3 / 14 = 231px, so four pillars take about 924px.
                params.width = (screenWidth * 3f / 14).toInt()
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                view.layoutParams = params
            }
        }

        val luckTempList = ArrayList<String?>()

        if (mPlateModeIsThree) {
            visible(mLlLuckLayout)
            gone(mLlLuckLayoutMode2)
            luckTempList.add("星运")
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                luckTempList.add(mEightPlateBean?.dayunTwo?.nownlmcs)
            }
            luckTempList.add(mEightPlateBean?.dayunTwo?.nownlycs)
            luckTempList.add(mEightPlateBean?.dayunTwo?.nowdycs)
            mEightPlateBean?.cs?.forEach {
                luckTempList.add(it)
            }

            if (mLlLuckLayout.childCount > 0) {
                mLlLuckLayout.removeAllViews()
            }
            luckTempList.forEachIndexed { index, it ->
                val view = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val tvText = view.findViewById<MyTextView>(R.id.mTvText)
                val divider = view.findViewById<View>(R.id.mDivider)

                if (index == 0) {
                    gone(divider)
                    tvText.setTextColor(Color.parseColor("#969696"))
                }else{
                    visible(divider)
                    // The accent divider goes before the first pillar column: index 3 when monthId
                    // is -1, and index 4 otherwise. This is keyed on monthId, not on ylm, so the
                    // two must agree for the line to land between the luck and pillar columns.
                    if (monthId == -1 && index == 3) {
                        divider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    }else if (monthId != -1 && index == 4) {
                        divider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    }else{
                        divider.setBackgroundColor(resources.getColor(R.color.bgd4))
                    }
                    tvText.setTextColor(Color.parseColor("#333333"))
                }
                tvText.text = it

                mLlLuckLayout.addView(view)
                val params = LinearLayout.LayoutParams(view.layoutParams)
                params.width = screenWidth / luckTempList.size
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                view.layoutParams = params
            }
        }else{
            gone(mLlLuckLayout)
            visible(mLlLuckLayoutMode2)
            mEightPlateBean?.cs?.forEach {
                luckTempList.add(it)
            }

            if (mLlLuckLayoutAddMode2.childCount > 0) {
                mLlLuckLayoutAddMode2.removeAllViews()
            }
            luckTempList.forEachIndexed { index, it ->
                val view = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val tvText = view.findViewById<MyTextView>(R.id.mTvText)
                val divider = view.findViewById<View>(R.id.mDivider)

                visible(divider)
                divider.setBackgroundColor(resources.getColor(R.color.bgd4))
                tvText.setTextColor(Color.parseColor("#333333"))

                tvText.text = it

                mLlLuckLayoutAddMode2.addView(view)
                val params = LinearLayout.LayoutParams(view.layoutParams)
                params.width = (screenWidth * 3f / 14).toInt()
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                view.layoutParams = params
            }
        }

        val zzTempList = ArrayList<String?>()

        if (mPlateModeIsThree) {
            visible(mLlZzLayout)
            gone(mLlZzLayoutMode2)
            zzTempList.add("自坐")
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                zzTempList.add(mEightPlateBean?.dayunTwo?.nownlmcszz)
            }
            zzTempList.add(mEightPlateBean?.dayunTwo?.nownlycszz)
            zzTempList.add(mEightPlateBean?.dayunTwo?.nowdycszz)
            mEightPlateBean?.cszz?.forEach {
                zzTempList.add(it)
            }

            if (mLlZzLayout.childCount > 0) {
                mLlZzLayout.removeAllViews()
            }
            zzTempList.forEachIndexed { index, it ->
                val view = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val tvText = view.findViewById<MyTextView>(R.id.mTvText)
                val divider = view.findViewById<View>(R.id.mDivider)

                if (index == 0) {
                    gone(divider)
                    tvText.setTextColor(Color.parseColor("#969696"))
                }else{
                    visible(divider)
                    if (monthId == -1 && index == 3) {
                        divider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    }else if (monthId != -1 && index == 4) {
                        divider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    }else{
                        divider.setBackgroundColor(resources.getColor(R.color.bgd4))
                    }
                    tvText.setTextColor(Color.parseColor("#333333"))
                }
                tvText.text = it

                mLlZzLayout.addView(view)
                val params = LinearLayout.LayoutParams(view.layoutParams)
                params.width = screenWidth / zzTempList.size
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                view.layoutParams = params
            }

            // This row is built first and then hidden if showTab1 is off, so its content is up to
            // date when the tab is shown again.
            if (showTab1) {
                visible(mLlZzLayout)
            }else{
                gone(mLlZzLayout)
            }

        }else{
            gone(mLlZzLayout)
            visible(mLlZzLayoutMode2)

            mEightPlateBean?.cszz?.forEach {
                zzTempList.add(it)
            }

            if (mLlZzLayoutAddMode2.childCount > 0) {
                mLlZzLayoutAddMode2.removeAllViews()
            }
            zzTempList.forEachIndexed { index, it ->
                val view = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val tvText = view.findViewById<MyTextView>(R.id.mTvText)
                val divider = view.findViewById<View>(R.id.mDivider)

                visible(divider)
                divider.setBackgroundColor(resources.getColor(R.color.bgd4))

                tvText.setTextColor(Color.parseColor("#333333"))

                tvText.text = it

                mLlZzLayoutAddMode2.addView(view)
                val params = LinearLayout.LayoutParams(view.layoutParams)
                params.width = (screenWidth * 3f / 14).toInt()
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                view.layoutParams = params
            }

            if (showTab1) {
                visible(mLlZzLayoutMode2)
            }else{
                gone(mLlZzLayoutMode2)
            }
        }


        val kwTempList = ArrayList<String?>()

        if (mPlateModeIsThree) {
            visible(mLlKwLayout)
            gone(mLlKwLayoutMode2)
            kwTempList.add("空亡")
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                kwTempList.add(mEightPlateBean?.dayunTwo?.nownlmxkong)
            }
            kwTempList.add(mEightPlateBean?.dayunTwo?.nownlyxkong)
            kwTempList.add(mEightPlateBean?.dayunTwo?.nowdyxkong)

            mEightPlateBean?.xkongARR?.forEach {
                kwTempList.add(it)
            }

            if (mLlKwLayout.childCount > 0) {
                mLlKwLayout.removeAllViews()
            }
            kwTempList.forEachIndexed { index, it ->
                val view = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val tvText = view.findViewById<MyTextView>(R.id.mTvText)
                val divider = view.findViewById<View>(R.id.mDivider)

                if (index == 0) {
                    gone(divider)
                    tvText.setTextColor(Color.parseColor("#969696"))
                }else{
                    visible(divider)
                    if (monthId == -1 && index == 3) {
                        divider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    }else if (monthId != -1 && index == 4) {
                        divider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    }else{
                        divider.setBackgroundColor(resources.getColor(R.color.bgd4))
                    }
                    tvText.setTextColor(Color.parseColor("#333333"))
                }
                tvText.text = it

                mLlKwLayout.addView(view)
                val params = LinearLayout.LayoutParams(view.layoutParams)
                params.width = screenWidth / kwTempList.size
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                view.layoutParams = params
            }

        }else{
            gone(mLlKwLayout)
            visible(mLlKwLayoutMode2)
            mEightPlateBean?.xkongARR?.forEach {
                kwTempList.add(it)
            }

            if (mLlKwLayoutAddMode2.childCount > 0) {
                mLlKwLayoutAddMode2.removeAllViews()
            }
            kwTempList.forEachIndexed { index, it ->
                val view = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val tvText = view.findViewById<MyTextView>(R.id.mTvText)
                val divider = view.findViewById<View>(R.id.mDivider)

                visible(divider)
                divider.setBackgroundColor(resources.getColor(R.color.bgd4))

                tvText.setTextColor(Color.parseColor("#333333"))

                tvText.text = it

                mLlKwLayoutAddMode2.addView(view)
                val params = LinearLayout.LayoutParams(view.layoutParams)
                params.width = (screenWidth * 3f / 14).toInt()
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                view.layoutParams = params
            }
        }

        val naYinTempList = ArrayList<String?>()

        if (mPlateModeIsThree) {
            visible(mLlNyLayout)
            gone(mLlNyLayoutMode2)
            naYinTempList.add("纳音")
            if (!TextUtils.isEmpty(mPlatePostBean?.ylm)) {
                naYinTempList.add(mEightPlateBean?.dayunTwo?.nownlmnayin)
            }
            naYinTempList.add(mEightPlateBean?.dayunTwo?.nownlynayin)
            naYinTempList.add(mEightPlateBean?.dayunTwo?.nowdynayin)
            mEightPlateBean?.nayin?.forEach {
                naYinTempList.add(it)
            }

            if (mLlNyLayout.childCount > 0) {
                mLlNyLayout.removeAllViews()
            }
            naYinTempList.forEachIndexed { index, s ->
                val view = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val tvText = view.findViewById<MyTextView>(R.id.mTvText)
                val divider = view.findViewById<View>(R.id.mDivider)
                val down = view.findViewById<View>(R.id.mDown)

                if (index == 0) {
                    gone(divider)
                    gone(down)
                    tvText.text = s
                    tvText.setTextColor(Color.parseColor("#969696"))
                }else{
                    visible(divider)
                    if (monthId == -1 && index == 3) {
                        divider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    }else if (monthId != -1 && index == 4) {
                        divider.setBackgroundColor(resources.getColor(R.color.eightLine))
                    }else{
                        divider.setBackgroundColor(resources.getColor(R.color.bgd4))
                    }
                    // endTextAllColor(s) colours the text by its last character, and
                    // s.endTextAllColor() gives the matching colour string for the underline.
                    tvText.endTextAllColor(s)

                    if (canClick) {
                        visible(down)
                        down.setBackgroundColor(Color.parseColor(s.endTextAllColor()))
                    }else{
                        gone(down)
                    }
                }
                // The header cell also gets this listener, so tapping it passes the title text 纳音.
                view.singleClickListener {
                    showTipLayout(s ?: "")
                }

                mLlNyLayout.addView(view)
                val params = LinearLayout.LayoutParams(view.layoutParams)
                params.width = screenWidth / naYinTempList.size
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                view.layoutParams = params
            }
        }else{
            gone(mLlNyLayout)
            visible(mLlNyLayoutMode2)

            mEightPlateBean?.nayin?.forEach {
                naYinTempList.add(it)
            }

            if (mLlNyLayoutAddMode2.childCount > 0) {
                mLlNyLayoutAddMode2.removeAllViews()
            }
            naYinTempList.forEachIndexed { index, s ->
                val view = View.inflate(mActivity, R.layout.item_xy_layout, null)
                val tvText = view.findViewById<MyTextView>(R.id.mTvText)
                val divider = view.findViewById<View>(R.id.mDivider)
                val down = view.findViewById<View>(R.id.mDown)

                visible(divider)
                divider.setBackgroundColor(resources.getColor(R.color.bgd4))

                tvText.endTextAllColor(s)

                if (canClick) {
                    visible(down)
                    down.setBackgroundColor(Color.parseColor(s.endTextAllColor()))
                }else{
                    gone(down)
                }

                view.singleClickListener {
                    showTipLayout(s ?: "")
                }

                mLlNyLayoutAddMode2.addView(view)
                val params = LinearLayout.LayoutParams(view.layoutParams)
                params.width = (screenWidth * 3f / 14).toInt()
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                view.layoutParams = params
            }
        }

        // The three dividers appear only if at least one of the four optional sections is enabled
        // and showTab1 is on.
        if (!yizhuSet && !gongweiSet  && !yxageSet && !suiyunblSet) {
            gone(mViewDividerLine)
            gone(mViewDividerLine1)
            gone(mViewDividerLine2)
        }else{
            if (showTab1) {
                visible(mViewDividerLine)
                visible(mViewDividerLine1)
                visible(mViewDividerLine2)
            }else{
                gone(mViewDividerLine)
                gone(mViewDividerLine1)
                gone(mViewDividerLine2)
            }
        }


        // Each optional section is always filled, then hidden if showTab1 is off, so it can be
        // shown later without a rebuild.
        if (yizhuSet) {
            visible(mLlYiZhuLayout)
            // toString() on a null value gives the text "null", which is shown and passed to the
            // tip.
            mTvYzText1.text = mEightPlateBean?.ygz.toString()
            mViewYzText1.visibility = if (canClick) View.VISIBLE else View.GONE
            mConYz1Layout.singleClickListener {
                // The letters Y/M/D/H tag which pillar was tapped.
                showTipLayout(mEightPlateBean?.ygz.toString(), "Y", sizhuStr)
            }
            mTvYzText2.text = mEightPlateBean?.mgz.toString()
            mViewYzText2.visibility = if (canClick) View.VISIBLE else View.GONE
            mConYz2Layout.singleClickListener {
                showTipLayout(mEightPlateBean?.mgz.toString(), "M", sizhuStr)
            }
            mTvYzText3.text = mEightPlateBean?.dgz.toString()
            mViewYzText3.visibility = if (canClick) View.VISIBLE else View.GONE
            mConYz3Layout.singleClickListener {
                showTipLayout(mEightPlateBean?.dgz.toString(), "D", sizhuStr)
            }
            mTvYzText4.text = mEightPlateBean?.hgz.toString()
            mViewYzText4.visibility = if (canClick) View.VISIBLE else View.GONE
            mConYz4Layout.singleClickListener {
                showTipLayout(mEightPlateBean?.hgz.toString(), "H", sizhuStr)
            }
            if (!showTab1) {
                gone(mLlYiZhuLayout)
            }
        }else{
            gone(mLlYiZhuLayout)
        }

        if (gongweiSet) {
            visible(mLlYuanJuLayout)
            if (!mEightPlateBean?.gongwei.isNullOrEmpty()) {
                val item1 = mEightPlateBean?.gongwei?.get(0)
                // An entry like "a|b" is shown over two lines. Only the first two parts are used,
                // and an entry without "|" hides the second line.
                if (item1 != null && item1.contains("|")) {
                    val split = item1.split("|")
                    mTvYj11.text = split[0]
                    mTvYj12.text = split[1]
                    visible(mTvYj12)
                } else {
                    mTvYj11.text = item1
                    gone(mTvYj12)
                }
                // The earlier non-empty check is what keeps these !! from throwing. Positions
                // beyond the list size keep their previous text.
                if (mEightPlateBean?.gongwei?.size!! > 1) {
                    val item2 = mEightPlateBean?.gongwei?.get(1)
                    if (item2 != null && item2.contains("|")) {
                        val split = item2.split("|")
                        mTvYj21.text = split[0]
                        mTvYj22.text = split[1]
                        visible(mTvYj22)

                    } else {
                        mTvYj21.text = item2
                        gone(mTvYj22)
                    }
                }
                if (mEightPlateBean?.gongwei?.size!! > 2) {
                    val item3 = mEightPlateBean?.gongwei?.get(2)
                    if (item3 != null && item3.contains("|")) {
                        val split = item3.split("|")
                        mTvYj31.text = split[0]
                        mTvYj32.text = split[1]
                        visible(mTvYj32)
                    } else {
                        mTvYj31.text = item3
                        gone(mTvYj32)
                    }
                }
                if (mEightPlateBean?.gongwei?.size!! > 3) {
                    val item4 = mEightPlateBean?.gongwei?.get(3)
                    if (item4 != null && item4.contains("|")) {
                        val split = item4.split("|")
                        mTvYj41.text = split[0]
                        mTvYj42.text = split[1]
                        visible(mTvYj42)
                    } else {
                        mTvYj41.text = item4
                        gone(mTvYj42)
                    }
                }
            }
            if (!showTab1) {
                gone(mLlYuanJuLayout)
            }
        }else{
            gone(mLlYuanJuLayout)
        }

        if (yxageSet) {
            visible(mLlYunXianLayout)
            if (!mEightPlateBean?.yxage.isNullOrEmpty()) {
                mEightPlateBean?.yxage?.let {
                    // A non-empty yxage must have at least 4 entries or the reads throw.
                    mTvYxAge1.text = it[0]
                    mTvYxAge2.text = it[1]
                    mTvYxAge3.text = it[2]
                    mTvYxAge4.text = it[3]
                }
            }
            if (!showTab1) {
                gone(mLlYunXianLayout)
            }
        }else{
            gone(mLlYunXianLayout)
        }

        if (suiyunblSet) {
            visible(mLlSuiYunLayout)
            if (!mEightPlateBean?.dayunTwo?.suiyunbl.isNullOrEmpty()) {
                val it = mEightPlateBean?.dayunTwo?.suiyunbl
                visible(mLlSyblText1)
                // Up to four 年 values are shown. Missing ones use inVisible, which keeps the row
                // width fixed.
                mTvSyblText1.text = StringBuilder().append(it?.get(0)).append('年').toString()
                if (it?.size!! > 1) {
                    visible(mLlSyblText2)
                    mTvSyblText2.text = it[1] + "年"
                    if (it.size > 2) {
                        visible(mLlSyblText3)
                        mTvSyblText3.text = it[2] + "年"
                        if (it.size > 3) {
                            visible(mTvSyblText4)
                            mTvSyblText4.text = it[3] + "年"
                        } else {
                            inVisible(mLlSyblText4)
                        }

                    } else {
                        inVisible(mLlSyblText3)
                        inVisible(mLlSyblText4)
                    }
                } else {
                    inVisible(mLlSyblText2)
                    inVisible(mLlSyblText3)
                    inVisible(mLlSyblText4)
                }
            } else {
                inVisible(mLlSyblText1)
                inVisible(mLlSyblText2)
                inVisible(mLlSyblText3)
                inVisible(mLlSyblText4)
            }
            if (!showTab1) {
                gone(mLlSuiYunLayout)
            }
        }else{
            gone(mLlSuiYunLayout)
        }

        // These two strings are built only once. Later calls keep the first text even if the bean
        // changes.
        if (mQYMerry.isEmpty()) {
            mQYMerry = "婚姻：${mEightPlateBean?.marryCode}"
        }
        if (mQYMoney.isEmpty()) {
            mQYMoney = "财富：${mEightPlateBean?.moneyCode}"
        }
        mTvQYHy?.text = mQYMerry
        mTvQYCf?.text = mQYMoney
        mTvQYTime?.text = "起运：${mEightPlateBean?.qysj}"
        mTvJYTime?.text = "交运：${mEightPlateBean?.zysj} 交大运"
        // This shows the age followed by 虚岁.
        mTvQYAge?.text = "${mEightPlateBean?.dayunTwo?.nianling}虚岁"
        mTvQY2?.textAndColor(mEightPlateBean?.dayunTwo?.siling)
    }

    private var sizhuStr : String = ""

}
