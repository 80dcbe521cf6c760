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

class NewMagicPlateActivity : BaseVmActivity<PlateViewModel>() {
    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    internal var nsBean: MyTimeUtils.NSStringBean? = null

    internal var mMagicPlateBean: MagicPlateBean? = null
    internal var scIsNong = 0
    internal var scIsRun = 0
    private var mIsNextGong = false
    private var mIsLastGong = false
    private var changeHour = 0
    private var mShowSettingWindow: PopupWindow? = null
    private var mSwitchGongWindow: PopupWindow? = null
    private var mTvNextGong: MyTextView? = null
    private var mTvLastGong: MyTextView? = null
    private var checkUser: PlateItemBean? = null
    private var lymhOptions: OptionsPickerView<String>? = null
    private var nsBirthDialog: EightCharBirthdayDialog? = null
    private var pvTime: TimePickerView? = null
    private var showGj = true
    private var showCs = true
    private var showWs = true
    private var checkSex = 1
    private var showCanKao = true
    private var isPublic = true
    private var checkZpIndex = -1
    private val userList = ArrayList<PlateItemBean>()
    private var lymhOptionsItems: MutableList<String> = ArrayList()


    private val titleAdapter: MagicTitleItemAdapter by lazy {
        MagicTitleItemAdapter()
    }

    private val mHomeViewModel by lazy {
        HomeViewModel()
    }

    override fun fetchData() {
        super.fetchData()

        showViewLoadSir(findViewById<SmartRefreshLayout>(R.id.mLlMainLayout))

        // The cast is to non-null PlatePostBean, so a missing "data" extra throws here and the
        // null check below never sees null; finish() also does not return, so the code after it
        // still runs.
        mPlatePostBean = intent.getSerializableExtra("data") as PlatePostBean
        if (mPlatePostBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }

        // toString() on a null birthday gives the text "null", not an empty string, so gl_birthday
        // is never empty after this line.
        gl_birthday = mPlatePostBean?.gl_birthday.toString()

        // fromHome 0 builds the plate locally; any other value asks the view model to build it
        // from canshu and pzlid.
        if (mPlatePostBean?.fromHome == 0) {
            // Save is offered only when the bean has no plid, meaning the plate has not been
            // stored yet.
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
     * Null fields are put into the map as null values rather than left out.
     */
    private fun createMagicPlatePost() {
        val submitMap = HashMap<String, Any?>()
        submitMap["canshu"] = mPlatePostBean?.canshu
        submitMap["pzlid"] = mPlatePostBean?.pzlid

        getVm()?.startQMPlatePost(submitMap)
    }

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

        // Birthday lookup results go to nsBirthDialog only if that dialog already exists;
        // otherwise they are dropped.
        mHomeViewModel.liveData.observe(this) {
            it?.let {
                it.eightBirthdayBean?.let { it1 ->
                    nsBirthDialog?.showResultList(it1.maytime)
                }
            }
        }

        // Copies the current layout params so the other fields survive, then sets the size to a
        // 3:3.75 ratio.
        val params: LinearLayout.LayoutParams =
            LinearLayout.LayoutParams(findViewById<MyFrameLayout>(R.id.mFlShowBottom).layoutParams)
        params.width = screenWidth - 100.getDp()
        // Height is width * 0.8; with a 1080 px screen and 100dp = 300 px, width is 780 and height
        // 624.
        params.height = ((screenWidth - 100.getDp()) * 3 / 3.75).toInt()
        findViewById<MyFrameLayout>(R.id.mFlShowBottom).layoutParams = params


        val popView = View.inflate(
            this@NewMagicPlateActivity,
            R.layout.layout_qm_show_setting_pop,
            null
        )
        // The last argument makes the popup focusable, so a touch outside dismisses it.
        mShowSettingWindow = PopupWindow(popView, 67.getDp(), 97.5.getDp(), true)
        var mTvChangSheng = popView.findViewById<MyTextView>(R.id.mTvChangSheng)
        var mTvWangshuai = popView.findViewById<MyTextView>(R.id.mTvWangshuai)
        var mTvGeJu = popView.findViewById<MyTextView>(R.id.mTvGeJu)

        // Gold text and highlight mean the item is shown; grey means it is hidden. The click
        // handlers below repeat the same mapping and must stay in step with it.
        mTvChangSheng.setTextColor(Color.parseColor(if (showCs) "#66460E" else "#6C6C6B"))
        mTvChangSheng.setBackgroundResource(if (showCs) R.drawable.shape_zw_plate_bottom_set_3_bg else R.drawable.shape_zw_plate_bottom_set_2_bg)
        mTvWangshuai.setTextColor(Color.parseColor(if (showWs) "#66460E" else "#6C6C6B"))
        mTvWangshuai.setBackgroundColor(Color.parseColor(if (showWs) "#FDE9C6" else "#F1F1F1"))
        mTvGeJu.setTextColor(Color.parseColor(if (showGj) "#66460E" else "#6C6C6B"))
        mTvGeJu.setBackgroundResource(if (showGj) R.drawable.shape_zw_plate_bottom_set_31_bg else R.drawable.shape_zw_plate_bottom_set_21_bg)

        // The settings button looks selected while any one of the three overlays is on.
        findViewById<MyTextView>(R.id.mTvShowSet).setBackgroundResource(
            if (showCs || showWs || showGj) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg
        )


        mTvChangSheng.singleClickListener {
            showCs = !showCs
            mTvChangSheng.setTextColor(Color.parseColor(if (showCs) "#66460E" else "#6C6C6B"))
            mTvChangSheng.setBackgroundResource(if (showCs) R.drawable.shape_zw_plate_bottom_set_3_bg else R.drawable.shape_zw_plate_bottom_set_2_bg)
            // Redraws the plate after each flag change, so the new flag value must be set before
            // this call.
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
            // Same colours as the other toggles, with the condition written the other way round.
            mTvGeJu.setTextColor(Color.parseColor(if (!showGj) "#6C6C6B" else "#66460E"))
            mTvGeJu.setBackgroundResource(if (showGj) R.drawable.shape_zw_plate_bottom_set_31_bg else R.drawable.shape_zw_plate_bottom_set_21_bg)
            updatePlateLayout()

            findViewById<MyTextView>(R.id.mTvShowSet).setBackgroundResource(
                if (showCs || showWs || showGj) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg
            )

        }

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

        // Both flags start false and nothing here changes them, so this always picks the plain
        // background.
        findViewById<MyTextView>(R.id.mTvChangeGong).setBackgroundResource(
            if (mIsNextGong || mIsLastGong) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg
        )
        // changeHour is a signed offset with no bound, moved one step per tap; updateDayPlate
        // rebuilds the plate from it.
        mTvNextGong?.singleClickListener {
            changeHour++
            updateDayPlate()
        }

        mTvLastGong?.singleClickListener {
            changeHour--
            updateDayPlate()
        }

        // The same button opens the popup and closes it again.
        findViewById<MyTextView>(R.id.mTvChangeGong).setOnClickListener {
            if (mSwitchGongWindow?.isShowing == true) {
                mSwitchGongWindow?.dismiss()
            } else {
                mSwitchGongWindow?.showAsDropDown(it, -5.getDp(), 5.getDp())
            }
        }
    }



    private val checkUserList = ArrayList<PlateItemBean>()
    private var gl_birthday = ""

}
