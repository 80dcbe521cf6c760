/*
 * Looks up the unsent-text record for a user key and returns a detached copy, or null when there
 * is none.
 */
package com.melrinex.app.db

import android.text.TextUtils

import com.melrinex.app.db.db.RealmConfigStore
import com.melrinex.app.db.db.realm

import io.realm.Realm
import io.realm.RealmObject

fun findUnSendTextData(userKey: String? = null): HXUnSendText? {
    var data: HXUnSendText? = null
    // A null or empty key returns null without opening a realm.
    if (TextUtils.isEmpty(userKey))
        return null
    try {
        val configuration = RealmConfigStore.fetchConfiguration(HXUnSendText::class.java)
        // Uses the default realm when the store gives no configuration for this class; use closes
        // whichever realm was opened.
        val realm = configuration?.realm() ?: Realm.getDefaultInstance()
        realm.use { R ->
            val arrays =
                R.where(HXUnSendText::class.java)
                    .equalTo("userkey", userKey)
                    .findAll()
            // Detached copy so the result stays usable after the realm is closed
            data = arrays.firstOrNull()?.takeIf { RealmObject.isValid(it) }?.run {
                R.copyFromRealm(this)
            }

        }
    } catch (e: Exception) {

    }
    return data
}
