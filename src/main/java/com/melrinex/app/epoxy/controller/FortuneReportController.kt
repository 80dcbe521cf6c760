/*
 * Turns one fortune report bean into an Epoxy list: an optional header from its info and one row
 * per entry in its data. Setting the bean schedules a rebuild, and row taps go to the callback set
 * through setBlock.
 */
package com.melrinex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.melrinex.app.entity.FortuneReportBean
import com.melrinex.app.entity.FortuneReportItemBean
import com.melrinex.app.epoxy.view.plate.FortuneReportItemItemView_
import com.melrinex.app.epoxy.view.plate.FortuneReportItemTopView_

/**
 * 运势列表controller
 */
class FortuneReportController : AsyncEpoxyController() {

    private var fortuneBean: FortuneReportBean? = null

    /**
     * Read only after an isInitialized check, so rows tapped before setBlock do nothing instead of
     * throwing.
     */
    lateinit var myBlock: ((FortuneReportItemBean) -> Unit)

    public fun setBlock(myBlock: ((FortuneReportItemBean) -> Unit)) {
        this.myBlock = myBlock
    }

    fun setFortuneReportBean(bean: FortuneReportBean) {
        fortuneBean = bean
        requestModelBuild()
    }

    override fun buildModels() {
        fortuneBean?.info?.let {
            val listHeaderView = FortuneReportItemTopView_()
            listHeaderView.id("fortuneReportItemTopView")
            listHeaderView.bean(it)
            add(listHeaderView)
        }

        fortuneBean?.data?.let {
            it.forEachIndexed { index, itemBean ->
                val listItemView = FortuneReportItemItemView_()
                // Ids carry the position, e.g. the third entry gets fortuneReportItemItemView2,
                // giving each row a distinct id for Epoxy's diffing.
                listItemView.id("fortuneReportItemItemView$index")
                listItemView.bean(itemBean)
                listItemView.block { bean ->
                    if (::myBlock.isInitialized) {
                        myBlock.invoke(bean)
                    }
                }
                add(listItemView)
            }
        }

    }

}
