/*
 * Returns a new MasterRepository on each invocation, usable as a provider function.
 */
package com.melrinex.app.mvvm.vm

import com.melrinex.app.mvvm.repository.MasterRepository

internal object MasterRepositoryFactory : () -> MasterRepository {
    override fun invoke(): MasterRepository = MasterRepository()
}
