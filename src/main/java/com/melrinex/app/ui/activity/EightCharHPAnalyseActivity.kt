/*
 * Requests an analysis for two people from the HPPostBean passed in the intent, shows the reply in
 * an Epoxy list and lets the user pay for it. fetchData reads the extra and getHPAnalyseDetails
 * builds the request, while initObserver stores the returned HPAnalyseBean and hands it to the
 * controller. The controller's block opens the PayDialog, which either pays from balance through
 * MineViewModel or fetches payment parameters through MasterViewModel. A coupon picked in
 * CheckUserCouponActivity comes back through onActivityResult, and a PaySuccess closes the dialog
 * and reloads the analysis.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.HPAnalyseBean
import com.melrinex.app.entity.HPPostBean
import com.melrinex.app.entity.SaveSettingItemBean
import com.melrinex.app.entity.SaveSettingItemPostBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.HPAnalyseDetailController
import com.melrinex.app.ext.G_EC_SET
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.library.entity.PaySuccess
import com.melrinex.app.library.pay.PayDialog
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import java.math.BigDecimal
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EightCharHPAnalyseActivity : BaseVmActivity<PlateViewModel>() {

    override fun createVm(): PlateViewModel = PlateViewModel()

    private val controller by lazy { HPAnalyseDetailController() }

    private var mHPPostBean: HPPostBean? = null

    var mHpAnalyseDetailsBean: HPAnalyseBean? = null

    override fun fetchData() {
        super.fetchData()
        // The loading state shown here over the refresh layout is cleared in initObserver once
        // hpAnalyseDetailsBean arrives.
        showViewLoadSir(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
        mHPPostBean = intent.getSerializableExtra("data") as HPPostBean
        if (mHPPostBean == null) {
            showShortMsg("数据异常")
            finish()
        }
        getHPAnalyseDetails()
    }

    private fun getHPAnalyseDetails() {
        // Every field is sent as a string; a null field becomes the text "null" through Kotlin's
        // nullable toString, while the sizhu and prejie keys are left out entirely when empty.
        val map: HashMap<String, String> = HashMap()

        map["name1"] = mHPPostBean?.name1.toString()
        map["usex1"] = mHPPostBean?.usex1.toString()
        if (!TextUtils.isEmpty(mHPPostBean?.sizhu1)) {
            map["sizhu1"] = mHPPostBean?.sizhu1.toString()
        }
        if (!TextUtils.isEmpty(mHPPostBean?.prejie1)) {
            map["prejie1"] = mHPPostBean?.prejie1.toString()
        }
        if (!TextUtils.isEmpty(mHPPostBean?.sizhu2)) {
            map["sizhu2"] = mHPPostBean?.sizhu2.toString()
        }
        if (!TextUtils.isEmpty(mHPPostBean?.prejie2)) {
            map["prejie2"] = mHPPostBean?.prejie2.toString()
        }
        map["birthtime1"] = mHPPostBean?.birthtime1.toString()
        map["name2"] = mHPPostBean?.name2.toString()
        map["usex2"] = mHPPostBean?.usex2.toString()
        map["birthtime2"] = mHPPostBean?.birthtime2.toString()

        var jsonString = ""
        if (!TextUtils.isEmpty(G_EC_SET)) {
            val list = ArrayList<SaveSettingItemBean>()
            // G_EC_SET holds a JSON array of display settings that is read back into beans before
            // being reduced to what the server receives.
            val settingList = GsonUtils.fromJson<ArrayList<SaveSettingItemBean>>(G_EC_SET, object : TypeToken<ArrayList<SaveSettingItemBean>>() {}.type)

            // 只出现一次的显示项传 1，重名的显示项传其自身的值
            val postList = ArrayList<SaveSettingItemPostBean>()
            if (settingList.isNotEmpty()) {
                // Each item counts how many entries share its name, itself included, so sm is at
                // least 1. Only items whose show is "1" are posted. For example, [a show 1], [b
                // show 1 value x] and [b show 0 value y] post a as "1" and the first b as "x"; the
                // second b is skipped.
                settingList.forEach bb@{ bb: SaveSettingItemBean ->
                    var sm = 0
                    settingList.forEach {
                        if (TextUtils.equals(bb.name, it.name)) {
                            sm++
                        }
                    }
                    if (sm == 1) {
                        if (TextUtils.equals("1", bb.show)) {
                            val itemBean = SaveSettingItemPostBean()
                            itemBean.name = bb.name
                            itemBean.value = "1"
                            postList.add(itemBean)
                        }
                    } else if (sm > 1) {
                        if (TextUtils.equals("1", bb.show)) {
                            val itemBean = SaveSettingItemPostBean()
                            itemBean.name = bb.name
                            itemBean.value = bb.value
                            postList.add(itemBean)
                        }
                    }
                }
            }

            // An empty postList is sent as "[]", while an empty G_EC_SET sends "set" as an empty
            // string.
            jsonString = GsonUtils.toJson(postList)
        }
        map["set"] = jsonString
        // The reply is not returned here; it arrives on the ViewModel's liveData observed in
        // initObserver.
        getVm()?.postHPAnalyseDetails(map)
    }

    private val payDialog: PayDialog? by lazy { PayDialog.getInstance(this) }

    private val mineViewModel: MineViewModel by lazy { MineViewModel() }

    // 支付
    private fun getPayMsg() {
        try {
            val map: HashMap<String, String> = HashMap()
            map["order_no"] = mHpAnalyseDetailsBean?.info?.orderID ?: ""
            // The dialog price is multiplied by 100 with BigDecimal, so 9.9 is sent as "990.0",
            // and a null price gives "0".
            map["amount"] = BigDecimal(payDialog?.getFormerPayPrice()?.toString() ?: "0")
                .multiply(BigDecimal.valueOf(100)).toString()
            map["channel"] = payDialog?.getChannel() ?: ""
            // The coupon id goes along only when one was picked in the coupon screen.
            checkCoupon?.let {
                map["sbmid"] = checkCoupon?.sbmid.toString()
            }
            // Any exception raised while building the map, such as an unparsable price, ends the
            // method without sending a request.
            masterViewModel.getPayMsg(map)
        } catch (e: Exception) {
        }
    }

    /**
     * Set by onActivityResult and read by both the balance path and the online payment path.
     */
    private var checkCoupon: CouponItemBean? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1098 is the request code used when opening CheckUserCouponActivity, and 1099 is the
        // result code that screen returns with a chosen coupon.
        if (requestCode == 1098 && resultCode == 1099) {
            checkCoupon = data?.getSerializableExtra("data") as CouponItemBean
            checkCoupon?.let { payDialog?.setCouponShow(it) }
            // The price is set again from the order amount after the coupon is shown on the
            // dialog.
            payDialog?.setPrice(mHpAnalyseDetailsBean?.info?.amount)
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        initView()

        val mTvAsk = findViewById<MyTextView>(R.id.mTvAsk)
        mTvAsk.singleClickListener {
            ActivityUtils.startActivity(MasterListActivity::class.java)
        }

        val mLlJlLayout = findViewById<MyLinearLayout>(R.id.mLlJlLayout)
        mLlJlLayout.singleClickListener {
            val intent = Intent(this, ExerciseRoomActivity::class.java)
            val transBean = TransBean()
            transBean.aValue = "2"
            intent.putExtra("data", transBean)
            ActivityUtils.startActivity(intent)
        }
    }

    private fun initView() {
        sTitle("合盘解析")
        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<MyLinearLayout>(R.id.mLlJlLayout)?.visible()

        val recyclerView = findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)
        recyclerView.setControllerAndBuildModels(controller)

        // The dialog opens only when the analysis carries an orderID; a null coupon list is
        // replaced by an empty one so the coupon layout always gets a list.
        controller.setBlock {
            if (!TextUtils.isEmpty(mHpAnalyseDetailsBean?.info?.orderID)) {
                payDialog?.setUseStyle(102)
                payDialog?.show()

                // 优惠券列表
                var couponList = mHpAnalyseDetailsBean?.info?.couponList?.toMutableList()
                if (couponList == null) {
                    couponList = ArrayList()
                }
                payDialog?.showCouponLayout(couponList)
                payDialog?.setPrice(mHpAnalyseDetailsBean?.info?.amount)
            } else {
                showShortMsg("支付信息错误")
            }
        }

        // Hands the order's coupons to the picker, whose result returns through onActivityResult.
        payDialog?.setCheckCouponCallback {
            val intent = Intent(this@EightCharHPAnalyseActivity, CheckUserCouponActivity::class.java)
            val transBean = TransBean()
            transBean.coupListValue = mHpAnalyseDetailsBean?.info?.couponList?.toMutableList()
            intent.putExtra("data", transBean)
            ActivityUtils.startActivityForResult(this@EightCharHPAnalyseActivity, intent, 1098)
        }

        // payByBalance decides the route: balance payment posts the order id and coupon to
        // MineViewModel, otherwise getPayMsg asks MasterViewModel for payment data.
        payDialog?.setCallback {
            if (payDialog?.payByBalance() == true) {
                val map = HashMap<String, String>()
                map["doid"] = mHpAnalyseDetailsBean?.info?.orderID.toString()
                checkCoupon?.let {
                    map["sbmid"] = checkCoupon?.sbmid.toString()
                }
                mineViewModel.payBalance(map)
            } else {
                getPayMsg()
            }
        }

        // A successful balance payment posts no event, so a PaySuccess with platform "YE" is built
        // and passed straight to the same handler.
        mineViewModel.liveData.observe(this) { s ->
            s?.let {
                s.paySuccessBean?.let {
                    hideLoading2(this)
                    if (it) {
                        val paySuccess = PaySuccess()
                        paySuccess.platform = "YE"
                        paySuccess(paySuccess)
                    }
                }
            }
        }
        // The payment data returned by the server is passed to the dialog, and any exception from
        // it is shown as a failure message.
        masterViewModel.liveData.observe(this) { s ->
            s?.let {
                s.payResultDataVo?.let {
                    hideLoading2(this)
                    try {
                        payDialog?.pay(it)
                    } catch (e: Exception) {
                        showShortMsg("支付失败")
                    }
                }
            }
        }

    }

    override fun initObserver() {
        super.initObserver()
        // The bean is kept in mHpAnalyseDetailsBean because the payment callbacks read orderID,
        // amount and couponList from it later.
        getVm()?.liveData?.observe(this) {
            it?.hpAnalyseDetailsBean?.let {
                hideViewLoadSir()
                mHpAnalyseDetailsBean = it
                controller.setHPAnalyseBean(it)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_eight_char_hp_analyse

    /**
     * Registers this screen with EventBus so paySuccess receives PaySuccess events.
     */
    override fun openEventBus(): Boolean {
        return true
    }

    override fun onResume() {
        super.onResume()
        // paySuccess only reacts while this marker is set, so success events from payments started
        // on screens that set another marker are ignored.
        appInstance()?.payPageSign = "PAY_ONLINE_CLASS"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun paySuccess(event: PaySuccess) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        if (appInstance()?.payPageSign != "PAY_ONLINE_CLASS") {
            return
        }
        // Once the message is dismissed, the dialog closes and the analysis is requested again
        // with the same intent data.
        showShortMsg("支付成功", this) {
            payDialog?.dismiss()
            getHPAnalyseDetails()
        }
    }

    /**
     * Declared last but created lazily on first use, so getPayMsg and initView can use it without
     * regard to order.
     */
    private val masterViewModel: MasterViewModel by lazy { MasterViewModel() }

}
