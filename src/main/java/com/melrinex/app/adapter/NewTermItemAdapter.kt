/*
 * Binds each term card in a grid. It loads the cover image through loadTLRound and fills in the
 * name and view count. It sets the image height so its aspect matches the item's imgSize, and a
 * tap opens TermDetailsActivity. A null item is skipped, and the recycled view keeps what it last
 * showed.
 */
package com.melrinex.app.adapter

import android.content.Intent
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.entity.TermItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.screenWidth
import com.melrinex.app.ext.loadTLRound
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ui.activity.TermDetailsActivity
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView
import java.io.Serializable

open class NewTermItemAdapter : BaseQuickAdapter<TermItemBean?, BaseViewHolder>(R.layout.item_item_new_term) {

    /**
     * Column width is half of what is left after taking 30.dp off the screen width. Image heights
     * below scale from it.
     */
    private val mWidth = (screenWidth - 30.dp) / 2

    override fun convert(holder: BaseViewHolder, itemBean: TermItemBean?) {
        if (itemBean == null) return
        holder.itemView.apply {
            val ivPics = findViewById<MyImageView>(R.id.mIvPic)
            val tvName = findViewById<MyTextView>(R.id.mTvName)
            val tvZanNum = findViewById<MyTextView>(R.id.mTvZanNum)

            val imageURL = itemBean.imageURL
            ivPics.loadTLRound(imageURL)
            tvName.text = itemBean.name
            tvZanNum.text = itemBean.viewNum

            // imgSize 形如 "宽|高"，按宽高比计算图片高度
            var a = 1f
            // The ratio is height over width, so "400|600" gives 600/400 = 1.5. A null imgSize or
            // a zero width falls back to 1f. A string without "|" throws on this[1], which is
            // caught, so a stays 1f and the image is square. A part that does not parse as a
            // number counts as 1.
            try{ a = itemBean.imgSize?.split("|")?.takeIf { it[0].toIntOrNull() != 0 }?.run {
                (this[1].toIntOrNull() ?: 1) * 1f / (this[0].toIntOrNull() ?: 1)
            } ?: 1f } catch (_: Exception) { }
            val tHeight = mWidth * a
            (ivPics.layoutParams as ConstraintLayout.LayoutParams).apply {
                // toInt truncates the fractional height, so 151.8 becomes 151.
                height = tHeight.toInt()
                ivPics.layoutParams = this
            }

            // The detail screen receives only the term's TID, set as aValue of a TransBean and
            // passed under the "data" extra.
            singleClickListener {
                val intent = Intent(context, TermDetailsActivity::class.java)
                val bean = TransBean().apply {
                    aValue = itemBean.TID
                }
                intent.putExtra("data", bean as Serializable)
                ActivityUtils.startActivity(intent)
            }
        }
    }
}
