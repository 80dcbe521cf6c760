/*
 * Binds each reason string to the tv_feed view of an item_question_feed row; the adapter's data
 * list is the whole model.
 */
package com.melrinex.app.library.splash.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R

/**
 * The reasons listed in the question feedback dialog, one text row each.
 */
class QuestionFeedAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_question_feed) {

    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_feed, item)
    }
}
