/*
 * Shows one leaderboard row in an Epoxy list. The model carries a RankItemBean. When Epoxy binds
 * it, bind copies the rank, nickname, time, score and avatar into the views that Holder.bindView
 * looked up from view_rank_item. Tapping the avatar opens the master page only for users whose
 * utype is "2".
 */
package com.melrinex.app.epoxy.view.home

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.RankItemBean
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startMasterActivity
import com.melrinex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

/**
 * --------------------排行榜的Item---------------------
 */
@SuppressLint("NonConstantResourceId")
@EpoxyModelClass(layout = R.layout.view_rank_item)
abstract class RankItemView : EpoxyModelWithHolder<RankItemView.Holder>() {

    /**
     * If bean was never set, bind leaves every view untouched, so a recycled row would keep its
     * earlier contents.
     */
    @EpoxyAttribute
    lateinit var bean: RankItemBean


    override fun bind(holder: Holder) {
        super.bind(holder)
        if (this::bean.isInitialized) {
            holder.mTvIndex.text = bean.index
            holder.mTvName.text = bean.nickName
            holder.mTvTime.text = bean.timeStr
            // The score gets the 分 suffix, so a score of 95 shows as "95分".
            holder.mTvFra.text = bean.score.toString() + "分"
            holder.mIvHead.loadNormal(bean.photoURL)

            // TextUtils.equals tolerates a null utype, in which case the tap opens nothing; the
            // UID is passed on as a string.
            holder.mIvHead.singleClickListener {
                // 仅 utype 为 "2" 的用户可进入主页
                if (TextUtils.equals("2", bean.utype)) {
                    startMasterActivity(holder.mIvHead.context, bean.UID.toString())
                }
            }
        }

    }


    class Holder : EpoxyHolder() {

        @SuppressLint("NonConstantResourceId")
        lateinit var mTvIndex: MyTextView

        @SuppressLint("NonConstantResourceId")
        lateinit var mIvHead: CircleImageView

        @SuppressLint("NonConstantResourceId")
        lateinit var mTvName: MyTextView

        @SuppressLint("NonConstantResourceId")
        lateinit var mTvTime: MyTextView

        @SuppressLint("NonConstantResourceId")
        lateinit var mTvFra: MyTextView

        /**
         * Runs once per inflated view and before bind, so bind can use these lateinit fields
         * without further lookups.
         */
        override fun bindView(itemView: View) {
            mTvIndex = itemView.findViewById(R.id.mTvIndex)
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvTime = itemView.findViewById(R.id.mTvTime)
            mTvFra = itemView.findViewById(R.id.mTvFra)

        }

    }
}
