/*
 * Builds a ranking list. With no entries it shows a single empty-data view; otherwise the first
 * three entries go into one top view and each later entry gets its own row. setData replaces or
 * clears the list and asks for a rebuild, and buildModels works from a copy of the list taken
 * under the list's lock.
 */
package com.melrinex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.melrinex.app.entity.RankItemBean
import com.melrinex.app.epoxy.view.EmptyDataView_
import com.melrinex.app.epoxy.view.home.RankItemView_
import com.melrinex.app.epoxy.view.home.RankTopView_

class RankListController : AsyncEpoxyController() {

    var list: MutableList<RankItemBean> = ArrayList()
    lateinit var myBlock: (RankItemBean) -> Unit

    fun setData(list: MutableList<RankItemBean>? = null) {
        if (null != list && list.isNotEmpty()) {
            this.list = list
        } else {
            // Empty or null input clears the held list in place instead of replacing it.
            synchronized(this.list) { this.list.clear() }
        }
        requestModelBuild()
    }

    override fun buildModels() {
        if (list.isEmpty()) {
            EmptyDataView_()
                .id("emptyRankView" + System.currentTimeMillis())
                .addTo(this)
        } else {
            // 前三名显示在顶部视图
            RankTopView_()
                .id("ranKTopView" + System.currentTimeMillis())
                .list(ArrayList<RankItemBean>().apply {
                    clear()
                    list.let { synchronized(it) { it.toList() } }.forEachIndexed { index, rankItemBean ->
                        if (index < 3) add(rankItemBean)
                    }
                })
                .addTo(this)
        }
        // This runs in both branches. Entries at index 3 and up become rows, and each row's index
        // field is set to its 1-based rank, so index 3 shows "4".
        list.let { synchronized(it) { it.toList() } }.forEachIndexed { index, rank ->
            if (index > 2) {
                RankItemView_()
                    .id("rankItemView"+index)
                    .bean(rank.apply { this.index = (index + 1).toString() })
                    .addTo(this)
            }
        }
    }

    fun setBlock(myBlock: (RankItemBean) -> Unit) {
        this.myBlock = myBlock
    }
}
