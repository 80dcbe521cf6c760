package com.melrinex.app.ui.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.TimeUtils
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.lxj.xpopup.interfaces.SimpleCallback
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.EightCharPlateBean
import com.melrinex.app.entity.GanzhiItemBean
import com.melrinex.app.entity.LNListBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.toCustomInt
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.view.FiveElementLayout
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import kotlinx.android.synthetic.main.activity_eight_char_plate.*
import java.util.ArrayList

class EightCharPlateActivity : BaseVmActivity<PlateViewModel>() {

    var luckyId: Int = 1//流年当前选择的大运索引
    var yearId: Int = -1//流年当前选择的流年索引
    var monthId: Int = -1//流年当前选择的流月索引
    var mEightPlateBean: EightCharPlateBean? = null

    var mPlatePostBean: PlatePostBean? = null
    private var isZty = 0
    private var isOpenLN2 = false
    private var changeDay: Int = 0
    private var changeHour: Int = 0

    //3加   4减   5加   6减
    private var showTab3 = true
    private var showTab4 = true
    private var showTab5 = true
    private var showTab6 = true


    private var canClick = false
    private var mQYMerry = ""                         //求应暗合
    private var mQYMoney = ""                         //求财

    private var gl_birthday = ""

    private fun initListener() {

        //月份切换
        yearTitle.setOnMyFrameLayoutClick {
            choiceMonth()
        }

        //切换真太阳时
        mFLZTSwitch.setOnMyFrameLayoutClick {
            mIvZTSwitch.isSelected = !mIvZTSwitch.isSelected
        }

        //流年切换
        mFFLnLayout1.setOnMyFrameLayoutClick { switchLN2() }
        mFFLnLayout2.setOnMyFrameLayoutClick { switchLN2() }

        //日加
        mTvDayJia.setOnMyTextViewClick {
            if (!showTab3) return@setOnMyTextViewClick
            changeDay += 1
            updateDayPlate()
        }

        //日减
        mTvDayJian.setOnMyTextViewClick {
            if (!showTab4) return@setOnMyTextViewClick
            changeDay -= 1
            updateDayPlate()
        }

        //时加
        mTvHourJia.setOnMyTextViewClick {
            if (!showTab5) return@setOnMyTextViewClick
            changeHour += 1
            updateHourPlate()
        }

        //时减
        mTvHourJian.setOnMyTextViewClick {
            if (!showTab6) return@setOnMyTextViewClick
            changeHour -= 1
            updateHourPlate()
        }

        //压岁钱
        mLlTitleLayout.setOnMyLinearLayoutClick {

            // canClose decides whether dismissing the popup reloads the hour plate. It is set by a
            // confirmed entry or by pressing back, and cleared after each dismiss.
            var canClose = true
            XPopup.Builder(this)
                .dismissOnTouchOutside(false)
                .dismissOnBackPress(false)
                .autoOpenSoftInput(true)
                .isDestroyOnDismiss(false)
                .autoFocusEditText(true)
                .isTouchThrough(false)
                .moveUpToKeyboard(true)
                .setPopupCallback(object : SimpleCallback() {
                    override fun onAttach(view: BasePopupView?) {
                        super.onAttach(view)
                        Logu.d("===onAttach===")
                    }

                    override fun onBackPressed(popupView: BasePopupView?): Boolean {
                        Logu.d("===onBackPressed===")
                        canClose = true
                        return super.onBackPressed(popupView)
                    }

                    override fun beforeDismiss(popupView: BasePopupView?) {
                        super.beforeDismiss(popupView)
                        // When the popup is dismissed, the text of its mTvSex view is copied to
                        // the label, and isZty is reset to 0 before any reload.
                        popupView?.findViewById<MyTextView>(R.id.mTvSex)?.run {
                            isZty = 0
                            mTvAyqLable.text = text
                        }

                        //关闭
                        if (canClose) {
                            updateHourPlate()
                        }
                        canClose = false
                    }
                })
                .asCustom(InputMessageDiaPop(this, "压岁钱：", true, object : InputDialogCallBack {
                    override fun onSure(str: String) {
                        println("压岁钱  === $str")
                        canClose = true
                    }
                }))
                .show()
        }

        //出生地点
        mLlBirthLayout.setOnMyLinearLayoutClick {
            // The picker result comes back with request code 1111.
            startActivityForResult(Intent(this, LongLatActivity::class.java).apply {
                putExtra(ConstansKeys.fromOne, ConstansKeys.fromOne)
            }, 1111)
        }

        mIvJoinShare.setOnMyImageViewClick {
            joinPk("")
        }

        //报错
        mTvBZError.setOnMyTextViewClick {
            XPopup.Builder(this)
                .maxHeight((ScreenUtils.getAppScreenHeight() * .95).toInt())
                .asCustom(PlateErrorDiaPop(this)).show()
        }

        mIvTabB5.setOnMyImageViewClick { openActivity(StartActivity::class.java) }
    }

    private var sizhuStr = ""

    private fun showTopPlateLayout() {
        mIvTabShare.visible()
        showTitleRightStr(mEightPlateBean?.nian.toString() + "月")

        //性別  出生日期 言之起运日期
        mTvQKSex.text = "${mEightPlateBean?.sex}"
        mTvQKCSRQ.text = mEightPlateBean?.csrq
        mTvQKCSDD.text = mEightPlateBean?.shengao
        mTvQKQYRQ.text = "${mEightPlateBean?.qiyunsui}岁${mEightPlateBean?.qiyueshu}个月${mEightPlateBean?.qiyuetian}天"
        mTvQKLiuMonth.text = mEightPlateBean?.nianliyue

        //命 胎 身
        mTvGMing.text = mEightPlateBean?.ming
        mTvGTai.text = mEightPlateBean?.tai
        mTvGShen.text = mEightPlateBean?.shen

        //农历
        mTvNongLi1.text = "农历${mEightPlateBean?.nongli},${mEightPlateBean?.shichen}时"

        //年 月 日 时
        mTvNZYinYang.text = mEightPlateBean?.nzty
        mTvTopNZText1.text = mEightPlateBean?.ygz
        mTvTopNZText2.text = mEightPlateBean?.mgz
        mTvTopNZText3.text = mEightPlateBean?.dgz
        mTvTopNZText4.text = mEightPlateBean?.hgz
        mTvTopNZText5.text = mEightPlateBean?.ss
    }

    private fun showBottomPlateLayout() {

        //大运
        val tempList = mEightPlateBean?.daxun ?: arrayListOf()
        // Nothing below is filled in unless daxun has more than 8 entries.
        if (tempList.size <= 8) return
        //大运流年 月
        mTvDayJia.text = mEightPlateBean?.shen?.substring(0,2) ?: "加"
        mTvDayJian.text = mEightPlateBean?.shen?.substring(0,2) ?: "减"
        mTvHourJia.text = mEightPlateBean?.sex ?: "加"
        mTvHourJian.text = mEightPlateBean?.sex ?: "减"

        //暗合冲刑
        val ahcxStr = mEightPlateBean?.ahcx
        // ahcx must contain at least three parts separated by "######" (merge, half merge, clash).
        // Indexes 0 to 2 are read below.
        val ahcxArr = ahcxStr!!.split("######")

        //合
        mTvAHZXMerry.text = ahcxArr[0]
        //半合
        mTvAHZXHalfMerry.text = ahcxArr[1]
        //冲刑
        mTvAHZXChongXing.text = ahcxArr[2]

        //武曲暗星
        mTvWQAXLabel.text = "主颖悟${mEightPlateBean?.wq_anxing}"

        // The tappable overlays are shown only when at least one of the three ahcx parts has text.
        canClick = !(ahcxArr[0].isEmpty() &&
                ahcxArr[1].isEmpty() &&
                ahcxArr[2].isEmpty())
        updateClickLayout()

        if (mEightPlateBean?.showsn == 1) {
            mTvBZError.gone()
            mIvJoinShare.visible()
            mTvOpenSZ.isSelected = true
        } else {
            mTvBZError.visible()
            mIvJoinShare.gone()
            mTvOpenSZ.isSelected = false
        }
    }

    private fun updateClickLayout() {

        //根据canClick显示可点击区域
        mViewLn1.visibility = if (canClick) View.VISIBLE else View.GONE
        mViewLy1.visibility = if (canClick) View.VISIBLE else View.GONE
        mViewNz1.visibility = if (canClick) View.VISIBLE else View.GONE
        mViewNz4.visibility = if (canClick) View.VISIBLE else View.GONE
        mViewYz1.visibility = if (canClick) View.VISIBLE else View.GONE
        mViewDz1.visibility = if (canClick) View.VISIBLE else View.GONE
        mViewSz1.visibility = if (canClick) View.VISIBLE else View.GONE
    }

    //大运
    private fun onDaYunItemClick(
        position: Int,
        itemView: View,
        ln1: MyTextView,
        ln2: MyTextView,
        data: ArrayList<LNListBean>,
        year_list: View?
    ) {
        // Re-tapping the selected item does nothing, which avoids a redundant request.
        if (position == luckyId) return

        val daxunLayout = findViewById<MyLinearLayout>(R.id.mLlDaYunLayout)
        // Only one child can be selected at a time. The previous one is found by isSelected and
        // set back to the normal typeface before the tapped item is made bold.
        for (i in 0 until daxunLayout.childCount) {
            daxunLayout.getChildAt(i).run {
                if (isSelected) {
                    isSelected = false
                    findViewById<MyTextView>(R.id.mTvXy1).paint.typeface = Typeface.DEFAULT
                    findViewById<MyTextView>(R.id.mTvXy2).paint.typeface = Typeface.DEFAULT
                }
            }
        }
        itemView.isSelected = true
        ln1.run { paint.typeface = Typeface.DEFAULT_BOLD }
        ln2.run { paint.typeface = Typeface.DEFAULT_BOLD }

        // Choosing a new luck period selects its first year, clears the month, and sends that
        // period's start year and its index as tp.
        luckyId = position
        yearId = 0
        monthId = -1
        mPlatePostBean?.ylm = ""
        mPlatePostBean?.yly = data[position].startYear.toString()
        mPlatePostBean?.tp = position

        createEightCharPlate()
    }

    //流年
    private fun onLiuYearItemClick(
        position: Int,
        itemView: View,
        ln1: MyTextView,
        ln2: MyTextView,
        data: ArrayList<String>,
        year_list: View?
    ) {
        // The same guard as the luck list: an unchanged selection does not reload the plate.
        if (position == yearId) return

        val lnLayout = findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout)
        for (i in 0 until lnLayout.childCount) {
            lnLayout.getChildAt(i).run {
                if (isSelected) {
                    isSelected = false
                    findViewById<MyTextView>(R.id.mTvLn1).paint.typeface = Typeface.DEFAULT
                    findViewById<MyTextView>(R.id.mTvLn2).paint.typeface = Typeface.DEFAULT
                }
            }
        }
        itemView.isSelected = true
        ln1.run { paint.typeface = Typeface.DEFAULT_BOLD }
        ln2.run { paint.typeface = Typeface.DEFAULT_BOLD }

        // Changing the year keeps the luck period but clears any selected month.
        yearId = position
        monthId = -1
        mPlatePostBean?.ylm = ""
        mPlatePostBean?.yly = data[position]
        createEightCharPlate()
    }

    //流年月分
    private fun onLiuMonthItemClick(
        position: Int,
        itemView: View,
        ly3: MyTextView,
        ly4: MyTextView,
        month_list: View?
    ) {
        if (position == monthId) return
        else {
            val lyLayout = findViewById<MyLinearLayout>(R.id.mLlLiuYueLayout)
            for (i in 0 until lyLayout.childCount) {
                lyLayout.getChildAt(i).run {
                    if (isSelected) {
                        isSelected = false
                        findViewById<MyTextView>(R.id.mTvLy3).paint.typeface = Typeface.DEFAULT
                        findViewById<MyTextView>(R.id.mTvLy4).paint.typeface = Typeface.DEFAULT
                    }
                }
            }
            itemView.isSelected = true
            ly3.run { paint.typeface = Typeface.DEFAULT_BOLD }
            ly4.run { paint.typeface = Typeface.DEFAULT_BOLD }

            monthId = position


            // Month positions are 0-based, but ylm is sent 1-based, so position 0 becomes "1".
            mPlatePostBean?.ylm = (position + 1).toString()
            createEightCharPlate()
        }
    }

    //显示盘信息
    private fun showPlate() {
        showTopPlateLayout()
        showBottomPlateLayout()

        //年、月、日、时干支
        sizhuStr = "${mEightPlateBean?.ygz}|${mEightPlateBean?.mgz}|${mEightPlateBean?.dgz}|${mEightPlateBean?.hgz}"
    }

    //五行样式
    private fun createWuXingLayout(index: Int, parent: MyLinearLayout?, bean: GanzhiItemBean, bol: Boolean, dir: Int) {
        val layout = LayoutInflater.from(this).inflate(R.layout.item_plate_wuxing, null, false)
        val mLayout = layout.findViewById<FiveElementLayout>(R.id.mLayout)

        // bol chooses between 6 and 5 for the first layout value. A missing origin or end falls
        // back to 0, and a missing branch falls back to -1. A missing colour falls back to grey.
        val sixty = if (bol) 6 else 5
        val start = if (bean.origin != null) bean.origin!!.toCustomInt() else 0
        val end = if (bean.end != null) bean.end!!.toCustomInt() else 0
        val branch = if (bean.branch != null) bean.branch!!.toCustomInt() else -1

        mLayout.setLayoutInfo(sixty, start, end, branch, dir, bean.name ?: "", bean.color ?: "#808080")
        parent?.addView(layout)
        // Every item after the first is pulled up 8dp so the stacked five-element views overlap
        // slightly.
        if (index > 0) {
            (layout.layoutParams as LinearLayout.LayoutParams).run {
                topMargin = (-8).dp
                layout.layoutParams = this
            }
        }
    }

    private fun switchLN2() {
        // Exactly one of the two year-layout variants is visible at a time, and the switch icon
        // follows isOpenLN2.
        isOpenLN2 = !isOpenLN2
        if (isOpenLN2) {
            mFFLnLayout1.gone()
            mFFLnLayout2.visible()
        } else {
            mFFLnLayout1.visible()
            mFFLnLayout2.gone()
        }
        mIvSwicth.setImageResource(if (isOpenLN2) R.mipmap.ios7_switch_on else R.mipmap.ios7_switch_off)
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("四柱排盘（易百查）")
        findViewById<View>(R.id.toolbarLine)?.gone()

        initListener()
        initView()
    }


    private fun initView() {
        mFlTitleMore.visible()
        rvTipList.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvTipList.adapter = getPlateTipAdapter()
        // canClick starts out false here, so the overlays stay hidden until a plate with ahcx text
        // is shown.
        updateClickLayout()
    }

    /**
     * Shifting the birth day invalidates every luck, year and month selection. The indexes and
     * request fields are reset to "none" (-1 or empty) before the plate is rebuilt.
     */
    private fun updateDayPlate() {
        mQYMerry = ""
        mQYMoney = ""
        monthId = -1
        yearId = -1
        luckyId = -1

        mPlatePostBean?.ylm = ""
        mPlatePostBean?.tp = -1
        mPlatePostBean?.yly = ""

        //加   减
        showTab4 = changeDay >= 0
        showTab3 = changeDay <= 0

        mPlatePostBean?.zty = isZty

        //3加   4减
        mTvDayJia.setBackgroundResource(
            if (showTab3) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg
        )
        mTvDayJian.setBackgroundResource(
            if (showTab4) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg
        )

        //修改出生时间 变了年 月 日
        mPlatePostBean?.gl_birthday = TimeUtils.millis2String(TimeUtils.string2Millis(gl_birthday, "yyyy-MM-dd HH:mm") + changeDay * 24 * 60 * 60 * 1000 + changeHour * 2 * 60 * 60 * 1000, "yyyy-MM-dd HH:mm")


        mPlatePostBean?.glshengri = ""

        // save = 0 marks this as a recomputed plate rather than a new saved record.
        mPlatePostBean?.save = 0

        createEightCharPlate(false)
    }

    /**
     * This mirrors updateDayPlate for the hour shift. Both rebuild gl_birthday from the untouched
     * gl_birthday field, so repeated clicks never compound.
     */
    private fun updateHourPlate() {
        mQYMerry = ""
        mQYMoney = ""
        monthId = -1
        yearId = -1
        luckyId = -1

        mPlatePostBean?.ylm = ""
        mPlatePostBean?.tp = -1
        mPlatePostBean?.yly = ""

        //加   减
        showTab6 = changeHour >= 0
        showTab5 = changeHour <= 0

        mPlatePostBean?.zty = isZty

        //5加   6减
        mTvHourJia.setBackgroundResource(
            if (showTab5) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg
        )
        mTvHourJian.setBackgroundResource(
            if (showTab6) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg
        )
        //修改出生时间 变了年 月 日
        mPlatePostBean?.gl_birthday = TimeUtils.millis2String(TimeUtils.string2Millis(gl_birthday, "yyyy-MM-dd HH:mm") + changeDay * 24 * 60 * 60 * 1000 + changeHour * 2 * 60 * 60 * 1000, "yyyy-MM-dd HH:mm")

        mPlatePostBean?.glshengri = ""

        mPlatePostBean?.save = 0

        createEightCharPlate(false)
    }

}
