/*
 * Responds to a tap on one plate position. It records the tapped index in gongIndex and in the
 * lastCheckIndex and isClickItem pair. When the index is new, it asks the PlateLineView to draw
 * lines from that position's point. It then rebuilds gongStrList from the position's label and
 * calls showPlateTopLayout. All state is shared through the activity's fields, and mgList and
 * pointList must both reach index.
 */
package com.melrinex.app.ui.activity

import android.view.View
import com.melrinex.app.R
import com.melrinex.app.ext.firstChar
import com.melrinex.app.ext.secondChar
import com.melrinex.app.view.PlateLineView

/**
 * Click handler for one plate position. It toggles the highlighted position and the checked state,
 * then rebuilds gongStrList around the chosen label.
 */
internal class ZWPlateActivitySanHePlateTopClick(private val index: Int,
                                                 private val activity: ZWPlateActivity,
                                                 private val mgList: MutableList<String?>?) : (View) -> Unit {

    override fun invoke(it: View) {
        // A second click on the same index sets gongIndex to the 99 marker instead of redrawing
        // lines.
        if (index != activity.gongIndex) {
            activity.gongIndex = index
            // Lines are drawn only when index differs from gongIndex, and pointList[index] throws
            // if the list is shorter.
            activity.findViewById<PlateLineView>(R.id.mPlateLineView).startDrawLines(activity.pointList[index])
        } else {
            activity.gongIndex = 99
        }
        // This toggle runs apart from the gongIndex one and only resets when isClickItem is still
        // set.
        if (index == activity.lastCheckIndex && activity.isClickItem) {
            activity.isClickItem = false
            activity.lastCheckIndex = -1
        } else {
            activity.isClickItem = true
            activity.lastCheckIndex = index
        }
        // needChangeLine is reset to false on every tap, whichever branches ran above.
        activity.needChangeLine = false
        activity.gongStrList.clear()
        val gong = when (index) {
            // Index 5 takes the label's second character and every other index its first.
            5 -> {
                mgList?.get(index)?.secondChar()
            }
            else -> {
                mgList?.get(index)?.firstChar()
            }
        }
        val data = mutableListOf<String?>()
        // The empty string stays at position 0 of data, so it is copied into the tail only when
        // index is 12.
        data.add("")
        data.add("${gong}之父")
        data.add("${gong}之福")
        data.add("${gong}之田")
        data.add("${gong}之官")
        data.add("${gong}之友")
        data.add("${gong}之迁")
        data.add("${gong}之疾")
        data.add("${gong}之财")
        data.add("${gong}之子")
        data.add("${gong}之夫")
        data.add("${gong}之兄")
        // index must be 0..12. For index 3, the last three entries (子, 夫, 兄) go first, then all
        // 12, giving 15 entries.
        val sublist = data.subList(data.size - index, data.size)
        //末尾index项在前,再接完整列表
        activity.gongStrList.addAll(sublist)
        activity.gongStrList.addAll(data)
        // Called only after gongStrList holds its final index + 12 entries, for example 17 for
        // index 5.
        activity.showPlateTopLayout()
    }

}
