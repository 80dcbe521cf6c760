/*
 * Builds and returns a new ImageUploadViewModel each time this function object is invoked.
 */
package com.melrinex.app.ui.fragment

import com.melrinex.app.mvvm.vm.ImageUploadViewModel

internal object ImageUploadViewModelProvider : () -> ImageUploadViewModel {
    override fun invoke(): ImageUploadViewModel {
        return ImageUploadViewModel()
    }
}
