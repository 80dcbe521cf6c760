/*
 * Singleton function object; given to lazy it runs once per delegate, so each owner gets its own
 * model.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.mvvm.vm.PlateViewModel

/**
 * Factory for a fresh PlateViewModel on each call, usable where a () -> PlateViewModel is
 * expected.
 */
object EightCharHPPlateViewModelProvider : Function0<PlateViewModel> {
    override fun invoke(): PlateViewModel = PlateViewModel()
}
