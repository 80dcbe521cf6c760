/*
 * Gson model of one history entry that joins a user's UID, name and photo with TID, ShowPrice,
 * Amount, Subject, People, IsFree, GroupID and TSID, all kept as nullable strings.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class MasterSayHistoryItemBean {
    /**
     * UID : 200011
     * ByName :
     * PhotoURL : bys/200011/02.jpg
     * TID : 10
     * ShowPrice : 50
     * Amount : 5
     * Subject : 期待自己成为狮子
     * People : 0
     * IsFree : 0
     * GroupID : 65487895
     * TSID : 20190611163817660301
     */

    var UID: String? = null
    @SerializedName("ByName")
    var byName: String? = null
    @SerializedName("PhotoURL")
    var photoURL: String? = null
    var TID: String? = null
    @SerializedName("ShowPrice")
    var showPrice: String? = null
    @SerializedName("Amount")
    var amount: String? = null
    @SerializedName("Subject")
    var subject: String? = null
    @SerializedName("People")
    var people: String? = null
    @SerializedName("IsFree")
    var isFree: String? = null
    @SerializedName("GroupID")
    var groupID: String? = null
    /**
     * Stays a String because the sample's 20-digit value is too large for a Long.
     */
    @SerializedName("TSID")
    var tsid: String? = null

}
