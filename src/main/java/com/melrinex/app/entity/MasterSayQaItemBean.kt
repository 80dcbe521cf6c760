/*
 * Holds one question-and-answer entry that Gson deserializes, including a nested ReplyJsonBean.
 * The class has a no-argument constructor, so Gson runs the initializers and indexType, isOwn and
 * isLast keep 0 and false when their keys are missing.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class MasterSayQaItemBean {
    @SerializedName("CreateTime")
    var createTime: String? = null
    @SerializedName("ViewNum")
    var viewNum: String? = null
    @SerializedName("Amount")
    var amount: String? = null
    var UID: String? = null
    var TID: String? = null
    @SerializedName("IsPay")
    var isPay: String? = null
    @SerializedName("TSID")
    var tsid: String? = null
    @SerializedName("GroupID")
    var groupID: String? = null
    @SerializedName("ReplyJson")
    var replyJson: ReplyJsonBean? = null
    @SerializedName("PhotoURL")
    var photoURL: String? = null
    /**
     * msg_id, TQID, orderID, ppColor, ppWords and ppURL have no annotation, so Gson reads keys
     * spelled exactly like these names.
     */
    var msg_id: String? = null
    @SerializedName("Content")
    var content: String? = null
    var indexType: Int = 0
    var TQID: String? = null
    var orderID: String? = null
    var ppColor: String? = null
    var ppWords: String? = null
    @SerializedName("Thumbnail")
    var thumbnail: String? = null
    @SerializedName("PayWay")
    var payWay: String? = null
    var Status: String? = null
    var ppURL: String? = null
    @SerializedName("NickName")
    var nickName: String? = null
    var isOwn = false//是否自己
    var isLast = false//是否最后一个
}
