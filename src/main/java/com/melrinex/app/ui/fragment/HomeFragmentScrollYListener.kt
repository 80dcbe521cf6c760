/*
 * Callback fed with scroll offsets; it overwrites the fragment's scrollY on every call and logs
 * the new value at error level.
 */
package com.melrinex.app.ui.fragment

import android.util.Log

/**
 * Stores the scroll offset it gets on the fragment's scrollY.
 */
internal class HomeFragmentScrollYListener(private val fragment: HomeFragment) : (Int) -> Unit{
    override fun invoke(i: Int) {
        fragment.scrollY = i
        Log.e("ZYS", "滑动距离：" + fragment.scrollY)
    }

}
