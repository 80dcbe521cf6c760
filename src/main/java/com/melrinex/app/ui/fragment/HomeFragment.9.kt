package com.melrinex.app.ui.fragment

import android.view.View
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.ext.OtherWise
import com.melrinex.app.ext.Success
import com.melrinex.app.mvvm.vm.HomeViewModel
import com.melrinex.app.view.MyLinearLayout

/**
 * Each switch method hides every group except its own, so after any call at most one of the tab 6
 * and tab 7 groups can be visible, and tab 5 and tab 8 stay hidden either way.
 */
class HomeFragment : BaseVmFragment<HomeViewModel>() {

    /** Shows or hides the tab 6 group by [bol] and always hides the tab 5, 7 and 8 groups. */
    private fun switchMasterList(bol: Boolean) {

        // view!! throws if called before onCreateView or after onDestroyView, so these methods
        // must only run while the fragment's view exists.
        view!!.findViewById<MyLinearLayout>(R.id.mLl_tab_6).visibility = when (val ext = if (bol) Success(View.VISIBLE) else OtherWise) { is Success -> ext.data; OtherWise -> View.GONE }
        view!!.findViewById<View>(R.id.mView2temp1).visibility = when (val ext = if (bol) Success(View.VISIBLE) else OtherWise) { is Success -> ext.data; OtherWise -> View.GONE }
        view!!.findViewById<View>(R.id.mView2temp2).visibility = when (val ext = if (bol) Success(View.VISIBLE) else OtherWise) { is Success -> ext.data; OtherWise -> View.GONE }
        view!!.findViewById<View>(R.id.mView2temp3).visibility = when (val ext = if (bol) Success(View.VISIBLE) else OtherWise) { is Success -> ext.data; OtherWise -> View.GONE }
        view!!.findViewById<View>(R.id.mView2temp4).visibility = when (val ext = if (bol) Success(View.VISIBLE) else OtherWise) { is Success -> ext.data; OtherWise -> View.GONE }
        view!!.findViewById<View>(R.id.mView2temp6).visibility = when (val ext = if (bol) Success(View.VISIBLE) else OtherWise) { is Success -> ext.data; OtherWise -> View.GONE }
        view!!.findViewById<MyLinearLayout>(R.id.mView2temp7).visibility = when (val ext = if (bol) Success(View.VISIBLE) else OtherWise) { is Success -> ext.data; OtherWise -> View.GONE }
        view!!.findViewById<View>(R.id.mView2temp8).visibility = when (val ext = if (bol) Success(View.VISIBLE) else OtherWise) { is Success -> ext.data; OtherWise -> View.GONE }
        view!!.findViewById<View>(R.id.mView2temp9).visibility = when (val ext = if (bol) Success(View.VISIBLE) else OtherWise) { is Success -> ext.data; OtherWise -> View.GONE }

        // The hidden groups are set after the shown group, but the views are disjoint, so the
        // order between blocks does not change the result.
        view!!.findViewById<MyLinearLayout>(R.id.mLl_tab_5).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView1).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2).visibility = View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mView3).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4).visibility = View.GONE
        view!!.findViewById<View>(R.id.mViewTemp1).visibility = View.GONE

        view!!.findViewById<MyLinearLayout>(R.id.mLl_tab_7).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp1).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp2).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp3).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp4).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp6).visibility = View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mView3temp7).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp8).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView3temp9).visibility = View.GONE

        // The tab 8 group has no temp2 or temp3 view here, unlike the tab 6 and tab 7 groups;
        // adding views to a group means adding them to every method that hides it.
        view!!.findViewById<MyLinearLayout>(R.id.mLl_tab_8).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4temp1).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4temp4).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4temp6).visibility = View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mView4temp7).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4temp8).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4temp9).visibility = View.GONE

    }

    /** Shows or hides the tab 7 group by [bol] and always hides the tab 5, 6 and 8 groups. */
    private fun switchBdList(bol: Boolean) {

        // Same pattern as switchMasterList with groups swapped: calling switchBdList(true) after
        // switchMasterList(true) leaves only the tab 7 group visible, since this method hides tab
        // 6.
        view!!.findViewById<MyLinearLayout>(R.id.mLl_tab_7).visibility = when (val ext = if (bol) Success(View.VISIBLE) else OtherWise) { is Success -> ext.data; OtherWise -> View.GONE }
        view!!.findViewById<View>(R.id.mView3temp1).visibility = when (val ext = if (bol) Success(View.VISIBLE) else OtherWise) { is Success -> ext.data; OtherWise -> View.GONE }
        view!!.findViewById<View>(R.id.mView3temp2).visibility = when (val ext = if (bol) Success(View.VISIBLE) else OtherWise) { is Success -> ext.data; OtherWise -> View.GONE }
        view!!.findViewById<View>(R.id.mView3temp3).visibility = when (val ext = if (bol) Success(View.VISIBLE) else OtherWise) { is Success -> ext.data; OtherWise -> View.GONE }
        view!!.findViewById<View>(R.id.mView3temp4).visibility = when (val ext = if (bol) Success(View.VISIBLE) else OtherWise) { is Success -> ext.data; OtherWise -> View.GONE }
        view!!.findViewById<View>(R.id.mView3temp6).visibility = when (val ext = if (bol) Success(View.VISIBLE) else OtherWise) { is Success -> ext.data; OtherWise -> View.GONE }
        view!!.findViewById<MyLinearLayout>(R.id.mView3temp7).visibility = when (val ext = if (bol) Success(View.VISIBLE) else OtherWise) { is Success -> ext.data; OtherWise -> View.GONE }
        view!!.findViewById<View>(R.id.mView3temp8).visibility = when (val ext = if (bol) Success(View.VISIBLE) else OtherWise) { is Success -> ext.data; OtherWise -> View.GONE }
        view!!.findViewById<View>(R.id.mView3temp9).visibility = when (val ext = if (bol) Success(View.VISIBLE) else OtherWise) { is Success -> ext.data; OtherWise -> View.GONE }

        // Passing false hides all four groups, as every group is then GONE.
        view!!.findViewById<MyLinearLayout>(R.id.mLl_tab_5).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView1).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2).visibility = View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mView3).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4).visibility = View.GONE
        view!!.findViewById<View>(R.id.mViewTemp1).visibility = View.GONE

        view!!.findViewById<MyLinearLayout>(R.id.mLl_tab_6).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp1).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp2).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp3).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp4).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp6).visibility = View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mView2temp7).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp8).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView2temp9).visibility = View.GONE

        view!!.findViewById<MyLinearLayout>(R.id.mLl_tab_8).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4temp1).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4temp4).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4temp6).visibility = View.GONE
        view!!.findViewById<MyLinearLayout>(R.id.mView4temp7).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4temp8).visibility = View.GONE
        view!!.findViewById<View>(R.id.mView4temp9).visibility = View.GONE
    }

}
