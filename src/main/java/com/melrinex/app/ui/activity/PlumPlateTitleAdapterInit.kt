/*
 * Builds a new MagicTitleItemAdapter on each call, for use as a no-argument initializer.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.adapter.MagicTitleItemAdapter

object PlumPlateTitleAdapterInit : () -> MagicTitleItemAdapter {

    override fun invoke(): MagicTitleItemAdapter {
        return MagicTitleItemAdapter()
    }

}
