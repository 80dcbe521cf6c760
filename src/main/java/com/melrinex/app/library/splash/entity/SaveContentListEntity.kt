/*
 * Gson-mapped record: every JSON key matches its property name except "CreateTime", which fills
 * createTime. ZCID is a String here, not an Int.
 */
package com.melrinex.app.library.splash.entity

import com.google.gson.annotations.SerializedName

data class SaveContentListEntity(var CSCID: String?,
                                 @SerializedName("CreateTime")
                                 var createTime: String?,
                                 var UID: String?,
                                 var ZCID: String?)
