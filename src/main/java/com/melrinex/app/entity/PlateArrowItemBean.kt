/*
 * Line endpoints and a color, all read-only; hasArrow is nullable and defaults to true.
 */
package com.melrinex.app.entity

data class PlateArrowItemBean(
    val fromX: Float,
    val fromY: Float,
    val toX: Float,
    val toY: Float,
    val color:String,
    val hasArrow:Boolean?=true
)
