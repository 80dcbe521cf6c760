/*
 * A factory lambda that builds a new QAViewModel on each call.
 */
package com.melrinex.app.ui.fragment

import com.melrinex.app.mvvm.vm.QAViewModel

internal object HomeFragmentQaViewModelInit : (() -> QAViewModel) {
    override fun invoke(): QAViewModel {
        return QAViewModel()
    }
}
