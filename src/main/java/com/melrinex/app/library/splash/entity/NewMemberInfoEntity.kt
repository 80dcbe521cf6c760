/*
 * Membership plan option whose isSelect flag starts false.
 */
package com.melrinex.app.library.splash.entity

data class NewMemberInfoEntity(
    var mouth: Int?,
    var name: String?,
    var price: String?,
    var tips: String?,
    var isSelect: Boolean = false
)
