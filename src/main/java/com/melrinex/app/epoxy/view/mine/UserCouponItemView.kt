/*
 * Renders one coupon row in an Epoxy list. Holder.bindView looks up the row's views once, and bind
 * then fills them from bean. The row gets the selected background when sbMid equals the coupon's
 * sbmid, and taps pass the bean to block. Any other state resets every view, so a recycled holder
 * keeps no earlier coupon's data.
 */
package com.melrinex.app.epoxy.view.mine

import android.text.TextUtils
import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.visible
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

/**
 * 选择优惠券
 */
@EpoxyModelClass(layout = R.layout.item_my_coupon)
abstract class UserCouponItemView : EpoxyModelWithHolder<UserCouponItemView.Holder>() {

    /**
     * Needs to be set before bind for the row to be filled; bind checks isInitialized and falls
     * back to the cleared layout.
     */
    @EpoxyAttribute
    lateinit var bean: CouponItemBean
    /**
     * Optional; the click listener checks isInitialized before calling it, so an unset block makes
     * taps do nothing.
     */
    @EpoxyAttribute
    lateinit var block: (CouponItemBean) -> Unit

    /**
     * Compared with each coupon's sbmid. For example, sbMid "A" with sbmid "A" gives the dd_yhq_xz
     * background, and sbmid "B" gives coupon_un_selecte.
     */
    @EpoxyAttribute
    var sbMid=""

    override fun bind(holder: Holder) {
        super.bind(holder)
        // Only coupons with status "0" are filled in; for any other status, or an unset bean, the
        // row's texts are cleared and it is not clickable.
        if (this::bean.isInitialized && TextUtils.equals("0", bean.status)) {
            with(bean) {
                //优惠券状态 0：可用
                holder.item.setBackgroundResource(
                    if (TextUtils.equals(sbMid, sbmid))
                        R.mipmap.dd_yhq_xz
                    else
                        R.mipmap.coupon_un_selecte
                )

                holder.tv_content.text="可使用"
                holder.mTv_Name.text=fun_name
                //设置面值
                holder.price.text = type_money

                //满多少元可以使用
                holder.use_scope.text = "满${min_goods_amount}元可用"

                //使用期限
                holder.use_time.text = "有效日期：${use_last_date}"

                // When use_muid has entries, only the first one's photo and name are shown.
                if (bean.use_muid.isNullOrEmpty()) {
                    holder.mLlSpecialLayout.gone()
                } else {
                    holder.mLlSpecialLayout.visible()
                    holder.mIvHead.loadNormal(bean.use_muid?.get(0).let { it?.photoURL })
                    holder.mTvName.text = bean.use_muid?.get(0).let { it?.byName }
                }
                // The listener captures the bean bound at this time. Rebinding replaces it, so a
                // recycled row never reports an older coupon.
                holder.item.setOnClickListener {
                    if (this@UserCouponItemView::block.isInitialized) {
                        block.invoke(bean)
                    }
                }
            }
        } else {
            // Resetting the listener, background and texts is needed because holders are reused.
            // Without it, the row would show and act on the previous coupon.
            holder.item.setOnClickListener(null)
            holder.item.setBackgroundResource(R.mipmap.coupon_un_selecte)
            holder.tv_content.text = ""
            holder.mTv_Name.text = ""
            holder.price.text = ""
            holder.use_scope.text = ""
            holder.use_time.text = ""
            holder.mLlSpecialLayout.gone()
        }

    }

    class Holder : EpoxyHolder() {

        lateinit var use_scope: MyTextView
        lateinit var price: MyTextView
        lateinit var use_time: MyTextView
        lateinit var item: View
        lateinit var tv_content: MyTextView
        lateinit var temp_price: MyTextView
        lateinit var mLlSpecialLayout: MyLinearLayout
        lateinit var mIvHead: CircleImageView
        lateinit var mTvName: MyTextView
        lateinit var mTv_Name: MyTextView
        override fun bindView(itemView: View) {
            price = itemView.findViewById(R.id.price)
            use_scope = itemView.findViewById(R.id.use_scope)
            use_time = itemView.findViewById(R.id.use_time)
            // item is the row's root view, so the background and click apply to the whole row.
            item = itemView
            tv_content = itemView.findViewById(R.id.tv_content)
            temp_price = itemView.findViewById(R.id.temp_price)
            mLlSpecialLayout = itemView.findViewById(R.id.mLlSpecialLayout)
            mIvHead = itemView.findViewById(R.id.mIvHead)
            mTvName = itemView.findViewById(R.id.mTvName)
            // mTv_Name maps to R.id.tv_name, which is a different view from mTvName
            // (R.id.mTvName).
            mTv_Name = itemView.findViewById(R.id.tv_name)
        }
    }

}
