/*
 * Maps the five capitalized JSON keys AskAQId, AskContent, AskName, AskUserId and GroupID onto
 * camel-case nullable string properties.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class AskUserBean {
    @SerializedName("AskAQId")
    var askAQId: String? = null
    @SerializedName("AskContent")
    var askContent: String? = null
    @SerializedName("AskName")
    var askName: String? = null
    @SerializedName("AskUserId")
    var askUserId: String? = null
    @SerializedName("GroupID")
    var groupID: String? = null
}
