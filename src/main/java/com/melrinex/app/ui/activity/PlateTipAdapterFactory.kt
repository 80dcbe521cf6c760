/*
 * Supplies a new PlateTipListAdapter on every call, so each caller gets its own instance.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.adapter.PlateTipListAdapter

internal object PlateTipAdapterFactory : () -> PlateTipListAdapter {
    override fun invoke(): PlateTipListAdapter {
        return PlateTipListAdapter()
    }
}
