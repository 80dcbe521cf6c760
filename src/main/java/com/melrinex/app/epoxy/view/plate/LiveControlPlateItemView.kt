/*
 * Epoxy model for one control row built from a PlateControlBean. The holder looks up the name and
 * state text views once in bindView. bind then puts a click handler on the state view that passes
 * bean to block, so only that view reacts to taps.
 */
package com.melrinex.app.epoxy.view.plate

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.PlateControlBean
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_live_plate_control)
abstract class LiveControlPlateItemView : EpoxyModelWithHolder<LiveControlPlateItemView.Holder>() {


    @EpoxyAttribute
    lateinit var bean: PlateControlBean

    @EpoxyAttribute
    lateinit var block: (PlateControlBean) -> Unit

    override fun bind(holder: Holder) = with(holder) {
        // Without bean the row gets no click handler at all. The separate block check at click
        // time covers a model that has bean but no callback.
        if (this@LiveControlPlateItemView::bean.isInitialized) {

            mControlState.singleClickListener {
                if (this@LiveControlPlateItemView::block.isInitialized) block(bean)
            }
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var mTvPlateName: MyTextView
        lateinit var mControlState: MyTextView
        lateinit var itemViews: View


        override fun bindView(itemView: View) {
            mTvPlateName = itemView.findViewById(R.id.mTvPlateName)
            mControlState = itemView.findViewById(R.id.mControlState)
            itemViews = itemView
        }
    }
}
