/*
 * Epoxy model for one question-level card built from a QuesLevelBean. The holder resolves its
 * child views once in bindView. bind then fills the icon, title and participation text, and sets
 * visibility from the bean's clearance, level and status codes. It draws the star row from
 * difficulty through setStarShow. A tap on nowStartLayout hands the bean to block, if block has
 * been set.
 */
package com.melrinex.app.epoxy.view.qa

import android.text.TextUtils
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.airbnb.epoxy.EpoxyHolder
import com.melrinex.app.R
import com.melrinex.app.entity.QuesLevelBean
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_qa_bank_item_view)
abstract class QaBankItemView : EpoxyModelWithHolder<QaBankItemView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: QuesLevelBean


    @EpoxyAttribute
    lateinit var block: (QuesLevelBean) -> Unit

    class Holder : EpoxyHolder() {
        lateinit var icon: MyImageView
        lateinit var title: MyTextView
        lateinit var mTvHasGo: MyTextView
        lateinit var mLlStar: MyLinearLayout
        lateinit var star1: MyImageView
        lateinit var star2: MyImageView
        lateinit var star3: MyImageView
        lateinit var star4: MyImageView
        lateinit var star5: MyImageView
        lateinit var mIvHasGo: MyImageView
        lateinit var mTvGoState: MyTextView
        lateinit var mLlState: MyLinearLayout
        lateinit var nowStartLayout: MyLinearLayout
        override fun bindView(itemView: View) {
            icon = itemView.findViewById(R.id.icon)
            title = itemView.findViewById(R.id.title)
            mTvHasGo = itemView.findViewById(R.id.mTvHasGo)
            mLlStar = itemView.findViewById(R.id.mLlStar)
            star1 = itemView.findViewById(R.id.star1)
            star2 = itemView.findViewById(R.id.star2)
            star3 = itemView.findViewById(R.id.star3)
            star4 = itemView.findViewById(R.id.star4)
            star5 = itemView.findViewById(R.id.star5)
            mIvHasGo = itemView.findViewById(R.id.mIvHasGo)
            mTvGoState = itemView.findViewById(R.id.mTvGoState)
            mLlState = itemView.findViewById(R.id.mLlState)
            nowStartLayout = itemView.findViewById(R.id.nowStartLayout)
        }
    }

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Everything below runs only once bean is set; otherwise the views keep what the holder
        // last showed.
        if (::bean.isInitialized) {
            holder.icon.loadNormal(bean.icon)
            holder.title.text = bean.name

            //参与状态
            holder.mIvHasGo.isVisible = TextUtils.equals("1", bean.clearance)
            // Kotlin templates print a null participant or score as the word null.
            holder.mTvHasGo.text = "已有${bean.participant}人参与，${bean.score}分通过"

            //升级状态
            with(TextUtils.equals("0", bean.level) || TextUtils.equals("1", bean.level) || TextUtils.equals("2", bean.level)) {
                // Inside with, this is the level test: mTvGoState is gone for level "0", "1" or
                // "2" and visible for any other value, including null.
                holder.mTvGoState.isGone = this
            }
            // star1 is never hidden; only its image changes, one resource for difficulty "0" and
            // another for every other value.
            holder.star1.setImageResource(if (TextUtils.equals("0", bean.difficulty)) R.mipmap.ds_xq_gz else R.mipmap.ds_xx)
            // Only "0" to "5" update stars two to five. Any other difficulty leaves their
            // visibility as the holder last had it.
            when (bean.difficulty) {
                "0", "1" -> setStarShow(holder.star2, holder.star3, holder.star4, holder.star5, 1)
                "2" -> setStarShow(holder.star2, holder.star3, holder.star4, holder.star5, 2)
                "3" -> setStarShow(holder.star2, holder.star3, holder.star4, holder.star5, 3)
                "4" -> setStarShow(holder.star2, holder.star3, holder.star4, holder.star5, 4)
                "5" -> setStarShow(holder.star2, holder.star3, holder.star4, holder.star5, 5)
            }

//        底部开始答题
            holder.mLlState.isVisible = TextUtils.equals("0", bean.status)
            // The listener is set again on every bind, and block is checked at tap time, so a
            // model without block ignores taps.
            holder.nowStartLayout.singleClickListener {
                if (::block.isInitialized) block.invoke(bean)
            }
        }
    }

    /**
     * Uses isInvisible, so hidden stars keep their space. For num 3, star2 and star3 stay visible
     * while star4 and star5 are hidden; num 1 hides all four.
     */
    private fun setStarShow(
        star2: MyImageView,
        star3: MyImageView,
        star4: MyImageView,
        star5: MyImageView,
        num: Int
    ) {
        star2.isInvisible = num <= 1
        star3.isInvisible = num <= 2
        star4.isInvisible = num <= 3
        star5.isInvisible = num <= 4
    }

}
