/*
 * Holds one message entry that Gson deserializes into nullable strings, mapping capitalized keys
 * to camelCase names.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class MasterSayMessageBean {
    var TID:String? = null
    @SerializedName("TSID")
    var tsid:String? = null
    @SerializedName("Subject")
    var subject:String? = null
    @SerializedName("Picture")
    var picture:String? = null
    var Title:String? = null
    @SerializedName("People")
    var people:String? = null
    @SerializedName("ButtonTarget")
    var buttonTarget:String? = null
    /**
     * isgo, TID and Title have no annotation, so their JSON keys must match these names exactly.
     */
    var isgo:String? = null
    @SerializedName("GroupID")
    var groupID:String? = null
}
