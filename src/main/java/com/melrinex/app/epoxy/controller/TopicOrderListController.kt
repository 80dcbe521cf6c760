/*
 * Renders each topic order as a swipeable row with two callbacks: block goes to myBlock and aBlock
 * goes to nblock. Each callback is set separately, and taps are ignored until it is set.
 */
package com.melrinex.app.epoxy.controller

import com.melrinex.app.entity.TopicItemBean
import com.melrinex.app.epoxy.view.order.swipeTopicOrderItemView

class TopicOrderListController : BaseTListController<TopicItemBean>() {

    lateinit var myBlock: (TopicItemBean) -> Unit

    lateinit var nblock: (TopicItemBean) -> Unit

    fun setBlock(myBlock: (TopicItemBean) -> Unit) {
        this.myBlock = myBlock
    }

    fun setNBlock(nblock: (TopicItemBean) -> Unit) {
        this.nblock = nblock
    }

    override fun buildViews() {
        list.forEachIndexed { index, item ->
            swipeTopicOrderItemView {
                // Ids are based on position, so the third order gets "swipeTopicOrderItemView2"
                // and keeps that id when the list is refreshed in place.
                id("swipeTopicOrderItemView$index")
                bean(item)
                block {
                    if (::myBlock.isInitialized) {
                        myBlock(it)
                    }
                }
                aBlock {
                    if (::nblock.isInitialized) {
                        nblock(it)
                    }
                }
            }
        }
    }

}
