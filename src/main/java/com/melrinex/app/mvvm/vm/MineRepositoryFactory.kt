/*
 * Returns a new MineRepository on each invocation, usable as a provider function.
 */
package com.melrinex.app.mvvm.vm

import com.melrinex.app.mvvm.repository.MineRepository

internal object MineRepositoryFactory : () -> MineRepository {
    override fun invoke(): MineRepository = MineRepository()
}
