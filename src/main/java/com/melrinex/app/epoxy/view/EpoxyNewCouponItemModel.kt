/*
 * Renders one coupon row as an Epoxy model whose layout holds two alternative cards, only one of
 * which is visible after a bind. Epoxy calls Holder.bindView to look up the child views by id, and
 * bind then copies fields of the bean attribute into the visible card's text views. The card is
 * chosen by selectIndex. Tapping either card passes the bean to the block callback.
 */
package com.melrinex.app.epoxy.view

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.RatioImageView
import de.hdodenhof.circleimageview.CircleImageView

@EpoxyModelClass(layout = R.layout.epoxy_new_coupon_item_model)
abstract class EpoxyNewCouponItemModel : EpoxyModelWithHolder<EpoxyNewCouponItemModel.Holder>() {
    /**
     * bind checks isInitialized first, so a model without a bean changes nothing and the holder
     * keeps whatever a previous bind left in it.
     */
    @EpoxyAttribute
    lateinit var bean: CouponItemBean
    /**
     * Invoked with the current bean when a card is tapped. It is not guarded like bean, so it must
     * be set whenever bean is.
     */
    @EpoxyAttribute
    lateinit var block: (CouponItemBean) -> Unit
    /**
     * Only 0 selects card item1; any other value, including null, selects item2. For example, 1
     * shows item2.
     */
    @EpoxyAttribute
    var selectIndex: Int? = 0

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (::bean.isInitialized){
            // Each branch shows one card and hides the other, so a recycled holder never displays
            // both cards.
            if (selectIndex==0){
                holder.item1.visible()
                holder.item2.gone()
                //actually we just render different type views
                holder.price1.text = bean.type_money
                holder.use_scope1.text = bean.fun_name
                // The minimum goods amount is spliced between two literal pieces, so a value of 50
                // yields the literal with 50 in the middle.
                holder.use_scope.text = "满"+bean.min_goods_amount+"元可使用"
                holder.use_time1.text = "有效日期："
                holder.my_tv_time.text = bean.use_last_date
            }else {
                holder.item1.gone()
                holder.item2.visible()
                holder.price2.text = bean.type_money
                holder.use_scope2.text = bean.fun_name
                holder.use_scope4.text = bean.min_goods_remark
                holder.getMe.text = bean.send_name
            }
            // Both cards receive a listener on every bind whichever is visible, and each lambda
            // captures this model's bean.
            holder.item2.singleClickListener {
                block(bean)
            }
            holder.item1.singleClickListener {
                block(bean)
            }
        }
    }

    /**
     * Holds references to the views looked up once in bindView, so bind does no lookups.
     */
    class Holder : EpoxyHolder() {
        lateinit var price1: MyTextView
        lateinit var use_scope1: MyTextView
        lateinit var use_scope: MyTextView
        lateinit var my_tv_time: MyTextView
        lateinit var use_time1: MyTextView
        lateinit var top_img1: RatioImageView
        lateinit var item1: View
        lateinit var tv_content1: MyTextView
        lateinit var temp_price1: MyTextView
        lateinit var mLlSpecialLayout1: MyLinearLayout
        lateinit var mIvHead1: CircleImageView
        lateinit var mTvName1: MyTextView
        lateinit var price2: MyTextView
        lateinit var use_scope2: MyTextView
        lateinit var use_scope4: MyTextView
        lateinit var getMethod: MyTextView
        lateinit var top_img2: RatioImageView
        lateinit var item2: View
        lateinit var tv_content2: MyTextView
        lateinit var temp_price2: MyTextView
        lateinit var mLlSpecialLayout2: MyLinearLayout
        lateinit var mIvHead2: CircleImageView
        lateinit var mTvName2: MyTextView
        lateinit var getMe: MyTextView

        /**
         * Fields ending in 1 take ids prefixed with my_ (item1's card); fields ending in 2 take
         * the unprefixed ids (item2's card).
         */
        override fun bindView(itemView: View) {
            //这里写接收的参数和控件之间的关系，更像是构造方法
            price1 = itemView.findViewById(R.id.my_price)
            use_scope1 = itemView.findViewById(R.id.my_use_scope1)
            use_scope = itemView.findViewById(R.id.my_use_scope)
            my_tv_time = itemView.findViewById(R.id.my_tv_time)
            use_time1 = itemView.findViewById(R.id.my_use_time)
            top_img1 = itemView.findViewById(R.id.my_top_img)
            item1 = itemView.findViewById(R.id.my_root_view)
            tv_content1 = itemView.findViewById(R.id.my_tv_content)
            temp_price1 = itemView.findViewById(R.id.my_temp_price)
            mLlSpecialLayout1 = itemView.findViewById(R.id.my_mLlSpecialLayout)
            mIvHead1 = itemView.findViewById(R.id.my_mIvHead)
            mTvName1 = itemView.findViewById(R.id.my_mTvName)
            price2 = itemView.findViewById(R.id.price)
            use_scope2 = itemView.findViewById(R.id.use_scope1)
            use_scope4 = itemView.findViewById(R.id.use_scope)
            getMethod = itemView.findViewById(R.id.getMethod)
            top_img2 = itemView.findViewById(R.id.top_img)
            item2 = itemView.findViewById(R.id.get_root_view)
            tv_content2 = itemView.findViewById(R.id.tv_click_get)
            temp_price2 = itemView.findViewById(R.id.temp_price)
            mLlSpecialLayout2 = itemView.findViewById(R.id.mLlSpecialLayout)
            mIvHead2 = itemView.findViewById(R.id.mIvHead)
            mTvName2 = itemView.findViewById(R.id.mTvName)
            // getMe, not getMethod, is the view that bind fills with send_name.
            getMe = itemView.findViewById(R.id.get_method_content)
        }
    }
}
