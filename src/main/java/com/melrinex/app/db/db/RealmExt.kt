/*
 * Kotlin helpers for reading and writing Realm objects. Each helper finds the realm that owns a
 * model class through RealmConfigStore, opens an instance, runs one write transaction and closes
 * the instance again. Writes go through put, which updates by primary key when the class has one.
 * initPk numbers new objects after the stored maximum before they are saved. primaryKeyField finds
 * the @PrimaryKey field by reflection.
 */
package com.melrinex.app.db.db

import android.os.Handler
import android.os.Looper
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmModel
import io.realm.RealmQuery
import io.realm.annotations.PrimaryKey
import java.lang.reflect.Field

/** The realm of a configuration. */
fun RealmConfiguration.realm(): Realm = Realm.getInstance(this)

/** The realm of a configuration. */
@JvmName("realmOf")
fun realm(configuration: RealmConfiguration): Realm = Realm.getInstance(configuration)

/** The realm that holds [clazz]: its own configuration's, else the default one. */
fun realmOf(clazz: Class<*>): Realm =
    RealmConfigStore.fetchConfiguration(clazz)?.realm() ?: Realm.getDefaultInstance()

/** Runs [block] in one write transaction of [realm], then closes [realm]. */
fun transaction(realm: Realm, block: (Realm) -> Unit) {
    // The caller hands the realm over, and use closes it when this returns, even if block throws.
    // executeTransaction cancels the transaction on an exception and rethrows it.
    realm.use { r -> r.executeTransaction { block(it) } }
}

/** Writes the object: replaces the stored one with the same primary key, if the class has one. */
fun <T : RealmModel> T.save() {
    val item = this
    // javaClass is the runtime class, so a subclass instance is looked up under its own class in
    // RealmConfigStore.
    transaction(realmOf(javaClass)) { it.put(item) }
}

/** Writes the objects in one transaction, as [save] does. */
fun <T : RealmModel> List<T>.saveAll() {
    if (isEmpty()) return
    val items = this
    // All items go to the realm of the first item's class, in one transaction, so if any put
    // throws none of them is written.
    transaction(realmOf(first().javaClass)) { r -> items.forEach { r.put(it) } }
}

/** Deletes every stored object of class [T]. */
inline fun <reified T : RealmModel> deleteAll() {
    transaction(realmOf(T::class.java)) { it.delete(T::class.java) }
}

/** Deletes the stored objects of [obj]'s class that match [query]. */
fun <T : RealmModel> delete(obj: T, query: RealmQuery<T>.() -> Unit) {
    // query configures the RealmQuery in place through apply. An empty block matches, and so
    // deletes, every object of the class.
    transaction(realmOf(obj.javaClass)) { it.where(obj.javaClass).apply(query).findAll().deleteAllFromRealm() }
}

/**
 * Reads every stored object of [clazz] and hands detached copies to [callback] on the main thread,
 * after the current message (as Realm delivers an async query).
 */
fun <T : RealmModel> queryAllAsync(callback: (List<T>) -> Unit, clazz: Class<T>) {
    // The read and the copy run inside the posted runnable, so they occupy the main thread for as
    // long as the query takes. A new Handler is created on each call.
    Handler(Looper.getMainLooper()).post {
        // copyFromRealm makes detached objects before use closes the realm, so the list stays
        // readable afterwards.
        val list = realmOf(clazz).use { r -> r.copyFromRealm(r.where(clazz).findAll()) }
        callback(list)
    }
}

/** Whether the object's class has a primary key. */
fun <T : RealmModel> T.hasPrimaryKey(realm: Realm): Boolean = primaryKeyField(javaClass) != null

/** Whether the object's primary key is a number the app counts up itself. */
fun <T : RealmModel> T.isAutoIncrementPK(): Boolean {
    val type = primaryKeyField(javaClass)?.type ?: return false
    return type == Long::class.javaPrimitiveType || type == Int::class.javaPrimitiveType ||
            type == java.lang.Long::class.java || type == java.lang.Integer::class.java
}

/** Gives the objects numeric primary keys after the largest one stored in [realm]. */
fun <T : RealmModel> List<T>.initPk(realm: Realm) {
    if (isEmpty()) return
    val clazz = first().javaClass
    val field = primaryKeyField(clazz) ?: return
    // max returns null when nothing is stored, so numbering then starts at 1. If the largest
    // stored key is 41, three objects get 42, 43 and 44.
    var next = (realm.where(clazz).max(field.name)?.toLong() ?: 0L) + 1
    forEach {
        // Field.set will not narrow a Long into an int field, so Int keys get next.toInt(). Every
        // other key type is given the Long.
        if (field.type == Int::class.javaPrimitiveType || field.type == java.lang.Integer::class.java) {
            field.set(it, next.toInt())
        } else {
            field.set(it, next)
        }
        next++
    }
}

private fun Realm.put(item: RealmModel) {
    // copyToRealmOrUpdate needs a primary key to match on, so objects of classes without one are
    // always inserted as new rows.
    if (item.hasPrimaryKey(this)) copyToRealmOrUpdate(item) else copyToRealm(item)
}

private fun primaryKeyField(clazz: Class<*>): Field? {
    var c: Class<*>? = clazz
    // Walking up the superclasses finds a key declared in a parent class. The walk stops at Object
    // and returns the annotated field of the nearest class that has one.
    while (c != null && c != Any::class.java) {
        c.declaredFields.firstOrNull { it.isAnnotationPresent(PrimaryKey::class.java) }?.let {
            // Making the field accessible lets initPk write a private key field.
            it.isAccessible = true
            return it
        }
        c = c.superclass
    }
    return null
}
