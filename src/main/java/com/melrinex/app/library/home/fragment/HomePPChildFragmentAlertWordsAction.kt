/*
 * When invoked, passes the fragment's mZWPlateBean alertWords to showAlertMsg; if the bean is
 * null, null is passed instead.
 */
package com.melrinex.app.library.home.fragment

import com.melrinex.app.ext.showAlertMsg
import kotlin.jvm.internal.Lambda

internal class HomePPChildFragmentAlertWordsAction internal constructor(
    private val fragment: HomePPChildFragment
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        val homePPChildFragment = fragment
        val zWPlateBean = homePPChildFragment.mZWPlateBean
        homePPChildFragment.showAlertMsg(zWPlateBean?.alertWords)
    }
}
