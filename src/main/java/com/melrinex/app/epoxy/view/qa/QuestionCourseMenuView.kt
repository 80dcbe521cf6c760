/*
 * Epoxy model for the question menu layout, which is shown as it is; its Holder keeps only the
 * root view, and no per-item data is bound.
 */
package com.melrinex.app.epoxy.view.qa

import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R

/**
 * des: 课程问题目录
 */
@EpoxyModelClass(layout = R.layout.include_course_question_menu)
abstract class QuestionCourseMenuView : EpoxyModelWithHolder<QuestionCourseMenuView.Holder>() {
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
