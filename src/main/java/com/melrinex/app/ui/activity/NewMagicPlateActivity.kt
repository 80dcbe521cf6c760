/*
 * Shows a nine-palace plate that the server builds from the PlatePostBean in the intent. The user
 * can shift its birth time, save it under a person and attach notes. Requests go through
 * PlateViewModel, and its liveData delivers every result to observeUiModel, which acts on
 * whichever bean fields are set. updatePlateLayout draws the nine cells, either as rows of a 3x3
 * grid (panmode 1) or into three column layouts, and redraws them whenever showCs, showWs or
 * showGj flips. changeHour moves the birth time in steps and requests a new plate, while the save
 * and note dialogs share checkUser, nsBean and mPlatePostBean.pzlid.
 */
package com.melrinex.app.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.R
import com.melrinex.app.adapter.MagicTitleItemAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.dialog.EightCharBirthdayDialog
import com.melrinex.app.entity.MagicPlateBean
import com.melrinex.app.entity.PlateItemBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.screenWidth
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.HomeViewModel
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.util.MyTimeUtils
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyTextView
import android.content.Intent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.melrinex.app.entity.PlateSettingBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.view.MyLinearLayout
import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextWatcher
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.melrinex.app.ext.fullImageUrl
import kotlinx.android.synthetic.main.activity_new_magic_plate.*
import java.util.Calendar
import com.blankj.utilcode.util.TimeUtils
import com.melrinex.app.view.MyImageView
import android.text.Html
import android.view.LayoutInflater
import com.melrinex.app.entity.MagicGongItemBean
import com.melrinex.app.entity.NewGongItemBean
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.showQMAlert
import com.melrinex.app.view.MyEditText
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.setTextAndColorView
import com.melrinex.app.ext.setTextAndViewAndBol
import com.melrinex.app.ext.firstChar
import com.melrinex.app.ext.lastString
import java.util.HashMap

/**
 * createVm supplies the PlateViewModel, and every call on it goes through vm?., so a request is
 * skipped without any message whenever vm is null.
 */
class NewMagicPlateActivity : BaseVmActivity<PlateViewModel>() {
    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    /**
     * Holds the date confirmed in the birthday picker. mTvDialogSure will not save a new person
     * while it is null, and it sends its submitCalendarString as gl_birthday.
     */
    internal var nsBean: MyTimeUtils.NSStringBean? = null

    internal var mMagicPlateBean: MagicPlateBean? = null
    /**
     * Set to 1 when the picker was in lunar mode at confirm time and 0 in solar mode; scIsRun
     * becomes 1 only when that lunar label contains 闰.
     */
    internal var scIsNong = 0
    internal var scIsRun = 0
    /**
     * Both are derived in updateDayPlate from the sign of changeHour, so at most one is true; they
     * only drive the highlight of the two popup items and of mTvChangeGong.
     */
    private var mIsNextGong = false
    private var mIsLastGong = false
    /**
     * Signed count of time steps applied to the original birth time. The next item raises it, the
     * previous item lowers it, and 0 means unshifted.
     */
    private var changeHour = 0
    private var mTvNextGong: MyTextView? = null
    private var mTvLastGong: MyTextView? = null
    /**
     * The existing person the plate will be saved under; null sends the save down the new-person
     * path (name, sex, birthday). It is set to the first search match and replaced by the picker.
     * A new search, the add-user row and a successful save clear it.
     */
    private var checkUser: PlateItemBean? = null
    private var nsBirthDialog: EightCharBirthdayDialog? = null
    private var pvTime: TimePickerView? = null
    /**
     * Visibility flags for three groups of cell texts, read on every redraw: showGj gates entries
     * 12 to 14, showCs entries 15 to 18 and 23, showWs entries 19 to 21. Both the settings popup
     * and mTvTab1 to mTvTab3 flip them.
     */
    private var showGj = true
    private var showCs = true
    private var showWs = true
    /**
     * 1 when the boy option is chosen and 0 for the girl option; sent as usex only on the
     * new-person save path.
     */
    private var checkSex = 1
    /**
     * Whether the reference area (mConBottom and mLlBottomTitleLayout) is shown. The panmode 1
     * redraw forces it on, and a non-empty magicPlateItemBean result forces it off.
     */
    private var showCanKao = true
    /**
     * When true a note must carry a summary and is sent with open "1". clearNoteDialog resets it
     * to false each time mTvJpNote opens the note dialog, so the dialog always opens private.
     */
    private var isPublic = true
    /**
     * userList keeps every row of the last search. The picker uses its selected index directly on
     * checkUserList, so each label in lymhOptionsItems must sit at the same position as its person
     * in checkUserList.
     */
    private val userList = ArrayList<PlateItemBean>()
    private var lymhOptionsItems: MutableList<String> = ArrayList()


    /**
     * Horizontal title strip for the items of a magicPlateItemBean result; both its list and its
     * item listener are replaced each time such a result arrives.
     */
    internal val titleAdapter: MagicTitleItemAdapter by lazy {
        MagicTitleItemAdapter()
    }

    /**
     * A second view model, used only for the eight-character birthday lookup; initView observes
     * its liveData and forwards eightBirthdayBean.maytime to the birthday dialog.
     */
    internal val mHomeViewModel by lazy {
        HomeViewModel()
    }

    /**
     * Reads the request bean and chooses how the plate is obtained. fromHome 0 builds it from the
     * stored parameters with createMagicPlate(true), and any other value replays a stored plate
     * through createMagicPlatePost. The save button is shown and enabled only for fromHome 0 with
     * an empty plid.
     */
    override fun fetchData() {
        super.fetchData()

        showViewLoadSir(findViewById<SmartRefreshLayout>(R.id.mLlMainLayout))

        mPlatePostBean = intent.getSerializableExtra("data") as PlatePostBean
        if (mPlatePostBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }

        // Kept as the fixed base for time shifting. updateDayPlate adds the changeHour steps to
        // this value each time, never to the already shifted mPlatePostBean.gl_birthday, so
        // changeHour acts as an absolute offset rather than a running one.
        gl_birthday = mPlatePostBean?.gl_birthday.toString()

        if (mPlatePostBean?.fromHome == 0) {
            if (TextUtils.isEmpty(mPlatePostBean?.plid)) {
                findViewById<MyTextView>(R.id.mTvSavePlate).visible()
                findViewById<MyTextView>(R.id.mTvSavePlate).isEnabled = true
            } else {
                findViewById<MyTextView>(R.id.mTvSavePlate).gone()
            }
            createMagicPlate(true)
        } else {
            findViewById<MyTextView>(R.id.mTvSavePlate).gone()
            createMagicPlatePost()
        }
    }

    private var mPlatePostBean: PlatePostBean? = null

    /**
     * Sends only canshu and pzlid from the request bean; no birth time, mode, question or plid
     * goes with this request.
     */
    private fun createMagicPlatePost() {
        val submitMap = HashMap<String, Any?>()
        submitMap["canshu"] = mPlatePostBean?.canshu
        submitMap["pzlid"] = mPlatePostBean?.pzlid

        vm?.startQMPlatePost(submitMap)
    }

    /**
     * Sets the toolbar title, hides its divider and shows the more button that toggles mLlRwList,
     * then wires the views through initView.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("奇门排盘（易百查）")
        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<MyFrameLayout>(R.id.mFlTitleMore).visible()
        initView()
    }

    private fun initView() {
        findViewById<MyEpoxyRecyclerView>(R.id.mRvTitleList).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        findViewById<MyEpoxyRecyclerView>(R.id.mRvTitleList).adapter = titleAdapter



        initListener()

        // nsBirthDialog exists only after the bazi button of the time picker has been pressed, so
        // a result that arrives earlier is dropped by the null-safe call.
        mHomeViewModel.liveData.observe(this) {
            it?.let {
                it.eightBirthdayBean?.let { it1 ->
                    nsBirthDialog?.showResultList(it1.maytime)
                }
            }
        }

        // Sizes mFlShowBottom to screen width minus 100.getDp(), with a height of that width times
        // 3 / 3.75, which is 0.8 of it. On a 1080 px screen where 100.getDp() is 300 px that gives
        // 780 by 624.
        val params: LinearLayout.LayoutParams =
            LinearLayout.LayoutParams(findViewById<MyFrameLayout>(R.id.mFlShowBottom).layoutParams)
        params.width = screenWidth - 100.getDp()
        params.height = ((screenWidth - 100.getDp()) * 3 / 3.75).toInt()
        findViewById<MyFrameLayout>(R.id.mFlShowBottom).layoutParams = params


        // One settings popup is built here and reused for the life of the screen. Its three items
        // start styled from the current flags, which are all true at first, so they start
        // highlighted.
        val popView = View.inflate(
            this@NewMagicPlateActivity,
            R.layout.layout_qm_show_setting_pop,
            null
        )
        // The popup is focusable and has a fixed size. mShowSettingWindow is lateinit and is
        // assigned here, so no listener or onShowSetClick may touch it before initView has run.
        mShowSettingWindow = PopupWindow(popView, 67.getDp(), 97.5.getDp(), true)
        var mTvChangSheng = popView.findViewById<MyTextView>(R.id.mTvChangSheng)
        var mTvWangshuai = popView.findViewById<MyTextView>(R.id.mTvWangshuai)
        var mTvGeJu = popView.findViewById<MyTextView>(R.id.mTvGeJu)

        mTvChangSheng.setTextColor(Color.parseColor(if (showCs) "#66460E" else "#6C6C6B"))
        mTvChangSheng.setBackgroundResource(if (showCs) R.drawable.shape_zw_plate_bottom_set_3_bg else R.drawable.shape_zw_plate_bottom_set_2_bg)
        mTvWangshuai.setTextColor(Color.parseColor(if (showWs) "#66460E" else "#6C6C6B"))
        mTvWangshuai.setBackgroundColor(Color.parseColor(if (showWs) "#FDE9C6" else "#F1F1F1"))
        mTvGeJu.setTextColor(Color.parseColor(if (showGj) "#66460E" else "#6C6C6B"))
        mTvGeJu.setBackgroundResource(if (showGj) R.drawable.shape_zw_plate_bottom_set_31_bg else R.drawable.shape_zw_plate_bottom_set_21_bg)

        // mTvShowSet stays highlighted while at least one of the three flags is on; each toggle
        // below repeats this check after flipping its flag.
        findViewById<MyTextView>(R.id.mTvShowSet).setBackgroundResource(
            if (showCs || showWs || showGj) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg
        )


        // Each popup item flips its flag, restyles itself and calls updatePlateLayout. That call
        // rebuilds all nine cells, which is how a newly hidden or shown group takes effect.
        mTvChangSheng.singleClickListener {
            showCs = !showCs
            mTvChangSheng.setTextColor(Color.parseColor(if (showCs) "#66460E" else "#6C6C6B"))
            mTvChangSheng.setBackgroundResource(if (showCs) R.drawable.shape_zw_plate_bottom_set_3_bg else R.drawable.shape_zw_plate_bottom_set_2_bg)
            updatePlateLayout()

            findViewById<MyTextView>(R.id.mTvShowSet).setBackgroundResource(
                if (showCs || showWs || showGj) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg
            )
        }

        mTvWangshuai.singleClickListener {
            showWs = !showWs
            mTvWangshuai.setTextColor(Color.parseColor(if (showWs) "#66460E" else "#6C6C6B"))
            mTvWangshuai.setBackgroundColor(Color.parseColor(if (showWs) "#FDE9C6" else "#F1F1F1"))
            updatePlateLayout()

            findViewById<MyTextView>(R.id.mTvShowSet).setBackgroundResource(
                if (showCs || showWs || showGj) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg
            )

        }

        mTvGeJu.singleClickListener {
            showGj = !showGj
            mTvGeJu.setTextColor(Color.parseColor(if (!showGj) "#6C6C6B" else "#66460E"))
            mTvGeJu.setBackgroundResource(if (showGj) R.drawable.shape_zw_plate_bottom_set_31_bg else R.drawable.shape_zw_plate_bottom_set_21_bg)
            updatePlateLayout()

            findViewById<MyTextView>(R.id.mTvShowSet).setBackgroundResource(
                if (showCs || showWs || showGj) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg
            )

        }

        // Opens or closes the popup under the tab, shifted 5dp left and 5dp down; the popup stays
        // built between openings.
        findViewById<MyTextView>(R.id.mTvShowSet).setOnClickListener {
            if (mShowSettingWindow?.isShowing == true) {
                mShowSettingWindow?.dismiss()
            } else {
                mShowSettingWindow?.showAsDropDown(it, -5.getDp(), 5.getDp())
            }
        }

        val popSwitchView = View.inflate(
            this@NewMagicPlateActivity,
            R.layout.layout_switch_gong_pop,
            null
        )
        // Second popup, used to step the birth time. Its items start unselected because changeHour
        // is still 0 at this point.
        mSwitchGongWindow =
            PopupWindow(popSwitchView, 60.getDp(), 65.getDp(), true)
        mTvNextGong = popSwitchView.findViewById<MyTextView>(R.id.mTvNextGong)
        mTvLastGong = popSwitchView.findViewById<MyTextView>(R.id.mTvLastGong)
        mTvNextGong?.text = "下一局"
        mTvLastGong?.text = "上一局"
        mTvNextGong?.setTextColor(Color.parseColor("#6C6C6B"))
        mTvLastGong?.setTextColor(Color.parseColor("#6C6C6B"))
        mTvNextGong?.setBackgroundResource(R.drawable.shape_zw_plate_bottom_set_2_bg)
        mTvLastGong?.setBackgroundResource(R.drawable.shape_zw_plate_bottom_set_21_bg)

        findViewById<MyTextView>(R.id.mTvChangeGong).setBackgroundResource(
            if (mIsNextGong || mIsLastGong) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg
        )
        // No bound is applied to changeHour, and every tap re-requests the plate at once through
        // updateDayPlate.
        mTvNextGong?.singleClickListener {
            changeHour++
            updateDayPlate()
        }

        // The previous item can take changeHour below zero, which moves the birth time earlier
        // than the original.
        mTvLastGong?.singleClickListener {
            changeHour--
            updateDayPlate()
        }

        findViewById<MyTextView>(R.id.mTvChangeGong).setOnClickListener {
            if (mSwitchGongWindow?.isShowing == true) {
                mSwitchGongWindow?.dismiss()
            } else {
                mSwitchGongWindow?.showAsDropDown(it, -5.getDp(), 5.getDp())
            }
        }
    }



    /**
     * The entries of userList whose TrueName contains the typed name, in the server's order; index
     * 0 is preselected after each search.
     */
    private val checkUserList = ArrayList<PlateItemBean>()
    /**
     * Original birth time as read in fetchData; updateDayPlate parses it with the pattern
     * yyyy-MM-dd HH:mm, so it must be in that form.
     */
    private var gl_birthday = ""

    /**
     * Both lateinit popups are assigned in initView and read by the listeners and by
     * onShowSetClick and onChangeGongClick.
     */
    private lateinit var mShowSettingWindow: PopupWindow

    private lateinit var mSwitchGongWindow: PopupWindow

    /**
     * Same open or close toggle as the mTvShowSet listener, but anchored with no offset, and it
     * refreshes the tab highlight on every call.
     */
    private fun onShowSetClick(view: View) {
        if (mShowSettingWindow.isShowing) {
            mShowSettingWindow.dismiss()
        } else {
            mShowSettingWindow.showAsDropDown(findViewById<MyTextView>(R.id.mTvShowSet), 0, 0)
        }
        findViewById<MyTextView>(R.id.mTvShowSet).setBackgroundResource(
            if (showCs || showWs || showGj) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg
        )
    }

    /**
     * Counterpart for the time-step popup. Its highlight follows mIsNextGong and mIsLastGong,
     * which only updateDayPlate changes.
     */
    private fun onChangeGongClick(view: View) {
        if (mSwitchGongWindow.isShowing) {
            mSwitchGongWindow.dismiss()
        } else {
            mSwitchGongWindow.showAsDropDown(findViewById<MyTextView>(R.id.mTvChangeGong), 0, 0)
        }
        findViewById<MyTextView>(R.id.mTvChangeGong).setBackgroundResource(
            if (mIsNextGong || mIsLastGong) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg
        )
    }

    /**
     * Searches saved people by keyword with type "1". The rows come back as plateListBean and are
     * filtered again locally in observeUiModel.
     */
    private fun getPlateList(name: String) {
        val map = HashMap<String, String>()
        map["type"] = "1"
        map["keywords"] = name

        vm?.getPlateList(map, false)
    }

    /**
     * Rebuilds the top-right menu for the current plate: a fixed first row with param "1", then
     * the plate's own menu entries, then a fixed last row with param "10". Old rows are removed
     * first because this runs on every plate load.
     */
    private fun initSettingLayout() {
        val menuList: ArrayList<PlateSettingBean> = ArrayList()

        val bean1 = PlateSettingBean()
        bean1.name = "问事记录"
        bean1.param = "1"
        menuList.add(bean1)

        // The !! is reached only after the isNotEmpty check on the same chain returned true.
        if (mMagicPlateBean?.menu?.isNotEmpty() == true) {
            menuList.addAll(mMagicPlateBean?.menu!!)
        }

        val bean2 = PlateSettingBean()
        bean2.name = "解盘笔记"
        bean2.param = "10"
        menuList.add(bean2)

        if (findViewById<MyLinearLayout>(R.id.mLlRwList).getChildCount() > 0) {
            findViewById<MyLinearLayout>(R.id.mLlRwList).removeAllViews()
        }

        for ((index, vServiceBean) in menuList.withIndex()) {
            val inflate = View.inflate(this, R.layout.layout_plate_setting_item, null)

            val mTvItem = inflate.findViewById<MyTextView>(R.id.mTvItem)
            val mViewItem = inflate.findViewById<View>(R.id.mViewItem)
            // The divider is hidden only under the last row; when the server sends no entries,
            // that row is the param "10" row.
            if (index == menuList.size - 1) {
                mViewItem.gone()
            } else {
                mViewItem.visible()
            }
            mTvItem.text = vServiceBean.name
            // Tapping a row closes the menu and routes by param. Params "1", "10", "baogao" and
            // "jiedu" have fixed targets, and any other param opens BasicLearnActivity with that
            // param and the row's name.
            inflate.singleClickListener {
                findViewById<MyLinearLayout>(R.id.mLlRwList).gone()
                when (vServiceBean.param) {
                    "1" -> {
                        val intent = Intent(this, ExerciseRoomActivity::class.java)
                        val transBean = TransBean()
                        transBean.aValue = "1"
                        intent.putExtra("data", transBean)
                        ActivityUtils.startActivity(intent)
                    }

                    "10" -> {
                        val intent = Intent(this, MyNoteListActivity::class.java)
                        val transBean = TransBean()
                        transBean.aValue = "QM"
                        intent.putExtra("data", transBean)
                        ActivityUtils.startActivity(intent)
                    }

                    "baogao" -> {
                        // baogao and jiedu open the same report screen and differ only in bValue,
                        // "3" against "2"; both pass the plate id, canshu as JSON and prejq.
                        val intent = Intent(this, FortuneReportActivity::class.java)
                        val transBean = TransBean()
                        transBean.aValue = "Qimen"
                        transBean.bValue = "3"
                        // fValue falls back to an empty string while the plate has no PZLID.
                        transBean.fValue = mMagicPlateBean?.data?.PZLID ?: ""
                        transBean.gValue = GsonUtils.toJson(mMagicPlateBean?.canshu).toString()
                        transBean.hValue =
                            mMagicPlateBean?.prejq.toString()
                        intent.putExtra("data", transBean)
                        ActivityUtils.startActivity(intent)
                    }

                    "jiedu" -> {
                        val intent = Intent(this, FortuneReportActivity::class.java)
                        val transBean = TransBean()
                        transBean.aValue = "Qimen"
                        transBean.bValue = "2"
                        transBean.fValue = mMagicPlateBean?.data?.PZLID ?: ""
                        transBean.gValue = GsonUtils.toJson(mMagicPlateBean?.canshu).toString()
                        transBean.hValue =
                            mMagicPlateBean?.prejq.toString()
                        intent.putExtra("data", transBean)
                        ActivityUtils.startActivity(intent)
                    }

                    else -> {
                        val intent = Intent(this, BasicLearnActivity::class.java)
                        val transBean = TransBean()
                        transBean.aValue = "QM"
                        transBean.bValue = vServiceBean.param
                        transBean.cValue = vServiceBean.name
                        intent.putExtra("data", transBean)
                        ActivityUtils.startActivity(intent)
                    }
                }
            }
            findViewById<MyLinearLayout>(R.id.mLlRwList).addView(inflate)
        }

    }

    /**
     * Resets the selection and the lower area after a redraw or a reference toggle. checkZpIndex
     * goes back to -1, so the next tap on any cell except index 8 counts as a new selection. Every
     * cell in the three rows loses its highlight.
     */
    private fun switchYsLayout() {
        checkZpIndex = -1

        for (topTextView in findViewById<MyLinearLayout>(R.id.mLlNewPlateTop).children) {
            topTextView.setBackgroundColor(Color.WHITE)
        }

        for (topTextView in findViewById<MyLinearLayout>(R.id.mLlNewPlateCenter).children) {
            topTextView.setBackgroundColor(Color.WHITE)
        }

        for (topTextView in findViewById<MyLinearLayout>(R.id.mLlNewPlateBottom).children) {
            topTextView.setBackgroundColor(Color.WHITE)
        }

        findViewById<MyTextView>(R.id.mTvYSCanKao).setTextColor(if (showCanKao) Color.parseColor("#634B21") else Color.parseColor("#2F2F2F"))
        findViewById<MyTextView>(R.id.mTvYSCanKao).setBackgroundResource(
            if (showCanKao) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg
        )

        // The reference area follows showCanKao, while the item detail area mLlZpBottom is always
        // hidden here until the next non-empty item result shows it again.
        findViewById<ConstraintLayout>(R.id.mConBottom).isVisible = showCanKao
        findViewById<MyLinearLayout>(R.id.mLlBottomTitleLayout).isVisible = showCanKao
        findViewById<MyLinearLayout>(R.id.mLlZpBottom).gone()

        // A missing or non-numeric show_center_lain falls back to tab 0. For example "2" opens the
        // work tab and "x" opens find_thing.
        var curCenterLain = 0
        try {
            curCenterLain = mMagicPlateBean?.show_center_lain?.toIntOrNull() ?: 0
        } catch (e: Exception) {
        }

        switchBottomLayout(curCenterLain)

    }

    /**
     * Highlights the tab that matches index and shows its text from the plate. An index outside 0
     * to 2 highlights no tab but still shows find_thing.
     */
    private fun switchBottomLayout(index: Int) {
        findViewById<MyTextView>(R.id.mTvFindThing).setTextColor(Color.parseColor(if (index == 0) "#C41D21" else "#3A3A3A"))
        findViewById<MyTextView>(R.id.mTvFindThing).setBackgroundColor(Color.parseColor(if (index == 0) "#F2EFE7" else "#00000000"))
        findViewById<MyTextView>(R.id.mTvEmotion).setTextColor(Color.parseColor(if (index == 1) "#C41D21" else "#3A3A3A"))
        findViewById<MyTextView>(R.id.mTvEmotion).setBackgroundColor(Color.parseColor(if (index == 1) "#F2EFE7" else "#00000000"))
        findViewById<MyTextView>(R.id.mTvWork).setTextColor(Color.parseColor(if (index == 2) "#C41D21" else "#3A3A3A"))
        findViewById<MyTextView>(R.id.mTvWork).setBackgroundColor(Color.parseColor(if (index == 2) "#F2EFE7" else "#00000000"))
        findViewById<MyTextView>(R.id.mTvBottomContent).text = when (index) {
            0 -> mMagicPlateBean?.find_thing
            1 -> mMagicPlateBean?.emotion
            2 -> mMagicPlateBean?.work
            else -> mMagicPlateBean?.find_thing
        }
    }

    /**
     * Needs chatMaster.muid. When it is present, this hides the reading layer and opens the order
     * screen with muid, dpid, canshu as JSON and the marker "QM".
     */
    private fun startCreateChatOrder() {
        if (mMagicPlateBean?.chatMaster?.muid.isNullOrEmpty()) {
            showShortMsg("暂无大师信息")
        } else {
            findViewById<MyFrameLayout>(R.id.mFlJpLayout).gone()

            val intent = Intent(this, ConfirmMasterOrderActivity::class.java)
            val transBean = TransBean()
            transBean.aValue = mMagicPlateBean?.chatMaster?.muid.toString()
            transBean.bValue = mMagicPlateBean?.chatMaster?.dpid.toString()
            transBean.cValue = ""
            transBean.fValue = GsonUtils.toJson(mMagicPlateBean?.canshu)
            transBean.gValue = "QM"
            intent.putExtra("data", transBean)
            ActivityUtils.startActivity(intent)
        }
    }

    /**
     * Rebuilt on every tap of mLlGlUser, so it always shows the labels of the latest search.
     */
    private lateinit var lymhOptions: OptionsPickerView<String>

    /**
     * Wires the dialogs, tabs and toggles of the screen. The server is reached from the note
     * submit, the search and the save handlers; the rest change flags, visibility or open other
     * screens.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun initListener() {

        // Until the request bean has a pzlid, the note button opens the save dialog instead,
        // because notes are sent with that pzlid as logid. A successful save stores the pzlid, and
        // after that the same tap clears and opens the note dialog.
        mTvJpNote.setOnClickListener {
            if (TextUtils.isEmpty(mPlatePostBean?.pzlid)) {
                mFlSavePlateLayout.visible()
                //已有盘面id时隐藏填写信息
                if (!TextUtils.isEmpty(mMagicPlateBean?.data?.PZLID)) {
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

        //关闭笔记弹窗
        mIvCloseNoteDialog.setOnClickListener {
            mFlPlateNoteLayout.gone()
        }

        //公开/私密按钮
        mLlPublic.setOnClickListener {
            isPublic = !isPublic
            mIvPublic.isSelected = isPublic
        }

        // The counter shows the trimmed length, so leading and trailing spaces are not counted: "
        // ab " shows 2, and only spaces shows 0.
        mEtContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                val string = mEtContent.text.toString().trim()
                if (string.isNotEmpty()) {
                    mTvRightNum.text = string.length.toString()
                } else {
                    mTvRightNum.text = "0"
                }
            }
        })

        // A public note needs both a summary and content; a private one needs only content. The
        // result comes back as operateNoteBean in observeUiModel.
        mTvNoteDialogSure.singleClickListener {
            val mNoteTitle = mEtTitle.text.toString()
            if (isPublic && TextUtils.isEmpty(mNoteTitle)) {
                showShortMsg("请输入推荐语")
                return@singleClickListener
            }
            val mNoteContent = mEtContent.text.toString()
            if (TextUtils.isEmpty(mNoteContent)) {
                showShortMsg("请输入笔记内容")
                return@singleClickListener
            }
            //提交参数
            //open : 是否打开
            val map: MutableMap<String, Any?> = HashMap()
            map["type"] = "1"
            map["kind"] = "2"
            map["termid"] = "QM"
            if (isPublic) {
                map["summary"] = mNoteTitle       //推荐语
                map["open"] = "1"
            } else {
                map["open"] = "0"
            }
            map["content"] = mNoteContent
            // Both parts come from the request bean, and name is filled in after a save, from the
            // chosen person or the typed name.
            map["title"] = "${mPlatePostBean?.name}-${mPlatePostBean?.question}"
            //参数
            map["ppinfo"] = mMagicPlateBean?.canshu
            map["logid"] = mPlatePostBean?.pzlid
            vm?.operateNoteAndOther(map)
        }


        // Does nothing before a plate has loaded. An open enlarged cell takes precedence, and the
        // tap only closes it; otherwise the tap swaps mLlShowPan with mLlShowPanLook.
        mLinOnlineJp.setOnSingleTapUp {
            if (mMagicPlateBean == null) {
                return@setOnSingleTapUp
            }
            if (mFlShowPanItemLayout.visibility == View.VISIBLE) {
                mFlShowPanItemLayout.gone()
                return@setOnSingleTapUp
            }
            if (mLlShowPan.visibility == View.VISIBLE) {
                mLlShowPan.gone()
                mLlShowPanLook.visible()

            } else {
                mLlShowPan.visible()
                mLlShowPanLook.gone()
            }
        }

        // Same swap as the single tap above, but without the loaded-plate and enlarged-cell
        // checks.
        mFlJpLayout.setOnClickListener {
            if (mLlShowPan.visibility == View.VISIBLE) {
                mLlShowPan.gone()
                mLlShowPanLook.visible()
            } else {
                mLlShowPan.visible()
                mLlShowPanLook.gone()
            }
        }

        //聊天
        mTvJpChat.setOnClickListener {
            startCreateChatOrder()
        }

        mIvOnlineJp3.setOnClickListener {
            mFlShowPanItemLayout.gone()
        }

        mIvOnlineJp1.setOnClickListener {
            if (mLlShowPan.visibility == View.VISIBLE) {
                mLlShowPan.gone()
                mLlShowPanLook.visible()
            } else {
                mLlShowPan.visible()
                mLlShowPanLook.gone()
            }
        }


        // switchYsLayout also clears the selected cell and resets the lower tabs, so toggling
        // reference drops the current selection.
        mTvYSCanKao.setOnClickListener {
            showCanKao = !showCanKao
            switchYsLayout()
        }

        mTvFindThing.setOnClickListener {
            switchBottomLayout(0)
        }

        mTvEmotion.setOnClickListener {
            switchBottomLayout(1)
        }

        mTvWork.setOnClickListener {
            switchBottomLayout(2)
        }

        //关闭弹窗摘要
        mIvClosePan.singleClickListener {
            mFlShowPanItemLayout.gone()
        }

        mFlTitleMore.singleClickListener {
            if (mLlRwList.visibility == View.VISIBLE) {
                mLlRwList.gone()
            } else {
                mLlRwList.visible()
            }
        }

        //保存排盘
        mTvSavePlate.singleClickListener {
            // Opens the save dialog. When the plate already has a PZLID the person fields are
            // hidden, since the save then sends that id as plid and needs no person.
            mFlSavePlateLayout.visible()
            if (!TextUtils.isEmpty(mMagicPlateBean?.data?.PZLID)) {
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

        // A new search forgets the chosen person. An empty name resets the dialog to its chooser
        // state without a request; otherwise the matches arrive in observeUiModel.
        mTvSearch.singleClickListener {
            KeyboardUtils.hideSoftInput(this)
            val mInputName = mEtInputName.text.toString().trim()
            checkUser = null
            if (TextUtils.isEmpty(mInputName)) {
                ToastUtils.showShort("请输入姓名")
                mTvGlName.text = ""
                mLlGlUser.visible()
                mLlAddUser.visible()
                mLlBirthday.gone()
                mLlSex.gone()
                return@singleClickListener
            }
            getPlateList(mInputName)
        }

        // Boy and girl are kept mutually exclusive through isSelected, and checkSex records the
        // choice.
        mLlBoy.setOnClickListener {
            mLlBoy.isSelected = true
            mLlGirl.isSelected = false
            checkSex = 1
        }

        mLlGirl.setOnClickListener {
            mLlBoy.isSelected = false
            mLlGirl.isSelected = true
            checkSex = 0
        }


        // The time picker is built on the first tap and reused afterwards, so it reopens on the
        // last date the user picked.
        mTvBirthday.singleClickListener {
            //时间选择器
            if (pvTime != null) {
                pvTime?.show()
                return@singleClickListener
            }
            pvTime = TimePickerBuilder(this, OnTimeSelectListener { date, _, _ ->
                val nsTimeBean = MyTimeUtils.getTimeByDate(date, pvTime?.forgetHour())
                nsBean = nsTimeBean
                //判断是否是阳历的，
                if (pvTime != null && pvTime!!.isLunarCalendar) {
                    val dateStr = "农历 " + nsTimeBean.normalLunarCalendarString
                    mTvBirthday.text = dateStr
                    if (dateStr.contains("闰")) {
                        scIsRun = 1
                    } else {
                        scIsRun = 0
                    }
                    scIsNong = 1
                } else {
                    val dateStr = "公历 " + nsTimeBean.solarCalendarString
                    mTvBirthday.text = dateStr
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
                    // The bazi button opens the birthday dialog; its lookups are answered through
                    // the mHomeViewModel observer set up in initView.
                    nsBirthDialog = EightCharBirthdayDialog.getInstance(this)
                    nsBirthDialog?.setOnEightDialogSureClickListener(EightDialogListener(this))
                    nsBirthDialog?.show()
                }
                .build()
            // The picker starts at the current time, and only on its first build.
            pvTime?.setDate(Calendar.getInstance())
            pvTime?.show()
        }

        // The question is always required, then one of three paths fills the rest. A plate that
        // already has a PZLID sends it as plid. Otherwise a chosen person sends their PLID.
        // Otherwise name, sex and the picked birthday are required and are sent with datetype "0".
        mTvDialogSure.singleClickListener {
            val mInputTitle = mEtInputTitle.text.toString()
            if (TextUtils.isEmpty(mInputTitle)) {
                ToastUtils.showShort("请输入所问何事")
                return@singleClickListener
            }

            //提交参数
            val map: MutableMap<String, Any?> = HashMap()
            map["termid"] = "QM"
            map["question"] = mInputTitle
            map["canshu"] = mMagicPlateBean?.canshu
            if (TextUtils.isEmpty(mMagicPlateBean?.data?.PZLID)) {
                if (checkUser == null) {
                    //添加后马上保存
                    val mInputName = mEtInputName.text.toString().trim()
                    if (TextUtils.isEmpty(mInputName)) {
                        ToastUtils.showShort("请输入姓名")
                        return@singleClickListener
                    }
                    map["name"] = mInputName
                    map["usex"] = checkSex.toString()
                    if (nsBean == null) {
                        ToastUtils.showShort("请选择生辰")
                        return@singleClickListener
                    }
                    // submitCalendarString is sent whether the picker was in lunar or solar mode,
                    // and datetype is "0" in both cases.
                    map["gl_birthday"] = nsBean?.submitCalendarString.toString()
                    map["datetype"] = "0"
                } else {
                    //用老用户的pid,马上保存
                    map["plid"] = checkUser?.PLID.toString()
                }
            } else {
                //用pzl里拿出来的
                map["plid"] = mMagicPlateBean?.data?.PZLID.toString()
            }
            vm?.savePlateResult(map)
        }


        //添加用户
        mLlAddUser.setOnClickListener {
            // Switches the dialog from choosing an existing person to entering a new one, hiding
            // the chooser rows and showing birthday and sex.
            checkUser = null
            mTvGlName.text = ""
            mLlGlUser.gone()
            mLlAddUser.gone()
            mLlBirthday.visible()
            mLlSex.visible()
        }

        //选择用户
        mLlGlUser.singleClickListener {
            // With zero or one match there is nothing to choose, because the single match is
            // already selected after the search. The labels use the same format as the preselected
            // name.
            if (checkUserList.size <= 1) {
                return@singleClickListener
            }
            // The null check never fires because the getter returns a non-null list. Labels are
            // built once per search, as each search result clears the items list.
            if (lymhOptionsItems == null || lymhOptionsItems.size == 0) {
                for (bean in checkUserList) {
                    lymhOptionsItems.add("${bean.TrueName}（${bean.XingBie}）———${bean.ShengXiao}")
                }
            }

            lymhOptions = OptionsPickerBuilder(
                this,
                OnOptionsSelectListener { options1, option2, options3, v ->
                    //返回的分别是三个级别的选中位置
                    val tx: String = if (lymhOptionsItems.size > 0) lymhOptionsItems[options1] else ""
                    checkUser = checkUserList[options1]
                    mTvGlName.text = tx
                }
            )
                .setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("取消")
                .setTitleText("")
                .setBgColor(16777216)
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

        //笔记
        mTvTab1.setOnClickListener {
            // These tabs flip the same flags as the settings popup and redraw the grid, but each
            // restyles only its own background.
            showCs = !showCs
            mTvTab1.setBackgroundResource(if (showCs) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
            updatePlateLayout()
        }

        mTvTab2.setOnClickListener {
            showWs = !showWs
            mTvTab2.setBackgroundResource(if (showWs) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
            updatePlateLayout()
        }

        mTvTab3.setOnClickListener {
            showGj = !showGj
            mTvTab3.setBackgroundResource(if (showGj) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
            updatePlateLayout()
        }

        //查看二维码
        mIvQrCode.singleClickListener {
            // The viewer gets the full image URL both as aValue and as the only entry of qValue.
            if (TextUtils.isEmpty(mMagicPlateBean?.qrcodeURL)) {
                ToastUtils.showShort("图片异常")
                return@singleClickListener
            }
            val intent = Intent(this, LookImageActivity::class.java)
            val mImageStr: String = mMagicPlateBean?.qrcodeURL?.fullImageUrl().toString()
            val qList: MutableList<String> = ArrayList()
            qList.add(mImageStr)
            val transBean = TransBean()
            transBean.aValue = mImageStr
            transBean.qValue = qList
            intent.putExtra("data", transBean)
            ActivityUtils.startActivity(intent)
        }

    }

    /**
     * 截取start与end之间的内容，只有一位时前面补0
     */
    private fun getTimeStr(date: String, start: String, end: String): String {
        // Takes the text after the first start up to the first end, which assumes start is one
        // character. With "3月5日", "月" and "日" it returns "5", padded to "05"; with "12月15日" it
        // returns "15" unchanged.
        val  time=date.substring(date.indexOf(start)+1,date.indexOf(end))
        return if (time.length==1){
            "0$time"
        }else{
            time
        }
    }

    /**
     * 按调整的时辰刷新按钮状态并重新排盘
     */
    private fun updateDayPlate() {
        // The two flags are exclusive, and both are false at 0. The popup items and mTvChangeGong
        // are restyled from them before the new plate is requested.
        mIsNextGong = changeHour > 0
        mIsLastGong = changeHour < 0
        mTvNextGong?.setTextColor(Color.parseColor(if (mIsNextGong) "#66460E" else "#6C6C6B"))
        mTvLastGong?.setTextColor(Color.parseColor(if (mIsLastGong) "#66460E" else "#6C6C6B"))
        mTvNextGong?.setBackgroundResource(if (mIsNextGong) R.drawable.shape_zw_plate_bottom_set_3_bg else R.drawable.shape_zw_plate_bottom_set_2_bg)
        mTvLastGong?.setBackgroundResource(if (mIsLastGong) R.drawable.shape_zw_plate_bottom_set_31_bg else R.drawable.shape_zw_plate_bottom_set_21_bg)
        findViewById<MyTextView>(R.id.mTvChangeGong).setBackgroundResource(if (mIsNextGong||mIsLastGong) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
        //每次调整两小时
        val hour = (changeHour * 2) * 60 * 60 * 1000
        // The shifted time is written into mPlatePostBean, and createMagicPlate sends it from
        // there; the stored original in gl_birthday is never changed.
        val gl_time = TimeUtils.string2Millis(gl_birthday, "yyyy-MM-dd HH:mm") + hour
        mPlatePostBean?.gl_birthday = TimeUtils.millis2String(gl_time, "yyyy-MM-dd HH:mm")
        //改变了时间重新生成盘
        createMagicPlate(false)

    }

    /**
     * Builds the plate request from mPlatePostBean, with every value as a string. fpsn is sent
     * only when panmode is 0, and plid only when bol is true. fetchData passes true, while
     * time-step rebuilds pass false and so send no plid.
     */
    private fun createMagicPlate(bol: Boolean) {
        val mapParams=HashMap<String,String>()
        mapParams["usex"]=mPlatePostBean?.usex.toString()
        mapParams["gl_birthday"]=mPlatePostBean?.gl_birthday.toString()
        mapParams["datetype"]=mPlatePostBean?.datetype.toString()
        mapParams["zty"]=mPlatePostBean?.zty.toString()
        mapParams["pid"]=mPlatePostBean?.pid.toString()
        mapParams["sid"]=mPlatePostBean?.sid.toString()
        mapParams["cid"]=mPlatePostBean?.cid.toString()
        mapParams["qjumode"]=mPlatePostBean?.qjumode.toString()
        if (mPlatePostBean?.panmode==0){
            mapParams["fpsn"]=mPlatePostBean?.fpsn.toString()
        }
        mapParams["panmode"]=mPlatePostBean?.panmode.toString()
        mapParams["question"]=mPlatePostBean?.question.toString()
        if (bol){
            mapParams["plid"]=mPlatePostBean?.plid.toString()
        }
        vm?.startQMPlate(mapParams,bol)
    }

    /**
     * Every emission of the plate view model is routed to observeUiModel.
     */
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            observeUiModel(it)
        }
    }

    /**
     * Each field of the emitted model is checked separately, so a single emission may update
     * several parts of the screen.
     */
    private fun observeUiModel(uiModel: PlateViewModel.PlateUiModel?) {
        uiModel?.magicPlateBean?.let {
            //数据不为空获取风水盘数据成功
            hideViewLoadSir()
            mMagicPlateBean = it
            // Any exception from drawing the plate or showing its alert is swallowed, leaving
            // whatever had already been drawn on screen.
            try {
                showPlate()
                showQMAlert(mMagicPlateBean?.alertWords) { }
            } catch (e: Exception) {
            }
        }
        // The three lists are emptied before the refill, so labels and indexes from an earlier
        // search cannot reach the picker. Matching uses contains on the current input, so "ab"
        // also matches "abc".
        uiModel?.plateListBean?.let {
            hideLoading2(this)
            userList.clear()
            checkUserList.clear()
            lymhOptionsItems.clear()
            val mlist: List<PlateItemBean>? = it.list
            if (!mlist.isNullOrEmpty()) {
                userList.addAll(mlist)
            }
            val name = findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
            for (item in userList) {
                val trueName = item?.TrueName
                if (trueName != null) {
                    if (trueName.contains(name)) checkUserList.add(item)
                }
            }
            // The first match is preselected. With no match, the dialog still returns to its
            // chooser state, with an empty name.
            if (checkUserList.size > 0) {
                checkUser = checkUserList[0]
                findViewById<MyTextView>(R.id.mTvGlName).text = checkUser?.TrueName
                    .toString() + "（" + checkUser?.XingBie
                    .toString() + "）———" + checkUser?.ShengXiao
            } else {
                ToastUtils.showShort("暂无关联用户")
                findViewById<MyTextView>(R.id.mTvGlName).text = ""
            }
            findViewById<MyLinearLayout>(R.id.mLlGlUser).visible()
            findViewById<MyLinearLayout>(R.id.mLlAddUser).visible()
            findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
            findViewById<MyLinearLayout>(R.id.mLlSex).gone()
        }
        // Only a true result closes and resets the note dialog; false leaves it open with its
        // text.
        uiModel?.operateNoteBean?.let {
            if (it) {
                findViewById<MyFrameLayout>(R.id.mFlPlateNoteLayout).gone()
                clearNoteDialog()
                showShortMsg("保存成功")
            }
        }

        // A non-empty item list switches the lower area from reference text to item details.
        // Reference is hidden, the first item is marked selected and shown, and the title strip
        // gets the whole list.
        uiModel?.magicPlateItemBean?.let {
            if (it.isNotEmpty()) {
                findViewById<MyLinearLayout>(R.id.mLlZpBottom).visible()
                showCanKao = false
                findViewById<MyTextView>(R.id.mTvYSCanKao).setTextColor(Color.parseColor(if (showCanKao) "#634B21" else "#2F2F2F"))
                findViewById<MyTextView>(R.id.mTvYSCanKao).setBackgroundResource(if (showCanKao) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
                findViewById<ConstraintLayout>(R.id.mConBottom).visibility = if (showCanKao) View.VISIBLE else View.GONE
                findViewById<MyLinearLayout>(R.id.mLlBottomTitleLayout).visibility = if (showCanKao) View.VISIBLE else View.GONE

                //默认选中
                it[0].select = true
                findViewById<MyTextView>(R.id.mTvTitleContent).text = it[0].content
                showListData(it[0])

                titleAdapter.setList(it)
                titleAdapter.setItemListener(NewMagicPlateMagicItemClickListener(it, this))
            } else {
                findViewById<MyLinearLayout>(R.id.mLlZpBottom).gone()
            }
        }

        // Stores the new PZLID in the request bean, which turns the note button into a note opener
        // and gives notes their logid; the name is kept for note titles. The save button is then
        // disabled and the dialog reset to its chooser state.
        uiModel?.savePlateBean?.let {
            mPlatePostBean?.pzlid = it.data?.PZLID.toString()
            if (checkUser != null) {
                mPlatePostBean?.name = checkUser?.TrueName.toString()
            } else {
                mPlatePostBean?.name = findViewById<MyEditText>(R.id.mEtInputName).text.toString().trim()
            }
            ToastUtils.showShort("保存成功")

            findViewById<MyTextView>(R.id.mTvSavePlate).isEnabled = false
            KeyboardUtils.hideSoftInput(this)
            checkUser = null
            findViewById<MyEditText>(R.id.mEtInputTitle).setText("")
            findViewById<MyEditText>(R.id.mEtInputName).setText("")
            findViewById<MyTextView>(R.id.mTvGlName).text = ""
            findViewById<MyLinearLayout>(R.id.mLlGlUser).visible()
            findViewById<MyLinearLayout>(R.id.mLlAddUser).visible()
            findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
            findViewById<MyLinearLayout>(R.id.mLlSex).gone()
            findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).gone()
        }
    }

    /**
     * Draws a newly loaded plate: the settings menu for it, then the palace grid.
     */
    private fun showPlate() {
        initSettingLayout()
        updatePlateLayout()
    }

    /**
     * Resets the note dialog to private, with empty title, content and counter. It runs before
     * each opening from mTvJpNote and after a successful note save.
     */
    private fun clearNoteDialog() {
        isPublic = false
        findViewById<MyImageView>(R.id.mIvPublic).isSelected = isPublic
        findViewById<MyEditText>(R.id.mEtTitle).setText("")
        findViewById<MyEditText>(R.id.mEtContent).setText("")
        findViewById<MyTextView>(R.id.mTvRightNum).text = "0"
    }

    /**
     * Fills mLlListContent with one row for each entry of the item's list, after removing the old
     * rows; a null list leaves the area empty.
     */
    fun showListData(bean: MagicGongItemBean) {
        //清除
        if (findViewById<MyLinearLayout>(R.id.mLlListContent).childCount > 0) {
            findViewById<MyLinearLayout>(R.id.mLlListContent).removeAllViews()
        }
        bean.list?.let {
            for (item: NewGongItemBean in it) {
                val contentView = LayoutInflater.from(this).inflate(
                    R.layout.layout_new_data_item,
                    null, false
                )
                val tvContent = contentView.findViewById<MyTextView>(R.id.mTvGxName)
                val tvTitle = contentView.findViewById<MyTextView>(R.id.mTvGxTitle)
                tvTitle.text = item.name + "："
                // #00000000 has zero alpha, so the name inside the content is invisible and only
                // spell shows, while the name still takes up its width in the text.
                val str = "<font color='" + "#00000000" + "'>" + item.name + "：" +
                        "</font><font color='" + "#222222" + "'>" + item.spell + "</font>"
                tvContent.text = Html.fromHtml(str)
                findViewById<MyLinearLayout>(R.id.mLlListContent).addView(contentView)
            }
        }
    }

    /**
     * 显示大盘
     */
    @SuppressLint("SetTextI18n")
    private fun showBigPanLayout(beanList: List<String>, title: String) {
        // Fills the enlarged overlay from one cell's entries, using the same index mapping as the
        // panmode 1 cells in updatePlateLayout. beanList needs at least 24 entries because index
        // 23 is read.
        visible(mFlShowPanItemLayout)
        mTvGuaTxt.text = title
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
        // Any entry containing either name is replaced outright with a fixed colour|text pair, so
        // nothing else from that entry is shown.
        if (gzTextStr.contains("勾陈")) {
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
            // Entries 8 and 9 are small badges. The exact value 马 gets the ma background, any
            // other non-empty value gets the kong background, and an empty value hides the badge.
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
            // The line takes the colour part of entry 3 when that entry is in colour|text form,
            // and black otherwise; "#FF0000|x" gives a red line.
            visible(qmLine2)
            if (beanList[3].contains("|")) {
                val arr = beanList[3].split("|")
                qmLine2.setBackgroundColor(Color.parseColor(arr[0]))
            } else {
                qmLine2.setBackgroundColor(Color.BLACK)
            }
        } else {
            gone(qmLine2)
        }
        // When both centre entries are empty, the block is made invisible, which keeps its space,
        // rather than gone.
        if (TextUtils.isEmpty(beanList[5]) && TextUtils.isEmpty(beanList[6])) {
            inVisible(qmLlCenterCenter)
        } else {
            visible(qmLlCenterCenter)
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

            val currentZfs = mMagicPlateBean?.zhi?.zfg
            if (TextUtils.equals(currentZfs, beanList[1])) {//当前地支和值符值是否一致
                visible(qmLine1)
                // This line takes its colour from entry 5, or from entry 6 when 5 is empty, split
                // the same way as the line above.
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

    /**
     * Rebuilds every cell from qmpan after clearing both sets of containers. panmode 1 draws
     * detailed cells into three rows, with click and long-click handlers. Any other panmode draws
     * compact cells into three column layouts, with no handlers.
     */
    private fun updatePlateLayout() {
        findViewById<MyLinearLayout>(R.id.mLlNewPlateTop).removeAllViews()
        findViewById<MyLinearLayout>(R.id.mLlNewPlateCenter).removeAllViews()
        findViewById<MyLinearLayout>(R.id.mLlNewPlateBottom).removeAllViews()
        findViewById<MyLinearLayout>(R.id.mLlQMLayout1).removeAllViews()
        findViewById<MyLinearLayout>(R.id.mLlQMLayout2).removeAllViews()
        findViewById<MyLinearLayout>(R.id.mLlQMLayout3).removeAllViews()
        mMagicPlateBean?.qmpan?.forEachIndexed { index, list ->
            if (mPlatePostBean?.panmode == 1) {
                // In panmode 1 this runs for every cell, turning reference on and calling
                // switchYsLayout. Any redraw, a flag toggle included, therefore drops the selected
                // cell and hides the item details.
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

                // Entries 12 to 23 map to fixed positions in the cell, and the flag passed with
                // each decides whether it is shown at all.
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
                    // With qmpan in order 0 to 8, the rows come out as follows. Top holds 3, 4, 5.
                    // Centre holds 2 then 6, with 8 inserted between them, giving 2, 8, 6. Bottom
                    // holds 0, with 1 inserted before it and 7 appended, giving 1, 0, 7.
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

                // Each cell is a third of screen width minus getDp(4), and its height divides that
                // same width by 3.75. On a 1080 px screen where getDp(4) is 12 px, that is 356 by
                // 284.
                val layoutParams = LinearLayout.LayoutParams(view.layoutParams)
                layoutParams.height = ((screenWidth - getDp(4)) / 3.75).toInt()
                layoutParams.width = (screenWidth - getDp(4)) / 3
                view.layoutParams = layoutParams
                // A tap selects the cell and requests its details. A long press opens the enlarged
                // overlay and returns true, which consumes the press so no tap follows.
                view.setOnClickListener {
                    onPlateItemClick(index, view, list, it)
                }
                view.setOnLongClickListener {
                    onPlateTitleLongClick(list, titleStr, it)
                }
            } else {
                // Hides every panmode 1 area, including item details and reference text, before
                // drawing the compact cell.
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
                // Entries in colour|text form are split at the bar: part 0 is parsed as the colour
                // and part 1 is shown as text. Plain entries get a default colour: black here,
                // #aa9faa for entry 1 and blue for entry 3.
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
                // The centre shows only the first character of entry 3, and it is the only place
                // where an unparsable colour is caught and replaced with blue.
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
                // Entries 7 and 8 only switch the two images on or off; their text is never shown
                // in this cell.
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

                // The columns fill as follows. Layout 1 holds 3, 8, 1: 3 is inserted before 1,
                // then 8 at position 1. Layout 2 holds 2, 4, 6. Layout 3 holds 7, 0, 5, with 7
                // inserted before 0. This order relies on qmpan arriving in index order.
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

                // Weight 1 makes the three cells of each layout share its space equally.
                val layoutParams = LinearLayout.LayoutParams(view.layoutParams)
                layoutParams.weight = 1f
                view.layoutParams = layoutParams
            }
        }
    }

    /**
     * -1 means no cell is selected; otherwise it is the qmpan index of the highlighted cell, which
     * postGongItemClick reads.
     */
    private var checkZpIndex: Int = -1              //选择的宫位，宫位大小

    override fun getLayoutId(): Int = R.layout.activity_new_magic_plate

    override fun needUseSoftInput(): Boolean {
        return true
    }

    /**
     *  点击宫位
     */
    private fun onPlateItemClick(zpIndex: Int, view: View, beanList: List<String>, v: View) {
        // Repeated taps on the selected cell, and any tap on index 8, do nothing. Only panmode 1
        // cells have this handler. An exception while building the request is swallowed, and the
        // new highlight stays.
        if (checkZpIndex != zpIndex && zpIndex != 8) {
            checkZpIndex = zpIndex

            mLlNewPlateTop.children.forEach {
                it.setBackgroundColor(Color.WHITE)
            }
            mLlNewPlateCenter.children.forEach {
                it.setBackgroundColor(Color.WHITE)
            }
            mLlNewPlateBottom.children.forEach {
                it.setBackgroundColor(Color.WHITE)
            }
            view.setBackgroundColor(Color.parseColor("#F2EFE7"))

            try {
                postGongItemClick(beanList)
            } catch (e: Exception) {
            }
        }
    }

    /**
     *  长按宫内的title 弹出大界面
     */
    private fun onPlateTitleLongClick(beanList: List<String>, title: String, v: View): Boolean {
        showBigPanLayout(beanList,title)
        return true
    }

    /**
     *  宫位点击后请求数据
     */
    private fun postGongItemClick(list: List<String>) {
        // Maps the cell index to the palace number in its title: 1 to 8, 2 to 3, 3 to 4, 4 to 9, 5
        // to 2, 6 to 7, 7 to 6, 8 to 5, and 0 or -1 to 1. Tapping index 4, titled 离9宫, sends
        // gongwei "9".
        val param = HashMap<String, String>()
        val gongIndex = when (checkZpIndex) {
            1 -> {
                8
            }
            2 -> {
                3
            }
            3 -> {
                4
            }
            4 -> {
                9
            }
            5 -> {
                2
            }
            6 -> {
                7
            }
            7 -> {
                6
            }
            8 -> {
                5
            }
            else -> {
                1
            }
        }
        param["gongwei"] = gongIndex.toString()
        // Each value is lastString of one cell entry: tpgan from entry 4, dpgan from 7, angan from
        // 10, men from 3, xing from 6 and shen from 0.
        param["tpgan"] = list[4].lastString()
        param["dpgan"] = list[7].lastString()
        param["angan"] = list[10].lastString()
        param["men"] = list[3].lastString()
        param["xing"] = list[6].lastString()
        param["shen"] = list[0].lastString()
        vm?.getQMItemInfo(param)
    }
}
