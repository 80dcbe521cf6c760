/*
 * Reminder entry nested in MemberInfoBean; only ImageURL is renamed, other keys match field names.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class MemberRemindItemBean {
    @SerializedName("ImageURL")
    var imageURL: String?=null
    var Url: String?=null
    var Title: String?=null
    var Type: String?=null
}
