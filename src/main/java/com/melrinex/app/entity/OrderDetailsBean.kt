/*
 * Holds an order's detail record filled by Gson, with much the same keys as OrderDetailBean. It
 * differs in using MasterItemBean and ReviewItem for the nested data, List for the tag lists, a
 * String IsReport, and an extra ExpireTime.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class OrderDetailsBean {
    /**
     * A String here, so a missing key gives null rather than 0.
     */
    var IsReport:String? = null //是否有提交过举报
    @SerializedName("Content")
    var content:String? = null

    var DOID:String? = null
    var DPID:String? = null
    var DPName:String? = null
    @SerializedName("Birthday")
    var birthday:String? = null
    @SerializedName("LunarBirthday")
    var lunarBirthday:String? = null
    @SerializedName("Sex")
    var sex:String? = null
    @SerializedName("MasterInfo")
    var masterInfo:MasterItemBean? = null
    @SerializedName("ImageURL")
    var imageURL: String? = null
    @SerializedName("NickName")
    var nickName: String? = null
    @SerializedName("DOName")
    var doName: String? = null
    @SerializedName("PhotoURL")
    var photoURL: String? = null
    var review: ReviewItem? = null
    @SerializedName("ReviewTags")
    var reviewTags:List<String>? = null
    @SerializedName("ReportTags")
    var reportTags:List<String>? = null
    var ReportContent:String? = null

    @SerializedName("ButtonStatus")
    var buttonStatus:ButtonStatus? = null

    @SerializedName("RemindRefund")
    var remindRefund:String? = null //提醒退款内容

    @SerializedName("Amount")
    var amount:String? = null
    @SerializedName("CreateTime")
    var createTime:String? = null
    @SerializedName("IsOpen")
    var isOpen:String? = null
    var IsShare:String? = null
    @SerializedName("PlanAmount")
    var planAmount:String? = null
    var UID:String? = null
    var Status:String? = null
    var MUID:String? = null
    @SerializedName("RankName")
    var rankName:String? = null
    @SerializedName("Birth_Address")
    var birth_Address:String? = null //出生地
    @SerializedName("PayWay")
    var payWay:String? = null

    var ExpireTime: String? = null

    /**
     * Repeats the mapping in OrderDetailBean.statusText, so the two must be changed together to
     * give the same labels; a null Status falls to the cancelled label.
     */
    val statusText: String
        get() {
            return when(Status){
                "0"->"未支付"
                "1","2"->"进行中"
                "3"->"已完成"
                else-> "已取消"
            }
        }
}
