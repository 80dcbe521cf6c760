/*
 * Shows the outcome of a question challenge. fetchData reads a TransBean from the "data" intent
 * extra and submits its values through QAViewModel.submitQuestionChallenge. The observer then
 * renders the returned SubmitChallengeBean: score, wrong count, wrong rate, time, pass marker and,
 * when allowed, recommended course rows. onCreateV sets up the title bar, the navigation buttons
 * and the share button. Share content comes from MineViewModel, is loaded on the first share click
 * and then cached in system. Whenever the activity is destroyed, it posts an EventMessageBean on
 * EventBus.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.dialog.ShareDialog
import com.melrinex.app.entity.SubmitChallengeBean
import com.melrinex.app.entity.SystemInfoBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.hideLoading2
import com.melrinex.app.ext.isAuditSwitch
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.showLoading2
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.library.entity.EventMessageBean
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.mvvm.vm.QAViewModel
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import org.greenrobot.eventbus.EventBus

class ExaminationEndActivity : BaseVmActivity<QAViewModel>() {

    /**
     * A second view model, created lazily and not through createVm; it serves only the share-info
     * request, and onCreateV observes its liveData.
     */
    private val mineViewModel: MineViewModel by lazy { MineViewModel() }

    /**
     * Share content cache; it stays null until the first systemInfo response, after which share
     * clicks open the dialog without a request.
     */
    private var system: SystemInfoBean? = null
    private var mTransBean: TransBean? = null
    /**
     * Latest submit response; showExaminationResult reads this field rather than the observer's
     * parameter.
     */
    private var mSubmitChallengeBean: SubmitChallengeBean? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_examination_end
    }

    override fun createVm(): QAViewModel = QAViewModel()

    override fun fetchData() {
        super.fetchData()
        showViewLoadSir(findViewById<ConstraintLayout>(R.id.mMainLayout))
        // The "data" extra must carry a TransBean; the check below requires aValue and bValue,
        // otherwise it shows a toast and finishes.
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean != null && mTransBean?.aValue != null && mTransBean?.bValue != null) {
        } else {
            ToastUtils.showShort("数据异常")
            finish()
        }
        submitResult()
    }

    /**
     * 提交结果
     */
    private fun submitResult() {
        // Request params map termid to aValue, level to bValue, time to iValue and data to vValue.
        val params = HashMap<String, String>()
        params["termid"] = mTransBean?.aValue.toString()
        params["level"] = mTransBean?.bValue.toString()
        params["time"] = mTransBean?.iValue.toString()
        params["data"] = mTransBean?.vValue.toString()
        vm?.submitQuestionChallenge(params)
    }

    override fun initObserver() {
        super.initObserver()
        // The observer fires on every liveData update, but only updates that carry
        // submitChallengeBean hide the load-sir view and render the result.
        vm?.liveData?.observe(this, {
            it?.submitChallengeBean?.also { bean ->
                hideViewLoadSir()
                // Stored before rendering because showExaminationResult works from this field.
                mSubmitChallengeBean = bean
                try {
                    //考试的结果
                    showExaminationResult()
                } catch (e: Exception) {
                }
            }
        })
    }

    /**
     * 显示考试的结果
     */
    private fun showExaminationResult() {
        //分数
        findViewById<MyTextView>(R.id.mTvScore).text = mSubmitChallengeBean?.correctRate
        //错误数量
        findViewById<MyTextView>(R.id.mTvWrongNum).text = mSubmitChallengeBean?.answerWrong
        //错误率
        findViewById<MyTextView>(R.id.mTvWrongRate).text = mSubmitChallengeBean?.wrongRate + "%"
        //用时
        findViewById<MyTextView>(R.id.mTvTime).text = mSubmitChallengeBean?.timeLength
        //是否通过
        if (TextUtils.equals("1", mSubmitChallengeBean?.clearance) ){
            // TextUtils.equals treats a null clearance as not equal to "1", so the pass marker is
            // shown only for exactly "1".
            findViewById<MyTextView>(R.id.mTvResult).visible()
        }else{
            findViewById<MyTextView>(R.id.mTvResult).gone()
        }
        //课程的推荐
        if (mSubmitChallengeBean?.courseList!=null && mSubmitChallengeBean?.courseList?.list!=null && mSubmitChallengeBean?.courseList?.list?.isNotEmpty() == true && !isAuditSwitch(this)){
        }else{
            //隐藏
            findViewById<MyLinearLayout>(R.id.mLlCourseLayout).gone()
            // The course section needs a non-empty courseList.list and an off audit switch;
            // otherwise it is hidden and rendering stops after the stats are already filled in.
            return
        }
        // Set visible explicitly because an earlier render may have hidden the section.
        findViewById<MyLinearLayout>(R.id.mLlCourseLayout).visible()
        findViewById<MyTextView>(R.id.mTvAlert1).text = mSubmitChallengeBean?.tips
        //先清空一下之前的
        if (findViewById<MyLinearLayout>(R.id.mLlCourseListLayout).childCount > 0) {
            // Clearing first keeps repeated responses from stacking rows; two responses of 3
            // courses each would otherwise show 6 rows.
            findViewById<MyLinearLayout>(R.id.mLlCourseListLayout).removeAllViews()
        }
        mSubmitChallengeBean?.courseList?.list?.forEach { courseBean ->
            val itemView = View.inflate(this, R.layout.layout_course_item_tj, null) //item
            val mIvCover = itemView.findViewById<MyImageView>(R.id.mIvCourseCover)
            val mIvGif = itemView.findViewById<MyImageView>(R.id.mIvGif)
            val mTvTitle = itemView.findViewById<MyTextView>(R.id.mTvCourseTitle)
            val mTvSummary = itemView.findViewById<MyTextView>(R.id.mTvCourseSummary)
            val mTvStudyNum = itemView.findViewById<MyTextView>(R.id.mTvStudyNum)
            val mTvCourseTotal = itemView.findViewById<MyTextView>(R.id.mTvCourseTotal)
            // Tapping a row opens CourseDetailsActivity with the course CID in a TransBean under
            // "data", then closes this screen.
            itemView.singleClickListener {
                val intent1 = Intent(this, CourseDetailsActivity::class.java)
                val bean = TransBean()
                bean.aValue = courseBean?.CID
                intent1.putExtra("data", bean)
                ActivityUtils.startActivity(intent1)
                finish()
            }

            // Every row loads the same animated gif resource, with all disk caching enabled.
            Glide.with(this).asGif()
                .load(R.mipmap.icon_gif_6)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(mIvGif)
            mIvCover.loadNormal(courseBean?.PhotoUrl)
            mTvTitle.text = courseBean?.Title
            mTvSummary.text = courseBean?.summary
            mTvStudyNum.text = courseBean?.buyNum + "人正在学"
            mTvCourseTotal.text = "共" + courseBean?.courseNum + "节"
            // Rows are appended in the list's order.
            findViewById<MyLinearLayout>(R.id.mLlCourseListLayout).addView(itemView)
        }
    }

    /**
     * Runs on every destroy, including after any finish call from the buttons, the row taps or the
     * data check, so the question bank is always told to refresh.
     */
    override fun onDestroy() {
        super.onDestroy()
        //通知题库界面刷新
        finishAndRefreshQuestionBank()
    }

    private fun finishAndRefreshQuestionBank() {
        val eventBean = EventMessageBean()
        // Subscribers receive the event with status "1".
        eventBean.status = "1"
        EventBus.getDefault().post(eventBean)
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // With the audit switch on, the title drops the dValue prefix.
        sTitle(if (isAuditSwitch(this)) "答题结束" else mTransBean?.dValue + "答题结束")
        //隐藏分割线
        findViewById<View>(R.id.toolbarLine)?.gone()
        //可以进行替换
        findViewById<MyTextView>(R.id.commonTitle).setTextColor(Color.parseColor("#F3C197"))
        findViewById<MyImageView>(R.id.commonImgBack).setImageResource(R.mipmap.icon_orange_back)
        findViewById<MyImageView>(R.id.commonRightImageChild).setImageResource(R.mipmap.icon_orange_share)
        //右侧分享按钮
        findViewById<FrameLayout>(R.id.commonRightImageLayout).visible()
        // The error-list button opens ErrorListActivity and closes this screen; goToNext only
        // closes it.
        findViewById<MyTextView>(R.id.mScanError)?.singleClickListener {
            ActivityUtils.startActivity(ErrorListActivity::class.java)
            finish()
        }
        findViewById<MyTextView>(R.id.goToNext)?.singleClickListener {
            finish()
        }
        // On the first click, system is null, so it shows a loading overlay and requests system
        // info; the dialog then opens from the observer below. Later clicks reuse the cache.
        findViewById<FrameLayout>(R.id.commonRightImageLayout)?.singleClickListener {
            if (system == null) {
                showLoading2(this)
                // hideLoading2 is passed to loadSystemInfo as its callback.
                mineViewModel.loadSystemInfo { hideLoading2(this) }
            } else {
                showShareDialog()
            }
        }

        //接口返回的结果
        mineViewModel.liveData.observe(this, { model ->
            model.systemInfo?.also {
                // Success path: hide the overlay, cache the info, then open the share dialog.
                hideLoading2(this)
                system = it
                showShareDialog()
            }
        })
    }

    /**
     * 分享弹框
     */
    private fun showShareDialog() {
        // ShareDialog.getInstance receives this activity; the listener, show and setShareData are
        // all applied to that instance.
        ShareDialog.getInstance(this).apply {
            shareListener {
                // Share results arriving after the activity is gone are ignored; otherwise they
                // are handled on the UI thread.
                if (!ActivityUtils.isActivityAlive(this@ExaminationEndActivity)) {
                    return@shareListener
                }
                runOnUiThread {
                    when (it) {
                        //成功
                        0 -> {
                        }
                        //失败
                        -1 -> {
                        }
                        //取消
                        -2 -> {
                        }
                    }
                }
            }
            // The dialog is shown first, and its content is set afterwards from the cached system
            // info, with null for the third argument.
            show()
            //设置分享内容
            setShareData(
                system?.shareTitle,
                system?.shareDesc,
                null,
                system?.shareURL,
                system?.shareImage
            )
        }
    }
}
