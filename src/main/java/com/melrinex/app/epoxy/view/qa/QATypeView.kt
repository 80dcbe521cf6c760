/*
 * Shows the fixed qa_type_layout with no data. Neither bind nor the holder does anything beyond
 * the Epoxy defaults, so every instance looks the same.
 */
package com.melrinex.app.epoxy.view.qa

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R

@EpoxyModelClass(layout = R.layout.qa_type_layout)
abstract class QATypeView : EpoxyModelWithHolder<QATypeView.Holder>() {

    override fun bind(holder: Holder) {
        super.bind(holder)
    }

    class Holder : EpoxyHolder() {

        override fun bindView(itemView: View) {
        }
    }

}
