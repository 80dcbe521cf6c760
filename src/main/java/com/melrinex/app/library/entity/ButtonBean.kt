/*
 * Holds nullable button settings with defaults: text fields start null, numeric fields start at 0.
 */
package com.melrinex.app.library.entity

data class ButtonBean(
    var bottomTips: String? = null,
    var height: Int? = 0,
    var name: String? = null,
    var picture: String? = null,
    var style: Int? = 0,
    var topTips: String? = null,
    var weight: Int? = 0,
    var popText: String? = null

)
