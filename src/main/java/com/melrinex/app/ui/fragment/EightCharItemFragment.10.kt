package com.melrinex.app.ui.fragment

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.entity.EightCharPlateBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.ext.firstChar
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.ui.activity.EightCharHPActivity
import kotlinx.android.synthetic.main.fragment_eight_char_item.*

class EightCharItemFragment : BaseVmFragment<PlateViewModel>() {

    // Public so the host can set it before display; it may still be null when passed to
    // EightCharHPActivity.
    var mPlatePostBean: PlatePostBean? = null
    private var mEightPlateBean: EightCharPlateBean? = null
    private var sizhuStr = ""

    override fun initListener() {
        //卦运-选项
        onClick(mTvGuayunOption1) {
            // Gua yun options are numbered from 1, unlike the five-element options, which start at
            // 0.
            switchGuaYunIndex(1)
        }
        onClick(mTvGuayunOption2) {
            switchGuaYunIndex(2)
        }
        onClick(mTvGuayunOption3) {
            switchGuaYunIndex(3)
        }

        //喜用神
        onClick(mTvXys) {
            showXysDialog()
        }
        onClick(mImgCloseXys) {
            // Hiding alone is not enough: clearing the dialog keeps the next showXysDialog from
            // starting with the old state.
            gone(mFlXysLayout)
            clearXysDialog()
        }


        //五行显示
        onClick(mTvHuoTitle) {
            // Show the list first, then fill it, so the layout is already visible when it is
            // refreshed. The Mu, Shui, Jin and Tu titles follow the same order.
            visible(mLlHuoListLayout)
            updateHuoList()
        }
        // Indices 0 to 4 map to the five option views of each element. Any other index has no view
        // here.
        onClick(mTvHuoOption0) { switchHuoSelect(0) }
        onClick(mTvHuoOption1) { switchHuoSelect(1) }
        onClick(mTvHuoOption2) { switchHuoSelect(2) }
        onClick(mTvHuoOption3) { switchHuoSelect(3) }
        onClick(mTvHuoOption4) { switchHuoSelect(4) }

        onClick(mTvMuTitle) {
            visible(mLlMuListLayout)
            updateMuList()
        }
        onClick(mTvMuOption0) { switchMuSelect(0) }
        onClick(mTvMuOption1) { switchMuSelect(1) }
        onClick(mTvMuOption2) { switchMuSelect(2) }
        onClick(mTvMuOption3) { switchMuSelect(3) }
        onClick(mTvMuOption4) { switchMuSelect(4) }

        onClick(mTvShuiTitle) {
            visible(mLlShuiListLayout)
            updateShuiList()
        }
        onClick(mTvShuiOption0) { switchShuiSelect(0) }
        onClick(mTvShuiOption1) { switchShuiSelect(1) }
        onClick(mTvShuiOption2) { switchShuiSelect(2) }
        onClick(mTvShuiOption3) { switchShuiSelect(3) }
        onClick(mTvShuiOption4) { switchShuiSelect(4) }

        onClick(mTvJinTitle) {
            visible(mLlJinListLayout)
            updateJinList()
        }
        onClick(mTvJinOption0) { switchJinSelect(0) }
        onClick(mTvJinOption1) { switchJinSelect(1) }
        onClick(mTvJinOption2) { switchJinSelect(2) }
        onClick(mTvJinOption3) { switchJinSelect(3) }
        onClick(mTvJinOption4) { switchJinSelect(4) }

        onClick(mTvTuTitle) {
            visible(mLlTuListLayout)
            updateTuList()
        }
        onClick(mTvTuOption0) { switchTuSelect(0) }
        onClick(mTvTuOption1) { switchTuSelect(1) }
        onClick(mTvTuOption2) { switchTuSelect(2) }
        onClick(mTvTuOption3) { switchTuSelect(3) }
        onClick(mTvTuOption4) { switchTuSelect(4) }

        //藏干用事
        onClick(mLlCygnTitleLayout) {
            // These title rows act as toggles. Any state other than VISIBLE, including INVISIBLE,
            // counts as hidden and opens the section.
            if (mLlCygnLayout.visibility == View.VISIBLE) {
                gone(mLlCygnLayout)
            } else {
                visible(mLlCygnLayout)
            }
        }

        //日时旬空
        onClick(mLlRsjjTitleLayout) {
            if (mLlRsjjLayout.visibility == View.VISIBLE) {
                gone(mLlRsjjLayout)
            } else {
                visible(mLlRsjjLayout)
            }
        }

        //打开EightCharHPActivity
        onClick(mTvOpenHp) {
            val intent = Intent(mActivity, EightCharHPActivity::class.java)
            // The whole bean travels under the key "data", so the receiving activity must read
            // that same key.
            intent.putExtra("data", mPlatePostBean)
            ActivityUtils.startActivity(intent)
        }

        //显示聊天列表
        onClick(mTvChatWithMaster) {
            visible(mFlChatWithMaster)
        }

        //关闭聊天列表
        onClick(mImgCloseChat) {
            gone(mFlChatWithMaster)
        }

        //取消show tip
        onClick(mImgPlateTipClose) {
            gone(mFlPlateTipLayout)
            mTvTipTitle.text = "--"
            // Besides hiding the tip panel, reset its title and empty its list so the next open
            // never shows stale content.
            getPlateTipAdapter().setList(mutableListOf())
        }

        onClick(mTvLmgTip) {
            // Until the plate bean is loaded, every tip opens with an empty key while still
            // passing the current sizhuStr.
            val nownlmss = mEightPlateBean?.dayunTwo?.nownlmss ?: ""
            showTipLayout(nownlmss, "lmg", sizhuStr)
        }
        onClick(mTvLngTip) {
            val nownlyss = mEightPlateBean?.dayunTwo?.nownlyss ?: ""
            showTipLayout(nownlyss, "lng", sizhuStr)
        }
        onClick(mTvDygTip) {
            val nowdyss = mEightPlateBean?.dayunTwo?.nowdyss ?: ""
            showTipLayout(nowdyss, "dyg", sizhuStr)
        }
        onClick(mTvMgTip) {
            // Index 1 of shishen feeds the "mg" tip, index 0 "yg" and index 2 "hg". The
            // empty-string fallback covers only a null bean or a null list. A shorter list makes
            // get throw, so the list must hold at least three entries.
            val shishen = mEightPlateBean?.shishen?.get(1) ?: ""
            showTipLayout(shishen, "mg", sizhuStr)
        }
        // The "Repeat" views open exactly the same tip as their primary view, so both must change
        // together.
        onClick(mTvMgTipRepeat) {
            val shishen = mEightPlateBean?.shishen?.get(1) ?: ""
            showTipLayout(shishen, "mg", sizhuStr)
        }
        onClick(mTvDgTip) {
            // The "dg" tip is keyed only by the first character of dgz, not the whole string.
            val dgz = firstChar(mEightPlateBean?.dgz)
            showTipLayout(dgz, "dg", sizhuStr)
        }
        onClick(mTvDgTipRepeat) {
            val dgz = firstChar(mEightPlateBean?.dgz)
            showTipLayout(dgz, "dg", sizhuStr)
        }
        onClick(mTvYgTip) {
            val shishen = mEightPlateBean?.shishen?.get(0) ?: ""
            showTipLayout(shishen, "yg", sizhuStr)
        }
        onClick(mTvYgTipRepeat) {
            val shishen = mEightPlateBean?.shishen?.get(0) ?: ""
            showTipLayout(shishen, "yg", sizhuStr)
        }
        onClick(mTvHgTip) {
            val shishen = mEightPlateBean?.shishen?.get(2) ?: ""
            showTipLayout(shishen, "hg", sizhuStr)
        }
        onClick(mTvHgTipRepeat) {
            val shishen = mEightPlateBean?.shishen?.get(2) ?: ""
            showTipLayout(shishen, "hg", sizhuStr)
        }
    }
}
