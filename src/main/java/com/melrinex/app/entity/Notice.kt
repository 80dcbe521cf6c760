/*
 * A notice's id, title and link URL, read from JSON.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class Notice {
    var NID: String? = null
    var Title: String? = null
    @SerializedName("LinkURL")
    var linkURL: String? = null

}
