/*
 * Runs a question flow in a ViewPager2 whose pages are loaded through the view model, chosen by
 * the "type" extra. onCreateV reads the extras, installs a one-page placeholder adapter and
 * requests data. initObserver passes the loaded entities to setKnowledgeUi, which refills beanList
 * and installs a fresh SplashPagerAdapter. Page fragments call back through the
 * OnPageChangeListener overrides to advance, submit, pause or update stars. A main-looper Handler
 * ticks timeElapsed once a second, and the submission calls and fragment layouts read that value.
 */
package com.melrinex.app.library.splash

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.SparseArray

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.getG_TILI
import com.melrinex.app.ext.setG_TILI
import com.melrinex.app.ext.setIS_COMPLETE_GUIDE
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.library.entity.Knowledge
import com.melrinex.app.library.entity.KnowledgeEntity
import com.melrinex.app.library.entity.NewSplashBean
import com.melrinex.app.library.splash.entity.SaveQuestionAnswerEntity
import com.melrinex.app.library.utils.TimeUtils
import com.melrinex.app.mvvm.vm.NewSplashModel
import com.melrinex.app.ui.activity.MainActivity
import kotlinx.android.synthetic.main.activity_new_question.*

class NewQuestionActivity : BaseVmActivity<NewSplashModel>(), DynamicQuestionFragment.OnPageChangeListener {
    private var pageType: String? = null
    private var pagerAdapter: SplashPagerAdapter? = null
    private var beanList: MutableList<KnowledgeEntity>? = null
    private var isSplash = true
    // Seconds: counted up for "chuang", and counted down from the knowledge's timerseconds in test
    // mode; sent as TimeLength and passed to the last fragment's layouts.
    private var timeElapsed = 0
    // Read by saveAnswerCallBack to fill the test progress bar and pick a star; nothing in this
    // class writes it.
    var correctCount = 0
    var isShowStar1 = true
    var isShowStar2 = true
    var isShowStar3 = true
    // Bound to the main looper so the timer runnable can touch views; stopTime clears every
    // callback on it.
    private val handler = Handler(Looper.getMainLooper())
    private var knowledge: Knowledge? = null
    var newSplashEntity: NewSplashBean? = null
    // Set by pauseTime and cleared by nextPage; it only freezes the countdown branch of the timer.
    private var isPaused = false
    private var isTest = false

    override fun createVm(): NewSplashModel {
        return NewSplashModel()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // Neighbouring pages stay created, and swiping is disabled, so only nextPage moves the
        // pager.
        viewPager.offscreenPageLimit = 2
        viewPager.isUserInputEnabled = false

        pageType = intent.getStringExtra("type")
        var powerNumber = intent.getStringExtra("PowerNumber")
        // A missing or empty extra falls back to the locally stored value from getG_TILI.
        if (TextUtils.isEmpty(powerNumber)){
            powerNumber = getG_TILI(this)
        }
        tv_count.text = powerNumber.toString()
        isTest = intent.getBooleanExtra("isTest", false)
        if (isTest){
            test_top_progress.visible()
            top_progress.gone()
            // Test mode expects the "knowledge" extra; a timerseconds value that is not an integer
            // gives a 0-second start.
            knowledge = intent.getSerializableExtra("knowledge") as Knowledge
            timeElapsed = knowledge?.timerseconds?.toIntOrNull() ?: 0
            tv_time.text = TimeUtils.convertSecondsToMMSS(timeElapsed)
        }

        beanList = ArrayList<KnowledgeEntity>()
        // Placeholder page with form 10002, shown until setKnowledgeUi replaces the list.
        beanList?.add(KnowledgeEntity(form = 10002))
        pagerAdapter = SplashPagerAdapter(
            this,
            beanList ?: emptyList(),
            pageType ?: "splash",
            intent.getStringExtra("CSID") ?: "",
            knowledge,
            newSplashEntity)
        viewPager.adapter = pagerAdapter

        // The type decides which request runs; null or unknown values are rewritten to "splash" so
        // later checks and the adapter see that value.
        when (pageType) {
            "course" -> {//跳转过来的
                isSplash = false
                val hashMap: HashMap<String, String> = HashMap()
                val content = intent.getStringExtra("CSID")
                hashMap["CSID"] = content ?: ""
                hashMap["IsSKip"] = intent.getIntExtra("IsSKip", 0).toString()
                vm?.getContent(hashMap)
            }
            "chuang" -> {//题库
                isSplash = false
                val hashMap: HashMap<String, String> = HashMap()
                vm?.getTrainQuestion(hashMap)
            }
            "wrong" -> {//题库
                isSplash = false
                val hashMap: HashMap<String, String> = HashMap()
                vm?.getWrongQuestion(hashMap)
            }
            else -> {
                pageType = "splash"

                isSplash = true
                top_progress_layout.gone()
                vm?.getSplashList()
            }
        }

        iv_close.singleClickListener{finish()}
        test_iv_close.singleClickListener{finish()}
    }

    override fun initObserver() {
        super.initObserver()
        // One emission can carry several optional parts, and each non-null part is handled in
        // turn.
        vm?.liveData?.observe(this) { entity ->
            entity?.savePracticeQuestionEntity?.let {
                val adapter1 = viewPager.adapter as SplashPagerAdapter
                // Targets the last page, e.g. index 4 of 5 pages; getFragment returns null if that
                // page was never created, and then nothing happens.
                val fragment = adapter1.getFragment(beanList?.size?.minus(1) ?: 0)
                fragment?.chuangGuanLayout(it,timeElapsed)
            }
            entity?.newSplashBean?.let {
                newSplashEntity = it
                it.list?.let { list -> setKnowledgeUi(list, it.starRequirements) }
            }
            entity?.splashList?.let {
                setKnowledgeUi(it)
            }
            entity?.finishEntity?.let {
                val adapter = viewPager.adapter as SplashPagerAdapter
                val fragment = adapter.getFragment(beanList?.size?.minus(1) ?: 0)
                fragment?.setTestLayout(it,timeElapsed)
            }
        }
    }

    // Replaces the page list, prepends a form 10001 page in test mode, sets up the progress bar
    // and installs a new adapter, because the adapter takes newSplashEntity and knowledge when it
    // is constructed.
    private fun setKnowledgeUi(knowledgeEntity: List<KnowledgeEntity>, starRequirements: List<String>? = null) {
        beanList?.clear()
        beanList?.addAll(knowledgeEntity)
        if (isTest && !beanList.isNullOrEmpty()){
            var kge = KnowledgeEntity(form = 10001)
            beanList?.add(0,kge)
        }
        if (beanList?.size?:0 > 0){
            if (isTest){
                // The third requirement is the full bar; with ["3","6","10"] the max is 10 and the
                // guidelines sit at 0.3 and 0.6.
                val maxProgress = starRequirements?.getOrNull(2)?.toIntOrNull() ?: 0
                test_pb_progress.max = maxProgress
                test_pb_progress.progress = 0
                if (starRequirements != null) {
                    // The size and non-zero checks keep the indexing and division valid.
                    if (starRequirements.size > 2 && maxProgress != 0){
                        guideline_third.setGuidelinePercent(starRequirements[0].toFloat()/maxProgress)
                        guideline_two_thirds.setGuidelinePercent(starRequirements[1].toFloat()/maxProgress)
                    }
                }
            }else{
                // Outside test mode the bar counts pages and starts at 1 for the first page.
                pb_progress.max = beanList?.size?:0
                pb_progress.progress = 1
            }
            val adapter = SplashPagerAdapter(
                this,
                beanList ?: emptyList(),
                pageType?:"splash",
                intent.getStringExtra("CSID") ?: "",
                knowledge,
                newSplashEntity)
            viewPager.adapter = adapter
            // Only the "chuang" type starts the timer here.
            if (TextUtils.equals(pageType,"chuang")){
                startTime()
            }
        }
    }

    fun startTime(){
        // Self-reposting runnable: each run updates timeElapsed, then schedules itself one second
        // later while the value is not negative. Paused ticks still repost, so pausing freezes the
        // countdown without ending the loop.
        handler.post(object : Runnable {
            override fun run() {
                if (TextUtils.equals(pageType,"chuang")){
                    timeElapsed++ // 递增计时器
                }else if (!isPaused){
                    // 递减计时器
                    timeElapsed--
                    if (timeElapsed >= 0){
                        // 更新 UI
                        tv_time.text = TimeUtils.convertSecondsToMMSS(timeElapsed)
                    }
                    //自动提交或者告诉服务器
                    if (timeElapsed <= 0) {
                        // When the countdown runs out, the last page is submitted as if finished.
                        addCourseContent(beanList?.size?.minus(1) ?: 0)
                        // 停止 Handler 的回调
                        handler.removeCallbacksAndMessages(null)
                    }
                }
                if (timeElapsed >= 0) {
                    // 每秒触发一次
                    handler.postDelayed(this, 1000)
                }
            }
        })
    }

    /** The pager's adapter; its item count is the number of question pages. */
    fun indexChangeListener() = viewPager.adapter

    // Ends the timer loop by dropping every pending callback and message on the handler.
    private fun stopTime() {
        // 停止 Handler 的回调
        handler.removeCallbacksAndMessages(null)
    }

    override fun pauseTime() {
        isPaused = true
    }

    override fun onDestroy() {
        stopTime()
        super.onDestroy()
    }

    // Receives the target page from a fragment. Type 1 means finished. Otherwise the flow finishes
    // only when position is past the last page. With 4 pages, nextPage(2, null) shows page 2 and
    // sets progress 3, while nextPage(4, null) submits page 3.
    override fun nextPage(position: Int, type: Int?) {
        isPaused = false
        if (type == 1) {//完成
            setIS_COMPLETE_GUIDE(this, true)
            // Splash flows open MainActivity and close; other types submit the content for the
            // page just left.
            if (isSplash) {
                ActivityUtils.startActivity(MainActivity::class.java)
                finish()
            } else {
                addCourseContent(position-1)
            }
        } else {
            // Relies on beanList having been created in onCreateV.
            if (position >= beanList?.size!!) {
                if (isSplash) {
                    setIS_COMPLETE_GUIDE(this, true)
                    ActivityUtils.startActivity(MainActivity::class.java)
                    finish()
                }else{
                    addCourseContent(position-1)
                }
            } else {
                viewPager.setCurrentItem(position)
            }
        }
        // Runs on every path, including ones that finish the activity.
        pb_progress.progress = position+1
    }

    /**
     * 添加内容
     */
    private fun addCourseContent(currentIndex: Int) {
        // Stopping the timer first keeps a countdown from triggering a second submission.
        stopTime()
        when(pageType){
            "course"->{
                val hashMap: HashMap<String, String> = HashMap()
                val content = intent.getStringExtra("CSID")
                hashMap["CSID"] = content?:""
                // currentIndex must be a valid index into beanList.
                hashMap["Unit"] = beanList?.get(currentIndex)?.unit?:""
                hashMap["IsSKip"] = intent.getIntExtra("IsSKip", 0).toString()
                if (isTest){
                    hashMap["istest"] = "1"
                }
                vm?.addCourseContent(hashMap)
            }
            "chuang"->{
                val hashMap: HashMap<String, String> = HashMap()
                hashMap["TimeLength"] = timeElapsed.toString()
                vm?.savePracticeQuestion(hashMap)
            }else->{
                // Splash and any other type just close the screen.
                finish()
            }
        }
    }

    override fun submitBirthday(map: Map<String, String>) {
        // The fragment's answers are forwarded as a mutable copy to the splash-list request.
        vm?.postSplashList(map.toMutableMap())
    }

    override fun saveAnswerCallBack(saveEntity: SaveQuestionAnswerEntity) {
        tv_count.text = saveEntity.powerNumber.toString()
        // The value is stored only when its string form is non-empty.
        if (!TextUtils.isEmpty(saveEntity.powerNumber?.toString())) {
            setG_TILI(this, saveEntity.powerNumber.toString())
        }
        if (isTest) {
            // Needs at least three requirement entries before stars are evaluated.
            newSplashEntity?.starRequirements?.takeIf { it.size >= 3 }?.let { requirements ->
                // 各星级所需的答对题数
                val stars = requirements.mapNotNull { it.toIntOrNull() }
                val oneStar = stars.getOrNull(0) ?: 0
                val twoStar = stars.getOrNull(1) ?: 0
                val threeStar = stars.getOrNull(2) ?: 0
                test_pb_progress.progress = correctCount
                // Exactly one star image is set per call. With 3/6/10, 4 correct lights star1, 7
                // lights star2, 10 or more lights star3, and under 3 lights none.
                if (correctCount in twoStar until threeStar) {
                    star2.setImageResource(R.mipmap.star_finish)
                } else if (correctCount in oneStar until twoStar) {
                    star1.setImageResource(R.mipmap.star_finish)
                } else if (correctCount >= threeStar) {
                    star3.setImageResource(R.mipmap.star_finish)
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_new_question
    }

    override fun fetchData() {
        super.fetchData()
    }

    // Builds one DynamicQuestionFragment per entity, passing its position, page type, CSID,
    // knowledge and the splash entity's star settings.
    class SplashPagerAdapter(private val lifecycleOwner: LifecycleOwner,
                             private val beanList: List<KnowledgeEntity>,
                             private val pegeType: String,
                             private val csid: String,
                             val knowledge: Knowledge? = null,
                             val splashEntity: NewSplashBean? = null
                             ) :
        FragmentStateAdapter(lifecycleOwner as FragmentActivity) {
        // 按位置保存已创建的 Fragment
        private val fragments = SparseArray<DynamicQuestionFragment>()
        // 获取存储的 Fragment
        fun getFragment(position: Int): DynamicQuestionFragment? {
            return fragments.get(position)
        }
        override fun getItemCount(): Int {
            // The count tracks the list passed in, so every entity becomes one page.
            return beanList.size
        }

        override fun createFragment(position: Int): Fragment {
            val item = beanList[position]

            val fragment = DynamicQuestionFragment.newInstance(
                item,
                position,
                pegeType,
                csid,
                knowledge,
                splashEntity?.starRequirements,
                splashEntity?.bottomTip,
                splashEntity?.starTexts,
            )
            // 将 Fragment 存储在数组中
            fragments.put(position, fragment)
            return fragment
        }
    }

}
