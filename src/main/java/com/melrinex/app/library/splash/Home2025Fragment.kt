/*
 * Shows the user's current course as a vertical list of chapters and keeps a header card in step
 * with the topmost visible chapter. It also opens popups to switch course, browse the
 * section/chapter/knowledge tree and act on a single knowledge point. getNewHomeList asks
 * NewSplashModel for data; initObserver receives the reply, flattens sections into chapterList and
 * stores courseBean, which every popup later reads. A locked, unpaid knowledge point creates an
 * order; the order response opens payDialog, and its confirm callback pays by balance through
 * mineViewModel or fetches payment data through masterViewModel. Success reaches paySuccess, which
 * reloads the list. EventBus registration happens in onCreateV and is undone in onDestroy, and
 * courseResultLauncher is registered in onCreate.
 */
package com.melrinex.app.library.splash

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.getG_Credit
import com.melrinex.app.ext.getG_TILI
import com.melrinex.app.ext.goLogin
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.isLogin
import com.melrinex.app.ext.loadNormalNoStyle
import com.melrinex.app.ext.setG_TILI
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickVibrateListener
import com.melrinex.app.library.entity.Chapter
import com.melrinex.app.library.entity.EventMessageBean
import com.melrinex.app.library.entity.Knowledge
import com.melrinex.app.library.entity.NewHomeBean
import com.melrinex.app.library.entity.PaySuccess
import com.melrinex.app.library.pay.NewPayDialog
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.library.splash.adapter.CourseAdapter
import com.melrinex.app.library.splash.adapter.CoursePopAdapter
import com.melrinex.app.library.splash.adapter.PopCourseAdapter
import com.melrinex.app.library.splash.entity.NewCreateCourseOrderEntity
import com.melrinex.app.library.splash.view.BubbleView
import com.melrinex.app.library.utils.DrawableUtils
import com.melrinex.app.library.widget.GridItemDecoration
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.mvvm.vm.NewSplashModel
import com.melrinex.app.ui.activity.CheckUserCouponActivity

import java.io.Serializable
import java.math.BigDecimal

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class Home2025Fragment : BaseVmFragment<NewSplashModel>() {
    /**
     * Supplies the NewSplashModel that the base class exposes as vm; the home list, sign-in, order
     * creation and course switching all go through it, and their results arrive together in
     * initObserver.
     */
    override fun createVm(): NewSplashModel {
        return NewSplashModel()
    }


    /**
     * Holds the most recently opened course and knowledge popups so their own click listeners can
     * dismiss them; opening a new one replaces the reference.
     */
    private var coursePop: PopupWindow? = null
    private var knowledgePop: PopupWindow? = null

    /**
     * Button colours for knowledge popups, picked by chapterPosition % size; chapter 5 gives index
     * 1, "#1CAFF5".
     */
    val colorList:MutableList<String> = mutableListOf( //按钮背景色
        "#25C2B3",
        "#1CAFF5",
        "#FF87D1",
        "#FFCB11"
    )
    /**
     * Shadow colours paired index for index with colorList; both lists must keep the same length
     * because setRecyclerView indexes this one with colorList.size.
     */
    val shadowColorList:MutableList<String> = mutableListOf( //阴影色
        "#3EE1D1",          // 阴影色
        "#85D8FF",          // 阴影色
        "#FFBDE6",          // 阴影色
        "#FFE586"           // 阴影色
    )

    /**
     * Assigned in onCreate; every launch uses ?. so nothing starts while it is still null.
     */
    private var courseResultLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Lazily built; setRecyclerView binds it to the chapterList instance, so later edits to that
     * list show up after setList.
     */
    private val listAdapter: CourseAdapter by lazy {
        CourseAdapter()
    }

    /**
     * Created from mActivity on first access, which happens in initListener when the callbacks are
     * attached.
     */
    private val payDialog: NewPayDialog? by lazy {
        NewPayDialog.getInstance(mActivity)
    }

    /**
     * Built directly rather than through createVm; its liveData is observed in initListener and
     * carries payResultDataVo.
     */
    private val masterViewModel: MasterViewModel by lazy {
        MasterViewModel()
    }


    /**
     * Built directly as well; its liveData carries paySuccessBean after a balance payment.
     */
    private val mineViewModel: MineViewModel by lazy {
        MineViewModel()
    }

    /**
     * Order returned by postCreateCourseOrder; read by the coupon picker, the balance payment,
     * getPayMsg and onActivityResult.
     */
    private var orderEntity: NewCreateCourseOrderEntity? = null
    /**
     * Coupon chosen in CheckUserCouponActivity; once set, its sbmid is added to both payment
     * requests.
     */
    private var checkCoupon: CouponItemBean? = null
    /**
     * Latest home response; the popups and the knowledge button read course, section, price and
     * purchase state from here.
     */
    private var courseBean: NewHomeBean? = null

    override fun onResume() {
        super.onResume()
        // Marks this page as the payment context; paySuccess ignores events unless payPageSign
        // still holds this value.
        appInstance().payPageSign = "PAY_ONLINE_CLASS"
        // Re-reads the stored credit value on every resume, so the sign label reflects changes
        // made elsewhere.
        requireView().findViewById<TextView>(R.id.tvSign).text = getG_Credit()
    }

    override fun onShow(show: Boolean) {
    }

    /**
     * Chapter whose row is first visible in rvCourse; only the scroll listener sets it, so the
     * ivLevel popup does nothing until that listener has run.
     */
    private var currentChapter: Chapter? = null

    /**
     * Sets up the view in order: event subscription, pull to refresh, list and adapter, the first
     * data request, then the click and LiveData wiring.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        // Guarded because EventBus throws when the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this@Home2025Fragment)) {
            EventBus.getDefault().register(this@Home2025Fragment)
        }
        // Only pull to refresh is used; a refresh repeats the home request, and initObserver ends
        // the refresh animation.
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout).setEnableLoadMore(false)
        requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
            .setOnRefreshListener {
                getNewHomeList()
            }
        setRecyclerView()

        getNewHomeList()

        initListener()
    }

    /**
     * Attaches the vertical chapter list and the knowledge click handler that decides whether a
     * knowledge point is unlocked.
     */
    private fun setRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.rvCourse).layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvCourse).adapter = listAdapter
        // setNewInstance keeps chapterList itself as the adapter's data, so clearing and refilling
        // it in initObserver updates the same list.
        listAdapter.setNewInstance(chapterList)

        // A knowledge point is locked only when the one before it in the same chapter has
        // finishPercent exactly "100" missing; the popup colours come from chapterPosition % 4.
        listAdapter.setOnKnowledgeClickListener(object : CourseAdapter.OnKnowledgeClickListener {
            override fun onKnowledgeClick(
                view: View,
                chapterPosition: Int,
                knowledge: Knowledge,
                skip: Int
            ) {
                // A negative position is ignored before chapterList is indexed.
                if (chapterPosition < 0) return

                // 获取当前 chapter 的位置前一个知识
                val chapter = chapterList[chapterPosition]
                // indexOf gives -1 for a knowledge point not in the list, so this becomes -2; for
                // the first item it is -1. Both skip the check and leave the point clickable. For
                // index 3 the check reads index 2.
                val previousKnowledgeIndex = chapter.knowledge?.indexOf(knowledge)?.minus(1)

                // 默认可点击状态
                var isClick = true

                // 如果前一个知识存在，则检查它的完成状态
                if (previousKnowledgeIndex != null && previousKnowledgeIndex >= 0) {
                    val previousKnowledge = chapter.knowledge?.get(previousKnowledgeIndex)
                    // A plain string comparison, so only the exact text "100" unlocks the next
                    // point.
                    isClick = TextUtils.equals(previousKnowledge?.finishPercent, "100")
                }

                // 创建知识点的弹窗
                createKnowledgePop(
                    view,
                    knowledge,
                    Color.parseColor(colorList[chapterPosition % colorList.size]),
                    Color.parseColor(shadowColorList[chapterPosition % colorList.size]),
                    skip,
                    isClick
                )
            }
        })
    }

    /**
     * Wires payment callbacks, result observers and header clicks; it runs once, from onCreateV.
     */
    private fun initListener() {
        // Passes the current order's coupon list to the picker; request code 1098 is matched in
        // onActivityResult.
        payDialog?.setCheckCouponCallback {
            val intent = Intent(mActivity, CheckUserCouponActivity::class.java)
            val bean = TransBean()
            bean.coupListValue = orderEntity?.couponList
            intent.putExtra("data", bean as java.io.Serializable)
            startActivityForResult(intent, 1098)
        }
        // The confirm button pays from balance with the order id and optional coupon id, or
        // otherwise starts the channel payment through getPayMsg with an empty order as fallback.
        payDialog?.setCallback {
            if (payDialog?.payByBalance() == true) {
                val map = HashMap<String, String>()
                map["doid"] = orderEntity?.orderID.toString()
                if (checkCoupon != null) map["sbmid"] = checkCoupon?.sbmid.toString()
                mineViewModel.payBalance(map)
            } else {
                getPayMsg(orderEntity ?: NewCreateCourseOrderEntity())
            }
        }

        // A balance payment reply hides the loader; only a true result calls paySuccess directly
        // with platform "YE", the same handler used for EventBus events.
        mineViewModel.liveData.observe(
            this
        ) { model ->
            model?.run {
                paySuccessBean?.let {
                    hideLoading2()
                    if (it) {
                        val bean = PaySuccess()
                        bean.platform = "YE"
                        paySuccess(bean)
                    }
                }
            }
        }
        // Passes the server's payment data to the dialog to start the channel payment; any
        // exception thrown there is turned into a short failure message.
        masterViewModel.liveData.observe(this) { model ->
            model?.run {
                payResultDataVo?.let {
                    hideLoading2()
                    try {
                        payDialog?.pay(it)
                    } catch (e: Exception) {
                        showShortMsg("支付失败")
                    }
                }
            }
        }

        // The header opens the course switcher popup.
        requireView().findViewById<LinearLayout>(R.id.llHeader).singleClickVibrateListener {
            createCoursePop()
        }

        // Sign-in is posted with an empty map; the reply arrives as signEntity in initObserver.
        requireView().findViewById<LinearLayout>(R.id.llSign).singleClickVibrateListener {
            val map = HashMap<String, String>()
            vm?.postTeachSignIn(map)
        }

        // Opens the course tree popup for the chapter currently at the top of the list.
        requireView().findViewById<ImageView>(R.id.ivLevel).singleClickVibrateListener {
            currentChapter?.let {
                createKnowledgeListPop(it)
            }
        }
    }

    /**
     * Receives PaySuccess events on the main thread and is also called directly after a balance
     * payment.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun paySuccess(event: PaySuccess) {
        // Skips the work once the host activity is no longer alive.
        if (!ActivityUtils.isActivityAlive(mActivity)) return
        val query =
            if (appInstance().payPageSign == "PAY_ONLINE_CLASS") appInstance().payPageSign
            else null
        // Acts only while payPageSign holds the value set in onResume; any other value drops the
        // event.
        if (query == null) return
        getNewHomeList()
        // Reloads so the purchase state updates, and closes the payment dialog from the message
        // callback.
        showShortMsg("支付成功", mActivity) {
            payDialog?.dismiss()
        }
    }

    /**
     * Flat list of every chapter across all sections in section order; the list adapter, scroll
     * listener and knowledge click handler all index into it by the same position.
     */
    private val chapterList: MutableList<Chapter> = ArrayList()
    /**
     * Pushes the refreshed chapters to the adapter and attaches a scroll listener that keeps the
     * header card matched to the first visible chapter.
     */
    private fun addItemLayout() {
        listAdapter.setList(chapterList)

        requireView().findViewById<RecyclerView>(R.id.rvCourse).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {

            // Remembered between callbacks so the header is rebuilt only when the first visible
            // position or its top state changes.
            private var lastFirstVisibleItemPosition = -1
            private var lastTopItemReachedTop: Boolean = false

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val lm = recyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = lm.findFirstVisibleItemPosition()

                // 检查第一个可见的 item 是否到达顶部
                val topItemView = lm.findViewByPosition(firstVisibleItemPosition) ?: return
                // The first visible row counts as at the top once its top edge reaches or passes
                // the list's top.
                val reachedTop = topItemView.top <= 0

                // 只有当第一个可见位置或到达顶部的状态发生变化时才更新顶部章节信息
                if (firstVisibleItemPosition != lastFirstVisibleItemPosition || reachedTop != lastTopItemReachedTop) {
                    lastFirstVisibleItemPosition = firstVisibleItemPosition
                    lastTopItemReachedTop = reachedTop

                    // 获取当前章节
                    currentChapter = chapterList.getOrNull(firstVisibleItemPosition)

                    currentChapter?.let {
                        requireView().findViewById<TextView>(R.id.tvLevelTitle).text =
                            it.zhangTitle + "\t\t" + it.Title
                        requireView().findViewById<TextView>(R.id.tvLevelDesc).text = it.name
                    }

                    // 根据位置设置背景
                    when (firstVisibleItemPosition % 4) {
                        0 -> {
                            requireView().findViewById<ConstraintLayout>(R.id.clLevel)
                                .setBackgroundResource(R.drawable.new_course_background_1)
                        }

                        1 -> {
                            requireView().findViewById<ConstraintLayout>(R.id.clLevel)
                                .setBackgroundResource(R.drawable.new_course_background_0)
                        }

                        2 -> {
                            requireView().findViewById<ConstraintLayout>(R.id.clLevel)
                                .setBackgroundResource(R.drawable.new_course_background_2)
                        }

                        3 -> {
                            requireView().findViewById<ConstraintLayout>(R.id.clLevel)
                                .setBackgroundResource(R.drawable.new_course_background_3)
                        }
                    }
                }
            }
        })
    }

    /**
     * Flat tree shown in the course popup: sections, their chapters and, when a chapter is
     * expanded, its knowledge items; initObserver clears it on each new home response.
     */
    private var popCourseList: MutableList<MultiItemEntity> = ArrayList()
    private val popCourseAdapter: PopCourseAdapter by lazy {
        PopCourseAdapter(popCourseList)
    }

    /**
     * Builds a popup sized to 80% by 60% of the screen (864 by 1404 on a 1080 by 2340 screen)
     * listing the course tree under ivLevel.
     */
    private fun createKnowledgeListPop(currentChapter: Chapter) {
        val popWidth = (ScreenUtils.getScreenWidth() * 0.8).toInt()
        val popHeight = (ScreenUtils.getScreenHeight() * 0.6).toInt()

        val pop = PopupWindow(mActivity)
        pop.width = popWidth
        pop.height = popHeight
        pop.isOutsideTouchable = true
        pop.isFocusable = true
        pop.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val popSubView =
            LayoutInflater.from(mActivity).inflate(R.layout.course_list_pop_layout, null)
        pop.contentView = popSubView

        val rvKnowledge =
            popSubView.findViewById<RecyclerView>(R.id.rvKnowledge)
        popSubView.findViewById<TextView>(R.id.tv_title).text =
            currentChapter.name.toString()
        rvKnowledge.layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)

        //数据赋值
        if (popCourseList.isEmpty()) {
            courseBean?.course?.course?.section?.forEachIndexed { index, section ->
                if (index == courseBean?.course?.course?.section?.size!! - 1) {
                    section.isLastPosition = true
                }
                popCourseList.add(section)
                section.chapter?.forEachIndexed { index1, chapter ->
                    if (index1 == section.chapter?.size!! - 1) {
                        chapter.isLastPosition = true
                    }
                    chapter.isLastSection = section.isLastPosition
                    popCourseList.add(chapter)
                }
            }
        }

        // The same adapter instance is reused across popups; it is refreshed, then attached to
        // this popup's new RecyclerView.
        popCourseAdapter.notifyDataSetChanged()
        rvKnowledge.adapter = popCourseAdapter

        // 获取 ivLevel 的位置
        val location = IntArray(2)
        requireView().findViewById<ImageView>(R.id.ivLevel).getLocationOnScreen(location)

        // 计算 x 坐标
        val x =
            ScreenUtils.getScreenWidth() - (location[0] + requireView().findViewById<ImageView>(R.id.ivLevel).width) - pop.width + getDp(
                30
            )
        // 计算 y 坐标
        val y = 0

        // The x offset is screen width minus ivLevel's right edge minus the popup width plus 30dp;
        // on a 1080 screen at 3x density, with ivLevel at 960 and 80 wide, that is 40 - 864 + 90 =
        // -734.
        pop.showAsDropDown(requireView().findViewById(R.id.ivLevel), x, y)

        //设置背景
        requireView().findViewById<View>(R.id.view_background).visibility = View.VISIBLE
        // Listeners are set again on each opening so they close this popup, not an earlier one;
        // the dim background stays visible until dismissal.
        setCurriculumAdapterOpenCallBack(pop)
        pop.setOnDismissListener {
            requireView().findViewById<View>(R.id.view_background).visibility = View.GONE
        }
    }

    /**
     * Sets the tree adapter's row click (jump to a chapter) and its expand or collapse callback.
     */
    private fun setCurriculumAdapterOpenCallBack(popupWindow: PopupWindow) {
        // A chapter row matches on its own CSID and a knowledge row on its pid. Any other row
        // keeps id 0, which matches only a chapter whose CSID is 0; otherwise no scroll happens.
        popCourseAdapter.setOnItemClickListener { adapter, view, position ->
            var id = 0
            if (popCourseList[position] is Chapter) {
                id = (popCourseList[position] as Chapter).CSID ?: 0
            }
            if (popCourseList[position] is Knowledge) {
                id = (popCourseList[position] as Knowledge).pid ?: 0
            }

            for (i in 0 until popCourseList.size) {
                if (popCourseList[i] is Chapter) {
                    val chapter = popCourseList[i] as Chapter
                    if (chapter.CSID != null && chapter.CSID == id) {
                        val position1 = listAdapter.getItemPosition(chapter)
                        val rvCourse = requireView().findViewById<RecyclerView>(R.id.rvCourse)
                        val layoutManager = rvCourse.layoutManager as LinearLayoutManager
                        // The chapter's position in listAdapter is scrolled to the top of rvCourse
                        // with no offset, which also drives the header update through the scroll
                        // listener.
                        layoutManager.scrollToPositionWithOffset(position1, 0)
                        break
                    }
                }
            }
            popupWindow.dismiss()
        }
        //打开或关闭的回调
        popCourseAdapter.setIvOpenListener(object : PopCourseAdapter.OnClickIvOpenListener {
            // Collapses every chapter first, then on open re-inserts the clicked chapter's
            // knowledge just below its row. For example [S1, C1, C2, S2, C3] with C2 opened on two
            // items becomes [S1, C1, C2, K1, K2, S2, C3], and K2 gets isLastPosition.
            override fun clickView(isOpen: Boolean, ccid: Int) {
                val oldSize = popCourseList.size
                // 先重置选中状态并移除已展开的知识点
                var curechapterKnowledges: Chapter? = null
                // The iterator's remove allows deleting knowledge rows while walking the list
                // without a ConcurrentModificationException.
                val iterator = popCourseList.iterator()
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (item is Chapter) {
                        item.isSelect = false
                    }
                    if (item is Knowledge) {
                        iterator.remove() // 使用迭代器的 remove 方法
                    }
                }
                // The selected chapter is looked up in courseBean rather than in popCourseList, so
                // its knowledge list comes from the latest response.
                if (isOpen) {
                    //计算子元素和其层级  用于点击后显示
                    courseBean?.course?.course?.section?.forEachIndexed { index, section ->
                        courseBean?.course?.course?.section?.get(index)?.chapter?.forEachIndexed { index1, chapter ->
                                //如果是打开就把这个点击赛程的state改成true
                                val id =
                                    courseBean?.course?.course?.section?.get(index)?.chapter?.get(
                                        index1
                                    )?.CSID
                                if (id != null && id == ccid) {
                                    curechapterKnowledges =
                                        courseBean?.course?.course?.section?.get(index)?.chapter?.get(
                                            index1
                                        )
                                    curechapterKnowledges?.isSelect = true
                                }
                            }
                    }
                    //显示子元素就直接根据点击元素的位置在他的下面进行数据的添加就可以了
                    for (index in 0 until popCourseList.size) {
                        val multiItemEntity = popCourseList[index]
                        if (multiItemEntity is Chapter) {
                            val csid1 = multiItemEntity.CSID
                            if (csid1 != null && csid1 == ccid) {
                                curechapterKnowledges?.knowledge?.forEachIndexed { childIndex, childChild ->
                                    curechapterKnowledges?.knowledge?.get(childIndex)?.ccId = curechapterKnowledges?.CSID
                                }
                                // When the chapter is the final row, its knowledge items are
                                // appended and marked as being in the last section and chapter.
                                // Otherwise they copy the chapter's own flags and are inserted
                                // after it.
                                if (popCourseList.size - 1 == index) {
                                    curechapterKnowledges?.knowledge?.forEachIndexed { childIndex, childChild ->
                                        childChild.isLastSection = true
                                        childChild.isLastChapter = true
                                        if (childIndex == curechapterKnowledges?.knowledge?.size!! - 1) {
                                            childChild.isLastPosition = true
                                        }
                                        popCourseList.add(childChild)
                                    }
                                } else {
                                    curechapterKnowledges?.knowledge?.forEachIndexed { childIndex, childChild ->
                                        childChild.isLastSection = curechapterKnowledges?.isLastSection
                                        childChild.isLastChapter =
                                            curechapterKnowledges?.isLastPosition
                                        if (childIndex == curechapterKnowledges?.knowledge?.size!! - 1) {
                                            childChild.isLastPosition = true
                                        }
                                    }
                                    curechapterKnowledges?.knowledge?.let {
                                        popCourseList.addAll(index + 1, it)
                                    }
                                }
                            }
                        }
                    }
                }
                // Handing the same list back to the adapter redraws all rows with the new
                // selection and last-item flags.
                popCourseAdapter.setList(popCourseList)
            }
        })
    }

    /**
     * Full-width popup under the header with a horizontal list of the user's courses and an add
     * entry; both actions need a login, and each click closes the popup.
     */
    private fun createCoursePop() {
        val popWidth = ScreenUtils.getScreenWidth()
        coursePop = PopupWindow(mActivity)
        coursePop?.width = popWidth
        coursePop?.isOutsideTouchable = true
        coursePop?.isFocusable = true
        coursePop?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val popSubView = LayoutInflater.from(mActivity).inflate(R.layout.course_pop_layout, null)
        coursePop?.contentView = popSubView
        val rvKnowledge: RecyclerView =
            popSubView.findViewById(R.id.rvKnowledge)
        val ll_add: LinearLayout = popSubView.findViewById(R.id.ll_add)
        ll_add?.singleClickVibrateListener {
            if (isLogin()) {
                // The course list page is opened through the launcher, so returning with RESULT_OK
                // reloads the home list.
                courseResultLauncher?.launch(Intent(mActivity, MoreCourseActivity::class.java))
            } else {
                goLogin(mActivity)
            }
            coursePop?.dismiss()
        }
        rvKnowledge.layoutManager =
            LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false)
        rvKnowledge.addItemDecoration(
            GridItemDecoration.Builder(mActivity)
                .setColorResource(R.color.white)
                .setShowLastLine(false)
                .setVerticalSpan(R.dimen.dimen_item_span)
                .build()
        )
        val adapter = CoursePopAdapter()
        rvKnowledge.adapter = adapter
        // A null userCourseList leaves the adapter with no data; an empty copy is never made.
        adapter.setNewInstance(courseBean?.userCourseList?.toMutableList())
        coursePop?.showAsDropDown(requireView().findViewById<LinearLayout>(R.id.llHeader))
        adapter.setOnItemClickListener { adapter, view, position ->
            //点击切换课程
            if (isLogin()) {
                // Switching saves the chosen course; initObserver sees saveContentListEntity and
                // requests the home list again.
                courseBean?.userCourseList?.get(position)?.ZCID?.let {
                    saveCourse(it)
                }
            } else {
                goLogin(mActivity)
            }
            coursePop?.dismiss()
        }
    }

    /**
     * Shows a bubble popup for one knowledge point, styled by chapter colour or as locked, and
     * positions it below the tapped view, or above when it would run past the screen bottom.
     */
    @SuppressLint("SetTextI18n")
    private fun createKnowledgePop(
        v: View,
        knowledge: Knowledge,
        colorValue: Int = 0,
        shadowColor: Int = 0,
        skip: Int = 0,
        isCanClick: Boolean = true
    ) {
        // Height is fixed at 160dp and width is the screen minus 46dp; the shown side is picked
        // from the measured content height.
        val popHeight = getDp(160)


        knowledgePop = PopupWindow(mActivity)
        knowledgePop?.width = ScreenUtils.getScreenWidth() - getDp(46)
        knowledgePop?.height = popHeight
        knowledgePop?.isOutsideTouchable = true
        knowledgePop?.isFocusable = true
        knowledgePop?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val popSubView =
            LayoutInflater.from(mActivity).inflate(R.layout.knowledge_pop_layout, null)
        knowledgePop?.contentView = popSubView

        val bubbleView = popSubView.findViewById<BubbleView>(R.id.arrow_background)
        val tvTitle: TextView = popSubView.findViewById(R.id.tv_title)
        val tvContent: TextView = popSubView.findViewById(R.id.tv_content)
        val tvBtn: TextView = popSubView.findViewById(R.id.tv_btn)

        // A locked point gets a grey button that is disabled and relabelled, so its click handler
        // never runs.
        if (isCanClick) {
            tvBtn.background =
                DrawableUtils().createLayerDrawable(mActivity, shadowColor, Color.parseColor("#ffffff"))
            tvBtn.setTextColor(colorValue)
        } else {
            tvBtn.background = DrawableUtils().createLayerDrawable(mActivity, Color.parseColor("#DADADA"), Color.parseColor("#E5E5E5"))
            tvBtn.setTextColor(Color.parseColor("#5D5D5D"))
            tvBtn.isEnabled = false
            tvBtn.text = "未解锁"
            tvTitle.setTextColor(Color.parseColor("#9B9B9B"))
            tvContent.setTextColor(Color.parseColor("#9B9B9B"))
        }

        tvTitle.text = knowledge.chapterName
        tvContent.text = knowledge.name

        tvBtn.singleClickVibrateListener {
            if (isLogin()) {
                // Entry is allowed when the course is bought, its price string is exactly "0.0",
                // or the point is free; otherwise an order is created and the payment dialog
                // follows from initObserver.
                if ((courseBean?.course?.course?.isBuy == 1) || (TextUtils.equals(courseBean?.course?.course?.price, "0.0") || TextUtils.equals(knowledge.isFree, "1"))) {
                    val intent = Intent(mActivity, NewQuestionActivity::class.java)
                    intent.putExtra("type", "course")
                    intent.putExtra("CSID", knowledge?.CSID?.toString() ?: "")
                    intent.putExtra("PowerNumber", courseBean?.powerNumber)
                    intent.putExtra("IsSKip", skip)
                    // Test points also carry the whole Knowledge object; the launcher reloads the
                    // list when the question screen returns RESULT_OK.
                    if (knowledge.isTest == "1") {
                        intent.putExtra("isTest", true)
                        intent.putExtra("knowledge", knowledge as Serializable)
                    }
                    courseResultLauncher?.launch(intent)
                } else {
                    postCreateCourseOrder()
                }
            } else {
                goLogin(mActivity)
            }
            knowledgePop?.dismiss()
        }

        val popWidth = ScreenUtils.getScreenWidth()

        val popHeight1 = popWidth - knowledgePop?.width!!
        // Centres the popup horizontally: on a 1080 screen at 3x, 46dp is 138, so the width is 942
        // and i is 69.
        val i = (popHeight1) / 2
        val location = IntArray(2)
        v.getLocationOnScreen(location)
        val popBelowHeight = location[1] + v.height
        val screenHeight = ScreenUtils.getScreenHeight()
        // measure(0, 0) uses unspecified specs, giving the content's natural height before the
        // popup is shown.
        popSubView.measure(0, 0)
        val popHeight1111 = popSubView.measuredHeight

        //判断popWindow与屏幕底部的距离 是否能完整显示popWindow
        var isPopUp = false
        // Example: anchor top 2000 and height 150 give a bottom of 2150; with content 480 on a
        // 2340 screen, 2630 > 2340, so the popup goes above at y = 2150 - 480 - 150 - 30 = 1490
        // with 10dp as 30.
        if (popBelowHeight + popHeight1111 > screenHeight) {
            isPopUp = true
        }

        bubbleView.setCornerRadius(getDp(10).toFloat())

        bubbleView.setBubbleColor(if (!isCanClick) Color.parseColor("#D9D9D9") else colorValue)
        // Moves the bubble's pointer toward the horizontal centre of the tapped view, less half
        // the bubble width and 21dp.
        bubbleView.setPointerOffset((location[0] + v.width / 2 - bubbleView.width / 2 - getDp(21)).toFloat())
        if (isPopUp) {
            knowledgePop?.showAtLocation(
                v, Gravity.NO_GRAVITY, i,
                popBelowHeight - popHeight1111 - v.height - getDp(10)
            )
            bubbleView.setPointerPosition(BubbleView.PointerPosition.BOTTOM)
        } else {
            bubbleView.setPointerPosition(BubbleView.PointerPosition.TOP)
            knowledgePop?.showAtLocation(
                v, Gravity.NO_GRAVITY, i,
                popBelowHeight
            )
        }
    }

    /**
     * Requests an unpaid order for the current course; its reply arrives as courseOrderEntity in
     * initObserver.
     */
    private fun postCreateCourseOrder() {
        var map: MutableMap<String, String> = HashMap()
        map["ZCID"] = courseBean?.course?.course?.ZCID.toString()
        map["isfree"] = "0"
        vm?.postCreateCourseOrder(map)
    }

    /**
     * The home list takes no parameters; the reply arrives as newHomeBean.
     */
    private fun getNewHomeList() {
        var map: MutableMap<String, String> = HashMap()
        vm?.getNewHomeList(map)
    }

    /**
     * Saves the chosen course with an empty CSCID; a non-null reply triggers a reload.
     */
    private fun saveCourse(zcid: String) {
        val map = HashMap<String, String>()
        map["ZCID"] = zcid
        map["CSCID"] = ""
        vm?.saveContentList(map)
    }

    /**
     * One observer handles every NewSplashModel reply; each branch checks its own field, so one
     * emission may trigger several.
     */
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            it?.run {
                newHomeBean?.let {
                    // Both lists are cleared before rebuilding; popCourseList is refilled only
                    // when the tree popup next opens.
                    chapterList.clear()
                    popCourseList.clear()
                    requireView().findViewById<SmartRefreshLayout>(R.id.refreshLayout)
                        .finishRefresh()
                    courseBean = it
                    requireView().findViewById<TextView>(R.id.tvTiLiValue).text = it.powerNumber
                    // An empty powerNumber is stored as "0" so the sign-in sum below can parse it.
                    setG_TILI(
                        if (TextUtils.isEmpty(it.powerNumber)) "0" else it.powerNumber.toString()
                    )
                    requireView().findViewById<ImageView>(R.id.ivHeader)
                        .loadNormalNoStyle(it.course?.course?.PhotoUrl)
                    requireView().findViewById<TextView>(R.id.tvHeader).text = it.course?.course?.Title
                    // Each chapter is given its section's name and title, which the header shows
                    // as zhangTitle, two tabs, then the chapter Title.
                    it.course?.course?.section?.forEach { section ->
                        section.chapter?.forEach { chapter ->
                            chapter.zhangName = section.name
                            chapter.zhangTitle = section.Title
                            chapterList.add(chapter)
                        }
                    }
                    chapterList.firstOrNull()?.let { chapter ->
                        requireView().findViewById<TextView>(R.id.tvLevelTitle).text =
                            chapter.zhangTitle + "\t\t" + chapter.Title
                        requireView().findViewById<TextView>(R.id.tvLevelDesc).text = chapter.name
                    }
                    addItemLayout()
                }

                // Sign-in adds the reward to the stored value; stored "12" plus "5" gives "17",
                // and any unparsable text counts as 0.
                signEntity?.let { s ->
                    setG_TILI(
                        (((getG_TILI()?.toIntOrNull() ?: 0))
                                + (s.powerNumber?.toIntOrNull() ?: 0)).toString()
                    )
                    requireView().findViewById<TextView>(R.id.tvTiLiValue).text = getG_TILI()
                    ToastUtils.showShort(s.content)
                }

                if (saveContentListEntity != null) { //课程切换成功
                    getNewHomeList()
                }

                // A new order is kept for later payment calls, and the dialog opens with style
                // 103, its coupons and the amount, defaulting to "0".
                courseOrderEntity?.let {
                    orderEntity = it
                    val price = it.amount ?: "0"
                    payDialog?.show()
                    payDialog?.apply {
                        setUseStyle(103)
                        showCouponLayout(it.couponList ?: ArrayList())
                        setPrice(price)
                    }
                }
            }
        }
    }

    /**
     * Builds the channel payment request; the amount is converted to the smallest unit, so "19.9"
     * becomes "1990.0". Any exception ends the call with no request.
     */
    private fun getPayMsg(bean: NewCreateCourseOrderEntity) {
        try {
            val map: MutableMap<String, String> = HashMap()
            map["order_no"] = bean.orderID ?: ""
            map["amount"] =
                BigDecimal(payDialog?.getFormerPayPrice()?.toString() ?: "0").multiply(
                    BigDecimal.valueOf(100)
                ).toString()
            map["channel"] = payDialog?.channel ?: ""
            if (checkCoupon != null) {
                map["sbmid"] = checkCoupon?.sbmid.toString()
            }
            masterViewModel.getPayMsg(map)
        } catch (e: Exception) {
        }
    }

    /**
     * Handles the coupon picker started with request code 1098; only result code 1099 applies a
     * coupon.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1098 -> {
                if (resultCode == 1099) {
                    checkCoupon = data?.getSerializableExtra("data") as CouponItemBean
                    // Shows the chosen coupon, then sets the price again from the order amount.
                    payDialog?.setCouponShow(checkCoupon!!)
                    payDialog?.setPrice(orderEntity?.amount)
                }
            }

            else -> {}
        }
    }

    override fun fetchData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home2025
    }

    /**
     * Any EventMessageBean with status "109" reloads the home list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshData(eventMsg: EventMessageBean) {
        if (TextUtils.equals(eventMsg.status, "109")) {
            getNewHomeList()
        }
    }

    /**
     * Unregisters before the base class is destroyed, so no event reaches a destroyed fragment.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this@Home2025Fragment)) {
            EventBus.getDefault().unregister(this@Home2025Fragment)
        }
        super.onDestroy()
    }

    /**
     * The launcher is registered here, before the fragment starts, as the Activity Result API
     * requires; any RESULT_OK return reloads the home list and ignores the returned data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        courseResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == Activity.RESULT_OK) {
                    val data = it.data
                    //返回后刷新
                    getNewHomeList()
                }
            }
    }
}
