/*
 * Supplies a new HomeViewModel each time this function is called.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.mvvm.vm.HomeViewModel

internal val NewLRenPlateHomeViewModelFactory: () -> HomeViewModel = { HomeViewModel() }
