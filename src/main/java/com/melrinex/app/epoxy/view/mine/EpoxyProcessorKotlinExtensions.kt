/*
 * Kotlin DSL helpers for building Epoxy models. Each one creates the matching underscore-suffixed
 * model, runs the caller's initializer on it to set attributes such as bean, and then adds it to
 * the collector.
 */
package com.melrinex.app.epoxy.view.mine

import com.airbnb.epoxy.ModelCollector

inline fun ModelCollector.balanceItemView(modelInitializer: BalanceItemViewBuilder.() -> Unit) {
	BalanceItemView_().apply {
		modelInitializer()
	}.also { add(it) }
}

inline fun ModelCollector.shareMoneyItemView(modelInitializer: ShareMoneyItemViewBuilder.() -> Unit) {
	ShareMoneyItemView_().apply {
		modelInitializer()
	}.also { add(it) }
}

inline fun ModelCollector.shareUserItemView(modelInitializer: ShareUserItemViewBuilder.() -> Unit) {
	ShareUserItemView_().apply {
		modelInitializer()
	}.also { add(it) }
}

inline fun ModelCollector.userCouponItemView(modelInitializer: UserCouponItemViewBuilder.() -> Unit) {
	UserCouponItemView_().apply {
		modelInitializer()
	}.also { add(it) }
}
