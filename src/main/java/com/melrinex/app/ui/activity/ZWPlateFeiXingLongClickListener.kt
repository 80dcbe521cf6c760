/*
 * Turns a plate item's long click into a call to handleFeiXingLongClick. The lists, the item
 * index, the activity and its ConstraintLayout are captured once at construction and passed on in
 * the same order on every long click. selected is a Ref.ObjectRef holder, so a value stored in it
 * is seen by every listener built with the same holder instance.
 */
package com.melrinex.app.ui.activity

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.melrinex.app.entity.ZWItemDescBean
import com.melrinex.app.view.MyTextView
import kotlin.jvm.internal.Ref

/**
 * Long-click listener that captures the plate's lists and shared selection holder, and hands every
 * long click to handleFeiXingLongClick with the clicked view appended.
 */
class ZWPlateFeiXingLongClickListener(
    val beans: MutableList<ZWItemDescBean>,
    val index: Int,
    val titles: MutableList<MyTextView>,
    val contents: MutableList<MyTextView>,
    val points: MutableList<TextView>,
    val tags: List<ZWItemDescBean>?,
    val names: List<ZWItemDescBean>,
    val selected: Ref.ObjectRef<MyTextView?>,
    val self: ZWPlateActivity,
    val layout: ConstraintLayout,
) : View.OnLongClickListener {


    override fun onLongClick(it: View): Boolean {
        // The handler's Boolean result is returned unchanged, so it decides whether the long click
        // counts as consumed.
        return handleFeiXingLongClick(
            beans,
            index,
            titles,
            contents,
            points,
            tags,
            names,
            selected,
            self,
            layout,
            it,
        )
    }
}
