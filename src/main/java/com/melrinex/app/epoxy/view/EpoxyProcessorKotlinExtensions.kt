/*
 * Kotlin builder helpers for Epoxy model collectors. Each function creates a generated model
 * subclass and runs the caller's lambda on it through the matching builder interface. It then adds
 * the configured model to the receiving ModelCollector. The functions are inline, so the lambda is
 * copied into the call site.
 */
package com.melrinex.app.epoxy.view

import com.airbnb.epoxy.ModelCollector

/**
 * The lambda runs inside apply before add, so the model already has every attribute set when the
 * collector receives it.
 */
inline fun ModelCollector.emptyDataView(modelInitializer: EmptyDataViewBuilder.() -> Unit) {
    add(EmptyDataView_().apply(modelInitializer))
}

inline fun ModelCollector.emptyDataViewCanChangeHeight(modelInitializer: EmptyDataViewCanChangeHeightBuilder.() -> Unit) {
    add(EmptyDataViewCanChangeHeight_().apply(modelInitializer))
}

inline fun ModelCollector.emptyDataViewCoupon(modelInitializer: EmptyDataViewCouponBuilder.() -> Unit) {
    add(EmptyDataViewCoupon_().apply(modelInitializer))
}

inline fun ModelCollector.epoxyNewCouponItem(modelInitializer: EpoxyNewCouponItemModelBuilder.() -> Unit) {
    add(EpoxyNewCouponItemModel_().apply(modelInitializer))
}

inline fun ModelCollector.noMoreView(modelInitializer: NoMoreViewBuilder.() -> Unit) {
    add(NoMoreView_().apply(modelInitializer))
}

inline fun ModelCollector.noMoreViewCoupon(modelInitializer: NoMoreViewCouponBuilder.() -> Unit) {
    add(NoMoreViewCoupon_().apply(modelInitializer))
}

inline fun ModelCollector.scanMoreDataView(modelInitializer: ScanMoreDataViewBuilder.() -> Unit) {
    add(ScanMoreDataView_().apply(modelInitializer))
}
