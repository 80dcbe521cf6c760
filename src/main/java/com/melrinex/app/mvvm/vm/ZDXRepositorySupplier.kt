/*
 * A function object that returns a new ZDXRepository on every invocation.
 */
package com.melrinex.app.mvvm.vm

import com.melrinex.app.mvvm.repository.ZDXRepository

internal object ZDXRepositorySupplier : () -> ZDXRepository {
    override fun invoke(): ZDXRepository {
        return ZDXRepository()
    }
}
