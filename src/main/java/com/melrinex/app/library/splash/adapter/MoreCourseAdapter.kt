/*
 * Lists courses by binding each CourseEntity's PhotoUrl to the cover image through
 * loadNormalNoStyle and its Title to the name text.
 */
package com.melrinex.app.library.splash.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.ext.loadNormalNoStyle
import com.melrinex.app.library.splash.entity.CourseEntity

class MoreCourseAdapter : BaseQuickAdapter<CourseEntity, BaseViewHolder>(R.layout.item_more_course_layout,null) {

    override fun convert(holder: BaseViewHolder, item: CourseEntity) {
        val imgView = holder.getView<ImageView>(R.id.ivCoursePic)

        // PhotoUrl and Title may be null, and a null value is passed on unchanged.
        imgView.loadNormalNoStyle(item.PhotoUrl)
        holder.setText(R.id.tvCourseName,item.Title)
    }
}
