/*
 * Voice-call price entry with title, price and duration strings; Serializable allows Java
 * serialization.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class VoiceCallPriceBean: Serializable {
    var Title: String? = null
    @SerializedName("Price")
    var price: String? = null
    @SerializedName("Duration")
    var duration: String? = null
}
