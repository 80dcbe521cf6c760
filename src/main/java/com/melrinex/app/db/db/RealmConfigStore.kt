/*
 * Maps model classes to their Realm configurations in a ConcurrentHashMap, so classes can be
 * registered and looked up from any thread. store registers one configuration for several classes
 * at once, and storing a class again replaces its earlier configuration. fetchConfiguration
 * returns null for a class that was never stored.
 */
package com.melrinex.app.db.db

import io.realm.RealmConfiguration
import io.realm.RealmModel
import java.util.concurrent.ConcurrentHashMap

/**
 * Which Realm configuration holds which model class. A class with no configuration of its own
 * lives in the default realm (callers fall back to Realm.getDefaultInstance()).
 */
object RealmConfigStore {

    private val configurations = ConcurrentHashMap<Class<*>, RealmConfiguration>()

    fun fetchConfiguration(clazz: Class<*>): RealmConfiguration? = configurations[clazz]

    fun store(configuration: RealmConfiguration, vararg classes: Class<out RealmModel>) {
        classes.forEach { configurations[it] = configuration }
    }
}
