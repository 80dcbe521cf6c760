/*
 * Holds a deserialized chat history response: ids, subject, images, alert, share fields, a page
 * count, nested info and order-info objects, and the list of ChatHistoryBean entries. Gson maps
 * capitalized JSON keys to camel-case properties through @SerializedName, and unannotated
 * properties such as CID, TID, info and list use their own names as keys. Every field is nullable
 * or has a default, so a missing key leaves null, or 0 for pages.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class ChatListHistoryBean {

    var CID: String? = null
    @SerializedName("CIDName")
    var cidName: String? = null
    var TID: String? = null
    @SerializedName("Subject")
    var subject: String? = null
    @SerializedName("BigImages")
    var bigImages: List<String>? = null
    @SerializedName("Alert")
    var alert:String?=null
    var info: InfoBean? = null

    var pages:Int=0

    var oinfo:OInfoClass?=null

    var status:String?=null
    @SerializedName("ShareURL")
    var shareURL:String?=null
    @SerializedName("ShareImage")
    var shareImage:String?=null
    @SerializedName("ShareTitle")
    var shareTitle:String?=null
    @SerializedName("ShareDesc")
    var shareDesc:String?=null
    var utype:String?=null

    var list: ArrayList<ChatHistoryBean>? = null

    /**
     * Declared inner, so each InfoBean keeps a reference to an enclosing ChatListHistoryBean;
     * OInfoClass below is nested and needs none.
     */
    inner class InfoBean {
        var CID: String? = null
        var Title: String? = null
        @SerializedName("PlayNum")
        var playNum: String? = null
        @SerializedName("PayStatus")
        var payStatus: String? = null
        @SerializedName("Subject")
        var subject: String? = null
        var Directory: ArrayList<OnLineVideoBean.DirectoryBean>? = null
    }

    class OInfoClass{
        var UID:String?=null
        var MUID:String?=null
        @SerializedName("CreateTime")
        var createTime:String?=null
        var Status:String?=null
        @SerializedName("IsOpen")
        var isOpen:String?=null
    }
}
