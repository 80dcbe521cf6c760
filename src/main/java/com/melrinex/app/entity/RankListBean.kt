/*
 * One page of ranking entries, together with the page total and the count.
 */
package com.melrinex.app.entity

data class RankListBean(val pages: Int, val count: Int, val list: List<RankItemBean>)
