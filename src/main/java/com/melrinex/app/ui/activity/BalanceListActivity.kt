/*
 * Shows the current user's finance log as a paged list, with a balance header, two tabs that
 * switch the type code, and a top-up button. Pull-to-refresh, load-more, tab switches and every
 * onResume all go through refresh or load. These set currentPage and call getBalanceList, which
 * asks MineViewModel for that page. The liveData observer then replaces the list for page 1 or
 * appends for later pages. It also passes the page count to the controller so it can show that
 * nothing more is left.
 */
package com.melrinex.app.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.epoxy.controller.BalanceController
import com.melrinex.app.ext.getG_BALANCE
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startTopUpActivity
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.view.MyEpoxyRecyclerView
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class BalanceListActivity : BaseVmActivity<MineViewModel>() {
    override fun createVm(): MineViewModel {
        return MineViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_balance_list
    }

    /**
     * Type code sent as "type" in each request. It starts at 1035 to match the first tab, and the
     * tab clicks only ever set it to 1035 or 24.
     */
    private var mCurrentIndex = 1035;

    /**
     * Page of the latest request. The observer reads it when data arrives to choose between
     * replacing and appending the list.
     */
    private var currentPage = 1;

    /**
     * Puts the loading overlay over mTempLayout. The observer hides it and sets the layout to gone
     * once balance data first arrives.
     */
    override fun fetchData() {
        super.fetchData()
        val mTempLayout: MyFrameLayout = findViewById(R.id.mTempLayout)
        showViewLoadSir(mTempLayout)
    }

    override fun onResume() {
        super.onResume()
        // Reloads from page 1 each time the screen comes to the front, for example after coming
        // back from the top-up screen.
        refresh()
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("余额")
        findViewById<View?>(R.id.toolbarLine)?.gone()

        // The balance header is set only here, not on resume or refresh.
        findViewById<MyTextView>(R.id.tv_text).text = getG_BALANCE(this)

        findViewById<SmartRefreshLayout>(R.id.smartRefreshLayout).also {
            it.setOnRefreshListener {
                refresh()
            }

            it.setOnLoadMoreListener {
                load()
            }
        }

        controller.setRefreshLayout(findViewById(R.id.smartRefreshLayout))


        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).also {
            it.setControllerAndBuildModels(controller)
        }

        initListener()
    }

    private fun initListener() {
        findViewById<MyLinearLayout>(R.id.mLlIndex1).setOnClickListener {
            // Tapping the tab that is already selected does nothing, so it sends no duplicate
            // request.
            if (mCurrentIndex != 1035) {
                mCurrentIndex = 1035
                switchIndex()
            }
        }

        findViewById<MyLinearLayout>(R.id.mLlIndex2).setOnClickListener {
            if (mCurrentIndex != 24) {
                mCurrentIndex = 24
                switchIndex()
            }
        }

        findViewById<MyTextView>(R.id.go_pay)?.singleClickListener {
            startTopUpActivity(ActivityUtils.getTopActivity(), 0);
        }
    }


    fun refresh() {
        // Set to 0 rather than 1 because load increments before requesting. So a refresh always
        // asks for p=1.
        currentPage = 0;
        load();
    }

    fun load() {
        // Increments first: after page 1 is shown, a load-more sends p=2.
        currentPage++;
        getBalanceList()
    }


    private fun getBalanceList() {
        val map = hashMapOf<String, String>();
        map["type"] = mCurrentIndex.toString()
        map["p"] = currentPage.toString()
        vm?.getUserFinanceLog(map)
    }

    private val controller: BalanceController by lazy { BalanceController()}

    override fun initObserver() {
        super.initObserver()

        // Example: a response for currentPage 3 appends its list to the two pages already shown,
        // while currentPage 1 replaces everything and scrolls back to the top.
        vm?.liveData?.observe(this, {
            it?.balanceListBean?.let {
                hideViewLoadSir()
                findViewById<MyFrameLayout>(R.id.mTempLayout).gone()
                controller.showNoMore(currentPage, it.pages);
                if (currentPage > 1) {
                    controller.addData(it.list)
                } else {
                    controller.setData(it.list)
                    // Posting runs the scroll after the view has taken the new models, so the
                    // reset list starts at its first row.
                    findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).post {
                        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
                    }
                }
            }

        })
    }

    /**
     * Styles the two tabs from mCurrentIndex: the selected one gets the accent colour, 17sp text
     * and a visible underline image. It then refreshes so the list matches the new type.
     */
    private fun switchIndex() {
        val index1Sel = mCurrentIndex == 1035
        findViewById<MyTextView>(R.id.mTvIndexTop1).setTextColor(Color.parseColor(if (index1Sel) "#25C2B3" else "#666666"));
        findViewById<MyTextView>(R.id.mTvIndexTop1).setTextSize(TypedValue.COMPLEX_UNIT_SP, if (index1Sel) 17f else 15f)
        findViewById<MyImageView>(R.id.mIvIndexBottom1).setVisibility(if (index1Sel) View.VISIBLE else View.INVISIBLE);

        val index2Sel = mCurrentIndex == 24
        findViewById<MyTextView>(R.id.mTvIndexTop2).setTextColor(Color.parseColor(if (index2Sel) "#25C2B3" else "#666666"));
        findViewById<MyTextView>(R.id.mTvIndexTop2).setTextSize(TypedValue.COMPLEX_UNIT_SP, if(index2Sel) 17f else 15f);
        findViewById<MyImageView>(R.id.mIvIndexBottom2).setVisibility(if (index2Sel) View.VISIBLE else View.INVISIBLE);

        refresh()
    }
}
