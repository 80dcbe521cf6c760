/*
 * Orders SysNotificationEntity items newest first by createTime, because o2 is passed before o1 to
 * compareValues.
 */
package com.melrinex.app.ext

import com.melrinex.app.db.dbentity.SysNotificationEntity

import kotlin.comparisons.compareValues

/**
 * 未读消息排序 倒序
 */
class NotReadAllMsgComparator : Comparator<Any> {
    override fun compare(o1: Any?, o2: Any?): Int {
        return compareValues((o2 as SysNotificationEntity).createTime, (o1 as SysNotificationEntity).createTime)
    }
}
