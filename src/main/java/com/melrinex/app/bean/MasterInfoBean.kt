/*
 * Gson-mapped model of a profile record: scalar strings, a label list, and three nested lists of
 * reviews, events and products, each with its own nested class. Properties with @SerializedName
 * read a capitalized JSON key but expose a lowerCamel name. Unannotated properties use their own
 * spelling as the key. Every scalar is a nullable String that defaults to null, so an absent key
 * leaves null. All four classes compare by identity only.
 */
package com.melrinex.app.bean

import com.google.gson.annotations.SerializedName

class MasterInfoBean{
    /**
     * No annotation, so Gson matches this and other unannotated properties, such as Title or Rank,
     * to JSON keys spelled exactly as named.
     */
    var UID: String? = null
    @SerializedName("PhotoURL")
    var photoURL: String? = null
    @SerializedName("ByName")
    var byName: String? = null
    @SerializedName("Hiredate")
    var hiredate: String? = null
    var Title: String? = null
    @SerializedName("SettleDate")
    var settleDate: String? = null
    @SerializedName("City")
    var city: String? = null
    @SerializedName("County")
    var county: String? = null
    @SerializedName("Area")
    var area: String? = null
    @SerializedName("Resume")
    var resume: String? = null
    var IDphotos: String? = null
    var Status: String? = null
    @SerializedName("Prompt")
    var prompt: String? = null
    var Rank: String? = null
    @SerializedName("RankName")
    var rankName: String? = null
    @SerializedName("MScore")
    var mScore: String? = null
    var MasterCover: String? = null
    @SerializedName("Summary")
    var summary: String? = null
    @SerializedName("Torder")
    var torder: String? = null
    @SerializedName("FansNum")
    var fansNum: String? = null
    @SerializedName("IsFans")
    var isFans: String? = null
    @SerializedName("IsBusy")
    var isBusy: String? = null
    @SerializedName("Featured")
    var featured: String? = null
    @SerializedName("ShareTitle")
    var shareTitle: String? = null
    @SerializedName("ShareDesc")
    var shareDesc: String? = null
    var ShareIMG: String? = null
    @SerializedName("ShareURL")
    var shareURL: String? = null
    var IsMeet: String? = null
    @SerializedName("IsOrder")
    var isOrder: String? = null
    var IsVerify: String? = null
    var VerifyURL: String? = null
    var TianGuan: String? = null
    /**
     * Gson fills this from a JSON array of strings under the Label key.
     */
    @SerializedName("Label")
    var label: List<String>? = null
    var reviews: List<ReviewsBean>? = null
    var eventlist: List<EventBean>? = null
    var products: List<ProductBean>? = null

    /**
     * Delegates to Any, so two instances are equal only when they are the same object, and
     * hashCode follows the same rule.
     */
    override fun equals(obj: Any?): Boolean {
        return super.equals(obj)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    /**
     * One entry of reviews; its createTime is trimmed whenever it is read.
     */
    class ReviewsBean {

        var UID: String? = null
        var Level: String? = null
        @SerializedName("NickName")
        var nickName: String? = null
        @SerializedName("Content")
        var content: String? = null
        @SerializedName("PhotoURL")
        var photoURL: String? = null
        // Only the date part before the first space is returned
        @SerializedName("CreateTime")
        var createTime: String? = null
            get() {
                // Splits on single spaces and keeps index 0, so "A B" reads as "A" and a value
                // with no space reads whole. The stored field keeps the full text, and a null
                // field reads as the string "null" rather than null.
                return if (field != null) field!!.split(" ")[0] else field.toString()

            }
        @SerializedName("Reply")
        var reply: String? = null
        var DPName: String? = null
        @SerializedName("Tag")
        var tag: String? = null
        var DRID: String? = null

        override fun equals(obj: Any?): Boolean {
            return super.equals(obj)
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }
    }

    /**
     * One entry of eventlist, holding an ID, a content text and a time string.
     */
    class EventBean {
        var ID: String? = null
        @SerializedName("Content")
        var content: String? = null
        var OccursTime: String? = null

        override fun hashCode(): Int {
            return super.hashCode()
        }

        override fun equals(obj: Any?): Boolean {
            return super.equals(obj)
        }
    }

    /**
     * One entry of products, carrying score, price and discount as raw strings.
     */
    class ProductBean {
        var DPID: String? = null
        var DPName: String? = null
        var PScore: String? = null
        @SerializedName("Resume")
        var resume: String? = null
        @SerializedName("Price")
        var price: String? = null
        var Discount: String? = null
        @SerializedName("ImageURL")
        var imageURL: String? = null
        var MUID: String? = null

        override fun hashCode(): Int {
            return super.hashCode()
        }

        override fun equals(obj: Any?): Boolean {
            return super.equals(obj)
        }
    }
}
