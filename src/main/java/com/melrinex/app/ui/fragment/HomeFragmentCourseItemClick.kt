/*
 * Tap handler for one course row: after the login gate, it opens CourseDetailsActivity with the
 * row's CID wrapped in a TransBean under the "data" extra.
 */
package com.melrinex.app.ui.fragment

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.entity.CourseItem
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.needLoginIISuccessCallback
import com.melrinex.app.ui.activity.CourseDetailsActivity

/**
 * Click handler for one course item; it keeps that item's cid so it can open its details page.
 */
internal class HomeFragmentCourseItemClick(private val fragment: HomeFragment,private val courseBean: CourseItem)  : (View) -> Unit{
    override fun invoke(it: View) {
        // Stops here when the login check returns true, the same rule the course list button
        // follows.
        if(fragment.needLoginIISuccessCallback()) {
            return
        }
        val intent = Intent(fragment.mActivity, CourseDetailsActivity::class.java)
        val bean = TransBean()
        // For example, a course whose CID is "12" reaches the details page as aValue "12".
        bean.aValue = courseBean.CID
        intent.putExtra("data", bean)
        ActivityUtils.startActivity(intent)
    }
}
