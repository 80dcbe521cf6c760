/*
 * Holds three nullable strings, each a required constructor argument, null allowed.
 */
package com.melrinex.app.library.entity

data class AgainData(
    var bigName:String?,
    var btn:String?,
    var smallName:String?
)
