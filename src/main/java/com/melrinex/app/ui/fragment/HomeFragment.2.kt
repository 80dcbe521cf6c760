package com.melrinex.app.ui.fragment

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.melrinex.app.R
import com.melrinex.app.adapter.FortuneAdapter
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.entity.HomeBannerItemBean
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.getG_TERM_ID
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.isAuditSwitch
import com.melrinex.app.ext.putG_TERM_ID
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.BookViewModel
import com.melrinex.app.mvvm.vm.HomeViewModel
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.view.MyImageView
import java.text.NumberFormat
import java.util.Locale

class HomeFragment : BaseVmFragment<HomeViewModel>() {

    private var checkDB = true
    private var checkMHDouble = true
    private var checkMHSingle = true
    /**
     * The year ranking starts unchecked, while the other check flags start checked.
     */
    private var checkRankYear = false
    private var checkGRStyle = true
    private var checkSCStyle = true
    private var checkHJStyle = true
    private var mhBoSettingIndex = 0

    private val bannerList = ArrayList<HomeBannerItemBean>()

    internal val mFortuneAdapter by lazy { FortuneAdapter() }

    private val masterViewModel by lazy {
        MasterViewModel()
    }
    private val bookViewModel by lazy {
        BookViewModel()
    }

    internal val plateViewModel by lazy {
        PlateViewModel()
    }
    internal val mineViewModel by lazy {
        MineViewModel()
    }

    /**
     * Each switch method calls view!!, so it must only run while the fragment's view exists.
     * Otherwise it throws.
     */
    private fun switchDB(dbo: Boolean) {
        checkDB = dbo
        view!!.findViewById<MyImageView>(R.id.mIvCheckDB).setImageResource(
            if (checkDB)
                R.mipmap.ds_fw_xz
            else {
                R.mipmap.ds_fw_yx
            }
        )
    }

    private fun switchMHDouble(dbo: Boolean) {
        checkMHDouble = dbo
        view!!.findViewById<MyImageView>(R.id.mIvCheckDMHDouble).setImageResource(
            if (checkMHDouble)
                R.mipmap.ds_fw_xz
            else {
                R.mipmap.ds_fw_yx
            }
        )
    }

    private fun switchMHSingle(dbo: Boolean) {
        checkMHSingle = dbo
        view!!.findViewById<MyImageView>(R.id.mIvCheckDMHSingle).setImageResource(
            if (checkMHSingle)
                R.mipmap.ds_fw_xz
            else {
                R.mipmap.ds_fw_yx
            }
        )
    }

    private fun switchRankYear(year: Boolean) {
        checkRankYear = year
        view!!.findViewById<MyImageView>(R.id.mIvCheckRankYear).setImageResource(
            if (checkRankYear)
                R.mipmap.ds_fw_xz
            else {
                R.mipmap.ds_fw_yx
            }
        )
    }

    /**
     * The two style icons always show opposite states, so exactly one of the pair appears
     * selected.
     */
    private fun switchGRStyle(gr: Boolean) {
        checkGRStyle = gr
        view!!.findViewById<MyImageView>(R.id.mIvGRStyle1).setImageResource(
            if (checkGRStyle)
                R.mipmap.ds_fw_xz
            else {
                R.mipmap.ds_fw_yx
            }
        )
        view!!.findViewById<MyImageView>(R.id.mIvGRStyle2).setImageResource(
            if (checkGRStyle)
                R.mipmap.ds_fw_yx
            else {
                R.mipmap.ds_fw_xz
            }
        )
    }

    private fun switchSCStyle(sc: Boolean) {
        checkSCStyle = sc
        view!!.findViewById<MyImageView>(R.id.mIvSCStyle1).setImageResource(
            if (checkSCStyle)
                R.mipmap.ds_fw_xz
            else {
                R.mipmap.ds_fw_yx
            }
        )
        view!!.findViewById<MyImageView>(R.id.mIvSCStyle2).setImageResource(
            if (checkSCStyle)
                R.mipmap.ds_fw_yx
            else {
                R.mipmap.ds_fw_xz
            }
        )
    }

    private fun switchHJStyle(sc: Boolean) {
        checkHJStyle = sc
        view!!.findViewById<MyImageView>(R.id.mIvHJStyle1).setImageResource(
            if (checkHJStyle)
                R.mipmap.ds_fw_xz
            else {
                R.mipmap.ds_fw_yx
            }
        )
        view!!.findViewById<MyImageView>(R.id.mIvHJStyle2).setImageResource(
            if (checkHJStyle)
                R.mipmap.ds_fw_yx
            else {
                R.mipmap.ds_fw_xz
            }
        )
    }

    /**
     * Only index 1 to 6 marks a setting icon as selected. Any other value, including the initial
     * 0, shows all six as unselected.
     */
    private fun switchMHBoSettingIndex(i: Int) {
        mhBoSettingIndex = i
        view!!.findViewById<MyImageView>(R.id.mIvMHSetting1).setImageResource(
            if (mhBoSettingIndex == 1)
                R.mipmap.ds_fw_xz
            else {
                R.mipmap.ds_fw_yx
            }
        )
        view!!.findViewById<MyImageView>(R.id.mIvMHSetting2).setImageResource(
            if (mhBoSettingIndex == 2)
                R.mipmap.ds_fw_xz
            else {
                R.mipmap.ds_fw_yx
            }
        )
        view!!.findViewById<MyImageView>(R.id.mIvMHSetting3).setImageResource(
            if (mhBoSettingIndex == 3)
                R.mipmap.ds_fw_xz
            else {
                R.mipmap.ds_fw_yx
            }
        )
        view!!.findViewById<MyImageView>(R.id.mIvMHSetting4).setImageResource(
            if (mhBoSettingIndex == 4)
                R.mipmap.ds_fw_xz
            else {
                R.mipmap.ds_fw_yx
            }
        )
        view!!.findViewById<MyImageView>(R.id.mIvMHSetting5).setImageResource(
            if (mhBoSettingIndex == 5)
                R.mipmap.ds_fw_xz
            else {
                R.mipmap.ds_fw_yx
            }
        )
        view!!.findViewById<MyImageView>(R.id.mIvMHSetting6).setImageResource(
            if (mhBoSettingIndex == 6)
                R.mipmap.ds_fw_xz
            else {
                R.mipmap.ds_fw_yx
            }
        )
    }

    /*
    获取首页数据
     */
    fun getHomeData() {
        var map = HashMap<String, String>()
        var term_id = getG_TERM_ID()
        // Without a stored term id the request carries no "termid" key, instead of sending an
        // empty value.
        if (!TextUtils.isEmpty(term_id)) {
            map["termid"] = term_id!!
        }
        getVm()?.getHomeData(map)
    }

    /*
   获取时长信息
   */
    internal fun getHomeSZTime() {
        // The duration request is skipped entirely when the audit switch is on.
        if (!isAuditSwitch())
            getVm()?.getHomeSZTime(HashMap<String, String>())
    }

    /*
  获取学年学期
  */
    private fun getTermList() {
        var requestData = HashMap<String, String>()
        requestData["fun"] = "1"
        requestData["type"] = "1"
        getVm()?.getHomeTermList(requestData)
    }

    /*
    按屏幕宽度重设轮播图高度
     */
    private fun resetBannerImageWh(view: View) {

        // There is 15dp of side padding on each side. On a 1080px-wide screen at 3x density, 1080
        // − 90 = 990, and 990 / 3.224 gives a height of about 307px.
        val paddingValue = 15.dp
        val ww = getScreenWidth() - paddingValue * 2

        val height = ww / 3.224

        val params = view.layoutParams as ConstraintLayout.LayoutParams
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        // toInt truncates the fractional height rather than rounding it.
        params.height = height.toInt()
        view.layoutParams = params
    }

    internal fun switchStudyJH(bol: Boolean) {
        if (bol) {
            view!!.findViewById<ConstraintLayout>(R.id.mCLTop1).visible()
            getHomeBannerAdapter().setData(bannerList)
            getHomeBannerAdapter().notifyDataSetChanged()
        } else {
            var tempList = ArrayList<HomeBannerItemBean>()
            // Hides every banner item whose type is 0 without changing bannerList itself. A later
            // call with true can then show the full list again.
            bannerList.forEach { item ->
                if (!(item != null && item.type == 0)) {
                    tempList.add(item)
                }
            }
            getHomeBannerAdapter().setData(tempList)
            getHomeBannerAdapter().notifyDataSetChanged()
            // The top block is gone only when filtering leaves no items, so an empty banner never
            // shows as a blank area.
            if (tempList.isEmpty()) {
                view!!.findViewById<ConstraintLayout>(R.id.mCLTop1).gone()
            } else {
                view!!.findViewById<ConstraintLayout>(R.id.mCLTop1).visible()
            }
        }
    }

    private fun removeLastClock() {
        // Removes every clock item of type 2 in place, keeping the order of the remaining items.
        var tempList1 = ArrayList<HomeBannerItemBean>()
        bannerList.forEach { item ->
            if (!(item != null && item.type == 2)) {
                tempList1.add(item)
            }
        }
        bannerList.clear()
        bannerList.addAll(tempList1)
    }

    override fun initObserver() {
        super.initObserver()
        getVm()?.liveData?.observe(this, Observer { model ->
            when (model) {
                is HomeViewModel.HomeUiModel.ShowLoading -> {
                    showLoading()
                }
                is HomeViewModel.HomeUiModel.Error -> {
                    showToast(model.error)
                    dismissLoading()
                }
                is HomeViewModel.HomeUiModel.HomeData -> {
                    // Only a refresh load triggers the duration request. Other home loads leave
                    // the duration panel unchanged.
                    if (model.refresh) {
                        getHomeSZTime()
                    }

                    // With no banner data the list still gets the head, top and clock items, so
                    // those rows appear even when the server sends no banner.
                    if (model.data.banner.isNullOrEmpty()) {
                        bannerList.clear()
                        var headItem = HomeBannerItemBean(type = II_HOME_HEAD_01)
                        bannerList.add(0, headItem)
                        bannerList.add(HomeBannerItemBean(type = II_HOME_TOP_03))
                        bannerList.add(HomeBannerItemBean(type = II_HOME_CLOCK_05))
                        getHomeBannerAdapter().setData(bannerList)
                        getHomeBannerAdapter().notifyDataSetChanged()
                        resetBannerImageWh(view!!.findViewById<View>(R.id.mBanner))
                    } else {
                        // The list is rebuilt from scratch on every HomeData. The order is head,
                        // JH, top, study record, clock, then the server banners, and adapter
                        // positions follow this order.
                        bannerList.clear()

                        var headItem = HomeBannerItemBean(type = II_HOME_HEAD_01)
                        headItem.setParams(model.data.head)
                        // Inserting at index 0 into the list just cleared keeps the head item
                        // first.
                        bannerList.add(0, headItem)

                        var jhItem = HomeBannerItemBean(type = II_HOME_JH_02)
                        jhItem.setParams(model.data.title, model.data.subtitle)
                        bannerList.add(jhItem)

                        bannerList.add(HomeBannerItemBean(type = II_HOME_TOP_03))

                        var studyRecord = HomeBannerItemBean(type = II_HOME_RECORD_04)
                        studyRecord.setParams(model.data.ceshi, model.data.class_l)
                        bannerList.add(studyRecord)

                        var clock = HomeBannerItemBean(type = II_HOME_CLOCK_05)
                        clock.setParams(model.data.bee_retime, model.data.bee_count, model.data.bee_state)
                        bannerList.add(clock)

                        bannerList.addAll(model.data.banner)
                        getHomeBannerAdapter().setData(bannerList)
                        getHomeBannerAdapter().notifyDataSetChanged()
                        resetBannerImageWh(view!!.findViewById<View>(R.id.mBanner))

                        // The items of type 0 are shown only when the ceshi value is non-empty.
                        switchStudyJH(!model.data.ceshi.isNullOrEmpty())
                    }
                }
                is HomeViewModel.HomeUiModel.TermList -> {
                }
                is HomeViewModel.HomeUiModel.SZShiChang -> {
                    // Shows the duration panel and hides the head block, but only when the result
                    // is a refresh result.
                    if (model.refresh) {
                        view!!.findViewById<View>(R.id.mCLTop2).visible()
                        view!!.findViewById<View>(R.id.mCLHead).gone()

                        var balance =
                            NumberFormat.getInstance(Locale.getDefault()).format(model.data.balance).toString()
                        mineViewModel.userInfoBalance.set(balance)

                        // The stored term id is termName without "学年". getHomeData later sends it
                        // as "termid" on the next home request.
                        putG_TERM_ID(termList[0].termName.replace("学年", ""))
                        // Keeps the text before the first "学期" in the title. "上" becomes "上学期";
                        // any other prefix, such as "下", gets "学期" appended.
                        var shortName = termList[0].title.split("学期")[0]
                        if (shortName == "上") {
                            shortName = "上学期"
                        } else {
                            shortName += "学期"
                        }

                        // Takes the academic-year text with "学年" removed and drops its first two
                        // characters, so a value shorter than two characters throws here.
                        // termList[0] also throws when the list is empty.
                        var yearTerm = "(${
                            termList[0].termName.replace("学年", "")
                                .substring(2)
                        }年$shortName${model.data.times}h)"

                        // This fallback is kept only if the replace below throws. In that case the
                        // span below still finds "0:0" at the end of the text.
                        var m = "0:0"
                        try {
                            // For a leave_time such as "3:20" this gives "3小时20分钟". Only the first
                            // colon matters for that shape, since replace converts every colon.
                            m = model.data.leave_time.replace(":", "小时") + "分钟"
                        } catch (e: Exception) {
                        }

                        var timeShowStr = "距离兑换还需时长$m"
                        var span = SpannableString(timeShowStr)
                        var spanColor = ForegroundColorSpan(Color.parseColor("#0076FF"))
                        span.setSpan(
                            spanColor,
                            timeShowStr.indexOf("还需时长"),
                            timeShowStr.indexOf(m) + m.length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )

                        timeShowYearTerm = yearTerm
                        timeShow = span
                        view!!.findViewById<TextView>(R.id.mTvTerm2).text = timeShowYearTerm
                        view!!.findViewById<TextView>(R.id.mTvCount2).text = span
                    }
                }
            }
        })
    }
}
