/*
 * Holds one order's detail record as Gson fills it from JSON: annotated properties read the key in
 * their @SerializedName, and the rest read a key spelled like the property under Gson's default
 * naming. Nested master, button-flag and review objects are filled the same way. Every property
 * starts null or zero, so an absent key keeps that default. statusText turns the raw Status code
 * into a display label.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

class OrderDetailBean {
    /**
     * An Int, unlike the String flags beside it, so a missing key leaves 0 rather than null.
     */
    var IsReport:Int = 0 //是否已举报
    var IsShare:String? = null //是否展示
    @SerializedName("Amount")
    var amount:String? = null
    var DOID:String? = null
    @SerializedName("CreateTime")
    var createTime:String? = null
    @SerializedName("IsOpen")
    var isOpen:String? = null
    @SerializedName("PlanAmount")
    var planAmount:String? = null
    var UID:String? = null
    @SerializedName("NickName")
    var nickName:String? = null
    @SerializedName("DOName")
    var doName:String? = null
    @SerializedName("PhotoURL")
    var photoURL:String? = null
    @SerializedName("Content")
    var content:String? = null
    var Status:String? = null
    var MUID:String? = null
    var DPID:String? = null
    var DPName:String? = null //套餐名称
    @SerializedName("Birthday")
    var birthday:String? =null
    @SerializedName("LunarBirthday")
    var lunarBirthday: String? = null
    @SerializedName("ImageURL")
    var imageURL: String? = null
    @SerializedName("Sex")
    var sex: String? = null
    @SerializedName("RankName")
    var rankName: String? = null
    @SerializedName("Birth_Address")
    var birth_Address: String? = null
    @SerializedName("ImagesURL")
    var imagesURL: String? = null
    @SerializedName("PayWay")
    var payWay: String? = null
    @SerializedName("RemindRefund")
    var remindRefund:String? =null
    @SerializedName("MasterInfo")
    var masterInfo: MasterInfoBean? = null
    @SerializedName("ReviewTags")
    var reviewTags: ArrayList<String>? = null
    @SerializedName("ReportTags")
    var reportTags: ArrayList<String>? = null
    var ReportContent: String? = null
    @SerializedName("ButtonStatus")
    var buttonStatus: ButtonStatusBean? = null
    var review: ReviewBean? = null


    class ButtonStatusBean {
        var isShowChat: String? = null

        var isShowReivew: String? = null
        var isShowHistoryChat: String? = null
        var isShowCancel: String? = null
        var isShowPay: String? = null
        var isShowViewChat: String? = null
        var isShowDelete: String? = null
        var isShowShare: String? = null //是否显示分享按钮
        var isShowReport: String? = null //是否显示举报按钮
        var isShowReviewReply: String? = null //是否显示我的回复按钮
    }

    class MasterInfoBean {
        var UID:String? = null //大师UID
        var Title:String? = null //头衔
        @SerializedName("PhotoURL")
        var photoURL:String? = null //头像地址
        @SerializedName("FansNum")
        var fansNum:String? = null //粉丝数量
        @SerializedName("Resume")
        var resume:String? = null //个人简介
        @SerializedName("ByName")
        var byName:String? = null //大师别名
        @SerializedName("Featured")
        var featured:String? = null //擅长
        @SerializedName("Torder")
        var torder:String? = null //接单数量
        @SerializedName("MScore")
        var mScore:String? = null //大师评分
        var Rank:String? = null
        @SerializedName("RankName")
        var rankName:String? = null
    }

    /**
     * Level, PhotosURL, DRID, Respond, Manner, Accuracy and Flag read keys of the same name.
     */
    class ReviewBean {
        @SerializedName("Content")
        var content: String? = null
        @SerializedName("Tag")
        var tag: String? = null
        var Level: String? = null
        var PhotosURL: String? = null
        var DRID: String? = null
        var Respond: String? = null
        var Manner: String? = null
        var Accuracy: String? = null
        var Flag:  String? = null
        @SerializedName("Reply")
        var reply: String? = null //回复内容
        @SerializedName("ReplyBtnText")
        var replyBtnText: String? = null //回复按钮文字
    }

    /**
     * Has no backing field, so Gson never reads or writes it; "0" gives unpaid, "1" or "2" in
     * progress, "3" completed, and anything else, such as null or "4", cancelled.
     */
    val statusText:String
        get() {
            return when(Status){
                "0"->"未支付"
                "1","2"->"进行中"
                "3"->"已完成"
                else-> "已取消"
            }
        }
}
