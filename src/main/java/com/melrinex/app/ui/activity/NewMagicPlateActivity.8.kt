package com.melrinex.app.ui.activity

import android.graphics.Color
import android.view.View
import androidx.core.view.children
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.ext.lastString
import com.melrinex.app.mvvm.vm.PlateViewModel
import kotlinx.android.synthetic.main.activity_new_magic_plate.*
import java.util.HashMap

/**
 * Activity for the plate grid: tapping a cell highlights it and requests that cell's details;
 * long-pressing a cell title opens the enlarged panel.
 */
class NewMagicPlateActivity : BaseVmActivity<PlateViewModel>() {

    /**
     * -1 means no cell is selected yet, so the first tap on any cell other than 8 always proceeds.
     */
    private var checkZpIndex: Int = -1              //选择的宫位，宫位大小

    override val layoutId: Int
        get() = R.layout.activity_new_magic_plate

    override fun needUseSoftInput(): Boolean {
        return true
    }

    /**
     *  点击宫位
     */
    private fun onPlateItemClick(zpIndex: Int, view: View, beanList: List<String>, v: View) {
        // Re-tapping the selected cell and tapping cell 8 do nothing, so neither re-highlights nor
        // sends a request.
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

            // Any exception from building or sending the request is swallowed; the highlight stays
            // even if no request is made.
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
        val param = HashMap<String, String>()
        // Converts the tapped cell index to the gongwei value the request sends, e.g. cell 1 sends
        // 8 and cell 4 sends 9; 0 and anything unlisted send 1.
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
        // The list must hold at least 11 entries, since index 10 is read; a shorter list throws
        // and the request is skipped.
        param["tpgan"] = list[4].lastString()
        param["dpgan"] = list[7].lastString()
        param["angan"] = list[10].lastString()
        param["men"] = list[3].lastString()
        param["xing"] = list[6].lastString()
        param["shen"] = list[0].lastString()
        vm?.getQMItemInfo(param)
    }
}
