/*
 * Shows the content text of an EmptyViewBean in a single text view. MyHolder caches that view in
 * bindView, and bind copies the text into it on each binding.
 */
package com.melrinex.app.epoxy.view.master

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.EmptyViewBean

@EpoxyModelClass(layout = R.layout.item_empty_evaluate)
abstract class EmptyEvaluateView : EpoxyModelWithHolder<EmptyEvaluateView.MyHolder>() {
    @EpoxyAttribute
    lateinit var bean: EmptyViewBean

    override fun bind(holder: MyHolder) {
        super.bind(holder)
        // With no bean set, a reused view keeps its earlier text.
        if (!::bean.isInitialized) return
        holder.mTvContent.text = bean.content
    }

    /**
     * Unlike an inner holder, this one is a nested class, so it holds no reference to the model.
     */
    class MyHolder : EpoxyHolder() {
        lateinit var mTvContent: com.melrinex.app.view.MyTextView
        lateinit var itemView: View

        override fun bindView(itemView: View) {
            mTvContent = itemView.findViewById(R.id.mTvContent)
            this.itemView = itemView
        }


    }

}
