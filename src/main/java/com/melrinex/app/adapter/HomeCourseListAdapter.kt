/*
 * Binds CourseItem entries from a BaseQuickAdapter into the item_home_course_list layout, setting
 * each row's title, summary and a cover image rounded with a 6dp value. A tap on a whole row hands
 * that row's item to the OnCourseItemClickListener. The listener may be left null, and then taps
 * do nothing.
 */
package com.melrinex.app.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.entity.CourseItem
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.loadRound
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView

open class HomeCourseListAdapter :
    BaseQuickAdapter<CourseItem, BaseViewHolder>(R.layout.item_home_course_list) {

    var listener:OnCourseItemClickListener?=null
    open fun setOnCourseItemClickListener(listener:OnCourseItemClickListener) {
        this.listener=listener
    }

    override fun convert(holder: BaseViewHolder, item: CourseItem) {
        item ?: return
        val view = holder.itemView
        val mTvLiveClassName = view.findViewById<MyTextView>(R.id.mTvLiveClassName)
        val mTvCourseSummary = view.findViewById<MyTextView>(R.id.mTvCourseSummary)
        val mClassHead = view.findViewById<MyImageView>(R.id.mClassHead)
        val mIvIsLive = view.findViewById<MyImageView>(R.id.mIvIsLive)
        mTvLiveClassName.text = item.Title
        mTvCourseSummary.text = item.summary
        mClassHead.loadRound(item.PhotoUrl, 6.dp)
        // The lambda captures the item bound in this call. The listener is read only at click
        // time, so a listener set after binding still receives taps.
        view.singleClickListener {
            listener?.clickItem(item)
        }
    }


    interface OnCourseItemClickListener{
        fun clickItem(bean: CourseItem)
    }
}
