/*
 * Gson fills the photo URL and text content from the "PhotoURL" and "Content" keys.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class ScrollQAItemBean {
    
    @SerializedName("PhotoURL")
    var photoURL: String? = null
    @SerializedName("Content")
    var content: String? = null
}
