/*
 * Material tab bar that keeps the theme's tab style and offers a listener class for pairing it
 * with a ViewPager. The nested listener changes nothing in the library listener; it is open so
 * that screens can subclass it.
 */
package com.melrinex.app.view

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout

/**
 * The app's tab bar (material TabLayout). [FixedTabLayoutOnPageChangeListener] keeps the selected
 * tab in step with a ViewPager the screen pages itself.
 */
class EBTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = com.google.android.material.R.attr.tabStyle
) : TabLayout(context, attrs, defStyleAttr) {

    open class FixedTabLayoutOnPageChangeListener(tabLayout: TabLayout) : TabLayout.TabLayoutOnPageChangeListener(tabLayout)
}
