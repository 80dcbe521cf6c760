/*
 * Epoxy model that shows one SeriesExaminationInfoBean as a clickable row. Bind puts the bean's
 * summary into mTvTitle and sets a click handler on the whole item view that passes the bean to
 * block.
 */
package com.melrinex.app.epoxy.view.series

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.SeriesExaminationInfoBean
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_series_examination_top_single_view)
abstract class SeriesExaminationTopSingleView : EpoxyModelWithHolder<SeriesExaminationTopSingleView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: SeriesExaminationInfoBean
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    lateinit var block:(SeriesExaminationInfoBean)->Unit
    override fun bind(holder: Holder) {
        super.bind(holder)
        // Without a bean, nothing is bound, so a recycled view keeps both its old text and its old
        // click handler.
        if (this::bean.isInitialized){
            holder.mTvTitle.text = bean.summary
            holder.itemView.singleClickListener {
                if (this::block.isInitialized)
                block.invoke(bean)
            }
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var mTvTitle: MyTextView

        override fun bindView(itemView: View) {
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            this.itemView = itemView
        }
    }
}
