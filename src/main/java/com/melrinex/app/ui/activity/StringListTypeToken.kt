/*
 * Captures the generic type List<String?>? so Gson can deserialize string arrays.
 */
package com.melrinex.app.ui.activity

import com.google.gson.reflect.TypeToken

class StringListTypeToken : TypeToken<List<String?>?>()
