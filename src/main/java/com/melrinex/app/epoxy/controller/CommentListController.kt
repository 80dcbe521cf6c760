/*
 * Renders each bean inherited from BaseTListController as a reply item with a position-based id,
 * forwarding its block events to the setBlock callback.
 */
package com.melrinex.app.epoxy.controller

import com.melrinex.app.entity.QuestionCommentItemBean
import com.melrinex.app.epoxy.view.kc.bookReplyItemView

class CommentListController : BaseTListController<QuestionCommentItemBean>() {

	lateinit var myBlock: (QuestionCommentItemBean) -> Unit

	fun setBlock(myBlock: (QuestionCommentItemBean) -> Unit) {
		this.myBlock = myBlock
	}

	override fun buildViews() {
		list.forEachIndexed { index, bean ->
			bookReplyItemView {
				id("bookReplyView$index")
				bean(bean)
				block {
					// Events are dropped until setBlock runs, since reading an uninitialized
					// lateinit throws.
					if (this@CommentListController::myBlock.isInitialized) {
						myBlock.invoke(it)
					}
				}
			}
		}
	}
}
