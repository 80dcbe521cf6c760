/*
 * Drives an exam screen made of an optional header and a list of question rows. Each setter stores
 * its value and asks for an async rebuild. buildModels then picks the header from infoBean and
 * showTopView and adds one row per question, and all rows share examinationState. Clicks are not
 * handled here but are passed to the OnSeriesClickListener the caller set.
 */
package com.melrinex.app.epoxy.controller

import android.text.TextUtils
import com.airbnb.epoxy.AsyncEpoxyController
import com.melrinex.app.entity.SeriesExaminationInfoBean
import com.melrinex.app.entity.SeriesExaminationItemBean
import com.melrinex.app.epoxy.view.series.SeriesExaminationItemView_
import com.melrinex.app.epoxy.view.series.SeriesExaminationReportTopView_
import com.melrinex.app.epoxy.view.series.SeriesExaminationTopSingleView_
import com.melrinex.app.epoxy.view.series.SeriesExaminationTopView_

class SeriesExaminationController : AsyncEpoxyController() {

    private var infoBean: SeriesExaminationInfoBean? = null
    private var list: MutableList<SeriesExaminationItemBean>? = null
    private var examinationState: Int = 0
    /**
     * 0 selects the single-line header and 1 the full header; while the score is empty, any other
     * value shows no header.
     */
    private var showTopView: Int = 1
    private var listener: OnSeriesClickListener? = null

    fun updateExaminationState(changedState: Int) {
        examinationState = changedState
        requestModelBuild()
    }

    fun setTopInfoBean(info: SeriesExaminationInfoBean?) {
        infoBean = info
        requestModelBuild()
    }

    fun setQuestionList(list: MutableList<SeriesExaminationItemBean>?) {
        this.list = list
        requestModelBuild()
    }

    fun updateTopView(index: Int) {
        showTopView = index
        requestModelBuild()
    }

    override fun buildModels() {
        infoBean?.let {
            // An empty or null score picks one of the two pre-submission headers, and any other
            // score shows the report header.
            if (TextUtils.isEmpty(it.score)) {
                // 没有交卷，上面正常显示
                if (showTopView == 0) {
                    SeriesExaminationTopSingleView_()
                        .id("seriesExaminationTopSingleView")
                        .bean(infoBean)
                        .block {
                            // This hands back the opposite mode, but the header only changes once
                            // updateTopView is called with that value.
                            listener?.updateTopView(1)
                        }.addTo(this)
                }
                if (showTopView == 1) {
                    SeriesExaminationTopView_()
                        .id("seriesExaminationTopView")
                        .bean(infoBean)
                        .block {
                            listener?.updateTopView(0)
                        }.addTo(this)
                }
            } else {
                // 交卷后，显示成绩报告
                SeriesExaminationReportTopView_()
                    .id("seriesExaminationReportTopView")
                    .bean(infoBean)
                    .addTo(this)
            }
        }
        // A null or empty list adds no rows. Row ids come from position, so reordering the list
        // rebinds rows by index.
        list?.let {
            if (it.isNotEmpty()) {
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

        fun updateTopView(index: Int)
    }
}
