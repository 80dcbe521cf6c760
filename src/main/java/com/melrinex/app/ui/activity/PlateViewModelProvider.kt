/*
 * A no-argument factory function that builds a new PlateViewModel on each invoke call.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.mvvm.vm.PlateViewModel

internal object PlateViewModelProvider : kotlin.jvm.functions.Function0<PlateViewModel> {
  override operator fun invoke(): PlateViewModel = PlateViewModel()
}
