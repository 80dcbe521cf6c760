/*
 * Handles a click on gong cell index in the third layout using state held on HomePPChildFragment.
 * It toggles the highlight and the selection, draws the cell's lines from pointList, and rebuilds
 * gongStrList before calling showPlateTopLayout. The passed View plays no part.
 */
package com.melrinex.app.library.home.fragment

import android.view.View
import com.melrinex.app.R
import com.melrinex.app.ext.firstChar
import com.melrinex.app.ext.secondChar
import com.melrinex.app.view.PlateLineView
import java.util.ArrayList
import kotlin.jvm.internal.Lambda

internal class HomePPChildFragmentThirdLayoutGongClick internal constructor(
    private val index: Int,
    private val fragment: HomePPChildFragment,
    private val mgList: List<String?>?
) : Lambda<Unit>(1), Function1<View, Unit> {

    override fun invoke(view: View) {
        val gongChar: String?
        if (this.index != this.fragment.gongIndex) {
            // A newly clicked cell is highlighted and its lines are drawn; view!! fails if the
            // fragment has no view.
            this.fragment.gongIndex = this.index
            this.fragment.view!!.findViewById<PlateLineView>(R.id.mPlateLineView).startDrawLines(this.fragment.pointList[this.index])
        } else {
            // A repeat click on the highlighted cell writes 99 and draws no lines.
            this.fragment.gongIndex = 99
        }
        // A repeated click on the selected cell resets the selection to -1, and any other click
        // selects the cell.
        if (this.index == this.fragment.lastCheckIndex && this.fragment.isClickItem) {
            this.fragment.isClickItem = false
            this.fragment.lastCheckIndex = -1
        } else {
            this.fragment.isClickItem = true
            this.fragment.lastCheckIndex = this.index
        }
        this.fragment.needChangeLine = false
        this.fragment.gongStrList.clear()
        val i = this.index
        // Cell 5 is labelled by the second character of its mgList entry, and every other cell by
        // the first.
        if (i != 5) {
            val list = this.mgList
            val str = list?.get(i)
            gongChar = str?.firstChar()
        } else {
            val list2 = this.mgList
            val str2 = list2?.get(i)
            gongChar = str2?.secondChar()
        }
        val arrayList = ArrayList<String>()
        arrayList.add("")
        arrayList.add(gongChar + "之父")
        arrayList.add(gongChar + "之福")
        arrayList.add(gongChar + "之田")
        arrayList.add(gongChar + "之官")
        arrayList.add(gongChar + "之友")
        arrayList.add(gongChar + "之迁")
        arrayList.add(gongChar + "之疾")
        arrayList.add(gongChar + "之财")
        arrayList.add(gongChar + "之子")
        arrayList.add(gongChar + "之夫")
        arrayList.add(gongChar + "之兄")
        // Rotate the labels so that they start at the clicked index
        val subList = arrayList.subList(arrayList.size - this.index, arrayList.size)
        // The list ends up with index + 12 items, with the empty label at position index; index 1
        // puts only the last label first. subList throws if index exceeds 12.
        this.fragment.gongStrList.addAll(subList)
        this.fragment.gongStrList.addAll(arrayList)
        this.fragment.showPlateTopLayout()
    }
}
