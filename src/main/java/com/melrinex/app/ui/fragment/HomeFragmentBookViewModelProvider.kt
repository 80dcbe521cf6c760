package com.melrinex.app.ui.fragment

import com.melrinex.app.mvvm.vm.BookViewModel

/**
 * 本地文件: HomeFragmentBookViewModelProvider.kt
 * 描述: 首页的 ViewModel 依赖提供者，用于创建 BookViewModel
 */
object HomeFragmentBookViewModelProvider : () -> BookViewModel {
    override fun invoke(): BookViewModel {
        // Each call builds a new BookViewModel; no instance is cached or shared between callers.
        return BookViewModel()
    }
}
