package com.melrinex.app.library.entity

/**
 * A and B default to null, not an empty list, so callers must handle null before iterating.
 */
data class OptionMap(
    var A: List<Option>? = null,
    var B: List<Option>? = null
)
