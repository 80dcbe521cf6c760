/*
 * Tip item read from the JSON keys "Name" and "Spell", with index defaulting to 0.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class PlateTipItemBean {
    var index = 0
    @SerializedName("Name")
    var name: String?= null
    @SerializedName("Spell")
    var spell: String?= null
}
