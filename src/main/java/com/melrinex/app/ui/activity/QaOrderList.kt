/*
 * Drives two overlays on the order list screen and makes no data requests. The ssBtn button
 * switches realSSLayout between shown and gone. Tapping select_tv_layout opens select_float_layout
 * and places its floating copy, select_tv_layout_float, at the tapped row's height. Tapping that
 * copy closes the overlay again.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.ext.absLocationY
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout

//订单列表
class QaOrderList : BaseVmActivity<MineViewModel>() {
    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_qa_order_list
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        findViewById<MyImageView>(R.id.ssBtn)?.let {
            it.setOnClickListener {
                // Only VISIBLE counts as open. A GONE or INVISIBLE panel is made visible on the
                // next tap.
                if (findViewById<ConstraintLayout>(R.id.realSSLayout).visibility==View.VISIBLE){
                    //隐藏
                    findViewById<ConstraintLayout>(R.id.realSSLayout)?.let {
                        it.gone()
                    }
                }else{
                    //显示
                    findViewById<ConstraintLayout>(R.id.realSSLayout)?.let {
                        it.visible()
                    }
                }

            }
        }

        findViewById<MyLinearLayout>(R.id.select_tv_layout)?.let {
            it.setOnClickListener {
                //查询
                findViewById<ConstraintLayout>(R.id.select_float_layout)?.let {
                    it.visible()
                }
                // Here it is the tapped select_tv_layout. The value its absLocationY returns
                // becomes the floating copy's top margin.
                val absLocationY = it.absLocationY()
                // The cast requires select_tv_layout_float to sit directly inside a
                // ConstraintLayout; otherwise it throws ClassCastException.
                val layoutParams =
                    findViewById<MyLinearLayout>(R.id.select_tv_layout_float).layoutParams as
                            ConstraintLayout.LayoutParams
                layoutParams.topMargin = absLocationY
                // Assigning the params back requests a new layout, which is what makes the changed
                // margin take effect.
                findViewById<MyLinearLayout>(R.id.select_tv_layout_float).layoutParams =
                    layoutParams
            }
        }

        findViewById<MyLinearLayout>(R.id.select_tv_layout_float)?.let {
            it.singleClickListener {
                findViewById<ConstraintLayout>(R.id.select_float_layout)?.let {
                    it.gone()
                }
            }
        }
    }
}
