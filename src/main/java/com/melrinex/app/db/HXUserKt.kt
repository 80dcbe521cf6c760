package com.melrinex.app.db

import android.text.TextUtils

import com.melrinex.app.db.db.RealmConfigStore
import com.melrinex.app.db.db.realm
import com.melrinex.app.db.db.save

import io.realm.Realm
import io.realm.RealmObject

/**
 * Lower-cases the uid before matching, so lookups ignore case only if rows were saved lower-cased.
 */
fun Any.findHxUserFirstData(uid: String? = null): HXUser? {
    var data: HXUser? = null
    if (TextUtils.isEmpty(uid))
        return null
    try {
        val configuration = RealmConfigStore.fetchConfiguration(HXUser::class.java)
        val realm = configuration?.realm() ?: Realm.getDefaultInstance()
        // The use block closes the realm even when the query throws.
        realm.use { R ->
            val arrays = R.where(HXUser::class.java).apply {
                equalTo("uid", uid?.toLowerCase())
            }.findAll()
            // Detached copy so the result stays usable after the realm is closed
            data = arrays.firstOrNull()?.takeIf { RealmObject.isValid(it) }?.run {
                R.copyFromRealm(this)
            }

        }
    } catch (e: Exception) {

    }

    return data
}


// The read flag is kept in the name field of an HXUser row keyed by the class id
fun Any.findClassVoiceStatusRead(cid: String? = null):Boolean{
    val user =findHxUserFirstData(cid)
    return user?.name=="1"
}

/**
 * Writes an HXUser row whose name is "1", so it replaces any real user row saved under the same
 * uid.
 */
fun Any.setClassVoiceStatusRead(cid: String? = null){
    if(TextUtils.isEmpty(cid)){
        return
    }
    HXUser().apply {
        uid = cid?.toLowerCase()
        name = "1"
    }.save()

}
