/*
 * A banner click callback. It ignores the position i and opens the bean's url through the
 * startWebViewActivity extension, using the fragment's mActivity as the context.
 */
package com.melrinex.app.ui.fragment

import com.melrinex.app.entity.HomeBannerBean
import com.melrinex.app.ext.startWebViewActivity

/**
 * Opens a banner item's url in a web page; a null bean passes a null url.
 */
internal class HomeFragmentBannerWebPageClick(private val fragment: HomeFragment) : (Int, HomeBannerBean?) -> Unit{
    override fun invoke(i: Int, bean: HomeBannerBean?) {
        //跳转H5页面
        fragment.startWebViewActivity(
            fragment.mActivity,
            bean?.url
        )
    }
}
