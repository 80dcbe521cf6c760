package com.melrinex.app.library.splash.entity

/**
 * Rights is a list of string lists, and any level may be null. Price holds PriceEntity items, and
 * ExpireDate stays an unparsed String.
 */
data class VipInfoEntity(var ExpireDate:String?,
                         var NickName:String?,
                         var PhotoURL:String?,
                         var Price: MutableList<PriceEntity>?,
                         var Rights:MutableList<MutableList<String>>?,
                         var UID:String?,
                         var VidioURL:String?)
