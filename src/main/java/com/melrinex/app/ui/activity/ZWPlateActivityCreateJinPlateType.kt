/*
 * Holds the generic type ArrayList<SaveSettingItemBean> as a Gson TypeToken, so JSON can be parsed
 * into that list type.
 */
package com.melrinex.app.ui.activity

import com.google.gson.reflect.TypeToken
import com.melrinex.app.entity.SaveSettingItemBean

class ZWPlateActivityCreateJinPlateType internal constructor() : TypeToken<ArrayList<SaveSettingItemBean>>()
