/*
 * Save action on a swiped plate row: it closes the swipe menu, builds a PlatePostBean from the
 * item with save set to 1, and passes it to the fragment as plate type 1 or 2.
 */
package com.melrinex.app.ui.fragment

import android.text.TextUtils
import android.view.View
import com.melrinex.app.entity.PlateItemBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.view.swipeview.SwipeMenuLayout

internal class HomeFragmentPlateSave(private val mSwipeLayout: SwipeMenuLayout, val item: PlateItemBean?, val homeFragment: HomeFragment) :
    ((View) -> Unit) {
    override fun invoke(it: View) {
        mSwipeLayout.smoothClose()
        val bean = PlatePostBean()
        bean.name = item?.TrueName.toString()
        bean.usex = item?.sex?.toInt() ?: 1
        bean.gl_birthday = item?.birthday.toString()
        bean.zty = if (TextUtils.equals("1", item?.isZhen)) 1 else 0
        bean.save = 1
        // Unlike the open handler, area is always copied and termid is always filled, whatever
        // isZhen holds.
        bean.area = item?.birthAddress.toString()
        bean.plid = item?.PLID.toString()
        bean.kindid = item?.kindID?.toInt() ?: 0
        bean.termid = item?.termID.toString()

        // A termid of "BZ" gives type 1; anything else gives 2, including the "null" string from a
        // missing termID.
        val type = if (TextUtils.equals("BZ", bean.termid)) {
            1 //八字
        } else {
            2 //紫微
        }
        homeFragment.switchPaiPan(true)
        homeFragment.outSwitchPan(type, bean)
    }
}
