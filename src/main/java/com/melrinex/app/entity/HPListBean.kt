/*
 * Immutable wrapper pairing pages, count and name with the HPItemBean list.
 */
package com.melrinex.app.entity

data class HPListBean(
    val pages: Int,
    val count: Int,
    val name: String,
    val list: List<HPItemBean>
)
