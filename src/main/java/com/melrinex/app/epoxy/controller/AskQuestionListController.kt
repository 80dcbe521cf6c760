/*
 * Emits one ask-question item model per entry. Each item's click, edit and delete callbacks are
 * routed to the listener registered through setOnAskQuestionItemOperateListener. Until a listener
 * is set, these callbacks do nothing.
 */
package com.melrinex.app.epoxy.controller

import com.melrinex.app.entity.AskQuestionItemBean
import com.melrinex.app.epoxy.view.plate.askQuestionItemView

class AskQuestionListController : BaseTListController<AskQuestionItemBean?>() {

    private var listener: OnAskQuestionItemOperateListener? = null

    override fun buildViews() {
        list.forEachIndexed { index, bean ->
            askQuestionItemView {
                // Ids come from positions, so inserting or removing an item changes the ids of
                // every later row.
                id("askQuestionItemView$index")
                bean(bean)
                block {
                    this@AskQuestionListController.listener?.clickAskItem(it)
                }
                editBlock {
                    this@AskQuestionListController.listener?.editAskItem(it)
                }
                deleteBlock {
                    this@AskQuestionListController.listener?.deleteAskItem(it)
                }
            }
        }
    }

    fun setOnAskQuestionItemOperateListener(listener: OnAskQuestionItemOperateListener) {
        this.listener = listener
    }

    interface OnAskQuestionItemOperateListener {
        fun clickAskItem(bean: AskQuestionItemBean)

        fun editAskItem(bean: AskQuestionItemBean)

        fun deleteAskItem(bean: AskQuestionItemBean)
    }
}
