/*
 * Extension functions that let Epoxy model-building code declare each plate view model with a
 * lambda. Every function follows the same path: it creates a new instance of the matching
 * underscore-suffixed model class, runs the caller's lambda on it through apply, and passes the
 * configured model to the ModelCollector with add. Because the lambda's receiver is the builder
 * type, only that builder's members are visible inside it. The model is added only after the
 * lambda returns.
 */
package com.melrinex.app.epoxy.view.plate

import com.airbnb.epoxy.ModelCollector

/**
 * 自动创建AskQuestionItemView的扩展函数
 */
fun ModelCollector.askQuestionItemView(modelInitializer: AskQuestionItemViewBuilder.() -> Unit) {
    // apply compiles here only because AskQuestionItemView_ is a subtype of
    // AskQuestionItemViewBuilder. The lambda changes that fresh instance, and apply returns the
    // same instance, so the object handed to add carries every attribute set inside the block.
    add(AskQuestionItemView_().apply(modelInitializer))
}

/**
 * 自动创建BasicLearnItemView的扩展函数
 */
fun ModelCollector.basicLearnItemView(modelInitializer: BasicLearnItemViewBuilder.() -> Unit) {
    add(BasicLearnItemView_().apply(modelInitializer))
}

/**
 * 自动创建ConDssItemView的扩展函数
 */
fun ModelCollector.conDssItemView(modelInitializer: ConDssItemViewBuilder.() -> Unit) {
    add(ConDssItemView_().apply(modelInitializer))
}

/**
 * 自动创建DssItemView的扩展函数
 */
fun ModelCollector.dssItemView(modelInitializer: DssItemViewBuilder.() -> Unit) {
    add(DssItemView_().apply(modelInitializer))
}

/**
 * 自动创建FortuneReportItemItemView的扩展函数
 */
fun ModelCollector.fortuneReportItemItemView(modelInitializer: FortuneReportItemItemViewBuilder.() -> Unit) {
    add(FortuneReportItemItemView_().apply(modelInitializer))
}

/**
 * 自动创建FortuneReportItemTopView的扩展函数
 */
fun ModelCollector.fortuneReportItemTopView(modelInitializer: FortuneReportItemTopViewBuilder.() -> Unit) {
    add(FortuneReportItemTopView_().apply(modelInitializer))
}

/**
 * 自动创建FortuneReportMenuView的扩展函数
 */
fun ModelCollector.fortuneReportMenuView(modelInitializer: FortuneReportMenuViewBuilder.() -> Unit) {
    add(FortuneReportMenuView_().apply(modelInitializer))
}

/**
 * 自动创建HPAnalyseItem2View的扩展函数
 */
fun ModelCollector.hPAnalyseItem2View(modelInitializer: HPAnalyseItem2ViewBuilder.() -> Unit) {
    // The function name lowercases only the leading letter of the class name, so
    // HPAnalyseItem2View becomes hPAnalyseItem2View. The other HP-prefixed functions follow the
    // same rule.
    add(HPAnalyseItem2View_().apply(modelInitializer))
}

/**
 * 自动创建HPAnalyseItem3View的扩展函数
 */
fun ModelCollector.hPAnalyseItem3View(modelInitializer: HPAnalyseItem3ViewBuilder.() -> Unit) {
    add(HPAnalyseItem3View_().apply(modelInitializer))
}

/**
 * 自动创建HPAnalyseItem4View的扩展函数
 */
fun ModelCollector.hPAnalyseItem4View(modelInitializer: HPAnalyseItem4ViewBuilder.() -> Unit) {
    add(HPAnalyseItem4View_().apply(modelInitializer))
}

/**
 * 自动创建HPAnalyseItemView的扩展函数
 */
fun ModelCollector.hPAnalyseItemView(modelInitializer: HPAnalyseItemViewBuilder.() -> Unit) {
    add(HPAnalyseItemView_().apply(modelInitializer))
}

/**
 * 自动创建HPAnalyseTopView的扩展函数
 */
fun ModelCollector.hPAnalyseTopView(modelInitializer: HPAnalyseTopViewBuilder.() -> Unit) {
    add(HPAnalyseTopView_().apply(modelInitializer))
}

/**
 * 自动创建HPPlateEmptyView的扩展函数
 */
fun ModelCollector.hPPlateEmptyView(modelInitializer: HPPlateEmptyViewBuilder.() -> Unit) {
    add(HPPlateEmptyView_().apply(modelInitializer))
}

/**
 * 自动创建HPPlateItemView的扩展函数
 */
fun ModelCollector.hPPlateItemView(modelInitializer: HPPlateItemViewBuilder.() -> Unit) {
    add(HPPlateItemView_().apply(modelInitializer))
}

/**
 * 自动创建LiveControlPlateItemView的扩展函数
 */
fun ModelCollector.liveControlPlateItemView(modelInitializer: LiveControlPlateItemViewBuilder.() -> Unit) {
    add(LiveControlPlateItemView_().apply(modelInitializer))
}

/**
 * 自动创建NewFortuneReportItemItemView的扩展函数
 */
fun ModelCollector.newFortuneReportItemItemView(modelInitializer: NewFortuneReportItemItemViewBuilder.() -> Unit) {
    add(NewFortuneReportItemItemView_().apply(modelInitializer))
}

/**
 * 自动创建NoteItemView的扩展函数
 */
fun ModelCollector.noteItemView(modelInitializer: NoteItemViewBuilder.() -> Unit) {
    add(NoteItemView_().apply(modelInitializer))
}

/**
 * 自动创建PlateItemView的扩展函数
 */
fun ModelCollector.plateItemView(modelInitializer: PlateItemViewBuilder.() -> Unit) {
    add(PlateItemView_().apply(modelInitializer))
}

/**
 * 自动创建SwipeHPPlateItemView的扩展函数
 */
fun ModelCollector.swipeHPPlateItemView(modelInitializer: SwipeHPPlateItemViewBuilder.() -> Unit) {
    add(SwipeHPPlateItemView_().apply(modelInitializer))
}

/**
 * 自动创建SwipePlateItemView的扩展函数
 */
fun ModelCollector.swipePlateItemView(modelInitializer: SwipePlateItemViewBuilder.() -> Unit) {
    // Each call builds a separate model, so calling swipePlateItemView twice in one collection
    // adds two models rather than updating the first. If the lambda throws, add is never reached
    // and nothing is collected.
    add(SwipePlateItemView_().apply(modelInitializer))
}
