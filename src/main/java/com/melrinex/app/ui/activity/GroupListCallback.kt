/*
 * Implements the group-list value callback with empty bodies, so both results and errors are
 * discarded.
 */
package com.melrinex.app.ui.activity

import com.hyphenate.EMValueCallBack
import com.hyphenate.chat.EMGroup

class GroupListCallback : EMValueCallBack<List<EMGroup?>> {
    override fun onSuccess(value: List<EMGroup?>?) {}

    override fun onError(error: Int, errorMsg: String?) {}
}
