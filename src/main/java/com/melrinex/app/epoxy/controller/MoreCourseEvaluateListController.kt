/*
 * Renders course replies as Epoxy items, one per bean, with ids built from the position, so the
 * first item is courseReplyView0.
 */
package com.melrinex.app.epoxy.controller

import com.melrinex.app.entity.CourseReplyItemBean
import com.melrinex.app.epoxy.view.kc.CourseReplyItemView_

class MoreCourseEvaluateListController : BaseTListController<CourseReplyItemBean>() {
    override fun buildViews() {
        list.forEachIndexed { index, bean ->
            CourseReplyItemView_()
                .id("courseReplyView${index}")
                .bean(bean)
                .addTo(this)
        }
    }
}
