/*
 * Returns a new ImageUploadViewModel on every call; no instance is cached or shared.
 */
package com.melrinex.app.ui.activity

import com.melrinex.app.mvvm.vm.ImageUploadViewModel

private object ImageUploadViewModelProvider : () -> ImageUploadViewModel {
    override fun invoke(): ImageUploadViewModel {
        return ImageUploadViewModel()
    }
}
