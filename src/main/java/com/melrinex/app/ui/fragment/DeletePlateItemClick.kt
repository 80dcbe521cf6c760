/*
 * On click, asks plateViewModel to delete the checked plate, sending its PLID as the "plid" map
 * entry; when no plate is checked, nothing happens.
 */
package com.melrinex.app.ui.fragment

import android.view.View
import kotlin.jvm.internal.Lambda

internal class DeletePlateItemClick(private val homeFragment: HomeFragment) : Lambda<Unit>(1), Function1<View, Unit> {
    override fun invoke(it: View) {
        if (homeFragment.checkPlateBean != null) {
            val map = HashMap<String,String>()
            map["plid"] = homeFragment.checkPlateBean?.PLID.toString()
            homeFragment.plateViewModel.deletePlateItem(map)
        }
    }
}
