package com.melrinex.app.entity

/**
 * Data class: two items with the same index and counts are equal.
 */
data class CollectItemBean(val index:Int, val IsCollect:String, val CollectCount:String, val LookCount:String)
