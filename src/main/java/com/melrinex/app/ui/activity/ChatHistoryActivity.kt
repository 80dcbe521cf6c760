/*
 * Shows a paged list of past chat messages for the id in the TransBean's aValue. When bValue is
 * empty the id is sent as "doid" to orderChatHistory; otherwise it is sent as "tsid" to
 * getMasterSayHistoryChat. Both the first load and every pull-to-refresh go through load, which
 * advances currentPage before the request. The observer treats page 1 as a fresh list and scrolls
 * to its end, and it appends any later page. Tapping an image row opens LookImageActivity, and
 * finish stops any voice playback.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.MyConstants
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.melrinex.app.entity.ChatHistoryBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.ChatHistoryController
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.getIS_MASTER
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.view.RefreshHeaderView
import kotlinx.android.synthetic.main.activity_chat_history.*
import java.util.HashMap

/**
 * 历史聊天记录
 */
class ChatHistoryActivity : BaseVmActivity<MineViewModel>() {

    /**
     * Starts at 0 and is incremented before each request. The first load asks for p=1 and replaces
     * the list, then the first pull asks for p=2 and appends to it.
     */
    private var currentPage = 0
    private var mTransBean: TransBean? = null
    private var voicePlayer: EaseChatRowVoicePlayer? = null
    private var doid = ""

    private val controller by lazy {
        ChatHistoryController()
    }


    /**
     * Empty selects the order history request. A non-empty bValue selects the other request and
     * lets the response subject replace the title.
     */
    private var pageType = ""
    private val isMaster: Boolean by lazy {
        getIS_MASTER()
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish; any exception from the player is swallowed so closing the
        // screen is not interrupted.
        try {
            if (voicePlayer?.isPlaying == true) voicePlayer?.stop()
        } catch (_: Exception) {

        }
    }

    override fun createVm() = MineViewModel()

    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(smartRefreshLayout)
        mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (mTransBean == null) {
            showShortMsg("数据异常")
            finish()
        }
        // pageType changes only when bValue has text; otherwise it keeps its empty default.
        if (!TextUtils.isEmpty(mTransBean?.bValue))
            pageType = mTransBean?.bValue.toString()
        doid = mTransBean?.aValue.toString()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("历史聊天记录")
        findViewById<View>(R.id.toolbarLine)?.gone()
        (smartRefreshLayout.refreshHeader as RefreshHeaderView?)!!.setBgColor(R.color.e9)
        recycler_view.setControllerAndBuildModels(controller)
        load()
        smartRefreshLayout.setOnRefreshListener {
            load()
        }
        // Kept in a field so finish can stop playback started from this screen.
        voicePlayer = EaseChatRowVoicePlayer.getInstance(this)
        controller.setBlock { type: Int, data: Any? ->
            when (type) {
                1 -> {
                    if (data is ChatHistoryBean) {
                        val intent = Intent(this@ChatHistoryActivity, LookImageActivity::class.java)
                        val bean = TransBean()
                        bean.aValue = data.imagesURL
                        // The viewer gets a one-item list, and a null image URL becomes an empty
                        // string.
                        bean.qValue = arrayListOf(data.imagesURL ?: "")
                        intent.putExtra("data", bean)
                        ActivityUtils.startActivity(intent)
                    }
                }
                3 -> {
                    isMaster
                }
                else -> {}
            }
        }
    }


    fun load() {
        currentPage++
        getAllCourseList()
    }

    private fun getAllCourseList() {
        val map = HashMap<String, String>()
        map["p"] = currentPage.toString()
        if (TextUtils.isEmpty(pageType)) {
            map["doid"] = doid
            vm?.orderChatHistory(map)
        } else {
            map["tsid"] = doid
            vm?.getMasterSayHistoryChat(map)
        }
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            it?.chatListHistoryBean?.let {
                hideViewLoadSir()
                // Written on every response, and becomes an empty string when oinfo or its MUID is
                // null.
                MyConstants.GOODS_PAY_SOURCE = it.oinfo?.MUID ?: ""
                //重置刷新
                smartRefreshLayout.finishRefresh()
                if (currentPage == 1) {
                    controller.setData(it.list)
                    if (!TextUtils.isEmpty(pageType)&&!TextUtils.isEmpty(it.subject)) {
                        sTitle(it.subject.toString())
                    }
                    // The 50 ms delay gives the controller time to build models before itemCount
                    // is read. With 20 items it scrolls to position 19, and a null adapter gives
                    // position 0.
                    recycler_view.postDelayed({
                        //滚动到最后一条记录上
                        recycler_view.scrollToPosition(controller.adapter?.itemCount?.minus(1) ?: 0)
                    }, 50)
                } else {
                    // Later pages are added after the rows already shown.
                    controller.addData(it.list)
                }
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_chat_history


}
