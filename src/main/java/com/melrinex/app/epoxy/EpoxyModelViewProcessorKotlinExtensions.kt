/*
 * Builds a SpaceViewModel_, applies the caller's settings to it, and adds it to the collector.
 */
package com.melrinex.app.epoxy

import com.airbnb.epoxy.ModelCollector

inline fun ModelCollector.spaceView(modelInitializer: SpaceViewModelBuilder.() -> Unit) {
    add(SpaceViewModel_().apply { modelInitializer() })
}
