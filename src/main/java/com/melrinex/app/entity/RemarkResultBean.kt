/*
 * Holds one record parsed by Gson: personal details, several text sections, a nested
 * CanshuItemBean and a list of TimeEvent entries. Every property is nullable and starts as null,
 * so a key missing from the JSON leaves its property null.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class RemarkResultBean {
    
    var TimeEvent: MutableList<TimeEvent>? = null
    /**
     * The annotation maps the JSON key "Glstr" to glstr. Gson's default naming keeps field names
     * as they are, so the lowercase name alone would not match.
     */
    @SerializedName("Glstr")
    var glstr//格局名称
            : String? = null
    @SerializedName("DiZhi")
    var diZhi//地支
            : String? = null
    @SerializedName("TianGan")
    var tianGan//天干
            : String? = null
    var NianZhi//年柱
            : String? = null
    @SerializedName("Sex")
    var sex: String? = null
    @SerializedName("TermID")
    var termID: String? = null
    @SerializedName("IsStar")
    var isStar//是否明星
            : String? = null
    var PLID: String? = null
    var UID: String? = null
    var Type: String? = null
    @SerializedName("KindID")
    var kindID: String? = null
    
    @SerializedName("MarryInfo")
    var marryInfo: String? = null
    @SerializedName("Healthy")
    var healthy: String? = null
    @SerializedName("Finance")
    var finance: String? = null
    var Job: String? = null
    @SerializedName("Schooling")
    var schooling: String? = null
    @SerializedName("Family")
    var family: String? = null
    @SerializedName("HeadPhoto")
    var headPhoto: String? = null
    var ppURL: String? = null
        
    /**
     * Gson parses this key as a nested object, and it stays null when the key is absent.
     */
    var canshu: CanshuItemBean? = null
    var TrueName: String? = null
    @SerializedName("Birthday")
    var birthday: String? = null
    @SerializedName("CellPhone")
    var cellPhone: String? = null
    @SerializedName("BirthAddress")
    var birthAddress: String? = null
    @SerializedName("PhotoURL")
    var photoURL: String? = null
    @SerializedName("Remark")
    var remark: String? = null
    @SerializedName("IsOpen")
    var isOpen: String? = null
    @SerializedName("IsZhen")
    var isZhen: String? = null
    @SerializedName("Summary")
    var summary: String? = null
    @SerializedName("Content")
    var content: String? = null
}
