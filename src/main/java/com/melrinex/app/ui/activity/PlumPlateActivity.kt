/*
 * Builds and shows a divination chart screen from a PlatePostBean passed under the intent key
 * "data". fetchData asks PlateViewModel either to build the chart from individual fields or to
 * rebuild it from a stored parameter object, and also requests reference entries. One LiveData
 * observer handles each kind of result. A chart result fills the header texts, builds the hexagram
 * rows, the five text tabs and the overflow menu. Reference entries fill the title strip, and
 * save, note and user-search results update overlay panels. mPlatePostBean and mMHPlateBean hold
 * the request and the latest chart, and most handlers read their fields through safe calls.
 */
package com.melrinex.app.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.adapter.MagicTitleItemAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.dialog.EightCharBirthdayDialog
import com.melrinex.app.entity.MHPlateBean
import com.melrinex.app.entity.MagicGongItemBean
import com.melrinex.app.entity.PlateItemBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.PlateSettingBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.sortReturnValueList
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.showMHAlert
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.textAndColor
import com.melrinex.app.ext.visible
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.mvvm.vm.HomeViewModel
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.util.MyTimeUtils
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import kotlinx.android.synthetic.main.activity_plum_plate.*
import java.util.Calendar

class PlumPlateActivity : BaseVmActivity<PlateViewModel>() {
    /**
     * Rebuilt on every opening of the related-user picker in the mLlGlUser handler and read only
     * there, so the lateinit value exists before it is used.
     */
    private lateinit var lymhOptions: OptionsPickerView<String>
    /**
     * Request parameters read from the intent. A successful save overwrites its pzlid and name,
     * and those values later decide whether the note button opens the save panel or the note box,
     * and they make up the note title.
     */
    private var mPlatePostBean: PlatePostBean? = null
    /**
     * The latest chart from the view model. It stays null until the first chart result arrives, so
     * handlers that read it earlier get nulls and take their empty or else branches.
     */
    internal var mMHPlateBean: MHPlateBean? = null
    /**
     * Toggle state for the two stage panels in the settings popup. Both start true, and mTvShowSet
     * switches to its plain background only when both are false.
     */
    private var showCs = true
    private var showWs = true
    internal val titleAdapter by lazy {
        MagicTitleItemAdapter()
    }
    /**
     * Set by the time picker callback. A null here means no birth time was chosen, and the save
     * handler refuses to save a new user in that case.
     */
    internal var nsBean: MyTimeUtils.NSStringBean? = null
    private var pvTime: TimePickerView? = null
    private var nsBirthDialog: EightCharBirthdayDialog? = null
    private lateinit var mShowSettingWindow: PopupWindow
    /**
     * Holds every user from the latest search. checkUserList keeps the subset whose TrueName
     * contains the typed text, in the same order, and its first entry is picked automatically.
     */
    private val userList = ArrayList<PlateItemBean>()
    private val checkUserList = ArrayList<PlateItemBean>()
    /**
     * When this is non-null, saving sends its PLID instead of the name, sex and birthday typed
     * into the form.
     */
    private var checkUser: PlateItemBean? = null
    var lymhOptionsItems: MutableList<String> = java.util.ArrayList()
    private var checkSex = 1 // 1-男 2 -女
    /**
     * Created directly instead of through createVm. In this class its LiveData is observed for
     * birthday candidates, which feed nsBirthDialog.
     */
    internal val mHomeViewModel: HomeViewModel by lazy { HomeViewModel() }
    /**
     * Set to 1 by the time picker when a lunar date is chosen and to 0 for a solar one. scIsRun
     * becomes 1 when the lunar text contains the leap marker and stays unchanged when the solar
     * calendar is used.
     */
    internal var scIsNong = 0
    internal var scIsRun = 0 // 1 表示闰月
    /**
     * Shows the loading state over mainLayout first; the chart observer hides it again. When
     * fromHome is 0 the chart is built from its fields, and the save button is shown only if plid
     * is empty. Any other value replays a stored chart, with the save button hidden. Both paths
     * also request the reference list.
     */
    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(mainLayout)
        mPlatePostBean = intent.getSerializableExtra("data") as PlatePostBean
        if (mPlatePostBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        if (mPlatePostBean?.fromHome == 0) {
            if (TextUtils.isEmpty(mPlatePostBean?.plid)) {
                mTvSavePlate.visible()
                mTvSavePlate.isEnabled = true
            } else {
                mTvSavePlate.gone()
            }
            createPlumPlate()
        } else {
            mTvSavePlate.gone()
            createPlumPlatePost()
        }
        getPlateCK()
    }

    /**
     * Requests the reference entries with an empty parameter map; they come back as plateCKBean.
     */
    private fun getPlateCK() {
        val map: HashMap<String, String> = HashMap()
        vm?.startMHPlateCK(map)
    }

    /**
     * Forwards the stored canshu object and pzlid unchanged, so the view model rebuilds a chart
     * that was already created.
     */
    private fun createPlumPlatePost() {
        val map: HashMap<String, Any?> = HashMap()
        map["canshu"] = mPlatePostBean?.canshu
        map["pzlid"] = mPlatePostBean?.pzlid
        vm?.startMHPlatePost(map)
    }

    /**
     * Every value goes through toString() on a nullable, so a missing field is sent as the
     * four-letter text "null" and not left out of the map.
     */
    private fun createPlumPlate() {
        val map: HashMap<String, String> = HashMap()
        map["usex"] = mPlatePostBean?.usex.toString()
        map["gl_birthday"] = mPlatePostBean?.gl_birthday.toString()
        map["datetype"] = mPlatePostBean?.datetype.toString()
        map["zty"] = mPlatePostBean?.zty.toString()
        // Only zty == 1 adds the pid, sid and cid fields.
        if (mPlatePostBean?.zty == 1) {
            map["pid"] = mPlatePostBean?.pid.toString()
            map["sid"] = mPlatePostBean?.sid.toString()
            map["cid"] = mPlatePostBean?.cid.toString()
        }
        map["ppmode"] = mPlatePostBean?.ppmode.toString()
        // ppmode picks the extra fields: 2 adds Y1 to Y6 and dongyao, 4 adds bsnums_up,
        // bsnums_down and saddhour, 5 adds bsnums and daddhour, and 6 adds xing. Any other mode
        // sends only the common fields.
        if (mPlatePostBean?.ppmode == 2) {
            map["Y1"] = mPlatePostBean?.y1.toString()
            map["Y2"] = mPlatePostBean?.y2.toString()
            map["Y3"] = mPlatePostBean?.y3.toString()
            map["Y4"] = mPlatePostBean?.y4.toString()
            map["Y5"] = mPlatePostBean?.y5.toString()
            map["Y6"] = mPlatePostBean?.Y6.toString()
            map["dongyao"] = mPlatePostBean?.dongyao.toString()
        }
        if (mPlatePostBean?.ppmode == 4) {
            map["bsnums_up"] = mPlatePostBean?.bsnums_up.toString()
            map["bsnums_down"] = mPlatePostBean?.bsnums_down.toString()
            map["saddhour"] = mPlatePostBean?.saddhour.toString()
        }
        if (mPlatePostBean?.ppmode == 5) {
            map["bsnums"] = mPlatePostBean?.bsnums.toString()
            map["daddhour"] = mPlatePostBean?.daddhour.toString()
        }
        if (mPlatePostBean?.ppmode == 6) {
            map["xing"] = mPlatePostBean?.xing.toString()
            map["xing"] = mPlatePostBean?.xing.toString()
        }
        // question and plid are added for every mode, after the mode-specific fields.
        map["question"] = mPlatePostBean?.question.toString()
        map["plid"] = mPlatePostBean?.plid.toString()
        vm?.startMHPlate(map)

    }

    /**
     * One observer serves every result type. For each emitted model it checks each field in turn
     * and runs the block of each field that is non-null.
     */
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer { plateUiModel ->
            plateUiModel?.mHPlateBean?.let {
                hideViewLoadSir()
                mMHPlateBean = it
                try {
                    showPlate()
                    // The callback given with alertWords finishes the activity, so that alert
                    // closes this screen.
                    showMHAlert(mMHPlateBean?.alertWords) {
                        finish()
                    }
                } catch (e: Exception) {
                }
            }
            // A non-empty list turns the reference tab on and the other tab off. It marks the
            // first entry selected before passing the list to the adapter, shows that entry's
            // content, and gives the adapter a listener that holds the same list. An empty list
            // hides the bottom reference area.
            plateUiModel?.plateCKBean?.let {
                if (it.isNotEmpty()) {
                    showCKBol = true
                    showYCBol = false
                    switchCKLayout()
                    it[0].isSelect = true
                    mTvTitleContent.text = it[0].content
                    showListData(it[0])
                    titleAdapter.setList(it)
                    titleAdapter.setItemListener(PlumPlateMagicItemListener(it, this))
                } else {
                    mLlZpBottom.gone()
                }
            }
            // A note kept closes the note box, emptied for the next one; a failed one leaves it open.
            plateUiModel?.operateNoteBean?.let {
                if (it) {
                    mFlPlateNoteLayout.gone()
                    clearNoteDialog()
                    showShortMsg("保存成功")
                }
            }
            // Stores the new PZLID into mPlatePostBean.pzlid. After that the note button opens the
            // note box instead of the save panel. The name comes from the related user if one was
            // picked, otherwise from the typed field.
            plateUiModel?.savePlateBean?.let {
                mPlatePostBean?.pzlid = it.data?.PZLID.toString()
                if (checkUser != null) {
                    mPlatePostBean?.name = checkUser?.TrueName.toString()
                } else {
                    mPlatePostBean?.name = mEtInputName.text.toString().trim()
                }
                ToastUtils.showShort("保存成功")
                // Disables the save button for this chart, then resets the save form to its search
                // state and closes the panel.
                mTvSavePlate.isEnabled = false
                KeyboardUtils.hideSoftInput(this)
                checkUser = null
                mEtInputTitle.setText("")
                mEtInputName.setText("")
                mTvGlName.setText("")
                mLlGlUser.visible()
                mLlAddUser.visible()
                mLlBirthday.gone()
                mLlSex.gone()
                mFlSavePlateLayout.gone()
            }
            // Rebuilds both user lists from the search result, matching by substring on the
            // trimmed name field. For example, typed "a" against "ab", "cd" and "ca" keeps "ab"
            // and "ca", and "ab" becomes checkUser.
            plateUiModel?.plateListBean?.let { nsBean ->
                hideLoading2(this)
                userList.clear()
                checkUserList.clear()
                if (nsBean.list != null && nsBean.list!!.isNotEmpty()) {
                    userList.addAll(nsBean.list!!)
                }
                val name = mEtInputName.text.toString().trim()
                userList.forEach {
                    if (it != null && it.TrueName?.contains(name) == true) {
                        checkUserList.add(it)
                    }
                }
                if (checkUserList.size > 0) {
                    checkUser = checkUserList[0]
                    // Uses the same label format as the picker items built in the mLlGlUser
                    // handler, so both show a user the same way.
                    mTvGlName.text = "${checkUser?.TrueName}（${checkUser?.XingBie}）———${checkUser?.ShengXiao}"
                } else {
                    ToastUtils.showShort("暂无关联用户")
                    mTvGlName.text = ""
                }
                // Whatever the result, the form goes back to related-user mode and the birthday
                // and sex rows are hidden.
                mLlGlUser.visible()
                mLlAddUser.visible()
                mLlBirthday.gone()
                mLlSex.gone()
            }
        })
    }

    @SuppressLint("SetTextI18n")
    private fun showPlate() {
        // usex 2 selects the first label in red; every other value, null included, selects the
        // second label in blue.
        if (mPlatePostBean?.usex == 2) {
            mTvSexAsk.text = "女问："
            mTvSexAsk.setTextColor(Color.parseColor("#FF0000"))
        } else {
            mTvSexAsk.text = "男问："
            mTvSexAsk.setTextColor(Color.parseColor("#0906D3"))
        }
        mTvSex.text = mPlatePostBean?.question
        mEtInputTitle.setText(mPlatePostBean?.question)
        mTvMode?.text = "${mMHPlateBean?.qgmode}："
        // An empty truedatestr hides both of its rows; otherwise one row shows it followed by the
        // address in brackets.
        if (TextUtils.isEmpty(mMHPlateBean?.truedatestr)) {
            mLlZty.gone()
            mLlZty1.gone()
        } else {
            mLlZty.visible()
            mLlZty1.visible()
            mTvTime21.text = "${mMHPlateBean?.truedatestr}（${mMHPlateBean?.address}）"
        }
        mTvTime2?.text = mMHPlateBean?.glstr
        mTvTime3?.text = mMHPlateBean?.nlstr
        // The solar-term names are split at fixed positions: the first three characters go to the
        // label and everything from index 8 goes to the time text. A string shorter than that
        // throws, and the observer's catch absorbs it.
        mTvjq1?.text = mMHPlateBean?.prejqname?.substring(0, 3)
        mTvTime4?.text = mMHPlateBean?.prejqname?.substring(8)
        mTvjq2?.text = mMHPlateBean?.curjqname?.substring(0, 3)
        mTvTime5?.text = mMHPlateBean?.curjqname?.substring(8)

        mTvFourZhu1.text = mMHPlateBean?.ygz
        mTvFourZhu2.text = mMHPlateBean?.mgz
        mTvFourZhu3.text = mMHPlateBean?.dgz
        mTvFourZhu4.text = mMHPlateBean?.hgz

        mTvrk.text = mMHPlateBean?.xkong
        // The twelve cells read dgcs by fixed keys. A key missing from the map passes null to
        // textAndColor.
        mTvRgCs1.textAndColor(mMHPlateBean?.dgcs?.get("长生"))
        mTvRgCs2.textAndColor(mMHPlateBean?.dgcs?.get("沐浴"))
        mTvRgCs3.textAndColor(mMHPlateBean?.dgcs?.get("冠带"))
        mTvRgCs4.textAndColor(mMHPlateBean?.dgcs?.get("临官"))
        mTvRgCs5.textAndColor(mMHPlateBean?.dgcs?.get("帝旺"))
        mTvRgCs6.textAndColor(mMHPlateBean?.dgcs?.get("衰"))
        mTvRgCs7.textAndColor(mMHPlateBean?.dgcs?.get("病"))
        mTvRgCs8.textAndColor(mMHPlateBean?.dgcs?.get("死"))
        mTvRgCs9.textAndColor(mMHPlateBean?.dgcs?.get("墓"))
        mTvRgCs10.textAndColor(mMHPlateBean?.dgcs?.get("绝"))
        mTvRgCs11.textAndColor(mMHPlateBean?.dgcs?.get("胎"))
        mTvRgCs12.textAndColor(mMHPlateBean?.dgcs?.get("养"))
        // 第7项填上卦栏，第6项填下卦栏，其余各项为一行卦象
        val list = mMHPlateBean?.bagua_pp?.let { sortReturnValueList(it) }
        if (!list.isNullOrEmpty()) {
            // Only the middle row container is cleared here; the top and bottom containers are
            // cleared inside their own branches, just before they are refilled.
            if (mLlGuaLastLayout.childCount > 0) mLlGuaLastLayout.removeAllViews()
            // Rows with an index other than 6 or 7 are added at position 0, so each later row
            // appears above the earlier ones and the list is shown bottom-up.
            for ((index, itemList) in list.withIndex()) {
                when (index) {
                    7 -> {
                        if (mGuaTopLayout.childCount > 0) mGuaTopLayout.removeAllViews()
                        if (itemList != null) {
                            itemList.forEachIndexed { ij, itemString ->
                                if (ij > 0) {
                                    val view = View.inflate(this, R.layout.layout_mh_top_item, null)
                                    val mTvLeft = view.findViewById<MyTextView>(R.id.mText)
                                    mTvLeft.text = itemString
                                    mTvLeft.setTextColor(Color.parseColor("#008000"))
                                    mGuaTopLayout.addView(view)
                                    // The params are copied only after addView, because a view
                                    // inflated with a null root has no layoutParams until the
                                    // parent supplies default ones; copying first would pass null
                                    // to the constructor.
                                    val layoutParams = LinearLayout.LayoutParams(view.layoutParams)
                                    layoutParams.width = (getScreenWidth(this) - getDp(40)) / (itemList.size - 2)
                                    // -1 is MATCH_PARENT, so each cell fills the height of its
                                    // row.
                                    layoutParams.height = -1
                                    view.layoutParams = layoutParams
                                }
                            }
                        }
                    }
                    6 -> {
                        if (mGuaBottomLayout.childCount > 0) mGuaBottomLayout.removeAllViews()
                        if (itemList != null) {
                            itemList.forEachIndexed { ij, itemString ->
                                if (ij > 0) {
                                    val view = View.inflate(this, R.layout.layout_mh_top_item, null)
                                    val mTvLeft = view.findViewById<MyTextView>(R.id.mText)
                                    mTvLeft.text = itemString
                                    mTvLeft.setTextColor(Color.parseColor("#FF0000"))
                                    mGuaBottomLayout.addView(view)
                                    val layoutParams = LinearLayout.LayoutParams(view.layoutParams)
                                    layoutParams.width = (getScreenWidth(this) - getDp(40)) / (itemList.size - 2)
                                    layoutParams.height = -1
                                    view.layoutParams = layoutParams
                                }
                            }
                        }
                    }
                    else -> {
                        // Element 0 of the row goes to the left label, elements 1 to 5 become five
                        // line cells, and element 6 holds the marker tested below. With 7 entries
                        // the width divisor is 7 - 2 = 5, so the five cells share the available
                        // width.
                        val view = View.inflate(this, R.layout.layout_item_plum, null)
                        val mTvLeft = view.findViewById<MyTextView>(R.id.mTvLeft)
                        val mLlItemContent = view.findViewById<MyLinearLayout>(R.id.mLlGUa)
                        mTvLeft.text = itemList?.get(0)
                        if (mLlItemContent.childCount > 0) mLlItemContent.removeAllViews()
                        val isBianGua =
                            TextUtils.equals("bianyao", itemList?.get(6))
                        if (itemList != null) {
                            itemList.forEachIndexed { i, s ->
                                if (i in 1..5) {
                                    var childView = View.inflate(this, R.layout.layout_item_plum_gua_1, null)
                                    val mViewH = childView.findViewById<View>(R.id.mViewH)
                                    val mViewH1 = childView.findViewById<View>(R.id.mViewH1)
                                    val mViewS = childView.findViewById<View>(R.id.mViewS)
                                    val mViewHName = childView.findViewById<View>(R.id.mViewHName)
                                    // Each cell string is split on "-". Part 1 chooses the colour
                                    // and part 2 chooses the shape. For example, "x-shui-1" gives
                                    // a blue single bar mViewS, and "x-mu-0" shows both green
                                    // halves mViewH and mViewH1.
                                    if (TextUtils.isEmpty(s).not() && s.contains("-")) {
                                        try {
                                            val splitList = s.split("-")
                                            // An unknown element name falls back to the same
                                            // orange as "jin".
                                            val color = when (splitList[1]) {// jin、mu、shui、huo、tu
                                                "jin" -> "#FFA500"
                                                "mu" -> "#008000"
                                                "shui" -> "#0000FF"
                                                "huo" -> "#FF0000"
                                                "tu" -> "#8B4513"
                                                else -> "#FFA500"
                                            }
                                            val ys = splitList[2]
                                            if (i == 1) {
                                                if (isBianGua) mViewHName.visible() else mViewHName.inVisible()
                                            } else {
                                                mViewHName.gone()
                                            }
                                            // A part 2 other than "0" or "1" leaves the bar views
                                            // as the layout inflated them, with no colour set.
                                            when (ys) {
                                                "0" -> {
                                                    mViewH.visible()
                                                    mViewH1.visible()
                                                    mViewS.gone()
                                                    mViewH.setBackgroundColor(Color.parseColor(color))
                                                    mViewH1.setBackgroundColor(Color.parseColor(color))
                                                }
                                                "1" -> {
                                                    mViewH.gone()
                                                    mViewH1.gone()
                                                    mViewS.visible()
                                                    mViewS.setBackgroundColor(Color.parseColor(color))
                                                }
                                            }
                                        } catch (e: Exception) {
                                        }
                                    }
                                    mLlItemContent.addView(childView)
                                    val layoutParams = LinearLayout.LayoutParams(childView.layoutParams)
                                    layoutParams.width = (getScreenWidth(this) - getDp(40)) / (itemList.size - 2)
                                    // Every line cell is 8dp high, and its row is full width and
                                    // 18dp high.
                                    layoutParams.height = getDp(8)
                                    childView.layoutParams = layoutParams
                                }
                            }
                        }
                        mLlGuaLastLayout.addView(
                            view,
                            0
                        )
                        val layoutParams = LinearLayout.LayoutParams(view.layoutParams)
                        layoutParams.width = -1
                        layoutParams.height = getDp(18)
                        view.layoutParams = layoutParams
                    }
                }
            }
        }
        // Row 6 serves twice: it fills the bottom hexagram strip and gives the labels of the five
        // text tabs.
        val item = list?.get(6)
        mTvBottomIndex1.text = item?.get(1)
        mTvBottomIndex2.text = item?.get(2)
        mTvBottomIndex3.text = item?.get(3)
        mTvBottomIndex4.text = item?.get(4)
        mTvBottomIndex5.text = item?.get(5)
        // guaIndex starts at -1, so the first chart always loads tab 0. If a later chart arrives
        // while tab 0 is already selected, the call returns early and the old text stays.
        switchGuaIndex(0)
        if (mMHPlateBean?.chatMaster != null) {
            mCivMasterHead.loadNormal(mMHPlateBean?.chatMaster?.head)
            mTvMasterName.text = mMHPlateBean?.chatMaster?.name
        }
        initSettingLayout()
    }

    private var guaIndex = -1
    /**
     * Highlights the chosen tab and shows one text block from yaoci. The key is "z", "h", "b", "c"
     * or "zo" for index 0 to 4, and any other index keeps "z". Selecting the tab that is already
     * selected does nothing.
     */
    private fun switchGuaIndex(index: Int) {
        if (guaIndex == index) return
        guaIndex = index
        mTvBottomIndex1.setTextColor(Color.parseColor(if (guaIndex == 0) "#C41D21" else "#3A3A3A"))
        mTvBottomIndex1.setBackgroundColor(Color.parseColor(if (guaIndex == 0) "#F2EFE7" else "#EFEFEF"))
        mTvBottomIndex2.setTextColor(Color.parseColor(if (guaIndex == 1) "#C41D21" else "#3A3A3A"))
        mTvBottomIndex2.setBackgroundColor(Color.parseColor(if (guaIndex == 1) "#F2EFE7" else "#EFEFEF"))
        mTvBottomIndex3.setTextColor(Color.parseColor(if (guaIndex == 2) "#C41D21" else "#3A3A3A"))
        mTvBottomIndex3.setBackgroundColor(Color.parseColor(if (guaIndex == 2) "#F2EFE7" else "#EFEFEF"))
        mTvBottomIndex4.setTextColor(Color.parseColor(if (guaIndex == 3) "#C41D21" else "#3A3A3A"))
        mTvBottomIndex4.setBackgroundColor(Color.parseColor(if (guaIndex == 3) "#F2EFE7" else "#EFEFEF"))
        mTvBottomIndex5.setTextColor(Color.parseColor(if (guaIndex == 4) "#C41D21" else "#3A3A3A"))
        mTvBottomIndex5.setBackgroundColor(Color.parseColor(if (guaIndex == 4) "#F2EFE7" else "#EFEFEF"))
        if (mLlContent?.childCount!! > 0) {
            mLlContent?.removeAllViews()
        }
        var key = "z"
        when (guaIndex) {
            0 -> {
                key = "z"
            }
            1 -> {
                key = "h"
            }
            2 -> {
                key = "b"
            }
            3 -> {
                key = "c"
            }
            4 -> {
                key = "zo"
            }
        }
        val s = mMHPlateBean?.yaoci?.get(key)
        createTextContent(s)
    }

    /**
     * The menu is built as a fixed first entry with param "1", then the chart's own menu entries,
     * then a fixed last entry with param "10". It is rebuilt from scratch for every chart.
     */
    private fun initSettingLayout() {
        val settingBeans = ArrayList<PlateSettingBean>()
        val mSetting = PlateSettingBean()
        mSetting.name = "问事记录"
        mSetting.param = "1"
        settingBeans.add(mSetting)
        mMHPlateBean?.menu?.let { last ->
            if (last.isNotEmpty()) {
                settingBeans.addAll(last)
            }
        }
        val mJiePan = PlateSettingBean()
        mJiePan.name = "解盘笔记"
        mJiePan.param = "10"
        settingBeans.add(mJiePan)
        if (mLlRwList.childCount > 0) mLlRwList.removeAllViews()
        settingBeans.forEachIndexed { index, bean ->
            val view = View.inflate(this, R.layout.layout_plate_setting_item, null)
            val mName = view.findViewById<MyTextView>(R.id.mTvItem)
            val mViewItem = view.findViewById<View>(R.id.mViewItem)
            // The divider is hidden on the last entry only, so there is no line below the end of
            // the menu.
            if (index == (settingBeans.size - 1)) {
                mViewItem.gone()
            } else {
                mViewItem.visible()
            }
            mName.text = bean.name
            // Each closure captures its own bean. A click hides the menu, then routes by param,
            // and every target gets a TransBean under "data".
            view.singleClickListener {
                mLlRwList.gone()
                when (bean.param) {
                    "1" -> { //问事记录
                        val next2Intent = Intent(this, ExerciseRoomActivity::class.java)
                        val transBean = TransBean()
                        transBean.aValue = "1"
                        next2Intent.putExtra("data", transBean)
                        ActivityUtils.startActivity(next2Intent)
                    }
                    "10" -> { //笔记
                        val next2Intent = Intent(this, MyNoteListActivity::class.java)
                        val transBean = TransBean()
                        transBean.aValue = "MH"
                        next2Intent.putExtra("data", transBean)
                        ActivityUtils.startActivity(next2Intent)
                    }
                    "baogao" -> { //报告
                        val next2Intent = Intent(this, FortuneReportActivity::class.java)
                        val transBean = TransBean()
                        transBean.aValue = "Meihua"
                        transBean.bValue = "3"
                        transBean.fValue =
                            mMHPlateBean?.data?.PZLID ?: ""
                        transBean.hValue = mMHPlateBean?.prejq.toString()
                        transBean.gValue =
                            GsonUtils.toJson(mMHPlateBean?.canshu).toString()
                        next2Intent.putExtra("data", transBean)
                        ActivityUtils.startActivity(next2Intent)
                    }
                    "jiedu" -> { //解读
                        val next2Intent = Intent(this, FortuneReportActivity::class.java)
                        val transBean = TransBean()
                        transBean.aValue = "Meihua"
                        transBean.bValue = "2"
                        transBean.fValue =
                            mMHPlateBean?.data?.PZLID ?: ""
                        transBean.gValue =
                            GsonUtils.toJson(mMHPlateBean?.canshu).toString()
                        transBean.hValue = mMHPlateBean?.prejq.toString()
                        next2Intent.putExtra("data", transBean)
                        ActivityUtils.startActivity(next2Intent)
                    }
                    else -> { //基础知识
                        val intent = Intent(this, BasicLearnActivity::class.java)
                        val transBean = TransBean()
                        transBean.aValue = "MH"
                        transBean.bValue = bean.param
                        transBean.cValue = bean.name
                        intent.putExtra("data", transBean)
                        ActivityUtils.startActivity(intent)
                    }
                }
            }
            mLlRwList.addView(view)
        }
    }

    /**
     * Appends one text block with 10dp margins on every side. Callers clear mLlContent first when
     * they want it to replace the old text.
     */
    private fun createTextContent(contentStr: String?) {
        val view = View.inflate(this, R.layout.item_layout_plum_text, null)
        val mTvText = view.findViewById<MyTextView>(R.id.mTvText)
        mTvText.text = contentStr
        mLlContent?.addView(view)
        val layoutParams = LinearLayout.LayoutParams(view.layoutParams)
        layoutParams.leftMargin = getDp(10)
        layoutParams.rightMargin = getDp(10)
        layoutParams.topMargin = getDp(10)
        layoutParams.bottomMargin = getDp(10)
        view.layoutParams = layoutParams
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("梅花排盘（易百查）")
        toolbarLine?.gone()
        mFlTitleMore.visible()
        // Sends the full image URL twice, once as aValue and once as a one-item list in qValue. An
        // empty qrcodeURL shows a toast instead.
        mIvQrCode.singleClickListener {
            if (TextUtils.isEmpty(mMHPlateBean?.qrcodeURL).not()) {
                val next2Intent = Intent(this@PlumPlateActivity, LookImageActivity::class.java)
                val transBean = TransBean()
                val url = mMHPlateBean?.qrcodeURL?.fullImageUrl()
                val imageUrl = url.toString()
                transBean.aValue = imageUrl
                val list: MutableList<String> = mutableListOf()
                list.add(imageUrl)
                transBean.qValue = list
                next2Intent.putExtra("data", transBean)
                ActivityUtils.startActivity(next2Intent)
            } else {
                ToastUtils.showShort("图片异常")
            }
        }

        initView()
        initListener()
        // Birthday candidates are passed on only if nsBirthDialog exists; it is created the first
        // time the picker's birthday button is pressed.
        mHomeViewModel.liveData.observe(this, Observer {
            it?.eightBirthdayBean?.let { birthdayBean ->
                nsBirthDialog?.showResultList(birthdayBean.maytime)
            }
        })
    }

    /**
     * Sets up the horizontal reference title strip and the display popup. The popup is 67 by 65 dp
     * and focusable, because the third PopupWindow argument is true.
     */
    private fun initView() {
        mRvTitleList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mRvTitleList.adapter = titleAdapter
        val view = View.inflate(this, R.layout.layout_show_setting_pop, null)
        mShowSettingWindow = PopupWindow(view, getDp(67), getDp(65), true)
        val mTvChangSheng = view.findViewById<MyTextView>(R.id.mTvChangSheng)
        val mTvWangshuai = view.findViewById<MyTextView>(R.id.mTvWangshuai)
        mTvChangSheng.text = "五行长生"
        mTvWangshuai.text = "日干长生"
        // The initial styling follows showCs and showWs, so it matches the panels before anything
        // is clicked.
        mTvChangSheng.setTextColor(Color.parseColor(if (showCs) "#66460E" else "#6C6C6B"))
        mTvChangSheng.setBackgroundResource(if (showCs) R.drawable.shape_zw_plate_bottom_set_3_bg else R.drawable.shape_zw_plate_bottom_set_2_bg)
        mTvWangshuai.setTextColor(Color.parseColor(if (showWs) "#66460E" else "#6C6C6B"))
        mTvWangshuai.setBackgroundResource(if (showWs) R.drawable.shape_zw_plate_bottom_set_31_bg else R.drawable.shape_zw_plate_bottom_set_21_bg)
        mTvShowSet.setBackgroundResource(if (!showCs && !showWs) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)

        // Each toggle flips its flag, shows or hides its own stage panel, restyles itself, and
        // recomputes the mTvShowSet background from both flags.
        mTvChangSheng.singleClickListener {
            showCs = !showCs
            mLlWxcsLayout.setVisibility(if (showCs) View.VISIBLE else View.GONE)
            mTvChangSheng.setTextColor(Color.parseColor(if (showCs) "#66460E" else "#6C6C6B"))
            mTvChangSheng.setBackgroundResource(if (showCs) R.drawable.shape_zw_plate_bottom_set_3_bg else R.drawable.shape_zw_plate_bottom_set_2_bg)
            mTvShowSet.setBackgroundResource(if (!showCs && !showWs) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)
        }
        mTvWangshuai.singleClickListener {
            showWs = !showWs
            mLlRgcsLayout.setVisibility(if (showWs) View.VISIBLE else View.GONE)
            mTvWangshuai.setTextColor(Color.parseColor(if (showWs) "#66460E" else "#6C6C6B"))
            mTvWangshuai.setBackgroundResource(if (showWs) R.drawable.shape_zw_plate_bottom_set_31_bg else R.drawable.shape_zw_plate_bottom_set_21_bg)
            mTvShowSet.setBackgroundResource(if (!showCs && !showWs) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)
        }
        // Opens or closes the popup under mTvShowSet, then restyles the button.
        mTvShowSet.setOnClickListener {
            if (mShowSettingWindow.isShowing) {
                mShowSettingWindow.dismiss()
            } else {
                mShowSettingWindow.showAsDropDown(mTvShowSet, 0, 0)
            }
            mTvShowSet.setBackgroundResource(if (!showCs && !showWs) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)
        }
    }

    /**
     * Searches users by name. The result comes back through plateListBean in the observer.
     */
    private fun getPlateList(mName: String) {
        val map: HashMap<String, String> = HashMap()
        map["type"] = "1"
        map["keywords"] = mName
        vm?.getPlateList(map, false)
    }

    private var checkWxIndex = -1

    @SuppressLint("ResourceAsColor")
    private fun switchWxLayout(index: Int) {
        checkWxIndex = if (checkWxIndex == index) {
            -1
        } else {
            index
        }
        mTvWxIndex1.setBackgroundResource(if (checkWxIndex == 0) R.drawable.shape_ly_sx_select_bg else R.drawable.shape_ly_wx_normal_bg)
        mTvWxIndex2.setBackgroundResource(if (checkWxIndex == 1) R.drawable.shape_ly_sx_select_bg else R.drawable.shape_ly_wx_normal_bg)
        mTvWxIndex3.setBackgroundResource(if (checkWxIndex == 2) R.drawable.shape_ly_sx_select_bg else R.drawable.shape_ly_wx_normal_bg)
        mTvWxIndex4.setBackgroundResource(if (checkWxIndex == 3) R.drawable.shape_ly_sx_select_bg else R.drawable.shape_ly_wx_normal_bg)
        mTvWxIndex5.setBackgroundResource(if (checkWxIndex == 4) R.drawable.shape_ly_sx_select_bg else R.drawable.shape_ly_wx_normal_bg)
        if (checkWxIndex == -1) {
            mLlWxListLayout.gone()
        } else {
            mLlWxListLayout.visible()
            // Index order 0 to 4 maps to 木, 火, 土, 金 and 水, and anything else falls back to 木.
            val key = when (checkWxIndex) {
                0 -> "木"
                1 -> "火"
                2 -> "土"
                3 -> "金"
                4 -> "水"
                else -> "木"
            }
            val map = mMHPlateBean?.wxcs?.get(key)
            mTvWxCs1.textAndColor(map?.get("长生"))
            mTvWxCs2.textAndColor(map?.get("沐浴"))
            mTvWxCs3.textAndColor(map?.get("冠带"))
            mTvWxCs4.textAndColor(map?.get("临官"))
            mTvWxCs5.textAndColor(map?.get("帝旺"))
            mTvWxCs6.textAndColor(map?.get("衰"))
            mTvWxCs7.textAndColor(map?.get("病"))
            mTvWxCs8.textAndColor(map?.get("死"))
            mTvWxCs9.textAndColor(map?.get("墓"))
            mTvWxCs10.textAndColor(map?.get("绝"))
            mTvWxCs11.textAndColor(map?.get("胎"))
            mTvWxCs12.textAndColor(map?.get("养"))
        }
    }

    private var showCKBol = true
    private var showYCBol: Boolean = false
    /**
     * Flips the reference tab. Turning it on switches the other tab off, but turning it off leaves
     * the other tab as it is, so both can end up off.
     */
    private fun showPlateCKLayout() {
        showCKBol = !showCKBol
        if (showCKBol) {
            showYCBol = false
        }
        switchCKLayout()
    }

    @SuppressLint("SetTextI18n")
    private fun switchCKLayout() {
        mTvYSCanKao.setTextColor(Color.parseColor(if (showCKBol) "#634B21" else "#2F2F2F"))
        mTvYSCanKao.setBackgroundResource(if (showCKBol) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
        mTvGCCanKao.setTextColor(Color.parseColor(if (showYCBol) "#634B21" else "#2F2F2F"))
        mTvGCCanKao.setBackgroundResource(if (showYCBol) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
        mLlGcLayout.setVisibility(if (showYCBol) View.VISIBLE else View.GONE)
        mLlContent.setVisibility(if (showYCBol) View.VISIBLE else View.GONE)
        mLlZpBottom.setVisibility(if (showCKBol) View.VISIBLE else View.GONE)
    }

    /**
     * The mirror of showPlateCKLayout: turning this tab on clears showCKBol, and turning it off
     * leaves showCKBol unchanged.
     */
    private fun showPlateYCLayout() {
        showYCBol = !showYCBol
        if (showYCBol) {
            showCKBol = false
        }
        switchCKLayout()
    }

    /**
     * This starts as true, but every reset of the note box sets it to false, so the note box opens
     * in private mode.
     */
    private var isPublic = true
    /**
     * Empties the title, the content and the counter, and sets the note back to private.
     */
    private fun clearNoteDialog() {
        isPublic = false
        mIvPublic.isSelected = isPublic
        mEtTitle.setText("")
        mEtContent.setText("")
        mTvRightNum.setText((0).toString())
    }

    /**
     * Wires every click, text and picker handler. They read mPlatePostBean and mMHPlateBean when
     * clicked, so they see whichever chart came last.
     */
    private fun initListener() {
        // A note needs a saved record. With an empty pzlid the save panel opens instead. If the
        // chart already has a PZLID, the user rows are hidden, so only the question field is left.
        mTvJpNote.setOnClickListener {
            if (TextUtils.isEmpty(mPlatePostBean?.pzlid)) {
                mFlSavePlateLayout.visible()
                val pzlid = mMHPlateBean?.data?.PZLID
                if (TextUtils.isEmpty(pzlid).not()) {
                    mLlSaveName.gone()
                    mLlGlUser.gone()
                    mLlAddUser.gone()
                    mLlBirthday.gone()
                    mLlSex.gone()
                }
            } else {
                clearNoteDialog()
                mFlPlateNoteLayout.visible()
            }
        }
        mIvCloseNoteDialog.setOnClickListener {
            mFlPlateNoteLayout.gone()
        }
        mLlPublic.setOnClickListener {
            isPublic = !isPublic
            mIvPublic.isSelected = isPublic
        }
        mEtContent?.addTextChangedListener(object : TextWatcher {
            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(s: Editable?) {
                // The counter shows the trimmed length, so leading and trailing whitespace are not
                // counted.
                val content = mEtContent.text.toString().trim()
                if (content.isNotEmpty()) {
                    val contentLength: Int = content.length
                    mTvRightNum?.text = contentLength.toString()
                } else {
                    mTvRightNum?.text = (0).toString()
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // A public note needs a summary title, and every note needs content. A public note sends
        // the title as summary with open "1", and a private one sends open "0" with no summary.
        mTvNoteDialogSure.singleClickListener {
            val title = mEtTitle.text.toString()
            if (isPublic && TextUtils.isEmpty(title)) {
                showShortMsg("请输入推荐语")
                return@singleClickListener
            }
            val content = mEtContent.text.toString()
            if (TextUtils.isEmpty(content)) {
                showShortMsg("请输入笔记内容")
                return@singleClickListener
            }
            val map2: HashMap<String, Any?> = HashMap()
            map2["type"] = "1"
            map2["kind"] = "2" //笔记
            map2["termid"] = "MH"
            if (isPublic) {
                map2["summary"] = title
                map2["open"] = "1"
            } else {
                map2["open"] = "0"
            }
            map2["content"] = content
            // The note title joins the stored name and question with "-". logid is the saved
            // pzlid, and the result returns as operateNoteBean.
            map2["title"] = "${mPlatePostBean?.name}-${mPlatePostBean?.question}"
            map2["ppinfo"] = mMHPlateBean?.canshu
            map2["logid"] = mPlatePostBean?.pzlid
            vm?.operateNoteAndOther(map2)
        }
        // Tapping mIvOnlineJp3 hides mIvOnlineJp3 and mIvOnlineJp2 and shows mIvOnlineJp1; tapping
        // mIvOnlineJp1 reverses this.
        mIvOnlineJp3.setOnClickListener {
            mIvOnlineJp3.gone()
            mIvOnlineJp2.gone()
            mIvOnlineJp1.visible()
        }
        mIvOnlineJp1.setOnClickListener {
            mIvOnlineJp3.visible()
            mIvOnlineJp2.visible()
            mIvOnlineJp1.gone()
        }
        // The master panel opens only when chatMaster exists and has a non-empty muid; tapping the
        // panel itself closes it.
        mLinOnlineJp.setOnSingleTapUp {
            if (mMHPlateBean?.chatMaster != null && TextUtils.isEmpty(mMHPlateBean?.chatMaster?.muid).not()) {
                mFlJpLayout.visible()
            } else {
                showShortMsg("暂无大师信息")
            }
        }
        mFlJpLayout.setOnClickListener {
            mFlJpLayout.gone()
        }
        mTvJpChat.setOnClickListener {
            startCreateChatOrder()
        }
        mTvGCCanKao.setOnClickListener {
            showPlateYCLayout()
        }
        mTvYSCanKao.setOnClickListener {
            showPlateCKLayout()
        }
        mTvBottomIndex1.setOnClickListener {
            switchGuaIndex(0)
        }
        mTvBottomIndex2.setOnClickListener {
            switchGuaIndex(1)
        }
        mTvBottomIndex3.setOnClickListener {
            switchGuaIndex(2)
        }
        mTvBottomIndex4.setOnClickListener {
            switchGuaIndex(3)
        }
        mTvBottomIndex5.setOnClickListener {
            switchGuaIndex(4)
        }
        mTvWxIndex1.setOnClickListener {
            switchWxLayout(0)
        }
        mTvWxIndex2.setOnClickListener {
            switchWxLayout(1)
        }
        mTvWxIndex3.setOnClickListener {
            switchWxLayout(2)
        }
        mTvWxIndex4.setOnClickListener {
            switchWxLayout(3)
        }
        mTvWxIndex5.setOnClickListener {
            switchWxLayout(4)
        }
        mFlTitleMore.singleClickListener {
            if (mLlRwList.visibility == View.VISIBLE) {
                mLlRwList.gone()
            } else {
                mLlRwList.visible()
            }
        }
        // Opens the same save panel as the note button. An existing PZLID again hides the user
        // rows.
        mTvSavePlate.singleClickListener {
            mFlSavePlateLayout.visible()
            val pzlid = mMHPlateBean?.data?.PZLID
            if (TextUtils.isEmpty(pzlid).not()) {
                mLlSaveName.gone()
                mLlGlUser.gone()
                mLlAddUser.gone()
                mLlBirthday.gone()
                mLlSex.gone()
            }
        }
        mIvCloseNewDialog.singleClickListener {
            mFlSavePlateLayout.gone()
        }
        // Each search clears any picked user first. An empty name resets the form with a toast and
        // does not send a request.
        mTvSearch.singleClickListener {
            val name = mEtInputName.text.toString().trim()
            checkUser = null
            if (TextUtils.isEmpty(name)) {
                ToastUtils.showShort("请输入姓名")
                mTvGlName.text = ""
                mLlGlUser.visible()
                mLlAddUser.visible()
                mLlBirthday.gone()
                mLlSex.gone()
            } else {
                getPlateList(name)
            }
        }
        // checkSex follows the 1/2 values noted on its field, and only the two check icons change.
        mLlBoy.setOnClickListener {
            checkSex = 1
            mIvBoy.setImageResource(R.mipmap.icon_save_magic_check)
            mIvGirl.setImageResource(R.mipmap.icon_save_magic_uncheck)
        }
        mLlGirl.setOnClickListener {
            checkSex = 2
            mIvBoy.setImageResource(R.mipmap.icon_save_magic_uncheck)
            mIvGirl.setImageResource(R.mipmap.icon_save_magic_check)
        }
        mTvBirthday.singleClickListener {
            // The picker is built once and reused, so later taps show it with the last chosen
            // date.
            if (pvTime != null) {
                pvTime?.show()
                return@singleClickListener
            }
            // The callback converts the picked date with forgetHour, stores it in nsBean, and
            // writes a prefixed lunar or solar text into mTvBirthday.
            pvTime = TimePickerBuilder(this
            ) { date, _, _ ->
                nsBean = MyTimeUtils.getTimeByDate(date, pvTime?.forgetHour())
                var lunarStr = ""
                if (pvTime?.isLunarCalendar == true) {
                    //农历
                    lunarStr = "农历 " + nsBean!!.normalLunarCalendarString
                    mTvBirthday.text = lunarStr
                    if (lunarStr.contains("闰")) {
                        scIsRun = 1
                    } else {
                        scIsRun = 0
                    }
                    scIsNong = 1
                } else {
                    lunarStr = "公历 " + nsBean!!.solarCalendarString
                    mTvBirthday.text = lunarStr
                    scIsNong = 0
                }
            }.setSubmitColor(Color.parseColor("#181A26")).setLabel("年", "月", "日", "时", "分", "秒")
                .setTimeSelectChangeListener { _, _ ->

                }
                .setTimeRunSelectChangeListener {

                }
                .setTimeBaZiClickListener {
                    // The birthday button opens a dialog whose confirm listener lives in
                    // PlumPlateEightBirthdayListener. Its candidate list comes through the
                    // mHomeViewModel observer set up in onCreateV.
                    nsBirthDialog = EightCharBirthdayDialog.getInstance(this)
                    nsBirthDialog?.setOnEightDialogSureClickListener(PlumPlateEightBirthdayListener(this))
                    nsBirthDialog?.show()
                }.build()
            // The date is set to the current time only when the picker is first built; later
            // openings do not reset it.
            val calendar = Calendar.getInstance()
            pvTime?.setDate(calendar)
            pvTime?.show()
        }
        // Checks in order: the question must be present. Then, without a chart PZLID, either the
        // picked user's PLID is sent, or a typed name and a chosen birth time are required with
        // datetype "0". With a PZLID, that PZLID is sent as plid.
        mTvDialogSure.singleClickListener {
            val title = mEtInputTitle.text.toString()
            if (TextUtils.isEmpty(title)) {
                ToastUtils.showShort("请输入所问何事")
                return@singleClickListener
            }
            val map: HashMap<String, Any?> = HashMap()
            map["termid"] = "MH"
            map["question"] = title
            map["canshu"] = mMHPlateBean?.canshu
            val pzlid = mMHPlateBean?.data?.PZLID
            if (TextUtils.isEmpty(pzlid)) {
                // 无 pzlid 时按关联用户或新填写的用户信息保存
                if (checkUser != null) {
                    map["plid"] = checkUser?.PLID.toString()
                } else {
                    val name = mEtInputName.text.toString().trim()
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.showShort("请输入姓名")
                        return@singleClickListener
                    }
                    map["name"] = name
                    map["usex"] = checkSex.toString()
                    if (nsBean == null) {
                        ToastUtils.showShort("请选择生辰")
                        return@singleClickListener
                    }
                    map["gl_birthday"] = nsBean?.submitCalendarString.toString()
                    map["datetype"] = "0"
                }
            } else {
                map["plid"] = mMHPlateBean?.data?.PZLID.toString()
            }
            vm?.savePlateResult(map)
        }
        // Switches the form to manual entry, drops any picked user, and shows the birthday and sex
        // rows.
        mLlAddUser.setOnClickListener {
            checkUser = null
            mTvGlName.text = ""
            mLlGlUser.gone()
            mLlAddUser.gone()
            mLlBirthday.visible()
            mLlSex.visible()
        }
        mLlGlUser.singleClickListener {
            // The picker only appears when more than one user matches. Its labels are rebuilt on
            // every opening, and the chosen index is read back against checkUserList, so
            // both lists must stay in the same order.
            if (checkUserList.size > 1) {
                lymhOptionsItems.clear()
                checkUserList.forEach {
                    lymhOptionsItems.add("${it?.TrueName}（${it?.XingBie}）———${it?.ShengXiao}")
                }
                // options1 indexes both lymhOptionsItems and checkUserList, which is why they have
                // to stay in the same order.
                lymhOptions = OptionsPickerBuilder(this) { options1: Int, _: Int, _: Int, _: View? ->
                    val pro = if (lymhOptionsItems.size > 0) lymhOptionsItems[options1] else ""
                    checkUser = checkUserList[options1]
                    mTvGlName.text = pro
                }.setSubmitText("确定").setSubmitColor(Color.parseColor("#181A26")).setCancelText("取消")
                    .setTitleText("").setBgColor(0x1000000).setContentTextSize(16).setLabels("", "", "")
                    .setCyclic(false, false, false).setSelectOptions(0, 0, 0)
                    .setOutSideCancelable(true).isDialog(false).build()
                lymhOptions.setPicker(lymhOptionsItems)
                lymhOptions.show()
            }
        }
    }

    /**
     * Uses the same master check as the single-tap handler, closes the master panel, and sends
     * muid, dpid, canshu as JSON, and "MH".
     */
    private fun startCreateChatOrder() {
        if (mMHPlateBean?.chatMaster != null && TextUtils.isEmpty(mMHPlateBean?.chatMaster?.muid).not()) {
            mFlJpLayout.gone()
            val next2Intent = Intent(this, ConfirmMasterOrderActivity::class.java)
            val transBean = TransBean()
            transBean.aValue = mMHPlateBean?.chatMaster?.muid.toString()
            transBean.bValue = mMHPlateBean?.chatMaster?.dpid.toString()
            transBean.cValue = ""
            transBean.fValue =
                GsonUtils.toJson(mMHPlateBean?.canshu)
            transBean.gValue = "MH"
            next2Intent.putExtra("data", transBean)
            ActivityUtils.startActivity(next2Intent)


        } else {
            showShortMsg("暂无大师信息")
        }
    }


    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_plum_plate
    }

    override fun needUseSoftInput(): Boolean {
        return true
    }


    /**
     * Shows one row per item of the chosen reference entry, after clearing the old rows. The name
     * appears in mName and again at the start of the HTML, in colour #00000000, before the spell
     * text in #222222.
     */
    @SuppressLint("SetTextI18n")
    internal fun showListData(bean: MagicGongItemBean) {
        if (mLlListContent.childCount > 0) {
            mLlListContent.removeAllViews()
        }
        bean.list?.forEachIndexed { x, item ->
            val view = LayoutInflater.from(this).inflate(R.layout.layout_new_data_item, null, false)
            val mTvContent = view.findViewById<MyTextView>(R.id.mContentHtml)
            val mName = view.findViewById<MyTextView>(R.id.mTvName)
            mName.text = "${item.name}："
            mTvContent.text = Html.fromHtml("<font color='#00000000'>" + "${item.name}：" + "</font>" + "<font color='#222222'>" + item.spell + "</font>")
            mLlListContent.addView(view)
        }
    }
}
