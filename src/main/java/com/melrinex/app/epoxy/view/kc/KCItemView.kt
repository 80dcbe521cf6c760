/*
 * Epoxy model that fills one course row from a CourseChartItemBean. The Holder looks up its child
 * views once in bindView, and bind then writes the bean's index, title, type label and icon, play
 * count, duration and free badge into them. Type 2 gives the video label and icon, 1 gives audio,
 * and any other value gives picture-and-text. Tapping the whole row passes the bean to block when
 * block has been set.
 */
package com.melrinex.app.epoxy.view.kc

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import android.view.View
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.CourseChartItemBean
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView

/**
 * Des 课程页面 列表子项
 */
@EpoxyModelClass(layout = R.layout.item_kc_item_view)
abstract class KCItemView : EpoxyModelWithHolder<KCItemView.Holder>() {

    @EpoxyAttribute
    lateinit var block: ((bean: CourseChartItemBean) -> Unit)
    @EpoxyAttribute
    lateinit var bean: CourseChartItemBean

    override fun bind(holder: Holder) {
        super.bind(holder)
        // If bean was never set, bind returns right after super.bind and leaves the holder's views
        // as they were, including any text left in a recycled row.
        val itemBean = if (::bean.isInitialized) bean else return
        holder.apply {
            mTvIndex.text = itemBean.titleIndex
            mTvClassName.text = itemBean.Title
            mTvText1.text = when (itemBean.Type) {
                2 -> "视频"
                1 -> "音频"
                else -> "图文"
            }
            // The icon follows the same Type mapping as the label above, so the two branches must
            // be changed together.
            val img = when (itemBean.Type) {
                2 -> R.mipmap.kc_sp
                1 -> R.mipmap.kc_yy
                else -> R.mipmap.kc_tw
            }
            mTvText2.text = itemBean.playNum.toString()
            mTvText3.text = itemBean.AVTimeSTR.toString()
            // Only isFree equal to 1 shows the badge, and GONE removes it from the layout rather
            // than leaving a blank space.
            mTvFree.visibility = if (itemBean.isFree == 1) View.VISIBLE else View.GONE
            mIvImg1.setImageResource(img)
            itemsView.singleClickListener {
                // The listener reads bean when the tap happens, and the tap does nothing if block
                // was never set.
                if (::block.isInitialized) block.invoke(bean)
            }

        }

    }

    inner class Holder : EpoxyHolder() {
        lateinit var mTvIndex: MyTextView
        lateinit var mTvClassName: MyTextView
        lateinit var mIvImg1: MyImageView
        lateinit var mTvText1: MyTextView
        lateinit var mTvText2: MyTextView
        lateinit var mTvText3: MyTextView
        lateinit var mTvFree: MyTextView
        lateinit var itemsView: View


        override fun bindView(itemView: View) {
            mTvIndex = itemView.findViewById(R.id.mTvIndex)
            mTvClassName = itemView.findViewById(R.id.mTvClassName)
            mIvImg1 = itemView.findViewById(R.id.mIvImg1)
            mTvText1 = itemView.findViewById(R.id.mTvText1)
            mTvText2 = itemView.findViewById(R.id.mTvText2)
            mTvText3 = itemView.findViewById(R.id.mTvText3)
            mTvFree = itemView.findViewById(R.id.mTvFree)
            // The root view is kept so the click handler can be attached to the whole row.
            itemsView = itemView
        }

    }
}
