/*
 * Carries a page count, a total count and a mutable list of topic items.
 */
package com.melrinex.app.entity

data class TopicListBean(
    val pages: Int,
    val count: Int,
    val list: MutableList<TopicItemBean>
)
