/*
 * Renders the base class's list of questions as swipeable rows. It first writes a display number
 * into each item, then builds one row per item. Row taps go to scanQuestion and delete actions go
 * to deleteQuestion on the optional listener.
 */
package com.melrinex.app.epoxy.controller

import com.melrinex.app.entity.ReviewItemBean
import com.melrinex.app.epoxy.view.master.swipeQuestionItemView

//我的提问列表
class QuestionListController : BaseTListController<ReviewItemBean>() {

    override fun buildViews() {
        // Numbering is 1-based and stored as text, so the third entry gets "3". Null entries are
        // skipped but still consume a number.
        for ((i, bean) in list.withIndex()) {
            bean?.qIndex = (i + 1).toString()
        }
        for ((i, bean) in list.withIndex()) {
            swipeQuestionItemView {
                // Ids are index-based, so after a deletion the rows that follow take new ids.
                id("swipeQuestionView$i")
                bean(bean)
                block { bean ->
                    listener?.scanQuestion(bean)
                }
                deleteBlock { bean ->
                    listener?.deleteQuestion(bean)
                }
            }
        }
    }

    private var listener: OnQuestionItemListener? = null
    fun setOnQuestionItemListener(listener: OnQuestionItemListener) {
        this.listener = listener
    }

    interface OnQuestionItemListener {
        fun scanQuestion(bean: ReviewItemBean)
        fun deleteQuestion(bean: ReviewItemBean)
    }

}
