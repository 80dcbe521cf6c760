/*
 * One reply parsed by Gson. Only content is renamed, to the key "Content", and the other fields
 * match keys by their own names.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class ReplyBean {
    @SerializedName("Content")
    var content//回复的内容
            : String? = null
    var ID//回复楼层ID
            : String? = null
    var SortValue//回复的楼层数
            : String? = null
    var UID//回复人UID
            : String? = null
}
