package com.melrinex.app.ui.activity

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.MagicPlateBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.ext.firstChar
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.screenWidth
import com.melrinex.app.ext.setTextAndColorView
import com.melrinex.app.ext.setTextAndViewAndBol
import com.melrinex.app.ext.visible
import com.melrinex.app.ext.getDp
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

class NewMagicPlateActivity : BaseVmActivity<PlateViewModel>() {

    var mMagicPlateBean: MagicPlateBean? = null
    private var mPlatePostBean: PlatePostBean? = null

    //显示干局，常考，宿
    private var showGj = true
    private var showCs = true
    private var showWs = true
    private var showCanKao = true

    private fun updatePlateLayout() {
        findViewById<MyLinearLayout>(R.id.mLlNewPlateTop).removeAllViews()
        findViewById<MyLinearLayout>(R.id.mLlNewPlateCenter).removeAllViews()
        findViewById<MyLinearLayout>(R.id.mLlNewPlateBottom).removeAllViews()
        mMagicPlateBean?.qmpan?.forEachIndexed { index, list ->
            if (mPlatePostBean?.panmode == 1) {
                showCanKao = true
                switchYsLayout()
                visible(findViewById<ConstraintLayout>(R.id.mLayoutZp))
                visible(findViewById<ConstraintLayout>(R.id.mLayoutZp1))
                gone(findViewById<MyLinearLayout>(R.id.mLayoutFp))
                val view = LayoutInflater.from(this)
                    .inflate(R.layout.layout_new_qm_zp_item, null, false)

                val mTvkWText1 = view.findViewById<MyTextView>(R.id.mTvkWText1)
                val mTvkWText2 = view.findViewById<MyTextView>(R.id.mTvkWText2)
                val mTvTopLeft = view.findViewById<MyTextView>(R.id.mTvTopLeft)
                val mTvTopCenter = view.findViewById<MyTextView>(R.id.mTvTopCenter)
                val mTvTopCenter1 = view.findViewById<MyTextView>(R.id.mTvTopCenter1)
                val mTvTopLeft1 = view.findViewById<MyTextView>(R.id.mTvTopLeft1)
                val mTvTopLeft1Right = view.findViewById<MyTextView>(R.id.mTvTopLeft1Right)
                val mTvTopRight = view.findViewById<MyTextView>(R.id.mTvTopRight)
                val mTvBottomCenter = view.findViewById<MyTextView>(R.id.mTvBottomCenter)
                val mTvBottomCenterRight =
                    view.findViewById<MyTextView>(R.id.mTvBottomCenterRight)
                val mTvBottomLeft = view.findViewById<MyTextView>(R.id.mTvBottomLeft)
                val mTvBottomRight = view.findViewById<MyTextView>(R.id.mTvBottomRight)
                val mTvBottomRightRight =
                    view.findViewById<MyTextView>(R.id.mTvBottomRightRight)
                val mTvCenterCenter = view.findViewById<MyTextView>(R.id.mTvCenterCenter)
                val mTvCenterCenter1 = view.findViewById<MyTextView>(R.id.mTvCenterCenter1)
                val mLlCenterCenter = view.findViewById<MyLinearLayout>(R.id.mLlCenterCenter)
                val mTvCenterCenterLeft =
                    view.findViewById<MyTextView>(R.id.mTvCenterCenterLeft)
                val mTvCenterCenterRight =
                    view.findViewById<MyTextView>(R.id.mTvCenterCenterRight)
                val mTvCenterRightRight =
                    view.findViewById<MyTextView>(R.id.mTvCenterRightRight)
                val mTvCenterRight = view.findViewById<MyTextView>(R.id.mTvCenterRight)
                val mTvCenterLeft = view.findViewById<MyTextView>(R.id.mTvCenterLeft)
                val mTvCenterLeftRight =
                    view.findViewById<MyTextView>(R.id.mTvCenterLeftRight)
                val mTvLastTxtLeft = view.findViewById<MyTextView>(R.id.mTvLastTxtLeft)
                val mTvLastTxtRight = view.findViewById<MyTextView>(R.id.mTvLastTxtRight)
                val mLine1 = view.findViewById<View>(R.id.mLine1)
                val mLine2 = view.findViewById<View>(R.id.mLine2)

                setTextAndViewAndBol(mTvTopLeft, list[12], showGj)
                setTextAndViewAndBol(mTvTopCenter, list[13], showGj)
                setTextAndViewAndBol(mTvTopRight, list[14], showGj)
                setTextAndViewAndBol(mTvTopLeft1Right, list[18], showCs)
                setTextAndViewAndBol(mTvCenterLeftRight, list[17], showCs)
                setTextAndViewAndBol(mTvCenterCenterLeft, list[20], showWs)
                setTextAndViewAndBol(mTvCenterCenterRight, list[19], showWs)
                setTextAndViewAndBol(mTvCenterRightRight, list[15], showCs)
                setTextAndViewAndBol(mTvBottomCenterRight, list[21], showWs)
                setTextAndViewAndBol(mTvBottomRightRight, list[16], showCs)
                setTextAndViewAndBol(mTvLastTxtRight, list[23], showCs)
                // 勾陈、朱雀 always use their own fixed colours
                var topCenterText = list[0]
                if (topCenterText.contains("勾陈")) {
                    topCenterText = "#8B4513|勾陈"
                }
                if (topCenterText.contains("朱雀")) {
                    topCenterText = "#FF0000|朱雀"
                }
                setTextAndColorView(mTvTopCenter1, topCenterText)
                setTextAndColorView(mTvTopLeft1, list[2])
                setTextAndColorView(mTvCenterLeft, list[10])
                setTextAndColorView(mTvCenterRight, list[4])
                setTextAndColorView(mTvBottomLeft, list[11])
                setTextAndColorView(mTvBottomCenter, list[3])
                setTextAndColorView(mTvBottomRight, list[7])
                setTextAndColorView(mTvLastTxtLeft, list[22])
                if (TextUtils.isEmpty(list[8])) {
                    gone(mTvkWText2)
                } else {
                    visible(mTvkWText2)
                    mTvkWText2.text = list[8]
                    if (TextUtils.equals("马", list[8])) {
                        mTvkWText2.setBackgroundResource(R.drawable.shape_ma_item_bg)
                    } else {
                        mTvkWText2.setBackgroundResource(R.drawable.shape_kong_item_bg)
                    }
                }
                if (TextUtils.isEmpty(list[9])) {
                    gone(mTvkWText1)
                } else {
                    visible(mTvkWText1)
                    mTvkWText1.text = list[9]
                    if (TextUtils.equals("马", list[9])) {
                        mTvkWText1.setBackgroundResource(R.drawable.shape_ma_item_bg)
                    } else {
                        mTvkWText1.setBackgroundResource(R.drawable.shape_kong_item_bg)
                    }

                }
                if (TextUtils.equals(
                        mMagicPlateBean?.zhi?.zsg,
                        list[1]
                    )
                ) {  //值使干
                    visible(mLine2)
                    // entries are either plain text or "color|text"
                    if (list[3].contains("|")) {
                        mLine2.setBackgroundColor(Color.parseColor(list[3].split("|")[0]))
                    } else {
                        mLine2.setBackgroundColor(Color.BLACK)
                    }
                } else {
                    gone(mLine2)
                }
                if (TextUtils.isEmpty(list[5]) && TextUtils.isEmpty(list[6])) {
                    inVisible(mLlCenterCenter)
                } else {
                    visible(mLlCenterCenter)
                    if (!TextUtils.isEmpty(list[5])) {
                        setTextAndColorView(mTvCenterCenter, list[5])
                    } else {
                        gone(mTvCenterCenter)
                    }
                    if (!TextUtils.isEmpty(list[6])) {
                        visible(mTvCenterCenter1)
                        setTextAndColorView(mTvCenterCenter1, list[6])
                    } else {
                        gone(mTvCenterCenter1)
                    }
                    if (TextUtils.equals(
                            mMagicPlateBean?.zhi?.zfg,
                            list[1]
                        )
                    ) {  //值符干
                        visible(mLine1)
                        val tempStr = when {
                            !TextUtils.isEmpty(list[5]) -> list[5]
                            !TextUtils.isEmpty(list[6]) -> list[6]
                            else -> ""
                        }
                        if (tempStr.contains("|")) {
                            mLine1.setBackgroundColor(Color.parseColor(tempStr.split("|")[0]))
                        } else {
                            mLine1.setBackgroundColor(Color.BLACK)
                        }

                    } else {
                        gone(mLine1)
                    }
                }

                // place the cell in its row of the 3x3 grid and pick the palace title
                val titleStr = when (index) {
                    0 -> {
                        findViewById<MyLinearLayout>(R.id.mLlNewPlateBottom).addView(view)
                        "坎1宫"

                    }
                    1 -> {
                        findViewById<MyLinearLayout>(R.id.mLlNewPlateBottom).addView(view, 0)
                        "艮8宫"
                    }
                    2 -> {
                        findViewById<MyLinearLayout>(R.id.mLlNewPlateCenter).addView(view)
                        "震3宫"
                    }
                    3 -> {
                        findViewById<MyLinearLayout>(R.id.mLlNewPlateTop).addView(view)
                        "巽4宫"
                    }
                    4 -> {
                        findViewById<MyLinearLayout>(R.id.mLlNewPlateTop).addView(view)
                        "离9宫"
                    }
                    5 -> {
                        findViewById<MyLinearLayout>(R.id.mLlNewPlateTop).addView(view)
                        "坤2宫"
                    }
                    6 -> {
                        findViewById<MyLinearLayout>(R.id.mLlNewPlateCenter).addView(view)
                        "兑7宫"
                    }
                    7 -> {
                        findViewById<MyLinearLayout>(R.id.mLlNewPlateBottom).addView(view)
                        "乾6宫"
                    }
                    8 -> {
                        findViewById<MyLinearLayout>(R.id.mLlNewPlateCenter).addView(view, 1)
                        "中5宫"
                    }
                    else -> ""
                }

                val layoutParams = LinearLayout.LayoutParams(view.layoutParams)
                layoutParams.height = ((screenWidth - getDp(4)) / 3.75).toInt()
                layoutParams.width = (screenWidth - getDp(4)) / 3
                view.layoutParams = layoutParams
                view.setOnClickListener {
                    onZpItemClick(this, index, view, list, it)
                }
                view.setOnLongClickListener {
                    onZpItemLongClick(this, list, titleStr, it)
                }
            } else {
                gone(findViewById<ConstraintLayout>(R.id.mLayoutZp))
                gone(findViewById<ConstraintLayout>(R.id.mLayoutZp1))
                gone(findViewById<MyLinearLayout>(R.id.mLlZpBottom))
                gone(findViewById<ConstraintLayout>(R.id.mConBottom))
                visible(findViewById<MyLinearLayout>(R.id.mLayoutFp))
                var view =
                    LayoutInflater.from(this)
                        .inflate(R.layout.layout_item_magic_top_1, null, false)
                val mZnPic1 = view.findViewById<MyImageView>(R.id.mZnPic1)
                val mZnPic2 = view.findViewById<MyImageView>(R.id.mZnPic2)
                val mTvZnCenter = view.findViewById<MyTextView>(R.id.mTvZnCenter)
                val mTvZnTopText = view.findViewById<MyTextView>(R.id.mTvZnTopText)
                val mTvZnBottomText = view.findViewById<MyTextView>(R.id.mTvZnBottomText)
                val mTvZnLeftText = view.findViewById<MyTextView>(R.id.mTvZnLeftText)
                val mTvZnRightText = view.findViewById<MyTextView>(R.id.mTvZnRightText)
                val mtVLeftTopText = view.findViewById<MyTextView>(R.id.mtVLeftTopText)
                val mTvZnLeftBottomText =
                    view.findViewById<MyTextView>(R.id.mTvZnLeftBottomText)
                val mTvZnRightBottomText =
                    view.findViewById<MyTextView>(R.id.mTvZnRightBottomText)
                val mTvZnTopRightText = view.findViewById<MyTextView>(R.id.mTvZnTopRightText)
                if (list[0].contains("|")) {
                    val s = list[0].split("|")
                    mtVLeftTopText.text = s.get(1)
                    mtVLeftTopText.setTextColor(Color.parseColor(s.get(0)))
                } else {
                    mtVLeftTopText.text = list[0]
                    mtVLeftTopText.setTextColor(Color.BLACK)
                }
                if (list[1].contains("|")) {
                    val s = list[1].split("|")
                    mTvZnTopText.text = s.get(1)
                    mTvZnTopText.setTextColor(Color.parseColor(s.get(0)))
                } else {
                    mTvZnTopText.text = list[1]
                    mTvZnTopText.setTextColor(Color.parseColor("#aa9faa"))
                }
                if (list[2].contains("|")) {
                    val s = list[2].split("|")
                    mTvZnTopRightText.text = s.get(1)
                    mTvZnTopRightText.setTextColor(Color.parseColor(s.get(0)))
                } else {
                    mTvZnTopRightText.text = list[2]
                    mTvZnTopRightText.setTextColor(Color.BLACK)
                }
                if (list[3].contains("|")) {
                    val s = list[3].split("|")
                    mTvZnCenter.text = s.get(1).firstChar()
                    try {
                        mTvZnCenter.setTextColor(Color.parseColor(s.get(0)))
                    } catch (e: Exception) {
                        mTvZnCenter.setTextColor(Color.BLUE)
                    }

                } else {
                    mTvZnCenter.text = list[3].firstChar()
                    mTvZnCenter.setTextColor(Color.BLUE)
                }
                if (TextUtils.isEmpty(list[7])) {
                    gone(mZnPic2)
                } else {
                    visible(mZnPic2)
                }
                if (TextUtils.isEmpty(list[8])) {
                    gone(mZnPic1)
                } else {
                    visible(mZnPic1)
                }
                if (list[4].contains("|")) {
                    val s = list[4].split("|")
                    mTvZnLeftBottomText.text = s.get(1)
                    mTvZnLeftBottomText.setTextColor(Color.parseColor(s.get(0)))
                } else {
                    mTvZnLeftBottomText.text = list[4]
                    mTvZnLeftBottomText.setTextColor(Color.BLACK)
                }
                if (list[5].contains("|")) {
                    val s = list[5].split("|")
                    mTvZnBottomText.text = s.get(1)
                    mTvZnBottomText.setTextColor(Color.parseColor(s.get(0)))
                } else {
                    mTvZnBottomText.text = list[5]
                    mTvZnBottomText.setTextColor(Color.BLACK)
                }
                if (list[6].contains("|")) {
                    val s = list[6].split("|")
                    mTvZnRightBottomText.text = s.get(1)
                    mTvZnRightBottomText.setTextColor(Color.parseColor(s.get(0)))
                } else {
                    mTvZnRightBottomText.text = list[6]
                    mTvZnRightBottomText.setTextColor(Color.BLACK)
                }

                when (index) {
                    0 -> {
                        findViewById<MyLinearLayout>(R.id.mLlQMLayout3).addView(view)

                    }
                    1 -> {
                        findViewById<MyLinearLayout>(R.id.mLlQMLayout1).addView(view)
                    }
                    2 -> {
                        findViewById<MyLinearLayout>(R.id.mLlQMLayout2).addView(view)
                    }
                    3 -> {
                        findViewById<MyLinearLayout>(R.id.mLlQMLayout1).addView(view, 0)
                    }
                    4 -> {
                        findViewById<MyLinearLayout>(R.id.mLlQMLayout2).addView(view)
                    }
                    5 -> {
                        findViewById<MyLinearLayout>(R.id.mLlQMLayout3).addView(view)
                    }
                    6 -> {
                        findViewById<MyLinearLayout>(R.id.mLlQMLayout2).addView(view)
                    }
                    7 -> {
                        findViewById<MyLinearLayout>(R.id.mLlQMLayout3).addView(view, 0)
                    }
                    8 -> {
                        findViewById<MyLinearLayout>(R.id.mLlQMLayout1).addView(view, 1)
                    }
                    else -> {
                    }
                }

                val layoutParams = LinearLayout.LayoutParams(view.layoutParams)
                layoutParams.weight = 1f
                view.layoutParams = layoutParams
            }
        }
    }

}
