package com.melrinex.app.ui.fragment

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.R
import com.melrinex.app.adapter.HomeImgBannerAdapter
import com.melrinex.app.adapter.NewHomeBannerAdapter
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.dialog.EightCharBirthdayDialog
import com.melrinex.app.entity.HomeBannerItemBean
import com.melrinex.app.entity.HomeDataBean
import com.melrinex.app.entity.TermItemBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.getG_IS_STUDY_PLAN
import com.melrinex.app.ext.getG_STERM_ID
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.gotoActivity
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.loadTLRound
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.HomeViewModel
import com.melrinex.app.ui.activity.BookDetailsActivity
import com.melrinex.app.ui.activity.CourseDetailsActivity
import com.melrinex.app.ui.activity.TalkDetailsActivity
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.NoSpaceTextView
import com.melrinex.app.view.banner.Banner
import kotlin.math.roundToInt

class HomeFragment : BaseVmFragment<HomeViewModel>() {

    val mTermList = ArrayList<TermItemBean>()
    private val bannerList = ArrayList<HomeBannerItemBean>()

    var mHomeData: HomeDataBean? = null
    var nsBirthDialog: EightCharBirthdayDialog? = null
    var qpBirthDialog: EightCharBirthdayDialog? = null
    var isBirthdayCheck = true

    // 双栏单列宽度
    private val mWidth: Int = (getScreenWidth(this) - getDp(36)) / 2

    /**
     * 首页数据观察回调
     */
    private fun initObserverModel(model: HomeViewModel.HomeUiModel?) {
        // 首页数据
        model?.homeDataBean?.let { homeDataBean ->
            hideViewLoadSir()
            requireView().findViewById<SmartRefreshLayout>(R.id.mLlMainLayout)?.finishRefresh()
            mHomeData = homeDataBean
            requireView().findViewById<NoSpaceTextView>(R.id.mTvTemp2).text = homeDataBean.courseNow.learnDays.toString()
            requireView().findViewById<NoSpaceTextView>(R.id.mTvJh2).text = homeDataBean.courseNow.tagTotal.toString()
            requireView().findViewById<MyTextView>(R.id.mTvNotice).text = homeDataBean.notice.title
            requireView().findViewById<MyTextView>(R.id.mTvCourseName).text = homeDataBean.courseNow.title
            requireView().findViewById<MyTextView>(R.id.mTvClass).text = homeDataBean.courseNow.subject
            requireView().findViewById<MyTextView>(R.id.mTvClassNum).text = homeDataBean.courseNow.taged.toString()
            requireView().findViewById<MyTextView>(R.id.mTvClassSum).text = "/ " + homeDataBean.courseNow.tags + "术语"
            requireView().findViewById<MyTextView>(R.id.mTvLastClass).text = "还剩" + homeDataBean.courseNow.chapterLeave + "节"
            try {
                // A null or non-numeric scale counts as 0. The scale is a fraction, so 0.37 shows
                // as a progress of 37.
                val scale = homeDataBean.courseNow.scale?.toFloatOrNull() ?: 0.0f
                requireView().findViewById<ProgressBar>(R.id.mPbStudy).progress = (100 * scale).roundToInt()
            } catch (e: Exception) {
            }

            // 推荐课程
            if (requireView().findViewById<MyLinearLayout>(R.id.mLlCourseList).childCount > 0) {
                requireView().findViewById<MyLinearLayout>(R.id.mLlCourseList).removeAllViews()
            }
            homeDataBean.courseList.list?.forEachIndexed { _, item ->
                val view = View.inflate(mActivity, R.layout.layout_course_item_tj, null)
                val mIvPic = view.findViewById<MyImageView>(2131297764)
                val mIvGif = view.findViewById<MyImageView>(R.id.mIvGif)
                val mTvTitle = view.findViewById<MyTextView>(2131299716)
                val mTvSummary = view.findViewById<MyTextView>(2131298767)
                val mTvStudyNum = view.findViewById<MyTextView>(R.id.mTvStudyNum)
                val mTvCourseTotal = view.findViewById<MyTextView>(R.id.mTvCourseTotal)
                view.singleClickListener {
                    requireActivity().gotoActivity(CourseDetailsActivity::class.java, false, "paramsId" to item.id)
                }
                Glide.with(mActivity).asGif()
                    .load(R.mipmap.icon_gif_6)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(mIvGif)
                mIvPic.loadNormal(item.photoUrl)
                mTvTitle.text = item.title
                mTvSummary.text = item.summary
                mTvStudyNum.text = "${item.buyNum}人正在学"
                mTvCourseTotal.text = "共${item.courseNum}节"
                requireView().findViewById<MyLinearLayout>(R.id.mLlCourseList).addView(view)
            }

            // 轮播数据
            bannerList.clear()
            homeDataBean.courseNow?.let { courseNow ->
                val bean = HomeBannerItemBean()
                // Type 0 marks the current course. Type 1 marks the current talk, and only type 1
                // opens a page when tapped.
                bean.type = 0
                bean.title = courseNow.title
                bean.subject = courseNow.subject
                bean.scale = courseNow.scale
                bean.minNum = courseNow.taged
                bean.maxNum = courseNow.tags
                bean.rightContent = "还剩" + courseNow.chapterLeave + "节"
                bannerList.add(bean)
            }
            homeDataBean.talkNow?.let { talkNow ->
                val bean = HomeBannerItemBean()
                bean.type = 1
                bean.title = talkNow.title
                bean.subject = talkNow.subject
                bean.scale = talkNow.scale
                bean.minNum = talkNow.people
                bean.maxNum = talkNow.maxPeople
                bean.rightContent = "开始时间：" + talkNow.startTime
                bannerList.add(bean)
            }
            // The listener is replaced on every refresh, so there is always exactly one handler on
            // the adapter.
            requireView().findViewById<Banner>(R.id.mBanner).setAdapter(homeBannerAdapter)
            homeBannerAdapter.setOnBannerItemClickListener(object : NewHomeBannerAdapter.OnBannerItemClickListener<HomeBannerItemBean> {
                override fun onBannerItemClick(adapter: NewHomeBannerAdapter?, data: HomeBannerItemBean?, position: Int) {
                    when (data?.type) {
                        // 跳转讨论详情
                        1 -> requireActivity().gotoActivity(TalkDetailsActivity::class.java)
                    }
                }
            })
            homeBannerAdapter.setData(bannerList)
            homeBannerAdapter.notifyDataSetChanged()

            // 图片轮播
            if (!homeDataBean.banner.isNullOrEmpty()) {
                requireView().findViewById<MyFrameLayout>(R.id.mFlImgHomeBanner).visible()
                val mFlImgHomeBanner = requireView().findViewById<MyFrameLayout>(R.id.mFlImgHomeBanner)
                // The frame is resized before its adapter is set, so the first banner draws at the
                // right size.
                resetBannerImageWh(mFlImgHomeBanner)
                val adapter = HomeImgBannerAdapter(mActivity)
                adapter.setData(homeDataBean.banner)
                requireView().findViewById<Banner>(R.id.mHomeBanner).setAdapter(adapter)
                adapter.notifyDataSetChanged()
                adapter.setOnBannerItemClickListener { data, _ ->
                    when (data?.paramsRadius) {
                        0 -> {//讨论
                            requireActivity().gotoActivity(TalkDetailsActivity::class.java)
                        }
                        1 -> {//课程
                            requireActivity().gotoActivity(CourseDetailsActivity::class.java, false, "paramsId" to data.paramsRadiusId)
                        }
                    }
                }
            } else {
                requireView().findViewById<MyFrameLayout>(R.id.mFlImgHomeBanner).gone()
            }
            getHomeSZTime()
        }

        // 四柱数据
        model?.homeSZBean?.let { homeSZBean ->
            removeLastClock()
            val bean = HomeBannerItemBean()
            bean.type = 2
            bean.glstr = homeSZBean.glstr
            bean.nlstr = homeSZBean.nlstr
            bean.sizhu = homeSZBean.sizhu
            // The clock item is appended after the course and talk items, so it always sits last;
            // removeLastClock runs first so a repeated callback does not add a second one.
            bannerList.add(bean)
            homeBannerAdapter.setData(bannerList)
            homeBannerAdapter.notifyDataSetChanged()
            // A stored plan value of "2" shows the four-pillar view (mIvTemp1 and mTvSZ) and hides
            // the study-plan counters. Any other value shows the counters instead.
            val equals = TextUtils.equals("2", getG_IS_STUDY_PLAN(this))
            switchStudyJH(!equals)
            requireView().findViewById<NoSpaceTextView>(R.id.mTvJh1).visibility = if (equals) View.GONE else View.VISIBLE
            requireView().findViewById<NoSpaceTextView>(R.id.mTvJh2).visibility = if (equals) View.GONE else View.VISIBLE
            requireView().findViewById<NoSpaceTextView>(R.id.mTvJh3).visibility = if (equals) View.GONE else View.VISIBLE
            requireView().findViewById<MyImageView>(R.id.mIvTemp1).visibility = if (equals) View.VISIBLE else View.GONE
            requireView().findViewById<NoSpaceTextView>(R.id.mTvSZ).visibility = if (equals) View.VISIBLE else View.GONE
        }

        // 运势列表
        model?.termList?.let { termList ->
            mTermList.clear()
            val sTermId = getG_STERM_ID(this)
            try {
                if (!TextUtils.isEmpty(sTermId)) {
                    val list = ArrayList<String>()
                    // The stored ids are joined by "|", and a single id has no separator. Both
                    // cases end up as one list, which is matched against each term's ID to set
                    // check = 1.
                    if (sTermId.contains("|")) {
                        for (s in sTermId.split("|")) {
                            list.add(s)
                        }
                    } else {
                        list.add(sTermId)
                    }
                    for (bean in termList) {
                        for (s in list) {
                            if (TextUtils.equals(s, bean.ID)) {
                                bean.check = 1
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
            // The check flags are set before the list is copied, so getCheckTermName and the
            // adapter both see the saved selection. If parsing fails, the terms are still shown,
            // just with nothing checked.
            mTermList.addAll(termList)
            requireView().findViewById<MyTextView>(R.id.mTvFortune).text = getCheckTermName()
            requireView().findViewById<MyTextView>(R.id.mTvTempTerm).text = getCheckTermName()
            mFortuneAdapter.setList(mTermList)
            val params = LinearLayout.LayoutParams(requireView().findViewById<MyTextView>(R.id.mTvSure).layoutParams)
            // With three terms per row, a full last row keeps the button on its own line.
            // Otherwise the -33dp top margin lifts the button into the empty space of the partly
            // filled row.
            params.topMargin = if (mTermList.size % 3 == 0) 0 else getDp(-33)
            params.leftMargin = getDp(213)
            requireView().findViewById<MyTextView>(R.id.mTvSure).layoutParams = params
            requireView().findViewById<MyTextView>(R.id.mTvSure).setOnClickListener { onTermSureClick(this, it) }
        }

        // 八字排盘结果
        model?.eightBirthdayBean?.let { eightBirthdayBean ->
            if (isBirthdayCheck) {
                nsBirthDialog?.showResultList(eightBirthdayBean.maytime)
            } else {
                qpBirthDialog?.showResultList(eightBirthdayBean.maytime)
            }
        }

        // 双栏书目列表
        model?.termInfoList?.let { termInfoList ->
            val list = termInfoList.list
            if (!list.isNullOrEmpty()) {
                if (requireView().findViewById<MyLinearLayout>(R.id.mLlBookList1).childCount > 0) {
                    requireView().findViewById<MyLinearLayout>(R.id.mLlBookList1).removeAllViews()
                }
                if (requireView().findViewById<MyLinearLayout>(R.id.mLlBookList2).childCount > 0) {
                    requireView().findViewById<MyLinearLayout>(R.id.mLlBookList2).removeAllViews()
                }
                list.forEachIndexed { index, bean ->
                    val bdView = View.inflate(mActivity, R.layout.layout_home_term_list, null)
                    val mIvPic = bdView.findViewById<MyImageView>(2131297764)
                    val mTvName = bdView.findViewById<MyTextView>(2131298767)
                    val mTvZanNum = bdView.findViewById<MyTextView>(R.id.mTvZanNum)
                    mIvPic.loadTLRound(bean?.imageURL)
                    mTvName.text = bean?.name
                    mTvZanNum.text = bean?.viewNum
                    // 按图片宽高比计算高度，格式为"宽|高"
                    var ratio = 1.0f
                    try {
                        val size = bean?.imgSize?.split("|")
                        val width = size?.get(0)?.toIntOrNull() ?: 1
                        val height = size?.get(1)?.toIntOrNull() ?: 1
                        // The size string is "width|height", so "300|450" gives a ratio of 1.5. A
                        // missing or non-numeric part falls back to 1. A string with no "|" makes
                        // get(1) throw, and the catch then leaves the ratio at 1.0, which draws a
                        // square image.
                        ratio = height * 1.0f / width
                    } catch (e: Exception) {
                    }
                    val params = mIvPic.layoutParams as ConstraintLayout.LayoutParams
                    // The image width is a fixed column width, so the height follows from the
                    // ratio. For example, a column 500px wide with a ratio of 1.5 gives an image
                    // 750px tall.
                    params.height = (mWidth * ratio).toInt()
                    mIvPic.layoutParams = params
                    bdView.singleClickListener {
                        requireActivity().gotoActivity(BookDetailsActivity::class.java, false, "paramsId" to bean?.ID, "paramsName" to bean?.name)
                    }
                    // Even indexes go to the left column and odd ones to the right, so items
                    // alternate across the two columns in list order.
                    if (index % 2 == 0) {
                        requireView().findViewById<MyLinearLayout>(R.id.mLlBookList1).addView(bdView)
                    } else {
                        requireView().findViewById<MyLinearLayout>(R.id.mLlBookList2).addView(bdView)
                    }
                }
            }
        }
    }
}
