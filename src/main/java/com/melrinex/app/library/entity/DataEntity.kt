/*
 * Pairs a current game id and a trophy count with a nullable list of DataArrayBean entries.
 */
package com.melrinex.app.library.entity

data class DataEntity(
    var gameIDNow: Int = 0,
    var trophyCount: Int = 0,
    var dataArray: List<DataArrayBean>? = null
)
