/*
 * No-argument factory returning a new, separate MagicTitleItemAdapter on every invocation.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.adapter.MagicTitleItemAdapter

object MagicTitleAdapterFactory : () -> MagicTitleItemAdapter {
    override fun invoke(): MagicTitleItemAdapter {
        return MagicTitleItemAdapter()
    }
}
