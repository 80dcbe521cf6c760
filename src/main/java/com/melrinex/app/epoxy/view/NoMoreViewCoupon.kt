/*
 * An Epoxy model that reuses the no-more layout and makes its rootView clickable. The holder
 * attaches a single-click listener when it binds the item view. That listener calls the model's
 * block callback.
 */
package com.melrinex.app.epoxy.view

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.ext.singleClickListener

@EpoxyModelClass(layout = R.layout.epoxy_item_no_more)
abstract class NoMoreViewCoupon : EpoxyModelWithHolder<NoMoreViewCoupon.Holder>() {
    lateinit var block: () -> Unit

    inner class Holder : EpoxyHolder() {
        lateinit var rootView: View

        override fun bindView(itemView: View) {
            rootView = itemView.findViewById(R.id.rootView)
            rootView.singleClickListener {
                // The isInitialized check means a click does nothing, instead of throwing, when
                // block was never assigned.
                if (this@NoMoreViewCoupon::block.isInitialized) block()
            }
        }
    }
}
