/*
 * Shows one teacher's detail page. It reads a TransBean from the intent and uses its aValue as the
 * teacher id. With that id it asks MasterViewModel for the details and MineViewModel for the chat
 * profile. The MasterViewModel observer stores each kind of result (details, evaluations, topic
 * replies, answers, books) in its own field and passes it to MasterDetailController, which builds
 * the list. The extra tabs load lazily, only while their field is still null. The chosen service
 * is kept in checkServiceBean and decides where the bottom button leads. The MineViewModel
 * observer saves the profile locally, opens the share dialog and confirms online reminders.
 */
package com.melrinex.app.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.db.HXUser
import com.melrinex.app.db.findHxUserFirstData
import com.melrinex.app.db.db.save
import com.melrinex.app.dialog.ShareDialog
import com.melrinex.app.entity.BookItemsBean
import com.melrinex.app.entity.EvaluateItemBean
import com.melrinex.app.entity.MasterInfoBean
import com.melrinex.app.entity.MasterServiceItemBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.ReviewItemBean
import com.melrinex.app.entity.TopicItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.entity.UserShareBean
import com.melrinex.app.epoxy.controller.MasterDetailController
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.mvvm.vm.MineViewModel
import kotlinx.android.synthetic.main.activity_master_detail.*

class MasterDetailActivity : BaseVmActivity<MasterViewModel>() {

    // Holds the caller's ids. Its aValue is sent as "muid" in every teacher request and becomes
    // the uid of the local HXUser record.
    private var mTransBean: TransBean? = null

    private var mMasterInfoBean: MasterInfoBean? = null

    // Service items are only appended to this list, in the first-load branch of the observer. The
    // list keeps null entries, and only filtered copies reach the controller.
    private var mMasterServiceList: ArrayList<MasterServiceItemBean?> = ArrayList()

    // For each of these four lists, null means the tab has not loaded yet. Once a result arrives,
    // even an empty one, clickMenuItem no longer requests that tab.
    private var mMasterEvaluateList: List<EvaluateItemBean>? = null

    private var mTopicList: List<TopicItemBean>? = null

    private var mMasterReviewList: List<ReviewItemBean>? = null

    private var mBookList: List<BookItemsBean>? = null

    // Set by updateServiceItem. The bottom button refuses to go on while this is null, unless
    // isOrder is "0".
    private var checkServiceBean: MasterServiceItemBean? = null

    // Filled from the first element of the userShareBean result. Its path goes into both link
    // arguments of setShareData.
    private var shareUserBean: UserShareBean? = null

    // Records which mode the last detail request used. The observer reads it to decide between
    // updating only the header (true) and also filling the services and hiding the loading view
    // (false). Because it is one shared field, a later request overwrites the mode of an earlier
    // one.
    private var currentPost: Boolean = false

    override fun getLayoutId(): Int = R.layout.activity_master_detail

    val controller: MasterDetailController by lazy {
        MasterDetailController()
    }

    // Built directly instead of through createVm. Its liveData is observed at the end of
    // onCreateV.
    private val mineViewModel: MineViewModel by lazy {
        MineViewModel()
    }

    override fun createVm(): MasterViewModel = MasterViewModel()

    override fun fetchData() {
        super.fetchData()
        // Shows the loading view over smartRefreshLayout. It stays up until the first non-refresh
        // detail result calls hideViewLoadSir.
        showViewLoadSir(smartRefreshLayout)
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }

        // First load (false), so the observer resets and fills the service list.
        getMasterDetails(false)

        // Fetches the chat profile used to refresh the stored HXUser for this id.
        getOtherPartyInfo()
    }

    private fun getMasterDetails(currentPost: Boolean) {
        // The flag is stored before the request so the observer reads the mode that matches. A
        // null mTransBean or aValue turns into the text "null" through Kotlin's toString on a
        // nullable.
        this.currentPost = currentPost
        vm?.getMasterDetails(HashMap<String, String>().apply {
            this["muid"] = mTransBean?.aValue.toString()
        }, currentPost)
    }

    private fun attentionMaster() {
        // Only sends the request. When a result carries emptyBean, the observer re-requests the
        // details in refresh mode, which updates the follow icon.
        vm?.attentionMaster(HashMap<String, String>().apply {
            this["muid"] = mTransBean?.aValue.toString()
        })
    }

    private fun getMasterEvaluateList() {
        // Each of these four loaders fetches one tab's list by teacher id and is called from
        // clickMenuItem.
        vm?.getMasterEvaluateList(HashMap<String, String>().apply {
            this["muid"] = mTransBean?.aValue.toString()
        })
    }

    private fun getMasterBookList() {
        vm?.getMasterBookList(HashMap<String, String>().apply {
            this["muid"] = mTransBean?.aValue.toString()
        })
    }

    private fun getMasterTopicReply() {
        vm?.getMasterTopicReply(HashMap<String, String>().apply {
            this["muid"] = mTransBean?.aValue.toString()
        })
    }

    private fun getMasterQuestions() {
        vm?.getMasterQuestions(HashMap<String, String>().apply {
            this["muid"] = mTransBean?.aValue.toString()
        })
    }

    private fun getOtherPartyInfo() {
        // This request uses the key "uids", while the teacher requests use "muid".
        mineViewModel.getHxUserInfo(HashMap<String, String>().apply {
            this["uids"] = mTransBean?.aValue.toString()
        })
    }

    override fun initObserver() {
        super.initObserver()
        // Each part of an emission is checked on its own, so one result can update the header,
        // several tabs and trigger a refresh together.
        vm?.liveData?.observe(
            this
        ) {
            it?.let {
                it.masterDetailsBean?.let { masterDetailsBean ->
                    mMasterInfoBean = masterDetailsBean.info
                    sTitle("${mMasterInfoBean?.byName}老师详情")
                    // Refresh mode leaves the existing services and their check marks alone and
                    // replaces only the info header.
                    if (currentPost) {
                        controller.setMasterInfoBean(mMasterInfoBean)
                    } else {
                        hideViewLoadSir()
                        // Resets isCheck to 0 so that no service shows as chosen, which matches
                        // checkServiceBean starting out null.
                        masterDetailsBean.service.forEach { item ->
                            item?.isCheck = 0
                            mMasterServiceList.add(item)
                        }
                        controller.setMasterInfoAndService(mMasterInfoBean, mMasterServiceList.filterNotNull())
                    }
                    if (mIvAttention != null) {
                        // isFans "0" shows ds_xq_gz. Any other value, null included, shows ds_xx.
                        mIvAttention.setImageResource(
                            if (TextUtils.equals("0", mMasterInfoBean?.isFans)) R.mipmap.ds_xq_gz else R.mipmap.ds_xx,
                        )
                    }
                    showBottomButton()
                }
            }

            // An emptyBean only triggers a refresh-mode reload of the details; its content is not
            // read.
            if (it?.emptyBean != null) {
                getMasterDetails(true)
            }

            it?.evaluateListBean?.let { evaluateListBean ->
                mMasterEvaluateList = ArrayList<EvaluateItemBean>().apply {
                    addAll(evaluateListBean.list)
                }
                controller.setEvaluateList(mMasterEvaluateList!!)
            }

            it?.topicListBean?.let { topicListBean ->
                mTopicList = ArrayList<TopicItemBean>().apply {
                    addAll(topicListBean.list)
                }
                controller.setTopicList(mTopicList!!)
            }

            it?.questionList?.let { questionList ->
                mMasterReviewList = ArrayList<ReviewItemBean>().apply {
                    addAll(questionList.list)
                }
                controller.setReviewList(mMasterReviewList!!)
            }

            it?.bookListBean?.let { bookListBean ->
                mBookList = ArrayList<BookItemsBean>().apply {
                    addAll(bookListBean.list)
                }
                controller.setBookList(mBookList!!)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showBottomButton() {
        // The checks run in order, so isOrder "0" wins over isBusy. For example, isOrder "0" with
        // isBusy "1" still shows the reminder label. The click handler repeats the same isOrder
        // test to choose setMasterOnline.
        if (TextUtils.equals("0", mMasterInfoBean?.isOrder)) {
            place_order.text = "设置上线提醒"
            place_order.setTextColor(Color.parseColor("#FF0000"))
            place_order.setBackgroundColor(Color.parseColor("#FFFFFF"))
        } else if (TextUtils.equals("1", mMasterInfoBean?.isBusy)) {
            place_order.text = "下单预约咨询"
            place_order.setTextColor(Color.parseColor("#0000FF"))
            place_order.setBackgroundColor(Color.parseColor("#FFFFFF"))
        } else {
            place_order.text = "下单立即咨询"
            place_order.setTextColor(Color.parseColor("#FFFFFF"))
            place_order.setBackgroundResource(R.drawable.shape_place_order)
        }
    }

    private fun showShareDialog() {
        // The share callback returns at once if this activity is no longer alive. Otherwise it
        // switches to the UI thread before looking at the state.
        ShareDialog.getInstance(this).apply {
            shareListener { state ->
                if (!ActivityUtils.isActivityAlive(this@MasterDetailActivity)) {
                    return@shareListener
                }
                runOnUiThread {
                    state?.let {
                        when (it) {
                            0 -> {
                            }

                            else -> {
                            }
                        }
                    }
                }
            }

            show()

            // A null byName or summary becomes the text "null". A missing share path falls back to
            // an empty string for both link parameters.
            setShareData(
                mMasterInfoBean?.byName.toString(),
                mMasterInfoBean?.summary.toString(),
                shareUserBean?.path ?: "",
                shareUserBean?.path ?: "",
                mMasterInfoBean?.photoURL.toString(),
            )
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("老师详情")
        toolbarLine?.gone()
        // Binds the controller to the list before any data arrives. Later setter calls on the
        // controller rebuild its models.
        recycleView.setControllerAndBuildModels(controller)

        controller.setOnMasterClickListener(object : MasterDetailController.OnMasterClickListener {
            override fun clickMenuItem(index: Int) {
                // Indexes 2 to 5 map to the evaluation, book, topic and answer tabs; any other
                // index fetches nothing.
                when (index) {
                    2 -> {
                        if (null == mMasterEvaluateList) {
                            // 获取老师评价列表
                            getMasterEvaluateList()
                        }
                    }

                    3 -> {
                        if (null == mBookList) {
                            // 获取老师推荐书籍
                            getMasterBookList()
                        }
                    }

                    4 -> {
                        if (null == mTopicList) {
                            // 老师社区话题回复列表
                            getMasterTopicReply()
                        }
                    }

                    5 -> {
                        if (null == mMasterReviewList) {
                            // 获取老师的回答
                            getMasterQuestions()
                        }
                    }
                }
            }

            override fun updateServiceItem(bean: MasterServiceItemBean) {
                // Marks with 1 the item whose DPID equals bean.DPID and every other item with 0.
                // TextUtils.equals treats two nulls as equal. For example, DPIDs "1" and "3" with
                // "3" chosen give flags 0 and 1. The items are changed in place, so the new list
                // holds the same objects.
                val list = ArrayList<MasterServiceItemBean?>()
                mMasterServiceList.forEach { item ->
                    item?.isCheck = if (TextUtils.equals(item?.DPID, bean.DPID)) 1 else 0
                    list.add(item)
                }
                checkServiceBean = bean
                controller.setServiceList(list.filterNotNull())
            }

            override fun scanMoreEvaluate(bean: TransBean) {
                // Each scan-more handler forwards the controller's bValue as aValue of a fresh
                // TransBean.
                ActivityUtils.startActivity(Intent(this@MasterDetailActivity, MoreEvaluateListActivity::class.java).apply {
                    putExtra("data", TransBean().apply {
                        aValue = bean.bValue
                    })
                })
            }

            override fun scanMoreTopic(bean: TransBean) {
                ActivityUtils.startActivity(Intent(this@MasterDetailActivity, MoreQAListActivity::class.java).apply {
                    putExtra("data", TransBean().apply {
                        aValue = bean.bValue
                    })
                })
            }

            override fun scanMoreQuestion(bean: TransBean) {
                ActivityUtils.startActivity(Intent(this@MasterDetailActivity, MoreQuestionListActivity::class.java).apply {
                    putExtra("data", TransBean().apply {
                        aValue = bean.bValue
                    })
                })
            }

            override fun scanMoreBook(bean: TransBean) {
                ActivityUtils.startActivity(Intent(this@MasterDetailActivity, MoreBookListActivity::class.java).apply {
                    putExtra("data", TransBean().apply {
                        aValue = bean.bValue
                        // The book list also receives the teacher's byName as bValue.
                        bValue = mMasterInfoBean?.byName.toString()
                    })
                })
            }

            override fun jumpQADetails(bean: TopicItemBean) {
                ActivityUtils.startActivity(Intent(this@MasterDetailActivity, QaDetailActivity::class.java).apply {
                    putExtra("data", TransBean().apply {
                        // Forwards the topic's TRID and termID to the Q&A detail screen.
                        aValue = bean.TRID
                        bValue = bean.termID
                    })
                })
            }

            override fun jumpQuestionDetails(bean: ReviewItemBean) {
                ActivityUtils.startActivity(Intent(this@MasterDetailActivity, QuestionDetailsActivity::class.java).apply {
                    putExtra("data", TransBean().apply {
                        aValue = bean.QID
                    })
                })
            }
        })

        mLlAttention?.singleClickListener {
            attentionMaster()
        }

        place_order?.singleClickListener {
            // Offline teachers (isOrder "0") get a reminder request. Otherwise a service must be
            // chosen, and its DPID decides the next screen.
            if (TextUtils.equals("0", mMasterInfoBean?.isOrder)) {
                mineViewModel.setMasterOnline(HashMap<String, String>().apply {
                    this["muid"] = mTransBean?.aValue.toString()
                })
            } else {
                if (null == checkServiceBean) {
                    ToastUtils.showShort("请选择服务类型")
                    return@singleClickListener
                }
                // DPID "1" opens AskQuestionActivity with a PlatePostBean (fromHome 2, teacher
                // id). Any other DPID opens ConfirmMasterOrderActivity with the teacher id, the
                // DPID and an empty cValue.
                if (TextUtils.equals("1", checkServiceBean?.DPID)) {
                    // 快速发帖
                    ActivityUtils.startActivity(Intent(this@MasterDetailActivity, AskQuestionActivity::class.java).apply {
                        putExtra("data", PlatePostBean().apply {
                            fromHome = 2
                            muidSTR = mTransBean?.aValue.toString()
                        })
                    })
                } else {
                    ActivityUtils.startActivity(Intent(this@MasterDetailActivity, ConfirmMasterOrderActivity::class.java).apply {
                        putExtra("data", TransBean().apply {
                            aValue = mTransBean?.aValue.toString()
                            bValue = checkServiceBean?.DPID
                            cValue = ""
                        })
                    })
                }
            }
        }

        mineViewModel.run {
            // Observes MineViewModel. Profile, share and reminder results are each handled
            // independently in one emission.
            liveData?.observe(
                this@MasterDetailActivity,
            ) {
                it?.hxUserInfo?.let { userList ->
                    if (userList.isNotEmpty()) {
                        // Only the first returned user is used. Null photo, nickname and type are
                        // stored as empty strings.
                        userList[0].run {
                            val photoUrl = photoURL ?: ""
                            val nickName = nickName ?: ""
                            val uType = utype ?: ""
                            // Reuses the stored HXUser for this id, or creates one with that uid.
                            // Its avatar, name and type are then overwritten and saved.
                            var mHxUser = findHxUserFirstData(mTransBean?.aValue.toString())
                            if (mHxUser == null) {
                                mHxUser = HXUser().apply {
                                    uid = mTransBean?.aValue.toString()
                                }
                            }
                            mHxUser?.apply {
                                avatar = photoUrl
                                name = nickName
                                type = uType
                            }?.save()
                        }
                    }
                }
                it?.userShareBean?.let { userShareBean ->
                    hideLoading2()
                    if (userShareBean.isNotEmpty()) {
                        shareUserBean = userShareBean[0]
                        showShareDialog()
                    } else {
                        showShortMsg("分享数据异常")
                    }
                }
                // Only the presence of masterOnline matters; its value is ignored.
                it?.masterOnline?.let { _ ->
                    ToastUtils.showShort("设置成功")
                }
            }
        }
    }
}
