/*
 * Sorts SysNotificationEntity items by createTime in descending order, since the arguments are
 * swapped before compareValues.
 */
package com.melrinex.app.ext

import com.melrinex.app.db.dbentity.SysNotificationEntity

import kotlin.comparisons.compareValues

/**
 * 未读消息排序 倒序
 */
class NotReadSysMsgCountComparator : Comparator<Any> {
    override fun compare(o1: Any?, o2: Any?): Int {
        return compareValues((o2 as SysNotificationEntity).createTime, (o1 as SysNotificationEntity).createTime)
    }
}
