/*
 * Drives a topic screen as an Epoxy list: a header bound to a TalkNow bean, one row per topic,
 * then either an empty-data or a no-more footer. Callers push state through setTalkBean, setData,
 * addData and showNoMore, and the first three request a model build that buildModels turns into
 * rows. Because AsyncEpoxyController builds models off the main thread, topicList is read and
 * written only under its own lock. Header and row clicks go to the OnDDSClickListener if one is
 * set.
 */
package com.melrinex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.entity.TalkNow
import com.melrinex.app.entity.TopicItemBean
import com.melrinex.app.epoxy.view.emptyDataView
import com.melrinex.app.epoxy.view.noMoreView
import com.melrinex.app.epoxy.view.qa.dssTopView
import com.melrinex.app.epoxy.view.qa.dssTopicItemView

class DssTopicController : AsyncEpoxyController() {


    private val topicList = ArrayList<TopicItemBean>()
    private var talkBean: TalkNow? = null
    private var showNoMore: Boolean = false
    var emptyData: Boolean = false
    private var listener: OnDDSClickListener? = null
    private var currentPage = 1

    fun setTalkBean(bean: TalkNow) {
        talkBean = bean
        requestModelBuild()

    }

    private var smartRefreshLayout: SmartRefreshLayout? = null

    fun setRefreshLayout(smartRefreshLayout: SmartRefreshLayout) {
        this.smartRefreshLayout = smartRefreshLayout
    }

    /**
     * Call after a page load so the footer flag and the refresh layout agree; this method updates
     * the layout but does not itself request a model build.
     */
    fun showNoMore(currentPage: Int, totalPage: Int) {
        this.currentPage = currentPage

        // For example, page 3 of 3 gives true and page 2 of 3 gives false.
        showNoMore = currentPage >= totalPage
        if (showNoMore) {

            smartRefreshLayout?.setNoMoreData(true)
            smartRefreshLayout?.finishLoadMoreWithNoMoreData()
        } else {
            smartRefreshLayout?.setNoMoreData(false)
            smartRefreshLayout?.finishLoadMore()
        }

        // Also ends an active pull-to-refresh, so a reload that returns here does not leave the
        // spinner running.
        if (smartRefreshLayout?.isRefreshing == true) {
            smartRefreshLayout?.finishRefresh()
        }

    }

    fun addData(list: List<TopicItemBean>? = null) {
        // Null or empty input is ignored and leaves emptyData as it was.
        if (!list.isNullOrEmpty()) {
            synchronized(topicList) { topicList.addAll(list) }
            requestModelBuild()
        }
    }

    fun setData(list: List<TopicItemBean>? = null) {
        synchronized(topicList) { topicList.clear() }
        if (list.isNullOrEmpty()) {
            emptyData = true
            requestModelBuild()
        } else {
            emptyData = false
            synchronized(topicList) { topicList.addAll(list) }
            requestModelBuild()
        }
    }

    override fun buildModels() {
        dssTopView {
            id("dssTopView")
            bean(talkBean)
            block {
                listener?.jumpTopicList()
            }

        }

        // Iterates a copy taken under the lock, so addData or setData on another thread cannot
        // change the list mid-loop.
        synchronized(topicList) { topicList.toList() }.forEachIndexed { index, topicItemBean ->
            dssTopicItemView {
                id("dssTopicItemView$index")
                bean(topicItemBean)
                block {
                    listener?.jumpTopicDetails(it)
                }
            }
        }

        if (emptyData) {
            emptyDataView {
                id("emptyDataView" + System.currentTimeMillis())
            }
        } else if (showNoMore) {
            noMoreView {
                id("noMoreView" + System.currentTimeMillis())
            }
        }
    }

    fun setOnDDSClickListener(listener: OnDDSClickListener) {
        this.listener = listener

    }

    interface OnDDSClickListener {
        fun jumpTopicList()
        fun jumpTopicDetails(bean: TopicItemBean)
    }
}
