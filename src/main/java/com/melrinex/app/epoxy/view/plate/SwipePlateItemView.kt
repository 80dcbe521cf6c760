/*
 * Shows one person record as a swipeable list row in an Epoxy list and routes the row's gestures
 * to callbacks the caller supplies as attributes. Epoxy first calls Holder.bindView, which looks
 * up every child view once. bind then runs for each binding, fills those views from bean and
 * attaches fresh listeners. A plain tap or long press on the main area passes bean to block or
 * longBlock. Tapping the edit or delete icon in the swipe menu first closes the menu, then passes
 * bean to editBlock or deleteBlock.
 */
package com.melrinex.app.epoxy.view.plate

import android.text.TextUtils
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.PlateItemBean
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.swipeview.SwipeMenuLayout

import de.hdodenhof.circleimageview.CircleImageView

@EpoxyModelClass(layout = R.layout.item_swipe_plate_item_view)
abstract class SwipePlateItemView : EpoxyModelWithHolder<SwipePlateItemView.Holder>()  {

    @EpoxyAttribute
    lateinit var bean: PlateItemBean

    @EpoxyAttribute
    lateinit var block: (bean: PlateItemBean) -> Unit

    @EpoxyAttribute
    lateinit var editBlock: (bean: PlateItemBean) -> Unit

    @EpoxyAttribute
    lateinit var deleteBlock: (bean: PlateItemBean) -> Unit

    @EpoxyAttribute
    lateinit var longBlock: (bean: PlateItemBean) -> Unit

    override fun bind(holder: Holder) {
        // If bean was never set, bind returns before touching any view or listener.
        if (!this::bean.isInitialized) return
        holder.mCivHead.loadNormal(bean.headPhoto)
        holder.mTvName.text = bean.TrueName

        // Only the date part of "date time" is shown
        var birth = "公历："
        try {
            // For example, "1990-01-02 08:00" becomes the prefix plus "1990-01-02". If birthday is
            // null or has no space, only the prefix is shown. Any exception here gives the prefix
            // plus " --".
            if (bean.birthday != null && bean.birthday!!.contains(" ")) {
                birth = "公历：" + bean.birthday?.split(" ")?.get(0)
            }
        } catch (e: Exception) {
            birth = "公历： --"
        }
        holder.mTvBirth.text = birth
        holder.mTvAge.text = "${bean.age}岁"
        holder.mTvTG.text = bean.tianGan
        holder.mTvDZ.text = bean.diZhi
        // Only an exact "1" picks the first label. Null or any other value picks the second.
        val sex = if (TextUtils.equals("1", bean.sex)) "男" else "女"
        holder.mTvSex.text = sex
        holder.mTvXz.text = bean.xingZuo
        // A birthPay that is neither null nor empty picks the "has" icon. Otherwise the "no" icon
        // is used.
        holder.mIvYun.setImageResource(
            if (!TextUtils.isEmpty(bean.birthPay)) {
                R.mipmap.icon_yun_has
            } else {
                R.mipmap.icon_yun_no
            }
        )

        // Listeners are set again on every bind, replacing the previous ones, so a recycled row
        // reports the bean it now shows. A callback that was never set is skipped silently.
        holder.mFlShowLayout.singleClickListener {
            if (this::block.isInitialized) {
                block(bean)
            }
        }

        holder.mFlShowLayout.setOnLongClickListener {
            if (this::longBlock.isInitialized) {
                longBlock(bean)
            }
            // Returning true consumes the long press, so Android does not also deliver a click for
            // it.
            true
        }

        holder.mIvEdit.singleClickListener {
            // The menu starts closing before the callback runs, so the row is already sliding shut
            // when the callback acts.
            holder.mSwipeLayout.smoothClose()
            if (this::editBlock.isInitialized) {
                editBlock(bean)
            }
        }
        // The star is hidden only for an exact "0". Null or any other value shows it.
        holder.mIvStar.visibility = if (TextUtils.equals("0", bean.isStar)) View.GONE else View.VISIBLE

        holder.mIvDelete.singleClickListener {
            holder.mSwipeLayout.smoothClose()
            if (this::deleteBlock.isInitialized) {
                deleteBlock(bean)
            }
        }

    }
    /**
     * Holds the row's child views, so bind can fill them without searching the layout again.
     */
    inner class Holder : EpoxyHolder(){
        lateinit var mSwipeLayout: SwipeMenuLayout
        lateinit var mCivHead: CircleImageView
        lateinit var mTvName: MyTextView
        lateinit var mTvAge: MyTextView
        lateinit var mTvXz: MyTextView
        lateinit var mTvSex: MyTextView
        lateinit var mIvStar: MyImageView
        lateinit var mTvBirth: MyTextView
        lateinit var mTvTG: MyTextView
        lateinit var mIvYun: MyImageView
        lateinit var mTvDZ: MyTextView
        lateinit var mIvEdit: MyImageView
        lateinit var mIvDelete: MyImageView
        lateinit var mLlTypeList: MyLinearLayout
        lateinit var mFlShowLayout: ConstraintLayout

        lateinit var itemViews: View
        /**
         * Each lookup relies on the inflated layout holding a view with that id and of the field's
         * declared type. The holder must be bound before bind reads any field.
         */
        override fun bindView(itemView: View) {
            mSwipeLayout = itemView.findViewById(R.id.mSwipeLayout)
            mCivHead = itemView.findViewById(R.id.mCivHead)
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvAge = itemView.findViewById(R.id.mTvAge)
            mTvXz = itemView.findViewById(R.id.mTvXz)
            mTvSex = itemView.findViewById(R.id.mTvSex)
            mIvStar = itemView.findViewById(R.id.mIvStar)
            mTvBirth = itemView.findViewById(R.id.mTvBirth)
            mTvTG = itemView.findViewById(R.id.mTvTG)
            mIvYun = itemView.findViewById(R.id.mIvYun)
            mTvDZ = itemView.findViewById(R.id.mTvDZ)
            mIvEdit = itemView.findViewById(R.id.mIvEdit)
            mIvDelete = itemView.findViewById(R.id.mIvDelete)
            mLlTypeList = itemView.findViewById(R.id.mLlTypeList)
            mFlShowLayout = itemView.findViewById(R.id.mFlShowLayout)
            itemViews = itemView
        }

    }
}
