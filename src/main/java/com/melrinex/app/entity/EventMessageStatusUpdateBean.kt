/*
 * Three nullable strings, all null until set, carried together as one event object.
 */
package com.melrinex.app.entity

/**
 * EventBus 消息：聊天消息状态更新（消息 id、状态与类型）
 */
class EventMessageStatusUpdateBean {
    var messageId: String? = null
    var status: String? = null
    var type: String? = null
}
