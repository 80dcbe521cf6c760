/*
 * Fills the top section of a series examination report in an Epoxy list from one
 * SeriesExaminationInfoBean. Epoxy creates the Holder, whose bindView looks up each view once, and
 * then calls bind, which copies the bean's user, score and question fields into those views. Taps
 * on the rank label open RankListActivity, and taps on any of up to three pictures open
 * LookImageActivity. Each of these taps hands over a TransBean in the "data" extra. Nothing is
 * drawn from the bean until it has been set.
 */
package com.melrinex.app.epoxy.view.series

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.R
import com.melrinex.app.entity.SeriesExaminationInfoBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.ui.activity.LookImageActivity
import com.melrinex.app.ui.activity.RankListActivity
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.SquareZhengImageView
import de.hdodenhof.circleimageview.CircleImageView
import java.io.Serializable

/**
 * As an abstract class with this annotation, Epoxy's processor generates the concrete model that
 * inflates this layout and exposes the annotated attributes as setters.
 */
@EpoxyModelClass(layout = R.layout.layout_series_examin_top_report)
abstract class SeriesExaminationReportTopView : EpoxyModelWithHolder<SeriesExaminationReportTopView.Holder>() {
    @EpoxyAttribute
    lateinit var block: (bean: SeriesExaminationInfoBean) -> Unit

    @EpoxyAttribute
    lateinit var bean: SeriesExaminationInfoBean

    override fun bind(holder: Holder) {
        super.bind(holder)
        // An unset bean skips all binding, so a recycled holder keeps whatever a previous bind
        // left in its views.
        if (this::bean.isInitialized) {
            holder.mCivHead.loadNormal(bean.photoURL?.fullImageUrl())
            // TextUtils.equals is null-safe, so a null isVip hides the badge just as any value
            // other than "1" does.
            holder.mIvVip.visibility = if (TextUtils.equals("1", bean.isVip)) View.VISIBLE else View.GONE
            holder.mTvName.text = bean.nickName
            // Both a null and an empty rankName hide the level label.
            holder.mTvLevel.visibility = if (!TextUtils.isEmpty(bean.rankName)) View.VISIBLE else View.GONE
            holder.mTvLevel.text = bean.rankName
            // The listener reads the bean when tapped and forwards its termID, Title and QSID,
            // with cValue fixed to "1".
            holder.mTvRank.singleClickListener {
                val intent = Intent(holder.mTvRank.context, RankListActivity::class.java)
                var transBean = TransBean()
                transBean.aValue = bean.termID
                transBean.bValue = bean.Title
                transBean.cValue = "1"
                transBean.dValue = bean.QSID
                // The cast makes Kotlin pick the Serializable overload of putExtra.
                intent.putExtra("data", transBean as Serializable)
                ActivityUtils.startActivity(intent)
            }
            holder.nTvAnswerRightNum.text = bean.answerRight
            holder.nTvAnswerWrongNum.text = bean.answerWrong
            holder.nTvScore.text = bean.score
            holder.nTvAnswerTime.text = bean.timeLength
            holder.mTvSeresTitle.text = bean.Title
            holder.mTvTitle.text = "题干内容：${bean.summary}"
            holder.mTvCreateTime.text = bean.createTime
            holder.mTvAnswerNum.text = "${bean.people}人"
            // Every branch below sets each picture slot explicitly, because a reused holder may
            // still show pictures from an earlier bean.
            var pics = bean.pictures
            if(pics.isNullOrEmpty()){
                // A null or empty list hides the whole picture row and leaves the three slots as
                // they were.
                holder.mLlPicLayout.gone()
            }else{
                holder.mLlPicLayout.visible()
                // List elements may be null; fullImageUrl is then skipped and loadNormal receives
                // null.
                holder.mIvPic1.loadNormal(pics[0]?.fullImageUrl())
                holder.mIvPic1.singleClickListener {
                    val intent = Intent(holder.mIvPic1.context, LookImageActivity::class.java)
                    var transBean = TransBean()
                    // The viewer gets the raw value of the tapped picture plus a fresh mutable
                    // copy of the whole list. For example, tapping the second of two pictures
                    // passes pictures[1] and both entries.
                    transBean.aValue = bean.pictures?.get(0)
                    transBean.qValue = bean.pictures?.toMutableList()
                    intent.putExtra("data", transBean as Serializable)
                    ActivityUtils.startActivity(intent)
                }
                // Slot count follows list size: one picture shows only the first slot, two show
                // two and hide the third, and three or more show the first three and ignore the
                // rest.
                if(pics.size>1){
                    holder.mIvPic2.visible()
                    holder.mIvPic2.loadNormal(pics[1]?.fullImageUrl())
                    holder.mIvPic2.singleClickListener {
                        val intent = Intent(holder.mIvPic2.context, LookImageActivity::class.java)
                        var transBean = TransBean()
                        transBean.aValue = bean.pictures?.get(1)
                        transBean.qValue = bean.pictures?.toMutableList()
                        intent.putExtra("data", transBean as Serializable)
                        ActivityUtils.startActivity(intent)
                    }
                    if(pics.size>2){
                        holder.mIvPic3.visible()
                        holder.mIvPic3.loadNormal(pics[2]?.fullImageUrl())
                        holder.mIvPic3.singleClickListener {
                            val intent = Intent(holder.mIvPic3.context, LookImageActivity::class.java)
                            var transBean = TransBean()
                            transBean.aValue = bean.pictures?.get(2)
                            transBean.qValue = bean.pictures?.toMutableList()
                            intent.putExtra("data", transBean as Serializable)
                            ActivityUtils.startActivity(intent)
                        }
                    }else{
                        // Only the third slot is reset here, since the second was just made
                        // visible above.
                        holder.mIvPic3.inVisible()
                    }
                }else{
                    holder.mIvPic2.inVisible()
                    holder.mIvPic3.inVisible()
                }
            }
        }
    }

    /**
     * Caches the layout's views so bind does no lookups. The fields are assigned only in bindView,
     * so reading any of them earlier throws UninitializedPropertyAccessException.
     */
    class Holder : EpoxyHolder() {
        lateinit var mTvTitle: MyTextView
        lateinit var mTvCreateTime: MyTextView
        lateinit var mTvAnswerNum: MyTextView
        lateinit var mLlPicLayout: MyLinearLayout
        lateinit var mIvPic1: SquareZhengImageView
        lateinit var mIvPic2: SquareZhengImageView
        lateinit var mIvPic3: SquareZhengImageView
        lateinit var mCivHead: CircleImageView
        lateinit var mIvVip: MyImageView
        lateinit var mTvName: MyTextView
        lateinit var mTvLevel: MyTextView
        lateinit var mTvRank: MyTextView
        lateinit var nTvAnswerRightNum: MyTextView
        lateinit var nTvAnswerWrongNum: MyTextView
        lateinit var nTvScore: MyTextView
        lateinit var nTvAnswerTime: MyTextView
        lateinit var mTvSeresTitle: MyTextView
        /**
         * Each view id matches its field name, and the field's declared type fixes the type that
         * findViewById is inferred to return.
         */
        override fun bindView(itemView: View) {
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mTvCreateTime = itemView.findViewById(R.id.mTvCreateTime)
            mTvAnswerNum = itemView.findViewById(R.id.mTvAnswerNum)
            mLlPicLayout = itemView.findViewById(R.id.mLlPicLayout)
            mIvPic1 = itemView.findViewById(R.id.mIvPic1)
            mIvPic2 = itemView.findViewById(R.id.mIvPic2)
            mIvPic3 = itemView.findViewById(R.id.mIvPic3)
            mCivHead = itemView.findViewById(R.id.mCivHead)
            mIvVip = itemView.findViewById(R.id.mIvVip)
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvLevel = itemView.findViewById(R.id.mTvLevel)
            mTvRank = itemView.findViewById(R.id.mTvRank)
            nTvAnswerRightNum = itemView.findViewById(R.id.nTvAnswerRightNum)
            nTvAnswerWrongNum = itemView.findViewById(R.id.nTvAnswerWrongNum)
            nTvScore = itemView.findViewById(R.id.nTvScore)
            nTvAnswerTime = itemView.findViewById(R.id.nTvAnswerTime)
            mTvSeresTitle = itemView.findViewById(R.id.mTvSeresTitle)
        }

    }
}
