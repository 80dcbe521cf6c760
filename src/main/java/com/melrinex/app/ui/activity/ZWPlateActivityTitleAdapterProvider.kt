/*
 * Works as a singleton factory whose invoke builds and returns a new ZWTitleItemAdapter on every
 * call.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.adapter.ZWTitleItemAdapter

internal object ZWPlateActivityTitleAdapterProvider : () -> ZWTitleItemAdapter {

    override fun invoke(): ZWTitleItemAdapter {
        return ZWTitleItemAdapter()
    }
}
