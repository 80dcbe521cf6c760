/*
 * A plain mutable holder with no logic. Every field starts empty, false or zero, and userHead is
 * never null, unlike nickName and msgStr.
 */
package com.melrinex.app.easeui.modules.conversation.model

/**
 * One row of the Messages tab: a conversation (info holds its EMConversation) or a fixed entry
 * (customer service, notifications) shown by msgType, nickName, userHead and msgStr.
 */
class EaseConversationInfo {
    var info: Any? = null
    var isTop: Boolean = false
    var timestamp: Long = 0
    var msgType: Int = 0
    var nickName: String? = null
    var userHead: String = ""
    var msgStr: String? = null
}
