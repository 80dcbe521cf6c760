/*
 * Renders each TopicItemBean from the inherited list as a dssTopicItemView row keyed by its
 * position. A tap on a row is forwarded to the callback given to setBlock.
 */
package com.melrinex.app.epoxy.controller

import com.melrinex.app.entity.TopicItemBean
import com.melrinex.app.epoxy.view.qa.dssTopicItemView

class NewQAListController : BaseTListController<TopicItemBean>() {

    lateinit var myBlock: (TopicItemBean) -> Unit
    fun setBlock(myBlock: (TopicItemBean) -> Unit) {
        this.myBlock = myBlock
    }

    override fun buildViews() {
        list.forEachIndexed { index, bean ->
            dssTopicItemView {
                // Ids depend only on position, so row N keeps the same id across rebuilds.
                id("dssTopicItemView$index")
                bean(bean)
                block {
                    // Clicks before setBlock is called are ignored
                    if (this@NewQAListController::myBlock.isInitialized) {
                        myBlock.invoke(it)
                    }
                }
            }
        }
    }
}
