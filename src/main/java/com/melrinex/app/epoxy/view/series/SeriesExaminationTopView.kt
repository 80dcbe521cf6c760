/*
 * Epoxy list model for the top row of a series examination, filling text views from the bean
 * attribute and showing up to three picture thumbnails. Holder looks up the row's views in
 * bindView, and bind then writes the current bean into them on each binding. Tapping the arrow
 * passes the bean to the block callback. Tapping a thumbnail starts LookImageActivity with that
 * picture and the full picture list.
 */
package com.melrinex.app.epoxy.view.series

import android.content.Intent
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
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.SquareZhengImageView

@EpoxyModelClass(layout = R.layout.item_series_examination_top)
abstract class SeriesExaminationTopView : EpoxyModelWithHolder<SeriesExaminationTopView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: SeriesExaminationInfoBean

    @EpoxyAttribute
    lateinit var block: (SeriesExaminationInfoBean) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Without a bean, bind returns early and leaves the views as a previous binding left them,
        // instead of failing on the lateinit access.
        if (!::bean.isInitialized)
            return
        holder.mTvTitle.text = "题干内容：${bean.summary}"
        holder.mTvCreateTime.text = bean.createTime
        holder.mTvAnswerNum.text = "${bean.people}人"
        // The callback is checked when the tap happens, so a model built without block gives an
        // arrow that does nothing.
        holder.mFlArrow.singleClickListener {
            if (::block.isInitialized)
                block(bean)
        }
        // A null or empty list hides the whole picture row. Otherwise the picture count decides
        // the slots: with 2 pictures, slots 1 and 2 load and slot 3 gets inVisible.
        if (bean.pictures.isNullOrEmpty()) {
            holder.mLlPicLayout.gone()
        } else {
            holder.mLlPicLayout.visible()
            // The list is known to be non-null and non-empty here, so index 0 exists.
            holder.mIvPic1.loadNormal(bean.pictures?.get(0)?.fullImageUrl())
            holder.mIvPic1.singleClickListener {
                val intent = Intent(holder.mIvPic1.context, LookImageActivity::class.java)
                // aValue holds the tapped picture and qValue holds a new mutable copy of the whole
                // list. The viewer gets both under the "data" extra.
                val transBean = TransBean()
                transBean.aValue = bean.pictures?.get(0)
                transBean.qValue = bean.pictures?.toMutableList()
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }
            // The !! relies on the null-or-empty check above, so the list cannot be null on this
            // branch.
            if (bean.pictures!!.size > 1) {
                holder.mIvPic2.visible()
                holder.mIvPic2.loadNormal(bean.pictures?.get(1)?.fullImageUrl())
                holder.mIvPic2.singleClickListener {
                    val intent = Intent(holder.mIvPic2.context, LookImageActivity::class.java)
                    val transBean = TransBean()
                    transBean.aValue = bean.pictures?.get(1)
                    transBean.qValue = bean.pictures?.toMutableList()
                    intent.putExtra("data", transBean)
                    ActivityUtils.startActivity(intent)
                }
                if (bean.pictures!!.size > 2) {
                    holder.mIvPic3.visible()
                    holder.mIvPic3.loadNormal(bean.pictures?.get(2)?.fullImageUrl())
                    holder.mIvPic3.singleClickListener {
                        val intent = Intent(holder.mIvPic3.context, LookImageActivity::class.java)
                        val transBean = TransBean()
                        transBean.aValue = bean.pictures?.get(2)
                        transBean.qValue = bean.pictures?.toMutableList()
                        intent.putExtra("data", transBean)
                        ActivityUtils.startActivity(intent)
                    }
                } else {
                    holder.mIvPic3.inVisible()
                }
            } else {
                // With exactly one picture, both other slots are hidden, so a reused row cannot
                // keep thumbnails from an item that had more pictures.
                holder.mIvPic2.inVisible()
                holder.mIvPic3.inVisible()
            }
        }
    }

    class Holder : EpoxyHolder() {

        lateinit var mTvTitle: MyTextView
        lateinit var mTvCreateTime: MyTextView
        lateinit var mTvAnswerNum: MyTextView

        lateinit var mLlPicLayout: MyLinearLayout
        lateinit var mIvPic1: SquareZhengImageView
        lateinit var mIvPic2: SquareZhengImageView
        lateinit var mIvPic3: SquareZhengImageView

        lateinit var mFlArrow: MyFrameLayout

        /**
         * Each id must exist in item_series_examination_top. Otherwise a null result is stored in
         * a non-null lateinit field and the lookup fails here.
         */
        override fun bindView(itemView: View) {
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mTvCreateTime = itemView.findViewById(R.id.mTvCreateTime)
            mTvAnswerNum = itemView.findViewById(R.id.mTvAnswerNum)

            mLlPicLayout = itemView.findViewById(R.id.mLlPicLayout)
            mIvPic1 = itemView.findViewById(R.id.mIvPic1)
            mIvPic2 = itemView.findViewById(R.id.mIvPic2)
            mIvPic3 = itemView.findViewById(R.id.mIvPic3)

            mFlArrow = itemView.findViewById(R.id.mFlArrow)
        }

    }
}
