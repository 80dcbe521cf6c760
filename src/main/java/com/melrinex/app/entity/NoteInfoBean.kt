/*
 * The content of a note, its TNID and creation time, read from JSON.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class NoteInfoBean {
    @SerializedName("Content")
    var content: String? = null
    var TNID: String? = null
    @SerializedName("CreateTime")
    var createTime: String? = null
}
