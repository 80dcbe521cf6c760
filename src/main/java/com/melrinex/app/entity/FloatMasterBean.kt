/*
 * Holds a display name and photo URL read from capitalized JSON keys, plus UID matched by its own
 * name.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class FloatMasterBean {
    @SerializedName("ByName")
    var byName: String? = null
    @SerializedName("PhotoURL")
    var photoURL: String? = null
    var UID: String? = null

}
