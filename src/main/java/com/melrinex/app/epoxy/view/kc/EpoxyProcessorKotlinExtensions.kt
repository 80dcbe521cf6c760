/*
 * Adds one Kotlin DSL function per course-list model to Epoxy's ModelCollector, so a
 * model-building block can write courseTopView { ... } instead of creating and adding models by
 * hand. Each function makes a fresh model, lets the caller's lambda configure it through the
 * matching Builder interface, and then adds it to the collector.
 */
package com.melrinex.app.epoxy.view.kc

import com.airbnb.epoxy.ModelCollector

@Suppress("UNCHECKED_CAST")
public fun ModelCollector.bookReplyItemView(modelInitializer: BookReplyItemViewBuilder.() -> Unit) {
  // apply runs the initializer before add, so the collector only ever receives a model that is
  // already configured.
  add(BookReplyItemView_().apply { modelInitializer() })
}

@Suppress("UNCHECKED_CAST")
public fun ModelCollector.courseChatItemView(modelInitializer: CourseChatItemViewBuilder.() -> Unit) {
  add(CourseChatItemView_().apply { modelInitializer() })
}

@Suppress("UNCHECKED_CAST")
public fun ModelCollector.courseDetailsView(modelInitializer: CourseDetailsViewBuilder.() -> Unit) {
  add(CourseDetailsView_().apply { modelInitializer() })
}

@Suppress("UNCHECKED_CAST")
public fun ModelCollector.courseItemDetailsView(modelInitializer: CourseItemDetailsViewBuilder.() -> Unit) {
  add(CourseItemDetailsView_().apply { modelInitializer() })
}

@Suppress("UNCHECKED_CAST")
public fun ModelCollector.courseItemView(modelInitializer: CourseItemViewBuilder.() -> Unit) {
  add(CourseItemView_().apply { modelInitializer() })
}

@Suppress("UNCHECKED_CAST")
public fun ModelCollector.courseMenuView(modelInitializer: CourseMenuViewBuilder.() -> Unit) {
  add(CourseMenuView_().apply { modelInitializer() })
}

@Suppress("UNCHECKED_CAST")
public fun ModelCollector.courseMoreReviewView(modelInitializer: CourseMoreReviewViewBuilder.() -> Unit) {
  add(CourseMoreReviewView_().apply { modelInitializer() })
}

@Suppress("UNCHECKED_CAST")
public fun ModelCollector.courseReplyItemView(modelInitializer: CourseReplyItemViewBuilder.() -> Unit) {
  add(CourseReplyItemView_().apply { modelInitializer() })
}

@Suppress("UNCHECKED_CAST")
public fun ModelCollector.courseReviewItemView(modelInitializer: CourseReviewItemViewBuilder.() -> Unit)
    {
  add(CourseReviewItemView_().apply { modelInitializer() })
}

@Suppress("UNCHECKED_CAST")
public fun ModelCollector.courseTopView(modelInitializer: CourseTopViewBuilder.() -> Unit) {
  // Entry point for CourseTopView; the initializer should set bean, because its bind leaves the
  // views untouched while bean is unset.
  add(CourseTopView_().apply { modelInitializer() })
}

@Suppress("UNCHECKED_CAST")
public fun ModelCollector.kCItemView(modelInitializer: KCItemViewBuilder.() -> Unit) {
  add(KCItemView_().apply { modelInitializer() })
}

@Suppress("UNCHECKED_CAST")
public fun ModelCollector.kCMenuView(modelInitializer: KCMenuViewBuilder.() -> Unit) {
  add(KCMenuView_().apply { modelInitializer() })
}

@Suppress("UNCHECKED_CAST")
public fun ModelCollector.kCTopView(modelInitializer: KCTopViewBuilder.() -> Unit) {
  // The functions differ only in their model and Builder type, so a new model needs a new function
  // of the same shape.
  add(KCTopView_().apply { modelInitializer() })
}

@Suppress("UNCHECKED_CAST")
public fun ModelCollector.scanMoreView(modelInitializer: ScanMoreViewBuilder.() -> Unit) {
  // Every call builds a new instance, so calling one function twice adds two models, in call
  // order.
  add(ScanMoreView_().apply { modelInitializer() })
}
