/*
 * Epoxy empty-state row for coupons: the holder caches the tv view and bind copies the text
 * attribute into it.
 */
package com.melrinex.app.epoxy.view

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.view_coupon_item_empty_data)
abstract class EmptyDataViewCoupon : EpoxyModelWithHolder<EmptyDataViewCoupon.Holder>() {

    class Holder : EpoxyHolder() {
        lateinit var tv: MyTextView
        override fun bindView(itemView: View) {
            tv = itemView.findViewById(R.id.tv)
        }
    }

    @EpoxyAttribute
    lateinit var text: String

    override fun bind(holder: Holder) {
        super.bind(holder)
        // If text was never assigned, the write is skipped, so the layout's own text stays and no
        // UninitializedPropertyAccessException is thrown.
        if (::text.isInitialized)
            holder.tv.text = text
    }
}
