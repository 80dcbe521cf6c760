/*
 * Shows topic rows from its own list, each with a tap callback. addData appends to the rows, while
 * setData replaces them and sets the inherited emptyData flag.
 */
package com.melrinex.app.epoxy.controller

import com.melrinex.app.entity.TopicItemBean
import com.melrinex.app.epoxy.view.qa.qAItemView

class TopicListController : BaseListEpoxyController() {

    lateinit var myBlock: (TopicItemBean) -> Unit

    private var list: MutableList<TopicItemBean> = ArrayList()

    override fun buildViews() {
        list.forEachIndexed { index, item ->
            qAItemView {
                id(index)
                bean(item)
                block {
                    if (::myBlock.isInitialized) {
                        myBlock(it)
                    }
                }
            }
        }
    }

    fun setBlock(myBlock: (TopicItemBean) -> Unit) {
        this.myBlock = myBlock
    }

    /**
     * Null or empty input is ignored with no rebuild, so an empty page leaves the current rows
     * unchanged.
     */
    fun addData(list: List<TopicItemBean>? = null) {
        if (null != list && list.isNotEmpty()) {
            this.list.addAll(list)
            requestModelBuild()
        }
    }

    fun setData(list: MutableList<TopicItemBean>? = null) {
        if (null != list && list.isNotEmpty()) {
            emptyData = false
            // The caller's list is used directly rather than copied, so later addData calls append
            // into that same list.
            this.list = list
            requestModelBuild()
        } else {
            // Clears the rows so that a later addData starts from an empty list.
            this.list.clear()
            emptyData = true
            requestModelBuild()
        }
    }

}
