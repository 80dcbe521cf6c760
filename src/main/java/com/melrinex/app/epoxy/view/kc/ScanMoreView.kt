/*
 * Epoxy model for a course detail section with two actions: an ask button, and a next button that
 * is shown only when beanList has entries. Each tap hands the same CourseDetailsBean to its own
 * callback, goAskBlock or scanMoreBlock, but only if that callback has been set.
 */
package com.melrinex.app.epoxy.view.kc

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.ComItemBean
import com.melrinex.app.entity.CourseDetailsBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyTextView

/**
 * Des 课程详情 点击下一部分
 */
@EpoxyModelClass(layout = R.layout.layout_scan_more)
abstract class ScanMoreView : EpoxyModelWithHolder<ScanMoreView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: CourseDetailsBean
    @EpoxyAttribute
    lateinit var beanList: List<ComItemBean>
    @EpoxyAttribute
    lateinit var goAskBlock: ((bean: CourseDetailsBean) -> Unit)
    @EpoxyAttribute
    lateinit var scanMoreBlock: ((bean: CourseDetailsBean) -> Unit)

    override fun bind(holder: Holder) {
        // Both bean and beanList must be set, or bind returns without changing visibility or
        // listeners.
        if (!::bean.isInitialized || !::beanList.isInitialized) return
        // An empty beanList hides the next button, and any non-empty list shows it.
        if (beanList.isNotEmpty())
            holder.mTvNext.visible() else holder.mTvNext.gone()
        holder.apply {

            mTvAsk.singleClickListener {
                if (::goAskBlock.isInitialized)
                    goAskBlock.invoke(bean)
            }
            mTvNext.singleClickListener {
                if (::scanMoreBlock.isInitialized)
                    scanMoreBlock.invoke(bean)
            }
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var mTvAsk: MyTextView

        lateinit var mTvNext: MyTextView

        override fun bindView(itemView: View) {
            mTvAsk = itemView.findViewById(R.id.mTvAsk)
            mTvNext = itemView.findViewById(R.id.mTvNext)
        }
    }
}
