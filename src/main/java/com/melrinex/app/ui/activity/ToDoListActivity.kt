/*
 * Shows the user's pending tasks in a pull-to-refresh list and opens a matching screen when a task
 * is tapped. Data goes from fetchData or a pull gesture through refresh() to the view model's
 * getUserNeedTask. It comes back through the observed liveData, which fills the list controller,
 * stores the task count in G_NEED_TASK and scrolls to the top. Taps reach the block handed to the
 * controller, which branches on the task's pageType string and then refreshes the notification
 * badge from the unread message count.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.MyConstants
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.ToDoListController
import com.melrinex.app.ext.*
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.util.BadgeUtils
import kotlinx.android.synthetic.main.activity_to_do_list.*

class ToDoListActivity : BaseVmActivity<MineViewModel>() {

    // Built lazily on first access, which happens when onCreateV attaches it to the recycler view,
    // so the same instance later receives setData from the observer.
    private val controller: ToDoListController by lazy { ToDoListController() }

    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    // Wires the list and the tap handler; the data request itself is started separately by
    // fetchData.
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("待办事项")
        toolbarLine?.gone()

        // A pull gesture only asks the view model again; the new list arrives later through the
        // liveData observer, not from this call.
        smartRefreshLayout.setOnRefreshListener { refresh() }
        // There is no paging here: a load-more gesture ends at once and fetches nothing.
        smartRefreshLayout.setOnLoadMoreListener { smartRefreshLayout.finishLoadMore() }

        recycler_view.setControllerAndBuildModels(controller)
        // The controller gets the same refresh layout that the listeners above are bound to.
        controller.setRefreshLayout(smartRefreshLayout)

        // Route to the page matching the task's page type
        controller.setBlock {
            // pageType is matched as a string, so "2" and 2 are different keys; values with empty
            // branches, or no branch at all, open nothing but still reach the badge update below.
            // For example, pageType "2" with idSTR "88" opens order detail for "88".
            when (it.pageType) {
                "1" -> {
                }
                "2" -> {//执行订单
                    startOrderDetailActivity(this, it.idSTR)
                }
                "3" -> {
                    startOrderListActivity(this)
                }
                "4" -> {//聊天室
                    goChat(this, "${it.idSTR}")
                }
                "5" -> {//资讯
                    // The task id is appended as the last path segment of the page address.
                    startWebViewActivity(this, "https://www.site.example/YBK/Index/newsShow/nid/${it.idSTR}")
                }
                "6" -> {
                }
                "7" -> {
                    // This writes a shared constant before opening the screen, and the value stays
                    // set after this screen is left.
                    MyConstants.PAY_CHANNEL = "app-jpush"
                    startMasterActivity(this, "${it.idSTR}")
                }
                "8" -> {//在线问答详情
                    val intent = Intent(this, QaDetailActivity::class.java)
                    val infoData = TransBean()
                    infoData.aValue = it.idSTR
                    infoData.bValue = ""
                    intent.putExtra("data", infoData)
                    ActivityUtils.startActivity(intent)
                }
                "9" -> {//预约
                    // The same task type opens one of two booking screens depending on IS_MASTER.
                    if (IS_MASTER) {
                        ActivityUtils.startActivity(MasterTopicOrderActivity::class.java)
                    } else {
                        ActivityUtils.startActivity(TopicOrderActivity::class.java)
                    }
                }
                "10" -> {
                }
                "11" -> {
                }
                "12" -> {//提问详情
                    val intent = Intent(this, QuestionDetailsActivity::class.java)
                    val data = TransBean()
                    data.aValue = it.idSTR
                    intent.putExtra("data", data)
                    ActivityUtils.startActivity(intent)
                }
                "13" -> {//课程排期
                    val intent = Intent(this, CourseListActivity::class.java)
                    val data = TransBean()
                    // Case "33" opens the same course list with aValue "1", so aValue is the only
                    // thing that tells the two entries apart.
                    data.aValue = "0"
                    intent.putExtra("data", data)
                    ActivityUtils.startActivity(intent)
                }
                "14" -> {
                    startMasterListActivity(this, "${it.idSTR}")
                }
                "15" -> {
                }
                "16" -> {
                }
                "17" -> {//一口价
                    startSpecialOfferActivity(this)
                }
                "18" -> {//知识库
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
                "25" -> {//错题本
                    ActivityUtils.startActivity(ErrorListActivity::class.java)
                }
                "26" -> {
                }
                "27" -> {//提问
                    val intent = Intent(this, AskQuestionActivity::class.java)
                    val data = PlatePostBean()
                    data.fromHome = 0
                    intent.putExtra("data", data)
                    ActivityUtils.startActivity(intent)
                }
                "28" -> {
                    ActivityUtils.startActivity(NewTermListActivity::class.java)
                }
                "29" -> {
                }
                "30" -> {//大题模考
                    val intent = Intent(this, ExerciseRoomActivity::class.java)
                    // Started for a result with request code 1000, so any result comes back to
                    // this activity under that code.
                    ActivityUtils.startActivityForResult(this, intent, 1000)
                }
                "31" -> {//通知列表
                    ActivityUtils.startActivity(SysNotificationActivity::class.java)
                }
                "32" -> {
                }
                "33" -> {//题目直播
                    val intent = Intent(this, CourseListActivity::class.java)
                    val data = TransBean()
                    data.aValue = "1"
                    intent.putExtra("data", data)
                    ActivityUtils.startActivity(intent)
                }
                "34" -> {//我的优惠卡
                    ActivityUtils.startActivity(UserCouponActivity::class.java)
                }
                "35" -> {//专家入驻
                    startMasterComeInActivity(this)
                }
                "36" -> {//设置中心
                    ActivityUtils.startActivity(SettingActivity::class.java)
                }
                "37" -> {//意见反馈
                    val intent = Intent(this, FeedbackActivity::class.java)
                    val data = TransBean()
                    data.oValue = false
                    data.aValue = ""
                    intent.putExtra("data", data)
                    ActivityUtils.startActivity(intent)
                }
                "38" -> {//邀请码
                    ActivityUtils.startActivity(ShareEarnActivity::class.java)
                }
                "39" -> {//余额
                    ActivityUtils.startActivity(BalanceListActivity::class.java)
                }
                "40" -> {//团队收益
                    ActivityUtils.startActivity(ResellerBalanceListActivity::class.java)
                }
                "41" -> {//我关注的
                    ActivityUtils.startActivity(AttentionListActivity::class.java)
                }
                "42" -> {
                }
                "43" -> {//团队成员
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
                "48" -> {//个人信息
                    startEditUserInfoActivity(this)
                }
                "49" -> {
                }
                "50" -> {
                }
                "51" -> {
                }
                "52" -> {
                }
                "53" -> {//吐槽帖子列表
                    val intent = Intent(this, NewMasterSayListActivity::class.java)
                    val data = TransBean()
                    data.aValue = "0"
                    intent.putExtra("data", data)
                    ActivityUtils.startActivity(intent)
                }
                "54" -> {//吐槽帖子详情
                    val intent = Intent(this, MasterSayDetailsActivity::class.java)
                    val data = TransBean()
                    // Unlike most detail screens here, which read the id from aValue, this one and
                    // the live room receive it in cValue.
                    data.cValue = it.idSTR
                    intent.putExtra("data", data)
                    ActivityUtils.startActivity(intent)
                }
                "55" -> {//直播
                    val intent = Intent(this, LiveRoomActivity::class.java)
                    val data = TransBean()
                    data.cValue = it.idSTR
                    intent.putExtra("data", data)
                    ActivityUtils.startActivity(intent)
                }
                "56" -> {//系列套卷列表
                    ActivityUtils.startActivity(SeriesExaminationActivity::class.java)
                }
                "57" -> {//一套试卷
                    val intent = Intent(this, SeriesExaminationOnGoingActivity::class.java)
                    val bean = TransBean()
                    bean.aValue = it.idSTR
                    intent.putExtra("data", bean)
                    ActivityUtils.startActivity(intent)
                }
                "58"->{//ebook列表
                    ActivityUtils.startActivity(EBooksListActivity::class.java)
                }
                "59"->{//ebook详情
                    val intent = Intent(this, NewEBooksDetailsActivity::class.java)
                    val data = TransBean()
                    data.aValue = it.idSTR
                    intent.putExtra("data", data)
                    ActivityUtils.startActivity(intent)
                }
                "60"->{//学员案例列表
                    ActivityUtils.startActivity(CaseListActivity::class.java)
                }
                "61"->{//学员案例详情
                    val intent = Intent(this, CaseDetailsActivity::class.java)
                    val data = TransBean()
                    data.aValue = it.idSTR
                    intent.putExtra("data", data)
                    ActivityUtils.startActivity(intent)
                }
                "999" -> {
                    // "999" returns to the main screen.
                    startMainActivity(this)
                }
                else -> {

                }
            }
            // Runs after every tap, whatever branch was taken. Inside this callback `it` is the
            // unread count, not the task, so the activity is named through the labelled this.
            getNotReadAllMsg(this) {
                BadgeUtils.showNotificationBadge(it, this@ToDoListActivity)
            }
        }
    }

    // Does nothing when vm is null. It only starts the request; results are handled in
    // initObserver.
    fun refresh() {
        vm?.getUserNeedTask()
    }

    override fun fetchData() {
        // The loading state shown here is hidden only when a response carries a userNeedTaskBean,
        // so a response without one leaves it on screen.
        showViewLoadSir(smartRefreshLayout)
        refresh()
    }

    override fun initObserver() {
        super.initObserver()
        // Observing with this activity as owner ties delivery to its lifecycle; null values are
        // ignored.
        vm?.liveData?.observe(this, Observer { value ->
            value ?: return@Observer
            value.userNeedTaskBean?.let {
                hideViewLoadSir()
                // The full list replaces the controller's data on each response. This matches the
                // absence of load-more.
                controller.setData(it.list)
                // TextUtils.isEmpty is true for both null and "", so each of them stores "0". Any
                // other value is stored as its string form, for example "3" stays "3".
                G_NEED_TASK = if (TextUtils.isEmpty(it.needTask)) "0" else "${it.needTask}"
                // Posting defers the scroll until the view has taken in the new data. The ?. skips
                // it if the view reference is null by then.
                recycler_view.post {
                    recycler_view?.scrollToPosition(0)
                }
            }

        })
    }

    // Supplies the layout that provides smartRefreshLayout, recycler_view and toolbarLine used
    // above.
    override fun getLayoutId(): Int {
        return R.layout.activity_to_do_list
    }
}
