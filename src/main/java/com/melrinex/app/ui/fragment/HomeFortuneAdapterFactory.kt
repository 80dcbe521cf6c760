/*
 * Returns a new FortuneAdapter on each call, wherever a no-argument factory function is expected.
 */
package com.melrinex.app.ui.fragment

import com.melrinex.app.adapter.FortuneAdapter

object HomeFortuneAdapterFactory : () -> FortuneAdapter {
    override fun invoke(): FortuneAdapter {
        return FortuneAdapter()
    }
}
