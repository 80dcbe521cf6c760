/*
 * Binds one record to a swipeable list row as an Epoxy model, showing two people side by side and
 * a third row with a score and a creation time. When the row is bound, the text, colours and
 * overlay are filled from the record, then listeners are attached to the row body and to the edit
 * and delete buttons in the swipe menu. Each listener passes the same record to a callback
 * supplied by the caller. The holder looks up the views once per inflated layout, and bind then
 * reuses those views.
 */
package com.melrinex.app.epoxy.view.plate

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.HPItemBean
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.blurview.ShapeBlurView
import com.melrinex.app.view.swipeview.SwipeMenuLayout

@EpoxyModelClass(layout = R.layout.item_swipe_hp_plate_item_view)
abstract class SwipeHPPlateItemView : EpoxyModelWithHolder<SwipeHPPlateItemView.Holder>() {

    @EpoxyAttribute
    //条目数据
    lateinit var bean: HPItemBean

    @EpoxyAttribute
    //条目点击
    lateinit var block: (bean: HPItemBean) -> Unit

    @EpoxyAttribute
    //条目长按
    lateinit var longBlock: (bean: HPItemBean) -> Unit

    @EpoxyAttribute
    //条目编辑
    lateinit var editBlock: (bean: HPItemBean) -> Unit

    @EpoxyAttribute
    //条目删除
    lateinit var deleteBlock: (bean: HPItemBean) -> Unit

    /**
     * Nothing is bound until bean is set. All text and colour updates share one try block, so an
     * exception in any step skips the updates after it, but the listeners below are still
     * attached.
     */
    override fun bind(holder: Holder) {
        if (::bean.isInitialized) {
            try {
                // TextUtils.equals is null-safe. Only the exact value "1" picks the first label
                // and blue. A null person, a null sex or any other value gives the second label
                // and red.
                holder.mTvTitle1.text =
                    if (TextUtils.equals(
                            "1",
                            bean.pan1?.sex
                        )
                    ) "元男：" else "元女："
                holder.mTvTitle1.setTextColor(
                    Color.parseColor(
                        if (TextUtils.equals(
                                "1",
                                bean.pan1?.sex
                            )
                        ) "#0000FF" else "#FF0000"
                    )
                )

                holder.mTvTitle2.text =
                    if (TextUtils.equals(
                            "1",
                            bean.pan2?.sex
                        )
                    ) "元男：" else "元女："
                holder.mTvTitle2.setTextColor(
                    Color.parseColor(
                        if (TextUtils.equals(
                                "1",
                                bean.pan2?.sex
                            )
                        ) "#0000FF" else "#FF0000"
                    )
                )


                holder.mTvContent1.text = bean.pan1?.name
                holder.mTvContent2.text = bean.pan2?.name


                // Keeps the part before the first space, so "A B" shows as "A". A value with no
                // space is shown whole, and a null birthday clears the text.
                holder.mTvDate1.text = bean.birthday1?.split(" ")?.get(0)
                holder.mTvDate2.text = bean.birthday2?.split(" ")?.get(0)

                // The overlay is hidden only when Status is exactly "1". A null or any other value
                // shows it.
                holder.mOverlay.visibility = if (TextUtils.equals("1", bean.Status)) View.GONE else View.VISIBLE

                holder.mTvContent3.text = bean.score
                holder.mTvDate3.text = bean.createTime
            } catch (e: Exception) {

            }
            // Listeners are set again on every bind, replacing any left by an earlier model on
            // this recycled holder. Each callback is checked before it is invoked, so an unset
            // callback turns the gesture into a no-op.
            holder.mFlShowLayout.singleClickListener {
                if (::block.isInitialized) {
                    block.invoke(bean)
                }
            }
            holder.mFlShowLayout.setOnLongClickListener {
                if (::longBlock.isInitialized) {
                    longBlock.invoke(bean)
                }
                // Returning true consumes the long press, so no click is also delivered for the
                // same touch.
                true
            }

            holder.mIvEdit.singleClickListener {
                // The swipe menu starts closing before the callback runs, so the row is already on
                // its way back when edit or delete is handled.
                holder.mSwipeLayout.smoothClose()
                if (::editBlock.isInitialized) {
                    editBlock.invoke(bean)
                }
            }

            holder.mIvDelete.singleClickListener {
                holder.mSwipeLayout.smoothClose()
                if (::deleteBlock.isInitialized) {
                    deleteBlock.invoke(bean)
                }
            }
        }
    }

    /**
     * Holds the row's views. bindView is called when the layout is inflated, before any bind, so
     * the lateinit fields are set before bind reads them.
     */
    inner class Holder : EpoxyHolder() {
        lateinit var itemViews: View
        lateinit var mSwipeLayout: SwipeMenuLayout
        lateinit var mLlTypeList: MyLinearLayout
        lateinit var mFlShowLayout: ConstraintLayout
        lateinit var mOverlay: ShapeBlurView
        lateinit var mIvEdit: MyImageView
        lateinit var mIvDelete: MyImageView
        lateinit var mTvTitle1: MyTextView
        lateinit var mTvContent1: MyTextView
        lateinit var mTvDate1: MyTextView
        lateinit var mTvTitle2: MyTextView
        lateinit var mTvContent2: MyTextView
        lateinit var mTvDate2: MyTextView
        lateinit var mTvTitle3: MyTextView
        lateinit var mTvContent3: MyTextView
        lateinit var mTvDate3: MyTextView

        override fun bindView(itemView: View) {
            mSwipeLayout = itemView.findViewById(R.id.mSwipeLayout)
            mTvTitle1 = itemView.findViewById(R.id.mTvTitle1)
            mTvContent1 = itemView.findViewById(R.id.mTvContent1)
            mTvDate1 = itemView.findViewById(R.id.mTvDate1)
            mTvTitle2 = itemView.findViewById(R.id.mTvTitle2)
            mTvContent2 = itemView.findViewById(R.id.mTvContent2)
            mTvDate2 = itemView.findViewById(R.id.mTvDate2)
            mTvTitle3 = itemView.findViewById(R.id.mTvTitle3)
            mTvContent3 = itemView.findViewById(R.id.mTvContent3)
            mTvDate3 = itemView.findViewById(R.id.mTvDate3)
            mIvEdit = itemView.findViewById(R.id.mIvEdit)
            mIvDelete = itemView.findViewById(R.id.mIvDelete)
            mFlShowLayout = itemView.findViewById(R.id.mFlShowLayout)
            mOverlay = itemView.findViewById(R.id.mOverlay)
            itemViews = itemView
        }
    }
}
