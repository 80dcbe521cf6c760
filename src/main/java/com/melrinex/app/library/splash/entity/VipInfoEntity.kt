/*
 * Gson-mapped record: "NickName", "PhotoURL" and "Price" fill camel-case properties, while
 * ExpireDate, UID, VidioURL and Rights match their JSON keys exactly.
 */
package com.melrinex.app.library.splash.entity

import com.google.gson.annotations.SerializedName

/**
 * Rights must arrive as a JSON array of string arrays, and price holds PriceEntity items.
 */
data class VipInfoEntity(var ExpireDate:String?,
                         @SerializedName("NickName")
                         var nickName:String?,
                         @SerializedName("PhotoURL")
                         var photoURL:String?,
                         @SerializedName("Price")
                         var price: MutableList<PriceEntity>?,
                         var Rights:MutableList<MutableList<String>>?,
                         var UID:String?,
                         var VidioURL:String?)
