/*
 * Pairs a month's display name with its numeric index.
 */
package com.melrinex.app.entity

data class MonthBean(val name: String, val index: Int)
