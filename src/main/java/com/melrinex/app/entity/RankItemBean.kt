/*
 * One ranking row parsed by Gson, in which the score, totals, user type and time values are all
 * nullable strings rather than numbers.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class RankItemBean {
    var UID: String? = null
    @SerializedName("PhotoURL")
    var photoURL: String? = null
    @SerializedName("TermID")
    var termID: String? = null
    @SerializedName("Score")
    var score: String? = null
    /**
     * This property has no annotation, so its JSON key is the lowercase index, and its value is
     * held as a string.
     */
    var index: String? = null
    @SerializedName("NickName")
    var nickName: String? = null
    @SerializedName("AnswerTotal")
    var answerTotal: String? = null
    @SerializedName("Utype")
    var utype: String? = null
    @SerializedName("TimeStr")
    var timeStr: String? = null
    @SerializedName("TimeLength")
    var timeLength: String? = null
}
