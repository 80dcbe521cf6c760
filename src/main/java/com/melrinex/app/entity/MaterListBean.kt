/*
 * Data holder pairing a mutable MasterItemBean list with pages and picture values.
 */
package com.melrinex.app.entity

data class MaterListBean(
    val pages: Int,
    val list: MutableList<MasterItemBean>,
    val picture: String
)
