/*
 * Sets up a screen with three course-list pages behind a tab strip. The pages are placed in a
 * ViewPager and paired by index with the titles in titleList. Each tab has a custom view that the
 * tab listener restyles when the tab is selected or unselected. The tab listener also moves the
 * pager, and a page-change listener moves the tabs back, so swiping and tapping stay in step. The
 * screen title comes from the TransBean passed in the intent, and the screen opens on the third
 * tab.
 */
package com.melrinex.app.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.gone
import com.melrinex.app.mvvm.vm.CourseViewModel
import com.melrinex.app.ui.fragment.MyAllCourseFragment
import com.melrinex.app.ui.fragment.MyCourseFragment
import com.melrinex.app.ui.fragment.MyPayCourseFragment
import com.melrinex.app.view.EBTabLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView
import kotlinx.android.synthetic.main.activity_new_course_list.*

/**
 * 课程列表
 */
class NewCourseListActivity : BaseVmActivity<CourseViewModel>() {

    // Read from the "data" extra in onCreateV. It stays null when the extra is missing, and then
    // the title uses the second text.
    private var mTransBean:TransBean?=null
    // 标题
    private val titleList: ArrayList<String> = arrayListOf(
        "待支付",
        "已完成",
        "全部"
    )

    // Holds the pager pages, filled in initView in the same order as titleList, so tab i shows
    // arrayFragment[i].
    private val arrayFragment = ArrayList<Fragment>()
    // Created on first access, which is when initView assigns it to content_layout.
    private val mTabLayoutAdapter: MyViewPagerAdapter by lazy { MyViewPagerAdapter() }
    private var currentPage = 1
    override fun getLayoutId() = R.layout.activity_new_course_list

    override fun onCreateV(saveInstanceState: Bundle?) {
        // The nullable cast turns a missing extra into null. An extra of another type would throw
        // ClassCastException.
        mTransBean = intent.getSerializableExtra("data") as TransBean?

        sTitle(if(TextUtils.equals("1",mTransBean?.aValue))"我的课程" else "全部课程")
        val mToolbarLine=findViewById<View>(R.id.toolbarLine)
        // This is skipped when the layout has no toolbarLine view.
        mToolbarLine?.gone()
        initView()

    }

    private fun initView() {
        // The numbers 1 to 3 are passed to the fragment factories. The list order must match
        // titleList, or tabs and pages would be mismatched.
        arrayFragment.add(MyCourseFragment.createInstance(1))
        arrayFragment.add(MyPayCourseFragment.createInstance(2))
        arrayFragment.add(MyAllCourseFragment.createInstance(3))
        //初始化选择项
        if (tab_layout.tabCount>0){
            tab_layout.removeAllViews()
        }
        for (i in titleList.indices) {
            val mTabLayout = tab_layout.newTab()
            // tv_index and iv_index inside this layout are looked up again by the selection
            // listener below, so the ids must exist in it.
            mTabLayout.setCustomView(R.layout.layout_item_attention_tab)

            val mTvIndex = mTabLayout.customView?.findViewById<MyTextView>(R.id.tv_index)
            val mIvIndex = mTabLayout.customView?.findViewById<MyImageView>(R.id.iv_index)
            mTvIndex?.text = titleList[i]
            // Tab index 2 gets the selected style (dark text, 17sp, visible indicator) and the
            // others the unselected style, matching the tab chosen at the end of initView.
            mTvIndex?.setTextColor(Color.parseColor(if (i==2) "#333333" else "#5D5D5D"))
            mTvIndex?.textSize = if (i==2) 17f else 15f
            mIvIndex?.visibility = if (i==2)View.VISIBLE else View.INVISIBLE
            tab_layout.addTab(mTabLayout)
        }
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(p0: TabLayout.Tab?) {

            }

            // Reverts the tab to the same unselected style used for indices 0 and 1 at creation.
            override fun onTabUnselected(p0: TabLayout.Tab?) {
                if (p0 != null) {
                    val mTvIndex = p0.customView?.findViewById<MyTextView>(R.id.tv_index)
                    val mIvIndex = p0.customView?.findViewById<MyImageView>(R.id.iv_index)
                    mTvIndex?.setTextColor(Color.parseColor("#5D5D5D"))
                    mTvIndex?.textSize = 15f
                    mIvIndex?.visibility = View.INVISIBLE
                }
            }

            override fun onTabSelected(p0: TabLayout.Tab?) {
                if (p0 != null) {
                    val mTvIndex = p0.customView?.findViewById<MyTextView>(R.id.tv_index)
                    val mIvIndex = p0.customView?.findViewById<MyImageView>(R.id.iv_index)
                    mTvIndex?.setTextColor(Color.parseColor("#333333"))
                    mTvIndex?.textSize = 17f
                    mIvIndex?.visibility = View.VISIBLE
                    // Tapping a tab moves the pager to the same index. This relies on tabs and
                    // fragments sharing positions.
                    content_layout.currentItem = p0.position
                }
            }

        })

        content_layout.adapter = mTabLayoutAdapter
        // Pushes page swipes back to tab_layout, so the selected tab follows the pager.
        content_layout.addOnPageChangeListener(object : EBTabLayout.FixedTabLayoutOnPageChangeListener(tab_layout){
        })
        // The third tab is selected only after the adapter is attached, so onTabSelected can set a
        // valid pager item.
        val mTab = tab_layout.getTabAt(2)
        mTab?.select()
        content_layout.setCurrentItem(2,true)

    }

    override fun createVm(): CourseViewModel {
        return CourseViewModel()
    }

    override fun fetchData() {

    }



    inner class MyViewPagerAdapter : FragmentPagerAdapter(supportFragmentManager){
        override fun getItem(position: Int): Fragment {
            return arrayFragment[position]
        }

        override fun getCount(): Int {
            return arrayFragment.size
        }

        /**
         * super is not called, so fragments scrolled out of range are neither detached nor
         * destroyed and keep their state.
         */
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // Pages are kept; fragments are never destroyed here
        }
    }
}
