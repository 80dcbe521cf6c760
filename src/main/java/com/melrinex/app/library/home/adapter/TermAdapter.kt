/*
 * Binds each term entry to a label drawn on a white rounded rectangle, whose border and text share
 * one colour picked at random from six. Row taps go to a listener that stays null, ignoring taps,
 * until setOnTermItemClickListener is called.
 */
package com.melrinex.app.library.home.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.library.home.response.TermBean
import com.melrinex.app.library.utils.DensityUtil

class TermAdapter : BaseQuickAdapter<TermBean.DataBean.ListBean, BaseViewHolder>(R.layout.item_term) {

    private val colorList = arrayOf(
        "#4F90EA",
        "#FF6060",
        "#FCA000",
        "#7C7C7E",
        "#BA79FF",
        "#639A71"
    )

    private var listener: OnTermItemClickListener? = null

    override fun convert(holder: BaseViewHolder, item: TermBean.DataBean.ListBean) {
        with(holder.itemView){
            val mTvType = findViewById<TextView>(R.id.tv_Type)
            mTvType.text = item.name
            val bgShape = GradientDrawable()
            bgShape.shape = GradientDrawable.RECTANGLE
            bgShape.setColor(Color.WHITE)
            // The range 0..5 covers exactly the six entries of colorList. A new pick is made on
            // every bind, so a row can change colour when it is recycled or refreshed.
            val color = colorList[(0..5).random()]
            // The border is 0.5dp converted to whole pixels, and the corner radius is 2dp.
            bgShape.setStroke(DensityUtil.dpToPx(this@TermAdapter.context, 0.5f).toInt(), Color.parseColor(color))
            bgShape.cornerRadius = DensityUtil.dpToPx(this@TermAdapter.context,2.0f)
            mTvType.background = bgShape
            mTvType.setTextColor(Color.parseColor(color))
            setOnClickListener {
                listener?.jumpTermDetails(item)
            }
        }
    }

    interface OnTermItemClickListener {
        fun jumpTermDetails(bean: TermBean.DataBean.ListBean)
    }

    fun setOnTermItemClickListener(listener: OnTermItemClickListener) {
        this.listener = listener
    }

}
