/*
 * Tap handler for the course-list entry: the login check runs first and may end the tap; otherwise
 * an intent carrying a TransBean under the "data" key is started through ActivityUtils.
 */
package com.melrinex.app.ui.fragment

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.needLoginIISuccessCallback
import com.melrinex.app.ui.activity.CourseListActivity

/**
 * Opens the course list with A value "0", but only once the login check lets it go ahead.
 */
internal class HomeFragmentCourseListClick(private val fragment: HomeFragment) : (View) -> Unit{
    override fun invoke(it: View) {
        // A true result means login is still needed, so nothing is opened.
        if(fragment.needLoginIISuccessCallback()) {
            return
        }
        val intent = Intent(fragment.mActivity, CourseListActivity::class.java)
        val bean = TransBean()
        // The value is a constant, not read from any fragment state.
        bean.aValue = "0"
        intent.putExtra("data", bean)
        ActivityUtils.startActivity(intent)
    }
}
