/*
 * Shows the header of a course detail list as an Epoxy model. Holder.bindView looks up the child
 * views once, then bind fills them from bean and connects the collect button to blockCollect. Both
 * attributes are lateinit and are checked with isInitialized before use, so a model with no bean
 * binds nothing and a click with no callback does nothing. The price row is shown or hidden on
 * each bind, based on getG_OPEN.
 */
package com.melrinex.app.epoxy.view.kc

import android.view.View

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.CourseDetailsBean
import com.melrinex.app.ext.getG_OPEN
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyRelativeLayout
import com.melrinex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_course_top_view)
abstract class CourseTopView : EpoxyModelWithHolder<CourseTopView.Holder>() {
    /**
     * Source of every value shown; bind leaves all views untouched until this is set.
     */
    @EpoxyAttribute
    lateinit var bean: CourseDetailsBean

    /**
     * Optional handler for the collect button; it receives the bound bean.
     */
    @EpoxyAttribute
    lateinit var blockCollect: ((CourseDetailsBean) -> Unit)

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (this::bean.isInitialized) {
            holder.apply {
                // Only the first image URL is shown, so imagesUrl must hold at least one entry.
                id_photo_bg.loadNormal(bean.imagesUrl[0])
                mTvClassName.text = (bean.Title)
                mTvTopPrice.text = (bean.price)
                mTvClassInfo.text = (bean.summary)
                // Example: courseNum 12 and buyNum 300 give 已更新12期 | 300人订阅.
                mTvClassNum.text = ("已更新" + bean.courseNum + "期 | " + bean.buyNum + "人订阅")
                mTvTemp1.text = (bean.collectNum + "人收藏")

                // The literal comes first, so a null isCollect compares false; any value other
                // than "1" picks dt_sc1.
                mIvSend.setImageResource(if ("1" == bean.isCollect) R.mipmap.dt_sc2 else R.mipmap.dt_sc1)
                mRlSend.singleClickListener {
                    if (this@CourseTopView::blockCollect.isInitialized) {
                        blockCollect.invoke(bean)
                    }
                }

                // price block is hidden while G_OPEN is "0"
                if ("0" == this@CourseTopView.getG_OPEN())
                    mLlPriceLayout.gone()
                else
                    mLlPriceLayout.visible()
            }
        }

    }

    /**
     * Caches the child views found by id in bindView, so bind only has to assign content.
     */
    inner class Holder : EpoxyHolder() {
        lateinit var id_photo_bg: MyImageView
        lateinit var mTvClassName: MyTextView
        lateinit var mTvTopPrice: MyTextView
        lateinit var mTvClassInfo: MyTextView
        lateinit var mTvClassNum: MyTextView

        lateinit var mRlSend: MyRelativeLayout
        lateinit var mIvSend: MyImageView
        lateinit var mTvTemp1: MyTextView

        lateinit var mLlPriceLayout: MyLinearLayout

        lateinit var itemView: View

        override fun bindView(itemView: View) {
            id_photo_bg = itemView.findViewById(R.id.id_photo_bg)
            mTvClassName = itemView.findViewById(R.id.mTvClassName)
            mTvTopPrice = itemView.findViewById(R.id.mTvTopPrice)
            mTvClassInfo = itemView.findViewById(R.id.mTvClassInfo)
            mTvClassNum = itemView.findViewById(R.id.mTvClassNum)

            mRlSend = itemView.findViewById(R.id.mRlSend)
            mIvSend = itemView.findViewById(R.id.mIvSend)

            mTvTemp1 = itemView.findViewById(R.id.mTvTemp1)

            mLlPriceLayout = itemView.findViewById(R.id.mLlPriceLayout)


            this.itemView = itemView
        }

    }
}
