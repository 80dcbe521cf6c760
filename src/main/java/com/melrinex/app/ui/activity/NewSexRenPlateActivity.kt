package com.melrinex.app.ui.activity

import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import androidx.lifecycle.Observer
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.R
import com.melrinex.app.adapter.LrBottomTitleAdapter
import com.melrinex.app.adapter.MagicTitleItemAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.dialog.EightCharBirthdayDialog
import com.melrinex.app.entity.LRPlateBean
import com.melrinex.app.entity.MagicGongItemBean
import com.melrinex.app.entity.PlateItemBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.HomeViewModel
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.util.MyTimeUtils
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

class NewSexRenPlateActivity : BaseVmActivity<PlateViewModel>(){
    private var changeDay = 0
    private var gl_birthday = ""
    private var mPlatePostBean: PlatePostBean? = null
    private var isZty = 0
    private var mIsChangSheng = false
    private var mIsNextGong = false
    private var mIsLastGong = false
    private var mIsWangShuai = false

    private var checkUser: PlateItemBean? = null
    var mLRPlateBean: LRPlateBean? = null
    var nsBean: MyTimeUtils.NSStringBean? = null
    var scIsNong = 0
    var scIsRun = 0

    private var mTvLastGong: MyTextView? = null
    private var mTvNextGong: MyTextView? = null
    private var mSwitchGongWindow: PopupWindow? = null
    private var nsBirthDialog: EightCharBirthdayDialog? = null
    private var checkSex = 1
    private var pvTime: TimePickerView? = null
    private var lymhOptions: OptionsPickerView<String>? = null
    private var lymhOptionsItems: MutableList<String> = mutableListOf()

    /**
     * This is three quarters of the screen width less 8 dp. For example, a width of 1080 with
     * getDp(8) = 24 gives (1080 - 24) * 3 / 4 = 792.
     */
    private var lineWidth = (getScreenWidth(this) - getDp(8)) * 3 / 4.0f
    /**
     * This is the full screen width less 8 dp, so lineWidth is always 3/4 of lineHeight.
     */
    private var lineHeight = (getScreenWidth(this) - getDp(8)).toFloat()
    private val bottomTitleAdapter: LrBottomTitleAdapter by lazy { LrBottomTitleAdapter() }
    private var showSingleLine = true
    private val userList = ArrayList<PlateItemBean>()
    private val checkUserList = ArrayList<PlateItemBean>()
    private val mHomeViewModel by lazy { HomeViewModel() }

    private var isPublic: Boolean = true

    override fun fetchData() {
        super.fetchData()
        val sfrl = findViewById<SmartRefreshLayout>(R.id.mainLayout)
        showViewLoadSir(sfrl)
        mPlatePostBean = intent.getSerializableExtra("data") as PlatePostBean
        if (mPlatePostBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        // gl_birthday holds the birthday exactly as received and is never reassigned here, so it
        // stays the base for every later day shift.
        gl_birthday = mPlatePostBean?.gl_birthday.toString()
        isZty = mPlatePostBean?.zty ?: 0
        val mTvSavePlate = findViewById<MyTextView>(R.id.mTvSavePlate)
        // When fromHome is 0, the chart is built from the birth parameters. Otherwise it is
        // fetched with the stored canshu/pzlid, and the save button stays hidden.
        if (mPlatePostBean?.fromHome == 0) {
            // The save button is offered only when no plid exists yet. A chart that already has a
            // plid is not saved again from here.
            if (TextUtils.isEmpty(mPlatePostBean?.plid)) {
                visible(mTvSavePlate)
                mTvSavePlate.isEnabled = true
            } else {
                gone(mTvSavePlate)
            }
            createLRPlate()
        } else {
            gone(mTvSavePlate)
            createLRPlatePost()
        }
    }

    private fun updateLRPost() {
        // The sign of changeDay picks which arrow is highlighted. Positive lights "next", negative
        // lights "last", and zero leaves both and the change-gong button in their normal style.
        mIsNextGong = changeDay > 0
        mIsLastGong = changeDay < 0
        mTvNextGong?.setTextColor(Color.parseColor(if (!mIsNextGong) "#6C6C6B" else "#66460E"))
        mTvLastGong?.setTextColor(Color.parseColor(if (!mIsLastGong) "#6C6C6B" else "#66460E"))

        mTvNextGong?.setBackgroundResource(
            if (!mIsNextGong)
                R.drawable.shape_zw_plate_bottom_set_2_bg else R.drawable.shape_zw_plate_bottom_set_3_bg
        )
        mTvLastGong?.setBackgroundResource(
            if (!mIsLastGong)
                R.drawable.shape_zw_plate_bottom_set_21_bg else R.drawable.shape_zw_plate_bottom_set_31_bg
        )
        // The change-gong button looks selected whenever the chart is shifted in either direction.
        findViewById<MyTextView>(R.id.mTvChangeGong).setBackgroundResource(
            if (!mIsNextGong && !mIsLastGong)
                R.drawable.shape_plate_bottom_item_bg else R.drawable.shape_plate_bottom_item_select_bg
        )

        mPlatePostBean?.let {
            // The offset is always applied to the saved gl_birthday rather than to the bean's
            // current value, so repeated steps don't compound. For example, changeDay = 2 adds 2 *
            // 86,400,000 = 172,800,000 ms, which moves "2000-01-01 08:00" to "2000-01-03 08:00".
            it.gl_birthday = TimeUtils.millis2String(
                TimeUtils.string2Millis(gl_birthday, "yyyy-MM-dd HH:mm") + (changeDay * 24 * 60 * 60 * 1000),
                "yyyy-MM-dd HH:mm"
            )
        }

        val map = HashMap<String, String>()
        // Each value goes through toString(), so a missing bean or field is sent as the text
        // "null" rather than being omitted.
        map["usex"] = mPlatePostBean?.usex.toString()
        map["gl_birthday"] = mPlatePostBean?.gl_birthday.toString()
        map["datetype"] = mPlatePostBean?.datetype.toString()
        map["zty"] = mPlatePostBean?.zty.toString()
        map["pid"] = mPlatePostBean?.pid.toString()
        map["sid"] = mPlatePostBean?.sid.toString()
        map["cid"] = mPlatePostBean?.cid.toString()
        map["birthyear"] = mPlatePostBean?.birthyear.toString()
        map["guimode"] = mPlatePostBean?.guimode.toString()
        map["zhouye"] = mPlatePostBean?.zhouye.toString()
        map["scpg"] = mPlatePostBean?.scpg.toString()
        map["paixyear"] = mPlatePostBean?.paixyear.toString()
        map["question"] = mPlatePostBean?.question.toString()
        map["plid"] = mPlatePostBean?.plid.toString()
        vm?.startLRPlate(map)
    }

    private fun createLRPlatePost() {
        val map = HashMap<String, Any?>()
        map["canshu"] = mPlatePostBean?.canshu
        map["pzlid"] = mPlatePostBean?.pzlid
        vm?.startLRPlatePost(map) //拉取盘数据
    }

    private fun clickLRPlate(checkPos: Int) {
        val map = HashMap<String, String>()
        // A null list or element becomes the literal string "null" through toString() and is sent
        // that way.
        map["tianpan"] = mLRPlateBean?.tianpan?.get(checkPos).toString()
        map["tiangan"] = mLRPlateBean?.tiangan?.get(checkPos).toString()
        map["guishens"] = mLRPlateBean?.guishens?.get(checkPos).toString()
        // god names of the clicked position, joined with "-"
        var godsStr = ""
        mLRPlateBean?.let {
            it.god_msg?.get(checkPos)?.let {
                for (god in it) {
                    var temp = god
                    // A "-" goes before every name except the first. For example, ["a", "b", "c"]
                    // gives "a-b-c", and an empty or null list leaves godsStr as "".
                    if (!TextUtils.isEmpty(godsStr)) temp = "-$temp"
                    godsStr += temp
                }
            }
        }
        map["godsStr"] = godsStr
        vm?.clickLRPlate(map)
    }

    private fun createLRPlate() { //拉取盘
        val map = HashMap<String, String>()
        map["usex"] = mPlatePostBean?.usex.toString()
        map["gl_birthday"] = mPlatePostBean?.gl_birthday.toString()
        map["datetype"] = mPlatePostBean?.datetype.toString()
        map["zty"] = mPlatePostBean?.zty.toString()
        map["pid"] = mPlatePostBean?.pid.toString()
        map["sid"] = mPlatePostBean?.sid.toString()
        map["cid"] = mPlatePostBean?.cid.toString()
        map["birthyear"] = mPlatePostBean?.birthyear.toString()
        map["guimode"] = mPlatePostBean?.guimode.toString()
        map["zhouye"] = mPlatePostBean?.zhouye.toString()
        map["scpg"] = mPlatePostBean?.scpg.toString()
        map["paixyear"] = mPlatePostBean?.paixyear.toString()
        map["question"] = mPlatePostBean?.question.toString()
        map["plid"] = mPlatePostBean?.plid.toString()
        vm?.startLRPlate(map) //拉取盘数据
    }

    val titleAdapter: MagicTitleItemAdapter by lazy { MagicTitleItemAdapter() }

    fun showListData(data: MagicGongItemBean) {
        val mLlListContent = findViewById<MyLinearLayout>(R.id.mLlListContent)
        // Old rows are cleared first so that a new result replaces the previous list instead of
        // being appended to it.
        if (mLlListContent.childCount > 0) mLlListContent.removeAllViews()
        val dataList = data.list
        dataList?.let {
            for (content_data in it) {
                //文字
                val view = LayoutInflater.from(this).inflate(R.layout.layout_new_data_item, null, false)
                val mTvName = view.findViewById<MyTextView>(R.id.mTvName)
                val mTvTopic = view.findViewById<MyTextView>(R.id.mTvTopic)
                mTvTopic.text = "${content_data.name}："
                // The name and colon are drawn fully transparent (alpha 00) before the spell text.
                // They take up the same width as mTvTopic's text, so the spell follows on after
                // the visible topic label.
                mTvName.text =
                    Html.fromHtml("<font color='#00000000'>" + content_data.name + "：" + "</font>" + "<font color='#222222'>" + content_data.spell + "</font>")
                mLlListContent.addView(view)
            }
        }

    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer { nnState ->
            when (nnState) {
                is PlateViewModel.PlateUiModel.ClickPlateState -> {
                    // Codes 1 and 6 end loading. Codes 0, 2 and 3 switch to the error view. Codes
                    // 4, 5 and 7 only show a toast.
                    when (nnState.errorCode) {
                        0 -> {
                            viewErrorLoadSir()
                        }
                        1 -> {
                            // The name label is filled in only when the save button is showing,
                            // that is, for a new chart with no plid.
                            if (findViewById<MyTextView>(R.id.mTvSavePlate).visibility == View.VISIBLE) {
                                findViewById<MyTextView>(R.id.mTvSaveName).text =
                                    mPlatePostBean?.name

                            }
                            hideLoading()
                            viewLoadingDismissLoadSir()
                        }
                        2 -> {
                            viewErrorLoadSir("数据异常")
                            ToastUtils.showShort("请检查网络状态!")
                        }
                        3 -> {
                            viewErrorLoadSir("数据异常")
                            ToastUtils.showShort("数据异常")
                        }
                        4 -> {
                            ToastUtils.showShort("保存成功")
                        }
                        5 -> {
                            ToastUtils.showShort("数据异常")
                        }
                        6 -> {
                            hideLoading()
                            viewLoadingDismissLoadSir()
                        }
                        7 -> {
                            ToastUtils.showShort(nnState.msg)
                        }
                    }
                    // This runs after every ClickPlateState, whatever its errorCode, including the
                    // error branches. It reads mLRPlateBean at index nnState.data.
                    clickLRPlate(nnState.data)
                }
                is PlateViewModel.PlateUiModel.CreatePostPlateData -> {
                    // Codes 2 and 3 end loading, codes 0 and 4 show the error view, and codes 1
                    // and 5 only show a toast.
                    when (nnState.errorCode) {
                        0 -> {
                            ToastUtils.showShort("数据异常")
                            viewErrorLoadSir("数据异常")
                        }
                        1 -> {
                            ToastUtils.showShort(nnState.msg)
                        }
                        2 -> {
                            hideLoading()
                            viewLoadingDismissLoadSir()
                        }
                        3 -> {
                            viewLoadingDismissLoadSir()
                            hideLoading()
                        }
                        4 -> {
                            viewErrorLoadSir()
                        }
                        5 -> {
                            ToastUtils.showShort("请检查网络状态!")
                        }
                    }
                    // This runs after every CreatePostPlateData state, whatever its errorCode.
                    updateLRPlate()
                }
                is PlateViewModel.PlateUiModel.CompletePlate -> {
                    // Codes 0 and 2 end loading. Code 1 reports a failure to load local data.
                    when (nnState.errorCode) {
                        0 -> {
                            hideLoading()
                            viewLoadingDismissLoadSir()
                        }
                        1 -> {
                            ToastUtils.showShort("加载本地数据异常")
                            viewErrorLoadSir("加载本地数据异常")
                        }
                        2 -> {
                            viewLoadingDismissLoadSir()
                            hideLoading()
                        }
                    }
                }
                is PlateViewModel.PlateUiModel.ViewInfoTypeData -> {
                    // All six content ids are shown the same way, through showListData.
                    when (nnState.id) {
                        R.id.ll_item_magic_content -> {
                            showListData(nnState.data)
                        }
                        R.id.ll_item_okr_content -> {
                            showListData(nnState.data)
                        }
                        R.id.ll_item_dlk_content -> {
                            showListData(nnState.data)
                        }
                        R.id.ll_item_small_six_type_content -> {
                            showListData(nnState.data)
                        }
                        R.id.ll_item_tt_content -> {
                            showListData(nnState.data)
                        }
                        R.id.ll_item_yjzx_content -> {
                            showListData(nnState.data)
                        }
                    }
                }
            }
        })
    }
}
