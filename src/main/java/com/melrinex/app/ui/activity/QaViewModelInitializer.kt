/*
 * Supplies a new QAViewModel each time it is invoked.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.mvvm.vm.QAViewModel

internal object QaViewModelInitializer : () -> QAViewModel {
    override fun invoke() = QAViewModel()
}
