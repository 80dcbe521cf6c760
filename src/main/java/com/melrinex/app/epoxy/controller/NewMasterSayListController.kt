/*
 * Renders each MasterSayItemBean from the inherited list as a dssItemView row keyed by its
 * position. A tap on a row is forwarded to the callback given to setBlock.
 */
package com.melrinex.app.epoxy.controller

import com.melrinex.app.entity.MasterSayItemBean
import com.melrinex.app.epoxy.view.plate.dssItemView

class NewMasterSayListController : BaseTListController<MasterSayItemBean>() {

    lateinit var myBlock: (MasterSayItemBean) -> Unit
    fun setBlock(myBlock: (MasterSayItemBean) -> Unit) {
        this.myBlock = myBlock
    }

    override fun buildViews() {
        list.forEachIndexed { index, bean ->
            dssItemView {
                // Ids depend only on position, so row N keeps the same id across rebuilds.
                id("dssItemView$index")
                bean(bean)
                block { its ->
                    // Clicks before setBlock is called are ignored
                    if (this@NewMasterSayListController::myBlock.isInitialized) {
                        myBlock.invoke(its)
                    }
                }
            }
        }
    }
}
