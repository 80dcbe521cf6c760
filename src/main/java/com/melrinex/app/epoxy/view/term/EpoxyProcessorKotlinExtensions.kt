/*
 * Provides DSL-style helpers for adding the term-screen models inside a ModelCollector block. Each
 * inline function creates the matching underscore-suffixed model class and runs the caller's
 * lambda on it to set attributes. It then passes the model to add. Because of this order, the id
 * and every attribute set in the lambda are already in place when the collector receives the
 * model.
 */
package com.melrinex.app.epoxy.view.term

import com.airbnb.epoxy.ModelCollector

inline fun ModelCollector.newTermMenuView(modelInitializer: NewTermMenuViewBuilder.() -> Unit) {
  add(NewTermMenuView_().apply(modelInitializer))
}

inline fun ModelCollector.newTermMoreView(modelInitializer: NewTermMoreViewBuilder.() -> Unit) {
  add(NewTermMoreView_().apply(modelInitializer))
}

inline fun ModelCollector.newTermTopView(modelInitializer: NewTermTopViewBuilder.() -> Unit) {
  add(NewTermTopView_().apply(modelInitializer))
}

inline fun ModelCollector.plateNoMoreView(modelInitializer: PlateNoMoreViewBuilder.() -> Unit) {
  add(PlateNoMoreView_().apply(modelInitializer))
}

inline fun ModelCollector.tagMoreView(modelInitializer: TagMoreViewBuilder.() -> Unit) {
  add(TagMoreView_().apply(modelInitializer))
}

inline fun ModelCollector.termMenuView(modelInitializer: TermMenuViewBuilder.() -> Unit) {
  add(TermMenuView_().apply(modelInitializer))
}

inline fun ModelCollector.termMoreView(modelInitializer: TermMoreViewBuilder.() -> Unit) {
  add(TermMoreView_().apply(modelInitializer))
}

inline fun ModelCollector.termTopView(modelInitializer: TermTopViewBuilder.() -> Unit) {
  add(TermTopView_().apply(modelInitializer))
}

inline fun ModelCollector.xGTermView(modelInitializer: XGTermViewBuilder.() -> Unit) {
  add(XGTermView_().apply(modelInitializer))
}
