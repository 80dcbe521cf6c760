/*
 * Fills a fortune report header row from a FortuneReportInfoBean. bind walks four optional
 * sections (question, name, date, sizhu), and for each one it either shows the section's container
 * with a label and a value or hides it. Holder.bindView must run first, as Epoxy does when it
 * creates the view, because bind reads the views it looks up. Each label is element 0 of the
 * section's list followed by a full-width colon, and the value comes from element 1.
 */
package com.melrinex.app.epoxy.view.plate

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.FortuneReportInfoBean
import com.melrinex.app.ext.firstChar
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.isListNotEmpty
import com.melrinex.app.ext.secondChar
import com.melrinex.app.ext.textAndColor
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_fortune_report_item_top_view)
abstract class FortuneReportItemTopView : EpoxyModelWithHolder<FortuneReportItemTopView.Holder>() {
    /**
     * Set through Epoxy as a model attribute. If it was never set, bind returns without touching
     * the views, so they keep what a previous bind left.
     */
    @EpoxyAttribute
    lateinit var bean: FortuneReportInfoBean

    /**
     * Each section needs a list with at least two entries, because a shorter list makes get(1)
     * throw. The catch then skips every later section, so those sections keep whatever an earlier
     * bind left on this reused holder.
     */
    override fun bind(holder: Holder) {
        if (::bean.isInitialized) {
            try {

                // For example, a question list of "Q" and "Why?" sets mTvQa1 to "Q：" and mTvQa2 to
                // "Why?".
                if (bean.question != null && bean.question!!.isListNotEmpty()) {
                    holder.mConQa.visible()
                    holder.mTvQa1.text = "${bean.question?.get(0)}："
                    holder.mTvQa2.text = bean.question?.get(1)
                } else {
                    // Hiding explicitly matters because holders are reused: a row bound earlier
                    // with a question would otherwise still show it.
                    holder.mConQa.gone()
                }

                if (bean.name != null && bean.name!!.isListNotEmpty()) {
                    holder.mConName.visible()
                    holder.mTvName1.text = "${bean.name?.get(0)}："
                    holder.mTvName2.text = bean.name?.get(1)
                } else {
                    holder.mConName.gone()
                }

                if (bean.date != null && bean.date!!.isListNotEmpty()) {
                    holder.mConDate.visible()
                    holder.mTvTop1.text = "${bean.date?.get(0)}："
                    holder.mTvTopTime.text = bean.date?.get(1)
                } else {
                    holder.mConDate.gone()
                }

                if (bean.sizhu != null && bean.sizhu!!.isListNotEmpty()) {
                    holder.mConQz.visible()
                    holder.mTvTop2.text = "${bean.sizhu?.get(0)}："
                    // four "|"-separated pairs: first char is the heavenly stem, second the earthly branch
                    val g2 = bean.sizhu?.get(1)?.split("|")
                    // The split must yield at least four parts. With "ab|cd|ef|gh", part 2 ("ef")
                    // feeds mTvTianGan3 and mTvDiZhi3. With "ab|cd|ef", get(3) throws after the
                    // first three columns are already set, leaving column four unchanged.
                    holder.mTvTianGan1.textAndColor( g2?.get(0).firstChar())
                    holder.mTvDiZhi1.textAndColor( g2?.get(0).secondChar())

                    holder.mTvTianGan2.textAndColor( g2?.get(1).firstChar())
                    holder.mTvDiZhi2.textAndColor( g2?.get(1).secondChar())

                    holder.mTvTianGan3.textAndColor( g2?.get(2).firstChar())
                    holder.mTvDiZhi3.textAndColor( g2?.get(2).secondChar())

                    holder.mTvTianGan4.textAndColor( g2?.get(3).firstChar())
                    holder.mTvDiZhi4.textAndColor( g2?.get(3).secondChar())
                } else {
                    holder.mConQz.gone()

                }
            } catch (e: Exception) {
                // malformed report data is ignored
            }
        }
    }

    /**
     * Caches the row's views once per created view, so bind does no lookups. Each field is
     * lateinit, so reading one before bindView throws.
     */
    inner class Holder : EpoxyHolder() {
        lateinit var mTvTop1: MyTextView
        lateinit var mTvTopTime: MyTextView
        lateinit var mTvTop2: MyTextView

        lateinit var mTvTianGan1: MyTextView
        lateinit var mTvDiZhi1: MyTextView
        lateinit var mTvTianGan2: MyTextView
        lateinit var mTvDiZhi2: MyTextView
        lateinit var mTvTianGan3: MyTextView
        lateinit var mTvDiZhi3: MyTextView
        lateinit var mTvTianGan4: MyTextView
        lateinit var mTvDiZhi4: MyTextView

        lateinit var mConQa: ConstraintLayout
        lateinit var mConName: ConstraintLayout
        lateinit var mConDate: ConstraintLayout
        lateinit var mConQz: ConstraintLayout

        lateinit var mTvQa1: MyTextView
        lateinit var mTvQa2: MyTextView
        lateinit var mTvName1: MyTextView
        lateinit var mTvName2: MyTextView
        lateinit var itemViews: View
        /**
         * Runs once when Epoxy creates the item view, before any bind. Each field is looked up by
         * the layout id of the same name.
         */
        override fun bindView(itemView: View) {
            mTvTop1 = itemView.findViewById(R.id.mTvTop1)
            mTvTopTime = itemView.findViewById(R.id.mTvTopTime)
            mTvTop2 = itemView.findViewById(R.id.mTvTop2)

            mTvTianGan1 = itemView.findViewById(R.id.mTvTianGan1)
            mTvDiZhi1 = itemView.findViewById(R.id.mTvDiZhi1)
            mTvTianGan2 = itemView.findViewById(R.id.mTvTianGan2)
            mTvDiZhi2 = itemView.findViewById(R.id.mTvDiZhi2)
            mTvTianGan3 = itemView.findViewById(R.id.mTvTianGan3)
            mTvDiZhi3 = itemView.findViewById(R.id.mTvDiZhi3)
            mTvTianGan4 = itemView.findViewById(R.id.mTvTianGan4)
            mTvDiZhi4 = itemView.findViewById(R.id.mTvDiZhi4)
            mConQa = itemView.findViewById(R.id.mConQa)
            mConName = itemView.findViewById(R.id.mConName)
            mConDate = itemView.findViewById(R.id.mConDate)
            mConQz = itemView.findViewById(R.id.mConQz)
            mTvQa1 = itemView.findViewById(R.id.mTvQa1)
            mTvQa2 = itemView.findViewById(R.id.mTvQa2)
            mTvName1 = itemView.findViewById(R.id.mTvName1)
            mTvName2 = itemView.findViewById(R.id.mTvName2)
            itemViews = itemView
        }
    }
}
