/*
 * Makes each entry of list into a MasterSayItemView_ whose id is its position. A tap on the row
 * calls the function passed to setBlock.
 */
package com.melrinex.app.epoxy.controller

import com.melrinex.app.entity.MasterSayItemBean
import com.melrinex.app.epoxy.view.master.MasterSayItemView_

class MasterSayListController :
    BaseTListController<MasterSayItemBean>() {

    lateinit var myBlock: (MasterSayItemBean) -> Unit
    fun setBlock(myBlock: (MasterSayItemBean) -> Unit) {
        this.myBlock = myBlock
    }

    override fun buildViews() {
        list.forEachIndexed { index, masterSayItemBean ->
            MasterSayItemView_()
                .id("masterSayItemView$index")
                .bean(masterSayItemBean)
                .block {
                    // If setBlock was never called, taps are ignored instead of throwing.
                    if (::myBlock.isInitialized) {
                        myBlock.invoke(it)
                    }
                }
                .addTo(this)
        }
    }

}
