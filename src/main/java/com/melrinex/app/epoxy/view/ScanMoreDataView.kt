/*
 * An Epoxy model for a scan-more row. Bind writes the bean's aValue into mTvNext and makes that
 * view pass the same bean to block on a single click. Both attributes are lateinit, so bind checks
 * them before use.
 */
package com.melrinex.app.epoxy.view

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.epoxy_scan_more_data)
abstract class ScanMoreDataView : EpoxyModelWithHolder<ScanMoreDataView.Holder>() {
    @EpoxyAttribute
    lateinit var block:(l:TransBean)->Unit
    @EpoxyAttribute
    lateinit var bean:TransBean

    override fun bind(holder: Holder) {
        // Without a bean, nothing is written and no listener is set, so the view keeps whatever it
        // showed before.
        if (this::bean.isInitialized){
            holder.mTvNext.text = bean.aValue
            holder.mTvNext.singleClickListener {
                // A missing block makes the click a no-op instead of an exception.
                if (::block.isInitialized)block(bean)
            }
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var mTvNext: MyTextView
        override fun bindView(itemView: View) {
            mTvNext = itemView.findViewById(R.id.mTvNext)
        }
    }
}
