/*
 * Holds a page count alongside a list of chart items.
 */
package com.melrinex.app.entity

data class CourseChartBean(val pages:Int,val list:List<CourseChartItemBean>)
