/*
 * Orders AdminRemarkRealm items newest first by their time text parsed as a Long; a null or
 * non-numeric time counts as 0 and sorts last.
 */
package com.melrinex.app.ext

import com.melrinex.app.util.AdminRemarkRealm

import kotlin.comparisons.compareValues
import kotlin.text.toLongOrNull

/**
 * 未读消息排序 倒序
 */
class NorReadAdminRemarkComparator : Comparator<Any> {
    override fun compare(o1: Any?, o2: Any?): Int {
        return compareValues((o2 as AdminRemarkRealm).time?.toLongOrNull()
                ?: 0L, (o1 as AdminRemarkRealm).time?.toLongOrNull() ?: 0L)
    }
}
