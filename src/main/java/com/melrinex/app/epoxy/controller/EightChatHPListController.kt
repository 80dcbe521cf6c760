/*
 * Renders plate entries as Epoxy rows whose clicks report their index to dlBlock, plus an add slot
 * that calls adBlock. Both callbacks are lateinit and checked before use, so clicks made before
 * their setters run do nothing.
 */
package com.melrinex.app.epoxy.controller

import com.melrinex.app.entity.EightCharPlateBean
import com.melrinex.app.epoxy.view.plate.hPPlateEmptyView
import com.melrinex.app.epoxy.view.plate.hPPlateItemView

class EightChatHPListController : BaseTListController<EightCharPlateBean>() {

    /**
     * Returns false to the base class's empty-view hook for this list.
     */
    override fun needShowEmptyView(): Boolean {
        return false
    }


    lateinit var adBlock: (() -> Unit)
    lateinit var dlBlock: ((pos: Int) -> Unit)

    fun setAddBlock(adBlock: (() -> Unit)) {
        this.adBlock = adBlock
    }

    fun setDelBlock(dlBlock: ((pos: Int) -> Unit)) {
        this.dlBlock = dlBlock
    }


    override fun buildViews() {
        list.forEachIndexed { index, bean ->
            hPPlateItemView {
                id("hPPlateItemView$index")
                bean(bean)
                block {
                    if(this@EightChatHPListController::dlBlock.isInitialized){
                        // The index is fixed when models are built, so it refers to the position
                        // in list at that build.
                        this@EightChatHPListController.dlBlock(index)
                    }

                }
            }

        }

        // Offer an "add" slot while fewer than two plates exist
        if(list.size<2){
            hPPlateEmptyView {
                id("hPPlateEmptyView")
                block {
                    if(this@EightChatHPListController::adBlock.isInitialized){
                        this@EightChatHPListController.adBlock()
                    }
                }
            }
        }
    }

}
