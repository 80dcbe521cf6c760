/*
 * A name paired with its spelling, read from the Name and Spell keys.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class NewGongItemBean {
    @SerializedName("Name")
    var name:String?  = null
    @SerializedName("Spell")
    var spell:String? = null
}
