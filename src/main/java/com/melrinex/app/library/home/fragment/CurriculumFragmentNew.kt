/*
 * Shows one course's chapter list, lets the user expand a single chapter into its knowledge rows,
 * and routes each click either to playback or to a purchase flow. `initView` builds the adapter
 * over the shared `data` list, reads the arguments, requests the chapters and registers on
 * EventBus. `initObserver` then flattens the loaded course into `data`, and if a CCID was preset
 * it hands off to `mHandler` to expand that chapter and scroll to it. Purchases run from an
 * `OrderMsg` event to `setPay`, then an order response fills the `PayDialog`, the dialog callback
 * pays, and `paySuccess` reloads the list.
 */
package com.melrinex.app.library.home.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.library.IGlobal
import com.melrinex.app.library.entity.ChapterBean
import com.melrinex.app.library.entity.CourseListDataBean
import com.melrinex.app.library.entity.CreateOrderResponse
import com.melrinex.app.library.entity.EventMessage
import com.melrinex.app.library.entity.EventMessageBean
import com.melrinex.app.library.entity.KnowledgeBean
import com.melrinex.app.library.entity.PaySuccess
import com.melrinex.app.library.home.CurriculumActivity
import com.melrinex.app.library.home.StartActivityUtils
import com.melrinex.app.library.home.adapter.CurriculumAdapter
import com.melrinex.app.library.home.response.OrderMsg
import com.melrinex.app.library.pay.PayDialog
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.library.xuetang.VideoCourseFragment
import com.melrinex.app.mvvm.vm.ZDXViewModel
import com.melrinex.app.ui.activity.MainActivity
import com.melrinex.zdxplayer.EventVideoMsg

import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashMap

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 课程与播放提示
 */
class CurriculumFragmentNew : BaseVmFragment<ZDXViewModel>() {

    /**
     * Wraps the same `data` list object that this fragment mutates in place, so each change must
     * be followed by a notify or `setList` call to reach the screen.
     */
    private var curriculumAdapter: CurriculumAdapter? = null
    private var rv_curriculum: RecyclerView? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * -1 means no chapter is preset. Any other value, taken from the "CCID" argument, makes the
     * chapter-list observer expand and scroll to that chapter once the list arrives.
     */
    var CCID = -1
    private var oneTitle: String? = null
    /**
     * Index in `data` of the preset chapter, set by the handler and used by `scrollToPosition`. It
     * keeps its old value if no chapter matches.
     */
    private var clickPosition = -1
    private var cid: String? = null
    /**
     * A flat row list mixing course entries, their `ChapterBean` rows and, for the one expanded
     * chapter, its `KnowledgeBean` rows right after it.
     */
    private var data: MutableList<MultiItemEntity>? = null
    private var payDialog: PayDialog? = null

    /**
     * Amount shown in the pay dialog. It is set by `setPay`, the one-or-all callback and
     * `buyCourse`, then reapplied when an order is created or a coupon is picked.
     */
    private var price: String? = null

    /**
     * The last purchase request. The one-or-all callback rebuilds its order parameters from this.
     */
    private var orderMsg: OrderMsg? = null

    override fun getLayoutId(): Int {
       return R.layout.curriculum_fragment_layout
    }

    /**
     * Relies on the view already being inflated, because `requireView` throws otherwise.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        val inflate = requireView()
        initView(inflate)
        init()
    }

    override fun fetchData() {

    }

    @SuppressLint("NotifyDataSetChanged")
    fun initView(inflate: View) {
        layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false);
        rv_curriculum = inflate.findViewById(R.id.rv_curriculum)
        rv_curriculum?.setLayoutManager(layoutManager)
        data = mutableListOf<MultiItemEntity>()
        curriculumAdapter = CurriculumAdapter(data)
        curriculumAdapter?.setShowFree(false)
        rv_curriculum?.setAdapter(curriculumAdapter)
        setCurriculumAdapterOpenCallBack()
        // The price must be read before `setAllCoursePrice`. With no arguments, `cid` stays null
        // and the chapter request goes out with empty parameters.
        if (arguments != null) {
            cid = arguments?.getString("cid")
            CCID = arguments?.getInt("CCID", -1) ?: -1
            allCoursePrice = arguments?.getString("price")
        }
        curriculumAdapter?.setAllCoursePrice(allCoursePrice)
        getCurriculumList()
        // EventBus throws on a second registration of the same subscriber, so the check keeps a
        // repeated `initView` from failing.
        EventBus.getDefault().apply {
            if (!this.isRegistered(this@CurriculumFragmentNew)) {
                EventBus.getDefault().register(this@CurriculumFragmentNew)
            }
        }
        rv_curriculum?.setNestedScrollingEnabled(true)
    }

    /**
     * Resolves a CCID from the clicked row: a chapter's own CCID, or a knowledge row's `ccId`
     * along with its `start_time`. Any other row gives 0 and start time "0". It then finds the
     * chapter with that CCID. A chapter that is neither free nor bought posts an `OrderMsg` of
     * type 1, which this fragment's own `setPay` receives. Otherwise it posts a play
     * `EventMessage`. Example: a knowledge row with ccId "12" and start_time "90" in a bought
     * chapter plays chapter 12 from "90".
     */
    private fun setCurriculumAdapterOpenCallBack() {
        curriculumAdapter?.setOnItemClickListener { adapter, view, position ->
            val entityOne = if (data!![position] is ChapterBean) {
                data!![position] as ChapterBean
            } else null
            // A missing or non-numeric CCID becomes 0, so only a chapter whose CCID string is "0"
            // can match it.
            var CCID = entityOne?.CCID?.toIntOrNull() ?: 0
            val start_time = if (data!![position] is KnowledgeBean){
                CCID = (data!![position] as KnowledgeBean).ccId?.toIntOrNull() ?: 0
               (data!![position] as KnowledgeBean).start_time
            }else "0"
            for (i in 0 until data?.size!!) {
                val entity = if (data!![i] is ChapterBean) {
                    data!![i] as ChapterBean
                } else continue
                if (entity.CCID.equals(CCID.toString())) {
                    if (entity.isFree == 0) {
                        if (entity.isBuy == 0) {
                            val buyCourseMsg = OrderMsg()
                            buyCourseMsg.type = 1
                            buyCourseMsg.cid = "" + entity.CID
                            buyCourseMsg.ccid = "" + entity.CCID
                            buyCourseMsg.isFree = entity.isFree
                            buyCourseMsg.price = entity.amount
                            buyCourseMsg.strTitle = entity.Title
                            EventBus.getDefault().post(buyCourseMsg)
                            return@setOnItemClickListener
                        }
                    }
                    val eventMessage = EventMessage(1)
                    eventMessage.name = entity.Title
                    eventMessage.startTime = start_time
                    eventMessage.url = entity.AVUrl
                    eventMessage.cid = entity.CID.toString()
                    eventMessage.ccid = entity.CCID.toString()
                    eventMessage.ccpid = entity.CCIDPID.toString()
                    eventMessage.endAVTime = entity.endAVTime.toString()
                    EventBus.getDefault().post(eventMessage)
                    break
                }
            }
        }

        // Collapses everything first: every chapter is deselected and every knowledge row removed,
        // so at most one chapter is ever expanded. If `flag` is true, that chapter is then
        // reselected and its knowledge rows are inserted after it.
        curriculumAdapter?.setIvOpenListener { flag, CCID ->
            val it = data?.iterator()
            while (it?.hasNext() == true) {
                val next = it.next()
                if (next is ChapterBean) { next.isSelect = false }
                if (next is KnowledgeBean) {
                    it.remove()
                }
            }
            if (flag) {
                var bean: ChapterBean? = null
                // Looks through every course list in `response`. If several chapters share the
                // CCID, the last one found wins.
                for (i in response?.list?.indices!!) {
                    for (j in response?.list!![i].chapter?.indices!!) {
                        if (response?.list!![i].chapter!![j].CCID == CCID) {
                            bean = response?.list!![i].chapter!![j].apply {
                                this.isSelect = true
                            }
                        }
                    }
                }
                // The range is fixed at the size before insertion. After `addAll`, the loop walks
                // over the new knowledge rows, which the `ChapterBean` check skips.
                for (i in 0 until data?.size!!) {
                    if (data!![i] is ChapterBean && (data!![i] as ChapterBean).CCID == CCID) {
                        // The chapters in `data` are the same objects as in `response`, so `bean`
                        // is the row being expanded. Its knowledge rows get its CCID so that
                        // clicking them resolves back to this chapter.
                        for (j in bean?.Knowledge?.indices!!) {
                            bean.Knowledge!![j].ccId = bean.CCID
                        }
                        // When the chapter is the final row, its knowledge rows are marked last
                        // section and last chapter and are appended. Otherwise they copy the
                        // chapter's `isLastSection` and `isLastPosition`. In both cases only the
                        // final knowledge row gets `isLastPosition`.
                        if (data?.size!! - 1 == i) {
                            for (j in bean.Knowledge?.indices!!) {
                                bean.Knowledge!![j].isLastSection = true
                                bean.Knowledge!![j].isLastChapter = true
                                if (j == bean.Knowledge!!.size - 1) {
                                    bean.Knowledge!![j].isLastPosition = true
                                }
                                data?.add(bean.Knowledge!![j])
                            }
                        } else {
                            for (j in bean.Knowledge!!.indices) {
                                bean.Knowledge!![j].isLastSection = bean.isLastSection
                                bean.Knowledge!![j].isLastChapter = bean.isLastPosition
                                if (j == bean.Knowledge!!.size - 1) {
                                    bean.Knowledge!![j].isLastPosition = true
                                }
                            }
                            data?.addAll((i + 1), bean.Knowledge!!)
                        }
                    }
                }
            }

            curriculumAdapter?.setList(data)
        }
    }


    fun init() {
        // `paySuccess` checks the sign "PAY_COURSE" and ignores payment results raised while
        // another page has set a different sign.
        payDialog = PayDialog.getInstance(mActivity)

        IGlobal.payPageSign = "PAY_COURSE"
        // A balance payment sends the created order's id and, if chosen, the coupon's sbmid. Any
        // other channel goes through `getPayMsg`.
        payDialog?.setCallback {
            if (payDialog?.payByBalance() == true) {
                val orderID = orderResponse?.orderID
                val integralMap = HashMap<String, String>()
                integralMap["doid"] = orderID ?: ""
                if (checkCoupon != null) {
                    integralMap["sbmid"] = checkCoupon?.sbmid ?: ""
                }
                vm?.payBalance(integralMap)
            } else {
                getPayMsg(orderResponse)
            }
        }
        //优惠券选择的回调
        payDialog?.setCheckCouponCallback {
            // Opens page 16 with the coupon list from the current order response, which is null if
            // no order has been created yet.
            val bean = PlatePostBean()
            bean.couponList = orderResponse?.couponList
            StartActivityUtils.getInstance().startActivity(context, bean, 16)
        }

        //全章购买
        payDialog?.setSelectOneOrAllCourseCallBack {
            // Choice 1 reorders only the chapter saved in `orderMsg`. Choice 2 orders the whole
            // course, taking price and title from the host's static fields. In both cases the new
            // order comes back through the `createCourseOrderBean` observer.
            when (it) {
                1 -> {
                    //章节购买
                    val params = HashMap<String, String>()
                    params["cid"] = orderMsg?.cid ?: ""
                    params["ccid"] = orderMsg?.ccid ?: ""
                    price = orderMsg?.price
                    if (orderMsg?.strTitle != null) {
                        payDialog?.setPayTitle(orderMsg?.strTitle!!)
                    }
                    vm?.createCourseOrder(params)
                }
                2 -> {
                    //全部课程购买=-=
                    val answer = HashMap<String, String>()
                    answer["cid"] = orderMsg?.cid ?: ""
                    // If the host is neither activity type, `price` keeps its previous value and
                    // the title is not changed.
                    if (mActivity is CurriculumActivity) {
                        price = CurriculumActivity.allCoursePrice
                        payDialog?.setPayTitle(CurriculumActivity.strTitle)
                    }
                    else if (mActivity is MainActivity) {
                        price = VideoCourseFragment.allCoursePrice
                        payDialog?.setPayTitle(VideoCourseFragment.strTitle)
                    }
                    vm?.createCourseOrder(answer)
                }
            }
        }
    }

    //订阅查询优惠券结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun payDialogCheckCoupon(couponItemBean: CouponItemBean?) {
        // The stored coupon is read by both pay paths. The price is then set again on the dialog
        // after the coupon display is updated.
        checkCoupon = couponItemBean
        payDialog?.setCouponShow(couponItemBean!!)
        payDialog?.setPrice(price)
    }

    private var checkCoupon: CouponItemBean? = null//选择的优惠券

    /**
     * Sends the amount in hundredths. The dialog's float price goes through its string form into
     * `BigDecimal` and is multiplied by 100, so 19.9f gives "19.9" and then "1990.0", while a zero
     * price gives "0". Any exception is printed and no request is sent.
     */
    private fun getPayMsg(responseBean: CreateOrderResponse.CreateOrderDataBean?) {
        try {
            val payMsgMap = HashMap<String, String>()
            payMsgMap["order_no"] = responseBean?.orderID ?: ""
            var payPrice: BigDecimal = BigDecimal.ZERO
            if (payDialog != null)
                if (payDialog!!.getFormerPayPrice() != 0f) {
                    payPrice = BigDecimal(payDialog!!.getFormerPayPrice().toString())
                }
            val BigDecimal = payPrice.multiply(BigDecimal.valueOf(100L)).toString()
            payMsgMap["amount"] = BigDecimal
            // If no coupon is chosen, the "sbmid" key is left out entirely.
            payMsgMap["channel"] = if (payDialog != null) payDialog!!.getChannel() else ""
            if (null != checkCoupon)
                payMsgMap["sbmid"] = checkCoupon?.sbmid.toString()
            vm?.getPayMsg(payMsgMap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Filled from the "price" argument or by `buyCourse`. It reaches the adapter only once, in
     * `initView`.
     */
    private var allCoursePrice: String? = null

    private var orderResponse: CreateOrderResponse.CreateOrderDataBean? = null
    /**
     * The last chapter data loaded. The expand listener and `sendCurriculumMsg` read it.
     */
    var response: CourseListDataBean? = null

     override fun onResume() {
        super.onResume()
    }

    //订阅支付成功的结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(paySuccess: PaySuccess?) {
        if (!ActivityUtils.isActivityAlive(mActivity)) {
            return
        }
        if(IGlobal.payPageSign != "PAY_COURSE") {
            return
        }
        EventMessageBean().apply {
            status = "5"
            EventBus.getDefault().post(this)
        }
        EventMessage().apply {
            type = 20002
            EventBus.getDefault().post(this)
        }
        ToastUtils.showShort("支付成功", this)
        checkCoupon = null
        if (payDialog != null) {
            payDialog!!.dismiss()
        }
        getCurriculumList()
    }

    /**
     * Without a `cid`, the request is sent with empty parameters. The result arrives through
     * `liveData`, not as a return value.
     */
    private fun getCurriculumList() {
        val params = HashMap<String, String>()
        if (null != cid) {
            params["cid"] = cid as String
        }
        vm?.getZDXCourseChapter(params)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun setPay(msg: OrderMsg) {
        when (msg.type) {
            1 -> {
                //章节购买
                val params = HashMap<String, String>()
                params["cid"] = msg.cid
                params["ccid"] = msg.ccid
                price = msg.price
                orderMsg = msg
                payDialog?.show()
                if (mActivity is CurriculumActivity) {
                    payDialog?.setShowLLSelectPay(true, CurriculumActivity.isBuyHas)
                    payDialog?.setCoursePrice(msg.price, CurriculumActivity.allCoursePrice)
                }
                else if (mActivity is MainActivity) {
                    payDialog?.setShowLLSelectPay(true, VideoCourseFragment.isBuyHas)
                    payDialog?.setCoursePrice(msg.price, VideoCourseFragment.allCoursePrice)
                }
                payDialog?.setPayTitle(msg.strTitle!!)
                payDialog?.clearCoupon()
                checkCoupon = null
                vm?.createCourseOrder(params)
            }
            2 -> {
                //全部课程购买=-=
                orderMsg = msg
                payDialog!!.show()
                if (mActivity is CurriculumActivity) {
                    payDialog?.setShowLLSelectPay(true, CurriculumActivity.isBuyHas)
                    payDialog?.setCoursePrice(msg.price, CurriculumActivity.allCoursePrice)
                }
                else if (mActivity is MainActivity) {
                    payDialog?.setShowLLSelectPay(true, VideoCourseFragment.isBuyHas)
                    payDialog?.setCoursePrice(msg.price, VideoCourseFragment.allCoursePrice)
                }

            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun sendCurriculumMsg(section: String) {
        for (i in 0 until (response?.list?.size ?: 0)) {
            val chapter = response?.list?.get(i)?.chapter ?: continue
            for (j in 0 until chapter.size) {
                if (chapter[j].Title.toString() == section) {
                    if ((j + 1) < (response?.list?.get(i)?.chapter?.size ?: 0)) {
                        val bean = response?.list?.get(i)?.chapter?.get(j + 1)
                        val msg = EventVideoMsg()
                        msg.ccid = bean?.CCID.toString()
                        msg.cid = bean?.CID.toString()
                        msg.name = bean?.Title
                        msg.startTime = bean?.AVTimeSTR
                        msg.url = bean?.AVUrl
                        msg.ccpid = bean?.CCIDPID?.toString()
                        msg.endAVTime = bean?.endAVTime?.toString()
                        if (bean?.isFree == 0 && bean.isBuy == 0) {
                            msg.type = -1
                            EventBus.getDefault().post(msg)
                            return
                        }
                        EventBus.getDefault().post(msg)
                        return
                    } else if ((i + 1) < (response?.list?.size ?: 0) && !response?.list?.get(i + 1)?.chapter.isNullOrEmpty()) {
                        val bean = response?.list?.get(i + 1)?.chapter?.get(0)
                        val msg = EventVideoMsg()
                        msg.ccid = bean?.CCID.toString()
                        msg.cid = bean?.CID.toString()
                        msg.name = bean?.Title
                        msg.startTime = bean?.AVTimeSTR
                        msg.url = bean?.AVUrl
                        msg.ccpid = bean?.CCIDPID.toString()
                        msg.endAVTime = bean?.endAVTime.toString()
                        if (bean?.isFree == 0 && bean.isBuy == 0) {
                            msg.type = -1
                            EventBus.getDefault().post(msg)
                            return
                        }
                        EventBus.getDefault().post(msg)
                        return
                    } else {
                        val msg = EventVideoMsg()
                        EventBus.getDefault().post(msg)
                        return
                    }
                }
            }
        }
    }

    /**
     * Message 1 runs after a fresh list load, when no knowledge rows are present yet. It selects
     * the preset chapter and inserts its knowledge rows in order at k+1+j, then resets the adapter
     * and scrolls. Returning false marks the message as unhandled by this callback.
     */
    private var mHandler = Handler(Looper.getMainLooper()) {
        when (it.what) {
            1 -> {
                var k = -1
                for (i in 0 until (data?.size ?: 0)) {
                    if (data!![i] is ChapterBean && TextUtils.equals((data!![i] as ChapterBean).CCID, CCID.toString())) {
                        clickPosition = i;
                        data?.get(i)?.apply {
                            val entity = this as ChapterBean
                            k = i
                            entity.isSelect = true
                            entity.apply {
                                for (j in 0 until (Knowledge?.size ?: 0)) {
                                    Knowledge?.get(j)?.ccId = this.CCID
                                    Knowledge?.get(j)?.let { item -> data?.add(k + 1 + j, item) }
                                }
                            }
                        }
                        curriculumAdapter?.setNewInstance(data)
                        curriculumAdapter?.notifyDataSetChanged()
                        break
                    }
                }
                // Runs even when no chapter matched, using whatever `clickPosition` holds.
                scrollToPosition()
            }
        }
        false
    }

    private fun scrollToPosition() {
        // Puts the row at the top with offset 0 and passes the same index to the adapter.
        layoutManager?.scrollToPositionWithOffset(clickPosition, 0)
        curriculumAdapter?.setClickPosition(clickPosition)
    }

    override fun initObserver() {
        // A single LiveData value carries several fields, and each non-null field is handled on
        // its own.
        super.initObserver()
        // UI渲染 数据变化响应
        vm?.liveData?.observe(this) {
            // Rebuilds `data` as each course list followed by its chapters, all collapsed and
            // deselected. Example: lists of 3 and 2 chapters give [L0,c0,c1,c2,L1,c3,c4]. L1, c2
            // and c4 get `isLastPosition`, and c3 and c4 get `isLastSection` because their list is
            // last.
            it?.courseChapterBean?.let { b ->
                data?.clear()
                response = b
                for (i in 0 until (b.list?.size ?: 0)) {
                    val bean = b.list?.get(i)
                    val isLast = b.list!!.size - 1 == i
                    if (isLast && null != bean) {
                        bean.isLastPosition = true
                    }
                    if (bean != null) {
                        data?.add(bean)
                    }
                    for (j in 0 until (bean?.chapter?.size ?: 0)) {
                        // This local `data` hides the field, which is why the add below uses
                        // `this.data`.
                        val data = bean?.chapter?.get(j)
                        data?.isSelect = false
                        val lastPosition =  bean?.chapter?.size?.minus(1) == j
                        if(lastPosition && null != data){
                            data.isLastPosition = true
                        }
                        data?.isLastSection = bean != null && bean.isLastPosition
                        if (data != null) {
                            this.data?.add(data)
                        }
                    }
                }
                // The rows are redrawn. A preset CCID also hands the list to the handler, which
                // expands and scrolls.
                if (CCID != -1) {
                    curriculumAdapter?.notifyDataSetChanged()
                    mHandler.sendEmptyMessage(1)
                } else {
                    curriculumAdapter?.notifyDataSetChanged()
                }
            }
            // Stores the order that the pay callback and coupon page use, then fills the dialog
            // with its coupons, the current `price` and the balance.
            it?.createCourseOrderBean?.let { bean ->
                orderResponse = bean
                payDialog?.show()
                payDialog?.showCouponLayout(orderResponse?.couponList ?: ArrayList())
                payDialog?.setPrice(price)
                payDialog?.setYE(orderResponse?.balance ?: "")
            }
            it?.payResultDataVo?.let { bean ->
                payDialog?.pay(bean)
            }
            // A true flag runs the same steps as the `PaySuccess` event, including the page-sign
            // check.
            it?.paySuccessBean?.let { bean ->
                if (bean) {
                    paySuccess(PaySuccess())
                }
            }
        }
    }

    /**
     * Starts a whole-course purchase directly, with the one-or-all selector hidden. `orderMsg`
     * holds only the `cid`, and the same price is used as both the shown and the all-course price.
     */
    fun buyCourse(cid: String, payPrice: String?) {
        val params = HashMap<String, String>()
        params["cid"] = cid
        orderMsg = OrderMsg().apply {
            this.cid = cid
        }
        price = payPrice
        allCoursePrice = payPrice
        payDialog?.setShowLLSelectPay(false, 1)
        if (mActivity is CurriculumActivity) {
            payDialog?.setPayTitle(CurriculumActivity.strTitle)
        }
        else if (mActivity is MainActivity) {
            payDialog?.setPayTitle(VideoCourseFragment.strTitle)
        }
        vm?.createCourseOrder(params)
    }

    override fun createVm() = ZDXViewModel()

    override fun onDestroy() {
        // Matches the registration done in `initView`. This is needed because the EventBus default
        // instance would otherwise keep referencing this fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()

    }

    override fun onShow(show: Boolean) {}

}
