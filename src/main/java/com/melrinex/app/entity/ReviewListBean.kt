/*
 * A paged result with count and pages as integers and the page's ReviewItemBean list.
 */
package com.melrinex.app.entity

data class ReviewListBean(val count: Int, val pages: Int, val list: List<ReviewItemBean>)
