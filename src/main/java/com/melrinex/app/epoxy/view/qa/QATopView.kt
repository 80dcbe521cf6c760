/*
 * Shows the fixed qa_top_layout with no data. Neither bind nor the holder does anything beyond the
 * Epoxy defaults, so every instance looks the same.
 */
package com.melrinex.app.epoxy.view.qa

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R

@EpoxyModelClass(layout = R.layout.qa_top_layout)
abstract class QATopView : EpoxyModelWithHolder<QATopView.Holder>() {

    override fun bind(holder: Holder) {
        super.bind(holder)
    }

    class Holder : EpoxyHolder() {
        override fun bindView(itemView: View) {
        }
    }

}
