/*
 * Renders one row of a question-and-answer conversation as an Epoxy model, placing a message
 * either in a left or a right layout depending on its sender type. Epoxy inflates the layout,
 * Holder.bindView looks up and caches every child view once, and bind then fills those cached
 * views from the bean and collectBean attributes. Each bind sets the visibility of both sides and
 * of every picture slot, so a recycled holder does not keep state from an earlier row. Only the
 * row whose collectBean index is 0 shows the collect and view-count bar and the top spacer view.
 */
package com.melrinex.app.epoxy.view.qa

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.R
import com.melrinex.app.entity.CollectItemBean
import com.melrinex.app.entity.MessageInfo
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startMasterActivity
import com.melrinex.app.ext.visible
import com.melrinex.app.ui.activity.LookImageActivity
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.SquareZhengImageView
import com.melrinex.app.view.blurview.ShapeBlurView
import de.hdodenhof.circleimageview.CircleImageView

@EpoxyModelClass(layout = R.layout.item_qa_msg_item_view)
abstract class QAMsgItemView : EpoxyModelWithHolder<QAMsgItemView.Holder>() {

    /**
     * Message drawn by this row. Its utype picks the side, images fills up to three picture slots,
     * and on the right side hidden toggles the blur overlay.
     */
    @EpoxyAttribute
    lateinit var bean: MessageInfo

    /**
     * Supplies index, isCollect and the two counts. Only index 0 turns on the spacer and the
     * collect bar, so in a list that bar appears on just one row.
     */
    @EpoxyAttribute
    lateinit var collectBean: CollectItemBean

    /**
     * Callback run with collectBean when the collect row is tapped. It may be left unset, because
     * each click handler checks isInitialized first.
     */
    @EpoxyAttribute
    lateinit var block: (CollectItemBean) -> Unit

    /**
     * Picks one branch from utype and fills only that side's views. The other side is hidden with
     * gone, so it keeps whatever content it had before.
     */
    override fun bind(holder: Holder) {
        super.bind(holder)
        // If either required attribute was never set, bind returns early and the holder keeps the
        // views from its previous bind.
        if (!this::bean.isInitialized || !this::collectBean.isInitialized) {
            return
        }
        holder.mViewTemp.visibility = if (collectBean.index == 0) View.VISIBLE else View.GONE
        // TextUtils.equals is null-safe, so a null utype is not equal to "1" and falls through to
        // the right-side branch.
        if (TextUtils.equals("1", bean.utype)) {
            //布局在左边
            holder.mLeftLayout.visible()
            holder.mRightLayout.gone()

            //加载头像
            holder.mIvLeftHead.loadNormal(bean.head)
            holder.mTvLeftTime.text = bean.time
            holder.mTvLeftContent.text = bean.content

            //加载图片
            if (bean.images == null || bean.images!!.isEmpty()) {
                holder.mLlLeftPicLayout.gone()
            } else {
                val images = bean.images
                holder.mLlLeftPicLayout.visible()
                holder.mIvLeftPic1.loadNormal(images?.get(0))
                // The viewer gets a TransBean under the "data" key. Its aValue holds the tapped
                // image and its qValue holds the whole list, so the viewer can start at the chosen
                // picture inside the full set.
                holder.mIvLeftPic1.singleClickListener {
                    val context = holder.mIvLeftPic1.context
                    val intent = Intent(context, LookImageActivity::class.java)
                    val transBean = TransBean()
                    transBean.aValue = images?.get(0)
                    transBean.qValue = images
                    intent.putExtra("data", transBean)
                    ActivityUtils.startActivity(intent)
                }

                // Slots two and three are shown only when the list is long enough. With 2 images,
                // slot 2 is shown and slot 3 is gone. With 5 images, only the first three are
                // shown and the rest are ignored.
                if (images!!.size > 1) {
                    holder.mIvLeftPic2.visible()
                    holder.mIvLeftPic2.loadNormal(images[1])
                    holder.mIvLeftPic2.singleClickListener {
                        val context = holder.mIvLeftPic2.context
                        val intent = Intent(context, LookImageActivity::class.java)
                        val transBean = TransBean()
                        transBean.aValue = images?.get(1)
                        transBean.qValue = images
                        intent.putExtra("data", transBean)
                        ActivityUtils.startActivity(intent)
                    }
                    if (images.size > 2) {
                        holder.mIvLeftPic3.visible()
                        holder.mIvLeftPic3.loadNormal(images[2])
                        holder.mIvLeftPic3.singleClickListener {
                            val context = holder.mIvLeftPic3.context
                            val intent = Intent(context, LookImageActivity::class.java)
                            val transBean = TransBean()
                            transBean.aValue = images?.get(2)
                            transBean.qValue = images
                            intent.putExtra("data", transBean)
                            ActivityUtils.startActivity(intent)
                        }
                    } else {
                        holder.mIvLeftPic3.gone()
                    }
                } else {
                    holder.mIvLeftPic2.gone()
                    holder.mIvLeftPic3.gone()
                }
            }

            // For the first row, the collect icon is dt_sc2 when isCollect equals "1" and dt_sc1
            // for any other value, null included. A collectCount of 12 displays as "12人收藏".
            if (collectBean.index == 0) {
                holder.mFlLeftComment.visible()

                holder.mIvLeftCollect.setImageResource(if (TextUtils.equals("1", collectBean.isCollect)) R.mipmap.dt_sc2 else R.mipmap.dt_sc1)
                holder.mTvLeftCollect.text = "${collectBean.collectCount}人收藏"
                holder.mTvLeftScan.text = "${collectBean.lookCount}人已查看"

                // The listener captures this model, so a tap calls block with the collectBean
                // bound at the time, not with a later one.
                holder.mLlLeftCollect.singleClickListener {
                    if (this::block.isInitialized) {
                        block(collectBean)
                    }
                }

            } else {
                holder.mFlLeftComment.gone()
            }

        } else {

            // This branch covers every utype other than "1", including "2" and null.
            holder.mLeftLayout.gone()
            holder.mRightLayout.visible()

            //加载头像
            holder.mIvRightHead.loadNormal(bean.head)
            // The head click is set for every right-side row, but it only acts when utype equals
            // "2". It passes uid as a string through toString.
            holder.mIvRightHead.singleClickListener {
                if (TextUtils.equals("2", bean.utype)) { //如果是导师的话 进入导师详情
                    startMasterActivity(holder.mIvRightHead.context, bean.uid.toString())
                }
            }

            holder.mTvRightTime.text = bean.time
            holder.mTvRightContent.text = bean.content

            //加载图片
            if (bean.images == null || bean.images!!.isEmpty()) {
                // The right-side pictures follow the same null, empty and count rules as the left
                // side. No click handlers are attached to them here.
                holder.mLlRightPicLayout.gone()
            } else {
                val images = bean.images
                holder.mLlRightPicLayout.visible()
                holder.mIvRightPic1.loadNormal(images?.get(0))
                if (images!!.size > 1) {
                    holder.mIvRightPic2.visible()
                    holder.mIvRightPic2.loadNormal(images[1])
                    if (images.size > 2) {
                        holder.mIvRightPic3.visible()
                        holder.mIvRightPic3.loadNormal(images[2])
                    } else {
                        holder.mIvRightPic3.gone()
                    }
                } else {
                    holder.mIvRightPic2.gone()
                    holder.mIvRightPic3.gone()
                }
            }

            // The blur overlay is controlled only in the right-side branch and only by hidden
            // being exactly "1". Any other value removes it.
            if (TextUtils.equals("1", bean.hidden)) { //模糊状态
                holder.mOverlay.visible()
            } else {
                holder.mOverlay.gone()
            }

            // Same rule as the left side. Only index 0 shows the bar, and the icon and counts come
            // from collectBean.
            if (collectBean.index == 0) {
                holder.mFlRightComment.visible()
                holder.mIvRightCollect.setImageResource(if (TextUtils.equals("1", collectBean.isCollect)) R.mipmap.dt_sc2 else R.mipmap.dt_sc1)
                holder.mTvRightCollect.text = "${collectBean.collectCount}人收藏"
                holder.mTvRightScan.text = "${collectBean.lookCount}人已查看"
                holder.mLlRightCollect.singleClickListener {
                    if (this::block.isInitialized) {
                        block(collectBean)
                    }
                }

            } else {
                holder.mFlRightComment.gone()
            }
        }
    }


    /**
     * Holds direct references to every child view, so bind never has to search the view tree
     * again.
     */
    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var mLeftLayout: MyLinearLayout
        lateinit var mIvLeftHead: CircleImageView
        lateinit var mTvLeftTime: MyTextView
        lateinit var mTvLeftContent: MyTextView
        lateinit var mRightLayout: MyLinearLayout
        lateinit var mTvRightTime: MyTextView
        lateinit var mTvRightContent: MyTextView
        lateinit var mIvRightHead: CircleImageView
        lateinit var mLlLeftPicLayout: MyLinearLayout
        lateinit var mIvLeftPic1: SquareZhengImageView
        lateinit var mIvLeftPic2: SquareZhengImageView
        lateinit var mIvLeftPic3: SquareZhengImageView
        lateinit var mLlRightPicLayout: MyLinearLayout
        lateinit var mIvRightPic1: SquareZhengImageView
        lateinit var mIvRightPic2: SquareZhengImageView
        lateinit var mIvRightPic3: SquareZhengImageView
        lateinit var mFlLeftComment: MyFrameLayout
        lateinit var mFlRightComment: MyFrameLayout
        lateinit var mIvLeftCollect: MyImageView
        lateinit var mIvRightCollect: MyImageView
        lateinit var mTvLeftCollect: MyTextView
        lateinit var mTvRightCollect: MyTextView
        lateinit var mTvLeftScan: MyTextView
        lateinit var mTvRightScan: MyTextView
        lateinit var mLlLeftCollect: MyLinearLayout
        lateinit var mLlRightCollect: MyLinearLayout
        lateinit var mOverlay: ShapeBlurView
        lateinit var mViewTemp: View

        /**
         * Epoxy calls this once when a view for this model is created, before any bind. Every id
         * must exist in the layout, because each result is stored in a non-null lateinit field.
         */
        override fun bindView(itemView: View) {
            mLeftLayout = itemView.findViewById(R.id.mLeftLayout)
            mIvLeftHead = itemView.findViewById(R.id.mIvLeftHead)
            mTvLeftTime = itemView.findViewById(R.id.mTvLeftTime)
            mTvLeftContent = itemView.findViewById(R.id.mTvLeftContent)
            mRightLayout = itemView.findViewById(R.id.mRightLayout)
            mTvRightTime = itemView.findViewById(R.id.mTvRightTime)
            mTvRightContent = itemView.findViewById(R.id.mTvRightContent)
            mIvRightHead = itemView.findViewById(R.id.mIvRightHead)

            mLlLeftPicLayout = itemView.findViewById(R.id.mLlLeftPicLayout)
            mIvLeftPic1 = itemView.findViewById(R.id.mIvLeftPic1)
            mIvLeftPic2 = itemView.findViewById(R.id.mIvLeftPic2)
            mIvLeftPic3 = itemView.findViewById(R.id.mIvLeftPic3)

            mLlRightPicLayout = itemView.findViewById(R.id.mLlRightPicLayout)
            mIvRightPic1 = itemView.findViewById(R.id.mIvRightPic1)
            mIvRightPic2 = itemView.findViewById(R.id.mIvRightPic2)
            mIvRightPic3 = itemView.findViewById(R.id.mIvRightPic3)

            mFlLeftComment = itemView.findViewById(R.id.mFlLeftComment)
            mFlRightComment = itemView.findViewById(R.id.mFlRightComment)

            mIvLeftCollect = itemView.findViewById(R.id.mIvLeftCollect)
            mIvRightCollect = itemView.findViewById(R.id.mIvRightCollect)
            mTvLeftCollect = itemView.findViewById(R.id.mTvLeftCollect)
            mTvRightCollect = itemView.findViewById(R.id.mTvRightCollect)
            mTvLeftScan = itemView.findViewById(R.id.mTvLeftScan)
            mTvRightScan = itemView.findViewById(R.id.mTvRightScan)

            mLlLeftCollect = itemView.findViewById(R.id.mLlLeftCollect)
            mLlRightCollect = itemView.findViewById(R.id.mLlRightCollect)
            mOverlay = itemView.findViewById(R.id.mOverlay)
            mViewTemp = itemView.findViewById(R.id.mViewTemp)

            // Keeps the root view as well, although bind only uses the child references.
            this.itemView = itemView
        }

    }
}
