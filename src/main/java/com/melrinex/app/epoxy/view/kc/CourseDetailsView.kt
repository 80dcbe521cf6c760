/*
 * Shows one course content entry in an Epoxy row as either text or an image. Epoxy supplies bean,
 * and bind reads its type to choose which of the Holder's two views is shown. The Holder looks up
 * both views once for each inflated row.
 */
package com.melrinex.app.epoxy.view.kc

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.CourseImgBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.mc_item_course_image)
abstract class CourseDetailsView : EpoxyModelWithHolder<CourseDetailsView.Holder>(){
    @EpoxyAttribute
    lateinit var bean:CourseImgBean

    override fun bind(holder: Holder) {
        super.bind(holder)
        // If bean is unset, nothing changes, so a recycled row keeps its earlier visibility and
        // content.
        if (::bean.isInitialized) {
            when (bean.type) {
                // Only type 1 shows content as text. Any other value, 0 included, passes the same
                // content string to loadNormal as an image.
                1 -> {
                    holder.mIvPic.gone()
                    holder.mTvDec.visible()
                    holder.mTvDec.text = bean.content
                }
                else -> {
                    holder.mIvPic.visible()
                    holder.mTvDec.gone()
                    holder.mIvPic.loadNormal(bean.content)
                }

            }
        }
    }
    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var mTvDec: MyTextView
        lateinit var mIvPic: MyImageView
        override fun bindView(itemView: View) {
            mTvDec = itemView.findViewById(R.id.mTvDec)
            mIvPic = itemView.findViewById(R.id.mIvPic)
            this.itemView = itemView
        }
    }
}
