/*
 * Epoxy model for an empty-state row: the holder keeps the inflated root view, and bind attaches a
 * click handler to that view which runs block.
 */
package com.melrinex.app.epoxy.view.plate

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.ext.singleClickListener

@EpoxyModelClass(layout = R.layout.item_hp_plate_empty)
abstract class HPPlateEmptyView : EpoxyModelWithHolder<HPPlateEmptyView.Holder>() {

    @EpoxyAttribute
    lateinit var block: () -> Unit


    override fun bind(holder: Holder) = with(holder) {
        itemViews.singleClickListener {
            // The isInitialized check stops a click on a model built without block from throwing
            // UninitializedPropertyAccessException.
            if (this@HPPlateEmptyView::block.isInitialized) block()
        }
    }

    inner class Holder : EpoxyHolder() {
        lateinit var itemViews: View
        override fun bindView(itemView: View) {
            itemViews = itemView
        }
    }
}
