/*
 * Builds one Epoxy item per topic and hands item taps to an optional callback supplied through
 * setBlock.
 */
package com.melrinex.app.epoxy.controller

import com.melrinex.app.entity.TopicItemBean
import com.melrinex.app.epoxy.view.qa.QAItemView_

class MoreQAListController : BaseTListController<TopicItemBean>() {


    lateinit var myBlock: (TopicItemBean) -> Unit
    fun setBlock(myBlock: (TopicItemBean) -> Unit) {
        this.myBlock = myBlock
    }

    override fun buildViews() {
        list.forEachIndexed { index, bean ->
            QAItemView_()
                    .id("topicView${index}")
                    .bean(bean)
                    .block {
                        // With the isInitialized check, a tap made before setBlock is simply
                        // ignored rather than throwing.
                        if (::myBlock.isInitialized) {
                            myBlock(it)
                        }
                    }
                    .addTo(this)
        }
    }
}
