/*
 * Shows quick reply options as rows built asynchronously. setReplyList replaces the contents under
 * a lock and requests a rebuild. buildModels iterates a locked copy, and a tap hands the chosen
 * reply to the callback set through setBlock.
 */
package com.melrinex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.melrinex.app.entity.ReplyBean
import com.melrinex.app.epoxy.view.message.quickReplyItemView

class QuickReplyListController : AsyncEpoxyController() {

    private val mReplyList: ArrayList<ReplyBean> = arrayListOf()

    fun setReplyList(list: List<ReplyBean>?) {
        synchronized(mReplyList) {
            mReplyList.clear()
            // A null or empty input leaves the list empty, so no rows are built.
            if (!list.isNullOrEmpty()) {
                mReplyList.addAll(list)
            }
        }
        requestModelBuild()
    }

    lateinit var myBlock: (ReplyBean) -> Unit
    fun setBlock(myBlock: (ReplyBean) -> Unit) {
        this.myBlock = myBlock
    }

    override fun buildModels() {
        for ((i, bean) in synchronized(mReplyList) { mReplyList.toList() }.withIndex()) {
            quickReplyItemView {
                id("quickReplyView" + i)
                bean(bean)
                block { bean ->
                    if (::myBlock.isInitialized) {
                        myBlock(bean)
                    }
                }
            }
        }
    }
}
