package com.melrinex.app.entity

/**
 * Numeric flags and counts such as IsBusy, MScore and FansNum arrive as strings and need parsing
 * before arithmetic.
 */
class MasterInfoBean {
    /**
     * Torder : 200011
     * UID : 200011
     * ByName :
     * PhotoURL : bys/200011/02.jpg
     * IsNew : 0
     * Rank : 40
     * RankArr : {"ID":"30","Name":"顾问","Description":"","ImgUrl":"check/30.svg"}
     * Resume :
     * IsBusy : 0
     * MScore : 750
     * isFans : 0
     * FansNum : 55
     * Summary :
     * City :
     * Area :
     * IsOrder : 1
     * IDphotos :
     * Title : ["王者荣耀","吃鸡"]
     * Hiredate :
     * SettleDate :
     * Levels :
     * Label : ["饭圈运营","网易商店"]
     * Featured : 0
     */

    var Torder: String? = null
    var UID: String? = null
    var ByName: String? = null
    var PhotoURL: String? = null
    var IsNew: String? = null
    var Rank: String? = null
    var RankArr: RankerItemBean? = null
    var Resume: String? = null
    var IsBusy: String? = null
    var MScore: String? = null
    /**
     * Lowercase name differs from its neighbours, so the serialized key must match it as written.
     */
    var isFans: String? = null
    var FansNum: String? = null
    var Summary: String? = null
    var City: String? = null
    var Area: String? = null
    var IsOrder: String? = null
    var IDphotos: String? = null
    var Hiredate: String? = null
    var SettleDate: String? = null
    /**
     * Typed Any because the sample leaves its shape open; cast before use.
     */
    var Levels: Any? = null
    var Featured: String? = null
    var Title: List<String>? = null
    var Label: List<String>? = null

}
