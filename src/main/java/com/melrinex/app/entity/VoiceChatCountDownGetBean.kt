/*
 * Single nullable string, null until set.
 */
package com.melrinex.app.entity

/**
 * EventBus 消息：语音通话剩余时间（已格式化）
 */
class VoiceChatCountDownGetBean {
    var time: String? = null
}
