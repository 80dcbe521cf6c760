/*
 * Turns each entry of the inherited list into a community item view and forwards that item's click
 * to the lambda given to setBlock.
 */
package com.melrinex.app.epoxy.controller

import com.melrinex.app.entity.CommunityItemBean
import com.melrinex.app.epoxy.view.community.communityItemView

class CommunityListController : BaseTListController<CommunityItemBean>(){
    lateinit var myBlock : (CommunityItemBean)->Unit

    fun setBlock(myBlock: (CommunityItemBean) -> Unit){
        this.myBlock = myBlock
    }

    override fun buildViews() {
        list.forEachIndexed { index, bean ->
            communityItemView {
                id("communityItemView$index")
                bean(bean)
                // setBlock must run before any item is clicked, because myBlock is lateinit and is
                // read here without a check.
                block { myBlock.invoke(it) }
            }
        }
    }

}
