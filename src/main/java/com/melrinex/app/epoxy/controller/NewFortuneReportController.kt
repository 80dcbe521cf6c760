/*
 * Turns the items of a FortuneReportBean into rows, marks the final item as last and gives every
 * row the shared selectIndex. Only setFortuneReportBean requests a rebuild, so changes to
 * selectIndex or the block take effect later. Taps are passed to myBlock once it has been set.
 */
package com.melrinex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.melrinex.app.entity.FortuneReportBean
import com.melrinex.app.entity.FortuneReportItemBean
import com.melrinex.app.epoxy.view.plate.NewFortuneReportItemItemView_

class NewFortuneReportController : AsyncEpoxyController() {
    private var fortuneBean: FortuneReportBean? = null


    fun setFortuneReportBean(bean: FortuneReportBean) {
        this.fortuneBean = bean
        requestModelBuild()
    }

    override fun buildModels() {
        // A null bean or null data adds no models, and an empty list does the same.
        fortuneBean?.data?.let { list ->
            if (list.isNotEmpty()) {
                list.forEachIndexed { index, item ->
                    add(NewFortuneReportItemItemView_().apply {
                        id("newFortuneReportItemItemView$index")
                        // This writes to the item object itself; with three items, only index 2
                        // ends with last = true.
                        item.last = index == list.size - 1
                        bean(item)
                        selectIndex(selectIndex)
                        block {
                            // the click is ignored until a block has been set
                            if (this@NewFortuneReportController::myBlock.isInitialized) {
                                this@NewFortuneReportController.myBlock(it)
                            }
                        }
                    })
                }
            }
        }

    }


    /**
     * Starts at 1 and is only read during buildModels, so a change appears only after the next
     * rebuild.
     */
    var selectIndex = 1
    private var listener: OnFortuneReportClickListener? = null
    fun setOnFortuneReportClickListener(listener: OnFortuneReportClickListener) {
        this.listener = listener
    }

    interface OnFortuneReportClickListener {
        fun clickMenuItem(index: Int)
    }

    /**
     * The row lambda looks this up when tapped, so setting a new block affects existing rows
     * without rebuilding.
     */
    lateinit var myBlock: ((FortuneReportItemBean) -> Unit)
    fun setBlock(myBlock: ((FortuneReportItemBean) -> Unit)) {
        this.myBlock = myBlock
    }
}
