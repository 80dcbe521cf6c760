/*
 * Lets Epoxy list-building code add a RankItemView_ or RankTopView_ model by configuring its
 * builder in a lambda and then adding it.
 */
package com.melrinex.app.epoxy.view.home

import com.airbnb.epoxy.ModelCollector

// region RankItemView
inline fun ModelCollector.rankItemView(modelInitializer: RankItemViewBuilder.() -> Unit) {
  add(RankItemView_().apply{this.modelInitializer() })
}
// endregion

// region RankTopView
inline fun ModelCollector.rankTopView(modelInitializer: RankTopViewBuilder.() -> Unit) {
  add(RankTopView_().apply{this.modelInitializer() })
}
// endregion
