/*
 * Renders each PlateControlBean from getList() as a LiveControlPlateItemView_ row, sending taps to
 * the lambda set through setBlock.
 */
package com.melrinex.app.epoxy.controller

import com.melrinex.app.entity.PlateControlBean
import com.melrinex.app.epoxy.view.plate.LiveControlPlateItemView_

/**
 * 我处理的直播列表
 */
class PlateControlListController : BaseTListController<PlateControlBean>() {

    lateinit var myBlock: (PlateControlBean) -> Unit

    fun setBlock(myBlock: (PlateControlBean) -> Unit) {
        this.myBlock = myBlock
    }

    override fun buildViews() {
        getList().withIndex().forEach {
            val controlView = LiveControlPlateItemView_()
            controlView.id("liveControlPlateItemView${it.index}")
            controlView.bean(it.value)
            controlView.block { event ->
                if (this::myBlock.isInitialized) {
                    myBlock(event)
                }
            }
            add(controlView)
        }
    }
}
