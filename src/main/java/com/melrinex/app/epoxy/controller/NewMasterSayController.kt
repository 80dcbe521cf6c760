/*
 * Builds an asynchronous Epoxy list for a topic screen. The list has an optional header from a
 * TalkNow, a menu and search section, one row per topic, and then an empty-state or no-more
 * footer. Callers push data through setTalkBean, setMenuData, setData and addData, and each of
 * these requests a rebuild that buildModels reads from. Because AsyncEpoxyController builds models
 * off the main thread, topicList is accessed only inside synchronized blocks. setRefreshLayout
 * must be called before showNoMore, otherwise the load-more and refresh calls do nothing; user
 * actions go to the registered listener.
 */
package com.melrinex.app.epoxy.controller

import android.text.TextUtils
import com.airbnb.epoxy.AsyncEpoxyController
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.entity.MasterSayMenuBean
import com.melrinex.app.entity.TalkNow
import com.melrinex.app.entity.TitleMenuBean
import com.melrinex.app.entity.TopicItemBean
import com.melrinex.app.epoxy.view.emptyDataView
import com.melrinex.app.epoxy.view.noMoreView
import com.melrinex.app.epoxy.view.qa.newMasterSayCenterView
import com.melrinex.app.epoxy.view.qa.newMasterSayTopView
import com.melrinex.app.epoxy.view.qa.qAItemView

class NewMasterSayController : AsyncEpoxyController() {
    private var talkBean: TalkNow? = null
    private val topicList = arrayListOf<TopicItemBean>()
    private var bean: MasterSayMenuBean? = null
    private var currentPage = 1

    private var showNoMore: Boolean = false
    private var smartRefreshLayout: SmartRefreshLayout? = null

    var emptyData = false

    private var titleList = arrayListOf<TitleMenuBean>()
    private var listener: OnNewMasterSayClickListener? = null
    var selectIndex = 0
    private var showTipView = true
    private var clearSearch = true
    /**
     * Replaces the menu bean with a fresh one whose selection is reset to the first entry, and
     * stores bol as its showTipView flag.
     */
    fun setMenuData(list: MutableList<TitleMenuBean>, bol: Boolean) {
        bean = MasterSayMenuBean().apply {
            this.list = list
            this.showTipView = bol
            this.selectIndex = 0
            this.clearSearch = true
        }
        requestModelBuild()
    }

    fun setTalkBean(bean: TalkNow) {
        talkBean = bean
        requestModelBuild()
    }

    fun setRefreshLayout(smartRefreshLayout: SmartRefreshLayout) {
        this.smartRefreshLayout = smartRefreshLayout
    }

    fun showNoMore(currentPage: Int, totalPage: Int) {
        this.currentPage = currentPage
        // For example, page 2 of 3 gives false, while page 3 of 3 gives true, and a totalPage of 0
        // also gives true.
        this.showNoMore = currentPage >= totalPage
        if (showNoMore) {
            smartRefreshLayout?.setNoMoreData(true)
            smartRefreshLayout?.finishLoadMoreWithNoMoreData()
        } else {
            smartRefreshLayout?.setNoMoreData(false)
            smartRefreshLayout?.finishLoadMore()
        }
        // A refresh in progress is also ended here, so a pull-to-refresh that loaded the first
        // page stops spinning.
        if (smartRefreshLayout?.isRefreshing == true) {
            smartRefreshLayout?.finishRefresh()
        }
    }

    fun addData(list: List<TopicItemBean>? = null) {
        // Null or empty input changes nothing and triggers no rebuild, so emptyData keeps its
        // earlier value.
        if (list.isNullOrEmpty().not()) {
            synchronized(topicList) { topicList.addAll(list!!) }
            requestModelBuild()
        }
    }

    fun setData(list: List<TopicItemBean>? = null) {
        // The list is always cleared first; null or empty input then turns on the empty-state view
        // rather than leaving a blank list.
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
        // The header appears only once a TalkNow with a non-empty Title has been set.
        if (talkBean != null && !TextUtils.isEmpty(talkBean!!.Title)) {
            newMasterSayTopView {
                id("newMasterSayTopView${System.currentTimeMillis()}")
                bean(talkBean)
            }
        }
        newMasterSayCenterView {
            // Embedding the current time gives this model a different id on each build.
            id("newMasterSayCenterView${System.currentTimeMillis()}")
            bean(bean)
            // A menu selection stores the chosen index, passes the matching TitleMenuBean to the
            // listener and rebuilds, so the center view shows the new choice.
            block { it ->
                bean?.selectIndex = it
                bean?.clearSearch = true
                listener?.updateTopicList(bean?.list?.get(it))
                requestModelBuild()
            }
            mblock {
                listener?.startCheckTerm()
            }
            sBlock { its ->
                listener?.startSearch(its)
            }

        }
        // The list is copied under the lock and iterated outside it, so addData or setData on
        // another thread cannot change it during the build.
        synchronized(topicList) { topicList.toList() }.forEachIndexed { index, bean ->
            qAItemView {
                id("qAItemView$index")
                bean(bean)
                block { its ->
                    listener?.jumpTopicDetails(its)
                }
            }
        }
        // The empty state takes precedence over the no-more footer, and neither appears while more
        // pages remain.
        if (emptyData) {
            emptyDataView { id("emptyDataView${System.currentTimeMillis()}") }
        } else if (showNoMore) {
            noMoreView { id("noMoreView${System.currentTimeMillis()}") }
        }
    }

    fun setOnNewMasterSayClickListener(listener: OnNewMasterSayClickListener) {
        this.listener = listener
    }

    interface OnNewMasterSayClickListener {
        fun updateTopicList(bean: TitleMenuBean?)

        fun startCheckTerm()

        fun startSearch(content: String)

        fun jumpTopicDetails(bean: TopicItemBean)
    }


}
