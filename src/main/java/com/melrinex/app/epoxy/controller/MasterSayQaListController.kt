/*
 * Turns each bean in the inherited list into one Epoxy item model and passes that item's taps on
 * to a callback set through setBlock.
 */
package com.melrinex.app.epoxy.controller

import com.melrinex.app.entity.MasterSayQaItemBean
import com.melrinex.app.epoxy.view.master.MasterSayQaItemView_

class MasterSayQaListController : BaseTListController<MasterSayQaItemBean>() {

    lateinit var myBlock: (MasterSayQaItemBean) -> Unit

    fun setBlock(myBlock: (MasterSayQaItemBean) -> Unit) {
        this.myBlock = myBlock
    }

    override fun buildViews() {
        list.forEachIndexed { index, bean ->
            MasterSayQaItemView_()
                    .id("masterSayQaItemView${index}")
                    .bean(bean)
                    .block {
                        // The callback is lateinit and unchecked here, so setBlock must run before
                        // any item is tapped, or Kotlin throws.
                        myBlock(it)
                    }
                    .addTo(this)
        }
    }
}
