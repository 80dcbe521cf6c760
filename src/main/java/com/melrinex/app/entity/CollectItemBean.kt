/*
 * Immutable item index with collect flag and counts, all held as strings.
 */
package com.melrinex.app.entity

import com.google.gson.annotations.SerializedName

data class CollectItemBean(val index:Int, @SerializedName("IsCollect") val isCollect:String, @SerializedName("CollectCount") val collectCount:String, @SerializedName("LookCount") val lookCount:String)
