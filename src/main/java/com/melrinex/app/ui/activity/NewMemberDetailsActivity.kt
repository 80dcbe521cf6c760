/*
 * Shows the membership purchase screen and runs the whole purchase flow. fetchData asks
 * MineViewModel for member info, sending a flag derived from the incoming TransBean. The info
 * observer then fills either the Ys tab layout (aValue "102") or the group tabs together with the
 * vipOther cards. A choice stores checkIndex; startPay creates an order, and the order response
 * opens PayDialog with the order's coupons and the price that checkIndex points to. Balance
 * payment goes through MineViewModel.payBalance and other channels through
 * MasterViewModel.getPayMsg then PayDialog.pay, and both paths finish in paySuccess, which only
 * acts while payPageSign still holds the value onResume wrote.
 */
package com.melrinex.app.ui.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.BuyShipBean
import com.melrinex.app.entity.MemberInfoBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.entity.VipGroupItemBean
import com.melrinex.app.ext.G_AVATAR
import com.melrinex.app.ext.G_NICKNAME
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.loadAvatar
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.library.entity.EventMessage
import com.melrinex.app.library.entity.PaySuccess
import com.melrinex.app.library.pay.PayDialog
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.view.MyTextView
import java.math.BigDecimal
import kotlinx.android.synthetic.main.activity_new_member_details.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 新会员页面
 */
class NewMemberDetailsActivity : BaseVmActivity<MineViewModel>() {

    /**
     * Selection code: 0 means none, 1 to 4 are positions 0 to 3 in vipGroup, and 10 and above are
     * positions from 0 in vipOther. Both the price lookup after an order is created and the coupon
     * result use this mapping to find the price.
     */
    private var checkIndex = 0

    /**
     * Member info from the latest getUserInfo response, set only in the observer; it stays null
     * until that response arrives, so the pay button's getOrNull lookup yields null and shows the
     * choose-a-type toast.
     */
    private var memberInfoBean: MemberInfoBean? = null

    /**
     * The order returned by buyMemberShip; its orderID is what both payment paths send, and its
     * couponList feeds the coupon picker, so it is replaced on every new order.
     */
    private var buyShipBean: BuyShipBean? = null

    /**
     * Coupon picked in CheckUserCouponActivity; it is cleared whenever a new order arrives and,
     * when set, its sbmid is added to the balance request and to the pay-message request alike.
     */
    private var checkCoupon: CouponItemBean? = null

    /**
     * Created on first access, which happens in onCreateV when the callbacks are attached, so the
     * same dialog instance serves every order made on this screen.
     */
    private val payDialog by lazy { PayDialog.getInstance(this) }

    /**
     * Built directly rather than through createVm; it is used only to request pay messages, and
     * its liveData is observed in onCreateV.
     */
    private val masterViewModel by lazy { MasterViewModel() }

    /**
     * Read from the intent in fetchData; its aValue decides the request flag, which layout
     * showMemberInfo builds, which vipOther card is highlighted and how paySuccess closes the
     * page.
     */
    private var mTransBean: TransBean? = null

    /**
     * MineViewModel serves the member info, order creation and balance payment requests, all
     * answered through the single liveData handled in initObserver.
     */
    override fun createVm() = MineViewModel()

    override fun getLayoutId(): Int = R.layout.activity_new_member_details

    override fun openEventBus() = true

    /**
     * Shows the load-state view over the refresh layout before the request; hideViewLoadSir in the
     * memberInfoBean branch of initObserver removes it once info arrives.
     */
    override fun fetchData() {
        super.fetchData()
        val mLlMainLayout = findViewById<SmartRefreshLayout>(R.id.mLlMainLayout)
        showViewLoadSir(mLlMainLayout)

        mTransBean = intent.getSerializableExtra("data") as TransBean

        val map = HashMap<String, String>()
        // Maps aValue to the request flag one to one for the five listed values and falls back to
        // "100" for anything else, so a null aValue or, say, "7" both send flag "100", the same as
        // "1".
        val flag = when (mTransBean?.aValue) {
            "0" -> "109"
            "1" -> "100"
            "2" -> "105"
            "10" -> "104"
            "102" -> "102"
            else -> "100"
        }
        map["flag"] = flag
        vm?.getUserInfo(map)
    }

    /**
     * Runs the setup: tab listeners, header from the stored global avatar and nickname, then the
     * two PayDialog callbacks and the pay-message observer, all before any order exists.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("我的会员")

        toolbarLine?.gone()

        initListener()

        mCivHead?.loadAvatar(G_AVATAR)
        mTvName?.text = G_NICKNAME

        // Opens the coupon picker with the current order's coupon list; the request code 1098 here
        // must match the check in onActivityResult, otherwise the chosen coupon is ignored.
        payDialog?.setCheckCouponCallback {
            val intent = Intent(this, CheckUserCouponActivity::class.java)
            val transBean = TransBean()
            transBean.coupListValue = buyShipBean?.couponList?.toMutableList()
            intent.putExtra("data", transBean)
            ActivityUtils.startActivityForResult(this as Activity, intent, 1098)
        }
        // Runs when the user confirms in PayDialog: balance payment posts the order id straight to
        // payBalance, whose answer comes back as paySuccessBean; any other channel first requests
        // pay data through getPayMsg.
        payDialog?.setCallback {
            if (payDialog?.payByBalance() == true) {
                val map = HashMap<String, String>()
                map["doid"] = buyShipBean?.orderID.toString()
                if (checkCoupon != null) map["sbmid"] = checkCoupon?.sbmid.toString()
                vm?.payBalance(map)
            } else {
                // Falls back to an empty BuyShipBean when no order is stored, so getPayMsg always
                // receives a non-null argument.
                getPayMsg(buyShipBean ?: BuyShipBean(), "CZ")
            }
        }

        // Only responses carrying payResultDataVo are handled; the loading indicator is hidden
        // first, and any exception thrown while PayDialog starts the payment becomes a failure
        // toast instead of leaving the screen.
        masterViewModel.liveData.observe(this) { model ->
            model?.payResultDataVo?.let {
                hideLoading2()
                try {
                    payDialog?.pay(it)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
        }
    }

    /**
     * 切换云视
     */
    private fun switchYunshiLayout() {
        // Changes only backgrounds, not visibility: the tab whose number equals checkIndex gets
        // the selected shape and the other three the normal one, so checkIndex 3 highlights
        // mLlYsTab3 alone.
        mLlYsTab1.setBackgroundResource(if (checkIndex == 1) R.drawable.shape_new_vip_vip_item_bg_select else R.drawable.shape_new_vip_normal_tab_bg)
        mLlYsTab2.setBackgroundResource(if (checkIndex == 2) R.drawable.shape_new_vip_vip_item_bg_select else R.drawable.shape_new_vip_normal_tab_bg)
        mLlYsTab3.setBackgroundResource(if (checkIndex == 3) R.drawable.shape_new_vip_vip_item_bg_select else R.drawable.shape_new_vip_normal_tab_bg)
        mLlYsTab4.setBackgroundResource(if (checkIndex == 4) R.drawable.shape_new_vip_vip_item_bg_select else R.drawable.shape_new_vip_normal_tab_bg)
    }

    private fun initListener() {
        // Ys tabs 1 to 4 store codes 1 to 4, matching vipGroup positions 0 to 3, and only repaint
        // their backgrounds.
        mLlYsTab1?.setOnClickListener {
            checkIndex = 1
            switchYunshiLayout()
        }
        mLlYsTab2?.setOnClickListener {
            checkIndex = 2
            switchYunshiLayout()
        }
        mLlYsTab3?.setOnClickListener {
            checkIndex = 3
            switchYunshiLayout()
        }
        mLlYsTab4?.setOnClickListener {
            checkIndex = 4
            switchYunshiLayout()
        }

        // Group tabs 1 to 4 store codes 1 to 4 and expand the matching panel through
        // initLayoutShow.
        mLlTab1?.setOnClickListener {
            checkIndex = 1
            initLayoutShow(1)
        }
        mLlTab2?.setOnClickListener {
            checkIndex = 2
            initLayoutShow(2)
        }
        mLlTab3?.setOnClickListener {
            checkIndex = 3
            initLayoutShow(3)
        }
        mLlTab4?.setOnClickListener {
            checkIndex = 4
            initLayoutShow(4)
        }
        // Tabs 5 to 8 are the panels initLayoutShow shows for an expanded choice; tapping one
        // resets checkIndex to 0, which collapses every panel and hides the start-pay button.
        mLlTab5?.setOnClickListener {
            checkIndex = 0
            initLayoutShow(0)
        }
        mLlTab6?.setOnClickListener {
            checkIndex = 0
            initLayoutShow(0)
        }
        mLlTab7?.setOnClickListener {
            checkIndex = 0
            initLayoutShow(0)
        }
        mLlTab8?.setOnClickListener {
            checkIndex = 0
            initLayoutShow(0)
        }

        // Accepts only codes 1 to 9 that still index an existing vipGroup entry; getOrNull turns
        // code 0, which asks for position -1, into null, so an empty choice shows the toast
        // instead of ordering.
        mTvStartPay?.singleClickListener {
            val vipGroupItemBean = memberInfoBean?.vipGroup?.getOrNull(checkIndex - 1)
            if (checkIndex != 0 && checkIndex < 10 && vipGroupItemBean != null) {
                startPay(vipGroupItemBean)
            } else {
                ToastUtils.showShort("请选择会员类型")
            }
        }

        // checkIndex must be set before startPay. The order response handler reads it to look up
        // the price, for example 11 gives vipOther[1]. The position is found by vipType through
        // getVipIndex, the same way the cards are filled.
        mTvVipBuy1?.singleClickListener {
            val index = getVipIndex(memberInfoBean?.vipOther, "PP")
            checkIndex = 10 + index
            val vipGroupItemBean = memberInfoBean?.vipOther?.get(index)
            startPay(vipGroupItemBean)
            // Passing a code of 10 or more to initLayoutShow matches none of 1 to 4, so all group
            // panels collapse and the start-pay button is hidden while the vipOther purchase is in
            // progress.
            initLayoutShow(checkIndex)
        }
        mTvVipBuy2?.singleClickListener {
            val index = getVipIndex(memberInfoBean?.vipOther, "QA")
            checkIndex = 10 + index
            val vipGroupItemBean = memberInfoBean?.vipOther?.get(index)
            startPay(vipGroupItemBean)
            initLayoutShow(checkIndex)
        }
        mTvVipBuy3?.singleClickListener {
            val index = getVipIndex(memberInfoBean?.vipOther, "SS")
            checkIndex = 10 + index
            val vipGroupItemBean = memberInfoBean?.vipOther?.get(index)
            startPay(vipGroupItemBean)
            initLayoutShow(checkIndex)
        }
    }

    /**
     * Builds the order request with years fixed at "1" and month and type taken from the chosen
     * item; the created order comes back as buyMemberBean in initObserver, and an exception while
     * building the map shows a toast.
     */
    private fun startPay(vipGroupItemBean: VipGroupItemBean?) {
        try {
            val map = HashMap<String, String>()
            map["years"] = "1"
            map["month"] = vipGroupItemBean?.vipMonth.toString()
            map["mtype"] = vipGroupItemBean?.vipType.toString()
            vm?.buyMemberShip(map)
        } catch (e: Exception) {
            ToastUtils.showShort("购买数据异常")
        }
    }

    private fun initLayoutShow(checkIndex: Int) {
        // For a chosen code n from 1 to 4, tab n turns INVISIBLE so it keeps its space, while
        // panel n+4 and the views listed under it appear; e.g. code 2 hides mLlTab2, shows mLlTab6
        // and the mView2temp views, and leaves tabs 1, 3 and 4 visible with their panels gone.
        mLlTab1?.visibility = if (checkIndex == 1) View.INVISIBLE else View.VISIBLE
        mLlTab5?.visibility = if (checkIndex == 1) View.VISIBLE else View.GONE
        mView1?.visibility = if (checkIndex == 1) View.VISIBLE else View.GONE
        mView2?.visibility = if (checkIndex == 1) View.VISIBLE else View.GONE
        mView3?.visibility = if (checkIndex == 1) View.VISIBLE else View.GONE
        mView4?.visibility = if (checkIndex == 1) View.VISIBLE else View.GONE
        mViewTemp1?.visibility = if (checkIndex == 1) View.VISIBLE else View.GONE

        mLlTab2?.visibility = if (checkIndex == 2) View.INVISIBLE else View.VISIBLE
        mLlTab6?.visibility = if (checkIndex == 2) View.VISIBLE else View.GONE
        mView2temp1?.visibility = if (checkIndex == 2) View.VISIBLE else View.GONE
        mView2temp2?.visibility = if (checkIndex == 2) View.VISIBLE else View.GONE
        mView2temp3?.visibility = if (checkIndex == 2) View.VISIBLE else View.GONE
        mView2temp4?.visibility = if (checkIndex == 2) View.VISIBLE else View.GONE
        mView2temp6?.visibility = if (checkIndex == 2) View.VISIBLE else View.GONE
        mView2temp7?.visibility = if (checkIndex == 2) View.VISIBLE else View.GONE
        mView2temp8?.visibility = if (checkIndex == 2) View.VISIBLE else View.GONE
        mView2temp9?.visibility = if (checkIndex == 2) View.VISIBLE else View.GONE

        mLlTab3?.visibility = if (checkIndex == 3) View.INVISIBLE else View.VISIBLE
        mLlTab7?.visibility = if (checkIndex == 3) View.VISIBLE else View.GONE
        mView3temp1?.visibility = if (checkIndex == 3) View.VISIBLE else View.GONE
        mView3temp2?.visibility = if (checkIndex == 3) View.VISIBLE else View.GONE
        mView3temp3?.visibility = if (checkIndex == 3) View.VISIBLE else View.GONE
        mView3temp4?.visibility = if (checkIndex == 3) View.VISIBLE else View.GONE
        mView3temp6?.visibility = if (checkIndex == 3) View.VISIBLE else View.GONE
        mView3temp7?.visibility = if (checkIndex == 3) View.VISIBLE else View.GONE
        mView3temp8?.visibility = if (checkIndex == 3) View.VISIBLE else View.GONE
        mView3temp9?.visibility = if (checkIndex == 3) View.VISIBLE else View.GONE

        mLlTab4?.visibility = if (checkIndex == 4) View.INVISIBLE else View.VISIBLE
        mLlTab8?.visibility = if (checkIndex == 4) View.VISIBLE else View.GONE
        mView4temp1?.visibility = if (checkIndex == 4) View.VISIBLE else View.GONE
        mView4temp4?.visibility = if (checkIndex == 4) View.VISIBLE else View.GONE
        mView4temp6?.visibility = if (checkIndex == 4) View.VISIBLE else View.GONE
        mView4temp7?.visibility = if (checkIndex == 4) View.VISIBLE else View.GONE
        mView4temp8?.visibility = if (checkIndex == 4) View.VISIBLE else View.GONE
        mView4temp9?.visibility = if (checkIndex == 4) View.VISIBLE else View.GONE

        // The start-pay button is shown only for codes 1 to 4, so codes 0 and 10 and above both
        // hide it.
        mTvStartPay.visibility =
            if (checkIndex == 1 || checkIndex == 2 || checkIndex == 3 || checkIndex == 4) View.VISIBLE else View.GONE
    }

    /**
     * One liveData carries several optional fields; each branch runs independently, so a single
     * model holding more than one of them triggers each matching branch in the order written.
     */
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) { model ->
            model?.buyMemberBean?.let {
                buyShipBean = it
                // Coupon state is reset before the dialog opens, so a coupon chosen for an earlier
                // order is not sent with the new order id.
                checkCoupon = null
                payDialog?.clearCoupon()
                payDialog?.show()
                // A null coupon list is shown as an empty list rather than skipping
                // showCouponLayout.
                val couponList = it.couponList ?: ArrayList()
                payDialog?.showCouponLayout(couponList.toMutableList())

                // The price shown is the chosen item's vipPrice: code 2 reads vipGroup[1] and code
                // 11 reads vipOther[1], so checkIndex must still hold the value set when the order
                // was started.
                var couponPrice = ""
                if (checkIndex < 10) {
                    val vipGroupItemBean = memberInfoBean?.vipGroup?.get(checkIndex - 1)
                    couponPrice = vipGroupItemBean?.vipPrice.toString()
                } else {
                    val vipGroupItemBean = memberInfoBean?.vipOther?.get(checkIndex - 10)
                    couponPrice = vipGroupItemBean?.vipPrice.toString()
                }
                payDialog?.setPrice(couponPrice)
            }
            // The info response removes the load-state view shown in fetchData and rebuilds the
            // screen from the new data.
            model?.memberInfoBean?.let {
                hideViewLoadSir()
                memberInfoBean = it
                showMemberInfo()
            }
            // A true balance-payment result is turned into a PaySuccess with platform "YE" and
            // passed straight to paySuccess, so balance and external payments finish the same way;
            // false is ignored.
            model?.paySuccessBean?.let {
                if (it) {
                    val success = PaySuccess()
                    success.platform = "YE"
                    paySuccess(success)
                }
            }
        }
    }

    /**
     * Builds the pay-message request from the order id, the dialog's price scaled by 100 and the
     * dialog's channel; the answer arrives through masterViewModel.liveData in the observer set in
     * onCreateV.
     */
    private fun getPayMsg(buyShip: BuyShipBean, paytype: String = "JF") {
        try {
            val map = HashMap<String, String>()
            map["order_no"] = buyShip?.orderID.toString()
            // A null price from the dialog becomes "0". Multiplying by 100 keeps the scale of the
            // input, so "12.5" gives 1250.0 and "30" gives 3000.
            var price = BigDecimal(payDialog?.getFormerPayPrice()?.toString() ?: "0")
            price *= BigDecimal.valueOf(100)
            map["amount"] = price.toString()
            // The channel comes from PayDialog and falls back to an empty string when the dialog
            // is null.
            map["channel"] = payDialog?.getChannel() ?: ""
            if (checkCoupon != null) map["sbmid"] = checkCoupon?.sbmid.toString()
            masterViewModel.getPayMsg(map)
        } catch (e: Exception) {
        }
    }

    /**
     * Only the coupon picker's answer (request 1098 with result 1099) is handled; it stores the
     * coupon, shows it in the dialog and sets the price again from checkIndex in the same way as
     * the order branch of initObserver.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1098 && resultCode == 1099) {
            // The cast expects a CouponItemBean under "data", and the non-null assertion on the
            // next line relies on that extra being present.
            checkCoupon = data?.getSerializableExtra("data") as CouponItemBean
            payDialog?.setCouponShow(checkCoupon!!)

            var couponPrice = ""
            if (checkIndex < 10) {
                val vipGroupItemBean = memberInfoBean?.vipGroup?.get(checkIndex - 1)
                couponPrice = vipGroupItemBean?.vipPrice.toString()
            } else {
                val vipGroupItemBean = memberInfoBean?.vipOther?.get(checkIndex - 10)
                couponPrice = vipGroupItemBean?.vipPrice.toString()
            }
            payDialog?.setPrice(couponPrice)
        }
    }

    private fun showMemberInfo() {
        // Fills the page from memberInfoBean and, as a side effect, sets checkIndex from the items
        // flagged selected, so it must run before any price lookup that depends on the default
        // choice.
        mTvVipState?.text = memberInfoBean?.vipNameDate
        mTvSummary.text = memberInfoBean?.vipSummary

        mTvGroupTitle.text = memberInfoBean?.groupTitle

        mTvOtherTitle.text = memberInfoBean?.otherTitle

        // With aValue "102" only the Ys section is shown: the group, summary and vipOther parts
        // are hidden, and the optional image shows only when imageURL is non-empty.
        if (TextUtils.equals("102", mTransBean?.aValue)) {
            mTvOtherTitle.gone()
            mLlOtherVip.gone()
            mTvGroupTitle.gone()
            mTvSummary.gone()
            mConGroupVip.gone()
            mTvYunshiTitle.visible()
            mConYunshiVip.visible()

            if (TextUtils.isEmpty(memberInfoBean?.imageURL)) {
                mIvYunShi?.gone()
            } else {
                mIvYunShi?.visible()
                mIvYunShi?.loadNormal(memberInfoBean?.imageURL)
            }

            // The Ys tabs are filled in nested steps, so tab k appears only when vipGroup has at
            // least k entries; e.g. two entries show tabs 1 and 2 and hide tabs 3 and 4 with their
            // tips.
            if (!memberInfoBean?.vipGroup.isNullOrEmpty()) {
                mLlYsTab1?.visible()
                val vipGroupItemBean = memberInfoBean?.vipGroup?.get(0)
                // An item whose selected equals "1" becomes the current choice and gets the
                // selected background; when several are flagged, the last one processed wins, e.g.
                // items 1 and 3 flagged leave checkIndex at 3.
                if (TextUtils.equals("1", vipGroupItemBean?.selected)) {
                    checkIndex = 1
                    mLlYsTab1?.setBackgroundResource(R.drawable.shape_new_vip_vip_item_bg_select)
                } else {
                    mLlYsTab1?.setBackgroundResource(R.drawable.shape_new_vip_normal_tab_bg)
                }
                mLlYsTabName1?.text = vipGroupItemBean?.vipName
                mTvYsPrice1?.text = vipGroupItemBean?.vipPrice
                // The tip line shows only when alert is non-empty, otherwise it is removed from
                // the layout.
                if (TextUtils.isEmpty(vipGroupItemBean?.alert)) {
                    mTvYsTip1?.gone()
                } else {
                    mTvYsTip1?.visible()
                    mTvYsTip1?.text = vipGroupItemBean?.alert
                }

                if (memberInfoBean?.vipGroup?.size!! > 1) {
                    mLlYsTab2?.visible()
                    val vipGroupItemBean = memberInfoBean?.vipGroup?.get(1)
                    if (TextUtils.equals("1", vipGroupItemBean?.selected)) {
                        checkIndex = 2
                        mLlYsTab2?.setBackgroundResource(R.drawable.shape_new_vip_vip_item_bg_select)
                    } else {
                        mLlYsTab2?.setBackgroundResource(R.drawable.shape_new_vip_normal_tab_bg)
                    }
                    mLlYsTabName2?.text = vipGroupItemBean?.vipName
                    mTvYsPrice2?.text = vipGroupItemBean?.vipPrice
                    if (TextUtils.isEmpty(vipGroupItemBean?.alert)) {
                        mTvYsTip2?.gone()
                    } else {
                        mTvYsTip2?.visible()
                        mTvYsTip2?.text = vipGroupItemBean?.alert
                    }

                    if (memberInfoBean?.vipGroup?.size!! > 2) {
                        mLlYsTab3?.visible()
                        val vipGroupItemBean = memberInfoBean?.vipGroup?.get(2)
                        if (TextUtils.equals("1", vipGroupItemBean?.selected)) {
                            checkIndex = 3
                            mLlYsTab3?.setBackgroundResource(R.drawable.shape_new_vip_vip_item_bg_select)
                        } else {
                            mLlYsTab3?.setBackgroundResource(R.drawable.shape_new_vip_normal_tab_bg)
                        }
                        mLlYsTabName3?.text = vipGroupItemBean?.vipName
                        mTvYsPrice3?.text = vipGroupItemBean?.vipPrice
                        if (TextUtils.isEmpty(vipGroupItemBean?.alert)) {
                            mTvYsTip3?.gone()
                        } else {
                            mTvYsTip3?.visible()
                            mTvYsTip3?.text = vipGroupItemBean?.alert
                        }

                        if (memberInfoBean?.vipGroup?.size!! > 3) {
                            mLlYsTab4?.visible()
                            val vipGroupItemBean = memberInfoBean?.vipGroup?.get(3)
                            if (TextUtils.equals("1", vipGroupItemBean?.selected)) {
                                checkIndex = 4
                                mLlYsTab4?.setBackgroundResource(R.drawable.shape_new_vip_vip_item_bg_select)
                            } else {
                                mLlYsTab4?.setBackgroundResource(R.drawable.shape_new_vip_normal_tab_bg)
                            }
                            mLlYsTabName4?.text = vipGroupItemBean?.vipName
                            mTvYsPrice4?.text = vipGroupItemBean?.vipPrice
                            if (TextUtils.isEmpty(vipGroupItemBean?.alert)) {
                                mTvYsTip4?.gone()
                            } else {
                                mTvYsTip4?.visible()
                                mTvYsTip4?.text = vipGroupItemBean?.alert
                            }
                        } else {
                            mLlYsTab4?.gone()
                            mTvYsTip4?.gone()
                        }
                    } else {
                        mLlYsTab3?.gone()
                        mLlYsTab4?.gone()
                        mTvYsTip3?.gone()
                        mTvYsTip4?.gone()
                    }
                } else {
                    mLlYsTab2?.gone()
                    mLlYsTab3?.gone()
                    mLlYsTab4?.gone()
                    mTvYsTip2?.gone()
                    mTvYsTip3?.gone()
                    mTvYsTip4?.gone()
                }
            } else {
                mLlYsTab1?.gone()
                mLlYsTab2?.gone()
                mLlYsTab3?.gone()
                mLlYsTab4?.gone()
                mTvYsTip1?.gone()
                mTvYsTip2?.gone()
                mTvYsTip3?.gone()
                mTvYsTip4?.gone()
            }
        } else {
            // Any other aValue hides the Ys section and builds the group tabs and then the
            // vipOther cards below them.
            mTvYunshiTitle.gone()
            mConYunshiVip.gone()

            if (!memberInfoBean?.vipGroup.isNullOrEmpty()) {
                mTvGroupTitle.visible()
                mTvSummary.visible()
                mConGroupVip.visible()
                mTvStartPay.visible()
                mViewLine.visible()

                val vipGroupItemBean = memberInfoBean?.vipGroup?.get(0)
                // When no item is flagged selected, checkIndex keeps whatever value it held before
                // this call, which is 0 on the first load.
                if (TextUtils.equals("1", vipGroupItemBean?.selected)) {
                    checkIndex = 1
                }
                // Each item's name and price go into two views each, the one ending in 1 and the
                // one ending in 11 for the first tab, so both stay in step whichever
                // initLayoutShow displays.
                mLlTabName1?.text = vipGroupItemBean?.vipName
                mLlTabName11?.text = vipGroupItemBean?.vipName
                mTvPrice1?.text = vipGroupItemBean?.vipPrice
                mTvPrice11?.text = vipGroupItemBean?.vipPrice
                if (TextUtils.isEmpty(vipGroupItemBean?.alert)) {
                    mTvTip1?.gone()
                } else {
                    mTvTip1?.visible()
                    mTvTip1?.text = vipGroupItemBean?.alert
                }
                // At most three description lines are shown per tab; each row appears only when
                // its entry exists and is non-empty, and any entries beyond the third are ignored
                // here.
                if (!vipGroupItemBean?.vipDesc.isNullOrEmpty()) {
                    if (!TextUtils.isEmpty(vipGroupItemBean?.vipDesc?.get(0))) {
                        mLlayout11?.visible()
                        mTvText111?.text = vipGroupItemBean?.vipDesc?.get(0)
                    } else {
                        mLlayout11?.gone()
                    }
                    if (vipGroupItemBean?.vipDesc?.size!! > 1 && !TextUtils.isEmpty(vipGroupItemBean?.vipDesc?.get(
                            1
                        ))
                    ) {
                        mLlayout12?.visible()
                        mTvText121?.text = vipGroupItemBean?.vipDesc?.get(1)
                    } else {
                        mLlayout12?.gone()
                    }
                    if (vipGroupItemBean?.vipDesc?.size!! > 2 && !TextUtils.isEmpty(vipGroupItemBean?.vipDesc?.get(
                            2
                        ))
                    ) {
                        mLlayout13?.visible()
                        mTvText131?.text = vipGroupItemBean?.vipDesc?.get(2)
                    } else {
                        mLlayout13?.gone()
                    }
                } else {
                    mLlayout11?.gone()
                    mLlayout12?.gone()
                    mLlayout13?.gone()
                }

                // Later tabs are filled only when vipGroup is long enough, with the same nested
                // size checks as the Ys branch.
                if (memberInfoBean?.vipGroup?.size!! > 1) {
                    val vipGroupItemBean = memberInfoBean?.vipGroup?.get(1)
                    if (TextUtils.equals("1", vipGroupItemBean?.selected)) {
                        checkIndex = 2
                    }
                    mLlTabName2?.text = vipGroupItemBean?.vipName
                    mLlTabName22?.text = vipGroupItemBean?.vipName
                    mTvPrice2?.text = vipGroupItemBean?.vipPrice
                    mTvPrice22?.text = vipGroupItemBean?.vipPrice
                    if (TextUtils.isEmpty(vipGroupItemBean?.alert)) {
                        mTvTip2?.gone()
                    } else {
                        mTvTip2?.visible()
                        mTvTip2?.text = vipGroupItemBean?.alert
                    }
                    if (!vipGroupItemBean?.vipDesc.isNullOrEmpty()) {
                        if (!TextUtils.isEmpty(vipGroupItemBean?.vipDesc?.get(0))) {
                            mLlayout21?.visible()
                            mTvText211?.text = vipGroupItemBean?.vipDesc?.get(0)
                        } else {
                            mLlayout21?.gone()
                        }
                        if (vipGroupItemBean?.vipDesc?.size!! > 1 && !TextUtils.isEmpty(
                                vipGroupItemBean?.vipDesc?.get(
                                    1
                                )
                            )
                        ) {
                            mLlayout22?.visible()
                            mTvText221?.text = vipGroupItemBean?.vipDesc?.get(1)
                        } else {
                            mLlayout22?.gone()
                        }
                        if (vipGroupItemBean?.vipDesc?.size!! > 2 && !TextUtils.isEmpty(
                                vipGroupItemBean?.vipDesc?.get(
                                    2
                                )
                            )
                        ) {
                            mLlayout23?.visible()
                            mTvText231?.text = vipGroupItemBean?.vipDesc?.get(2)
                        } else {
                            mLlayout23?.gone()
                        }
                    } else {
                        mLlayout21?.gone()
                        mLlayout22?.gone()
                        mLlayout23?.gone()
                    }

                    if (memberInfoBean?.vipGroup?.size!! > 2) {
                        val vipGroupItemBean = memberInfoBean?.vipGroup?.get(2)
                        if (TextUtils.equals("1", vipGroupItemBean?.selected)) {
                            checkIndex = 3
                        }
                        mLlTabName3?.text = vipGroupItemBean?.vipName
                        mLlTabName33?.text = vipGroupItemBean?.vipName
                        mTvPrice3?.text = vipGroupItemBean?.vipPrice
                        mTvPrice33?.text = vipGroupItemBean?.vipPrice
                        if (TextUtils.isEmpty(vipGroupItemBean?.alert)) {
                            mTvTip3?.gone()
                        } else {
                            mTvTip3?.visible()
                            mTvTip3?.text = vipGroupItemBean?.alert
                        }
                        if (!vipGroupItemBean?.vipDesc.isNullOrEmpty()) {
                            if (!TextUtils.isEmpty(vipGroupItemBean?.vipDesc?.get(0))) {
                                mLlayout31?.visible()
                                mTvText311?.text = vipGroupItemBean?.vipDesc?.get(0)
                            } else {
                                mLlayout31?.gone()
                            }
                            if (vipGroupItemBean?.vipDesc?.size!! > 1 && !TextUtils.isEmpty(
                                    vipGroupItemBean?.vipDesc?.get(
                                        1
                                    )
                                )
                            ) {
                                mLlayout32?.visible()
                                mTvText321?.text = vipGroupItemBean?.vipDesc?.get(1)
                            } else {
                                mLlayout32?.gone()
                            }
                            if (vipGroupItemBean?.vipDesc?.size!! > 2 && !TextUtils.isEmpty(
                                    vipGroupItemBean?.vipDesc?.get(
                                        2
                                    )
                                )
                            ) {
                                mLlayout33?.visible()
                                mTvText331?.text = vipGroupItemBean?.vipDesc?.get(2)
                            } else {
                                mLlayout33?.gone()
                            }
                        } else {
                            mLlayout31?.gone()
                            mLlayout32?.gone()
                            mLlayout33?.gone()
                        }

                        if (memberInfoBean?.vipGroup?.size!! > 3) {
                            val vipGroupItemBean = memberInfoBean?.vipGroup?.get(3)
                            if (TextUtils.equals("1", vipGroupItemBean?.selected)) {
                                checkIndex = 4
                            }
                            mLlTabName4?.text = vipGroupItemBean?.vipName
                            mLlTabName44?.text = vipGroupItemBean?.vipName
                            mTvPrice4?.text = vipGroupItemBean?.vipPrice
                            mTvPrice44?.text = vipGroupItemBean?.vipPrice
                            if (TextUtils.isEmpty(vipGroupItemBean?.alert)) {
                                mTvTip4?.gone()
                            } else {
                                mTvTip4?.visible()
                                mTvTip4?.text = vipGroupItemBean?.alert
                            }
                            if (!vipGroupItemBean?.vipDesc.isNullOrEmpty()) {
                                if (!TextUtils.isEmpty(vipGroupItemBean?.vipDesc?.get(0))) {
                                    mLlayout41?.visible()
                                    mTvText411?.text = vipGroupItemBean?.vipDesc?.get(0)
                                } else {
                                    mLlayout41?.gone()
                                }
                                if (vipGroupItemBean?.vipDesc?.size!! > 1 && !TextUtils.isEmpty(
                                        vipGroupItemBean?.vipDesc?.get(
                                            1
                                        )
                                    )
                                ) {
                                    mLlayout42?.visible()
                                    mTvText421?.text = vipGroupItemBean?.vipDesc?.get(1)
                                } else {
                                    mLlayout42?.gone()
                                }
                                if (vipGroupItemBean?.vipDesc?.size!! > 2 && !TextUtils.isEmpty(
                                        vipGroupItemBean?.vipDesc?.get(
                                            2
                                        )
                                    )
                                ) {
                                    mLlayout43?.visible()
                                    mTvText431?.text = vipGroupItemBean?.vipDesc?.get(2)
                                } else {
                                    mLlayout43?.gone()
                                }
                            } else {
                                mLlayout41?.gone()
                                mLlayout42?.gone()
                                mLlayout43?.gone()
                            }
                        }
                    }
                }
            } else {
                // Without group items, the titles, panels, start-pay button and divider are all
                // hidden.
                mTvGroupTitle.gone()
                mTvSummary.gone()
                mConGroupVip.gone()
                mTvStartPay.gone()
                mViewLine.gone()
            }

            // Applies the choice settled above; e.g. with the second item flagged, tab 2 expands
            // and the start-pay button appears.
            initLayoutShow(checkIndex)

            // Each of the three vipOther cards is tied to one vipType ("PP", "QA", "SS") and found
            // through getVipIndex, so list order does not matter and a missing type hides its
            // card.
            if (!memberInfoBean?.vipOther.isNullOrEmpty()) {
                mTvOtherTitle.visible()

                mLlOtherVip.visible()

                val vipOtherIndex = getVipIndex(memberInfoBean?.vipOther, "PP")
                if (vipOtherIndex != -1) {
                    mVipLayout1?.visible()
                    val vipOther = memberInfoBean?.vipOther?.get(vipOtherIndex)
                    mTvVipName1?.text = vipOther?.vipName
                    // The price text is the raw vipPrice followed by the per-year suffix.
                    mTvVipPrice1?.text = "${vipOther?.vipPrice}/年"

                    // Existing rows are removed before inflating, so loading the info again does
                    // not stack duplicate description rows.
                    if (mLlVipLayout1.childCount > 0) mLlVipLayout1.removeAllViews()
                    vipOther?.vipDesc?.forEach {
                        val view = View.inflate(this, R.layout.layout_member_vip_desc_item, null)
                        val tvContent = view.findViewById<MyTextView>(R.id.mTvVipContent)
                        val viewDot = view.findViewById<View>(R.id.mViewDot)
                        // Empty description entries still add a row but make its text and dot
                        // invisible, so the row keeps its height.
                        if (TextUtils.isEmpty(it)) {
                            tvContent.inVisible()
                            viewDot.inVisible()
                        } else {
                            tvContent.visible()
                            viewDot.visible()
                            tvContent.text = it
                        }
                        mLlVipLayout1.addView(view)
                    }
                } else {
                    mVipLayout1?.gone()
                }

                val vipOtherIndex2 = getVipIndex(memberInfoBean?.vipOther, "QA")
                if (vipOtherIndex2 != -1) {
                    mVipLayout2?.visible()
                    val vipOther = memberInfoBean?.vipOther?.get(vipOtherIndex2)
                    mTvVipName2?.text = vipOther?.vipName
                    mTvVipPrice2?.text = "${vipOther?.vipPrice}/年"

                    if (mLlVipLayout2.childCount > 0) mLlVipLayout2.removeAllViews()
                    vipOther?.vipDesc?.forEach {
                        val view = View.inflate(this, R.layout.layout_member_vip_desc_item, null)
                        val tvContent = view.findViewById<MyTextView>(R.id.mTvVipContent)
                        val viewDot = view.findViewById<View>(R.id.mViewDot)
                        if (TextUtils.isEmpty(it)) {
                            tvContent.inVisible()
                            viewDot.inVisible()
                        } else {
                            tvContent.visible()
                            viewDot.visible()
                            tvContent.text = it
                        }
                        mLlVipLayout2.addView(view)
                    }
                } else {
                    mVipLayout2?.gone()
                }

                val vipOtherIndex3 = getVipIndex(memberInfoBean?.vipOther, "SS")
                if (vipOtherIndex3 != -1) {
                    mVipLayout3?.visible()
                    val vipOther = memberInfoBean?.vipOther?.get(vipOtherIndex3)
                    mTvVipName3?.text = vipOther?.vipName
                    mTvVipPrice3?.text = "${vipOther?.vipPrice}/年"

                    if (mLlVipLayout3.childCount > 0) mLlVipLayout3.removeAllViews()
                    vipOther?.vipDesc?.forEach {
                        val view = View.inflate(this, R.layout.layout_member_vip_desc_item, null)
                        val tvContent = view.findViewById<MyTextView>(R.id.mTvVipContent)
                        val viewDot = view.findViewById<View>(R.id.mViewDot)
                        if (TextUtils.isEmpty(it)) {
                            tvContent.inVisible()
                            viewDot.inVisible()
                        } else {
                            tvContent.visible()
                            viewDot.visible()
                            tvContent.text = it
                        }
                        mLlVipLayout3.addView(view)
                    }
                } else {
                    mVipLayout3?.gone()
                }
            } else {
                mTvOtherTitle.gone()
                mLlOtherVip.gone()
            }

            // Highlights at most one card from aValue: "1" selects the "QA" card, "10" the "PP"
            // card and "2" the "SS" card, and every other value leaves all three plain.
            if (TextUtils.equals("1", mTransBean?.aValue)) {
                mVipLayout2.setBackgroundResource(R.drawable.shape_new_vip_vip_item_bg_select)
            } else {
                mVipLayout2.setBackgroundResource(R.drawable.shape_new_vip_vip_item_bg)
            }
            if (TextUtils.equals("10", mTransBean?.aValue)) {
                mVipLayout1.setBackgroundResource(R.drawable.shape_new_vip_vip_item_bg_select)
            } else {
                mVipLayout1.setBackgroundResource(R.drawable.shape_new_vip_vip_item_bg)
            }
            // A null aValue is compared as "0" here, so it never matches "2" and the card stays
            // plain.
            if (TextUtils.equals("2", mTransBean?.aValue ?: "0")) {
                mVipLayout3.setBackgroundResource(R.drawable.shape_new_vip_vip_item_bg_select)
            } else {
                mVipLayout3.setBackgroundResource(R.drawable.shape_new_vip_vip_item_bg)
            }
        }
    }

    /**
     * Returns the position of the first entry whose vipType equals type, or -1 for a null or empty
     * list or when nothing matches; e.g. types [QA, PP] searched for "PP" give 1.
     */
    private fun getVipIndex(list: List<VipGroupItemBean>?, type: String): Int {
        if (list.isNullOrEmpty()) return -1
        list.forEachIndexed { index, vipGroupItemBean ->
            if (TextUtils.equals(type, vipGroupItemBean?.vipType)) {
                return index
            }
        }
        return -1
    }

    //------------------------------------支付结果回调--------------------------------------
    override fun onResume() {
        // Each resume writes this page's sign into the shared app instance; paySuccess ignores
        // events unless the sign still matches, so another payment page resumed later makes this
        // page stop reacting.
        super.onResume()
        appInstance()?.payPageSign = "BUY_MEMBER_SHIP"
    }

    /**
     * Runs on the main thread for posted PaySuccess events and is also called directly after a
     * balance payment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        // Skips the event when this activity is already finishing or destroyed, so no dialog or
        // result is touched after the page is gone.
        if (!ActivityUtils.isActivityAlive(this)) return
        if (appInstance()?.payPageSign != "BUY_MEMBER_SHIP") return

        showShortMsg("支付成功")
        payDialog?.dismiss()
        // Announces the purchase with an EventMessage of type 10000 to other subscribers before
        // this page closes.
        val message = EventMessage()
        message.type = 10000
        EventBus.getDefault().post(message)
        // Pages opened with aValue "1" return result code 101 with an empty TransBean to their
        // caller; every other case just finishes without setting a result.
        if (mTransBean != null && TextUtils.equals("1", mTransBean?.aValue)) {
            val intent = Intent()
            intent.putExtra("data", TransBean())
            setResult(101, intent)
            finish()
        } else {
            ActivityUtils.finishActivity(this)
        }
    }
}
