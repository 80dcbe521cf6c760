/*
 * Runs a series-question exam for the id carried in a TransBean extra: the user starts a timed
 * attempt, answers, submits the questions they got wrong, or pays to unlock the questions.
 * fetchData reads the extra and calls getSeriesQuestionData. The QAViewModel result arrives in
 * initObserver, which stores examinationBean, resets the per-question counters and picks a
 * controller state: 0 not started, 1 answering, 2 or 3 finished. Payment goes one of two ways. The
 * in-page credit panel calls seriesCreditPay. PayDialog pays from balance through mineViewModel or
 * through a channel through masterViewModel. Every success path reloads the data.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.SeriesExaminationResultBean
import com.melrinex.app.entity.SeriesOptionsItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.SeriesExaminationController
import com.melrinex.app.ext.G_BALANCE
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.library.entity.PaySuccess
import com.melrinex.app.library.pay.PayDialog
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.mvvm.vm.QAViewModel
import kotlinx.android.synthetic.main.activity_series_examination_going.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashMap

/**
 * @desc 连系题详情--答题中状态页面
 */
class SeriesExaminationGoingActivity : BaseVmActivity<QAViewModel>() {

    /**
     * Its aValue is sent as "qsid" both when loading the questions and when reporting answers.
     */
    private var mTransBean: TransBean? = null
    private val controller by lazy { SeriesExaminationController() }
    private var examinationBean: SeriesExaminationResultBean? = null
    /**
     * Seconds elapsed since Start was tapped. The runnable increments it, and it is sent as "time"
     * on submit.
     */
    private var timeLong = 0
    private val handler by lazy { Handler() }

    /**
     * The runnable reschedules itself before formatting, so it keeps ticking every second until
     * endTimer removes it. Example: timeLong 3725 gives hour 1, min 2, second 5, shown as
     * "01:02:05". Hours of 100 or more simply print more digits.
     */
    private val runnable: Runnable = object : Runnable {
        override fun run() {
            timeLong++
            LogUtils.e("计时器：：："+timeLong)
            handler.postDelayed(this, 1000)
            val hour = timeLong / 3600
            val min = timeLong % 3600 / 60
            val second = timeLong % 3600 % 60
            val hourS: String = if (hour < 10) {
                "0$hour"
            } else hour.toString()
            val minS: String = if (min < 10) {
                "0$min"
            } else min.toString()
            val secondS: String = if (second < 10) {
                "0$second"
            } else second.toString()
            runOnUiThread { mTvTimer.text = "$hourS:$minS:$secondS" }
        }
    }

    private val payDialog by lazy { PayDialog.getInstance(this) }
    private val mineViewModel by lazy { MineViewModel() }
    private val masterViewModel by lazy { MasterViewModel() }
    override fun onResume() {
        super.onResume()
        // payPageSign is shared app-wide, so a PaySuccess event is only acted on while this value
        // is still set, that is, while no other page has resumed since.
        appInstance()?.payPageSign = "PAY_ASK"
    }

    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(recycler_view)
        // The safe cast yields null when the extra is absent.
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        getSeriesQuestionData()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("答题中")
        findViewById<View>(R.id.toolbarLine)?.let { it.gone() }
        recycler_view.setControllerAndBuildModels(controller)
        controller.setOnSeriesClickListener(object : SeriesExaminationController.OnSeriesClickListener {
            // The scroll is posted so that it runs after the controller has applied the top-view
            // change.
            override fun updateTopView(position: Int) {
                controller.updateTopView(position)
                recycler_view?.post { recycler_view?.scrollToPosition(0) }
            }
            override fun startPay() {
                // Only "1" and "2" are handled. Any other payWay, or a missing info, does nothing
                // when pay is requested.
                when (examinationBean?.info?.payWay) {
                    "1" -> {
                        //易铢支付
                        mTvLeftMoney.text = "${examinationBean?.info?.credit}铢"
                        mTvNeedPay.text = examinationBean?.info?.amount
                        mFlPayDialog.visible()
                    }
                    "2" -> {
                        //微信、支付宝
                        G_BALANCE = "${examinationBean?.info?.balance}"
                        payDialog?.show()
                        var mList = examinationBean?.info?.couponList
                        // A missing coupon list becomes an empty list, so the dialog always
                        // receives a list.
                        if (mList == null)mList = ArrayList()
                        payDialog?.showCouponLayout(mList.toMutableList())
                        payDialog?.setPrice(examinationBean?.info?.amount)
                    }
                }
            }
        })
        initListener()
        // Opens the coupon picker with a copy of the coupon list. 1098 is the request code that
        // identifies its result.
        payDialog?.setCheckCouponCallback { //跳转到优惠券
            val intent = Intent(this@SeriesExaminationGoingActivity, CheckUserCouponActivity::class.java)
            val mTransBean = TransBean()
            mTransBean.coupListValue = examinationBean?.info?.couponList?.toMutableList()
            intent.putExtra("data", mTransBean)
            ActivityUtils.startActivityForResult(this@SeriesExaminationGoingActivity, intent, 1098)
        }
        // The dialog decides the route: balance payment posts the order id directly, and anything
        // else builds a channel payment request in getPayMsg.
        payDialog?.setCallback {
            if (payDialog?.payByBalance() == true) {
                val mMap = HashMap<String, String>()
                mMap["doid"] = "${examinationBean?.info?.orderID}"
                if (checkCoupon != null)mMap["sbmid"] = "${checkCoupon?.sbmid}"
                mineViewModel.payBalance(mMap)
            } else getPayMsg()
        }

        mineViewModel.liveData.observe(this@SeriesExaminationGoingActivity) {
            // Emissions without paySuccessBean are ignored. A false result only hides the loading
            // indicator, and true is treated like an event from the "YE" platform.
            val paySuccessBean = it?.paySuccessBean ?: return@observe
            (paySuccessBean as? Boolean)?.let {
                hideLoading2()
                if (it) {
                    val success = PaySuccess()
                    success.platform = "YE"
                    paySuccess(success)
                }
            }
        }
        // This LiveData carries both the channel payment data and the credit-pay result, so each
        // is checked on its own. A channel payload is handed to the dialog, and any exception it
        // throws is shown as a failure message.
        masterViewModel.liveData.observe(this) {
            val mPayResult = it?.payResultDataVo
            if (mPayResult != null) {
                hideLoading2()
                try {
                    payDialog?.pay(mPayResult)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }

            // This result comes from seriesCreditPay. Only true closes the credit panel and
            // reloads the questions.
            val seriesQaPayBean = it?.seriesQaPayBean ?: return@observe
            (seriesQaPayBean as? Boolean)?.let {
                 //刷新页面
                if (!it) return@observe
                //支付成功
                mFlPayDialog.gone()
                getSeriesQuestionData()
            }
        }

    }

    /**
     * When non-null, its sbmid is added to both the balance request and the channel payment
     * request.
     */
    private var checkCoupon: CouponItemBean? = null
    private fun getPayMsg() {
        try {
            var mMap = HashMap<String, String>()
            mMap["order_no"] = "${examinationBean?.info?.orderID}"
            // The price is converted to cents. Example: "12.5" becomes 12.5f, then "12.5", then
            // multiplied by 100 to give "1250.0". A missing price gives "0".
            mMap["amount"] = BigDecimal(
                payDialog?.getFormerPayPrice()?.toFloat()?.toString()
                    ?: "0"
            ).multiply(
                BigDecimal.valueOf(100)
            ).toString()
            // The channel is an empty string when the dialog provides none.
            mMap["channel"] = payDialog?.getChannel() ?: ""
            if (checkCoupon != null) {
                mMap["sbmid"] = checkCoupon?.sbmid.toString()
            }
            masterViewModel.getPayMsg(mMap)
        } catch (ee: Exception) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess?) {
        // Drops the event once the activity is no longer alive or another page owns payPageSign.
        if (!ActivityUtils.isActivityAlive(this))return
        if (appInstance()?.payPageSign != "PAY_ASK")return
        // The dialog is closed and the data is reloaded only after the message callback fires.
        showShortMsg("支付成功",this){
            payDialog?.dismiss()
            getSeriesQuestionData()
        }
    }

    private fun initListener() {
        // The empty listener consumes taps so the question list under the overlay cannot be
        // touched before Start.
        allOverLayout?.singleClickListener { } //拦截
        mTvStart?.singleClickListener {
            controller.updateExaminationState(1)
            mLlStartTip.gone()

            allOverLayout.gone()
            mFlBottom.visible()

            mTvStart.gone()
            mTvSubmit.visible()

            mTvTimer.visible()
            mTvTimer.text = "00:00:00"
            // The first tick comes after one second, so "00:00:00" stays on screen for the first
            // second.
            handler.postDelayed(runnable, 1000)
        }
        mTvSubmit?.singleClickListener {
            // isAllQaAnswer only checks answer counts, not correctness. Correctness is judged per
            // question below.
            if (isAllQaAnswer()) {
                //全部题目已答
                endTimer()
                val mMap = HashMap<String, Any>()
                mMap["qsid"] = "${mTransBean?.aValue}"
                mMap["time"] = "$timeLong"
                val mQaDataMap = HashMap<String, Any>()
                examinationBean?.list?.let {
                    for (bean in it) {
                        // Only questions with a missed correct option are reported, keyed by QID,
                        // with the indices of the checked options. Example: right flags [1,0,1]
                        // and checked [1,1,0] give [0,1].
                        val mAllOptionsRight = isAllOptionsRight(bean.Options)
                        if (!mAllOptionsRight) {//当前的题目有错误选项
                            val mList = ArrayList<Int>()
                            bean.Options?.let {
                                it.forEachIndexed { index, optionsBean ->
                                    if (optionsBean.checkState == 1) {
                                        mList.add(index)
                                    }
                                }
                            }
                            mQaDataMap[bean.QID.toString()] = mList
                        }
                    }
                }

                mMap["data"] = mQaDataMap
                vm?.reportSeriesQuestion(mMap)
            } else {
                //有题目未答完
                ToastUtils.showShort("有题目未答完，请答完后提交")
            }
        }

        mTvSubmit4.singleClickListener {
            if (examinationBean != null) {
                //支付
                if ((examinationBean?.info?.amount?.toFloatOrNull() ?: 0f) > (examinationBean?.info?.credit?.toFloatOrNull()
                        ?: 0f)) {
                    showShortMsg("易铢余额不足")
                } else {
                    val mMap = HashMap<String, String>()
                    mMap["qspid"] = "${examinationBean?.info?.qspid}"
                    masterViewModel.seriesCreditPay(mMap)
                }
            } else {
                showShortMsg("支付异常")
            }
        }
    }

    /**
     * 当前题目是否全部答对
     */
    private fun isAllOptionsRight(options: List<SeriesOptionsItemBean>?): Boolean {
        // A question counts as right when every option marked "1" is checked, even if extra wrong
        // options are checked too. Example: right [1,0] with checked [1,1] returns true. Null
        // options also return true.
        options ?: return true
        for (bean in options) {
            if (TextUtils.equals("1", bean.right) && bean.checkState == 0) {
                return false
            }
        }
        return true
    }

    /**
     *
     * 当前所有题目是否全部答完
     */
    private fun isAllQaAnswer(): Boolean {

        examinationBean?.list?.let {
            for (bean in it) {
                // answerNum is reset to 0 in initObserver and must reach rightNum, the count of
                // options marked "1". A null or empty list returns true.
                if (bean.answerNum < bean.rightNum) {
                    return false
                }
            }
        }

        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_series_examination_going
    }

    override fun createVm(): QAViewModel {
        return QAViewModel()
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            val seriesQuestionBean = it?.seriesQuestionBean ?: return@observe
            examinationBean = seriesQuestionBean
            sTitle(seriesQuestionBean.info?.Title + "答题中")
            try {
                // An empty score means the exam is not finished. A free exam hides the start
                // overlay and bottom bar; otherwise the page waits in state 0 for Start.
                if (TextUtils.isEmpty(seriesQuestionBean.info?.score)) {
                    if ("1" == seriesQuestionBean.info?.isFree) {
                        //免费的
                        mLlStartTip.gone()
                        mFlBottom.gone()
                        allOverLayout?.gone()
                    } else {
                        allOverLayout.visible()
                        mLlStartTip.visible()
                        mFlBottom.visible()
                        mTvStart.visible()
                        mTvSubmit.gone()
                        startViewAlpha()
                        controller.updateExaminationState(0)
                    }
                } else {
                    //已结束
                    endTimer()
                    mLlStartTip.gone()
                    allOverLayout.gone()
                    mFlBottom.gone()
                    mTvTimer.gone()
                    // For a finished exam, isFree "0" selects state 2, and any other value selects
                    // state 3.
                    controller.updateExaminationState(if ("0" == seriesQuestionBean.info?.isFree) 2 else 3)
                }

                // Runs on every load, including the reload after payment, so earlier selections
                // are cleared and rightNum is recomputed.
                examinationBean?.list?.let {
                    for (bean in it) {
                        bean.answerNum = 0
                        var rightCount = 0
                        bean.Options?.let {
                            for (options in it) {
                                options.checkState = 0
                                if (TextUtils.equals("1", options.right)) rightCount++
                            }
                        }
                        bean.rightNum = rightCount
                    }
                }

                // The controller is given the info and the list after the state is set and the
                // counters are reset.
                controller.setTopInfoBean(seriesQuestionBean.info)
                controller.setQuestionList(seriesQuestionBean.list?.toMutableList())
                hideViewLoadSir()
            } catch (ee: Exception) {
            }
        }
    }

    //获取连系题数据
    private fun getSeriesQuestionData() {
        val mMap = HashMap<String, String>()
        mMap["qsid"] = "${mTransBean?.aValue}"
        vm?.seriesQuestion(mMap)
    }

    /**
     * Removing callbacks when no tick is pending has no effect, so this can run on submit, on load
     * and on destroy.
     */
    private fun endTimer() {
        try {
            handler.removeCallbacks(runnable)
        } catch (ee: Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops further ticks so the runnable does not update the timer view after the activity is
        // destroyed.
        endTimer()
    }

    /**
     * Fades from 0.1 to full opacity over 800 ms. A repeatCount of 3 plays the fade four times in
     * total.
     */
    private fun startViewAlpha() {
        val alphaAnimation = AlphaAnimation(0.1f, 1.0f).apply {
            duration = 800
            repeatCount = 3
            repeatMode = Animation.RESTART
        }
        mIvStartImg.animation = alphaAnimation
    }

    /**
     * Returning true registers this activity with EventBus, which enables the paySuccess
     * subscriber.
     */
    override fun openEventBus() = true
}
