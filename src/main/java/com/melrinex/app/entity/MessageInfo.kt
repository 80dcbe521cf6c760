/*
 * All fields are nullable strings except images, which is a mutable list of image addresses; flags
 * such as hidden are compared as text.
 */
package com.melrinex.app.entity

/**
 * 话题中的一条消息：发送人（uid、头像、utype：1 用户、2 导师）、时间、内容与图片；hidden 为 "1" 时内容模糊显示
 */
class MessageInfo {
    var uid: String? = null
    var utype: String? = null
    var head: String? = null
    var time: String? = null
    var content: String? = null
    var images: MutableList<String>? = null
    var hidden: String? = null
}
