package com.melrinex.app.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.R
import com.melrinex.app.adapter.FortuneAdapter
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.entity.CourseItem
import com.melrinex.app.entity.TermItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.getG_LAST_PAN_INDEX
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.isAuditSwitch
import com.melrinex.app.ext.needLoginIISuccessCallback
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.HomeViewModel
import com.melrinex.app.ui.activity.CourseDetailsActivity
import com.melrinex.app.util.DimenUtils
import com.melrinex.app.util.ExtractNumberUtils
import com.melrinex.app.util.MyTimeUtils
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyScrollView
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.banner.Banner
import java.util.ArrayList

class HomeFragment : BaseVmFragment<HomeViewModel>() {
    var kindid = 0
    var nsBean: MyTimeUtils.NSStringBean? = null
    var scIsNong = 0
    var scIsRun = 0
    val mTermList = ArrayList<TermItemBean>()
    var mPanIndex: Int = 1
    private var currentTime: String = ""
    var addressStr: String = ""
    private var optionsDayItems: MutableList<String> = ArrayList()
    private var checkPanFa: Int = 1
    private var plid: String = ""
    private var mhSettingIndex: Int = 1
    private var lbSettingIndex: Int = 1

    /**
     * This fills the day picker for the given year and month. A zero nsfs gives solar days ("01日"
     * and on), and any other value gives lunar days.
     */
    private fun initDayList(nsYear: Int, nsMonth: Int, nsfs: Int) {
        optionsDayItems.clear()
        if (nsfs == 0) {
            optionsDayItems.add("01日")
            optionsDayItems.add("02日")
            optionsDayItems.add("03日")
            optionsDayItems.add("04日")
            optionsDayItems.add("05日")
            optionsDayItems.add("06日")
            optionsDayItems.add("07日")
            optionsDayItems.add("08日")
            optionsDayItems.add("09日")
            optionsDayItems.add("10日")
            optionsDayItems.add("11日")
            optionsDayItems.add("12日")
            optionsDayItems.add("13日")
            optionsDayItems.add("14日")
            optionsDayItems.add("15日")
            optionsDayItems.add("16日")
            optionsDayItems.add("17日")
            optionsDayItems.add("18日")
            optionsDayItems.add("19日")
            optionsDayItems.add("20日")
            optionsDayItems.add("21日")
            optionsDayItems.add("22日")
            optionsDayItems.add("23日")
            optionsDayItems.add("24日")
            optionsDayItems.add("25日")
            optionsDayItems.add("26日")
            optionsDayItems.add("27日")
            optionsDayItems.add("28日")
            // A month with day 29 only appears for February in a year divisible by 4. Every other
            // February, and every other month, gets 30 days, and the listed long months also get
            // 31.
            if (nsYear % 4 == 0 && nsMonth == 2) {
                optionsDayItems.add("29日")
            } else {
                optionsDayItems.add("30日")
                if (nsMonth == 1 || nsMonth == 3 || nsMonth == 5 || nsMonth == 7 || nsMonth == 8 || nsMonth == 10 || nsMonth == 12) {
                    optionsDayItems.add("31日")
                }
            }
        } else {
            // Lunar months always list all thirty days here, whatever the year and month.
            optionsDayItems.add("初一")
            optionsDayItems.add("初二")
            optionsDayItems.add("初三")
            optionsDayItems.add("初四")
            optionsDayItems.add("初五")
            optionsDayItems.add("初六")
            optionsDayItems.add("初七")
            optionsDayItems.add("初八")
            optionsDayItems.add("初九")
            optionsDayItems.add("初十")
            optionsDayItems.add("十一")
            optionsDayItems.add("十二")
            optionsDayItems.add("十三")
            optionsDayItems.add("十四")
            optionsDayItems.add("十五")
            optionsDayItems.add("十六")
            optionsDayItems.add("十七")
            optionsDayItems.add("十八")
            optionsDayItems.add("十九")
            optionsDayItems.add("二十")
            optionsDayItems.add("廿一")
            optionsDayItems.add("廿二")
            optionsDayItems.add("廿三")
            optionsDayItems.add("廿四")
            optionsDayItems.add("廿五")
            optionsDayItems.add("廿六")
            optionsDayItems.add("廿七")
            optionsDayItems.add("廿八")
            optionsDayItems.add("廿九")
            optionsDayItems.add("三十")
        }

    }

    /**
     * This returns the name of the first checked term, or "" if that term has no name. When
     * nothing is checked, it returns the "选择术数" placeholder.
     */
    fun getCheckTermName(): String {
        for (bean in mTermList) {
            if (bean.isCheck == 1) {
                return bean.name ?: ""
            }
        }
        return "选择术数"
    }

    /**
     * This counts the terms whose isCheck equals 1, and it is used to hold the selection limit.
     */
    fun getCheckTermCount(): Int {
        var size = 0
        for (bean in mTermList) {
            if (bean.isCheck == 1) {
                size++
            }
        }
        return size;
    }

    /**
     * initView dereferences view with !!, so it must run only after the fragment's view exists.
     */
    private fun initView() {
        view!!.findViewById<MyScrollView>(R.id.mHomeScrollView)
            .setScrollYListener { scrollY: Int ->
                if (scrollY < DimenUtils.dip2px(context, 0)) {
                    if (!isStatusLight) {
                        isStatusLight = true
                        ExtractNumberUtils.initStatusBar(requireActivity(), false, 0)
                    }
                } else {
                    if (isStatusLight) {
                        isStatusLight = false
                        ExtractNumberUtils.initStatusBar(requireActivity(), true, 0)
                    }
                }
            }
        view!!.findViewById<Banner>(R.id.mBanner).setOuterPageChangeListener(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                mCurrentPosition = position
            }

        })
        view!!.findViewById<SmartRefreshLayout>(R.id.mLlMainLayout)
            ?.setOnRefreshListener {
                getHomeData()
            }
        view!!.findViewById<SmartRefreshLayout>(R.id.mLlMainLayout)
            ?.setOnLoadMoreListener {
                // Load-more has nothing to fetch, so it finishes at once to stop the footer
                // spinner.
                view!!.findViewById<SmartRefreshLayout>(R.id.mLlMainLayout).finishLoadMore()
            }
        view!!.findViewById<MyTextView>(R.id.mTvQPTime).text = currentTime
        // The last saved pan index is restored before switchPaiPan runs, so that call works on the
        // restored value.
        mPanIndex = getG_LAST_PAN_INDEX()
        switchPaiPan(true)
        view!!.findViewById<MyLinearLayout>(R.id.mLlDFZStyle).visible()
        view!!.findViewById<MyEditText>(R.id.mEtDFZStyle).gone()
        mFortuneAdapter.setOnTermItemClickListener(object : FortuneAdapter.OnTermItemClickListener {
            override fun itemClick(checkTermCount: Int) {
                // Selecting an unchecked term while two are already checked is refused. Because
                // every other term is then cleared, at most one term stays checked after any
                // click.
                if (mTermList[checkTermCount].isCheck == 0 && getCheckTermCount() >= 2) {
                    ToastUtils.showShort("最多选择2个术数")
                    return
                }
                // Every other term is unchecked before the clicked one is toggled, so a click
                // either moves the single selection here or clears it.
                for (i in 0 until mTermList.size) {
                    if (i != checkTermCount) {
                        mTermList[i].isCheck = 0
                    }
                }
                // The xor with 1 flips the flag between 0 and 1. If the term was already checked,
                // this click leaves no term checked at all.
                mTermList[checkTermCount].isCheck = mTermList[checkTermCount].isCheck xor 1
                mFortuneAdapter.setData(mTermList)

                // This builds a comma-joined list of checked names, for example "A," for one
                // checked term. The trailing comma is cut off before the value is saved.
                var stringBuffer = StringBuffer()
                for (bean in mTermList) {
                    if (bean.isCheck == 1) {
                        stringBuffer.append(bean.name + ",")
                    }
                }
                // The label shows the first checked term's name, or "选择术数" when none is checked.
                view!!.findViewById<MyTextView>(R.id.mTvChoiceShushu)
                    .setText(getCheckTermName())
                // The substring assumes at least one term is checked. If this click cleared the
                // only selection, the buffer is empty, so the end index becomes -1 and substring
                // throws.
                SPUtils.getInstance().put(
                    G_CHECK_SHU_SHU,
                    stringBuffer.toString().substring(0, stringBuffer.toString().length - 1)
                )
            }

        })
        // The term list is laid out as a grid three items wide.
        view!!.findViewById<RecyclerView>(R.id.recycler_view)
            .layoutManager = GridLayoutManager(context, 3)
        view!!.findViewById<RecyclerView>(R.id.recycler_view).adapter = mFortuneAdapter

        // 是否审核模式 海量题库和真人
        view!!.findViewById<MyTextView>(R.id.mTvMasterState).text =
            if (isAuditSwitch()) "闯关" else "问老师"
        view!!.findViewById<MyTextView>(R.id.mTvMasterState1).text =
            if (isAuditSwitch()) "海量题库练习" else "真人1对1咨询"

        // 是否审核模式显示隐藏相关view布局
        if (isAuditSwitch()) {
            // 隐藏问老师 布局
            view!!.findViewById<ConstraintLayout>(R.id.mConCenterLayoutAll).gone()
            view!!.findViewById<ConstraintLayout>(R.id.mConHwHomeLayout).visible()
            // In audit mode, switchHwLayout(0) runs right after mConHwHomeLayout is made visible.
            switchHwLayout(0)
            view!!.findViewById<View>(R.id.mConCenterLayoutView).gone()
            view!!.findViewById<MyLinearLayout>(R.id.mLlOpenSs).gone()
            view!!.findViewById<MyLinearLayout>(R.id.mLlCloseJh).gone()
        } else {
            // 显示问老师 布局
            view!!.findViewById<MyLinearLayout>(R.id.mLlOpenSs).visible()
            view!!.findViewById<MyLinearLayout>(R.id.mLlCloseJh).visible()
            view!!.findViewById<ConstraintLayout>(R.id.mConCenterLayoutAll).visible()
            view!!.findViewById<ConstraintLayout>(R.id.mConHwHomeLayout).gone()
            view!!.findViewById<View>(R.id.mConCenterLayoutView).visible()
        }
    }


    /**
     * 跳转详情
     */
    private fun gotoCourseDetails(beans: CourseItem) {
        // 需要登录时不跳转
        val interceptCallback = needLoginIISuccessCallback()
        // needLoginIISuccessCallback returns true when the action must be stopped. In that case no
        // detail screen is opened.
        if (interceptCallback) {
            return
        }
        val intent = Intent(mActivity, CourseDetailsActivity::class.java)
        var detailsBean = TransBean()
        // The course id reaches CourseDetailsActivity as a string in aValue, inside the "data"
        // extra.
        detailsBean.aValue = beans.cid.toString()// 课程id
        intent.putExtra("data", detailsBean)
        ActivityUtils.startActivity(intent)
    }

    // 排盘方式
    private fun switchPan(i: Int) {
        // A non-empty plid means the form was filled from a saved record. Every field tied to that
        // record is reset to its default so the old data does not carry into the new pan type.
        if (!TextUtils.isEmpty(plid)) {
            switchSex(1)
            switchSaveList(false)
            switchUse(false)
            kindid = 0
            view!!.findViewById<MyTextView>(R.id.mTvNameFZ).text = "未分组"
            view!!.findViewById<MyEditText>(R.id.mEtName).setText("")
            addressStr = ""
            view!!.findViewById<MyTextView>(R.id.mTvAddress).setText("点击选取")
            nsBean = null
            view!!.findViewById<MyTextView>(R.id.mTvBirth).setText("请选择生辰")
            scIsNong = 0
            scIsRun = 0
            view!!.findViewById<MyTextView>(R.id.mTvBirth)
                .setTextColor(Color.parseColor("#9F9DA7"))
        }
        // plid and the question are cleared on every switch, even when plid was already empty.
        plid = ""
        view!!.findViewById<MyEditText>(R.id.mEtQuestion).setText("")
        // Only the marker for index i is shown. The others use INVISIBLE rather than GONE so the
        // tab row keeps its width.
        view!!.findViewById<MyImageView>(R.id.mIvPan1).setVisibility(if (i == 1) View.VISIBLE else View.INVISIBLE)
        view!!.findViewById<MyImageView>(R.id.mIvPan2).setVisibility(if (i == 2) View.VISIBLE else View.INVISIBLE)
        view!!.findViewById<MyImageView>(R.id.mIvPan3).setVisibility(if (i == 3) View.VISIBLE else View.INVISIBLE)
        view!!.findViewById<MyImageView>(R.id.mIvPan4).setVisibility(if (i == 4) View.VISIBLE else View.INVISIBLE)
        view!!.findViewById<MyImageView>(R.id.mIvPan5).setVisibility(if (i == 5) View.VISIBLE else View.INVISIBLE)
        view!!.findViewById<MyImageView>(R.id.mIvPan6).setVisibility(if (i == 6) View.VISIBLE else View.INVISIBLE)
        view!!.findViewById<MyImageView>(R.id.mIvPan7).setVisibility(if (i == 7) View.VISIBLE else View.INVISIBLE)
        view!!.findViewById<MyTextView>(R.id.mTvPan1).setTextColor(Color.parseColor(if (i == 1) "#FAB989" else "#9F9DA7"))
        view!!.findViewById<MyTextView>(R.id.mTvPan2).setTextColor(Color.parseColor(if (i == 2) "#FAB989" else "#9F9DA7"))
        view!!.findViewById<MyTextView>(R.id.mTvPan3).setTextColor(Color.parseColor(if (i == 3) "#FAB989" else "#9F9DA7"))
        view!!.findViewById<MyTextView>(R.id.mTvPan4).setTextColor(Color.parseColor(if (i == 4) "#FAB989" else "#9F9DA7"))
        view!!.findViewById<MyTextView>(R.id.mTvPan5).setTextColor(Color.parseColor(if (i == 5) "#FAB989" else "#9F9DA7"))
        view!!.findViewById<MyTextView>(R.id.mTvPan6).setTextColor(Color.parseColor(if (i == 6) "#FAB989" else "#9F9DA7"))
        view!!.findViewById<MyTextView>(R.id.mTvPan7).setTextColor(Color.parseColor(if (i == 7) "#FAB989" else "#9F9DA7"))
        switchBg(i)

        // Types 1 and 2 show the birth and person fields, and types 3 and above show the question
        // fields. The two sets never overlap.
        view!!.findViewById<MyLinearLayout>(R.id.mLlSC).setVisibility(if (i < 3) View.VISIBLE else View.GONE)
        view!!.findViewById<MyLinearLayout>(R.id.mLlZTYS).setVisibility(if (i < 3) View.VISIBLE else View.GONE)
        view!!.findViewById<MyLinearLayout>(R.id.mLlCSDQ).setVisibility(if (i < 3) View.VISIBLE else View.GONE)
        view!!.findViewById<MyLinearLayout>(R.id.mLlName).setVisibility(if (i < 3) View.VISIBLE else View.GONE)
        view!!.findViewById<MyFrameLayout>(R.id.mFlPlateSet).setVisibility(if (i < 3) View.VISIBLE else View.GONE)
        view!!.findViewById<MyLinearLayout>(R.id.mLlQPSJ).setVisibility(if (i > 2) View.VISIBLE else View.GONE)
        view!!.findViewById<MyLinearLayout>(R.id.mLlThings).setVisibility(if (i > 2) View.VISIBLE else View.GONE)

        view!!.findViewById<MyLinearLayout>(R.id.mLlPF).setVisibility(if (i == 3) View.VISIBLE else View.GONE)
        view!!.findViewById<MyFrameLayout>(R.id.mLlDQ).setVisibility(if (i > 2) View.VISIBLE else View.GONE)
        view!!.findViewById<View>(R.id.mViewJ1).setVisibility(if (i == 4 || i == 5) View.VISIBLE else View.GONE)

        view!!.findViewById<MyLinearLayout>(R.id.mLlQPType).setVisibility(if (i == 3) View.VISIBLE else View.GONE)
        view!!.findViewById<MyLinearLayout>(R.id.mLlLBSetting).setVisibility(if (i == 4) View.VISIBLE else View.GONE)
        view!!.findViewById<MyLinearLayout>(R.id.mLlMHSetting).setVisibility(if (i == 5) View.VISIBLE else View.GONE)

        view!!.findViewById<MyLinearLayout>(R.id.mLlBirthYear)
            .setVisibility(if (i == 6 || i == 7) View.VISIBLE else View.GONE)
        view!!.findViewById<MyLinearLayout>(R.id.mLlGR)
            .setVisibility(if (i == 6 || i == 7) View.VISIBLE else View.GONE)
        view!!.findViewById<MyLinearLayout>(R.id.mLlLRType).setVisibility(if (i == 6) View.VISIBLE else View.GONE)
        view!!.findViewById<MyLinearLayout>(R.id.mLlSCPG).setVisibility(if (i == 6) View.VISIBLE else View.GONE)
        view!!.findViewById<MyLinearLayout>(R.id.mLlHJFS).setVisibility(if (i == 7) View.VISIBLE else View.GONE)
        view!!.findViewById<MyFrameLayout>(R.id.mFlDFFSLayout)
            .setVisibility(if (i == 7) View.VISIBLE else View.GONE)
        view!!.findViewById<MyLinearLayout>(R.id.mLlJKJType)
            .setVisibility(if (i == 7) View.VISIBLE else View.GONE)
        // Content1 and Content2 both depend on lbSettingIndex 2. Each sub-panel is shown only when
        // its pan type is active and its setting index matches.
        view!!.findViewById<ConstraintLayout>(R.id.mLlLBSettingContent1)
            .setVisibility(if (i == 4 && lbSettingIndex == 2) View.VISIBLE else View.GONE)
        view!!.findViewById<ConstraintLayout>(R.id.mLlLBSettingContent2)
            .setVisibility(if (i == 4 && lbSettingIndex == 2) View.VISIBLE else View.GONE)
        view!!.findViewById<ConstraintLayout>(R.id.mLlLBSettingContent4)
            .setVisibility(if (i == 4 && lbSettingIndex == 3) View.VISIBLE else View.GONE)
        view!!.findViewById<MyFrameLayout>(R.id.mLlLBSettingContent3)
            .setVisibility(if (i == 4 && lbSettingIndex == 4) View.VISIBLE else View.GONE)

        // The fan-pan settings appear only for type 3 when checkPanFa is 0.
        view!!.findViewById<MyLinearLayout>(R.id.mLlFPSetting)
            .setVisibility(if (i == 3 && checkPanFa == 0) View.VISIBLE else View.GONE)

        view!!.findViewById<MyLinearLayout>(R.id.mLlMHContent1)
            .setVisibility(if (i == 5 && mhSettingIndex == 2) View.VISIBLE else View.GONE)
        view!!.findViewById<MyFrameLayout>(R.id.mLlMHContent2)
            .setVisibility(if (i == 5 && mhSettingIndex == 4) View.VISIBLE else View.GONE)
        view!!.findViewById<MyLinearLayout>(R.id.mLlMHContent3)
            .setVisibility(if (i == 5 && mhSettingIndex == 5) View.VISIBLE else View.GONE)
        view!!.findViewById<MyLinearLayout>(R.id.mLlMHContent4)
            .setVisibility(if (i == 5 && mhSettingIndex == 6) View.VISIBLE else View.GONE)

        // The birthday style background applies only when i is -1. For pan types 1 to 7 these
        // fields always get white_bg_round2.
        view!!.findViewById<MyLinearLayout>(R.id.mLlBirthLayout)
            .setBackground(resources.getDrawable(if (i == -1) R.drawable.shape_home_birthday_bg else R.drawable.white_bg_round2))
        view!!.findViewById<MyLinearLayout>(R.id.mLlChoseAddress)
            .setBackground(resources.getDrawable(if (i == -1) R.drawable.shape_home_birthday_bg else R.drawable.white_bg_round2))
        view!!.findViewById<MyEditText>(R.id.mEtName)
            .setBackground(resources.getDrawable(if (i == -1) R.drawable.shape_home_birthday_bg else R.drawable.white_bg_round2))
        view!!.findViewById<MyLinearLayout>(R.id.mLlNameFZ)
            .setBackground(resources.getDrawable(if (i == -1) R.drawable.shape_home_birthday_bg else R.drawable.white_bg_round2))
    }
}
