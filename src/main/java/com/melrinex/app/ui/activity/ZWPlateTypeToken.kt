/*
 * Gson type token for deserializing JSON into an ArrayList of SaveSettingItemBean.
 */
package com.melrinex.app.ui.activity

import com.google.gson.reflect.TypeToken
import com.melrinex.app.entity.SaveSettingItemBean

private class ZWPlateTypeToken : TypeToken<ArrayList<SaveSettingItemBean>>()
