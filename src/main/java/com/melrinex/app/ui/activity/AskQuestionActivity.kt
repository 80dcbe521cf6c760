/*
 * A question-composing screen that collects a question type, an optional term category and master,
 * up to three uploaded images and an optional plate, then creates a paid topic and takes payment
 * for it. Submission copies the form state into mPlatePostBean, and createQA turns it into the
 * creation request. The creation response, observed in initObserver, opens the pay dialog with
 * coupons and price. Payment goes either through the balance call or through a channel pay message
 * that the dialog then executes. Either path ends in paySuccess, which closes the screen.
 * checkImgType routes each upload result to an image slot, and postTime links the plate web page
 * to the later cache fetch.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.melrinex.app.MyConstants
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.CheckAskPlateBean
import com.melrinex.app.entity.CreateTopicBean
import com.melrinex.app.entity.PlateCacheBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.G_BALANCE
import com.melrinex.app.ext.G_CP_URL
import com.melrinex.app.ext.G_TOKEN
import com.melrinex.app.ext.G_UID
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.showLoading2
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startWebViewActivityForResult
import com.melrinex.app.ext.visible
import com.melrinex.app.library.entity.PaySuccess
import com.melrinex.app.library.pay.PayDialog
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.library.utils.GlideEngine
import com.melrinex.app.mvvm.vm.HomeViewModel
import com.melrinex.app.mvvm.vm.ImageUploadViewModel
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.mvvm.vm.QAViewModel
import kotlinx.android.synthetic.main.activity_ask_question.*
import java.io.File
import java.math.BigDecimal
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Its vm (QAViewModel) carries the topic creation and plate cache calls. Four further view models
 * are created lazily below for the term list, image upload, balance payment and pay-message
 * requests.
 */
class AskQuestionActivity : BaseVmActivity<QAViewModel>() {

    /**
     * MASTER_CALL_BACK is the request code for both the term picker and the master picker, and
     * onActivityResult tells them apart by resultCode. TERM_CALL_BACK and the literal 1002 are
     * those result codes. MASTER_CHECK_COUPON and MASTER_PLATE_CODE are request codes, each paired
     * with its own success result code.
     */
    companion object {
        const val MASTER_CALL_BACK = 1000 //指定老师回调
        const val TERM_CALL_BACK = 1001 //指定术数回调
        const val MASTER_CHECK_COUPON = 1098//选择卡券回调
        const val MASTER_CHECK_COUPON_CODE = 1099//选择卡券回调
        const val MASTER_PLATE_CODE = 1992//制盘回调
        const val MASTER_PLATE_SUCCESS = 1993//制盘回调
    }

    override fun createVm() = QAViewModel()

    /**
     * Holds 0, 1 or 2. While it is 0 the master picker and the pay button refuse to proceed.
     * createQA sends it as "type", and the master pickers receive it as dValue.
     */
    private var askType = 0 // 0 = 未选择 2 = 学术
    /**
     * Read from the "data" extra. Its fromHome value decides which pickers are shown and allowed,
     * and the submit handler writes the final termid, content, isopen, picture and muidSTR into
     * it.
     */
    private var mPlatePostBean: PlatePostBean? = null
    /**
     * Non-null only after a plate cache response arrives. createQA sends ppinfo only when this is
     * set.
     */
    private var mPlateCacheBean: PlateCacheBean? = null
    private var mCheckTermBean: TransBean? = null
    private var mCheckMasterBean: TransBean? = null
    private var mCheckAskPlateBean: CheckAskPlateBean? = null
    /**
     * Supplies orderID, couponList, amount and balance to every later payment step, so payment
     * cannot start before the creation response has been stored.
     */
    private var mCreateTopicBean: CreateTopicBean? = null//创建成功失败支付
    private var checkCoupon: CouponItemBean? = null//选中的卡券
    private var mBolPublic = false // 是否公开
    private var mBolCheckMaster = false//是否指定了老师
    private var mBolAddPic = false//是否展开添加照片

    private val homeViewModel by lazy { HomeViewModel() }
    private val imageUploadViewModel by lazy { ImageUploadViewModel() }
    private val mineViewModel by lazy { MineViewModel() }
    private val masterViewModel by lazy { MasterViewModel() }

    /**
     * payPageSign is what paySuccess checks. A PaySuccess event is handled only while this screen
     * was the last to set the sign, so another page setting its own sign makes this screen ignore
     * the event.
     */
    override fun onResume() {
        super.onResume()
        appInstance()?.payPageSign = "PAY_ASK"
    }

    /**
     * Type 0 unbolds both tabs, hides mLlYsLayout and leaves mBolPublic unchanged. Type 1 forces
     * private and type 2 forces public, and the public toggle refuses to turn type 2 off.
     */
    private fun initTypeLayout(type: Int) {
        askType = type
        mTvTypeLeft.setTypeface(if (type == 2) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
        mTvTypeRight.setTypeface(if (type == 1) Typeface.DEFAULT_BOLD else Typeface.DEFAULT)
        mTvTypeLeft.setBackgroundResource(if (type == 2) R.mipmap.bg_ask_qa_left_type_select else R.mipmap.bg_ask_qa_type_normal)
        mTvTypeRight.setBackgroundResource(if (type == 1) R.mipmap.bg_ask_qa_right_type_select else R.mipmap.bg_ask_qa_type_normal)
        mLlYsLayout.visibility = if (type == 2 || type == 1) View.VISIBLE else View.GONE
        when (type) {
            1 -> {
                mIvLeftJt.gone()
                mIvRightJt.visible()
                mTvTipContent.text = "请务必提供公历生日、性别、出生地，最多提2个问题"
                mTvTipContent.setTextColor(Color.parseColor("#65542A"))
                mTvTipContent.setBackgroundResource(R.drawable.shape_ask_right_tip_bg)
                mBolPublic = false
            }
            2 -> {
                mIvLeftJt.visible()
                mIvRightJt.gone()
                mTvTipContent.text = "仅限提问学术内容，若问题是运势类，老师可拒绝回答"
                mTvTipContent.setTextColor(Color.parseColor("#7C6AB7"))
                mTvTipContent.setBackgroundResource(R.drawable.shape_ask_left_tip_bg)
                mBolPublic = true
            }
        }
        // Keeps the public icon in step with the value the chosen type just forced.
        mIvPublic.isSelected = mBolPublic
    }


    /**
     * Loads the passed PlatePostBean and requests the term list. The homeViewModel observer
     * registered in onCreateV shows any alert that comes back.
     */
    override fun fetchData() {
        super.fetchData()
        mPlatePostBean = intent.getSerializableExtra("data") as PlatePostBean
        if (null == mPlatePostBean) {
            ToastUtils.showShort("数据异常")
            finish()
        }

        val map = HashMap<String, String>()
        map["fun"] = "4"
        map["type"] = "1"
        // A master id is only attached when fromHome is 2, where the master is fixed and its
        // picker is hidden.
        if (null != mPlatePostBean && mPlatePostBean?.fromHome == 2) {
            map["muid"] = mPlatePostBean?.muidSTR + ""
        }
        homeViewModel.getSetTopicTermList(map)
    }

    /**
     * Empty until startCheckPlate runs. It is then "CACHE" plus whole seconds since the epoch, so
     * a clock reading of 5999 ms gives "CACHE5". It serves as the cache id for both the web page
     * and getPlateCache.
     */
    private var postTime = ""
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("提问")
        findViewById<View>(R.id.toolbarLine)?.gone()
        initTypeLayout(0)
        // fromHome 1 hides both the term and master pickers, and 2 hides only the master picker.
        // Any other value, including null, shows both.
        when (mPlatePostBean?.fromHome) {
            1 -> {
                mFlJumpType.gone()
                mFlJumpMasterLayout.gone()
            }
            2 -> {
                mFlJumpMasterLayout.gone()
                mFlJumpType.visible()
            }
            else -> {
                mFlJumpType.visible()
                mFlJumpMasterLayout.visible()
            }
        }
        initListener()


        // Routes the uploaded path to the slot named by checkImgType at the moment the result
        // arrives. If that slot's local path was cleared by its delete button, the result is
        // dropped and not stored.
        imageUploadViewModel.liveData.observe(this) {
            when (checkImgType) {
                0 -> {
                    if (TextUtils.isEmpty(imagePath1)) return@observe
                    hideLoading2()
                    netWorkImagePath1 = "${it.path}"
                    mIvAddPic1.loadNormal(netWorkImagePath1)
                }
                1 -> {
                    if (TextUtils.isEmpty(imagePath2)) return@observe
                    hideLoading2()
                    netWorkImagePath2 = "${it.path}"
                    mIvAddPic2.loadNormal(netWorkImagePath2)
                }
                2 -> {
                    if (TextUtils.isEmpty(imagePath3)) return@observe
                    hideLoading2()
                    netWorkImagePath3 = "${it.path}"
                    mIvAddPic3.loadNormal(netWorkImagePath3)
                }
            }
            showDeleteLayout()
        }

        //选择优惠券
        payDialog?.setCheckCouponCallback {
            // Hands the coupon list from the creation response to the coupon screen. Its answer
            // returns through onActivityResult with MASTER_CHECK_COUPON_CODE.
            val baseIntent = Intent(this@AskQuestionActivity, CheckUserCouponActivity::class.java)
            val transBean = TransBean()
            transBean.coupListValue = mCreateTopicBean?.couponList?.toMutableList()
            baseIntent.putExtra("data", transBean)
            ActivityUtils.startActivityForResult(this@AskQuestionActivity, baseIntent, MASTER_CHECK_COUPON)
        }

        // The balance path posts the order id and the chosen coupon's sbmid if any. Otherwise
        // getPayMsg asks for channel payment data.
        payDialog?.setCallback {
            if (payDialog?.payByBalance() == true) {
                val map = HashMap<String, String>()
                map["doid"] = mCreateTopicBean?.orderID + ""
                if (null != checkCoupon) {
                    map["sbmid"] = checkCoupon?.sbmid + ""
                }

                mineViewModel.payBalance(map)
            } else {
                getPayMsg()
            }
        }

        // A true balance result builds a PaySuccess tagged "YE" and calls paySuccess directly, the
        // same handler that EventBus events reach.
        mineViewModel.liveData?.observe(this) {
            it?.paySuccessBean?.let { paySuccessBean ->
                hideLoading2()
                if (paySuccessBean) {
                    val paySuccess = PaySuccess()
                    paySuccess.platform = "YE"
                    paySuccess(paySuccess)
                }
            }
        }

        // The pay-message response is handed to the dialog to launch payment. Any exception thrown
        // there only produces a failure toast.
        masterViewModel.liveData?.observe(this) {

            it?.payResultDataVo?.let { payResultDataVo ->
                hideLoading2()
                try {
                    payDialog?.pay(payResultDataVo)
                } catch (e: Exception) {
                    showShortMsg("支付失败")
                }
            }
        }

        homeViewModel.liveData.observe(this) {
            it?.topicTermListBean?.let { topicTermListBean ->
                if (!TextUtils.isEmpty(topicTermListBean.alert)) {
                    mLlTip.visible()
                    mTvAlertView.text = topicTermListBean.alert
                }
            }

        }

        //获取到屏幕宽度
        val maxWidth = getScreenWidth(this) - 45.dp
        val toInt = (maxWidth * 27f / 165).toInt()
        val linearParams =mLlTypeLayout.layoutParams // 取控件当前的布局参数
        linearParams.height = toInt   // 当控件的高强制设成xx象素

        mLlTypeLayout.layoutParams=linearParams

    }

    /**
     * Created on first access, which happens when onCreateV registers the coupon and pay
     * callbacks.
     */
    private val payDialog by lazy { PayDialog.getInstance(this) }


    /**
     * Runs on the main thread for EventBus events and is also called directly after balance
     * payment. It closes the dialog and the screen only after the success message callback fires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        if (!ActivityUtils.isActivityAlive(this)) return
        if (appInstance()?.payPageSign != "PAY_ASK") {
            return
        }


        showShortMsg("支付成功", this) {
            payDialog?.dismiss()
            finish()
        }
    }

    /**
     * The amount is sent in cents. The price text times 100 keeps BigDecimal scale, so "12.5"
     * becomes "1250.0", and a null price becomes "0". An exception anywhere here ends the method
     * with no request sent.
     */
    private fun getPayMsg() {

        try {
            val map1 = java.util.HashMap<String, String>()
            map1["order_no"] = mCreateTopicBean?.orderID + ""
            var payPrice = payDialog?.getFormerPayPrice()?.toString() ?: "0"
            map1["amount"] = BigDecimal(payPrice)
                .multiply(BigDecimal.valueOf(100)).toString()
            map1["channel"] = payDialog?.getChannel() ?: ""
            if (null != checkCoupon) {
                map1["sbmid"] = checkCoupon?.sbmid + ""
            }
            masterViewModel.getPayMsg(map1)

        } catch (e: Exception) {
        }

    }


    /**
     * Delete buttons follow the uploaded server paths, not the local ones, so a slot shows its
     * delete button only after its upload has returned.
     */
    private fun showDeleteLayout() {
        if (TextUtils.isEmpty(netWorkImagePath1)) mIvDeletePic1.gone() else mIvDeletePic1.visible()
        if (TextUtils.isEmpty(netWorkImagePath2)) mIvDeletePic2.gone() else mIvDeletePic2.visible()
        if (TextUtils.isEmpty(netWorkImagePath3)) mIvDeletePic3.gone() else mIvDeletePic3.visible()
    }


    /**
     * Does nothing until startCheckPlate has set postTime. The response is handled in
     * initObserver, which swaps the add-plate views for the plate title.
     */
    private fun getPlateCache() {
        if (!TextUtils.isEmpty(postTime)) {
            val map = HashMap<String, String>()
            map["cacheid"] = postTime
            vm?.getPlateCache(map)
        }
    }

    /**
     * A term is required unless fromHome is 1, because the term id goes into the URL. Each call
     * makes a new postTime, so only the latest plate page's cache is fetched afterwards.
     */
    private fun startCheckPlate() {

        if (mPlatePostBean?.fromHome != 1) {
            if (null == mCheckTermBean) {
                ToastUtils.showShort("请选择术数类型")
                return
            }
        }
        if (mPlatePostBean?.fromHome != 1)
            mPlatePostBean?.termid = "${mCheckTermBean?.aValue}"

        postTime = "CACHE" + System.currentTimeMillis() / 1000

        val url =
            G_CP_URL + "&ybkuid=$G_UID&token=$G_TOKEN&cacheid=$postTime&termid=${mPlatePostBean?.termid}&CasePan=1"
        startWebViewActivityForResult(url)
    }

    private fun initListener() {
        mTvAddPlateResult.singleClickListener {
            startCheckPlate()
        }

        mIvAddPlate.singleClickListener {
            startCheckPlate()
        }


        mTvTypeLeft.setOnClickListener {
            initTypeLayout(2)
        }

        mTvTypeRight.setOnClickListener {
            initTypeLayout(1)
        }

        // Only fromHome 0 may toggle a master, and a null fromHome falls to the refusal toast.
        // Turning the toggle on needs a chosen term and opens the master list, while turning it
        // off needs neither and only flips the views.
        mLlCheckMaster.singleClickListener {
            if (askType == 0) {
                showShortMsg("请选择问题类型")
                return@singleClickListener
            }


            if (mPlatePostBean?.fromHome == 0) {

                if (!mBolCheckMaster && mCheckTermBean == null) {
                    ToastUtils.showShort("请选择术数分类")
                    return@singleClickListener
                }

                mBolCheckMaster = !mBolCheckMaster
                mIvCheckMaster.isSelected = mBolCheckMaster

                mTvCheckMaster.visibility = if (mBolCheckMaster) View.GONE else View.VISIBLE
                mFlJumpMaster.visibility = if (mBolCheckMaster) View.VISIBLE else View.GONE
                if (mBolCheckMaster) {

                    val intent = Intent(this@AskQuestionActivity, CheckMasterListActivity::class.java)
                    if (null != mCheckTermBean) {
                        // Passes the current question type to the master list through dValue on
                        // the shared term bean.
                        mCheckTermBean?.dValue = "$askType"
                    }
                    intent.putExtra("data", mCheckTermBean)

                    ActivityUtils.startActivityForResult(this@AskQuestionActivity, intent, MASTER_CALL_BACK)
                }
            } else {
                ToastUtils.showShort("无法重新指定老师")
            }

        }

        // Only toggles visibility of the image slots. Images already uploaded stay in the
        // netWorkImagePath fields and are still submitted.
        mLlAddPic.setOnClickListener {
            mBolAddPic = !mBolAddPic
            mIvAddPic.isSelected = mBolAddPic
            mFlAddPicLayout.visibility = if (mBolAddPic) View.VISIBLE else View.GONE
        }


        // Type 2 locks public on. Types 0 and 1 may toggle freely.
        mLlPublic.setOnClickListener {
            if (askType == 2) {
                showShortMsg("学术类问题不可以关闭")
                return@setOnClickListener
            }
            mBolPublic = !mBolPublic
            mIvPublic.isSelected = mBolPublic
        }


        // The picker receives aValue "4", fromHome in bValue, and the fixed master id in cValue
        // only when fromHome is 2. fromHome 1 keeps the term it arrived with.
        mFlJumpType.singleClickListener {

            if (mPlatePostBean?.fromHome != 1) {
                val intent = Intent(this@AskQuestionActivity, CheckQuestionTypeActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = "4"
                transBean.bValue = "${mPlatePostBean?.fromHome}"
                if (mPlatePostBean?.fromHome == 2) {
                    transBean.cValue = mPlatePostBean?.muidSTR
                }

                intent.putExtra("data", transBean)

                ActivityUtils.startActivityForResult(this@AskQuestionActivity, intent, MASTER_CALL_BACK)
            } else {
                ToastUtils.showShort("无法重新选择术数")
            }

        }

        //跳转选择老师
        mFlJumpMaster.singleClickListener {
            if (askType == 0) {
                showShortMsg("请选择问题类型")
                return@singleClickListener
            }
            val intent = Intent(this@AskQuestionActivity, CheckMasterListActivity::class.java)
            if (null != mCheckTermBean) {
                mCheckTermBean?.dValue = "$askType"
            }
            intent.putExtra("data", mCheckTermBean)
            ActivityUtils.startActivityForResult(this@AskQuestionActivity, intent, MASTER_CALL_BACK)
        }

        // Checks run in order: type chosen, term chosen unless fromHome is 1, then content
        // non-blank after trimming. Only after all pass is mPlatePostBean overwritten and createQA
        // called.
        mTvPay?.singleClickListener {
            if (askType == 0) {
                showShortMsg("请选择问题类型")
                return@singleClickListener
            }
            KeyboardUtils.hideSoftInput(this@AskQuestionActivity)
            if (mPlatePostBean?.fromHome != 1) {
                if (null == mCheckTermBean) {
                    ToastUtils.showShort("请选择术数类型")
                    return@singleClickListener
                }
            }

            val trim = mEtAliAccount.text.toString().trim()
            if (TextUtils.isEmpty(trim)) {
                ToastUtils.showShort("请输入问答内容")
                return@singleClickListener
            }

            if (mPlatePostBean?.fromHome != 1)
                mPlatePostBean?.termid = "${mCheckTermBean?.aValue}"
            // The picked master replaces muidSTR only for fromHome 0. fromHome 2 keeps the master
            // it arrived with.
            if (mPlatePostBean?.fromHome == 0 && null != mCheckMasterBean) {
                mPlatePostBean?.muidSTR = "${mCheckMasterBean?.aValue}"
            }
            mPlatePostBean?.content = trim
            mPlatePostBean?.isopen = if (mBolPublic) 1 else 0

            // Uploaded paths are collected in slot order with empty slots skipped. With slots 1
            // and 3 filled the list has two entries.
            val picArray = java.util.ArrayList<String>()

            if (!TextUtils.isEmpty(netWorkImagePath1)) {
                picArray.add(netWorkImagePath1)
            }
            if (!TextUtils.isEmpty(netWorkImagePath2)) {
                picArray.add(netWorkImagePath2)
            }
            if (!TextUtils.isEmpty(netWorkImagePath3)) {
                picArray.add(netWorkImagePath3)
            }
            mPlatePostBean?.picture = picArray
            createQA()

        }

        mIvAddPic1?.singleClickListener {
            checkPicFromLocal(0)
        }
        mIvAddPic2?.singleClickListener {
            checkPicFromLocal(1)
        }
        mIvAddPic3?.singleClickListener {
            checkPicFromLocal(2)
        }

        // Clearing the local path as well makes any upload still in flight for this slot be
        // dropped by the observer.
        mIvDeletePic1?.singleClickListener {
            imagePath1 = ""
            netWorkImagePath1 = ""
            mIvAddPic1.setImageResource(R.mipmap.hd_ft_zp)
            showDeleteLayout()
        }
        mIvDeletePic2?.singleClickListener {
            imagePath2 = ""
            netWorkImagePath2 = ""
            mIvAddPic2.setImageResource(R.mipmap.hd_ft_zp)
            showDeleteLayout()
        }
        mIvDeletePic3?.singleClickListener {
            imagePath3 = ""
            netWorkImagePath3 = ""
            mIvAddPic3.setImageResource(R.mipmap.hd_ft_zp)
            showDeleteLayout()
        }

    }

    /**
     * imagePathN is the local file chosen for slot N, and netWorkImagePathN is the path the upload
     * returned. Only the latter is submitted.
     */
    var imagePath1 = ""
    var imagePath2 = ""
    var imagePath3 = ""
    private var netWorkImagePath1 = ""
    private var netWorkImagePath2 = ""
    private var netWorkImagePath3 = ""

    //0 1 2 对应三张图片
    private var checkImgType = 0
    /**
     * Opens a single-image gallery with compression. The upload uses cutPath when it is non-empty
     * and compressPath otherwise. The loading indicator shown before each upload is hidden by the
     * upload observer.
     */
    private fun checkPicFromLocal(type: Int) {
        checkImgType = type
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .selectionMode(PictureConfig.SINGLE)
            .isWeChatStyle(true)//是否使用微信图片选择风格
            .isPreviewImage(true)// 是否可预览图片
            .isCamera(true)// 是否显示拍照按钮
            .isEnableCrop(false)//是否裁剪
            .isCompress(true)// 是否压缩
            .withAspectRatio(1, 1)//裁剪比例
            .minimumCompressSize(1) // 图片 << kb
            .queryMaxFileSize(5f)
            .isPageStrategy(false)// 是否开启分页策略
            .imageEngine(GlideEngine.createGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>) {
                    // Any result count other than one is ignored, leaving the slot as it was.
                    if (result.size == 1) {
                        val medis = result[0] ?: return
                        when (type) {
                            0 -> {
                                imagePath1 =
                                    if (!TextUtils.isEmpty(medis.cutPath)) medis.cutPath else medis.compressPath
                                if (TextUtils.isEmpty(imagePath1)) {
                                    showShortMsg("图片选择异常")
                                    return
                                }
                                showLoading2()
                                imageUploadViewModel.uploadImage(File(imagePath1), "4")
                            }
                            1 -> {
                                imagePath2 =
                                    if (!TextUtils.isEmpty(medis.cutPath)) medis.cutPath else medis.compressPath

                                if (TextUtils.isEmpty(imagePath2)) {
                                    showShortMsg("图片选择异常")
                                    return
                                }
                                showLoading2()
                                imageUploadViewModel.uploadImage(File(imagePath2), "4")
                            }
                            2 -> {
                                imagePath3 =
                                    if (!TextUtils.isEmpty(medis.cutPath)) medis.cutPath else medis.compressPath

                                if (TextUtils.isEmpty(imagePath3)) {
                                    showShortMsg("图片选择异常")
                                    return
                                }

                                showLoading2()
                                imageUploadViewModel.uploadImage(File(imagePath3), "4")
                            }
                        }
                    }
                }

                // Cancelling leaves the slot and its paths untouched.
                override fun onCancel() {

                }
            })
    }

    /**
     * Builds the creation request from the fields the submit handler just wrote. ppinfo is added
     * only when a plate cache has loaded and postTime is set, and the response drives
     * initObserver.
     */
    private fun createQA() {
        val map = HashMap<String, Any?>()
        map["termid"] = mPlatePostBean?.termid
        map["content"] = mPlatePostBean?.content
        map["picture"] = mPlatePostBean?.picture


        map["muidSTR"] = mPlatePostBean?.muidSTR
        map["cid"] = mPlatePostBean?.createCid
        map["ccid"] = mPlatePostBean?.createCcid

        map["isopen"] = mPlatePostBean?.isopen

        map["channel"] = MyConstants.PAY_CHANNEL

        map["type"] = "$askType"

        if (null != mPlateCacheBean && !TextUtils.isEmpty(postTime)) {
            map["ppinfo"] = postTime
        }

        vm?.createTopicDetails(map as Map<String, Any>)
    }


    //获取layout
    override fun getLayoutId(): Int {
        return R.layout.activity_ask_question
    }

    //是否开启eventBus
    override fun openEventBus(): Boolean {
        return true
    }

    /**
     * A creation response stores the topic and publishes its balance, which becomes the text
     * "null" if balance is null. It then opens the pay dialog with the coupon list, or an empty
     * list, and the amount.
     */
    override fun initObserver() {
        super.initObserver()

        vm?.liveData?.observe(this) {
            it?.createTopicBean?.let { createTopicBean ->
                mCreateTopicBean = createTopicBean
                G_BALANCE = "${mCreateTopicBean?.balance}"
                payDialog?.show()
                val couponList = mCreateTopicBean?.couponList?.toMutableList() ?: ArrayList()
                payDialog?.showCouponLayout(couponList)
                payDialog?.setPrice(mCreateTopicBean?.amount)
            }

            // A plate cache response marks the plate as attached, which lets createQA send ppinfo.
            it?.plateCacheBean?.let { plateCacheBean ->
                mPlateCacheBean = plateCacheBean

                mIvAddPlate.gone()
                mTvAddPlateText.gone()
                mTvAddPlateResult.visible()
                mTvAddPlateResult.text = plateCacheBean.title
            }
        }
    }


    /**
     * Result codes that match none of the listed pairs are ignored. After a coupon is chosen the
     * price is set again from the creation amount so the dialog can apply the coupon, and a plate
     * success triggers the cache fetch.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == MASTER_CALL_BACK) {
            when (resultCode) {
                TERM_CALL_BACK -> {//选择了术数
                    mCheckTermBean = data?.getSerializableExtra("data") as TransBean
                    mTvTypeResult.text = mCheckTermBean?.bValue
                }
                1002 -> {//选择了老师
                    mCheckMasterBean = data?.getSerializableExtra("data") as TransBean
                    mTvMasterResult.text = mCheckMasterBean?.bValue
                }
            }

        }

        if (requestCode == MASTER_CHECK_COUPON) {
            if (resultCode == MASTER_CHECK_COUPON_CODE) {
                checkCoupon = data?.getSerializableExtra("data") as CouponItemBean
                payDialog?.setCouponShow(checkCoupon!!)
                payDialog?.setPrice(mCreateTopicBean?.amount)
            }
        }
        if (requestCode == MASTER_PLATE_CODE) {
            if (resultCode == MASTER_PLATE_SUCCESS) {
                getPlateCache()
            }
        }
    }
}
