/*
 * Shows a divination chart screen built from a PlatePostBean passed in the intent extra "data". On
 * start it asks PlateViewModel either to compute a new chart (createLYaoPlate) or to reload a
 * stored one (createLYaoPlatePost), and it separately requests the reference topics. A single
 * LiveData observer in initObserver checks each nullable field of the emitted model (chart,
 * reference list, note result, save result, related-user search) and rewrites only the views that
 * field drives. showPlate fills the header, the six line rows, the tabs and the settings menu from
 * mLYPlateBean. The save, note, menu and master-chat handlers wired in initListener read that same
 * field, so they only have data after the first chart response. Mutable fields such as typeIndex,
 * showCKBol/showYCBol, checkWxIndex, checkUser and nsBean carry the screen state between taps.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.R
import com.melrinex.app.adapter.MagicTitleItemAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.dialog.EightCharBirthdayDialog
import com.melrinex.app.entity.LYPlateBean
import com.melrinex.app.entity.MagicGongItemBean
import com.melrinex.app.entity.PlateItemBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.PlateSettingBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.end2TextAllColor
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.showLYAlert
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.sortReturnValueList
import com.melrinex.app.ext.textAndColor
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.HomeViewModel
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.util.MyTimeUtils
import com.melrinex.app.view.HandScrollLinearLayout
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

import de.hdodenhof.circleimageview.CircleImageView

import java.util.Calendar

class LYaoPlateActivity : BaseVmActivity<PlateViewModel>() {

    /**
     * updateType reads this to choose which yaoci entry to show: 0 reads key "z" and 1 reads key
     * "b". showPlate resets it to 0 on every chart.
     */
    private var typeIndex = 0 //0-主卦 1-变卦
    /**
     * showQX and showNY are read only when styling their popup buttons and when deciding whether
     * mTvShowSet is highlighted; toggling them changes no other view here.
     */
    private var showQX = false
    private var showNY = false
    /**
     * showCKBol and showYCBol are exclusive only when switched on: turning either one on clears
     * the other, but both can be off at once. switchCKLayout renders the panels from both flags.
     */
    private var showCKBol = true //展示占卜
    private var showYCBol = false
    /**
     * Both start true, so the popup's CS and RGCS buttons start highlighted and mTvShowSet starts
     * selected. Toggling them shows or hides mLlWxcsLayout and mLlRgcsLayout.
     */
    private var showWXCS = true
    private var showRGCS = true
    /**
     * Written by the birthday picker's select callback: scIsNong becomes 1 in lunar mode and 0 in
     * solar mode, and scIsRun becomes 1 only when the lunar text contains "闰".
     */
    internal var scIsNong = 0
    internal var scIsRun = 0
    /**
     * Built on the first tap of mTvBirthday and reused afterwards, so later taps reopen the same
     * picker with its last selection.
     */
    private var pvTime: TimePickerView? = null
    /**
     * Last birthday chosen in the picker. The save dialog refuses to save a new user while this is
     * null, and it sends submitCalendarString as gl_birthday.
     */
    internal var nsBean: MyTimeUtils.NSStringBean? = null
    /**
     * Sent as usex when the save dialog creates a new user rather than linking an existing one.
     */
    private var checkSex = 1//1-男 2-女
    /**
     * When non-null, saving sends this user's PLID instead of a name, sex and birthday. The search
     * button, the add-user row and every save result clear it.
     */
    private var checkUser: PlateItemBean? = null //选中的关联用户
    /**
     * Created anew each time the picker's BaZi button is pressed. The home view model's
     * eightBirthdayBean result is forwarded to whichever instance is current.
     */
    private var nsBirthDialog: EightCharBirthdayDialog? = null

    /**
     * Request parameters read from the intent. Its pzlid decides whether the note button opens the
     * save dialog or the note dialog, and a successful save overwrites pzlid and name.
     */
    private var mPlatePostBean: PlatePostBean? = null
    /**
     * Last chart response. It stays null until the first lyPlateBean arrives, so every ?. read of
     * it before then yields null.
     */
    internal var mLYPlateBean: LYPlateBean? = null
    /**
     * Toggled by switchWxLayout: tapping the selected index again returns it to -1.
     */
    private var checkWxIndex = -1 //-1-不展示 0-木 1-火 2-土 3-金 4-水
    /**
     * Starts true; the arrow handler flips it and swaps which of mTvShenSha and mTvShenSha1 is
     * shown.
     */
    private var isExpand = true //神煞是否展开
    /**
     * Starts true, but clearNoteDialog sets it to false every time the note button opens the note
     * dialog, so each note begins private until mLlPublic is tapped.
     */
    private var isPublic = true

    /**
     * Assigned in initView. The mTvShowSet click handler reads it, so initView must run before
     * that button can be tapped.
     */
    private lateinit var mShowSettingWindow: PopupWindow
    /**
     * Lazily created adapter for the horizontal mRvTitleList. It is filled with the reference
     * topics when plateCKBean arrives.
     */
    internal val titleAdapter by lazy { MagicTitleItemAdapter() }
    /**
     * userList holds every user returned by the related-user search, and checkUserList holds only
     * those whose TrueName contains the typed name. Both are cleared on each result.
     */
    private val userList = arrayListOf<PlateItemBean>()
    private val checkUserList = arrayListOf<PlateItemBean>()
    /**
     * Picker labels built from checkUserList in the same order, so a picked index also indexes
     * checkUserList. The list is cleared on each search result and rebuilt on the next tap of
     * mLlGlUser.
     */
    var lymhOptionsItems: MutableList<String> = arrayListOf()
    /**
     * Rebuilt on every tap of mLlGlUser that has more than one candidate; it is never reused
     * between taps.
     */
    private lateinit var lymhOptions: OptionsPickerView<String>

    /**
     * Loads both the chart and the reference topics. The chart request depends on fromHome, while
     * the reference request is sent every time.
     */
    override fun fetchData() {
        super.fetchData()
        // Puts the loading-state overlay over mainLayout. hideViewLoadSir in the chart branch of
        // the observer removes it.
        val mLyout = findViewById<SmartRefreshLayout>(R.id.mainLayout)
        showViewLoadSir(mLyout)
        mPlatePostBean = intent.getSerializableExtra("data") as PlatePostBean
        if (mPlatePostBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        // fromHome 0 computes a new chart from the raw parameters; any other value reloads a
        // stored chart from canshu and pzlid. The save button is offered only for a new chart that
        // has no plid. Example: fromHome 0 with plid "" shows an enabled save button.
        if (mPlatePostBean?.fromHome == 0) {
            if (TextUtils.isEmpty(mPlatePostBean?.plid)) {
                visible(findViewById<MyTextView>(R.id.mTvSavePlate))
                findViewById<MyTextView>(R.id.mTvSavePlate).isEnabled = true
            } else {
                gone(findViewById<MyTextView>(R.id.mTvSavePlate))
            }
            createLYaoPlate()
        } else {
            gone(findViewById<MyTextView>(R.id.mTvSavePlate))
            createLYaoPlatePost()
        }
        //获取占卜参考
        getPlateCK()
    }

    /**
     * Sends an empty map. The result comes back as plateCKBean through the shared observer,
     * independently of the chart request.
     */
    private fun getPlateCK() {
        val map = hashMapOf<String, String>()
        vm?.startLYPlateCK(map)
    }

    /**
     * Toggles the reference panel. Opening it closes the line-text panel; closing it leaves both
     * panels closed.
     */
    private fun showPlateCKLayout() {
        showCKBol = !showCKBol
        if (showCKBol) {
            showYCBol = false
        }
        switchCKLayout()
    }

    /**
     * Restyles both tab buttons and sets panel visibility from the two flags. Example: showCKBol
     * true and showYCBol false highlights mTvYSCanKao, shows mLlZpBottom, and hides mLlAiCiLayout
     * and mLlContent.
     */
    private fun switchCKLayout() {
        findViewById<MyTextView>(R.id.mTvYSCanKao).setTextColor(Color.parseColor(if (showCKBol) "#634B21" else "#2F2F2F"))
        findViewById<MyTextView>(R.id.mTvYSCanKao)
            .setBackgroundResource(if (showCKBol) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
        findViewById<MyTextView>(R.id.mTvACCanKao).setTextColor(Color.parseColor(if (showYCBol) "#634B21" else "#2F2F2F"))
        findViewById<MyTextView>(R.id.mTvACCanKao)
            .setBackgroundResource(if (showYCBol) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
        findViewById<MyLinearLayout>(R.id.mLlAiCiLayout).visibility = if (showYCBol) View.VISIBLE else View.GONE
        findViewById<MyLinearLayout>(R.id.mLlContent).visibility = if (showYCBol) View.VISIBLE else View.GONE
        findViewById<MyLinearLayout>(R.id.mLlZpBottom).visibility = if (showCKBol) View.VISIBLE else View.GONE
    }

    /**
     * Mirror of showPlateCKLayout: opening the line-text panel (mLlAiCiLayout and mLlContent)
     * clears showCKBol.
     */
    private fun showPlateYCLayout() {
        showYCBol = !showYCBol
        if (showYCBol) {
            showCKBol = false
        }
        switchCKLayout()
    }

    /**
     * Reloads a stored chart. The map is typed Any? so canshu is passed as whatever type
     * PlatePostBean holds, without conversion to a string.
     */
    private fun createLYaoPlatePost() {
        val map = hashMapOf<String, Any?>()
        map["canshu"] = mPlatePostBean?.canshu
        map["pzlid"] = mPlatePostBean?.pzlid
        vm?.startLYPlatePost(map)
    }

    /**
     * Builds the computation request. Every value goes through toString(), so a null field on a
     * null-safe chain is sent as the text "null" rather than being left out.
     */
    private fun createLYaoPlate() {
        val map = hashMapOf<String, String>()
        map["usex"] = mPlatePostBean?.usex.toString() //1-男 2-女
        map["gl_birthday"] = mPlatePostBean?.gl_birthday.toString() //出生时间-公历
        map["datetype"] = mPlatePostBean?.datetype.toString()
        map["zty"] = mPlatePostBean?.zty.toString()
        // The pid, sid and cid keys are added only when zty is 1. For any other zty only the zty
        // flag itself is sent.
        if (mPlatePostBean?.zty == 1) {
            map["pid"] = mPlatePostBean?.pid.toString()
            map["sid"] = mPlatePostBean?.sid.toString()
            map["cid"] = mPlatePostBean?.cid.toString()
        }
        map["ppmode"] = mPlatePostBean?.ppmode.toString()
        // Modes 2 and 3 send six values Y1 to Y6 (the last is read from the field Y6), mode 4
        // sends bsnums_up, bsnums_down and addhour, and any other mode sends only the common keys.
        if (mPlatePostBean?.ppmode == 2 || mPlatePostBean?.ppmode == 3) {
            map["Y1"] = mPlatePostBean?.y1.toString()
            map["Y2"] = mPlatePostBean?.y2.toString()
            map["Y3"] = mPlatePostBean?.y3.toString()
            map["Y4"] = mPlatePostBean?.y4.toString()
            map["Y5"] = mPlatePostBean?.y5.toString()
            map["Y6"] = mPlatePostBean?.Y6.toString()
        }
        if (mPlatePostBean?.ppmode == 4) {
            map["bsnums_up"] = mPlatePostBean?.bsnums_up.toString()
            map["bsnums_down"] = mPlatePostBean?.bsnums_down.toString()
            map["addhour"] = mPlatePostBean?.addhour.toString()
        }
        // question and plid are sent for every mode, after the mode-specific keys.
        map["question"] = mPlatePostBean?.question.toString()
        map["plid"] = mPlatePostBean?.plid.toString()
        vm?.startLYPlate(map)
    }

    /**
     * Rebuilds mLlListContent from one reference topic, one inflated row per entry. Old rows are
     * removed first, so switching topics does not stack rows.
     */
    internal fun showListData(bean: MagicGongItemBean) {
        if (findViewById<MyLinearLayout>(R.id.mLlListContent).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlListContent).removeAllViews()
        }
        bean.list?.forEach {
            val view = LayoutInflater.from(this)
                .inflate(R.layout.layout_new_data_item, null, false)
            val tvContent = view.findViewById<MyTextView>(R.id.mTvContent)
            val tvTitle = view.findViewById<MyTextView>(R.id.mTvTitle)
            tvTitle.text = "${it.name}："
            // The name is repeated in a fully transparent colour ahead of spell, so it takes up
            // width without being seen. The visible name comes from mTvTitle.
            tvContent.text = Html.fromHtml("<font color='#00000000'>${it.name}：</font><font color='#222222'>${it.spell}</font>")
            findViewById<MyLinearLayout>(R.id.mLlListContent).addView(view)
        }
    }

    override fun initObserver() {
        super.initObserver()
        // One observer serves every request. Each branch acts only when its own field is non-null,
        // so one emission can update several parts of the screen.
        vm?.liveData?.observe(this, { model ->
            //获取六爻排盘数据
            model?.lyPlateBean?.let {
                // The chart response removes the loading overlay and replaces mLYPlateBean before
                // anything is drawn.
                hideViewLoadSir()
                mLYPlateBean = it
                // An exception thrown while drawing, such as an index past the end of a row list
                // or a substring past the end of a string, is caught and ignored. Views filled
                // before the throw keep their values, and the alert is skipped.
                try {
                    showPlate()
                    // finish() is passed as the alert's callback; when that callback runs, the
                    // screen closes.
                    showLYAlert(mLYPlateBean?.alertWords) { finish() }
                } catch (e1: Exception) {
                }
            }
            //获取占卜参考数据
            model?.plateCKBean?.let {
                // For a non-empty topic list the reference panel is forced open, the first topic
                // is marked selected and shown, and the adapter gets the list plus a
                // MagicItemClickListener holding that list and this activity. An empty list only
                // hides mLlZpBottom.
                if (it.isNotEmpty()) {
                    showCKBol = true
                    showYCBol = false
                    switchCKLayout()
                    it[0].select = true
                    findViewById<MyTextView>(R.id.mTvTitleContent).text = it[0].content
                    showListData(it[0])
                    titleAdapter.setList(it)
                    titleAdapter.setItemListener(MagicItemClickListener(it, this))
                } else {
                    gone(findViewById<MyLinearLayout>(R.id.mLlZpBottom))
                }
            }
            //记笔记
            model?.operateNoteBean?.let {
                // Only a true result closes and resets the note dialog; false leaves the dialog
                // open with its text.
                if (it) {
                    gone(findViewById<MyFrameLayout>(R.id.mFlPlateNoteLayout))
                    clearNoteDialog()
                    showShortMsg("保存成功")
                }
            }
            //保存排盘
            model?.savePlateBean?.let {
                // Stores the new chart id. toString() turns a missing PZLID into "null", which is
                // not empty, so afterwards the note button opens the note dialog instead of the
                // save dialog.
                if (mPlatePostBean != null) {
                    mPlatePostBean?.pzlid = it.data?.PZLID.toString()
                }
                // The saved name comes from the linked user when one was chosen, otherwise from
                // the typed name. The note request later uses it in its title.
                if (checkUser != null) {
                    mPlatePostBean?.name = checkUser?.TrueName.toString()
                } else {
                    mPlatePostBean?.name = findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
                }
                ToastUtils.showShort("保存成功")
                // Disabling the save button blocks a second save of the same chart. The form below
                // is cleared and returned to link-user mode, ready for the next opening of the
                // dialog.
                findViewById<MyTextView>(R.id.mTvSavePlate).isEnabled = false
                KeyboardUtils.hideSoftInput(this)
                checkUser = null
                findViewById<MyEditText>(R.id.mEtInputTitle).setText("")
                findViewById<MyEditText>(R.id.mEtInputName).setText("")
                findViewById<MyTextView>(R.id.mTvGlName).text = ""
                visible(findViewById<MyLinearLayout>(R.id.mLlGlUser))
                visible(findViewById<MyLinearLayout>(R.id.mLlAddUser))
                gone(findViewById<MyLinearLayout>(R.id.mLlBirthday))
                gone(findViewById<MyLinearLayout>(R.id.mLlSex))
                gone(findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout))
            }
            //关联用户
            model?.plateListBean?.let { modelData ->
                hideLoading2()
                // Clears all three lists before refilling, so labels from an earlier search cannot
                // map onto a new checkUserList.
                userList.clear()
                checkUserList.clear()
                lymhOptionsItems.clear()
                modelData.list?.let {
                    if (it.isNotEmpty()) {
                        userList.addAll(it)
                    }
                }
                // Filters by substring. Example: results "Li Wei", "Wang Fang" and "Li Fang" with
                // the typed text "Fang" give two candidates, and the first is linked at once.
                // Users with a null TrueName are never candidates.
                val text: String = findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
                userList.forEach {
                    it.TrueName?.let { it1 ->
                        if (it1.contains(text)) {
                            checkUserList.add(it)
                        }
                    }
                }
                // With one or more matches the first is linked and shown as name, sex and zodiac.
                // With none the link is cleared and a toast says no related user was found.
                if (checkUserList.size > 0) {
                    checkUser = checkUserList[0]
                    findViewById<MyTextView>(R.id.mTvGlName).text =
                        "${checkUser?.TrueName}（${checkUser?.XingBie}）———${checkUser?.ShengXiao}"
                } else {
                    ToastUtils.showShort("暂无关联用户")
                    findViewById<MyTextView>(R.id.mTvGlName).text = ""
                }
                // Whatever the result, the dialog goes back to link-user mode: the link and add
                // rows are shown, and the birthday and sex inputs are hidden.
                visible(findViewById<MyLinearLayout>(R.id.mLlGlUser))
                visible(findViewById<MyLinearLayout>(R.id.mLlAddUser))
                gone(findViewById<MyLinearLayout>(R.id.mLlBirthday))
                gone(findViewById<MyLinearLayout>(R.id.mLlSex))
            }
        })
    }

    /**
     * Draws the whole chart from mLYPlateBean and mPlatePostBean. It must run after mLYPlateBean
     * is set, and it is only called from the observer inside a try block.
     */
    private fun showPlate() {
        //性别
        if (mPlatePostBean?.usex == 2) {
            findViewById<MyTextView>(R.id.mTvSexAsk)?.text = "女问："
            findViewById<MyTextView>(R.id.mTvSexAsk).setTextColor(Color.parseColor("#FF0000"))
        } else {
            findViewById<MyTextView>(R.id.mTvSexAsk)?.text = "男问："
            findViewById<MyTextView>(R.id.mTvSexAsk).setTextColor(Color.parseColor("#0906D3"))
        }
        // The question text is shown in mTvSex and also pre-fills mEtInputTitle, so the save
        // dialog starts with the question already entered.
        findViewById<MyTextView>(R.id.mTvSex)?.text = mPlatePostBean?.question
        findViewById<MyEditText>(R.id.mEtInputTitle).setText(mPlatePostBean?.question)
        findViewById<MyTextView>(R.id.mTvMode)?.text = "${mLYPlateBean?.qgmode}："
        // An empty truedatestr hides both rows (mLlZty and mLlZty1). Otherwise the first row shows
        // the time followed by the address in full-width brackets.
        if (TextUtils.isEmpty(mLYPlateBean?.truedatestr)) {
            gone(findViewById<MyLinearLayout>(R.id.mLlZty))
            gone(findViewById<View>(R.id.mLlZty1))
        } else {
            visible(findViewById<MyLinearLayout>(R.id.mLlZty))
            visible(findViewById<View>(R.id.mLlZty1))
            findViewById<MyTextView>(R.id.mTvTime1).text = "${mLYPlateBean?.truedatestr}（${mLYPlateBean?.address}）"
        }
        findViewById<MyTextView>(R.id.mTvTime2)?.text = mLYPlateBean?.glstr
        findViewById<MyTextView>(R.id.mTvTime3)?.text = mLYPlateBean?.nlstr
        // Splits each term string by fixed positions: characters 0 to 2 go to the name view and
        // characters from index 8 onward go to the time view. Example: a 20-character string gives
        // indexes 0–2 and 8–19. A string shorter than 8 characters throws, and the observer's
        // catch absorbs it.
        findViewById<MyTextView>(R.id.mTvjq1)?.text = mLYPlateBean?.prejqname?.substring(0, 3)
        findViewById<MyTextView>(R.id.mTvTime4)?.text = mLYPlateBean?.prejqname?.substring(8)
        findViewById<MyTextView>(R.id.mTvjq2)?.text = mLYPlateBean?.curjqname?.substring(0, 3)
        findViewById<MyTextView>(R.id.mTvTime5)?.text = mLYPlateBean?.curjqname?.substring(8)

        findViewById<MyTextView>(R.id.mTvFourZhu1)?.text = mLYPlateBean?.ygz
        findViewById<MyTextView>(R.id.mTvFourZhu2)?.text = mLYPlateBean?.mgz
        findViewById<MyTextView>(R.id.mTvFourZhu3)?.text = mLYPlateBean?.dgz
        findViewById<MyTextView>(R.id.mTvFourZhu4)?.text = mLYPlateBean?.hgz
        findViewById<MyTextView>(R.id.mTvrk)?.text = mLYPlateBean?.xkong
        mLYPlateBean?.guiren?.let {
            var text = ""
            it.forEach { t ->
                text += t
            }
        }
        // Both views get the same text. The arrow toggle decides which one is visible.
        findViewById<MyTextView>(R.id.mTvShenSha)?.text = mLYPlateBean?.shensha
        findViewById<MyTextView>(R.id.mTvShenSha1)?.text = mLYPlateBean?.shensha
        // The twelve fixed keys are looked up in the dgcs map, one per view from mTvRgCs1 to
        // mTvRgCs12 in this order. switchWxLayout uses the same twelve keys on the wxcs map.
        textAndColor(findViewById<MyTextView>(R.id.mTvRgCs1), mLYPlateBean?.dgcs?.get("长生"))
        textAndColor(findViewById<MyTextView>(R.id.mTvRgCs2), mLYPlateBean?.dgcs?.get("沐浴"))
        textAndColor(findViewById<MyTextView>(R.id.mTvRgCs3), mLYPlateBean?.dgcs?.get("冠带"))
        textAndColor(findViewById<MyTextView>(R.id.mTvRgCs4), mLYPlateBean?.dgcs?.get("临官"))
        textAndColor(findViewById<MyTextView>(R.id.mTvRgCs5), mLYPlateBean?.dgcs?.get("帝旺"))
        textAndColor(findViewById<MyTextView>(R.id.mTvRgCs6), mLYPlateBean?.dgcs?.get("衰"))
        textAndColor(findViewById<MyTextView>(R.id.mTvRgCs7), mLYPlateBean?.dgcs?.get("病"))
        textAndColor(findViewById<MyTextView>(R.id.mTvRgCs8), mLYPlateBean?.dgcs?.get("死"))
        textAndColor(findViewById<MyTextView>(R.id.mTvRgCs9), mLYPlateBean?.dgcs?.get("墓"))
        textAndColor(findViewById<MyTextView>(R.id.mTvRgCs10), mLYPlateBean?.dgcs?.get("绝"))
        textAndColor(findViewById<MyTextView>(R.id.mTvRgCs11), mLYPlateBean?.dgcs?.get("胎"))
        textAndColor(findViewById<MyTextView>(R.id.mTvRgCs12), mLYPlateBean?.dgcs?.get("养"))
        findViewById<MyTextView>(R.id.mTvGuaShen).text = "卦身-${mLYPlateBean?.guashen}"
        findViewById<MyTextView>(R.id.mTvShiShen).text = "世身-${mLYPlateBean?.shishen}"
        // sortReturnValueList turns bagua_pp into a list of string lists. Entries 0 to 5 feed the
        // six line rows, and entry 6 holds the chart names: [0] the name, [1] the tag, [2] and [3]
        // the texts for mTvGua1 and mTvGua2. With fewer than seven entries, get(6) throws.
        val tempList = mLYPlateBean?.bagua_pp?.let { sortReturnValueList(it) }
        val guaNameList = tempList?.get(6)
        val guaTag = guaNameList?.get(1)
        // The tag controls two things: here it shows or hides mTvGua0 and its divider, and inside
        // each row it shows or hides mLlLeftRight.
        if (!TextUtils.isEmpty(guaTag)) {
            visible(findViewById<MyTextView>(R.id.mTvGua0))
            visible(findViewById<View>(R.id.viewTemp11))
            findViewById<MyTextView>(R.id.mTvGua0).text = guaNameList?.get(1)
        } else {
            gone(findViewById<MyTextView>(R.id.mTvGua0))
            gone(findViewById<View>(R.id.viewTemp11))
        }
        findViewById<MyTextView>(R.id.mTvGuaName).text = guaNameList?.get(0)
        findViewById<MyTextView>(R.id.mTvGua1).text = guaNameList?.get(2)
        findViewById<MyTextView>(R.id.mTvGua2).text = guaNameList?.get(3)
        // Clears old rows so that drawing a new chart does not add six more rows under the old
        // ones.
        if (findViewById<MyLinearLayout>(R.id.mLlGua).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlGua).removeAllViews()
        }
        // Only the exact text "1" shows every row's right-hand group. Otherwise the group is made
        // INVISIBLE, so the row keeps its width.
        val isbian = TextUtils.equals("1", mLYPlateBean?.isbian)
        // Null entries are skipped and only indexes 0 to 5 make rows. Each row is inserted at
        // position 0, so entry 0 ends at the bottom and entry 5 at the top.
        tempList?.forEachIndexed { index, list -> list ?: return@forEachIndexed
            if (index < 6) {
                var item = View.inflate(this, R.layout.layout_item_ly, null)
                var tvSZ = item.findViewById<MyTextView>(R.id.mTvLeft)
                var mTTvLeftRight = item.findViewById<MyTextView>(R.id.mTvLeftRight)
                var mLlLeftRight = item.findViewById<MyLinearLayout>(R.id.mLlLeftRight)
                var mTvLeftTop = item.findViewById<MyTextView>(R.id.mTvLeftTop)
                var mViewLeftTop = item.findViewById<View>(R.id.mViewLeftTop) //上
                var mViewLeftMiddle = item.findViewById<View>(R.id.mViewLeftMiddle) //中
                var mViewLeftBottom = item.findViewById<View>(R.id.mViewLeftBottom) //下
                var mTvCenterMiddle = item.findViewById<MyTextView>(R.id.mTvCenterMiddle)
                var mTvGua3 = item.findViewById<MyTextView>(R.id.mTvGua3)
                var mViewRightTop = item.findViewById<View>(R.id.mViewRightTop) //上
                var mViewRightMiddle = item.findViewById<View>(R.id.mView5) //中
                var mViewRightBottom = item.findViewById<View>(R.id.mView6) //下
                var mTvGua4 = item.findViewById<MyTextView>(R.id.mTvGua4)
                var mTvColorTxt1 = item.findViewById<MyTextView>(R.id.mTvColorTxt1)
                var mTvColorTxt2 = item.findViewById<MyTextView>(R.id.mTvColorTxt2)
                var mLlBianLayout = item.findViewById<MyLinearLayout>(R.id.mLlBianLayout)
                tvSZ.text = list[0]
                if (!TextUtils.isEmpty(guaTag)) {
                    visible(mLlLeftRight)
                    var tempStr = list[1]
                    // A "text|colour" value sets both the text and the colour. Example:
                    // "ABC|#FF0000" shows ABC in red. A bad colour is caught after the text is
                    // set, and a value with more than one pipe leaves the view as inflated. A
                    // value without a pipe shows in #333333.
                    if (tempStr?.contains("|") == true) {
                        val temp = tempStr.split("|")
                        if (temp.size == 2) {
                            try {
                                mTTvLeftRight.text = temp[0]
                                mTTvLeftRight.setTextColor(Color.parseColor(temp[1]))
                            } catch (e: Exception) {
                            }
                        }
                    } else {
                        mTTvLeftRight.text = tempStr
                        mTTvLeftRight.setTextColor(Color.parseColor("#333333"))
                    }
                } else {
                    gone(mLlLeftRight)
                }
                if (isbian) {
                    visible(mLlBianLayout)
                } else {
                    inVisible(mLlBianLayout)
                }
                // Row lists come in two shapes. With ten or more entries every field sits one
                // place later: [2] top text, [3] left bar code, [4] centre, [5] mTvGua3, [6] right
                // bar code, [7] mTvGua4, [8] and [9] coloured texts. Shorter lists use [1] to [8]
                // and so need at least nine entries.
                if (list.size > 9) {
                    visible(mTvLeftTop)
                    mTvLeftTop.text = list[2]
                    if (TextUtils.isEmpty(list[4])) {
                        inVisible(mTvCenterMiddle)
                    } else {
                        visible(mTvCenterMiddle)
                        mTvCenterMiddle.text = list[4]
                    }
                    visible(mTvGua3)
                    mTvGua3.text = list[5]
                    if (TextUtils.isEmpty(list[7])) {
                        inVisible(mTvGua4)
                    } else {
                        visible(mTvGua4)
                        mTvGua4.text = list[7]
                    }
                    if (TextUtils.isEmpty(list[8])) {
                        inVisible(mTvColorTxt1)
                    } else {
                        visible(mTvColorTxt1)
                        mTvColorTxt1.end2TextAllColor(list[8])
                    }
                    if (TextUtils.isEmpty(list[9])) {
                        inVisible(mTvColorTxt2)
                    } else {
                        visible(mTvColorTxt2)
                        mTvColorTxt2.end2TextAllColor(list[9])
                    }
                    // Bar codes: "1" shows only the bottom bar in black, "0" shows the top and
                    // middle bars in black, "3" is "1" in red, and "2" is "0" in red. Any other
                    // value leaves the bars as inflated.
                    if (TextUtils.equals("1", list[3])) {
                        gone(mViewLeftTop)
                        gone(mViewLeftMiddle)
                        visible(mViewLeftBottom)
                        mViewLeftBottom.setBackgroundColor(Color.BLACK)
                    } else if (TextUtils.equals("0", list[3])) {
                        visible(mViewLeftTop)
                        visible(mViewLeftMiddle)
                        gone(mViewLeftBottom)
                        mViewLeftTop.setBackgroundColor(Color.BLACK)
                        mViewLeftMiddle.setBackgroundColor(Color.BLACK)
                    } else if (TextUtils.equals("3", list[3])) {
                        gone(mViewLeftTop)
                        gone(mViewLeftMiddle)
                        visible(mViewLeftBottom)
                        mViewLeftBottom.setBackgroundColor(Color.RED)
                    } else if (TextUtils.equals("2", list[3])) {
                        visible(mViewLeftTop)
                        visible(mViewLeftMiddle)
                        gone(mViewLeftBottom)
                        mViewLeftTop.setBackgroundColor(Color.RED)
                        mViewLeftMiddle.setBackgroundColor(Color.RED)
                    }

                    // The right-hand bars follow the same four codes as the left, read from
                    // list[6] in this row shape.
                    if (TextUtils.equals("1", list[6])) {
                        gone(mViewRightTop)
                        gone(mViewRightMiddle)
                        visible(mViewRightBottom)
                        mViewRightBottom.setBackgroundColor(Color.BLACK)
                    } else if (TextUtils.equals("0", list[6])) {
                        visible(mViewRightTop)
                        visible(mViewRightMiddle)
                        gone(mViewRightBottom)
                        mViewRightTop.setBackgroundColor(Color.BLACK)
                        mViewRightMiddle.setBackgroundColor(Color.BLACK)
                    } else if (TextUtils.equals("3", list[6])) {
                        gone(mViewRightTop)
                        gone(mViewRightMiddle)
                        visible(mViewRightBottom)
                        mViewRightBottom.setBackgroundColor(Color.RED)
                    } else if (TextUtils.equals("2", list[6])) {
                        visible(mViewRightTop)
                        visible(mViewRightMiddle)
                        gone(mViewRightBottom)
                        mViewRightTop.setBackgroundColor(Color.RED)
                        mViewRightMiddle.setBackgroundColor(Color.RED)
                    }
                } else {
                    // In the shorter shape, empty top text and an empty mTvGua3 are set GONE,
                    // while the other empty texts are made INVISIBLE and keep their space.
                    if (TextUtils.isEmpty(list[1])) {
                        gone(mTvLeftTop)
                    } else {
                        visible(mTvLeftTop)
                        mTvLeftTop.text = list[1]
                    }
                    if (TextUtils.isEmpty(list[3])) {
                        inVisible(mTvCenterMiddle)
                    } else {
                        visible(mTvCenterMiddle)
                        mTvCenterMiddle.text = list[3]
                    }
                    if (TextUtils.isEmpty(list[4])) {
                        gone(mTvGua3)
                    } else {
                        visible(mTvGua3)
                        mTvGua3.text = list[4]
                    }
                    if (TextUtils.isEmpty(list[6])) {
                        inVisible(mTvGua4)
                    } else {
                        visible(mTvGua4)
                        mTvGua4.text = list[6]
                    }
                    if (TextUtils.isEmpty(list[7])) {
                        inVisible(mTvColorTxt1)
                    } else {
                        visible(mTvColorTxt1)
                        mTvColorTxt1.end2TextAllColor(list[7])
                    }
                    if (TextUtils.isEmpty(list[8])) {
                        inVisible(mTvColorTxt2)
                    } else {
                        visible(mTvColorTxt2)
                        mTvColorTxt2.end2TextAllColor(list[8])
                    }
                    // The left bar code is list[2] here, and the right bar code below is list[5].
                    // The colours are the same as in the longer shape.
                    if (TextUtils.equals("1", list[2])) {
                        gone(mViewLeftTop)
                        gone(mViewLeftMiddle)
                        visible(mViewLeftBottom)
                        mViewLeftBottom.setBackgroundColor(Color.BLACK)
                    } else if (TextUtils.equals("0", list[2])) {
                        visible(mViewLeftTop)
                        visible(mViewLeftMiddle)
                        gone(mViewLeftBottom)
                        mViewLeftTop.setBackgroundColor(Color.BLACK)
                        mViewLeftMiddle.setBackgroundColor(Color.BLACK)
                    } else if (TextUtils.equals("3", list[2])) {
                        gone(mViewLeftTop)
                        gone(mViewLeftMiddle)
                        visible(mViewLeftBottom)
                        mViewLeftBottom.setBackgroundColor(Color.RED)
                    } else if (TextUtils.equals("2", list[2])) {
                        visible(mViewLeftTop)
                        visible(mViewLeftMiddle)
                        gone(mViewLeftBottom)
                        mViewLeftTop.setBackgroundColor(Color.RED)
                        mViewLeftMiddle.setBackgroundColor(Color.RED)
                    }

                    if (TextUtils.equals("1", list[5])) {
                        gone(mViewRightTop)
                        gone(mViewRightMiddle)
                        visible(mViewRightBottom)
                        mViewRightBottom.setBackgroundColor(Color.BLACK)
                    } else if (TextUtils.equals("0", list[5])) {
                        visible(mViewRightTop)
                        visible(mViewRightMiddle)
                        gone(mViewRightBottom)
                        mViewRightTop.setBackgroundColor(Color.BLACK)
                        mViewRightMiddle.setBackgroundColor(Color.BLACK)
                    } else if (TextUtils.equals("3", list[5])) {
                        gone(mViewRightTop)
                        gone(mViewRightMiddle)
                        visible(mViewRightBottom)
                        mViewRightBottom.setBackgroundColor(Color.RED)
                    } else if (TextUtils.equals("2", list[5])) {
                        visible(mViewRightTop)
                        visible(mViewRightMiddle)
                        gone(mViewRightBottom)
                        mViewRightTop.setBackgroundColor(Color.RED)
                        mViewRightMiddle.setBackgroundColor(Color.RED)
                    }
                }

                // The row is added before its params are copied. Inflated with a null parent, the
                // row has no layout params until addView supplies defaults, and copying null would
                // fail.
                findViewById<MyLinearLayout>(R.id.mLlGua).addView(item, 0)
                // Every row is forced to 35 dp high and full width, whatever the item layout
                // declares.
                val params = LinearLayout.LayoutParams(item.layoutParams)
                params.height = getDp(35)
                params.width = LinearLayout.LayoutParams.MATCH_PARENT
                item.layoutParams = params
            }
        }
        // Resetting to tab 0 also rebuilds mLlContent from yaoci "z", so a new chart never shows
        // the previous chart's line text.
        findViewById<MyTextView>(R.id.mTvLyTypeLeft).text = mLYPlateBean?.zhuguaName
        findViewById<MyTextView>(R.id.mTvLyTypeRight).text = mLYPlateBean?.bianguaName
        updateType(0)
        //初始化设置菜单
        initSettingLayout()
        //在线大师信息
        if (mLYPlateBean?.chatMaster != null) {
            findViewById<CircleImageView>(R.id.mCivMasterHead).loadNormal(mLYPlateBean?.chatMaster?.head)
            findViewById<MyTextView>(R.id.mTvMasterName).text = mLYPlateBean?.chatMaster?.name
        }
    }

    /**
     * The menu is built in a fixed order: param "1" first, then any server menu items, then param
     * "10" last. Example: two server items give four rows, with dividers under the first three
     * only.
     */
    private fun initSettingLayout() {
        val list = arrayListOf<PlateSettingBean>()
        val itemTemp = PlateSettingBean()
        itemTemp.setName("问事记录")
        itemTemp.setParam("1")
        list.add(itemTemp)
        mLYPlateBean?.menu?.let {
            if (it.isNotEmpty()) {
                list.addAll(it)
            }
        }
        val itemTemp2 = PlateSettingBean()
        itemTemp2.setName("解盘笔记")
        itemTemp2.setParam("10")
        list.add(itemTemp2)
        if (findViewById<MyLinearLayout>(R.id.mLlRwList).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlRwList).removeAllViews()
        }
        list.forEachIndexed { index, item ->
            val view = View.inflate(this, R.layout.layout_plate_setting_item, null)
            val mTvItem = view.findViewById<MyTextView>(R.id.mTvItem)
            val mViewItem = view.findViewById<View>(R.id.mViewItem)
            if (index == list.size - 1) {
                gone(mViewItem)
            } else {
                visible(mViewItem)
            }
            mTvItem.text = item.getName()
            // Any menu tap first hides the menu list, then dispatches on the item's param. Unknown
            // params fall through to BasicLearnActivity with the param and name.
            view.singleClickListener {
                gone(findViewById<MyLinearLayout>(R.id.mLlRwList))
                when (item.getParam()) {
                    "1" -> {
                        val jumpIntent = Intent(this@LYaoPlateActivity, ExerciseRoomActivity::class.java)
                        val bean = TransBean()
                        bean.aValue = item.getParam()
                        jumpIntent.putExtra("data", bean)
                        ActivityUtils.startActivity(jumpIntent)
                    }
                    "jiedu" -> {
                        val jumpIntent = Intent(this@LYaoPlateActivity, FortuneReportActivity::class.java)
                        val bean = TransBean()
                        bean.aValue = "Liuyao"
                        bean.bValue = "2"
                        // A missing chart id is sent as an empty string here, unlike the
                        // toString() calls that produce "null".
                        bean.fValue = mLYPlateBean?.data?.PZLID ?: ""
                        bean.hValue = mLYPlateBean?.prejq.toString()
                        bean.gValue = GsonUtils.toJson(mLYPlateBean?.canshu).toString()
                        jumpIntent.putExtra("data", bean)
                        ActivityUtils.startActivity(jumpIntent)
                    }
                    "10" -> {
                        val jumpIntent = Intent(this@LYaoPlateActivity, MyNoteListActivity::class.java)
                        val bean = TransBean()
                        bean.aValue = "LY"
                        jumpIntent.putExtra("data", bean)
                        ActivityUtils.startActivity(jumpIntent)
                    }
                    "baogao" -> {
                        val jumpIntent = Intent(this@LYaoPlateActivity, FortuneReportActivity::class.java)
                        val bean = TransBean()
                        bean.aValue = "Liuyao"
                        bean.bValue = "3"
                        bean.fValue = mLYPlateBean?.data?.PZLID ?: ""
                        bean.gValue = GsonUtils.toJson(mLYPlateBean?.canshu).toString()
                        bean.hValue = mLYPlateBean?.prejq.toString()
                        jumpIntent.putExtra("data", bean)
                        ActivityUtils.startActivity(jumpIntent)
                    }
                    else -> {
                        val jumpIntent = Intent(this@LYaoPlateActivity, BasicLearnActivity::class.java)
                        val bean = TransBean()
                        bean.aValue = "LY"
                        bean.bValue = item.getParam()
                        bean.cValue = item.getName()
                        jumpIntent.putExtra("data", bean)
                        ActivityUtils.startActivity(jumpIntent)
                    }
                }
            }
            findViewById<MyLinearLayout>(R.id.mLlRwList).addView(view)
        }
    }

    /**
     * initView must run before initListener and before any tap. It creates mShowSettingWindow and
     * attaches titleAdapter, which later handlers use.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("六爻排盘（易百查）")
        findViewById<View>(R.id.toolbarLine)?.let { gone(it) }
        visible(findViewById<MyFrameLayout>(R.id.mFlTitleMore))
        initView()
        findViewById<MyImageView>(R.id.mIvQrCode).singleClickListener {
            // An empty qrcodeURL only shows a toast. Otherwise the expanded URL is sent both as
            // aValue and as a one-item list in qValue.
            if (!TextUtils.isEmpty(mLYPlateBean?.qrcodeURL)) {
                val jumpIntent = Intent(this@LYaoPlateActivity, LookImageActivity::class.java)
                val dataFinal = mLYPlateBean?.qrcodeURL?.fullImageUrl().toString()
                val list = arrayListOf<String>()
                list.add(dataFinal)
                val bean = TransBean()
                bean.aValue = dataFinal
                bean.qValue = list
                jumpIntent.putExtra("data", bean)
                ActivityUtils.startActivity(jumpIntent)
            } else {
                ToastUtils.showShort("图片异常")
            }
        }
        initListener()
        // This observer reacts only to eightBirthdayBean and passes maytime to the current
        // birthday dialog. If no dialog has been created yet, the ?. call does nothing.
        mHomeViewModel.liveData.observe(this, { model ->
            model?.eightBirthdayBean?.let {
                nsBirthDialog?.showResultList(it.maytime)
            }
        })
    }

    /**
     * Sets up the title list and the four-button settings popup. The initial button styles come
     * from the four show flags.
     */
    private fun initView() {
        findViewById<MyEpoxyRecyclerView>(R.id.mRvTitleList).layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<MyEpoxyRecyclerView>(R.id.mRvTitleList).adapter = titleAdapter
        val pView = View.inflate(this, R.layout.layout_ly_show_setting_pop, null)
        // The popup is 67 by 130 dp, and the last argument makes it focusable.
        mShowSettingWindow = PopupWindow(
            pView,
            getDp(67), getDp(130), true
        )
        val mTvQX = pView.findViewById<MyTextView>(R.id.mTvQX)
        val mTvNY = pView.findViewById<MyTextView>(R.id.mTvNY)
        val mTvCS = pView.findViewById<MyTextView>(R.id.mTvCS)
        val mTvRGCS = pView.findViewById<MyTextView>(R.id.mTvRGCS)
        mTvQX.setTextColor(Color.parseColor(if (showQX) "#66460E" else "#6C6C6B"))
        mTvQX.setBackgroundResource(if (showQX) R.drawable.shape_zw_plate_bottom_set_3_bg else R.drawable.shape_zw_plate_bottom_set_2_bg)
        mTvNY.setTextColor(Color.parseColor(if (showNY) "#66460E" else "#6C6C6B"))
        mTvNY.setBackgroundColor(Color.parseColor(if (showNY) "#FDE9C6" else "#F1F1F1"))
        mTvCS.setTextColor(Color.parseColor(if (showWXCS) "#66460E" else "#6C6C6B"))
        mTvCS.setBackgroundColor(Color.parseColor(if (showWXCS) "#FDE9C6" else "#F1F1F1"))
        mTvRGCS.setTextColor(Color.parseColor(if (showRGCS) "#66460E" else "#6C6C6B"))
        mTvRGCS.setBackgroundResource(if (showRGCS) R.drawable.shape_zw_plate_bottom_set_31_bg else R.drawable.shape_zw_plate_bottom_set_21_bg)
        // mTvShowSet stays highlighted while any of the four flags is true. Since two flags start
        // true, all four must be turned off before it goes plain.
        findViewById<MyTextView>(R.id.mTvShowSet)
            .setBackgroundResource(if (showQX || showNY || showWXCS || showRGCS) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
        //排盘设置
        mTvQX.singleClickListener {
            showQX = !showQX
            mTvQX.setTextColor(Color.parseColor(if (showQX) "#66460E" else "#6C6C6B"))
            mTvQX.setBackgroundResource(if (showQX) R.drawable.shape_zw_plate_bottom_set_3_bg else R.drawable.shape_zw_plate_bottom_set_2_bg)
            findViewById<MyTextView>(R.id.mTvShowSet)
                .setBackgroundResource(if (showQX || showNY || showWXCS || showRGCS) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
        }
        mTvNY.singleClickListener {
            showNY = !showNY
            mTvNY.setTextColor(Color.parseColor(if (showNY) "#66460E" else "#6C6C6B"))
            mTvNY.setBackgroundColor(Color.parseColor(if (showNY) "#FDE9C6" else "#F1F1F1"))
            findViewById<MyTextView>(R.id.mTvShowSet)
                .setBackgroundResource(if (showQX || showNY || showWXCS || showRGCS) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
        }
        mTvCS.singleClickListener {
            showWXCS = !showWXCS
            findViewById<MyLinearLayout>(R.id.mLlWxcsLayout).visibility = if (showWXCS) View.VISIBLE else View.GONE
            mTvCS.setTextColor(Color.parseColor(if (showWXCS) "#66460E" else "#6C6C6B"))
            mTvCS.setBackgroundResource(if (showWXCS) R.drawable.shape_zw_plate_bottom_set_31_bg else R.drawable.shape_zw_plate_bottom_set_21_bg)
            findViewById<MyTextView>(R.id.mTvShowSet)
                .setBackgroundResource(if (showQX || showNY || showWXCS || showRGCS) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
        }
        mTvRGCS.singleClickListener {
            showRGCS = !showRGCS
            findViewById<MyLinearLayout>(R.id.mLlRgcsLayout).visibility = if (showRGCS) View.VISIBLE else View.GONE
            mTvRGCS.setTextColor(Color.parseColor(if (showRGCS) "#66460E" else "#6C6C6B"))
            mTvRGCS.setBackgroundResource(if (showRGCS) R.drawable.shape_zw_plate_bottom_set_31_bg else R.drawable.shape_zw_plate_bottom_set_21_bg)
            findViewById<MyTextView>(R.id.mTvShowSet)
                .setBackgroundResource(if (showQX || showNY || showWXCS || showRGCS) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
        }
        // This click handler is not debounced, unlike most here. Each tap flips the popup between
        // shown below the button and dismissed.
        findViewById<MyTextView>(R.id.mTvShowSet).setOnClickListener {
            if (mShowSettingWindow.isShowing) {
                mShowSettingWindow.dismiss()
            } else {
                mShowSettingWindow.showAsDropDown(findViewById<MyTextView>(R.id.mTvShowSet), 0, 0)
            }
            findViewById<MyTextView>(R.id.mTvShowSet)
                .setBackgroundResource(if (showQX || showNY || showWXCS || showRGCS) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
        }
    }

    /**
     * Searches the user's saved charts by name with type "1". The result arrives as plateListBean
     * in the shared observer.
     */
    private fun getPlateList(name: String) {
        val map = hashMapOf<String, String>()
        map["type"] = "1"
        map["keywords"] = name
        vm?.getPlateList(map, false)
    }

    /**
     * Built directly with its constructor on first use, separate from the PlateViewModel returned
     * by createVm. Only the birthday-dialog result is observed from it.
     */
    internal val mHomeViewModel: HomeViewModel by lazy {
        HomeViewModel()
    }

    /**
     * Tapping the selected element again deselects it. Example: checkWxIndex 2 and a tap on index
     * 2 gives -1, so all five buttons turn plain and the list hides; a tap on index 4 then selects
     * the fifth button and loads its entry.
     */
    private fun switchWxLayout(index: Int) {
        checkWxIndex = if (checkWxIndex == index) -1 else index
        findViewById<MyTextView>(R.id.mTvWxIndex1)
            .setBackgroundResource(if (checkWxIndex == 0) R.drawable.shape_ly_sx_select_bg else R.drawable.shape_ly_wx_normal_bg)
        findViewById<MyTextView>(R.id.mTvWxIndex2)
            .setBackgroundResource(if (checkWxIndex == 1) R.drawable.shape_ly_sx_select_bg else R.drawable.shape_ly_wx_normal_bg)
        findViewById<MyTextView>(R.id.mTvWxIndex3)
            .setBackgroundResource(if (checkWxIndex == 2) R.drawable.shape_ly_sx_select_bg else R.drawable.shape_ly_wx_normal_bg)
        findViewById<MyTextView>(R.id.mTvWxIndex4)
            .setBackgroundResource(if (checkWxIndex == 3) R.drawable.shape_ly_sx_select_bg else R.drawable.shape_ly_wx_normal_bg)
        findViewById<MyTextView>(R.id.mTvWxIndex5)
            .setBackgroundResource(if (checkWxIndex == 4) R.drawable.shape_ly_sx_select_bg else R.drawable.shape_ly_wx_normal_bg)
        if (checkWxIndex == -1) {
            gone(findViewById<MyLinearLayout>(R.id.mLlWxListLayout))
        } else {
            visible(findViewById<MyLinearLayout>(R.id.mLlWxListLayout))
            val wxTitle = when (checkWxIndex) {
                0 -> "木"
                1 -> "火"
                2 -> "土"
                3 -> "金"
                4 -> "水"
                else -> "木"
            }
            // The selected element's map from wxcs is read with the same twelve keys and view
            // order as the dgcs rows in showPlate.
            val bean = mLYPlateBean?.wxcs?.get(wxTitle)
            textAndColor(findViewById<MyTextView>(R.id.mTvWxCs1), bean?.get("长生"))
            textAndColor(findViewById<MyTextView>(R.id.mTvWxCs2), bean?.get("沐浴"))
            textAndColor(findViewById<MyTextView>(R.id.mTvWxCs3), bean?.get("冠带"))
            textAndColor(findViewById<MyTextView>(R.id.mTvWxCs4), bean?.get("临官"))
            textAndColor(findViewById<MyTextView>(R.id.mTvWxCs5), bean?.get("帝旺"))
            textAndColor(findViewById<MyTextView>(R.id.mTvWxCs6), bean?.get("衰"))
            textAndColor(findViewById<MyTextView>(R.id.mTvWxCs7), bean?.get("病"))
            textAndColor(findViewById<MyTextView>(R.id.mTvWxCs8), bean?.get("死"))
            textAndColor(findViewById<MyTextView>(R.id.mTvWxCs9), bean?.get("墓"))
            textAndColor(findViewById<MyTextView>(R.id.mTvWxCs10), bean?.get("绝"))
            textAndColor(findViewById<MyTextView>(R.id.mTvWxCs11), bean?.get("胎"))
            textAndColor(findViewById<MyTextView>(R.id.mTvWxCs12), bean?.get("养"))
        }
    }

    /**
     * Runs each time the note dialog opens and after a successful note save. It resets visibility
     * to private and the counter to "0".
     */
    private fun clearNoteDialog() {
        isPublic = false
        findViewById<MyImageView>(R.id.mIvPublic).isSelected = false
        findViewById<MyEditText>(R.id.mEtTitle).setText("")
        findViewById<MyEditText>(R.id.mEtContent).setText("")
        findViewById<MyTextView>(R.id.mTvRightNum).text = "0"
    }

    private fun initListener() {
        findViewById<MyTextView>(R.id.mTvJpNote).setOnClickListener {
            // Without a saved chart id in mPlatePostBean, a note cannot be attached, so the save
            // dialog opens instead. If the chart response already carries a PZLID, the name and
            // user rows are hidden and only the question is asked.
            if (TextUtils.isEmpty(mPlatePostBean?.pzlid)) {//无排盘ID
                visible(findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout))
                val pzId = mLYPlateBean?.data?.PZLID
                if (!TextUtils.isEmpty(pzId)) {
                    gone(findViewById<MyLinearLayout>(R.id.mLlSaveName))
                    gone(findViewById<MyLinearLayout>(R.id.mLlGlUser))
                    gone(findViewById<MyLinearLayout>(R.id.mLlAddUser))
                    gone(findViewById<MyLinearLayout>(R.id.mLlBirthday))
                    gone(findViewById<MyLinearLayout>(R.id.mLlSex))
                }
            } else {
                clearNoteDialog()
                visible(findViewById<MyFrameLayout>(R.id.mFlPlateNoteLayout))
            }
        }
        findViewById<MyImageView>(R.id.mIvCloseNoteDialog).setOnClickListener {
            gone(findViewById<MyFrameLayout>(R.id.mFlPlateNoteLayout))
        }
        findViewById<MyLinearLayout>(R.id.mLlPublic).setOnClickListener {
            isPublic = !isPublic
            findViewById<MyImageView>(R.id.mIvPublic).isSelected = isPublic
        }
        // The counter shows the trimmed length. Example: "  ab " shows 2, and whitespace only
        // shows 0.
        findViewById<MyEditText>(R.id.mEtContent).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val text: String = findViewById<MyEditText>(R.id.mEtContent).text.toString().trim()
                if (text.isNotEmpty()) {
                    findViewById<MyTextView>(R.id.mTvRightNum).text = text.length.toString()
                } else {
                    findViewById<MyTextView>(R.id.mTvRightNum).text = "0"
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
        // A public note needs a summary title and every note needs content. The request title
        // joins name and question with a hyphen, and a null name appears as "null".
        findViewById<MyTextView>(R.id.mTvNoteDialogSure).singleClickListener {
            val title = findViewById<MyEditText>(R.id.mEtTitle).text.toString()
            if (isPublic && TextUtils.isEmpty(title)) {
                showShortMsg("请输入推荐语")
                return@singleClickListener
            }
            val content = findViewById<MyEditText>(R.id.mEtContent).text.toString()
            if (TextUtils.isEmpty(content)) {
                showShortMsg("请输入笔记内容")
                return@singleClickListener
            }
            val map = hashMapOf<String, Any?>()
            map["type"] = "1"
            map["kind"] = "2"
            map["termid"] = "LY"
            if (isPublic) {
                map["summary"] = title
                map["open"] = "1"
            } else {
                map["open"] = "0"
            }
            map["content"] = content
            map["title"] = "${mPlatePostBean?.name}-${mPlatePostBean?.question}"
            map["ppinfo"] = mLYPlateBean?.canshu
            map["logid"] = mPlatePostBean?.pzlid
            vm?.operateNoteAndOther(map)
        }
        //六爻大师介绍
        findViewById<MyImageView>(R.id.mIvOnlineJp3).setOnClickListener {
            gone(findViewById<MyImageView>(R.id.mIvOnlineJp3))
            gone(findViewById<MyImageView>(R.id.mIvOnlineJp2))
            visible(findViewById<MyImageView>(R.id.mIvOnlineJp1))
        }
        findViewById<MyImageView>(R.id.mIvOnlineJp1).setOnClickListener {
            visible(findViewById<MyImageView>(R.id.mIvOnlineJp3))
            visible(findViewById<MyImageView>(R.id.mIvOnlineJp2))
            gone(findViewById<MyImageView>(R.id.mIvOnlineJp1))
        }
        // Single taps open the master overlay only when chatMaster has a muid. Tapping the overlay
        // itself closes it again.
        findViewById<HandScrollLinearLayout>(R.id.mLinOnlineJp).setOnSingleTapUp {
            if (mLYPlateBean?.chatMaster == null ||
                TextUtils.isEmpty(mLYPlateBean?.chatMaster?.muid) ||
                TextUtils.isEmpty(mLYPlateBean?.chatMaster?.muid)
            ) {
                showShortMsg("暂无大师信息")
                return@setOnSingleTapUp
            }
            visible(findViewById<MyFrameLayout>(R.id.mFlJpLayout))
        }
        findViewById<MyFrameLayout>(R.id.mFlJpLayout).setOnClickListener {
            gone(findViewById<MyFrameLayout>(R.id.mFlJpLayout))
        }
        findViewById<MyImageView>(R.id.mTvJpChat).setOnClickListener {
            startCreateChatOrder()
        }
        //是否显示爻辞
        findViewById<MyTextView>(R.id.mTvACCanKao).setOnClickListener {
            showPlateYCLayout()
        }
        //是否显示占卜参考
        findViewById<MyTextView>(R.id.mTvYSCanKao).setOnClickListener {
            showPlateCKLayout()
        }

        findViewById<MyTextView>(R.id.mTvWxIndex1).setOnClickListener {
            switchWxLayout(0)
        }
        findViewById<MyTextView>(R.id.mTvWxIndex2).setOnClickListener {
            switchWxLayout(1)
        }
        findViewById<MyTextView>(R.id.mTvWxIndex3).setOnClickListener {
            switchWxLayout(2)
        }
        findViewById<MyTextView>(R.id.mTvWxIndex4).setOnClickListener {
            switchWxLayout(3)
        }
        findViewById<MyTextView>(R.id.mTvWxIndex5).setOnClickListener {
            switchWxLayout(4)
        }
        // Expanded shows mTvShenSha, while collapsed shows mTvShenSha1 and mTempsLine. The arrow
        // image follows the state.
        findViewById<MyImageView>(R.id.mIvArrowOri).setOnClickListener {
            isExpand = !isExpand
            findViewById<MyImageView>(R.id.mIvArrowOri)
                .setImageResource(if (isExpand) R.mipmap.icon_ye_arrow_down else R.mipmap.icon_ye_arrow_up)
            findViewById<MyTextView>(R.id.mTvShenSha).visibility = if (isExpand) View.VISIBLE else View.GONE
            findViewById<MyTextView>(R.id.mTvShenSha1).visibility = if (isExpand) View.GONE else View.VISIBLE
            findViewById<View>(R.id.mTempsLine).visibility = if (isExpand) View.GONE else View.VISIBLE
        }
        // The tabs call updateType only when the tab actually changes, so tapping the current tab
        // does not rebuild mLlContent.
        findViewById<MyTextView>(R.id.mTvLyTypeLeft).setOnClickListener {
            if (typeIndex != 0) {
                updateType(0)
            }
        }
        findViewById<MyTextView>(R.id.mTvLyTypeRight).setOnClickListener {
            if (typeIndex != 1) {
                updateType(1)
            }
        }
        // Shows or hides the menu list built by initSettingLayout. Picking an item also hides it.
        findViewById<MyFrameLayout>(R.id.mFlTitleMore).singleClickListener {
            if (findViewById<MyLinearLayout>(R.id.mLlRwList).visibility == View.VISIBLE) {
                gone(findViewById<MyLinearLayout>(R.id.mLlRwList))
            } else {
                visible(findViewById<MyLinearLayout>(R.id.mLlRwList))
            }
        }
        // Same opening logic as the note path without an id: if the chart already has a PZLID,
        // only the question row is left.
        findViewById<MyTextView>(R.id.mTvSavePlate).singleClickListener {
            visible(findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout))
            val pzId = mLYPlateBean?.data?.PZLID
            if (!TextUtils.isEmpty(pzId)) {
                gone(findViewById<MyLinearLayout>(R.id.mLlSaveName))
                gone(findViewById<MyLinearLayout>(R.id.mLlGlUser))
                gone(findViewById<MyLinearLayout>(R.id.mLlAddUser))
                gone(findViewById<MyLinearLayout>(R.id.mLlBirthday))
                gone(findViewById<MyLinearLayout>(R.id.mLlSex))
            }
        }
        findViewById<MyImageView>(R.id.mIvCloseNewDialog).singleClickListener {
            gone(findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout))
        }
        // Every search clears the linked user first, so an empty search leaves no stale link. A
        // non-empty name sends the request, and the observer handles the result.
        findViewById<MyTextView>(R.id.mTvSearch).singleClickListener {
            val text: String = findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
            checkUser = null
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showShort("请输入姓名")
                findViewById<MyTextView>(R.id.mTvGlName).text = ""
                visible(findViewById<MyLinearLayout>(R.id.mLlGlUser))
                visible(findViewById<MyLinearLayout>(R.id.mLlAddUser))
                gone(findViewById<MyLinearLayout>(R.id.mLlBirthday))
                gone(findViewById<MyLinearLayout>(R.id.mLlSex))
            } else {
                getPlateList(text)
            }
        }

        // Only the radio images and checkSex change. The value is used when saving a new user.
        findViewById<MyLinearLayout>(R.id.mLlBoy).setOnClickListener {
            checkSex = 1
            findViewById<MyImageView>(R.id.mIvBoy).setImageResource(R.mipmap.icon_save_magic_check)
            findViewById<MyImageView>(R.id.mIvGirl).setImageResource(R.mipmap.icon_save_magic_uncheck)
        }
        findViewById<MyLinearLayout>(R.id.mLlGirl).setOnClickListener {
            checkSex = 2
            findViewById<MyImageView>(R.id.mIvBoy).setImageResource(R.mipmap.icon_save_magic_uncheck)
            findViewById<MyImageView>(R.id.mIvGirl).setImageResource(R.mipmap.icon_save_magic_check)
        }
        // The first tap builds the picker; later taps only show it again.
        findViewById<MyTextView>(R.id.mTvBirthday).singleClickListener {
            if (pvTime != null) {
                pvTime?.show()
                return@singleClickListener
            }
            // The select callback converts the date, taking forgetHour into account, and stores it
            // in nsBean. The text shown and the lunar and leap flags depend on the picker's
            // calendar mode at selection time.
            pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, _, _ ->
                val bean = MyTimeUtils.getTimeByDate(date, pvTime?.forgetHour())
                nsBean = bean
                if (pvTime?.isLunarCalendar == true) {
                    val nsStr = "农历 " + bean.normalLunarCalendarString
                    findViewById<MyTextView>(R.id.mTvBirthday).text = nsStr
                    if (nsStr.contains("闰")) {
                        scIsRun = 1
                    } else {
                        scIsRun = 0
                    }
                    scIsNong = 1
                } else {
                    findViewById<MyTextView>(R.id.mTvBirthday).text = "公历 ${bean.solarCalendarString}"
                    scIsNong = 0
                }
            })
                .setSubmitColor(Color.parseColor("#181A26"))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTimeSelectChangeListener { _, _ ->
                }
                .setTimeRunSelectChangeListener {
                }
                .setTimeBaZiClickListener {
                    // The BaZi button opens a new birthday dialog whose confirm listener holds
                    // this activity. Results for it come through mHomeViewModel.
                    nsBirthDialog = EightCharBirthdayDialog.getInstance(this)
                    nsBirthDialog?.setOnEightDialogSureClickListener(LYaoEightBirthdayListener(this))
                    nsBirthDialog?.show()
                }
                .build()
            // The picker starts at the current time only when it is first built.
            pvTime?.setDate(Calendar.getInstance())
            pvTime?.show()
        }
        // The question is required first. The request then takes one of three shapes: the chart's
        // PZLID as plid, a linked user's PLID, or a new user's name, sex and birthday with
        // datetype "0".
        findViewById<MyTextView>(R.id.mTvDialogSure).singleClickListener {
            val checkTitle = findViewById<MyEditText>(R.id.mEtInputTitle).text.toString()
            if (TextUtils.isEmpty(checkTitle)) {
                ToastUtils.showShort("请输入所问何事")
                return@singleClickListener
            }
            val map = hashMapOf<String, Any?>()
            map["termid"] = "LY"
            map["question"] = checkTitle
            map["canshu"] = mLYPlateBean?.canshu
            if (TextUtils.isEmpty(mLYPlateBean?.data?.PZLID)) {
                //无排盘ID
                if (checkUser == null) {
                    // A new user needs both a name and a picked birthday. The name is checked
                    // first, so an empty name is reported even when no birthday is set.
                    val checkName: String = findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
                    if (TextUtils.isEmpty(checkName)) {
                        ToastUtils.showShort("请输入姓名")
                        return@singleClickListener
                    }
                    map["name"] = checkName
                    map["usex"] = checkSex.toString()
                    if (nsBean == null) {
                        ToastUtils.showShort("请选择生辰")
                        return@singleClickListener
                    }
                    map["gl_birthday"] = nsBean?.submitCalendarString.toString()
                    map["datetype"] = "0"
                } else {
                    map["plid"] = checkUser?.PLID.toString()
                }
            } else {
                //有排盘ID
                map["plid"] = mLYPlateBean?.data?.PZLID.toString()
            }
            vm?.savePlateResult(map)
        }
        // Switches the dialog into new-user mode: the link is cleared and the birthday and sex
        // inputs replace the link and add rows.
        findViewById<MyLinearLayout>(R.id.mLlAddUser).setOnClickListener {
            checkUser = null
            findViewById<MyTextView>(R.id.mTvGlName).text = ""
            gone(findViewById<MyLinearLayout>(R.id.mLlGlUser))
            gone(findViewById<MyLinearLayout>(R.id.mLlAddUser))
            visible(findViewById<MyLinearLayout>(R.id.mLlBirthday))
            visible(findViewById<MyLinearLayout>(R.id.mLlSex))
        }
        // The picker opens only with two or more candidates. With one, the search has already
        // linked it, and with none a tap does nothing.
        findViewById<MyLinearLayout>(R.id.mLlGlUser).singleClickListener {
            if (checkUserList.size > 1) {
                if (lymhOptionsItems.isEmpty()) {
                    checkUserList.forEach {
                        lymhOptionsItems.add("${it.TrueName}（${it.XingBie}）———${it.ShengXiao}")
                    }
                }
                // The picked index selects from checkUserList directly, which holds because the
                // labels were built from that list in the same order.
                val listener = OnOptionsSelectListener { options1, option2, options3, v ->
                    val tx = if (lymhOptionsItems.size > 0) lymhOptionsItems[options1] else ""
                    checkUser = checkUserList[options1]
                    findViewById<MyTextView>(R.id.mTvGlName).text = tx
                }
                // The picker starts at option 0 on every opening, not at the user currently
                // linked.
                lymhOptions = OptionsPickerBuilder(this, listener)
                    .setSubmitText("确定")
                    .setSubmitColor(Color.parseColor("#181A26"))
                    .setCancelText("取消")
                    .setTitleText("")
                    .setBgColor(0x01000000)
                    .setContentTextSize(16)
                    .setLabels("", "", "")
                    .setCyclic(false, false, false)
                    .setSelectOptions(0, 0, 0)
                    .setOutSideCancelable(true)
                    .isDialog(false)
                    .build()
                lymhOptions.setPicker(lymhOptionsItems)
                lymhOptions.show()
            }
        }
    }

    /**
     * The master check is repeated here because this can be called while chatMaster is missing.
     * The overlay is closed before the order screen opens.
     */
    private fun startCreateChatOrder() {
        if (mLYPlateBean?.chatMaster == null || TextUtils.isEmpty(mLYPlateBean?.chatMaster?.muid)) {
            showShortMsg("暂无大师信息")
            return
        }
        gone(findViewById<MyFrameLayout>(R.id.mFlJpLayout))
        val jumpIntent = Intent(this, ConfirmMasterOrderActivity::class.java)
        val bean = TransBean()
        bean.aValue = mLYPlateBean?.chatMaster?.muid.toString()
        bean.bValue = mLYPlateBean?.chatMaster?.dpid.toString()
        bean.cValue = ""
        // The chart's canshu is sent as JSON, together with the master's muid and dpid and the
        // term "LY".
        bean.fValue = GsonUtils.toJson(mLYPlateBean?.canshu).toString()
        bean.gValue = "LY"
        jumpIntent.putExtra("data", bean)
        ActivityUtils.startActivity(jumpIntent)
    }

    /**
     * Example: i 1 makes the right tab bold with the bg_ly_type_left image and loads yaoci "b";
     * the selected tab always gets that image. An empty entry leaves mLlContent empty.
     */
    private fun updateType(i: Int) {
        this.typeIndex = i
        findViewById<MyTextView>(R.id.mTvLyTypeLeft).setTypeface(if (typeIndex == 0) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
        findViewById<MyTextView>(R.id.mTvLyTypeLeft)
            .setBackgroundResource(if (typeIndex == 0) R.mipmap.bg_ly_type_left else R.mipmap.bg_ly_type_right)
        findViewById<MyTextView>(R.id.mTvLyTypeRight).setTypeface(if (typeIndex == 1) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
        findViewById<MyTextView>(R.id.mTvLyTypeRight)
            .setBackgroundResource(if (typeIndex == 1) R.mipmap.bg_ly_type_left else R.mipmap.bg_ly_type_right)
        //根据不同的变卦情况显示不同的解卦内容
        mLYPlateBean?.yaoci?.let { titleInfoMap ->
            findViewById<MyLinearLayout>(R.id.mLlContent)?.let {
                // Removes the previous text view so that switching tabs replaces the content
                // instead of appending to it.
                if (it.childCount > 0) {
                    it.removeAllViews()
                }
                var text = ""
                if (typeIndex == 0) {
                    text = if (!TextUtils.isEmpty(titleInfoMap["z"])) titleInfoMap["z"].toString() else ""
                } else if (typeIndex == 1) {
                    text = if (!TextUtils.isEmpty(titleInfoMap["b"])) titleInfoMap["b"].toString() else ""
                }
                if (!TextUtils.isEmpty(text)) {
                    val tempView: View = View.inflate(this, R.layout.item_layout_plum_text, null)
                    tempView.findViewById<MyTextView>(R.id.mTvText).text = text
                    findViewById<MyLinearLayout>(R.id.mLlContent)?.addView(tempView)
                    // The params are copied after addView for the same reason as the chart rows;
                    // then 10 dp margins are set on all sides.
                    val params = LinearLayout.LayoutParams(tempView.layoutParams)
                    params.leftMargin = getDp(10)
                    params.rightMargin = getDp(10)
                    params.topMargin = getDp(10)
                    params.bottomMargin = getDp(10)
                    tempView.layoutParams = params
                }
            }
        }
    }

    /**
     * Returns a new PlateViewModel. Every request here is sent through vm?., so while vm is null
     * those calls do nothing.
     */
    override fun createVm(): PlateViewModel? = PlateViewModel()

    override fun getLayoutId(): Int = R.layout.activity_ly_plate

    override fun needUseSoftInput(): Boolean = true
}
