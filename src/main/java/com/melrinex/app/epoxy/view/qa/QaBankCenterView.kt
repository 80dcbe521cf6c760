/*
 * Epoxy model that shows one TermItemBean as a row. The holder looks up its two views once in
 * bindView. Each bind writes the bean's name into the text view and sets a click on the
 * surrounding layout that passes the bean to block.
 */
package com.melrinex.app.epoxy.view.qa

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.airbnb.epoxy.EpoxyHolder
import com.melrinex.app.R
import com.melrinex.app.entity.TermItemBean
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_qa_bank_center_view)
abstract class QaBankCenterView : EpoxyModelWithHolder<QaBankCenterView.Holder>() {


    @EpoxyAttribute
    lateinit var bean: TermItemBean

    @EpoxyAttribute
    lateinit var block: (TermItemBean) -> Unit

    class Holder : EpoxyHolder() {
        lateinit var mLlCheckLB: MyLinearLayout
        lateinit var mTvCheckLB: MyTextView

        override fun bindView(itemView: View) {
            mLlCheckLB = itemView.findViewById(R.id.mLlCheckLB)
            mTvCheckLB = itemView.findViewById(R.id.mTvCheckLB)
        }
    }

    override fun bind(holder: Holder) {
        super.bind(holder)
        // If bean was never set, bind changes nothing, so the views keep whatever this holder last
        // showed.
        if (::bean.isInitialized) {
            holder.mTvCheckLB.text = bean.name
            holder.mLlCheckLB.singleClickListener {
                // block is checked when the tap happens, so a model built without block ignores
                // taps.
                if (::block.isInitialized) block.invoke(bean)
            }
        }


    }
}
