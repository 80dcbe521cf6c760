/*
 * Gson model of a name, a photo path, a list of whole-number rewards and a list of ListBean
 * entries, each with DPID, DPName, Price and MUID.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class MasterRewardData {
    /**
     * ByName :
     * PhotoURL : bys/100027/021.jpg
     * reward : [20,15]
     * list : [{"DPID":"D19712181522468952","DPName":"吃鸡第一人","Price":"20","MUID":"100027"},{"DPID":"D19712172110571576","DPName":"吃鸡第一人","Price":"15","MUID":""}]
     */

    @SerializedName("ByName")
    var byName: String? = null
    @SerializedName("PhotoURL")
    var photoURL: String? = null
    /**
     * Parsed as Int values, so an entry with a fraction such as 20.5 makes parsing fail instead of
     * being rounded.
     */
    var reward: List<Int>? = null
    var list: List<ListBean>? = null


    class ListBean {
        /**
         * DPID : D19712181522468952
         * DPName : 吃鸡第一人
         * Price : 20
         * MUID : 100027
         */

        var DPID: String? = null
        var DPName: String? = null
        @SerializedName("Price")
        var price: String? = null
        /**
         * Can be an empty string, as in the second sample entry.
         */
        var MUID: String? = null
    }
}
