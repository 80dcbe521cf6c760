/*
 * Mutable float point that starts at 0,0 until x and y are set.
 */
package com.melrinex.app.entity

/**
 * 盘面上的一个坐标点
 */
class CoordinateBean {
    var x: Float = 0f
    var y: Float = 0f
}
