/*
 * Runs one question set as a quiz screen. It fetches the set through QAViewModel and shows it
 * either as an answering screen, when the score is empty, or as a report, when a score exists. The
 * normalized question list goes to an Epoxy controller. While the set is unpaid, the controller's
 * startPay callback opens either a credit panel (payWay "1") or a PayDialog with coupons (payWay
 * "2"). Payment results from MineViewModel, MasterViewModel or an EventBus PaySuccess event all
 * lead back to getSeriesQuestionData. A one-second Handler loop counts the answering time into
 * timeLong, and endTimer stops it on submit, on report load and in onDestroy.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.MyApplication
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.SeriesExaminationResultBean
import com.melrinex.app.entity.SeriesOptionsItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.SeriesExaminationOnGoingController
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.setG_BALANCE
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.library.entity.PaySuccess
import com.melrinex.app.library.pay.PayDialog
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.mvvm.vm.QAViewModel
import com.melrinex.app.view.HandScrollTextView
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.SquareZhengImageView
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.math.BigDecimal
import java.util.ArrayList
import java.util.HashMap

class SeriesExaminationOnGoingActivity : BaseVmActivity<QAViewModel>() {
    /**
     * Filled from the intent extra "data" in fetchData; its aValue is sent as "qsid" both when
     * fetching and when submitting.
     */
    private var mTransBean: TransBean? = null
    /**
     * Latest question set delivered by the view model, replaced on every fetch; the pay, submit,
     * rank and header code all read it.
     */
    private var examinationBean: SeriesExaminationResultBean? = null
    /**
     * Elapsed answering seconds, only incremented by runnable and sent as "time" on submit.
     */
    private var timeLong: Int = 0
    private val controller by lazy { SeriesExaminationOnGoingController() }
    private val handler by lazy { Handler() }
    /**
     * Ticks once per second and reposts itself. Example: timeLong 3725 gives hour 1, hmin 125/60 =
     * 2 and hsec 125%60 = 5, so the timer shows "01:02:05". Only single digits get a leading zero,
     * so 100 hours or more prints three hour digits.
     */
    private val runnable: Runnable = object : Runnable {
        override fun run() {
            timeLong++
            LogUtils.e("计时器：：：$timeLong")
            // Reposting keeps the loop alive until endTimer removes this runnable from the
            // handler.
            handler.postDelayed(this, 1000)
            val hour = timeLong / 3600
            val hmin = (timeLong % 3600) / 60
            val hsec = (timeLong % 3600) % 60
            var mHour = if (hour < 10) "0$hour" else "$hour"
            var mhmin = if (hmin < 10) "0$hmin" else "$hmin"
            var mhsec = if (hsec < 10) "0$hsec" else "$hsec"
            // runOnUiThread runs the block at once when already on the main thread, which is where
            // the handler was created on first use.
            runOnUiThread { findViewById<HandScrollTextView>(R.id.mTvTimer).text = "$mHour:$mhmin:$mhsec" }
        }
    }


    override fun createVm(): QAViewModel? = QAViewModel()


    override fun getLayoutId(): Int = R.layout.activity_series_examination_on_going

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("")
        // The toolbar divider may be missing from the layout, so the lookup is null-checked before
        // hiding it.
        var toolbarLine = findViewById<View?>(R.id.toolbarLine) ?: null
        if (toolbarLine != null)
            gone(toolbarLine)
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)
        controller.setOnSeriesClickListener(object : SeriesExaminationOnGoingController.OnSeriesClickListener {
            override fun startPay() {
                // Credit path: this only fills and shows the overlay panel; the actual charge
                // happens when mTvSubmit4 is tapped.
                if (examinationBean?.info?.payWay == "1") {
                    //易钱
                    findViewById<MyTextView>(R.id.mTvLeftMoney).text = "${examinationBean?.info?.credit}铢"
                    findViewById<MyTextView>(R.id.mTvNeedPay).text = examinationBean?.info?.amount
                    visible(findViewById<MyFrameLayout>(R.id.mFlPayDialog))
                } else if (examinationBean?.info?.payWay == "2") {
                    //余额
                    setG_BALANCE(this, examinationBean?.info?.balance.toString())


                    payDialog?.let {
                        it.setUseStyle(1)
                    }
                    payDialog?.show()

                    // A missing coupon list becomes an empty list, so showCouponLayout always
                    // receives a list.
                    var couponList = examinationBean?.info?.couponList ?: ArrayList()
                    payDialog?.let {
                        it.showCouponLayout(couponList.toMutableList())
                    }
                    payDialog?.let {
                        it.setPrice(examinationBean?.info?.amount)
                    }
                }
            }

        })

        initListener()

        // Opens the coupon picker with request code 1098; onActivityResult accepts the pick only
        // with result code 1099.
        payDialog?.setCheckCouponCallback {
            val intent = Intent(this, CheckUserCouponActivity::class.java)
            val bean = TransBean()
            bean.coupListValue = examinationBean?.info?.couponList?.toMutableList()
            intent.putExtra("data", bean)
            ActivityUtils.startActivityForResult(this, intent, 1098)
        }
        // Dialog confirm. Balance payment posts "doid", plus "sbmid" when a coupon was picked, to
        // payBalance. Any other channel goes through getPayMsg.
        payDialog?.setCallback {
            if (payDialog != null && payDialog!!.payByBalance()) {
                val balancePayHashMap: MutableMap<String, String> = HashMap()
                balancePayHashMap["doid"] = examinationBean?.info?.orderID.toString()
                if (checkCoupon != null)
                    balancePayHashMap["sbmid"] = checkCoupon?.sbmid.toString()
                mineViewModel.payBalance(balancePayHashMap)
            } else
                getPayMsg()
        }

        // A true paySuccessBean is turned into a PaySuccess with platform "YE" and fed to
        // paySuccess, so the payPageSign check still applies.
        mineViewModel.liveData.observe(this) {
            it?.let {
                it.paySuccessBean?.let {
                    hideLoading2(this)
                    if (it) {
                        val success = PaySuccess()
                        success.platform = "YE"
                        paySuccess(success)
                    }
                }
            }
        }
        // payResultDataVo carries the channel payment data that the dialog executes; a failure
        // there only shows a message.
        masterViewModel.liveData.observe(this) {
            it?.payResultDataVo?.let {
                hideLoading2(this)
                try {
                    payDialog?.pay(it)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
            // seriesQaPayBean true means the credit payment went through: the panel closes and the
            // set is refetched to unlock it.
            if (it?.seriesQaPayBean == true) {
                gone(findViewById<MyFrameLayout>(R.id.mFlPayDialog))
                getSeriesQuestionData()
            }
        }
    }

    /**
     * Builds the channel payment request. The amount is the dialog's price times 100, computed
     * through BigDecimal. Example: price "12.5" becomes Float 12.5, then BigDecimal("12.5") × 100
     * = "1250.0". With no dialog the amount is "0".
     */
    private fun getPayMsg() {
        try {
            val field = HashMap<String, String>()
            field["order_no"] = examinationBean?.info?.orderID.toString()
            field["amount"] = BigDecimal(
                    if (payDialog != null) {
                        java.lang.Float.valueOf(
                                payDialog!!.getFormerPayPrice()
                        ).toString()
                    } else "0").multiply(BigDecimal.valueOf(100)).toString()
            // An empty channel is sent when no dialog exists.
            field["channel"] = payDialog?.getChannel() ?: ""
            if (checkCoupon != null)
                field["sbmid"] = checkCoupon?.sbmid.toString()
            // Any exception above, such as a price that cannot be parsed as a float, is caught and
            // no request is sent.
            masterViewModel.getPayMsg(field)
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        // paySuccess acts only while payPageSign is "PAY_ASK", which this screen sets on every
        // resume.
        appInstance()?.payPageSign = "PAY_ASK"
    }

    /**
     * Main-thread EventBus subscriber; openEventBus returns true for this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(paySuccess: PaySuccess) {
        // Events may arrive after the activity is finished, so a dead activity ignores them.
        if (!ActivityUtils.isActivityAlive(this)) return
        val mApplication: MyApplication? = appInstance()
        if (mApplication?.payPageSign != "PAY_ASK") return
        // After the message, the dialog closes and the set is refetched so the paid content loads.
        showShortMsg("支付成功", this) {
            payDialog?.dismiss()
            getSeriesQuestionData()
        }
    }

    private fun initListener() {
        //背景
        findViewById<View?>(R.id.allOverLayout)?.singleClickListener { }

        // Leaves for the membership page with aValue "1" and closes the credit panel.
        findViewById<MyFrameLayout?>(R.id.mFlGoCharge)?.singleClickListener {
            var intent = Intent(this, NewMemberDetailsActivity::class.java)
            var bean = TransBean()
            bean.aValue = "1"
            intent.putExtra("data", bean)
            ActivityUtils.startActivity(intent)
            gone(findViewById<MyFrameLayout>(R.id.mFlPayDialog))
        }
        //支付关闭
        findViewById<MyImageView?>(R.id.mIvClose4)?.singleClickListener {
            // Closes the credit panel without paying.
            gone(findViewById<MyFrameLayout>(R.id.mFlPayDialog))
        }

        //开始挑战
        findViewById<MyTextView?>(R.id.mTvStart)?.singleClickListener {
            //刷新UI（开始挑战）
            controller.updateExaminationState(1)
            gone(findViewById<MyLinearLayout>(R.id.mLlStartTip))
            gone(findViewById<View>(R.id.allOverLayout))
            visible(findViewById<MyFrameLayout>(R.id.mFlBottom))
            gone(findViewById<MyLinearLayout>(R.id.mLlStart))
            visible(findViewById<MyTextView>(R.id.mTvSubmit))
            visible(findViewById<HandScrollTextView>(R.id.mTvTimer))
            findViewById<HandScrollTextView>(R.id.mTvTimer).text = "00:00:00"
            // mLlStart is hidden above, so the start button is gone after the first tap and one
            // loop is scheduled.
            handler.postDelayed(runnable, 1000)
        }

        //排行榜
        findViewById<MyTextView?>(R.id.mTvRanker)?.singleClickListener {
            openRank()
        }
        //提交
        findViewById<MyTextView?>(R.id.mTvSubmit)?.singleClickListener {
            // Submits only when every question has at least as many answers as correct options;
            // otherwise a toast asks the user to finish.
            if (isAllQaAnswer()) {
                endTimer()
                var seriesAnswer: MutableMap<String, Any> = HashMap()
                seriesAnswer["qsid"] = mTransBean?.aValue.toString()
                seriesAnswer["time"] = timeLong.toString()
                // Holds one entry per question whose correct options are not all checked, keyed by
                // QID, listing the zero-based indices of checked options. Example: correct options
                // 0 and 2, user checked 1 and 2, so the entry is [1, 2]. Checking 0 and 2, even
                // plus 1, leaves the question out.
                var objectMap: MutableMap<String, List<Int?>> = HashMap()
                examinationBean?.list?.let {
                    for (item in it) {
                        if (!isAllOptionsRight(item.Options)) {
                            var selectItemList: MutableList<Int?> = ArrayList()
                            item.Options?.let {
                                var index = 0
                                for (item in it) {
                                    if (item.checkState == 1) {
                                        selectItemList.add(index)
                                    }
                                    index++
                                }
                            }
                            objectMap[item.QID.toString()] = selectItemList
                        }
                    }
                }
                seriesAnswer["data"] = objectMap
                // Sends qsid, time and data to reportSeriesQuestion.
                vm?.reportSeriesQuestion(seriesAnswer)
            } else {
                ToastUtils.showShort("有题目未答完，请答完后提交")
            }
        }

        //易钱支付
        findViewById<MyTextView>(R.id.mTvSubmit4).singleClickListener {
            if (examinationBean != null) {
                var money = examinationBean?.info?.credit?.toFloatOrNull() ?: 0f
                var needPay = examinationBean?.info?.amount?.toFloatOrNull() ?: 0f
                if (needPay > money) {
                    showShortMsg("易铢余额不足")
                } else {
                    val yiQianPayHashMap: MutableMap<String, String> = HashMap()
                    yiQianPayHashMap["qspid"] = examinationBean?.info?.qspid.toString()
                    masterViewModel.seriesCreditPay(yiQianPayHashMap)
                }
            } else {
                showShortMsg("支付异常")
            }
        }

        //排行榜
        findViewById<MyTextView>(R.id.mTvRank).singleClickListener {
            openRank()
        }

        //展开单题
        findViewById<ConstraintLayout>(R.id.mConSingleTitleLayout).singleClickListener {
            updateZdLayout(0)
        }
        findViewById<MyFrameLayout>(R.id.mFlArrow).singleClickListener {
            updateZdLayout(1)
        }
    }

    /**
     * Opens the ranking with termID, Title, the constant "1" and QSID in aValue, bValue, cValue
     * and dValue.
     */
    private fun openRank() {
        val intent = Intent(this, RankListActivity::class.java)
        val bean = TransBean()
        bean.aValue = examinationBean?.info?.termID
        bean.bValue = examinationBean?.info?.Title
        bean.cValue = "1"
        bean.dValue = examinationBean?.info?.QSID
        intent.putExtra("data", bean)
        ActivityUtils.startActivity(intent)
    }

    /**
     * 如果是问答，是否是正确选项都已经选择
     */
    private fun isAllOptionsRight(optionsList: List<SeriesOptionsItemBean>?): Boolean {
        // Returns false as soon as an option marked right "1" is unchecked. Extra wrong checks are
        // not considered, and a null list counts as true.
        optionsList?.let {
            for (optionsItem in optionsList) {
                if (TextUtils.equals("1", optionsItem.right) && optionsItem.checkState == 0)
                    return false
            }
        }

        return true
    }

    /**
     * 是否所有问答都作答完毕
     */
    private fun isAllQaAnswer(): Boolean {
        // answerNum is reset to 0 and rightNum computed on every load. A question with no correct
        // options has rightNum 0 and always counts as answered.
        var allQaAnswerIsFinished = true
        examinationBean?.let {
            it.list?.let {
                for (item in it) {
                    if (item.answerNum < item.rightNum) {
                        //没有作答完毕
                        allQaAnswerIsFinished = false
                        break
                    }
                }
            }
        }
        return allQaAnswerIsFinished
    }


    /**
     * Built directly rather than through createVm; onCreateV observes their liveData.
     */
    private val masterViewModel by lazy { MasterViewModel() }
    private val mineViewModel by lazy { MineViewModel() }

    override fun initObserver() {
        super.initObserver()
        // Each delivered set fully resets the screen, including every option's checkState, so a
        // refetch discards unsent selections.
        vm?.liveData?.observe(this) {
            it?.let {
                it.seriesQuestionBean?.let {
                    examinationBean = it
                    try {
                        // An empty score means not yet submitted. Free sets ("1") skip the start
                        // overlay; others show it with the start button and controller state 0.
                        if (TextUtils.isEmpty(it.info?.score)) {
                            //未作答
                            sTitle("系列套题答题中")
                            //非置顶
                            updateTopLayout(0)
                            if (TextUtils.equals("1", it.info?.isFree)) {
                                gone(findViewById<MyLinearLayout>(R.id.mLlStartTip))
                                gone(findViewById<MyFrameLayout>(R.id.mFlBottom))
                                gone(findViewById<View>(R.id.allOverLayout))

                            } else {
                                visible(findViewById<View>(R.id.allOverLayout))
                                visible(findViewById<MyLinearLayout>(R.id.mLlStartTip))
                                visible(findViewById<MyFrameLayout>(R.id.mFlBottom))
                                visible(findViewById<MyLinearLayout>(R.id.mLlStart))
                                gone(findViewById<MyTextView>(R.id.mTvSubmit))
                                startViewAlpha()
                                controller.updateExaminationState(0)
                            }

                        } else {
                            //已作答
                            //刷新UI（提交后的UI）
                            sTitle("系列套题报告页")
                            // The report state stops any running timer and hides the bottom bar
                            // and timer.
                            endTimer()
                            gone(findViewById<MyLinearLayout>(R.id.mLlStartTip))
                            gone(findViewById<View>(R.id.allOverLayout))
                            gone(findViewById<MyFrameLayout>(R.id.mFlBottom))
                            gone(findViewById<HandScrollTextView>(R.id.mTvTimer))
                            updateTopLayout(1)
                            // Picks the report state. isFree other than "0" (including null) gives
                            // 3. isFree "0" with hiddenAll "0" gives 2, and any other hiddenAll
                            // gives 4.
                            controller.updateExaminationState(if (!TextUtils.equals("0", it.info?.isFree)) {
                                3
                            } else {
                                if (TextUtils.equals("0", it.info?.hiddenAll)) {
                                    2
                                } else {
                                    4
                                }
                            })
                        }
                        //初始化一些数据
                        var currentIndex = 0
                        // Numbers questions from 1, clears answers and selections, and counts
                        // correct options. Example: rights ["1","0","1"] give rightNum 2. This
                        // must run before setQuestionList so the controller and isAllQaAnswer see
                        // the reset values.
                        it.list?.let {
                            for (item in it) {
                                currentIndex++
                                item.index = currentIndex
                                item.answerNum = 0
                                var rightNum = 0
                                item.Options?.let {
                                    for (item in it) {
                                        item.checkState = 0
                                        if (TextUtils.equals("1", item.right))
                                            rightNum++
                                    }
                                }
                                item.rightNum = rightNum
                            }
                        }
                        examinationBean?.list?.let {
                            for (item in it) {
                            }
                        }

                        controller.setQuestionList(it.list?.toMutableList())


                        showTopLayout();

                        // Posted so the scroll runs after the new models are laid out.
                        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).post {
                            findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).scrollToPosition(0)
                        }

                        // The loading view is hidden only when every step above succeeded.
                        hideViewLoadSir()
                        return@let
                    } catch (e: Exception) {

                    }
                }
            }
        }
    }

    /**
     * Fills the header from info and shows up to three pictures. Each picture opens the viewer
     * with the tapped URL and the whole list.
     */
    private fun showTopLayout() {
        val ifoBean = examinationBean?.info
        //头像
        findViewById<CircleImageView>(R.id.mCivHead).loadNormal(ifoBean?.photoURL?.let { fullImageUrl(it) })
        //是否是VIP
        findViewById<MyImageView>(R.id.mIvVip).visibility = if (TextUtils.equals("1", ifoBean?.isVip))
            View.VISIBLE else View.GONE
        findViewById<MyTextView>(R.id.mTvName).text = ifoBean?.nickName
        findViewById<MyTextView>(R.id.mTvLevel).visibility = if (TextUtils.isEmpty(ifoBean?.rankName)) View.GONE else View.VISIBLE
        findViewById<MyTextView>(R.id.mTvLevel).text = ifoBean?.rankName


        findViewById<MyTextView>(R.id.nTvAnswerRightNum).text = ifoBean?.answerRight
        findViewById<MyTextView>(R.id.nTvAnswerWrongNum).text = ifoBean?.answerWrong
        findViewById<MyTextView>(R.id.nTvScore).text = ifoBean?.score
        findViewById<MyTextView>(R.id.nTvAnswerTime).text = ifoBean?.timeLength
        findViewById<MyTextView>(R.id.mTvSeresTitle).text = ifoBean?.Title
        findViewById<MyTextView>(R.id.mTvTitleSingle).text = ifoBean?.summary
        findViewById<MyTextView>(R.id.mTvTitleDouble1).text = ifoBean?.summary
        findViewById<MyTextView>(R.id.mTvCreateTime).text = ifoBean?.createTime
        findViewById<MyTextView>(R.id.mTvAnswerNum).text = "${ifoBean?.people}人"
        // With one picture, slots two and three are made invisible rather than gone, so they keep
        // their space; with two, only slot three is.
        if (ifoBean?.pictures.isNullOrEmpty()) {
            gone(findViewById<MyLinearLayout>(R.id.mLlPicLayout))
        } else {
            visible(findViewById<MyLinearLayout>(R.id.mLlPicLayout))
            //第一张
            findViewById<SquareZhengImageView>(R.id.mIvPic1).loadNormal(ifoBean?.pictures?.get(0)?.let { fullImageUrl(it) })
            findViewById<SquareZhengImageView>(R.id.mIvPic1).singleClickListener {
                var intent = Intent(findViewById<SquareZhengImageView>(R.id.mIvPic1).context!!, LookImageActivity::class.java)
                val bean = TransBean()
                bean.aValue = ifoBean?.pictures?.get(0)
                bean.qValue = ifoBean?.pictures?.toMutableList()
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
            //第二张
            if (ifoBean?.pictures!!.size > 1) {
                visible(findViewById<SquareZhengImageView>(R.id.mIvPic2))
                findViewById<SquareZhengImageView>(R.id.mIvPic2).loadNormal(ifoBean?.pictures?.get(1)?.let { fullImageUrl(it) })
                findViewById<SquareZhengImageView>(R.id.mIvPic2).singleClickListener {
                    var intent = Intent(findViewById<SquareZhengImageView>(R.id.mIvPic2).context!!, LookImageActivity::class.java)
                    val bean = TransBean()
                    bean.aValue = ifoBean?.pictures?.get(1)
                    bean.qValue = ifoBean?.pictures?.toMutableList()
                    intent.putExtra("data", bean)
                    ActivityUtils.startActivity(intent)
                }
                //第三张
                if (ifoBean?.pictures!!.size > 2) {
                    visible(findViewById<SquareZhengImageView>(R.id.mIvPic3))
                    findViewById<SquareZhengImageView>(R.id.mIvPic3).loadNormal(ifoBean?.pictures?.get(2)?.let { fullImageUrl(it) })
                    findViewById<SquareZhengImageView>(R.id.mIvPic3).singleClickListener {
                        var intent = Intent(findViewById<SquareZhengImageView>(R.id.mIvPic3).context!!, LookImageActivity::class.java)
                        val bean = TransBean()
                        bean.aValue = ifoBean?.pictures?.get(2)
                        bean.qValue = ifoBean?.pictures?.toMutableList()
                        intent.putExtra("data", bean)
                        ActivityUtils.startActivity(intent)
                    }
                } else {
                    inVisible(findViewById<SquareZhengImageView>(R.id.mIvPic3))
                }
            } else {
                inVisible(findViewById<SquareZhengImageView>(R.id.mIvPic2))
                inVisible(findViewById<SquareZhengImageView>(R.id.mIvPic3))
            }
        }
    }


    /**
     * 显示置顶头
     */
    private fun updateTopLayout(state: Int) {
        //0:答题中，但不是收费状态   1：全部答完，可以查看评论
        findViewById<ConstraintLayout>(R.id.mConTitleTop).visibility = if (state == 1) View.VISIBLE else View.GONE
    }

    // 1 显示单题标题，0 显示全部标题
    private fun updateZdLayout(state: Int) {
        // Exactly one of the two title layouts is visible after each call.
        findViewById<ConstraintLayout>(R.id.mConSingleTitleLayout).visibility = if (state == 1) View.VISIBLE else View.GONE
        findViewById<ConstraintLayout>(R.id.mConAllTitleLayout).visibility = if (state == 0) View.VISIBLE else View.GONE
    }


    /**
     * Shows the loading view over the whole window, reads the intent extra, and requests the set.
     */
    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(findViewById<CoordinatorLayout>(R.id.mAllWindow))
        mTransBean = intent?.getSerializableExtra("data") as TransBean?
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        getSeriesQuestionData()
    }

    private var checkCoupon: CouponItemBean? = null
    /**
     * Created on first use from PayDialog.getInstance; onCreateV already touches it, so the
     * callbacks are attached at creation.
     */
    private val payDialog: PayDialog? by lazy {
        PayDialog.getInstance(this)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Accepts only a pick from the 1098 request returned with 1099. It stores the coupon for
        // "sbmid" and shows it, then resets the price to the set amount.
        if (requestCode == 1098 && resultCode == 1099) {
            checkCoupon = data?.getSerializableExtra("data") as CouponItemBean
            payDialog?.let {
                it.setCouponShow(checkCoupon!!)
            }
            payDialog?.let {
                it.setPrice(examinationBean?.info?.amount)
            }
        }
    }
    /**
     * Only qsid is sent; every caller relies on the observer in initObserver to redraw.
     */
    private fun getSeriesQuestionData() {
        val seriesDataHashMap: MutableMap<String, String> = HashMap()
        seriesDataHashMap["qsid"] = mTransBean?.aValue.toString()
        vm?.seriesQuestion(seriesDataHashMap)
    }

    /**
     * removeCallbacks on a runnable that is not queued does nothing, so this can be called before
     * start.
     */
    private fun endTimer() {
        try {
            handler.removeCallbacks(runnable)
        } catch (e: Exception) {

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        endTimer()
    }

    override fun openEventBus(): Boolean {
        return true
    }

    /**
     * Fades the start image from 0.1 to full alpha over 800 ms; repeatCount 3 gives four passes of
     * about 3.2 seconds in total.
     */
    private fun startViewAlpha() {
        val aa = AlphaAnimation(0.1f, 1.0f)
        aa.duration = 800
        aa.repeatCount = 3
        aa.repeatMode = (Animation.RESTART)
        findViewById<MyImageView>(R.id.mIvStartImg).animation = aa
    }

}
