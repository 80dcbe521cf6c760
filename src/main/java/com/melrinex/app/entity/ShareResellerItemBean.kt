package com.melrinex.app.entity

/**
 * Photos may be null separately from the single ImageUrl and Thumbnail strings.
 */
class ShareResellerItemBean {
    var ID: String? = null
    var ImageUrl: String? = null
    var Thumbnail: String? = null
    var Remark: String? = null
    var Downloads: String? = null
    var Photos: List<String>? = null
    var Url: String? = null
}
