package com.melrinex.app.entity

/**
 * Counts like LikeNum and ReadCount, and flags like IsFree and IsCollect, are strings rather than
 * numbers or booleans. Labels holds plain strings, while Tags holds TagsItemBean objects.
 */
class BookInfoBean {
    var BigImageURL: String? = null
    var ByName: String? = null
    var Content: String? = null
    var CreateTime: String? = null
    var FavourNum: String? = null
    var ImageURL: String? = null
    var IsCollect: String? = null
    var IsFree: String? = null
    var IsLike: String? = null
    var JsonResult: JsonAuthorBean? = null
    var Kind: String? = null
    var Labels: List<String>? = null
    var LikeNum: String? = null
    var MUID: String? = null
    var NID: String? = null
    var NeedCredit: String? = null
    var PhotoURL: String? = null
    var ReadCount: String? = null
    var ReviewNum: String? = null
    var ReviewsNum: String? = null
    var ShareNum: String? = null
    var Status: String? = null
    var Summary: String? = null
    var TermID: String? = null
    var TermName: String? = null
    var Title: String? = null
    var Type: String? = null
    var Tags: List<TagsItemBean>? = null
}
