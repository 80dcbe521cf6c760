/*
 * Builds one Q&A row per item, with an id made from its list position. Each row has two callbacks,
 * and they go to the handlers set with setBlock and setMBlock.
 */
package com.melrinex.app.epoxy.controller

import com.melrinex.app.entity.MasterSayQaItemBean
import com.melrinex.app.epoxy.view.master.LiveRoomQaItemView_

/**
 * des:直播间qa问答
 */
class LiveRoomQaListController : BaseTListController<MasterSayQaItemBean>() {
    /**
     * Both handlers are lateinit, so they must be set before a row fires its callback, or the
     * access throws.
     */
    lateinit var myBlock: (MasterSayQaItemBean) -> Unit
    lateinit var bBlock: (MasterSayQaItemBean) -> Unit
    fun setBlock(myBlock: (MasterSayQaItemBean) -> Unit) {
        this.myBlock = myBlock
    }

    fun setMBlock(block: (MasterSayQaItemBean) -> Unit) {
        this.bBlock = block
    }

    override fun buildViews() {
        list.forEachIndexed { index, it ->
            LiveRoomQaItemView_().id("liveRoomQaItemView${index}").bean(it).block { bean -> myBlock.invoke(bean) }.mBlock { bean ->
                bBlock.invoke(bean)
            }.addTo(this)
        }
    }
}
