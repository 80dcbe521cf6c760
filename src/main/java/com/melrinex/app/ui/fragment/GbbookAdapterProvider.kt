/*
 * Function object that returns a new BZGBookListAdapter on every call.
 */
package com.melrinex.app.ui.fragment

import com.melrinex.app.adapter.BZGBookListAdapter

object GbbookAdapterProvider : () -> BZGBookListAdapter {

    override fun invoke(): BZGBookListAdapter {
        return BZGBookListAdapter()
    }

}
