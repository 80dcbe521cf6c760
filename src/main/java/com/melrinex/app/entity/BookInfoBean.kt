/*
 * Book detail record read by Gson. Annotated properties take capitalized keys, and the remaining
 * properties match keys by their exact names. Flags such as IsFree, IsLike and IsCollect, and
 * counts such as likeNum and readCount, are all nullable strings, so callers compare or parse them
 * as text.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class BookInfoBean {
    @SerializedName("BigImageURL")
    var bigImageURL: String? = null
    @SerializedName("ByName")
    var byName: String? = null
    @SerializedName("Content")
    var content: String? = null
    @SerializedName("CreateTime")
    var createTime: String? = null
    @SerializedName("FavourNum")
    var favourNum: String? = null
    @SerializedName("ImageURL")
    var imageURL: String? = null
    @SerializedName("IsCollect")
    var isCollect: String? = null
    @SerializedName("IsFree")
    var isFree: String? = null
    @SerializedName("IsLike")
    var isLike: String? = null
    /**
     * Holds author data as a nested JsonAuthorBean parsed from the JsonResult key.
     */
    @SerializedName("JsonResult")
    var jsonResult: JsonAuthorBean? = null
    var Kind: String? = null
    /**
     * Labels is a plain string list, whereas Tags further down holds structured TagsItemBean
     * entries.
     */
    var Labels: List<String>? = null
    @SerializedName("LikeNum")
    var likeNum: String? = null
    var MUID: String? = null
    var NID: String? = null
    @SerializedName("NeedCredit")
    var needCredit: String? = null
    @SerializedName("PhotoURL")
    var photoURL: String? = null
    @SerializedName("ReadCount")
    var readCount: String? = null
    @SerializedName("ReviewNum")
    var reviewNum: String? = null
    /**
     * Distinct from reviewNum: this property reads the key "ReviewsNum", while reviewNum reads
     * "ReviewNum", so each key fills its own property.
     */
    var ReviewsNum: String? = null
    @SerializedName("ShareNum")
    var shareNum: String? = null
    var Status: String? = null
    @SerializedName("Summary")
    var summary: String? = null
    @SerializedName("TermID")
    var termID: String? = null
    @SerializedName("TermName")
    var termName: String? = null
    var Title: String? = null
    var Type: String? = null
    var Tags: List<TagsItemBean>? = null
}
