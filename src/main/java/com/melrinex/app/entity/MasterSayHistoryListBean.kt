/*
 * Immutable page of history items with a numeric page count, unlike MasterListBean's text pages.
 */
package com.melrinex.app.entity

data class MasterSayHistoryListBean(
    val list: List<MasterSayHistoryItemBean>,
    val pages: Int
)
