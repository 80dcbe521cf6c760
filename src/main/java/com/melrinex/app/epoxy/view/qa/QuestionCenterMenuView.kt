package com.melrinex.app.epoxy.view.qa

import android.view.View

import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

/**
 * Epoxy model that binds no data. The holder only keeps the root view.
 */
@EpoxyModelClass abstract class QuestionCenterMenuView : EpoxyModelWithHolder<QuestionCenterMenuView.Holder>() {

    class Holder : EpoxyHolder() {
        lateinit var itemView: View

        override fun bindView(itemView: View) {
            this.itemView = itemView

        }
    }

    /**
     * Nothing to bind beyond Epoxy's default behaviour.
     */
    override fun bind(holder: Holder) {
        super.bind(holder)
    }
}
