/*
 * Stores one unsent text draft per user key, persisted in Realm.
 */
package com.melrinex.app.db

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

import java.io.Serializable

open class HXUnSendText : RealmObject(), Serializable {

    @PrimaryKey
    var userkey: String? = null
    var content: String? = null

}
