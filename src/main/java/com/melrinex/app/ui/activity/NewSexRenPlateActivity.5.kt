package com.melrinex.app.ui.activity

import android.content.Intent
import android.text.TextUtils
import android.widget.PopupWindow
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.CoordinateBean
import com.melrinex.app.entity.LRPlateBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.visible
import com.melrinex.app.ext.screenWidth
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.mvvm.vm.HomeViewModel
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.view.LRPlateDashLineView
import com.melrinex.app.view.LRPlateLineView
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView

class NewSexRenPlateActivity : BaseVmActivity<PlateViewModel>() {


    //移盘弹窗
    private lateinit var mSwitchGongWindow: PopupWindow

    /**
     * With a 1080 px screen and getDp(8) at 24 px this gives (1080 - 24) * 3 / 4 = 792 px wide.
     * The line area is therefore three quarters as wide as it is tall.
     */
    private var lineWidth = (screenWidth - getDp(8)) * 3 / 4f
    private var lineHeight = (screenWidth - getDp(8)).toFloat()
    internal var mLRPlateBean: LRPlateBean? = null  //小六壬排盘接口返回的数据
    private var mIsNextGong = false
    private var mIsLastGong = false
    private var isPublic = true

    /**
     * 初始化点击事件
     */
    override fun initView() {

        findViewById<MyTextView>(R.id.mTvChangeGong).setOnClickListener {
            // Each tap toggles the popup, showing it if it is hidden and hiding it if it is
            // showing. mSwitchGongWindow must be initialised before the first tap, or lateinit
            // throws.
            if (mSwitchGongWindow.isShowing) {
                mSwitchGongWindow.dismiss()
            } else {
                mSwitchGongWindow.showAsDropDown(findViewById<MyTextView>(R.id.mTvChangeGong), 0, 0)
            }
            // The button looks selected while either the next or the previous gong is active,
            // whatever the popup state.
            findViewById<MyTextView>(R.id.mTvChangeGong).setBackgroundResource(if (mIsNextGong || mIsLastGong) R.drawable.shape_plate_bottom_item_select_bg else R.drawable.shape_plate_bottom_item_bg)
        }

    }
    /**
     * 画线
     */
    private fun drawPlateLine(list: MutableList<String>?, isShiGan: Boolean) {
        if (!list.isNullOrEmpty()) {
            // Filled four floats per pair (x1, y1, x2, y2), so the array handed to startDrawLines
            // always has a length that is a multiple of 4.
            var coordinateList = mutableListOf<Float>()
            for (any in list) {
                // Each entry is expected as "a,b", two position indices joined by a comma. Entries
                // with no comma are skipped, and anything past the second field is ignored.
                if (!TextUtils.isEmpty(any) && any.contains(",")) {
                    val split = any.split(",")
                    if (split.size > 1) {
                        // toInt throws NumberFormatException if a field is not a plain integer,
                        // such as " 3" with a space or an empty part from "3,".
                        var coordinateBean1 = returnCoordinateBean(split[0].toInt())
                        coordinateList.add(coordinateBean1.x)
                        coordinateList.add(coordinateBean1.y)
                        var coordinateBean2 = returnCoordinateBean(split[1].toInt())
                        coordinateList.add(coordinateBean2.x)
                        coordinateList.add(coordinateBean2.y)
                    }
                }
            }
            // isShiGan picks the solid line view and otherwise the dashed one. Each flag only
            // shows or hides its own view, so the other keeps its last state.
            if (isShiGan) {
                findViewById<LRPlateLineView>(R.id.mPlateLineView).visible()
                findViewById<LRPlateLineView>(R.id.mPlateLineView).startDrawLines(coordinateList.toFloatArray())
            } else {
                findViewById<LRPlateDashLineView>(R.id.mPlateDashLineView).visible()
                findViewById<LRPlateDashLineView>(R.id.mPlateDashLineView).startDrawLines(coordinateList.toFloatArray())
            }
        } else {
            // An empty or null list hides only the view for this flag. That way a later call with
            // an empty list clears lines that an earlier call drew.
            if (isShiGan) findViewById<LRPlateLineView>(R.id.mPlateLineView).gone()
            else findViewById<LRPlateDashLineView>(R.id.mPlateDashLineView).gone()
        }
    }
    /**
     * Maps a position index 0..11 to a point on the rectangle's border, clockwise from the
     * bottom-right corner. 0, 3, 6 and 9 are the four corners and each side gets two points
     * between them at thirds. An index outside 0..11 falls through the when and returns a
     * CoordinateBean left at its defaults.
     */
    private fun returnCoordinateBean(index: Int): CoordinateBean {
        val coordinateBean = CoordinateBean()
        when (index) {
            0 -> {
                coordinateBean.x = lineWidth
                coordinateBean.y = lineHeight
            }
            1 -> {
                coordinateBean.x = lineWidth * 2 / 3
                coordinateBean.y = lineHeight
            }
            2 -> {
                coordinateBean.x = lineWidth * 1 / 3
                coordinateBean.y = lineHeight
            }
            3 -> {
                coordinateBean.x = 0f
                coordinateBean.y = lineHeight
            }
            4 -> {
                coordinateBean.x = 0f
                coordinateBean.y = lineHeight * 2 / 3
            }
            5 -> {
                coordinateBean.x = 0f
                coordinateBean.y = lineHeight * 1 / 3
            }
            6 -> {
                coordinateBean.x = 0f
                coordinateBean.y = 0f
            }
            7 -> {
                coordinateBean.x = lineWidth * 1 / 3
                coordinateBean.y = 0f
            }
            8 -> {
                coordinateBean.x = lineWidth * 2 / 3
                coordinateBean.y = 0f
            }
            9 -> {
                coordinateBean.x = lineWidth
                coordinateBean.y = 0f
            }
            10 -> {
                coordinateBean.x = lineWidth
                coordinateBean.y = lineHeight * 1 / 3
            }
            11 -> {
                coordinateBean.x = lineWidth
                coordinateBean.y = lineHeight * 2 / 3
            }
        }
        return coordinateBean
    }
    var lymhOptionsItems = mutableListOf<String>()

    private fun getPlateList(keyWords: String) {
        val map = HashMap<String, String>()
        map["type"] = "1"
        map["keywords"] = keyWords
        vm?.getPlateList(map, false)
    }

    internal val mHomeViewModel: HomeViewModel by lazy { HomeViewModel() }

    private fun startCreateChatOrder() {
        // Both a chatMaster and a non-empty muid are required to open the order screen. Otherwise
        // only a message is shown.
        if (mLRPlateBean?.chatMaster != null && !TextUtils.isEmpty(mLRPlateBean?.chatMaster?.muid)) {
            findViewById<MyFrameLayout>(R.id.mFlJpLayout).gone()
            val intent = Intent(this, ConfirmMasterOrderActivity::class.java)
            val bean = TransBean()
            // toString on a null value gives the text "null", not an empty string.
            bean.aValue = mLRPlateBean?.chatMaster?.muid.toString()
            bean.bValue = mLRPlateBean?.chatMaster?.dpid.toString()
            bean.cValue = ""
            bean.fValue = GsonUtils.toJson(mLRPlateBean?.canshu)
            bean.gValue = "LR"
            intent.putExtra("data", bean)
            ActivityUtils.startActivity(intent)
            return
        }
        showShortMsg("暂无大师信息")
    }

    private fun clearNoteDialog() {
        // Clearing the dialog also resets the public choice to off, both in the flag and in the
        // icon.
        isPublic = false
        findViewById<MyImageView>(R.id.mIvPublic).isSelected = false
        findViewById<MyEditText>(R.id.mEtTitle).setText("")
        findViewById<MyEditText>(R.id.mEtContent).setText("")
        findViewById<MyTextView>(R.id.mTvRightNum).text = "0"
    }

}
