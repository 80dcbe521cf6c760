/*
 * Plays one course lesson in landscape full screen and overlays quiz dialogs on it. Lesson ids,
 * title, URL, start second and end second arrive in the launching intent, and the lesson's
 * questions are requested through the view model. A one-second polling runnable compares the
 * playback second with each question's time node and pauses playback to show the question dialog;
 * once the end second is passed it shows the completion dialog. EventBus messages switch lessons,
 * step through answers and evaluation questions, submit answers and toggle the popups. The shared
 * flags isShowing, isShowDialog and isEndShown decide when polling fires and when it stops, and
 * back press stores a resume record and reports progress.
 */
package com.melrinex.app.library

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer

import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.library.dialog.FullScreenDialog
import com.melrinex.app.library.dialog.StudyCompleteDialog
import com.melrinex.app.library.entity.EventMessage
import com.melrinex.app.library.entity.QuestionResponse
import com.melrinex.app.library.utils.BitMapUtils
import com.melrinex.app.mvvm.vm.ZDXViewModel
import com.melrinex.zdxplayer.EventVideoMsg
import com.melrinex.zdxplayer.player.BaseVideoView
import com.melrinex.zdxplayer.player.VideoView
import com.melrinex.zdxplayer.ui.StandardVideoController

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import pub.devrel.easypermissions.EasyPermissions

/**
 * 视频播放
 */
class VideoActivity : BaseVmActivity<ZDXViewModel>() {

    /**
     * Created with the activity on the main thread, so the polling runnable it posts runs there
     * and can touch the views.
     */
    private val mHandler = Handler()
    private var controller: StandardVideoController? = null
    private var video_view: VideoView? = null
    private var CID: String? = null
    private var CCPID: String? = null
    private var CCID: String? = null
    private var title: String? = null
    /**
     * End second of the lesson as text; the runnable parses it with toIntOrNull and compares it
     * with the playback second.
     */
    private var endTime: String? = null
    //问题列表
    private var questionList: MutableList<QuestionResponse.QuestionDataBean.ListBean>? = null
    //点中的问题的列表集合
    private var questionChildList: MutableList<QuestionResponse.QuestionDataBean.ListBean>? = null
    //点中的问题的列表位置
    private var questionChildPosition: Int = 0
    //评价题集合
    private var evaluationList: MutableList<QuestionResponse.QuestionDataBean.ListBean>? = null
    /**
     * Index of the evaluation question that the next TYPE_NEXT message shows; it is set to 1 once
     * index 0 is on screen.
     */
    private var nextPosition: Int = 0
    private var questionPosition: Int = 0
    private var mQuestionResponse: QuestionResponse.QuestionDataBean? = null
    private var questionDialog: FullScreenDialog? = null
    private var studyCompleteDialog: StudyCompleteDialog? = null

    override fun createVm(): ZDXViewModel {
        return ZDXViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_video
    }

    private var videoUrl: String? = null
    private var startTime: String? = null
    private var isNext = false
    override fun onCreateV(savedInstanceState: Bundle?) {
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        initView()
    }

    /**
     * Popup switch read from preferences, defaulting to true, and changed at runtime by type 5
     * messages; both time-node questions and the completion dialog need it.
     */
    private var isShowDialog = false
    private var runnable: Runnable? = null
    /**
     * Lets the completion dialog show only once per lesson; a lesson switch in subscribeVideoMsg
     * resets it.
     */
    private var isEndShown = false

    private var btn_screen_shot: ImageView? = null
    fun initView() {
        setStatusBarTransparent()
        actionBar?.also {
            it.setTitle(R.string.app_name)
            //显示返回键
            it.setDisplayHomeAsUpEnabled(true)
        }
        requestPermission()
        isShowDialog = getSharedPreferences("videoSwitch", Context.MODE_PRIVATE).getBoolean("isOpen", true)
        // EventBus raises an error if the same subscriber registers twice, so it is checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        btn_screen_shot = findViewById(R.id.btn_screen_shot)
        video_view = findViewById(R.id.video_view)
        questionList = ArrayList()
        questionChildList = ArrayList()
        evaluationList = ArrayList()
        questionDialog = FullScreenDialog(this)
        // Captures the current frame and shows it on the button itself.
        btn_screen_shot?.setOnClickListener {
            val bitmap = video_view?.doScreenShot()
            btn_screen_shot?.setImageBitmap(bitmap)
        }
        //释放播放器
        video_view?.release()
        title = intent.extras?.getString("title")
        // With no extras at all these stay null, and getCourseQuestions then leaves those keys out
        // of the request.
        CID = intent.extras?.getString("CID", "")
        CCPID = intent.extras?.getString("CCPID", "")
        CCID = intent.extras?.getString("CCID", "")
        endTime = intent.extras?.getString("EndAVTime", "")
        //设置控制器
        controller = StandardVideoController(this);
        controller!!.addDefaultControlComponent(title, false)
        video_view?.setVideoController(controller)

        videoUrl = intent.extras?.getString("url")
        // Seconds to resume from; the prepared-state listener seeks to it in milliseconds, so "75"
        // becomes 75000.
        startTime = intent.extras?.getString("startTime", "0")

        video_view?.setUrl(videoUrl)
        // The request is asynchronous; the lists are filled and polling is started later in
        // initObserver.
        getCourseQuestions()
        //设置监听
        setViewListener()
        // onResume dereferences both dialogs with !!, so they must exist before the first
        // onResume.
        setStudyCompleteDialog()
    }

    private fun requestPermission() {
        // If either permission is missing, both are requested; onRequestPermissionsResult closes
        // the screen when they are still not granted.
        if (!EasyPermissions.hasPermissions(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        ) {
            EasyPermissions.requestPermissions(
                this, "播放视频", 102,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        }
    }


    //播放状态监听，准备完成后设置问题节点并跳到上次播放位置
    private fun setViewListener() {
        video_view?.addOnStateChangeListener(object : BaseVideoView.OnStateChangeListener {
            override fun onPlayerStateChanged(playerState: Int) {
                Log.e("TAG", "onPlayerStateChanged: ")
            }

            override fun onPlayStateChanged(playState: Int) {
                Log.e("TAG", "onPlayStateChanged: $playState")
                //准备完成
                if (playState == 2) {
                    // Copies the time nodes in list order, for example nodes 30, 30 and 90 give
                    // [30, 30, 90]. If the question response has not arrived yet, questionList is
                    // empty and the controller gets an empty array.
                    var questionDatas: IntArray? = questionList?.let { IntArray(it.size) }
                    for (i in questionList!!.indices) {
                        questionDatas?.set(i, questionList!![i].timeNode)
                    }
                    controller!!.setVodControlView(questionDatas)
                    //跳到上次看的时间
                    video_view!!.seekTo(startTime!!.toLong() * 1000)
                }
            }
        })
        // Outside taps cannot close the dialog, so it is closed only through its own controls, and
        // those lead to the dismiss listener below.
        questionDialog!!.setCanceledOnTouchOutside(false)
        //问题提交后继续播放视频
        questionDialog!!.setOnDismissListener { di ->
            mHandler.postDelayed(runnable!!, 5 * 1000L)
            video_view!!.start()
            isShowing = false
            questionDialog!!.stopVoice()
        }
    }

    protected fun setStudyCompleteDialog() {
        studyCompleteDialog = StudyCompleteDialog(this)
        studyCompleteDialog!!.setDialogCallBack(object : StudyCompleteDialog.OnDialogCallBack {

            // finish() skips onBackPressed, so this path saves no screenshot, resume record or
            // progress.
            override fun onBackListClick() {
                finish()
            }

            override fun onReplayClick() {
                video_view!!.replay(true)
                studyCompleteDialog?.dismiss()
            }

            // Stops polling. When the dialog was opened in evaluation mode and evaluations exist,
            // it shows the first one, and the second setIsEvaluation argument tells whether more
            // follow.
            override fun onContinueStudyClick() {
                if (runnable != null) {
                    mHandler.removeCallbacks(runnable!!)
                }
                studyCompleteDialog?.dismiss()
                if (studyCompleteDialog != null && studyCompleteDialog!!.getIsEvaluation() && evaluationList!!.size != 0) {
                    if (evaluationList?.size == 1) {
                        questionDialog?.setIsEvaluation(true, false)
                        questionDialog?.setData(evaluationList?.get(0))

                    } else if ((evaluationList?.size ?: 0) > 1) {
                        // Example with three evaluations: index 0 is shown here, then TYPE_NEXT
                        // shows index 1 with more to follow (1 != 2), then index 2 with none.
                        nextPosition = 1
                        questionDialog?.setIsEvaluation(true, true)
                        questionDialog?.setData(evaluationList?.get(0))
                    }
                    video_view?.pause()
                    questionDialog?.show()
                } else {
                    // Only isShowing is cleared here; the runnable is not reposted, so polling
                    // stays stopped.
                    EventBus.getDefault().post(title)
                    isShowing = false
                }
            }

            // Polling resumes after one second. Because isEndShown stays true, the completion
            // dialog is not shown again for this lesson.
            override fun onCloseDialogClick() {
                isShowing = false
                if (runnable != null) {
                    mHandler.postDelayed(runnable!!, 1000)
                }
            }
        })
    }

    /**
     * duration is in milliseconds and is sent in whole seconds, so 125400 becomes "125". Back
     * press sends "0" with the current position, and the end check sends "1" with the total
     * duration.
     */
    private fun saveProgress(isCompleted: String, duration: Long) {
        val params = HashMap<String, String>()
        params["CID"] = CID ?: ""
        params["CCPID"] = CCPID ?: ""
        params["CCID"] = CCID ?: ""
        params["Duration"] = (duration / 1000).toString()
        params["IsCompleted"] = isCompleted
        vm?.addVideoLearningRecord(params)
    }

    /**
     * On API 21 and above the top system inset is set to zero so content draws under the status
     * bar, which is made transparent; the left, right and bottom insets are kept.
     */
    protected fun setStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= 21) {
            val decorView = window.decorView
            decorView.setOnApplyWindowInsetsListener { v, insets ->
                val defaultInsets = v.onApplyWindowInsets(insets)
                defaultInsets.replaceSystemWindowInsets(
                    defaultInsets.systemWindowInsetLeft,
                    0,
                    defaultInsets.systemWindowInsetRight,
                    defaultInsets.systemWindowInsetBottom
                )

            }
            ViewCompat.requestApplyInsets(decorView)
            window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        }
    }

    protected fun setTitle(title: String?) {
        actionBar?.setTitle(title)
    }

    /**
     * Playback resumes only when no dialog is up, so returning to the app does not play video
     * behind a pending question or the completion dialog.
     */
    override fun onResume() {
        super.onResume()
        if (!this.questionDialog!!.isShowing && !studyCompleteDialog!!.isShowing) {
            video_view!!.resume()
            video_view!!.startFullScreen()
            video_view!!.start()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Checks the permissions again whatever the request code, and closes the screen if either
        // is still missing.
        if (!EasyPermissions.hasPermissions(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        ) {
            finish()
        }
    }

    override fun onPause() {
        video_view!!.pause()
        super.onPause()
    }

    /**
     * Unregisters from EventBus so no events reach the destroyed activity, and removes the
     * runnable so it cannot poll the released player.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        video_view?.release()
        if (runnable != null) {
            mHandler.removeCallbacks(runnable!!)
        }
    }

    /**
     * Saves a screenshot to a file and to IGlobal.BITMAP, and stores a resume record as JSON under
     * "videoMsgJson". The record's startTime is the position in seconds, so 83500 ms becomes "83".
     */
    override fun onBackPressed() {
        val bitmap = video_view!!.doScreenShot()
        BitMapUtils.saveBitmap(this, bitmap, "videoScreen.png")
        val intent = Intent()
        val l = video_view!!.currentPosition / 1000
        val videoMsg = EventMessage()
        videoMsg.endAVTime = endTime
        videoMsg.ccpid = CCPID
        videoMsg.ccid = CCID
        videoMsg.startTime = l.toString() + ""
        videoMsg.url = videoUrl
        videoMsg.name = title
        videoMsg.cid = CID
        videoMsg.type = 1
        val edit = getSharedPreferences("videoMsgJson", Context.MODE_PRIVATE).edit()
        edit.putString("videoMsgJson", JSON.toJSONString(videoMsg)).apply()
        IGlobal.BITMAP = bitmap
        // setResult must run before super.onBackPressed finishes the activity, or the result is
        // not delivered.
        setResult(101, intent)
        saveProgress("0", video_view!!.currentPosition)
        super.onBackPressed()
    }

    /**
     * Null ids are left out of the request. An id that is missing from extras that do exist is
     * sent as an empty string, because of the getString defaults.
     */
    private fun getCourseQuestions() {
        val params = HashMap<String, String>()
        if (CID != null) {
            params["cid"] = CID!!
        }
        if (CCID != null) {
            params["ccid"] = CCID!!
        }
        vm?.getVideoCourseQuestions(params)
    }

    /**
     * Runs on the main thread. The checks are independent ifs, so one message can match several
     * branches; only type -1 returns early.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun subscribeVideoMsg(videoMsg: EventVideoMsg?) {
        Log.e("TAG", "subscribeVideoMsg: " + JSON.toJSONString(videoMsg))
        if (videoMsg != null && videoMsg.type == -1) {
            ToastUtils.showShort("还没有购买")
            return
        }
        // A non-empty name switches lessons: it takes the new ids, requests questions again, plays
        // the new URL from 0, re-arms the end check and restarts polling after one second if it
        // already exists.
        if (videoMsg != null && !TextUtils.isEmpty(videoMsg.name)) {
            video_view!!.release()
            CID = videoMsg.cid
            CCPID = videoMsg.ccpid
            CCID = videoMsg.ccid
            endTime = videoMsg.endAVTime
            title = videoMsg.name
            getCourseQuestions()
            video_view?.setUrl(videoMsg.url)
            video_view?.seekTo(0)
            controller?.setTitleView(title)
            video_view?.setVideoController(controller)
            video_view?.start()
            isEndShown = false
            runnable?.let {
                mHandler.removeCallbacks(it)
                mHandler.postDelayed(it, 1000L)
            }
        }
        // Submits the answers together with the lesson ids and user id, then shows the completion
        // dialog without evaluation.
        if (videoMsg != null && videoMsg.type == FullScreenDialog.TYPE_COMPLETE) {
            val params = HashMap<String, Any>()
            params["cid"] = CID ?: ""
            params["ccid"] = CCID ?: ""
            params["uid"] = IGlobal.getUID()
            params["questions"] = videoMsg.questions ?: ""
            vm?.courseTest(params)
            studyCompleteDialog?.setIsEvaluation(false)
            studyCompleteDialog?.show()
        }
        // Steps through the questions that share one time node. With three of them, the first
        // answer moves to index 1 with more to follow (1 < 2), and the next moves to index 2 with
        // none.
        if (videoMsg != null && videoMsg.type == FullScreenDialog.NODE_TYPE_ANSWER) {
            //点击下一个问题
            questionChildPosition++
            questionDialog?.setIsEvaluation(
                false,
                questionChildPosition < questionChildList!!.size - 1
            )
            questionDialog?.setData(questionChildList!![questionChildPosition])
        }
        if (videoMsg != null && videoMsg.type == FullScreenDialog.TYPE_NEXT) {
            //下一项答题问题
            if (nextPosition < evaluationList!!.size) {
                questionDialog!!.setIsEvaluation(true, nextPosition != evaluationList!!.size - 1)
                questionDialog!!.setData(evaluationList!!.get(nextPosition))
                nextPosition++
            }
        }
        // Updates the popup switch for this session only; it is not written back to preferences
        // here.
        if (videoMsg != null && videoMsg.type == 5) {
            isShowDialog = videoMsg.isOpen
        }
    }

    /**
     * Splits the response by isTest: 0 goes to the timed questions, 1 to the evaluation questions,
     * and any other value is dropped.
     */
    override fun initObserver() {
        super.initObserver()
        //订阅实体类更新UI
        vm?.liveData?.observe(this, Observer { model ->
            if (model.videoQuestionBean != null) {
                mQuestionResponse = model.videoQuestionBean
                // The lists are rebuilt only when count is positive. A zero count clears the
                // previous lesson's questions and does not start polling.
                if (mQuestionResponse!!.count > 0) {
                    if (questionList != null) {
                        questionList!!.clear()
                    }
                    if (evaluationList != null) {
                        evaluationList!!.clear()
                    }
                    for (indexList in mQuestionResponse!!.list.indices) {
                        if (mQuestionResponse!!.list[indexList].isTest == 0) {
                            mQuestionResponse?.also { indexResponse ->
                                indexResponse.list?.also {
                                    it[indexList]?.also {
                                        questionList?.add(it)
                                    }
                                }
                            }
                        } else if (mQuestionResponse!!.list[indexList].isTest == 1) {
                            mQuestionResponse?.also { indexResponse ->
                                indexResponse?.list?.also {
                                    it[indexList]?.also {
                                        evaluationList?.add(it)
                                    }
                                }
                            }
                        }
                    }
                    // Starts polling, or restarts it, once the lists hold the new lesson's
                    // questions.
                    setQuestionDialog()
                } else {
                    questionList?.clear()
                    evaluationList?.clear()
                }
            }
        })
    }

    /**
     * True while a question or the completion dialog is up. Time nodes fire only while it is
     * false, and the runnable stops reposting itself while it is true.
     */
    var isShowing = false

    /**
     * The runnable is built once; each call removes any pending run and posts a new one, so
     * repeated responses leave only one polling chain.
     */
    private fun setQuestionDialog() {
        if (runnable == null) {
            runnable = object : Runnable {
                override fun run() {
                    // Integer division keeps a node matched for its whole second, for example
                    // 30999 ms gives 30.
                    val l = video_view!!.currentPosition / 1000
                    for (i in questionList!!.indices) {
                        // The first matching question opens the dialog. All questions with the
                        // same node are gathered so answers can step through them; nodes [30, 30,
                        // 90] at second 30 give two items, with more to follow.
                        if (isShowDialog && l == questionList!![i].timeNode.toLong() && !isShowing) {//开关打开
                            isShowing = true
                            questionChildList!!.clear()
                            questionChildPosition = 0
                            for (j in questionList!!.indices) {
                                if (questionList!![j].timeNode.toLong() == l) {
                                    questionChildList!!.add(questionList!![j])
                                }
                            }
                            questionDialog?.also {
                                it.setIsEvaluation(false, questionChildList!!.size > 1)
                            }
                            // questionList[i] is the first match, so it is also index 0 of
                            // questionChildList, because both keep list order.
                            questionDialog?.setData(questionList!![i])
                            questionDialog?.show()
                            video_view?.pause()
                            // isShowing is now true, so the run ends without reposting; the end
                            // check below still runs in this pass.
                            mHandler.removeCallbacks(runnable!!)
                            break
                        }
                    }
                    // An empty or non-numeric EndAVTime skips the end check. Once the threshold
                    // is reached the completion dialog shows once per lesson, and isShowing stops
                    // further polling.
                    val end = endTime?.toIntOrNull()
                    // The evaluation flag decides whether Continue on the completion dialog opens
                    // the evaluation questions.
                    if (isShowDialog && end != null && l >= end && !isEndShown) {//开关打开
                        isEndShown = true
                        if (evaluationList!!.size > 0) {
                            studyCompleteDialog!!.setIsEvaluation(true)
                        } else {
                            studyCompleteDialog!!.setIsEvaluation(false)
                        }
                        studyCompleteDialog!!.show()
                        video_view!!.pause()
                        isShowing = true
                        saveProgress("1", video_view!!.duration)
                    }
                    if (!isShowing) {
                        mHandler.postDelayed(this, 1000L)
                    }
                }
            }
        }
        // Removing first keeps a single chain when this runs while a run is already queued.
        mHandler.removeCallbacks(runnable!!)
        mHandler.post(runnable!!)
    }
}
