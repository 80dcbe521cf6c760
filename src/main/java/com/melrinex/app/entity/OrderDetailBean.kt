package com.melrinex.app.entity

import java.util.ArrayList

/**
 * Holds one order's detail; every field is nullable or defaulted, so a field missing from the data
 * is left null or zero instead of failing.
 */
class OrderDetailBean {
    /**
     * Held as Int with default 0, unlike the String flags around it, so a missing value reads as
     * 0.
     */
    var IsReport:Int = 0 //是否已举报
    var IsShare:String? = null //是否展示
    var Amount:String? = null
    var DOID:String? = null
    var CreateTime:String? = null
    var IsOpen:String? = null
    var PlanAmount:String? = null
    var UID:String? = null
    var NickName:String? = null
    var DOName:String? = null
    var PhotoURL:String? = null
    var Content:String? = null
    var Status:String? = null
    var MUID:String? = null
    var DPID:String? = null
    var DPName:String? = null //套餐名称
    var Birthday:String? =null
    var LunarBirthday: String? = null
    var ImageURL: String? = null
    var Sex: String? = null
    var RankName: String? = null
    var Birth_Address: String? = null
    var ImagesURL: String? = null
    var PayWay: String? = null
    var RemindRefund:String? =null
    var MasterInfo: MasterInfoBean? = null
    var ReviewTags: ArrayList<String>? = null
    var ReportTags: ArrayList<String>? = null
    var ReportContent: String? = null
    /**
     * Each flag in this bean is a String, so callers compare text values rather than booleans;
     * null means the flag was not sent.
     */
    var ButtonStatus: ButtonStatusBean? = null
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
        var PhotoURL:String? = null //头像地址
        var FansNum:String? = null //粉丝数量
        var Resume:String? = null //个人简介
        var ByName:String? = null //大师别名
        var Featured:String? = null //擅长
        var Torder:String? = null //接单数量
        var MScore:String? = null //大师评分
        var Rank:String? = null
        var RankName:String? = null
    }

    class ReviewBean {
        var Content: String? = null
        var Tag: String? = null
        var Level: String? = null
        var PhotosURL: String? = null
        var DRID: String? = null
        var Respond: String? = null
        var Manner: String? = null
        var Accuracy: String? = null
        var Flag:  String? = null
        var Reply: String? = null //回复内容
        var ReplyBtnText: String? = null //回复按钮文字
    }

    /**
     * Maps Status to a label: "0" unpaid, "1" or "2" in progress, "3" completed. Any other value,
     * including null or an unknown code, falls to the cancelled label.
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
