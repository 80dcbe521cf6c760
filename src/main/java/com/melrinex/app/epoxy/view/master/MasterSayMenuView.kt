/*
 * Renders a menu header with two tabs and a button for publishing a new entry. bind first styles
 * the tabs from selectIndex. Then, only when bean is set, it shows the publish button to the
 * matching user and attaches the click handlers. A tab click calls changeBlock and restyles the
 * views directly, so what is shown can differ from selectIndex until the model is rebound with a
 * new value. Holder looks up the views once in bindView, which Epoxy runs before bind.
 */
package com.melrinex.app.epoxy.view.master

import android.graphics.Color
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.MasterSayInfoBean
import com.melrinex.app.ext.getG_UID
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

/**
 * Description: <MasterSayMenuView> 为你而说-菜单栏
 */
@EpoxyModelClass(layout = R.layout.item_master_say_menu)
abstract class MasterSayMenuView : EpoxyModelWithHolder<MasterSayMenuView.Holder>() {

    /**
     * 菜单切换回调(1.为你而说  2.待回复)
     */
    @EpoxyAttribute
    lateinit var changeBlock: (Int) -> Unit

    /**
     * 发布为你而说点击回调
     */
    @EpoxyAttribute
    lateinit var block: (MasterSayInfoBean) -> Unit

    /**
     * bind reads this only after an isInitialized check; without it, bind only styles the tabs.
     */
    @EpoxyAttribute
    lateinit var bean: MasterSayInfoBean

    /**
     * 选择需要切换的对应项
     */
    @EpoxyAttribute
    var selectIndex: Int? = 1

    override fun bind(holder: Holder) {
        // Only the value 2 selects the second tab; 1, null or any other value selects the first.
        // For 2: image 2 is visible, text 2 is 17f in #FAC095 and text 1 is 15f in #666666. For 1
        // it is the reverse.
        val second = selectIndex == 2
        holder.mIvIndexImg1.visibility = if (second) View.INVISIBLE else View.VISIBLE
        holder.mIvIndexImg2.visibility = if (second) View.VISIBLE else View.INVISIBLE
        holder.mTvIndexText1.setTextSize(if (second) 15f else 17f)
        holder.mTvIndexText2.setTextSize(if (second) 17f else 15f)
        holder.mTvIndexText1.setTextColor(Color.parseColor(if (second) "#666666" else "#FAC095"))
        holder.mTvIndexText2.setTextColor(Color.parseColor(if (second) "#FAC095" else "#666666"))
        // When bean is unset, the publish button keeps its current visibility and no click
        // handlers are attached in this call.
        if (::bean.isInitialized) {
            // only the owner of this page can publish a new entry
            holder.mLlAddNew.visibility = if (holder.getG_UID() == bean.MUID) View.VISIBLE else View.GONE
            holder.mLlAddNew.singleClickListener {
                // block is checked here, but changeBlock below has no such check, so changeBlock
                // is expected to be assigned whenever bean is.
                if (::block.isInitialized) {
                    block(bean)
                }
            }
            holder.mLlIndex.singleClickListener {
                // Reports tab 1 to the caller, then applies the same styling bind uses for the
                // first tab without waiting for a rebind.
                changeBlock(1)
                inVisible(holder.mIvIndexImg2)
                holder.mTvIndexText2.setTextSize(15f)
                holder.mTvIndexText2.setTextColor(Color.parseColor("#666666"))
                visible(holder.mIvIndexImg1)
                holder.mTvIndexText1.setTextSize(17f)
                holder.mTvIndexText1.setTextColor(Color.parseColor("#FAC095"))
            }
            holder.mLlIndex2.singleClickListener {
                changeBlock(2)
                inVisible(holder.mIvIndexImg1)
                holder.mTvIndexText1.setTextSize(15f)
                holder.mTvIndexText1.setTextColor(Color.parseColor("#666666"))
                visible(holder.mIvIndexImg2)
                holder.mTvIndexText2.setTextSize(17f)
                holder.mTvIndexText2.setTextColor(Color.parseColor("#FAC095"))
            }
        }
    }

    /**
     * The fields are lateinit and are filled only in bindView, so reading them before that throws.
     */
    inner class Holder : EpoxyHolder() {
        lateinit var mLlAddNew: MyLinearLayout
        lateinit var mLlIndex: MyLinearLayout
        lateinit var mLlIndex2: MyLinearLayout
        lateinit var mTvIndexText1: MyTextView
        lateinit var mTvIndexText2: MyTextView
        lateinit var mIvIndexImg1: MyImageView
        lateinit var mIvIndexImg2: MyImageView

        override fun bindView(itemView: View) {
            mLlAddNew = itemView.findViewById(R.id.mLlAddNew)
            mLlIndex = itemView.findViewById(R.id.mLlIndex)
            mLlIndex2 = itemView.findViewById(R.id.mLlIndex2)

            mTvIndexText1 = itemView.findViewById(R.id.mTvIndexText1)
            mTvIndexText2 = itemView.findViewById(R.id.mTvIndexText2)

            mIvIndexImg1 = itemView.findViewById(R.id.mIvIndexImg1)
            mIvIndexImg2 = itemView.findViewById(R.id.mIvIndexImg2)
        }

    }
}
