/*
 * Immutable page of comment items with total pages and count.
 */
package com.melrinex.app.entity

data class ComListBean(val pages:Int, val count:Int, val list: List<ComItemBean>)
