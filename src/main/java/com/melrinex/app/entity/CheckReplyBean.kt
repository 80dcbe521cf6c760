/*
 * Reply-check result whose status string decides whether chatting is allowed.
 */
package com.melrinex.app.entity

class CheckReplyBean {
    var status: String? = null
    var reply: List<ReplyBean>? = null
    var oinfo: OInfoBean? = null
    var fromInfo: FromInfoBean? = null
    var fromUtype: String? = null
    var userRankName: String? = null
    var illegalKeyword: List<String>? = null
    var open: String? = null
    var hint: String? = null
    /**
     * True only for status exactly "1"; null or other values give false.
     */
    fun canChat(): Boolean {
        return this.status == "1"
    }
}
