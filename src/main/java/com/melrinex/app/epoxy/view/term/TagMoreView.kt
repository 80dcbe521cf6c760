/*
 * Renders up to three tag names from list into fixed text slots and calls block with the tag whose
 * slot was tapped. bind fills the slots in list order and hides any slot past the list's end. An
 * empty list hides the whole container. Holder looks up the views in bindView, and bind then
 * reuses those references.
 */
package com.melrinex.app.epoxy.view.term

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.TagsItemBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_tag_more_view)
abstract class TagMoreView : EpoxyModelWithHolder<TagMoreView.Holder>() {


    @EpoxyAttribute
    lateinit var list: List<TagsItemBean?>

    @EpoxyAttribute
    lateinit var block: (v: TagsItemBean) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // If list was never set, bind returns before touching any view, so a reused holder keeps
        // the text and visibility from its previous bind.
        if (!::list.isInitialized) return
        // An empty list hides the whole container, and a later non-empty bind makes mTemp
        // visible again.
        if (list.isEmpty()) {
            holder.mTemp.gone()
        } else {
            holder.mTemp.visible()
            // mTvType1 is never hidden in this branch, so a one-element list shows slot 1 and
            // hides slots 2 and 3.
            holder.mTvType1.text = list[0]?.name
            holder.mTvType1.singleClickListener {
                // block is checked when the click happens, not at bind time, so a tap before block
                // is assigned does nothing.
                if (::block.isInitialized) {
                    // The click reads list[0] when it fires, so a null entry shows no
                    // name and does nothing on click.
                    list[0]?.let { block(it) }
                }
            }
            // For a list of size 2, mTvType2 is shown and the size check below fails, so mTvType3
            // is hidden. Entries after index 2 are never shown.
            if (list.size > 1) {
                holder.mTvType2.visible()
                holder.mTvType2.text = list[1]?.name
                holder.mTvType2.singleClickListener {
                    if (::block.isInitialized) {
                        list[1]?.let { block(it) }
                    }
                }
                if (list.size > 2) {
                    holder.mTvType3.visible()
                    holder.mTvType3.text = list[2]?.name
                    holder.mTvType3.singleClickListener {
                        if (::block.isInitialized) {
                            list[2]?.let { block(it) }
                        }
                    }
                } else {
                    holder.mTvType3.gone()
                }
            } else {
                holder.mTvType2.gone()
                holder.mTvType3.gone()
            }
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var itemView: View

        lateinit var mTemp: MyLinearLayout

        lateinit var mTvType1: MyTextView
        lateinit var mTvType2: MyTextView
        lateinit var mTvType3: MyTextView


        /**
         * bind relies on these fields, so they must be assigned here before any bind call.
         */
        override fun bindView(itemView: View) {
            mTemp = itemView.findViewById(R.id.mTemp)
            mTvType1 = itemView.findViewById(R.id.mTvType1)
            mTvType2 = itemView.findViewById(R.id.mTvType2)
            mTvType3 = itemView.findViewById(R.id.mTvType3)
            this.itemView = itemView
        }
    }
}
