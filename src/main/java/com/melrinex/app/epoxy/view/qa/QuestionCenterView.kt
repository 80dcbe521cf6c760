/*
 * An Epoxy model that shows a question's answer analysis. It builds a green "correct answer" line
 * from the letters of options marked right, followed by the analysis text. It also sets a
 * difficulty rating, shows a wrong-answer percentage, shows or hides the master section, and
 * rebuilds a row of tag chips. Holder.bindView looks up the views once, and bind fills them each
 * time Epoxy binds this model. Tapping a tag chip opens TermDetailsActivity, passing the tag's TID
 * in a TransBean.
 */
package com.melrinex.app.epoxy.view.qa

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ActivityUtils
import com.google.android.flexbox.FlexboxLayout
import com.willy.ratingbar.BaseRatingBar
import com.melrinex.app.R
import com.melrinex.app.entity.QuestionDetailsBean
import com.melrinex.app.entity.TagsItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.ui.activity.TermDetailsActivity
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_question_center_view)
abstract class QuestionCenterView : EpoxyModelWithHolder<QuestionCenterView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: QuestionDetailsBean


    @SuppressLint("SetTextI18n")
    override fun bind(holder: Holder) {
        super.bind(holder)
        // Binding is skipped until bean is assigned, because reading an unset lateinit property
        // throws.
        if (::bean.isInitialized) {
            // Letters of all options marked as correct
            var right = ""
            bean.Options?.forEachIndexed { index, optionsItemBean ->
                if (TextUtils.equals("1", optionsItemBean.right)) {
                    // Indexes 0 to 9 map to the letters A to J, and any other index yields "A".
                    val xx: String = when (index) {
                        0 -> {
                            "A"
                        }
                        1 -> {
                            "B"
                        }
                        2 -> {
                            "C"
                        }
                        3 -> {
                            "D"
                        }
                        4 -> {
                            "E"
                        }
                        5 -> {
                            "F"
                        }
                        6 -> {
                            "G"
                        }
                        7 -> {
                            "H"
                        }
                        8 -> {
                            "I"
                        }
                        9 -> {
                            "J"
                        }
                        else -> {
                            "A"
                        }
                    }
                    // Letters are appended in option order, so if options 0 and 2 are marked "1",
                    // right becomes "AC".
                    right = "$right$xx"
                }
            }
            val html = "<font color='#009A3A'>正确答案：$right</font>" +
                    "  <font color='#333333'>${bean.Analysis}</font>"
            holder.mTvRightXX.text = Html.fromHtml(html)
            // Level is parsed as a float, and a null or unparsable value shows 5 stars.
            holder.rating.rating = bean.Level?.toFloatOrNull() ?: 5f
            // If a count is missing it defaults to 1, so with both counts missing the rate shows
            // 100.0.
            val total: Float = bean.answerTotal?.toFloat() ?: 1f
            val wrong: Float = bean.answerWrong?.toFloat() ?: 1f
            // This rounds to one decimal place. For example, wrong 1 and total 3 give 33.333,
            // which times 10 is 333.33, rounds to 333, and divided by 10 shows 33.3.
            val res: Float = Math.round((wrong * 100 / total) * 10) / 10f
            holder.mTvErrorBFB.text = "答错率$res%"
            // With no tags, the chip row and mTemp22 are hidden and any chips left from an earlier
            // bind are removed.
            if (bean.Tags.isNullOrEmpty()) {
                if (holder.tag_layout.childCount > 0) {
                    holder.tag_layout.removeAllViews()
                }
                holder.tag_layout.gone()
                holder.mTemp22.gone()
            } else {
                holder.tag_layout.visible()
                holder.mTemp22.visible()
                // A recycled holder may still hold chips from an earlier bean, so they are cleared
                // before adding new ones; otherwise tags would pile up.
                if (holder.tag_layout.childCount > 0) {
                    holder.tag_layout.removeAllViews()
                }
                bean.Tags?.forEach {
                    createLabelTv(holder.tag_layout, it)
                }
            }
            // The master section is shown only when master is non-null.
            holder.mLlMasterLayout.visibility = if (bean.master == null) View.GONE else View.VISIBLE
        }
    }

    /**
     * Builds one styled, clickable chip for a tag. A null tag still adds a chip, with null text
     * and a null TID in its intent.
     */
    private fun createLabelTv(tagLayout: FlexboxLayout, tag: TagsItemBean?) {
        val tv = MyTextView(tagLayout.context)
        tv.text = tag?.name
        tagLayout.addView(tv)
        tv.setBackgroundResource(R.drawable.shape_que_type_bg)
        tv.gravity = Gravity.CENTER
        tv.setPadding(30.dp, 15.dp, 30.dp, 15.dp)
        tv.textSize = 14f
        tv.setTextColor(Color.parseColor("#333333"))
        tv.singleClickListener {
            val intent = Intent(tagLayout.context, TermDetailsActivity::class.java)
            intent.putExtra("data", TransBean().apply { aValue = tag?.TID })
            ActivityUtils.startActivity(intent)
        }

    }

    /**
     * Caches the views from item_question_center_view so that bind does not look them up again.
     */
    class Holder : EpoxyHolder() {
        lateinit var mTemp22: MyLinearLayout
        lateinit var mLlMasterLayout: MyLinearLayout
        lateinit var mTvRightXX: MyTextView
        lateinit var rating: BaseRatingBar
        lateinit var mTvErrorBFB: MyTextView
        lateinit var tag_layout: FlexboxLayout
        lateinit var itemView: View

        override fun bindView(itemView: View) {
            mTemp22 = itemView.findViewById(R.id.mTemp22)
            mLlMasterLayout = itemView.findViewById(R.id.mLlMasterLayout)
            mTvRightXX = itemView.findViewById(R.id.mTvRightXX)
            rating = itemView.findViewById(R.id.rating)
            mTvErrorBFB = itemView.findViewById(R.id.mTvErrorBFB)
            tag_layout = itemView.findViewById(R.id.tag_layout)
            this.itemView = itemView
        }
    }
}
