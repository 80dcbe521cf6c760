/*
 * A no-argument factory function that builds a new HomeViewModel on each invoke call.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.mvvm.vm.HomeViewModel

internal object HomeViewModelProvider : kotlin.jvm.functions.Function0<HomeViewModel> {
  override operator fun invoke(): HomeViewModel = HomeViewModel()
}
