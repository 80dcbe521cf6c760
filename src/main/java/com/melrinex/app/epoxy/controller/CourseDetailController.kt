/*
 * Builds the Epoxy model list for a course chapter detail screen: a top summary view and a menu
 * view on every build, then the section picked by selectIndex (1 to 7). Setters store caller data
 * in fields and call requestModelBuild. Because AsyncEpoxyController runs buildModels off the main
 * thread, each list field is copied under its own lock before it is walked. Taps inside the views
 * go to the single OnMenuItemCheckListener. Menu taps also change selectIndex, and the answer and
 * analysis taps in section 5 rewrite mQuestionList against the complete list mQuestionList2 and
 * rebuild.
 */
package com.melrinex.app.epoxy.controller

import android.text.TextUtils
import com.airbnb.epoxy.AsyncEpoxyController
import com.melrinex.app.entity.ComListBean
import com.melrinex.app.entity.CourseChartItemBean
import com.melrinex.app.entity.CourseDetailsBean
import com.melrinex.app.entity.CourseImgBean
import com.melrinex.app.entity.CourseReplyItemBean
import com.melrinex.app.entity.DoubleReviewBean
import com.melrinex.app.entity.EmptyViewBean
import com.melrinex.app.entity.MasterItemBean
import com.melrinex.app.entity.MaterListBean
import com.melrinex.app.entity.TermItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.view.ScanMoreDataView_
import com.melrinex.app.epoxy.view.kc.CourseChatItemView_
import com.melrinex.app.epoxy.view.kc.CourseDetailsView_
import com.melrinex.app.epoxy.view.kc.CourseMenuView_
import com.melrinex.app.epoxy.view.kc.CourseReplyItemView_
import com.melrinex.app.epoxy.view.kc.CourseReviewItemView_
import com.melrinex.app.epoxy.view.kc.CourseTopView_
import com.melrinex.app.epoxy.view.kc.KCItemView_
import com.melrinex.app.epoxy.view.kc.ScanMoreView_
import com.melrinex.app.epoxy.view.master.EmptyEvaluateView_
import com.melrinex.app.epoxy.view.master.MasterItemView_
import com.melrinex.app.epoxy.view.term.NewTermMoreView_
import com.melrinex.app.ext.showShortMsg

/**
 * 功能：课程章节详情
 */
class CourseDetailController : AsyncEpoxyController() {

    /**菜单选中*/
    var selectIndex = 1

    //课程详情
    private var courseDetails: CourseDetailsBean? = null

    //章节图文
    private val courseImgList = arrayListOf<CourseImgBean>()

    //课程图表
    private val mCourseCharList = arrayListOf<CourseChartItemBean>()

    //名师信息
    private var mMasterListBean: MaterListBean? = null

    //课程讨论
    private var mComListBean: ComListBean? = null

    //试题点评试题列表
    private val mQuestionList = arrayListOf<DoubleReviewBean>()

    //全部试题数据
    private val mQuestionList2 = arrayListOf<DoubleReviewBean>()

    //课程评价
    private val mCourseReplyList = arrayListOf<CourseReplyItemBean>()

    //本章术语
    private val mTermList = arrayListOf<TermItemBean>()

    //名师图文
    private var mMasterImgBean: CourseImgBean? = null

    //术语数量
    var termCount = 0

    /**设置顶部数据*/
    fun setTopDetails(bean: CourseDetailsBean) {
        // courseDetails is read by the top view, the discussion more-view in section 4 and the
        // evaluation more-view in section 6, so replacing it refreshes all three on the next
        // build.
        courseDetails = bean
        // The image-text list is rebuilt from scratch. Example: desc "intro" with imagesUrl [u0,
        // u1, u2] gives [(1, intro), (0, u1), (0, u2)]. An empty desc drops the type-1 entry, and
        // the URL at index 0 is never added here.
        synchronized(courseImgList) {
            courseImgList.clear()
            if (!TextUtils.isEmpty(bean.desc)) {
                courseImgList.add(CourseImgBean(1, bean.desc))
            }
            bean.imagesUrl.forEachIndexed { index, s ->
                if (index > 0)
                    courseImgList.add(CourseImgBean(0, s))
            }
        }
        // Schedules a new buildModels pass that reads the fields just updated; every setter below
        // ends the same way.
        requestModelBuild()
    }

    /**设置课程图表数据*/
    fun setChartList(list: List<CourseChartItemBean>) {
        // Chart, question and term setters append rather than replace, so calling one twice
        // duplicates entries until the controller is recreated.
        synchronized(mCourseCharList) { mCourseCharList.addAll(list) }
        requestModelBuild()
    }

    /**设置名师信息数据*/
    fun setMasterList(bean: MaterListBean?) {
        // The image is only replaced when picture is non-empty. A later bean without a picture, or
        // a null bean, leaves the previous mMasterImgBean in place, and section 3 still shows it.
        if (!TextUtils.isEmpty(bean?.picture)) {
            mMasterImgBean = CourseImgBean(0, bean?.picture!!)
        }
        // A null bean clears the teacher list, so section 3 then shows at most the image.
        this.mMasterListBean = bean
        requestModelBuild()
    }

    /**设置课程讨论数据*/
    fun setChatList(bean: ComListBean?) {
        // The bean is replaced, not appended. With a null bean, section 4 shows only the
        // more-view, which then receives a null list.
        mComListBean = bean
        requestModelBuild()
    }

    /**设置试题点评数据*/
    fun setQuestionList(list: List<DoubleReviewBean>) {
        // The same items go into both lists. mQuestionList is what section 5 displays, and the
        // answer and analysis callbacks rewrite it. mQuestionList2 keeps the complete questions,
        // which those callbacks search by QID to find the next question.
        synchronized(mQuestionList) { mQuestionList.addAll(list) }
        mQuestionList2.addAll(list)
        requestModelBuild()
    }

    /**设置课程评价数据*/
    fun setCommentList(list: List<CourseReplyItemBean>) {
        // Unlike the chart, question and term setters, this one replaces the list, so repeated
        // loads do not duplicate evaluations.
        synchronized(mCourseReplyList) {
            mCourseReplyList.clear()
            mCourseReplyList.addAll(list)
        }
        requestModelBuild()
    }

    /**设置本章术语数据*/
    fun setTermList(list: List<TermItemBean>, count: Int) {
        synchronized(mTermList) { mTermList.addAll(list) }
        // termCount is passed to the term more-view as given and is not derived from the list
        // size, so it can differ from the number of terms held.
        termCount = count
        requestModelBuild()
    }

    /**
     * Linear membership test that keeps clickList free of duplicates. It returns false for a null
     * or empty list. Example: 2 in [0, 2] is true; 2 in [] is false.
     */
    private fun includeInt(position: Int, list: List<Int>?): Boolean {
        if (list == null || list.isEmpty()) {
            return false
        } else {
            for (index in list.indices) {
                if (position == list[index]) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * Model ids must stay distinct within one build. The per-section prefix plus index keeps them
     * apart, and the teacher image uses the fixed id courseDetailsView-10, which cannot equal
     * courseDetailsView followed by a non-negative index.
     */
    override fun buildModels() {

        // Added on every build whatever the section. Before setTopDetails has run, a null
        // courseDetails is passed to the view.
        CourseTopView_()
            .id("courseTopView")
            .bean(this.courseDetails)
            .blockCollect {
                listener?.collectCourse(it)
            }
            .addTo(this)

        // The menu is told the current selectIndex so it can mark the chosen item on each rebuild.
        CourseMenuView_()
            .id("courseMenuView")
            .selectIndex(this.selectIndex)
            .block {
                // selectIndex is stored before the listener call and the rebuild, so both see the
                // new section; the rebuild then swaps the content below the menu.
                this.selectIndex = it
                listener?.clickMenuItem(it)
                requestModelBuild()
            }
            .addTo(this)

        // Values outside 1 to 7 match no branch and leave only the top and menu views.
        when (selectIndex) {
            //章节详情
            1 -> {
                // One CourseDetailsView per entry built by setTopDetails, so the description, when
                // present, comes first.
                synchronized(courseImgList) { courseImgList.toList() }.forEachIndexed { index, courseImgBean ->
                    CourseDetailsView_().id("courseDetailsView$index")
                        .bean(courseImgBean)
                        .addTo(this)
                }
            }
            //课程图表
            2 -> {
                // Chart items appear in the order setChartList appended them; a tap passes the
                // tapped item to clickChartItem.
                synchronized(mCourseCharList) { mCourseCharList.toList() }.forEachIndexed { index, courseChartItemBean ->
                    KCItemView_().id("courseChartView$index")
                        .bean(courseChartItemBean)
                        .block {
                            listener?.clickChartItem(it)
                        }
                        .addTo(this)
                }
            }
            //名师讲师
            3 -> {
                // The optional picture from setMasterList is shown above the teachers. With
                // neither the picture nor the list set, section 3 is empty.
                if (mMasterImgBean != null) {
                    CourseDetailsView_()
                        .id("courseDetailsView-10")
                        .bean(mMasterImgBean)
                        .addTo(this)
                }
                // Teachers come from the bean's list; a null bean or null list adds no teacher
                // views.
                mMasterListBean?.let { masterListBean ->
                    masterListBean.list?.forEachIndexed { index, masterItemBean ->
                        MasterItemView_().id("courseMasterView$index")
                            .bean(masterItemBean)
                            .block {
                                listener?.clickMasterItem(it)
                            }
                            .addTo(this)
                    }
                }
            }
            //课程讨论
            4 -> {
                // Comments are listed in the order of the bean's list; a null bean or list adds
                // none.
                mComListBean?.list?.forEachIndexed { index, comItemBean ->
                    CourseChatItemView_().id("courseChatView$index")
                        .bean(comItemBean)
                        .addTo(this)
                }
                // The more-view is added even when there are no comments, so its ask and see-more
                // actions stay available. Both callbacks take a CourseDetailsBean, as the listener
                // interface declares.
                ScanMoreView_()
                    .id("scanMoreChatView")
                    .bean(this.courseDetails)
                    .beanList(this.mComListBean?.list)
                    .goAskBlock {
                        listener?.goAskChat(it)
                    }
                    .scanMoreBlock {
                        listener?.goMoreChat(it)
                    }
                    .addTo(this)
            }
            //试题点评
            5 -> {
                //试题列表
                synchronized(mQuestionList) { mQuestionList.toList() }.forEachIndexed { index, doubleReviewBean ->
                    val reviewItemView = CourseReviewItemView_()
                    // The item view is held in a local so the answer callback below can call
                    // showShortMsg on it.
                    reviewItemView.id("courseReviewView$index")
                        .bean(doubleReviewBean)
                        .block {
                            listener?.goMoreQuestion(it)
                        }
                        .blockAnswer { picBean, position, selPosition ->
                            var lastPosition = 0
                            // lastPosition ends at the last index in mQuestionList2 whose QID
                            // equals the answered question's, or stays 0 when none matches. It
                            // decides whether the answered question is the final one of the
                            // complete list.
                            mQuestionList2.forEachIndexed { index, fullReviewBean ->
                                if (TextUtils.equals(fullReviewBean?.QID, picBean.QID)) {
                                    lastPosition = index
                                }
                            }
                            //数据区域
                            val list = arrayListOf<DoubleReviewBean>()
                            // Final-question branch. Earlier displayed entries are kept, the
                            // answered one is rebuilt with its selections, later ones are blanked,
                            // and a closing entry may follow. Example: QIDs [a, b] in both lists,
                            // answer on b with position 2, selPosition 1 and old clickList [0].
                            // Then a is copied, b becomes rType 1 with clickList [0, 1] and the
                            // boolean false, and an rType 2 entry is appended, giving three
                            // entries.
                            if (lastPosition == mQuestionList2.size - 1) {//最后一题
                                //当前题目在mQuestionList中的位置
                                var currentQues2Pos = 0
                                // currentQues2Pos is the last displayed index matching
                                // picBean.QID, and stays 0 when none matches.
                                mQuestionList.forEachIndexed { index, doubleReviewBean ->
                                    if (TextUtils.equals(
                                            doubleReviewBean?.QID,
                                            picBean.QID
                                        )
                                    ) {
                                        currentQues2Pos = index
                                    }
                                }
                                mQuestionList.forEachIndexed { index2, it ->
                                    if (index2 < currentQues2Pos) {
                                        list.add(it)
                                    } else if (index2 == currentQues2Pos) {
                                        // Selections are copied into a fresh list, so the
                                        // displayed bean's own clickList object is not modified.
                                        val oldClickList = it?.clickList ?: arrayListOf()
                                        var clickList = arrayListOf<Int>()
                                        if (oldClickList.isNotEmpty()) {
                                            clickList.addAll(oldClickList)
                                        }
                                        //多选
                                        if (position != 0) {
                                            // A selection is only recorded when position is not 0,
                                            // and at most once. Example: selPosition 3 with old
                                            // [1, 3] leaves [1, 3]; selPosition 2 gives [1, 3, 2].
                                            if (!includeInt(
                                                    selPosition,
                                                    oldClickList
                                                )
                                            ) {
                                                clickList.add(selPosition)
                                            }
                                        }
                                        // Rebuilt from the displayed entry, keeping its QID,
                                        // question, answers, pictures and analysis. It gets rType
                                        // 1, the boolean position != 2, int 0, picBean's count and
                                        // the merged clickList.
                                        list.add(
                                            DoubleReviewBean(
                                                it?.QID,
                                                it?.question,
                                                it?.answerList,
                                                1,
                                                position != 2,
                                                0,
                                                picBean.count,
                                                clickList,
                                                it?.picList,
                                                it?.analysis,
                                                it?.QID
                                            )
                                        )
                                    } else {
                                        // Entries after the answered one lose their QID, answers
                                        // and selections. They keep their question and rType (3
                                        // when rType is null) and take analysis and QID from
                                        // picBean.
                                        list.add(
                                            DoubleReviewBean(
                                                "",
                                                it?.question,
                                                null,
                                                it?.rType ?: 3,
                                                false,
                                                0,
                                                picBean.count,
                                                arrayListOf(),
                                                arrayListOf(),
                                                picBean?.analysis,
                                                picBean?.QID
                                            )
                                        )
                                    }
                                }
                                //多选添加交卷封面
                                if (position == 2) {
                                    // Position 2 appends an rType 2 entry and position 0 an rType
                                    // 3 entry, both with int flag 1. Position 1 only shows the
                                    // message and appends nothing.
                                    list.add(
                                        DoubleReviewBean(
                                            "",
                                            null,
                                            null,
                                            2,
                                            false,
                                            1,
                                            picBean.count,
                                            arrayListOf(),
                                            arrayListOf(),
                                            picBean?.analysis,
                                            picBean?.QID
                                        )
                                    )
                                } else if (position == 0) {
                                    list.add(
                                        DoubleReviewBean(
                                            "",
                                            null,
                                            null,
                                            3,
                                            false,
                                            1,
                                            picBean.count,
                                            arrayListOf(),
                                            arrayListOf(),
                                            picBean?.analysis,
                                            picBean?.QID
                                        )
                                    )
                                } else if (position == 1) {
                                    reviewItemView.showShortMsg("此题多选，请继续")
                                }
                            } else {//处理中间的多选数据
                                // Middle-question branch. fullBean is the question after the
                                // answered one in mQuestionList2, and its QID marks where a new
                                // entry goes in the displayed list.
                                val fullBean = mQuestionList2[lastPosition + 1]
                                //处理展示的数据
                                val QID = fullBean?.QID
                                // A displayed entry that matches the next QID first gets a new
                                // entry placed before it: rType 2 for position 2, rType 3 for
                                // position 0, with int flag 0, and none for position 1. Example:
                                // QIDs [a, b, c] in both lists and an answer on a with position 0
                                // gives [a', rType 3 entry, b, c]. If the next question is not
                                // displayed, nothing is inserted.
                                mQuestionList.forEachIndexed { index, doubleReviewBean ->
                                    if (TextUtils.equals(QID, doubleReviewBean?.QID)) {
                                        if (position == 2) {
                                            list.add(
                                                DoubleReviewBean(
                                                    "",
                                                    null,
                                                    null,
                                                    2,
                                                    false,
                                                    0,
                                                    picBean.count,
                                                    arrayListOf(),
                                                    arrayListOf(),
                                                    picBean?.analysis,
                                                    picBean?.QID
                                                )
                                            )
                                        } else if (position == 0) {
                                            list.add(
                                                DoubleReviewBean(
                                                    "",
                                                    null,
                                                    null,
                                                    3,
                                                    false,
                                                    0,
                                                    picBean.count,
                                                    arrayListOf(),
                                                    arrayListOf(),
                                                    picBean?.analysis,
                                                    picBean?.QID
                                                )
                                            )
                                        } else if (position == 1) {
                                            reviewItemView.showShortMsg("此题多选，请继续")
                                        }
                                    }
                                    // The answered entry is rebuilt from picBean, not from the
                                    // displayed bean, with selections merged as in the
                                    // final-question branch. Each other entry, including the next
                                    // question after any insertion, is added unchanged.
                                    if (TextUtils.equals(doubleReviewBean?.QID, picBean.QID)) {
                                        val oldClickList = doubleReviewBean?.clickList ?: arrayListOf()
                                        var clickList = arrayListOf<Int>()
                                        if (oldClickList.isNotEmpty()) {
                                            clickList.addAll(oldClickList)
                                        }
                                        if (position != 0) {
                                            if (!includeInt(
                                                    selPosition,
                                                    oldClickList
                                                )
                                            ) {
                                                clickList.add(selPosition)
                                            }
                                        }
                                        list.add(
                                            DoubleReviewBean(
                                                picBean.QID,
                                                picBean.question,
                                                picBean.answerList,
                                                1,
                                                position != 2,
                                                0,
                                                picBean.count,
                                                clickList,
                                                picBean.picList,
                                                picBean?.analysis,
                                                picBean?.QID
                                            )
                                        )
                                    } else {
                                        list.add(doubleReviewBean)
                                    }
                                }
                            }
                            // The new list replaces mQuestionList under its lock. A build copying
                            // it under the same lock therefore sees the complete old list or the
                            // complete new one. mQuestionList2 is left unchanged.
                            synchronized(mQuestionList) {
                                mQuestionList.clear()
                                mQuestionList.addAll(list)
                            }
                            requestModelBuild()
                        }
                        .blockAnalysis {
                            // Analysis handler: currentQues2Pos is the last index in
                            // mQuestionList2 whose QID equals it.followId, or 0 when none matches.
                            var currentQues2Pos = 0
                            mQuestionList2.forEachIndexed { index, fullReviewBean ->
                                if (TextUtils.equals(fullReviewBean?.QID, it.followId)) {
                                    currentQues2Pos = index
                                }
                            }
                            val list = arrayListOf<DoubleReviewBean>()
                            // Final-question branch. Every displayed entry but the last is kept.
                            // The last is replaced by a blanked copy (rType 2 when null, count ""
                            // when null), followed by an rType 5 entry with int flag 1 that
                            // carries the analysis in its question slot. Example: [x, y, z]
                            // becomes [x, y, blanked z, analysis]. An empty displayed list stays
                            // empty.
                            if (currentQues2Pos == mQuestionList2.size - 1) {
                                mQuestionList.forEachIndexed { index, fullReviewBean ->
                                    if (index != mQuestionList.size - 1) {
                                        list.add(fullReviewBean)
                                    } else {
                                        list.add(
                                            DoubleReviewBean(
                                                "",
                                                fullReviewBean?.question,
                                                null,
                                                fullReviewBean?.rType ?: 2,
                                                false,
                                                0,
                                                fullReviewBean?.count ?: "",
                                                arrayListOf(),
                                                arrayListOf(),
                                                mQuestionList2[currentQues2Pos]?.analysis,
                                                mQuestionList2[currentQues2Pos]?.QID
                                            )
                                        )
                                        list.add(
                                            DoubleReviewBean(
                                                "",
                                                mQuestionList2[currentQues2Pos]?.analysis,
                                                null,
                                                5,
                                                false,
                                                1,
                                                mQuestionList2[currentQues2Pos]?.count ?: "",
                                                arrayListOf(),
                                                arrayListOf(),
                                                mQuestionList2[currentQues2Pos]?.analysis,
                                                mQuestionList2[currentQues2Pos]?.QID
                                            )
                                        )
                                    }
                                }
                            } else {
                                // Otherwise, the rType 5 analysis entry with int flag 0 is placed
                                // just before the displayed entry matching the next question's
                                // QID, and all displayed entries are kept. If that question is not
                                // displayed, the list is copied unchanged.
                                val fullBean2 = mQuestionList2[currentQues2Pos + 1]
                                val QID = fullBean2?.QID
                                mQuestionList.forEachIndexed { index, fullReviewBean ->
                                    if (TextUtils.equals(QID, fullReviewBean?.QID)) {
                                        list.add(
                                            DoubleReviewBean(
                                                "",
                                                mQuestionList2[currentQues2Pos]?.analysis,
                                                null,
                                                5,
                                                false,
                                                0,
                                                mQuestionList2[currentQues2Pos]?.count ?: "",
                                                arrayListOf(),
                                                arrayListOf(),
                                                mQuestionList2[currentQues2Pos]?.analysis,
                                                mQuestionList2[currentQues2Pos]?.QID
                                            )
                                        )
                                    }
                                    list.add(fullReviewBean)
                                }
                            }
                            // Same lock-and-replace step as the answer handler, followed by a
                            // rebuild to show the inserted analysis.
                            synchronized(mQuestionList) {
                                mQuestionList.clear()
                                mQuestionList.addAll(list)
                            }
                            requestModelBuild()

                        }
                        .addTo(this)
                }
            }
            //课程评价
            6 -> {
                //空视图
                if (mCourseReplyList.isEmpty()) {
                    // return exits buildModels, not just this branch, so any code placed after the
                    // when would not run while the evaluation list is empty.
                    EmptyEvaluateView_()
                        .id("emptyEvaluateView")
                        .bean(EmptyViewBean("暂无评价"))
                        .addTo(this)
                    return
                }
                //课程评价
                synchronized(mCourseReplyList) { mCourseReplyList.toList() }.forEachIndexed { index, bean ->
                    CourseReplyItemView_().id("courseReplyView$index")
                        .bean(bean)
                        .block {
                            // A reply tap passes the tapped evaluation to replyOther.
                            listener?.replyOther(it)
                        }
                        .addTo(this)
                }
                //更多评价
                ScanMoreDataView_()
                    .id("scanMoreEvaluateView")
                    .bean(TransBean().also {
                        // The label goes in aValue and the course CID in bValue. CID is null until
                        // setTopDetails has run, and the whole bean is handed to scanMoreEvaluate
                        // on tap.
                        it.aValue = "查看更多评价"
                        it.bValue = courseDetails?.CID
                    })
                    .block {
                        listener?.scanMoreEvaluate(it)
                    }
                    .addTo(this)
            }
            //本章术语
            7 -> {
                // With no terms this section shows nothing. Otherwise one view receives a copy of
                // the terms plus termCount and forwards term taps and the more action.
                if (mTermList.isNotEmpty()) {
                    NewTermMoreView_()
                        .id("newCourseTermMoreView")
                        .list(synchronized(mTermList) { mTermList.toList() })
                        .count(termCount)
                        .block {
                            listener?.goTermDetails(it)
                        }
                        .mblock {
                            listener?.goMoreTerm()
                        }
                        .addTo(this)
                }
            }
        }
    }

    /**
     * Null until setOnMenuItemCheckListener is called. Every call uses a safe call, so taps before
     * then only act locally; a menu tap still changes selectIndex and rebuilds.
     */
    private var listener: OnMenuItemCheckListener? = null

    fun setOnMenuItemCheckListener(listener: OnMenuItemCheckListener) {
        this.listener = listener
    }

    /**
     * Each callback receives the bean passed back by the tapped view. clickMenuItem gets the new
     * index after selectIndex has already been stored.
     */
    interface OnMenuItemCheckListener {
        fun clickMenuItem(index: Int)//点击菜单
        fun collectCourse(course: CourseDetailsBean)//收藏课程
        fun clickChartItem(bean: CourseChartItemBean)//点击图表
        fun clickMasterItem(bean: MasterItemBean)//点击名师
        fun goAskChat(bean: CourseDetailsBean)//去提问
        fun goMoreChat(bean: CourseDetailsBean)//查看更多讨论
        fun goMoreQuestion(bean: DoubleReviewBean)//查看试题详情
        fun replyOther(bean: CourseReplyItemBean)//点击回复
        fun scanMoreEvaluate(bean: TransBean)//查看更多评价
        fun goMoreTerm()//更多术语
        fun goTermDetails(bean: TermItemBean)//查看术语详情
    }
}
