/*
 * Reads "IsCollect" into isCollect and "Tags" into a tag list; both are null when the key is
 * absent.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

class QueInfoBean {
    @SerializedName("IsCollect")
    var isCollect: String?= null
    var Tags: List<TagsItemBean>?= null
}
