package com.melrinex.app.bean

/**
 * Every field is a nullable String or list, so parsing leaves absent keys as null.
 */
class MasterInfoBean{
    var UID: String? = null
    var PhotoURL: String? = null
    var ByName: String? = null
    var Hiredate: String? = null
    var Title: String? = null
    var SettleDate: String? = null
    var City: String? = null
    var County: String? = null
    var Area: String? = null
    var Resume: String? = null
    var IDphotos: String? = null
    var Status: String? = null
    var Prompt: String? = null
    var Rank: String? = null
    var RankName: String? = null
    var MScore: String? = null
    var MasterCover: String? = null
    var Summary: String? = null
    var Torder: String? = null
    var FansNum: String? = null
    var IsFans: String? = null
    var IsBusy: String? = null
    var Featured: String? = null
    var ShareTitle: String? = null
    var ShareDesc: String? = null
    var ShareIMG: String? = null
    var ShareURL: String? = null
    var IsMeet: String? = null
    var IsOrder: String? = null
    var IsVerify: String? = null
    var VerifyURL: String? = null
    var TianGuan: String? = null
    var Label: List<String>? = null
    var reviews: List<ReviewsBean>? = null
    var eventlist: List<EventBean>? = null
    var products: List<ProductBean>? = null

    /**
     * Defers to Any, so two instances are equal only when they are the same object, even with
     * identical fields.
     */
    override fun equals(obj: Any?): Boolean {
        return super.equals(obj)
    }

    override fun hashCode(): Int {
        return super.hashCode()
    }

    class ReviewsBean {

        var UID: String? = null
        var Level: String? = null
        var NickName: String? = null
        var Content: String? = null
        var PhotoURL: String? = null
        // Only the date part before the first space is returned
        var CreateTime: String? = null
            get() {
                // Keeps the text before the first space, so "a b" gives "a". When unset, it
                // returns the four-letter string "null" rather than null.
                return if (field != null) field!!.split(" ")[0] else field.toString()

            }
        var Reply: String? = null
        var DPName: String? = null
        var Tag: String? = null
        var DRID: String? = null

        /**
         * Identity equality; two reviews with the same DRID are still unequal.
         */
        override fun equals(obj: Any?): Boolean {
            return super.equals(obj)
        }

        override fun hashCode(): Int {
            return super.hashCode()
        }
    }

    class EventBean {
        var ID: String? = null
        var Content: String? = null
        var OccursTime: String? = null

        /**
         * Identity hash, matching the identity equals below, so these work as set or map keys only
         * per instance.
         */
        override fun hashCode(): Int {
            return super.hashCode()
        }

        override fun equals(obj: Any?): Boolean {
            return super.equals(obj)
        }
    }

    class ProductBean {
        var DPID: String? = null
        var DPName: String? = null
        var PScore: String? = null
        var Resume: String? = null
        var Price: String? = null
        var Discount: String? = null
        var ImageURL: String? = null
        var MUID: String? = null

        /**
         * Identity hash, matching the identity equals below; duplicate products by DPID are not
         * merged in sets.
         */
        override fun hashCode(): Int {
            return super.hashCode()
        }

        override fun equals(obj: Any?): Boolean {
            return super.equals(obj)
        }
    }
}
