/*
 * Shows one plate's saved question records as a paged list and lets the user open, edit or delete
 * each record. fetchData reads the TransBean extra and calls refresh. refresh and load move
 * currentPage before getAskQuestionList asks PlateViewModel for that page. The observer on the
 * view model's liveData replaces or appends the controller's data depending on currentPage. Edit
 * and delete go through overlay layouts, holding the chosen record in checkAskQuesItemBean until
 * the user confirms; a save or delete result hides the overlay and reloads from page 1.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.AskQuestionItemBean
import com.melrinex.app.entity.JsonResultBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.AskQuestionListController
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.PlateViewModel
import kotlinx.android.synthetic.main.activity_ask_question_list.*

class AskQuestionListActivity : BaseVmActivity<PlateViewModel>() {
    // Record last chosen through edit or delete, read by the confirm buttons. Cancelling an
    // overlay does not clear it, so it keeps the last chosen record until another is picked.
    private var checkAskQuesItemBean: AskQuestionItemBean? = null
    // Read from the "data" extra in fetchData. aValue feeds the title, and bValue is sent as plid
    // in both the list and save requests.
    private var mTransBean: TransBean? = null
    // Page of the latest request. refresh sets it to 0 and load adds 1, so a refresh asks for page
    // 1. The observer checks it against 1 to choose between replacing and appending.
    private var currentPage = 1
    private val controller by lazy { AskQuestionListController() }

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("${mTransBean?.aValue}的问事记录")
        toolbarLine?.gone()

        // Pull-to-refresh restarts from page 1, and load-more asks for currentPage + 1.
        smartRefreshLayout.setOnRefreshListener { refresh() }
        smartRefreshLayout.setOnLoadMoreListener { load() }
        recycler_view.setControllerAndBuildModels(controller)

        controller.setRefreshLayout(smartRefreshLayout)
        controller.setOnAskQuestionItemOperateListener(object :
            AskQuestionListController.OnAskQuestionItemOperateListener {
            // Each supported termID copies its own subset of the record's jsonResult fields into a
            // new JsonResultBean and targets a different plate activity. Fields not copied keep
            // JsonResultBean's defaults. If jsonResult is null, every copied field is null.
            override fun clickAskItem(bean: AskQuestionItemBean) {
                // Open the plate screen that matches the record's type
                val putExtra =
                    when (bean.termID) {
                        "QM" -> {
                            val platePostBean = PlatePostBean()
                            val jsonResultBean = JsonResultBean()
                            // Each of the five branches sets fromHome to 1 before filling the rest
                            // of the PlatePostBean.
                            platePostBean.fromHome = 1

                            val intent = Intent(this@AskQuestionListActivity, NewMagicPlateActivity::class.java)
                            jsonResultBean.address = bean.jsonResult?.address
                            jsonResultBean.date = bean.jsonResult?.date
                            jsonResultBean.datetype = bean.jsonResult?.datetype
                            jsonResultBean.fpsn = bean.jsonResult?.fpsn
                            jsonResultBean.jd = bean.jsonResult?.jd
                            jsonResultBean.panmode = bean.jsonResult?.panmode
                            jsonResultBean.qjumode = bean.jsonResult?.qjumode
                            jsonResultBean.sex = bean.jsonResult?.sex
                            jsonResultBean.zty = bean.jsonResult?.zty
                            platePostBean.canshu = jsonResultBean
                            platePostBean.question = bean.Question.toString()
                            // usex is 1 only when the stored sex equals "1" exactly. Any other
                            // value, including null or "0", gives 2.
                            platePostBean.usex = if (!TextUtils.equals("1", bean.jsonResult?.sex)) 2 else 1
                            platePostBean.pzlid = bean.PZLID.toString()
                            // gl_birthday repeats the date just copied, as a string.
                            platePostBean.gl_birthday = jsonResultBean.date.toString()
                            intent.putExtra("data", platePostBean)
                            intent
                        }
                        "MH" -> {
                            val platePostBean = PlatePostBean()
                            val jsonResultBean = JsonResultBean()
                            platePostBean.fromHome = 1

                            val intent = Intent(this@AskQuestionListActivity, PlumPlateActivity::class.java)
                            jsonResultBean.address = bean.jsonResult?.address
                            jsonResultBean.biannum = bean.jsonResult?.biannum
                            jsonResultBean.date = bean.jsonResult?.date
                            jsonResultBean.datetype = bean.jsonResult?.datetype
                            jsonResultBean.downnum = bean.jsonResult?.downnum
                            jsonResultBean.jd = bean.jsonResult?.jd
                            jsonResultBean.mode = bean.jsonResult?.mode
                            jsonResultBean.sex = bean.jsonResult?.sex
                            jsonResultBean.zty = bean.jsonResult?.zty
                            jsonResultBean.upnum = bean.jsonResult?.upnum
                            platePostBean.canshu = jsonResultBean
                            platePostBean.question = bean.Question.toString()
                            platePostBean.usex = if (!TextUtils.equals("1", bean.jsonResult?.sex)) 2 else 1
                            platePostBean.pzlid = bean.PZLID.toString()
                            platePostBean.gl_birthday = jsonResultBean.date.toString()
                            intent.putExtra("data", platePostBean)
                            intent
                        }
                        "LY" -> {
                            val platePostBean = PlatePostBean()
                            val jsonResultBean = JsonResultBean()
                            platePostBean.fromHome = 1

                            val intent = Intent(this@AskQuestionListActivity, LYaoPlateActivity::class.java)
                            jsonResultBean.address = bean.jsonResult?.address
                            jsonResultBean.byao = bean.jsonResult?.byao
                            jsonResultBean.date = bean.jsonResult?.date
                            jsonResultBean.datetype = bean.jsonResult?.datetype
                            jsonResultBean.downnum = bean.jsonResult?.downnum
                            jsonResultBean.isbian = bean.jsonResult?.isbian
                            jsonResultBean.jd = bean.jsonResult?.jd
                            jsonResultBean.mode = bean.jsonResult?.mode
                            jsonResultBean.sex = bean.jsonResult?.sex
                            jsonResultBean.zty = bean.jsonResult?.zty
                            jsonResultBean.upnum = bean.jsonResult?.upnum
                            platePostBean.canshu = jsonResultBean
                            platePostBean.question = bean.Question.toString()
                            platePostBean.usex = if (!TextUtils.equals("1", bean.jsonResult?.sex)) 2 else 1
                            platePostBean.pzlid = bean.PZLID.toString()
                            platePostBean.gl_birthday = jsonResultBean.date.toString()
                            intent.putExtra("data", platePostBean)
                            intent
                        }
                        "LR" -> {
                            val platePostBean = PlatePostBean()
                            val jsonResultBean = JsonResultBean()
                            platePostBean.fromHome = 1

                            val intent = Intent(this@AskQuestionListActivity, NewSexRenPlateActivity::class.java)
                            jsonResultBean.address = bean.jsonResult?.address
                            jsonResultBean.birthyear = bean.jsonResult?.birthyear
                            jsonResultBean.date = bean.jsonResult?.date
                            jsonResultBean.datetype = bean.jsonResult?.datetype
                            jsonResultBean.guimode = bean.jsonResult?.guimode
                            jsonResultBean.jd = bean.jsonResult?.jd
                            jsonResultBean.paixyear = bean.jsonResult?.paixyear
                            jsonResultBean.sex = bean.jsonResult?.sex
                            jsonResultBean.zty = bean.jsonResult?.zty
                            jsonResultBean.scpg = bean.jsonResult?.scpg
                            jsonResultBean.zhouye = bean.jsonResult?.zhouye

                            platePostBean.canshu = jsonResultBean
                            platePostBean.question = bean.Question.toString()
                            platePostBean.usex = if (!TextUtils.equals("1", bean.jsonResult?.sex)) 2 else 1
                            platePostBean.pzlid = bean.PZLID.toString()
                            platePostBean.gl_birthday = jsonResultBean.date.toString()
                            intent.putExtra("data", platePostBean)
                            intent
                        }
                        "JK" -> {
                            val platePostBean = PlatePostBean()
                            val jsonResultBean = JsonResultBean()
                            platePostBean.fromHome = 1

                            val intent = Intent(this@AskQuestionListActivity, NewJKJPlateActivity::class.java)
                            jsonResultBean.address = bean.jsonResult?.address
                            jsonResultBean.birthyear = bean.jsonResult?.birthyear
                            jsonResultBean.date = bean.jsonResult?.date
                            jsonResultBean.datetype = bean.jsonResult?.datetype
                            jsonResultBean.guimode = bean.jsonResult?.guimode
                            jsonResultBean.jd = bean.jsonResult?.jd
                            jsonResultBean.paixyear = bean.jsonResult?.paixyear
                            jsonResultBean.sex = bean.jsonResult?.sex
                            jsonResultBean.zty = bean.jsonResult?.zty
                            jsonResultBean.scpg = bean.jsonResult?.scpg
                            jsonResultBean.zhouye = bean.jsonResult?.zhouye
                            platePostBean.canshu = jsonResultBean
                            platePostBean.question = bean.Question.toString()
                            platePostBean.usex = if (!TextUtils.equals("1", bean.jsonResult?.sex)) 2 else 1
                            platePostBean.pzlid = bean.PZLID.toString()
                            platePostBean.gl_birthday = jsonResultBean.date.toString()
                            intent.putExtra("data", platePostBean)
                            intent
                        }
                        else -> null
                    }
                // A record whose termID matches none of the branches yields null, so the tap does
                // nothing.
                if(putExtra != null){
                    ActivityUtils.startActivity(putExtra)
                }
            }

            // Prefills the edit overlay: Question goes into mTvYuanQues and summary into mEtQues.
            // A null value becomes empty text through ?.toString() ?: "".
            override fun editAskItem(bean: AskQuestionItemBean) {
                checkAskQuesItemBean = bean
                mTvYuanQues.setText(checkAskQuesItemBean?.Question?.toString() ?: "")
                mEtQues.setText(checkAskQuesItemBean?.summary?.toString() ?: "")
                mFlEditLayout.visible()
            }

            // Only shows the confirmation overlay. The delete request is sent later, from mTvSure.
            override fun deleteAskItem(bean: AskQuestionItemBean) {
                checkAskQuesItemBean = bean
                mFlDeleteLayout.visible()
            }

        })
        // Tapping an overlay's background, like its cancel button, hides it without sending a
        // request.
        mFlDeleteLayout.singleClickListener {
            mFlDeleteLayout.gone()
        }
        mFlEditLayout.singleClickListener {
            mFlEditLayout.gone()
        }
        mTvEditCancel.singleClickListener {
            mFlEditLayout.gone()
        }
        mTvCancel.singleClickListener {
            mFlDeleteLayout.gone()
        }
        // Sends the delete with the chosen record's pzlid. The overlay stays visible until the
        // observer receives deleteAskPlateBean.
        mTvSure.singleClickListener {
            if (checkAskQuesItemBean != null) {
                val params = HashMap<String, String>()
                params["pzlid"] = checkAskQuesItemBean?.PZLID.toString()
                vm?.deleteAskPlateItem(params)
            }
        }
        mTvEditSure.singleClickListener {
            // Both fields are trimmed before use. The title must be non-empty, while the summary
            // is optional.
            val tempSummary = mEtQues.text.toString().trim()
            val tempQuestion = mTvYuanQues.text.toString().trim()
            if (TextUtils.isEmpty(tempQuestion)) {
                ToastUtils.showShort("请输入标题")
                return@singleClickListener
            }
            if (checkAskQuesItemBean != null) {
                val params = HashMap<String, String>()
                params["pzlid"] = checkAskQuesItemBean?.PZLID.toString()
                params["plid"] = mTransBean?.bValue.toString()
                params["question"] = tempQuestion
                // An empty summary is left out of the request rather than sent as an empty value.
                if (!TextUtils.isEmpty(tempSummary)) {
                    params["summary"] = tempSummary
                }
                // The edit overlay is hidden only when the observer receives saveAskPlateBean.
                vm?.saveAskPlateItem(params)
            }
        }
    }

    override fun createVm(): PlateViewModel {
        return PlateViewModel()
    }

    // Shows the loading state over the refresh layout, then reads the TransBean that every request
    // depends on. A missing extra shows a toast and finishes the screen.
    override fun fetchData() {
        super.fetchData()
        this.showViewLoadSir(smartRefreshLayout)
        this.mTransBean = intent.getSerializableExtra("data") as TransBean?
        if (this.mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        this.refresh()
    }

    // Resets to 0 so that load's increment makes the request for page 1.
    fun refresh() {
        currentPage = 0
        this.load()
    }

    // Increments before requesting. For example, after a refresh has loaded page 1, a load-more
    // sends p=2.
    fun load() {
        currentPage += 1
        getAskQuestionList()
    }

    // Each page request sends plid from the TransBean's bValue and p from currentPage.
    private fun getAskQuestionList() {
        val params = HashMap<String, String>()
        params["plid"] = mTransBean?.bValue.toString()
        params["p"] = currentPage.toString()
        vm?.getUserAskPlateList(params)
    }

    override fun initObserver() {
        super.initObserver()
        // One liveData carries list, delete and save results. Each non-null part is handled in
        // turn, so a single emission can update the list and also trigger a reload.
        vm?.liveData?.observe(this, Observer { data ->
            data?.askListBean?.let {
                this.hideViewLoadSir()
                // The controller receives the current page and the server's total page count,
                // it.pages, to decide whether more pages remain.
                controller.showNoMore(currentPage, it.pages)

                // Pages after the first are appended. Page 1 replaces the whole list; for example,
                // a refresh sets currentPage to 1 and so calls setData.
                if (currentPage > 1) {
                    controller.addData(it.list)
                } else {
                    controller.setData(it.list.toMutableList<AskQuestionItemBean?>())
                    // The scroll is posted so it runs after the recycler view has handled the new
                    // data, and the list shows from the top.
                    recycler_view.post { recycler_view?.scrollToPosition(0) }
                }
            }
            if (data?.deleteAskPlateBean != null) {
                mFlDeleteLayout.gone()
                // Reloads from page 1 so the deleted record disappears and paging restarts.
                refresh()
            }
            if (data?.saveAskPlateBean != null) {
                mFlEditLayout.gone()
                // Reloads from page 1 so the edited title and summary are shown.
                refresh()
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_ask_question_list
    }
}
