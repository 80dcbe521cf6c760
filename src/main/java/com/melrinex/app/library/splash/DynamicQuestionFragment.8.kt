package com.melrinex.app.library.splash

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadAvatar
import com.melrinex.app.ext.singleClickVibrateListener
import com.melrinex.app.ext.visible
import com.melrinex.app.library.dialog.LevelCompleteDialog
import com.melrinex.app.library.entity.BottomTipEntity
import com.melrinex.app.library.entity.ButtonBean
import com.melrinex.app.library.entity.Knowledge
import com.melrinex.app.library.entity.KnowledgeEntity
import com.melrinex.app.library.splash.entity.FinishQuestionEntity
import com.melrinex.app.library.splash.entity.SaveQuestionAnswerEntity
import com.melrinex.app.library.utils.TimeUtils
import com.melrinex.app.mvvm.vm.NewSplashModel

@Suppress("DEPRECATION")
class DynamicQuestionFragment : BaseVmFragment<NewSplashModel>() {

    private var knowledge: Knowledge? = null
    lateinit var splashBean: KnowledgeEntity
    private var bottomTipEntity: BottomTipEntity? = null
    var tvBtn: TextView? = null
    var starNum = 1
    private var starTexts: MutableList<String>? = null
    private var starRequirements: List<String>? = null
    private var parentActivity: NewQuestionActivity? = null

    interface OnPageChangeListener {
        fun nextPage(position: Int, waitTime: Int? = 0)
        fun saveAnswerCallBack(saveEntity: SaveQuestionAnswerEntity?)
        fun submitBirthday(map: Map<String, String>)
        fun pauseTime()
    }

    private var onPageChangeListener: OnPageChangeListener? = null

    private val completeDialog: LevelCompleteDialog by lazy { LevelCompleteDialog(requireContext()) }


    /**
     * 拼接动态按钮样式布局
     */
    private fun createTvBtn(
        buttonBean: ButtonBean?
    ): View {
        var view: View
        //创建怎么样的布局样式
        when {
            // Style 2 builds an icon button. Any other style, or a null bean, uses the default
            // text button.
            buttonBean != null && buttonBean.style == 2 -> {
                //图标按钮
                view =
                    LayoutInflater.from(mActivity)
                        .inflate(R.layout.include_layout_circle_btn, null)
                val tvTipsTop: TextView = view.findViewById(R.id.tv_top_hint)
                val tvTipsBottom: TextView = view.findViewById(R.id.tv_bottom_text_tips)
                val btnImage: ImageView = view.findViewById(R.id.ivBtn)
                btnImage.scaleType = ImageView.ScaleType.FIT_XY
                val layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                view.layoutParams = layoutParams
                // weight 为图标宽度
                if (buttonBean.height != 0 && buttonBean.weight != 0) {
                    buttonBean.weight?.let { weight ->
                        buttonBean.height?.let { height ->
                            LinearLayout.LayoutParams(weight, height)
                        }
                    }?.let {
                        btnImage.layoutParams = it
                    }
                }
                //按钮图标
                btnImage.loadAvatar(buttonBean.picture)
                if (buttonBean.topTips?.isNotEmpty() == true) {
                    tvTipsTop.text = buttonBean.topTips
                    tvTipsTop.visibility = View.VISIBLE
                }
                //下部按钮提示
                if (buttonBean.bottomTips?.isNotEmpty() == true) {
                    tvTipsBottom.text = buttonBean.bottomTips
                    tvTipsBottom.visibility = View.VISIBLE
                }
                // In this style only the icon is clickable, and it always advances to the next
                // page.
                btnImage.singleClickVibrateListener {
                    nextPage()
                }
            }
            else -> {
                //默认按钮样式
                view =
                    LayoutInflater.from(mActivity)
                        .inflate(R.layout.include_layout_button, null)
                // Kept in a field so setTestLayout can later attach the finish action to this same
                // button.
                tvBtn = view.findViewById(R.id.btn_layout_text)
                val tvTipsTop: TextView = view.findViewById(R.id.tv_layout_top_tips)
                val tvTipsBottom: TextView = view.findViewById(R.id.tv_layout_text_tips)
                //按钮名字
                if (!TextUtils.isEmpty(buttonBean?.name)) {
                    tvBtn?.text = buttonBean?.name
                }
                val layoutParams = ConstraintLayout.LayoutParams(
                    ConstraintLayout.LayoutParams.MATCH_PARENT,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID
                layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
                view.layoutParams = layoutParams
                //上部内容提示
                if (buttonBean?.topTips?.isNotEmpty() == true) {
                    tvTipsTop.text = buttonBean?.topTips
                    tvTipsTop.visibility = View.VISIBLE
                }
                //下部内容按钮提示
                if (buttonBean?.bottomTips?.isNotEmpty() == true) {
                    // Only the default style wraps the bottom hint in parentheses. The icon style
                    // shows it as given.
                    tvTipsBottom.text = "(" + buttonBean?.bottomTips + ")"
                    tvTipsBottom.visibility = View.VISIBLE
                }

            }
        }
        return view
    }

    /**
     * 创建图片布局
     */
    private fun createImageView(): ImageView {
        return ImageView(mActivity).apply {
            // A generated id keeps views added at runtime distinct from each other and from the
            // layout's own ids.
            id = View.generateViewId()
            scaleType = ImageView.ScaleType.FIT_XY
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * 创建展示内容的列表布局
     */
    private fun createRecyclerView(): RecyclerView {
        return RecyclerView(
            mActivity
        ).apply {
            id = View.generateViewId()
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Side and top margins of 15dp. The bottom margin is 0, so the next view sits directly
            // below the list.
            layoutParams.setMargins(15.dp, 15.dp, 15.dp, 0)
            this.layoutParams = layoutParams
        }
    }

    /**
     * 播放判定对错的提示音
     */
    fun playSound(isRight: Boolean) {
        if (isRight) {
            // The sound does not loop and has no completion callback.
            EaseChatRowVoicePlayer.getInstance(mActivity).play4Other("right_hint.mp3", false, null)
        } else {
            EaseChatRowVoicePlayer.getInstance(mActivity).play4Other("error_hint.mp3", false, null)
        }
    }

    override fun initObserver() {
        super.initObserver()
        // Only answer-save results are forwarded here. Other fields of the UI model are ignored by
        // this fragment.
        vm?.liveData?.observe(this, Observer<NewSplashModel.SplashUiModel> {
            it?.apply {
                saveQuestionEntity?.apply {
                    onPageChangeListener?.saveAnswerCallBack(this)
                }
            }
        })
    }



    /**
     * 根据答对数判断星级，显示闯关完成样式或进入下一页
     */
    private fun showTestLayout() {
        // Only isTest "1" is challenge mode. Any other value, including null, just moves to the
        // next page.
        if (TextUtils.equals("1", knowledge?.isTest)) { // 闯关模式
            starRequirements?.let {
                // With fewer than three entries the method returns without calling nextPage, so
                // the page does not advance from here.
                if (it.size < 3) { // 闯关配置
                    return
                }
                var targetStep1: Int? = 0
                var targetStep2: Int? = 0
                var targetStep3: Int? = 0
                // Non-numeric entries are dropped, not kept as gaps, so a bad first entry shifts
                // the later thresholds down one slot. Any slot left empty counts as 0.
                val res = it.mapNotNull { percentage ->
                    percentage.toIntOrNull()
                }
                targetStep1 = res.getOrNull(0)
                targetStep2 = res.getOrNull(1)
                targetStep3 = res.getOrNull(2)
                if (targetStep1 == null) {
                    targetStep1 = 0
                }
                if (targetStep2 == null) {
                    targetStep2 = 0
                }
                if (targetStep3 == null) {
                    targetStep3 = 0
                }
                val correctNum = parentActivity?.correctCount ?: 0
                // 如果只有一星
                if (targetStep1 <= correctNum && correctNum < targetStep2 && parentActivity?.isShowStar1 == true) {
                    parentActivity?.isShowStar1 = false
                    // The timer is paused before the star layout replaces the page.
                    onPageChangeListener?.pauseTime()
                    starNum = 1
                    setTestLayout()
                } else if (targetStep2 <= correctNum && correctNum < targetStep3 && parentActivity?.isShowStar2 == true) {
                    parentActivity?.isShowStar2 = false
                    onPageChangeListener?.pauseTime()
                    starNum = 2
                    setTestLayout()
                } else if (targetStep3 <= correctNum && parentActivity?.isShowStar3 == true) {
                    parentActivity?.isShowStar3 = false
                    onPageChangeListener?.pauseTime()
                    starNum = 3
                    setTestLayout()
                } else {
                    nextPage()
                }


            }
        } else {
            nextPage()
        }
    }

    /**
     * 设置出题提示弹框
     */
    fun showHintDialog(isCorrect: Boolean) {
        hintDialog.show()
        hintDialog.setDialogRightOrWrong(
            isCorrect,
            splashBean.analysis,
            bottomTipEntity,
            splashBean.correctContinue
        )
    }

    /**
     * 设置完成答题 按钮 点击 和闯关 样式
     */
    fun setTestLayout(finishEntity: FinishQuestionEntity? = null, timeElapsed: Int = 0) {
        // Clear the root before inflating, so the finish layout replaces the question content
        // instead of stacking under it.
        this.view!!.findViewById<LinearLayout>(R.id.LLRoot).removeAllViews()
        // Because a root is passed, the inflated layout is attached to LLRoot and the call returns
        // LLRoot itself, so the lookups below search the whole root.
        val view: View =
            LayoutInflater.from(mActivity)
                .inflate(
                    R.layout.include_test_finish_layout,
                    this.view!!.findViewById<LinearLayout>(R.id.LLRoot)
                )
        val tv_btn = view.findViewById<TextView>(R.id.tv_text1)
        val tv_star_num = view.findViewById<TextView>(2131300987)
        val tv_actual_time = view.findViewById<TextView>(R.id.tv_power)
        val tv_correct_rate = view.findViewById<TextView>(R.id.tv_accuracy)
        val tv_time_des = view.findViewById<TextView>(R.id.tv_time_des)
        val tv_collect_des = view.findViewById<TextView>(R.id.tv_collect_des)
        val tv_presented_progress = view.findViewById<TextView>(R.id.tv_presented_progress)
        val ll_layout_bottom = view.findViewById<LinearLayout>(R.id.ll_layout_bottom)
        val tv_text2 = view.findViewById<TextView>(R.id.tv_text2)
        val tv_text3 = view.findViewById<TextView>(R.id.tv_text3)
        //判断是不是闯关
        if (knowledge?.isTest == "1") {
            //如果是闯关显示星级提示
            val starText = starTexts?.getOrNull(starNum - 1) ?: ""
            tv_btn.text = starText
            tv_star_num.text = "${starNum}颗星"
            if (finishEntity != null) {
                ll_layout_bottom.visible()
                // The server star count is 1-based and starTexts is 0-based. For example, "3" maps
                // to index 2, while "1", "0", a negative value or a non-numeric value all fall
                // back to index 0.
                val num = finishEntity.starNum?.toIntOrNull()?.minus(1)
                val starTextNum = if (num != null && num > 0) {
                    num
                } else {
                    0
                }
                val finishStarText = starTexts?.getOrNull(starTextNum) ?: ""
                tv_btn.text = finishStarText
                tv_star_num.text = "${finishEntity.starNum}颗星"
                tv_actual_time.text = finishEntity.statusArr?.energyPoints
                tv_correct_rate.text = finishEntity.statusArr?.focusStatus
                // Shows the time left rather than the time spent. For example, timerseconds "120"
                // with timeElapsed 45 shows 75 seconds. If timerseconds is not numeric, it stays
                // 0.
                var time = 0
                knowledge?.timerseconds?.toIntOrNull()?.apply {
                    time = this - timeElapsed
                }

                tv_time_des.text = TimeUtils.convertSecondsToMMSS(time)
                tv_collect_des.text = finishEntity.statusArr?.praiseText
                tv_presented_progress.text = "${finishEntity.statusArr?.praiseProgress}%"
                // tvBtn is the text view kept by createTvBtn's default style. If no default-style
                // button was built, it is null and no finish listener is set.
                tvBtn?.singleClickVibrateListener {
                    parentActivity?.setResult(Activity.RESULT_OK)
                    parentActivity?.finish()
                }
            }
        } else {
            // Non-challenge mode shows a fixed finish message and hides the third text line.
            tv_btn.text = "完成学习~"
            tv_text3.gone()
            tv_text2.text = "您已学习完本知识点，继续加油！"
            // Finishing returns RESULT_OK to whoever started the parent activity.
            tvBtn?.singleClickVibrateListener {
                parentActivity?.setResult(Activity.RESULT_OK)
                parentActivity?.finish()
            }
        }
    }


}
