/*
 * Supplies a ViewPager2 with pages from NewHomeFragment's mFragments list. The page count follows
 * the list size, and each position returns its element cast to Fragment.
 */
package com.melrinex.app.library.home

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class NewHomeViewPagerAdapter(var fragment: NewHomeFragment) : FragmentStateAdapter(fragment) {
    override fun createFragment(position: Int): Fragment {
        return fragment.mFragments[position] as Fragment
    }

    override fun getItemCount(): Int {
        return fragment.mFragments.size
    }
}
