/*
 * Plain holder of four nullable string fields for a chat master.
 */
package com.melrinex.app.entity

class ChatMasterBean {
    var muid: String? = null
    var name: String? = null
    var head: String? = null
    var dpid: String? = null
}
