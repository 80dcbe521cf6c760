/*
 * Gson fills imagesURL and content from capitalised keys, while msg_type keeps its own name.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class ReplyJsonBean {
    @SerializedName("ImagesURL")
    var imagesURL: String? = null
    @SerializedName("Content")
    var content: String? = null
    var msg_type: String? = null
}
