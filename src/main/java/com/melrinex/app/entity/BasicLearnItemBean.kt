/*
 * viewnum is kept as a nullable string, not a number, like the other fields.
 */
package com.melrinex.app.entity

/**
 * 基础起卦法文章条目
 */
class BasicLearnItemBean {
    var title: String? = null
    var viewnum: String? = null
    var url: String? = null
}
