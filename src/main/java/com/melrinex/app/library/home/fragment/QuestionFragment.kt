/*
 * Shows a course quiz as a vertical list and rewrites that list as the user answers. initView
 * reads the cid argument and asks the view model for questions, and initObserver turns each
 * returned item into a DoubleReviewBean with parsed answer options, appending it to both lists.
 * The adapter's callbacks then rebuild the rendered list. answerRight records the clicked option
 * and adds an analysis row before the next question, or, on the last question, strips the later
 * rows and appends one. onAnalysis inserts a type 5 analysis row in the same way.
 */
package com.melrinex.app.library.home.fragment

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.reflect.TypeToken
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.entity.AnswerBean
import com.melrinex.app.entity.DoubleReviewBean
import com.melrinex.app.entity.PlatePostBean
import com.melrinex.app.library.home.StartActivityUtils
import com.melrinex.app.library.home.adapter.QuestionAdapter
import com.melrinex.app.library.home.response.QuestionBean
import com.melrinex.app.mvvm.vm.ZDXViewModel

/**
 * mQuestionList is what the adapter shows, and it is rebuilt on every answer or analysis event, so
 * its rows may be added, stripped or replaced. mQuestionList2 keeps the original beans in the
 * order received and is only appended to. The callbacks use it to decide which question comes
 * next.
 */
class QuestionFragment : BaseVmFragment<ZDXViewModel>() {

    /**
     * 分类id
     */
    private var cid: String? = null

    /**
     * 课程id
     */
    private var ccid: String? = null

    /**
     * 分页
     */
    private var currentPage = 1

    /**
     * 随堂测试list
     */
    private var mQuestionList = ArrayList<DoubleReviewBean>()

    /**
     * 随堂测试list--未解析
     */
    private var mQuestionList2 = ArrayList<DoubleReviewBean>()

    /**
     * 随堂测试适配器
     */
    private var questionAdapter: QuestionAdapter? = null

    override fun createVm(): ZDXViewModel {
        return ZDXViewModel()
    }

    /**
     * initView must run before init. The adapter is created in initView, and init registers its
     * listener through the null-checked call ?., so with the order swapped the listener would
     * silently not be set.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        initView()
        init()
    }

    override fun onShow(show: Boolean) {

    }

    /**
     * 初始化数据
     */
    fun initView() {
        if (arguments != null) {
            cid = arguments?.getString("cid")
            ccid = arguments?.getString("ccid")
        }
        questionAdapter = QuestionAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_question).layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.rv_question).adapter = questionAdapter

        // The request sends the category id, or an empty string when no cid argument was given,
        // and a fixed limit of five questions. Results arrive through the observer in
        // initObserver, not as a return value.
        var resMap = HashMap<String, String>()
        resMap["cid"] = cid ?: ""
        resMap["limit"] = "5"
        vm?.getCourseQuestions(resMap)
    }

    /**
     * 初始化操作事件
     */
    fun init() {
        questionAdapter?.setReviewClickListener(object : QuestionAdapter.ReviewClickListener {
            override fun goStudy() {

            }

            // Calls startActivity with code 22 and the category id as aValue; the clicked bean
            // itself is not passed on.
            override fun onNext(reviewBean: DoubleReviewBean) {
                var bean = PlatePostBean()
                bean.aValue = cid.toString()
                StartActivityUtils.getInstance()
                        .startActivity(mActivity, bean, 22)
            }

            /**
             * 每一题的完成循环操作--即用户点击了答案再循环操作
             * @param bean DoubleReviewBean
             * @param type Int
             * @param position Int
             */
            override fun answerRight(bean: DoubleReviewBean, type: Int, position: Int) {
                //当前题在总list中的位置
                var itemIdx = 0
                // When no entry in mQuestionList2 matches bean.QID, itemIdx stays 0, so the first
                // question is treated as the one answered. If qid repeats, the last match wins.
                mQuestionList2.forEachIndexed { index, item ->
                    if (TextUtils.equals(item?.QID, bean?.QID)) {   //id相等说明是要的那个参数
                        itemIdx = index
                    }
                }

                // tempList collects the new row order and replaces mQuestionList's contents only
                // at the end, so the loops below can still read the current rendered list while
                // building the next one.
                var tempList = ArrayList<DoubleReviewBean>()
                //当前位置如果是最后一道题
                if (itemIdx == (mQuestionList2.size - 1)) {
                    //当前题在listA中的位置
                    var currentIndex = 0
                    //找出该题在listA的位置
                    mQuestionList.forEachIndexed { index, item ->
                        if (TextUtils.equals(item.QID, bean.QID)) {
                            // currentIndex also defaults to 0 when bean.QID is not found in the
                            // rendered list.
                            currentIndex = index
                        }
                    }

                    // Rows before the answered one are copied as they are, the answered row is
                    // rebuilt from the stored item, and every row after it is reduced to its text.
                    // For example, with rows [Q1, A1, Q2, A2, Q3] and Q3 answered, currentIndex is
                    // 4, so the first four rows are copied and only Q3 is rebuilt.
                    mQuestionList.forEachIndexed { sortIndex, item ->
                        if (sortIndex < currentIndex) {
                            tempList.add(item)
                        }
                        //对应位置的题加上完成时间再添加(用于下一次渲染)
                        else if (sortIndex == currentIndex) {
                            //已点击到的item
                            var clickList = item.clickList ?: ArrayList()

                            // A fresh list is built so that adding the position does not change
                            // the clickList held by the stored item.
                            var newClickList = ArrayList<Int>()
                            clickList.forEach({ item ->
                                newClickList.add(item)
                            })
                            //非判断题，将该position放入集合中
                            if (type != 0 && !includeInt(position, clickList ?: ArrayList())) {
                                // Positions are recorded only for types other than 0, and only
                                // once each; with type 0 the list is copied unchanged. For
                                // example, clickList [1] with position 1 stays [1], and with
                                // position 3 it becomes [1, 3].
                                newClickList.add(position)
                            }

                            //重新组装bean--为了重新渲染已点击到的item
                            var tempBean = DoubleReviewBean(
                                    QID = item.QID,
                                    question = item.question,
                                    answerList = item.answerList,
                                    rType = 1,
                                    canClick = if (type == 2) {//单选为false，其余为true
                                        // With type 2, canClick is false, so the row shows no next
                                        // control. With any other type it is true.
                                        false
                                    } else {
                                        true
                                    },
                                    isLast = 0,
                                    count = bean.count,//完成时间
                                    clickList = newClickList,
                                    picList = item.picList,
                                    analysis = item.analysis,
                                    followId = item.QID
                            )
                            tempList.add(tempBean)
                        }
                        //其后的题只保留题干
                        else {
                            // This stripped row takes its analysis and followId from the answered
                            // question, not from the item being copied.
                            var lastBean = DoubleReviewBean(
                                    QID = "",
                                    question = item.question,
                                    answerList = null,
                                    rType = item.rType,
                                    canClick = false,
                                    isLast = 0,
                                    count = bean.count,
                                    clickList = ArrayList(),
                                    picList = ArrayList(),
                                    analysis = bean?.analysis,
                                    followId = bean.QID
                            )
                            // Rows after the answered one keep their text and rType but lose their
                            // answers and pictures and cannot be clicked. Their QID becomes empty,
                            // so they no longer match a non-empty QID in later searches.
                            tempList.add(lastBean)
                        }
                    }

                    //判断需要添加解析数据哪一种其中一种
                    when (type) {
                        // The extra row is chosen by question type. Rows added here carry isLast
                        // 1, unlike the isLast 0 analysis rows added for earlier questions, and
                        // take their analysis and followId from the answered bean.
                        0 -> {//判断题
                            //判断题直接手动添加分析数据（足够了）
                            var tempBean = DoubleReviewBean(
                                    QID = "",
                                    question = null,
                                    answerList = null,
                                    rType = 3,
                                    canClick = false,
                                    isLast = 1,
                                    count = bean.count,
                                    clickList = ArrayList(),
                                    picList = ArrayList(),
                                    analysis = bean?.analysis,
                                    followId = bean.QID
                            )
                            tempList.add(tempBean)
                        }
                        // Multiple choice adds no row; the only change is the recorded position,
                        // so the user can keep picking options.
                        1 -> {//多选--手动点击才出现下一题
                            ToastUtils.showShort("此题多选，请继续")
                        }
                        2 -> {//单选--立刻出答案
                            var tempBean = DoubleReviewBean(
                                    QID = "",
                                    question = null,
                                    answerList = null,
                                    rType = 2,
                                    canClick = false,
                                    isLast = 1,
                                    count = bean.count,
                                    clickList = ArrayList(),
                                    picList = ArrayList(),
                                    analysis = bean.analysis,
                                    followId = bean.QID
                            )
                            tempList.add(tempBean)
                        }
                    }
                }
                //当前题&&不是最后一题
                else {
                    //取下一题id
                    var nextQid = mQuestionList2[itemIdx + 1]?.QID
                    //遍历当前list
                    mQuestionList.forEach { item ->
                        //找到下一题就加上当前题的分析数据
                        if (TextUtils.equals(nextQid, item.QID)) {
                            // When the answered question is not the last one, the next question is
                            // the one after it in mQuestionList2. For types 0 and 2, an analysis
                            // row (rType 3 or 2) is inserted just before that question's row,
                            // which is then copied by the code below. For example, rows [Q1, Q2,
                            // Q3] with Q1 answered as type 2 become [Q1', A, Q2, Q3], where A has
                            // followId Q1. Nothing here removes an earlier analysis row, so
                            // another call for the same question inserts another one.
                            when (type) {
                                0 -> {//判断加上判断的分析数据
                                    var lastBean = DoubleReviewBean(
                                            QID = "",
                                            question = null,
                                            answerList = null,
                                            rType = 3,
                                            canClick = false,
                                            isLast = 0,
                                            count = bean.count,
                                            clickList = ArrayList(),
                                            picList = ArrayList(),
                                            analysis = bean.analysis,
                                            followId = bean.QID
                                    )
                                    tempList.add(lastBean)
                                }
                                1 -> {//多选--手动点击才出现下一题
                                    ToastUtils.showShort("此题多选，请继续")
                                }
                                2 -> {
                                    //单选加上单选的分析数据
                                    var diffBean = DoubleReviewBean(
                                            QID = "",
                                            question = null,
                                            answerList = null,
                                            rType = 2,
                                            canClick = false,
                                            isLast = 0,
                                            count = bean.count,
                                            clickList = ArrayList(),
                                            picList = ArrayList(),
                                            analysis = bean?.analysis,
                                            followId = bean.QID
                                    )
                                    tempList.add(diffBean)
                                }
                            }
                        }

                        //遍历到当前作答的题
                        if (TextUtils.equals(item?.QID, bean?.QID)) {

                            //已点击到的item
                            var clickList = item.clickList ?: ArrayList()

                            var newClickList = ArrayList<Int>()
                            clickList.forEach({ item ->
                                newClickList.add(item)
                            })
                            //非判断题，将该position放入集合中
                            if (type != 0 && !includeInt(position, clickList ?: ArrayList())) {
                                newClickList.add(position)
                            }

                            //重新组装bean
                            var tempBean = DoubleReviewBean(
                                    QID = bean.QID,
                                    question = bean.question,
                                    answerList = bean.answerList,
                                    rType = 1,
                                    canClick = if (type == 2) {//单选为false，其余为true
                                        false
                                    } else {
                                        true
                                    },
                                    isLast = 0,
                                    count = bean.count,//完成时间
                                    clickList = newClickList,
                                    picList = bean.picList,
                                    analysis = bean.analysis,
                                    followId = bean.QID
                            )
                            // Unlike the last-question branch, this row takes its question,
                            // answers and pictures from the clicked bean rather than from the
                            // stored item; only clickList is built from the stored item.
                            tempList.add(tempBean)
                            // return@forEach ends only this lambda call and acts as continue, so
                            // the original item is not added after its rebuilt copy.
                            return@forEach
                        }

                        // Every other row, including analysis rows inserted earlier, is carried
                        // over unchanged.
                        tempList.add(item)
                    }
                }

                // The list object is kept and only its contents are swapped, then the whole
                // adapter is redrawn; answerRight and onAnalysis both finish this way.
                mQuestionList.clear()
                mQuestionList.addAll(tempList)
                questionAdapter?.notifyDataSetChanged()

            }

            override fun showAnalysis(bean: DoubleReviewBean) {

            }

            override fun onAnalysis(bean: DoubleReviewBean) {
                // Finds the question this analysis belongs to by matching followId against
                // mQuestionList2. With no match, tempIdx stays 0, and if a QID repeats, the last
                // match wins.
                var tempIdx = 0
                mQuestionList2.forEachIndexed { index, item ->
                    if (TextUtils.equals(item?.QID, bean?.followId)) {
                        tempIdx = index
                    }
                }
                var tempList = ArrayList<DoubleReviewBean>()
                //当前位置如果是最后一道题
                if (tempIdx == (mQuestionList2.size - 1)) {
                    // For the last question, only the final rendered row changes. It is replaced
                    // by a copy with no QID, answers or pictures that cannot be clicked, followed
                    // by a rType 5 row whose question text is the analysis and whose isLast is 1.
                    // For example, [Q1, A, Q2] becomes [Q1, A, stripped Q2, analysis row].
                    var i = 0
                    mQuestionList.forEach { item ->
                        if (i == mQuestionList.size - 1) {
                            tempList.add(
                                    DoubleReviewBean(
                                            QID = "",
                                            question = item.question,
                                            answerList = null,
                                            rType = item.rType,
                                            canClick = false,
                                            isLast = 0,
                                            count = item.count?:"",
                                            clickList = ArrayList(),
                                            picList = ArrayList(),
                                            analysis = mQuestionList2[tempIdx]?.analysis,
                                            followId = mQuestionList2[tempIdx]?.QID
                                    )
                            )
                            tempList.add(
                                    DoubleReviewBean(
                                            QID = "",
                                            question = mQuestionList2[tempIdx]?.analysis,
                                            answerList = null,
                                            rType = 5,
                                            canClick = false,
                                            isLast = 1,
                                            count = mQuestionList2[tempIdx]?.count?:"",
                                            clickList = ArrayList(),
                                            picList = ArrayList(),
                                            analysis = mQuestionList2[tempIdx]?.analysis,
                                            followId = mQuestionList2[tempIdx]?.QID
                                    )
                            )
                        } else {
                            tempList.add(item)
                        }
                        i++
                    }
                } else {
                    // For other questions, a rType 5 analysis row built from the question at
                    // tempIdx is inserted directly before the row whose QID equals the next
                    // question's QID, and all existing rows are kept. If no rendered row carries
                    // that QID, for instance after it was stripped to an empty QID, no row is
                    // added.
                    var nextQid = mQuestionList2[tempIdx + 1]?.QID
                    mQuestionList.forEach { item ->
                        if (TextUtils.equals(nextQid, item.QID)) {
                            tempList.add(
                                    DoubleReviewBean(
                                            QID = "",
                                            question = mQuestionList2[tempIdx]?.analysis,
                                            answerList = null,
                                            rType = 5,
                                            canClick = false,
                                            isLast = 0,
                                            count = mQuestionList2[tempIdx]?.count?:"",
                                            clickList = ArrayList(),
                                            picList = ArrayList(),
                                            analysis = mQuestionList2[tempIdx]?.analysis,
                                            followId = mQuestionList2[tempIdx]?.QID
                                    )
                            )
                        }
                        tempList.add(item)
                    }
                }


                mQuestionList.clear()
                mQuestionList.addAll(tempList)
                questionAdapter?.notifyDataSetChanged()
            }
        })
    }


    /**
     * 获取随堂测试
     */
    override fun initObserver() {
        super.initObserver()
        // Each emission with a questionBean appends its items to both lists, and neither list is
        // cleared here.
        vm?.liveData?.observe(this, Observer { model ->
            model?.run {
                this.questionBean?.run {
                    // count is read once from the response and copied into every bean.
                    var count = this?.count
                    this.list.forEachIndexed { index, reviewItemBean ->
                        //是否最后一个item
                        var isLast = index == (this.list.size - 1)

                        var answerList = ArrayList<AnswerBean>()
                        try {
                            // options is a JSON array string. If parsing throws, the exception is
                            // dropped and the question gets an empty answer list.
                            val options: List<QuestionBean.OptionsItemBean?>? = GsonUtils.fromJson(reviewItemBean?.options,
                                    object : TypeToken<List<QuestionBean.OptionsItemBean>>() {}.type
                            )

                            options?.forEach { option ->
                                if (!TextUtils.isEmpty(option?.option)) {
                                    var answerBean = AnswerBean(
                                            content = option?.option!!,
                                            bol = TextUtils.equals(
                                                    "1",
                                                    option.right
                                            )  //right: "1"正确；"0"错误
                                    )
                                    answerList.add(answerBean)
                                }
                            }
                        } catch (e: Exception) {

                        }

                        var picList = reviewItemBean?.picture ?: ArrayList()
                        // Every parsed question starts as a clickable rType 1 row with no recorded
                        // clicks, and isLast is 1 only for the final item of this response. QID
                        // and followId are both set to qid, which onAnalysis relies on when it
                        // matches by followId.
                        var bean = DoubleReviewBean(
                                QID = reviewItemBean?.qid,
                                question = reviewItemBean?.content,
                                answerList = answerList,
                                rType = 1,
                                canClick = true,
                                isLast = if (isLast) 1 else 0,
                                count = count.toString() ?: "",
                                clickList = ArrayList(),
                                picList = (picList ?: ArrayList<String>()) ?: ArrayList<String>() as List<String>,
                                analysis = reviewItemBean?.analysis,
                                followId = reviewItemBean?.qid
                        )

                        // The same bean object goes into both lists. Later rebuilds create new
                        // beans for changed rows instead of editing these, so mQuestionList2 keeps
                        // the original data.
                        mQuestionList.add(bean)
                        mQuestionList2.add(bean)
                    }
                    // The adapter is given mQuestionList itself, the list that the callbacks later
                    // rebuild in place.
                    questionAdapter?.setNewInstance(mQuestionList)
                    questionAdapter?.notifyDataSetChanged()
                }
            }
        })
    }

    override fun fetchData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_question
    }

    /**
     * Does a linear search for position in list and returns false for an empty list.
     */
    private fun includeInt(position: Int, list: List<Int>): Boolean {
        if (list != null && list.size > 0) {
            for (i in 0 until list.size) {
                if (position == list.get(i)) {
                    return true
                }
            }
        }
        return false
    }
}
