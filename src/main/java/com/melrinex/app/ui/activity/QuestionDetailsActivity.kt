/*
 * Shows one question, with its options and comments, in an Epoxy-driven RecyclerView, and uses a
 * ViewPager bottom bar for writing comments and collecting the question. fetchData reads a
 * TransBean from the intent and asks QAViewModel for the details and the comments. initObserver
 * receives every result on one LiveData and reacts according to which field is set. Option taps
 * reported by the controller update answerNum on the shared mQuestionDetailsBean, unlock swiping
 * of the bottom pager through cannotScroll, and may show the floating master layout. Bottom-bar
 * callbacks send comment or collect requests, and a commentBean set by reviewComment turns the
 * next send into a reply.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.MyConstants
import com.melrinex.app.R
import com.melrinex.app.adapter.QuestionBottomAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.CourseItemBean
import com.melrinex.app.entity.MasterItemBean
import com.melrinex.app.entity.OptionsItemBean
import com.melrinex.app.entity.QuestionCommentItemBean
import com.melrinex.app.entity.QuestionDetailsBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.epoxy.controller.QuestionDetailsController
import com.melrinex.app.ext.getG_UTYPE
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.rFocus
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startMasterActivity
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.QAViewModel
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView
import kotlinx.android.synthetic.main.activity_question_details.*

class QuestionDetailsActivity : BaseVmActivity<QAViewModel>() {

    override fun createVm(): QAViewModel {
        return QAViewModel()
    }

    override fun onResume() {
        super.onResume()
        // Written on every resume, so any code that later reads MyConstants.PAY_CHANNEL sees this
        // screen's channel value.
        MyConstants.PAY_CHANNEL = "app-question-details"
    }

    private var mTransBean: TransBean? = null

    private var mQuestionDetailsBean: QuestionDetailsBean? = null

    // Page of mBottomLayout currently selected, kept in step by onPageSelected; the scroll
    // listener and reviewComment compare it with pages 0 and 1.
    private var showViewPagerIndex = 0

    // Returned by the touch listener on mBottomLayout, so while it is true every touch is
    // consumed; clickOptionsItem sets it to false once an answer is settled.
    private var cannotScroll = true

    // Comment being replied to; while it is non-null, submitCommentQuestion adds its ID as "pid".
    // The keyboard listener clears it when the reported height is zero or less.
    private var commentBean: QuestionCommentItemBean? = null

    private val controller: QuestionDetailsController by lazy {
        QuestionDetailsController()
    }

    private val adapter: QuestionBottomAdapter by lazy {
        QuestionBottomAdapter(this)
    }

    // Set by the keyboard listener, true when the reported height is zero or less; the scroll
    // listener switches pages only while it is true.
    private var isShowSoft = false

    // Default hint restored to the comment field whenever the reply target is cleared.
    private val hintText = "请输入内容"

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle(title = "答题")
        toolbarLine?.gone()
        recycler_view.setControllerAndBuildModels(controller)
        controller.setOnQuestionClickListener(object : QuestionDetailsController.OnQuestionClickListener {
            // Marks the tapped option as checked. A right tap adds one to answerNum, and settles
            // the answer once answerNum reaches rightNum: with rightNum 2, the first right tap
            // gives 1 and changes nothing else, and the second gives 2, which unlocks the pager,
            // sets the "rightNum" tag text and shows the master layout. A wrong tap sets answerNum
            // to -1 and settles the answer at once through the "errorNum" tag.
            override fun clickOptionsItem(index: Int, isRight: Boolean) {
                mQuestionDetailsBean?.Options?.let {
                    it.forEachIndexed { indexParent, childrenBean ->
                        if (indexParent == index) {
                            childrenBean.check = 1
                        }
                    }
                }
                if (isRight) {
                    mQuestionDetailsBean?.let {
                        it.answerNum += 1
                    }
                    mQuestionDetailsBean?.let {
                        if (it.answerNum >= it.rightNum) {
                            cannotScroll = false
                            val tagView = mBottomLayout.findViewWithTag<MyTextView?>("rightNum")
                            tagView?.let {
                                it.text = "1"
                            }
                            showMasterLayout(true)
                        }
                    }
                } else {
                    mQuestionDetailsBean?.let {
                        it.answerNum = -1
                    }
                    cannotScroll = false
                    val tagView = mBottomLayout.findViewWithTag<MyTextView?>("errorNum")
                    tagView?.let {
                        it.text = "1"
                    }
                    showMasterLayout(true)
                }
                mQuestionDetailsBean?.let {
                    // Passes the same, now mutated bean back so the controller rebuilds its models
                    // with the new check flags and answerNum.
                    controller.setQuestionDetailsBean(it)
                }
            }

            override fun goMasterDetails(masterItemBean: MasterItemBean) {
                startMasterActivity(this@QuestionDetailsActivity, masterItemBean.UID.toString())
            }

            override fun goCourseDetails(courseItemBean: CourseItemBean) {
                val intent = Intent(this@QuestionDetailsActivity, CourseDetailsActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = courseItemBean.CID
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }

            // Keeps the target comment, opens the keyboard and moves the pager to page 1 when it
            // is not already there, then gives etComment a reply hint with the nickname and
            // focuses it.
            override fun reviewComment(questionCommentItemBean: QuestionCommentItemBean) {
                commentBean = questionCommentItemBean
                KeyboardUtils.showSoftInput()
                if (showViewPagerIndex != 1) {
                    mBottomLayout.currentItem = 1
                }
                mBottomLayout.findViewWithTag<MyEditText>("etComment")
                        .hint = "回复@" + questionCommentItemBean.nickName + ":"
                mBottomLayout.findViewWithTag<View>("etComment").rFocus(true)
            }

            override fun clickAnswerItem(index: Int) {

            }
        })
        // Past 40 px of vertical scroll offset, the pager moves to page 1, and at 40 or less it
        // moves back to page 0. This happens only while isShowSoft is true and the pager is not
        // already on the target page.
        recycler_view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (recycler_view.computeVerticalScrollOffset() > 40) {
                    if (showViewPagerIndex == 1) {

                    } else {
                        if (isShowSoft) {
                            mBottomLayout.currentItem = 1
                        }
                    }
                } else {
                    if (showViewPagerIndex == 0) {

                    } else {
                        if (isShowSoft) {
                            mBottomLayout.currentItem = 0
                        }
                    }
                }
            }
        })
        // The adapter has to be set before mBottomLayout has pages for the later findViewWithTag
        // lookups to search.
        mBottomLayout.adapter = adapter
        mBottomLayout.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                showViewPagerIndex = position
            }

        })
        adapter.setOnBottomLayoutClickListener(object : QuestionBottomAdapter.OnBottomLayoutClickListener {
            override fun sendMsg(content: String) {
                submitCommentQuestion(content)
            }

            override fun collectQuestion() {
                collectOrCancelQuestion()
            }

        })
        // Swiping the bottom pager stays blocked until the question has been answered
        mBottomLayout.setOnTouchListener { _, _ ->
            return@setOnTouchListener cannotScroll
        }
        // The listener stays registered until onDestroy. When the height is zero or less, it also
        // drops any reply target and resets the hint, so the next send is a top-level comment.
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->
            if (height > 0) {
                isShowSoft = false
            } else {
                isShowSoft = true
                commentBean = null
                mBottomLayout.findViewWithTag<MyEditText>("etComment")
                        .hint = hintText
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration made in onCreateV, so the listener does not outlive the window.
        KeyboardUtils.unregisterSoftInputChangedListener(window)
    }

    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(smartRefreshLayout)
        // Every later request takes its qid from this bean's aValue.
        mTransBean = intent.getSerializableExtra("data") as? TransBean
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        getQuestionDetails()
        getQuestionComment()
    }

    /**
     * 题库收藏或取消
     */
    private fun collectOrCancelQuestion() {
        if (mQuestionDetailsBean != null) {
            val map = mutableMapOf<String, String>()
            map["qid"] = mQuestionDetailsBean?.QID.toString()
            map["type"] = "2"
            // Toggles the saved state: when isCollect is "1", act is "0", and otherwise it is "1".
            // The local flag is flipped only after the success result arrives in initObserver.
            map["act"] = if (TextUtils.equals("1", mQuestionDetailsBean?.isCollect))
                "0" else "1"
            vm?.collectQuestion(map)
        } else {
            ToastUtils.showShort("数据异常")
        }
    }

    /**
     * 提交评论或回复评论
     */
    private fun submitCommentQuestion(content: String) {
        if (mQuestionDetailsBean != null) {
            val map = mutableMapOf<String, String>()
            map["qid"] = mQuestionDetailsBean?.QID.toString()
            map["content"] = content
            // "pid" is sent only while replying, which turns the request into a reply to that
            // comment.
            commentBean?.let {
                map["pid"] = it.ID.toString()
            }
            vm?.createQuestionComment(map)
        } else {
            ToastUtils.showShort("数据异常")
        }
    }

    private fun getQuestionDetails() {
        val map = mutableMapOf<String, String>()
        // The qid is the intent's aValue as a string, and utype comes from getG_UTYPE.
        map["qid"] = mTransBean?.aValue.toString()
        map["utype"] = getG_UTYPE()
        vm?.getOneQuestionDetails(map)
    }

    private fun getQuestionComment() {
        val map = mutableMapOf<String, String>()
        map["qid"] = mTransBean?.aValue.toString()
        vm?.getOneQuestionComment(map)
    }

    override fun initObserver() {
        super.initObserver()
        // One LiveData carries several kinds of result. Each branch checks its own field, so a
        // single emission can run more than one branch.
        vm?.liveData?.observe(this, Observer {
            it?.questionDetailsBean?.let { questionDetailsBean ->
                hideViewLoadSir()

                // Rebuilds the options: entries with empty text are dropped, option and right are
                // copied, check is reset to 0, and options whose right is "1" are counted. For
                // example, A("1"), B("0"), an empty C and D("1") become A, B, D with rightNum 2.
                var rightNum = 0
                val cloneList = arrayListOf<OptionsItemBean>()
                questionDetailsBean.Options?.forEach { childrenBean ->
                    if (!TextUtils.isEmpty(childrenBean.option)) {
                        val cloneBean = OptionsItemBean()
                        cloneBean.option = childrenBean.option
                        cloneBean.right = childrenBean.right
                        cloneBean.check = 0
                        if (TextUtils.equals("1", childrenBean.right)) {
                            rightNum += 1
                        }
                        cloneList.add(cloneBean)
                    }
                }
                questionDetailsBean.Options = cloneList
                questionDetailsBean.answerNum = 0
                questionDetailsBean.rightNum = rightNum
                controller.setQuestionDetailsBean(questionDetailsBean)
                // Stored after the controller receives it; clickOptionsItem later mutates this
                // same instance.
                mQuestionDetailsBean = questionDetailsBean
                try {
                    showQuestionDetails()
                    // Hides the floating master layout each time the details load.
                    showMasterLayout(false)
                } catch (e: Exception) {

                }
            }
            it?.commentListBean?.let { commentListBean ->
                controller.setData(commentListBean.list.toMutableList())
            }
            // A non-null emptyBean is taken as a successful collect toggle. The local isCollect is
            // flipped to match, without a refetch, and the icon is redrawn.
            if (it?.emptyBean != null) {
                ToastUtils.showShort("操作成功")
                mQuestionDetailsBean?.let { questionDetailsBean ->
                    questionDetailsBean.isCollect = if (TextUtils.equals("1", questionDetailsBean.isCollect)) "0" else "1"
                }
                showQuestionDetails()
            }
            // When e2 is set, the comment list is requested again so the controller shows the
            // current comments.
            if (it?.e2 != null) {
                getQuestionComment()
            }
        })
    }

    private fun showQuestionDetails() {
        // Shows dt_sc2 when isCollect is "1" and dt_sc1 otherwise; the safe call skips the update
        // when no view carries the "ivCollect" tag.
        mBottomLayout.findViewWithTag<MyImageView>("ivCollect")
                ?.setImageResource(if (TextUtils.equals("1", mQuestionDetailsBean?.isCollect))
                    R.mipmap.dt_sc2 else R.mipmap.dt_sc1)
    }

    private fun showMasterLayout(bol: Boolean) {
        // Shown only when bol is true and the question has a floatMaster; its send button opens
        // that master's page by UID.
        if (bol && mQuestionDetailsBean?.floatMaster != null) {
            mRlZxLayout.visible()
            mCivMasterHead?.loadNormal(mQuestionDetailsBean?.floatMaster?.photoURL)
            mTvZxName.text = mQuestionDetailsBean?.floatMaster?.byName
            mTvZxSend?.singleClickListener {
                startMasterActivity(this, mQuestionDetailsBean?.floatMaster?.UID.toString())
            }
        } else {
            mRlZxLayout.gone()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_question_details
    }

    override fun needUseSoftInput(): Boolean {
        return true
    }
}
