/*
 * Four nullable strings, all null until set.
 */
package com.melrinex.app.entity

/**
 * 卦运中的一卦：卦名、说明、图片与正文
 */
class XtGuaBean {
    var name: String? = null
    var lainMsg: String? = null
    var pic: String? = null
    var content: String? = null
}
