/*
 * Data holder pairing a time string and a Long value with a mutable isCheck flag; equality and
 * hash include isCheck.
 */
package com.melrinex.app.entity

data class OrderTimeBean(
    val fullTime:String,
    val time:Long,
    var isCheck:Boolean
)
