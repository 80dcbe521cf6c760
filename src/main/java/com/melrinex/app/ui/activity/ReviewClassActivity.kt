/*
 * Runs a chat-style review quiz. fetchData reads the TransBean extra and requests the first page.
 * The observer turns each response item into a question row, and the adapter's click callbacks
 * append feedback, analysis or the next question to mReviewList. list holds every question loaded
 * so far, in order, while mReviewList is the conversation on screen, which grows one question at a
 * time as currentIndex moves through list. When the last loaded question is answered and
 * hasNextPage is true, getReviewList fetches the next page and the observer shows that page's
 * first question. An empty first page hides the list and offers either to restudy this section or
 * to move to the next one; both open StudyCourseActivity and close this screen.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.reflect.TypeToken
import com.melrinex.app.R
import com.melrinex.app.adapter.ReviewListAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.dialog.CommonDialog
import com.melrinex.app.entity.AnswerBean
import com.melrinex.app.entity.DReviewBean
import com.melrinex.app.entity.OptionsItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.CourseViewModel
import com.melrinex.app.view.MyEpoxyRecyclerView
import java.util.ArrayList
import java.util.HashMap

/****
 *  描述：每日复习/课后复习 页面
 */
class ReviewClassActivity : BaseVmActivity<CourseViewModel>() {

    /**
     * Set from the "data" extra in fetchData; aValue and bValue go into the request, cValue
     * selects daily mode and the next section, and iValue picks the title.
     */
    private var mTransBean: TransBean? = null

    /**
     * Recomputed on each response as currentPage < pages, and read only when the last loaded
     * question has been answered correctly.
     */
    private var hasNextPage = true
    /**
     * Zero until the first request; getReviewList increments it before sending, so the first
     * request asks for p=1.
     */
    private var currentPage = 0
    /**
     * Index in list of the question shown last; it only moves forward, one step per correct answer
     * or per newly loaded page.
     */
    private var currentIndex = 0
    /**
     * Every question parsed from every loaded page, in arrival order; indexed by currentIndex.
     */
    private val list = ArrayList<DReviewBean>() // 列表数据
    /**
     * The rows the adapter shows: the header, the questions reached so far and the feedback and
     * analysis rows added by the click callbacks.
     */
    private val mReviewList = ArrayList<DReviewBean>()
    private val mReviewListAdapter: ReviewListAdapter by lazy {
        ReviewListAdapter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_review_class
    }

    override fun fetchData() {
        super.fetchData()
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        getReviewList()
    }

    private fun getReviewList() {
        // Each call asks for the page after the previous one, so successive calls request p=1, 2,
        // 3 and so on.
        currentPage++
        val params = HashMap<String, String>()
        // Calling toString on a nullable value gives the text "null" when the bean or the value is
        // null.
        params["cid"] = mTransBean?.aValue.toString()
        params["ccid"] = mTransBean?.bValue.toString()
        // everyDay=1 is sent only when cValue equals "-100"; otherwise the parameter is left out.
        if (TextUtils.equals("-100", mTransBean?.cValue)) {
            params["everyDay"] = "1"
        }
        params["p"] = currentPage.toString()
        vm?.getChapterReview(params)
    }

    override fun initObserver() {
        super.initObserver()
        vm?.liveData?.observe(this) {
            it?.run {
                reviewListBean?.run {
                    // 有下一页
                    hasNextPage = currentPage < pages

                    if (!list.isNullOrEmpty()) {
                        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).visible()
                        list.forEachIndexed { index, item ->
                            val answers = ArrayList<AnswerBean>()
                            // Options is parsed as a JSON array of OptionsItemBean; entries with
                            // empty option text are dropped, and right == "1" marks a correct
                            // answer. A parse failure is swallowed and leaves the question with no
                            // answers.
                            try {
                                val type = object : TypeToken<List<OptionsItemBean>>() {}.type
                                val options = GsonUtils.fromJson<List<OptionsItemBean>>(item?.Options, type)
                                options?.forEach { option ->
                                    if (!TextUtils.isEmpty(option?.option)) {
                                        answers.add(AnswerBean(option?.option!!, TextUtils.equals("1", option.right)))
                                    }
                                }
                            } catch (e: Exception) {
                            }

                            // The item's QID is passed as both the first and the last argument, so
                            // showAnalysis can find this row by matching a feedback row's followId
                            // against it.
                            val questionBean = DReviewBean(
                                item?.QID,
                                item?.content,
                                answers,
                                1,
                                true,
                                ArrayList(),
                                item?.picture?.toMutableList() ?: ArrayList(),
                                item?.Analysis,
                                item?.QID
                            )
                            // A header row (type 0, empty QID) and the first question are added
                            // only for the first item of page 1; every other question waits in
                            // list until it is reached.
                            if (currentPage == 1 && index == 0) {
                                mReviewList.add(
                                    DReviewBean(
                                        "",
                                        null,
                                        null,
                                        0,
                                        false,
                                        ArrayList()
                                    )
                                )
                                mReviewList.add(questionBean)
                            }
                            // 添加新的试题
                            this@ReviewClassActivity.list.add(questionBean)
                        }
                        // For later pages the request came from answerRight after the last loaded
                        // question, so the question at currentIndex + 1 is shown at once and all
                        // earlier rows are locked.
                        if (currentPage > 1) {
                            if (currentIndex < this@ReviewClassActivity.list.size - 1) {
                                currentIndex += 1
                                mReviewList.forEach {
                                    it.canClick = false
                                }
                                mReviewList.add(this@ReviewClassActivity.list[currentIndex])
                                mReviewListAdapter.setList(mReviewList)
                                findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).smoothScrollToPosition(
                                    mReviewListAdapter.itemCount - 1
                                )
                            }
                        } else {
                            // Page 1 only displays the header and first question built above.
                            mReviewListAdapter.setList(mReviewList)
                        }
                    } else {
                        // An empty later page changes nothing; only an empty first page hides the
                        // list and shows the choice dialog.
                        if (currentPage == 1) {
                            findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).gone()
                            // 提示窗
                            val dialog = CommonDialog.getInstance()
                            dialog.showInActivity(this@ReviewClassActivity)
                            dialog.cancelText("重新学习本节")
                            dialog.enterText("继续下一节")
                            dialog.cancelable(false)
                            dialog.cancelableOnTouchOutside(false)
                            // Click position 0 runs priGoStudy and position 1 runs priReGoStudy;
                            // the dialog cannot be dismissed without a choice.
                            dialog.title("暂时没有题目，请选择")
                                .setOnClick { position ->
                                    if (position == 0) {
                                        // 继续下一节
                                        priGoStudy()
                                    } else if (position == 1) {
                                        // 重新学习本节
                                        priReGoStudy()
                                    }
                                }
                        }
                    }
                }
            }
        }
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // An iValue of 0 titles the screen 每日复习, while any other value, or a null bean, gives
        // 课后复习.
        val title = if (mTransBean?.iValue == 0) "每日复习" else "课后复习"
        sTitle(title)
        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).adapter = mReviewListAdapter
        mReviewListAdapter.setReviewClickListener(object : ReviewListAdapter.ReviewClickListener {
            // Only type 2 advances. A type 2 row carrying the current question's analysis and QID
            // is appended, and then the next question is shown from list, a new page is fetched,
            // or the review ends. Any other type only shows the multiple-choice prompt.
            override fun answerRight(type: Int, position: Int) {
                if (type == 2) {
                    mReviewList.add(
                        DReviewBean(
                            "", null, null, 2, false,
                            ArrayList(),
                            ArrayList(),
                            list[currentIndex].analysis,
                            list[currentIndex].QID
                        )
                    )

                    if (currentIndex < list.size - 1) {
                        currentIndex += 1
                        val reviewBean = list[currentIndex]
                        // Locking every existing row leaves only the newly added question
                        // clickable.
                        mReviewList.forEach {
                            it.canClick = false
                        }
                        mReviewList.add(reviewBean)
                        mReviewListAdapter.setList(mReviewList)
                        findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).smoothScrollToPosition(
                            mReviewListAdapter.itemCount - 1
                        )
                    } else {
                        // The next question is appended by the observer once the page arrives, not
                        // here.
                        if (hasNextPage) {
                            getReviewList()
                        } else {
                            // 复习列表已经完成 可以提交可以继续下一课
                            if (!TextUtils.equals("-100", mTransBean?.cValue)) {
                                mReviewList.forEach {
                                    it.canClick = false
                                }
                                mReviewList.add(DReviewBean("", null, null, 4, true, ArrayList()))
                            }
                            mReviewListAdapter.setList(mReviewList)
                            findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).smoothScrollToPosition(
                                mReviewListAdapter.itemCount - 1
                            )
                        }
                    }
                } else {
                    // 多选题，继续作答
                    showShortMsg("此题多选，请继续")
                }

            }

            // Appends a type 3 row tied to the current question without changing currentIndex or
            // any canClick flag.
            override fun answerError() {
                // 答错了 显示解析入口
                mReviewList.add(
                    DReviewBean(
                        "", null, null, 3, false,
                        ArrayList(),
                        ArrayList(),
                        list[currentIndex].analysis,
                        list[currentIndex].QID
                    )
                )
                mReviewListAdapter.setList(mReviewList)
                // 滑动到最后
                findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).smoothScrollToPosition(
                    mReviewListAdapter.itemCount - 1
                )
            }

            override fun reGoStudy() {
                priReGoStudy()
            }

            override fun goStudy() {
                priGoStudy()
            }

            // Rebuilds mReviewList, inserting a type 5 analysis row directly after each row whose
            // QID equals bean.followId. Example: [header, Q(QID a), type 3 row following a]
            // becomes [header, Q(a), analysis, type 3 row].
            override fun showAnalysis(bean: DReviewBean) {
                val newAddedList = arrayListOf<DReviewBean>()
                mReviewList.forEach {
                    newAddedList.add(it)
                    if (TextUtils.equals(bean.followId, it.QID)) {
                        newAddedList.add(
                            DReviewBean(
                                "",
                                bean.analysis,
                                null,
                                5,
                                false,
                                ArrayList(),
                                ArrayList(),
                                bean.analysis,
                                bean.followId
                            )
                        )
                    }
                }
                // Clearing and refilling keeps the same list instance that the other callbacks
                // keep appending to.
                mReviewList.clear()
                mReviewList.addAll(newAddedList)
                mReviewListAdapter.setList(mReviewList)
                // 滑动到最后
                findViewById<MyEpoxyRecyclerView>(R.id.recycler_view).smoothScrollToPosition(
                    mReviewListAdapter.itemCount - 1
                )
            }

        })
    }

    /**
     * Reopens the current section: aValue and bValue are kept, cValue is cleared, and then this
     * screen finishes.
     */
    fun priReGoStudy() {
        val intent = Intent(this, StudyCourseActivity::class.java)
        val bean = TransBean()
        bean.aValue = mTransBean?.aValue
        bean.bValue = mTransBean?.bValue
        bean.cValue = ""
        intent.putExtra("data", bean)
        ActivityUtils.startActivity(intent)
        finish()
    }

    fun priGoStudy() {
        // A non-empty cValue other than "-100" is passed as the new bValue to StudyCourseActivity.
        // An empty or "-100" cValue only shows the toast, and the screen stays open.
        if (!TextUtils.isEmpty(mTransBean?.cValue) && !TextUtils.equals(
                "-100",
                mTransBean?.cValue
            )
        ) {
            val intent = Intent(this@ReviewClassActivity, StudyCourseActivity::class.java)
            val bean = TransBean()
            bean.aValue = mTransBean?.aValue
            bean.bValue = mTransBean?.cValue
            bean.cValue = ""
            intent.putExtra("data", bean)
            ActivityUtils.startActivity(intent)
            finish()
        } else {
            showShortMsg("该课程已学完")
        }
    }

    override fun createVm(): CourseViewModel {
        return CourseViewModel()
    }

}
