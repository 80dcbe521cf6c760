/*
 * Holds a lighter knowledge entry whose text fields default to null and flags to false, reporting
 * list item type 3.
 */
package com.melrinex.app.library.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

data class KnowledgeBean(
    var knowledge_name: String? = null,
    var start_time: String? = null,
    var ccId: String? = null,
    var isLastPosition: Boolean = false,
    var isLastSection: Boolean = false,
    var isLastChapter: Boolean = false
) : MultiItemEntity {
    override val itemType: Int
        get() = 3
}
