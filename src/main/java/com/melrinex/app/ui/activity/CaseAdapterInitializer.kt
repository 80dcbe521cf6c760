/*
 * Factory function object that builds a new LiveCaseAdapter on every call.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.adapter.LiveCaseAdapter

internal object CaseAdapterInitializer : () -> LiveCaseAdapter {
    override fun invoke(): LiveCaseAdapter = com.melrinex.app.adapter.LiveCaseAdapter()
}
