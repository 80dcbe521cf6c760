/*
 * A master's photo URL, alias name and UID parsed from JSON.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class NewMasterItemBean {
    @SerializedName("PhotoURL")
    var photoURL:String? = null
    @SerializedName("ByName")
    var byName:String? = null
    var UID:String? = null
}
