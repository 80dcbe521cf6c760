/*
 * Same fields as DaYanItemBean, plus a nullable list of string lists named dygzgx.
 */
package com.melrinex.app.entity

data class DaYanItemBeans(
    val index: Int,
    val year: String,
    val age: String,
    val leftStr: String,
    val rightStr: String,
    val botStr: String,
    val dygzgx: List<List<String>>?
)
