/*
 * Hosts three pages under a tab strip whose titles and fragments are paired by index, so titleList
 * and arrayFragment must keep the same length and order. Each tab uses a custom view whose title
 * and indicator are restyled when it is selected or unselected. Selecting a tab moves the
 * ViewPager, and the pager's page-change listener moves the tab strip back, which keeps the two in
 * step. Every resume sets the global MyConstants.PAY_CHANNEL.
 */
package com.melrinex.app.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.melrinex.app.MyConstants
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.ext.gone
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.ui.fragment.CourseFragment
import com.melrinex.app.ui.fragment.MasterFragment
import com.melrinex.app.ui.fragment.SYFragment
import com.melrinex.app.view.EBTabLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView

/**
 * 关注收藏
 * */
class AttentionListActivity : BaseVmActivity<MineViewModel>() {

    /**
     * The title at index i labels the fragment at arrayFragment[i].
     */
    private val titleList = arrayListOf("术语","课程","老师")

    private val arrayFragment = ArrayList<Fragment>()

    /**
     * It is first built when it is assigned to the pager, which happens after arrayFragment has
     * been filled.
     */
    private val mTabLayoutAdapter by lazy { MyViewPagerAdapter() }

    override fun onResume() {
        super.onResume()
        // This is set on every resume, not only at creation, so the value is applied again
        // whenever the activity returns to the front.
        MyConstants.PAY_CHANNEL = "app-collect-master"
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_attention_list
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("关注收藏")
        findViewById<View>(R.id.toolbarLine)?.gone()
        initView()
    }

    private fun initView(){
        arrayFragment.add(SYFragment.createInstance())
        arrayFragment.add(CourseFragment.createInstance())
        arrayFragment.add(MasterFragment.createInstance())
        if(findViewById<EBTabLayout>(R.id.tab_layout).tabCount > 0){
            findViewById<EBTabLayout>(R.id.tab_layout).removeAllViews()
        }
        titleList.forEachIndexed { index, s ->
            val tab = findViewById<EBTabLayout>(R.id.tab_layout).newTab()
            tab.setCustomView(R.layout.layout_item_attention_tab)
            val tvTitle = tab.customView?.findViewById<MyTextView>(R.id.tv_index)
            val ivTitle = tab.customView?.findViewById<MyImageView>(R.id.iv_index)
            tvTitle?.text = s
            // Tab 0 starts in the selected style. These colours, sizes and indicator visibility
            // must match the ones set in onTabSelected and onTabUnselected.
            tvTitle?.setTextColor(Color.parseColor(if (index == 0) "#333333" else "#5D5D5D"))
            tvTitle?.textSize = if (index == 0) 17f else 15f
            ivTitle?.visibility = if (index == 0) View.VISIBLE else View.INVISIBLE
            findViewById<EBTabLayout>(R.id.tab_layout).addTab(tab)
        }
        findViewById<EBTabLayout>(R.id.tab_layout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabReselected(p0: TabLayout.Tab?) {
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
                p0?.let {
                    it.customView?.let {
                        val tvTitle = it.findViewById<MyTextView>(R.id.tv_index)
                        val ivTitle = it.findViewById<MyImageView>(R.id.iv_index)
                        tvTitle?.setTextColor(Color.parseColor("#5D5D5D"))
                        tvTitle?.textSize = 15f
                        ivTitle?.visibility = View.INVISIBLE
                    }
                }
            }

            override fun onTabSelected(p0: TabLayout.Tab?) {
                p0?.let {
                    it.customView?.let {
                        val tvTitle = it.findViewById<MyTextView>(R.id.tv_index)
                        val ivTitle = it.findViewById<MyImageView>(R.id.iv_index)
                        tvTitle?.setTextColor(Color.parseColor("#333333"))
                        tvTitle?.textSize = 17f
                        ivTitle?.visibility = View.VISIBLE
                    }
                    // A tab's position equals its page index because both lists are built in the
                    // same order.
                    findViewById<ViewPager>(R.id.content_layout).currentItem = p0.position
                }
            }
        })
        findViewById<ViewPager>(R.id.content_layout).adapter = mTabLayoutAdapter
        // Swiping pages selects the matching tab, so the tab styling follows swipes as well as
        // taps.
        findViewById<ViewPager>(R.id.content_layout).addOnPageChangeListener(
                EBTabLayout.FixedTabLayoutOnPageChangeListener(findViewById<EBTabLayout>(R.id.tab_layout))
        )
    }

    /**
     * Nothing is requested here; the activity loads no data of its own.
     */
    override fun fetchData() {
    }


    inner class MyViewPagerAdapter : FragmentPagerAdapter(supportFragmentManager){

        /**
         * Left empty without calling super, so FragmentPagerAdapter never detaches a page's
         * fragment when that page leaves the pager's kept range.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {

        }

        /**
         * Returns the prebuilt instance instead of a new one, so each page keeps the same fragment
         * object.
         */
        override fun getItem(position: Int): Fragment {
            return arrayFragment[position]
        }

        override fun getCount(): Int {
            return arrayFragment.size
        }
    }

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }
}
