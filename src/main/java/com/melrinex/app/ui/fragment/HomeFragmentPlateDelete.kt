/*
 * Delete action on a swiped plate row: it closes the swipe menu, stores the item as
 * checkPlateBean, and shows the delete confirmation layout.
 */
package com.melrinex.app.ui.fragment

import android.view.View
import com.melrinex.app.R
import com.melrinex.app.entity.PlateItemBean
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.swipeview.SwipeMenuLayout

internal class HomeFragmentPlateDelete(
    private val mSwipeLayout: SwipeMenuLayout,
    private val homeFragment: HomeFragment,
    private val item: PlateItemBean?
) : ((View) -> Unit) {
    override fun invoke(it: View) {
        mSwipeLayout.smoothClose()
        homeFragment.checkPlateBean = item
        // view!! requires the fragment's view to exist when the click arrives.
        homeFragment.view!!.findViewById<MyFrameLayout>(R.id.mFlDeleteLayout).visible()
    }
}
