/*
 * Handles a click on an item in the bottom plate's lists. It marks only the matching item as
 * checked, refreshes each row's adapter, and stores the year and luck indexes on the fragment. It
 * then clears month and day, fills the post bean, and asks the fragment to rebuild the plate.
 */
package com.melrinex.app.ui.fragment

import androidx.core.view.forEachIndexed
import androidx.recyclerview.widget.RecyclerView

import com.melrinex.app.R
import com.melrinex.app.adapter.LnItemAdapter
import com.melrinex.app.entity.LNItemBean
import com.melrinex.app.entity.LNListBean
import com.melrinex.app.view.MyLinearLayout

class BottomPlateLnItemClickListener(
    private val ln2DataList: ArrayList<LNListBean>,
    private val fragment: EightCharItemFragment,
    private val luckyIndex: Int,
    private val listBean: LNListBean,
) : LnItemAdapter.LNItemClickListener {

    override fun clickItem(item: LNItemBean) {
        // An item is checked only when its list's position equals item.index and its content
        // matches, so equal content in other lists is unchecked.
        ln2DataList.forEachIndexed { index, lnListBean ->
            lnListBean.list?.forEach { lnItemBean ->
                lnItemBean?.isCheck =
                    index == item.index && item.content == lnItemBean?.content
            }
        }
        // Rows are paired with ln2DataList by position, and view!! throws if the fragment has no
        // view yet.
        fragment.view!!.findViewById<MyLinearLayout>(R.id.mLlLiuYearLayout2).forEachIndexed { index, view ->
            (view.findViewById<RecyclerView>(R.id.mRvLn).adapter as LnItemAdapter).setList(ln2DataList[index].list)
        }
        fragment.yearId = item.index
        fragment.monthId = -1
        fragment.dayId = -1
        fragment.luckyId = luckyIndex
        fragment.mPlatePostBean?.ylm = ""
        fragment.mPlatePostBean?.ylr = ""
        fragment.mPlatePostBean?.tp = fragment.luckyId
        // With startYear "1990" and yearId 3, yly becomes "1993"; a null startYear counts as 0.
        fragment.mPlatePostBean?.yly = ((listBean.startYear?.toInt() ?: 0) + fragment.yearId).toString()
        fragment.createEightCharPlate()
    }

}
