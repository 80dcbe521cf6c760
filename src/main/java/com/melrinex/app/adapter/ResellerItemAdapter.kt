/*
 * Binds each ShareResellerItemBean into an item_layout_share_reseller row: the item's remark goes
 * into the text view and its thumbnail is loaded with 3dp rounded corners. Tapping the row opens
 * MaterialDetailsActivity with the item's ID carried in a TransBean under the "data" extra.
 */
package com.melrinex.app.adapter

import android.annotation.SuppressLint
import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.entity.ShareResellerItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.loadRound
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ui.activity.MaterialDetailsActivity
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.SquareShareImageView

open class ResellerItemAdapter :
  BaseQuickAdapter<ShareResellerItemBean, BaseViewHolder>(R.layout.item_layout_share_reseller) {

  @SuppressLint("CheckResult")
  override fun convert(holder: BaseViewHolder, item: ShareResellerItemBean) {
    val itemBean = item ?: return
    holder.itemView.run {
      val mIvHead = holder.itemView.findViewById<SquareShareImageView>(R.id.mIvHead)
      val mTvContent = holder.itemView.findViewById<MyTextView>(R.id.mTvContent)
      mTvContent.text = itemBean.remark
      mIvHead.loadRound(itemBean.thumbnail, 3.dp)
      // Called with itemView as the run receiver, so the whole row is the tap target.
      singleClickListener {
        //跳转素材详情
        val transBean = TransBean()
        transBean.aValue = itemBean.ID
        // The qualified context picks the adapter's context, because inside run a plain context
        // would resolve to the itemView's own context.
        val intent = Intent(this@ResellerItemAdapter.context, MaterialDetailsActivity::class.java)
        intent.putExtra("data", transBean)
        ActivityUtils.startActivity(intent)
      }

    }
  }
}
