package com.melrinex.app.entity

class BookItemsBean {
    /**
     * Only ImageURL, IsOpen and ByName can be assigned from outside this class; every other
     * property keeps whatever value it was filled with.
     */
    var NID: String? = null
        private set

    var Title: String? = null
        private set
    var Summary: String? = null
        private set
    var Labels: String? = null
        private set
    var Type: String? = null
        private set
    var NeedCredit: String? = null
        private set
    var LookPrice: String? = null
        private set
    /**
     * Counts and prices are held as strings, so callers must parse them before doing arithmetic
     * and handle null or non-numeric text.
     */
    var LikeNum: String? = null
        private set
    var FavourNum: String? = null
        private set
    var ReviewNum: String? = null
        private set
    var ShareNum: String? = null
        private set
    var MUID: String? = null
        private set
    var TermID: String? = null
        private set
    var TermName: String? = null
        private set
    var CreateTime: String? = null
        private set
    var PhotoURL: String? = null
        private set
    var LinkURL: String? = null
        private set
    var ImageURL: String? = null
    var ImageWidth: String? = null
        private set
    var ImageHeight: String? = null
        private set
    var IsOpen: String? = null
    var Status: String? = null
        private set
    var ByName: String? = null
    var ReadCount: String? = null
        private set
    var Shenhe: String? = null
        private set
    var ShenheTips: String? = null
        private set
    /**
     * Null is different from an empty list, so check for null before iterating.
     */
    var Tags: List<String>? = null
        private set

}
