/*
 * Renders one learning item as an Epoxy model: bind writes the bean's title and viewnum into the
 * holder's two text views and sets a single-click listener on the whole row that hands the bean to
 * block. Holder finds its views once in bindView.
 */
package com.melrinex.app.epoxy.view.plate

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.BasicLearnItemBean
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_base_learn)
abstract class BasicLearnItemView : EpoxyModelWithHolder<BasicLearnItemView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: BasicLearnItemBean

    @EpoxyAttribute
    lateinit var block: (BasicLearnItemBean) -> Unit

    override fun bind(holder: Holder) {
        // If bean was never set, bind writes nothing; a tap does nothing unless block was set.
        if (this::bean.isInitialized) bean.let {
            holder.mTvTitle.text = it.title
            holder.mTvReadNum.text = it.viewnum
            holder.itemViews.singleClickListener {
                if (this::block.isInitialized) {
                    block.invoke(bean)
                }
            }
        }
    }

    inner class Holder : EpoxyHolder() {
        /**
         * The root view is kept so bind can attach the click listener to the whole row.
         */
        lateinit var itemViews: View
        lateinit var mTvTitle: MyTextView
        lateinit var mTvReadNum: MyTextView

        override fun bindView(itemView: View) {
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mTvReadNum = itemView.findViewById(R.id.mTvReadNum)
            itemViews = itemView
        }
    }
}
