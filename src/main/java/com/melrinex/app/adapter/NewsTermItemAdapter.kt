/*
 * Binds a term card like the grid adapter does, but in a narrower column and with a collect count
 * as well. Taps go to an OnTermItemClickListener instead of starting a screen here. Image loading
 * and sizing share one try block, so a failure in either leaves the image view's height as it was.
 */
package com.melrinex.app.adapter

import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.entity.TermItemBean
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.screenWidth
import com.melrinex.app.ext.loadTLRound
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.util.OnTermItemClickListener
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView

open class NewsTermItemAdapter : BaseQuickAdapter<TermItemBean?, BaseViewHolder>(R.layout.item_item_news_term) {

    /**
     * Half of the screen width after removing 97.dp. The image height is this value times the
     * imgSize height/width ratio.
     */
    private val mWidth = (screenWidth - 97.dp) / 2
    private var listener: OnTermItemClickListener? = null

    override fun convert(holder: BaseViewHolder, itemBean: TermItemBean?) {
        if (itemBean == null) return
        holder.itemView.apply {
            val ivPics = findViewById<MyImageView>(R.id.mIvPics)
            val tvName = findViewById<MyTextView>(R.id.mTvName)
            val tvZanNum = findViewById<MyTextView>(R.id.mTvZanNum)
            val tvCollectNum = findViewById<MyTextView>(R.id.mTvCollectNum)

            tvName?.text = itemBean.name
            tvZanNum?.text = itemBean.viewNum
            tvCollectNum?.text = itemBean.collectNum
            // A null image view makes the cast below throw. This catch absorbs that, along with
            // errors such as an imgSize without "|".
            try {
                ivPics?.loadTLRound(itemBean.imageURL)
                // imgSize 形如 "宽|高"，按宽高比计算图片高度
                val a = itemBean.imgSize?.split("|")?.takeIf { it[0].toIntOrNull() != 0 }?.run {
                    (this[1].toIntOrNull() ?: 1) * 1f / (this[0].toIntOrNull() ?: 1)
                } ?: 1f
                // With imgSize "300|450" the ratio is 1.5, so the image is 1.5 column widths tall.
                // A zero or null width gives a ratio of 1.
                val tHeight = mWidth * a
                (ivPics?.layoutParams as ConstraintLayout.LayoutParams).apply {
                    height = tHeight.toInt()
                    ivPics?.layoutParams = this
                }
            } catch (_: Exception) { }

            // With no listener registered, a tap does nothing.
            singleClickListener {
                listener?.jumpTermDetails(itemBean)
            }
        }
    }

    /**
     * Replaces any earlier listener, since only one is held.
     */
    fun setOnTermItemClickListener(listener: OnTermItemClickListener) {
        this.listener = listener
    }
}
