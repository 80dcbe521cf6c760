/*
 * Gson type token that keeps the ArrayList<CitysBean> element type for parsing.
 */
package com.melrinex.app.ui.fragment

import com.google.gson.reflect.TypeToken
import com.melrinex.app.entity.CitysBean

class HomeFragmentHwBirthAddressAreaListType : TypeToken<ArrayList<CitysBean>>()
