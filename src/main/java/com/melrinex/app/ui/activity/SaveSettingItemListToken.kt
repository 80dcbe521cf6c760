package com.melrinex.app.ui.activity

import com.google.gson.reflect.TypeToken
import com.melrinex.app.entity.SaveSettingItemBean

/***
 * SaveSettingItemBean 列表的 Gson 类型
 */
class SaveSettingItemListToken : TypeToken<ArrayList<SaveSettingItemBean>>()
