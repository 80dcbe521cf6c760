/*
 * Requests a chart from PlateViewModel and renders the returned MagicPlateBean as a header of text
 * fields plus a three-by-three grid of inflated cells. fetchData reads the PlatePostBean passed in
 * the intent, shows a loading state and picks one of two requests: a full parameter map when
 * fromHome is 0, otherwise the single canshu value. Both requests report through vm.liveData,
 * which initObserver watches. The first non-null magicPlateBean clears the loading state, is
 * stored and drives showPlate. Depending on panmode from the request bean, showPlate builds nine
 * cells from one of two item layouts and slots them into the row containers mLlQMLayout1 to
 * mLlQMLayout3.
 */
package com.melrinex.app.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.MagicPlateBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.ext.firstChar
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import kotlinx.android.synthetic.main.activity_magic_plate.*

class MagicPlateActivity : BaseVmActivity<PlateViewModel>() {

    // Chart returned by the view model; assigned only in the observer, just before showPlate runs,
    // and read only by showPlate.
    private var mMagicPlateBean: MagicPlateBean? = null
    // Request settings from the intent. fromHome picks the request type, the other fields become
    // request parameters, and panmode later chooses both the grid layout and the mode label in
    // showPlate.
    private var mPlatePostBean: PlatePostBean? = null
    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    // The loading state shown over mLlMainLayout stays until the observer receives a non-null
    // chart, whichever request is sent.
    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(mLlMainLayout)
        // The caller must put a Serializable PlatePostBean under the key "data".
        mPlatePostBean = intent.getSerializableExtra("data") as PlatePostBean
        if (mPlatePostBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        // fromHome 0 sends the full set of chart inputs; any other value re-requests using only
        // canshu.
        if (mPlatePostBean?.fromHome == 0) {
            createMagicPlate()
        } else {
            createMagicPlatePost()
        }
    }

    // Sends only canshu, typed Any?, so a null canshu goes in as a null map value rather than as a
    // string.
    private fun createMagicPlatePost() {
        val map = HashMap<String, Any?>()
        map["canshu"] = mPlatePostBean?.canshu
        vm?.startQMPlatePost(map)
    }

    // Sets the toolbar title and hides the divider; the ?. call skips hiding when the layout has
    // no toolbarLine view.
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("奇门排盘（易百查）")
        findViewById<View>(R.id.toolbarLine)?.gone()
    }

    // Builds the full request map. Each value goes through toString on a nullable, so a missing
    // field is sent as the string "null" rather than being left out.
    private fun createMagicPlate() {
        val map = HashMap<String, String>()
        map["usex"] = mPlatePostBean?.usex.toString()
        map["gl_birthday"] = mPlatePostBean?.gl_birthday.toString()
        map["datetype"] = mPlatePostBean?.datetype.toString()
        map["zty"] =
            mPlatePostBean?.zty.toString()
        map["pid"] = mPlatePostBean?.pid.toString()
        map["sid"] = mPlatePostBean?.sid.toString()
        map["cid"] = mPlatePostBean?.cid.toString()
        map["qjumode"] =
            mPlatePostBean?.qjumode.toString()
        // fpsn is sent only for panmode 0, the mode showPlate labels 飞盘; for every other panmode
        // the key is absent.
        if (mPlatePostBean?.panmode == 0) {
            map["fpsn"] = mPlatePostBean?.fpsn.toString()
        }
        map["panmode"] =
            mPlatePostBean?.panmode.toString()
        map["question"] =
            mPlatePostBean?.question.toString()
        map["plid"] =
            mPlatePostBean?.plid.toString()
        vm?.startQMPlate(map)
    }

    // One handler serves both request types. Emissions whose magicPlateBean is null are ignored,
    // so the loading state stays up.
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, {
            it?.magicPlateBean?.let {
                hideViewLoadSir()
                mMagicPlateBean = it
                // Any exception thrown while rendering is caught and discarded, leaving the views
                // filled so far in place. Examples are a missing list index, a string too short
                // for substring, or a color that Color.parseColor rejects.
                try {
                    showPlate()
                } catch (e: Exception) {
                }
            }

        })
    }

    // Fills the header first, then turns each qmpan entry into one grid cell. Entries are handled
    // in index order, which the positional row insertions below depend on.
    private fun showPlate() {
        // mZtyLayout is shown only when truedatestr is non-empty, followed by address in
        // full-width parentheses. A null address prints as "null", because nullable string
        // concatenation stringifies it.
        if (TextUtils.isEmpty(mMagicPlateBean?.truedatestr)) {
            mZtyLayout.gone()
        } else {
            mZtyLayout.visible()
            mTvTime1.text = mMagicPlateBean?.truedatestr + "（" + mMagicPlateBean?.address + "）"
        }
        mTvTime2.text = mMagicPlateBean?.glstr
        mTvTime3.text = mMagicPlateBean?.nlstr
        // Only a sex value of exactly "1" shows 男; "0", any other value or null shows 女.
        mTvSex.text = if (TextUtils.equals("1", mMagicPlateBean?.sex)) "男" else "女"
        // jqstr must hold at least two pairs. Element 0 of a pair is the label and gets a trailing
        // colon. Element 1 is shown with its first five characters dropped by substring(5), so it
        // needs at least five characters or rendering stops at the catch in initObserver.
        mTvJQ1.text = mMagicPlateBean?.jqstr?.get(0)?.get(0) + "："
        mTvTime4.text = mMagicPlateBean?.jqstr?.get(0)?.get(1)?.substring(5)
        mTvJQ2.text = mMagicPlateBean?.jqstr?.get(1)?.get(0) + "："
        mTvTime5.text = mMagicPlateBean?.jqstr?.get(1)?.get(1)?.substring(5)
        mTvFourZhu1.text = mMagicPlateBean?.ygz
        mTvFourZhu2.text = mMagicPlateBean?.mgz
        mTvFourZhu3.text = mMagicPlateBean?.dgz
        mTvFourZhu4.text = mMagicPlateBean?.hgz
        // These labels concatenate nullable fields, so a missing value appears as the text "null".
        // For example, dxs "子" makes mTvXK2 read "(甲子旬)".
        mTvXK1.text = "日空-" + mMagicPlateBean?.dxk
        mTvXK2.text = "(甲" + mMagicPlateBean?.dxs + "旬)"
        mTvXK3.text = "时空-" + mMagicPlateBean?.hxk
        mTvXK4.text = "(甲" + mMagicPlateBean?.hxs + mMagicPlateBean?.fushou + ')'

        mTvDJ1.text = mMagicPlateBean?.dunju
        // dunju is shown as given; djumode only gets the suffix 定局.
        mTvDJ2.text = mMagicPlateBean?.djumode + "定局"

        mTvZH1.text = mMagicPlateBean?.zhi?.zf
        // For example, zfg "3" gives "落3宫"; the same pattern applies to zsg below.
        mTvZH2.text = "落" + mMagicPlateBean?.zhi?.zfg + "宫"
        mTvZS1.text = mMagicPlateBean?.zhi?.zs
        mTvZS2.text = "落" + mMagicPlateBean?.zhi?.zsg + "宫"

        // panmode 0 is labelled 飞盘; every other value, not only 1, is labelled 转盘.
        mTvPanStyle.text = (if (mPlatePostBean?.panmode == 0) "飞盘" else "转盘") + "："

        // Each qmpan entry is the string list for one cell, and its index picks the cell's grid
        // position. Many fields use the form "color|text": the part after the bar is shown and the
        // part before it goes to Color.parseColor. For example, "#ff0000|X" shows X in red, and a
        // field without a bar is shown as is in a default color.
        mMagicPlateBean?.qmpan?.forEachIndexed { index, strings ->

            if (mPlatePostBean?.panmode == 1) {
                val itemTop =
                    LayoutInflater.from(this).inflate(R.layout.layout_item_magic_top, null, false)
                val mViewLeftTop = itemTop.findViewById<MyLinearLayout>(R.id.mViewLeftTop)
                val mView4 = itemTop.findViewById<View>(R.id.mView4)
                val mView3 = itemTop.findViewById<MyLinearLayout>(R.id.mView3)
                val mView2 = itemTop.findViewById<View>(R.id.mView2)
                val mView1 = itemTop.findViewById<MyLinearLayout>(R.id.mView1)
                val mView5 = itemTop.findViewById<View>(R.id.mView5)
                val mView6 = itemTop.findViewById<MyLinearLayout>(R.id.mView6)
                val mTvTopIndex = itemTop.findViewById<MyTextView>(R.id.mTvZnIndex)
                val mtVLeftTopText = itemTop.findViewById<MyTextView>(R.id.mtVLeftTopText)
                val mTvZnCenter = itemTop.findViewById<MyTextView>(R.id.mTvZnCenter)
                val mTvZnCenter1 = itemTop.findViewById<MyTextView>(R.id.mTvZnCenter1)
                val mZnPic1 = itemTop.findViewById<MyImageView>(R.id.mZnPic1)
                val mZnPic2 = itemTop.findViewById<MyImageView>(R.id.mZnPic2)
                val mTvZnTopText = itemTop.findViewById<MyTextView>(R.id.mTvZnTopText)
                val mTvZnLeftText = itemTop.findViewById<MyTextView>(R.id.mTvZnLeftText)
                val mTvZnRightText = itemTop.findViewById<MyTextView>(R.id.mTvZnRightText)
                val mTvZnLeftBottomText =
                    itemTop.findViewById<MyTextView>(R.id.mTvZnLeftBottomText)
                val mTvZnBottomText = itemTop.findViewById<MyTextView>(R.id.mTvZnBottomText)
                val mTvZnRightBottomText =
                    itemTop.findViewById<MyTextView>(R.id.mTvZnRightBottomText)

                // Indices 0 to 7 are the outer cells and read fields 0 and 2 to 10. Index 8 is the
                // centre cell and reads only fields 0 and 1, so each entry's list must be long
                // enough for its role.
                if (index < 8) {

                    // The icons are keyed to exact values: mZnPic1 needs field 8 equal to 马, and
                    // mZnPic2 needs field 9 equal to 空.
                    if (TextUtils.equals("马", strings[8])) {
                        mZnPic1.visible()
                    } else {
                        mZnPic1.gone()
                    }
                    if (TextUtils.equals("空", strings[9])) {
                        mZnPic2.visible()
                    } else {
                        mZnPic2.gone()
                    }

                    // split keeps every segment but only the first two are used, so text
                    // containing a second bar is cut off at it.
                    if (strings[0].contains("|")) {
                        val strings2 = strings[0].split("|")
                        mTvZnTopText.text = strings2[1]
                        mTvZnTopText.setTextColor(Color.parseColor(strings2[0]))
                    } else {
                        mTvZnTopText.text = strings[0]
                        mTvZnTopText.setTextColor(Color.BLACK)
                    }

                    // Only this left text and the centre text wrap parseColor in try, falling back
                    // to black and blue. The other colored fields let a bad color propagate to the
                    // catch in initObserver, which ends the rest of the grid.
                    if (strings[2].contains("|")) {
                        val strings2 = strings[2].split("|")
                        mTvZnLeftText.text = strings2[1]
                        try {
                            mTvZnLeftText.setTextColor(Color.parseColor(strings2[0]))
                        } catch (e: Exception) {
                            mTvZnLeftText.setTextColor(Color.BLACK)
                        }
                    } else {
                        mTvZnLeftText.text = strings[2]
                        mTvZnLeftText.setTextColor(Color.BLACK)
                    }

                    if (strings[3].contains("|")) {
                        val strings2 = strings[3].split("|")
                        // The centre shows only firstChar of the field's text and defaults to blue
                        // rather than black.
                        mTvZnCenter.text = strings2[1].firstChar()
                        try {
                            mTvZnCenter.setTextColor(Color.parseColor(strings2[0]))
                        } catch (e: Exception) {
                            mTvZnCenter.setTextColor(Color.BLUE)
                        }
                    } else {
                        mTvZnCenter.text = strings[3].firstChar()
                        mTvZnCenter.setTextColor(Color.BLUE)
                    }

                    if (strings[4].contains("|")) {
                        val strings2 = strings[4].split("|")
                        mTvZnRightText.text = strings2[1]
                        mTvZnRightText.setTextColor(Color.parseColor(strings2[0]))
                    } else {
                        mTvZnRightText.text = strings[4]
                        mTvZnRightText.setTextColor(Color.BLACK)
                    }

                    if (strings[10].contains("|")) {
                        val strings2 = strings[10].split("|")
                        mTvZnLeftBottomText.text = strings2[1]
                        mTvZnLeftBottomText.setTextColor(Color.parseColor(strings2[0]))
                    } else {
                        mTvZnLeftBottomText.text = strings[10]
                        // Uncolored bottom-left text uses the fixed color #aa9faa instead of
                        // black.
                        mTvZnLeftBottomText.setTextColor(Color.parseColor("#aa9faa"))
                    }

                    // With field 5 empty, the bottom text is field 6 alone. Otherwise both are
                    // combined as HTML: firstChar of field 6's text in its color, then field 5's
                    // text in its color, each defaulting to #000000. For example, field 6
                    // "#0000ff|AB" and field 5 "C" give firstChar of AB in #0000ff, followed by C
                    // in #000000.
                    if (TextUtils.isEmpty(strings[5])) {
                        if (strings[6].contains("|")) {
                            val strings2 = strings[6].split("|")
                            mTvZnBottomText.text = strings2[1]
                            mTvZnBottomText.setTextColor(Color.parseColor(strings2[0]))
                        } else {
                            mTvZnBottomText.text = strings[6]
                            mTvZnBottomText.setTextColor(Color.BLACK)
                        }
                    } else {
                        mTvZnBottomText.text = Html.fromHtml(
                            "<font color='"
                                    + (if (strings[6].contains("|")) strings[6].split("|")
                                .get(0) else "#000000")
                                    + "'>"
                                    + (if (strings[6].contains("|")) strings[6].split("|")
                                .get(1) else strings[6]).firstChar()
                                    + "</font>"
                                    + "<font color='"
                                    + (if (strings[5].contains("|")) strings[5].split("|")
                                .get(0) else "#000000")
                                    + "'>"
                                    + (if (strings[5].contains("|")) strings[5].split("|")
                                .get(1)
                            else strings[5])
                                    + "</font>"
                        )
                    }

                    if (strings[7].contains("|")) {
                        val strings2 = strings[7].split("|")
                        mTvZnRightBottomText.text = strings2[1]
                        mTvZnRightBottomText.setTextColor(Color.parseColor(strings2[0]))
                    } else {
                        mTvZnRightBottomText.text = strings[7]
                        mTvZnRightBottomText.setTextColor(Color.BLACK)
                    }
                } else {

                    // The centre cell puts field 1 at bottom right and field 0 at bottom left, and
                    // hides the other four texts with inVisible.
                    if (strings[1].contains("|")) {
                        val strings2 = strings[1].split("|")
                        mTvZnRightBottomText.text = strings2[1]
                        mTvZnRightBottomText.setTextColor(Color.parseColor(strings2[0]))
                    } else {
                        mTvZnRightBottomText.text = strings[1]
                        mTvZnRightBottomText.setTextColor(Color.BLACK)
                    }

                    if (strings[0].contains("|")) {
                        val strings2 = strings[0].split("|")
                        mTvZnLeftBottomText.text = strings2[1]
                        mTvZnLeftBottomText.setTextColor(Color.parseColor(strings2[0]))
                    } else {
                        mTvZnLeftBottomText.text = strings[0]
                        mTvZnLeftBottomText.setTextColor(Color.BLACK)
                    }

                    mTvZnBottomText.inVisible()
                    mTvZnTopText.inVisible()
                    mTvZnLeftText.inVisible()
                    mTvZnRightText.inVisible()
                }

                // Each index sets which of mView1 to mView6 show, the number in mTvZnIndex and the
                // label, then places the cell. Traced in index order, the rows end by displayed
                // number as mLlQMLayout1 = 4 9 2, mLlQMLayout2 = 3 5 7 and mLlQMLayout3 = 8 1 6.
                // This is because index 1 is inserted before index 0 and index 8 between indices 2
                // and 6.
                when (index) {
                    0 -> {
                        mViewLeftTop.visible()
                        mtVLeftTopText.visible()
                        mTvZnCenter.visible()
                        mTvZnCenter1.gone()

                        mView4.gone()
                        mView3.visible()
                        mView2.visible()
                        mView1.visible()
                        mView5.gone()
                        mView6.gone()
                        mTvTopIndex.text = "1"
                        mtVLeftTopText.text = "坎"
                        mLlQMLayout3.addView(itemTop)
                    }

                    1 -> {
                        mViewLeftTop.visible()
                        mtVLeftTopText.visible()
                        mTvZnCenter.visible()
                        mTvZnCenter1.gone()

                        mView4.visible()
                        mView3.visible()
                        mView2.gone()
                        mView1.visible()
                        mView5.gone()
                        mView6.gone()
                        mTvTopIndex.text = "8"
                        mtVLeftTopText.text = "艮"
                        mLlQMLayout3.addView(itemTop, 0)
                    }

                    2 -> {
                        mViewLeftTop.visible()
                        mtVLeftTopText.visible()
                        mTvZnCenter.visible()
                        mTvZnCenter1.gone()

                        mView4.gone()
                        mView3.visible()
                        mView2.gone()
                        mView1.visible()
                        mView5.visible()
                        mView6.gone()
                        mTvTopIndex.text = "3"
                        mtVLeftTopText.text = "震"
                        mLlQMLayout2.addView(itemTop)
                    }

                    3 -> {
                        mViewLeftTop.visible()
                        mtVLeftTopText.visible()
                        mTvZnCenter.visible()
                        mTvZnCenter1.gone()

                        mView4.visible()
                        mView3.gone()
                        mView2.visible()
                        mView1.visible()
                        mView5.gone()
                        mView6.gone()
                        mTvTopIndex.text = "4"
                        mtVLeftTopText.text = "巽"
                        mLlQMLayout1.addView(itemTop)
                    }

                    4 -> {
                        mViewLeftTop.visible()
                        mtVLeftTopText.visible()
                        mTvZnCenter.visible()
                        mTvZnCenter1.gone()

                        mView4.visible()
                        mView3.visible()
                        mView2.visible()
                        mView1.gone()
                        mView5.gone()
                        mView6.gone()
                        mTvTopIndex.text = "9"
                        mtVLeftTopText.text = "離"
                        mLlQMLayout1.addView(itemTop)
                    }

                    5 -> {
                        mViewLeftTop.visible()
                        mtVLeftTopText.visible()
                        mTvZnCenter.visible()
                        mTvZnCenter1.gone()

                        mView4.gone()
                        mView3.visible()
                        mView2.gone()
                        mView1.visible()
                        mView5.gone()
                        mView6.visible()
                        mTvTopIndex.text = "2"
                        mtVLeftTopText.text = "坤"
                        mLlQMLayout1.addView(itemTop)
                    }

                    6 -> {
                        mViewLeftTop.visible()
                        mtVLeftTopText.visible()
                        mTvZnCenter.visible()
                        mTvZnCenter1.gone()

                        mView4.gone()
                        mView3.visible()
                        mView2.visible()
                        mView1.gone()
                        mView5.visible()
                        mView6.gone()
                        mTvTopIndex.text = "7"
                        mtVLeftTopText.text = "兌"
                        mLlQMLayout2.addView(itemTop)
                    }

                    7 -> {
                        mViewLeftTop.visible()
                        mtVLeftTopText.visible()
                        mTvZnCenter.visible()
                        mTvZnCenter1.gone()

                        mView4.visible()
                        mView3.gone()
                        mView2.visible()
                        mView1.gone()
                        mView5.visible()
                        mView6.gone()
                        mTvTopIndex.text = "6"
                        mtVLeftTopText.text = "乾"
                        mLlQMLayout3.addView(itemTop)
                    }

                    // The centre cell hides the left-top block, swaps mTvZnCenter for mTvZnCenter1
                    // and leaves mView1 to mView6 as the layout defines them. Inserting at
                    // position 1 needs row 2 to hold at least one child already, which indices 2
                    // and 6 provide.
                    8 -> {
                        mViewLeftTop.gone()
                        mtVLeftTopText.gone()
                        mTvZnCenter.inVisible()
                        mTvZnCenter1.visible()
                        mTvTopIndex.text = "5"

                        mLlQMLayout2.addView(itemTop, 1)
                    }
                }

                // Weight 1 lets the three cells of a row share its width equally. This must run
                // after addView: the cell was inflated without a parent, so it only gets
                // LayoutParams once added, and the copy constructor needs them.
                val params = LinearLayout.LayoutParams(itemTop.layoutParams)
                params.weight = 1.0F
                itemTop.layoutParams = params
            } else {
                val itemTop =
                    LayoutInflater.from(this).inflate(R.layout.layout_item_magic_top_1, null, false)

                val mZnPic1 = itemTop.findViewById<MyImageView>(R.id.mZnPic1)
                val mZnPic2 = itemTop.findViewById<MyImageView>(R.id.mZnPic2)
                val mTvZnCenter = itemTop.findViewById<MyTextView>(R.id.mTvZnCenter)
                val mTvZnTopText = itemTop.findViewById<MyTextView>(R.id.mTvZnTopText)
                val mTvZnBottomText = itemTop.findViewById<MyTextView>(R.id.mTvZnBottomText)
                val mTvZnLeftText = itemTop.findViewById<MyTextView>(R.id.mTvZnLeftText)
                val mTvZnRightText = itemTop.findViewById<MyTextView>(R.id.mTvZnRightText)
                val mtVLeftTopText = itemTop.findViewById<MyTextView>(R.id.mtVLeftTopText)
                val mTvZnLeftBottomText = itemTop.findViewById<MyTextView>(R.id.mTvZnLeftBottomText)
                val mTvZnRightBottomText = itemTop.findViewById<MyTextView>(R.id.mTvZnRightBottomText)
                val mTvZnTopRightText = itemTop.findViewById<MyTextView>(R.id.mTvZnTopRightText)

                // Field mapping for this layout: 0 top-left, 1 top, 2 top-right, 3 centre, 4
                // bottom-left, 5 bottom, 6 bottom-right. Fields 7 and 8 only toggle the icons.
                if (strings[0].contains("|")) {
                    val strings2 = strings[0].split("|")
                    mtVLeftTopText.text = strings2[1]
                    mtVLeftTopText.setTextColor(Color.parseColor(strings2[0]))
                } else {
                    mtVLeftTopText.text = strings[0]
                    mtVLeftTopText.setTextColor(Color.BLACK)
                }

                if (strings[1].contains("|")) {
                    val strings2 = strings[1].split("|")
                    mTvZnTopText.text = strings2[1]
                    mTvZnTopText.setTextColor(Color.parseColor(strings2[0]))
                } else {
                    mTvZnTopText.text = strings[1]
                    // Uncolored top text uses #aa9faa rather than black.
                    mTvZnTopText.setTextColor(Color.parseColor("#aa9faa"))
                }

                if (strings[2].contains("|")) {
                    val strings2 = strings[2].split("|")
                    mTvZnTopRightText.text = strings2[1]
                    mTvZnTopRightText.setTextColor(Color.parseColor(strings2[0]))
                } else {
                    mTvZnTopRightText.text = strings[2]
                    mTvZnTopRightText.setTextColor(Color.BLACK)
                }

                // As in the other layout, only the centre guards parseColor and falls back to
                // blue, and it shows only firstChar of the text.
                if (strings[3].contains("|")) {
                    val strings2 = strings[3].split("|")
                    mTvZnCenter.text = strings2[1].firstChar()
                    try {
                        mTvZnCenter.setTextColor(Color.parseColor(strings2[0]))
                    } catch (e: Exception) {
                        mTvZnCenter.setTextColor(Color.BLUE)
                    }
                } else {
                    mTvZnCenter.text = strings[3].firstChar()
                    mTvZnCenter.setTextColor(Color.BLUE)
                }

                // Here any non-empty value shows an icon, unlike the exact-match test of the other
                // layout. Field 7 controls mZnPic2 and field 8 controls mZnPic1.
                if (TextUtils.isEmpty(strings[7])) {
                    mZnPic2.gone()
                } else {
                    mZnPic2.visible()
                }
                if (TextUtils.isEmpty(strings[8])) {
                    mZnPic1.gone()
                } else {
                    mZnPic1.visible()
                }

                if (strings[4].contains("|")) {
                    val strings2 = strings[4].split("|")
                    mTvZnLeftBottomText.text = strings2[1]
                    mTvZnLeftBottomText.setTextColor(Color.parseColor(strings2[0]))
                } else {
                    mTvZnLeftBottomText.text = strings[4]
                    mTvZnLeftBottomText.setTextColor(Color.BLACK)
                }

                if (strings[5].contains("|")) {
                    val strings2 = strings[5].split("|")
                    mTvZnBottomText.text = strings2[1]
                    mTvZnBottomText.setTextColor(Color.parseColor(strings2[0]))
                } else {
                    mTvZnBottomText.text = strings[5]
                    mTvZnBottomText.setTextColor(Color.BLACK)
                }
                if (strings[6].contains("|")) {
                    val strings2 = strings[6].split("|")
                    mTvZnRightBottomText.text = strings2[1]
                    mTvZnRightBottomText.setTextColor(Color.parseColor(strings2[0]))
                } else {
                    mTvZnRightBottomText.text = strings[6]
                    mTvZnRightBottomText.setTextColor(Color.BLACK)
                }
                // No numbers or labels are set in this layout. Traced in index order, the rows end
                // by qmpan index as mLlQMLayout1 = 3 8 1, mLlQMLayout2 = 2 4 6 and mLlQMLayout3 =
                // 7 0 5. Index 3 goes in front of index 1, and index 8 then lands between them.
                when (index) {
                    0 -> mLlQMLayout3.addView(itemTop)
                    1 -> mLlQMLayout1.addView(itemTop)
                    2 -> mLlQMLayout2.addView(itemTop)
                    3 -> mLlQMLayout1.addView(itemTop, 0)
                    4 -> mLlQMLayout2.addView(itemTop)
                    5 -> mLlQMLayout3.addView(itemTop)
                    6 -> mLlQMLayout2.addView(itemTop)
                    7 -> mLlQMLayout3.addView(itemTop, 0)
                    8 -> mLlQMLayout1.addView(itemTop, 1)
                }

                // Set after addView for the same reason as in the other branch: the added cell
                // only then has LayoutParams to copy.
                val params = LinearLayout.LayoutParams(itemTop.layoutParams)
                params.weight = 1.0F
                itemTop.layoutParams = params
            }
        }
    }

    // The layout whose view ids the synthetic import resolves, including mLlMainLayout and the
    // three row containers.
    override fun getLayoutId(): Int = R.layout.activity_magic_plate

}
