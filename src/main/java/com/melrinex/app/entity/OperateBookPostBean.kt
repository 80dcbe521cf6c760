/*
 * Request holder whose four fields, nrid included, are nullable and null until set.
 */
package com.melrinex.app.entity

/**
 * 对书籍/案例的操作请求：nid、操作 action 与内容
 */
class OperateBookPostBean {
    var nid: String? = null
    var action: String? = null
    var content: String? = null
    /** The comment replied to (optional). */
    var nrid: String? = null
}
