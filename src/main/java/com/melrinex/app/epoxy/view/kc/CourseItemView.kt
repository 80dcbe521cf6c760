/*
 * Binds one course to a list row that holds two view groups. When classState is "1", the
 * mRlMyLayout group is shown with pay status and learn time. Any other value shows the
 * mRlAllLayout group with course count, buyer count and byName. Both cases then set a click
 * handler on mLlLayout that passes the bean to block. The inner Holder caches every view once for
 * each inflated row.
 */
package com.melrinex.app.epoxy.view.kc

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.CourseItemBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.isAuditSwitch
import com.melrinex.app.ext.loadRound
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyRelativeLayout
import com.melrinex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.mc_view_course_item)
abstract class CourseItemView : EpoxyModelWithHolder<CourseItemView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: CourseItemBean
    @EpoxyAttribute
    lateinit var block:(bean:CourseItemBean)->Unit
    
    override fun bind(holder: Holder) {
        // If bean is unset, nothing is set here, not even the click listener, so a recycled row
        // keeps its old values and listener.
        if (::bean.isInitialized) {
            holder.mIvPic.loadRound(bean.PhotoUrl, getDp(6))
            holder.mTvName.text = bean.Title
            holder.mTvContent.text = bean.summary

            // TextUtils.equals accepts null, so a null classState is not equal to "1" and takes
            // the else branch.
            if(TextUtils.equals("1",bean.classState))
            {
                holder.mRlAllLayout.gone()
                holder.mRlMyLayout.visible()
                // An isPay of "1" colours the status green (#008000). Anything else, null
                // included, colours it red (#FF0000).
                if(TextUtils.equals("1",bean.isPay)) holder.mTvPayState.setTextColor(Color.parseColor("#008000")) else holder.mTvPayState.setTextColor(Color.parseColor("#FF0000"))
                // When isAuditSwitch() is true the pay status is hidden, though its text is
                // still set below.
                if(isAuditSwitch()) holder.mTvPayState.gone() else holder.mTvPayState.visible()
                holder.mTvPayState.text = bean.payStatus
                holder.mTvStudyTime.text = "最近学习："+bean.learnTime
            }else
            {
                holder.mRlAllLayout.visible()
                holder.mRlMyLayout.gone()
                // Example: a courseNum of 12 and a buyNum of "300" give "共12节" and "300人订阅".
                holder.mTvSum.text = "共" + bean.courseNum + "节"
                holder.mTvAns.text = bean.buyNum + "人订阅"
                holder.mTvScan.text = bean.byName
            }
            // The lambda reads this model's bean when tapped, so it passes the bean from the most
            // recent bind. If block is unset, a tap does nothing.
            holder.mLlLayout.singleClickListener {
                if (::block.isInitialized) block(bean)
            }
        }
    }

    /**
     * As an inner class, each Holder keeps a reference to an enclosing model instance.
     */
    inner class Holder : EpoxyHolder() {
        lateinit var mIvPic: MyImageView
        lateinit var mTvName: MyTextView
        lateinit var mTvContent: MyTextView
        lateinit var mTvSum: MyTextView
        lateinit var mTvAns: MyTextView
        lateinit var mTvScan: MyTextView
        lateinit var mLlLayout: MyLinearLayout
        lateinit var mRlAllLayout: MyRelativeLayout
        lateinit var mRlMyLayout: MyRelativeLayout
        lateinit var mTvPayState: MyTextView
        lateinit var mTvStudyTime:MyTextView

        /**
         * bind reads all eleven fields, so each of these ids must exist in mc_view_course_item.
         */
        override fun bindView(itemView: View) {
            mIvPic = itemView.findViewById(R.id.mIvPic)
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvContent = itemView.findViewById(R.id.mTvContent)
            mTvSum = itemView.findViewById(R.id.mTvSum)
            mTvAns = itemView.findViewById(R.id.mTvAns)
            mTvScan = itemView.findViewById(R.id.mTvScan)
            mLlLayout = itemView.findViewById(R.id.mLlLayout)
            mRlAllLayout = itemView.findViewById(R.id.mRlAllLayout)
            mRlMyLayout = itemView.findViewById(R.id.mRlMyLayout)
            mTvPayState = itemView.findViewById(R.id.mTvPayState)
            mTvStudyTime = itemView.findViewById(R.id.mTvStudyTime)
        }
    }
}
