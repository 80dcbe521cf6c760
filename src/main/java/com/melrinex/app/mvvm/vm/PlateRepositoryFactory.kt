/*
 * Returns a new PlateRepository on each invocation, usable as a provider function.
 */
package com.melrinex.app.mvvm.vm

import com.melrinex.app.mvvm.repository.PlateRepository

internal object PlateRepositoryFactory : () -> PlateRepository {
    override fun invoke(): PlateRepository = PlateRepository()
}
