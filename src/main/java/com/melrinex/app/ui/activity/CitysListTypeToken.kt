/*
 * Gson type token that describes an ArrayList of CitysBean for generic deserialization.
 */
package com.melrinex.app.ui.activity

import com.google.gson.reflect.TypeToken
import com.melrinex.app.entity.CitysBean

private class CitysListTypeToken : TypeToken<ArrayList<CitysBean>>()
