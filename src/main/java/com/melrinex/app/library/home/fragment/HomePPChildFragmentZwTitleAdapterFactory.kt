/*
 * Supplies a new ZWTitleItemAdapter on each invoke, as a no-argument function object.
 */
package com.melrinex.app.library.home.fragment

import com.melrinex.app.adapter.ZWTitleItemAdapter
import kotlin.jvm.internal.Lambda

internal object HomePPChildFragmentZwTitleAdapterFactory : Lambda<ZWTitleItemAdapter>(0), Function0<ZWTitleItemAdapter> {

    override fun invoke(): ZWTitleItemAdapter {
        return ZWTitleItemAdapter()
    }
}
