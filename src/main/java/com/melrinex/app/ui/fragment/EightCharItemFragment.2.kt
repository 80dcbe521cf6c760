package com.melrinex.app.ui.fragment

import android.content.Intent
import android.text.TextUtils
import android.util.Log
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.entity.BZGuaYunBean
import com.melrinex.app.entity.EightCharPlateBean
import com.melrinex.app.entity.GBookItemBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.entity.XysDataBean
import com.melrinex.app.ext.firstChar
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.secondChar
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.stringToWuXing
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.ui.activity.RemarkAndPlateWayActivity
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView


class EightCharItemFragment : BaseVmFragment<PlateViewModel>() {

    private var checkGBookIndex = "" //鬼谷神数 选择的系统


    private var needUpdateGBook = true


    private var checkKind = 0 //新建分组 0未分组

    private var xysDataBean: XysDataBean? = null//五行旺衰

    private var mBZGuaYunBean: BZGuaYunBean? = null

    private var mEightPlateBean: EightCharPlateBean? = null

    private var mEightXysBeanWithGod: XysDataBean? = null

    var mPlatePostBean: PlatePostBean? = null

    private var saveXys = false

    private var mPlateModeIsThree = true

    /**
     * -1 means no element chosen yet; showXysDialog sets 0..4.
     */
    private var JinClickIndex = -1

    private var MuClickIndex = -1

    private var ShuiClickIndex = -1

    private var HuoClickIndex = -1

    private var TuClickIndex = -1


    override fun initObserver() {
        mViewModel.plateUiModel.observe(viewLifecycleOwner){ uiModel ->
            uiModel?.let { data ->
                data.eightCharPlateBean?.let {
                    hideViewLoadSir()
                    mEightPlateBean = it
                    // A new plate makes the book data stale, so it must be requested again.
                    needUpdateGBook = true
                    // The true-solar-time date replaces the posted birthday only when the server
                    // returned one; otherwise the request keeps its original date.
                    if(!TextUtils.isEmpty(mEightPlateBean?.truedatestr)){
                        mPlatePostBean?.gl_birthday = mEightPlateBean?.truedatestr.toString()
                        mPlatePostBean?.glshengri = mEightPlateBean?.glstr ?: ""

                    }
                    // Resets these flags so later requests built from mPlatePostBean do not repeat
                    // a save or a solar-time correction.
                    mPlatePostBean?.zty = 0
                    mPlatePostBean?.save = 0
                    // Any exception while drawing the plate is swallowed, leaving the loading
                    // state already hidden.
                    try {
                        // Only the exact string "3" selects this mode; null or any other value
                        // counts as false.
                        mPlateModeIsThree = TextUtils.equals("3",mEightPlateBean?.showmode)
                        showPlate()
                    }catch (e: Exception){

                    }



                }

            }

            uiModel?.bzGuaYunBean?.let {
                mBZGuaYunBean = it
                switchGuaYunIndex(1)
            }
            uiModel?.tagContentBean?.let {
                showTipDialog(it)
            }
            uiModel?.eightXysBeanWithGod?.let {
                mEightXysBeanWithGod = it
                showXysDialog()
            }

            uiModel?.setPaiPanBean?.let {
                if (it){
                    showShortMsg("保存成功")
                    clearXysDialog()
                    view!!.findViewById<MyFrameLayout>(R.id.mFlXysLayout).gone()
                    switchCgLayout(1)
                }
            }
            uiModel?.eightXysBean?.let {
                Log.e("ZYS","update wx")
                xysDataBean = it
                // The panel is rebuilt from scratch on every update, so old rows must be removed
                // first to avoid duplicates.
                if(view!!.findViewById<MyLinearLayout>(R.id.mLlBlLayout).childCount > 0){
                    view!!.findViewById<MyLinearLayout>(R.id.mLlBlLayout).removeAllViews()
                }
                // Rows are added in the order 金, 水, 木, 火, 土, which is the order they appear on
                // screen.
                createWxView("金")
                createWxView("水")
                createWxView("木")
                createWxView("火")
                createWxView("土")
                createWxDescView(0)
                createWxDescView(1)
                createWxDescView(2)
                createWxDescView(3)
                createWxDescView(4)
                createGjView(0)
                createGjView(1)
            }
            uiModel?.BZGBookBean?.let {
                val list = ArrayList<GBookItemBean>()
                // The first list item becomes the checked system only when nothing was chosen yet;
                // an empty or null list stores the text "null", which then matches no item.
                if(TextUtils.isEmpty(checkGBookIndex)){
                    checkGBookIndex = it.list?.firstOrNull()?.id.toString()
                }
                it.list?.forEachIndexed { index, listItemBean ->
                    GBookItemBean().apply {
                        // Exactly the items whose id equals checkGBookIndex are shown checked, so
                        // the choice survives a reload of the list.
                        check = TextUtils.equals(checkGBookIndex,listItemBean.id)
                        content = listItemBean.name
                        this.index = listItemBean.id.toString()
                        list.add(this)
                    }
                }
                gbbookAdapter.setList(list)
                if(TextUtils.isEmpty(it.other)){
                    view!!.findViewById<MyTextView>(R.id.mTvGBookOther).gone()
                }else{
                    view!!.findViewById<MyTextView>(R.id.mTvGBookOther).visible()
                    view!!.findViewById<MyTextView>(R.id.mTvGBookOther).text = it.other
                }

                if(TextUtils.isEmpty(it.title)){
                    view!!.findViewById<MyTextView>(R.id.mTvGBookTitle).gone()
                }else{
                    view!!.findViewById<MyTextView>(R.id.mTvGBookTitle).visible()
                    view!!.findViewById<MyTextView>(R.id.mTvGBookTitle).text = it.title
                }

                if(TextUtils.isEmpty(it.content)){
                    view!!.findViewById<MyTextView>(R.id.mTvGBookContent).gone()
                }else{
                    view!!.findViewById<MyTextView>(R.id.mTvGBookContent).visible()
                    view!!.findViewById<MyTextView>(R.id.mTvGBookContent).text = it.content
                }
                // Marks the book data as current; a new plate result sets this back to true.
                needUpdateGBook = false
            }

            uiModel?.saveBzPlateBean?.let {
                view!!.findViewById<MyEditText>(R.id.mEtInputBzName).setText("")
                view!!.findViewById<MyTextView>(R.id.mTvGlBzName).text = "未分组"
                checkKind = 0
                view!!.findViewById<MyFrameLayout>(R.id.mFlSaveBzPlateLayout).gone()
                // The new plate id is stored so later saves refer to the same plate instead of
                // creating another.
                this.mPlatePostBean?.let { platPost->
                    platPost.plid =
                        it.PLID ?: ""
                }
                // When the save was started from the strength dialog, that save continues;
                // otherwise the remark screen opens.
                if(saveXys){
                    saveXysClick()
                }else{
                    val intent = Intent(mActivity, RemarkAndPlateWayActivity::class.java)
                    val dg_canggan = firstChar(mEightPlateBean?.dgz)
                    val mg_canggan = secondChar(mEightPlateBean?.mgz)
                    intent.putExtra(
                        "data",
                        TransBean().apply {
                            AValue = it.PLID
                            // Builds a label from the name, the first char of dgz with its
                            // element, and the second char of mgz; for example name "A", dgz "甲子",
                            // mgz "丙寅" gives "A-甲<element>生寅月".
                            BValue = mEightPlateBean?.name + "-" + dg_canggan + stringToWuXing(dg_canggan) + "生" + mg_canggan + "月"
                            canshu = mEightPlateBean?.canshu
                        }
                    )
                    ActivityUtils.startActivity(intent)
                }
                // Cleared after either path so the next save runs the default branch.
                saveXys = false
            }


        }
    }


    /**
     * 显示旺衰
     */
    private fun showXysDialog(){
        // Clears earlier selections before new scores are written, so a second result does not
        // keep picks from the previous one.
        clearXysDialog()
        // A missing map entry prints "null%", because string templates render null literally.
        view!!.findViewById<MyTextView>(R.id.mTvHuoScore).text = "${mEightXysBeanWithGod?.wuxingXYS?.wuxingfen?.get("火")}%"
        view!!.findViewById<MyTextView>(R.id.mTvHuoTitle).text = "火-${mEightXysBeanWithGod?.wuxingXYS?.wuxingshen?.get("火")}"

        view!!.findViewById<MyTextView>(R.id.mTvMuScore).text = "${mEightXysBeanWithGod?.wuxingXYS?.wuxingfen?.get("木")}%"
        view!!.findViewById<MyTextView>(R.id.mTvMuTitle).text =  "木-${mEightXysBeanWithGod?.wuxingXYS?.wuxingshen?.get("木")}"

        view!!.findViewById<MyTextView>(R.id.mTvShuiScore).text = "${mEightXysBeanWithGod?.wuxingXYS?.wuxingfen?.get("水")}%"
        view!!.findViewById<MyTextView>(R.id.mTvShuiTitle).text =  "水-${mEightXysBeanWithGod?.wuxingXYS?.wuxingshen?.get("水")}"

        view!!.findViewById<MyTextView>(R.id.mTvJinScore).text = "${mEightXysBeanWithGod?.wuxingXYS?.wuxingfen?.get("金")}%"
        view!!.findViewById<MyTextView>(R.id.mTvJinTitle).text =  "金-${mEightXysBeanWithGod?.wuxingXYS?.wuxingshen?.get("金")}"

        view!!.findViewById<MyTextView>(R.id.mTvTuScore).text = "${mEightXysBeanWithGod?.wuxingXYS?.wuxingfen?.get("土")}%"
        view!!.findViewById<MyTextView>(R.id.mTvTuTitle).text =  "土-${mEightXysBeanWithGod?.wuxingXYS?.wuxingshen?.get("土")}"

        val usingGod = mEightPlateBean?.usingGod

        // Falls back to fixed picks unless usingGod holds at least five "|"-separated parts; e.g.
        // "a|b|c|d|e" goes to the else branch, while "a|b" or an empty string resets all five
        // elements to indices 0..4 in the order 火, 木, 水, 金, 土.
        if(usingGod.isNullOrEmpty() || !usingGod.contains("|") || usingGod.split("|").size < 5){
            HuoClickIndex = 0
            switchHuoSelect(0)
            MuClickIndex = 1
            switchMuSelect(1)
            ShuiClickIndex = 2
            switchShuiSelect(2)
            JinClickIndex = 3
            switchJinSelect(3)
            TuClickIndex = 4
            switchTuSelect(4)
        }else{
            // Each part is passed with its position, so element order in usingGod decides which
            // selection index each value gets; extra parts beyond five are passed on as well.
            usingGod.split("|").forEachIndexed { index, str ->
                setWxXysData(index,str)
            }
        }
        view!!.findViewById<MyFrameLayout>(R.id.mFlXysLayout).visible()

    }
}
