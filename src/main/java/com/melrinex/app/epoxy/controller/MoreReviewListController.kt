/*
 * Renders a list of review questions as Epoxy course-review rows and grows that list in place as
 * the user answers. Each row's answer callback records the tapped option in a copy of the
 * question's click list. It then inserts a follow-up row, whose type code depends on the checked
 * state, just before the next question with a non-empty QID, or appends it when no such question
 * follows. The analysis callback inserts an analysis row the same way. Both callbacks rebuild the
 * inherited list and request a new model build, so buildViews runs again over the grown list.
 */
package com.melrinex.app.epoxy.controller

import android.text.TextUtils
import com.melrinex.app.entity.DoubleReviewBean
import com.melrinex.app.epoxy.view.kc.courseMoreReviewView
import com.melrinex.app.ext.showShortMsg

class MoreReviewListController : BaseTListController<DoubleReviewBean>() {


    /**
     * 是否包含在int list 中
     */
    private fun includeInt(position: Int, list: MutableList<Int>?): Boolean {
        // Linear scan; a null or empty list yields false, so the first click on a question is
        // always recorded.
        if (list != null && list.isNotEmpty()) {
            val size = list.size
            for (i in 0 until size) {
                if (position == list[i]) return true
            }
        }
        return false
    }

    override fun buildViews() {
        // Row ids come from list position, so rows inserted by the callbacks shift the ids of
        // every later row on the next build.
        list.forEachIndexed { i, doubleReviewBean ->
            courseMoreReviewView {
                id("courseMoreReviewView$i")
                bean(doubleReviewBean)
                blockAnswer { bean, isChecked, position ->

                    var index = 0
                    // Finds the first item whose QID matches the answered bean, with two null QIDs
                    // also counting as equal. If nothing matches, index ends at list.size, so no
                    // row is replaced below and only the follow-up row is appended.
                    run breaking@{
                        this@MoreReviewListController.list.forEach {
                            if (TextUtils.equals(it?.QID, bean.QID)) return@breaking
                            index++
                        }
                    }

                    // Rows with an empty QID, such as the follow-up rows inserted here, are
                    // ignored, so the answered question counts as last when only such rows follow
                    // it.
                    var isLast = true
                    this@MoreReviewListController.list.forEachIndexed { indexLast, doubleReviewBean ->
                        if (indexLast > index && !TextUtils.isEmpty(doubleReviewBean?.QID)) isLast = false
                    }

                    val newData = mutableListOf<DoubleReviewBean>()
                    // Example: QIDs [A, "", B] with A answered and isChecked 2 give index 0,
                    // nextQID B and the new list [A', "", follow-up, B].
                    if (!isLast) {
                        var nextQID = ""
                        run breaking@{
                            this@MoreReviewListController.list.forEachIndexed { indexLast, doubleReviewBean ->
                                if (indexLast > index && !TextUtils.isEmpty(doubleReviewBean?.QID)) {
                                    nextQID = doubleReviewBean?.QID.toString()
                                    return@breaking
                                }
                            }
                        }
                        // Single pass: the follow-up row is added before the item matching
                        // nextQID, and the else branch below then keeps that item.
                        this@MoreReviewListController.list.forEach {
                            if (TextUtils.equals(nextQID, it?.QID)) {
                                if (isChecked != null && isChecked == 2) {
                                    newData.add(DoubleReviewBean("", null, null, 2, false, 0, bean.count, clickList = mutableListOf(), picList = mutableListOf(), analysis = bean?.analysis, followId = bean?.QID))
                                } else if (isChecked != null && isChecked == 0) {
                                    newData.add(DoubleReviewBean("", null, null, 3, false, 0, bean.count, clickList = mutableListOf(), picList = mutableListOf(), analysis = bean?.analysis, followId = bean?.QID))
                                } else {
                                    // For any other checked value no follow-up row is inserted;
                                    // the message is shown instead, and the click is still
                                    // recorded below.
                                    showShortMsg("此题多选，请继续")
                                }
                            }
                            if (TextUtils.equals(it?.QID, bean.QID)) {
                                // The old click list is copied rather than changed; a position is
                                // added only when isChecked isn't 0 and the position isn't already
                                // present, so repeated taps don't duplicate it.
                                var clicks = it?.clickList ?: mutableListOf<Int>()
                                val newClick = mutableListOf<Int>().apply {
                                    addAll(clicks)
                                }

                                if (isChecked == null || isChecked != 0) {
                                    if (!this@MoreReviewListController.includeInt(position, clicks)) {
                                        newClick.add(position)
                                    }
                                }
                                // The fifth argument is false only when isChecked is 2; picList,
                                // analysis and count are taken from the callback's bean.
                                newData.add(DoubleReviewBean(bean.QID, bean.question, bean.answerList, 1, (isChecked == null || isChecked != 2), 0, bean.count, clickList = newClick, picList = bean?.picList, analysis = bean?.analysis, followId = bean?.QID))
                            } else {
                                newData.add(it)
                            }
                        }
                    } else {
                        // Last-question case: the item at index is replaced the same way, then the
                        // follow-up row is appended at the end with 1 as its sixth argument
                        // instead of 0.
                        this@MoreReviewListController.list.forEachIndexed { indexLast, doubleReviewBean ->
                            if (indexLast == index) {
                                var clicks = doubleReviewBean?.clickList ?: mutableListOf<Int>()
                                val newClick = mutableListOf<Int>().apply {
                                    addAll(clicks)
                                }

                                if (isChecked == null || isChecked != 0) {
                                    if (!this@MoreReviewListController.includeInt(position, clicks)) {
                                        newClick.add(position)
                                    }
                                }
                                newData.add(
                                    DoubleReviewBean(
                                        doubleReviewBean?.QID,
                                        doubleReviewBean?.question,
                                        doubleReviewBean?.answerList,
                                        1,
                                        (isChecked == null || isChecked != 2),
                                        0,
                                        bean.count,
                                        clickList = newClick,
                                        picList = doubleReviewBean?.picList,
                                        analysis = doubleReviewBean?.analysis,
                                        followId = doubleReviewBean?.QID
                                    )
                                )
                            } else {
                                newData.add(doubleReviewBean)
                            }
                        }
                        if (isChecked != null && isChecked == 2) {
                            newData.add(DoubleReviewBean("", null, null, 2, false, 1, bean.count, clickList = mutableListOf(), picList = mutableListOf(), analysis = bean?.analysis, followId = bean?.QID))
                        } else if (isChecked != null && isChecked == 0) {
                            newData.add(DoubleReviewBean("", null, null, 3, false, 1, bean.count, clickList = mutableListOf(), picList = mutableListOf(), analysis = bean?.analysis, followId = bean?.QID))
                        } else if (isChecked == 1) {
                            // Unlike the other branch, a null isChecked here shows nothing and
                            // adds no row.
                            showShortMsg("此题多选，请继续")
                        }
                    }
                    // The list is replaced in place, then requestModelBuild makes buildViews run
                    // again over the new contents.
                    this@MoreReviewListController.list.clear()
                    this@MoreReviewListController.list.addAll(newData)
                    this@MoreReviewListController.requestModelBuild()
                }
                blockAnalysis { bean ->
                    var index = 0
                    run breaking@{
                        this@MoreReviewListController.list.forEach {
                            // The anchor here is the item whose QID equals the callback bean's
                            // followId; the follow-up rows built above set followId to the
                            // answered question's QID.
                            if (TextUtils.equals(it?.QID, bean.followId)) return@breaking
                            index++
                        }
                    }

                    var isLast = true
                    this@MoreReviewListController.list.forEachIndexed { indexLast, doubleReviewBean ->
                        if (indexLast > index && !TextUtils.isEmpty(doubleReviewBean?.QID)) isLast = false
                    }

                    val newData = mutableListOf<DoubleReviewBean>()
                    if (!isLast) {
                        var nextQID = ""
                        run breaking@{
                            this@MoreReviewListController.list.forEachIndexed { indexLast, doubleReviewBean ->
                                if (indexLast > index && !TextUtils.isEmpty(doubleReviewBean?.QID)) {
                                    nextQID = doubleReviewBean?.QID.toString()
                                    return@breaking
                                }
                            }
                        }
                        this@MoreReviewListController.list.forEach {
                            if (TextUtils.equals(nextQID, it?.QID)) {
                                // The analysis row carries the bean's analysis both as its second
                                // argument and as its analysis field, with 5 as its fourth
                                // argument.
                                newData.add(
                                    DoubleReviewBean("", bean.analysis, null, 5, false, 0, bean.count, clickList = mutableListOf(), picList = mutableListOf(), analysis = bean?.analysis, followId = bean?.QID)
                                )
                            }
                            newData.add(it)
                        }
                    } else {
                        this@MoreReviewListController.list.forEach {
                            newData.add(it)
                        }
                        // With no later question, every item is kept and the analysis row goes
                        // last.
                        newData.add(DoubleReviewBean("", bean.analysis, null, 5, false, 0, bean.count, clickList = mutableListOf(), picList = mutableListOf(), analysis = bean?.analysis, followId = bean?.QID))
                    }

                    this@MoreReviewListController.list.clear()
                    this@MoreReviewListController.list.addAll(newData)
                    this@MoreReviewListController.requestModelBuild()
                }
            }
        }
    }
}
