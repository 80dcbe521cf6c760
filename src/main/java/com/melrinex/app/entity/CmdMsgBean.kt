/*
 * Three nullable strings, with no parsing and no defaults other than null.
 */
package com.melrinex.app.entity

/**
 * 直播间的提示消息：标题与点击后打开的页面（pagetype、idSTR）
 */
class CmdMsgBean {
    var title: String? = null
    var idSTR: String? = null
    var pagetype: String? = null
}
