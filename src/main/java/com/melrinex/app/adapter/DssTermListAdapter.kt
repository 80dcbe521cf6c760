/*
 * Shows DssTermBean items as tiles whose background and icon depend on isCheck, and passes tile
 * taps to a DssTermItemClickListener.
 */
package com.melrinex.app.adapter

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.entity.DssTermBean
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView

open class DssTermListAdapter :
    BaseQuickAdapter<DssTermBean, BaseViewHolder>(R.layout.item_dss_term_list) {
    var listener: DssTermItemClickListener? = null

    override fun convert(holder: BaseViewHolder, bean: DssTermBean) {
        if (bean == null)
            return
        val view = holder.itemView
        val mIvImg = view.findViewById<MyImageView>(R.id.mIvImg)
        val mLlLayout = view.findViewById<MyFrameLayout>(R.id.mLlLayout)
        // Checked items get a white background and checkImg, others a light grey background and
        // unCheckImg; the chosen image id must be non-null or !! throws.
        if (bean.isCheck){
            mLlLayout.setBackgroundColor(Color.parseColor("#FFFFFF"))
            mIvImg.setImageResource(bean.checkImg!!)
        }else{
            mLlLayout.setBackgroundColor(Color.parseColor("#F2F2F4"))
            mIvImg.setImageResource(bean.unCheckImg!!)
        }
        // The tap only reports the bean. isCheck is not changed here, so the tile looks different
        // only after the data changes and is bound again.
        mLlLayout.singleClickListener {
            listener?.clickCateItem(bean)
        }
    }

    open fun setDssTermItemClickListener(listener: DssTermItemClickListener) {
        this.listener = listener
    }

    interface DssTermItemClickListener {
        fun clickCateItem(bean: DssTermBean)
    }

}
