/*
 * Captures the generic List<String> type so Gson can deserialize string arrays.
 */
package com.melrinex.app.ui.activity

import com.google.gson.reflect.TypeToken

class AskImgListType : TypeToken<List<String>>()
