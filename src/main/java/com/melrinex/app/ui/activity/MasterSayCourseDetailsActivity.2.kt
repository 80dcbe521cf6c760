package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.MyConstants
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.easeui.modules.chat.interfaces.EaseEmojiconMenuListener
import com.melrinex.app.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.melrinex.app.entity.AskUserBean
import com.melrinex.app.entity.ChatGroupItemBean
import com.melrinex.app.entity.CreateMasterSayQaBean
import com.melrinex.app.entity.MasterSayCharItemBean
import com.melrinex.app.entity.MasterSayTopBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.MasterSayCharListController
import com.melrinex.app.ext.g_BALANCE
import com.melrinex.app.ext.g_UID
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.screenWidth
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.view.MyTextView
import java.util.HashMap

class MasterSayCourseDetailsActivity : BaseVmActivity<MasterViewModel>(), EaseEmojiconMenuListener {

    companion object

    internal var mTransBean: TransBean? = null

    private var myCredit: String? = null
    private var myBalance: String? = null

    internal var askUserBean: AskUserBean? = null

    /**
     * 待支付的问答订单
     */
    internal var mCreateQAPayBean: CreateMasterSayQaBean? = null

    /**
     * 可用的优惠券列表
     */
    private var couponList: List<CouponItemBean>? = null

    /**
     * 选中待使用的优惠券
     */
    private var checkCoupon: CouponItemBean? = null

    private var shareBean: MasterSayTopBean? = null

    /**
     * 语音播放
     */
    private var voicePlayer: EaseChatRowVoicePlayer? = null

    override fun onCreateV(savedInstanceState: Bundle?) {
        // The main chat notification is turned off while this screen is open.
        MyConstants.MAIN_EASE_NOTIFICATION_OPEN = false
        toolbarLine?.gone()
        showYellowTitle()
        commonRightImageLayout?.visible()
        commonRightImageLayout?.singleClickListener {
            showShareDialog()
        }
        emojiconMenu.init()
        // Old views are cleared first, so the emoji menu is the only extended menu shown.
        extendMenuContainer.removeAllViews()
        extendMenuContainer.addView(emojiconMenu) //添加表情菜单
        emojiconMenu.setEmojiconMenuListener(this)
        recycleView.setControllerAndBuildModels(masterSayQaController)
        mlRecycleView.setControllerAndBuildModels(mlController)
        mRvMsgList.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        mRvMsgList.adapter = msgAdapter
        masterSayQaController.setBlock { masterSayQaItemBean ->
            if (g_UID == mTransBean?.dValue) {//我是群主
                // For the owner, status "1" stores the question in askUserBean so a later reply
                // can be tied to the asker and the question id, then hides the question list; any
                // other status just scrolls to the answer message.
                if (TextUtils.equals("1", masterSayQaItemBean.status)) {
                    askUserBean = AskUserBean()
                    askUserBean?.askUserId = masterSayQaItemBean.uid
                    askUserBean?.askContent = masterSayQaItemBean.content
                    askUserBean?.askName = masterSayQaItemBean.nickName
                    askUserBean?.askAQId = masterSayQaItemBean.tqid
                    showAskContent(masterSayQaItemBean)
                    mFlQaLayout.gone()
                } else {
                    scrollToMsg(masterSayQaItemBean.msg_id)
                }
            } else {//其他人
                // For other users, status "0" starts payment for the question and status "2"
                // scrolls to its answer; other statuses are ignored.
                when (masterSayQaItemBean.status) {
                    "0" -> {
                        val createMasterSayQaBean = CreateMasterSayQaBean()
                        createMasterSayQaBean.amount = masterSayQaItemBean.amount
                        createMasterSayQaBean.orderID = masterSayQaItemBean.orderID
                        createMasterSayQaBean.tqid = masterSayQaItemBean.tqid
                        createMasterSayQaBean.couponList = couponList
                        createMasterSayQaBean.credit = myCredit
                        createMasterSayQaBean.balance = myBalance
                        // The pending order is kept in mCreateQAPayBean because the pay dialog
                        // callbacks read orderID and couponList from it later, not from the tapped
                        // item.
                        mCreateQAPayBean = createMasterSayQaBean
                        // payWay "1" pays in 铢 through the in-page panel, which shows the credit
                        // left and the amount due; payWay "2" uses payDialog with coupons. Any
                        // other payWay shows nothing.
                        when (masterSayQaItemBean.payWay) {
                            "1" -> {//铢
                                mTvLeftMoney.text = createMasterSayQaBean.credit + "铢"
                                mTvNeedPay.text = createMasterSayQaBean.amount
                                mFlPayDialog.visible()
                            }
                            "2" -> {
                                // g_BALANCE is set before the dialog is shown, so the dialog can
                                // read the current balance when it opens.
                                g_BALANCE = createMasterSayQaBean.balance.toString()
                                payDialog?.show()
                                payDialog?.showCouponLayout(createMasterSayQaBean.couponList ?: arrayListOf())
                                payDialog?.setPrice(createMasterSayQaBean.amount)
                            }
                        }
                    }
                    "2" -> {
                        scrollToMsg(masterSayQaItemBean.msg_id)
                    }
                }
            }
        }
        mlController.setOnMasterSayCharItemClickListener(object : MasterSayCharListController.OnMasterSayCharItemClickListener {
            override fun masterSayCharItemClick(masterSayCharItemBean: MasterSayCharItemBean) {
                if (TextUtils.equals("1", masterSayCharItemBean.status)) {
                    // Status "1" reopens this same screen for the tapped chapter, status "2" opens
                    // the history screen with only tid and tsid; any other status does nothing.
                    ActivityUtils.startActivity(Intent(this@MasterSayCourseDetailsActivity, MasterSayCourseDetailsActivity::class.java).apply {
                        putExtra("data", TransBean().apply {
                            bValue = mTransBean?.bValue
                            cValue = masterSayCharItemBean.tsid
                            dValue = mTransBean?.dValue
                            eValue = masterSayCharItemBean.groupID
                        })
                    })
                    // This screen is closed after opening another chapter, so the chapter list
                    // never stacks copies of itself; the new instance carries bValue and dValue
                    // over unchanged and only cValue (tsid) and eValue (groupID) come from the
                    // tapped item.
                    finish()
                } else if (TextUtils.equals("2", masterSayCharItemBean.status)) {
                    ActivityUtils.startActivity(Intent(this@MasterSayCourseDetailsActivity, MasterSayCourseDetailsHistoryActivity::class.java).apply {
                        putExtra("data", TransBean().apply {
                            aValue = masterSayCharItemBean.tid
                            cValue = masterSayCharItemBean.tsid
                        })
                    })
                    finish()
                }
            }

            override fun startOrScTitle(masterSayCharItemBean: MasterSayCharItemBean) {
                addAttention(masterSayCharItemBean)
            }
        })
        initListener()
        imageUploadViewModel.liveData.observe(this, {
            // tag1 "1" is a new avatar, which is shown and then saved on the master data; tag1 "2"
            // is a group image, which is added to the list at once before it is sent, and then the
            // list scrolls to the bottom.
            when (it.tag1) {
                //头像
                "1" -> {
                    ImageUtils.loadImage(civImg, it.filename)
                    mineViewModel.updateMasterData(g_TSID, "", it.filename, "")
                }
                "2" -> {//群图片
                    masterMsgController.insertSendImageMessage(it.filename)
                    masterViewModel.sendQunImage(g_TSID, it.filename)
                    scrollerBottom()
                }
            }
        })

        //下拉刷新
        smartRefreshLayout.setOnRefreshListener {
            // Pull to refresh asks for older messages before the time of the last item already
            // loaded.
            masterViewModel.masterGroupChatList(g_TSID, "1", masterMsgController.getLastItemTime(), masterMsgController.getItemData())
        }
        mRvMasterMsgList.setControllerAndBuildModels(masterMsgController)
        masterMsgController.setRefreshLayout(smartRefreshLayout)
        masterMsgController.setBlock { type, data ->
            when (type) {
                1 -> {//显示图片
                    if (data is ChatGroupItemBean) {
                        ActivityUtils.startActivity(Intent(this, LookImageActivity::class.java).apply {
                            putExtra("data", TransBean().apply {
                                aValue = data.imagesURL
                                qValue = arrayListOf(data.imagesURL ?: "")
                            })
                        })
                    }
                }
                2 -> {//重新发送
                    if (data is ChatGroupItemBean) {
                        updateMsg(data.msgId )
                    }
                }
            }
        }
        // The voice player is taken from a shared instance and is not created here.
        voicePlayer = EaseChatRowVoicePlayer.getInstance(this)


        payDialog?.setCheckCouponCallback {
            //检查优惠券
            ActivityUtils.startActivityForResult(this, Intent(this, CheckUserCouponActivity::class.java).apply {
                putExtra("data", TransBean().apply {
                    coupListValue = mCreateQAPayBean?.couponList
                })
            }, 1098)
        }

        payDialog?.setCallback {
            // The coupon id goes into the request only when a coupon was picked, so an unused
            // coupon never adds an "sbmid" key.
            if (payDialog?.payByBalance() == true) {
                val hashMap = HashMap<String, String>()
                hashMap["doid"] = mCreateQAPayBean?.orderID.toString()
                if (checkCoupon != null) {
                    hashMap["sbmid"] = checkCoupon?.sbmid.toString()
                }
                mineViewModel.payBalance(hashMap)
            } else {
                getPayMsg()
            }
        }

        mineViewModel.liveData.observe(this, {
            when (it.tag) {
                UserContast.tag5 -> {
                    //余额支付
                    "支付成功".showToast()
                    payDialog?.dismiss()
                }
            }
        })

        masterViewModel.liveData.observe(this, {
            when (it.tag) {
                MyConstants.tag1 -> {
                    ImageUtils.loadImage(civImg, it.img)
                }
                UserContast.tag21 -> {
                    masterMsgController.setList(masterViewModel.chatGroupList)
                }
                UserContast.tag22 -> {//刷新
                    smartRefreshLayout.finishRefresh()
                }
                UserContast.tag23 -> {
                    smartRefreshLayout.finishRefresh()
                }
                MyConstants.tag7 -> {
                    "删除成功".showToast()
                    // After a delete, the list scrolls back to the item saved in scrollTo.
                    masterViewModel.scrollTo(scrollTo)
                }
                MyConstants.tag5 -> {
                    (masterViewModel.masterDetailBean?.attentionFlag ?: "0").let { text ->
                        tvShouCang.isSelected = text == "1"
                    }
                    // Only groupMasterFlag "1" marks the owner; it controls the price settings,
                    // the owner message panel and the mode of the message list.
                    val isMaster = TextUtils.equals("1", masterViewModel.masterDetailBean?.groupMasterFlag)
                    val item = AdapterViewItem()
                    MasterSayTopPageController().run {
                        setAdapterViewItem(item)
                        setData(masterViewModel.masterDetailBean)
                        bindEvent()
                        mAppBar.setContentView(itemView)
                    }

                    //banner图
                    val bigImages = masterViewModel.masterDetailBean?.bigImages ?: arrayListOf()
                    // The banner index always starts at 1 out of the total count; for example, 3
                    // images show "1/3".
                    findViewById<MyTextView>(R.id.mTvBannerIndex).text = "1/${bigImages.size}"
                    findViewById<MyTextView>(R.id.mAdapter).text = "总数据(${masterViewModel.masterDetailBean?.koiList?.size})"

                    //群主事项
                    if (isMaster) {
                        mLayoutPriceSet.visible()
                    } else {
                        mLayoutPriceSet.gone()
                    }

                    //群主功能
                    if (isMaster) {
                        mFlQunMes.visible()
                    } else {
                        mFlQunMes.gone()
                    }

                    // The chapter list is set only when itemList is present, so a detail without
                    // it keeps the chapters already shown.
                    if (masterViewModel.masterDetailBean?.itemList != null) {
                        mlController.setData(masterViewModel.masterDetailBean?.itemList, isMaster)
                    }

                    masterMsgController.setGroupMsgType(COURSE_TYPE1)

                    masterMsgController.setIsMaster(isMaster)
                    masterMsgController.setMaster(isMaster)
                    masterMsgController.setMasterImg(masterViewModel.masterDetailBean?.headImgURL)
                    masterMsgController.addList(masterViewModel.chatGroupList)

                    // The refresh state is reset only after the new list has been added, so the
                    // next pull starts from the right time.
                    masterMsgController.resetRefreshData()

                    //滚动到首个tsid
                    if (getTsid().isNotEmpty()) {
                        val str = getTsid()
                        scrollTo = str
                        setTsid("")
                        masterViewModel.scrollTo(str)
                    } else {
                        scrollerBottom()
                    }
                }
                UserContast.tag24 -> {
                    // The same one-time tsid rule applies here; with no tsid, the list moves to
                    // the first unread position. The detail and the question list are then loaded.
                    getTsid().let {
                        if (it?.isNotEmpty() == true) {
                            scrollTo = it
                            setTsid("")
                            masterViewModel.scrollTo(it)
                        } else {
                            scrollToPosition(masterViewModel.isGoToUnRead())
                        }
                    }
                    masterViewModel.masterGroupChatDetail()
                    masterViewModel.setQunQa(1)
                }
                UserContast.tag25 -> {
                    //取消/收藏群
                    tvShouCang.isSelected = !tvShouCang.isSelected
                }
            }
        })

        val width = screenWidth / 2
        // The banner is as wide as its parent and half the screen width in height; on a 1080 px
        // wide screen that is 540 px.
        mBanner.layoutParams = (mBanner.layoutParams as ConstraintLayout.LayoutParams).apply {
            this.width = ViewGroup.LayoutParams.MATCH_PARENT
            this.height = width
        }

        mBanner.adapter = bannerAdapter
        bannerAdapter.setOnBannerItemClickListener { position, data ->
            scanBigImage(data,
                shareBean?.bigImages!!
            )
        }
        mBanner.setOuterPageChangeListener(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The page position starts at 0, so it is shown plus one; the second of four
                // images reads "2/4".
                mTvBannerIndex.text = "${position + 1}/${shareBean?.bigImages?.size}"
            }
        })
    }

}
