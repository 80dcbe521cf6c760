/*
 * Realm-persisted, serializable remark record keyed by uid, with a target id, name, photo URL,
 * time, content and an extra string.
 */
package com.melrinex.app.util

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.io.Serializable

open class AdminRemarkRealm : RealmObject(), Serializable {
    @PrimaryKey
    var uid: String? = null
    var toid: String? = null
    var name: String? = null
    var photourl: String? = null
    var time: String? = null
    var content: String? = null

    open var extra: String? = null
}
