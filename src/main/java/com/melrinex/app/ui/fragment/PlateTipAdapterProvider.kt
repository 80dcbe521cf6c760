/*
 * Function object that returns a new PlateTipListAdapter on every call.
 */
package com.melrinex.app.ui.fragment

import com.melrinex.app.adapter.PlateTipListAdapter

object PlateTipAdapterProvider : () -> PlateTipListAdapter {

    override fun invoke(): PlateTipListAdapter {
        return PlateTipListAdapter()
    }

}
