/*
 * Adds a CommunityItemView model, configured by the caller's lambda, to an Epoxy collector.
 */
package com.melrinex.app.epoxy.view.community

import com.airbnb.epoxy.ModelCollector

inline fun ModelCollector.communityItemView(modelInitializer: CommunityItemViewBuilder.() -> Unit) {
    add(CommunityItemView_().apply(modelInitializer))
}
