/*
 * Builds the question detail screen as Epoxy models, which AsyncEpoxyController builds off the
 * main thread. The top block always appears. The rest appears only when both counts are known and
 * the answer count is -1 or at least the right count: a center block, an optional master card,
 * course rows and comment rows. setQuestionDetailsBean, setData and addData each store their input
 * and request a rebuild. Taps inside rows go to the single listener set by
 * setOnQuestionClickListener, and are dropped while none is set.
 */
package com.melrinex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.melrinex.app.entity.CourseItemBean
import com.melrinex.app.entity.MasterItemBean
import com.melrinex.app.entity.QuestionCommentItemBean
import com.melrinex.app.entity.QuestionDetailsBean
import com.melrinex.app.epoxy.view.master.masterItemView
import com.melrinex.app.epoxy.view.qa.questionCenterMenuView
import com.melrinex.app.epoxy.view.qa.questionCenterView
import com.melrinex.app.epoxy.view.qa.questionCommentView
import com.melrinex.app.epoxy.view.qa.questionCourseView
import com.melrinex.app.epoxy.view.qa.questionTopView
import com.melrinex.app.epoxy.view.qa.seriesCenterMenuView
import com.melrinex.app.ext.isAuditSwitch

class QuestionDetailsController : AsyncEpoxyController() {

    private var mQuestionDetailsBean: QuestionDetailsBean? = null
    /**
     * Comment rows come from this list. Writers lock on it, and buildModels copies it under the
     * same lock before iterating.
     */
    private var commentList: MutableList<QuestionCommentItemBean> = mutableListOf()

    fun setQuestionDetailsBean(bean: QuestionDetailsBean) {
        this.mQuestionDetailsBean = bean
        requestModelBuild()
    }

    fun addData(list: List<QuestionCommentItemBean>? = null) {
        // A null or empty page is ignored, and no rebuild is requested.
        if (list.isNullOrEmpty()) {
            return
        }
        synchronized(commentList) { commentList.addAll(list) }
        requestModelBuild()
    }

    fun setData(list: MutableList<QuestionCommentItemBean>? = null) {
        if (list.isNullOrEmpty()) {
            // A null or empty list clears the existing comments in place, so the comment section
            // disappears on the next build.
            synchronized(commentList) { commentList.clear() }
            requestModelBuild()
        } else {
            // The caller's own list becomes the backing list, so later addData calls append to
            // that same object.
            commentList = list
            requestModelBuild()
        }
    }

    override fun buildModels() {
        questionTopView {
            id("questionTopView")
            bean(mQuestionDetailsBean)
            block { index, bol ->
                listener?.clickOptionsItem(index, bol)
            }
        }
        // If either count is missing, the screen shows only the top block.
        if (mQuestionDetailsBean?.answerNum == null || mQuestionDetailsBean?.rightNum == null)
            return
        // For example, answerNum 3 with rightNum 2 shows the full body, and so does -1. answerNum
        // 1 with rightNum 2 stops after the top block.
        if (mQuestionDetailsBean?.answerNum == -1 ||
            mQuestionDetailsBean?.answerNum!! >= mQuestionDetailsBean?.rightNum!!
        ) {

            questionCenterView {
                id("questionCenterView")
                bean(mQuestionDetailsBean)
            }
            if (mQuestionDetailsBean?.master != null) {
                masterItemView {
                    id("questionMasterView")
                    bean(mQuestionDetailsBean?.master)
                    block { bean ->
                        listener?.goMasterDetails(bean)
                    }
                }
            }
            // The menu and course rows need a non-empty course list and a false result from
            // isAuditSwitch().
            if (mQuestionDetailsBean?.courseList?.list?.isNotEmpty() == true && !isAuditSwitch()) {
                seriesCenterMenuView {
                    id("seriesCenterMenuView")
                    str(mQuestionDetailsBean?.tips)
                }
                for ((i, courseBean) in mQuestionDetailsBean?.courseList?.list.orEmpty().withIndex()) {
                    questionCourseView {
                        // Ids come from the position, such as "questionCourseView0", so rows are
                        // matched by index rather than by course.
                        id("questionCourseView" + i)
                        bean(courseBean)
                        block { bean ->
                            listener?.goCourseDetails(bean)
                        }
                    }
                }
            }

            if (commentList.isNotEmpty()) {
                questionCenterMenuView {
                    id("questionCenterMenuView")
                }
                // Iterating a locked snapshot keeps a concurrent addData from changing the list
                // mid-loop.
                for ((i, bean) in commentList.let { synchronized(it) { it.toList() } }.withIndex()) {
                    questionCommentView {
                        id("questionCommentView" + i)
                        bean(bean)
                        block { bean ->
                            listener?.reviewComment(bean)
                        }
                    }
                }
            }
        }
    }

    private var listener: OnQuestionClickListener? = null
    fun setOnQuestionClickListener(listener: OnQuestionClickListener) {
        this.listener = listener
    }

    interface OnQuestionClickListener {

        //大师详情
        fun goMasterDetails(bean: MasterItemBean)

        //课程详情
        fun goCourseDetails(bean: CourseItemBean)

        //查看评论
        fun reviewComment(bean: QuestionCommentItemBean)

        //提交答案
        fun clickOptionsItem(index: Int, clickPd: Boolean)

        //查看回答
        fun clickAnswerItem(index: Int)
    }
}
