/*
 * Gives Gson a type token for reading an ArrayList of SaveSettingItemBean.
 */
package com.melrinex.app.ui.fragment

import com.google.gson.reflect.TypeToken
import com.melrinex.app.entity.SaveSettingItemBean

class HomeFragmentSaveSettingListType : TypeToken<ArrayList<SaveSettingItemBean>>()
