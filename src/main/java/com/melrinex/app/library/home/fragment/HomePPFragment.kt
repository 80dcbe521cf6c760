/*
 * Shows a two-tab area that switches between two child fragments in one container. It uses show
 * and hide rather than replace, so each child keeps its state while hidden. onCreateV adds both
 * children in one transaction with the first one visible, then wires the tab labels to mark the
 * selection, toggle the more button and switch the child. currentFragment tracks the visible
 * child, and the more button forwards its click to it.
 */
package com.melrinex.app.library.home.fragment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.mvvm.vm.HomeViewModel
import com.melrinex.app.view.MyImageView

class HomePPFragment: BaseVmFragment<HomeViewModel>() {
    override fun getLayoutId(): Int = R.layout.fragment_home_pp
    override fun createVm() = HomeViewModel()
    override fun fetchData() {
    }

    private var currentFragment: Fragment? = null
    private var fragmentTransaction: FragmentTransaction? = null
    /**
     * Positions in this list are the tab indexes used by setSwitchFragment and in the fragment_
     * tags.
     */
    private val fragmentList = mutableListOf<Fragment>(HomePPChildFragment(),HomePPChild2Fragment())
    override fun onShow(show: Boolean) {
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // This transaction is committed at the end of addFragment, so it must be opened before
        // addFragment runs.
        fragmentTransaction = childFragmentManager.beginTransaction()
        addFragment()
        // addFragment has already set currentFragment to fragmentList[0], so this call starts no
        // transaction.
        setSwitchFragment(0)
        initListener()
    }

    private fun addFragment(){
        for ((index, fragment) in fragmentList.withIndex()) {
            // After recreation the child manager already holds fragments under these tags. Putting
            // them into the list replaces the fresh instances, so later show and hide calls target
            // the attached fragments instead of adding duplicates.
            val existing = childFragmentManager.findFragmentByTag("fragment_$index")
            if (existing != null) fragmentList[index] = existing else fragmentTransaction?.add(R.id.fragment_container, fragment, "fragment_$index")
            if (index != 0) fragmentTransaction?.hide(fragmentList[index]) else {
                fragmentTransaction?.show(fragmentList[index])
                currentFragment = fragmentList[index]
            }
        }
        fragmentTransaction?.commit()
    }
    private fun initListener(){
        requireView().findViewById<TextView>(R.id.tv_series).isSelected=true
        requireView().findViewById<TextView>(R.id.tv_paper_test).isSelected=false
        requireView().findViewById<TextView>(R.id.tv_series).singleClickListener {
            requireView().findViewById<TextView>(R.id.tv_series).isSelected=true
            requireView().findViewById<TextView>(R.id.tv_paper_test).isSelected=false
            isShowMore(true)
            setSwitchFragment(0)
        }
        requireView().findViewById<TextView>(R.id.tv_paper_test).singleClickListener {
            requireView().findViewById<TextView>(R.id.tv_series).isSelected=false
            requireView().findViewById<TextView>(R.id.tv_paper_test).isSelected=true
            isShowMore(false)
            setSwitchFragment(1)
        }
        //右上角更多
        requireView().findViewById<MyImageView>(R.id.mFlTitleMore).setOnClickListener {
            // Only the first child handles the more action, and the button is hidden while the
            // second tab is shown.
            if (currentFragment is HomePPChildFragment)
                (currentFragment as HomePPChildFragment).setRightTopMore()
        }
    }
    private fun isShowMore(isShow:Boolean){
        requireView().findViewById<MyImageView>(R.id.mFlTitleMore).visibility = if (isShow) View.VISIBLE else View.GONE
    }
    private fun setSwitchFragment(index: Int) {
        val fragment = fragmentList[index]
        // Selecting the child that is already visible does nothing. Example: going from tab 0 to
        // tab 1 shows fragment 1 (or adds it if it is not attached), hides fragment 0, then sets
        // currentFragment to fragment 1.
        if (currentFragment != fragment) {
            val transaction = childFragmentManager.beginTransaction()
            if (fragment.isAdded) transaction.show(fragment) else transaction.add(R.id.fragment_container, fragment, "fragment_$index")
            currentFragment?.let{
                if (it.isAdded) transaction.hide(it) 
            }
            transaction.commit()
            currentFragment = fragment
        }
    }

}
