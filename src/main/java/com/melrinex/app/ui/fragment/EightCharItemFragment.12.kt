package com.melrinex.app.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.entity.BZGuaYunBean
import com.melrinex.app.entity.EightCharPlateBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import kotlinx.android.synthetic.main.fragment_eight_char.*
import java.io.Serializable

/**
 * Fragment for one eight-char plate tab; build it through createInstance so the "data" argument is
 * set.
 */
class EightCharItemFragment(
    ) : BaseVmFragment<PlateViewModel>() {

    override fun getLayoutId() = R.layout.fragment_eight_char

    private var canClick = false

    private var mEightPlateBean: EightCharPlateBean? = null

    private var mBZGuaYunBean: BZGuaYunBean? = null

    private var sizhuStr = ""


    private var needUpdateGBook = true

    /**
     * Shows the tab at index 0..3 and hides the others; any other index hides all four layouts and
     * starts no request.
     */
    private fun switchCgLayout(index: Int) {

        // The divider with the same index is hidden and the other three stay visible.
        mViewLineDivider3.visibility = if (index == 0) View.GONE else View.VISIBLE
        mViewLineDivider4.visibility = if (index == 1) View.GONE else View.VISIBLE
        mViewLineDivider5.visibility = if (index == 2) View.GONE else View.VISIBLE
        mViewLineDivider11.visibility = if (index == 3) View.GONE else View.VISIBLE

        mLlCgLayout.visibility = if (index == 0) View.VISIBLE else View.GONE
        mLlBlLayout.visibility = if (index == 1) View.VISIBLE else View.GONE
        mLlCkLayout.visibility = if (index == 2) View.VISIBLE else View.GONE


        mLlGBookLayout.visibility = if (index == 3) View.VISIBLE else View.GONE

        mTvFindThing.setTextColor(Color.parseColor(if (index == 0) "#C41D21" else "#3A3A3A"))
        mTvEmotion.setTextColor(Color.parseColor(if (index == 1) "#C41D21" else "#3A3A3A"))
        mTvWork.setTextColor(Color.parseColor(if (index == 2) "#C41D21" else "#3A3A3A"))

        mTvGjbook.setTextColor(Color.parseColor(if (index == 3) "#C41D21" else "#3A3A3A"))

        mTvFindThing.setBackgroundColor(if (index == 0) Color.TRANSPARENT else Color.parseColor("#EFEFEF"))
        mTvEmotion.setBackgroundColor(if (index == 1) Color.TRANSPARENT else Color.parseColor("#EFEFEF"))
        mTvWork.setBackgroundColor(if (index == 2) Color.TRANSPARENT else Color.parseColor("#EFEFEF"))
        mTvGjbook.setBackgroundColor(if (index == 3) Color.TRANSPARENT else Color.parseColor("#EFEFEF"))
        // Tab 1 refetches on every switch; tab 2 fetches only while mBZGuaYunBean is null; tab 3
        // fetches only while needUpdateGBook is true.
        when (index) {
            1 -> {
                getEightCharXys()
            }

            2 -> {
                if (mBZGuaYunBean == null) {
                    getBzGuaYun()
                }
            }

            3 -> {
                if (needUpdateGBook) {
                    getGBook("")
                }
            }
        }


    }


    private fun getBzGuaYun() {
        val args = HashMap<String, String>()
        args["sizhu"] = sizhuStr
        // If mEightPlateBean is null, toString() on the null result sends the text "null" as the
        // value.
        args["gl_birthday"] = mEightPlateBean?.glstr.toString()
        args["usex"] = mEightPlateBean?.sex.toString()
        vm?.getXianhouGua(args)
    }


    override fun fetchData() {


    }

    override fun onShow(show: Boolean) {

    }



    /**
     * Does nothing until canClick is true; empty szgz or sizhu is left out of the request.
     */
    private fun showTipLayout(name: String, szgz: String = "", sizhu: String = "") {
        if (!canClick) {
            return
        }

        val args = HashMap<String, String>()
        args["name"] = name
        args["termid"] = "BZ"
        if (!TextUtils.isEmpty(szgz)) {
            args["szgz"] = szgz
        }
        if (!TextUtils.isEmpty(sizhu)) {
            args["sizhu"] = sizhu
        }
        vm?.getTagContent(args)


    }



    companion object {


        /**
         * The bean is stored under the key "data"; the cast to Serializable throws at runtime if
         * PlatePostBean does not implement it.
         */
        fun createInstance(platePostBean: PlatePostBean) = EightCharItemFragment().apply {
            arguments = Bundle().apply {
                putSerializable("data", platePostBean as Serializable)

            }
        }
    }


}
