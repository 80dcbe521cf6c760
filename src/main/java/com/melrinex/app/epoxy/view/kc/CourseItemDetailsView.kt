/*
 * Shows a course content entry as plain text in one Epoxy row. bind copies bean's content into the
 * text view, which the Holder looks up once for each inflated row.
 */
package com.melrinex.app.epoxy.view.kc

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.CourseImgBean
import com.melrinex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.mc_item_text)
abstract class CourseItemDetailsView : EpoxyModelWithHolder<CourseItemDetailsView.Holder>(){
    @EpoxyAttribute
    lateinit var bean:CourseImgBean

    override fun bind(holder: Holder) {
        super.bind(holder)
        // If bean is unset, the recycled text view keeps the text it already had.
        if (::bean.isInitialized) {
            holder.mTvDec.text = bean.content
        }
    }


    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var mTvDec: MyTextView
        override fun bindView(itemView: View) {
            mTvDec = itemView.findViewById(R.id.mTvDec)
            this.itemView = itemView
        }
    }
}
