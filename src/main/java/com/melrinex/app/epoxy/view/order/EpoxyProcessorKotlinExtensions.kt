/*
 * Builder DSL for adding order-row models to a ModelCollector. Each function creates the generated
 * model, runs the caller's initializer on it through its builder interface, and then adds it to
 * the collector.
 */
package com.melrinex.app.epoxy.view.order

import com.airbnb.epoxy.ModelCollector

public inline fun ModelCollector.orderItemView(modelInitializer: OrderItemViewBuilder.() -> Unit) {
  add(OrderItemView_().apply { modelInitializer() })
}

public inline fun ModelCollector.swipeOrderItemView(modelInitializer: SwipeOrderItemViewBuilder.()
    -> Unit) {
  add(SwipeOrderItemView_().apply { modelInitializer() })
}

public inline fun ModelCollector.swipeTopicOrderItemView(modelInitializer: SwipeTopicOrderItemViewBuilder.()
    -> Unit) {
  add(SwipeTopicOrderItemView_().apply { modelInitializer() })
}

public inline fun ModelCollector.topicOrderItemView(modelInitializer: TopicOrderItemViewBuilder.()
    -> Unit) {
  add(TopicOrderItemView_().apply { modelInitializer() })
}
