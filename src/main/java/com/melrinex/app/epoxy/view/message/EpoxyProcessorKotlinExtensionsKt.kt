/*
 * Lets Epoxy model-building code add each message-screen row model through a builder lambda
 * instead of constructing and adding it by hand. Each extension creates a fresh
 * underscore-suffixed model and runs the caller's initializer on it through apply, so the lambda
 * sees only that model's builder interface. It then passes the configured model to the collector's
 * add. Calls share no state, and rows follow the order in which these functions are called.
 */
package com.melrinex.app.epoxy.view.message

import com.airbnb.epoxy.ModelCollector

//adminRemarkItemView（管理员留言）
fun ModelCollector.adminRemarkItemView(modelInitializer: AdminRemarkItemViewBuilder.() -> Unit){
    // The initializer runs before add, so the collector only ever receives a model that is already
    // configured.
    add(AdminRemarkItemView_().apply (modelInitializer))
}

//conversationItemView（对话消息）
fun ModelCollector.conversationItemView(modelInitializer: ConversationItemViewBuilder.() -> Unit){
    add(ConversationItemView_().apply (modelInitializer))
}

/**
 * Same create, configure and add pattern as the functions above, for ConversationMasterSayView.
 */
fun ModelCollector.conversationMasterSayView(modelInitializer: ConversationMasterSayViewBuilder.() -> Unit){
    add(ConversationMasterSayView_().apply (modelInitializer))
}

//conversationSystemItemView（系统消息）
fun ModelCollector.conversationSystemItemView(modelInitializer: ConversationSystemItemViewBuilder.() -> Unit){
    add(ConversationSystemItemView_().apply (modelInitializer))
}

fun ModelCollector.conversationTopView(modelInitializer: ConversationTopViewBuilder.() -> Unit){
    add(ConversationTopView_().apply (modelInitializer))
}

fun ModelCollector.conversationTopicView(modelInitializer: ConversationTopicViewBuilder.() -> Unit){
    add(ConversationTopicView_().apply (modelInitializer))
}

/**
 * The initializer is where str is set, because MessageMasterMenuView.bind leaves the text
 * untouched when str was never assigned.
 */
fun ModelCollector.messageMasterMenuView(modelInitializer: MessageMasterMenuViewBuilder.() -> Unit){
    add(MessageMasterMenuView_().apply (modelInitializer))
}

//newConversationItemView（新对话）
fun ModelCollector.newConversationItemView(modelInitializer: NewConversationItemViewBuilder.() -> Unit){
    add(NewConversationItemView_().apply (modelInitializer))
}

//quickReplyItemView（快捷回复）
fun ModelCollector.quickReplyItemView(modelInitializer: QuickReplyItemViewBuilder.() -> Unit){
    add(QuickReplyItemView_().apply (modelInitializer))
}

/**
 * Same pattern, applied to the RecommendMasterTitle model.
 */
fun ModelCollector.recommendMasterTitle(modelInitializer: RecommendMasterTitleBuilder.() -> Unit){
    add(RecommendMasterTitle_().apply (modelInitializer))
}

//returnBalanceItemView（返回余额）
fun ModelCollector.returnBalanceItemView(modelInitializer: ReturnBalanceItemViewBuilder.() -> Unit){
    add(ReturnBalanceItemView_().apply (modelInitializer))
}

//specialOfferItemView（特价）
fun ModelCollector.specialOfferItemView(modelInitializer: SpecialOfferItemViewBuilder.() -> Unit){
    add(SpecialOfferItemView_().apply (modelInitializer))
}

//sysNotificationItemView（系统通知）
fun ModelCollector.sysNotificationItemView(modelInitializer: SysNotificationItemViewBuilder.() -> Unit){
    add(SysNotificationItemView_().apply (modelInitializer))
}

fun ModelCollector.toDoItemView(modelInitializer: ToDoItemViewBuilder.() -> Unit){
    add(ToDoItemView_().apply (modelInitializer))
}

/**
 * Same pattern, applied to the UpdateMasterItemView model.
 */
fun ModelCollector.updateMasterItemView(modelInitializer: UpdateMasterItemViewBuilder.() -> Unit){
    add(UpdateMasterItemView_().apply (modelInitializer))
}
