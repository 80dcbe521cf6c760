/*
 * Holds one tag entry; QID and TID bind to identically named JSON keys.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

/**
 * 搜索推荐填充的柱形刻度的item信息
 */
class TagsItemBean {
  /*"QID":"8","TID":"17","Name":"差速器"*/
  var QID: String? = null
  var TID: String? = null
  @SerializedName("Name")
  var name: String? = null
}
