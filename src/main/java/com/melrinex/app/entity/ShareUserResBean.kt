/*
 * One page of shared users with a guide URL and count; pages stays 1 if the JSON omits it.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class ShareUserResBean {
    @SerializedName("GuideUrl")
    var guideUrl: String? = null
    var count: String? = null
    var list: List<ShareUserItemBean>? = null
    var pages: Int = 1
}
