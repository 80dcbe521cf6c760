/*
 * Gson type token for an ArrayList of SaveSettingItemBean, keeping the generic element type.
 */
package com.melrinex.app.ui.fragment

import com.google.gson.reflect.TypeToken
import com.melrinex.app.entity.SaveSettingItemBean

import java.util.ArrayList

class EightCharPlateItemListType: TypeToken<ArrayList<SaveSettingItemBean>>()
