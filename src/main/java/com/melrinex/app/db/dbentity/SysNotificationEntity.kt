/*
 * Realm-stored system notification, one record per sysId primary key; the read flag is a nullable
 * String rather than a Boolean, and createTime stays 0 until set.
 */
package com.melrinex.app.db.dbentity

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class SysNotificationEntity : RealmObject() {
    @PrimaryKey
    var sysId: String = ""
    var userId: String? = null
    var isRead: String? = null
    var createTime = 0L
    var content: String? = null
    var extraStr: String? = null
    var title: String? = null

    override fun hashCode(): Int {
        return super.hashCode()
    }

    // Entities compare equal only to themselves
    override fun equals(other: Any?): Boolean {
        return super.equals(other)
    }
}
