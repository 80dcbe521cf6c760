/*
 * Holds one review entry, mapping capitalized JSON keys through SerializedName onto camel-case
 * properties.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class EvaluateItemBean {
    @SerializedName("Content")
    var content: String? = null

    @SerializedName("CreateTime")
    var createTime: String? = null

    /**
     * DPName and Level carry no SerializedName, so Gson matches them by their exact property
     * names.
     */
    var DPName: String? = null

    var Level: String? = null

    @SerializedName("NickName")
    var nickName: String? = null

    @SerializedName("PhotoURL")
    var photoURL: String? = null

    @SerializedName("Reply")
    var reply: String? = null

    @SerializedName("Tag")
    var tag: List<String>? = null
}
