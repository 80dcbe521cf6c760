/*
 * Holds one book record that Gson fills from JSON. Most properties have private setters, so only
 * Gson, which writes fields by reflection, or code inside the class can assign them. imageURL,
 * isOpen and byName are the only publicly settable ones. Every scalar is a nullable String, counts
 * and prices included, so callers must parse before doing arithmetic.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class BookItemsBean {
    var NID: String? = null
        private set

    var Title: String? = null
        private set
    @SerializedName("Summary")
    var summary: String? = null
        private set
    var Labels: String? = null
        private set
    var Type: String? = null
        private set
    @SerializedName("NeedCredit")
    var needCredit: String? = null
        private set
    @SerializedName("LookPrice")
    var lookPrice: String? = null
        private set
    @SerializedName("LikeNum")
    var likeNum: String? = null
        private set
    @SerializedName("FavourNum")
    var favourNum: String? = null
        private set
    @SerializedName("ReviewNum")
    var reviewNum: String? = null
        private set
    @SerializedName("ShareNum")
    var shareNum: String? = null
        private set
    var MUID: String? = null
        private set
    @SerializedName("TermID")
    var termID: String? = null
        private set
    @SerializedName("TermName")
    var termName: String? = null
        private set
    @SerializedName("CreateTime")
    var createTime: String? = null
        private set
    @SerializedName("PhotoURL")
    var photoURL: String? = null
        private set
    @SerializedName("LinkURL")
    var linkURL: String? = null
        private set
    /**
     * No private setter here, so outside code may replace the image URL after parsing.
     */
    @SerializedName("ImageURL")
    var imageURL: String? = null
    @SerializedName("ImageWidth")
    var imageWidth: String? = null
        private set
    @SerializedName("ImageHeight")
    var imageHeight: String? = null
        private set
    @SerializedName("IsOpen")
    var isOpen: String? = null
    var Status: String? = null
        private set
    @SerializedName("ByName")
    var byName: String? = null
    @SerializedName("ReadCount")
    var readCount: String? = null
        private set
    @SerializedName("Shenhe")
    var shenhe: String? = null
        private set
    @SerializedName("ShenheTips")
    var shenheTips: String? = null
        private set
    /**
     * Stays null when the JSON has no Tags key, so check it before iterating.
     */
    var Tags: List<String>? = null
        private set

}
