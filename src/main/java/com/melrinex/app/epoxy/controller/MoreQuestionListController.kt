/*
 * Builds one Epoxy item per review bean, with ids taken from the position, such as questionView0
 * for the first.
 */
package com.melrinex.app.epoxy.controller

import com.melrinex.app.entity.ReviewItemBean
import com.melrinex.app.epoxy.view.master.QuestionItemView_

class MoreQuestionListController : BaseTListController<ReviewItemBean>() {

    lateinit var myBlock: (ReviewItemBean) -> Unit

    fun setBlock(myBlock: (ReviewItemBean) -> Unit) {
        this.myBlock = myBlock
    }

    /**
     * Ids depend only on the index, so after a reorder the same id points at a different bean.
     */
    override fun buildViews() {
        list.forEachIndexed { index, bean ->
            QuestionItemView_()
                    .id("questionView${index}")
                    .bean(bean)
                    .block {
                    }
                    .addTo(this)
        }
    }
}
