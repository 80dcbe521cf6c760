/*
 * Renders each course chat item in the inherited list as one row, with ids built from its
 * position.
 */
package com.melrinex.app.epoxy.controller

import com.melrinex.app.entity.ComItemBean
import com.melrinex.app.epoxy.view.kc.courseChatItemView

class TopicChatListController : BaseTListController<ComItemBean>() {

    override fun buildViews() {
        list.forEachIndexed { index, item ->
            courseChatItemView {
                id("courseChatView$index")
                bean(item)
            }

        }
    }
}
