/*
 * One series entry on the home list, holding a thumbnail, title, participant count as text, term
 * ID and series ID.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class SeriesItemBean {
    @SerializedName("Thumbnail")
    var thumbnail: String? = null
    var Title: String? = null
    @SerializedName("People")
    var people: String? = null
    @SerializedName("TermID")
    var termID: String? = null
    var QSID: String? = null
}
