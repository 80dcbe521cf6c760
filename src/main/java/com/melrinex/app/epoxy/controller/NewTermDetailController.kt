/*
 * Builds the term detail screen as Epoxy models: a top view for the term info, a menu, and then
 * either the topic list, the review question list or the related-term view, chosen by selectIndex.
 * Each setter stores its data and calls requestModelBuild(), and picking a menu option rebuilds
 * the same way. Because AsyncEpoxyController may run buildModels() on another thread, the two
 * mutable lists are filled and copied under locks on themselves. All clicks go to one
 * OnTermClickListener and are dropped while none is set.
 */
package com.melrinex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.melrinex.app.entity.MasterItemBean
import com.melrinex.app.entity.ReviewItemBean
import com.melrinex.app.entity.TermInfoBean
import com.melrinex.app.entity.TermItemBean
import com.melrinex.app.entity.TopicItemBean
import com.melrinex.app.epoxy.view.master.QuestionItemView_
import com.melrinex.app.epoxy.view.qa.QAItemView_
import com.melrinex.app.epoxy.view.term.NewTermMenuView_
import com.melrinex.app.epoxy.view.term.NewTermTopView_
import com.melrinex.app.epoxy.view.term.TermMoreView_

class NewTermDetailController : AsyncEpoxyController() {

    /**
     * Chooses the section shown below the menu: 1 topics, 2 review questions, 3 related terms; any
     * other value shows only the top and menu views.
     */
    var selectIndex: Int = 2

    /**
     * 条目点击监听事件
     */
    private var listener: OnTermClickListener? = null

    /**
     * 名词详情
     */
    private var mTermInfoBean: TermInfoBean? = null

    /*** 相关名词 */
    private var mTermList: List<TermItemBean>? = null

    /*** 复习题 */
    private val mReviewList = ArrayList<ReviewItemBean>()

    /*** 话题 */
    private val mTopicList = ArrayList<TopicItemBean>()


    /**
     * 设置名词详情
     */
    fun setTermInfo(bean: TermInfoBean?) {
        this.mTermInfoBean = bean
        requestModelBuild()
    }

    /**
     * 设置名词详情和列表
     */
    fun setTermInfoAndList(bean: TermInfoBean?, list: List<TermItemBean>?, bol: Boolean) {
        this.mTermInfoBean = bean
        // A null or empty list keeps the previous related terms, so an empty reload does not clear
        // section 3.
        if (list != null && list.isNotEmpty()) {
            this.mTermList = list
        }
        //默认选中复习题
        if (bol) {
            // When bol is false the current selection is kept, so the user's last menu choice
            // survives a reload.
            selectIndex = 2
        }
        requestModelBuild()
    }

    /*** 设置相关话题列表 */
    fun setTopicList(list: List<TopicItemBean>) {
        // Cleared and refilled under the same lock buildModels() copies under, so a build never
        // sees the list half replaced.
        synchronized(mTopicList) {
            this.mTopicList.clear()
            this.mTopicList.addAll(list)
        }
        requestModelBuild()
    }

    /*** 设置相关复习题列表 */
    fun setReviewList(list: List<ReviewItemBean>) {
        synchronized(mReviewList) {
            this.mReviewList.clear()
            this.mReviewList.addAll(list)
        }
        requestModelBuild()
    }

    override fun buildModels() {
        //名词详情
        val termTopView = NewTermTopView_()
        termTopView.id("termTopView")
        termTopView.bean(mTermInfoBean)
        termTopView.block { listener?.collectTerm() }
        termTopView.dBlock { listener?.downloadPic(it) }
        add(termTopView)

        //切换相关话题、复习题、相关名词
        val termMenuView = NewTermMenuView_()
        termMenuView.id("termMenuView")
        termMenuView.selectIndex(selectIndex)
        // Tapping an option stores its index, tells the listener, then rebuilds, so the section
        // switches with no new data from the caller.
        termMenuView.block {
            selectIndex = it
            listener?.clickMenuItem(it)
            requestModelBuild()
        }
        add(termMenuView)

        //话题
        if (selectIndex == 1) {
            // toList() copies the list inside the lock, and views are built from that copy without
            // holding it; ids follow the position, e.g. topicItemView0, topicItemView1.
            synchronized(mTopicList) { mTopicList.toList() }.withIndex().forEach {
                val termItemView = QAItemView_()
                termItemView.id("topicItemView${it.index}")
                termItemView.bean(it.value)
                termItemView.block { bean ->
                    listener?.goTopicDetails(bean)
                }
                add(termItemView)
            }
        }

        //复习题
        if (selectIndex == 2) {
            // An empty review list adds no rows beneath the menu.
            synchronized(mReviewList) { mReviewList.toList() }.withIndex().forEach {
                val questionItemView = QuestionItemView_()
                questionItemView.id("reviewItemView${it.index}")
                questionItemView.bean(it.value)
                questionItemView.block { bean ->
                    listener?.goQuestionDetails(bean)
                }
                add(questionItemView)
            }
        }

        //相关名词
        if (selectIndex == 3) {
            val moreView = TermMoreView_()
            moreView.id("termMoreView")
            // mTermList stays null until a non-empty list reaches setTermInfoAndList, and is
            // passed on as is.
            moreView.list(mTermList)
            moreView.type(1)
            moreView.block {
                listener?.goTermDetails(it)
            }
            moreView.mblock {
                listener?.goMoreTerm()
            }
            add(moreView)
        }
    }

    /**
     * 点击事件监听
     */
    fun setOnTermClickListener(listener: OnTermClickListener) {
        this.listener = listener
    }


    /**
     * 名词详情页点击事件
     */
    interface OnTermClickListener {

        /*** 切换菜单--复习题、话题、名词 */
        fun clickMenuItem(index: Int)

        /*** 收藏 */
        fun collectTerm()

        /*** 下载图片 */
        fun downloadPic(bean: TermInfoBean)

        /*** 话题条目点击事件 */
        fun goTopicDetails(bean: TopicItemBean)

        /*** 复习题条目点击事件 */
        fun goQuestionDetails(bean: ReviewItemBean)

        /**
         * 名词条目点击事件
         */
        fun goTermDetails(bean: TermItemBean)

        /**
         * 查看更多名词
         */
        fun goMoreTerm()

        //老师点击
        fun goMasterDetails(bean: MasterItemBean)
    }

}
