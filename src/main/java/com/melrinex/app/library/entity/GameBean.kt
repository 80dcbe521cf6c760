/*
 * Wraps a nullable list of DataBean records, whose ten fields, including score, times and IDs, are
 * all nullable strings that default to null.
 */
package com.melrinex.app.library.entity

data class GameBean(
    var beanList: List<DataBean>? = null) {

    data class DataBean(
        var type: String? = null,
        var score: String? = null,
        var gameName: String? = null,
        var startTime: String? = null,
        var finishTime: String? = null,
        var isUpload: String? = null,
        var UID: String? = null,
        var grade: String? = null,
        var gameChallengeID: String? = null,
        var gameID: String? = null
    )

}
