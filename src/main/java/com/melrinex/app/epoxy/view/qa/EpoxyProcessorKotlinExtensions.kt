/*
 * Gives Epoxy model-building code one function per model of this package, named after the model.
 * Each function creates the generated underscore subclass of that model and runs the caller's
 * lambda on it through its Builder interface to set attributes. It then adds the model to the
 * ModelCollector. Because apply runs the lambda before add, every attribute is in place when the
 * model is collected, and each call adds exactly one model at the point where it is made.
 */
package com.melrinex.app.epoxy.view.qa

import com.airbnb.epoxy.ModelCollector

/**
 * The receiver can be any ModelCollector, so these functions work wherever such a collector is the
 * lambda's receiver.
 */
fun ModelCollector.dssTopView(modelInitializer: DssTopViewBuilder.() -> Unit) {
    add(DssTopView_().apply(modelInitializer))
}

/**
 * The lambda should set bean and block, because DssTopicItemView.bind shows nothing without bean
 * and ignores clicks without block.
 */
fun ModelCollector.dssTopicItemView(modelInitializer: DssTopicItemViewBuilder.() -> Unit) {
    add(DssTopicItemView_().apply(modelInitializer))
}

fun ModelCollector.newMasterSayCenterView(modelInitializer: NewMasterSayCenterViewBuilder.() -> Unit) {
    add(NewMasterSayCenterView_().apply(modelInitializer))
}

fun ModelCollector.newMasterSayTopView(modelInitializer: NewMasterSayTopViewBuilder.() -> Unit) {
    add(NewMasterSayTopView_().apply(modelInitializer))
}

fun ModelCollector.qAButtonItemView(modelInitializer: QAButtonItemViewBuilder.() -> Unit) {
    add(QAButtonItemView_().apply(modelInitializer))
}

fun ModelCollector.qAItemView(modelInitializer: QAItemViewBuilder.() -> Unit) {
    add(QAItemView_().apply(modelInitializer))
}

fun ModelCollector.qAMsgItemView(modelInitializer: QAMsgItemViewBuilder.() -> Unit) {
    add(QAMsgItemView_().apply(modelInitializer))
}

fun ModelCollector.qATipItemView(modelInitializer: QATipItemViewBuilder.() -> Unit) {
    add(QATipItemView_().apply(modelInitializer))
}

fun ModelCollector.qATopView(modelInitializer: QATopViewBuilder.() -> Unit) {
    add(QATopView_().apply(modelInitializer))
}

/**
 * Like every function here, this builds a fresh model per call, so calling it twice adds two
 * separate models.
 */
fun ModelCollector.qATypeView(modelInitializer: QATypeViewBuilder.() -> Unit) {
    add(QATypeView_().apply(modelInitializer))
}

fun ModelCollector.qaBankCenterView(modelInitializer: QaBankCenterViewBuilder.() -> Unit) {
    add(QaBankCenterView_().apply(modelInitializer))
}

fun ModelCollector.qaBankItemView(modelInitializer: QaBankItemViewBuilder.() -> Unit) {
    add(QaBankItemView_().apply(modelInitializer))
}

fun ModelCollector.qaBankTopView(modelInitializer: QaBankTopViewBuilder.() -> Unit) {
    add(QaBankTopView_().apply(modelInitializer))
}

fun ModelCollector.questionCenterMenuView(modelInitializer: QuestionCenterMenuViewBuilder.() -> Unit) {
    add(QuestionCenterMenuView_().apply(modelInitializer))
}

fun ModelCollector.questionCenterView(modelInitializer: QuestionCenterViewBuilder.() -> Unit) {
    add(QuestionCenterView_().apply(modelInitializer))
}

fun ModelCollector.questionCommentView(modelInitializer: QuestionCommentViewBuilder.() -> Unit) {
    add(QuestionCommentView_().apply(modelInitializer))
}

fun ModelCollector.questionCourseMenuView(modelInitializer: QuestionCourseMenuViewBuilder.() -> Unit) {
    add(QuestionCourseMenuView_().apply(modelInitializer))
}

fun ModelCollector.questionCourseView(modelInitializer: QuestionCourseViewBuilder.() -> Unit) {
    add(QuestionCourseView_().apply(modelInitializer))
}

fun ModelCollector.questionNoShareView(modelInitializer: QuestionNoShareViewBuilder.() -> Unit) {
    add(QuestionNoShareView_().apply(modelInitializer))
}

fun ModelCollector.questionTopView(modelInitializer: QuestionTopViewBuilder.() -> Unit) {
    add(QuestionTopView_().apply(modelInitializer))
}

fun ModelCollector.seriesCenterMenuView(modelInitializer: SeriesCenterMenuViewBuilder.() -> Unit) {
    add(SeriesCenterMenuView_().apply(modelInitializer))
}

/**
 * Any attribute the lambda leaves unset keeps the generated model's default when the model is
 * added.
 */
fun ModelCollector.topicMenuView(modelInitializer: TopicMenuViewBuilder.() -> Unit) {
    add(TopicMenuView_().apply(modelInitializer))
}
