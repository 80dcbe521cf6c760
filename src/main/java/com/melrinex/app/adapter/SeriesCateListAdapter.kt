/*
 * Renders series categories as rows, highlighting the one whose bean has isCheck set and reporting
 * taps on the others to a listener. Styling comes only from each bean's isCheck, so changing the
 * selection means updating the beans and refreshing the adapter.
 */
package com.melrinex.app.adapter

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.entity.SeriesCateItemBean
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

open class SeriesCateListAdapter :
    BaseQuickAdapter<SeriesCateItemBean, BaseViewHolder>(R.layout.item_series_cate_list) {

    /**
     * Set directly or through setSeriesCateClickListener; while it is null, taps do nothing.
     */
    var listener: SeriesCateClickListener? = null

    interface SeriesCateClickListener {
        fun clickCateItem(index: Int)
    }

    fun setSeriesCateClickListener(listener: SeriesCateClickListener) {
        this.listener = listener
    }

    override fun convert(holder: BaseViewHolder, bean: SeriesCateItemBean) {
        if (bean == null) return
        holder.itemView.apply {
            val mViewLine = findViewById<View>(R.id.mViewLine)
            val mTvName = findViewById<MyTextView>(R.id.mTvName)
            val mLlLayout = findViewById<MyLinearLayout>(R.id.mLlLayout)

            mTvName.text = bean.name

            // Each branch sets the background, the text color and the line together, so a recycled
            // row keeps nothing from its previous bean.
            if (bean.isCheck) {
                mLlLayout.setBackgroundColor(Color.parseColor("#FFFFFF"))
                mTvName.setTextColor(Color.parseColor("#DAB161"))
                mViewLine.visible()
            } else {
                mLlLayout.setBackgroundColor(Color.parseColor("#F8F8F8"))
                mTvName.setTextColor(Color.parseColor("#3F3F3F"))
                mViewLine.inVisible()
            }

            // isCheck is read at click time, not at bind time, because the lambda holds the bean
            // itself.
            mLlLayout.singleClickListener {
                // The already selected category ignores clicks
                if (bean.isCheck) return@singleClickListener
                // Reports bean.index rather than the row's adapter position.
                listener?.clickCateItem(bean.index)
            }
        }
    }
}
