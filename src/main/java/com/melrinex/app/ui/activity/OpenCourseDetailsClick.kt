/*
 * Click handler that opens CourseDetailsActivity for the bound MasterSayTopBean. The bean's CID is
 * copied into a new TransBean's aValue and sent under the "data" extra, and the intent is started
 * through ActivityUtils.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.entity.MasterSayTopBean
import com.melrinex.app.entity.TransBean

class OpenCourseDetailsClick  constructor(private val activity: MasterSayCourseDetailsActivity, private val masterBean: MasterSayTopBean):(View) -> Unit{
    override fun invoke(result: View) {
        val intent = Intent(activity, CourseDetailsActivity::class.java)
        val transBean = TransBean()
        transBean.aValue = masterBean.CID
        intent.putExtra("data", transBean)
        ActivityUtils.startActivity(intent)
    }
}
