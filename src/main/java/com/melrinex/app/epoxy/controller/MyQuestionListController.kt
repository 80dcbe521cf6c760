/*
 * Builds one swipeable question row per item and forwards each row's view, delete and edit
 * callbacks to a single optional listener.
 */
package com.melrinex.app.epoxy.controller

import com.melrinex.app.entity.ReviewItemBean
import com.melrinex.app.epoxy.view.master.SwipeMyQuestionItemView_

class MyQuestionListController : BaseTListController<ReviewItemBean>() {

    /**
     * Null until setOnMyQuestionItemListener is called; before then the safe calls make row
     * actions do nothing.
     */
    private var listener: OnMyQuestionItemListener? = null

    override fun buildViews() {
        // Ids use the list index, so removing an item renumbers the rows after it.
        list.forEachIndexed { i, reviewItemBean ->
            SwipeMyQuestionItemView_()
                .id("swipeMyQuestionView$i")
                .bean(reviewItemBean)
                .block {
                    listener?.scanQuestion(it)
                }
                .deleteBlock {
                    listener?.deleteQuestion(it)
                }
                .editBlock {
                    listener?.editQuestion(it)
                }
                .addTo(this)
        }
    }

    /**
     * 是否使用加载更多footer
     */
    override fun useLoadMoreCustomView(): Boolean {
        return true
    }

    fun setOnMyQuestionItemListener(listener: OnMyQuestionItemListener) {
        this.listener = listener
    }

    /**
     * Each method receives the bean of the row that raised the action.
     */
    interface OnMyQuestionItemListener {
        fun scanQuestion(bean: ReviewItemBean)
        fun deleteQuestion(bean: ReviewItemBean)
        fun editQuestion(bean: ReviewItemBean)
    }
}
