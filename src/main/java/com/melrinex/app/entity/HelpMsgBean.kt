/*
 * Titled group of HelpMsgItemBean entries plus an isCheck flag, initially false.
 */
package com.melrinex.app.entity

class HelpMsgBean {
    var title: String? = null
    var list: List<HelpMsgItemBean>? = null
    var isCheck:Boolean = false
}
