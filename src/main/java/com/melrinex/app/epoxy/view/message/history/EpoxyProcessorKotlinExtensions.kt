/*
 * Adds one Kotlin DSL function on ModelCollector for each chat row model. Each function creates
 * the generated underscore subclass, runs the builder lambda on it to set its attributes, and adds
 * it to the collector in call order.
 */
package com.melrinex.app.epoxy.view.message.history

import com.airbnb.epoxy.ModelCollector

fun ModelCollector.chatImgRecvItemView(modelInitializer: ChatImgRecvItemViewBuilder.() -> Unit) {
    add(ChatImgRecvItemView_().apply(modelInitializer))
}
fun ModelCollector.chatImgSendItemView(modelInitializer: ChatImgSendItemViewBuilder.() -> Unit) {
    add(ChatImgSendItemView_().apply(modelInitializer))
}
fun ModelCollector.chatSysItemView(modelInitializer: ChatSysItemViewBuilder.() -> Unit) {
    add(ChatSysItemView_().apply(modelInitializer))
}
fun ModelCollector.chatTimestamp(modelInitializer: ChatTimestampBuilder.() -> Unit) {
    add(ChatTimestamp_().apply(modelInitializer))
}
fun ModelCollector.chatTxtRecvItemView(modelInitializer: ChatTxtRecvItemViewBuilder.() -> Unit) {
    add(ChatTxtRecvItemView_().apply(modelInitializer))
}
fun ModelCollector.chatTxtSendItemView(modelInitializer: ChatTxtSendItemViewBuilder.() -> Unit) {
    add(ChatTxtSendItemView_().apply(modelInitializer))
}
fun ModelCollector.chatVoiceRecvItemView(modelInitializer: ChatVoiceRecvItemViewBuilder.() -> Unit) {
    add(ChatVoiceRecvItemView_().apply(modelInitializer))
}
/**
 * The initializer must set chatHistoryBean, otherwise ChatVoiceSendItemView.bind returns before
 * setting up any view.
 */
fun ModelCollector.chatVoiceSendItemView(modelInitializer: ChatVoiceSendItemViewBuilder.() -> Unit) {
    add(ChatVoiceSendItemView_().apply(modelInitializer))
}
