/*
 * Click handler for a recommended master: it sets the global pay channel tag for this entry point,
 * then opens the master page for the item's UID.
 */
package com.melrinex.app.ui.fragment

import android.view.View
import com.melrinex.app.MyConstants
import com.melrinex.app.entity.MasterItemBean
import com.melrinex.app.ext.startMasterActivity

internal class HomeFragmentMasterClick(private val homeFragment: HomeFragment, private val item: MasterItemBean?) : ((View) -> Unit) {
    override fun invoke(it: View) {
        MyConstants.PAY_CHANNEL = "app-recomaster"
        homeFragment.startMasterActivity(homeFragment.mActivity, item?.UID.toString())
    }
}
