/*
 * Supplies a newly constructed BookViewModel each time this factory object is invoked.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.mvvm.vm.BookViewModel

internal object BookViewModelInitializer : () -> BookViewModel {
    override fun invoke(): BookViewModel = com.melrinex.app.mvvm.vm.BookViewModel()
}
