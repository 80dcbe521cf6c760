/*
 * Runs each time the banner pager settles on a page and rewires the two action buttons under it,
 * goOnStudy and reverseStudy, to match that page. It reads the item's type from the fragment's
 * homeBannerAdapter and sets each button's text, background and click handler. Type 0 takes its
 * data from courseNow, type 1 from talkNow, and any other type, including a null item, gets fixed
 * labels that call startSmallPaiPan. The handlers are assigned again on every selection and read
 * fragment.mHomeData when clicked, not when the page is selected. requireView() throws if the
 * fragment has no view, so this callback needs the fragment's view to exist.
 */
package com.melrinex.app.ui.fragment

import android.content.Intent
import android.text.TextUtils
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.needLoginIISuccessCallback
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ui.activity.CourseDetailsActivity
import com.melrinex.app.ui.activity.CourseListActivity
import com.melrinex.app.ui.activity.LiveRoomActivity
import com.melrinex.app.ui.activity.MasterSayHistoryListActivity
import com.melrinex.app.ui.activity.NewMasterSayListActivity
import com.melrinex.app.ui.activity.ReviewClassActivity
import com.melrinex.app.ui.activity.StudyCourseActivity
import com.melrinex.app.view.MyTextView

class HomeBannerPageCallback(private val fragment: HomeFragment) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        val bannerList = fragment.homeBannerAdapter.dataList
        // A null or empty list, or a position past the end (size 3, position 3), returns early, so
        // the buttons keep whatever the previous page set.
        if (bannerList.isNullOrEmpty() || bannerList.size <= position) {
            return
        }

        // A null item gives a null type and falls to the else branch.
        when (bannerList[position]?.type) {
            0 -> {
                fragment.requireView().findViewById<MyTextView>(R.id.goOnStudy)
                    .text = fragment.mHomeData?.courseNow?.buttonText
                fragment.requireView().findViewById<MyTextView>(R.id.goOnStudy)
                    .setBackgroundResource(R.drawable.shape_home_tip_1_bg)
                fragment.requireView().findViewById<MyTextView>(R.id.reverseStudy)
                    .text = "复习每日一练"
                fragment.requireView().findViewById<MyTextView>(R.id.reverseStudy)
                    .setBackgroundResource(R.drawable.shape_home_tip_2_bg)

                fragment.requireView().findViewById<MyTextView>(R.id.goOnStudy)?.singleClickListener {
                    // When needLoginIISuccessCallback() returns true, the click does nothing
                    // further; every handler in the course and talk branches starts with this
                    // check.
                    if (needLoginIISuccessCallback()) return@singleClickListener
                    val data = TransBean()

                    // Any buttonTarget other than these three values, including null, leaves the
                    // click with no effect.
                    when (fragment.mHomeData?.courseNow?.buttonTarget) {
                        "CHAT" -> {
                            val intent = Intent(fragment.mActivity, StudyCourseActivity::class.java)
                            // In Kotlin, toString() on a null receiver yields the text "null", so
                            // a missing courseNow or CID is passed on as "null" rather than as
                            // null.
                            data.aValue = fragment.mHomeData?.courseNow?.CID.toString()
                            data.bValue = fragment.mHomeData?.courseNow?.CCID.toString()
                            // An empty or "undefined" ccrid is sent as ""; any other value is sent
                            // as its string, and that includes "null" when ccrid is missing.
                            data.cValue = if (TextUtils.isEmpty(fragment.mHomeData?.courseNow?.ccrid.toString()) || TextUtils.equals(
                                    "undefined", fragment.mHomeData?.courseNow?.ccrid.toString()
                                )
                            ) {
                                ""
                            } else {
                                fragment.mHomeData?.courseNow?.ccrid.toString()
                            }
                            intent.putExtra("data", data)
                            ActivityUtils.startActivity(intent)
                        }
                        "INFO" -> {
                            val intent = Intent(fragment.mActivity, CourseDetailsActivity::class.java)
                            data.aValue = fragment.mHomeData?.courseNow?.CID.toString()
                            intent.putExtra("data", data)
                            ActivityUtils.startActivity(intent)
                        }
                        "LIST" -> {
                            val intent = Intent(fragment.mActivity, CourseListActivity::class.java)
                            data.aValue = "0"
                            intent.putExtra("data", data)
                            ActivityUtils.startActivity(intent)
                        }
                    }
                }
                fragment.requireView().findViewById<MyTextView>(R.id.reverseStudy)?.singleClickListener {
                    if (needLoginIISuccessCallback()) return@singleClickListener
                    // TextUtils.isEmpty(null) is true, so a missing courseNow or CID shows the
                    // toast, and so does a CID of exactly "0"; no review screen opens in either
                    // case.
                    if (TextUtils.isEmpty(fragment.mHomeData?.courseNow?.CID) || TextUtils.equals(
                            "0",
                            fragment.mHomeData?.courseNow?.CID
                        )
                    ) {
                        ToastUtils.showShort("请先学课程后再复习")
                        return@singleClickListener
                    }


                    val intent = Intent(fragment.mActivity, ReviewClassActivity::class.java)
                    val data = TransBean()
                    data.aValue = fragment.mHomeData?.courseNow?.CID.toString()
                    data.bValue = fragment.mHomeData?.courseNow?.CCID.toString()
                    // These fixed cValue and iValue settings are what separate this review launch
                    // from the course launch above, which sends the same CID and CCID.
                    data.cValue = "-100"
                    data.iValue = 0
                    intent.putExtra("data", data)
                    ActivityUtils.startActivity(intent)


                }
            }
            1 -> {
                fragment.requireView().findViewById<MyTextView>(R.id.goOnStudy)
                    .text = fragment.mHomeData?.talkNow?.buttonText
                fragment.requireView().findViewById<MyTextView>(R.id.goOnStudy)
                    .setBackgroundResource(R.drawable.shape_home_tip_1_bg_1)
                fragment.requireView().findViewById<MyTextView>(R.id.reverseStudy)
                    .text = "历史大师说"
                fragment.requireView().findViewById<MyTextView>(R.id.reverseStudy)
                    .setBackgroundResource(R.drawable.shape_home_tip_2_bg_2)
                fragment.requireView().findViewById<MyTextView>(R.id.goOnStudy)?.singleClickListener {
                    if (needLoginIISuccessCallback()) return@singleClickListener
                    // As in the course branch, a target other than LIST or CHAT makes the click do
                    // nothing.
                    when (fragment.mHomeData?.talkNow?.buttonTarget) {
                        "LIST" -> {
                            val intent = Intent(fragment.mActivity, NewMasterSayListActivity::class.java)
                            val data = TransBean()
                            data.aValue = "0"
                            intent.putExtra("data", data)
                            ActivityUtils.startActivity(intent)
                        }
                        "CHAT" -> {
                            val intent = Intent(fragment.mActivity, LiveRoomActivity::class.java)
                            val data = TransBean()
                            // These fields are assigned without toString(), so a missing talkNow
                            // leaves them null instead of turning them into "null".
                            data.aValue = fragment.mHomeData?.talkNow?.TID
                            data.cValue = fragment.mHomeData?.talkNow?.tsid
                            data.eValue = fragment.mHomeData?.talkNow?.groupID
                            intent.putExtra("data", data)
                            ActivityUtils.startActivity(intent)
                        }
                    }
                }
                fragment.requireView().findViewById<MyTextView>(R.id.reverseStudy)?.singleClickListener {
                    if (needLoginIISuccessCallback()) return@singleClickListener
                    // The intent is built from fragment.context here, while the other handlers use
                    // fragment.mActivity.
                    val intent = Intent(fragment.context, MasterSayHistoryListActivity::class.java)
                    val data = TransBean()
                    data.aValue = "0"
                    intent.putExtra("data", data)
                    ActivityUtils.startActivity(intent)
                }
            }
            else -> {
                fragment.requireView().findViewById<MyTextView>(R.id.goOnStudy)
                    .text = "四柱即时盘"
                fragment.requireView().findViewById<MyTextView>(R.id.goOnStudy)
                    .setBackgroundResource(R.drawable.shape_home_tip_1_bg)
                fragment.requireView().findViewById<MyTextView>(R.id.reverseStudy)
                    .text = "紫微即时盘"
                fragment.requireView().findViewById<MyTextView>(R.id.reverseStudy)
                    .setBackgroundResource(R.drawable.shape_home_tip_2_bg)
                // These handlers skip the login check that the course and talk branches perform.
                fragment.requireView().findViewById<MyTextView>(R.id.goOnStudy)?.singleClickListener {
                    fragment.startSmallPaiPan(1)
                }
                fragment.requireView().findViewById<MyTextView>(R.id.reverseStudy)?.singleClickListener {
                    fragment.startSmallPaiPan(2)
                }
            }
        }
    }
}
