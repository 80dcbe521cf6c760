/*
 * Shows one course's detail page, keyed by the course id taken from the TransBean in the launching
 * intent. A CourseDetailController is filled from one CourseViewModel LiveData, whose observer
 * acts on whichever result fields each response carries. Details load at start, while chapters,
 * masters, topics, review questions, comments and terms load only when their menu tab is first
 * picked. Buying goes from creating an order, to PayDialog with a computed price and optional
 * coupon, to either balance payment via MineViewModel or payment parameters via MasterViewModel. A
 * PaySuccess event then closes the dialog and reloads the details.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.reflect.TypeToken
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.MyConstants
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.AnswerBean
import com.melrinex.app.entity.ComListBean
import com.melrinex.app.entity.CourseChartItemBean
import com.melrinex.app.entity.CourseDetailsBean
import com.melrinex.app.entity.CourseReplyItemBean
import com.melrinex.app.entity.CreateCourseOrderBean
import com.melrinex.app.entity.DoubleReviewBean
import com.melrinex.app.entity.MasterItemBean
import com.melrinex.app.entity.MaterListBean
import com.melrinex.app.entity.OptionsItemBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.TermItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.CourseDetailController
import com.melrinex.app.ext.getG_OPEN
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.isAuditSwitch
import com.melrinex.app.ext.rFocus
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.library.entity.PaySuccess
import com.melrinex.app.library.pay.PayDialog
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.mvvm.vm.CourseViewModel
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

import java.math.BigDecimal

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CourseDetailsActivity:BaseVmActivity<CourseViewModel>() {
    /**
     * Epoxy controller that renders every section; the observer pushes each loaded list or bean
     * into it through its own setter.
     */
    val controller: CourseDetailController by lazy { CourseDetailController()}
    private val mineViewModel: MineViewModel by lazy {MineViewModel()}
    private val masterViewModel:MasterViewModel by lazy{ MasterViewModel() }
    /**
     * Cached section data: a null bean or an empty list here is what makes clickMenuItem request
     * that section, so once filled a tab is not fetched again.
     */
    private var mMasterListBean: MaterListBean? = null
    private var mTransBean: TransBean? = null
    private var mComListBean: ComListBean? = null
    /**
     * Latest course details, read for the buy state, the WeChat id, isCollect and both prices, so
     * those actions see null until the first details response arrives.
     */
    private var mCourseDetails: CourseDetailsBean? = null;
    private var mCourseCharList =ArrayList<CourseChartItemBean?>()
    private var mQuestionList =ArrayList<DoubleReviewBean>()
    private var mQuestionList2 =ArrayList<DoubleReviewBean>()
    private var mCourseReplyList =ArrayList<CourseReplyItemBean>()
    private var mTermList= ArrayList<TermItemBean>()
    /**
     * Order returned by createCourseOrder; its orderID and coupon list feed the balance payment,
     * the payment-parameter request and the coupon picker.
     */
    private var mCourseOrderBean: CreateCourseOrderBean? = null
    /**
     * When false the pay price is the course price alone; when true it is the course price plus
     * the answer price.
     */
    private var needMaster = false
    /**
     * Obtained from PayDialog.getInstance with this activity on first use, which happens in
     * onCreateV when its callbacks are set.
     */
    private val payDialog: PayDialog? by lazy { PayDialog.getInstance(this) }
    /**
     * Coupon picked in the coupon screen; while set, its sbmid is added to both the balance
     * payment and the payment-parameter request.
     */
    private var checkCoupon: CouponItemBean? = null
    /**
     * Id of the comment being replied to; while empty, sendComment sends no id. Set by replyOther
     * and cleared when the keyboard closes or a comment is created.
     */
    private var checkReplyId = ""

    /**
     * Runs on the main thread for each posted PaySuccess and is also called directly after a
     * balance payment. It ignores the event once the activity is no longer alive, then hands
     * showShortMsg a block that closes the dialog and reloads the details.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        // onResume writes this same sign, so the event is handled here only while this page was
        // the last to claim it.
        if (appInstance()?.payPageSign != "PAY_ONLINE_CLASS") {
            return
        }
        showShortMsg("支付成功", this) {
            payDialog?.dismiss()
            getCourseDetails(false)
        }
    }

    /**
     * A missing or wrongly typed "data" extra ends the activity at once, because every request
     * below builds its cid from mTransBean.
     */
    override fun fetchData() {
        super.fetchData()
        // The loading state is placed over the refresh layout and removed by hideViewLoadSir once
        // details arrive.
        showViewLoadSir(findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout))
        mTransBean = intent.getSerializableExtra("data") as? TransBean
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
            return
        }
        getCourseDetails(false)
    }

    override fun onResume() {
        super.onResume()
        // Written on every resume so that coming back from another page that set its own sign
        // hands payment results back to this page; PAY_CHANNEL is global and overwritten the same
        // way.
        appInstance()?.payPageSign = "PAY_ONLINE_CLASS"
        MyConstants.PAY_CHANNEL = "app-college-details"
    }

    private fun hidePayLayout() {
        // All purchase views are hidden when getG_OPEN returns "0".
        if (TextUtils.equals("0", getG_OPEN())) {
            findViewById<MyLinearLayout>(R.id.mLl1).gone()
            findViewById<MyFrameLayout>(R.id.mLl2).gone()
            findViewById<MyImageView>(R.id.mLl3).gone()
            findViewById<View>(R.id.mViewLine).gone()
            findViewById<ConstraintLayout>(R.id.master_bottom_layout).gone()
        }
    }

    override fun initObserver() {
        super.initObserver()
        // One emission may carry several result fields, and each non-null one is handled in turn,
        // so a single response can update more than one section.
        vm?.liveData?.observe(this) { model ->
            model?.courseDetailsBean?.let { details ->
                hideViewLoadSir()
                mCourseDetails = details
                controller.setTopDetails(details)
                // The bottom bar has three states: a bought course shows the copy-WeChat action,
                // "0" from getG_OPEN hides the bar, and otherwise it offers purchase at the course
                // price.
                findViewById<MyTextView>(R.id.mTvPrice111)?.text = "¥${mCourseDetails?.answerPrice}"
                findViewById<MyTextView>(R.id.mTvWeiXin)?.text = "${mCourseDetails?.weiXin}"
                if (TextUtils.equals("1", mCourseDetails?.isBuy)) {
                    findViewById<ConstraintLayout>(R.id.master_bottom_layout).visible()
                    findViewById<TextView>(R.id.place_order).text = "复制微信号"
                } else if (TextUtils.equals("0", getG_OPEN())) {
                    findViewById<ConstraintLayout>(R.id.master_bottom_layout).gone()
                } else {
                    findViewById<TextView>(R.id.place_order)?.text = "购买 ¥${mCourseDetails?.price}"
                    findViewById<ConstraintLayout>(R.id.master_bottom_layout).visible()
                }
            }
            model?.courseChartBean?.let { chart ->
                val list = ArrayList<CourseChartItemBean?>()
                // Null entries are kept in the list but get no number, and filterNotNull drops
                // them before display; three chapters get titleIndex "1", "2" and "3".
                val chartList = chart.list
                if (!chartList.isNullOrEmpty()) {
                    // chapters are numbered from 1
                    chartList.forEachIndexed { index, bean ->
                        bean?.titleIndex = (index + 1).toString()
                        list.add(bean)
                    }
                }
                // Appends rather than replaces; the chapter tab only requests chapters while this
                // list is empty.
                mCourseCharList.addAll(list)
                controller.setChartList(mCourseCharList.filterNotNull())
            }
            model?.materListBean?.let { master ->
                mMasterListBean = master
                controller.setMasterList(mMasterListBean)
            }
            model?.comListBean?.let { comList ->
                val count = comList.count
                // Every item gets the total count, and only the last gets isLast 1; with three
                // items, indexes 0 and 1 get 0 and index 2 gets 1.
                comList.list.forEachIndexed { index, bean ->
                    bean?.isLast = if (index == comList.list.size - 1) 1 else 0
                    bean?.count = count.toString()
                }
                mComListBean = comList
                controller.setChatList(mComListBean)
            }
            model?.reviewListBean?.let { review ->
                val count = review.count
                // Each review item becomes a DoubleReviewBean built from its question id, content,
                // answers, pictures and analysis, with isLast set the same way as for topics.
                review.list.forEachIndexed { index, bean ->
                    val isLast = if (index == review.list.size - 1) 1 else 0
                    val answers = ArrayList<AnswerBean>()
                    try {
                        // Options holds a JSON array of options. Each non-empty option becomes an
                        // AnswerBean marked right when its right field is "1", and bad JSON leaves
                        // the answer list empty while the question is still added.
                        val optionList: List<OptionsItemBean?>? = GsonUtils.fromJson(bean?.Options,
                            object : TypeToken<List<OptionsItemBean>>() {}.type)
                        optionList?.let {
                            for (option in it) {
                                if (!TextUtils.isEmpty(option?.option)) {
                                    answers.add(AnswerBean(option?.option!!, TextUtils.equals("1", option.right)))
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                    // A missing picture list becomes an empty one so the bean always gets a list.
                    val picture: List<String> = bean?.picture ?: ArrayList()
                    val doubleReview = DoubleReviewBean(bean?.QID, bean?.content, answers, 1, true, isLast,
                        count.toString(), ArrayList<Int>(), picture, bean?.Analysis, bean?.QID)
                    // Both lists receive the same object, and only mQuestionList is given to the
                    // controller.
                    mQuestionList.add(doubleReview)
                    mQuestionList2.add(doubleReview)
                }
                controller.setQuestionList(mQuestionList)
            }
            model?.courseReplyBean?.let { reply ->
                mCourseReplyList.clear()
                // Comments are replaced as a whole, so a reload after posting shows the server's
                // current list without duplicates.
                mCourseReplyList.addAll(reply.list)
                controller.setCommentList(mCourseReplyList)
            }
            // A response carrying emptyBean triggers a details reload with force set to true.
            if (model?.emptyBean != null) {
                getCourseDetails(true)
            }
            // After a comment is created, the reply target is reset and the comment list is
            // requested again.
            if (model?.createCommentBean != null) {
                checkReplyId = ""
                getCourseCommentReply()
            }
            model?.createCourseOrderBean?.let { order ->
                mCourseOrderBean = order
                // The dialog price is the course price plus the answer price, so "99" and "20"
                // give "119.0". A parse failure or a null answer price throws and falls back to
                // the plain course price text.
                var price = try {
                    val coursePrice = mCourseDetails?.price?.toFloat()
                    val answerPrice = mCourseDetails?.answerPrice?.toFloat()
                    (if (coursePrice != null) coursePrice + answerPrice!! else null).toString()
                } catch (e: Exception) {
                    mCourseDetails?.price.toString()
                }
                // With needMaster false, the sum is replaced by the course price alone.
                if (!needMaster) {
                    price = mCourseDetails?.price.toString()
                }
                payDialog?.show()
                // The dialog lists the order's coupons, or an empty list when the order has none.
                payDialog?.showCouponLayout(order.couponList?.toMutableList() ?: ArrayList())
                payDialog?.setPrice(price)
            }
            model?.courseTermList?.let { term ->
                mTermList.addAll(term.list)
                // Terms are appended, and the controller also receives the total count from the
                // response.
                controller.setTermList(mTermList, term.count)
            }
        }
    }

    /**
     * Builds the request for payment parameters; any exception here skips the request without a
     * message.
     */
    private fun getPayMsg(bean: CreateCourseOrderBean) {
        try {
            val map = HashMap<String, String>()
            map["order_no"] = bean.orderID ?: ""
            // The amount is the dialog's former pay price read as text, "0" when missing, times
            // 100: 12.5 becomes "1250.0" because BigDecimal keeps the one decimal place.
            val bigDecimal = BigDecimal(payDialog?.getFormerPayPrice()?.toString() ?: "0")
            // amount is sent in cents
            map["amount"] = bigDecimal.multiply(BigDecimal.valueOf(100)).toString()
            map["channel"] = payDialog?.getChannel() ?: ""
            if (checkCoupon != null) {
                map["sbmid"] = checkCoupon?.sbmid.toString()
            }
            masterViewModel.getPayMsg(map)
        } catch (e: Exception) {
        }
    }

    /**
     * Each request helper sends the course id from mTransBean.aValue as cid; fetchData has already
     * returned early if mTransBean is null.
     */
    private fun getCourseDetails(force:Boolean) {
        val map = HashMap<String, String>()
        map["cid"] = mTransBean?.aValue.toString()
        vm?.getCourseDetails(map, force)
    }

    private fun getCourseMaster() {
        val map = HashMap<String, String>()
        map["cid"] = mTransBean?.aValue.toString()
        vm?.getCourseMaster(map)
    }

    private fun getCourseTopicReply() {
        val map = HashMap<String, String>()
        map["cid"] = mTransBean?.aValue.toString()
        // Topic, review and comment requests each ask for a limit of five.
        map["limit"] = "5"
        vm?.getCourseTopicReply(map)
    }

    private fun getQuestionList() {
        val map = HashMap<String, String>()
        map["cid"] = mTransBean?.aValue!!
        map["limit"] = "5"
        vm?.getChapterReview(map)
    }

    private fun getCourseCommentReply() {
        val map = HashMap<String, String>()
        map["cid"] = mTransBean?.aValue!!
        map["limit"] = "5"
        vm?.getCourseCommentReply(map)
    }

    /**
     * type is the action code chosen in the menu listener, "2" or "-2".
     */
    private fun collectCourse(type: String) {
        val map = HashMap<String, String>()
        map["cid"] = mTransBean?.aValue.toString()
        map["action"] = type
        vm?.collectCourse(map)
    }

    /**
     * The response comes back as createCourseOrderBean in the observer, which opens the pay
     * dialog.
     */
    private fun createCourseOrder() {
        val map = HashMap<String, String>()
        map["cid"] = mTransBean?.aValue.toString()
        vm?.createCourseOrder(map)
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("课程")
        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<MyEpoxyRecyclerView>(R.id.recycleView).setControllerAndBuildModels(controller)
        controller.setOnMenuItemCheckListener(object : CourseDetailController.OnMenuItemCheckListener {
            // The action depends on the cached isCollect, so before details arrive it always sends
            // "2".
            override fun collectCourse(course: CourseDetailsBean) {
                // "-2" removes the collection, "2" adds it
                val action = if (TextUtils.equals("1", mCourseDetails?.isCollect)) "-2" else "2"
                // The label makes the call go to the activity's collectCourse(String) rather than
                // to this listener method of the same name.
                this@CourseDetailsActivity.collectCourse(action)
            }

            // Indexes 2 to 7 each load one section, only while its cache is empty; every index,
            // loaded or not, then updates the bottom views below.
            override fun clickMenuItem(index: Int) {
                when (index) {
                    2 -> if (mCourseCharList.isEmpty()) {
                        getCourseChapter()
                    }
                    3 -> if (mMasterListBean == null) {
                        getCourseMaster()
                    }
                    4 -> if (mComListBean == null) {
                        getCourseTopicReply()
                    }
                    5 -> if (mQuestionList.isEmpty()) {
                        getQuestionList()
                    }
                    6 -> if (mCourseReplyList.isEmpty()) {
                        getCourseCommentReply()
                    }
                    7 -> if (mTermList.isEmpty()) {
                        getCourseTermList()
                    }
                }
                // Index 6 shows the comment input, its divider and the bottom bar unless
                // isAuditSwitch is on. Any other index hides the input and applies the same
                // three-state bar rule as the observer, without changing the button text.
                if (index == 6) {
                    if (isAuditSwitch()) {
                        findViewById<ConstraintLayout>(R.id.master_bottom_layout).gone()
                        findViewById<MyLinearLayout>(R.id.mLlComment).gone()
                        findViewById<View>(R.id.mViewLine2).gone()
                    } else {
                        findViewById<ConstraintLayout>(R.id.master_bottom_layout).visible()
                        findViewById<MyLinearLayout>(R.id.mLlComment).visible()
                        findViewById<View>(R.id.mViewLine2).visible()
                    }
                } else {
                    findViewById<MyLinearLayout>(R.id.mLlComment).gone()
                    findViewById<View>(R.id.mViewLine2).gone()
                    if (TextUtils.equals("1", mCourseDetails?.isBuy)) {
                        findViewById<ConstraintLayout>(R.id.master_bottom_layout).visible()
                    } else if (TextUtils.equals("0", getG_OPEN())) {
                        findViewById<ConstraintLayout>(R.id.master_bottom_layout).gone()
                    } else {
                        findViewById<ConstraintLayout>(R.id.master_bottom_layout).visible()
                    }
                }
            }

            override fun clickChartItem(beans: CourseChartItemBean) {
                // Opens study with the course id in aValue, the chapter id in bValue and an empty
                // cValue.
                val intent = Intent(this@CourseDetailsActivity, StudyCourseActivity::class.java)
                val bean = TransBean()
                bean.aValue = beans.CID.toString()
                bean.bValue = beans.CCID.toString()
                bean.cValue = ""
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }

            override fun clickMasterItem(bean: MasterItemBean) {
                // Like the other navigation handlers, it sends one id in a fresh TransBean's
                // aValue under "data".
                val intent = Intent(this@CourseDetailsActivity, MasterDetailActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = bean.UID
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }

            override fun goMoreChat(bean: CourseDetailsBean) {
                val intent = Intent(this@CourseDetailsActivity, MoreTopicListActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = bean.CID
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }

            override fun goAskChat(bean: CourseDetailsBean) {
                val intent = Intent(this@CourseDetailsActivity, AskQuestionActivity::class.java)
                // Asking sends a PlatePostBean instead, with fromHome 1 and the term, teacher and
                // course ids.
                val postBean = PlatePostBean()
                postBean.fromHome = 1
                postBean.termid = bean.termID
                postBean.muidSTR = bean.teacherID
                postBean.createCid = bean.CID
                intent.putExtra("data", postBean)
                ActivityUtils.startActivity(intent)
            }

            override fun goMoreQuestion(bean: DoubleReviewBean) {
                val intent = Intent(this@CourseDetailsActivity, MoreReviewListActivity::class.java)
                val transBean = TransBean()
                // Uses the cached course's CID, not the clicked review bean.
                transBean.aValue = mCourseDetails?.CID
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }

            override fun replyOther(bean: CourseReplyItemBean) {
                // Stores the clicked comment's CID as reply target and focuses the input with a
                // hint naming that user; the next send includes it as id.
                checkReplyId = bean.CID.toString()
                KeyboardUtils.showSoftInput()
                findViewById<MyEditText>(R.id.mEtKey).hint = "回复@${bean.nickName}:"
                findViewById<MyEditText>(R.id.mEtKey).rFocus(true)
            }

            override fun goTermDetails(bean: TermItemBean) {
                val intent = Intent(this@CourseDetailsActivity, TermDetailsActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = bean.TID
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }

            override fun goMoreTerm() {
                val intent = Intent(this@CourseDetailsActivity, MoreCourseTermListActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = mTransBean?.aValue.toString()
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }

            override fun scanMoreEvaluate(bean: TransBean) {
                val intent = Intent(this@CourseDetailsActivity, MoreCourseEvaluateListActivity::class.java)
                val transBean = TransBean()
                // The target id comes from the clicked bean's bValue.
                transBean.aValue = bean.bValue.toString()
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }
        })
        findViewById<MyLinearLayout>(R.id.mLl1)?.setOnClickListener { }
        // Send button and IME send action apply the same rule: blank trimmed text shows a toast,
        // otherwise the keyboard hides, the input clears and the text is posted.
        findViewById<MyTextView>(R.id.mTvSend).singleClickListener {
            val keyWord = findViewById<MyEditText>(R.id.mEtKey).text.toString().trim()
            if (TextUtils.isEmpty(keyWord)) {
                ToastUtils.showShort("请先输入内容")
            } else {
                KeyboardUtils.hideSoftInput(findViewById<MyEditText>(R.id.mEtKey))
                findViewById<MyEditText>(R.id.mEtKey).setText("")
                sendComment(keyWord)
            }
        }
        findViewById<MyEditText>(R.id.mEtKey)?.setOnEditorActionListener { _, actionId, _ ->
            val keyWord = findViewById<MyEditText>(R.id.mEtKey).text.toString().trim()
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (TextUtils.isEmpty(keyWord)) {
                    ToastUtils.showShort("请先输入内容")
                } else {
                    KeyboardUtils.hideSoftInput(findViewById<MyEditText>(R.id.mEtKey))
                    findViewById<MyEditText>(R.id.mEtKey).setText("")
                    sendComment(keyWord)
                }
            }
            // Returning false lets the editor continue its default handling of the action.
            false
        }
        // keyboard closed: drop the reply target
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            if (height <= 0) {
                // The hint returns to its default text at the same time, so no stale reply name
                // stays in the box.
                checkReplyId = ""
                findViewById<MyEditText>(R.id.mEtKey).hint = "创建评论"
            }
        }
        // For a bought course this copies the WeChat id; otherwise it creates an order, whose
        // response opens the pay dialog through the observer.
        findViewById<MyFrameLayout>(R.id.mLl2)?.singleClickListener {
            if (TextUtils.equals("1", mCourseDetails?.isBuy)) {
                val weiXin = mCourseDetails?.weiXin.toString()
                if (TextUtils.isEmpty(weiXin)) {
                    return@singleClickListener
                }
                ClipboardUtils.copyText(weiXin)
                showShortMsg("复制成功")
            } else {
                createCourseOrder()
            }
        }
        // The coupon picker receives the order's coupon list, and its choice comes back under
        // request code 1098.
        payDialog?.setCheckCouponCallback {
            val intent = Intent(this, CheckUserCouponActivity::class.java)
            val bean = TransBean()
            bean.coupListValue = mCourseOrderBean?.couponList?.toMutableList()
            intent.putExtra("data", bean)
            // the picked coupon comes back in onActivityResult
            ActivityUtils.startActivityForResult(this, intent, 1098)
        }
        // Balance payment posts the order id as doid with the optional coupon. Any other channel
        // first fetches payment parameters, using an empty CreateCourseOrderBean when no order is
        // cached.
        payDialog?.setCallback {
            if (payDialog?.payByBalance() == true) {
                val map = HashMap<String, String>()
                map["doid"] = mCourseOrderBean?.orderID.toString()
                if (checkCoupon != null) {
                    map["sbmid"] = checkCoupon?.sbmid.toString()
                }
                mineViewModel.payBalance(map)
            } else {
                getPayMsg(mCourseOrderBean ?: CreateCourseOrderBean())
            }
        }
        mineViewModel.liveData.observe(this) { model ->
            model?.paySuccessBean?.let { success ->
                hideLoading2()
                // A successful balance payment calls paySuccess directly with platform "YE", and
                // the pay-sign check there passes because this page set the sign on resume.
                if (success) {
                    // balance payment
                    val event = PaySuccess()
                    event.platform = "YE"
                    paySuccess(event)
                }
            }
        }
        masterViewModel.liveData.observe(this) { model ->
            model?.payResultDataVo?.let { payResult ->
                hideLoading2()
                // Parameters returned for getPayMsg go to the dialog to start payment; any
                // exception shows a failure message instead.
                try {
                    payDialog?.pay(payResult)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
        }
        // Tapping the shown WeChat id copies it, the same as the buy button does for a bought
        // course.
        findViewById<MyTextView>(R.id.mTvWeiXin)?.singleClickListener {
            val weiXin = mCourseDetails?.weiXin.toString()
            if (TextUtils.isEmpty(weiXin)) {
                return@singleClickListener
            }
            ClipboardUtils.copyText(weiXin)
            showShortMsg("复制成功")
        }
    }

    private fun getCourseTermList() {
        val map = HashMap<String, String>()
        map["cid"] = mTransBean?.aValue.toString()
        vm?.getCourseTermList(map)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 1098 with result code 1099 is handled. The coupon is stored for the payment
        // requests and shown in the dialog, and the price is recomputed with the same rule used
        // when the order opened.
        if (requestCode == 1098 && resultCode == 1099) {
            val coupon = data?.getSerializableExtra("data") as CouponItemBean
            checkCoupon = coupon
            payDialog?.setCouponShow(coupon)
            var price = try {
                val coursePrice = mCourseDetails?.price?.toFloat()
                val answerPrice = mCourseDetails?.answerPrice?.toFloat()
                (if (coursePrice != null) coursePrice + answerPrice!! else null).toString()
            } catch (e: Exception) {
                mCourseDetails?.price.toString()
            }
            if (!needMaster) {
                price = mCourseDetails?.price.toString()
            }
            payDialog?.setPrice(price)
        }
    }

    private fun sendComment(keyWord: String) {
        val map = HashMap<String, String>()
        map["cid"] = mTransBean?.aValue.toString()
        map["content"] = keyWord
        // The reply id is added only while a reply target is set.
        if (!TextUtils.isEmpty(checkReplyId)) {
            map["id"] = checkReplyId
        }
        vm?.createCourseComment(map)
    }

    private fun getCourseChapter() {
        val map = HashMap<String, String>()
        map["cid"] = mTransBean?.aValue.toString()
        // Chapter requests also send status "1".
        map["status"] = "1"
        vm?.getCourseChapter(map)
    }

    override fun createVm(): CourseViewModel {
        return CourseViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_course_detail
    }

    override fun openEventBus(): Boolean {
        return true
    }
}
