/*
 * Shows one line of text in a book's details list. bind copies the bean string into the MyTextView
 * that the Holder found in bindView, and leaves the view unchanged when bean was never set.
 */
package com.melrinex.app.epoxy.view.ebook

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_book_details_txt)
abstract class EBookDetailsTxtView : EpoxyModelWithHolder<EBookDetailsTxtView.Holder>() {
    @EpoxyAttribute
    lateinit var bean: String

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (!this::bean.isInitialized) {
            return
        }
        holder.mTvBookJingle.text = bean

    }

    class Holder : EpoxyHolder() {

        /**
         * bindView sets this before bind runs, so bind writes to it without a further lookup.
         */
        lateinit var mTvBookJingle: MyTextView

        override fun bindView(itemView: View) {
            mTvBookJingle = itemView.findViewById(R.id.mTvBookJingle)
        }

    }

}
