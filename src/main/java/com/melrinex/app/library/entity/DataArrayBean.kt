/*
 * One list entry: an integer id, a nullable game name and an integer sort value, all with
 * defaults.
 */
package com.melrinex.app.library.entity

data class DataArrayBean(
    var id: Int = 0,
    var gameName: String? = null,
    var sortValue: Int = 0
)
