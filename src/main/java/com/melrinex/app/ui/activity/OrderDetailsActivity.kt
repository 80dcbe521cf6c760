/*
 * Displays one order's details. fetchData reads a TransBean from the intent extra "data" and sends
 * its aValue to the view model as "doid". The liveData observer then fills the status header,
 * customer and master profiles, review block, price lines and action buttons from the returned
 * OrderDetailsBean. A scroll listener set up in initListener shrinks the status header as the page
 * scrolls. Each time the observer fires it rebuilds the tags, bottom buttons and more-menu list,
 * clearing old entries first, and keeps the bean in mOrderDetails so goChat can choose the chat
 * partner later.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.google.android.flexbox.FlexboxLayout
import com.willy.ratingbar.BaseRatingBar
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.ItemBean
import com.melrinex.app.entity.OrderDetailsBean
import com.melrinex.app.entity.ReviewItem
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.IS_MASTER
import com.melrinex.app.ext.addZero
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.dp18
import com.melrinex.app.ext.dp7
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.goChat
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadAvatar
import com.melrinex.app.ext.loadRound
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyScrollView
import com.melrinex.app.view.MyTextView
import java.util.Locale

class OrderDetailsActivity : BaseVmActivity<MineViewModel>() {

    /**
     * Scroll distance over which the header animates from full size to its collapsed state; scroll
     * values above it are treated as fully collapsed.
     */
    private val MAX_DISTANCE = 100.dp.toFloat()
    /**
     * Top margin of status_layout when the page is at the top; it shrinks linearly to 0 as the
     * scroll approaches MAX_DISTANCE.
     */
    private val MAX_MARGIN_TOP = 50.dp
    /**
     * Bottom margin of status_layout at scroll 0; it shrinks the same way as MAX_MARGIN_TOP.
     */
    private val MAX_MARGIN_BOTTOM = 21.dp

    /**
     * Action codes stored in moreList entries, one for each optional menu action.
     */
    private val DELETE_ORDER = 111
    private val CANCEL_ORDER = 222
    private val HISTORY_ORDER = 333

    /**
     * Menu entries rebuilt on every observer update from buttonStatus flags; within this class
     * only its size is read, to show or hide more_btn.
     */
    private val moreList = ArrayList<ItemBean>()


    override fun getLayoutId(): Int = R.layout.activity_order_details

    override fun createVm(): MineViewModel = MineViewModel()

    override fun onCreateV(savedInstanceState: Bundle?) {
        this.setStatusTextColorIsBlack(false)
        initListener()
    }

    private fun initListener() {
        //随滚动缩放顶部状态栏
        findViewById<MyScrollView>(R.id.scrollView).setScrollYListener {
            // Scroll offset 0 restores the full margins and unscaled views, so returning to the
            // top always resets the header exactly.
            if (it == 0) {
                val params = findViewById<MyLinearLayout>(R.id.status_layout).layoutParams as RelativeLayout.LayoutParams
                params.topMargin = MAX_MARGIN_TOP
                params.bottomMargin = MAX_MARGIN_BOTTOM
                findViewById<MyLinearLayout>(R.id.status_layout).layoutParams = params
                findViewById<MyLinearLayout>(R.id.status_layout).scaleX = 1.0f
                findViewById<MyLinearLayout>(R.id.status_layout).scaleY = 1.0f

                findViewById<MyImageView>(R.id.temp_jiao).scaleX = 1.0f
                findViewById<MyImageView>(R.id.temp_jiao).scaleY = 1.0f
            } else if (it.toFloat() <= MAX_DISTANCE) {
                //(0,MAX_DISTANCE]
                val factor = it.toFloat() / MAX_DISTANCE // (0,1.0]
                // Linear interpolation, for example a scroll of 50dp gives factor 0.5: top margin
                // 25dp, bottom margin 10.5dp truncated by toInt, header scale 0.8 and temp_jiao
                // scale 0.5.
                val params = findViewById<MyLinearLayout>(R.id.status_layout).layoutParams as RelativeLayout.LayoutParams
                params.topMargin = (MAX_MARGIN_TOP - MAX_MARGIN_TOP * factor).toInt()
                params.bottomMargin = (MAX_MARGIN_BOTTOM - MAX_MARGIN_BOTTOM * factor).toInt()
                findViewById<MyLinearLayout>(R.id.status_layout).layoutParams = params
                // The header scales from 1.0 down to 0.6, while temp_jiao scales from 1.0 down to
                // 0.
                findViewById<MyLinearLayout>(R.id.status_layout).scaleX = 1f - 0.4f * factor
                findViewById<MyLinearLayout>(R.id.status_layout).scaleY = 1f - 0.4f * factor

                if (0.0 <= factor && factor <= 1.0) {
                    findViewById<MyImageView>(R.id.temp_jiao).scaleX = 1f - factor
                    findViewById<MyImageView>(R.id.temp_jiao).scaleY = 1f - factor
                }
            } else {
                // Past MAX_DISTANCE the header stays at its collapsed values; layoutParams is
                // reassigned only when the margins are not already 0, so further scroll events do
                // not request a new layout each time.
                val params = findViewById<MyLinearLayout>(R.id.status_layout).layoutParams as RelativeLayout.LayoutParams
                if (params.topMargin != 0 || params.bottomMargin != 0) {
                    params.topMargin = 0
                    params.bottomMargin = 0
                    findViewById<MyLinearLayout>(R.id.status_layout).layoutParams = params
                }
                findViewById<MyLinearLayout>(R.id.status_layout).scaleX = 0.6f
                findViewById<MyLinearLayout>(R.id.status_layout).scaleY = 0.6f

                findViewById<MyImageView>(R.id.temp_jiao).scaleX = 0f
                findViewById<MyImageView>(R.id.temp_jiao).scaleY = 0f
            }
        }
    }


    override fun fetchData() {
        super.fetchData()
        // A missing extra, one that is not a TransBean, or an empty aValue shows a short toast and
        // closes the activity before any request is sent.
        mTransBean = intent.getSerializableExtra("data") as? TransBean
        if (mTransBean == null || TextUtils.isEmpty(mTransBean?.aValue)) {
            ToastUtils.showShort("数据异常")
            finish()
            return
        }
        getOrderDetails()
    }

    /**
     * Set in fetchData and read by getOrderDetails, so fetchData must run before the request is
     * built.
     */
    private var mTransBean: TransBean? = null

    private fun getOrderDetails() {
        val map = HashMap<String, String>().apply {
            // aValue was already checked as non-empty in fetchData, which is the only caller here.
            put("doid", mTransBean?.aValue!!)
        }
        vm?.getOrderDetails(map)
    }

    /**
     * The latest order received by the observer; goChat reads its UID, MUID and DOID, so it stays
     * null until the first emission.
     */
    private var mOrderDetails: OrderDetailsBean? = null

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this@OrderDetailsActivity) {
            // Null emissions are ignored and leave the previous screen content in place.
            it ?: return@observe
            //订单问题
            it.orderDetailsBean?.let { orderDetailsBean ->
                mOrderDetails = orderDetailsBean

                //上方提示
                if (!orderDetailsBean.remindRefund.isNullOrEmpty()) {
                    findViewById<MyTextView>(R.id.alert_top)?.visible()
                    findViewById<MyTextView>(R.id.alert_top)?.text = orderDetailsBean.remindRefund.toString()
                }

                //订单状态
                findViewById<MyTextView>(R.id.status_text).text = "订单${orderDetailsBean.statusText}"
                // temp_jiao is shown for Status "0" to "3", except that DPID "20" hides it for "1"
                // to "3"; for example DPID "20" with Status "0" still shows it, and Status "4"
                // always hides it.
                if (orderDetailsBean.Status == "0"
                        || orderDetailsBean.Status == "1"
                        || orderDetailsBean.Status == "2"
                        || orderDetailsBean.Status == "3") {
                    findViewById<MyImageView>(R.id.temp_jiao).visible()

                    if (orderDetailsBean.DPID == "20"
                            && (orderDetailsBean.Status == "1"
                                    || orderDetailsBean.Status == "2"
                                    || orderDetailsBean.Status == "3")) {
                        findViewById<MyImageView>(R.id.temp_jiao).gone()
                    }
                } else {
                    findViewById<MyImageView>(R.id.temp_jiao).gone()
                }
                findViewById<MyLinearLayout>(R.id.status_layout).singleClickListener {

                }

                //客户信息
                findViewById<MyTextView>(R.id.nickName).text = orderDetailsBean.nickName ?: ""
                // Null profile fields become empty strings so stale text from an earlier emission
                // is overwritten.
                findViewById<MyTextView>(R.id.description).text = orderDetailsBean.rankName ?: ""
                //加载头像
                findViewById<MyImageView>(R.id.user_photo).loadAvatar(orderDetailsBean.photoURL?.fullImageUrl())
                // Sex code "1" and "2" map to the two labels; any other value, including null,
                // uses the third label.
                if (orderDetailsBean.sex == "1") {
                    findViewById<MyTextView>(R.id.sex).text = "男"
                } else if (orderDetailsBean.sex == "2") {
                    findViewById<MyTextView>(R.id.sex).text = "女"
                } else {
                    findViewById<MyTextView>(R.id.sex).text = "未知"
                }
                findViewById<MyTextView>(R.id.address).text = orderDetailsBean.birth_Address ?: ""
                findViewById<MyTextView>(R.id.birthday).text = orderDetailsBean.birthday + " " + orderDetailsBean.lunarBirthday
                findViewById<MyTextView>(R.id.content).text = orderDetailsBean.content ?: ""

                //老师信息
                val masterInfo = orderDetailsBean.masterInfo
                //tip
                findViewById<MyTextView>(R.id.mTvTip).text = masterInfo?.Rank
                //name
                findViewById<MyTextView>(R.id.name).text = masterInfo?.byName ?: ""
                //picUrl
                findViewById<MyImageView>(R.id.avatar).loadRound(masterInfo?.photoURL?.fullImageUrl())
                //rating
                findViewById<BaseRatingBar>(R.id.rating).rating = masterInfo?.mScore?.toFloatOrNull() ?: 5f
                //score
                findViewById<MyTextView>(R.id.score).text = masterInfo?.mScore ?: "5.00"

                // Old tag views are removed first because the observer can fire more than once,
                // and appending would duplicate the tags.
                if (findViewById<FlexboxLayout>(R.id.tag_layout).childCount > 0) {
                    findViewById<FlexboxLayout>(R.id.tag_layout).removeAllViews()
                }
                //创建tag
                masterInfo?.Title?.forEach {
                    createTag(findViewById(R.id.tag_layout), it)
                }
                //简介
                findViewById<MyTextView>(R.id.master_content).text = masterInfo?.resume ?: ""
                // fansNum and torder are interpolated directly into the strings.
                findViewById<MyTextView>(R.id.gz)?.text = "${masterInfo?.fansNum}粉丝"
                findViewById<MyTextView>(R.id.dd)?.text = "${masterInfo?.torder}单"
                findViewById<MyTextView>(R.id.hfsj)?.text = masterInfo?.featured

                //评价得分
                if (orderDetailsBean.review != null
                        && orderDetailsBean.review?.content != null
                        && orderDetailsBean.Status == "3") {
                    // The review block is visible only when a review with non-null content exists
                    // and Status is "3"; otherwise it is hidden.
                    val myReview: ReviewItem? = orderDetailsBean.review
                    findViewById<MyLinearLayout>(R.id.review_layout).visible()
                } else {
                    findViewById<MyLinearLayout>(R.id.review_layout).gone()
                }

                //订单信息
                findViewById<TextView>(R.id.order_id).text = orderDetailsBean.DOID ?: ""
                findViewById<TextView>(R.id.time).text = orderDetailsBean.createTime ?: ""
                findViewById<TextView>(R.id.project).text = orderDetailsBean.DPName

                //小计
                findViewById<TextView>(R.id.amount).text = "¥${orderDetailsBean.amount?.addZero}"
                // planAmount is parsed as a BigDecimal and truncated to an int string; a null or
                // unparsable value yields "" and takes the else branch.
                var discount_price = orderDetailsBean.planAmount?.toBigDecimalOrNull()?.toInt()?.toString() ?: ""
                findViewById<TextView>(R.id.price).text = orderDetailsBean.amount.toString()
                // Example: amount "99.9" and planAmount "20.5" give discount_price "20", so
                // yh_price shows " ¥20" and price becomes 99.9 - 20.5 = 79.4, truncated to "79". A
                // planAmount of "0.5" truncates to "0" and hides both yh views.
                if (!TextUtils.isEmpty(discount_price) && (discount_price.toIntOrNull() ?: 0) > 0) {
                    findViewById<TextView>(R.id.yh_temp).visible()
                    findViewById<TextView>(R.id.yh_price).visible()
                    findViewById<TextView>(R.id.yh_price).text = " ¥$discount_price"
                    var tv_discount_price = orderDetailsBean.planAmount?.toBigDecimalOrNull()
                    var tv_yuan_price = orderDetailsBean.amount?.toBigDecimalOrNull()
                    if (tv_discount_price != null && tv_yuan_price != null) {
                        var reduced_price = tv_yuan_price.subtract(tv_discount_price)
                        if (reduced_price.toInt() != 0) {
                            // When the difference truncates to 0, price keeps the raw amount
                            // string set above.
                            findViewById<TextView>(R.id.price).text = reduced_price.toInt().toString()
                        }
                    }
                } else {
                    findViewById<TextView>(R.id.yh_temp).gone()
                    findViewById<TextView>(R.id.yh_price).gone()
                }

                // Buttons are cleared before rebuilding for the same reason as the tag layout.
                if (findViewById<MyLinearLayout>(R.id.bottom_all_layout).childCount > 0) {
                    findViewById<MyLinearLayout>(R.id.bottom_all_layout).removeAllViews()
                }
                //按钮
                val buttonStatus = orderDetailsBean.buttonStatus
                if (buttonStatus != null) {
                    //去支付
                    if (buttonStatus.isShowPay == "1") {
                        // Each flag equal to "1" appends one full-width button, so the buttons
                        // stack in this fixed order: pay, chat, view chat, review, share, report.
                        createButton("立即支付", R.drawable.order_detail_button_pay_bg) {

                        }
                    }
                    //在线沟通
                    if (buttonStatus.isShowChat == "1") {
                        createButton("立即在线沟通", R.drawable.order_detail_button_red_bg) {
                            // Calls the activity's no-argument goChat, which picks the partner ID
                            // from mOrderDetails.
                            goChat()
                        }
                    }
                    //查看聊天记录
                    if (buttonStatus.isShowViewChat == "1") {
                        createButton("查看聊天记录", R.drawable.order_detail_button_history_bg) {

                        }
                    }
                    //立即评价
                    if (buttonStatus.isShowReivew == "1") {
                        createButton("立即评价/晒单", R.drawable.order_detail_button_reply_bg) {
                            //标签列表
                            val tagList = orderDetailsBean.reviewTags
                        }
                    }
                    //分享晒单
                    if (buttonStatus.isShowShare == "1") {
                        createButton("我要晒单（奖励5-10元）", R.drawable.order_detail_button_share_bg) {

                        }
                    }
                    //备注订单
                    if (buttonStatus.isShowReport == "1") {
                        createButton("备注订单", R.drawable.order_detail_button_mark_bg) {
                            val tagList = orderDetailsBean.reportTags

                        }
                    }
                }
                // With no buttons, the bottom area is hidden and xiaoji gets 10dp of bottom
                // padding instead.
                if (findViewById<MyLinearLayout>(R.id.bottom_all_layout).childCount == 0) {
                    findViewById<MyLinearLayout>(R.id.bottom_all_layout).gone()
                    findViewById<FlexboxLayout>(R.id.xiaoji).setPadding(0, 0, 0, 10.dp)
                } else {
                    findViewById<MyLinearLayout>(R.id.bottom_all_layout).visible()
                    findViewById<FlexboxLayout>(R.id.xiaoji).setPadding(0, 0, 0, 0)
                }

                // Rebuilt from the current buttonStatus; a null buttonStatus adds nothing and so
                // hides more_btn.
                if (moreList.size > 0) moreList.clear()
                //删除订单
                if (buttonStatus?.isShowDelete == "1") {
                    moreList.add(ItemBean("删除订单", DELETE_ORDER))
                }
                //更换老师
                if (buttonStatus?.isShowCancel == "1") {
                    moreList.add(ItemBean("更换老师", CANCEL_ORDER))
                }
                //查看聊天记录
                if (buttonStatus?.isShowHistoryChat == "1") {
                    moreList.add(ItemBean("查看聊天记录", HISTORY_ORDER))
                }
                if (moreList.size == 0) {
                    findViewById<MyFrameLayout>(R.id.more_btn).gone()
                } else {
                    findViewById<MyFrameLayout>(R.id.more_btn).visible()
                }
            }
        }
    }

    /**
     * Builds one grey 10sp tag chip, 18dp high and as wide as its text, inside tagLayout.
     */
    private fun createTag(tagLayout: FlexboxLayout, tag: String) {
        MyTextView(tagLayout.context).apply {
            text = tag
            // The view is added before its layoutParams are read, because the parent supplies the
            // default FlexboxLayout.LayoutParams that the next line casts.
            tagLayout.addView(this)
            val params = this.layoutParams as FlexboxLayout.LayoutParams
            params.height = dp18
            params.width = FlexboxLayout.LayoutParams.WRAP_CONTENT
            layoutParams = params
            setBackgroundResource(R.drawable.shape_master_list_tip_3_bg)
            setPadding(dp7, 0, dp7, 0)
            gravity = Gravity.CENTER
            setTextColor(0xff999999.toInt())
            textSize = 10f
        }
    }


    /**
     * 跳转到聊天界面
     */
    fun goChat() {
        // A master user opens the chat with the order's UID, and any other user with MUID; in both
        // cases the ID is lowercased with Locale.ROOT and the order's DOID is passed along, or ""
        // when it is absent.
        if (this.IS_MASTER) {
            this.goChat(
                    (mOrderDetails?.UID).toString().lowercase(Locale.ROOT),
                    1, "", false, mOrderDetails?.DOID ?: "")
        } else {
            this.goChat(
                    (mOrderDetails?.MUID).toString().lowercase(Locale.ROOT),
                    1, "", false, mOrderDetails?.DOID ?: "")
        }
    }

    /**
     * 创建底部按钮
     */
    private fun createButton(text: String, background: Int, block: () -> Unit): MyTextView {
        // Like createTag, the view is added to bottom_all_layout first so that its
        // LinearLayout.LayoutParams exist before they are cast and resized to full width and 42dp
        // high.
        MyTextView(this).apply {
            this@OrderDetailsActivity.findViewById<MyLinearLayout>(R.id.bottom_all_layout).addView(this)
            val params = layoutParams as LinearLayout.LayoutParams
            if (this@OrderDetailsActivity.findViewById<MyLinearLayout>(R.id.bottom_all_layout).childCount == 0) {
                params.topMargin = 0
            } else {
                params.topMargin = 9.dp
            }
            params.width = LinearLayout.LayoutParams.MATCH_PARENT
            params.height = 42.dp
            layoutParams = params
            gravity = Gravity.CENTER
            setTextColor(0xffffffff.toInt())
            textSize = 15f
            setText(text)
            setBackgroundResource(background)

            // block runs only through singleClickListener, never at creation time; the new view is
            // returned from inside apply.
            singleClickListener {
                block()
            }
            return this
        }
    }
}
