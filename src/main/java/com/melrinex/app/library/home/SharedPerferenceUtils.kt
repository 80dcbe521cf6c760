/*
 * Picks the SPStaticUtils put overload from the value's runtime type; any other type, such as a
 * Double 2.5 or a String, is stored as its toString() text, "2.5".
 */
package com.melrinex.app.library.home

import com.blankj.utilcode.util.SPStaticUtils

/** Saves one setting of the older home screen in the app's shared preferences by its type. */
object SharedPerferenceUtils {
    @JvmStatic
    fun setParam(key: String, value: Any) {
        when (value) {
            is Int -> SPStaticUtils.put(key, value)
            is Long -> SPStaticUtils.put(key, value)
            is Float -> SPStaticUtils.put(key, value)
            is Boolean -> SPStaticUtils.put(key, value)
            else -> SPStaticUtils.put(key, value.toString())
        }
    }
}
