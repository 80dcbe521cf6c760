/*
 * Holds one titled row with its chapter list, an id and a last-position flag, always typed 1 for a
 * multi-type adapter.
 */
package com.melrinex.app.library.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

/*
 * item 标题
 */
data class ListBean(
    var Title: String? = null,
    var chapter: List<ChapterBean>? = null,
    var CCID: String? = null,
    var isLastPosition: Boolean = false
) : MultiItemEntity {
    /**
     * Every instance reports 1, whatever its fields hold.
     */
    override val itemType: Int
        get() = 1
}
