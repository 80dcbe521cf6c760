/*
 * Pairs an id string with display text; both are mutable and nullable.
 */
package com.melrinex.app.entity

data class FeedBackServiceBean(
        var strId: String? = null,

        var strText: String? = null
)
