/*
 * Member profile model for Gson: every property is nullable and defaults to null, so it stays null
 * when the JSON lacks its key. Annotated properties get a lowercase Kotlin name but read the
 * capitalized key given in @SerializedName. Unannotated ones such as Service or UID match their
 * exact field name, so renaming them changes the key they read. Nested objects and lists (VipDate,
 * MemberRemindItemBean, VipGroupItemBean lists, MenuListBean, VipPrice) are parsed into their own
 * bean types.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class MemberInfoBean {
    var Service: String? = null
    @SerializedName("CollectNum")
    var collectNum: String? = null
    var ChatCode: String? = null
    @SerializedName("Alert")
    var alert: String? = null
    @SerializedName("Birthday")
    var birthday: String? = null
    @SerializedName("Utype")
    var utype: String? = null
    @SerializedName("NeedTask")
    var needTask: String? = null
    @SerializedName("NickName")
    var nickName: String? = null
    @SerializedName("County")
    var county: String? = null
    @SerializedName("RankName")
    var rankName: String? = null
    var Animal: String? = null
    @SerializedName("Area")
    var area: String? = null
    var BonusNum: String? = null
    @SerializedName("PhotoURL")
    var photoURL: String? = null
    var IsNewUser: String? = null
    @SerializedName("IsVip")
    var isVip: String? = null
    var Country: String? = null
    var MasterIsLegal: String? = null
    /**
     * Unlike its neighbours, this key is lowercase, "openid", and is matched exactly by the field
     * name.
     */
    var openid: String? = null
    var Status: String? = null
    @SerializedName("CellPhone")
    var cellPhone: String? = null
    @SerializedName("City")
    var city: String? = null
    var ZaCoin: String? = null
    var USID: String? = null
    @SerializedName("NeedCredit")
    var needCredit: String? = null
    @SerializedName("VipNameDate")
    var vipNameDate: String? = null
    @SerializedName("Balance")
    var balance: String? = null
    @SerializedName("LunarBirthday")
    var lunarBirthday: String? = null
    @SerializedName("GuideUrl")
    var guideUrl: String? = null
    var UID: String? = null
    @SerializedName("Sex")
    var sex: String? = null
    var ResellerTotalAmount: String? = null
    var TopicNum: String? = null
    @SerializedName("ImageURL")
    var imageURL: String? = null
    /**
     * Parsed as a nested VipDate object rather than a string, unlike the similar-looking
     * VipNameDate.
     */
    @SerializedName("VipDate")
    var vipDate: VipDate? = null
    @SerializedName("VipSummary")
    var vipSummary: String? = null
    var AlertURL: String? = null
    @SerializedName("Credit")
    var credit: String? = null
    var IsReseller: String? = null
    var OrderNum: String? = null
    var ResellerBalance: String? = null
    var MemberRemind: MemberRemindItemBean? = null
    var ZaCoinAlert: String? = null
    @SerializedName("CourseNum")
    var courseNum: String? = null
    @SerializedName("GroupTitle")
    var groupTitle: String? = null
    @SerializedName("OtherTitle")
    var otherTitle: String? = null
    @SerializedName("VipGroup")
    var vipGroup: MutableList<VipGroupItemBean>? = null
    /**
     * Uses the same item type as vipGroup, so both lists are read the same way.
     */
    @SerializedName("VipOther")
    var vipOther: MutableList<VipGroupItemBean>? = null
    @SerializedName("VipDesc")
    var vipDesc: VipDesc? = null
    @SerializedName("MenuList")
    var menuList: MenuListBean? = null
    /**
     * Expects a JSON object of string values, read key by key into the map.
     */
    var UserPhotos: HashMap<String, String>? = null
    @SerializedName("UserRank")
    var userRank: String? = null
    @SerializedName("VipPrice")
    var vipPrice: VipPrice? = null
    @SerializedName("Coin")
    var coin: String? = null


}
