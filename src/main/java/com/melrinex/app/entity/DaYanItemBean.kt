/*
 * Immutable value holder pairing an index, year and age with three strings.
 */
package com.melrinex.app.entity

data class DaYanItemBean(
    val index: Int,
    val year: String,
    val age: String,
    val leftStr: String,
    val rightStr: String,
    val botStr: String
)
