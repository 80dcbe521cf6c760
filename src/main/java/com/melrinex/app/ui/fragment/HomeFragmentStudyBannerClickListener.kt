/*
 * Receives the two actions of the home banner adapter's study card. closeStudy writes the global
 * G_IS_STUDY_PLAN flag, calls switchStudyJH(false) and swaps the three plan texts for mIvTemp1 and
 * mTvSZ. goDetails reads the banner's current page and, using the fragment's mHomeData, starts
 * either the course details screen or the talk details screen, with the id wrapped in a TransBean
 * under "data".
 */
package com.melrinex.app.ui.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.R
import com.melrinex.app.adapter.NewHomeBannerAdapter
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.G_IS_STUDY_PLAN
import com.melrinex.app.ui.activity.CourseDetailsActivity
import com.melrinex.app.ui.activity.MasterSayDetailsActivity
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.NoSpaceTextView
import com.melrinex.app.view.banner.Banner

/**
 * Banner callbacks for the study-plan card: closing the plan, and opening the current page's
 * content.
 */
class HomeFragmentStudyBannerClickListener(private val fragment: HomeFragment) : NewHomeBannerAdapter.OnBannerItemClickListener {
    override fun closeStudy() {
        // 学习计划 关闭
        G_IS_STUDY_PLAN = "2"
        // The flag is written before switchStudyJH runs; the views are then changed by id, and
        // requireView throws if the fragment has no view.
        fragment.switchStudyJH(false)
        fragment.requireView().findViewById<NoSpaceTextView>(R.id.mTvJh1).visibility = View.GONE
        fragment.requireView().findViewById<NoSpaceTextView>(R.id.mTvJh2).visibility = View.GONE
        fragment.requireView().findViewById<NoSpaceTextView>(R.id.mTvJh3).visibility = View.GONE
        // With the plan texts hidden, mIvTemp1 and mTvSZ take their place.
        fragment.requireView().findViewById<MyImageView>(R.id.mIvTemp1).visibility = View.VISIBLE
        fragment.requireView().findViewById<NoSpaceTextView>(R.id.mTvSZ).visibility = View.VISIBLE
    }

    /**
     * Page 0 of the banner opens the current course; any other page opens the current talk.
     */
    override fun goDetails() {
        //判断当前Banner
        val currentPager = fragment.requireView().findViewById<Banner>(R.id.mBanner).getCurrentPager()
        // Every page other than 0 counts as the talk page, so a banner with more than two pages
        // sends all the rest there.
        if (currentPager == 0) {
            // A course id that is empty, null or "0" opens nothing.
            if (!TextUtils.isEmpty(fragment.mHomeData?.courseNow?.CID) && !TextUtils.equals("0",fragment.mHomeData?.courseNow?.CID)) {
                val intent =
                    Intent(fragment.mActivity, CourseDetailsActivity::class.java)
                val bean = TransBean()
                // For example, a courseNow.CID of "25" passes the check and is sent as aValue
                // "25"; toString never sees null here because the check rejected it.
                bean.aValue = fragment.mHomeData?.courseNow?.CID.toString()
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
        } else {
            // An empty, null or "0" talk id also opens nothing.
            if (!TextUtils.isEmpty(fragment.mHomeData?.talkNow?.TID) && !TextUtils.equals("0",fragment.mHomeData?.talkNow?.TID)) {
                val intent =
                    Intent(fragment.mActivity, MasterSayDetailsActivity::class.java)
                val bean = TransBean()
                // MasterSayDetailsActivity reads the talk id from the C value, with A and B set to
                // empty.
                bean.aValue = ""
                bean.bValue = ""
                // The talk id travels the same way, so a TID of "8" becomes cValue "8".
                bean.cValue = fragment.mHomeData?.talkNow?.TID.toString()
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
        }
    }

}
