/*
 * Shows a static menu row from its layout with no data binding; the holder keeps only the root
 * view.
 */
package com.melrinex.app.epoxy.view.qa

import android.view.View

import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R

@EpoxyModelClass(layout = R.layout.item_question_center_menu_view) abstract class QuestionCenterMenuView : EpoxyModelWithHolder<QuestionCenterMenuView.Holder>() {

    class Holder : EpoxyHolder() {
        lateinit var itemView: View

        override fun bindView(itemView: View) {
            this.itemView = itemView

        }
    }

    /**
     * Nothing is bound beyond the superclass, so the layout renders as inflated.
     */
    override fun bind(holder: Holder) {
        super.bind(holder)
    }
}
