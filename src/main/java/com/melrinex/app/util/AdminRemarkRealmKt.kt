/*
 * Finds one AdminRemarkRealm by uid, lowercased with the default locale, in the Realm configured
 * for that class or else the default Realm. It returns a detached copy or null.
 */
package com.melrinex.app.util

import android.text.TextUtils
import com.melrinex.app.db.db.RealmConfigStore
import com.melrinex.app.db.db.realm
import io.realm.Realm
import io.realm.RealmObject
import java.util.Locale
import kotlin.io.use

/**
 * 此方法 只允许 admin module 调用
 */
fun Any.adminOnlyFindRemark(uid: String? = null): AdminRemarkRealm? {
    return if (TextUtils.isEmpty(uid)) null
    else try {
        (RealmConfigStore.fetchConfiguration(AdminRemarkRealm::class.java)?.realm()
            ?: Realm.getDefaultInstance()).use { realm ->
            val x =
                realm.where(AdminRemarkRealm::class.java).equalTo("uid", uid?.lowercase(Locale.getDefault()))
                    .findAll()
            when (x.isNullOrEmpty()) {
                true -> null
                else -> {
                    // copyFromRealm detaches the object, so it stays readable after use closes the
                    // Realm below.
                    x.firstOrNull()
                        ?.takeIf { it.isValid }
                        ?.let { realm.copyFromRealm(it) }
                }
            }
        }
    } catch (e: Exception) {
        // Any failure, including opening the Realm, gives null.
        null
    }
}
