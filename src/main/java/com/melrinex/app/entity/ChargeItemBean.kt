/*
 * Data class whose equality includes isCheck, so toggling it changes equals and hashCode.
 */
package com.melrinex.app.entity

data class ChargeItemBean(val index: Int, val num: Int, var isCheck: Int)
