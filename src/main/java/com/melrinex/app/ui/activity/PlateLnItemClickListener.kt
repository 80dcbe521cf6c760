/*
 * Handles a tap on one yearly item in the plate's second row of lists. It moves the check mark to
 * that item, redraws every row, then records the chosen year on the activity and asks it to
 * rebuild the plate.
 */
package com.melrinex.app.ui.activity

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import com.melrinex.app.R
import com.melrinex.app.adapter.LnItemAdapter
import com.melrinex.app.entity.LNItemBean
import com.melrinex.app.entity.LNListBean
import com.melrinex.app.view.MyLinearLayout

class PlateLnItemClickListener(
    private val ln2DataList: ArrayList<LNListBean>,
    private val activity: EightCharPlateActivity,
    private val indexm: Int,
    private val s: LNListBean
) : LnItemAdapter.LNItemClickListener {
    override fun clickItem(item: LNItemBean) {

        // An entry is checked only when its list position equals item.index and its content
        // matches, so every other entry in every list is cleared.
        ln2DataList.forEachIndexed { index, lnListBean ->
            lnListBean.list?.forEach {
                it ?: return@forEach

                it.isCheck = index == item.index && item.content == it.content
            }
        }

        activity.findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout2).children.toList().forEachIndexed { index, childs ->
            (childs.findViewById<RecyclerView>(R.id.mRvLn).adapter as LnItemAdapter).setList(ln2DataList[index].list)
        }

        activity.yearId = item.index
        activity.monthId = -1
        activity.luckyId = indexm
        activity.mPlatePostBean?.ylm = ""
        activity.mPlatePostBean?.tp = activity.luckyId
        // The selected year is startYear plus item.index; for example, startYear "1990" with index
        // 3 gives "1993", and a null startYear counts as 0.
        activity.mPlatePostBean?.yly = ((s.startYear?.toInt() ?: 0) + activity.yearId).toString()
        activity.createEightCharPlate()
    }
}
