/*
 * Emits one basic-learn item model per entry and forwards each item click to myBlock. Before
 * setBlock has been called, clicks are ignored instead of throwing.
 */
package com.melrinex.app.epoxy.controller

import com.melrinex.app.entity.BasicLearnItemBean
import com.melrinex.app.epoxy.view.plate.basicLearnItemView

class BasicLearnController : BaseTListController<BasicLearnItemBean>() {

    lateinit var myBlock: (BasicLearnItemBean) -> Unit

    fun setBlock(myBlock: ((BasicLearnItemBean) -> Unit)) {
        this.myBlock = myBlock
    }

    override fun buildViews() {
        list.forEachIndexed { index, bean ->
            basicLearnItemView {
                id("basicLearnItemView$index")
                bean(bean)
                block { bean ->
                    if (this@BasicLearnController::myBlock.isInitialized) {
                        this@BasicLearnController.myBlock(bean)
                    }
                }
            }
        }
    }
}
