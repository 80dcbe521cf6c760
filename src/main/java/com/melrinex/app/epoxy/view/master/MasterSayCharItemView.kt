/*
 * Renders one list row for a MasterSayCharItemBean as an Epoxy model. bind fills the texts, picks
 * the status badge and action button from bean.Status, bean.isOwnChar, bean.isApply and the state
 * attribute, and sets click listeners that call the callback attributes. Holder caches the child
 * views in bindView, which Epoxy runs before bind. Callbacks are called only if they were set, and
 * a subscribe tap also changes bean.isApply in place, so a later bind keeps the subscribed look.
 */
package com.melrinex.app.epoxy.view.master

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.entity.MasterSayCharItemBean
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.swipeview.SwipeMenuLayout

@EpoxyModelClass(layout = R.layout.item_master_say_char_item_view)
abstract class MasterSayCharItemView : EpoxyModelWithHolder<MasterSayCharItemView.Holder>() {

    @EpoxyAttribute
    lateinit var bean: MasterSayCharItemBean

    @EpoxyAttribute
    lateinit var block: (MasterSayCharItemBean) -> Unit

    @EpoxyAttribute
    lateinit var goBlock: (MasterSayCharItemBean) -> Unit

    @EpoxyAttribute
    lateinit var edBlock: (MasterSayCharItemBean) -> Unit

    @EpoxyAttribute
    lateinit var delBlock: (MasterSayCharItemBean) -> Unit

    /**
     * Picks the display mode. bind treats 1 one way and every other value, null included, the
     * other way; isShowSt also checks for exactly 2.
     */
    @EpoxyAttribute
    var state:Int ?= 1

    override fun bind(holder: Holder) {
        // If bean was never set, nothing is bound or reset, so a recycled row keeps the texts and
        // listeners from its last bind.
        if (this::bean.isInitialized) {
            holder.mTvTitle.text = bean.subject
            holder.mTvTime.text = "开始时间：${bean.startTime}"
            holder.mTvPeople.text = "${bean.people}人次"
            holder.mTvNums.text = "${bean.logNum}条"

            // 未开始 ： 0    进行中 ： 1   已完成 ： 2
            val str = when(bean.Status){
                "0" -> "未开始"
                "1" -> "进行中"
                "2" -> "已完成"
                else -> "已完成"
            }

            val bg = when(bean.Status){
                "0" -> R.drawable.shape_master_say_state_bg_1
                "1" -> R.drawable.shape_master_say_state_bg_2
                "2" -> R.drawable.shape_master_say_state_bg_3
                else -> R.drawable.shape_master_say_state_bg_3
            }

            // An unknown status gets the completed text and background but white text, while "2"
            // gets grey text.
            val textColor = when(bean.Status){
                "0" -> "#FFFFFF"
                "1" -> "#FFFFFF"
                "2" -> "#737373"
                else -> "#FFFFFF"
            }

            holder.mTvState.text = str
            holder.mTvState.setTextColor(Color.parseColor(textColor))
            holder.mTvState.setBackgroundResource(bg)

            holder.mTvIndex.text = "第${bean.dataIndex}期："

            // Example: with state 1, an own item with Status "0" gets "立即开始" and one with Status
            // "1" gets "立即关闭"; another teacher's item gets "订阅提醒" or "已订阅" from isApply. With any
            // other state, own items get an empty label, and others get a label only while Status
            // is "0".
            val str2 = if (state == 1) {
                // 自己创建的老师  0 未开始 开始   1 进行中 关闭   2 已完成
                if (bean.isOwnChar) {
                    if (TextUtils.equals("0",bean.Status)) "立即开始"
                    else "立即关闭"
                } else {
                    if (TextUtils.equals("0",bean.isApply))"订阅提醒"
                    else "已订阅"
                }
            } else {
                if (bean.isOwnChar) ""
                else {
                    if (TextUtils.equals("0",bean.Status)) {
                        if (TextUtils.equals("0",bean.isApply)) "订阅提醒"
                        else "已订阅"
                    }
                    else ""
                }
            }

            holder.mTvStart.text = str2
            // The style is chosen by comparing the label text, so any change to the wording in
            // str2 must also be made here.
            if (TextUtils.equals("立即关闭",str2)){
                holder.mTvStart.setTextColor(Color.parseColor("#EF4034"))
                holder.mTvStart.setBackgroundResource(R.drawable.shape_master_say_end)
            }else if (TextUtils.equals("已订阅",str2)){
                holder.mTvStart.setTextColor(Color.parseColor("#008000"))
                holder.mTvStart.setBackgroundResource(R.drawable.shape_master_say_yd)
            }else{
                holder.mTvStart.setTextColor(Color.parseColor("#A57D5B"))
                holder.mTvStart.setBackgroundResource(R.drawable.shape_master_say_start)
            }

            // Visibility is decided apart from the label. Example: state 1, not own, Status "1"
            // still computes a subscribe label, but the button is hidden because only own items
            // show it at Status "1".
            val isShowSt = if (state == 1) {
                (TextUtils.equals("0",bean.Status) || (TextUtils.equals("1",bean.Status) && bean.isOwnChar))
            } else {
                (state == 2 && !bean.isOwnChar && TextUtils.equals("0",bean.Status))
            }

            holder.mTvStart.visibility = if (isShowSt) View.VISIBLE else View.GONE
            // INVISIBLE rather than GONE keeps the right block's space, so the layout stays the
            // same for every status.
            holder.mLlRight.visibility = if (TextUtils.equals("2",bean.Status)) View.VISIBLE else View.INVISIBLE

            // Rows with Status "0" ignore taps; only running or finished items call block.
            holder.mConItemView.singleClickListener {
                if (TextUtils.equals("1",bean.Status) || TextUtils.equals("2",bean.Status)){
                    if (this::block.isInitialized) {
                        block(bean)
                    }
                }
            }
            // Edit and delete appear only for own, not-started items in state 1, the same
            // condition the click handlers check again.
            holder.mTvEdit.visibility = if (TextUtils.equals("0",bean.Status)&& bean.isOwnChar && state == 1) View.VISIBLE else View.GONE
            holder.mTvDelete.visibility = if (TextUtils.equals("0",bean.Status)&& bean.isOwnChar && state == 1) View.VISIBLE else View.GONE

            // Listeners are set again on every bind and capture this model's bean, so a recycled
            // view calls the current row's callbacks.
            holder.mTvStart.singleClickListener {
                if (this::goBlock.isInitialized) {
                    if (bean.isOwnChar) goBlock(bean)
                    else{
                        // The label and bean are switched to subscribed right after goBlock
                        // returns, without waiting for any result, so a second tap shows the
                        // "不能重复订阅" toast instead of calling goBlock again.
                        if (TextUtils.equals("0",bean.isApply)) {
                            goBlock(bean)
                            holder.mTvStart.text = "已订阅"
                            bean.isApply = "1"
                            holder.mTvStart.setTextColor(Color.parseColor("#008000"))
                            holder.mTvStart.setBackgroundResource(R.drawable.shape_master_say_yd)
                        }
                        else ToastUtils.showShort("不能重复订阅")
                    }
                }
            }
            holder.mTvEdit.singleClickListener {
                if (this::edBlock.isInitialized){
                    if (bean.isOwnChar){
                        if (TextUtils.equals("0",bean.Status)) edBlock(bean)
                        else holder.showShortMsg("只有未开始主题才可以编辑")
                    }else{
                        holder.showShortMsg("只有老师可以编辑")
                    }
                    // The swipe menu closes only when edBlock was set, whether or not the edit was
                    // allowed.
                    holder.mSwipeLayout.smoothClose()
                }
            }
            holder.mTvDelete.singleClickListener {
                if (this::delBlock.isInitialized){
                    if (bean.isOwnChar){
                        if (TextUtils.equals("0",bean.Status)) delBlock(bean)
                        else holder.showShortMsg("只有未开始主题才可以删除")
                    }else{
                        holder.showShortMsg("只有老师可以删除")
                    }
                    // As with edit, the menu stays open if delBlock was never set.
                    holder.mSwipeLayout.smoothClose()
                }
            }
        }
    }

    /**
     * Holds the row's child views so that bind does not look them up again on each rebind.
     */
    inner class Holder : EpoxyHolder() {
        lateinit var itemViews: View
        lateinit var mConItemView: ConstraintLayout
        lateinit var mLlCenter : MyLinearLayout
        lateinit var mLlRight : MyLinearLayout
        lateinit var mTvNums : MyTextView
        lateinit var mTvPeople : MyTextView
        lateinit var mTvIndex : MyTextView
        lateinit var mTvTitle : MyTextView
        lateinit var mTvState : MyTextView
        lateinit var mTvTime : MyTextView
        lateinit var mTvStart : MyTextView
        lateinit var mTvEdit : MyTextView
        lateinit var mTvDelete : MyTextView
        lateinit var mSwipeLayout : SwipeMenuLayout

        override fun bindView(itemView: View) {
            // The row's click target is the view with id mConItemAllView, not the swipe layout.
            mConItemView = itemView.findViewById(R.id.mConItemAllView)
            mLlCenter = itemView.findViewById(R.id.mLlCenter)
            mLlRight = itemView.findViewById(R.id.mLlRight)
            mTvNums = itemView.findViewById(R.id.mTvNums)
            mTvPeople = itemView.findViewById(R.id.mTvPeople)
            mTvIndex = itemView.findViewById(R.id.mTvIndex)
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mTvState = itemView.findViewById(R.id.mTvState)
            mTvTime = itemView.findViewById(R.id.mTvTime)
            mTvStart = itemView.findViewById(R.id.mTvStart)
            mTvEdit = itemView.findViewById(R.id.mTvEdit)
            mTvDelete = itemView.findViewById(R.id.mTvDelete)
            mSwipeLayout = itemView.findViewById(R.id.mSwipeLayout)
            // Keeps the root view; bind does not read it.
            itemViews = itemView
        }
    }
}
