/*
 * Binds each user course to a row by loading PhotoUrl into the image and showing Title as the
 * text; only the item at position 0 gets the selector_home_top_bg background.
 */
package com.melrinex.app.library.splash.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.ext.loadNormalNoStyle
import com.melrinex.app.library.entity.UserCourse

class CoursePopAdapter : BaseQuickAdapter<UserCourse, BaseViewHolder>(R.layout.new_course_top_pop_item) {

    override fun convert(holder: BaseViewHolder, item: UserCourse) {
        val imageView = holder.getView<ImageView>(R.id.iv_add)
        if (getItemPosition(item) == 0) {
            imageView.setBackgroundResource(R.drawable.selector_home_top_bg)
        } else {
            // Resource 0 clears the background, so a recycled holder does not keep the first
            // item's highlight.
            imageView.setBackgroundResource(0)
        }
        imageView.loadNormalNoStyle(item.PhotoUrl)
        holder.setText(R.id.tv_add, item.Title)
    }
}
