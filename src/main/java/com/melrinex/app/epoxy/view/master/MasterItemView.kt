/*
 * Renders one list entry as an Epoxy model, copying fields of a MasterItemBean into the views of
 * the item layout. Epoxy calls Holder.bindView first to look up the child views once, then calls
 * bind to fill them. The bean and block attributes are set before binding, and bind writes nothing
 * while bean is unset. A tap anywhere on the entry hands the bean to block, if block was set.
 */
package com.melrinex.app.epoxy.view.master

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.MasterItemBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadRound
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView

/**
 * Epoxy generates a concrete subclass of this abstract model, with a setter for each
 * EpoxyAttribute field.
 */
@EpoxyModelClass(layout = R.layout.item_master_list)
abstract class MasterItemView : EpoxyModelWithHolder<MasterItemView.Holder>()  {

    @EpoxyAttribute
    lateinit var bean: MasterItemBean

    @EpoxyAttribute
    lateinit var block: ((MasterItemBean) -> Unit)

    override fun bind(holder: MasterItemView.Holder) {
        if (this::bean.isInitialized) {
            holder.mIvHead.loadRound(
                    bean.photoURL,
                    5.getDp()
            )
            holder.mTvName.text = bean.byName

            // Show up to four labels, hiding the unused tag views
            if (!bean.label.isNullOrEmpty()) {
                // The first tag view is shown and filled; tags two to four are shown or hidden.
                // With three labels, tags 1 to 3 get text and tag
                // 4 is hidden.
                holder.mTvTipPan1.visible()
                // The isNullOrEmpty check above ensures at least one label, so index 0 exists
                // here.
                holder.mTvTipPan1.text = bean.label!![0]
                if (bean.label!!.size > 1) {
                    holder.mTvTipPan2.visible()
                    holder.mTvTipPan2.text = bean.label!![1]
                    if (bean.label!!.size > 2) {
                        holder.mTvTipPan3.visible()
                        holder.mTvTipPan3.text = bean.label!![2]
                        if (bean.label!!.size > 3) {
                            holder.mTvTipPan4.visible()
                            holder.mTvTipPan4.text = bean.label!![3]
                        } else {
                            holder.mTvTipPan4.gone()
                        }
                    } else {
                        holder.mTvTipPan3.gone()
                        holder.mTvTipPan4.gone()
                    }
                } else {
                    holder.mTvTipPan2.gone()
                    holder.mTvTipPan3.gone()
                    holder.mTvTipPan4.gone()
                }
            } else {
                // Each branch sets all four tag views to visible or gone, because a reused holder
                // can still show tags from a bean bound earlier.
                holder.mTvTipPan1.gone()
                holder.mTvTipPan2.gone()
                holder.mTvTipPan3.gone()
                holder.mTvTipPan4.gone()
            }
            // fansNum and jobYears are placed into fixed text templates, so a null value would
            // show as the text "null".
            holder.mTvFans.text = "${bean.fansNum}人关注"
            holder.mTvYear.text = "从业${bean.jobYears}年"

            holder.tvServerCount.text = bean.torder
            // featured goes through a string template so that a value of any type becomes text for
            // the TextView.
            holder.mTvTimeNum.text = "${bean.featured}"

            // The lambda reads block and bean when the tap happens, not when bind runs, so it uses
            // whatever values the model holds at that moment.
            holder.itemViews.singleClickListener {
                if (this::block.isInitialized) {
                    block(bean)
                }
            }
        }
    }


    inner class Holder : EpoxyHolder() {
        lateinit var mIvHead: MyImageView

        lateinit var mTvName: TextView

        lateinit var tvServerCount: MyTextView

        lateinit var mTvTipPan1: TextView

        lateinit var mTvTipPan2: TextView

        lateinit var mTvTipPan3: TextView

        lateinit var mTvTipPan4: TextView

        lateinit var mTvYear: TextView

        lateinit var btnZiXun: Button

        lateinit var mTvFans: TextView

        lateinit var mTvTimeNum: MyTextView

        lateinit var itemViews: View

        /**
         * Runs before any bind on this holder, and each lateinit field must be assigned here or
         * bind throws on first access. itemViews keeps the root view, so the click listener covers
         * the whole entry.
         */
        override fun bindView(itemView: View) {
            mIvHead = itemView.findViewById(R.id.iv_header)
            mTvName = itemView.findViewById(R.id.tv_teacher_name)
            tvServerCount = itemView.findViewById(R.id.mTvServiceNum)
            mTvYear = itemView.findViewById(R.id.tv_year)
            mTvTipPan1 = itemView.findViewById(R.id.tv_tag1)
            mTvTipPan2 = itemView.findViewById(R.id.tv_tag2)
            mTvTipPan3 = itemView.findViewById(R.id.tv_tag3)
            mTvTipPan4 = itemView.findViewById(R.id.tv_tag4)
            btnZiXun = itemView.findViewById(R.id.btn_now_zixun)
            mTvFans = itemView.findViewById(R.id.tv_fans_count)
            mTvTimeNum = itemView.findViewById(R.id.mTvTimeNum)
            itemViews = itemView
        }
    }


}
