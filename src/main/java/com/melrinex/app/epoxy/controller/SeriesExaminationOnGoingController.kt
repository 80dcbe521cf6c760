/*
 * Shows only the question rows of an exam, with no header. Setting the list or the state stores
 * the value and asks for an async rebuild. Every row is drawn with the same examinationState, and
 * a tap on a row goes to startPay on the listener if one is set.
 */
package com.melrinex.app.epoxy.controller

import com.airbnb.epoxy.AsyncEpoxyController
import com.melrinex.app.entity.SeriesExaminationItemBean
import com.melrinex.app.epoxy.view.series.SeriesExaminationItemView_

class SeriesExaminationOnGoingController : AsyncEpoxyController() {

    private var list: MutableList<SeriesExaminationItemBean>? = null
    private var listener: OnSeriesClickListener? = null
    private var examinationState: Int = 0

    fun updateExaminationState(changedState: Int) {
        examinationState = changedState
        requestModelBuild()
    }

    fun setQuestionList(list: MutableList<SeriesExaminationItemBean>?) {
        this.list = list
        requestModelBuild()
    }

    override fun buildModels() {
        list?.let {
            if (it.isNotEmpty()) {
                // A null or empty list adds no rows. Ids come from position, so the third item is
                // seriesExaminationItemView2.
                it.forEachIndexed { index, bean ->
                    SeriesExaminationItemView_()
                        .id("seriesExaminationItemView$index")
                        .bean(bean)
                        .state(examinationState)
                        .block {
                            listener?.startPay()
                        }.addTo(this)
                }
            }
        }
    }

    fun setOnSeriesClickListener(listener: OnSeriesClickListener) {
        this.listener = listener
    }

    interface OnSeriesClickListener {
        fun startPay()
    }
}
