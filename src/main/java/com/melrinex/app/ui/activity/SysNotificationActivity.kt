/*
 * Shows the signed-in user's stored system notifications and opens the screen each one points to.
 * On creation it binds the recycler to a shared controller, loads every SysNotificationEntity row
 * in the background, and keeps this user's rows newest first. A toolbar button marks every listed
 * entry read. Tapping an entry saves it as read, parses its extraStr JSON into a NotificationBean
 * and picks a destination from its pagetype, then refreshes the launcher badge. New entities
 * posted on EventBus are added to the top of the list while the screen is alive, and closing the
 * screen posts a status message of its own.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.melrinex.app.MyConstants
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.db.db.deleteAll
import com.melrinex.app.db.db.queryAllAsync
import com.melrinex.app.db.db.save
import com.melrinex.app.db.db.saveAll
import com.melrinex.app.db.dbentity.SysNotificationEntity
import com.melrinex.app.entity.NotificationBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.SysNotificationController
import com.melrinex.app.ext.getG_UID
import com.melrinex.app.ext.getIS_MASTER
import com.melrinex.app.ext.getNotReadAllMsg
import com.melrinex.app.ext.goChat
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startEditUserInfoActivity
import com.melrinex.app.ext.startMainActivity
import com.melrinex.app.ext.startMasterActivity
import com.melrinex.app.ext.startMasterComeInActivity
import com.melrinex.app.ext.startMasterListActivity
import com.melrinex.app.ext.startOrderDetailActivity
import com.melrinex.app.ext.startOrderListActivity
import com.melrinex.app.ext.startSpecialOfferActivity
import com.melrinex.app.ext.startWebViewActivity
import com.melrinex.app.ext.visible
import com.melrinex.app.library.entity.EventMessageBean
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.util.BadgeUtils
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyTextView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Uses MineViewModel only through createVm. All screen state lives in the controller's list and
 * the local database rows.
 */
class SysNotificationActivity : BaseVmActivity<MineViewModel>() {

    /**
     * Holds the displayed list. The toolbar button, the query callback, the tap handler and the
     * push subscriber all read or replace its data through setData, so whichever call runs last
     * decides what is shown.
     */
    private val controller: SysNotificationController by lazy {
        SysNotificationController()
    }

    override fun openEventBus(): Boolean {
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_sys_notification
    }

    override fun createVm(): MineViewModel? {
        return MineViewModel()
    }

    /**
     * Sets up the right-hand toolbar text as a "mark all read" action. It starts visible here, and
     * initViews hides it again once the query finds no rows for this user.
     */
    override fun initToolbar() {
        super.initToolbar()

        sTitle("系统消息")
        findViewById<MyTextView>(R.id.commonRightTv)?.visible()
        findViewById<MyTextView>(R.id.commonRightTv)?.text = "全部已读"
        // Every exception in this handler is caught and dropped, so a failed save leaves the
        // screen showing read entries that may still be unread in the database.
        findViewById<MyTextView>(R.id.commonRightTv)?.singleClickListener {
            try {
                // A null list is treated like an empty one, and nothing is changed or saved.
                val list = controller.list ?: arrayListOf()
                if (list.isEmpty()) {
                    return@singleClickListener
                }
                val newList = arrayListOf<SysNotificationEntity>()
                // filterNotNull builds a new list of the same entity objects. Setting isRead below
                // therefore also changes the objects the controller already holds.
                newList.addAll(list.filterNotNull())
                for (item in newList) {
                    item.isRead = "1"
                }
                // The screen is updated before the write. The read flag is the string "1", the
                // same value the tap handler stores.
                controller.setData(newList)
                newList.saveAll()
            } catch (e: Exception) {

            }
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        initViews()
    }

    override fun fetchData() {

    }

    private fun initViews() {
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).setControllerAndBuildModels(controller)

        // Runs once when the view is built. Rows are sorted by createTime descending, so index 0
        // is the newest and subList(0, 30) below keeps the 30 newest.
        queryAllAsync({
            val tmpList = it.sortedByDescending {
                it.createTime
            }

            val newList1 = arrayListOf<SysNotificationEntity>()
            val newList2 = arrayListOf<SysNotificationEntity>()
            if (tmpList.isNotEmpty()) {
                // TextUtils.equals is null-safe, so rows with a null userId match when getG_UID
                // also returns null.
                val userId = this.getG_UID()
                for (item in tmpList) {
                    if (TextUtils.equals(item.userId, userId)) {
                        newList1.add(item)
                    }
                }
            }
            // With no rows for this user the button is hidden and newList2 stays empty, so the
            // controller is given an empty list.
            if (newList1.isEmpty()) {
                findViewById<MyTextView>(R.id.commonRightTv)?.gone()
            } else {
                findViewById<MyTextView>(R.id.commonRightTv)?.visible()
                // Keeps only the 30 newest entries. The table is cleared before those 30 and the
                // other accounts' rows are written back, so afterwards they are the only stored
                // rows for this user; with 29 or fewer nothing is deleted or rewritten.
                if (newList1.size >= 30) {
                    newList2.addAll(newList1.subList(0, 30))
                    //删除旧数据
                    deleteAll<SysNotificationEntity>()
                    //保存最新数据
                    val keepList = arrayListOf<SysNotificationEntity>()
                    // Rows of other accounts are kept with the same userId comparison as the loop
                    // above, so only this user's list is trimmed.
                    keepList.addAll(tmpList.filter { !TextUtils.equals(it.userId, this.getG_UID()) })
                    keepList.addAll(newList2)
                    keepList.saveAll()
                } else {
                    newList2.addAll(newList1)
                }
            }
            controller.setData(newList2)
        }, SysNotificationEntity::class.java)

        // Called with the tapped entity. It is marked read, saved and redrawn before any routing,
        // so a tap counts as read even when extraStr is empty, cannot be parsed, or names no
        // destination.
        controller.setBlock block@{
            try {
                it.isRead = "1"
                it.save()
                controller.requestModelBuild()
                val extraStr = it.extraStr ?: ""
                // An empty or null extraStr ends the handler here, and the badge refresh at the
                // end is skipped.
                if (extraStr == "") {
                    return@block
                }
                // Malformed JSON throws. The catch below swallows it, so neither navigation nor
                // the badge refresh happens. A null bean or missing fields become empty strings.
                val notificationBean = GsonUtils.fromJson(
                    extraStr,
                    NotificationBean::class.java
                )
                val pagetype = notificationBean?.pagetype ?: ""
                val idSTR = notificationBean?.idSTR ?: ""
                if (pagetype == "") {
                    return@block
                }

                // pagetype is compared as a string. Values with an empty branch, and values not
                // listed, open nothing, but they still reach the badge refresh.
                when (pagetype) {
                    "1" -> {
                    }
                    //订单
                    "2" -> {
                        startOrderDetailActivity(this, idSTR)
                    }
                    "3" -> {
                        startOrderListActivity(this)
                    }
                    //聊天
                    "4" -> {
                        this.goChat(idSTR)
                    }
                    //网页
                    "5" -> {
                        // Any idSTR containing "http" is used as a full URL. Otherwise it is
                        // treated as an id and appended to the base path, so "123" becomes that
                        // path ending in "123".
                        val url = if (idSTR.contains("http") ||
                            idSTR.contains("https")
                        ) {
                            idSTR
                        } else {
                            "https://www.app-host.example/YBK/Index/newsShow/nid/" + idSTR
                        }
                        startWebViewActivity(this, url)
                    }
                    "6" -> {
                    }
                    "7" -> {
                        // Writes the shared PAY_CHANNEL constant before opening the screen, so
                        // later payment code reads this value until something else overwrites it.
                        MyConstants.PAY_CHANNEL = "app-jpush"
                        startMasterActivity(this, idSTR)
                    }
                    //问答详情
                    "8" -> {
                        // Destinations that take an id pass it in a TransBean under the "data"
                        // extra. The field used varies by screen: aValue here, cValue for
                        // pagetypes 54 and 55.
                        val intent = Intent(this, QaDetailActivity::class.java)
                        var vo = TransBean()
                        vo.aValue = idSTR
                        vo.bValue = ""
                        intent.putExtra("data", vo)
                        ActivityUtils.startActivity(intent)
                    }
                    "9" -> {
                        // The same pagetype opens one of two order screens, chosen by whether the
                        // current user is flagged as master.
                        if (getIS_MASTER()) {
                            ActivityUtils.startActivity(MasterTopicOrderActivity::class.java)
                        } else {
                            ActivityUtils.startActivity(TopicOrderActivity::class.java)
                        }
                    }
                    "10" -> {
                    }
                    "11" -> {
                    }
                    "12" -> {
                        val intent = Intent(this, QuestionDetailsActivity::class.java)
                        var vo = TransBean()
                        vo.aValue = idSTR
                        intent.putExtra("data", vo)
                        ActivityUtils.startActivity(intent)
                    }
                    "13" -> {
                        // Pagetypes 13 and 33 open the same list screen and differ only in aValue,
                        // "0" or "1".
                        val intent = Intent(this, CourseListActivity::class.java)
                        var vo = TransBean()
                        vo.aValue = "0"
                        intent.putExtra("data", vo)
                        ActivityUtils.startActivity(intent)
                    }
                    "14" -> {
                        startMasterListActivity(this, idSTR)
                    }
                    "15" -> {
                    }
                    "16" -> {
                    }
                    "17" -> {
                        startSpecialOfferActivity(this)
                    }
                    "18" -> {
                        ActivityUtils.startActivity(BookListActivity::class.java)
                    }
                    "19" -> {
                    }
                    "20" -> {
                    }
                    "21" -> {
                    }
                    "22" -> {
                    }
                    "23" -> {
                    }
                    "24" -> {
                    }
                    //纠错
                    "25" -> {
                        ActivityUtils.startActivity(ErrorListActivity::class.java)
                    }
                    "26" -> {
                    }
                    "27" -> {
                        val intent = Intent(this, AskQuestionActivity::class.java)
                        var vo = PlatePostBean()
                        vo.fromHome = 0
                        intent.putExtra("data", vo)
                        ActivityUtils.startActivity(intent)
                    }
                    "28" -> {
                        ActivityUtils.startActivity(NewTermListActivity::class.java)
                    }
                    "29" -> {
                    }
                    "30" -> {
                        val intent = Intent(this, ExerciseRoomActivity::class.java)
                        // This is the only route that starts its screen for a result, using
                        // request code 1000.
                        ActivityUtils.startActivityForResult(this, intent, 1000)
                    }
                    //系统消息列表
                    "31" -> {
                        // Opens a new instance of this same screen on top of the current one.
                        ActivityUtils.startActivity(SysNotificationActivity::class.java)
                    }
                    "32" -> {
                    }
                    "33" -> {
                        val intent = Intent(this, CourseListActivity::class.java)
                        var vo = TransBean()
                        vo.aValue = "1"
                        intent.putExtra("data", vo)
                        ActivityUtils.startActivity(intent)
                    }
                    //优惠卷列表
                    "34" -> {
                        ActivityUtils.startActivity(UserCouponActivity::class.java)
                    }
                    //商家入住
                    "35" -> {
                        this.startMasterComeInActivity()
                    }
                    //设置
                    "36" -> {
                        ActivityUtils.startActivity(SettingActivity::class.java)
                    }
                    //帮助反馈页
                    "37" -> {
                        val intent = Intent(this, FeedbackActivity::class.java)
                        var vo = TransBean()
                        vo.oValue = false
                        vo.aValue = ""
                        intent.putExtra("data", vo)
                        ActivityUtils.startActivity(intent)
                    }
                    //分享赚
                    "38" -> {
                        ActivityUtils.startActivity(ShareEarnActivity::class.java)
                    }
                    //余额
                    "39" -> {
                        ActivityUtils.startActivity(BalanceListActivity::class.java)
                    }
                    //经销商分润
                    "40" -> {
                        ActivityUtils.startActivity(ResellerBalanceListActivity::class.java)
                    }
                    //关注
                    "41" -> {
                        ActivityUtils.startActivity(AttentionListActivity::class.java)
                    }
                    "42" -> {
                    }
                    "43" -> {
                        ActivityUtils.startActivity(ShareUserListActivity::class.java)
                    }
                    "44" -> {
                    }
                    "45" -> {
                    }
                    "46" -> {
                    }
                    "47" -> {
                    }
                    "48" -> {
                        this.startEditUserInfoActivity()
                    }
                    "49" -> {
                    }
                    "50" -> {
                    }
                    "51" -> {
                    }
                    "52" -> {
                    }
                    "53" -> {
                        val intent = Intent(this, NewMasterSayListActivity::class.java)
                        var vo = TransBean()
                        vo.aValue = "0"
                        intent.putExtra("data", vo)
                        ActivityUtils.startActivity(intent)
                    }
                    "54" -> {
                        val intent = Intent(this, MasterSayDetailsActivity::class.java)
                        var vo = TransBean()
                        vo.cValue = idSTR
                        intent.putExtra("data", vo)
                        ActivityUtils.startActivity(intent)
                    }
                    //直播间
                    "55" -> {
                        val intent = Intent(this, LiveRoomActivity::class.java)
                        var vo = TransBean()
                        vo.cValue = idSTR
                        intent.putExtra("data", vo)
                        ActivityUtils.startActivity(intent)
                    }
                    //系列考试
                    "56" -> {
                        ActivityUtils.startActivity(SeriesExaminationActivity::class.java)
                    }
                    //系列考试
                    "57" -> {
                        val intent = Intent(this, SeriesExaminationOnGoingActivity::class.java)
                        var vo = TransBean()
                        vo.aValue = idSTR
                        intent.putExtra("data", vo)
                        ActivityUtils.startActivity(intent)
                    }
                    //电子图书列表
                    "58" -> {
                        ActivityUtils.startActivity(EBooksListActivity::class.java)
                    }
                    "59" -> {
                        val intent = Intent(this, NewEBooksDetailsActivity::class.java)
                        var vo = TransBean()
                        vo.aValue = idSTR
                        intent.putExtra("data", vo)
                        ActivityUtils.startActivity(intent)
                    }
                    //病例学习
                    "60" -> {
                        ActivityUtils.startActivity(CaseListActivity::class.java)
                    }
                    "61" -> {
                        val intent = Intent(this, CaseDetailsActivity::class.java)
                        var vo = TransBean()
                        vo.aValue = idSTR
                        intent.putExtra("data", vo)
                        ActivityUtils.startActivity(intent)
                    }
                    //首页
                    "999" -> {
                        // Passes the whole parsed bean rather than just idSTR, so the main screen
                        // can read any field of it.
                        startMainActivity(this, notificationBean)
                    }
                }

                // Runs after any navigation that did not throw. It asks for the current unread
                // total and shows that number on the launcher badge.
                this.getNotReadAllMsg() {
                    val count = it
                    BadgeUtils.showNotificationBadge(count, this)
                }

            } catch (e: Exception) {

            }


        }

    }

    /**
     * Delivered on the main thread. It returns without effect once the activity is no longer alive
     * or when no entity is given.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getPushData(sysNotificationEntity: SysNotificationEntity? = null) {
        if (!ActivityUtils.isActivityAlive(this)) {
            return
        }
        if (controller == null) {
            return
        }
        if (sysNotificationEntity == null) {
            return
        }
        // The pushed entity is placed at index 0 to match the newest-first order. This method
        // neither saves it, checks its userId, nor applies the 30-row limit; only the displayed
        // list changes.
        val list = controller.list ?: arrayListOf()
        val newList = arrayListOf<SysNotificationEntity>()
        newList.addAll(list.filterNotNull())
        newList.add(0, sysNotificationEntity)
        controller.setData(newList)
        // Shown again because the list now has at least one entry, even if the query had hidden
        // the button.
        findViewById<MyTextView>(R.id.commonRightTv)?.visible()
    }

    /**
     * After base teardown, an EventMessageBean with status "17" is posted on the default EventBus,
     * so subscribers elsewhere can react to this screen closing.
     */
    override fun onDestroy() {
        super.onDestroy()
        val msgBean = EventMessageBean()
        msgBean.setStatus("17")
        EventBus.getDefault().post(msgBean)
    }
}
