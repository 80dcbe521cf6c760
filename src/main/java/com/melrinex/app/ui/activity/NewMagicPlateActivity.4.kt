package com.melrinex.app.ui.activity

import android.graphics.Color
import android.text.TextUtils
import com.blankj.utilcode.util.TimeUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.MagicPlateBean
import com.melrinex.app.entity.PlateItemBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

class NewMagicPlateActivity : BaseVmActivity<PlateViewModel>() {
    var mMagicPlateBean: MagicPlateBean? = null
    private var mPlatePostBean:PlatePostBean?=null
    private var gl_birthday=""

    private var mTvNextGong: MyTextView? = null
    private var mTvLastGong: MyTextView? = null
    private var mIsNextGong = false
    private var mIsLastGong = false
    private var changeHour = 0

    private var checkUser: PlateItemBean? = null
    private var checkSex = 1

    private var showGj = true
    private var showCs = true
    private var showWs = true
    private var showCanKao = true
    private var isPublic = true

    override fun initListener() {
        super.initListener()
        //云存盘 / 查看笔记
        findViewById<MyLinearLayout>(R.id.mLlYcp).setOnClickListener {
            // With no pzlid the plate has not been saved yet, so the save form opens. Once a pzlid
            // exists, the button opens the note panel instead.
            if (TextUtils.isEmpty(mPlatePostBean?.pzlid)) {
                findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).visible()
                //已有盘面id时隐藏填写信息
                if (!TextUtils.isEmpty(mMagicPlateBean?.data?.PZLID)) {
                    findViewById<MyLinearLayout>(R.id.mLlSaveName).gone()
                    findViewById<MyLinearLayout>(R.id.mLlGlUser).gone()
                    findViewById<MyLinearLayout>(R.id.mLlAddUser).gone()
                    findViewById<MyLinearLayout>(R.id.mLlBirthday).gone()
                    findViewById<MyLinearLayout>(R.id.mLlSex).gone()
                }
            } else {
                // The note dialog is cleared before it is shown, so text from an earlier opening
                // does not carry over.
                clearNoteDialog()
                findViewById<MyFrameLayout>(R.id.mFlPlateNoteLayout).visible()
            }
        }
        //关闭笔记界面
        findViewById<MyImageView>(R.id.mIvCloseSavePlate).setOnClickListener {
            findViewById<MyFrameLayout>(R.id.mFlPlateNoteLayout).gone()
        }
        //公开/私密按钮
        findViewById<MyImageView>(R.id.mIvPublic).setOnClickListener {
            isPublic = !isPublic
            findViewById<MyImageView>(R.id.mIvPublic).isSelected = isPublic
        }
        //查看大师按钮
        findViewById<MyTextView>(R.id.mTvJP).setOnClickListener {
            // The master panel opens only when chatMaster exists and has a non-empty muid.
            if (mMagicPlateBean?.chatMaster == null || TextUtils.isEmpty(mMagicPlateBean?.chatMaster?.muid)) {
                showShortMsg("暂无大师信息")
                return@setOnClickListener
            }
            findViewById<MyFrameLayout>(R.id.mFlJpLayout).visible()

        }
        //关闭大师界面
        findViewById<MyImageView>(R.id.mIvCloseJp).setOnClickListener {
            findViewById<MyFrameLayout>(R.id.mFlJpLayout).gone()
        }
        //发起聊天订单
        findViewById<MyTextView>(R.id.mTvChatOnline).setOnClickListener {
            startCreateChatOrder()
        }
        //收起大师选择
        findViewById<MyImageView>(R.id.mIvOnlineJpClose).setOnClickListener {
            findViewById<MyImageView>(R.id.mIvOnlineJp3).gone()
            findViewById<MyImageView>(R.id.mIvOnlineJp2).gone()
            findViewById<MyImageView>(R.id.mIvOnlineJp1).visible()
        }
        //展开大师选择
        findViewById<MyImageView>(R.id.mIvOnlineJpOpen).setOnClickListener {
            findViewById<MyImageView>(R.id.mIvOnlineJp3).visible()
            findViewById<MyImageView>(R.id.mIvOnlineJp2).visible()
            findViewById<MyImageView>(R.id.mIvOnlineJp1).gone()
        }
        findViewById<MyImageView>(R.id.mIvYsBtnCk).setOnClickListener {
            // This toggles the reference flag and then refreshes the layout that depends on it.
            showCanKao = !showCanKao
            switchYsLayout()
        }
        //起局-----------底部主布局切换
        findViewById<MyLinearLayout>(R.id.bottom_set_11).setOnClickListener {
            //切换面板
            switchBottomLayout(0)
        }
        findViewById<MyLinearLayout>(R.id.bottom_set_12).setOnClickListener {
            //切换面板
            switchBottomLayout(1)
        }
        findViewById<MyLinearLayout>(R.id.bottom_set_13).setOnClickListener {
            //切换面板
            switchBottomLayout(2)
        }
        //男
        findViewById<MyLinearLayout>(R.id.bottom_boy).setOnClickListener {
            // 1 means male and 2 means female; checkSex starts at 1.
            checkSex = 1
            findViewById<MyImageView>(R.id.mIvBoy).setImageResource(R.mipmap.icon_save_magic_check)
            findViewById<MyImageView>(R.id.mIvGirl).setImageResource(R.mipmap.icon_save_magic_uncheck)
        }
        //女
        findViewById<MyLinearLayout>(R.id.bottom_girl).setOnClickListener {
            checkSex = 2
            findViewById<MyImageView>(R.id.mIvBoy).setImageResource(R.mipmap.icon_save_magic_uncheck)
            findViewById<MyImageView>(R.id.mIvGirl).setImageResource(R.mipmap.icon_save_magic_check)
        }
        //删除用户
        findViewById<MyImageView>(R.id.mIvDelGlName).setOnClickListener {
            // Removing the linked user falls back to manual entry, which is why the birthday and
            // sex rows become visible.
            checkUser = null
            findViewById<MyTextView>(R.id.mTvGlName).text = ""
            findViewById<MyLinearLayout>(R.id.mLlGlUser).gone()
            findViewById<MyLinearLayout>(R.id.mLlAddUser).gone()
            findViewById<MyLinearLayout>(R.id.mLlBirthday).visible()
            findViewById<MyLinearLayout>(R.id.mLlSex).visible()
        }
        //显示/隐藏 第一项
        findViewById<MyTextView>(R.id.mTvTab1).setOnClickListener {
            // Each tab flips its own flag and its background, then redraws the whole plate from
            // the current flags.
            showCs = !showCs
            findViewById<MyTextView>(R.id.mTvTab1).setBackgroundResource(if (showCs) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
            updatePlateLayout()
        }
        //显示/隐藏 第二项
        findViewById<MyTextView>(R.id.mTvTab2).setOnClickListener {
            showWs = !showWs
            findViewById<MyTextView>(R.id.mTvTab2).setBackgroundResource(if (showWs) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
            updatePlateLayout()
        }
        //显示/隐藏 第三项
        findViewById<MyTextView>(R.id.mTvTab3).setOnClickListener {
            showGj = !showGj
            findViewById<MyTextView>(R.id.mTvTab3).setBackgroundResource(if (showGj) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
            updatePlateLayout()
        }
        //时辰减一
        findViewById<MyLinearLayout>(R.id.bottom_set_21).setOnClickListener {
            changeHour--
            updateDayPlate()

        }
        //时辰加一
        findViewById<MyLinearLayout>(R.id.bottom_set_31).setOnClickListener {
            changeHour++
            updateDayPlate()
        }
    }

    /**
     * 截取start与end之间的内容，只有一位时前面补0
     */
    private fun getTimeStr(date: String, start: String, end: String): String {
        // Takes the text after the first occurrence of start up to the first occurrence of end;
        // start is assumed to be one character. If either marker is missing or end comes first,
        // substring throws. A one-digit result such as "7" becomes "07".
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
        // The state comes from the sign of changeHour alone. Stepping back to zero clears both
        // highlights, so the tab looks untouched again.
        mIsNextGong = changeHour > 0
        mIsLastGong = changeHour < 0
        mTvNextGong?.setTextColor(Color.parseColor(if (mIsNextGong) "#66460E" else "#6C6C6B"))
        mTvLastGong?.setTextColor(Color.parseColor(if (mIsLastGong) "#66460E" else "#6C6C6B"))
        mTvNextGong?.setBackgroundResource(if (mIsNextGong) R.drawable.shape_zw_plate_bottom_set_3_bg else R.drawable.shape_zw_plate_bottom_set_2_bg)
        mTvLastGong?.setBackgroundResource(if (mIsLastGong) R.drawable.shape_zw_plate_bottom_set_31_bg else R.drawable.shape_zw_plate_bottom_set_21_bg)
        findViewById<MyTextView>(R.id.mTvChangeGong).setBackgroundResource(if (mIsNextGong||mIsLastGong) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
        //每次调整两小时
        val hour = (changeHour * 2) * 60 * 60 * 1000
        // Always offsets from gl_birthday, never from the last shifted value, so changeHour is the
        // total shift. For example, changeHour = -3 moves "2000-01-01 12:00" back six hours to
        // "2000-01-01 06:00". If gl_birthday does not parse, string2Millis yields a failure value
        // and the result is not a real birth time.
        val gl_time = TimeUtils.string2Millis(gl_birthday, "yyyy-MM-dd HH:mm") + hour
        mPlatePostBean?.gl_birthday = TimeUtils.millis2String(gl_time, "yyyy-MM-dd HH:mm")
        //改变了时间重新生成盘
        createMagicPlate(false)

    }

    private fun createMagicPlate(bol: Boolean) {
        val mapParams=HashMap<String,String>()
        // toString() on a null property or a null mPlatePostBean sends the literal text "null",
        // not an empty value or a missing key.
        mapParams["usex"]=mPlatePostBean?.usex.toString()
        mapParams["gl_birthday"]=mPlatePostBean?.gl_birthday.toString()
        mapParams["datetype"]=mPlatePostBean?.datetype.toString()
        mapParams["zty"]=mPlatePostBean?.zty.toString()
        mapParams["pid"]=mPlatePostBean?.pid.toString()
        mapParams["sid"]=mPlatePostBean?.sid.toString()
        mapParams["cid"]=mPlatePostBean?.cid.toString()
        mapParams["qjumode"]=mPlatePostBean?.qjumode.toString()
        // fpsn is sent only when panmode is 0; for any other mode the key is left out entirely.
        if (mPlatePostBean?.panmode==0){
            mapParams["fpsn"]=mPlatePostBean?.fpsn.toString()
        }
        mapParams["panmode"]=mPlatePostBean?.panmode.toString()
        mapParams["question"]=mPlatePostBean?.question.toString()
        // plid is added only when bol is true. Hour-shift redraws pass false, so they never carry
        // it.
        if (bol){
            mapParams["plid"]=mPlatePostBean?.plid.toString()
        }
        // The same bol goes to the view model along with the params.
        vm?.startQMPlate(mapParams,bol)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            when (it) {
                is PlateViewModel.PlateUiModel.GetMagicPlate->{
                    // The new plate data replaces the old one before the redraw, so
                    // updatePlateLayout works on the latest result.
                    mMagicPlateBean = it.plateData
                    updatePlateLayout()
                }
                is PlateViewModel.PlateUiModel.OnSaveYs->{
                    findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).gone()
                }
                is PlateViewModel.PlateUiModel.OnSaveNote->{
                    // A saved note closes both the save panel and the note panel. A saved plate
                    // closes only the save panel.
                    findViewById<MyFrameLayout>(R.id.mFlSavePlateLayout).gone()
                    findViewById<MyFrameLayout>(R.id.mFlPlateNoteLayout).gone()
                }
                else -> {}
            }
        }
    }
}
