/*
 * Shows a paged list of questions under one of two tabs, loading each page through QAViewModel and
 * handing the rows to QuestionListController. refresh resets currentPage and load increments it
 * before every request, and the observer uses that page number to decide whether to replace or
 * append rows. Deleting is a two-step flow: the tapped item is parked in mReviewItemBean while a
 * confirmation overlay is shown, and confirming sends collectQuestion. A non-null emptyBean result
 * then clears the parked item and reloads from page one. Switching tabs changes currentCheck,
 * restyles both headers and refreshes.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.ReviewItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.QuestionListController
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.QAViewModel
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView
import kotlinx.android.synthetic.main.activity_error_list.*

class ErrorListActivity : BaseVmActivity<QAViewModel>() {

  // Page number of the most recent request; it is 0 only between refresh and load, so the first
  // request sends p=1.
  private var currentPage = 0
  // Item waiting for delete confirmation; deleteQuestion sets it, deleteThisQuestion reads it, and
  // a successful result clears it.
  private var mReviewItemBean:ReviewItemBean ?= null

  val controller by lazy {
    QuestionListController()
  }
  //1 是错题列表，2 是收藏列表
  private var currentCheck = 1

  override fun fetchData() {
    super.fetchData()
    refresh()
  }

  fun refresh() {
    // Reset to 0 so that load's increment asks for page 1; after three load-more calls (page 4), a
    // refresh goes back to 1.
    currentPage = 0
    load()
  }

  fun load() {
    // Incrementing before the request means the observer sees the page just asked for when
    // deciding to append.
    currentPage++
    getQuestionsList()
  }

  private fun getQuestionsList() {
    val map = HashMap<String, String>()
    // The tab flag is sent as "type", so one request serves both lists.
    map.put("type", "$currentCheck")
    map.put("p", "$currentPage")
    vm?.getQuestionsList(map)
  }

  override fun initObserver() {
    super.initObserver()
    // List pages and delete results arrive on the same liveData, and each emission is handled by
    // whichever field is non-null.
    vm?.liveData?.observe(this) {
      it?.reviewListBean?.let { reviewListBean ->
        //底部显示加载更多
        controller.showNoMore(currentPage, reviewListBean.pages)
        // Page 1 replaces the rows and scrolls to the top; later pages append. post delays the
        // scroll until the new rows are laid out.
        if (currentPage > 1) {
          controller.addData(reviewListBean.list)
        } else {
          controller.setData(reviewListBean.list)
          recycler_view.post {
            recycler_view?.scrollToPosition(0)
          }
        }
      }

      if(it?.emptyBean != null){
        //删除或者取消收藏成功
        this.mReviewItemBean = null
        // Reloads from page 1, because removing a row shifts every later page.
        refresh()
      }
    }
  }

  override fun createVm() = QAViewModel()
  override fun getLayoutId() = R.layout.activity_error_list

  override fun onCreateV(savedInstanceState: Bundle?) {
    sTitle("错题列表")
    findViewById<View>(R.id.toolbarLine)?.gone()
    smartRefreshLayout.setOnRefreshListener { refresh() }
    smartRefreshLayout.setOnLoadMoreListener { load() }
    recycler_view.setControllerAndBuildModels(controller)
    controller.setRefreshLayout(smartRefreshLayout)

    controller.setOnQuestionItemListener(object : QuestionListController.OnQuestionItemListener {
      override fun scanQuestion(bean: ReviewItemBean) {
        ActivityUtils.startActivity(Intent(this@ErrorListActivity,QuestionDetailsActivity::class.java).apply {
          putExtra("data",TransBean().apply {
            aValue = bean.QID
          })
        })
      }

      // Only opens the confirmation overlay, with wording that depends on the tab; nothing is sent
      // yet.
      override fun deleteQuestion(bean: ReviewItemBean) {
        mReviewItemBean = bean
        mFlDeleteLayout.visible()
        if(currentCheck == 1){
          mTvTip.text = "确定删除此题目？"
        }else{
          mTvTip.text = "确定取消收藏此题目？"
        }
      }

    })

    mLlIndex1?.singleClickListener {
      // Tapping the active tab is ignored, so it does not trigger a redundant reload.
      if (currentCheck == 1) return@singleClickListener
      switchTitle(1)
    }

    mLlIndex2?.singleClickListener {
      if (currentCheck == 2) return@singleClickListener
      switchTitle(2)
    }

    // A click on the overlay itself dismisses it, like cancel; only mTvSure goes on to send the
    // request.
    mFlDeleteLayout.singleClickListener {
      mFlDeleteLayout.gone()
    }
    mTvCancel.singleClickListener {
      mFlDeleteLayout.gone()
    }
    mTvSure.singleClickListener {
      mFlDeleteLayout.gone()
      deleteThisQuestion()
    }
  }

  private fun deleteThisQuestion() {
    mReviewItemBean?.let {
      val map = HashMap<String, String>()
      map.put("qid", "${it.QID}")
      map.put("type", "$currentCheck")
      // The same call serves both tabs: type picks the list and act is fixed at 0.
      map.put("act", "0")
      vm?.collectQuestion(map)
    }
  }

  /**
   * 题目类型切换
   */
  private fun switchTitle(index: Int) {
    // Must be set before refresh so the reload requests the new tab.
    currentCheck = index
    findViewById<MyTextView>(R.id.mTvLeftIndex).textSize = if (index == 1) 17f else 15f
    findViewById<MyTextView>(R.id.mTvLeftIndex).setTextColor(Color.parseColor(if (index == 1) "#25C2B3" else "#8E8D93"))
    // INVISIBLE rather than GONE keeps the indicator's space, so the header layout does not shift.
    findViewById<MyImageView>(R.id.mIvLeftIndex).visibility =
      View.VISIBLE.takeIf { index == 1 } ?: View.INVISIBLE

    findViewById<MyTextView>(R.id.mTvRightIndex).textSize = if (index == 2) 17f else 15f
    findViewById<MyTextView>(R.id.mTvRightIndex).setTextColor(Color.parseColor(if (index == 2) "#25C2B3" else "#8E8D93"))
    findViewById<MyImageView>(R.id.mIvRightIndex).visibility =
      View.VISIBLE.takeIf { index == 2 } ?: View.INVISIBLE
    refresh()
  }
}
