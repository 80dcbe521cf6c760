package com.melrinex.app.entity

/**
 * Same order fields as OrderDetailBean, but IsReport is a nullable String here and ExpireTime is
 * added.
 */
class OrderDetailsBean {
    var IsReport:String? = null //是否有提交过举报
    var Content:String? = null

    var DOID:String? = null
    var DPID:String? = null
    var DPName:String? = null
    var Birthday:String? = null
    var LunarBirthday:String? = null
    var Sex:String? = null
    var MasterInfo:MasterItemBean? = null
    var ImageURL: String? = null
    var NickName: String? = null
    var DOName: String? = null
    var PhotoURL: String? = null
    var review: ReviewItem? = null
    var ReviewTags:List<String>? = null
    var ReportTags:List<String>? = null
    var ReportContent:String? = null

    var ButtonStatus:ButtonStatus? = null

    var RemindRefund:String? = null //提醒退款内容

    var Amount:String? = null
    var CreateTime:String? = null
    var IsOpen:String? = null
    var IsShare:String? = null
    var PlanAmount:String? = null
    var UID:String? = null
    var Status:String? = null
    var MUID:String? = null
    var RankName:String? = null
    var Birth_Address:String? = null //出生地
    var PayWay:String? = null

    var ExpireTime: String? = null

    /**
     * Same mapping as OrderDetailBean.statusText; null or any code other than "0" to "3" shows as
     * cancelled.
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
