package com.melrinex.app.ui.fragment

import android.content.Intent
import android.os.Handler
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.singleNormalClickListener
import com.melrinex.app.mvvm.vm.HomeViewModel
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.NoSpaceTextView

class HomeFragment : BaseVmFragment<HomeViewModel>() {

    /**
     * 卦位点击
     * */
    private val onLYItemClickListener = View.OnClickListener { view ->
        if (!isCanCheck) return@OnClickListener
        view.startAnimation(popupShowAction)
    }

    /**
     * 选择排盘平台
     * */
    private val onPanClickListener = View.OnClickListener {
        isOpenPan = true
        mLlPlateLayout?.visibility = View.VISIBLE
    }

    /**
     * 学习平台开关
     * */
    private val onStudyClickListener = View.OnClickListener {
        isCloseJh = !isCloseJh
        mLlCloseJh?.visibility = if (isCloseJh) View.VISIBLE else View.GONE
    }

    /**
     * 梅花设置，交给所在的设置行处理
     * */
    private val onMHSettingClickListener = View.OnClickListener { view ->
        if (isLeft) return@OnClickListener
        (view.parent as? View)?.performClick()
    }

    /**
     * 起盘方式单选
     * */
    private val onQPSettingClickListener = View.OnClickListener { view ->
        listOf(mTvQPType1, mTvQPType2, mTvQPType3).forEach { item ->
            val checked = item == view
            item?.setTextColor(resources.getColor(if (checked) R.color.white else R.color.blue))
            item?.setBackgroundResource(if (checked) R.color.c2e7de else R.color.white)
            item?.tag = checked
        }
    }

    /**
     * 列表设置单选
     * */
    private val onLBSettingClickListener = View.OnClickListener { view ->
        listOf(mTvLBSetting1, mTvLBSetting2, mTvLBSetting3, mTvLBSetting4, mTvLBSetting5).forEach { item ->
            val checked = item == view
            item?.setTextColor(resources.getColor(if (checked) R.color.white else R.color.blue))
            item?.setBackgroundResource(if (checked) R.color.c2e7de else R.color.white)
            item?.tag = checked
        }
    }

    private fun initListener() {
        requireView().findViewById<MyTextView>(R.id.mTvLYCheckYao1).setOnClickListener {
            mTvLYCheckYao1?.setTextColor(resources.getColor(R.color.white))
            mTvLYCheckYao1?.setBackgroundResource(R.mipmap.back_left_blue)
            mTvLYCheckYao2?.setTextColor(resources.getColor(R.color.blue))
            mTvLYCheckYao2?.setBackgroundResource(R.mipmap.back_left_white)
            mTvLYCheckYao1?.tag = true
            mTvLYCheckYao2?.tag = false
        }
        requireView().findViewById<MyTextView>(R.id.mTvLYCheckYao2).setOnClickListener {
            mTvLYCheckYao2?.setTextColor(resources.getColor(R.color.white))
            mTvLYCheckYao2?.setBackgroundResource(R.mipmap.back_left_blue)
            mTvLYCheckYao1?.setTextColor(resources.getColor(R.color.blue))
            mTvLYCheckYao1?.setBackgroundResource(R.mipmap.back_left_white)
            mTvLYCheckYao2?.tag = true
            mTvLYCheckYao1?.tag = false
        }
        requireView().findViewById<MyTextView>(R.id.mTvLYCheckYao3).setOnClickListener {
            mTvLYCheckYao3?.setTextColor(resources.getColor(R.color.white))
            mTvLYCheckYao3?.setBackgroundResource(R.mipmap.back_left_blue)
            mTvLYCheckYao4?.setTextColor(resources.getColor(R.color.blue))
            mTvLYCheckYao4?.setBackgroundResource(R.mipmap.back_left_white)
            mTvLYCheckYao3?.tag = true
            mTvLYCheckYao4?.tag = false
        }
        requireView().findViewById<MyTextView>(R.id.mTvLYCheckYao4).setOnClickListener {
            mTvLYCheckYao4?.setTextColor(resources.getColor(R.color.white))
            mTvLYCheckYao4?.setBackgroundResource(R.mipmap.back_left_blue)
            mTvLYCheckYao3?.setTextColor(resources.getColor(R.color.blue))
            mTvLYCheckYao3?.setBackgroundResource(R.mipmap.back_left_white)
            mTvLYCheckYao4?.tag = true
            mTvLYCheckYao3?.tag = false
        }

        requireView().findViewById<MyTextView>(R.id.mTvMHCheckYao1).setOnClickListener {
            mTvMHCheckYao1?.setTextColor(resources.getColor(R.color.white))
            mTvMHCheckYao1?.setBackgroundResource(R.color.c2e7de)
            mTvMHCheckYao2?.setTextColor(resources.getColor(R.color.blue))
            mTvMHCheckYao2?.setBackgroundResource(R.color.white)
            mTvMHCheckYao1?.tag = true
            mTvMHCheckYao2?.tag = false
        }
        requireView().findViewById<MyTextView>(R.id.mTvMHCheckYao2).setOnClickListener {
            mTvMHCheckYao2?.setTextColor(resources.getColor(R.color.white))
            mTvMHCheckYao2?.setBackgroundResource(R.color.c2e7de)
            mTvMHCheckYao1?.setTextColor(resources.getColor(R.color.blue))
            mTvMHCheckYao1?.setBackgroundResource(R.color.white)
            mTvMHCheckYao2?.tag = true
            mTvMHCheckYao1?.tag = false
        }

        requireView().findViewById<MyFrameLayout>(R.id.mFlLYCheckYao).setOnClickListener {
            isLeft = true
            if (isNamePlate){
                mLlFirst?.visibility = View.GONE
                mLlSecondLayout?.visibility = View.VISIBLE
                mFlFive?.visibility = View.GONE

            }else{
                // mFrameNum is reset to 1 only when this is not a name plate. A name plate keeps
                // the value taken from stars.
                mFrameNum = 1
                mLlFirst?.visibility = View.VISIBLE
                mLlSecondLayout?.visibility = View.GONE
                mFlFive?.visibility = View.VISIBLE
            }

        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlMHCheckYao).setOnClickListener {
            isLeft = false
            if (isNamePlate){
                mLlFirst?.visibility = View.GONE
                mLlSecondLayout?.visibility = View.VISIBLE
                mFlFive?.visibility = View.GONE

            }else{
                mLlFirst?.visibility = View.VISIBLE
                mLlSecondLayout?.visibility = View.GONE
                mFlFive?.visibility = View.VISIBLE
                // The 梅花 event is started only on the non-name path. The name path starts it from
                // the confirm button instead.
                mFrameNum = 1
                initMHEvent()
            }

        }

        /**
         * 选择时间
         * */
        val mFlCheckPlateLayout: MyFrameLayout = requireView().findViewById(R.id.mFlCheckPlateLayout)
        mFlCheckPlateLayout.singleClickListener {
            initSelectPlateTime()
        }

        requireView().findViewById<MyEditText>(R.id.mEtAliAccount).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // The name is only auto-filled while it is still empty, so text the user typed is
                // never overwritten. The generated name is built from the new account text.
                if (TextUtils.isEmpty(mEtName?.text.toString())){
                    mEtName?.text = SpannableStringBuilder(RandomNameUtils.getRandomName(s.toString()))
                }
            }
        })

        val mTvPay : MyTextView? = requireView().findViewById(R.id.mTvPay)
        mTvPay?.singleClickListener {
            (activity as MainFragmentActivity).start(ZfFragment.newInstance())
        }

        val mIvAddPic1 : MyImageView? = requireView().findViewById(R.id.mIvAddPic1)
        mIvAddPic1?.singleClickListener {
            ChoseImageDialog(requireContext()).apply {
                choseImageStrategy = { goCameraOrAlbum(1, it) }
                titleStrategy = { "业务清单" }
            }.show()
        }
        val mIvAddPic2 : MyImageView? = requireView().findViewById(R.id.mIvAddPic2)
        mIvAddPic2?.singleClickListener {
            ChoseImageDialog(requireContext()).apply {
                choseImageStrategy = { goCameraOrAlbum(2, it) }
                titleStrategy = { "相关记录" }
            }.show()
        }
        val mIvAddPic3 : MyImageView? = requireView().findViewById(R.id.mIvAddPic3)
        mIvAddPic3?.singleClickListener {
            ChoseImageDialog(requireContext()).apply {
                choseImageStrategy = { goCameraOrAlbum(3, it) }
                titleStrategy = { "银行流水" }
            }.show()
        }

        val mIvDeletePic1 : MyImageView? = requireView().findViewById(R.id.mIvDeletePic1)
        mIvDeletePic1?.singleClickListener {
            mIvAddPic1?.setImageResource(R.mipmap.tb_addimg)
            // Delete resets the slot to the add placeholder and hides its own delete button, so
            // each slot can be picked again.
            mIvDeletePic1.visibility = View.GONE
        }
        val mIvDeletePic2 : MyImageView? = requireView().findViewById(R.id.mIvDeletePic2)
        mIvDeletePic2?.singleClickListener {
            mIvAddPic2?.setImageResource(R.mipmap.tb_addimg)
            mIvDeletePic2.visibility = View.GONE
        }
        val mIvDeletePic3 : MyImageView? = requireView().findViewById(R.id.mIvDeletePic3)
        mIvDeletePic3?.singleClickListener {
            mIvAddPic3?.setImageResource(R.mipmap.tb_addimg)
            mIvDeletePic3.visibility = View.GONE
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlAddPic).setOnClickListener {
            // The whole add-picture row forwards to the first slot, so it always opens the 业务清单
            // picker.
            mIvAddPic1?.performClick()
        }
        val mTvHwStartCxBtn : MyTextView = requireView().findViewById(R.id.mTvHwStartCxBtn)
        mTvHwStartCxBtn.singleClickListener {
            // When no checks are left the flow stops before checkYaoArray is cleared, so the
            // previous result stays intact.
            if (!isCanCheck){
                ToastUtils.showForeverToast(requireContext(),"您的卦位已用完")
                return@singleClickListener
            }
            // The old entries are cleared before initYaoData refills the list, so repeated starts
            // do not pile up entries.
            checkYaoArray.clear()
            initYaoData()
            // isLeft chooses the board that gets rebuilt. It is set by the two mode frames and by
            // the name confirm button.
            if (isLeft){
                refreshPlate()
            }else{
                initMHBo()
            }
        }
        val mTvHwReStartCxBtn : MyTextView = requireView().findViewById(R.id.mTvHwReStartCxBtn)
        mTvHwReStartCxBtn.singleClickListener {
            //重新来
            playVoice(requireContext(), R.raw.hwok)
            mLlMeiHuaStartLayout?.visibility = View.GONE
            mMhStartCheckLayout?.visibility = View.VISIBLE
            mLlLYPanPlate?.visibility = View.VISIBLE
        }
        requireView().findViewById<MyLinearLayout>(R.id.mHwWxBtnLeft1).setOnClickListener {
            showPan()
            isNamePlate = false
            mFlCheckPlateLayout.setBackgroundResource(R.color.ff313c)
        }
        requireView().findViewById<MyLinearLayout>(R.id.mHwWxBtnRight).setOnClickListener {
            initHwCheckPlateLayoutView()
        }
        val mFlDeleteLayout : MyFrameLayout = requireView().findViewById(R.id.mFlDeleteLayout)
        mFlDeleteLayout.singleClickListener {
            hideKeyBoard()
            // Only an explicit true on the 简体 option deletes 简体. An unset tag falls back to
            // deleting 繁体.
            if (mTvLYCheckYao2?.tag == true){
                //删除简体
                postSimplifyYaoEvent(true)
            }else{
                //删除繁体
                postTraditionYaoEvent(true)
            }
        }
        val mTvCancel : MyTextView = requireView().findViewById(R.id.mTvCancel)
        mTvCancel.singleClickListener {
            hideKeyBoard()
        }
        val mTvSure12 : MyTextView = requireView().findViewById(R.id.mTvSure12)
        mTvSure12.singleClickListener {
            if (!isOpenPan){
                ToastUtils.showForeverToast(requireContext(),"请先选择手机或者电脑排盘")
                return@singleClickListener
            }else{
                // Entering with an empty first line re-enables isCanCheck, which the start button
                // and the board items check before they act.
                if (mTvUp1.showText.isEmpty()){
                    isCanCheck = true
                }
                hideKeyBoard()
                loadingDialog?.show()
                // Both checks run one after the other. If neither tag is true, nothing is posted,
                // but the loading dialog has already been shown.
                if (mTvLYCheckYao1?.tag == true){
                    //断卦平台，繁体字
                    postTraditionYaoEvent(false)
                }
                if (mTvLYCheckYao2?.tag == true){
                    //断卦平台，简体字
                    postSimplifyYaoEvent(false)
                }
            }
        }
        requireView().findViewById<MyLinearLayout>(R.id.moreBdView)
            .setOnClickListener { moreBdView ->
                //是否支持分享CheckBox
                val pop = moreBdView?.popupWindowShareSet
                // The dismiss callback also clears isShowPan, so closing the popup outside this
                // button does not leave the next tap in a "hide" state.
                moreBdView?.popupWindowShareSetDismissListener = {
                    isShowPan = false
                    pop?.dismiss()
                }
                // isShowPan tracks whether the popup is open, so each tap alternates between
                // showing it and dismissing it.
                if (!isShowPan) {
                    isShowPan = true
                    pop?.showAsDropDown(moreBdView, 0, 0)
                } else {
                    isShowPan = false
                    pop?.dismiss()
                }
            }
        val mLl_tab_1 : MyLinearLayout = requireView().findViewById(R.id.mLl_tab_1)
        mLl_tab_1.singleClickListener {
        }
        val mLl_tab_5 : MyLinearLayout = requireView().findViewById(R.id.mLl_tab_5)
        mLl_tab_5.singleClickListener {
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlOpenSs).setOnClickListener {
            // This forwards to mLlss1, which opens the QR code screen.
            mLlss1?.performClick()
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlss1).setOnClickListener {
            startActivity(Intent(requireActivity(), MakeQrcodeActivity::class.java))
        }

        val mTvNotice = requireView().findViewById<MyTextView?>(R.id.mTvNotice)
        mTvNotice?.singleClickListener {
        }
        val mLlPan1 = requireView().findViewById<MyLinearLayout>(R.id.mLlPan1)
        mLlPan1.singleNormalClickListener(onPanClickListener)
        val mLlPan2 = requireView().findViewById<MyLinearLayout>(R.id.mLlPan2)
        mLlPan2.singleNormalClickListener(onPanClickListener)
        val mLlPan3 = requireView().findViewById<MyLinearLayout>(R.id.mLlPan3)
        mLlPan3.singleNormalClickListener(onPanClickListener)
        val mLlPan4 = requireView().findViewById<MyLinearLayout>(R.id.mLlPan4)
        mLlPan4.singleNormalClickListener(onPanClickListener)
        val mLlPan5 = requireView().findViewById<MyLinearLayout>(R.id.mLlPan5)
        mLlPan5.singleNormalClickListener(onPanClickListener)
        val mLlPan6 = requireView().findViewById<MyLinearLayout>(R.id.mLlPan6)
        mLlPan6.singleNormalClickListener(onPanClickListener)
        val mLlPan7 = requireView().findViewById<MyLinearLayout>(R.id.mLlPan7)
        mLlPan7.singleNormalClickListener(onPanClickListener)
        //名字确定
        val mLlStartSure : MyLinearLayout? = requireView().findViewById(R.id.mLlStartSure)
        mLlStartSure?.singleClickListener {
            // When both fields are empty the combined message is shown. After that the birth-date
            // field is checked on its own, so a name without a date is still rejected.
            if (TextUtils.isEmpty(mEtTelPhone?.text.toString())&&TextUtils.isEmpty(mEtName?.text.toString())){
                ToastUtils.showForeverToast(requireContext(),"请输入名字/出生年月日等信息")
                return@singleClickListener
            }
            // A missing birth date always stops the flow here, even when a name is filled in.
            if (TextUtils.isEmpty(mEtTelPhone?.text.toString())){
                ToastUtils.showForeverToast(requireContext(),"请输入出生年月日")
                return@singleClickListener
            }
            // isNamePlate stays true after this, so the two mode frames below then show the second
            // layout instead of the first.
            isNamePlate = true
            /***
             * 断卦平台
             */

            if (mTvMHType1.tag == true){
                isLeft = false
                mFrameNum = 1
                initMHEvent()
                mLlFirst?.visibility = View.VISIBLE
                mLlSecondLayout?.visibility = View.GONE
                mFlFive?.visibility = View.VISIBLE
            }else {
                isLeft = true
                if (mInfo?.stars?.isNotEmpty() == true) {
                    // This runs only when stars is non-empty. toInt throws if stars is not a whole
                    // number, so the service has to send digits here.
                    mFrameNum = mInfo?.stars?.toInt()!!
                }
                initBo()
                mLlFirst?.visibility = View.GONE
                mLlSecondLayout?.visibility = View.VISIBLE
                mFlFive?.visibility = View.GONE
            }
        }
        /***
         * 学习平台
         */
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_2).setOnClickListener {
            // Opening a study tab always resets isCloseJh and hides the close layout, so the next
            // toggle starts from a closed state.
            isCloseJh = false
            mLlCloseJh?.visibility = View.GONE
            //每日起步
            if (mHwEssentials?.status == true){
                mLlHwInLayout?.startAnimation(popupShowAction)
                mLlHwInLayout?.visibility = View.VISIBLE
                mLlPlateLayout?.visibility = View.GONE
                mFlDeleteLayout.visibility = View.GONE
            }else {
                mLlGetUp?.showMyPop()
            }
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_6).setOnClickListener {
            isCloseJh = false
            mLlCloseJh?.visibility = View.GONE
            //入门篇
            if (mTvExamHwType1.tag == true){
                LevelPop(requireContext()).showPopupWindow()
            }else{
                OneLevelPop(requireContext()).showPopupWindow()
            }
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_3).setOnClickListener {
            isCloseJh = false
            mLlCloseJh?.visibility = View.GONE
            //每日起步
            if (mMhEssentials?.status == true){
                mLlMHInLayout?.startAnimation(popupShowAction)
                mLlMHInLayout?.visibility = View.VISIBLE
                mLlMHPlateLayout?.visibility = View.GONE
                mFlDeleteLayout.visibility = View.GONE
            }else {
                mLlGetUp?.showMyPop()
            }
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_7).setOnClickListener {
            isCloseJh = false
            mLlCloseJh?.visibility = View.GONE
           //入门篇
            OneMHLevelPop(requireContext()).showPopupWindow()
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_4).setOnClickListener {
            isCloseJh = false
            mLlCloseJh?.visibility = View.GONE
            //每日起步
            if (mJhXWEssentials?.status == true){
                //进来直接USE
                mLlUse2?.performClick()
            }else {
                mLlGetUp?.showMyPop()
            }
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLl_tab_8).setOnClickListener {
            isCloseJh = false
            mLlCloseJh?.visibility = View.GONE
        }
        /**
         * closeGuideIcon
         */
        requireView().findViewById<MyLinearLayout>(R.id.mLlCloseJh).singleNormalClickListener(onStudyClickListener)
        /**
         * studyGuideIcon
         */
        requireView().findViewById<MyImageView>(R.id.mIvTemp1).singleNormalClickListener(onStudyClickListener)
        /**
         * studyIcon
         */
        requireView().findViewById<NoSpaceTextView>(R.id.mTvSZ).singleNormalClickListener(onStudyClickListener)

        requireView().findViewById<MyTextView>(R.id.mTvQPType1).singleNormalClickListener(onQPSettingClickListener)

        requireView().findViewById<MyTextView>(R.id.mTvQPType2).singleNormalClickListener(onQPSettingClickListener)

        requireView().findViewById<MyTextView>(R.id.mTvQPType3).singleNormalClickListener(onQPSettingClickListener)

        requireView().findViewById<MyTextView>(R.id.mTvLBSetting1).singleNormalClickListener(onLBSettingClickListener)

        requireView().findViewById<MyTextView>(R.id.mTvLBSetting2).singleNormalClickListener(onLBSettingClickListener)

        requireView().findViewById<MyTextView>(R.id.mTvLBSetting3).singleNormalClickListener(onLBSettingClickListener)

        requireView().findViewById<MyTextView>(R.id.mTvLBSetting4).singleNormalClickListener(onLBSettingClickListener)

        requireView().findViewById<MyTextView>(R.id.mTvLBSetting5).singleNormalClickListener(onLBSettingClickListener)


        requireView().findViewById<MyTextView>(R.id.mTvMHSetting1).singleNormalClickListener(onMHSettingClickListener)

        requireView().findViewById<MyTextView>(R.id.mTvMHSetting2).singleNormalClickListener(onMHSettingClickListener)

        requireView().findViewById<MyTextView>(R.id.mTvMHSetting3).singleNormalClickListener(onMHSettingClickListener)

        requireView().findViewById<MyTextView>(R.id.mTvMHSetting4).singleNormalClickListener(onMHSettingClickListener)

        requireView().findViewById<MyTextView>(R.id.mTvMHSetting5).singleNormalClickListener(onMHSettingClickListener)

        requireView().findViewById<MyTextView>(R.id.mTvMHSetting6).singleNormalClickListener(onMHSettingClickListener)

        requireView().findViewById<MyImageView>(R.id.mLyPlateClear).setOnClickListener {
            mLlSecondLayout?.visibility = View.GONE
            initBo()
        }
        requireView().findViewById<MyTextView>(R.id.mTvClickNum).setOnClickListener {
            //是否支持点击几爻就从几爻开始摇
            val num = if (!isSingleDouble) 1 else -1
            // Tag is parsed with toString().toInt(), so it must already hold a number; a null or
            // non-numeric tag throws here. The step is +1 or -1, so the value walks up in single
            // mode and down in double mode.
            val int = mTvClickNum.tag.toString().toInt() + num
            // The count wraps at both ends. Double mode (isSingleDouble true) only allows 1..2, so
            // 2+1 = 3 wraps to 1. Single mode allows 1..10, so 10+1 = 11 wraps to 1. A result
            // below 1 wraps to the top of its range.
            val checkInt = if (isSingleDouble){
                when{
                    int >2 -> 1
                    int< 1 -> 2
                    else-> int
                }
            }else{
                when{
                    int >10 -> 1
                    int< 1 -> 10
                    else-> int
                }
            }
            //使用标记点击是几爻，点击后加,标记第二个
            mTvClickNum.tag = checkInt
            mTvClickNum.text = "${checkInt}爻"
        }
        requireView().findViewById<MyTextView>(R.id.mTvLRType1).setOnClickListener {
            mTvLRType1?.setTextColor(resources.getColor(R.color.white))
            mTvLRType1?.setBackgroundResource(R.color.c2e7de)
            mTvLRType2?.setTextColor(resources.getColor(R.color.blue))
            mTvLRType2?.setBackgroundResource(R.color.white)
            mTvLRType3?.setTextColor(resources.getColor(R.color.blue))
            mTvLRType3?.setBackgroundResource(R.color.white)
            mTvLRType1?.tag = true
            mTvLRType2?.tag = false
            mTvLRType3?.tag = false
        }
        requireView().findViewById<MyTextView>(R.id.mTvLRType2).setOnClickListener {
            mTvLRType1?.setTextColor(resources.getColor(R.color.blue))
            mTvLRType1?.setBackgroundResource(R.color.white)
            mTvLRType2?.setTextColor(resources.getColor(R.color.white))
            mTvLRType2?.setBackgroundResource(R.color.c2e7de)
            mTvLRType3?.setTextColor(resources.getColor(R.color.blue))
            mTvLRType3?.setBackgroundResource(R.color.white)
            mTvLRType1?.tag = false
            mTvLRType2?.tag = true
            mTvLRType3?.tag = false
        }
        requireView().findViewById<MyTextView>(R.id.mTvLRType3).setOnClickListener {
            mTvLRType1?.setTextColor(resources.getColor(R.color.blue))
            mTvLRType1?.setBackgroundResource(R.color.white)
            mTvLRType2?.setTextColor(resources.getColor(R.color.blue))
            mTvLRType2?.setBackgroundResource(R.color.white)
            mTvLRType3?.setTextColor(resources.getColor(R.color.white))
            mTvLRType3?.setBackgroundResource(R.color.c2e7de)
            mTvLRType1?.tag = false
            mTvLRType2?.tag = false
            mTvLRType3?.tag = true
        }

        requireView().findViewById<MyTextView>(R.id.mTvJKJType1).setOnClickListener {
            mTvJKJType1?.setTextColor(resources.getColor(R.color.white))
            mTvJKJType1?.setBackgroundResource(R.color.c2e7de)
            mTvJKJType2?.setTextColor(resources.getColor(R.color.blue))
            mTvJKJType2?.setBackgroundResource(R.color.white)
            mTvJKJType3?.setTextColor(resources.getColor(R.color.blue))
            mTvJKJType3?.setBackgroundResource(R.color.white)
            mTvJKJType1?.tag = true
            mTvJKJType2?.tag = false
            mTvJKJType3?.tag = false
        }
        requireView().findViewById<MyTextView>(R.id.mTvJKJType2).setOnClickListener {
            mTvJKJType1?.setTextColor(resources.getColor(R.color.blue))
            mTvJKJType1?.setBackgroundResource(R.color.white)
            mTvJKJType2?.setTextColor(resources.getColor(R.color.white))
            mTvJKJType2?.setBackgroundResource(R.color.c2e7de)
            mTvJKJType3?.setTextColor(resources.getColor(R.color.blue))
            mTvJKJType3?.setBackgroundResource(R.color.white)
            mTvJKJType1?.tag = false
            mTvJKJType2?.tag = true
            mTvJKJType3?.tag = false
        }
        requireView().findViewById<MyTextView>(R.id.mTvJKJType3).setOnClickListener {
            mTvJKJType1?.setTextColor(resources.getColor(R.color.blue))
            mTvJKJType1?.setBackgroundResource(R.color.white)
            mTvJKJType2?.setTextColor(resources.getColor(R.color.blue))
            mTvJKJType2?.setBackgroundResource(R.color.white)
            mTvJKJType3?.setTextColor(resources.getColor(R.color.white))
            mTvJKJType3?.setBackgroundResource(R.color.c2e7de)
            mTvJKJType1?.tag = false
            mTvJKJType2?.tag = false
            mTvJKJType3?.tag = true
        }

        requireView().findViewById<MyLinearLayout>(R.id.mLlBoyCheck).setOnClickListener {
            mTvBoyCheck?.setImageResource(R.mipmap.ovals_dointtu)
            mTvBoyCheck?.tag = true
            mTvGirlCheck?.setImageResource(R.mipmap.ovals_nopoint)
            mTvGirlCheck?.tag = false
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlHwBoyCheck).setOnClickListener {
            mTvHwBoyCheck?.setImageResource(R.mipmap.ovals_dointtu)
            mTvHwBoyCheck?.tag = true
            mTvHwGirlCheck?.setImageResource(R.mipmap.ovals_nopoint)
            mTvHwGirlCheck?.tag = false
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlGirlCheck).setOnClickListener {
            mTvGirlCheck?.setImageResource(R.mipmap.ovals_dointtu)
            mTvGirlCheck?.tag = true
            mTvBoyCheck?.setImageResource(R.mipmap.ovals_nopoint)
            mTvBoyCheck?.tag = false
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlHwGirlCheck).setOnClickListener {
            mTvHwGirlCheck?.setImageResource(R.mipmap.ovals_dointtu)
            mTvHwGirlCheck?.tag = true
            mTvHwBoyCheck?.setImageResource(R.mipmap.ovals_nopoint)
            mTvHwBoyCheck?.tag = false
        }
        /**
         * 十神，六神强弱
         * */
        requireView().findViewById<MyLinearLayout>(R.id.mLlPanFa1).setOnClickListener {
            mTvPanFa1?.setImageResource(R.mipmap.ovals_dointtu8)
            mTvSsqq1?.setBackgroundResource(R.drawable.basebackground_blue)
            mTvPanFa1?.tag = true
            mTvPanFa2?.setImageResource(R.mipmap.ovals_nopoint8)
            mTvSsqq2?.setBackgroundResource(R.drawable.basebackground_graydark)
            mTvPanFa2?.tag = false
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlPanFa2).setOnClickListener {
            mTvPanFa2?.setImageResource(R.mipmap.ovals_dointtu8)
            mTvSsqq2?.setBackgroundResource(R.drawable.basebackground_blue)
            mTvPanFa2?.tag = true
            mTvPanFa1?.setImageResource(R.mipmap.ovals_nopoint8)
            mTvSsqq1?.setBackgroundResource(R.drawable.basebackground_graydark)
            mTvPanFa1?.tag = false
        }
        /**
         * 风格设置
         * */
        requireView().findViewById<MyLinearLayout>(R.id.mLlFPSetting1).setOnClickListener {
            mTvFPSetting1?.setImageResource(R.mipmap.ovals_dointtu8)
            mTvFPSetting1?.tag = true
            mTvFPSetting2?.setImageResource(R.mipmap.ovals_nopoint8)
            mTvFPSetting2?.tag = false
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlFPSetting2).setOnClickListener {
            mTvFPSetting2?.setImageResource(R.mipmap.ovals_dointtu8)
            mTvFPSetting2?.tag = true
            mTvFPSetting1?.setImageResource(R.mipmap.ovals_nopoint8)
            mTvFPSetting1?.tag = false
        }
        //下面的就是针对每一个设置的点击
        requireView().findViewById<MyLinearLayout>(R.id.mLlSaveList).setOnClickListener {
            // A true tag on mLlNav marks this end action as coming from the save-list path. The
            // use buttons set it to false instead.
            mLlNav?.tag = true
            mTvTzL?.visibility = View.VISIBLE
            mLlPlateEnd?.performClick()
        }

        requireView().findViewById<MyLinearLayout>(R.id.mLlHwSaveList).setOnClickListener {
            mLlNav?.tag = true
            mTvTzL?.visibility = View.VISIBLE
            mLlPlateEnd?.performClick()
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlUse).setOnClickListener {
            ToastUtils.showForeverToast(requireContext(), R.string.saveSuccess)
            mLlNav?.tag = false
            // The toast is shown first, and the end action runs one second later on the main
            // looper. mLlNav.tag is false by then, which sets this path apart from the save-list
            // path.
            Handler().postDelayed({
                mLlPlateEnd?.performClick()
            }, 1000)
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlHwUse).setOnClickListener {
            ToastUtils.showForeverToast(requireContext(), R.string.saveSuccess)
            mLlNav?.tag = false
            Handler().postDelayed({
                mLlPlateEnd?.performClick()
            }, 1000)
        }
        //是否真太阳时
        requireView().findViewById<MyLinearLayout>(R.id.mLlCheckTrueSun).setOnClickListener {
            getBooleanImg(mTvCheckTrueSun)
        }
        //是否用调候
        requireView().findViewById<MyLinearLayout>(R.id.mLlCheckDB).setOnClickListener {
            getBooleanImg(mTvCheckDB)
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlCheckMHDouble).setOnClickListener {
            mTvCheckMhDouble?.setImageResource(R.mipmap.ovals_dointtu8)
            mTvCheckMhDouble?.tag = true
            mTvCheckMhSingle?.setImageResource(R.mipmap.ovals_nopoint8)
            mTvCheckMhSingle?.tag = false
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlCheckMHSingle).setOnClickListener {
            mTvCheckMhSingle?.setImageResource(R.mipmap.ovals_dointtu8)
            mTvCheckMhSingle?.tag = true
            mTvCheckMhDouble?.setImageResource(R.mipmap.ovals_nopoint8)
            mTvCheckMhDouble?.tag = false
        }
        //是否用单双重排
        requireView().findViewById<MyLinearLayout>(R.id.mLlCheckRankYear).setOnClickListener {
            getBooleanImg(mTvCheckRankYear)
        }
        //格局
        requireView().findViewById<MyLinearLayout>(R.id.mLlGRStyle1).setOnClickListener {
            mTvGRStyle1?.setImageResource(R.mipmap.ovals_dointtu8)
            mTvGRStyle1?.tag = true
            mTvGRStyle2?.tag = false
            mTvGRStyle2?.setImageResource(R.mipmap.ovals_nopoint8)
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlGRStyle2).setOnClickListener {
            mTvGRStyle2?.setImageResource(R.mipmap.ovals_dointtu8)
            mTvGRStyle2?.tag = true
            mTvGRStyle1?.tag = false
            mTvGRStyle1?.setImageResource(R.mipmap.ovals_nopoint8)
        }
        //手册
        requireView().findViewById<MyLinearLayout>(R.id.mLlSCStyle1).setOnClickListener {
            mTvSCStyle1?.setImageResource(R.mipmap.ovals_dointtu8)
            mTvSCStyle1?.tag = true
            mTvSCStyle2?.tag = false
            mTvSCStyle2?.setImageResource(R.mipmap.ovals_nopoint8)
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlSCStyle2).setOnClickListener {
            mTvSCStyle2?.setImageResource(R.mipmap.ovals_dointtu8)
            mTvSCStyle2?.tag = true
            mTvSCStyle1?.tag = false
            mTvSCStyle1?.setImageResource(R.mipmap.ovals_nopoint8)
        }
        //横排
        requireView().findViewById<MyLinearLayout>(R.id.mLlHJStyle1).setOnClickListener {
            mTvHJStyle1?.setImageResource(R.mipmap.ovals_dointtu8)
            mTvHJStyle1?.tag = true
            mTvHJStyle2?.tag = false
            mTvHJStyle2?.setImageResource(R.mipmap.ovals_nopoint8)
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlHJStyle2).setOnClickListener {
            mTvHJStyle2?.setImageResource(R.mipmap.ovals_dointtu8)
            mTvHJStyle2?.tag = true
            mTvHJStyle1?.tag = false
            mTvHJStyle1?.setImageResource(R.mipmap.ovals_nopoint8)
        }
        //电子钟，电子盘，农历
        val mLlDFZStyle = requireView().findViewById<MyLinearLayout>(R.id.mLlDFZStyle)
        mLlDFZStyle.singleClickListener {
            // 电子钟
            DPStylePop().setDPStylePop(mTvDFZStyle)
        }

        val mLlDFStyle = requireView().findViewById<MyLinearLayout>(R.id.mLlDFStyle)
        mLlDFStyle.singleClickListener {
            // 电子盘
            DZPStylePop().setDZPStylePop(mTvDFStyle)
        }

        val mLlNLYear = requireView().findViewById<MyLinearLayout>(R.id.mLlNLYear)
        mLlNLYear.singleClickListener {
            // 农历
            NLStylePop().setNLStylePop(mTvNLStyle)
        }

        //选地址，填写地址
        val mLlChoseAddress = requireView().findViewById<MyLinearLayout>(R.id.mLlChoseAddress)
        mLlChoseAddress.singleClickListener {
            getArea(mTvChoseAddress)
            // A tag of 0 on the row marks it as the last chosen source. The birth rows set the
            // same marker.
            mLlChoseAddress?.tag = 0
        }
        val mLlHwChoseAddress = requireView().findViewById<MyLinearLayout>(R.id.mLlHwChoseAddress)
        mLlHwChoseAddress.singleClickListener {
            getArea(mTvHwChoseAddress)
            mLlHwChoseAddress?.tag = 0
        }
        val mTvCheckAddress = requireView().findViewById<MyTextView>(R.id.mTvCheckAddress)
        mTvCheckAddress.singleClickListener {
            getLongitudeLatitude(mTvCheckAddress.text.toString(),"城市")
        }
        //出生年月日时间选择
        val mLlBirthLayout = requireView().findViewById<MyLinearLayout>(R.id.mLlBirthLayout)
        mLlBirthLayout.singleClickListener {
            // 出生年月日时
            choseBirthDate(mTvBirthData)
            mLlBirthLayout?.tag = 0
        }
        val mLlHwBirthLayout = requireView().findViewById<MyLinearLayout>(R.id.mLlHwBirthLayout)
        mLlHwBirthLayout.singleClickListener {
            // 出生年月日时
            choseBirthDate(mTvHwBirthData)
            mLlHwBirthLayout?.tag = 0

        }
        //时间选择
        val mLlQPTime = requireView().findViewById<MyLinearLayout>(R.id.mLlQPTime)
        mLlQPTime.singleClickListener {
            // 流年排盘时间
            choseTime("排盘年份")
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlBo11).singleNormalClickListener(onLYItemClickListener)
        requireView().findViewById<MyFrameLayout>(R.id.mFlBo21).singleNormalClickListener(onLYItemClickListener)
        requireView().findViewById<MyFrameLayout>(R.id.mFlBo31).singleNormalClickListener(onLYItemClickListener)
        requireView().findViewById<MyFrameLayout>(R.id.mFlBo41).singleNormalClickListener(onLYItemClickListener)
        requireView().findViewById<MyFrameLayout>(R.id.mFlBo51).singleNormalClickListener(onLYItemClickListener)
        requireView().findViewById<MyFrameLayout>(R.id.mFlBo61).singleNormalClickListener(onLYItemClickListener)
        requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo1).singleNormalClickListener(onLYItemClickListener)
        requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo2).singleNormalClickListener(onLYItemClickListener)
        requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo3).singleNormalClickListener(onLYItemClickListener)
        requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo4).singleNormalClickListener(onLYItemClickListener)
        requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo5).singleNormalClickListener(onLYItemClickListener)
        requireView().findViewById<MyFrameLayout>(R.id.mLlMHBo6).singleNormalClickListener(onLYItemClickListener)
        val mLlNameFZ : MyLinearLayout? = requireView().findViewById(R.id.mLlNameFZ)
        mLlNameFZ?.singleClickListener {
            // 名字反转
            if (mTvNameFZ.tag.toString().toInt() == 3) mTvNameFZ.tag = 0
            mTvNameFZ.tag = mTvNameFZ.tag.toString().toInt() + 1
            // The second label's text comes before the first's, so the text passed on is the two
            // labels joined in reverse order.
            val nameFZ = mTvHwNameFZ2?.text.toString() + mTvHwNameFZ1?.text.toString()
            setHwNameData(nameFZ,mTvNameFZ.tag.toString().toInt())
        }
        val mLlHwNameFZ : MyLinearLayout? = requireView().findViewById(R.id.mLlHwNameFZ)
        mLlHwNameFZ?.singleClickListener {
            // 名字反转
            if (mTvHwNameFZ.tag.toString().toInt() == 3) mTvHwNameFZ.tag = 0
            mTvHwNameFZ.tag = mTvHwNameFZ.tag.toString().toInt() + 1
            val nameFZ = mTvHwNameFZ2?.text.toString() + mTvHwNameFZ1?.text.toString()
            setHwNameData(nameFZ,mTvHwNameFZ.tag.toString().toInt())
        }
        val mLlHePlate : MyLinearLayout? = requireView().findViewById(R.id.mLlHePlate)
        mLlHePlate?.singleClickListener {
            // 天盘/地盘
            mTvHePlate.tag = if (mTvHePlate.tag.toString().toInt() == 0) 1 else 0
            // The two labels always get opposite names: with tag 0 the first reads 天盘 and the
            // second 地盘, with tag 1 they swap. Each label's own tag is the prefix, so a null tag
            // there shows as the text "null".
            mTvHwNameFZ1?.text = "${mTvHwNameFZ1?.tag}${
                if (mTvHePlate.tag.toString().toInt() == 0) "天盘" else "地盘"
            }"
            mTvHwNameFZ2?.text = "${mTvHwNameFZ2?.tag}${
                if (mTvHePlate.tag.toString().toInt() == 0) "地盘" else "天盘"
            }"
        }
        val mLlPlateSet : MyLinearLayout? = requireView().findViewById(R.id.mLlPlateSet)
        mLlPlateSet?.singleClickListener {
            // 天盘神/地盘神
            mTvPlateSet.tag = if (mTvPlateSet.tag.toString().toInt() == 0) 1 else 0
            setHwBoText()
        }
        val mLlCourse : MyLinearLayout? = requireView().findViewById(R.id.mLlCourse)
        mLlCourse?.singleClickListener {
            // 旬空
            mTvCourse.tag = if (mTvCourse.tag.toString().toInt() == 0) 1 else 0
            setHwBoText()
        }
        //梅花排盘设置
        requireView().findViewById<MyLinearLayout>(R.id.mLlMHBoSetting1).setOnClickListener {
            // A null tag is first treated as 0, so the first click gives 1. After that the value
            // cycles 0, 1, 2, 0, so 2+1 = 3 is reset to 0.
            if (mTvMHSetting1.tag == null) {
                mTvMHSetting1.tag = 0
            }
            mTvMHSetting1.tag = mTvMHSetting1?.tag.toString().toInt() + 1
            if (mTvMHSetting1.tag.toString().toInt() > 2) mTvMHSetting1.tag = 0
            val find = mTvMHSetting1.tag.toString().toInt()
            // find is always 0..2, so BoaResId.mhFzArray needs at least three entries. A null
            // entry throws on !!.
            mTvMHSetting1?.setBackgroundResource(BoaResId.mhFzArray?.get(find)!!)
            // Setting row 1 writes to mhfz index 0, and rows 2 to 6 use indexes 1 to 5. The list
            // needs six items, and a shorter list throws on get.
            mainBoaData?.data?.mhfz?.get(0)?.fz = find
            // boArray is cleared before getBoArray refills it, so the redraw below only sees
            // values built from the new fz.
            boArray?.clear()
            getBoArray()
            // The images are only repainted while the 梅花 side is showing (isLeft false). On the
            // other side the new setting is stored but not shown until the next redraw.
            if (!isLeft) {
                // The loop runs over mArray1.size, so mIvArray, boArray and BoaResId.boTextArray
                // must each have at least that many entries. A missing boArray item throws on !!.
                for (itemO in 0 until mArray1.size) {
                    mIvArray[itemO]?.setImageResource(boArray?.get(itemO)!!)
                    mTvBoArray?.get(itemO)?.text = BoaResId.boTextArray[itemO]
                }
            }
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlMHBoSetting2).setOnClickListener {
            if (mTvMHSetting2.tag == null) {
                mTvMHSetting2.tag = 0
            }
            mTvMHSetting2.tag = mTvMHSetting2?.tag.toString().toInt() + 1
            if (mTvMHSetting2.tag.toString().toInt() > 2) mTvMHSetting2.tag = 0
            val find2 = mTvMHSetting2.tag.toString().toInt()
            mTvMHSetting2?.setBackgroundResource(BoaResId.mhFzArray?.get(find2)!!)
            mainBoaData?.data?.mhfz?.get(1)?.fz = find2
            boArray?.clear()
            getBoArray()
            if (!isLeft) {
                for (itemO2 in 0 until mArray1.size) {
                    mIvArray[itemO2]?.setImageResource(boArray?.get(itemO2)!!)
                    mTvBoArray?.get(itemO2)?.text = BoaResId.boTextArray[itemO2]
                }
            }
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlMHBoSetting3).setOnClickListener {
            if (mTvMHSetting3.tag == null) {
                mTvMHSetting3.tag = 0
            }
            mTvMHSetting3.tag = mTvMHSetting3?.tag.toString().toInt() + 1
            if (mTvMHSetting3.tag.toString().toInt() > 2) mTvMHSetting3.tag = 0
            val find3 = mTvMHSetting3.tag.toString().toInt()
            mTvMHSetting3?.setBackgroundResource(BoaResId.mhFzArray?.get(find3)!!)
            mainBoaData?.data?.mhfz?.get(2)?.fz = find3
            boArray?.clear()
            getBoArray()
            if (!isLeft) {
                for (itemO3 in 0 until mArray1.size) {
                    mIvArray[itemO3]?.setImageResource(boArray?.get(itemO3)!!)
                    mTvBoArray?.get(itemO3)?.text = BoaResId.boTextArray[itemO3]
                }
            }
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlMHBoSetting4).setOnClickListener {
            if (mTvMHSetting4.tag == null) {
                mTvMHSetting4.tag = 0
            }
            mTvMHSetting4.tag = mTvMHSetting4?.tag.toString().toInt() + 1
            if (mTvMHSetting4.tag.toString().toInt() > 2) mTvMHSetting4.tag = 0
            val find4 = mTvMHSetting4.tag.toString().toInt()
            mTvMHSetting4?.setBackgroundResource(BoaResId.mhFzArray?.get(find4)!!)
            mainBoaData?.data?.mhfz?.get(3)?.fz = find4
            boArray?.clear()
            getBoArray()
            if (!isLeft) {
                for (itemO4 in 0 until mArray1.size) {
                    mIvArray[itemO4]?.setImageResource(boArray?.get(itemO4)!!)
                    mTvBoArray?.get(itemO4)?.text = BoaResId.boTextArray[itemO4]
                }
            }
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlMHBoSetting5).setOnClickListener {
            if (mTvMHSetting5.tag == null) {
                mTvMHSetting5.tag = 0
            }
            mTvMHSetting5.tag = mTvMHSetting5?.tag.toString().toInt() + 1
            if (mTvMHSetting5.tag.toString().toInt() > 2) mTvMHSetting5.tag = 0
            val find5 = mTvMHSetting5.tag.toString().toInt()
            mTvMHSetting5?.setBackgroundResource(BoaResId.mhFzArray?.get(find5)!!)
            mainBoaData?.data?.mhfz?.get(4)?.fz = find5
            boArray?.clear()
            getBoArray()
            if (!isLeft) {
                for (itemO5 in 0 until mArray1.size) {
                    mIvArray[itemO5]?.setImageResource(boArray?.get(itemO5)!!)
                    mTvBoArray?.get(itemO5)?.text = BoaResId.boTextArray[itemO5]
                }
            }
        }
        requireView().findViewById<MyLinearLayout>(R.id.mLlMHBoSetting6).setOnClickListener {
            if (mTvMHSetting6.tag == null) {
                mTvMHSetting6.tag = 0
            }
            mTvMHSetting6.tag = mTvMHSetting6?.tag.toString().toInt() + 1
            if (mTvMHSetting6.tag.toString().toInt() > 2) mTvMHSetting6.tag = 0
            val find6 = mTvMHSetting6.tag.toString().toInt()
            mTvMHSetting6?.setBackgroundResource(BoaResId.mhFzArray?.get(find6)!!)
            mainBoaData?.data?.mhfz?.get(5)?.fz = find6
            boArray?.clear()
            getBoArray()
            if (!isLeft) {
                for (itemO6 in 0 until mArray1.size) {
                    mIvArray[itemO6]?.setImageResource(boArray?.get(itemO6)!!)
                    mTvBoArray?.get(itemO6)?.text = BoaResId.boTextArray[itemO6]
                }
            }
        }
    }
}
