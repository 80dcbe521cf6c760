/*
 * Builds one masterItemView for each MasterItemBean in the inherited list and sends a tapped item
 * to the callback set with setBlock.
 */
package com.melrinex.app.epoxy.controller

import com.melrinex.app.entity.MasterItemBean
import com.melrinex.app.epoxy.view.master.masterItemView

class MasterListController : BaseTListController<MasterItemBean>() {

    lateinit var myBlock: (MasterItemBean) -> Unit

    /**
     * @param [myBlock] 点击事件
     */
    fun setBlock(myBlock: (MasterItemBean) -> Unit) {
        this.myBlock = myBlock
    }

    override fun buildViews() {
        list.forEachIndexed { index, data ->
            masterItemView {
                // Ids come from list position.
                id("masterItemBean$index")
                bean(data)
                block {
                    // The isInitialized check means taps before setBlock are ignored and do not
                    // throw.
                    if (this@MasterListController::myBlock.isInitialized) {
                        this@MasterListController.myBlock.invoke(it)
                    }
                }
            }
        }
    }
}
