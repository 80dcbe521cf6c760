/*
 * Epoxy model for one user row built from a ShareUserItemBean, showing an avatar, nickname,
 * creation time, phone number and an optional amount label. Holder resolves the five views in
 * bindView, and both the ids and the layout come from com.melrinex.app.R. bind then fills the
 * views from the bean each time the row is bound, and does nothing if no bean was assigned.
 */
package com.melrinex.app.epoxy.view.mine

import android.text.TextUtils
import android.view.View

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.ShareUserItemBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyTextView

import de.hdodenhof.circleimageview.CircleImageView

@EpoxyModelClass(layout = R.layout.item_share_user)
abstract class ShareUserItemView  : EpoxyModelWithHolder<ShareUserItemView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: ShareUserItemBean

    override fun bind(holder: Holder) {
        super.bind(holder)
        if(this::bean.isInitialized){
            holder.mTvName.setText(bean.nickName)
            holder.mTvTime.setText(bean.createTime)
            holder.mTvPhone.setText(bean.cellPhone)
            holder.mIvHead.loadNormal(bean.photoURL)
            // Only the exact string "0" hides the amount. A value such as "0.00" or an empty
            // string fails TextUtils.equals, so it is shown with the 累计¥ prefix, for example as
            // 累计¥0.00.
            if(TextUtils.equals("0", bean.amount)){
                holder.mTvAmount.gone()
            }else{
                holder.mTvAmount.visible()
                holder.mTvAmount.setText("累计¥"+bean.amount)
            }
        }
    }

    class Holder : EpoxyHolder() {
        lateinit var mIvHead: CircleImageView
        lateinit var mTvName: MyTextView
        lateinit var mTvTime: MyTextView
        lateinit var mTvAmount: MyTextView
        lateinit var mTvPhone: MyTextView

        override fun bindView(itemView: View) {
            mIvHead=itemView.findViewById(R.id.mIvHead)
            mTvAmount=itemView.findViewById(R.id.mTvAmount)
            mTvName=itemView.findViewById(R.id.mTvName)
            mTvTime=itemView.findViewById(R.id.mTvTime)
            mTvPhone=itemView.findViewById(R.id.mTvPhone)
        }
    }
}
