/*
 * Epoxy model for one row of item_left_line, built from a PlateItemBean: photo, name, birth date,
 * tianGan, diZhi, and a sex, xingZuo and age line. Holder.bindView caches the child views once per
 * inflated row. bind fills those views, then attaches a tap listener that calls block and a
 * long-press listener that calls longBlock, each only if it was set.
 */
package com.melrinex.app.epoxy.view.plate

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.PlateItemBean
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

/**
 * Describe：版块数据
 */
@EpoxyModelClass(layout = R.layout.item_left_line)
abstract class PlateItemView : EpoxyModelWithHolder<PlateItemView.Holder>() {

    /**
     * bind does nothing while this is unset.
     */
    @EpoxyAttribute
    lateinit var bean: PlateItemBean

    @EpoxyAttribute
    lateinit var block: (bean: PlateItemBean) -> Unit

    /**
     * Optional long-press callback, checked the same way as block.
     */
    @EpoxyAttribute
    lateinit var longBlock: (bean: PlateItemBean) -> Unit

    override fun bind(holder: Holder) {
        if (::bean.isInitialized) bean.let {
            holder.mCivHead.loadNormal(it.headPhoto)
            holder.mTvName.text = it.TrueName
            // Only the part of birthday before the first space is kept, so "1990-05-01 00:00:00"
            // shows as the label followed by "1990-05-01". A null birthday, or one with no space,
            // shows the label alone, and any exception shows the label followed by " --".
            val birday = try {
                if(it.birthday?.contains(" ") == true){
                    "公历：${it.birthday?.split(" ")?.get(0)}"
                }else{
                    "公历："
                }
            } catch (e: Exception) {
                "公历： --"
            }
            holder.mTvBirth.text = birday
            holder.mTvTG.text = it.tianGan
            holder.mTvDZ.text = it.diZhi
            holder.mTvSex.text = "${it.sex} ${it.xingZuo} ${it.age}岁"
            holder.itemViews.singleClickListener {
                if (::block.isInitialized) {
                    block.invoke(bean)
                }
            }
            // Returning true marks the long press as handled, whether or not longBlock is set.
            holder.itemViews.setOnLongClickListener {
                if (::longBlock.isInitialized) {
                    longBlock.invoke(bean)
                }
                true
            }
        }
    }

    /**
     * Caches the views once per inflated row. itemViews is the root view that receives both
     * listeners.
     */
    inner class Holder : EpoxyHolder() {
        lateinit var itemViews: View
        lateinit var mCivHead: CircleImageView
        lateinit var mTvName: MyTextView
        lateinit var mTvSex: MyTextView
        lateinit var mTvBirth: MyTextView
        lateinit var mTvTG: MyTextView

        lateinit var mTvDZ: MyTextView
        override fun bindView(itemView: View) {
            mCivHead = itemView.findViewById(R.id.mCivHead)
            mTvName = itemView.findViewById(R.id.mTvName)
            mTvSex = itemView.findViewById(R.id.mTvSex)
            mTvBirth = itemView.findViewById(R.id.mTvBirth)
            mTvTG = itemView.findViewById(R.id.mTvTG)
            mTvDZ = itemView.findViewById(R.id.mTvDZ)
            itemViews = itemView
        }
    }

}
