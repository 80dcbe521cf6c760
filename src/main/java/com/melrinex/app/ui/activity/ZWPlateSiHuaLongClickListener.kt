/*
 * Connects a plate item's long click to handleSiHuaLongClick. The listener passes its captured
 * list instances, index, selection holder, activity and layout straight through without copying
 * them, so the handler works on the same mutable lists the caller built. Any listener sharing the
 * selected holder also sees what the handler stores there.
 */
package com.melrinex.app.ui.activity

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.melrinex.app.entity.ZWItemDescBean
import com.melrinex.app.view.MyTextView
import kotlin.jvm.internal.Ref

/**
 * Same shape as ZWPlateFeiXingLongClickListener, but takes mutable tags and names lists, and
 * forwards every long click to handleSiHuaLongClick.
 */
class ZWPlateSiHuaLongClickListener(
    val beans: MutableList<ZWItemDescBean>,
    val index: Int,
    val titles: MutableList<MyTextView>,
    val contents: MutableList<MyTextView>,
    val points: MutableList<TextView>,
    val tags: MutableList<ZWItemDescBean>?,
    val names: MutableList<ZWItemDescBean>,
    val selected: Ref.ObjectRef<MyTextView?>,
    val self: ZWPlateActivity,
    val layout: ConstraintLayout,
) : View.OnLongClickListener {


    override fun onLongClick(it: View): Boolean {
        // Whatever handleSiHuaLongClick returns decides whether Android treats the long click as
        // consumed.
        return handleSiHuaLongClick(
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
