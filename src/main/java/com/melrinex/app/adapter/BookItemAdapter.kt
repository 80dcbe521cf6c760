/*
 * Binds BookItemsBean cards in a two-column feed, with the author avatar and name, like count and
 * icon, and a video badge when Type is "2". Each cover frame's height follows the bean's image
 * width and height. Tapping a video card opens VideoPlayerActivity with a TransBean built from NID
 * and termID. Any other card sets PAY_CHANNEL and opens linkURL in a web view.
 */
package com.melrinex.app.adapter

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.MyConstants
import com.melrinex.app.R
import com.melrinex.app.entity.BookItemsBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startWebViewActivity
import com.melrinex.app.ext.string2Int
import com.melrinex.app.ui.activity.VideoPlayerActivity
import kotlinx.android.synthetic.main.item_item_book.view.*

open class BookItemAdapter : BaseQuickAdapter<BookItemsBean, BaseViewHolder>(R.layout.item_item_book) {

    // Column width is the screen width minus getDp(30), halved, computed once per adapter. If
    // getDp(30) is 90, a 1080px screen gives (1080 - 90) / 2 = 495.
    private val mWidth = (ScreenUtils.getScreenWidth() - getDp(30)) / 2

    override fun convert(holder: BaseViewHolder, itemBean: BookItemsBean) {
        if (itemBean == null) {
            return
        }
        holder.itemView.apply {
            mIvPic.loadNormal(itemBean.imageURL)
            mTvHead.loadNormal(itemBean.photoURL)
            mTvTitle.text = itemBean.Title
            mTvByName.text = itemBean.byName
            mTvZanNum.text = itemBean.favourNum
            mIvZan.setImageResource(if (TextUtils.equals("1", itemBean.Status)) R.mipmap.cbd_xh else R.mipmap.cbd_xh_select)
            mTvVideoType.visibility = if (TextUtils.equals("2", itemBean.Type)) View.VISIBLE else View.GONE
            // A null size becomes 0, which sends the card to the square fallback below.
            val width: Int = itemBean.imageWidth?.string2Int() ?: 0
            val height: Int = itemBean.imageHeight?.string2Int() ?: 0
            // Keep the image's aspect ratio; fall back to a square when the size is unknown
            mFlTop.layoutParams = LinearLayout.LayoutParams(mFlTop.layoutParams).apply {
                if (width > 0 && height > 0) {
                    // The Int product is converted to float before dividing by width. For example,
                    // mWidth 495, height 900 and width 600 give 445500 / 600 = 742.5, truncated to
                    // 742.
                    this.height = (mWidth.times(height).times(1.0f).div(width)).toInt()
                } else {
                    this.height = mWidth
                }
            }
        }.singleClickListener {
            if (TextUtils.equals("2", itemBean.Type)) {
                // Video cards carry NID and termID in the TransBean; cValue is sent as an empty
                // string.
                ActivityUtils.startActivity(Intent(context, VideoPlayerActivity::class.java).apply { putExtra("data",TransBean().apply {
                    aValue = itemBean.NID
                    bValue = itemBean.termID
                    cValue = ""
                }) })
            } else {
                // This global is overwritten on every non-video tap, just before the web view
                // opens.
                MyConstants.PAY_CHANNEL = "app-news-details"
                startWebViewActivity(context, itemBean.linkURL)
            }
        }
    }
}
