/*
 * Holds one detail record that Gson deserializes, with each annotated property mapping a
 * capitalized JSON key onto a camelCase name. Every value starts as null, so a key missing from
 * the response leaves its property null instead of failing, and counts such as fansNum or viewNum
 * arrive as text.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class MasterSayInfoBean {
    @SerializedName("CreateTime")
    var createTime:String? = null
    /**
     * MUID, TID, Status, Rank and Title have no annotation, so Gson matches them by field name and
     * the JSON key must be spelled exactly the same.
     */
    var MUID:String? = null
    var TID:String? = null
    @SerializedName("Price")
    var price:String? = null
    @SerializedName("IsCollect")
    var isCollect:String? = null
    @SerializedName("FansNum")
    var fansNum:String? = null
    @SerializedName("Torder")
    var torder:String? = null
    @SerializedName("ReplyNum")
    var replyNum:String? = null
    @SerializedName("CollectNum")
    var collectNum:String? = null
    @SerializedName("Resume")
    var resume:String? = null
    @SerializedName("TermName")
    var termName:String? = null
    @SerializedName("TermID")
    var termID:String? = null
    @SerializedName("GroupID")
    var groupID:String? = null
    @SerializedName("CompleteNum")
    var completeNum:String? = null
    @SerializedName("TitleName")
    var titleName:List<String>?= null
    var Status:String? = null
    @SerializedName("ByName")
    var byName:String? = null
    @SerializedName("MScore")
    var mScore:String? = null
    @SerializedName("ViewNum")
    var viewNum:String? = null
    @SerializedName("Featured")
    var featured:String? = null
    var Rank:String? = null
    @SerializedName("PhotoURL")
    var photoURL:String? = null
    var Title:String? = null
    @SerializedName("Content")
    var content:String? = null
}
