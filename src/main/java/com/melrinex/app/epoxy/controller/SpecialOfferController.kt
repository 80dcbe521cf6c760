/*
 * Adds one SpecialOfferItemView row for each offer from getList(), with ids based on position, and
 * passes row taps to the callback given through setBlock.
 */
package com.melrinex.app.epoxy.controller

import com.melrinex.app.entity.SpecialOfferBean
import com.melrinex.app.epoxy.view.message.SpecialOfferItemView_

class SpecialOfferController : BaseTListController<SpecialOfferBean>() {

    lateinit var myBlock: (SpecialOfferBean) -> Unit

    override fun buildViews() {
        getList().forEachIndexed { index, bean ->
            SpecialOfferItemView_()
                .id("specialOfferView$index")
                .bean(bean)
                .block {
                    // Without this check, a tap before setBlock would throw, because reading an
                    // unset lateinit property fails.
                    if (this::myBlock.isInitialized) {
                        myBlock(it)
                    }
                }.addTo(this)
        }
    }

    fun setBlock(myBlock: (SpecialOfferBean) -> Unit) {
        this.myBlock = myBlock
    }
}
