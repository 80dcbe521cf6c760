package com.melrinex.app.library.splash

import android.app.Activity
import android.media.MediaPlayer
import android.text.TextUtils
import com.blankj.utilcode.util.ActivityUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.library.dialog.LevelCompleteDialog
import com.melrinex.app.library.entity.BottomTipEntity
import com.melrinex.app.library.entity.Knowledge
import com.melrinex.app.library.entity.KnowledgeEntity
import com.melrinex.app.library.splash.entity.SavePracticeQuestionEntity
import com.melrinex.app.library.splash.entity.SaveQuestionAnswerEntity
import com.melrinex.app.mvvm.vm.NewSplashModel

class DynamicQuestionFragment : BaseVmFragment<NewSplashModel>() {
    /**
     * Set only through newInstance; reading it on an instance created another way throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var splashBean: KnowledgeEntity
    private var currentIndex: Int = 0
    private var CSID = ""
    private var knowledge: Knowledge? = null
    private var starRequirements: List<String>? = null
    private var bottomTipEntity: BottomTipEntity? = null
    private var starTexts: List<String>? = null
    private var isSplash = true
    private var parentActivity: NewQuestionActivity? = null
    private var pageType: String = ""
    private val mPractiseProblemStr: String by lazy { return@lazy CustomConstant.FUCHENG_TYPE }

    // 创建关卡完成弹窗
    private val completeDialog: LevelCompleteDialog by lazy {
        // Built on first use and bound to whichever activity is on top at that moment, not
        // necessarily the parent activity.
        return@lazy LevelCompleteDialog(ActivityUtils.getTopActivity())
    }

    override fun onShow(show: Boolean) {

    }

    private fun initConfig(){
        mViewBinding.apply {
            mConsAtFragDynam.setBackgroundResource(R.drawable.bg_white)
            rlContainerTopTitle.gone()
            ivQuestionPic.gone()
            layoutTime.visible()
        }

    }


    override fun fetchData() {
    }

    private fun addTianKongBView() {

    }

    /**
     * Playback that is already running is stopped even when there is no voice to play. A stopped
     * MediaPlayer must be prepared again before start, so prepare comes after stop.
     */
    private fun playVoice(mediaPlayer: MediaPlayer?) {
        mediaPlayer?.let {
            if (it.isPlaying){
                it.stop()
            }
            if (TextUtils.isEmpty(splashBean.voice)) return
            it.prepare()
            it.start()

        }

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_dynamic_splash_layout
    }

    override fun createVm(): NewSplashModel {
        return NewSplashModel()
    }



    override fun releaseMediaPlay() {
        mMediaPlay?.if29()?.stop()
        mMediaPlay?.if29()?.release()
    }

    /**
     * Evaluates to false whenever the parent activity or its listener is null, because null never
     * equals an Int. With 5 items, only index 4 counts as last.
     */
    private fun isLastQuestion() = parentActivity?.indexChangeListener()?.itemCount?.minus(1) == currentIndex

    /**
     * 闯关布局
     * @param entity 闯关结算数据
     */
    fun chuangGuanLayout(entity: SavePracticeQuestionEntity, duration: Int){
        completeDialog.show()
        completeDialog.setTime(duration)
        completeDialog.setData(entity)
        completeDialog.setDialogCallBack(object : LevelCompleteDialog.OnDialogCallBack{
            override fun onCloseDialogClick() {
                // The result is set before finishing so the calling screen receives RESULT_OK when
                // the dialog is closed.
                parentActivity?.setResult(Activity.RESULT_OK)
                parentActivity?.finish()
            }
        })
    }


    interface OnPageChangeListener {
        /**
         * savedPage defaults to 0 when callers omit it.
         */
        fun nextPage(currentPage: Int, savedPage: Int? = 0)
        fun pauseTime()
        fun submitBirthday(map: Map<String, String>)
        fun saveAnswerCallBack(answerEntity: SaveQuestionAnswerEntity)
    }

    companion object {
        //闯关
        fun newInstance(
            splashBean: KnowledgeEntity,
            currentIndex: Int,
            pageType: String,
            csid: String,
            knowledge: Knowledge? = null,
            starRequirements: List<String>? = null,
            bottomTipEntity: BottomTipEntity ? = null,
            starTexts: List<String>? = null

        ) = DynamicQuestionFragment().apply {
            this.pageType = pageType
            // True only when pageType is exactly "splash"; any other value, including an empty
            // string, means a non-splash page.
            isSplash = TextUtils.equals("splash", pageType)
            this.splashBean = splashBean
            this.currentIndex = currentIndex
            this.CSID = csid
            this.knowledge = knowledge
            this.starRequirements = starRequirements
            this.bottomTipEntity = bottomTipEntity
            this.starTexts = starTexts

        }
    }
}
