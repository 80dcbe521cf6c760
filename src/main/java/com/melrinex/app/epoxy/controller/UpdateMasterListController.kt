/*
 * Builds an Epoxy list of UpdateMasterBean rows: the caller's own list comes first, or a
 * return-balance card when that list is null or empty and the user is not admin, then a titled
 * section of recommended rows. setData stores the inputs and asks for a rebuild. setBlock and
 * setReturnBalanceBlock supply the callbacks that the rows forward their clicks to.
 */
package com.melrinex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.melrinex.app.entity.UpdateMasterBean
import com.melrinex.app.epoxy.view.message.RecommendMasterTitle_
import com.melrinex.app.epoxy.view.message.ReturnBalanceItemView_
import com.melrinex.app.epoxy.view.message.UpdateMasterItemView_

class UpdateMasterListController : AsyncEpoxyController() {
    var isAdmin = false
    private var list: ArrayList<UpdateMasterBean>? = null
    private var otherList // 系统推荐大师源数据
            : ArrayList<UpdateMasterBean>? = null

    override fun buildModels() {

        val data: ArrayList<UpdateMasterBean>? = this.list
        // A null or empty list falls through to the return-balance card, but only for non-admins,
        // so admins see nothing in its place.
        if (data != null && data.size > 0) {
            data.forEachIndexed { index, element ->
                if (element != null) {
                    val UpdateMasterItemView_ = UpdateMasterItemView_()
                    // The id combines UID with the build time and the row index.
                    UpdateMasterItemView_.id(element.UID + System.currentTimeMillis() + index)
                    UpdateMasterItemView_.updateMasterBean(element)
                    // The click is forwarded to the block field as it is at click time, so a
                    // callback set after the build still receives it.
                    UpdateMasterItemView_.myBlock {
                        block?.invoke(it)
                    }
                    add(UpdateMasterItemView_)
                }
            }
        } else if (!isAdmin) {
            ReturnBalanceItemView_()
                .id("returnBalanceItemView")
                .retrunBalanceClick {
                    returnBlock?.invoke()
                }
                .addTo(this)
        }

        val otherList = this.otherList
        if (otherList != null && otherList.size > 0) {
            RecommendMasterTitle_()
                .id(System.currentTimeMillis())
                .msgText("更多大师")
                .chatListSize(1).addTo(this)
            otherList.forEachIndexed { index, element ->
                val showLine = index != 0
                val UpdateMasterItemView_ = UpdateMasterItemView_()
                UpdateMasterItemView_.id(element.UID + System.currentTimeMillis() + index)
                UpdateMasterItemView_.showLine(showLine)
                UpdateMasterItemView_.updateMasterBean(element)
                UpdateMasterItemView_.myBlock {
                    block?.invoke(it)
                }
                add(UpdateMasterItemView_)
            }
        }
    }

    fun setData(isAdmin: Boolean, list: ArrayList<UpdateMasterBean>?, otherList: ArrayList<UpdateMasterBean>?) {
        this.isAdmin = isAdmin
        this.list = list
        // For admins otherList is not overwritten, so whatever was stored earlier (null unless set
        // before) is still rendered.
        if (!isAdmin)
            this.otherList = otherList
        requestModelBuild()
    }

    private var block: ((UpdateMasterBean) -> Unit)? = null
    fun setBlock(block: ((UpdateMasterBean) -> Unit)? = null) {
        this.block = block
    }

    private var returnBlock: (() -> Unit)? = null
    fun setReturnBalanceBlock(block: (() -> Unit)? = null) {
        this.returnBlock = block
    }
}
