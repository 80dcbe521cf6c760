/*
 * Gives Gson the full generic type for parsing an ArrayList of CitysBean.
 */
package com.melrinex.app.ui.activity

import com.google.gson.reflect.TypeToken
import com.melrinex.app.entity.CitysBean

class CitysBeanListType : TypeToken<ArrayList<CitysBean>>()
