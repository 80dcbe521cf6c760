/*
 * Supplies a new ImageUploadViewModel on each call, as a no-argument function.
 */
package com.melrinex.app.ui.fragment

import com.melrinex.app.mvvm.vm.ImageUploadViewModel

object HomeFragmentImageUploadViewModelProvider : () -> ImageUploadViewModel {
    override fun invoke(): ImageUploadViewModel {
        return ImageUploadViewModel()
    }
}
