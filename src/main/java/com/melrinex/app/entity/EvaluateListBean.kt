/*
 * Groups a list of review entries with the pages and count values sent alongside it.
 */
package com.melrinex.app.entity

data class EvaluateListBean(
        val pages: Int,
        val count: Int,
        val list: List<EvaluateItemBean>
)
