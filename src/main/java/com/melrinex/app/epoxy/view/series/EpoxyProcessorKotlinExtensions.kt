/*
 * Kotlin DSL helpers for an Epoxy ModelCollector. Each function creates the generated model, runs
 * the caller's block on it through its builder interface to set attributes, and adds the model to
 * the collector.
 */
package com.melrinex.app.epoxy.view.series

import com.airbnb.epoxy.ModelCollector

fun ModelCollector.seriesExaminationItemView(modelInitializer: SeriesExaminationItemViewBuilder.() -> Unit) {
    add(SeriesExaminationItemView_().apply { modelInitializer() })
}

fun ModelCollector.seriesExaminationReportTopView(modelInitializer: SeriesExaminationReportTopViewBuilder.() -> Unit) {
    add(SeriesExaminationReportTopView_().apply { modelInitializer() })
}

fun ModelCollector.seriesExaminationTopSingleView(modelInitializer: SeriesExaminationTopSingleViewBuilder.() -> Unit) {
    add(SeriesExaminationTopSingleView_().apply { modelInitializer() })
}

fun ModelCollector.seriesExaminationTopView(modelInitializer: SeriesExaminationTopViewBuilder.() -> Unit) {
    add(SeriesExaminationTopView_().apply { modelInitializer() })
}
