/*
 * Serializable holder for one UID. Gson maps the JSON keys ByName and PhotoURL to byName and
 * photoURL.
 */
package com.melrinex.app.library.pay.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class UseMuid: Serializable {

    var UID: String? = null

    @SerializedName("ByName")
    var byName: String? = null

    @SerializedName("PhotoURL")
    var photoURL: String? = null
}
