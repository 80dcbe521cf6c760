/*
 * Shows a question bank screen for one selected term and routes its taps to other screens.
 * fetchData restores the last saved term, requests that term's details, and always requests the
 * term list. The single liveData observer handles both replies: a term list is appended to
 * mTermList and picks a default term, and bank details are cached and passed to the epoxy
 * controller. The controller's click listener changes the term through a picker built on first
 * use, and opens ranking, error, exam and web screens with a TransBean. ssStr, the current term,
 * is shared by every one of these paths.
 */
package com.melrinex.app.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.entity.BannerItemBean
import com.melrinex.app.entity.QuesBankBean
import com.melrinex.app.entity.QuesLevelBean
import com.melrinex.app.entity.TermItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.QuesBankDetailsController
import com.melrinex.app.ext.getG_QUESTION_TERM_ID
import com.melrinex.app.ext.getG_QUESTION_TERM_NAME
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.isAuditSwitch
import com.melrinex.app.ext.setG_QUESTION_TERM_ID
import com.melrinex.app.ext.setG_QUESTION_TERM_NAME
import com.melrinex.app.ext.startWebViewActivity
import com.melrinex.app.mvvm.vm.QAViewModel
import com.melrinex.app.ui.activity.ErrorListActivity
import com.melrinex.app.ui.activity.ExaminationStartPageActivity
import com.melrinex.app.ui.activity.MainActivity
import com.melrinex.app.ui.activity.NewTermListActivity
import com.melrinex.app.ui.activity.RankListActivity
import com.melrinex.app.ui.activity.SeriesExaminationActivity
import com.melrinex.app.ui.activity.SetTopicActivity
import kotlinx.android.synthetic.main.fragment_question_bank.*

class QuestionBankFragment : BaseVmFragment<QAViewModel>(){

    // Built lazily on the first switchTerm call and then reused; isInitialized guards the build.
    lateinit var ssOptions: OptionsPickerView<String>
    // Picker labels, copied from mTermList only while empty, so terms appended later never reach
    // the picker.
    var ssOptionsItems: MutableList<String> = mutableListOf()
    // Current term, null until restored from storage or defaulted from the first non-empty term
    // list; details requests read its ID.
    var ssStr: TermItemBean? = null
    // Every term list delivery is appended here and the list is never cleared.
    val mTermList = arrayListOf<TermItemBean>()
    // Latest bank details, kept for the ranking screen and for locked-level messages.
    var mQuestionBankBean : QuesBankBean? = null
    val controller by lazy {
        QuesBankDetailsController()

    }

    override fun createVm(): QAViewModel = QAViewModel()

    override fun getLayoutId(): Int = R.layout.fragment_question_bank

    override fun onShow(show: Boolean) {
    }

    // Because a stored term triggers a details request at once, details can arrive before the term
    // list; both the saved name and ID must be non-empty for the restore.
    override fun fetchData() {
        showViewLoadSir(mLlMainLayout)
        val lastTermName = getG_QUESTION_TERM_NAME()
        val lastTermId = getG_QUESTION_TERM_ID()
        if (!TextUtils.isEmpty(lastTermName) && !TextUtils.isEmpty(lastTermId)) {
            ssStr = TermItemBean().apply {
                ID = lastTermId
            }
            ssStr?.name = lastTermName
            getQuestionDetails()
        }
        val map = HashMap<String, String>()
        map["fun"] = "2"
        map["type"] = "1"
        vm?.getQuestionTermList(map)
    }

    fun getQuestionDetails(){
        val map = HashMap<String, String>()
        map.put("termid", ssStr?.ID.toString())
        vm?.getQuestionDetails(map)
    }

    override fun initObserver() {
        super.initObserver()
        // One emission may carry a term list, bank details or both, and each is handled on its
        // own.
        vm?.liveData?.observe(this, {
            it?.termList?.let { list ->
                mTermList.addAll(list)
                // 如果存在句柄为空且列表存在 则默认选中取第一个值
                if (mTermList.isNotEmpty() && ssStr == null) {
                    // Example: with no stored term and terms [A, B] arriving, A becomes current
                    // and its details are requested.
                    ssStr = mTermList[0]
                    getQuestionDetails()
                }
            }

            it?.quesBankBean?.let { bean->
                hideViewLoadSir()
                mLlMainLayout.finishRefresh()
                mQuestionBankBean = bean
                // The top-level alert is copied into config before the bean goes to the
                // controller.
                bean.config?.alert = bean.alert
                // The controller receives the bank and the current term together on each delivery.
                controller.setQuesBankBeanToView(bean)
                controller.setTermBeanToView(ssStr!!)
            }

        })
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        toolbarLine?.gone()
        commonBack?.inVisible()
        sTitle("题库")
        recycler_view.setControllerAndBuildModels(controller)
        // Pull-to-refresh re-requests the current term; the refresh ends when the details arrive
        // in the observer.
        mLlMainLayout.setOnRefreshListener {
            getQuestionDetails()
        }
        // There is no paging, so load-more is ended at once.
        mLlMainLayout.setOnLoadMoreListener {
            mLlMainLayout.finishLoadMore()
        }
        controller.setOnQaBankClickListener(object : QuesBankDetailsController.OnQaBankClickListener{

            override fun switchTerm() {
                if (ssOptionsItems.isEmpty()) {
                    mTermList.forEach {
                        ssOptionsItems.add(it.name ?: "")
                    }
                }
                if (!::ssOptions.isInitialized) {
                    ssOptions = OptionsPickerBuilder(context, OnOptionsSelectListener { options1, option2, options3, v ->
                        val tx = if (ssOptionsItems.size > 0) ssOptionsItems[options1] else ""
                        mTermList.forEach {
                            if (TextUtils.equals(it.name, tx)){
                                ssStr = it
                                setG_QUESTION_TERM_NAME(it.name.toString())
                                setG_QUESTION_TERM_ID(it.ID.toString())
                            }
                        }
                        if (ssStr != null) {
                            getQuestionDetails()
                        }
                    }).setSubmitText("确定")
                        .setSubmitColor(Color.parseColor("#181A26"))
                        .setCancelText("取消")
                        .setTitleText("")
                        .setBgColor(0x01000000)
                        .setContentTextSize(16)
                        .setLabels("", "", "")
                        .setCyclic(false, false, false)
                        .setSelectOptions(0, 0, 0)
                        .setOutSideCancelable(true)//点击外部dismiss default true
                        .isDialog(false)
                        .build<String>()
                    // Labels are bound only at build time.
                    ssOptions.setPicker(ssOptionsItems)
                }
                ssOptions.show()
            }

            override fun clickTopItem(index: Int) {
                // Index 1 opens ranking, 2 the error list, 3 the term list; 4 and 5 depend on
                // isAuditSwitch.
                when(index){
                    1->{
                        if (ssStr == null){
                            ToastUtils.showShort("请先选择术数")
                            return
                        }
                        // The ranking screen is fed from this list, so an empty or missing list
                        // stops here.
                        if (mQuestionBankBean?.list.isNullOrEmpty()){
                            ToastUtils.showShort("数据异常")
                            return
                        }
                        try {
                            val intent = Intent(mActivity, RankListActivity::class.java)
                            val bean = TransBean()
                            bean.aValue = ssStr?.ID
                            bean.bValue = ssStr?.name
                            val pValue = arrayListOf<String>()
                            val qValue = arrayListOf<String>()
                            // pValue and qValue stay parallel: list [(n1,"1"),(n2,"2")] gives
                            // [n1,n2] and ["1","2"]; a null name or level throws, the catch
                            // swallows it and nothing opens.
                            mQuestionBankBean?.let {
                                it.list?.forEach {
                                    pValue.add(it?.name!!)
                                    qValue.add(it?.level!!)
                                }
                            }
                            bean.pValue = pValue
                            bean.qValue = qValue
                            intent.putExtra("data", bean)
                            ActivityUtils.startActivity(intent)
                        }catch (e:Exception){

                        }

                    }
                    2->{
                        ActivityUtils.startActivity(ErrorListActivity::class.java)
                    }
                    3->{
                        ActivityUtils.startActivity(NewTermListActivity::class.java)
                    }
                    4->{
                        // With isAuditSwitch true, both 4 and 5 return to the home tab, which
                        // requires the host to be MainActivity.
                        if (isAuditSwitch()) {
                            (mActivity as MainActivity).goHomeFragment()
                        }else{
                            ActivityUtils.startActivity(SetTopicActivity::class.java)
                        }
                    }
                    5->{
                        if (isAuditSwitch()) {
                            (mActivity as MainActivity).goHomeFragment()
                        }else{
                            ActivityUtils.startActivity(SeriesExaminationActivity::class.java)
                        }

                    }
                }
            }

            override fun clickBannerItem(bean: BannerItemBean) {
                // Banner taps open the banner url in the web view screen.
                startWebViewActivity(mActivity, bean.url)
            }

            override fun clickItemBean(bean: QuesLevelBean) {
                // Status "0" marks a locked level; the toast names the level before it in the
                // list.
                if (TextUtils.equals("0",bean.status)){
                    //未开放
                    try {
                        // Example: a locked level at index 2 names list[1]; one at index 0, or one
                        // not found, reads index -1, which throws and is caught, so no toast
                        // shows.
                        var pos = 0
                        mQuestionBankBean?.list?.forEachIndexed { index, questionLevelBean ->
                            if (TextUtils.equals(questionLevelBean?.name,bean.name)){
                                pos = index
                            }
                        }
                        ToastUtils.showShort("请先通过${mQuestionBankBean?.list?.get(pos-1)?.name}")
                    }catch (e:Exception){

                    }
                }else{
                    // Unlocked levels start the exam page, passing term ID, level, and a title
                    // built from a fixed prefix and the term name.
                    val intent = Intent(mActivity, ExaminationStartPageActivity::class.java)
                    val bean1 = TransBean()
                    bean1.aValue = ssStr?.ID
                    bean1.bValue = bean.level
                    bean1.dValue = "易百查-${ssStr?.name}"
                    intent.putExtra("data",bean1)
                    ActivityUtils.startActivity(intent)
                }

            }
        })
    }
}
