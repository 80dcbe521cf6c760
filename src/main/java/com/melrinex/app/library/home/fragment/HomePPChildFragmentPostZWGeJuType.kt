package com.melrinex.app.library.home.fragment

import com.google.gson.reflect.TypeToken
import com.melrinex.app.entity.SaveSettingItemBean
import java.util.ArrayList

/** Gson type of the saved setting list read in postZWGeJu. */
class HomePPChildFragmentPostZWGeJuType internal constructor() : TypeToken<ArrayList<SaveSettingItemBean>>()
