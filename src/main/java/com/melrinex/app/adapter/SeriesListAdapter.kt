/*
 * Shows each series as a rounded thumbnail, a title and a participant count, and opens
 * SeriesExaminationOnGoingActivity when the row's enter button is tapped. The series QSID travels
 * to that screen inside a TransBean stored under the "data" extra.
 */
package com.melrinex.app.adapter

import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.entity.SeriesItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.loadRound
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ui.activity.SeriesExaminationOnGoingActivity
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView
import java.io.Serializable

open class SeriesListAdapter : BaseQuickAdapter<SeriesItemBean, BaseViewHolder>(R.layout.item_series_list) {
    override fun convert(holder: BaseViewHolder, bean: SeriesItemBean) {
        if (bean == null) return
        holder.itemView.apply {
            val mIvImg = findViewById<MyImageView>(R.id.mIvImg)
            val mTvName = findViewById<MyTextView>(R.id.mTvName)
            val mTvEnter = findViewById<MyTextView>(R.id.mTvEnter)
            val mTvPeople = findViewById<MyTextView>(R.id.mTvPeople)

            // fullImageUrl runs only when thumbnail is non-null; otherwise loadRound receives
            // null.
            mIvImg.loadRound(bean.thumbnail?.fullImageUrl())

            mTvName.text = bean.Title
            // The count is shown as the raw people value followed by a fixed suffix.
            mTvPeople.text = "${bean.people}人正在参与"
            mTvEnter.singleClickListener {
                val intent = Intent(mTvEnter.context, SeriesExaminationOnGoingActivity::class.java)
                val value = TransBean()
                value.aValue = bean.QSID
                // The cast selects the Serializable overload of putExtra, so the receiving
                // activity must read "data" as a Serializable TransBean.
                intent.putExtra("data", value as Serializable)
                ActivityUtils.startActivity(intent)
            }
        }
    }
}
