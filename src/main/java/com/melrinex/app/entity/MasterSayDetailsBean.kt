/*
 * Combines a count held as text, one MasterSayInfoBean record and a list of MasterSayCharItemBean
 * entries.
 */
package com.melrinex.app.entity

class MasterSayDetailsBean {
    /**
     * count : 1
     * list : []
     * info : {"UID":"200011","ByName":"","PhotoURL":"bys/200011/02.jpg","Title":["王者荣耀","吃鸡"],"Label":["饭圈运营","网易商店"],"CleaStatus":"","ShowPrice":"50","IsShow":1,"RankName":"顾问"}
     */

    var count: String? = null
    var info: MasterSayInfoBean? = null
    var list: List<MasterSayCharItemBean>? = null

}
