/*
 * Click handler for a book list item: items of Type "2" open the video player with the item's IDs
 * packed into a TransBean, and all other items open their link in a web view.
 */
package com.melrinex.app.ui.fragment

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.MyConstants
import com.melrinex.app.entity.BookItemsBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.startWebViewActivity
import com.melrinex.app.ui.activity.VideoPlayerActivity

internal class HomeFragmentBookClick(private val item: BookItemsBean?, private val homeFragment: HomeFragment) : ((View) -> Unit) {
    override fun invoke(it: View) {
        // Type is compared as a string, so a null item or a null Type goes to the web-view branch.
        if (TextUtils.equals("2", item?.Type)) {//视频
            val intent = Intent(homeFragment.mActivity, VideoPlayerActivity::class.java)
            intent.putExtra("data", TransBean().apply {
                aValue = item?.NID
                bValue = item?.termID
                cValue = ""
            })
            ActivityUtils.startActivity(intent)
        } else {
            // Sets the global pay channel tag for this entry point before the page opens.
            MyConstants.PAY_CHANNEL = "app-news-details"
            homeFragment.startWebViewActivity(homeFragment.mActivity, item?.linkURL)
        }
    }
}
