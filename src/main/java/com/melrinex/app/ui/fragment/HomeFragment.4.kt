package com.melrinex.app.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.MyConstants
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.entity.BookItemsBean
import com.melrinex.app.entity.CreateTopicBean
import com.melrinex.app.entity.TermItemBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.loadRound
import com.melrinex.app.ext.setG_STERM_ID
import com.melrinex.app.ext.setG_STERM_NAME
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.string2Int
import com.melrinex.app.ext.visible
import com.melrinex.app.library.entity.EventMessageBean
import com.melrinex.app.library.pay.PayDialog
import com.melrinex.app.library.pay.entity.CouponItemBean
import com.melrinex.app.mvvm.vm.BookViewModel
import com.melrinex.app.mvvm.vm.HomeViewModel
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.ui.activity.MasterDetailActivity
import com.melrinex.app.ui.activity.MasterListActivity
import com.melrinex.app.ui.activity.VoucherListActivity
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus

class HomeFragment : BaseVmFragment<HomeViewModel>() {

    var checkCoupon: CouponItemBean? = null
    var mCreateTopicBean: CreateTopicBean? = null
    val mTermList = ArrayList<TermItemBean>()
    val payDialog: PayDialog? by lazy { PayDialog(mActivity) }

    companion object {
        private fun bookItemClick(item: BookItemsBean?, fragment: HomeFragment) {
            // Marks the pay flow as started from this list; onResume sets it back to "PAY_ASK"
            // each time the fragment resumes.
            fragment.appInstance()?.payPageSign="PAY_GUID"
            // Builds the pay request for a course item; the item must not be null. getNextData
            // runs before the dialog is filled in, while the topic is still being built.
            fragment. mCreateTopicBean = CreateTopicBean().let {
                it.id = item!!.ID//商品id
                it.orderType = "7"//课程type
                it.type = "kecheng"//课程type
                it.amount = item.price
                it.goodsId=item.ID
             fragment.   appInstance()?.goodsName=item.title
                    fragment.getNextData()
                it
            }

            fragment.appInstance()?.orderPaySign="BOOK_DETAIL"
            // The topic was just assigned above, so the non-null assertion holds at this point.
            fragment.payDialog?.setData(fragment. mCreateTopicBean!!)
            fragment.payDialog?.show()
        }

        private fun onTermConfirm(fragment: HomeFragment, view: View) {
            fragment.requireView().findViewById<ConstraintLayout>(R.id.mCLss).visibility = View.GONE
            fragment.requireView().findViewById<MyTextView>(R.id.mTvFortune).text = fragment.checkTermName
            fragment.requireView().findViewById<MyTextView>(R.id.mTvTempTerm).text = fragment.checkTermName
            var temp = ""
            var tempName = ""
            // Joins the IDs and names of every checked term with "|", e.g. checked IDs 3 and 7
            // give "3|7". If none is checked, both values are stored as empty strings.
            for (bean in fragment.mTermList) {
                if (bean.isCheck == 1) {
                    temp = "$temp${if(TextUtils.isEmpty(temp)) bean.ID else "|${bean.ID}"}"
                    tempName = "$tempName${if(TextUtils.isEmpty(tempName)) bean.name else "|${bean.name}"}"
                }
            }
            fragment.setG_STERM_ID(temp)
            fragment.setG_STERM_NAME(tempName)
            // Tells other subscribers the term selection changed, before this fragment reloads its
            // own data.
            EventBus.getDefault().run {
                post(EventMessageBean().apply {
                    status = "3"
                })
            }
            fragment.getNextData()
        }

        private fun onMasterLoaded(fragment: HomeFragment, model: MasterViewModel.MasterUiModel?) {
            model?.materListBean?.let { materListBean ->
                val list = materListBean.list
                if (!list.isNullOrEmpty()) {
                    // Clears rows from an earlier update so that repeated LiveData emissions don't
                    // stack duplicates. An empty or null list leaves the previous rows in place.
                    if (fragment.requireView().findViewById<MyLinearLayout>(R.id.mView2temp7).childCount > 0) {
                        fragment.requireView().findViewById<MyLinearLayout>(R.id.mView2temp7).removeAllViews()
                    }
                    list.forEachIndexed { index, bean ->
                        val masterView = View.inflate(fragment.mActivity, R.layout.layout_home_master_list, null)
                        val head = masterView.findViewById<MyImageView>(R.id.mIvMasterHead)
                        val name = masterView.findViewById<MyTextView>(2131299258)
                        val attention = masterView.findViewById<MyTextView>(R.id.mTvMasterAttention)
                        val year = masterView.findViewById<MyTextView>(R.id.mTvMasterYear)
                        val startZx = masterView.findViewById<MyTextView>(R.id.mTvStartZx)
                        val serviceNum = masterView.findViewById<MyTextView>(R.id.mTvServiceNum)
                        val timeNum = masterView.findViewById<MyTextView>(R.id.mTvTimeNum)
                        val bottomLine = masterView.findViewById<View>(R.id.mViewBottomLine)
                        val titleLayout = masterView.findViewById<MyLinearLayout>(R.id.mLlTitleLayout)
                        val title1 = masterView.findViewById<MyTextView>(2131299705)
                        val title2 = masterView.findViewById<MyTextView>(2131299706)
                        val title3 = masterView.findViewById<MyTextView>(2131299707)
                        // the last item hides its divider
                        if (index == list.size - 1) {
                            bottomLine.inVisible()
                        } else {
                            bottomLine.visible()
                        }
                        head.loadRound(bean?.photoURL, 10.getDp())
                        name.text = bean?.byName
                        attention.text = "${bean?.fansNum}人关注"
                        year.text = "从业${bean?.jobYears}年"
                        serviceNum.text = bean?.torder.toString()
                        timeNum.text = bean?.featured.toString()
                        // show up to three titles
                        if (bean?.title?.isNotEmpty() == true) {
                            titleLayout.visible()
                            title1.text = bean?.title?.get(0)
                            // The size check relies on title being non-null, which the isNotEmpty
                            // check above already showed.
                            if (bean?.title?.size!! > 1) {
                                title2.visible()
                                title2.text = bean?.title?.get(1)
                                if (bean?.title?.size!! > 2) {
                                    title3.visible()
                                    title3.text = bean?.title?.get(2)
                                } else {
                                    title3.gone()
                                }
                            } else {
                                title2.gone()
                            }
                        } else {
                            titleLayout.gone()
                        }
                        fragment.requireView().findViewById<MyLinearLayout>(R.id.mView2temp7).addView(masterView)
                        masterView.singleClickListener {
                            ActivityUtils.startActivity(bundleOf("data" to bean), MasterDetailActivity::class.java)
                        }
                    }
                    // The "more" row always goes last, after all master rows.
                    val moreView = View.inflate(fragment.mActivity, R.layout.layout_home_scan_more, null)
                    moreView.setOnClickListener { onScanMoreClick() }
                    fragment.requireView().findViewById<MyLinearLayout>(R.id.mView2temp7).addView(moreView)
                }
            }
            // A pay result can arrive in the same model as the list; the loading indicator is
            // hidden first so a failure message isn't covered by it.
            model?.payResultDataVo?.let { payResultDataVo ->
                fragment.hideLoading2()
                try {
                    fragment.payDialog?.pay(payResultDataVo)
                } catch (e: Exception) {
                    fragment.showShortMsg("支付失败")
                }
            }
        }

        private fun onScanMoreClick() {
            // Sets a global pay channel before opening the full master list, so later payments are
            // attributed to this entry point.
            MyConstants.PAY_CHANNEL = "app-recomaster-list"
            ActivityUtils.startActivity(MasterListActivity::class.java)
        }

        private fun onBookLoaded(fragment: HomeFragment, height: Int, model: BookViewModel.BookUiModel?) {
            model?.bookListBean?.let { bookListBean ->
                val list = bookListBean.list
                if (!list.isNullOrEmpty()) {
                    // Both columns are cleared together so the even/odd split below starts fresh
                    // on every update. If the list is empty, the old content is kept.
                    if (fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlBookList1).childCount > 0) {
                        fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlBookList1).removeAllViews()
                    }
                    if (fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlBookList2).childCount > 0) {
                        fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlBookList2).removeAllViews()
                    }
                    list.forEachIndexed { index, bean ->
                        val bdView = View.inflate(fragment.mActivity, R.layout.layout_home_bd_list_1, null)
                        val leftImg = bdView.findViewById<MyImageView>(R.id.mSivHead)
                        val leftName = bdView.findViewById<MyTextView>(R.id.mTvLeftName)
                        val leftByName = bdView.findViewById<MyTextView>(2131299290)
                        val leftAttentionNum = bdView.findViewById<MyTextView>(R.id.mTvLeftAttentionNum)
                        val leftHead = bdView.findViewById<CircleImageView>(2131297162)
                        val leftAttention = bdView.findViewById<MyImageView>(R.id.mIvLeftAttention)
                        // Sizes arrive as strings; a null bean or size becomes 0, which routes to
                        // the square fallback below.
                        val imageWidth = bean?.imageWidth?.string2Int() ?: 0
                        val imageHeight = bean?.imageHeight?.string2Int() ?: 0
                        // keep the image's aspect ratio at the column width
                        val params = LinearLayout.LayoutParams(leftImg.layoutParams)
                        if (imageWidth > 0 && imageHeight > 0) {
                            // Scales the height by the image's ratio at the column width, e.g. a
                            // column of 150 px with a 600x900 image gives 150 * 900 / 600 = 225
                            // px.
                            params.height = (height * imageHeight * 1.0f / imageWidth).toInt()
                        } else {
                            // Zero, negative or missing sizes fall back to a square cell, which
                            // also avoids dividing by zero.
                            params.height = height
                        }
                        leftImg.layoutParams = params
                        bdView.singleClickListener { bookItemClick(bean, fragment) }
                        leftImg.loadNormal(bean?.imageURL)
                        leftHead.loadNormal(bean?.photoURL)
                        // A status of "1" shows the unchecked icon; any other value, including
                        // null, shows the checked one.
                        leftAttention.setImageResource(
                            if (TextUtils.equals("1", bean?.status)) R.mipmap.icon_home_bd_uncheck
                            else R.mipmap.icon_home_bd_check
                        )
                        leftName.text = bean?.title
                        leftByName.text = bean?.byName
                        leftAttentionNum.text = bean?.favourNum
                        // alternate items between the two columns
                        if (index % 2 == 0) {
                            fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlBookList1).addView(bdView)
                        } else {
                            fragment.requireView().findViewById<MyLinearLayout>(R.id.mLlBookList2).addView(bdView)
                        }
                    }
                }
            }
        }
    }

    override fun fetchData() {
        val layout = requireView().findViewById<SmartRefreshLayout>(R.id.mLlMainLayout)
        showViewLoadSir(layout)
    }

    override fun onResume() {
        super.onResume()
        appInstance()?.payPageSign = "PAY_ASK"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1098 (the coupon list started from the pay dialog's coupon callback)
        // with result code 1099 is handled. The extra is cast without a null check, so a missing
        // "data" extra throws here.
        if (requestCode == 1098 && resultCode == 1099) {
            val bean = data?.getSerializableExtra("data") as CouponItemBean
            checkCoupon = bean
            payDialog?.setCouponShow(bean)
            // Re-sends the amount of the last topic built by bookItemClick so the dialog can show
            // the price with the chosen coupon; if no item was clicked yet this passes null.
            payDialog?.setPrice(mCreateTopicBean?.amount)
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        requireView().findViewById<View>(R.id.toolbarLine)?.gone()
        requireView().findViewById<FrameLayout>(R.id.commonBack)?.inVisible()
        sTitle("首页")
        init()
        initView()
        initListener()
        initData()
        masterViewModel.liveData.observe(this) { onMasterLoaded(this, it) }
        // width of one of the two book columns
        val height = (ScreenUtils.getScreenWidth() - 66.getDp()) / 2
        bookViewModel.liveData.observe(this) { onBookLoaded(this, height, it) }
        plateViewModel.liveData.observe(this) { onPlateLoaded(this, it) }
        imageUploadViewModel.liveData.observe(this) { onImageUploaded(this, it) }
        qaViewModel.liveData.observe(this) { onQaLoaded(this, it) }
        payDialog?.setCheckCouponCallback { pageVo ->
            ActivityUtils.startActivityForResult(bundleOf("data" to pageVo), this, VoucherListActivity::class.java, 1098)
        }
        // Any pay dialog callback reloads the page data.
        payDialog?.setCallback { getNextData() }
        mineViewModel.liveData?.observe(this) { onMineLoaded(this, it) }
    }

}
