package com.melrinex.app.ui.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.MagicPlateBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.setTextAndColorView
import com.melrinex.app.ext.setTextAndViewAndBol
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.PlateViewModel
import kotlinx.android.synthetic.main.activity_new_magic_plate.*

class NewMagicPlateActivity : BaseVmActivity<PlateViewModel>() {

    // Only read inside showBigPanLayout, through safe calls, so a null bean leaves qmLine1 and
    // qmLine2 hidden.
    private var mMagicPlateBean: MagicPlateBean? = null
    private var showGj = true
    private var showCs = true
    private var showWs = true

    /**
     * 显示大盘
     */
    @SuppressLint("SetTextI18n")
    private fun showBigPanLayout(beanList: List<String>, title: String) {
        visible(mFlShowPanItemLayout)
        mTvGuaTxt.text = title
        // beanList needs at least 24 entries, since index 23 is read below; a shorter list throws
        // IndexOutOfBoundsException.
        qmTvTopLeft.setTextAndViewAndBol(beanList[12], showGj)
        qmTvTopCenter.setTextAndViewAndBol(beanList[13], showGj)
        qmTvTopRight.setTextAndViewAndBol(beanList[14], showGj)
        //陈述格
        qmTvTopLeft1Right.setTextAndViewAndBol(beanList[18], showCs)
        qmTvCenterLeftRight.setTextAndViewAndBol(beanList[17], showCs)
        //微示格
        qmTvCenterCenterLeft.setTextAndViewAndBol(beanList[20], showWs)
        qmTvCenterCenterRight.setTextAndViewAndBol(beanList[19], showWs)
        qmTvCenterRightRight.setTextAndViewAndBol(beanList[15], showCs)
        qmTvBottomCenterRight.setTextAndViewAndBol(beanList[21], showWs)
        qmTvBottomRightRight.setTextAndViewAndBol(beanList[16], showCs)
        qmTvBottomLastRight.setTextAndViewAndBol(beanList[23], showCs)


        //勾陈显示棕色；朱雀为红色字体
        var gzTextStr = beanList[0]
        // When both names appear, the 朱雀 check runs second and its colour wins.
        if (gzTextStr.contains("勾陈")) {
            // Uses the "colour|text" form that setTextAndColorView takes, with the colour before
            // the bar.
            gzTextStr = "#8B4513|勾陈"
        }
        if (gzTextStr.contains("朱雀")) {
            gzTextStr = "#FF0000|朱雀"
        }
        qmTvTopCenter1.setTextAndColorView(gzTextStr)
        qmTvTopLeft1.setTextAndColorView(beanList[2])
        qmTvCenterLeft.setTextAndColorView(beanList[10])
        qmTvCenterRight.setTextAndColorView(beanList[4])
        qmTvBottomLeft.setTextAndColorView(beanList[11])
        qmTvBottomLastLeft.setTextAndColorView(beanList[22])
        qmTvBottomCenter.setTextAndColorView(beanList[3])

        qmTvBottomRight.setTextAndColorView(beanList[7])
        //马格
        if (TextUtils.isEmpty(beanList[8])) {
            gone(qmTvkWText2)
        } else {
            visible(qmTvkWText2)
            qmTvkWText2.text = beanList[8]
            if (TextUtils.equals("马", beanList[8])) {
                qmTvkWText2.setBackgroundResource(R.drawable.shape_ma_item_bg)
            } else {
                qmTvkWText2.setBackgroundResource(R.drawable.shape_kong_item_bg)
            }
        }
        //空格
        if (TextUtils.isEmpty(beanList[9])) {
            gone(qmTvkWText1)
        } else {
            visible(qmTvkWText1)
            qmTvkWText1.text = beanList[9]
            if (TextUtils.equals("马", beanList[9])) {
                qmTvkWText1.setBackgroundResource(R.drawable.shape_ma_item_bg)
            } else {
                qmTvkWText1.setBackgroundResource(R.drawable.shape_kong_item_bg)
            }
        }

        val maxZhi = mMagicPlateBean?.zhi
        val currentZsg = maxZhi?.zsg
        if (TextUtils.equals(currentZsg, beanList[1])) {//当前地支和当前值时干一致
            visible(qmLine2)
            // The line takes the colour from the part of beanList[3] before "|", so it matches
            // that cell's text colour; Color.parseColor throws IllegalArgumentException if that
            // part is not a valid colour string.
            if (beanList[3].contains("|")) {
                val arr = beanList[3].split("|")
                qmLine2.setBackgroundColor(Color.parseColor(arr[0]))
            } else {
                qmLine2.setBackgroundColor(Color.BLACK)
            }
        } else {
            gone(qmLine2)
        }
        // The center block is made invisible rather than gone, so it keeps its space in the grid.
        if (TextUtils.isEmpty(beanList[5]) && TextUtils.isEmpty(beanList[6])) {
            inVisible(qmLlCenterCenter)
        } else {
            visible(qmLlCenterCenter)
            // An entry that is hidden here is never made visible again in this method, unlike
            // qmTvCenterCenter1 below.
            if (!TextUtils.isEmpty(beanList[5])) {
                qmTvCenterCenter.setTextAndColorView(beanList[5])
            } else {
                gone(qmTvCenterCenter)
            }
            if (!TextUtils.isEmpty(beanList[6])) {
                visible(qmTvCenterCenter1)
                qmTvCenterCenter1.setTextAndColorView(beanList[6])
            } else {
                gone(qmTvCenterCenter1)
            }

            // Only checked when at least one center entry exists, so with both empty qmLine1 keeps
            // whatever visibility it had before.
            val currentZfs = mMagicPlateBean?.zhi?.zfg
            if (TextUtils.equals(currentZfs, beanList[1])) {//当前地支和值符值是否一致
                visible(qmLine1)
                // The colour comes from beanList[5] first, then beanList[6]; the empty fallback
                // cannot contain "|", so it gives black.
                val txt = if (!TextUtils.isEmpty(beanList[5])) beanList[5] else if (!TextUtils.isEmpty(beanList[6])) beanList[6] else ""
                if (txt.contains("|")) {
                    val arr = txt.split("|")
                    val colorInt = Color.parseColor(arr[0])
                    qmLine1.setBackgroundColor(colorInt)
                } else {
                    qmLine1.setBackgroundColor(Color.BLACK)
                }
            } else {
                gone(qmLine1)
            }
        }
    }

}
