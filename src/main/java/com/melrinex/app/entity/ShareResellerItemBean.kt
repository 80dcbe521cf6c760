/*
 * One shareable reseller item with an image, thumbnail, remark, download count as text, photos and
 * link; each field is null when its JSON key is absent.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class ShareResellerItemBean {
    var ID: String? = null
    @SerializedName("ImageUrl")
    var imageUrl: String? = null
    @SerializedName("Thumbnail")
    var thumbnail: String? = null
    @SerializedName("Remark")
    var remark: String? = null
    var Downloads: String? = null
    @SerializedName("Photos")
    var photos: List<String>? = null
    var Url: String? = null
}
