/*
 * Holds a title, node time, a JSON result kept as raw text, and ppURL.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class CaseItemBean {
    var Title: String? = null
    @SerializedName("NodeTime")
    var nodeTime: String? = null
    @SerializedName("JsonResult")
    var jsonResult: String? = null
    var ppURL: String? = null
}
