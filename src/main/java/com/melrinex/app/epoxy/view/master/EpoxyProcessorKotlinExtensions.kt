/*
 * Kotlin builder-style entry points for Epoxy's model DSL in this package, one per view model.
 * Each function creates a new instance of the underscore-suffixed model class and runs the
 * caller's lambda on it to set attributes. It then adds the configured model to the receiving
 * ModelCollector. Configuration always finishes before the collector sees the model, because add
 * only runs after apply returns. Nothing here holds state between calls.
 */
package com.melrinex.app.epoxy.view.master

import com.airbnb.epoxy.ModelCollector

fun ModelCollector.caseItemView(modelInitializer: CaseItemViewBuilder.() -> Unit) {
    // apply calls the initializer with the new CaseItemView_ as its receiver and returns that same
    // instance, so add gets the configured model; this only compiles because CaseItemView_ is also
    // a CaseItemViewBuilder. The same pattern repeats in every function below.
    add(CaseItemView_().apply { modelInitializer() })
}

fun ModelCollector.eBookItemView(modelInitializer: EBookItemViewBuilder.() -> Unit) {
    add(EBookItemView_().apply { modelInitializer() })
}

fun ModelCollector.emptyEvaluateView(modelInitializer: EmptyEvaluateViewBuilder.() -> Unit) {
    add(EmptyEvaluateView_().apply { modelInitializer() })
}

fun ModelCollector.liveRoomQaItemView(modelInitializer: LiveRoomQaItemViewBuilder.() -> Unit) {
    add(LiveRoomQaItemView_().apply { modelInitializer() })
}

fun ModelCollector.masterBookView(modelInitializer: MasterBookViewBuilder.() -> Unit) {
    add(MasterBookView_().apply { modelInitializer() })
}

/**
 * The MasterEvaluateItemView it adds writes nothing to its views unless bean was set, so the
 * initializer should assign bean.
 */
fun ModelCollector.masterEvaluateItemView(modelInitializer: MasterEvaluateItemViewBuilder.() -> Unit) {
    add(MasterEvaluateItemView_().apply { modelInitializer() })
}

/**
 * MasterIntroduceView declares no attributes of its own, so its initializer has nothing
 * model-specific to set.
 */
fun ModelCollector.masterIntroduceView(modelInitializer: MasterIntroduceViewBuilder.() -> Unit) {
    add(MasterIntroduceView_().apply { modelInitializer() })
}

fun ModelCollector.masterItemView(modelInitializer: MasterItemViewBuilder.() -> Unit) {
    add(MasterItemView_().apply { modelInitializer() })
}

fun ModelCollector.masterMenuView(modelInitializer: MasterMenuViewBuilder.() -> Unit) {
    add(MasterMenuView_().apply { modelInitializer() })
}

fun ModelCollector.masterProductView(modelInitializer: MasterProductViewBuilder.() -> Unit) {
    add(MasterProductView_().apply { modelInitializer() })
}

fun ModelCollector.masterSayCharItemView(modelInitializer: MasterSayCharItemViewBuilder.() -> Unit) {
    add(MasterSayCharItemView_().apply { modelInitializer() })
}

fun ModelCollector.masterSayHistoryItemView(modelInitializer: MasterSayHistoryItemViewBuilder.() -> Unit) {
    add(MasterSayHistoryItemView_().apply { modelInitializer() })
}

fun ModelCollector.masterSayItemView(modelInitializer: MasterSayItemViewBuilder.() -> Unit) {
    add(MasterSayItemView_().apply { modelInitializer() })
}

fun ModelCollector.masterSayMenuView(modelInitializer: MasterSayMenuViewBuilder.() -> Unit) {
    add(MasterSayMenuView_().apply { modelInitializer() })
}

fun ModelCollector.masterSayQaItemView(modelInitializer: MasterSayQaItemViewBuilder.() -> Unit) {
    add(MasterSayQaItemView_().apply { modelInitializer() })
}

fun ModelCollector.masterSayTopView(modelInitializer: MasterSayTopViewBuilder.() -> Unit) {
    add(MasterSayTopView_().apply { modelInitializer() })
}

fun ModelCollector.masterTopView(modelInitializer: MasterTopViewBuilder.() -> Unit) {
    add(MasterTopView_().apply { modelInitializer() })
}

fun ModelCollector.questionItemView(modelInitializer: QuestionItemViewBuilder.() -> Unit) {
    add(QuestionItemView_().apply { modelInitializer() })
}

fun ModelCollector.swipeMyQuestionItemView(modelInitializer: SwipeMyQuestionItemViewBuilder.() -> Unit) {
    add(SwipeMyQuestionItemView_().apply { modelInitializer() })
}

/**
 * Each call adds a fresh instance, so calling it twice in one build adds two separate models.
 */
fun ModelCollector.swipeQuestionItemView(modelInitializer: SwipeQuestionItemViewBuilder.() -> Unit) {
    add(SwipeQuestionItemView_().apply { modelInitializer() })
}
