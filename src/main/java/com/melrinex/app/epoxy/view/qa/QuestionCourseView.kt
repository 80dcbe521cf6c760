/*
 * Epoxy model for one course row on the question screen, filled from a CourseItemBean. After
 * Holder.bindView caches the views, bind sets the image, title, summary and two count labels and
 * starts a bundled GIF. It also makes the whole row pass its bean to block when tapped.
 */
package com.melrinex.app.epoxy.view.qa

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.melrinex.app.R
import com.melrinex.app.entity.CourseItemBean
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView

/**
 * des: 课程问题课程列表
 */
@EpoxyModelClass(layout = R.layout.include_course_question)
abstract class QuestionCourseView : EpoxyModelWithHolder<QuestionCourseView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: CourseItemBean

    @EpoxyAttribute
    lateinit var block: (data: CourseItemBean) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // When no bean has been set, all binding is skipped, including the click listener.
        if (!::bean.isInitialized) return
        holder.itemView.singleClickListener { if (::block.isInitialized) block(bean) }
        // The GIF is a bundled resource loaded on every bind, and DiskCacheStrategy.ALL keeps both
        // the source data and the decoded data on disk.
        Glide.with(holder.mIvGif.context)
            .asGif()
            .load(R.mipmap.icon_gif_6)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .into(holder.mIvGif)
        holder.mIvPic.loadNormal(bean.PhotoUrl)
        holder.mTvTitle.text = bean.Title
        holder.mTvContent.text = bean.summary
        // With buyNum 12 this label reads 12人正在学, and with courseNum 8 the next label reads 共8节.
        holder.mTvStudyNum.text = "${bean.buyNum}人正在学"
        holder.mTvCourseTotal.text = "共" + bean.courseNum + "节"
    }


    /**
     * Holds the views looked up once in bindView, and itemView is kept so bind can attach the row
     * click to it.
     */
    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var mTvTitle: MyTextView
        lateinit var mTvContent: MyTextView
        lateinit var mTvStudyNum: MyTextView
        lateinit var mTvCourseTotal: MyTextView
        lateinit var mIvPic: MyImageView
        lateinit var mIvGif: MyImageView

        override fun bindView(itemView: View) {
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mTvContent = itemView.findViewById(R.id.mTvContent)
            mTvStudyNum = itemView.findViewById(R.id.mTvStudyNum)
            mTvCourseTotal = itemView.findViewById(R.id.mTvCourseTotal)
            mIvPic = itemView.findViewById(R.id.mIvPic)
            mIvGif = itemView.findViewById(R.id.mIvGif)
            this.itemView = itemView
        }
    }
}
