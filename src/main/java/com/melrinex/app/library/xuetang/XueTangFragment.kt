/*
 * Tab screen that swaps child fragments inside fragmentContainerView. When it is created,
 * getG_DI_ZI_NAME decides whether there are three tabs or four: the level tab and DZFragment
 * appear only when that name is not empty. Three lists are kept in the same order, titles,
 * indicators and fragments, so that fragmentIndex selects one entry in each. addFragment attaches
 * every child and shows index 0. After that, each tab click sets fragmentIndex and calls
 * setSwitchFragment, which restyles the tabs and hides the current child while showing the target.
 */
package com.melrinex.app.library.xuetang

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.ext.getG_DI_ZI_NAME
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.visible
import com.melrinex.app.library.splash.Home2025Fragment
import com.melrinex.app.library.splash.NewQuestionActivity
import com.melrinex.app.mvvm.vm.NewSplashModel
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView

class XueTangFragment : BaseVmFragment<NewSplashModel>() {

    /**
     * Same order as indicatorViewList and fragmentList; an index into one list refers to the same
     * tab in the others.
     */
    private var titleViewList: MutableList<MyTextView>? =null
    private var indicatorViewList:MutableList<MyImageView>? =null
    /**
     * Index of the selected tab; it starts at 0, so the first child is shown first.
     */
    private var fragmentIndex = 0
    private var currentFragment: Fragment? = null
    /**
     * Used only for the initial batch of adds in addFragment; setSwitchFragment opens its own
     * transaction.
     */
    private var fragmentTransaction: FragmentTransaction? = null
    private var fragmentList: MutableList<Fragment>? = null

    override fun onShow(show: Boolean) {

    }

    override fun getLayoutId(): Int = R.layout.fragment_xue_tang

    override fun createVm(): NewSplashModel {
        return NewSplashModel()
    }

    override fun fetchData() {
    }

    @SuppressLint("UseRequireInsteadOfGet", "ResourceAsColor")
    override fun onCreateV(savedInstanceState: Bundle?) {
        fragmentTransaction = childFragmentManager.beginTransaction()
        /*添加监听*/
        initListener()
        /*添加Fragment对应表*/
        if (TextUtils.isEmpty(getG_DI_ZI_NAME())) {
            requireView().findViewById<ConstraintLayout>(R.id.mFlLevel).gone()
            titleViewList = mutableListOf(
                requireView().findViewById(R.id.mTvThirdText),
                requireView().findViewById(R.id.mVideoText),
                requireView().findViewById(R.id.mXtText)
            )
            indicatorViewList = mutableListOf(
                requireView().findViewById(R.id.mYhIndicator),
                requireView().findViewById(R.id.mVideoIndicator),
                requireView().findViewById(R.id.mXtIndicator)
            )
            fragmentList = mutableListOf(
                Home2025Fragment(), VideoCourseFragment(),
                ErrorQuestionFragment()
            )
        }else{
            requireView().findViewById<ConstraintLayout>(R.id.mFlLevel).visible()
            titleViewList = mutableListOf(
                requireView().findViewById(R.id.mTvThirdText),
                requireView().findViewById(R.id.mVideoText),
                requireView().findViewById(R.id.mLevelText),
                requireView().findViewById(R.id.mXtText)
            )
            indicatorViewList = mutableListOf(
                requireView().findViewById(R.id.mYhIndicator),
                requireView().findViewById(R.id.mVideoIndicator),
                requireView().findViewById(R.id.mLevelIndicator),
                requireView().findViewById(R.id.mXtIndicator)
            )
            fragmentList = mutableListOf(
                Home2025Fragment(), VideoCourseFragment(),DZFragment(),
                ErrorQuestionFragment()
            )
        }
        // addFragment runs first so that currentFragment is already the index-0 child; the
        // following setSwitchFragment then only restyles the tabs and commits no second
        // transaction.
        addFragment()
        /*切换Fragment*/
        setSwitchFragment()

    }

    private fun addFragment() {
        fragmentList?.forEachIndexed { index, fragment ->
            val restored = childFragmentManager.findFragmentByTag("fragment_$index")
            val target = restored ?: fragment
            if (restored != null) {
                // The restored instance replaces the fresh one in the list, so the identity check
                // in setSwitchFragment compares against the fragment that is actually attached.
                fragmentList?.set(index, restored)
            } else {
                fragmentTransaction?.add(R.id.fragmentContainerView, fragment, "fragment_$index")
            }
            // Every child except index 0 is added hidden, so switching later only toggles
            // visibility and never rebuilds the view.
            if (index != 0) {
                fragmentTransaction?.hide(target)
            } else {
                fragmentTransaction?.show(target)
                currentFragment = target
            }
        }
        fragmentTransaction?.commit()
    }

    private fun initListener() {
        requireView().findViewById<ConstraintLayout>(R.id.mFlVideo).setOnClickListener {
            if (fragmentIndex != 1) {
                fragmentIndex = 1
                setSwitchFragment()
            }
        }
        // This tab does not change fragmentIndex. It opens NewQuestionActivity with type "wrong",
        // and the current child stays selected.
        requireView().findViewById<ConstraintLayout>(R.id.mFlSystem).setOnClickListener {
            val intent = Intent(mActivity, NewQuestionActivity::class.java)
            intent.putExtra("type", "wrong")
            startActivity(intent)
        }
        requireView().findViewById<ConstraintLayout>(R.id.mFlLevel).setOnClickListener {
            if (fragmentIndex != 2) {
                fragmentIndex = 2
                setSwitchFragment()
            }
        }
        requireView().findViewById<ConstraintLayout>(R.id.mFlOffer).setOnClickListener {
            if (fragmentIndex != 0) {
                fragmentIndex = 0
                setSwitchFragment()
            }
        }
    }

    /*切换Fragment*/
    private fun setSwitchFragment() {
        // Example: if fragmentIndex is 1, only indicator 1 is visible and title 1 is coloured
        // color_25C2B3, while the other indicators go invisible and their titles turn black333.
        indicatorViewList?.forEachIndexed { index, myImageView ->
            if (index == fragmentIndex) {
                myImageView.visible()
                titleViewList?.get(index)?.setTextColor(resources.getColor(R.color.color_25C2B3))
            } else {
                myImageView.inVisible()
                titleViewList?.get(index)?.setTextColor(resources.getColor(R.color.black333))
            }
        }
        // The listeners only set indices 0 to 2, and both list variants hold at least three
        // fragments, so this lookup stays in range.
        val targetFragment = fragmentList?.get(fragmentIndex)
        // If the selected tab is tapped again, the target is the current fragment and no
        // transaction is made.
        if (currentFragment != targetFragment) {
            val fragmentTransaction = childFragmentManager.beginTransaction()
            if (targetFragment != null) {
                // A target that is not yet attached is added with the same tag scheme addFragment
                // uses, so a later restore can find it.
                if (targetFragment.isAdded) {
                    fragmentTransaction.show(targetFragment)
                } else {
                    fragmentTransaction.add(
                        R.id.fragmentContainerView,
                        targetFragment,
                        "fragment_$fragmentIndex"
                    )
                }
            }
            // The previous child is hidden rather than removed, so it keeps its state for when its
            // tab is selected again.
            currentFragment?.let {
                if (it.isAdded) {
                    fragmentTransaction.hide(it)
                }
            }
            fragmentTransaction.commit()
            // This runs only after the commit, so on the next switch the fragment that was shown
            // here is the one that gets hidden.
            currentFragment = targetFragment
        }
    }
}
