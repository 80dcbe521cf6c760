/*
 * Shows the details of a single order. The order id comes from the intent in fetchData, and
 * refresh sends it to MineViewModel.getOrderDetails on every onResume. The observer then redraws
 * the screen from the returned OrderDetailsBean: user and master info, the review, prices, the
 * bottom action buttons and the items of the more menu. Tags, buttons and menu items are cleared
 * and rebuilt on each emission, so repeated refreshes do not pile up views. A scroll listener
 * shrinks the status header as the page scrolls. Deleting an order also goes through the view
 * model, and its result arrives in the same liveData observer.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.flexbox.FlexboxLayout
import com.willy.ratingbar.BaseRatingBar
import com.melrinex.app.MyConstants
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.dialog.CommonDialog
import com.melrinex.app.dialog.ItemSelectDialog
import com.melrinex.app.entity.EventDeleteBean
import com.melrinex.app.entity.ItemBean
import com.melrinex.app.entity.OrderDetailsBean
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
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startCommonReplyDetailActivity
import com.melrinex.app.ext.startMasterActivity
import com.melrinex.app.ext.startUserEvaluateActivity
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyScrollView
import com.melrinex.app.view.MyTextView

import java.util.HashMap

import org.greenrobot.eventbus.EventBus

/**
 * Every view is looked up with findViewById when it is needed. State shared between the observer
 * and the click handlers lives in doid, orderDetailBean and moreList.
 */
class OrderDetailActivity : BaseVmActivity<MineViewModel>() {
    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    /**
     * Bean received through the "data" extra. Only its aValue is used, as the order id.
     */
    private var mTransBean: TransBean? = null
    /**
     * When true, the observer hides the master sections and order_service_project.
     */
    private var needAudit: Boolean = false
    /**
     * Order id sent with each details, delete, reply and chat-history request.
     */
    var doid: String? = null
    /**
     * Last details received from the view model. The appreciation and master-page click handlers
     * read MUID from it, so it is null until the first response arrives.
     */
    var orderDetailBean: OrderDetailsBean? = null
    override fun fetchData() {
        super.fetchData()
        val viewGroup: ViewGroup = findViewById(R.id.mLlMainLayout)
        showViewLoadSir(viewGroup)
        // If the extra is missing, a toast is shown and finish() is called. finish() does not
        // return early, so the next line still runs.
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        // When the bean or its aValue is null, toString on the nullable value gives the text
        // "null", not a Kotlin null.
        doid = mTransBean?.aValue.toString()
    }

    protected override fun getLayoutId(): Int {
        return R.layout.activity_order_detail
    }

    protected override fun onCreateV(savedInstanceState: Bundle?) {
        initViews()
    }

    override fun onResume() {
        super.onResume()
        // PAY_CHANNEL is reset each time the screen comes back to the front, so pay flows started
        // from here report this screen. The same value is set again when the master card is
        // tapped.
        MyConstants.PAY_CHANNEL = "app-order-details"
        // Reloading on every resume means changes made in screens opened from here show up on
        // return, such as paying, reviewing or sharing.
        refresh()
    }

    private fun refresh() {
        val map: MutableMap<String, String> = HashMap()
        // A null doid is sent as an empty string, so the request map never holds null.
        map["doid"] = doid ?: ""
        vm?.getOrderDetails(map)
    }

    override fun statusTextColorIsBlack(): Boolean {
        return true
    }

    /**
     * Type codes put into the more-menu ItemBeans. The more_btn handler matches the chosen item on
     * them.
     */
    private val DELETE_ORDER = 111
    private val CANCEL_ORDER = 222
    private val HISTORY_ORDER = 333
    private fun initViews() {
        findViewById<MyTextView>(R.id.zs_button).singleClickListener {
            // Nothing happens until details have loaded and they carry a MUID.
            if (orderDetailBean != null && orderDetailBean?.MUID != null) {
                val intent = Intent(this, AppreciatedMasterActivity::class.java)
                intent.putExtra("MASTER_ID", if (orderDetailBean?.MUID != null) orderDetailBean?.MUID else null)
                ActivityUtils.startActivity(intent)
            }
        }

        // Shrinks the status header between a scroll of 0 and MAX_DISTANCE, then holds it at its
        // smallest size. Example: a scroll of half of MAX_DISTANCE gives yushu 0.5. The margins
        // become half of MAX_MARGIN_TOP and MAX_MARGIN_BOTTOM, status_layout scales to 0.8, and
        // temp_jiao scales to 0.5.
        findViewById<MyScrollView>(R.id.scrollView).setScrollYListener { dis ->
            if (dis == 0) {
                findViewById<MyLinearLayout>(R.id.status_layout).also {
                    val layoutParams = (it.layoutParams as RelativeLayout.LayoutParams).apply {
                        topMargin = MAX_MARGIN_TOP
                        bottomMargin = MAX_MARGIN_BOTTOM
                    }
                    it.layoutParams = layoutParams
                    it.scaleX = 1.0f
                    it.scaleY = 1.0f
                }

                findViewById<MyImageView>(R.id.temp_jiao).also {
                    it.scaleX = 1.0f
                    it.scaleY = 1.0f
                }
            } else if (dis <= MAX_DISTANCE) {
                //已滚动距离占最大距离的比例
                val yushu = dis / MAX_DISTANCE
                findViewById<MyLinearLayout>(R.id.status_layout).also {
                    var layoutParams = it.layoutParams as RelativeLayout.LayoutParams
                    layoutParams = layoutParams.apply {
                        // toInt truncates the result. With MAX_MARGIN_BOTTOM at 21 px and yushu
                        // 0.5, the bottom margin becomes 10, not 10.5.
                        topMargin = (MAX_MARGIN_TOP - MAX_MARGIN_TOP * yushu).toInt()
                        bottomMargin = (MAX_MARGIN_BOTTOM - MAX_MARGIN_BOTTOM * yushu).toInt()
                    }
                    it.layoutParams = layoutParams
                }

                findViewById<MyLinearLayout>(R.id.status_layout).also {
                    it.scaleX = 1.0f - (0.4f * yushu)
                    it.scaleY = 1.0f - (0.4f * yushu)
                }
                // temp_jiao is only scaled when yushu lies within [0, 1], so its scale stays
                // between 0 and 1.
                if (0 <= yushu && yushu <= 1) {
                    findViewById<MyImageView>(R.id.temp_jiao).also {
                        it.scaleX = 1.0f - (1.0f * yushu)
                        it.scaleY = 1.0f - (1.0f * yushu)
                    }
                }
            } else {
                findViewById<MyLinearLayout>(R.id.status_layout).also {
                    val layoutParams = it.layoutParams as RelativeLayout.LayoutParams
                    // Past MAX_DISTANCE the margins are only reassigned while they are still
                    // nonzero. This avoids a new layout pass on every further scroll event.
                    if (layoutParams.topMargin != 0 || layoutParams.bottomMargin != 0) {
                        layoutParams.topMargin = 0
                        layoutParams.bottomMargin = 0
                        findViewById<MyLinearLayout>(R.id.status_layout).layoutParams = layoutParams
                    }
                }

                findViewById<MyLinearLayout>(R.id.status_layout).also {
                    it.scaleX = 0.6f
                    it.scaleY = 0.6f
                }

                findViewById<MyImageView>(R.id.temp_jiao).also {
                    it.scaleX = 0.0f
                    it.scaleY = 0.0f
                }
            }
        }
        findViewById<MyFrameLayout>(R.id.more_btn).singleClickListener {
            // The menu shows moreList as the observer last built it. Its entries depend on the
            // buttonStatus flags of the latest details.
            val instance = ItemSelectDialog.getInstance(this)
            instance?.show()
            instance?.setItems(moreList) { index, itemBean ->
                when (itemBean.type) {
                    DELETE_ORDER -> {
                        val map: MutableMap<String, String> = HashMap()
                        map["act"] = "hidden"
                        map["doid"] = doid ?: ""
                        // The result arrives in the observer as deleteOrderBean. That handler
                        // posts the delete event and closes this screen.
                        vm?.deleteOrder(map)
                    }

                    CANCEL_ORDER -> {
                        CommonDialog.getInstance().also {
                            it.showInActivity(this)
                        }
                            .title("确定不等待\n要更换其他老师吗？").setOnClick {
                                if (it == 0) {
                                    showShortMsg("取消订单")
                                }
                            }
                    }

                    HISTORY_ORDER -> {
                        scanHistory()
                    }
                }
            }
        }

        // The master card and the xiaoji section are only active for non-master users. Masters see
        // the xiaoji section hidden.
        if (!IS_MASTER) {
            findViewById<ConstraintLayout>(R.id.master_layout_main).singleClickListener() {
                MyConstants.PAY_CHANNEL = "app-order-details"
                // If details have not loaded yet, the MUID becomes the text "null".
                startMasterActivity(this, orderDetailBean?.MUID.toString())
            }
            findViewById<FlexboxLayout>(R.id.xiaoji).visible()
        } else {
            findViewById<FlexboxLayout>(R.id.xiaoji).gone()
        }
    }

    override fun initObserver() {
        super.initObserver()
        // Each emission carries either order details or a delete result. Each part is handled only
        // when it is non-null.
        vm?.liveData?.observe(this) {
            it?.orderDetailsBean?.let {
                // The loading state from fetchData is removed on the first details that arrive.
                hideViewLoadSir()
                orderDetailBean = it
                // alert_top is shown when remindRefund is not empty. It is never hidden again
                // here, so it stays visible after a later refresh.
                if (!TextUtils.isEmpty(it.remindRefund)) {
                    findViewById<MyTextView>(R.id.alert_top)?.visible()
                    findViewById<MyTextView>(R.id.alert_top)?.text = it.remindRefund.toString()
                }

                findViewById<MyTextView>(R.id.status_text).text = "订单" + it.statusText

                // Elvis binds tighter than ==, so a null Status compares as "" and matches none of
                // the values. Example: Status "2" with DPID "5" shows temp_jiao. Status "2" with
                // DPID "20" hides it. Status "4" hides it.
                if (it.Status ?: "" == "0" || it.Status ?: "" == "1" || it.Status ?: "" == "2" || it.Status ?: "" == "3") {
                    findViewById<MyImageView>(R.id.temp_jiao).visible()
                    if (it.DPID ?: "" == "20" && ((it.Status ?: "") == "1" || (it.Status ?: "") == "2" || (it.Status ?: "") == "3")) {
                        findViewById<MyImageView>(R.id.temp_jiao).gone()
                    }
                } else {
                    findViewById<MyImageView>(R.id.temp_jiao).gone()
                }

                findViewById<MyLinearLayout>(R.id.status_layout).singleClickListener { _ ->
                    when (it.Status) {
                        "0" -> {
                        }
                        "1", "2" -> {
                            if (it.DPID ?: "" == "20") {

                            } else {

                            }
                        }
                        "3" -> {
                            if (it.DPID ?: "" == "20") {

                            } else {

                            }
                        }
                    }
                }

                findViewById<MyTextView>(R.id.nickName).text = it.nickName ?: ""
                findViewById<MyTextView>(R.id.description).text = it.rankName ?: ""
                findViewById<MyImageView>(R.id.user_photo).loadAvatar(it.photoURL?.fullImageUrl())
                // Only "1" selects the first label. Any other value, including null, shows the
                // second one.
                if (it.sex == "1") {
                    findViewById<MyTextView>(R.id.sex).text = "男"
                } else {
                    findViewById<MyTextView>(R.id.sex).text = "女"
                }

                findViewById<MyTextView>(R.id.address).text = it.birth_Address ?: ""
                findViewById<MyTextView>(R.id.birthday).text = "${it.birthday} ${it.lunarBirthday}"

                if (TextUtils.isEmpty(it.content)) {
                    findViewById<MyLinearLayout>(R.id.mLlContent).gone()
                } else {
                    findViewById<MyLinearLayout>(R.id.mLlContent).visible()
                    findViewById<MyTextView>(R.id.content).text = it.content ?: ""
                }

                val bySimpleInfo = it.masterInfo
                findViewById<MyTextView>(R.id.name).text = bySimpleInfo?.byName ?: ""
                findViewById<MyTextView>(R.id.level)?.text = bySimpleInfo?.rankName ?: ""
                if (TextUtils.isEmpty(bySimpleInfo?.rankName)) {
                    findViewById<MyTextView>(R.id.level)?.gone()
                } else {
                    findViewById<MyTextView>(R.id.level)?.visible()
                }
                findViewById<MyImageView>(R.id.avatar).loadRound(bySimpleInfo?.photoURL?.fullImageUrl())
                // A missing or non-numeric mScore gives a full 5.0 rating. The score text falls
                // back to "5.00" only when mScore is null, so a non-numeric string is still shown
                // as it is.
                findViewById<BaseRatingBar>(R.id.rating).rating =
                    bySimpleInfo?.mScore?.toFloatOrNull() ?: 5.0f
                findViewById<MyTextView>(R.id.score).text = bySimpleInfo?.mScore ?: "5.00"
                //标签
                if (findViewById<FlexboxLayout>(R.id.tag_layout).childCount > 0) {
                    findViewById<FlexboxLayout>(R.id.tag_layout).removeAllViews()
                }
                bySimpleInfo?.Title?.forEach {
                    findViewById<FlexboxLayout>(R.id.tag_layout).createTag(it)
                }

                findViewById<MyTextView>(R.id.master_content).text = bySimpleInfo?.resume ?: ""
                findViewById<MyTextView>(R.id.gz)?.text = "${bySimpleInfo?.fansNum}粉丝"
                findViewById<MyTextView>(R.id.dd)?.text = "${bySimpleInfo?.torder}解答"
                findViewById<MyTextView>(R.id.hfsj)?.text = "${bySimpleInfo?.featured}分钟"

                //评价
                if (it.review != null && it.review?.content != null && it.Status == "3") {
                    val review = it.review
                    findViewById<MyLinearLayout>(R.id.review_layout).visible()
                    // The tappable reply text is added only when replyBtnText is non-empty and
                    // DPID is not "20".
                    if (!TextUtils.isEmpty(review?.replyBtnText) && (it.DPID
                            ?: "") != "20"
                    ) {

                        // ClickableSpan only receives taps when LinkMovementMethod is set on the
                        // TextView.
                        findViewById<MyTextView>(R.id.user_review).movementMethod =
                            LinkMovementMethod.getInstance()
                        // The span covers the last replyBtnText.length characters. Example:
                        // content "ok" and a button text of 2 characters give "ok xx" of length 5,
                        // so the span runs from index 3 to 5.
                        val str = review?.content + ' ' + review?.replyBtnText
                        //末尾的回复按钮文字可点击
                        val spStr = SpannableString(str)
                        spStr.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                startCommonReplyDetailActivity(this@OrderDetailActivity, doid ?: "")
                            }

                            //重写此方法可以去掉下划线
                            override fun updateDrawState(ds: TextPaint) {
                                super.updateDrawState(ds)
                                // Colours the tappable text with colorPrimary.
                                ds.color = ContextCompat.getColor(
                                    this@OrderDetailActivity,
                                    R.color.colorPrimary
                                )
                                ds.isUnderlineText = false
                            }
                        }, str.length - (review?.replyBtnText?.length ?: 0), str.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                        findViewById<MyTextView>(R.id.user_review).text = spStr
                    } else {
                        findViewById<MyTextView>(R.id.user_review).text = review?.content
                    }

                    //回复
                    if (TextUtils.isEmpty(review?.reply)) {
                        findViewById<MyFrameLayout>(R.id.master_reply).gone()
                    } else {
                        findViewById<MyFrameLayout>(R.id.master_reply).visible()
                        findViewById<MyTextView>(R.id.master_reply_tv).text = "老师回复：" + review?.reply
                    }
                } else {
                    findViewById<MyLinearLayout>(R.id.review_layout).gone()
                }
                findViewById<TextView>(R.id.order_id).text = it.DOID ?: ""
                findViewById<TextView>(R.id.time).text = it.createTime ?: ""
                findViewById<TextView>(R.id.project).text = it.DPName
                findViewById<TextView>(R.id.amount).text = "¥" + it.amount?.addZero
                // planAmount is parsed as a BigDecimal and truncated to an Int for display. "20.5"
                // becomes "20", and a value that cannot be parsed gives "", which hides the
                // discount views.
                val planDecimal = it.planAmount?.toBigDecimalOrNull()
                var yhPrice = ""
                yhPrice = planDecimal?.toInt()?.toString() ?: ""
                findViewById<TextView>(R.id.price).text = it.amount.toString()
                if (!TextUtils.isEmpty(yhPrice)) {
                    if ((yhPrice.toIntOrNull() ?: 0) > 0) {
                        findViewById<TextView>(R.id.yh_temp).visible()
                        findViewById<TextView>(R.id.yh_price).visible()
                        findViewById<TextView>(R.id.yh_price).text =
                            " ¥" + yhPrice
                        // The shown price becomes amount minus planAmount, truncated. Example:
                        // amount 99.00 and planAmount 20.5 give 78.50, shown as "78". A difference
                        // that truncates to 0, or an amount that cannot be parsed, leaves the raw
                        // amount text.
                        val yhAfterPrice = it.amount.toString().toBigDecimalOrNull()
                        val yhBeforePrice = planDecimal
                        if (yhBeforePrice != null && yhAfterPrice != null) {
                            var re = yhAfterPrice.subtract(yhBeforePrice)
                            if (re.toInt() != 0) findViewById<TextView>(R.id.price).text =
                                re.toInt().toString()
                        }
                    } else {
                        findViewById<TextView>(R.id.yh_temp).gone()
                        findViewById<TextView>(R.id.yh_price).gone()
                    }
                } else {
                    findViewById<TextView>(R.id.yh_temp).gone()
                    findViewById<TextView>(R.id.yh_price).gone()
                }

                // The bottom buttons are rebuilt from buttonStatus on each refresh. Each flag
                // equal to "1" appends one button in a fixed order: pay, chat, view chat, review,
                // share, report.
                if (findViewById<MyLinearLayout>(R.id.bottom_all_layout).childCount > 0) findViewById<MyLinearLayout>(
                    R.id.bottom_all_layout
                ).removeAllViews()
                val buttonStatus = it.buttonStatus
                //立即支付
                if (buttonStatus?.isShowPay == "1") {
                    createButton("立即支付", R.drawable.shape_btn_bg) {
                        val intent = Intent(this, ConfirmMasterOrderActivity::class.java)
                        intent.putExtra(
                            "data",
                            TransBean().also { t ->
                                t.aValue = it.MUID.toString()
                                t.bValue = it.DPID.toString()
                                t.cValue = it.DOID.toString()
                            })
                        ActivityUtils.startActivity(intent)
                        finish()
                    }
                }
                //立即在线沟通
                if (buttonStatus?.isShowChat == "1") {
                    createButton("立即在线沟通", R.drawable.shape_btn_bg) {
                        goChat(
                            this,
                            (if (IS_MASTER) it.UID else it.MUID).toString(),
                            1,
                            "",
                            false,
                            it.DOID ?: ""
                        )
                    }
                }
                //查看聊天记录
                if (buttonStatus?.isShowViewChat == "1") {
                    createButton(
                        "查看聊天记录",
                        R.drawable.order_detail_button_history_bg
                    ) {
                        scanHistory()
                    }
                }
                //立即评价
                if (buttonStatus?.isShowReivew == "1") {
                    createButton(
                        "立即评价/晒单",
                        R.drawable.order_detail_button_reply_bg
                    ) {
                        // The evaluate screen opens only when reviewTags is non-null. Otherwise
                        // the tap does nothing.
                        if (it.reviewTags != null) startUserEvaluateActivity(
                            this@OrderDetailActivity, doid, it.reviewTags
                        )
                    }
                }
                //晒单
                if (buttonStatus?.isShowShare == "1") {
                    createButton(
                        "我要晒单（奖励5-10元）",
                        R.drawable.order_detail_button_share_bg
                    ) {
                        val intent = Intent(this@OrderDetailActivity, ShareOrderActivity::class.java)
                        intent.putExtra(
                            "data",
                            TransBean().also { it2 -> it2.aValue = it.DOID.toString() })
                        ActivityUtils.startActivity(intent)
                    }
                }
                //备注订单
                if (buttonStatus?.isShowReport == "1") {
                    createButton(
                        "备注订单",
                        R.drawable.order_detail_button_mark_bg
                    ) {
                        if (it.reportTags != null) showShortMsg(
                            "备注订单"
                        )
                    }
                }

                // With no buttons, the bottom bar is hidden and xiaoji gets a 10dp bottom padding
                // instead.
                if (findViewById<MyLinearLayout>(R.id.bottom_all_layout).childCount == 0) {
                    findViewById<MyLinearLayout>(R.id.bottom_all_layout).gone()
                    findViewById<FlexboxLayout>(R.id.xiaoji).setPadding(0, 0, 0, 10.dp)
                } else {
                    findViewById<MyLinearLayout>(R.id.bottom_all_layout).visible()
                    findViewById<FlexboxLayout>(R.id.xiaoji).setPadding(0, 0, 0, 0)
                }

                // The master sections hide for masters and when needAudit is set. Otherwise they
                // are made visible again on each refresh.
                if (IS_MASTER || needAudit) {
                    findViewById<MyFrameLayout>(R.id.master_layout_top).gone()
                    findViewById<ConstraintLayout>(R.id.master_layout_main).gone()
                } else {
                    findViewById<MyFrameLayout>(R.id.master_layout_top).visible()
                    findViewById<ConstraintLayout>(R.id.master_layout_main).visible()
                }

                if (needAudit) {
                    findViewById<MyFrameLayout>(R.id.order_service_project)?.gone()
                }
                //删除
                if (moreList.size > 0) moreList.clear()

                if (buttonStatus?.isShowDelete == "1") moreList.add(ItemBean("删除订单", DELETE_ORDER))

                //取消订单
                if (buttonStatus?.isShowCancel == "1") {
                    moreList.add(ItemBean("更换老师", CANCEL_ORDER))
                }

                //查看历史聊天记录
                if (buttonStatus?.isShowHistoryChat ?: "" == "1") {
                    moreList.add(ItemBean("查看聊天记录", HISTORY_ORDER))
                }
                if (moreList.size == 0) {
                    findViewById<MyFrameLayout>(R.id.more_btn).gone()
                } else {
                    findViewById<MyFrameLayout>(R.id.more_btn).visible()
                }
            }
            it?.deleteOrderBean?.let {
                // A false result does nothing. A true result shows a message, posts an
                // EventDeleteBean with status "1" on the default EventBus, and closes this screen.
                if (it) {
                    showShortMsg("删除成功")
                    val bean = EventDeleteBean()
                    bean.status = "1"
                    EventBus.getDefault().post(bean)
                    finish()
                }
            }

        }
    }

    /**
     * Opens the chat history for this order, with doid in aValue. It is used by both the view-chat
     * button and the HISTORY_ORDER menu item.
     */
    fun scanHistory() {
        val intent = Intent(this@OrderDetailActivity, ChatHistoryActivity::class.java)
        intent.putExtra("data", TransBean().also { it2 -> it2.aValue = doid })
        ActivityUtils.startActivity(intent)
    }

    /**
     * Filled by the observer and read by the more_btn dialog. It is initialized when the activity
     * is constructed, before any callback can touch it.
     */
    private val moreList = arrayListOf<ItemBean>()


    //最大距离是100dp  距离0就是一开始的位置
    val MAX_DISTANCE = 100.dp.toFloat()

    //刚开始 距离上方50dp，距离下方21dp
    val MAX_MARGIN_TOP = 50.dp
    /**
     * MAX_MARGIN_TOP and MAX_MARGIN_BOTTOM are the status_layout margins at scroll 0. The scroll
     * listener scales them down in step with the scroll distance.
     */
    val MAX_MARGIN_BOTTOM = 21.dp

    /**
     * Builds one fixed-height tag chip in this FlexboxLayout.
     */
    private fun FlexboxLayout.createTag(s: String) {
        MyTextView(this.context).also {
            it.text = s
            // The view is added before its layoutParams are read. The cast to
            // FlexboxLayout.LayoutParams relies on the default params that addView assigns.
            this.addView(it)
            val params = it.layoutParams as FlexboxLayout.LayoutParams
            params.height = dp18
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT
            it.layoutParams = params
            it.setBackgroundResource(R.drawable.master_list_tag)
            it.setPadding(dp7, 0, dp7, 0)
            it.gravity = Gravity.CENTER
            it.setTextColor(0xff999999.toInt())
            it.textSize = 10f
        }
    }

    /**
     * Appends a full-width, 42dp button with white text to bottom_all_layout and wires block to
     * its single-click listener. The returned view is not used by the callers here.
     */
    private fun createButton(text: String, bg: Int, block: () -> Unit): MyTextView {
        return MyTextView(this).also {
            // As in createTag, addView must come first, so that layoutParams holds the
            // LinearLayout params that the cast expects.
            findViewById<MyLinearLayout>(R.id.bottom_all_layout).addView(it)
            val layoutParams =
                (it.layoutParams as LinearLayout.LayoutParams).apply {
                    // childCount is read after this view has been added.
                    topMargin = if (findViewById<MyLinearLayout>(R.id.bottom_all_layout).childCount == 0) 0 else 9.dp
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = 42.dp
                }

            it.layoutParams = layoutParams
            it.gravity = Gravity.CENTER
            it.setTextColor(0xffffffff.toInt())
            it.textSize = 15f
            it.text = text
            it.setBackgroundResource(bg)
            it.singleClickListener { block() }
        }
    }
}
