/*
 * Shows one or more four-pillar chart plates, each as an EightCharItemFragment page in a
 * ViewPager, with a matching hand-built tab per page. The first plate comes from the launching
 * intent. More plates come back from InputRecordsActivity through onActivityResult, which adds
 * both a fragment and a tab. A page-change listener and a tab-selected listener keep pager and
 * tabs in step both ways. The overflow menu and the report banner read the current page's fragment
 * result to choose menu rows and fill the TransBean extras for the report screens.
 */
package com.melrinex.app.ui.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.content.Intent

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.tabs.TabLayout
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.PlateSettingBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.visible
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.startWebViewActivity
import com.melrinex.app.ext.getG_YS_IS_EXPAND
import com.melrinex.app.ext.setG_YS_IS_EXPAND
import com.melrinex.app.mvvm.vm.PlateViewModel
import com.melrinex.app.ui.fragment.EightCharItemFragment
import com.melrinex.app.view.EBTabLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView
import kotlinx.android.synthetic.main.activity_eight_char_double_plate.*

class EightChatDoublePlateActivity : BaseVmActivity<PlateViewModel>() {

    // Holds the plate pages; position in this list is both the pager page and the tab index. Only
    // EightCharItemFragment instances are added here, so the casts further down hold. The add
    // button caps the list at three entries.
    private val plateFragmentList = ArrayList<Fragment>()
    private val mTabLayoutAdapter by lazy { PlateViewPagerAdapter() }
    // Plate from the launching intent. Report intents take birthday and sex from this first plate
    // even when another page is selected.
    private var mPlatePostBean: PlatePostBean? = null

    override fun createVm(): PlateViewModel = PlateViewModel()

    // 初始化数据
    override fun fetchData() {
        super.fetchData()
        // A missing extra gives null, so the screen shows a toast and closes before any page or
        // tab exists.
        mPlatePostBean = intent.getSerializableExtra("data") as PlatePostBean?
        if (mPlatePostBean ==null){
            ToastUtils.showShort("数据异常")
            finish()
            return
        }
        // The tab row stays hidden while there is only one plate, and the title bar is shown
        // instead. The tab is still built so that later tabs line up with page indices.
        plateFragmentList.add(EightCharItemFragment.createInstance(mPlatePostBean!!))
        plateTabLayout.gone()
        commonTitle.visible()
        // Tabs are not bound to the pager automatically, so each one is inflated from a custom
        // layout and styled by hand; this first one starts in the selected style.
        val newTab = plateTabLayout.newTab()
        newTab.setCustomView(R.layout.layout_item_plate_tab)
        val itemView = newTab.customView
        itemView?.findViewById<MyTextView>(R.id.tv_index)?.text = "盘1"
        itemView?.findViewById<MyTextView>(R.id.tv_index)?.setTextColor(Color.parseColor("#F3C197"))
        itemView?.findViewById<MyImageView>(R.id.iv_index)?.visibility = View.VISIBLE
        plateTabLayout.addTab(newTab)
    }

    @SuppressLint("SetTextI18n")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only handles the reply to the 2345 request sent by the add-plate button, and only when
        // that reply carries result 4321.
        if (requestCode == 2345 && resultCode == 4321) {
            try {
                // Unchecked cast. A missing or differently typed extra throws here, and the catch
                // below reports it with a toast.
                val datalist = data?.getSerializableExtra("data") as MutableList<PlatePostBean>
                // plateNum is the page count before adding, so new tabs are numbered after it.
                // Example: with one plate and two returned, the new tabs are 盘2 and 盘3 and the
                // pager moves to index 1.
                val plateNum = plateFragmentList.size
                datalist.forEachIndexed { index, platePostBean ->
                    plateFragmentList.add(EightCharItemFragment.createInstance(platePostBean))
                    val newTab = plateTabLayout.newTab()
                    newTab.setCustomView(R.layout.layout_item_plate_tab)
                    val itemView = newTab.customView
                    itemView?.findViewById<MyTextView>(R.id.tv_index)?.text = "盘${plateNum + index + 1}"
                    itemView?.findViewById<MyTextView>(R.id.tv_index)?.setTextColor(Color.parseColor("#B0B0B0"))
                    itemView?.findViewById<MyImageView>(R.id.iv_index)?.visibility = View.INVISIBLE
                    plateTabLayout.addTab(newTab)
                }
                plateTabLayout.visible()
                commonTitle.gone()
                // Notifying after the list grows keeps getCount in step with the list. Setting
                // currentItem then jumps to the first new plate, and the page listener moves the
                // tab selection to match.
                mTabLayoutAdapter.notifyDataSetChanged()
                mMainVPLayout.currentItem = plateNum
            }catch (e:Exception){
                showShortMsg("数据异常")
            }

        }
    }

    // 布局id
    override fun getLayoutId(): Int = R.layout.activity_eight_char_double_plate

    // 创建后时的操作
    @SuppressLint("SetTextI18n")
    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("四柱排盘（易百查）")
        findViewById<View>(R.id.toolbarLine)?.gone()
        mFlAddPlate.visible()
        mFlTitleMore.visible()
        mMainVPLayout.adapter = mTabLayoutAdapter
        // Pager swipes update the tab strip through this listener; the tab listener below drives
        // the pager the other way.
        mMainVPLayout.addOnPageChangeListener(object : EBTabLayout.FixedTabLayoutOnPageChangeListener(plateTabLayout){})
        plateTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            // Selected tab gets the highlight colour and marker and switches the pager;
            // onTabUnselected reverses the styling.
            override fun onTabSelected(p0: TabLayout.Tab?) {
                p0?.let {
                    it.customView?.findViewById<MyTextView>(R.id.tv_index)?.setTextColor(Color.parseColor("#F3C197"))
                    it.customView?.findViewById<MyImageView>(R.id.iv_index)?.visibility = View.VISIBLE
                    mMainVPLayout.currentItem = it.position
                }
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
                p0?.let {
                    it.customView?.findViewById<MyTextView>(R.id.tv_index)?.setTextColor(Color.parseColor("#B0B0B0"))
                    it.customView?.findViewById<MyImageView>(R.id.iv_index)?.visibility = View.INVISIBLE
                }
            }
            override fun onTabReselected(p0: TabLayout.Tab?) { }

        })
        initListener()
        // The stored flag "1" means the report banner was left expanded; any other value shows
        // only the open button.
        if (TextUtils.equals("1", getG_YS_IS_EXPAND(this))) {
            mIvYsbgClose.visible()
            mTvYsbg.visible()
            mIvOpenYs.gone()
        } else {
            mIvYsbgClose.gone()
            mTvYsbg.gone()
            mIvOpenYs.visible()
        }
    }

    private fun initListener() {
        mFlAddPlate.singleClickListener {
            // Counts existing pages, so at most three plates can be shown.
            if (plateFragmentList.size >= 3) {
                showShortMsg("最多支持三个排盘")
                return@singleClickListener
            }
            val intent = Intent(this, InputRecordsActivity::class.java)
            val transBean = TransBean()
            // Sends the index of the last existing plate, for example 0 when only the first plate
            // is loaded.
            transBean.iValue = plateFragmentList.size - 1
            intent.putExtra("data", transBean)
            ActivityUtils.startActivityForResult(this, intent, 2345)
        }
        mFlTitleMore.singleClickListener {
            // Toggles the menu. It is rebuilt each time it opens, so it reflects the page selected
            // at that moment.
            if (mLlRwList.visibility == View.VISIBLE) {
                mLlRwList.gone()
            } else {
                initSettingLayout()
                mLlRwList.visible()
            }
        }

        mIvYsbgClose.singleClickListener {
            mIvYsbgClose.gone()
            mTvYsbg.gone()
            mIvOpenYs.visible()
            setG_YS_IS_EXPAND(this, "0")
        }

        mIvOpenYs.singleClickListener {
            mIvYsbgClose.visible()
            mTvYsbg.visible()
            mIvOpenYs.gone()
            setG_YS_IS_EXPAND(this, "1")
        }

        // Builds the report request for the current page: the pillars, PLID and prejq come from
        // that page's fragment, while birthday and sex come from mPlatePostBean.
        mLinYsbg.setOnSingleTapUp {
            val intent = Intent(this, NewYunShiReportActivity::class.java)
            intent.putExtra("data", TransBean().apply {
                this.aValue = "Bazi"
                this.bValue = "3"
                this.cValue = mPlatePostBean?.gl_birthday
                this.dValue = (plateFragmentList[mMainVPLayout.currentItem] as EightCharItemFragment).getPlateSizhuStr()
                this.eValue = "${mPlatePostBean?.usex}"
                this.fValue = "${plateFragmentList[mMainVPLayout.currentItem].let { (it as EightCharItemFragment).getPlateResultBean()?.data?.PLID }}"
                this.hValue = "${plateFragmentList[mMainVPLayout.currentItem].let { (it as EightCharItemFragment).getPlateResultBean()?.prejq }}"
            })
            ActivityUtils.startActivity(intent)
        }
    }

    private fun initSettingLayout() {
        // The result may still be null if the page has not loaded. The menu is then empty and
        // sizhuStr becomes "null|null|null|null".
        val plateResultBean = plateFragmentList[mMainVPLayout.currentItem].let { (it as EightCharItemFragment).getPlateResultBean() }
        var hasBaogao = false
        // The report banner row is shown only when the server menu contains a "baogao" entry.
        plateResultBean?.menu?.forEach {
            if (TextUtils.equals("baogao", it.param)) {
                hasBaogao = true
            }
        }
        if (hasBaogao) {
            mLinYsbg.visible()
        } else {
            mLinYsbg.gone()
        }
        val sizhuStr = "${plateResultBean?.ygz}|${plateResultBean?.mgz}|${plateResultBean?.dgz}|${plateResultBean?.hgz}"
        // Row order is fixed: param "1", then "2", then any server menu entries in their own
        // order, then "10" last.
        val menuList = ArrayList<PlateSettingBean>()
        PlateSettingBean().apply {
            this.name = "档案室"
            this.param = "1"
            menuList.add(this)
        }
        PlateSettingBean().apply {
            this.name = "设置"
            this.param = "2"
            menuList.add(this)
        }
        val eightBean = plateResultBean
        if (!eightBean?.menu.isNullOrEmpty()) {
            menuList.addAll(eightBean?.menu!!)
        }
        PlateSettingBean().apply {
            this.name = "解盘笔记"
            this.param = "10"
            menuList.add(this)
        }

        // Clears rows from the previous opening so entries are not duplicated.
        mLlRwList.childCount.takeIf { it > 0 }?.apply {
            mLlRwList.removeAllViews()
        }

        menuList.forEachIndexed { index, plateSettingBean ->
            if (!TextUtils.isEmpty(plateSettingBean.param)) {
                val itemview = View.inflate(this, R.layout.layout_plate_setting_item, null)
                val mTvItem = itemview.findViewById<MyTextView>(R.id.mTvItem)
                val mViewItem = itemview.findViewById<View>(R.id.mViewItem)
                // Hides the divider under the last entry of menuList.
                if (index == menuList.size - 1) {
                    mViewItem.gone()
                } else {
                    mViewItem.visible()
                }
                mTvItem.text = plateSettingBean.name
                itemview.singleClickListener {
                    mLlRwList.gone()
                    // Dispatches on param. "jiedu" and "baogao" arrive only through the server
                    // menu, while "1", "2" and "10" are the fixed rows. Any other param opens a
                    // web page only if it starts with "http", and does nothing otherwise.
                    when (plateSettingBean.param) {
                        "jiedu" -> {//解读
                            val intent = Intent(this, FortuneReportActivity::class.java)
                            intent.putExtra("data", TransBean().apply {
                                this.aValue = "Bazi"
                                this.bValue = "2"
                                this.cValue = mPlatePostBean?.gl_birthday
                                this.dValue = sizhuStr
                                this.eValue = "${mPlatePostBean?.usex}"
                                this.fValue = "${eightBean?.data?.PLID}"
                                this.hValue = "${plateFragmentList[mMainVPLayout.currentItem].let { (it as EightCharItemFragment).getPlateResultBean()?.prejq }}"
                            })
                            ActivityUtils.startActivity(intent)
                        }
                        "baogao" -> {//报告
                            val intent = Intent(this, NewYunShiReportActivity::class.java)
                            intent.putExtra("data", TransBean().apply {
                                this.aValue = "Bazi"
                                this.bValue = "3"
                                this.cValue = mPlatePostBean?.gl_birthday
                                this.dValue = sizhuStr
                                this.eValue = "${mPlatePostBean?.usex}"
                                this.fValue = "${eightBean?.data?.PLID}"
                                this.hValue = "${plateFragmentList[mMainVPLayout.currentItem].let { (it as EightCharItemFragment).getPlateResultBean()?.prejq }}"
                            })
                            ActivityUtils.startActivity(intent)
                        }
                        "2" -> {//设置
                            val intent = Intent(this, PlateSettingActivity::class.java)
                            intent.putExtra("data", TransBean().apply {
                                this.aValue = "1"
                            })
                            ActivityUtils.startActivity(intent)
                        }
                        "10" -> {//解盘笔记
                            val intent = Intent(this, MyNoteListActivity::class.java)
                            intent.putExtra("data", TransBean().apply {
                                this.aValue = "BZ"
                            })
                            ActivityUtils.startActivity(intent)
                        }
                        "1" -> {//练盘室
                            ActivityUtils.startActivity(Intent(this, ExerciseRoomActivity::class.java))
                        }
                        else -> {
                            plateSettingBean.param?.let { if (it.startsWith("http")) startWebViewActivity(this, plateSettingBean.param) }
                        }
                    }
                }
                mLlRwList.addView(itemview)
            }
        }
    }

    // Serves pages straight from plateFragmentList, so the list must change before
    // notifyDataSetChanged is called.
    inner class PlateViewPagerAdapter : FragmentPagerAdapter(supportFragmentManager) {

        override fun getItem(position: Int): Fragment = plateFragmentList[position]

        override fun getCount(): Int = plateFragmentList.size

        // 不销毁页面，保留已创建的排盘
        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {}
    }

    override fun needUseSoftInput(): Boolean = true
}
