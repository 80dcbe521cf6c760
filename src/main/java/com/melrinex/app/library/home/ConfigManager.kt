/*
 * Writes an int setting through one eagerly built instance: setKeyConfigNum stores num under key
 * via SPStaticUtils, replacing any earlier value.
 */
package com.melrinex.app.library.home

import com.blankj.utilcode.util.SPStaticUtils

/** Keeps numeric chart settings of the older home screen in the app's shared preferences. */
class ConfigManager private constructor() {

    fun setKeyConfigNum(key: String, num: Int) {
        SPStaticUtils.put(key, num)
    }

    companion object {
        private val instance = ConfigManager()

        @JvmStatic
        fun getInstance(): ConfigManager = instance
    }
}
