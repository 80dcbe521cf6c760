package com.melrinex.app.ui.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isVisible
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.MagicPlateBean
import com.melrinex.app.entity.PlateSettingBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

/**
 * Plate screen for a MagicPlateBean. It holds the display toggles, the two dropdown windows and
 * the selected cell index. mShowSettingWindow and mSwitchGongWindow are lateinit, so both must be
 * set before either click handler runs.
 */
class NewMagicPlateActivity : BaseVmActivity<PlateViewModel>() {
    private  var mIsNextGong = false

    private  var mIsLastGong = false

    private  var showGj = true

    private  var showCs = true

    private  var showWs = true

    private  var showCanKao = true

    var mMagicPlateBean: MagicPlateBean? = null

    private lateinit var mShowSettingWindow: PopupWindow

    private lateinit var mSwitchGongWindow: PopupWindow

    private  var checkZpIndex = -1

    private fun onShowSetClick(view: View) {
        if (mShowSettingWindow.isShowing) {
            mShowSettingWindow.dismiss()
        } else {
            mShowSettingWindow.showAsDropDown(findViewById<MyTextView>(R.id.mTvShowSet), 0, 0)
        }
        // The highlight depends on the toggles and not on whether the window is open. It stays
        // selected while any of showCs, showWs or showGj is on.
        findViewById<MyTextView>(R.id.mTvShowSet).setBackgroundResource(
            if (showCs || showWs || showGj) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg
        )
    }

    private fun onChangeGongClick(view: View) {
        if (mSwitchGongWindow.isShowing) {
            mSwitchGongWindow.dismiss()
        } else {
            mSwitchGongWindow.showAsDropDown(findViewById<MyTextView>(R.id.mTvChangeGong), 0, 0)
        }
        // The highlight follows mIsNextGong and mIsLastGong, not the popup's open state.
        findViewById<MyTextView>(R.id.mTvChangeGong).setBackgroundResource(
            if (mIsNextGong || mIsLastGong) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg
        )
    }

    private fun getPlateList(name: String) {
        val map = HashMap<String, String>()
        // Type "1" with the keyword asks for plate list results. The false flag is passed through
        // to the view model unchanged.
        map["type"] = "1"
        map["keywords"] = name

        vm?.getPlateList(map, false)
    }

    private fun initSettingLayout() {
        val menuList: ArrayList<PlateSettingBean> = ArrayList()

        val bean1 = PlateSettingBean()
        bean1.name = "问事记录"
        bean1.param = "1"
        menuList.add(bean1)

        if (mMagicPlateBean?.menu?.isNotEmpty() == true) {
            // Server menu entries go between the fixed "1" and "10" items, so "问事记录" always shows
            // first and "解盘笔记" always shows last. A null or empty menu leaves just those two.
            menuList.addAll(mMagicPlateBean?.menu!!)
        }

        val bean2 = PlateSettingBean()
        bean2.name = "解盘笔记"
        bean2.param = "10"
        menuList.add(bean2)

        // The list is cleared before it is rebuilt, so a second call replaces the items instead of
        // appending a duplicate set.
        if (findViewById<MyLinearLayout>(R.id.mLlRwList).getChildCount() > 0) {
            findViewById<MyLinearLayout>(R.id.mLlRwList).removeAllViews()
        }

        for ((index, vServiceBean) in menuList.withIndex()) {
            val inflate = View.inflate(this, R.layout.layout_plate_setting_item, null)

            val mTvItem = inflate.findViewById<MyTextView>(R.id.mTvItem)
            val mViewItem = inflate.findViewById<View>(R.id.mViewItem)
            // The divider under the last item is hidden, and every other item shows one.
            // Visibility is set both ways because each inflated view starts from the layout
            // default.
            if (index == menuList.size - 1) {
                mViewItem.gone()
            } else {
                mViewItem.visible()
            }
            mTvItem.text = vServiceBean.name
            inflate.singleClickListener {
                findViewById<MyLinearLayout>(R.id.mLlRwList).gone()
                // The click is routed by param. "1" and "10" are the fixed entries, "baogao" and
                // "jiedu" open the same report screen with bValue "3" and "2", and any other param
                // opens BasicLearnActivity with that param and name.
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
                        val intent = Intent(this, FortuneReportActivity::class.java)
                        val transBean = TransBean()
                        transBean.aValue = "Qimen"
                        transBean.bValue = "3"
                        transBean.fValue = mMagicPlateBean?.data?.PZLID ?: ""
                        transBean.gValue = GsonUtils.toJson(mMagicPlateBean?.canshu).toString()
                        // When prejq is null, toString() yields the text "null", not an empty
                        // string. The report screen receives that text as is.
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


    private fun switchYsLayout() {
        // -1 means no plate cell is selected. The white backgrounds below clear any highlight left
        // in the three rows.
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

        findViewById<ConstraintLayout>(R.id.mConBottom).isVisible = showCanKao
        findViewById<MyLinearLayout>(R.id.mLlBottomTitleLayout).isVisible = showCanKao
        findViewById<MyLinearLayout>(R.id.mLlZpBottom).gone()

        // Any missing or non-numeric show_center_lain falls back to tab 0. toIntOrNull returns
        // null instead of throwing.
        var curCenterLain = 0
        try {
            curCenterLain = mMagicPlateBean?.show_center_lain?.toIntOrNull() ?: 0
        } catch (e: Exception) {
        }

        switchBottomLayout(curCenterLain)

    }

    /**
     * Index 0, 1 and 2 pick the find_thing, emotion and work tabs. Any other value highlights no
     * tab but still shows find_thing text. For example, index 5 leaves all three tabs grey and
     * shows find_thing.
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

    private fun startCreateChatOrder() {
        // An empty or null muid stops the order and shows a message. Otherwise the answer layout
        // is hidden and the order screen opens.
        if (mMagicPlateBean?.chatMaster?.muid.isNullOrEmpty()) {
            showShortMsg("暂无大师信息")
        } else {
            findViewById<MyFrameLayout>(R.id.mFlJpLayout).gone()

            val intent = Intent(this, ConfirmMasterOrderActivity::class.java)
            val transBean = TransBean()
            // dpid goes through toString() without a null check, so a null dpid is sent as "null".
            transBean.aValue = mMagicPlateBean?.chatMaster?.muid.toString()
            transBean.bValue = mMagicPlateBean?.chatMaster?.dpid.toString()
            transBean.cValue = ""
            transBean.fValue = GsonUtils.toJson(mMagicPlateBean?.canshu)
            transBean.gValue = "QM"
            intent.putExtra("data", transBean)
            ActivityUtils.startActivity(intent)
        }
    }


}
