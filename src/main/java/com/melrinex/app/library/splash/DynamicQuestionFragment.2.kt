package com.melrinex.app.library.splash

import android.graphics.Color
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.getSystemInfoData
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.singleClickVibrateListener
import com.melrinex.app.ext.visible
import com.melrinex.app.library.entity.KeyWordsBean
import com.melrinex.app.library.entity.Knowledge
import com.melrinex.app.library.entity.KnowledgeEntity
import com.melrinex.app.library.entity.Option
import com.melrinex.app.library.splash.entity.SaveQuestionAnswerEntity
import com.melrinex.app.library.utils.TextUtil
import com.melrinex.app.library.utils.TimeUtils
import com.melrinex.app.mvvm.vm.NewSplashModel

class DynamicQuestionFragment : BaseVmFragment<NewSplashModel>(){

    private var answers: List<Int>? = null
    private var currentIndex: Int = 0
    private var knowledge: Knowledge? = null
    private lateinit var splashBean: KnowledgeEntity
    var onPageChangeListener: OnPageChangeListener? = null
    private var optionList: List<Option>? = null
    private var optionOrder: Int = 0
    private var parentActivity: NewQuestionActivity? = null
    private var shiErGongIsCheck: Boolean = false
    private var tvBtn: TextView? = null
    private var isSplash: Boolean = true
    private var shiErisSingleSelect: Boolean = false
    private val mapSelectedView: MutableMap<Int, View> = mutableMapOf()
    private var selectPosition: Int = 0

    interface OnPageChangeListener {
        fun nextPage(position: Int, sorce: Int? = 0)
        fun saveAnswerCallBack(saveEntity: SaveQuestionAnswerEntity, )
        fun submitBirthday(answerMap: Map<String, String?>)
        fun pauseTime()
    }

    /**
     * 刷新数据
     */

    private fun showView() {
        // The root is cleared first so that a refresh does not stack the new question's views on
        // top of the old ones.
        requireView().findViewById<LinearLayout>((R.id.LLRoot)).removeAllViews()
        // optionOrder is copied before any builder runs, because the option views below may read
        // it.
        optionOrder=splashBean.optionOrder
        addTopView(splashBean.list)
        //题型：1单选   2圆形    3九宫格  4十二宫格   5配对   6填空      7填写生日   8阅读    10001 开始测评页   10002 无数据页   其他 提示更新
        when (splashBean.form) {
            1 -> {
                //styleForm(样式)   ——单选时：A、B、C、D
                when (splashBean.styleForm) {
                    "A" -> addSelectViewA()
                    "B" -> addSelectViewA(2)
                    "C" -> addSelectViewC()
                    "D" -> addSelectViewD()
                    else -> ToastUtils.showShort("暂不支持该类型")
                }

            }

            2 -> {
                addCircleView()
            }

            3 -> {
                addNineGongView()
            }

            4 -> {
                addShiErGongView()
            }

            5 -> {
                addPeiDuiView()

            }

            6 -> {
                //添加填空
                addTianKongAView(splashBean.styleForm)

            }

            7 -> {
                //填写生日
                addBirthdayView()
            }

            8 -> {
                val clickView = createTvBtn(splashBean.button)
                requireView().findViewById<ConstraintLayout>(R.id.clContent).addView(clickView)
                tvBtn?.singleClickVibrateListener {
                    nextPage()
                }
                if (TextUtils.equals(splashBean.contentType, "1")) {
                    val llBack = clickView.findViewById<LinearLayout>(R.id.llBack)
                    val llCollect = clickView.findViewById<LinearLayout>(R.id.llCollect)
                    llBack.visible()
                    llCollect.visible()
                    val ivCollect = requireView().findViewById<ImageView>(R.id.ivCollect)
                    ivCollect.isSelected = TextUtils.equals(splashBean.isCollect, "1")
                    /**
                     * 返回 上一页
                     */
                    llBack.singleClickVibrateListener {
                        // The back button cannot go below index 0, and on the first page it shows
                        // a toast instead.
                        if (currentIndex == 0) ToastUtils.showShort("已经是第一页了~") else {
                            onPageChangeListener?.nextPage(currentIndex - 1)
                        }
                    }
                    /**
                     * 收藏 / 取消收藏
                     */
                    llCollect.singleClickVibrateListener {
                        val isSelect = requireView().findViewById<ImageView>(R.id.ivCollect).isSelected
                        // The collect state toggles: 1 means add to favourites and -1 means
                        // remove. The icon is updated at once, before saveCourseContent reports
                        // the change.
                        val collectState = if (!isSelect) 1 else -1
                        requireView().findViewById<ImageView>(R.id.ivCollect).isSelected = collectState == 1
                        /**
                         * 课程内容收藏  取消/成功 状态
                         * action: Int  1:收藏，-1:取消
                         */
                        saveCourseContent(collectState)
                    }
                }

            }

            10001 -> {
                //开始测评页面
                val finishView =
                    LayoutInflater.from(mActivity).inflate(R.layout.include_test_finish_layout,
                        requireView().findViewById<LinearLayout>(R.id.LLRoot))
                val tvTitle = finishView.findViewById<TextView>(R.id.tv_title)
                val tv2 = finishView.findViewById<TextView>(R.id.tv_text2)
                val tv3 = finishView.findViewById<TextView>(R.id.tv_text3)
                tvTitle.gone()
                val ivFinish = finishView.findViewById<ImageView>(R.id.iv_finish_question)
                ivFinish.setImageResource(R.mipmap.img_test_start)
                //时间格式
                val tvContent = knowledge?.timerseconds?.toIntOrNull() ?: 0
                val tFormatted = TimeUtils.formatTimeDetailed(tvContent)
                val list: MutableList<KeyWordsBean> = mutableListOf(KeyWordsBean(tFormatted, "#25C2B3"))

                tv2.text = TextUtil.highlightSearchKeywords("你有${tFormatted}的时间完成测评。", list)
                val paramsTv2 = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
                paramsTv2.topMargin = 30.dp
                tv2.layoutParams = paramsTv2
                tv3.gone()
                //开始挑战
                val clickView = createTvBtn(splashBean.button)
                requireView().findViewById<ConstraintLayout>(R.id.clContent).addView(clickView)
                tvBtn?.text = "开始挑战"
                // Starting the test both advances the page and starts the parent activity's timer.
                clickView.singleClickVibrateListener {
                    nextPage()
                    parentActivity?.startTime()

                }


            }

            10002 -> {
                //无数据页面
                val iv = createImageView()
                iv.setImageResource(R.mipmap.img_wushuju)
                val paramsView = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
                paramsView.gravity = Gravity.CENTER_HORIZONTAL
                paramsView.topMargin = 150.dp
                iv.layoutParams = paramsView
                requireView().findViewById<LinearLayout>(R.id.LLRoot).addView(iv)
                val tvNone = TextView(mActivity)
                tvNone.text = "暂无数据~"
                tvNone.textSize = 16f
                tvNone.setTextColor(Color.parseColor("#9C9C9C"))
                val paramsTv = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
                paramsTv.gravity = Gravity.CENTER_HORIZONTAL
                tvNone.layoutParams = paramsTv
                requireView().findViewById<LinearLayout>(R.id.LLRoot).addView(tvNone)
                val clickView = createTvBtn(splashBean.button)
                requireView().findViewById<ConstraintLayout>(R.id.clContent).addView(clickView)
                tvBtn?.text = "返回上一级"
                tvBtn?.singleClickVibrateListener {
                    // On the no-data page the button closes the hosting activity instead of
                    // paging.
                    parentActivity?.finish()

                }


            }

            else -> {
                //更新
                requireView().findViewById<LinearLayout>((R.id.LLRoot)).removeAllViews()
                LayoutInflater.from(mActivity).inflate(R.layout.hint_update_apk_layout,
                    requireView().findViewById<LinearLayout>(R.id.LLRoot))
                val clickView = createTvBtn(null)
                requireView().findViewById<ConstraintLayout>(R.id.clContent).addView(clickView)
                tvBtn?.text = "点击按钮，即刻更新"
                tvBtn?.singleClickVibrateListener {
                    // The update button only triggers the system-info request and ignores its
                    // result here.
                    getSystemInfoData { }
                }
            }

        }

    }
    private fun addShiErGongView() {
        // initOptionList() must run before the loop below, which reads optionList.
        initOptionList()
        answers?.let {
            // More than one expected answer forces multi-select grading. With one answer the flag
            // keeps its earlier value, because nothing here sets it to true.
            if(it.size > 1){
                shiErisSingleSelect  = false
            }
        }
        val shiEr = LayoutInflater.from(mActivity).inflate(R.layout.includ_12gong_layout,
            requireView().findViewById<LinearLayout>(R.id.LLRoot))
        optionList?.let { list ->
            val smallGridIds = listOf(R.id.small_grid_0,
                R.id.small_grid_1,
                R.id.small_grid_2,
                R.id.small_grid_3,
                R.id.small_grid_4,
                R.id.small_grid_5,
                R.id.small_grid_6,
                R.id.small_grid_7,
                R.id.small_grid_8,
                R.id.small_grid_9,
                R.id.small_grid_10,
                R.id.small_grid_11,
                R.id.small_grid_12)

            // 遍历十二宫格 ID 列表
            for (position in smallGridIds.indices) {
                // There are thirteen cells, small_grid_0 to small_grid_12. Only as many cells are
                // filled as there are options, so with 5 options cells 5 to 12 stay empty, and
                // options past index 12 are dropped.
                if (position < list.size) {
                    fillSmallGrid(shiEr, smallGridIds[position], list[position], position)
                }
            }
        }
        val clickView = createTvBtn(splashBean.button)
        requireView().findViewById<ConstraintLayout>(R.id.clContent).addView(clickView)
        tvBtn?.isEnabled = true
        // If enabled is non-zero, or the fragment is not in splash mode, the button starts
        // disabled and is armed for grading. When enabled is 0 in splash mode, shiErGongIsCheck
        // keeps its earlier value, false by default, so a tap goes straight to the next page.
        if (splashBean.enabled != 0 || !isSplash) {
            //禁用
            tvBtn?.isEnabled = false
            shiErGongIsCheck = true
        }
        tvBtn?.singleClickVibrateListener {

            // The button acts in two stages. While shiErGongIsCheck is true a tap grades the
            // selection, and once it is false a tap moves to the next page.
            if (shiErGongIsCheck){
                val answerPositions: MutableSet<Int> = mapSelectedView.keys
                val answers = getAnswers()
                // With no expected answers there is nothing to grade, so the tap does nothing and
                // the page stays in check mode.
                if (answers.isNullOrEmpty()){
                    return@singleClickVibrateListener
                }
                if (shiErisSingleSelect){
                    // In single-select mode only the first expected answer counts, and it is
                    // compared with the last tapped grid position held in selectPosition.
                    if (answers[0] == selectPosition) {
                        //选择正确
                        shiErGongIsCheck = false
                        updateUI(true, true, selectPosition)

                    } else {
                        // After a wrong pick the button stays in check mode only when
                        // correctContinue is non-zero, so the user can retry. Otherwise the next
                        // tap goes on to nextPage().
                        shiErGongIsCheck = if(splashBean.correctContinue != 0){
                            true
                        }else{
                            false
                        }
                        //选择错误
                        updateUI(false, true, selectPosition)

                    }
                }else{

                    // Multi-select is judged by exact set equality, so order and repeats are
                    // ignored. For example, selected {2, 5} against answers [5, 2] is correct, but
                    // {2} or {2, 5, 7} is wrong. It compares positions, the keys of
                    // mapSelectedView, not option values.
                    val isCorrect = answerPositions == answers?.toSet()
                    shiErGongIsCheck = if(splashBean.correctContinue != 0){
                        true
                    }else{
                        false
                    }
                    updateUI(isCorrect, false, null)
                }

            }else{
                nextPage()
            }

        }

    }
}
