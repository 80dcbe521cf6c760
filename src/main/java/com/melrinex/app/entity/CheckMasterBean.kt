/*
 * Data class pairing an index with a check flag; equality compares both.
 */
package com.melrinex.app.entity

data class CheckMasterBean(var index: Int, var isCheck: Boolean)
