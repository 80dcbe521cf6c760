/*
 * Supplies the rows for a BaseTListController over MasterSayHistoryItemBean. Each list entry
 * becomes a history item view with a position-based id, and its taps go to the callback passed to
 * setBlock.
 */
package com.melrinex.app.epoxy.controller

import com.melrinex.app.entity.MasterSayHistoryItemBean
import com.melrinex.app.epoxy.view.master.MasterSayHistoryItemView_

class MasterSayHistoryListController : BaseTListController<MasterSayHistoryItemBean>() {

    lateinit var myBlock: (MasterSayHistoryItemBean) -> Unit
    fun setBlock(myBlock: (MasterSayHistoryItemBean) -> Unit) {
        this.myBlock = myBlock
    }

    override fun buildViews() {
        list.forEachIndexed { index, masterSayHistoryItemBean ->
            MasterSayHistoryItemView_()
                .id("masterSayHistoryItemView$index")
                .bean(masterSayHistoryItemBean)
                .block {
                    // Without this check, a tap before setBlock would throw on reading the
                    // uninitialized lateinit.
                    if (::myBlock.isInitialized) {
                        myBlock.invoke(it)
                    }
                }
                .addTo(this)
        }
    }
}
