/*
 * Supplies the home banner adapter as a no-argument function, building a new NewHomeBannerAdapter
 * from the fragment's activity on each call.
 */
package com.melrinex.app.ui.fragment

import android.content.Context
import com.melrinex.app.adapter.NewHomeBannerAdapter

/**
 * 本地文件: HomeFragmentBannerAdapterProvider.kt
 * 描述: 广告适配器依赖提供者
 */
class HomeFragmentBannerAdapterProvider(private val fragment: HomeFragment) : () -> NewHomeBannerAdapter {
    override fun invoke(): NewHomeBannerAdapter {
        // 传入 Context 进行初始化
        return NewHomeBannerAdapter(fragment.mActivity as Context)
    }
}
