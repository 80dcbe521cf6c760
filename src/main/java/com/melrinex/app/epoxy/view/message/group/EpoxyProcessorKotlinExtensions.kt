/*
 * Kotlin builder functions that let code holding an Epoxy ModelCollector add each group-chat or
 * live-chat item model inline. Each function creates a fresh instance of that model's concrete
 * underscore-suffixed class and runs the caller's lambda on it through apply. It then passes the
 * configured model to add, so attributes set in the lambda are in place before the collector
 * receives it.
 */
package com.melrinex.app.epoxy.view.message.group

import com.airbnb.epoxy.ModelCollector

/**
 * The lambda runs before add, so an unset lateinit attribute is still unset when the model is
 * collected.
 */
fun ModelCollector.groupChatImgItemView(modelInitializer:GroupChatImgItemViewBuilder.() -> Unit) = add(GroupChatImgItemView_().apply(modelInitializer))

fun ModelCollector.groupChatTipItemView(modelInitializer:GroupChatTipItemViewBuilder.() -> Unit) = add(GroupChatTipItemView_().apply(modelInitializer))

fun ModelCollector.groupChatTxtItemView(modelInitializer:GroupChatTxtItemViewBuilder.() -> Unit) = add(GroupChatTxtItemView_().apply(modelInitializer))

fun ModelCollector.groupChatVoiceItemView(modelInitializer:GroupChatVoiceItemViewBuilder.() -> Unit) = add(GroupChatVoiceItemView_().apply(modelInitializer))

/**
 * Same create-apply-add steps as above, one function per model class.
 */
fun ModelCollector.hisGroupChatImgItemView(modelInitializer:HisGroupChatImgItemViewBuilder.() -> Unit) = add(HisGroupChatImgItemView_().apply(modelInitializer))

fun ModelCollector.hisGroupChatTxtItemView(modelInitializer:HisGroupChatTxtItemViewBuilder.() -> Unit) = add(HisGroupChatTxtItemView_().apply(modelInitializer))

fun ModelCollector.hisGroupChatVoiceItemView(modelInitializer:HisGroupChatVoiceItemViewBuilder.() -> Unit) = add(HisGroupChatVoiceItemView_().apply(modelInitializer))

fun ModelCollector.liveChatImgItemView(modelInitializer:LiveChatImgItemViewBuilder.() -> Unit) = add(LiveChatImgItemView_().apply(modelInitializer))

fun ModelCollector.liveChatTxtItemView(modelInitializer:LiveChatTxtItemViewBuilder.() -> Unit) = add(LiveChatTxtItemView_().apply(modelInitializer))

fun ModelCollector.liveChatVoiceItemView(modelInitializer:LiveChatVoiceItemViewBuilder.() -> Unit) = add(LiveChatVoiceItemView_().apply(modelInitializer))
