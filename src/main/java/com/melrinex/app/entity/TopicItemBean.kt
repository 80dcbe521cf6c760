/*
 * Holds one topic list entry as nullable strings read by Gson. Annotated fields map capitalized
 * JSON keys onto lowercase names, while MUID, TRID, UID and the other unannotated fields rely on
 * matching the JSON key exactly.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class TopicItemBean {
    @SerializedName("Amount")
    var amount: String? = null
    var AudioTime: String? = null
    var MUID: String? = null
    /**
     * lookCount, collectCount, lookPrice and similar values are strings, and a key missing from
     * the JSON leaves its field null.
     */
    @SerializedName("LookCount")
    var lookCount: String? = null
    @SerializedName("TermName")
    var termName: String? = null
    @SerializedName("UserLevel")
    var userLevel: String? = null
    @SerializedName("CollectCount")
    var collectCount: String? = null
    var DisCount: String? = null
    @SerializedName("LookPrice")
    var lookPrice: String? = null
    var LikeCount: String? = null
    @SerializedName("TermID")
    var termID: String? = null
    @SerializedName("Material")
    var material: String? = null
    @SerializedName("ByName")
    var byName: String? = null
    var Status: String? = null
    @SerializedName("NickName")
    var nickName: String? = null
    @SerializedName("CreateTime")
    var createTime: String? = null
    @SerializedName("PhotoURL")
    var photoURL: String? = null
    var TRID: String? = null
    var UID: String? = null
}
