/*
 * A singleton function object, e.g. for a lazy initializer; nothing is cached between calls.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.mvvm.vm.MasterViewModel

/**
 * No-argument supplier, so a fresh MasterViewModel is built on every call.
 */
object AskQuestionMasterViewModelFactory : () -> MasterViewModel {
    override fun invoke(): MasterViewModel {
        return MasterViewModel()
    }
}
