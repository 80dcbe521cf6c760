/*
 * Holds one list entry that Gson deserializes, with annotations mapping capitalized keys to
 * camelCase properties. All values are nullable strings except jsonHead, which is a list of
 * strings. Counts such as collectNum and viewNum arrive as text, so callers must parse them and
 * cope with null.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class MasterSayItemBean {
    @SerializedName("CreateTime")
    var createTime:String? = null
    var MUID:String? = null
    var TID:String? = null
    @SerializedName("Price")
    var price:String? = null
    @SerializedName("IsTui")
    var isTui:String? = null
    @SerializedName("TermID")
    var termID:String? = null
    @SerializedName("StartTime")
    var startTime:String? = null
    @SerializedName("TSID")
    var tsid:String? = null
    @SerializedName("GroupID")
    var groupID:String? = null
    @SerializedName("ByName")
    var byName:String? = null
    @SerializedName("CollectNum")
    var collectNum:String? = null
    @SerializedName("JsonHead")
    var jsonHead:List<String>?= null
    var Status:String? = null
    @SerializedName("ReplyNum")
    var replyNum:String? = null
    @SerializedName("TermName")
    var termName:String? = null
    var Title:String? = null
    @SerializedName("ViewNum")
    var viewNum:String? = null
    @SerializedName("PhotoURL")
    var photoURL:String? = null
    var Rank:String? = null
    @SerializedName("Subject")
    var subject:String? = null
    /**
     * TalkMUID, like MUID, TID, Status, Title and Rank, has no annotation, so its JSON key must
     * match the field name letter for letter.
     */
    var TalkMUID:String? = null
    @SerializedName("Thumbnail")
    var thumbnail:String? = null
    @SerializedName("ButtonTarget")
    var buttonTarget:String? = null
    @SerializedName("People")
    var people:String? = null
    @SerializedName("Picture")
    var picture:String? = null
}
