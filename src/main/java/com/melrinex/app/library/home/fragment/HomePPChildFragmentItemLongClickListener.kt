/*
 * Forwards a long click to HomePPChildFragment.onItemLongClick with the six captured lists, the
 * position, the shared Ref holder, the fragment, the layout and the pressed view. It returns that
 * call's Boolean, which tells Android whether the long click was consumed.
 */
package com.melrinex.app.library.home.fragment

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.jvm.internal.Ref

class HomePPChildFragmentItemLongClickListener(
    private val firstList: List<*>,
    private val position: Int,
    private val secondList: List<*>,
    private val thirdList: List<*>,
    private val fourthList: List<*>,
    private val fifthList: List<*>,
    private val sixthList: List<*>,
    private val valueRef: Ref.ObjectRef<*>,
    private val fragment: HomePPChildFragment,
    private val layout: ConstraintLayout
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        return HomePPChildFragment.onItemLongClick(firstList, position, secondList, thirdList, fourthList, fifthList, sixthList, valueRef, fragment, layout, view)
    }
}
