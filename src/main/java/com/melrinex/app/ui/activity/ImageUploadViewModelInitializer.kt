/*
 * Creates a new ImageUploadViewModel each time this factory object is invoked.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.mvvm.vm.ImageUploadViewModel

internal object ImageUploadViewModelInitializer : () -> ImageUploadViewModel {
    override fun invoke(): ImageUploadViewModel = com.melrinex.app.mvvm.vm.ImageUploadViewModel()
}
