/*
 * Holds four nullable, mutable text fields, each of which must be passed when constructing.
 */
package com.melrinex.app.library.entity

data class CorrectData(
 var bigName:String?,
 var btn:String?,
 var smallName:String?,
 var analysisInfo:String?
)
