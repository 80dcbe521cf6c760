/*
 * Renders each to-do task as a row and forwards row taps to the callback registered through
 * setBlock.
 */
package com.melrinex.app.epoxy.controller

import com.melrinex.app.entity.NeedTaskItemBean
import com.melrinex.app.epoxy.view.message.toDoItemView

class ToDoListController : BaseTListController<NeedTaskItemBean>() {

    lateinit var myBlock: (NeedTaskItemBean) -> Unit

    fun setBlock(myBlock: (NeedTaskItemBean) -> Unit) {
        this.myBlock = myBlock
    }

    override fun buildViews() {
        list.forEachIndexed { index, item ->
            toDoItemView {
                id("toDoItemView$index")
                bean(item)
                block { bean ->
                    if (this@ToDoListController::myBlock.isInitialized) {
                        this@ToDoListController.myBlock(bean)
                    }
                }
            }
        }
    }
}
