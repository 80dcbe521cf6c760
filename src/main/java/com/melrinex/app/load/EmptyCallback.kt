/*
 * Inflates the empty-state layout that LoadSir shows on a page with nothing.
 */
package com.melrinex.app.load

import com.kingja.loadsir.callback.Callback
import com.melrinex.app.R

/** LoadSir state of a page with nothing to show ("暂无数据"). */
class EmptyCallback : Callback() {
    override fun onCreateView(): Int = R.layout.layout_callback_empty
}
