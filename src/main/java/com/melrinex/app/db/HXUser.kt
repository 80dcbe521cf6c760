/*
 * Realm user record keyed by uid, with name, type and avatar.
 */
package com.melrinex.app.db

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.io.Serializable

open class HXUser : RealmObject(), Serializable {

    @PrimaryKey
    var uid: String? = null
    var name: String? = null
    var type: String? = null
    var avatar: String? = null

    /**
     * Empty string when uid is null.
     */
    fun getLowerCaseUid() = uid?.toLowerCase() ?: ""

}
