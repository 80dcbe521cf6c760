/*
 * Mutable selectable title whose isCheck flag takes part in equals and hashCode.
 */
package com.melrinex.app.entity

data class RankTitleBean(val content: String, var isCheck: Boolean)
