/*
 * Shows up to three term entries from list as tappable labels, plus a "next" label when more
 * exist, as an Epoxy model whose generated subclass supplies the attributes. bind picks which of
 * the holder's views are visible from the list size, and attaches click handlers that pass the
 * tapped entry to block or call mblock. Holder.bindView must run before bind, because bind uses
 * its lateinit views.
 */
package com.melrinex.app.epoxy.view.term

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.TermItemBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

/**
 * Term模板
 */
@EpoxyModelClass(layout = R.layout.item_term_more_view)
 abstract class TermMoreView:
    EpoxyModelWithHolder<TermMoreView.Holder>() {
    @EpoxyAttribute
    var type : Int = 1
    @EpoxyAttribute
    lateinit var mblock: () -> Unit
    @EpoxyAttribute
    lateinit var block: (TermItemBean) -> Unit
    @EpoxyAttribute
    lateinit var list: List<TermItemBean?>
    override fun bind(holder: Holder) {
        super.bind(holder)
        // With list unset, bind changes nothing, so the views keep whatever state an earlier bind
        // left on them.
        if (!::list.isInitialized){return}
        if(list.isEmpty()){
            holder.mTemp.gone()
            holder.mTvNext.gone()
        }else{
            holder.mTemp.visible()
            // A null entry still shows its slot; its click does nothing because of the let.
            holder.mTvType1.text = list[0]?.name
            holder.mTvType1.singleClickListener {
                // The check runs at click time, so a click with block unset is a no-op, not a
                // crash.
                if(::block.isInitialized){
                    list[0]?.let { block(it) }
                }
            }
            // Example: size 2 shows slots one and two and hides slot three and the next label.
            if(list.size > 1){
                holder.mTvType2.visible()
                holder.mTvType2.text = list[1]?.name
                holder.mTvType2.singleClickListener {
                    if(::block.isInitialized){
                        list[1]?.let { block(it) }
                    }
                }
                if(list.size > 2){
                    holder.mTvType3.visible()
                    holder.mTvType3.text = list[2]?.name
                    holder.mTvType3.singleClickListener {
                        if(::block.isInitialized){
                            list[2]?.let { block(it) }
                        }
                    }
                    // With four or more entries the next label appears; entries past the third can
                    // only be reached through mblock.
                    if (list.size > 3){
                        // type 1 picks the first label text; any other value picks the second.
                        holder.mTvNext.text = if (type == 1)"查看更多术语" else "其他108个术语"
                        holder.mTvNext.visible()
                    }else{
                        holder.mTvNext.gone()
                    }
                }else{
                    holder.mTvType3.gone()
                    holder.mTvNext.gone()
                }
            }else{
                holder.mTvType2.gone()
                holder.mTvType3.gone()
                holder.mTvNext.gone()
            }
        }
        // Attached on every bind, even while the label is hidden; mblock is checked when tapped.
        holder.mTvNext.singleClickListener {
            if(::mblock.isInitialized){
                mblock()
            }
        }
    }

    class Holder :
        EpoxyHolder() {
        lateinit var itemView: View
        lateinit var mTemp: MyLinearLayout
        lateinit var mTvType1: MyTextView
        lateinit var mTvType2: MyTextView
        lateinit var mTvType3: MyTextView
        lateinit var mTvNext: MyTextView
        override fun bindView(itemView: View) {
            mTemp = itemView.findViewById(R.id.mTemp)
            mTvType1 = itemView.findViewById(R.id.mTvType1)
            mTvType2 = itemView.findViewById(R.id.mTvType2)
            mTvType3 = itemView.findViewById(R.id.mTvType3)
            mTvNext = itemView.findViewById(R.id.mTvNext)
            this.itemView = itemView
        }
    }
}
