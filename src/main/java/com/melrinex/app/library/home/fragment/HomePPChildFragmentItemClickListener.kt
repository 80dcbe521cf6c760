/*
 * Forwards a click on a list item to the static HomePPChildFragment.onItemClick, passing the
 * fragment, the position, the captured item views and the clicked view, in the order that method
 * takes them.
 */
package com.melrinex.app.library.home.fragment

import android.view.View
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

class HomePPChildFragmentItemClickListener(
    private val fragment: HomePPChildFragment,
    private val position: Int,
    private val itemView: View,
    private val firstTextView: MyTextView,
    private val layout: MyLinearLayout,
    private val secondTextView: MyTextView
) : View.OnClickListener {

    override fun onClick(view: View) {
        HomePPChildFragment.onItemClick(fragment, position, itemView, firstTextView, layout, secondTextView, view)
    }
}
