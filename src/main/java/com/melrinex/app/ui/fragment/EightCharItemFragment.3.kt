package com.melrinex.app.ui.fragment

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.entity.EightCharPlateBean
import com.melrinex.app.entity.PlateTipBean
import com.melrinex.app.entity.PlateTipItemBean
import com.melrinex.app.entity.XysDataBean
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startWebViewActivity
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import kotlin.math.roundToInt

class EightCharItemFragment : BaseVmFragment<PlateViewModel>() {
    private var mEightPlateBean: EightCharPlateBean? = null
    private var xysDataBean: XysDataBean? = null

    private var sizhuStr = ""
    private var checkGBookIndex = ""

    private fun setWxXysData(index : Int, wxType : String){
        // Element names not listed here are ignored, and nothing is selected.
        when(wxType){
            "水" -> {
                switchShuiSelect(index)
            }
            "木" -> {
                switchMuSelect(index)
            }
            "火" -> {
                switchHuoSelect(index)
            }
            "土" -> {
                switchTuSelect(index)
            }
            "金" -> {
                switchJinSelect(index)
            }
        }
    }

    private fun createCGView(index: Int){
        try {
            val view = View.inflate(mActivity, R.layout.layout_item_cg, null)
            val mTvCgStr = view.findViewById<MyTextView>(R.id.mTvCgStr)
            val mViewLiness = view.findViewById<View>(R.id.mViewLiness)
            val mLlClick = view.findViewById<View>(R.id.mLlClick)
            var contentStr = ""
            // Any index outside 0..2 falls back to the weight row. A missing chengGu list renders
            // the text "null". A list shorter than the index throws, and the catch below then
            // skips the row silently.
            when(index){
                0->{contentStr =
                    "<font color='#C41D21'>重量：</font><font color='#000000'>${
                        mEightPlateBean?.chengGu?.get(
                            0
                        )
                    }</font>"}
                1->{contentStr =
                    "<font color='#C41D21'>歌诀：</font><font color='#000000'>${
                        mEightPlateBean?.chengGu?.get(
                            1
                        )
                    }</font>"}
                2->{contentStr =
                    "<font color='#C41D21'>详解：</font><font color='#000000'>${
                        mEightPlateBean?.chengGu?.get(
                            2
                        )
                    }</font>"}
                else ->{contentStr =
                    "<font color='#C41D21'>重量：</font><font color='#000000'>${
                        mEightPlateBean?.chengGu?.get(
                            0
                        )
                    }</font>"}
            }
            // Only the first row (weight) gets the clickable area that opens the bone-weight web
            // page. The other rows hide it.
            mLlClick.visibility = if(index == 0) View.VISIBLE else View.GONE
            mLlClick.singleClickListener {
                startWebViewActivity(this, mActivity, mEightPlateBean?.chengguURL)
            }
            mTvCgStr.text = Html.fromHtml(contentStr)
            // The divider is hidden on index 2, the last of the three rows, so no line shows under
            // the final entry.
            mViewLiness.visibility = if(index == 2) View.GONE else View.VISIBLE
            // Each call appends a new row to the layout, so calling again without clearing the
            // container duplicates rows.
            requireView().findViewById<MyLinearLayout>(R.id.mLlCgLayout).addView(view)
        }catch (_: Exception){}
    }

    private fun createWxDescView(index: Int){
        val view = View.inflate(mActivity, R.layout.layout_item_wx, null)
        val mTvCgStr = view.findViewById<MyTextView>(R.id.mTvCgStr)
        val mViewLiness = view.findViewById<View>(R.id.mViewLiness)
        val mLlClick = view.findViewById<View>(R.id.mLlClick)
        var contentStr = ""
        when(index){
            0->{contentStr =
                "<font color='#1F1F1F'>旺衰参考：</font><font color='#B17E07'>${
                    xysDataBean?.wuxingXYS?.wangshuai
                }</font>"}
            1->{contentStr =
                "<font color='#1F1F1F'>参考喜用神：</font><font color='#B17E07'>${
                    xysDataBean?.wuxingXYS?.yongshen
                }</font>"}
            2->{contentStr =
                "<font color='#1F1F1F'>参考忌神：</font><font color='#B17E07'>${
                    xysDataBean?.wuxingXYS?.jishen
                }</font>"}
            3->{contentStr =
                "<font color='#1F1F1F'>旺相休囚死：</font><font color='#B17E07'>${
                    xysDataBean?.wuxingXYS?.wangxiang
                }</font>"}
            4->{contentStr =
                "<font color='#1F1F1F'>阴阳参考：</font><font color='#B17E07'>${
                    xysDataBean?.wuxingXYS?.yinyangSTR
                }</font>"}
            else ->{contentStr =
                "<font color='#1F1F1F'>旺衰参考：</font><font color='#B17E07'>${
                    xysDataBean?.wuxingXYS?.wangshuai
                }</font>"}
        }
        // Only the first row has the click area, and it requests the data again with usingGod
        // included.
        mLlClick.visibility = if(index == 0) View.VISIBLE else View.GONE
        mLlClick.singleClickListener {
            getEightCharXysWithGod()
        }
        mTvCgStr.text = Html.fromHtml(contentStr)
        mViewLiness.visibility = View.VISIBLE
        requireView().findViewById<MyLinearLayout>(R.id.mLlBlLayout).addView(view)
    }

    private fun createWxView(wxType: String) {
        val view = View.inflate(mActivity, R.layout.layout_item_bl, null)
        val mTvWx = view.findViewById<MyTextView>(R.id.mTvWx)
        val mTvDesc = view.findViewById<MyTextView>(R.id.mTvDesc)
        val mTvPercent = view.findViewById<MyTextView>(R.id.mTvPercent)
        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        mTvWx.text = wxType
        // Both lookups are keyed by the element character itself, so the map keys must match the
        // five strings used in the when below.
        val wxPercent = xysDataBean?.wuxingXYS?.wuxingfen?.get(wxType)
        val wxDesc = xysDataBean?.wuxingXYS?.wuxingshen?.get(wxType)
        // An element outside these five keeps the default progress drawable.
        when(wxType){
            "金" -> {
                progressBar.progressDrawable =
                    resources.getDrawable(R.drawable.progress_bg_jin)
            }
            "木" -> {
                progressBar.progressDrawable =
                    resources.getDrawable(R.drawable.progress_bg_mu)
            }
            "水" -> {
                progressBar.progressDrawable =
                    resources.getDrawable(R.drawable.progress_bg_shui)
            }
            "火" -> {
                progressBar.progressDrawable =
                    resources.getDrawable(R.drawable.progress_bg_huo)
            }
            "土" -> {
                progressBar.progressDrawable =
                    resources.getDrawable(R.drawable.progress_bg_tu)
            }
        }
        try {
            mTvDesc.text = wxDesc
            val percentF = wxPercent?.toFloatOrNull() ?: 0.0f
            // The value is treated as a percentage and rounded to the nearest integer for the bar,
            // e.g. "37.6" gives 38. Text that does not parse falls back to 0, so the bar stays
            // empty instead of throwing.
            val progress = (100 * percentF / 100).roundToInt()
            progressBar.progress = progress
        }catch (_: Exception){}

        // The raw value is shown as-is, so a missing entry displays "null%" while the bar shows 0.
        mTvPercent.text= "$wxPercent%"

        requireView().findViewById<MyLinearLayout>(R.id.mLlBlLayout).addView(view)
    }

    private fun createGjView(index: Int){
        val view = View.inflate(mActivity, R.layout.layout_item_cg, null)
        val mTvCgStr = view.findViewById<MyTextView>(R.id.mTvCgStr)
        val mViewLiness = view.findViewById<View>(R.id.mViewLiness)
        val mLlClick = view.findViewById<View>(R.id.mLlClick)
        var contentStr = if(index == 0){
            "<font color='#C41D21'>格局名称：</font><font color='#000000'>${
                xysDataBean?.name
            }</font>"
        }else{
            "<font color='#C41D21'>格局介绍：</font><font color='#000000'>${
                xysDataBean?.summary
            }</font>"
        }
        mTvCgStr.text = Html.fromHtml(contentStr)
        mLlClick.visibility = if(index == 0) View.VISIBLE else View.GONE
        mLlClick.singleClickListener {
            startWebViewActivity(this, mActivity, xysDataBean?.gejuURL)
        }
        // Index 1, the summary, is the last row, so its divider is hidden.
        mViewLiness.visibility = if(index == 1) View.GONE else View.VISIBLE
        requireView().findViewById<MyLinearLayout>(R.id.mLlBlLayout).addView(view)
    }

    private fun getEightCharXys(){
        val map: MutableMap<String, String?> = HashMap()
        map["sizhu"] = sizhuStr
        // The sex defaults to "1" when the plate bean or its sex is null.
        map["usex"] = mEightPlateBean?.sex ?: "1"
        // Appending "" does nothing here. A null bean or field is sent as the text "null", not as
        // a missing value.
        map["prejie"] = mEightPlateBean?.prejq.toString() + ""
        map["birthtime"] = mEightPlateBean?.truedate.toString() + ""
        vm?.getEightXys(map)
    }

    private fun getEightCharXysWithGod(){
        val map: MutableMap<String, String?> = HashMap()
        map["sizhu"] = sizhuStr
        map["usex"] = mEightPlateBean?.sex ?: "1"
        map["prejie"] = mEightPlateBean?.prejq.toString() + ""
        map["birthtime"] = mEightPlateBean?.truedate.toString() + ""
        // This is the only difference from getEightCharXys: usingGod is sent in addition,
        // converted the same way, so null becomes "null".
        map["usingGod"] = mEightPlateBean?.usingGod.toString() + ""
        vm?.getEightCharXysWithGod(map)
    }

    private fun getGBook(flag: String){
        // The flag is kept in the field so that code handling the response can tell which book
        // section was requested.
        checkGBookIndex = flag
        val map: MutableMap<String, String?> = HashMap()
        map["sizhu"] = sizhuStr
        map["flag"] = checkGBookIndex
        map["usex"] = mEightPlateBean?.sex ?: "1"
        vm?.getGBook(map)
    }

    private fun hasYsbg(): Boolean{
        // The result is true if any menu entry has the param "baogao". A null or empty menu gives
        // false.
        var hasYsbg = false
        mEightPlateBean?.menu?.forEach {
            if(TextUtils.equals("baogao",it.param)){
                hasYsbg = true
            }
        }
        return hasYsbg
    }

    //加载Tip
    private fun showTipDialog(bean: PlateTipBean){
        requireView().findViewById<MyFrameLayout>(R.id.mFlPlateTipLayout).visible()
        requireView().findViewById<MyTextView>(R.id.mTvTipTitle).text = bean.title
        val dataList = ArrayList<PlateTipItemBean>()
        // The tip body always goes first at index 0 with an empty name, so list items are
        // renumbered from 1.
        var tmp = PlateTipItemBean()
        tmp.index = 0
        tmp.name = ""
        // The content arrives with literal backslash-n pairs, which are turned into real line
        // breaks before display.
        tmp.spell = bean.content?.replace("\\n", "\n")
        dataList.add(tmp)
        bean.list?.let {
            if (it.isNotEmpty()) {
                // Each list item is modified in place (its index is overwritten) rather than
                // copied, so the caller's bean sees the new indices.
                it.forEachIndexed { index, plateTipItemBean ->
                    tmp = plateTipItemBean
                    tmp.index = index + 1
                    dataList.add(tmp)
                }
            }
        }
        getPlateTipAdapter().setList(dataList)
    }


}
