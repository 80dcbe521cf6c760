/*
 * Epoxy model that only shows the no-share layout; bind adds nothing to the base call, and the
 * Holder keeps just the root view.
 */
package com.melrinex.app.epoxy.view.qa

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R

@EpoxyModelClass(layout = R.layout.include_course_question_noshare)
abstract class QuestionNoShareView : EpoxyModelWithHolder<QuestionNoShareView.Holder>() {
    override fun bind(holder: Holder) {
        super.bind(holder)
    }

    class Holder : EpoxyHolder() {
        lateinit var itemView: View

        override fun bindView(itemView: View) {
            this.itemView = itemView
        }
    }
}
