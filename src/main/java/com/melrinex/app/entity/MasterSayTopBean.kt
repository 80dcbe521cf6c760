/*
 * Holds one record that Gson deserializes, combining descriptive text, share fields, payment
 * values, a nested MasterItemBean, a ChatGroupItemBean list, a bigImages string list and coupons.
 * Every property is nullable and starts null, so an absent key stays null, and amounts such as
 * amount, balance and credit arrive as strings to parse.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

import com.melrinex.app.library.pay.entity.CouponItemBean

class MasterSayTopBean {
    var TID:String? = null
    var Title:String? = null
    @SerializedName("Description")
    var description:String? = null
    @SerializedName("Subject")
    var subject:String? = null
    var CID:String? = null
    @SerializedName("LinkURL")
    var linkURL:String? = null
    @SerializedName("ShareDesc")
    var shareDesc:String? = null
    @SerializedName("ShareURL")
    var shareURL:String? = null
    /**
     * ChatList, like TID, Title, CID, orderID, master and CasePan, has no annotation, so its JSON
     * key must match the field name exactly.
     */
    var ChatList:List<ChatGroupItemBean>?=null
    var orderID:String? = null
    @SerializedName("NeedPay")
    var needPay:String? = null
    @SerializedName("ShareTitle")
    var shareTitle:String? = null
    @SerializedName("ShareImage")
    var shareImage:String? = null
    @SerializedName("Amount")
    var amount:String? = null
    var master:MasterItemBean? = null
    @SerializedName("CIDName")
    var cidName:String? = null
    @SerializedName("FileType")
    var fileType:String? = null
    @SerializedName("Balance")
    var balance:String? = null
    var CasePan:String? = null
    @SerializedName("BigImages")
    var bigImages:List<String>?=null
    @SerializedName("CouponList")
    var couponList:List<CouponItemBean>?=null
    @SerializedName("Credit")
    var credit:String? = null
    @SerializedName("Alert")
    var alert:String? = null
    @SerializedName("GroupID")
    var groupID:String? = null
}
