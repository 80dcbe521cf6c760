package com.melrinex.app.ui.activity

import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.hyphenate.chat.EMClient
import com.hyphenate.chat.EMConversation
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.easeui.modules.chat.interfaces.EaseEmojiconMenuListener
import com.melrinex.app.entity.ChatGroupItemBean
import com.melrinex.app.entity.CreateMasterSayQaBean
import com.melrinex.app.entity.MasterSayCharItemBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.library.entity.PaySuccess
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.mvvm.vm.ImageUploadViewModel
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.util.ClickIntervalUtil
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView
import java.math.BigDecimal
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MasterSayCourseDetailsActivity : BaseVmActivity<MasterViewModel>(),
    EaseEmojiconMenuListener {

    private val PAGE_SIZE: Int
    private var currentIndex = 0

    internal val clickIntervalUtil: ClickIntervalUtil by lazy { ClickIntervalUtil() }
    internal var isEnterPay: Boolean = false

    private var currentMsgId: String? = ""

    internal var mCreateQAPayBean: CreateMasterSayQaBean? = null

    internal val masterMsgList = ArrayList<ChatGroupItemBean>()

    internal var mGroupId:String  = ""

    internal var conversation: EMConversation? = null

    /**
     * 关注数加一
     */
    internal fun notifyMsgNum() {
        // Throws NumberFormatException if the label is empty or not an integer, so the label must
        // already hold a plain count before this is called.
        val trim = findViewById<MyTextView>(R.id.mTvAttentionNumber).text.toString().trim().toInt()
        findViewById<MyTextView>(R.id.mTvAttentionNumber).text = "${trim+1}"
    }

    /**
     * checkImgType decides which of the three slots receives the uploaded path; an empty path
     * leaves the slot's previous image and path unchanged.
     */
    private val mCreateVImageUploaded: (ImageUploadViewModel.ImageModel) -> Unit = {
        when (checkImgType) {
            0 -> {
                hideLoading2()
                if (!TextUtils.isEmpty(it.path)) {
                    netWorkImagePath1 = it.path.toString()
                    findViewById<MyImageView>(R.id.mIvAddPic1).loadNormal(netWorkImagePath1)
                }

            }
            1 -> {
                hideLoading2()
                if (!TextUtils.isEmpty(it.path)) {
                    netWorkImagePath2 = it.path.toString()
                    findViewById<MyImageView>(R.id.mIvAddPic2).loadNormal(netWorkImagePath2)
                }
            }
            2 -> {
                hideLoading2()
                if (!TextUtils.isEmpty(it.path)) {
                    netWorkImagePath3 = it.path.toString()
                    findViewById<MyImageView>(R.id.mIvAddPic3).loadNormal(netWorkImagePath3)
                }
            }
            else -> {

            }
        }

        showDeleteLayout()
    }


    /**
     * The refresh indicator is closed at once; the reload runs independently of it.
     */
    private val mCreateVRefreshed: (RefreshLayout) -> Unit = {
        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).finishRefresh()
        loadMasterMsgList()
    }



    private val mCreateVMineUi: (MineViewModel.MineUiModel?) -> Unit = {
        it?.paySuccessBean?.let { paySuccessBean ->
            hideLoading2()
            // A balance payment has no platform callback, so a PaySuccess with platform "YE" is
            // built and handled the same way as one posted through the bus.
            if (paySuccessBean) {
                val bus = PaySuccess()
                bus.platform = "YE"
                paySuccess(bus)
            }
        }
    }

    private fun getPayMsg() {
        try {
            val requestMap = HashMap<String, String>()
            requestMap["order_no"] = mCreateQAPayBean?.orderID.toString()
            // With no dialog or no price the amount falls back to "0"; a price string BigDecimal
            // cannot parse throws, and the catch below drops the request silently.
            val payPrice = getPayDialog()?.formerPayPrice?.toString() ?: "0"
            val payMoney = BigDecimal(payPrice)
            // Amount is sent in hundredths of the price unit, e.g. "12.5" becomes "1250.0";
            // BigDecimal keeps the scale, so no float rounding occurs before the multiply.
            requestMap["amount"] = payMoney.multiply(BigDecimal.valueOf(100)).toString()
            requestMap["channel"] = getPayDialog()?.channel ?: ""

            if (null != checkCoupon) {
                requestMap["sbmid"] = checkCoupon?.sbmid.toString()
            }
            getMasterViewModel().getPayMsg(requestMap)
        } catch (e: Exception) {
        }
    }

    private val mCreateVMasterUi: (MasterViewModel.MasterUiModel?) -> Unit = {
        it?.payResultDataVo?.let { payResultDataVo ->
            hideLoading2()
            try {
                getPayDialog()?.pay(payResultDataVo)
            } catch (e: Exception) {
                showShortMsg("支付失败")
            }
        }
    }

    private var netWorkImagePath1: String? = null  //网络路径
    private var netWorkImagePath2: String? = null  //网络路径
    private var netWorkImagePath3: String? = null  //网络路径


    private var checkImgType = 0   //标识当前操作图片

    private fun addAttention(bean: MasterSayCharItemBean) {
        //播主关注
        val params = HashMap<String, String>()
        params["tsid"] = bean.tsid.toString()
        params["action"] = "3"
        vm?.addMasterSayCourseAttention(params)
    }

    private var checkCoupon: CouponItemBean? = null  //支付时传递的优惠券信息，可能为null

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        // EventBus can deliver after the activity is finishing; touching views then would fail.
        if (!ActivityUtils.isActivityAlive(this))
            return
        val sing = appInstance()?.payPageSign
        // Only the ask-question flow may react; other pages post the same PaySuccess event and
        // must be ignored here.
        if (sing != "PAY_ASK") {
            //非提问页面支付 不执行
            return
        }

        showShortMsg("支付成功", this) {
            // Order and coupon are cleared before the next step so a later payment cannot reuse
            // them.
            mCreateQAPayBean = null
            checkCoupon = null
            getPayDialog()?.dismiss()

            // isEnterPay selects between paying to enter the group (reload conversation and info)
            // and paying for a question (send the typed text); it is reset afterwards so the next
            // payment starts from the question path.
            if (isEnterPay) {
                conversation  = EMClient.getInstance().chatManager().getConversation(mGroupId)
                loadMasterMsgList()
                getMasterSayInfo()
            } else {
                val qaText = findViewById<MyEditText>(R.id.mEtQaContent).text.toString().trim()
                sendTxtMessage(1,qaText,1)
                clearCreateQaDialog()
                switchQaList(currentIndex)
            }
            isEnterPay = false
        }
    }
    
    private fun scrollToMsg(msgId:String?){
        if (TextUtils.isEmpty(msgId)){
            showShortMsg("数据异常")
            return
        }
        var position = 0
        // Only items whose timeId contains "said" are matched; the last match wins, and with no
        // match the list scrolls to position 0.
        masterMsgList.forEachIndexed { index, chatGroupData ->
            if (!TextUtils.isEmpty(chatGroupData?.timeId)&&chatGroupData?.timeId?.contains("said") == true){
                try {
                    val timeId = chatGroupData.timeId.toString()
                    if (TextUtils.equals(msgId,timeId)){
                        position =  index
                    }
                }catch (e: Exception){
                }
            }
        }

        val mRvMasterMsgList = findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList)
        if (mRvMasterMsgList != null){
            // Scrolling is posted so it runs after the pending layout pass.
            mRvMasterMsgList.post { findViewById<MyEpoxyRecyclerView>(R.id.mRvMasterMsgList).scrollToPosition(position) }
        }
        findViewById<MyFrameLayout>(R.id.mFlQaLayout).gone()
    }

    private fun updateMsg(msgId:String?){
        //获取当前会话 消息列表
        val messageList = conversation?.loadMoreMsgFromDB(currentMsgId, PAGE_SIZE)
        if (!messageList.isNullOrEmpty()){
            //遍历消息列表
            for (emMessage in messageList) {
                if (TextUtils.equals(emMessage.msgId,msgId)){
                    //设置消息已播放
                    EMClient.getInstance().chatManager().setVoiceMessageListened(emMessage)
                }
            }
        }
        //标记所有消息已读
        conversation?.markAllMessagesAsRead()
    }


}
