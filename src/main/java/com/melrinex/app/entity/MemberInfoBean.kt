package com.melrinex.app.entity

/**
 * Every field is nullable and starts as null, so callers must handle any value that is absent.
 */
class MemberInfoBean {
    var Service: String? = null
    var CollectNum: String? = null
    var ChatCode: String? = null
    var Alert: String? = null
    var Birthday: String? = null
    var Utype: String? = null
    var NeedTask: String? = null
    var NickName: String? = null
    var County: String? = null
    var RankName: String? = null
    var Animal: String? = null
    var Area: String? = null
    var BonusNum: String? = null
    var PhotoURL: String? = null
    var IsNewUser: String? = null
    var IsVip: String? = null
    var Country: String? = null
    var MasterIsLegal: String? = null
    var openid: String? = null
    var Status: String? = null
    var CellPhone: String? = null
    var City: String? = null
    /**
     * Counts and amounts such as Balance, ZaCoin and Credit are held as strings and must be parsed
     * before doing arithmetic.
     */
    var ZaCoin: String? = null
    var USID: String? = null
    var NeedCredit: String? = null
    var VipNameDate: String? = null
    var Balance: String? = null
    var LunarBirthday: String? = null
    var GuideUrl: String? = null
    var UID: String? = null
    var Sex: String? = null
    var ResellerTotalAmount: String? = null
    var TopicNum: String? = null
    var ImageURL: String? = null
    var VipDate: VipDate? = null
    var VipSummary: String? = null
    var AlertURL: String? = null
    var Credit: String? = null
    var IsReseller: String? = null
    var OrderNum: String? = null
    var ResellerBalance: String? = null
    var MemberRemind: MemberRemindItemBean? = null
    var ZaCoinAlert: String? = null
    var CourseNum: String? = null
    var GroupTitle: String? = null
    var OtherTitle: String? = null
    /**
     * VipGroup and VipOther share the VipGroupItemBean item type.
     */
    var VipGroup: MutableList<VipGroupItemBean>? = null
    var VipOther: MutableList<VipGroupItemBean>? = null
    var VipDesc: VipDesc? = null
    var MenuList: MenuListBean? = null
    var UserPhotos: HashMap<String, String>? = null
    var UserRank: String? = null
    var VipPrice: VipPrice? = null
    var Coin: String? = null


}
