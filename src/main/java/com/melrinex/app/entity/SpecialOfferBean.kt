package com.melrinex.app.entity

class SpecialOfferBean {
    var MID: String? = null
    var Title: String? = null
    var Summary: String? = null
    var PhotoUrl: String? = null
    var Url: String? = null
    var Source: String? = null
    var EndTime: String? = null
    /**
     * IsEnd is textual, so compare strings rather than booleans.
     */
    var IsEnd: String? = null
    var Type: String? = null
}
