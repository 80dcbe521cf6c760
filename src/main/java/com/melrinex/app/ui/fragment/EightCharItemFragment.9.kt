package com.melrinex.app.ui.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.entity.EightCharPlateBean
import com.melrinex.app.entity.KindItemBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.firstChar
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.secondChar
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.stringToWuXing
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.ui.activity.EightChatDoublePlateActivity
import com.melrinex.app.ui.activity.LookImageActivity
import com.melrinex.app.ui.activity.RemarkAndPlateWayActivity
import com.melrinex.app.ui.activity.ZWPlateActivity
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

class EightCharItemFragment : BaseVmFragment<PlateViewModel>() {

    /**
     * luckyId, yearId, monthId and dayId hold the selected 大运, 流年, month and day. -1 means no
     * selection.
     */
    var luckyId = 1 //用于大运和流年 id切换的
    var yearId = -1
    var monthId = -1
    var dayId = -1

    private var isZty = 0

    private var gl_birthday = ""

    var mPlatePostBean: PlatePostBean? = null
    private val bzKindList = ArrayList<KindItemBean>()

    private var mEightPlateBean : EightCharPlateBean? = null

    private lateinit var lyBzKindOptions: OptionsPickerView<String>


    /**
     * saveXys records which button opened the save dialog: true for the 喜用神 dialog, false for
     * mTvScanBZ.
     */
    private var saveXys = false

    /**
     * checkKind is an index into bzKindList. 0 goes with the "未分组" label.
     */
    private var checkKind = 0



    private fun initListener() {
        requireView().findViewById<MyTextView>(R.id.mTvGYIndex1).setOnClickListener {
            // Each tab click gives the tapped tab the dark background and the other two gray, with
            // the same padding on all three so their size does not change.
            it.setPadding(DP.d2p(9), DP.d2p(6), DP.d2p(9), DP.d2p(6))
            setBackGroundSColor(it,R.color.color_151723,30F);
            mTvGYIndex2.setPadding(DP.d2p(9), DP.d2p(6), DP.d2p(9), DP.d2p(6))
            setBackGroundSColor(mTvGYIndex2,R.color.gray,30F);
            mTvGYIndex3.setPadding(DP.d2p(9), DP.d2p(6), DP.d2p(9), DP.d2p(6))
            setBackGroundSColor(mTvGYIndex3,R.color.gray,30F);
            // Tab 1 hides the back button and shows the shelter views and the first three list
            // blocks, then reloads its data through resetIndex1Data.
            gone(mTvBack)
            visible(mHQShelterView, mHQShelterView1, mHQShelterView2, mHQShelterView3)
            visible(mHQListContentLayout, mHQListContentLayout1, mHQListContentLayout2)
            gone(mHQListContentLayout3, mHQListContentLayout4, mGKCommonLayout)
            nestedScrollView.visibility = View.GONE
            mCyPanLayout.gone()
            gone(
                mCZPanLayout,
                mRSPanLayout,
                mLcsmDetail,
                mLcsmDetail2,
                mShequ,
                mKindListLayout
            )
            resetIndex1Data()
        }

        requireView().findViewById<MyTextView>(R.id.mTvGYIndex2).setOnClickListener {
            it.setPadding(DP.d2p(9), DP.d2p(6), DP.d2p(9), DP.d2p(6))
            setBackGroundSColor(it,R.color.color_151723,30F);
            mTvGYIndex1.setPadding(DP.d2p(9), DP.d2p(6), DP.d2p(9), DP.d2p(6))
            setBackGroundSColor(mTvGYIndex1,R.color.gray,30F);
            mTvGYIndex3.setPadding(DP.d2p(9), DP.d2p(6), DP.d2p(9), DP.d2p(6))
            setBackGroundSColor(mTvGYIndex3,R.color.gray,30F);
            // Tab 2 shows the back button and the 问事 panel and builds the 出征 plate with fixed
            // prompt texts and type 3.
            visible(mTvBack)
            gone(
                mHQShelterView,
                mHQShelterView1,
                mHQShelterView2,
                mHQShelterView3,
                mGKCommonLayout,
                mLcsmDetail,
                mLcsmDetail2, mCyPanLayout
            )
            nestedScrollView.visibility = View.GONE
            visible(mShequ, mDcMode2Layout)
            createCZPlate(
                getReferralStr("dd"),
                getString(R.string.lssm_time_tips3),
                getString(R.string.lssm_dc_sm1),
                "问流年吉凶",
                3
            )
        }

        requireView().findViewById<MyTextView>(R.id.mTvGYIndex3).setOnClickListener {
            it.setPadding(DP.d2p(9), DP.d2p(6), DP.d2p(9), DP.d2p(6))
            setBackGroundSColor(it,R.color.color_151723,30F);
            mTvGYIndex1.setPadding(DP.d2p(9), DP.d2p(6), DP.d2p(9), DP.d2p(6))
            setBackGroundSColor(mTvGYIndex1,R.color.gray,30F);
            mTvGYIndex2.setPadding(DP.d2p(9), DP.d2p(6), DP.d2p(9), DP.d2p(6))
            setBackGroundSColor(mTvGYIndex2,R.color.gray,30F);
            // Tab 3 uses the same layout as tab 1 but without the shelter views, and reloads
            // through resetIndex1Data2.
            gone(mHQShelterView, mHQShelterView1, mHQShelterView2, mHQShelterView3)
            visible(mHQListContentLayout, mHQListContentLayout1, mHQListContentLayout2)
            gone(mHQListContentLayout3, mHQListContentLayout4, mGKCommonLayout)
            nestedScrollView.visibility = View.GONE
            mCyPanLayout.gone()
            gone(
                mCZPanLayout,
                mRSPanLayout,
                mLcsmDetail,
                mLcsmDetail2,
                mShequ,
                mKindListLayout
            )
            resetIndex1Data2()
        }


        // With no plid the plate has not been saved yet, so the save dialog opens first. saveXys =
        // true records that this dialog was opened from the 喜用神 dialog rather than from mTvScanBZ.
        requireView().findViewById<MyTextView>(R.id.mTvDialogXysSure).singleClickListener{
            if (TextUtils.isEmpty(mPlatePostBean?.plid)){
                // The 喜用神 dialog is closed and cleared before the save dialog opens, so the two
                // overlays are never visible together.
                saveXys = true
                requireView().findViewById<MyFrameLayout>(R.id.mFlXysLayout).gone()
                clearXysDialog()
                requireView().findViewById<MyFrameLayout>(R.id.mFlSaveBzPlateLayout).visible()
                requireView().findViewById<MyEditText>(R.id.mEtInputBzName).setText("")
                requireView().findViewById<MyTextView>(R.id.mTvGlBzName).text = "未分组"
                // Name, group label and checkKind are reset together, so a reopened dialog never
                // shows a group left over from an earlier pick.
                checkKind = 0
                return@singleClickListener
            }
            saveXysClick()
        }

        requireView().findViewById<MyTextView>(R.id.mTvReturnXys).setOnClickListener {
            requireView().findViewById<MyTextView>(R.id.mTvDialogXysSure).setTransparent()
            requireView().findViewById<MyTextView>(R.id.mTvDialogXysSure).setTextColor(mActivity.getColor(R.color.color_181A26))
            requireView().findViewById<MyTextView>(R.id.mTvReturnXys).clearForeGroundColor()
        }

        // 拦截弹窗背景上的点击
        requireView().findViewById<MyFrameLayout>(R.id.mFlXysLayout).setOnClickListener { }
        // Closing the dialog runs the same save as confirming it.
        requireView().findViewById<MyImageView>(R.id.mIvCloseXysDialog).setOnClickListener {
            saveXysClick()
        }

        requireView().findViewById<MyFrameLayout>(R.id.mFlHuoListLayout).setOnClickListener{
        }

        // Shared by all five element lists, so only one 格局 image is shown at a time. Every item
        // handler clears all five images before showing its own.
        fun clearPics(){
            mFlHuoGJImg.gone()
            mFlMuGJImg.gone()
            mFlJinGJImg.gone()
            mFlShuiGJImg.gone()
            mFlTuGJImg.gone()
        }

        requireView().findViewById<MyFrameLayout>(R.id.mFlHuoListItem0).setOnClickListener {
            clearPics()
            mFlHuoGJImg.visible()
        }

        requireView().findViewById<MyFrameLayout>(R.id.mFlHuoListItem1).setOnClickListener{
            clearPics()
            mFlMuGJImg.visible()
        }

        requireView().findViewById<MyFrameLayout>(R.id.mFlHuoListItem2).setOnClickListener{
            clearPics()
            mFlJinGJImg.visible()
        }

        requireView().findViewById<MyFrameLayout>(R.id.mFlHuoListItem3).setOnClickListener{
            clearPics()
            mFlShuiGJImg.visible()
        }

        requireView().findViewById<MyFrameLayout>(R.id.mFlHuoListItem4).setOnClickListener {
            clearPics()
            mFlTuGJImg.visible()
        }


        requireView().findViewById<MyFrameLayout>(R.id.mFlMuListLayout).setOnClickListener {

        }

        requireView().findViewById<MyFrameLayout>(R.id.mFlMuListItem0).setOnClickListener {
            clearPics()
            mFlHuoGJImg.visible()
        }

        requireView().findViewById<MyFrameLayout>(R.id.mFlMuListItem1).setOnClickListener {
            clearPics()
            mFlMuGJImg.visible()
        }

        requireView().findViewById<MyFrameLayout>(R.id.mFlMuListItem2).setOnClickListener {
            clearPics()
            mFlJinGJImg.visible()
        }

        requireView().findViewById<MyFrameLayout>(R.id.mFlMuListItem3).setOnClickListener {
            clearPics()
            mFlShuiGJImg.visible()
        }

        requireView().findViewById<MyFrameLayout>(R.id.mFlMuListItem4).setOnClickListener {
            clearPics()
            mFlTuGJImg.visible()
        }

        requireView().findViewById<MyFrameLayout>(R.id.mFlShuiListLayout).setOnClickListener {  }

        requireView().findViewById<MyFrameLayout>(R.id.mFlShuiListItem0).setOnClickListener {
            clearPics()
            mFlHuoGJImg.visible()
        }

        requireView().findViewById<MyFrameLayout>(R.id.mFlShuiListItem1).setOnClickListener {
            clearPics()
            mFlMuGJImg.visible()
        }

        requireView().findViewById<MyFrameLayout>(R.id.mFlShuiListItem2).setOnClickListener {
            clearPics()
            mFlJinGJImg.visible()
        }

        requireView().findViewById<MyFrameLayout>(R.id.mFlShuiListItem3).setOnClickListener {
            clearPics()
            mFlShuiGJImg.visible()
        }

        requireView().findViewById<MyFrameLayout>(R.id.mFlShuiListItem4).setOnClickListener {
            clearPics()
            mFlTuGJImg.visible()
        }

        requireView().findViewById<MyFrameLayout>(R.id.mFlJinListLayout).setOnClickListener {  }

        requireView().findViewById<MyFrameLayout>(R.id.mFlJinListItem0).setOnClickListener {
            clearPics()
            mFlHuoGJImg.visible()
        }

        requireView().findViewById<MyFrameLayout>(R.id.mFlJinListItem1).setOnClickListener {
            clearPics()
            mFlMuGJImg.visible()
        }

        requireView().findViewById<MyFrameLayout>(R.id.mFlJinListItem2).setOnClickListener {
            clearPics()
            mFlJinGJImg.visible()
        }

        requireView().findViewById<MyFrameLayout>(R.id.mFlJinListItem3).setOnClickListener {
            clearPics()
            mFlShuiGJImg.visible()
        }

        requireView().findViewById<MyFrameLayout>(R.id.mFlJinListItem4).setOnClickListener {
            clearPics()
            mFlTuGJImg.visible()
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlTuListLayout).setOnClickListener {  }
        requireView().findViewById<MyFrameLayout>(R.id.mFlTuListItem0).setOnClickListener {
            clearPics()
            mFlHuoGJImg.visible()
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlTuListItem1).setOnClickListener {
            clearPics()
            mFlMuGJImg.visible()
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlTuListItem2).setOnClickListener {
            clearPics()
            mFlJinGJImg.visible()
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlTuListItem3).setOnClickListener {
            clearPics()
            mFlShuiGJImg.visible()
        }
        requireView().findViewById<MyFrameLayout>(R.id.mFlTuListItem4).setOnClickListener {
            clearPics()
            mFlTuGJImg.visible()
        }

        requireView().findViewById<MyTextView>(R.id.mTvStartChatMaster).singleClickListener{
            startCreateChatOrder()
        }

        requireView().findViewById<MyTextView>(R.id.mTvCygnLayout).setOnClickListener {
            // These two buttons act as a pair: the tapped one gets the dark background and white
            // text, and the other is cleared to the default color.
            mTvCygnLayout.setBackgroundResource(R.drawable.shape_corner_btn_dark)
            mTvCygnLayout.setTextColor(context?.getColor(R.color.white)!!)
            mTvRsjjLayout.clearForeGroundColor()
            mTvRsjjLayout.setTextColor(context?.getColor(R.color.default_color)!!)
        }


        requireView().findViewById<MyTextView>(R.id.mTvRsjjLayout).setOnClickListener {
            mTvCygnLayout.clearForeGroundColor()
            mTvCygnLayout.setTextColor(context?.getColor(R.color.default_color)!!)
            mTvRsjjLayout.setBackgroundResource(R.drawable.shape_corner_btn_dark)
            mTvRsjjLayout.setTextColor(context?.getColor(R.color.white)!!)
        }

        requireView().findViewById<MyLinearLayout>(R.id.mLlBottomHP).setOnClickListener{
        }

        requireView().findViewById<MyLinearLayout>(R.id.mLlBottomChat).setOnClickListener {

        }

        requireView().findViewById<MyFrameLayout>(R.id.mFlChatWithMaster).setOnClickListener{
        }

        requireView().findViewById<MyImageView>(R.id.mIvCloseNewDialog).setOnClickListener {
            requireView().findViewById<MyFrameLayout>(R.id.mFlChatWithMaster).gone()
        }

        requireView().findViewById<MyFrameLayout>(R.id.mTemp50).setOnClickListener {

            // The order-option checks behave like a radio group: each handler hides the other
            // checks and shows its own.
            mIvOrderCheck50.visible()
            mIvOrderCheck51.gone()
            mIvOrderCheck52.gone()
            mIvOrderCheck53.gone()
            mIvOrderCheck54.gone()
            mIvOrderCheck55.gone()
            mIvOrderCheck2.gone()
        }

        requireView().findViewById<MyFrameLayout>(R.id.mTemp51).setOnClickListener {
            mIvOrderCheck51.visible()
            mIvOrderCheck50.gone()
            mIvOrderCheck52.gone()
            mIvOrderCheck53.gone()
            mIvOrderCheck54.gone()
            mIvOrderCheck55.gone()
            mIvOrderCheck2.gone()
        }

        requireView().findViewById<MyFrameLayout>(R.id.mTemp52).setOnClickListener {
            mIvOrderCheck52.visible()
            mIvOrderCheck51.gone()
            mIvOrderCheck50.gone()
            mIvOrderCheck53.gone()
            mIvOrderCheck54.gone()
            mIvOrderCheck55.gone()
            mIvOrderCheck2.gone()
        }

        requireView().findViewById<MyFrameLayout>(R.id.mTemp53).setOnClickListener {
            mIvOrderCheck53.visible()
            mIvOrderCheck51.gone()
            mIvOrderCheck52.gone()
            mIvOrderCheck50.gone()
            mIvOrderCheck53Mode2.gone()
            mIvOrderCheck54.gone()
            mIvOrderCheck55.gone()
            mIvOrderCheck2.gone()
        }

        // In the Mode2 handlers every check is hidden first, then the Mode2 mark is shown last, so
        // it ends up visible even though it is also in the hide list.
        requireView().findViewById<MyFrameLayout>(R.id.mTemp53Mode2).setOnClickListener {
            mIvOrderCheck50.gone()
            mIvOrderCheck51.gone()
            mIvOrderCheck52.gone()
            mIvOrderCheck53.gone()
            mIvOrderCheck53Mode2.gone()
            mIvOrderCheck54.gone()
            mIvOrderCheck55.gone()
            mIvOrderCheck2.gone()
            mIvOrderCheck53Mode2.visible()
        }

        requireView().findViewById<MyFrameLayout>(R.id.mTemp54).setOnClickListener {
            mIvOrderCheck54.visible()
            mIvOrderCheck51.gone()
            mIvOrderCheck52.gone()
            mIvOrderCheck53.gone()
            mIvOrderCheck50.gone()
            mIvOrderCheck55.gone()
            mIvOrderCheck2.gone()
            mIvOrderCheck54Mode2.gone()
        }

        requireView().findViewById<MyFrameLayout>(R.id.mTemp54Mode2).setOnClickListener{
            mIvOrderCheck50.gone()
            mIvOrderCheck51.gone()
            mIvOrderCheck52.gone()
            mIvOrderCheck53.gone()
            mIvOrderCheck53Mode2.gone()
            mIvOrderCheck54Mode2.visible()
            mIvOrderCheck54.gone()
            mIvOrderCheck55.gone()
            mIvOrderCheck2.gone()
        }

        requireView().findViewById<MyFrameLayout>(R.id.mTemp55).setOnClickListener {
            mIvOrderCheck50.gone()
            mIvOrderCheck51.gone()
            mIvOrderCheck52.gone()
            mIvOrderCheck53.gone()
            mIvOrderCheck53Mode2.gone()
            mIvOrderCheck54Mode2.gone()
            mIvOrderCheck54.gone()
            mIvOrderCheck55.visible()
            mIvOrderCheck2.gone()
        }

        requireView().findViewById<MyFrameLayout>(R.id.mTemp55Mode2).setOnClickListener {
            mIvOrderCheck50.gone()
            mIvOrderCheck51.gone()
            mIvOrderCheck52.gone()
            mIvOrderCheck53.gone()
            mIvOrderCheck53Mode2.gone()
            mIvOrderCheck54Mode2.gone()
            mIvOrderCheck54.gone()
            mIvOrderCheck55.gone()
            mIvOrderCheck2.gone()
            mIvOrderCheck55Mode2.visible()            
        }

        requireView().findViewById<MyFrameLayout>(R.id.mTemp2).setOnClickListener {
            mIvOrderCheck50.gone()
            mIvOrderCheck51.gone()
            mIvOrderCheck52.gone()
            mIvOrderCheck53.gone()
            mIvOrderCheck53Mode2.gone()
            mIvOrderCheck54Mode2.gone()
            mIvOrderCheck54.gone()
            mIvOrderCheck55.gone()
            mIvOrderCheck2.visible()         
        }

        requireView().findViewById<MyFrameLayout>(R.id.mTemp2Mode2).setOnClickListener {
            mIvOrderCheck50.gone()
            mIvOrderCheck51.gone()
            mIvOrderCheck52.gone()
            mIvOrderCheck53.gone()
            mIvOrderCheck53Mode2.gone()
            mIvOrderCheck54Mode2.gone()
            mIvOrderCheck54.gone()
            mIvOrderCheck55.gone()
            mIvOrderCheck2.gone()
            mIvOrderCheck2Mode2.visible()         
        }

        requireView().findViewById<MyTextView>(R.id.mTvJjxx).setOnClickListener {
            // mTvJjxx and mTvGzgx work as a two-way switch. The selected one is transparent with
            // dark text, and the other shows the default color.
            requireView().findViewById<MyTextView>(R.id.mTvJjxx).setTransparent()
            requireView().findViewById<MyTextView>(R.id.mTvJjxx).setTextColor(mActivity.getColor(R.color.color_181A26))
            requireView().findViewById<MyTextView>(R.id.mTvGzgx).clearForeGroundColor()
            requireView().findViewById<MyTextView>(R.id.mTvGzgx).setTextColor(mActivity.getColor(R.color.default_color))
        }

        requireView().findViewById<MyFrameLayout>(R.id.mFlGzgx).setOnClickListener {
            requireView().findViewById<MyTextView>(R.id.mTvJjxx).setTransparent()
            requireView().findViewById<MyTextView>(R.id.mTvJjxx).setTextColor(mActivity.getColor(R.color.default_color))
            requireView().findViewById<MyTextView>(R.id.mTvGzgx).setTransparent()
            requireView().findViewById<MyTextView>(R.id.mTvGzgx).setTextColor(mActivity.getColor(R.color.color_181A26))

        }

        requireView().findViewById<MyTextView>(R.id.mTvDayJia).setOnClickListener{

        }

        requireView().findViewById<MyTextView>(R.id.mTvDayJian).setOnClickListener{

        }

        requireView().findViewById<MyTextView>(R.id.mTvHourJia).setOnClickListener{

        }

        requireView().findViewById<MyTextView>(R.id.mTvHourJian).setOnClickListener{

        }

        requireView().findViewById<MyImageView>(R.id.mIvCloseBzNewDialog).singleClickListener{
            requireView().findViewById<MyFrameLayout>(R.id.mFlSaveBzPlateLayout).gone()
        }


        requireView().findViewById<MyLinearLayout>(R.id.mLlBzKind).singleClickListener{
            // The keyboard is hidden first so it does not cover the bottom picker.
            KeyboardUtils.hideSoftInput(mActivity as Activity)
            // The picker items are filled from bzKindList only while the list is empty. This keeps
            // repeat opens from appending duplicate names, but it also means groups added to
            // bzKindList afterwards are not picked up.
            if (getLyBzKindOptionsItems().size==0){
                bzKindList.forEach {
                    getLyBzKindOptionsItems().add(it.name.toString())
                }
            }
            // A new picker is built on every click, and its items are set right before show().
            lyBzKindOptions = OptionsPickerBuilder(mActivity,
                OnOptionsSelectListener { options1, _, _, _ ->
                    val item = if (getLyBzKindOptionsItems().size > 0) {
                        getLyBzKindOptionsItems()[options1]
                    } else {
                        ""
                    }

                    // checkKind is the picked position, which matches the order of bzKindList
                    // because the items were filled from it.
                    checkKind = options1


                    requireView().findViewById<MyTextView>(R.id.mTvGlBzName).text = item



                })
                .setSubmitText("确定")//确定按钮文字
                .setSubmitColor(Color.parseColor("#181A26"))//确定按钮文字颜色
                .setCancelText("取消")//取消按钮文字
                .setTitleText("")//标题
                .setBgColor(0x01000000)
                .setContentTextSize(16)//滚轮文字大小
                .setLabels("", "", "")//设置选择的三级单位
                .setCyclic(false, false, false)//循环与否
                .setSelectOptions(0, 0, 0)  //设置默认选中项
                .setOutSideCancelable(true)//点击外部dismiss default true
                .isDialog(false)//是否显示为对话框样式
                .build()

            lyBzKindOptions.setPicker(getLyBzKindOptionsItems())
            lyBzKindOptions.show()
        }



        /**
         * 保存八字盘
         */
        requireView().findViewById<MyTextView>(R.id.mTvScanBZ).singleClickListener{
            // Same rule as the 喜用神 button: an unsaved plate (empty plid) opens the save dialog
            // first. saveXys = false marks this path, and the remark page is only reached once
            // plid exists.
            if (TextUtils.isEmpty( mPlatePostBean?.plid)){
                saveXys = false
                requireView().findViewById<MyFrameLayout>(R.id.mFlSaveBzPlateLayout).visible()

                requireView().findViewById<MyEditText>(R.id.mEtInputBzName).setText("")
                requireView().findViewById<MyTextView>(R.id.mTvGlBzName).text = "未分组"
                checkKind = 0
                return@singleClickListener
            }


            val mIntent = Intent(mActivity, RemarkAndPlateWayActivity::class.java)
            val mPlateBean = TransBean()

            mPlateBean.aValue =  mPlatePostBean?.plid
            val dayGanJiShi = firstChar(mEightPlateBean?.dgz)
            val mgzWx = secondChar(mEightPlateBean?.mgz)
            // Builds a label such as name "张三", dgz "甲子", mgz "丙寅" giving "张三-甲" followed by
            // stringToWuXing("甲"), then "生寅月". A null name or pillar still concatenates as the
            // text "null".
            mPlateBean.bValue = mEightPlateBean?.name + "-" + dayGanJiShi + stringToWuXing(dayGanJiShi) + "生" + mgzWx + "月"
            mPlateBean.canshu = mEightPlateBean?.canshu
            mIntent.putExtra("data",mPlateBean)
            ActivityUtils.startActivity(mIntent)
        }




        requireView().findViewById<MyTextView>(R.id.mTvDialogBzSure).singleClickListener{
            KeyboardUtils.hideSoftInput(mActivity as Activity)
            // The name is trimmed, so input made only of spaces counts as empty and is rejected.
            val trim = requireView().findViewById<MyEditText>(R.id.mEtInputBzName).text.toString().trim()
            if (TextUtils.isEmpty(trim)){
                ToastUtils.showShort("请输入姓名")
                return@singleClickListener
            }
            // Nothing is sent when vm is null. termid "BZ" tags the record as an 八字 plate, and
            // gl_birthday is the value held by this fragment.
            vm?.saveBZPlateResult(mutableMapOf<String,Any?>().apply {
                put("termid", "BZ")
                put("name", trim)
                put("usex", mPlatePostBean?.usex)
                put("gl_birthday",gl_birthday)

            })


        }





        requireView().findViewById<MyTextView>(R.id.mTvScanZW).apply {
            // The label follows fromHome: 0 reads "查看紫微盘", any other value reads "返回紫微盘".
            setText(if (mPlatePostBean?.fromHome == 0)  "查看紫微盘" else "返回紫微盘")
        }

        requireView().findViewById<MyTextView>(R.id.mTvScanZW).singleClickListener{
            // fromHome == 0 means this screen was not opened from the 紫微 plate, so a new
            // ZWPlateActivity is started. Otherwise this screen closes to go back to the 紫微 plate.
            if (mPlatePostBean?.fromHome == 0){
                val mIntent = Intent(mActivity, ZWPlateActivity::class.java)
                // tp, panshi and fromHome are overwritten on the shared bean only for the outgoing
                // request.
                mPlatePostBean?.tp = -1
                mPlatePostBean?.panshi = 0
                mPlatePostBean?.fromHome = 1
                //自天道才传
                if (isZty != 1 ){
                    mPlatePostBean?.glshengri = ""
                }
                mPlatePostBean?.gl_birthday = gl_birthday

                // The lunar fields are cleared so the target screen uses gl_birthday, which is set
                // just above.
                mPlatePostBean?.yly = ""
                mPlatePostBean?.ylm = ""
                mPlatePostBean?.ylr = ""
                mPlatePostBean?.zty = isZty
                mPlatePostBean?.plid = mPlatePostBean?.plid.toString()
                mIntent.putExtra("data", mPlatePostBean)
                ActivityUtils.startActivity(mIntent)
                // fromHome is put back to 0 after the start call. The button label and this branch
                // read it again on the next click, so without this they would flip to "返回紫微盘".
                mPlatePostBean?.fromHome = 0
            }else{
                // This cast assumes the fragment is hosted by EightChatDoublePlateActivity. In any
                // other host the cast throws ClassCastException.
                val mIntent = mActivity as EightChatDoublePlateActivity
                mIntent.finish()
            }
        }


        requireView().findViewById<MyLinearLayout>(R.id.mLLDYLayout)?.setOnClickListener {
        }

        // Jumping to today resets all four selection ids to -1, including luckyId, which otherwise
        // starts at 1. The lunar and glshengri fields are blanked, then the plate is rebuilt with
        // mode 3 from gl_birthday.
        requireView().findViewById<MyImageView>(R.id.mIvJumpToday)?.singleClickListener {
            monthId = -1
            yearId = -1
            luckyId = -1
            dayId = -1
            mPlatePostBean?.ylm = ""
            mPlatePostBean?.ylr = ""
            mPlatePostBean?.gl_birthday = gl_birthday
            mPlatePostBean?.glshengri = ""
            mPlatePostBean?.zty = isZty
            // Mode 3 is the plate type requested when rebuilding.
            mPlatePostBean?.mode = 3//排盘类型
            mPlatePostBean?.tp = -1
            mPlatePostBean?.yly = ""
            createEightCharPlate()
        }


        requireView().findViewById<MyImageView>(R.id.mIvQrCode)?.singleClickListener {
            // An empty or null qrcodeURL stops here, so the let/toString below always has a URL to
            // work with.
            if (TextUtils.isEmpty(mEightPlateBean?.qrcodeURL)) {
                ToastUtils.showShort("图片异常")
                return@singleClickListener
            }
            val mIntent = Intent(mActivity, LookImageActivity::class.java)
            val mUrl = mEightPlateBean?.qrcodeURL?.let { fullImageUrl(it) }.toString()
            // LookImageActivity receives the single URL twice: as aValue and as a one-item list in
            // qValue.
            val url = mutableListOf(mUrl)
            val bean = TransBean()
            bean.aValue = mUrl
            bean.qValue = url
            mIntent.putExtra("data", bean)
            ActivityUtils.startActivity(mIntent)
        }


        requireView().findViewById<MyTextView>(R.id.mTvFindThing)?.setOnClickListener {
        }

        requireView().findViewById<MyTextView>(R.id.mTvEmotion)?.setOnClickListener{
        }

        requireView().findViewById<MyTextView>(R.id.mTvWork)?.setOnClickListener{
        }

        requireView().findViewById<MyTextView>(R.id.mTvGjbook)?.setOnClickListener{
        }

    }

}
