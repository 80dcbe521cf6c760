/*
 * Shows a list of terms as a grid with up to three terms per row, plus a link that counts the
 * remaining terms. bind rebuilds the grid from scratch. It clears mLlLayout, then inflates one
 * item_lin_term row at every third index and fills its three text views from list[i], list[i+1]
 * and list[i+2]. Tapping a term passes that item to block, and tapping the link calls mblock.
 */
package com.melrinex.app.epoxy.view.term

import android.annotation.SuppressLint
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
import android.view.View.inflate

@SuppressLint("NonConstantResourceId")
@EpoxyModelClass(layout = R.layout.item_type_list_3)
abstract class NewTermMoreView() : EpoxyModelWithHolder<NewTermMoreView.Holder>() {

    @EpoxyAttribute
    lateinit var list: List<TermItemBean?>

    @EpoxyAttribute
    var count:Int=0
    @EpoxyAttribute
    lateinit var mblock: () -> Unit
    @EpoxyAttribute
    lateinit var block: (TermItemBean) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (::list.isInitialized) {
            if (list.isNotEmpty()) {
                holder.mLlLayout.visible()
                holder.mTvNext.visible()
                holder.mTvNext.text = "其他${count-list.size}个术语"
                holder.mTvNext.singleClickListener{
                    if (::mblock.isInitialized) {
                        mblock.invoke()
                    }
                }
                // Rows from a previous bind are removed first, otherwise a recycled holder would
                // append a second copy of the grid.
                if (holder.mLlLayout.childCount > 0) {
                    holder.mLlLayout.removeAllViews()
                }
                for (i in list.indices) {
                    val bean = list[i]

                    // Each inflated row holds up to three terms
                    if (i % 3 == 0) {
                        val view = inflate(holder.mLlLayout.context, R.layout.item_lin_term, null)
                        val mTvType1 = view.findViewById<MyTextView>(R.id.mTvType1)
                        val mTvType2 = view.findViewById<MyTextView>(R.id.mTvType2)
                        val mTvType3 = view.findViewById<MyTextView>(R.id.mTvType3)
                        mTvType1.text = list[i]?.name
                        mTvType1.singleClickListener {
                            if (::block.isInitialized) {
                                block.invoke(list[i]!!)
                            }
                        }
                        // The check i + 2 <= size means index i+1 exists. With 5 terms, the row at
                        // i=0 fills all three slots, while the row at i=3 shows two terms and
                        // hides the third.
                        if (i + 2 <= list.size) {
                            mTvType2.visible()
                            mTvType2.text = list[i + 1]?.name
                            mTvType2.singleClickListener {
                                if (::block.isInitialized) {
                                    block.invoke(list[i+1]!!)
                                }
                            }
                            if (i + 3 <= list.size) {
                                mTvType3.visible()
                                mTvType3.text = list[i + 2]?.name
                                mTvType3.singleClickListener {
                                    if (::block.isInitialized) {
                                        block.invoke(list[i+2]!!)
                                    }
                                }
                            } else {
                                mTvType3.gone()
                            }
                        } else {
                            mTvType2.gone()
                            mTvType3.gone()
                        }
                        // Rows are appended in index order, so terms read left to right, then top
                        // to bottom, in list order.
                        holder.mLlLayout.addView(view)
                    }
                }

            } else {
                // An empty list hides both the grid and the link. The visible calls above restore
                // them on a later bind with a non-empty list.
                holder.mLlLayout.gone()
                holder.mTvNext.gone()
            }
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var mLlLayout: MyLinearLayout
        lateinit var mTvNext: MyTextView
        lateinit var itemView: View

        override fun bindView(itemView: View) {
            mLlLayout =itemView.findViewById(R.id.mLlLayout)
            mTvNext = itemView.findViewById(R.id.mTvNext)
            this.itemView = itemView

        }
    }
}
