/*
 * Binds up to four feed items onto one fixed row layout of four cards, sized for a two-column
 * grid. Epoxy sets the item list on the model, then calls bind with a holder whose views were
 * looked up once in bindView. bind shows or hides each card by list size and fills each card in
 * turn. It scales each image frame to the item's aspect ratio and sets a click action per card.
 * Depending on the item's Type, that action opens the video player or a web page. Any branch that
 * opens the web page first writes the shared MyConstants.PAY_CHANNEL.
 */
package com.melrinex.app.epoxy.view.master

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.melrinex.app.MyConstants
import com.melrinex.app.R
import com.melrinex.app.entity.BookItemsBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startWebViewActivity
import com.melrinex.app.ext.string2Int
import com.melrinex.app.ui.activity.VideoPlayerActivity
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView

/**
 * The generated Epoxy model subclass inflates item_master_book and creates MyHolder, so every id
 * looked up in bindView must exist in that layout.
 */
@EpoxyModelClass(layout = R.layout.item_master_book)
abstract class MasterBookView : EpoxyModelWithHolder<MasterBookView.MyHolder>(){
    // Width of one card in the two-column grid
    private val mWidth by lazy { (ScreenUtils.getScreenWidth()-30.dp)/2 }

    /**
     * As an Epoxy attribute, the list takes part in the model's equality, so a new list with
     * different content makes Epoxy bind again. Only its first four entries are ever shown.
     */
    @EpoxyAttribute
    lateinit var bean: List<BookItemsBean>
    /**
     * Binding fills the card slots in index order. Slot n is reached only inside the branch for
     * slot n-1, so a list of two entries fills cards 1 and 2 and leaves 3 and 4 untouched.
     */
    override fun bind(holder: MyHolder) {
        super.bind(holder)
        // An unset list would throw on access, so binding stops here and leaves the holder's views
        // exactly as they were.
        if (!this::bean.isInitialized) {
            return
        }
        holder.run {
            mCardView1.visibility = if(bean.size>0) View.VISIBLE else View.GONE
            // Card 2 becomes INVISIBLE rather than GONE, so it still takes up its layout space
            // when missing, while cards 1, 3 and 4 are removed from layout. With one item, card 1
            // stays in its half-width column and card 2's place stays empty.
            mCardView2.visibility = if(bean.size>1) View.VISIBLE else View.INVISIBLE
            mCardView3.visibility = if(bean.size>2) View.VISIBLE else View.GONE
            mCardView4.visibility = if(bean.size>3) View.VISIBLE else View.GONE

            if (bean.size > 0) {
                val bean = bean[0]
                mIvPic1.loadNormal(bean.imageURL)
                mTvContent1.text = bean.Title
                mTvName1.text = bean.termName
                mTvZanNum1.text = bean.favourNum
                // A Status of exactly "1" selects cbd_xh, and any other value, null included,
                // selects cbd_xh_select. TextUtils.equals accepts null without throwing.
                mIvZan1.setImageResource(if (TextUtils.equals("1",bean.Status)) R.mipmap.cbd_xh else R.mipmap.cbd_xh_select)
                //高度自适应
                var width1 = 0
                // A missing width or height leaves 0 here, and 0 sends the frame height to the
                // square fallback below.
                if (bean.imageWidth != null) {
                    width1 = bean.imageWidth!!.string2Int()
                }
                var height1 = 0
                if (bean.imageHeight != null) {
                    height1 = bean.imageHeight!!.string2Int()
                }
                // The new params copy the frame's current width and height from its existing
                // layout params, so only the height is changed before they are assigned back.
                val imagePra1 = LinearLayout.LayoutParams(holder.mFlTop1.layoutParams)
                if (width1 > 0 && height1 > 0) {
                    // The height keeps the image's aspect ratio at the card width. For example,
                    // with mWidth 495 and an 800 x 600 image, 495 * 600 * 1.0f / 800 = 371.25,
                    // truncated to 371. The float factor avoids integer overflow and early
                    // rounding in the product. When either size is not positive, the frame falls
                    // back to a mWidth x mWidth square.
                    val scal = (mWidth * height1 * 1.0f / width1).toInt()
                    imagePra1.height = scal
                } else {
                    imagePra1.height = mWidth
                }
                holder.mFlTop1.layoutParams = imagePra1
                // Type "2" marks a video item. Only video items show the video marker image, and
                // the click action below uses the same test.
                mTvVideoType1.visibility = if (TextUtils.equals("2",bean.Type)) View.VISIBLE else View.GONE
                // The lambda captures this slot's item. Because holders are reused across lists,
                // the listener is set again on every bind so that clicks follow the current data.
                mCardView1.singleClickListener {
                    if (TextUtils.equals("2",bean.Type)) {
                        // Video items start VideoPlayerActivity through ActivityUtils. The item's
                        // NID goes in aValue, termID in bValue and an empty cValue, all in a
                        // TransBean sent under the "data" extra key.
                        val intent = Intent(mCardView1.context, VideoPlayerActivity::class.java)
                        val stringTransBean = TransBean()
                        stringTransBean.aValue = bean.NID
                        stringTransBean.bValue = bean.termID
                        stringTransBean.cValue = ""
                        intent.putExtra("data", stringTransBean)
                        ActivityUtils.startActivity(intent)
                    } else {
                        // This is a process-wide static. It is written before the web view is
                        // launched and keeps that value afterwards for any later reader.
                        MyConstants.PAY_CHANNEL = "app-news-details"
                        this@MasterBookView.startWebViewActivity(mCardView1.context, bean.linkURL)
                    }
                }

                // Slot 2 is handled only when the list has at least two entries. Because it sits
                // inside the first branch, it runs only after slot 1 was filled.
                if (this@MasterBookView.bean.size > 1) {
                    val bean = this@MasterBookView.bean[1]
                    mIvPic2.loadNormal(bean.imageURL)
                    mTvContent2.text = bean.Title
                    mTvName2.text = bean.termName
                    mTvZanNum2.text = bean.favourNum
                    mIvZan2.setImageResource(if (TextUtils.equals("1",bean.Status)) R.mipmap.cbd_xh else R.mipmap.cbd_xh_select)
                    //高度自适应
                    var width2 = 0
                    if (bean.imageWidth != null) {
                        width2 = bean.imageWidth!!.string2Int()
                    }
                    var height2 = 0
                    if (bean.imageHeight != null) {
                        height2 = bean.imageHeight!!.string2Int()
                    }
                    val imagePra2 = LinearLayout.LayoutParams(holder.mFlTop2.layoutParams)
                    // This applies the same aspect-ratio rule as slot 1, with its own square
                    // fallback.
                    if (width2 > 0 && height2 > 0) {
                        val scal2 = (mWidth * height2 * 1.0f / width2).toInt()
                        imagePra2.height = scal2
                    } else {
                        imagePra2.height = mWidth
                    }
                    holder.mFlTop2.layoutParams = imagePra2
                    mTvVideoType2.visibility = if (TextUtils.equals("2",bean.Type)) View.VISIBLE else View.GONE

                    // Slot 2 uses the same video/web choice as slot 1, tied to mCardView2's
                    // context.
                    mCardView2.singleClickListener {
                        if (TextUtils.equals("2",bean.Type)) {
                            val intent = Intent(mCardView2.context, VideoPlayerActivity::class.java)
                            val stringTransBean = TransBean()
                            stringTransBean.aValue = bean.NID
                            stringTransBean.bValue = bean.termID
                            stringTransBean.cValue = ""
                            intent.putExtra("data", stringTransBean)
                            ActivityUtils.startActivity(intent)
                        } else {
                            MyConstants.PAY_CHANNEL = "app-news-details"
                            this@MasterBookView.startWebViewActivity(mCardView2.context, bean.linkURL)
                        }
                    }

                    // Slot 3 needs at least three entries, and card 3 was already made visible
                    // above by the same size test.
                    if(this@MasterBookView.bean.size>2){
                        val bean = this@MasterBookView.bean[2]
                        mIvPic3.loadNormal(bean.imageURL)
                        mTvContent3.text = bean.Title
                        mTvName3.text = bean.termName
                        mTvZanNum3.text = bean.favourNum
                        mIvZan3.setImageResource(if (TextUtils.equals("1",bean.Status)) R.mipmap.cbd_xh else R.mipmap.cbd_xh_select)
                        //高度自适应
                        var width3 = 0
                        if (bean.imageWidth != null) {
                            width3 = bean.imageWidth!!.string2Int()
                        }
                        var height3 = 0
                        if (bean.imageHeight != null) {
                            height3 = bean.imageHeight!!.string2Int()
                        }
                        val imagePra3 = LinearLayout.LayoutParams(holder.mFlTop3.layoutParams)
                        // Slot 3's frame is scaled by the same rule: the card width times the
                        // item's height over its width.
                        if (width3 > 0 && height3 > 0) {
                            val scal3 = (mWidth * height3 * 1.0f / width3).toInt()
                            imagePra3.height = scal3
                        } else {
                            imagePra3.height = mWidth
                        }
                        holder.mFlTop3.layoutParams = imagePra3
                        mTvVideoType3.visibility = if (TextUtils.equals("2",bean.Type)) View.VISIBLE else View.GONE

                        mCardView3.singleClickListener {
                            if (TextUtils.equals("2",bean.Type)) {
                                val intent = Intent(mCardView3.context, VideoPlayerActivity::class.java)
                                val stringTransBean = TransBean()
                                stringTransBean.aValue = bean.NID
                                stringTransBean.bValue = bean.termID
                                stringTransBean.cValue = ""
                                intent.putExtra("data", stringTransBean)
                                ActivityUtils.startActivity(intent)
                            } else {
                                MyConstants.PAY_CHANNEL = "app-news-details"
                                this@MasterBookView.startWebViewActivity(mCardView3.context, bean.linkURL)
                            }
                        }

                        // This innermost branch fills the fourth and last slot. Entries past index
                        // 3 are never read.
                        if(this@MasterBookView.bean.size>3){
                            val bean = this@MasterBookView.bean[3]
                            mIvPic4.loadNormal(bean.imageURL)
                            mTvContent4.text = bean.Title
                            mTvName4.text = bean.termName
                            mTvZanNum4.text = bean.favourNum
                            mIvZan4.setImageResource(if (TextUtils.equals("1",bean.Status)) R.mipmap.cbd_xh else R.mipmap.cbd_xh_select)
                            //高度自适应
                            var width4 = 0
                            if (bean.imageWidth != null) {
                                width4 = bean.imageWidth!!.string2Int()
                            }
                            var height4 = 0
                            if (bean.imageHeight != null) {
                                height4 = bean.imageHeight!!.string2Int()
                            }
                            // The variable name is reused from slot 3 but holds mFlTop4's own copy
                            // of its params, so slot 3's frame is not affected.
                            val imagePra3 = LinearLayout.LayoutParams(holder.mFlTop4.layoutParams)
                            if (width4 > 0 && height4 > 0) {
                                val scal4 = (mWidth * height4 * 1.0f / width4).toInt()
                                imagePra3.height = scal4
                            } else {
                                imagePra3.height = mWidth
                            }
                            holder.mFlTop4.layoutParams = imagePra3
                            mTvVideoType4.visibility = if (TextUtils.equals("2",bean.Type)) View.VISIBLE else View.GONE

                            // Slot 4's click action launches from mCardView4's context, with the
                            // same extras or PAY_CHANNEL write as the other slots.
                            mCardView4.singleClickListener {
                                if (TextUtils.equals("2",bean.Type)) {
                                    val intent = Intent(mCardView4.context, VideoPlayerActivity::class.java)
                                    val stringTransBean = TransBean()
                                    stringTransBean.aValue = bean.NID
                                    stringTransBean.bValue = bean.termID
                                    stringTransBean.cValue = ""
                                    intent.putExtra("data", stringTransBean)
                                    ActivityUtils.startActivity(intent)
                                } else {
                                    MyConstants.PAY_CHANNEL = "app-news-details"
                                    this@MasterBookView.startWebViewActivity(mCardView4.context, bean.linkURL)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The holder keeps direct references to every view of the four cards, so bind never searches
     * the view tree. Every field is lateinit and throws if read before bindView runs.
     */
    class MyHolder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var mCardView1: CardView
        lateinit var mFlTop1: MyFrameLayout
        lateinit var mIvPic1: MyImageView
        lateinit var mTvContent1: MyTextView
        lateinit var mTvName1: MyTextView
        lateinit var mTvZanNum1: MyTextView
        lateinit var mIvZan1: MyImageView
        lateinit var mCardView2: CardView
        lateinit var mFlTop2: MyFrameLayout
        lateinit var mIvPic2: MyImageView
        lateinit var mTvContent2: MyTextView
        lateinit var mTvName2: MyTextView
        lateinit var mTvZanNum2: MyTextView
        lateinit var mIvZan2: MyImageView
        lateinit var mCardView3: CardView
        lateinit var mFlTop3: MyFrameLayout
        lateinit var mIvPic3: MyImageView
        lateinit var mTvContent3: MyTextView
        lateinit var mTvName3: MyTextView
        lateinit var mTvZanNum3: MyTextView
        lateinit var mIvZan3: MyImageView
        lateinit var mCardView4: CardView
        lateinit var mFlTop4: MyFrameLayout
        lateinit var mIvPic4: MyImageView
        lateinit var mTvContent4: MyTextView
        lateinit var mTvName4: MyTextView
        lateinit var mTvZanNum4: MyTextView
        lateinit var mIvZan4: MyImageView
        lateinit var mTvVideoType1: MyImageView
        lateinit var mTvVideoType2: MyImageView
        lateinit var mTvVideoType3: MyImageView
        lateinit var mTvVideoType4: MyImageView

        /**
         * Epoxy calls this once when the holder is created for an inflated item_master_book view.
         * Each lookup takes the field's type, so an id that resolves to another view class fails
         * with a ClassCastException.
         */
        override fun bindView(itemView: View) {
            mCardView1 = itemView.findViewById(R.id.mCardView1)
            mFlTop1 = itemView.findViewById(R.id.mFlTop1)
            mIvPic1 = itemView.findViewById(R.id.mIvPic1)
            mTvContent1 = itemView.findViewById(R.id.mTvContent1)
            mTvName1 = itemView.findViewById(R.id.mTvName1)
            mTvZanNum1 = itemView.findViewById(R.id.mTvZanNum1)
            mIvZan1 = itemView.findViewById(R.id.mIvZan1)
            mCardView2 = itemView.findViewById(R.id.mCardView2)
            mFlTop2 = itemView.findViewById(R.id.mFlTop2)
            mIvPic2 = itemView.findViewById(R.id.mIvPic2)
            mTvContent2 = itemView.findViewById(R.id.mTvContent2)
            mTvName2 = itemView.findViewById(R.id.mTvName2)
            mTvZanNum2 = itemView.findViewById(R.id.mTvZanNum2)
            mIvZan2 = itemView.findViewById(R.id.mIvZan2)
            mCardView3 = itemView.findViewById(R.id.mCardView3)
            mFlTop3 = itemView.findViewById(R.id.mFlTop3)
            mIvPic3 = itemView.findViewById(R.id.mIvPic3)
            mTvContent3 = itemView.findViewById(R.id.mTvContent3)
            mTvName3 = itemView.findViewById(R.id.mTvName3)
            mTvZanNum3 = itemView.findViewById(R.id.mTvZanNum3)
            mIvZan3 = itemView.findViewById(R.id.mIvZan3)
            mCardView4 = itemView.findViewById(R.id.mCardView4)
            mFlTop4 = itemView.findViewById(R.id.mFlTop4)
            mIvPic4 = itemView.findViewById(R.id.mIvPic4)
            mTvContent4 = itemView.findViewById(R.id.mTvContent4)
            mTvName4 = itemView.findViewById(R.id.mTvName4)
            mTvZanNum4 = itemView.findViewById(R.id.mTvZanNum4)
            mIvZan4 = itemView.findViewById(R.id.mIvZan4)
            mTvVideoType1 = itemView.findViewById(R.id.mTvVideoType1)
            mTvVideoType2 = itemView.findViewById(R.id.mTvVideoType2)
            mTvVideoType3 = itemView.findViewById(R.id.mTvVideoType3)
            mTvVideoType4 = itemView.findViewById(R.id.mTvVideoType4)

            // The root is kept alongside the per-card views for code that needs the whole item
            // rather than a single card.
            this.itemView = itemView
        }
    }
}
