/*
 * An Epoxy model that shows one evaluation entry from EvaluateItemBean: avatar, nickname, content,
 * star rating, optional reply, score, time, type and a row of tag chips. The inner holder looks up
 * and caches every child view once in bindView, and bind then copies the bean's fields into those
 * cached views on each bind. Because views are recycled, bind sets or hides every part it
 * controls, and it removes and rebuilds the tag chips each time. Nothing is written if bean was
 * never assigned.
 */
package com.melrinex.app.epoxy.view.master

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.google.android.flexbox.FlexboxLayout
import com.willy.ratingbar.BaseRatingBar
import com.melrinex.app.R
import com.melrinex.app.entity.EvaluateItemBean
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadRound
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView

@EpoxyModelClass(layout = R.layout.item_master_evaluate_item_view)
abstract class MasterEvaluateItemView : EpoxyModelWithHolder<MasterEvaluateItemView.MyHolder>() {

    /**
     * Supplied through the builder; bind checks isInitialized before reading it, so an unset bean
     * just skips binding.
     */
    @EpoxyAttribute
    lateinit var bean: EvaluateItemBean

    /**
     * The span is built lazily, only when a reply is first shown, and the same instance is reused
     * on every later bind of this model.
     */
    private val blackSpan: ForegroundColorSpan by lazy {
        ForegroundColorSpan(Color.parseColor("#333333"))
    }

    /**
     * Padding sizes are converted once per model instance and used by createTv; dp2 comes from
     * 0.5, not 2.
     */
    private val dp7 = 7.dp
    private val dp10 = 10.dp
    private val dp2 = 0.5.dp

    override fun bind(
        holder: MyHolder
    ) {
        super.bind(holder)
        // If this returns early, the recycled views keep whatever an earlier model bound into
        // them.
        if (!::bean.isInitialized) return
        holder.avatar.loadRound(bean.photoURL)
        holder.nickname.text = bean.nickName
        holder.content.text = bean.content?.trim()
        // Level is text, so it is parsed here; "4.5" gives 4.5f, while null or "abc" falls back to
        // 5f.
        holder.rating.rating= bean.Level?.toFloatOrNull()?:5f
        if(bean.reply.isNullOrEmpty()){
            holder.reply.gone()
        }else{
            holder.reply.visible()
            // The span end index 5 matches the length of the prefix string, so changing the prefix
            // text also means changing that index.
            holder.reply.text=
                SpannableStringBuilder("老师回复："+bean.reply).apply {
                    // darken the five-character reply prefix
                    setSpan(blackSpan, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
        }
        // The score shows the raw Level text plus a suffix, unlike the rating bar, which uses the
        // parsed value.
        holder.score.text= "${bean.Level}分"
        holder.time.text = bean.createTime
        holder.type.text = bean.DPName

        if (bean.tag.isNullOrEmpty()) {
            holder.tagLayout.gone()
        } else {
            holder.tagLayout.visible()
            // A recycled holder may still hold chips from another bean; without this removal,
            // chips would pile up on each bind.
            if (holder.tagLayout.childCount > 0) {
                holder.tagLayout.removeAllViews()
            }
            // tag is non-null here because of the isNullOrEmpty check above, so the !! cannot
            // throw; blank entries get no chip.
            for (i in bean.tag!!) {
                if (TextUtils.isEmpty(i)) continue
                createTv(holder.tagLayout,i)
            }
        }
    }



    /**
     * Adds one styled chip to the flexbox; setPadding takes left, top, right, bottom, so the chip
     * gets 10dp on the left, 7dp on the right and 0.5dp above and below.
     */
    private fun createTv(tagLayout: FlexboxLayout, text: String) {
        val tv = MyTextView(tagLayout.context).apply {
            setText(text)
        }

        tagLayout.addView(tv)
        tv.setBackgroundResource(R.mipmap.ds_pj_bq1)
        tv.gravity = Gravity.CENTER
        tv.setPadding(dp10, dp2, dp7, dp2)
        tv.setTextSize(10f)
        tv.setTextColor(0xFFBBBBBB.toInt())
    }


    /**
     * Its fields stay unset until bindView runs, so bind must only run after Epoxy has called
     * bindView on the holder.
     */
    class MyHolder : EpoxyHolder() {
        lateinit var type: MyTextView
        lateinit var time: MyTextView
        lateinit var content: MyTextView
        lateinit var avatar: MyImageView
        lateinit var nickname: MyTextView
        lateinit var itemView: View
        lateinit var tagLayout: FlexboxLayout
        lateinit var rating: BaseRatingBar
        lateinit var reply: MyTextView
        lateinit var score:MyTextView

        override fun bindView(itemView: View) {
            avatar = itemView.findViewById(R.id.item_share_order_avatar)
            nickname = itemView.findViewById(R.id.item_share_order_name)
            type = itemView.findViewById(R.id.item_share_order_type)
            time = itemView.findViewById(R.id.item_share_order_time)
            content=itemView
                .findViewById(R.id.item_share_order_content)
            reply=itemView.findViewById(R.id.master_layout)
            tagLayout=itemView.findViewById(R.id.tag_layout)
            rating=itemView.findViewById(R.id.rating)
            score=itemView.findViewById(R.id.item_share_order_score_master)

            this.itemView = itemView
        }
    }





}
