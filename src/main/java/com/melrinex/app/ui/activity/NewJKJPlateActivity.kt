/*
 * Shows a 金口诀 plate built from the PlatePostBean passed in the intent. Data flows in a loop:
 * fetchData sends either the full birth parameters (createJKJPlate) or a saved record
 * (createJKJPlatePost) to vm. The observer in initObserver then stores the answer in mJKJPlateBean
 * and calls showJKJPlate, which fills the twelve palace frames, the header and the tag rows. After
 * that it clicks the centre palace, and switchCenterPlate fetches that palace's details through
 * clickKJPlate, whose list answer feeds titleAdapter and showListData. Shared flags (changeDay,
 * showCanKao, showSingleLine, checkUser) tie the grid, the bottom panels and the save and note
 * dialogs together.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.adapter.MagicTitleItemAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.dialog.EightCharBirthdayDialog
import com.melrinex.app.entity.JKJPlateBean
import com.melrinex.app.entity.MagicGongItemBean
import com.melrinex.app.entity.PlateItemBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.PlateSettingBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.firstChar
import com.melrinex.app.ext.secondChar
import com.melrinex.app.ext.lastColor
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.showJKJAlert
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.visible
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.textAndColor
import com.melrinex.app.ext.colorConfig
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.mvvm.vm.HomeViewModel
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.util.MyTimeUtils
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import kotlinx.android.synthetic.main.activity_new_jkj_plate.*
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap

class NewJKJPlateActivity : BaseVmActivity<PlateViewModel>() {

    /**
     * Palace index (0..11) last chosen in switchCenterPlate; switchSingleOrDuoGong clicks it again
     * to refresh the centre panel.
     */
    private var currentClickIndex = 0
    /**
     * Latest plate from the observer; null until the first answer arrives, which is why every read
     * goes through ?.
     */
    var mJKJPlateBean: JKJPlateBean? = null
    /**
     * Birthday exactly as received in fetchData, never overwritten, so updateLRPost always offsets
     * from the original date rather than piling offsets on an already shifted one.
     */
    private var gl_birthday = ""

    private var mShowSettingWindow: PopupWindow? = null
    private var mSwitchGongWindow: PopupWindow? = null
    /**
     * Set from the sign of changeDay in updateLRPost and used only to pick highlight colours and
     * backgrounds.
     */
    private var mIsLastGong = false
    private var mIsNextGong = false

    internal val titleAdapter: MagicTitleItemAdapter by lazy { MagicTitleItemAdapter() }

    /**
     * Request parameters for the plate; updateLRPost rewrites its gl_birthday, and a successful
     * save writes pzlid and name into it.
     */
    private var mPlatePostBean: PlatePostBean? = null
    /**
     * Result of the birthday picker; the save dialog refuses to submit a new user while this is
     * null.
     */
    var nsBean: MyTimeUtils.NSStringBean? = null

    private var nsBirthDialog: EightCharBirthdayDialog? = null
    /**
     * 1 when the picker returned a lunar date, else 0; scIsRun is 1 only when that lunar string
     * contains 闰.
     */
    var scIsNong = 0
    var scIsRun = 0

    /**
     * Picks the request path: fromHome == 0 builds the plate from raw parameters, and the save
     * button shows only when no plid is set. Any other value reloads a saved plate by canshu and
     * pzlid, with saving hidden.
     */
    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(mainLayout)
        mPlatePostBean = intent.getSerializableExtra("data") as PlatePostBean
        if (mPlatePostBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        gl_birthday = mPlatePostBean?.gl_birthday.toString()
        // Falls back to 0 when the bean or its zty is null.
        isZty = mPlatePostBean?.zty ?: 0
        if (mPlatePostBean != null && mPlatePostBean?.fromHome == 0) {
            if (TextUtils.isEmpty(mPlatePostBean?.plid)) {
                mTvSavePlate.visible()
                mTvSavePlate.isEnabled = true
            } else {
                mTvSavePlate.gone()
            }
            createJKJPlate()
        } else {
            mTvSavePlate.gone()
            createJKJPlatePost()
        }

    }

    //金口诀切换单多宫
    private fun switchSingleOrDuoGong(bol: Boolean) {
        when (currentClickIndex) {
            0 -> {
                mPlateLayout0.performClick()
            }
            1 -> {
                mPlateLayout1.performClick()
            }
            2 -> {
                mPlateLayout2.performClick()
            }
            3 -> {
                mPlateLayout3.performClick()
            }
            4 -> {
                mPlateLayout4.performClick()
            }
            5 -> {
                mPlateLayout5.performClick()
            }
            6 -> {
                mPlateLayout6.performClick()
            }
            7 -> {
                mPlateLayout7.performClick()
            }
            8 -> {
                mPlateLayout8.performClick()
            }
            9 -> {
                mPlateLayout9.performClick()
            }
            10 -> {
                mPlateLayout10.performClick()
            }
            11 -> {
                mPlateLayout11.performClick()
            }
        }
        mTvChangeGong.setTextColor(Color.parseColor(if (bol) "#634B21" else "#2F2F2F"))
        mTvShowSet.setTextColor(Color.parseColor(if (bol) "#2F2F2F" else "#634B21"))
        mTvChangeGong.setBackgroundResource(if (bol) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
        mTvShowSet.setBackgroundResource(if (bol) R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg)
        mViewLine1.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mViewLine2.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mViewLine3.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mViewLine4.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mViewLine5.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mViewLine6.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mViewLine7.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mViewLine8.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mViewLine9.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mViewLine10.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        // INVISIBLE rather than GONE keeps each frame's space, so the fixed-size plate keeps its
        // shape while the palaces are hidden.
        mPlateLayout0.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mPlateLayout1.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mPlateLayout2.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mPlateLayout3.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mPlateLayout4.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mPlateLayout5.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mPlateLayout6.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mPlateLayout7.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mPlateLayout8.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mPlateLayout9.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mPlateLayout10.visibility = if (bol) View.VISIBLE else View.INVISIBLE
        mPlateLayout11.visibility = if (!bol) View.INVISIBLE else View.VISIBLE
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_jkj_plate
    }

    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    override fun needUseSoftInput(): Boolean {
        return true
    }

    /**
     * The home view model only delivers hour candidates for the BaZi dialog; if nsBirthDialog has
     * not been created yet, the result is ignored.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("金口诀（易百查）")
        toolbarLine?.gone()
        mFlTitleMore.visible()
        initView()
        initListener()
        mHomeViewModel.liveData.observe(this) {
            it?.eightBirthdayBean?.let { bean ->
                //显示结果列表
                nsBirthDialog?.showResultList(bean.maytime)
            }
        }
    }

    private fun initView() {
        // Horizontal strip of titles filled from the palace click result in initObserver.
        mRvTitleList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        mRvTitleList.adapter = titleAdapter

        // Cast requires mPlateLayout's parent to be a LinearLayout.
        val layoutParams = mPlateLayout.layoutParams as LinearLayout.LayoutParams
        // Height is 10/9 of the width. Example: a 1080px screen at density 3 gives 1080 − 24 =
        // 1056px wide and 1056 × 10 / 9 = 1173px tall after truncation.
        layoutParams.height = ((this.getScreenWidth() - 8.dp) * 10.0f / 9).toInt()
        layoutParams.width = this.getScreenWidth() - 8.dp
        mPlateLayout.layoutParams = layoutParams

        mTvShowSet.setBackgroundResource(R.drawable.shape_plate_bottom_item_select_bg)
        val view1 = View.inflate(this, R.layout.layout_switch_gong_pop, null)
        // Focusable popup, 60dp by 65dp, holding the next and previous palace buttons.
        mSwitchGongWindow = PopupWindow(view1, 60.dp, 65.dp, true)
        mTvNextGong = view1.findViewById(R.id.mTvNextGong)
        mTvLastGong = view1.findViewById(R.id.mTvLastGong)
        mTvNextGong?.text = "下一宫"
        mTvLastGong?.text = "上一宫"
        mTvNextGong?.setTextColor(Color.parseColor("#6C6C6B"))
        mTvLastGong?.setTextColor(Color.parseColor("#6C6C6B"))
        mTvNextGong?.setBackgroundResource(R.drawable.shape_zw_plate_bottom_set_2_bg)
        mTvLastGong?.setBackgroundResource(R.drawable.shape_zw_plate_bottom_set_21_bg)
        mTvChangeGong.setBackgroundResource(if (mIsNextGong || mIsLastGong) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
        // Each tap moves the birthday one day forward, then rebuilds the request and asks for a
        // new plate.
        mTvNextGong?.singleClickListener {
            changeDay++
            updateLRPost()
        }

        mTvLastGong?.singleClickListener {
            changeDay--
            updateLRPost()
        }

        mTvShowSet.setOnClickListener {
            switchSingleOrDuoGong(false)
        }
        mTvChangeGong.setOnClickListener {
            switchSingleOrDuoGong(true)
        }
    }
    /**
     * Display strings for the linked-user picker, built lazily from checkUserList and cleared on
     * every search result so they never go stale.
     */
    var lymhOptionsItems: MutableList<String> = ArrayList()
    /**
     * Assigned only inside the mLlGlUser click handler, right before it is used.
     */
    private lateinit var lymhOptions: OptionsPickerView<String>

    /**
     * Searches saved records whose name matches; the answer arrives as plateListBean in
     * initObserver.
     */
    private fun getPlateList(name: String) {
        val postMap = HashMap<String, String>()
        postMap["type"] = "1"
        postMap["keywords"] = name
        vm?.getPlateList(postMap, false)
    }

    /**
     * Applies changeDay to the original birthday and requests a new plate. Example: gl_birthday
     * "2020-01-01 10:30" with changeDay −1 becomes "2019-12-31 10:30". The button colours and
     * backgrounds follow the sign of changeDay, so at zero both buttons look unselected.
     */
    private fun updateLRPost() {
        mIsNextGong = changeDay > 0
        mIsLastGong = changeDay < 0
        mTvNextGong?.setTextColor(Color.parseColor(if (!mIsNextGong) "#6C6C6B" else "#66460E"))
        mTvLastGong?.setTextColor(Color.parseColor(if (mIsLastGong) "#66460E" else "#6C6C6B"))
        mTvNextGong?.setBackgroundResource(if (!mIsNextGong) R.drawable.shape_zw_plate_bottom_set_2_bg else R.drawable.shape_zw_plate_bottom_set_3_bg)
        mTvLastGong?.setBackgroundResource(if (!mIsLastGong) R.drawable.shape_zw_plate_bottom_set_21_bg else R.drawable.shape_zw_plate_bottom_set_31_bg)
        mTvChangeGong.setBackgroundResource(if (mIsNextGong || mIsLastGong) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
        if (mPlatePostBean != null) {
            // 24L makes the product a Long, so the millisecond offset is not computed in Int.
            val v = TimeUtils.string2Millis(gl_birthday, "yyyy-MM-dd HH:mm") + changeDay * 24L * 60 * 60 * 1000
            mPlatePostBean?.gl_birthday = TimeUtils.millis2String(v, "yyyy-MM-dd HH:mm")
        }
        createJKJPlate()
    }

    /**
     * Saved-plate path: the server rebuilds the plate from the stored canshu and record id alone.
     */
    private fun createJKJPlatePost() {
        val postMap = HashMap<String, Any?>()
        postMap["canshu"] = mPlatePostBean?.canshu
        postMap["pzlid"] = mPlatePostBean?.pzlid
        vm?.startJKJPlatePost(postMap)
    }

    /**
     * Nullable values interpolated into strings turn into the text "null". The location ids are
     * sent only when zty is 1. df is sent only for dfmode "1" and nums only for dfmode "2"; any
     * other mode sends neither.
     */
    private fun createJKJPlate() {
        val postMap = HashMap<String, String>()
        postMap["usex"] = "${mPlatePostBean?.usex}"
        postMap["gl_birthday"] = mPlatePostBean?.gl_birthday.toString()
        postMap["datetype"] = "${mPlatePostBean?.datetype}"
        postMap["zty"] = "${mPlatePostBean?.zty}"
        if (mPlatePostBean?.zty == 1) {
            postMap["pid"] = mPlatePostBean?.pid.toString()
            postMap["sid"] = mPlatePostBean?.sid.toString()
            postMap["cid"] = mPlatePostBean?.cid.toString()
        }
        postMap["birthyear"] = "${mPlatePostBean?.birthyear}"
        postMap["guimode"] = "${mPlatePostBean?.guimode}"
        postMap["zhouye"] = "${mPlatePostBean?.zhouye}"
        postMap["dfmode"] = mPlatePostBean?.dfmode.toString()
        if (mPlatePostBean?.dfmode == "1") {
            postMap["df"] = mPlatePostBean?.df.toString()
        } else if (mPlatePostBean?.dfmode == "2") {
            postMap["nums"] = mPlatePostBean?.nums.toString()
        }
        postMap["jiangmode"] = mPlatePostBean?.jiangmode.toString()
        postMap["paixyear"] = "${mPlatePostBean?.paixyear}"
        postMap["question"] = mPlatePostBean?.question.toString()
        postMap["plid"] = mPlatePostBean?.plid.toString()
        vm?.startJKJPlate(postMap)
    }

    /**
     * Asks for the reading of one palace from the year, month and day pillar characters plus that
     * palace's figures. index must be below the size of palace_arr.
     */
    private fun clickKJPlate(index: Int) {
        val postMap = HashMap<String, String>()
        postMap["yearDay"] = "${mJKJPlateBean?.ygz.firstChar()}"
        postMap["yearLand"] = "${mJKJPlateBean?.ygz.secondChar()}"
        postMap["monthLand"] = "${mJKJPlateBean?.mgz.secondChar()}"
        postMap["dayRoot"] = "${mJKJPlateBean?.dgz.firstChar()}"
        postMap["person"] = mJKJPlateBean?.palace_arr?.get(index)?.renyuan_arr?.day.toString()
        postMap["guishen"] = mJKJPlateBean?.palace_arr?.get(index)?.guishen_arr?.day_land.toString()
        postMap["guishenGod"] = mJKJPlateBean?.palace_arr?.get(index)?.guishen_arr?.day_land_msg.toString()
        postMap["jiangshen"] = mJKJPlateBean?.palace_arr?.get(index)?.jiangshen?.day_land.toString()
        postMap["jiangshenGod"] = mJKJPlateBean?.palace_arr?.get(index)?.jiangshen?.day_land_msg.toString()
        postMap["land"] = mJKJPlateBean?.palace_arr?.get(index)?.difen_arr?.land.toString()
        vm?.clickKJPlate(postMap)
    }

    /**
     * One liveData carries several optional results; each non-null field below is handled on its
     * own, so one emission can update several parts of the screen.
     */
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            it?.mJKJPlateBean?.let {
                hideViewLoadSir()
                mJKJPlateBean = it
                // The plate is drawn once right away and again when the alert callback fires. Any
                // exception while drawing is caught and ignored after the loading view has already
                // been hidden.
                try {
                    showJKJPlate()
                    //显示弹窗
                    showJKJAlert(mJKJPlateBean?.alertWords) {
                        showJKJPlate()
                    }
                } catch (e: Exception) {
                }
            }
            // The first entry is preselected and shown; the listener receives the whole list so it
            // can move the selection.
            it?.mJKJPlateClickListBean?.let { bean ->
                bean[0].isSelect = true
                mTvTitleContent.text = bean[0].content
                showListData(bean[0])
                titleAdapter.setList(bean)
                titleAdapter.setItemListener(NewJKJPlateMagicItemListener(bean, this))
            }
            // Storing the returned PZLID in pzlid means the note button opens the note dialog next
            // time instead of the save dialog.
            it?.savePlateBean?.let {
                mPlatePostBean?.pzlid = it.data?.PZLID.toString()
                // The saved name comes from the linked user when one was chosen, otherwise from
                // the typed name; the form is then reset to its search state.
                if (checkUser != null) {
                    mPlatePostBean?.name = checkUser?.TrueName.toString()
                } else {
                    mPlatePostBean?.name = mEtInputName.text.toString().trim()
                }
                ToastUtils.showShort("保存成功")
                mTvSavePlate.isEnabled = false
                KeyboardUtils.hideSoftInput(this)
                checkUser = null
                mEtInputTitle.setText("")
                mEtInputName.setText("")
                mTvGlName.text = ""
                mLlGlUser.visible()
                mLlAddUser.visible()
                mLlBirthday.gone()
                mLlSex.gone()
                mFlSavePlateLayout.gone()
            }
            it?.plateListBean?.let { bean ->
                hideLoading2(this)
                // All three lists are rebuilt from this answer, so picker labels and the chosen
                // user always match the latest search.
                userList.clear()
                checkUserList.clear()
                lymhOptionsItems.clear()
                if (!bean.list.isNullOrEmpty()) {
                    userList.addAll(bean.list!!)
                }
                val name = mEtInputName.text.toString().trim()
                // Keeps only entries whose TrueName contains the typed text; the first match
                // becomes the linked user until the picker picks another.
                userList.forEach { u ->
                    if (u?.TrueName?.contains(name) == true) {
                        checkUserList.add(u)
                    }
                }
                if (checkUserList.size > 0) {
                    checkUser = checkUserList[0]
                    mTvGlName.text = "${checkUser?.TrueName}（${checkUser?.XingBie}）———${checkUser?.ShengXiao}"
                } else {
                    ToastUtils.showShort("暂无关联用户")
                    mTvGlName.text = ""
                }
                mLlGlUser.visible()
                mLlAddUser.visible()
                mLlBirthday.gone()
                mLlSex.gone()
            }

        }
    }

    /**
     * Selects a palace. It hides the reference panel (showCanKao false), shows mConBottom2,
     * highlights only frame index, requests that palace's reading, and fills the centre panel from
     * palace_arr when index is within range.
     */
    private fun switchCenterPlate(index: Int) {
        currentClickIndex = index
        mConBottom2.visible()
        showCanKao = false
        mTvYSCanKao.setTextColor(Color.parseColor(if (showCanKao) "#634B21" else "#2F2F2F"))
        mTvYSCanKao.setBackgroundResource(if (showCanKao) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
        mConBottom.visibility = if (showCanKao) View.VISIBLE else View.GONE
        mLlBottomTitleLayout.visibility = if (showCanKao) View.VISIBLE else View.GONE

        for (k in 0..11) {
            findPlateLayout(k)?.setBackgroundColor(Color.parseColor(if (index == k) "#F3E6D9" else "#00000000"))
        }
        clickKJPlate(index)

        val bean = mJKJPlateBean?.palace_arr
        if (!bean.isNullOrEmpty() && (bean.size) > index) {
            val kjBean = bean[index]
            //人元
            mTvRYContent.textAndColor(kjBean.renyuan_arr?.day)
            mTvWXContent1.text = kjBean.renyuan_arr?.element
            mTvYong0.text = kjBean.renyuan_arr?.show
            //贵神
            var l1 = kjBean.guishen_arr?.day_land.firstChar().colorConfig()
            var l2 = kjBean.guishen_arr?.day_land.secondChar().colorConfig()
            var moveShare = "<font color='$l1'>${kjBean.guishen_arr?.day_land.firstChar()}</font><font color='$l2'>${kjBean.guishen_arr?.day_land.secondChar()}</font>"
            var htmlMoveInfo = Html.fromHtml(moveShare)
            mTvGSContent1.text = htmlMoveInfo
            mTvGSContent2.text = kjBean.guishen_arr?.day_land_msg
            mTvWXContent2.text = kjBean.guishen_arr?.element
            mTvYong1.text = kjBean.guishen_arr?.show
            //将神
            var l11 = kjBean.jiangshen?.day_land.firstChar().colorConfig()
            var l22 = kjBean.jiangshen?.day_land.secondChar().colorConfig()
            var moveShare1 = "<font color='$l11'>${kjBean.jiangshen?.day_land.firstChar()}</font><font color='$l22'>${kjBean.jiangshen?.day_land.secondChar()}</font>"
            var htmlMoveInfo1 = Html.fromHtml(moveShare1)
            mTvSJContent1.text = htmlMoveInfo1
            mTvSJContent2.text = kjBean.jiangshen?.day_land_msg
            mTvWXContent3.text = kjBean.jiangshen?.element
            mTvYong2.text = kjBean.jiangshen?.show
            //地分
            mTvDFContent.textAndColor(kjBean.difen_arr?.land)
            mTvWXContent4.text = kjBean.difen_arr?.element
            mTvYong3.text = kjBean.difen_arr?.show
            //五动
            var moveShare2 = ""
            if (!kjBean.wudong.isNullOrEmpty()) {
                kjBean.wudong?.forEach { it ->
                    moveShare2 += "$it  "
                }
            }
            mTvWDContent1.text = moveShare2
            //三动
            var moveShare3 = ""
            if (!kjBean.sandong.isNullOrEmpty()) {
                kjBean.sandong?.forEach { it ->
                    moveShare3 += "$it  "
                }
            }
            mTvSDContent1.text = moveShare3
        }
    }

    /**
     * Tabs 0, 1 and 2 show find_thing, emotion and work. Any other index highlights no tab but
     * still shows find_thing. Example: switchYsLayout passing 5 leaves all three tabs plain.
     */
    private fun switchBottomLayout(index: Int) {
        mTvFindThing.setTextColor(Color.parseColor(if (index == 0) "#C41D21" else "#3A3A3A"))
        mTvFindThing.setBackgroundColor(Color.parseColor(if (index == 0) "#F2EFE7" else "#00000000"))
        mTvEmotion.setTextColor(Color.parseColor(if (index == 1) "#C41D21" else "#3A3A3A"))
        mTvEmotion.setBackgroundColor(Color.parseColor(if (index == 1) "#F2EFE7" else "#00000000"))
        mTvWork.setTextColor(Color.parseColor(if (index == 2) "#C41D21" else "#3A3A3A"))
        mTvWork.setBackgroundColor(Color.parseColor(if (index == 2) "#F2EFE7" else "#00000000"))
        mTvBottomContent.text = when (index) {
            0 -> mJKJPlateBean?.find_thing
            1 -> mJKJPlateBean?.emotion
            2 -> mJKJPlateBean?.work
            else -> mJKJPlateBean?.find_thing
        }
    }

    private var isZty: Int = 0

    //初始化设置菜单
    private fun initSettingLayout() {
        val settingList = ArrayList<PlateSettingBean>()
        settingList.add(
            PlateSettingBean().apply {
                name = "问事记录"
                param = "1"
            }
        )
        mJKJPlateBean?.menu?.let {
            if (!it.isNullOrEmpty()) {
                settingList.addAll(it)
            }
        }

        settingList.add(
            PlateSettingBean().apply {
                name = "解盘笔记"
                param = "10"
            }
        )
        mLlRwList.removeAllViews()
        settingList.forEachIndexed { index, baseItem ->
            View.inflate(this, R.layout.layout_plate_setting_item, null).apply {
                val mTvItem = findViewById<MyTextView>(R.id.mTvItem)
                val mViewItem = findViewById<View>(R.id.mViewItem)
                if (index == settingList.size - 1) {
                    mViewItem.gone()
                } else {
                    mViewItem.visible()
                }
                mTvItem.text = baseItem.name
                // Routes by param: "10" opens the note list, "jiedu" and "baogao" open the report
                // with bValue "2" or "3", and "1" opens the exercise room. Any other param opens
                // the learning page with the item's param and name.
                singleClickListener {
                    mLlRwList.gone()
                    if (baseItem.param == "10") {  //解盘笔记
                        val intent = Intent(this@NewJKJPlateActivity, MyNoteListActivity::class.java)
                        val item = TransBean()
                        item.aValue = "JK"
                        intent.putExtra("data", item)
                        ActivityUtils.startActivity(intent)
                        return@singleClickListener
                    }
                    if (baseItem.param == "jiedu") {  //解读
                        val intent = Intent(this@NewJKJPlateActivity, FortuneReportActivity::class.java)
                        val item = TransBean()
                        item.aValue = "Jinkoujue"
                        item.bValue = "2"
                        item.fValue = mJKJPlateBean?.data?.PZLID ?: ""
                        item.hValue = mJKJPlateBean?.prejq.toString()
                        item.gValue = GsonUtils.toJson(mJKJPlateBean?.canshu).toString()
                        intent.putExtra("data", item)
                        ActivityUtils.startActivity(intent)
                        return@singleClickListener
                    }
                    if (baseItem.param == "baogao") {  //报告
                        val intent = Intent(this@NewJKJPlateActivity, FortuneReportActivity::class.java)
                        val item = TransBean()
                        item.aValue = "Jinkoujue"
                        item.bValue = "3"
                        item.fValue = mJKJPlateBean?.data?.PZLID ?: ""
                        item.gValue = GsonUtils.toJson(mJKJPlateBean?.canshu).toString()
                        item.hValue = mJKJPlateBean?.prejq.toString()
                        intent.putExtra("data", item)
                        ActivityUtils.startActivity(intent)
                        return@singleClickListener
                    }
                    if (baseItem.param == "1") {  //问事记录
                        val intent = Intent(this@NewJKJPlateActivity, ExerciseRoomActivity::class.java)
                        val item = TransBean()
                        item.aValue = "1"
                        intent.putExtra("data", item)
                        ActivityUtils.startActivity(intent)
                        return@singleClickListener
                    }
                    val intent = Intent(this@NewJKJPlateActivity, BasicLearnActivity::class.java)
                    val item = TransBean()
                    item.aValue = "JK"
                    item.bValue = baseItem.param
                    item.cValue = baseItem.name
                    intent.putExtra("data", item)
                    ActivityUtils.startActivity(intent)
                }
                mLlRwList.addView(this)
            }
        }
    }

    //显示金口诀盘
    private fun showJKJPlate() {
        initSettingLayout()
        val jkjPlateBean = mJKJPlateBean
        //显示大师
        if (jkjPlateBean?.chatMaster != null) {
            mCivMasterHead.loadNormal(jkjPlateBean?.chatMaster?.head)
            mTvMasterName.text = jkjPlateBean?.chatMaster?.name
        }
        //显示年月日时
        mTvYear1.textAndColor(jkjPlateBean?.ygz.firstChar())
        mTvYear2.textAndColor(jkjPlateBean?.ygz.secondChar())
        mTvMonth1.textAndColor(jkjPlateBean?.mgz.firstChar())
        mTvMonth2.textAndColor(jkjPlateBean?.mgz.secondChar())
        mTvDay1.textAndColor(jkjPlateBean?.dgz.firstChar())
        mTvDay2.textAndColor(jkjPlateBean?.dgz.secondChar())
        mTvHour1.textAndColor(jkjPlateBean?.hgz.firstChar())
        mTvHour2.textAndColor(jkjPlateBean?.hgz.secondChar())
        //显示男问女问
        if (mPlatePostBean != null && mPlatePostBean?.usex == 2) {
            mTvUserAsk.text = "女问："
            mTvUserAsk.setTextColor(Color.parseColor("#FF0000"))
        } else {
            mTvUserAsk.text = "男问："
            mTvUserAsk.setTextColor(Color.parseColor("#0906D3"))
        }
        //显示问题
        mTvAskContent.text = mPlatePostBean?.question
        mEtInputTitle.setText(mPlatePostBean?.question)
        mTvGLContent?.text = jkjPlateBean?.glstr
        mTvNLContent?.text = jkjPlateBean?.nlstr
        //显示月建旬空
        mTvYJ?.text = jkjPlateBean?.yuej
        mTvRK?.text = jkjPlateBean?.dxk
        //显示各宫数据
        val bean = jkjPlateBean?.palace_arr
        if (!bean.isNullOrEmpty() && bean.isNotEmpty()) {
            // Palace entries past index 11 get no frame, since findPlateLayout returns null for
            // them.
            bean.forEachIndexed { index, kjBean ->
                val vBinding = View.inflate(this, R.layout.item_new_jkj_plate_layout, null)
                val mTvDay1 = vBinding.findViewById<MyTextView>(R.id.mTvDay1)
                val mTvDay2 = vBinding.findViewById<MyTextView>(R.id.mTvDay2)
                val mViewLine1 = vBinding.findViewById<View>(R.id.mViewLine1)
                val mTvDay3 = vBinding.findViewById<MyTextView>(R.id.mTvDay3)
                val mTvDay4 = vBinding.findViewById<MyTextView>(R.id.mTvDay4)
                val mViewLine2 = vBinding.findViewById<View>(R.id.mViewLine2)
                val mTvDay5 = vBinding.findViewById<MyTextView>(R.id.mTvDay5)
                val mTvDay6 = vBinding.findViewById<MyTextView>(R.id.mTvDay6)
                mTvDay1.text = kjBean.guishen_arr?.day_land
                mTvDay2.text = kjBean.guishen_arr?.day_land_msg
                mTvDay3.text = kjBean.jiangshen?.day_land
                mTvDay4.text = kjBean.jiangshen?.day_land_msg
                mTvDay5.text = kjBean.renyuan_arr?.day
                mTvDay6.text = kjBean.difen_arr?.land
                // Only the string "1" shows the divider; any other value hides it but keeps its
                // space.
                if (kjBean.guishen_arr?.show_line == "1") {
                    mViewLine1.visible()
                } else {
                    mViewLine1.inVisible()
                }
                if (kjBean.jiangshen?.show_line == "1") {
                    mViewLine2.visible()
                } else {
                    mViewLine2.inVisible()
                }
                // -1 is MATCH_PARENT for both sides, so the inflated cell fills its frame.
                val vParams = FrameLayout.LayoutParams(-1, -1)
                findPlateLayout(index)?.apply {
                    // Clearing first stops views from stacking when the plate is redrawn after the
                    // alert or after a day shift.
                    if (this.childCount > 0) {
                        this.removeAllViews()
                    }
                    addView(vBinding, vParams)
                }
            }
        }

        //显示头部标签
        if (mTagLayout.childCount > 0) {
            mTagLayout.removeAllViews()
        }
        if (mTagLayout2.childCount > 0) {
            mTagLayout2.removeAllViews()
        }
        // Every header entry goes into the full row mTagLayout, and only the first three also go
        // into the short row mTagLayout2.
        jkjPlateBean?.head_arr?.forEachIndexed { index, jkjSKHBean ->
            val vBinding = View.inflate(this, R.layout.item_jkj_flex_layout, null)
            val mTvKey = vBinding.findViewById<MyTextView>(R.id.mTvKey)
            val mLlContainLayout = vBinding.findViewById<MyLinearLayout>(R.id.mLlContainLayout)
            mTvKey.text = jkjSKHBean.key.toString()
            jkjSKHBean.list?.forEach { it ->
                val v = View.inflate(this, R.layout.item_jkj_arrow_text, null)
                val mTvStr = v.findViewById<MyTextView>(R.id.mTvStr)
                mTvStr.text = it.firstChar()
                mTvStr.setTextColor(Color.parseColor(it.lastColor()))
                mLlContainLayout.addView(v)
                // The params are read after addView because the view was inflated without a
                // parent, and addView supplies default params.
                val layoutParams = v.layoutParams
                layoutParams.width = 20.dp
                layoutParams.height = 22.dp
            }
            // -2 is WRAP_CONTENT width, with a fixed 22dp height and margins of 15dp right and
            // 10dp bottom.
            val vParams = LinearLayout.LayoutParams(-2, 22.dp)
            vParams.setMargins(0, 0, 15.dp, 10.dp)
            mTagLayout.addView(vBinding, vParams)
            if (index < 3) {
                val vBinding2 = View.inflate(this, R.layout.item_jkj_flex_layout, null)
                val mTvKey2 = vBinding2.findViewById<MyTextView>(R.id.mTvKey)
                val mLlContainLayout2 = vBinding2.findViewById<MyLinearLayout>(R.id.mLlContainLayout)
                mTvKey2.text = jkjSKHBean.key.toString()
                jkjSKHBean.list?.forEach { it1 ->
                    val v = View.inflate(this, R.layout.item_jkj_arrow_text, null)
                    val mTvStr = v.findViewById<MyTextView>(R.id.mTvStr)
                    mTvStr.text = it1.firstChar()
                    mTvStr.setTextColor(Color.parseColor(it1.lastColor()))
                    mLlContainLayout2.addView(v)
                    val layoutParams = v.layoutParams
                    layoutParams.width = 20.dp
                    layoutParams.height = 22.dp
                }
                val vParams2 = LinearLayout.LayoutParams(-2, 22.dp)
                vParams2.setMargins(0, 0, 15.dp, 10.dp)
                mTagLayout2.addView(vBinding2, vParams2)
            }
        }

        //显示单双行
        showSingleLine = true
        switchSingleLine()
        //显示参考
        showCanKao = true
        switchYsLayout()
        //中宫显示哪个
        when (jkjPlateBean?.show_center_lain) {
            "0" -> mPlateLayout0.performClick()
            "1" -> mPlateLayout1.performClick()
            "2" -> mPlateLayout2.performClick()
            "3" -> mPlateLayout3.performClick()
            "4" -> mPlateLayout4.performClick()
            "5" -> mPlateLayout5.performClick()
            "6" -> mPlateLayout6.performClick()
            "7" -> mPlateLayout7.performClick()
            "8" -> mPlateLayout8.performClick()
            "9" -> mPlateLayout9.performClick()
            "10" -> mPlateLayout10.performClick()
            "11" -> mPlateLayout11.performClick()
            else -> {
            }
        }
        switchSingleOrDuoGong(true)

    }

    /**
     * Maps 0..11 to the palace frames and returns null for anything else, so loops and callers use
     * ?.
     */
    private fun findPlateLayout(index: Int): MyFrameLayout? {
        return when (index) {
            0 -> mPlateLayout0
            1 -> mPlateLayout1
            2 -> mPlateLayout2
            3 -> mPlateLayout3
            4 -> mPlateLayout4
            5 -> mPlateLayout5
            6 -> mPlateLayout6
            7 -> mPlateLayout7
            8 -> mPlateLayout8
            9 -> mPlateLayout9
            10 -> mPlateLayout10
            11 -> mPlateLayout11
            else -> {
                null
            }
        }
    }

    /**
     * Signed day offset from the original birthday, changed by the popup buttons and applied in
     * updateLRPost.
     */
    private var changeDay = 0
    private var showSingleLine = true
    private var showCanKao = true
    private var mIsChangSheng = true
    private var mIsWangShuai = true
    private var mTvNextGong: MyTextView? = null
    private var mTvLastGong: MyTextView? = null

    /**
     * Among other handlers, this wires the palace frames, whose listeners the performClick calls
     * in showJKJPlate and switchSingleOrDuoGong depend on.
     */
    private fun initListener() {
        // An unsaved plate (empty pzlid) opens the save dialog instead of the note dialog. If the
        // plate already carries a PZLID, every row except the question is hidden.
        mTvJpNote.setOnClickListener {
            if (TextUtils.isEmpty(mPlatePostBean?.pzlid)) {
                mFlSavePlateLayout.visible()
                if (!TextUtils.isEmpty(mJKJPlateBean?.data?.PZLID)) {
                    mLlSaveName.gone()
                    mLlGlUser.gone()
                    mLlAddUser.gone()
                    mLlBirthday.gone()
                    mLlSex.gone()
                }
                return@setOnClickListener
            }
            clearNoteDialog()
            mFlPlateNoteLayout.visible()
        }
        mIvCloseNoteDialog.setOnClickListener {  //关闭问事笔记
            mFlPlateNoteLayout.gone()
        }
        mLlPublic.setOnClickListener {
            isPublic = !isPublic
            mIvPublic.isSelected = isPublic
        }
        mEtContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Counts the trimmed text. Example: "  ab " shows 2.
            override fun afterTextChanged(s: Editable?) {
                val content = mEtContent.text.toString().trim()
                if (content.isNotEmpty()) {
                    mTvRightNum.text = "${content.length}"
                } else {
                    mTvRightNum.text = "0"
                }
            }
        })
        // A public note needs a recommendation title and is sent with open "1" and summary; a
        // private note sends open "0". Content is always required, and the title is built as
        // name-question.
        mTvNoteDialogSure.singleClickListener {  //保存问事笔记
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
            val postMap = HashMap<String, Any?>()
            postMap["type"] = "1"
            postMap["kind"] = "2"
            postMap["termid"] = "JK"  //JK（金口诀）
            if (isPublic) {
                postMap["summary"] = title
                postMap["open"] = "1"
            } else {
                postMap["open"] = "0"
            }
            postMap["content"] = content
            postMap["title"] = "${mPlatePostBean?.name}-${mPlatePostBean?.question}"
            postMap["ppinfo"] = mJKJPlateBean?.canshu
            postMap["logid"] = mPlatePostBean?.pzlid
            vm?.operateNoteAndOther(postMap)
        }
        // The master overlay opens only when the plate names a master with a non-empty muid.
        mLinOnlineJp.setOnSingleTapUp {
            if (mJKJPlateBean?.chatMaster != null && !TextUtils.isEmpty(mJKJPlateBean?.chatMaster?.muid)) {
                mFlJpLayout.visible()
            } else {
                showShortMsg("暂无大师信息")
            }
        }
        mFlJpLayout.setOnClickListener {
            mFlJpLayout.gone()
        }
        mTvJpChat.setOnClickListener {//发起排盘求解
            startCreateChatOrder()
        }
        // These two handlers toggle between the collapsed image (mIvOnlineJp1) and the expanded
        // pair.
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
        mTvYSCanKao.setOnClickListener {  //切换参考显示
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
        // i is captured per pass, so each frame selects its own index.
        for (i in 0..11) {
            findPlateLayout(i)?.setOnClickListener {
                switchCenterPlate(i)
            }
        }
        mIvQrCode.singleClickListener {
            if (!TextUtils.isEmpty(mJKJPlateBean?.qrcodeURL)) {
                val intent = Intent(this, LookImageActivity::class.java)
                val qrCodeUrl = mJKJPlateBean?.qrcodeURL?.fullImageUrl().toString()
                val urlList = ArrayList<String>()
                urlList.add(qrCodeUrl)
                val item = TransBean()
                item.aValue = qrCodeUrl
                item.qValue = urlList
                intent.putExtra("data", item)
                ActivityUtils.startActivity(intent)
            } else {
                ToastUtils.showShort("图片异常")
            }
        }
        // With two or fewer header entries there is nothing to fold, so the tap is ignored.
        // Example: head_arr of size 2 leaves the rows unchanged.
        mIvArrow.setOnClickListener {
            if (mJKJPlateBean?.head_arr.isNullOrEmpty() || (mJKJPlateBean?.head_arr?.size ?: 0) <= 2) {  //不超过2项不需要折叠
                return@setOnClickListener
            }
            showSingleLine = !showSingleLine
            switchSingleLine()
        }
        mFlTitleMore.singleClickListener {
            if (mLlRwList.visibility == View.VISIBLE) {
                mLlRwList.gone()
                return@singleClickListener
            }
            mLlRwList.visible()
        }
        mTvSavePlate.singleClickListener {
            mFlSavePlateLayout.visible()
            if (!TextUtils.isEmpty(mJKJPlateBean?.data?.PZLID)) {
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
        // checkUser is cleared before the search, so an empty name or a search with no match
        // leaves no linked user.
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
        // checkSex is 1 for male and 2 for female; it is sent as usex when saving a new user.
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
        // The picker is built once and reused. Its callback fills nsBean and the lunar and leap
        // flags, and shows the date with a 农历 or 公历 prefix.
        mTvBirthday.singleClickListener {
            if (pvTime != null) {
                pvTime?.show()
                return@singleClickListener
            }
            pvTime = TimePickerBuilder(this) { date, _, _ ->
                val bean = MyTimeUtils.getTimeByDate(date, pvTime?.forgetHour())
                nsBean = bean
                if (pvTime?.isLunarCalendar == true) {//农历
                    val normalLunarCalendarString = "农历 ${bean.normalLunarCalendarString}"
                    mTvBirthday.text = normalLunarCalendarString
                    if (normalLunarCalendarString.contains("闰")) {
                        scIsRun = 1
                    } else {
                        scIsRun = 0
                    }
                    scIsNong = 1
                } else {//公历
                    mTvBirthday.text = "公历 ${bean.solarCalendarString}"
                    scIsNong = 0
                }
            }
                .setSubmitColor(Color.parseColor("#181A26"))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTimeSelectChangeListener { _, _ -> }
                .setTimeRunSelectChangeListener { }
                .setTimeBaZiClickListener {
                    //显示八字选时辰
                    nsBirthDialog = EightCharBirthdayDialog.getInstance(this)
                    nsBirthDialog?.setOnEightDialogSureClickListener(NewJKJPlateEightDialogListener(this))
                    nsBirthDialog?.show()
                }
                .build()
            pvTime?.setDate(Calendar.getInstance())
            pvTime?.show()
        }
        // Saving needs a question. A plate with a PZLID is saved under that id. Otherwise a linked
        // user's PLID is used, or a new user's name, sex and birthday (datetype "0") are sent,
        // with name and birthday both required.
        mTvDialogSure.singleClickListener {  //弹窗确定
            val question = mEtInputTitle.text.toString()
            if (TextUtils.isEmpty(question)) {
                ToastUtils.showShort("请输入所问何事")
                return@singleClickListener
            }
            val hashMap = HashMap<String, Any?>()
            hashMap["termid"] = "JK"
            hashMap["question"] = question
            hashMap["canshu"] = mJKJPlateBean?.canshu
            val pzlid = mJKJPlateBean?.data?.PZLID
            if (TextUtils.isEmpty(pzlid)) {
                if (checkUser == null) {
                    val name = mEtInputName.text.toString().trim()
                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.showShort("请输入姓名")
                        return@singleClickListener
                    }
                    hashMap["name"] = name
                    hashMap["usex"] = checkSex.toString()
                    // The elvis branch returns from the click handler when no birthday has been
                    // picked.
                    nsBean ?: let {
                        ToastUtils.showShort("请选择生辰")
                        return@singleClickListener
                    }
                    hashMap["gl_birthday"] = nsBean?.submitCalendarString.toString()
                    hashMap["datetype"] = "0"
                } else {
                    hashMap["plid"] = checkUser?.PLID.toString()
                }
            } else {
                hashMap["plid"] = mJKJPlateBean?.data?.PZLID.toString()
            }
            vm?.savePlateResult(hashMap)
        }
        // Switches the form to new-user mode: the search rows hide, the birthday and sex rows
        // show, and any linked user is dropped.
        mLlAddUser.setOnClickListener {
            checkUser = null
            mTvGlName.text = ""
            mLlGlUser.gone()
            mLlAddUser.gone()
            mLlBirthday.visible()
            mLlSex.visible()
        }
        // The picker opens only when more than one user matched; a single match was already chosen
        // by the search result.
        mLlGlUser.singleClickListener {
            if (checkUserList.size > 1) {
                if (lymhOptionsItems.isEmpty()) {
                    checkUserList.forEach {
                        lymhOptionsItems.add("${it?.TrueName}（${it?.XingBie}）———${it?.ShengXiao}")
                    }
                }

                // options1 indexes lymhOptionsItems and checkUserList alike, because the labels
                // were built from checkUserList in the same order.
                lymhOptions = OptionsPickerBuilder(this) { options1: Int, _, _, _ ->
                    val tx =
                        if (lymhOptionsItems.size > 0) lymhOptionsItems.get(options1) else ""
                    checkUser = checkUserList[options1]
                    mTvGlName.text = tx
                }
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

    private var checkSex = 1
    /**
     * Starts true, but clearNoteDialog resets it to false each time the note dialog opens.
     */
    private var isPublic = true
    /**
     * Created on first use; observed in onCreateV for the BaZi hour candidates.
     */
    internal val mHomeViewModel by lazy { HomeViewModel() }
    private var checkUser: PlateItemBean? = null
    private val userList = ArrayList<PlateItemBean?>()
    private val checkUserList = ArrayList<PlateItemBean?>()
    private var pvTime: TimePickerView? = null

    /**
     * Applies showCanKao to the reference tab and panels and resets both grid tabs. It hides the
     * palace detail panel, clears every palace highlight, and picks the bottom text from
     * show_center_lain, using 0 when it is null or not a number.
     */
    private fun switchYsLayout() {
        mTvYSCanKao.setTextColor(Color.parseColor(if (showCanKao) "#634B21" else "#2F2F2F"))
        mTvYSCanKao.setBackgroundResource(if (showCanKao) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
        mConBottom.visibility = if (showCanKao) View.VISIBLE else View.GONE
        mLlBottomTitleLayout.visibility = if (showCanKao) View.VISIBLE else View.GONE
        var center = 0
        try {
            center = (mJKJPlateBean?.show_center_lain ?: "0").toInt()
        } catch (e: Exception) {
        }
        mTvShowSet.setBackgroundResource(R.drawable.shape_plate_bottom_item_bg)
        mTvChangeGong.setBackgroundResource(R.drawable.shape_plate_bottom_item_bg)
        mConBottom2.gone()


        switchBottomLayout(center)
        for (k in 0..11) {
            findPlateLayout(k)?.setBackgroundColor(Color.parseColor("#00000000"))
        }
    }

    /**
     * true shows the short tag row (at most three entries) with the down arrow; false shows every
     * entry with the up arrow.
     */
    private fun switchSingleLine() {
        mIvArrow.setImageResource(if (showSingleLine) R.mipmap.ic_jkj_arrow_down else R.mipmap.ic_jkj_arrow_up)
        if (showSingleLine) {
            mTagLayout.gone()
            mTagLayout2.visible()
        } else {
            mTagLayout.visible()
            mTagLayout2.gone()
        }
    }

    /**
     * Every note dialog starts private, with empty fields and a zero count.
     */
    private fun clearNoteDialog() {
        isPublic = false
        mIvPublic.isSelected = false
        mEtTitle.setText("")
        mEtContent.setText("")
        mTvRightNum.text = "0"
    }

    /**
     * Needs a master with a muid; passes that master's ids and the plate's canshu as JSON to the
     * order page.
     */
    private fun startCreateChatOrder() {
        if (mJKJPlateBean?.chatMaster != null && !TextUtils.isEmpty(mJKJPlateBean?.chatMaster?.muid)) {
            mFlJpLayout.gone()
            val intent = Intent(this, ConfirmMasterOrderActivity::class.java)
            val item = TransBean()
            item.aValue = mJKJPlateBean?.chatMaster?.muid.toString()
            item.bValue = mJKJPlateBean?.chatMaster?.dpid.toString()
            item.cValue = ""
            item.fValue = GsonUtils.toJson(mJKJPlateBean?.canshu)
            item.gValue = "JK"
            intent.putExtra("data", item)
            ActivityUtils.startActivity(intent)
        } else {
            showShortMsg("暂无大师信息")
        }
    }

    /**
     * Rebuilds the list for the chosen title. The right column repeats the name in fully
     * transparent colour before spell, so that space is taken up without the name showing twice.
     */
    internal fun showListData(data: MagicGongItemBean) {
        if (mLlListContent.childCount > 0) {
            mLlListContent.removeAllViews()
        }
        data.list?.forEach { it ->
            val view = LayoutInflater.from(this).inflate(R.layout.layout_new_data_item, null, false)
            val mTvRight = view.findViewById<MyTextView>(R.id.mTvRight)
            val mTvLeft = view.findViewById<MyTextView>(R.id.mTvLeft)
            mTvLeft.text = "${it.name}："
            mTvRight.text = Html.fromHtml(
                    "<font color='#00000000'>${it.name}：</font><font color='#222222'>${it.spell}</font>"
            )
            mLlListContent.addView(view)
        }
    }
}
