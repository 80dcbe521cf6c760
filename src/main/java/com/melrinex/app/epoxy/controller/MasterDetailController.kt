/*
 * Builds the Epoxy rows for a master's detail page: a header and a tab menu always come first,
 * then the rows for the selected tab, from 1 to 5. Each setter changes one list while holding that
 * list's own lock, then calls requestModelBuild. AsyncEpoxyController may run buildModels off the
 * main thread, so buildModels copies each list under the same lock before it loops over it. Taps
 * on the menu, on items and on "more" rows go to the optional OnMasterClickListener.
 */
package com.melrinex.app.epoxy.controller

import android.text.TextUtils
import com.airbnb.epoxy.AsyncEpoxyController
import com.melrinex.app.entity.BookItemsBean
import com.melrinex.app.entity.CourseImgBean
import com.melrinex.app.entity.EmptyViewBean
import com.melrinex.app.entity.EvaluateItemBean
import com.melrinex.app.entity.MasterInfoBean
import com.melrinex.app.entity.MasterServiceItemBean
import com.melrinex.app.entity.ReviewItemBean
import com.melrinex.app.entity.TopicItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.view.scanMoreDataView
import com.melrinex.app.epoxy.view.kc.courseItemDetailsView
import com.melrinex.app.epoxy.view.master.emptyEvaluateView
import com.melrinex.app.epoxy.view.master.masterBookView
import com.melrinex.app.epoxy.view.master.masterEvaluateItemView
import com.melrinex.app.epoxy.view.master.masterMenuView
import com.melrinex.app.epoxy.view.master.masterProductView
import com.melrinex.app.epoxy.view.master.masterTopView
import com.melrinex.app.epoxy.view.master.questionItemView
import com.melrinex.app.epoxy.view.qa.qAItemView

class MasterDetailController : AsyncEpoxyController() {

    /**
     * The top view shows this bean, its summary fills tab 1 and its UID goes into bValue of each
     * "more" row; it may be null.
     */
    private var mMasterInfoBean: MasterInfoBean? = null
    /**
     * Tab shown by buildModels, from 1 to 5; any other value builds only the header and menu.
     * Setting it from outside takes effect only at the next model build.
     */
    var selectIndex = 1
    private val mMasterServiceList = arrayListOf<MasterServiceItemBean>()
    private var mMasterEvaluateList = arrayListOf<EvaluateItemBean>()
    private var mMasterReviewList = arrayListOf<ReviewItemBean>()
    private var mTopicList = arrayListOf<TopicItemBean>()
    private var mBookList = arrayListOf<BookItemsBean>()
    fun setMasterInfoBean(bean: MasterInfoBean?) {
        mMasterInfoBean = bean
        requestModelBuild()
    }

    /**
     * Appends the services to those already held, while setServiceList replaces them.
     */
    fun setMasterInfoAndService(bean: MasterInfoBean?, list: List<MasterServiceItemBean>) {
        mMasterInfoBean = bean
        synchronized(mMasterServiceList) { mMasterServiceList.addAll(list) }
        requestModelBuild()
    }

    fun setServiceList(list: List<MasterServiceItemBean>) {
        synchronized(mMasterServiceList) {
            mMasterServiceList.clear()
            mMasterServiceList.addAll(list)
        }
        requestModelBuild()
    }

    /**
     * Appends rather than replaces, so repeated calls add up pages; the review, topic and book
     * setters work the same way.
     */
    fun setEvaluateList(list: List<EvaluateItemBean>) {
        synchronized(mMasterEvaluateList) { mMasterEvaluateList.addAll(list) }
        requestModelBuild()
    }

    fun setReviewList(list: List<ReviewItemBean>) {
        synchronized(mMasterReviewList) { mMasterReviewList.addAll(list) }
        requestModelBuild()
    }

    fun setTopicList(list: List<TopicItemBean>) {
        synchronized(mTopicList) { mTopicList.addAll(list) }
        requestModelBuild()
    }

    fun setBookList(list: List<BookItemsBean>) {
        synchronized(mBookList) { mBookList.addAll(list) }
        requestModelBuild()
    }


    /**
     * Header and menu use fixed ids, so they keep their identity when the tab changes and only the
     * rows below them differ.
     */
    override fun buildModels() {
        masterTopView {
            id("mastersTopView")
            bean(mMasterInfoBean)
        }

        masterMenuView {
            id("mastersMenuView")
            selectIndex(selectIndex)
            // A menu tap stores the new tab, tells the listener and rebuilds, so the body switches
            // without the caller setting selectIndex.
            block {
                selectIndex = it
                listener?.clickMenuItem(it)
                requestModelBuild()
            }
        }

        when (selectIndex) {
            1 -> {
                // No summary row when the summary is null or empty.
                if (!TextUtils.isEmpty(mMasterInfoBean?.summary))
                    courseItemDetailsView {
                        id("mastersProductTopView")
                        bean(CourseImgBean(1,mMasterInfoBean?.summary?:""))

                    }
                // The loop walks a copy taken under the lock, so a setter running at the same time
                // cannot change the list during iteration.
                synchronized(mMasterServiceList) { mMasterServiceList.toList() }.forEachIndexed { index, masterServiceItemBean ->
                    masterProductView {
                        // Ids come from list position; with three services they are
                        // mastersProductView0 to mastersProductView2.
                        id("mastersProductView$index")
                        bean(masterServiceItemBean)
                        block {
                            listener?.updateServiceItem(it)
                        }
                    }
                }
            }
            2 -> {
                // With no evaluations the tab shows only a placeholder. The return ends
                // buildModels, which is allowed because this when is its last statement.
                if (mMasterEvaluateList.isEmpty()) {
                    emptyEvaluateView {
                        id("emptyEvaluateView")
                        bean(EmptyViewBean("暂无评价"))
                    }
                    return
                }
                synchronized(mMasterEvaluateList) { mMasterEvaluateList.toList() }.forEachIndexed { index, item ->
                    masterEvaluateItemView {
                        id("masterEvaluateView$index")
                        bean(item)
                    }
                }
                scanMoreDataView {
                    id("scanMoreEvaluateView")
                    val transBean = TransBean()
                    transBean.aValue = "查看更多评价"
                    transBean.bValue = mMasterInfoBean?.UID
                    bean(transBean)
                    block {
                        listener?.scanMoreEvaluate(it)
                    }
                }
            }
            3 -> {
                // With no books this tab adds nothing below the menu.
                if (mBookList.isEmpty()) {
                    return
                }
                masterBookView {
                    id("masterBookView")
                    // The whole copied book list goes into a single model instead of one model per
                    // book.
                    this.bean(synchronized(mBookList) { mBookList.toList() })
                }
                scanMoreDataView {
                    id("scanMoreBookView")
                    val transBean = TransBean()
                    transBean.aValue = "查看更多宝典"
                    transBean.bValue = mMasterInfoBean?.UID
                    bean(transBean)
                    block {
                        listener?.scanMoreBook(it)
                    }
                }
            }
            4 -> {
                synchronized(mTopicList) { mTopicList.toList() }.forEachIndexed { index, item ->
                    qAItemView {
                        id("topicView$index")
                        bean(item)
                        block {
                            listener?.jumpQADetails(it)
                        }
                    }
                }
                // The "more" row appears only when there is at least one topic.
                if (mTopicList.isNotEmpty())
                    scanMoreDataView {
                        id("scanMoreTopicView")
                        val transBean = TransBean()
                        transBean.aValue = "查看更多问答"
                        transBean.bValue = mMasterInfoBean?.UID
                        bean(transBean)
                        block {
                            listener?.scanMoreTopic(it)
                        }
                    }
            }
            5 -> {
                synchronized(mMasterReviewList) { mMasterReviewList.toList() }.forEachIndexed { index, item ->
                    questionItemView {
                        id("questionView$index")
                        bean(item)
                        block {
                            listener?.jumpQuestionDetails(it)
                        }
                    }
                }
                // As with topics, the "more" row needs at least one review.
                if (mMasterReviewList.isNotEmpty())
                    scanMoreDataView {
                        id("scanMoreQuestionView")
                        val transBean = TransBean()
                        transBean.aValue = "查看更多题库"
                        transBean.bValue = mMasterInfoBean?.UID
                        bean(transBean)
                        block {
                            listener?.scanMoreQuestion(it)
                        }
                    }
            }
        }

    }

    /**
     * Stays null until setOnMasterClickListener is called, and until then the ?. calls drop every
     * tap.
     */
    private var listener: OnMasterClickListener? = null
    fun setOnMasterClickListener(listener: OnMasterClickListener) {
        this.listener = listener
    }

    /**
     * Callbacks fired from buildModels' click blocks. Each "more" callback gets a TransBean whose
     * bValue holds the master's UID.
     */
    interface OnMasterClickListener {
        fun clickMenuItem(index: Int)
        fun updateServiceItem(bean: MasterServiceItemBean)
        fun scanMoreEvaluate(mTransBean: TransBean)
        fun scanMoreBook(mTransBean: TransBean)
        fun scanMoreTopic(mTransBean: TransBean)
        fun scanMoreQuestion(mTransBean: TransBean)
        fun jumpQADetails(rBean: TopicItemBean)
        fun jumpQuestionDetails(rBean: ReviewItemBean)
    }
}
