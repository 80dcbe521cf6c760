/*
 * Priced plan option with a vipID; isSelect starts false.
 */
package com.melrinex.app.library.splash.entity

data class PriceEntity(
    var amount: String?,
    var month: String?,
    var name: String?,
    var tips: String?,
    var isSelect: Boolean = false,
    var vipID: String?
)
