/*
 * Shows a two-column grid of four fixed label strings and opens a different screen when one is
 * tapped. The click handler switches on the item's position, not its text, so the order of the
 * labels added in onCreateV must match the branches of the `when`. Positions 1 and 2 open the same
 * question activity and differ only in the "type" extra they pass. The remaining overrides return
 * a fresh NewSplashModel and the layout id, and load no data.
 */
package com.melrinex.app.library.Levels

import android.content.Intent
import android.os.Bundle

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.library.home.AllCurriculumActivity
import com.melrinex.app.library.splash.GiftPacksActivity
import com.melrinex.app.library.splash.NewQuestionActivity
import com.melrinex.app.library.splash.adapter.LevelsAdapter
import com.melrinex.app.library.widget.GridItemDecoration
import com.melrinex.app.mvvm.vm.NewSplashModel

class NewLevelsFragment : BaseVmFragment<NewSplashModel>() {


    /**
     * Built on first access, which happens in onCreateV when it is attached to the RecyclerView.
     */
    private val levelsAdapter by lazy {
        LevelsAdapter()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {

        // Span count 2 with vertical orientation lays the four items out two per row: positions 0
        // and 1 on the first row, 2 and 3 on the second.
        requireView().findViewById<RecyclerView>(R.id.rv_levels).layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
        // Draws white dividers between cells, using 32dp vertical and 40dp horizontal spacing
        // taken from dimension resources, and no line after the last row.
        val decoration = GridItemDecoration.Builder(mActivity)
            .setColorResource(R.color.white)
            .setShowLastLine(false)
            .setVerticalSpan(R.dimen.dimen_32dp)
            .setHorizontalSpan(R.dimen.dimen_40dp)
            .build()
        requireView().findViewById<RecyclerView>(R.id.rv_levels).addItemDecoration(decoration)
        requireView().findViewById<RecyclerView>(R.id.rv_levels).adapter = levelsAdapter
        val list: MutableList<String> = java.util.ArrayList()
        list.add("会员")
        list.add("错题集")
        list.add("闯关")
        list.add("视频课程")
        // Replaces the adapter's data with this list, so the grid always starts with exactly these
        // four entries.
        levelsAdapter.setNewInstance(list)
        // Position indexes the list above; any position outside 0..3 falls through the `when` and
        // does nothing.
        levelsAdapter.setOnItemClickListener { adapter, view, position ->
            when (position) {
                0 -> {
                    startActivity(Intent(mActivity, GiftPacksActivity::class.java))
                }
                1 -> {
                    val intent = Intent(mActivity, NewQuestionActivity::class.java)
                    intent.putExtra("type","wrong")
                    startActivity(intent)
                }
                2 -> {
                       val intent = Intent(mActivity, NewQuestionActivity::class.java)
                       intent.putExtra("type","chuang")
                       startActivity(intent)
                }
                3 -> {
                    ActivityUtils.startActivity(AllCurriculumActivity::class.java)
                }
            }

        }
    }

    override fun onShow(show: Boolean) {

    }

    override fun createVm(): NewSplashModel {
        return NewSplashModel()
    }

    override fun fetchData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_new_levels
    }
}
