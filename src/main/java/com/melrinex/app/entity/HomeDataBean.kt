/*
 * Immutable bundle of five sections, each declared non-nullable, banner being a list.
 */
package com.melrinex.app.entity

data class HomeDataBean(
    val notice: Notice,
    val courseNow: CourseNow,
    val courseList: CourseList,
    val talkNow: TalkNow,
    val banner: List<HomeBannerBean>
)
