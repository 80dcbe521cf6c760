/*
 * Shows the signed-in user's profile screen: member details, sign-in state, a banner and an
 * expandable list of the user's course with its chapters and knowledge rows. Reloads go through
 * the view model on resume (when logged in), on pull-to-refresh and on certain EventBus messages.
 * One observer on the view model's liveData then fills the views, writes top-level values and
 * rebuilds `data`. `data` is the list shared by the adapter, the item-click callback and the
 * expand callback, so adapter positions index straight into it. Chapter taps either post an
 * OrderMsg or open VideoActivity through a type-2 EventMessage handled by subEventMsg.
 */
package com.melrinex.app.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ThreadUtils
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.R
import com.melrinex.app.adapter.BannerAdapter
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.db.HXUser
import com.melrinex.app.db.db.save
import com.melrinex.app.dialog.ShareDialog
import com.melrinex.app.dialog.SignDialog
import com.melrinex.app.entity.BannerItemBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.SystemInfoBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.G_AD
import com.melrinex.app.ext.G_BALANCE
import com.melrinex.app.ext.G_CP_URL
import com.melrinex.app.ext.G_Credit
import com.melrinex.app.ext.G_KF_ID
import com.melrinex.app.ext.G_KF_URL
import com.melrinex.app.ext.G_NEED_TASK
import com.melrinex.app.ext.G_OPEN
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.isAuditSwitch
import com.melrinex.app.ext.isBaiduChannel
import com.melrinex.app.ext.isLogin
import com.melrinex.app.ext.jump2NextPage
import com.melrinex.app.ext.startEditUserInfoActivity
import com.melrinex.app.ext.startWxContact
import com.melrinex.app.ext.visible
import com.melrinex.app.library.VideoActivity
import com.melrinex.app.library.entity.ChapterBean
import com.melrinex.app.library.entity.CourseListDataBean
import com.melrinex.app.library.entity.EventMessage
import com.melrinex.app.library.entity.KnowledgeBean
import com.melrinex.app.library.entity.UserBean
import com.melrinex.app.library.home.AllCurriculumActivity
import com.melrinex.app.library.home.adapter.CurriculumAdapter
import com.melrinex.app.library.home.response.OrderMsg
import com.melrinex.app.library.splash.MoreCourseActivity
import com.melrinex.app.library.utils.GlideImageLoader
import com.melrinex.app.mvvm.vm.ZDXViewModel
import com.melrinex.app.ui.activity.AttentionListActivity
import com.melrinex.app.ui.activity.BalanceListActivity
import com.melrinex.app.ui.activity.NewCourseListActivity
import com.melrinex.app.ui.activity.OrderListActivity
import com.melrinex.app.ui.activity.ResellerBalanceListActivity
import com.melrinex.app.ui.activity.SettingActivity
import com.melrinex.app.ui.activity.UserCouponActivity
import com.melrinex.app.library.splash.VIPActivity
import com.melrinex.app.view.banner.Banner
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fragment is its own click listener, so every view wired in initView is dispatched by view id
 * in onClick.
 */
class NewMineFragment : BaseVmFragment<ZDXViewModel>(), View.OnClickListener{
    private lateinit var ivHeader : ImageView
    private lateinit var tvName : TextView
    private var ivSigIn: ImageView? = null
    private lateinit var tvPhoneNum : TextView
    private lateinit var tvYuE : TextView
    private lateinit var tvYiZhu : TextView
    private lateinit var tvKeQuan : TextView
    private lateinit var tvStudyDayCount : TextView
    private lateinit var tvCurriculumName : TextView
    private lateinit var tvCurriculumDescribe : TextView
    private lateinit var tvStudyPeopleCount : TextView
    private lateinit var tvOpenStudy: TextView
    private var ivCurriculumDescribe : ImageView? = null
    private lateinit var rvCurriculumList : RecyclerView
    private var refreshLayout : SmartRefreshLayout? = null
    private var flCourse : FrameLayout? = null
    private var clContent : ConstraintLayout? = null
    private var curriculumAdapter: CurriculumAdapter? = null
    /**
     * Replaced each time the observer receives member info. The ll_yi_zhu tap checks isInitialized
     * before reading it.
     */
    private lateinit var userBean: UserBean
    /**
     * Empty until a sign-in response arrives. The observer then sets it from signInBean.tid, and
     * setTagCollect sends it as "tid".
     */
    private var TID = ""
    private var signDialog: SignDialog? = null
    /**
     * Assigned only in initView, and that same instance is handed to CurriculumAdapter. The
     * observer and the expand listener change it in place, so the adapter and this field always
     * see the same rows.
     */
    private var data :MutableList<MultiItemEntity>? = null
    /**
     * Stays null until loadSystemInfo delivers. Until then a tap on fl_server requests the info
     * again instead of opening the contact.
     */
    private var systemBean: SystemInfoBean? = null
    /**
     * The course from the last course-list response. The expand listener searches its nested
     * list/chapter tree for the chapter to open.
     */
    private var curriculumBean: CourseListDataBean? = null
    private var isVip : Boolean = false
    override fun getLayoutId(): Int {
        return R.layout.new_mine_fragment_layout
    }

    /**
     * initView must run first, because it creates curriculumAdapter.
     * setCurriculumAdapterOpenCallBack calls it with `!!` and would throw if the adapter were
     * still null.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        initView()
        setSignDialog()
        setCurriculumAdapterOpenCallBack()
    }

    /**
     * Binds views, builds the adapter over `data`, wires click targets and the refresh listener,
     * asks for system info and registers for EventBus. The registration check stops a repeated
     * call from registering twice.
     */
    fun initView(){
        ivHeader = requireView().findViewById(R.id.iv_header)
        ivSigIn = requireView().findViewById(R.id.iv_sign_in)
        tvName = requireView().findViewById(R.id.tv_nickname)
        tvPhoneNum = requireView().findViewById(R.id.tv_phone_num)
        tvYuE = requireView().findViewById(R.id.tv_yu_e)
        refreshLayout = requireView().findViewById(R.id.refresh_layout)
        flCourse = requireView().findViewById(R.id.fl_course)
        clContent = requireView().findViewById(R.id.cl_content)
        tvYiZhu = requireView().findViewById(R.id.tv_yi_zhu)
        tvKeQuan = requireView().findViewById(R.id.tv_curriculum_quan)
        tvStudyDayCount = requireView().findViewById(R.id.tv_study_count)
        tvCurriculumName = requireView().findViewById(R.id.tv_curriculum_name)
        tvCurriculumDescribe = requireView().findViewById(R.id.tv_curriculum_describe)
        tvStudyPeopleCount = requireView().findViewById(R.id.tv_people_count)
        tvOpenStudy = requireView().findViewById(R.id.tv_open_study)
        tvOpenStudy.setOnClickListener(this)
        ivCurriculumDescribe = requireView().findViewById(R.id.iv_curriculum_describe)


        // Vertical list of courses, chapters and any expanded knowledge rows.
        rvCurriculumList = requireView().findViewById(R.id.rv_curriculum)
        rvCurriculumList.layoutManager = LinearLayoutManager(mActivity,LinearLayoutManager.VERTICAL,false)
        data = ArrayList()
        curriculumAdapter = CurriculumAdapter(data)
        curriculumAdapter?.setShowFree(false)
        curriculumAdapter?.setStudy(true)
        curriculumAdapter?.setEventType(2)
        rvCurriculumList.adapter = curriculumAdapter
        view?.findViewById<FrameLayout>(R.id.fl_collection)?.setOnClickListener(this)
        view?.findViewById<FrameLayout>(R.id.fl_order)?.setOnClickListener(this)
        view?.findViewById<FrameLayout>(R.id.fl_server)?.setOnClickListener(this)
        view?.findViewById<FrameLayout>(R.id.fl_setting)?.setOnClickListener(this)
        view?.findViewById<FrameLayout>(R.id.fl_all_curriculum)?.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.tv_my_curriculum)?.setOnClickListener(this)
        view?.findViewById<LinearLayout>(R.id.ll_yu_e)?.setOnClickListener(this)
        view?.findViewById<LinearLayout>(R.id.ll_yi_zhu)?.setOnClickListener(this)
        view?.findViewById<LinearLayout>(R.id.ll_ke_quan)?.setOnClickListener(this)
        view!!.findViewById<FrameLayout>(R.id.fl_my_kaoshi).setOnClickListener(this)
        ivSigIn?.setOnClickListener(this)
        ivHeader.setOnClickListener(this)
        // Only pull-to-refresh is offered. Its spinner is stopped by the observer once member info
        // or system info arrives.
        refreshLayout?.setEnableLoadMore(false)
        refreshLayout?.setOnRefreshListener {
            setHttpRequest()
        }
        // fl_my_zixun is hidden only when both isAuditSwitch and isBaiduChannel are true.
        if (isAuditSwitch && isBaiduChannel) view!!.findViewById<FrameLayout>(R.id.fl_my_zixun).gone()
        getSystemInfo()
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)

        // First access here creates the lazy bannerAdapter with mActivity.
        view!!.findViewById<Banner>(R.id.mBanner).setAdapter(bannerAdapter)
        // The clicked item may be null, in which case null url and path are passed on to
        // jump2NextPage.
        bannerAdapter.setOnBannerItemClickListener { view, bean ->
            mActivity.jump2NextPage(bean?.url, bean?.path)
        }
    }
    private val bannerAdapter by lazy {BannerAdapter(mActivity)}


    /**
     * Builds a PlatePostBean with fixed field values and opens VIPActivity with it as the "data"
     * extra.
     */
    private fun startVipCenter(view: View?) {
        val bean = PlatePostBean()
        bean.name=""
        bean.usex=1
        bean.gl_birthday="2020年4月14日 15:52:15"
        bean.zty=1
        bean.save=0
        bean.pid=""
        bean.sid=""
        bean.cid=""
        bean.plid=""
        bean.kindid=0
        val intent = Intent(mActivity, VIPActivity::class.java)
        intent.putExtra("data", bean)
        ActivityUtils.startActivity(intent)
    }
    override fun onResume() {
        super.onResume()
        // Signed-out users trigger no requests, so their views keep their layout defaults.
        if(isLogin()) setHttpRequest()
    }
    /**
     * Two independent requests. Each result comes back through the liveData observer, in no fixed
     * order.
     */
    private fun setHttpRequest(){
            vm?.getUserInfo()
            vm?.getMyCourseList()
    }
    private fun getSystemInfo(){
        vm?.loadSystemInfo()
    }
    /**
     * The dialog is created only if a context is attached. Its collection callback maps true to
     * "-2" and false to "2" and sends that with the current TID.
     */
    private fun setSignDialog(){
        signDialog = context?.let { SignDialog(it) }
        signDialog?.setCollectionListener(object : SignDialog.OnClickCollectionListener {
            override fun onclickCollection(isCollection: Boolean) {
                setTagCollect(if (isCollection) "-2" else "2")
            }
        })
    }
    /**
     * Unknown ids fall through the when and are ignored.
     */
    override fun onClick(view: View?) {
        when(view?.id){
            R.id.iv_header,R.id.tv_nickname ->{
                startEditUserInfoActivity()
            }
            R.id.iv_sign_in ->{//签到
                vm?.postUserSignIn()
            }
            // The selected state of tvOpenStudy records that the course list is hidden, and each
            // tap flips both the state and the list visibility.
            R.id.tv_open_study ->{
                if(tvOpenStudy.isSelected){
                    rvCurriculumList.visibility = View.VISIBLE
                    tvOpenStudy.isSelected = false
                }else{
                    rvCurriculumList.visibility = View.GONE
                    tvOpenStudy.isSelected = true
                }
            }
            R.id.ll_yu_e ->{
                ActivityUtils.startActivity(BalanceListActivity::class.java)
            }
            R.id.ll_yi_zhu ->{
                // The reseller screen receives the current credit as a string in TransBean.aValue.
                val intent = Intent(mActivity, ResellerBalanceListActivity::class.java)
                val bean = TransBean()
                // `userBean` is lateinit and is set only when member info arrives. A tap here
                // before that is ignored.
                if (!::userBean.isInitialized) return
                bean.aValue = userBean.getCredit().toString()
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(mActivity, intent)
            }
            R.id.ll_ke_quan ->{
                ActivityUtils.startActivity(UserCouponActivity::class.java)
            }
            R.id.fl_collection ->{
                ActivityUtils.startActivity(AttentionListActivity::class.java)
            }
            R.id.fl_server ->{
                // The first tap before system info has loaded only re-requests it. A later tap,
                // after the observer sets systemBean, opens the contact.
                if(systemBean == null){
                    getSystemInfo()
                }else{
                    context?.startWxContact()
                }
            }
            R.id.tv_my_curriculum ->{
                // Both course screens receive aValue "1" through the "data" extra.
                val intent = Intent(mActivity, NewCourseListActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = "1"
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }
            R.id.fl_all_curriculum ->{
                val intent = Intent(mActivity, AllCurriculumActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = "1"
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }
            R.id.fl_more_curriculum ->{
                ActivityUtils.startActivity(Intent(mActivity, MoreCourseActivity::class.java))
            }
            R.id.fl_order ->{
                ActivityUtils.startActivity(OrderListActivity::class.java)
            }
            R.id.fl_setting ->{
                ActivityUtils.startActivity(SettingActivity::class.java)
            }
        }
    }
    override fun fetchData() {

    }

    override fun onShow(show: Boolean) {

    }
    /**
     * Public hook for other components to run the same member-info and course-list reload.
     */
    fun refreshMemberInfo(){
        setHttpRequest()
    }
    /**
     * Runs on the main thread. Type 2 opens VideoActivity with the message's fields under fixed
     * bundle keys; types 10000 and 20002 reload the page data, and any other type is ignored. The
     * item-click callback also calls it directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subEventMsg(msg: EventMessage) {
        if (msg.type ==  2) {
            val bundle = Bundle()
            bundle.putString("title", msg.getName())
            bundle.putString("startTime", msg.getStartTime())
            bundle.putString("url", msg.getUrl())
            bundle.putString("CID", msg.getCID())
            bundle.putString("CCID", msg.getCCID())
            bundle.putString("CCPID", msg.getCCPID())
            bundle.putString("EndAVTime", msg.getEndAVTime())
            val intent = Intent(mActivity, VideoActivity::class.java)
            intent.putExtras(bundle)
            startActivity(intent)
        }
        if(msg.type == 10000 || msg.type == 20002){
            setHttpRequest()
        }
    }
    /**
     * Sends the tid captured from the last sign-in together with the action string chosen by the
     * sign dialog.
     */
    private fun setTagCollect(type : String){
        val map = HashMap<String, String>()
        map["tid"] = TID
        map["action"] = type
        vm?.setTagCollect(map)
    }
    /**
     * Taps resolve a ccid from the tapped row: a ChapterBean uses its CCID, and a KnowledgeBean
     * uses its ccId and start_time. Text that is missing or not numeric becomes 0, and course rows
     * keep 0. The chapter whose CCID matches is then either offered for purchase or played. For
     * example, a knowledge row with ccId "12" and start_time "30" plays chapter "12" from
     * startTime "30".
     */
    fun setCurriculumAdapterOpenCallBack(){
        curriculumAdapter?.setOnItemClickListener { adapter, view, position ->
            var ccid = 0
            // Chapter taps keep "0", so playback starts from the beginning.
            var startTime: String? = "0"
              if (data!![position] is ChapterBean){//视频列表
                ccid = (data!![position] as ChapterBean).CCID?.toIntOrNull() ?: 0
            }
            if(data!![position] is KnowledgeBean){//知识点列表
                ccid =  (data!![position] as KnowledgeBean).ccId?.toIntOrNull() ?: 0
                startTime = (data!![position] as KnowledgeBean).start_time
            }
            for (i in data!!.indices) {
                if (data!![i] is ChapterBean) {
                    val bean: ChapterBean = data!![i] as ChapterBean
                    if (TextUtils.equals(bean.CCID, ccid.toString())) {
                        // Only a chapter that is neither free nor bought (both flags 0) goes to
                        // the order flow. It is posted on EventBus as a type-1 OrderMsg carrying
                        // price and title.
                        if (bean.isFree == 0 && bean.isBuy == 0) {
                            val msg = OrderMsg()
                            msg.setType(1)
                            msg.setCid("" + bean.CID)
                            msg.setCcid("" + bean.CCID)
                            msg.setIsFree(bean.isFree)
                            msg.setPrice(bean.amount)
                            msg.setStrTitle(bean.Title)
                            EventBus.getDefault().post(msg)
                        } else {
                            // Passed straight to subEventMsg rather than posted, so only this
                            // fragment handles the playback request.
                            val msg = EventMessage(2)
                            msg.name=bean.Title
                            msg.startTime=startTime
                            msg.url=bean.AVUrl
                            msg.cid=bean.CID.toString()
                            msg.ccid=bean.CCID.toString()
                            msg.ccpid=bean.CCIDPID.toString()
                            msg.endAVTime=bean.endAVTime.toString()
                            subEventMsg(msg)
                        }
                    }
                } else if (data!![position] is KnowledgeBean) {

                }
            }
        }
        // Expand/collapse toggle for a chapter. First every chapter is deselected and every
        // knowledge row is dropped, then the one chapter is expanded if `open` is true. The
        // iterator's remove is used because removing from the list inside a for-each would throw
        // ConcurrentModificationException.
        curriculumAdapter!!.setIvOpenListener {open,ccidStr ->
            val listOfCurriculum: MutableList<MultiItemEntity> = data!!
            val oldSize = listOfCurriculum.size
            val iterator = listOfCurriculum.iterator()
            while (iterator.hasNext()) {
                val baseMultiItemEntity = iterator.next()
                if (baseMultiItemEntity is ChapterBean) {
                    baseMultiItemEntity.isSelect=(false)
                } else if (baseMultiItemEntity is KnowledgeBean) {
                    iterator.remove()
                }
            }
            // Needs curriculumBean, its list and every chapter list to be non-null, since `!!`
            // throws otherwise. If several chapters share the CCID, the last one found is marked
            // and used.
            if (open) {
                var chapterBean : ChapterBean? = null
                val myCourseList = curriculumBean?.list!!
                myCourseList.forEach{ bean ->  //list第一层
                    bean.chapter!!.forEach { chapter ->   //chapter第二层
                        if(chapter.CCID == ccidStr){
                            chapter.isSelect = true
                            chapterBean = chapter

                        }
                    }
                }
                // Worked example: collapsed [course, chA, chB]. Opening chA (i = 1) inserts its
                // knowledge at 2, giving [course, chA, k1, k2, chB]. Opening chB (i = 2, the last
                // index) appends instead.
                for (i in listOfCurriculum.indices) {
                    if (listOfCurriculum[i] is ChapterBean) {
                        val chapterBean1 = listOfCurriculum[i] as ChapterBean
                        if (chapterBean1.CCID == ccidStr) {
                            // A chapter in the last row gets its knowledge appended at the end.
                            // Any other chapter gets it inserted at i + 1, so the rows sit right
                            // under their chapter. Both paths copy the chapter's ccid onto each
                            // KnowledgeBean.
                            if (data!!.size - 1 == i) {
                                chapterBean?.Knowledge?.forEachIndexed { _, knowledgeBean ->
                                    knowledgeBean.ccId = chapterBean?.CCID
                                }
                                chapterBean?.Knowledge?.let { it ->
                                    this@NewMineFragment.data?.addAll(
                                        it
                                    )
                                }
                            } else {
                                chapterBean?.Knowledge?.forEach { knowledgeBean ->
                                    knowledgeBean.ccId = chapterBean?.CCID
                                }
                                chapterBean?.Knowledge?.let { it1 ->
                                    this@NewMineFragment.data?.addAll(
                                        i + 1,
                                        it1
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // Hands the rebuilt list to the adapter so the collapsed or expanded rows are redrawn.
            curriculumAdapter?.setList(data)
        }
    }
    /**
     * A single observer reads several optional parts of each liveData value, and each part is
     * applied only when non-null. One emission can therefore update member info, system info, the
     * course list and sign-in together.
     */
    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this, Observer {
            it?.let {
                it.memberInfoBean?.let { it1 ->
                    userBean = it1
                    // Besides filling the views, this copies balance and credit into the top-level
                    // G_BALANCE and G_Credit values.
                    userBean.let { it2 ->
                        GlideImageLoader.loadCircleImg(context, it2.photoURL, ivHeader)
                        tvName.text = it2.nickName
                        tvPhoneNum.text = it2.cellPhone
                        tvYuE.text = it2.balance
                        G_BALANCE = it2.balance
                        G_Credit = it2.credit.toString()
                        tvYiZhu.text = it2.credit.toString()
                        // A loginNum of 5 shows as "5天".
                        tvStudyDayCount.text = "" + it2.loginNum + '天'
                        tvKeQuan.text = "" + it2.countCoupon
                        // moreSPK and moreHDK each show their entry and its divider only when
                        // equal to "1". Any other value, including null, hides both.
                        view!!.findViewById<FrameLayout>(R.id.fl_my_curriculum).visibility = if (TextUtils.equals("1",it2.moreSPK)) View.VISIBLE else View.GONE
                        view!!.findViewById<View>(R.id.viewLineSPK).visibility = if (TextUtils.equals("1",it2.moreSPK)) View.VISIBLE else View.GONE
                        view!!.findViewById<FrameLayout>(R.id.fl_my_kaoshi).visibility = if (TextUtils.equals("1",it2.moreHDK)) View.VISIBLE else View.GONE
                        view!!.findViewById<View>(R.id.viewLineHDK).visibility = if (TextUtils.equals("1",it2.moreHDK)) View.VISIBLE else View.GONE

                        // The response carries at most one banner item, so it is wrapped in a
                        // one-element list for the adapter.
                        if(it2.banner == null){
                            view!!.findViewById<Banner>(R.id.mBanner).visibility = View.GONE
                        }else{
                            val data = ArrayList<BannerItemBean>()
                            it2.banner?.let { bannerItemBean ->
                                data.add(bannerItemBean)
                                bannerAdapter.setData(data)
                            }
                            view!!.findViewById<Banner>(R.id.mBanner).visible()
                        }

                        // isSign 0 shows the unsigned icon. Any other value shows the signed icon
                        // and disables the button.
                        if (it2.isSign == 0){
                            ivSigIn?.setImageResource(R.mipmap.img_unsign_in)
                        }else{
                            ivSigIn?.setImageResource(R.mipmap.img_sign_in)
                            ivSigIn?.isEnabled = false
                        }

                        if(it2.isVip == 0){
                            view!!.findViewById<ImageView>(R.id.iv_vip_icon).visibility = View.GONE
                            view!!.findViewById<ImageView>(R.id.ivheaderUp).visibility = View.GONE
                            isVip = false
                        }else{
                            view!!.findViewById<ImageView>(R.id.iv_vip_icon).visibility = View.VISIBLE
                            view!!.findViewById<ImageView>(R.id.ivheaderUp).visible()
                            isVip = true
                        }

                        // Ends the pull-to-refresh spinner if this response answered a refresh.
                        if(view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).isRefreshing)view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                    }
                }
                it.systemInfo?.let { it1 ->
                    systemBean = it1
                    // An open value of "0" stays "0", and anything else, including null, becomes
                    // "1". An empty or null needTask becomes "0".
                    G_OPEN = if(TextUtils.equals("0",it1.open)) "0" else "1"
                    G_NEED_TASK = if(TextUtils.isEmpty(systemBean?.needTask)) "0" else systemBean?.needTask.toString()
                    // Kotlin's toString on a null value yields the text "null", so a missing field
                    // is stored as that string.
                    G_KF_ID = systemBean?.wxqyID.toString()
                    G_KF_URL = systemBean?.wxkfURL.toString()
                    G_CP_URL = systemBean?.ppURL.toString()

                    // Stores the system info as JSON in an HXUser record under a fixed uid. Any
                    // exception from saving is swallowed, so the rest of this update still runs.
                    try {
                        val user = HXUser().apply {
                            uid = "systeminfobean"
                            name = GsonUtils.toJson(systemBean)
                            avatar = ""
                        }
                        user.save()
                    }catch (error :Exception){

                    }
                    // G_AD is empty when there is no homeAdvert or its Path is empty; otherwise it
                    // holds the advert as JSON.
                    G_AD = if (systemBean?.homeAdvert == null || TextUtils.isEmpty(systemBean?.homeAdvert?.Path)) "" else GsonUtils.toJson(systemBean?.homeAdvert)
                    if(view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).isRefreshing)view!!.findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
                }

                it.myCourseListBean?.let {  myCourseListBean ->
                    curriculumBean = myCourseListBean.course
                    if(curriculumBean != null){
                        view!!.findViewById<LinearLayout>(R.id.ll_course).visible()
                        GlideImageLoader.loadRoundImg(context, curriculumBean?.PhotoUrl, ivCurriculumDescribe, 5, R.mipmap.img_default_course)
                        tvCurriculumName.text = curriculumBean?.Title
                        tvCurriculumDescribe.text = curriculumBean?.summary
                        tvStudyPeopleCount.text = curriculumBean?.buyNum.toString()
                        // An empty list hides the course frame and content. A null list fails both
                        // checks and leaves them visible.
                        if(curriculumBean?.list?.isEmpty() == true || curriculumBean?.list?.size == 0){
                            flCourse.gone()
                            clContent.gone()
                        }else{
                            flCourse.visible()
                            clContent.visible()
                        }
                        curriculumBean?.list?.let {
                            // `data` is cleared once before the loop. After the loop it holds
                            // every course followed by its chapters, all collapsed.
                            data?.clear()
                            it.forEach { bean ->
                                data?.add(bean)
                                bean.chapter?.forEachIndexed { _, chapterBean ->
                                    chapterBean.isSelect = false
                                    data?.add(chapterBean)
                                }
                            }
                        }
                        // Notifies the adapter even when list is null, in which case `data` keeps
                        // its previous rows.
                        curriculumAdapter?.notifyDataSetChanged()
                    }else{
                        view!!.findViewById<LinearLayout>(R.id.ll_course).gone()
                    }
                }

                // The sign-in response disables the button, keeps its tid for setTagCollect and
                // shows the dialog filled with the response.
                it.signInBean?.let { it2 ->
                    ivSigIn?.setImageResource(R.mipmap.img_sign_in)
                    ivSigIn?.isEnabled = false
                    TID = it2.tid.toString()
                    signDialog?.setData(it2)
                    signDialog?.show()
                }
            }
        })
    }
    /**
     * Shares the title, description, URL and image from systemBean, so all of them are null before
     * system info loads. The listener returns early once the activity is no longer alive.
     */
    private fun showShareDialog() {

        val shareDialog = ShareDialog.getInstance(mActivity)
        shareDialog.shareListener { integer ->
            if (!ActivityUtils.isActivityAlive(mActivity)) {
                return@shareListener
            }
            ThreadUtils.runOnUiThread {
                if (integer == null || integer == 0) {

                }
            }
        }
        shareDialog.show()
        shareDialog.setShareData(systemBean?.shareTitle, systemBean?.shareDesc, null, systemBean?.shareURL, systemBean?.shareImage)
    }
    override fun createVm(): ZDXViewModel {
        return ZDXViewModel()
    }
    /**
     * Undoes the EventBus registration made in initView, so the bus stops holding this fragment
     * and delivering messages to it.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
    }
}
