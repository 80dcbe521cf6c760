/*
 * Immutable pair of a service item list and one MasterInfoBean record.
 */
package com.melrinex.app.entity

data class MasterDetailsBean(
    val service: List<MasterServiceItemBean>,
    val info: MasterInfoBean
)
