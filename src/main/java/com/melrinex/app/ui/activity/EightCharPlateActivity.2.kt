package com.melrinex.app.ui.activity

import android.content.Intent
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.EightCharPlateBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.PlateSettingBean
import com.melrinex.app.entity.PlateTipBean
import com.melrinex.app.entity.PlateTipItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.entity.XysDataBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startWebViewActivity
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.view.HandScrollLinearLayout
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import kotlin.math.roundToInt

class EightCharPlateActivity : BaseVmActivity<PlateViewModel>() {
    var mPlatePostBean: PlatePostBean? = null
    var mEightPlateBean: EightCharPlateBean? = null
    private var xysDataBean: XysDataBean? = null
    private var sizhuStr = ""

    private fun createWxView(mWxStr: String) {
        val view = View.inflate(this, R.layout.layout_item_bl, null)
        val mTvWx = view.findViewById<MyTextView>(R.id.mTvWx)
        val mTvPx = view.findViewById<MyTextView>(R.id.mTvPx)
        val mTvPercent = view.findViewById<MyTextView>(R.id.mTvPercent)
        val mProgress = view.findViewById<ProgressBar>(R.id.mProgress)

        mTvWx.text = mWxStr
        // Both the score and its label are looked up by the element character itself, so mWxStr
        // must match the map keys exactly.
        val mWxPx = xysDataBean?.wuxingXYS?.wuxingfen?.get(mWxStr)
        val mWxPercent = xysDataBean?.wuxingXYS?.wuxingshen?.get(mWxStr)
        // An element outside these five keeps the layout's default progress drawable.
        when (mWxStr) {
            "木" -> {
                mProgress.progressDrawable = resources.getDrawable(R.drawable.progress_bg_mu)
            }
            "金" -> {
                mProgress.progressDrawable = resources.getDrawable(R.drawable.progress_bg_jin)
            }
            "土" -> {
                mProgress.progressDrawable = resources.getDrawable(R.drawable.progress_bg_tu)
            }
            "火" -> {
                mProgress.progressDrawable = resources.getDrawable(R.drawable.progress_bg_huo)
            }
            "水" -> {
                mProgress.progressDrawable = resources.getDrawable(R.drawable.progress_bg_shui)
            }
        }
        // A failure in this block is swallowed, and the label below is still set from the raw
        // score.
        try {
            mTvPx.text = mWxPercent
            val pxFloat = mWxPx?.toFloatOrNull() ?: 0f
            // pxFloat * 100 / 100 is the same value as pxFloat, so the score is used directly as
            // the bar position: "23.6" gives 23.6, which rounds to 24. A missing or unparseable
            // score gives 0.
            val progress = ((pxFloat * 100.0f) / 100)
            mProgress.progress = progress.roundToInt()
        } catch (e: Exception) {
        }
        // This uses the raw score string, so a missing score shows as "null%", not "0%".
        mTvPercent.text = "$mWxPx%"
        findViewById<MyLinearLayout>(R.id.mLlBlLayout).addView(view)
    }

    private fun createGjView(mGjIndex: Int) {
        val view = View.inflate(this, R.layout.layout_item_cg, null)
        val mTvCpTitle = view.findViewById<MyTextView>(R.id.mTvCpTitle)
        val mViewLiness = view.findViewById<View>(R.id.mViewLiness)
        val mLlClick = view.findViewById<MyLinearLayout>(R.id.mLlClick)
        // Index 0 is the name row: it is clickable and opens gejuURL, and it keeps its divider.
        // Any other index shows the summary, and index 1 drops the divider.
        val tipStr = if (mGjIndex == 0) {
            "<font color='#C41D21'>格局名称：</font><font color='#000000'>${xysDataBean?.name}</font>"
        } else {
            "<font color='#C41D21'>格局介绍：</font><font color='#000000'>${xysDataBean?.summary}</font>"
        }
        mLlClick.visibility = if (mGjIndex == 0) View.VISIBLE else View.GONE
        mLlClick.singleClickListener {
            startWebViewActivity(this, xysDataBean?.gejuURL)
        }
        mTvCpTitle.text = Html.fromHtml(tipStr)
        mViewLiness.visibility = if (mGjIndex == 1) View.GONE else View.VISIBLE
        findViewById<MyLinearLayout>(R.id.mLlCkLayout).addView(view)
    }

    private fun createWxDescView(mGjIndex: Int) {
        val view = View.inflate(this, R.layout.layout_item_cg, null)
        val mTvCpTitle = view.findViewById<MyTextView>(R.id.mTvCpTitle)
        val mViewLiness = view.findViewById<View>(R.id.mViewLiness)
        val mLlClick = view.findViewById<MyLinearLayout>(R.id.mLlClick)
        // Indexes 1 to 3 pick a fixed row. Every other index, including 0, shows wangshuai. Only
        // index 0 gets the clickable link, and only index 3 hides the divider.
        val tipStr = when (mGjIndex) {
            1 -> {
                "<font color='#1F1F1F'>参考喜用神：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.yongshen}</font>"
            }
            2 -> {
                "<font color='#1F1F1F'>参考忌神：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.jishen}</font>"
            }
            3 -> {
                "<font color='#1F1F1F'>旺相休囚死：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.wangxiang}</font>"
            }
            else -> {
                "<font color='#1F1F1F'>旺衰参考：</font><font color='#B17E07'>${xysDataBean?.wuxingXYS?.wangshuai}</font>"
            }
        }
        mLlClick.visibility = if (mGjIndex == 0) View.VISIBLE else View.GONE
        mLlClick.singleClickListener {
            startWebViewActivity(this, xysDataBean?.wuxingXYS?.wuxingURL)
        }
        mTvCpTitle.text = Html.fromHtml(tipStr)
        mViewLiness.visibility = if (mGjIndex == 3) View.GONE else View.VISIBLE
        // These rows go into the same container as the element bars, after whatever was already
        // added there.
        findViewById<MyLinearLayout>(R.id.mLlBlLayout).addView(view)
    }

    private fun getEightCharXys() {
        val map = HashMap<String, String>()
        map["sizhu"] = sizhuStr
        // The sex defaults to "1" when the bean or its sex field is null. The pillars are sent as
        // whatever sizhuStr holds at call time.
        var usex = mEightPlateBean?.sex ?: "1"
        map["usex"] = usex
        getVm()?.getEightXys(map)
    }

    /**
     * Returns true only when the menu contains an entry with param "baogao". A null menu gives
     * false.
     */
    private fun hasYsbg(): Boolean {
        var mHasYsbg = false
        if (mEightPlateBean != null && mEightPlateBean?.menu != null) {
            mEightPlateBean?.menu?.forEach {
                if (TextUtils.equals("baogao", it.param)) {
                    mHasYsbg = true
                    // return@forEach only leaves the current lambda call, so the loop still visits
                    // the remaining items. The result is unaffected because the flag is only ever
                    // set to true.
                    return@forEach
                }
            }
        }
        return mHasYsbg
    }

    private fun initSettingLayout() {
        if (hasYsbg()) {
            findViewById<HandScrollLinearLayout>(R.id.mLinYsbg).visible()
        } else {
            findViewById<HandScrollLinearLayout>(R.id.mLinYsbg).gone()
        }
        var mList = ArrayList<PlateSettingBean>()
        mList.add(PlateSettingBean().apply {
            name = "历史记录"
            param = "1"
        })
        mList.add(PlateSettingBean().apply {
            name = "设置"
            param = "2"
        })
        // The "1" and "2" entries always come first, and server menu entries are appended after
        // them. If the server sends a param of "1" or "2", that entry opens the same screen as the
        // built-in one.
        if (mEightPlateBean?.menu.isNullOrEmpty().not()) {
            mList.addAll(mEightPlateBean?.menu!!)
        }
        // The list is rebuilt on every call, so old rows are removed first to avoid duplicates.
        if (findViewById<MyLinearLayout>(R.id.mLlRwList).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlRwList).removeAllViews()
        }
        mList.forEachIndexed { index, dataBean ->
            var view = View.inflate(
                this,
                R.layout.layout_plate_setting_item,
                null
            )
            var mTvItem = view.findViewById<MyTextView>(R.id.mTvItem)
            var mViewItem = view.findViewById<View>(R.id.mViewItem)
            // The divider is hidden on the last row only, so it is recomputed from the final list
            // size after the server entries are added.
            if (index == mList.size - 1) {
                mViewItem.gone()
            } else {
                mViewItem.visible()
            }
            mTvItem.text = dataBean.name
            view.singleClickListener {
                // The menu closes before navigating, whichever entry was tapped. A param that
                // matches no branch just closes the menu.
                findViewById<MyLinearLayout>(R.id.mLlRwList).gone()
                when (dataBean.param) {
                    "1" -> {
                        var mIntent = Intent(this, ExerciseRoomActivity::class.java)
                        // The history screen is the only one started for a result, using request
                        // code 1000. The result handler must check for this code.
                        ActivityUtils.startActivityForResult(this, mIntent, 1000)
                    }
                    "2" -> {
                        var mIntent = Intent(this, PlateSettingActivity::class.java)
                        var mTransBean = TransBean()
                        mTransBean.aValue = "1"
                        mIntent.putExtra("data", mTransBean)
                        ActivityUtils.startActivity(mIntent)
                    }
                    "jiedu" -> {
                        var mIntent = Intent(this, FortuneReportActivity::class.java)
                        var mTransBean = TransBean()
                        mTransBean.aValue = "Bazi"
                        mTransBean.bValue = "2"
                        mTransBean.cValue = mPlatePostBean?.gl_birthday
                        mTransBean.dValue = sizhuStr
                        // If mPlatePostBean is null, this becomes the string "null", not null.
                        mTransBean.eValue = mPlatePostBean?.usex.toString()
                        mTransBean.fValue = mPlatePostBean?.plid
                        mIntent.putExtra("data", mTransBean)
                        ActivityUtils.startActivity(mIntent)
                    }
                    "baogao" -> {
                        var mIntent = Intent(this, FortuneReportActivity::class.java)
                        var mTransBean = TransBean()
                        mTransBean.aValue = "Bazi"
                        mTransBean.bValue = "3"
                        mTransBean.cValue = mPlatePostBean?.gl_birthday
                        mTransBean.dValue = sizhuStr
                        mTransBean.eValue = mPlatePostBean?.usex.toString()
                        mTransBean.fValue = mPlatePostBean?.plid
                        mIntent.putExtra("data", mTransBean)
                        ActivityUtils.startActivity(mIntent)
                    }
                }
            }
            findViewById<MyLinearLayout>(R.id.mLlRwList).addView(view)
        }
    }

    private fun showTipDialog(mPlateBean: PlateTipBean) {
        findViewById<MyFrameLayout>(R.id.mFlPlateTipLayout).visible()
        findViewById<MyTextView>(R.id.mTvTipTitle).text = mPlateBean.title
        var mList = ArrayList<PlateTipItemBean>()
        // The content becomes the first row with index 0. Server items are numbered from 1 by
        // overwriting their own index field, so the passed-in beans are changed in place.
        mList.add(PlateTipItemBean().apply {
            index = 0
            name = ""
            // The literal two-character sequence backslash-n in the content is turned into real
            // line breaks.
            spell = mPlateBean.content?.replace("\\n", "\n")
        })
        if (mPlateBean.list.isNullOrEmpty().not()) {
            mPlateBean.list?.forEachIndexed { index, plateTipItemBean ->
                plateTipItemBean.index = index + 1
                mList.add(plateTipItemBean)
            }
        }
        getPlateTipAdapter().setList(mList)
    }
}
