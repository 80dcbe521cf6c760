/*
 * Wraps one page of MasterSayItemBean entries and the page count, read from keys named list and
 * pages.
 */
package com.melrinex.app.entity

data class MasterSayListBean(
    val list: List<MasterSayItemBean>,
    val pages: Int
)
