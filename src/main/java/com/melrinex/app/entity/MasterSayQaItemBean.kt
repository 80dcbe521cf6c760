package com.melrinex.app.entity

class MasterSayQaItemBean {
    var CreateTime: String? = null
    var ViewNum: String? = null
    var Amount: String? = null
    var UID: String? = null
    var TID: String? = null
    var IsPay: String? = null
    var TSID: String? = null
    var GroupID: String? = null
    /**
     * A nested object, so its absence leaves null rather than an empty bean.
     */
    var ReplyJson: ReplyJsonBean? = null
    var PhotoURL: String? = null
    var msg_id: String? = null
    var Content: String? = null
    /**
     * Defaults to 0 when not set, unlike the nullable fields.
     */
    var indexType: Int = 0
    var TQID: String? = null
    var orderID: String? = null
    var ppColor: String? = null
    var ppWords: String? = null
    var Thumbnail: String? = null
    var PayWay: String? = null
    var Status: String? = null
    var ppURL: String? = null
    var NickName: String? = null
    /**
     * Local flags, not part of the parsed data; they default to false until the caller sets them.
     */
    var isOwn = false//是否自己
    var isLast = false//是否最后一个
}
