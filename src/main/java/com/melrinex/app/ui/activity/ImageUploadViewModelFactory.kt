/*
 * Supplies a new ImageUploadViewModel on every call, as a no-argument factory function.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.mvvm.vm.ImageUploadViewModel

internal object ImageUploadViewModelFactory: () -> ImageUploadViewModel {
    /**
     * ViewModel
     */
    override fun invoke(): ImageUploadViewModel = ImageUploadViewModel()
}
