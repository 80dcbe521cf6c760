/*
 * Builds one question or content page at runtime from a KnowledgeEntity, choosing the widgets by
 * its form and styleForm, then grades the user's choice and reports the result. showView runs once
 * from onCreateV. It clears LLRoot, adds the top content from the entity's list, adds the
 * form-specific body, and puts a bottom button into clContent through createTvBtn, which also
 * keeps the text button in tvBtn for later handlers. Options and answers are parsed into
 * optionList and answers by initOptionList, marked on the options by item taps, and graded by
 * button handlers that call saveAnswer, updateUI or showHintDialog. Page moves, timers, birthday
 * submission and save responses go to the host activity through OnPageChangeListener, which
 * onAttach requires, and newInstance must set the fields before the view is created.
 */
package com.melrinex.app.library.splash

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.VibrateUtils
import com.google.gson.reflect.TypeToken
import com.hyphenate.util.DensityUtil
import com.melrinex.app.R
import com.melrinex.app.adapter.PeiDuiAdapter
import com.melrinex.app.adapter.SplashNineGongAdapter
import com.melrinex.app.adapter.SplashSelect2Adapter
import com.melrinex.app.adapter.SplashSelectAdapter
import com.melrinex.app.adapter.SplashSelectDAdapter
import com.melrinex.app.adapter.TargetAdapter
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.getSystemInfoData
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadAvatar
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.loadTLRound
import com.melrinex.app.ext.singleClickVibrateListener
import com.melrinex.app.ext.visible
import com.melrinex.app.library.dialog.InputDialog
import com.melrinex.app.library.dialog.LevelCompleteDialog
import com.melrinex.app.library.dialog.QuestionFeedBackDialog
import com.melrinex.app.library.dialog.QuestionHintDialog
import com.melrinex.app.library.entity.AnswersBean
import com.melrinex.app.library.entity.BottomTipEntity
import com.melrinex.app.library.entity.ButtonBean
import com.melrinex.app.library.entity.ContentBean
import com.melrinex.app.library.entity.KeyWordsBean
import com.melrinex.app.library.entity.Knowledge
import com.melrinex.app.library.entity.KnowledgeEntity
import com.melrinex.app.library.entity.Option
import com.melrinex.app.library.entity.OptionMap
import com.melrinex.app.library.home.response.CitysBean
import com.melrinex.app.library.splash.entity.FinishQuestionEntity
import com.melrinex.app.library.splash.entity.SaveAnswerEntity
import com.melrinex.app.library.splash.entity.SavePracticeQuestionEntity
import com.melrinex.app.library.splash.entity.SaveQuestionAnswerEntity
import com.melrinex.app.library.utils.TextUtil
import com.melrinex.app.library.utils.TimeUtils
import com.melrinex.app.library.widget.CircleChartView
import com.melrinex.app.library.widget.GridItemDecoration
import com.melrinex.app.mvvm.vm.NewSplashModel
import com.melrinex.app.util.JavaAreaUtil
import com.melrinex.app.util.MyTimeUtils
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import kotlinx.android.synthetic.main.fragment_dynamic_splash_layout.view.*
import java.lang.reflect.Type
import java.util.Calendar
import java.util.HashMap
import kotlin.jvm.internal.Ref

class DynamicQuestionFragment :
    BaseVmFragment<NewSplashModel>() {

    /**
     * Optional settings for the whole set of pages; only isTest and timerseconds are read here,
     * for star grading and for the time shown on the start page.
     */
    private var knowledge: Knowledge? = null
    /**
     * The page to render; newInstance must set it before onCreateV, because showView reads it at
     * once. Grading writes results back into it, such as isCorrect and questionAnswers.
     */
    internal lateinit var splashBean: KnowledgeEntity
    /**
     * Set in onCreateV by casting mActivity, so a host of any other type makes that cast throw.
     */
    private lateinit var parentActivity: NewQuestionActivity
    private var onPageChangeListener: OnPageChangeListener? = null
    /**
     * Slot in targetWords that the next chosen suggestion flies to; it starts at the last slot
     * when optionOrder is 1, otherwise at 0.
     */
    internal var targetCurrentIndex = 0
    /**
     * Position of this page among the host's pages; nextPage asks for currentIndex + 1 and the
     * reading page's back button asks for currentIndex - 1.
     */
    private var currentIndex = 0
    private var mediaPlayer: MediaPlayer? = null
    /**
     * True only when pageType is exactly "splash". Together with splashBean.enabled it decides
     * whether options can be tapped, and it decides whether saveAnswer posts anything at all.
     */
    private var isSplash = true

    internal lateinit var targetRecyclerView: RecyclerView

    /**
     * Text button from the default style of createTvBtn. The icon style does not assign it, so on
     * a fresh fragment every tvBtn?. call is then skipped.
     */
    internal var tvBtn: TextView? = null
    /**
     * Set while a placed word flies back to its suggestion, so onTargetSelected ignores further
     * taps; in this class only its early return clears it again.
     */
    internal var isAnimating = false
    /**
     * State of form 4: true means the next button tap grades the selection, false means the tap
     * moves to the next page.
     */
    private var shiErGongIsCheck = false
    /**
     * Copied from splashBean in showView; 0 fills targetWords from the front and puts freed
     * placeholders at the end, 1 does the reverse.
     */
    var optionOrder = 0
    private var CSID: String = ""
    private var pageType: String = ""
    /**
     * Expected answer positions parsed from splashBean.answers; option index p counts as right
     * when this list contains p. More than one entry switches the grid and list forms to
     * multi-select.
     */
    internal var answers: MutableList<Int>? = null
    private var bottomTipEntity: BottomTipEntity? = null
    /**
     * Toggled by the birthday form's save row and sent as save "1" or "0".
     */
    private var isSave = false
    private var nsBean: MyTimeUtils.NSStringBean? = null
    /**
     * Options parsed from splashBean.Options and handed to each form's adapter; tap handlers set
     * isSelect and isRight on these objects and then refresh that adapter.
     */
    internal var optionList: MutableList<Option>? = null
    /**
     * Address picker, built again on every tap of the address field.
     */
    private var pvOptions: OptionsPickerView<String>? = null
    /**
     * Birthday picker, built on the first tap of the time field and reused afterwards.
     */
    private var pvTime: TimePickerView? = null
    /**
     * Star level chosen by showTestLayout, from 1 to 3, and read by setTestLayout to pick the star
     * text.
     */
    private var starNum = 0
    /**
     * Correct-answer counts needed for one, two and three stars, read as whole numbers;
     * showTestLayout needs at least three entries.
     */
    private var starRequirements: List<String>? = null
    private var starTexts: List<String>? = null
    private lateinit var suggestionRecyclerView: RecyclerView
    /**
     * Toggled by the birthday form; when true the form requires an address and sends is_truesun
     * "1".
     */
    private var useZTYTime = false
    private val hintDialog: QuestionHintDialog by lazy {
        QuestionHintDialog(mActivity)
    }
    private val feedBackDialog: QuestionFeedBackDialog by lazy {
        QuestionFeedBackDialog(mActivity)
    }
    private val feedBackList: MutableList<String> = mutableListOf(
        "图片不匹配/缺失",
        "选项重复/有歧义",
        "题目出错了/有歧义",
        "解析有问题",
        "其他问题",
    )
    /**
     * Form 4 switches to multi-select when answers has more than one entry.
     */
    private var shiErisSingleSelect = true
    /**
     * Form 4 cells chosen so far, keyed by cell position in tap order. In multi-select the key set
     * is compared with answers, and updateUI colours every entry.
     */
    private var mapSelectedView: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Last tapped form 4 cell, -1 before any tap; single-select grading compares it with
     * answers[0].
     */
    private var selectPosition = -1
    /**
     * Sent as usex; it starts as "1" and only the two sex checkboxes change it, to "1" or "2".
     */
    private var sex = "1"
    /**
     * Picked address as "province,city,area"; empty before a pick or after the picker's clear
     * button, and split into pid, sid and cid on submit.
     */
    private var addressStr = ""
    /**
     * Area data loaded from area.json on the first address tap; initAreaBean flattens it into the
     * three index-aligned lists below for the cascade picker.
     */
    private var areaListData: MutableList<CitysBean> = ArrayList()
    private val options1Items: MutableList<String> = ArrayList()
    private val options2Items: MutableList<List<String>> = ArrayList()
    private val options3Items: MutableList<List<List<String>>> = ArrayList()
    /**
     * Answer slots of the fill-in form: one entry per expected answer, each either an empty
     * placeholder or a placed option. The slot adapter is given this list, so changes need
     * notifyDataSetChanged.
     */
    internal val targetWords: MutableList<Option> = ArrayList()
    /**
     * Screen point each placed option flew from, kept so onTargetSelected can fly it back; options
     * that compare equal share one entry.
     */
    private val suggestionPositions: MutableMap<Option, IntArray> = LinkedHashMap()
    /**
     * Cleared by onSuggestionSelected when a word starts flying, so later suggestion taps return
     * early; it is internal, so other code in the module can set it back.
     */
    internal var canSelectSuggestions = true
    private val completeDialog: LevelCompleteDialog by lazy {
        LevelCompleteDialog(mActivity)
    }

    /**
     * Fails fast when the host does not implement OnPageChangeListener, since every page move and
     * result of this fragment goes through it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is OnPageChangeListener) {
            throw RuntimeException("$context must implement OnPageChangeListener")
        }
        onPageChangeListener = context
    }

    /**
     * Callbacks the host provides: nextPage receives a page index and, for forward moves from this
     * class, splashBean.finally; pauseTime is called before a star screen; saveAnswerCallBack gets
     * each save response; submitBirthday gets the birthday form map.
     */
    interface OnPageChangeListener {
        fun nextPage(CQID: Int, nextPager: Int? = 0)
        fun pauseTime()
        fun saveAnswerCallBack(saveEntity: SaveQuestionAnswerEntity)
        fun submitBirthday(map: Map<String, String>)
    }

    /**
     * Wires the dialogs once and then builds the page. Confirming the hint dialog leads on through
     * showTestLayout only when splashBean.correctContinue is 0.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        parentActivity = mActivity as NewQuestionActivity

        hintDialog.setBtnSureClick {
            if (splashBean.correctContinue == 0) {
                showTestLayout()
            }
        }
        // Keep the root content above the hint dialog while it is showing
        hintDialog.setOnShowListener {
            // The bottom padding equals the dialog window's height, or 70dp when its decor view is
            // not available, plus 30dp.
            view!!.findViewById<LinearLayout>(R.id.LLRoot).setPadding(
                0,
                0,
                0,
                (hintDialog.window?.decorView?.height ?: getDp(70)) + getDp(30)
            )
        }
        // Back to the 100dp bottom padding once the dialog closes.
        hintDialog.setOnDismissListener {
            view!!.findViewById<LinearLayout>(R.id.LLRoot).setPadding(0, 0, 0, getDp(100))
        }
        // Opens the feedback list filled with the five fixed reasons of feedBackList.
        hintDialog.setFeedBackClick {
            feedBackDialog.show()
            feedBackDialog.setFeedList(feedBackList)
        }
        val input = InputDialog(mActivity)
        // The last feedback entry opens free text input
        feedBackDialog.setOnItemClicked {
            // Any other index posts that entry's text as the problem; with five entries, index 4
            // opens the input and indices 0 to 3 post directly.
            if (feedBackList.size - 1 == it) input.show()
            else postProblemReporting(feedBackList[it])
        }
        // Text typed into the input dialog is posted as the reported problem.
        input.setCallBack {
            postProblemReporting(it)
        }

        showView()
    }

    /**
     * Posts a problem report. The id is sent under the key CQID and comes from contentID only when
     * CQID is empty, otherwise from CQID; when both are empty only Question is sent.
     */
    private fun postProblemReporting(question: String) {
        val map = HashMap<String, String>()
        if (TextUtils.isEmpty(splashBean.CQID) && !TextUtils.isEmpty(splashBean.contentID)) {
            splashBean.contentID?.let { map["CQID"] = it }
        } else if (!TextUtils.isEmpty(splashBean.CQID)) {
            splashBean.CQID?.let { map["CQID"] = it }
        }
        map["Question"] = question
        vm?.postProblemReporting(map)
    }


    /**
     * 刷新数据
     */

    private fun showView() {
        // LLRoot is emptied first so the page is built from scratch; the bottom button goes into
        // clContent, which this method does not clear.
        requireView().findViewById<LinearLayout>((R.id.LLRoot)).removeAllViews()
        optionOrder=splashBean.optionOrder
        // Top content goes in before the body, so texts, images and audio rows sit above the
        // form-specific widgets in LLRoot.
        addTopView(splashBean.list)
        //题型：1单选   2圆形    3九宫格  4十二宫格   5配对   6填空      7填写生日   8阅读    10001 开始测评页   10002 无数据页   其他 提示更新
        when (splashBean.form) {
            // Form 1 picks a list style: A is one column, B the same adapter with two columns, C a
            // three-column grid built in code, D a four-column grid with a sex label; any other
            // style only shows a toast.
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
                addTianKongAView(splashBean.styleForm ?: "A")

            }

            7 -> {
                //填写生日
                addBirthdayView()
            }

            8 -> {
                // The reading page has no grading; its button only moves on, and with contentType
                // "1" it also shows back and collect controls.
                val clickView = createTvBtn(splashBean.Button)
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
                        // Back goes through the same nextPage callback with the previous index; on
                        // the first page it only shows a toast.
                        if (currentIndex == 0) ToastUtils.showShort("已经是第一页了~") else {
                            onPageChangeListener?.nextPage(currentIndex - 1)
                        }
                    }
                    /**
                     * 收藏 / 取消收藏
                     */
                    llCollect.singleClickVibrateListener {
                        val isSelect = requireView().findViewById<ImageView>(R.id.ivCollect).isSelected
                        // An unselected icon sends 1 and becomes selected, a selected one sends -1
                        // and clears; the icon changes before the request is posted, whatever its
                        // outcome.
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

                // The formatted time is highlighted in #25C2B3 inside the sentence through
                // TextUtil.highlightSearchKeywords.
                tv2.text = TextUtil.highlightSearchKeywords("你有${tFormatted}的时间完成测评。", list)
                val paramsTv2 = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT)
                paramsTv2.topMargin = 30.dp
                tv2.layoutParams = paramsTv2
                tv3.gone()
                //开始挑战
                val clickView = createTvBtn(splashBean.Button)
                requireView().findViewById<ConstraintLayout>(R.id.clContent).addView(clickView)
                tvBtn?.text = "开始挑战"
                // Starting moves to the next page first and then starts the host's timer.
                clickView.singleClickVibrateListener {
                    nextPage()
                    parentActivity?.startTime()

                }


            }

            // Empty page: a picture and a text in LLRoot, and a button that closes the host
            // activity instead of moving on.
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
                val clickView = createTvBtn(splashBean.Button)
                requireView().findViewById<ConstraintLayout>(R.id.clContent).addView(clickView)
                tvBtn?.text = "返回上一级"
                tvBtn?.singleClickVibrateListener {
                    parentActivity?.finish()

                }


            }

            else -> {
                //更新
                requireView().findViewById<LinearLayout>((R.id.LLRoot)).removeAllViews()
                // Any unknown form replaces the page with the update layout; createTvBtn(null)
                // gives the default text button, and its tap calls getSystemInfoData.
                LayoutInflater.from(mActivity).inflate(R.layout.hint_update_apk_layout,
                    requireView().findViewById<LinearLayout>(R.id.LLRoot))
                val clickView = createTvBtn(null)
                requireView().findViewById<ConstraintLayout>(R.id.clContent).addView(clickView)
                tvBtn?.text = "点击按钮，即刻更新"
                tvBtn?.singleClickVibrateListener {
                    getSystemInfoData { }
                }
            }

        }

    }
    private fun addShiErGongView() {
        // Form 4 grid. One button both grades and moves on, switched by shiErGongIsCheck.
        initOptionList()
        answers?.let {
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
                // Cells are filled by position: options beyond the thirteen cell ids are not
                // shown, and cells beyond the option count keep their layout defaults.
                if (position < list.size) {
                    fillSmallGrid(shiEr, smallGridIds[position], list[position], position)
                }
            }
        }
        val clickView = createTvBtn(splashBean.Button)
        requireView().findViewById<ConstraintLayout>(R.id.clContent).addView(clickView)
        tvBtn?.isEnabled = true
        // When options can be chosen the button starts disabled and in check mode until a cell is
        // tapped; otherwise it stays enabled, cells get no tap handler, and the first tap moves
        // on.
        if (splashBean.enabled != 0 || !isSplash) {
            //禁用
            tvBtn?.isEnabled = false
            shiErGongIsCheck = true
        }
        tvBtn?.singleClickVibrateListener {

            if (shiErGongIsCheck){
                val answerPositions: MutableSet<Int> = mapSelectedView.keys
                val answers = getAnswers()
                // With no expected answers the tap does nothing.
                if (answers.isNullOrEmpty()){
                    return@singleClickVibrateListener
                }
                if (shiErisSingleSelect){
                    // Single-select is right only when the last tapped cell equals the first
                    // expected answer, for example answers [5] and cell 5.
                    if (answers[0] == selectPosition) {
                        //选择正确
                        shiErGongIsCheck = false
                        updateUI(true, true, selectPosition)

                    } else {
                        // A wrong answer keeps check mode, so the next tap grades again, only when
                        // correctContinue is nonzero; with 0 the next tap moves on.
                        shiErGongIsCheck = if(splashBean.correctContinue != 0){
                            true
                        }else{
                            false
                        }
                        //选择错误
                        updateUI(false, true, selectPosition)

                    }
                }else{

                    // Right only when the set of chosen cells equals the set of answers, order
                    // ignored: answers [1, 4] with cells 4 and 1 is right, cell 1 alone or cells
                    // 1, 4 and 6 are wrong. Check mode then depends only on correctContinue.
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


    /**
     * Shows a graded result: stores isCorrect on splashBean, labels the button from
     * shiErGongIsCheck as callers have already set it, plays the sound, colours the cells, shows
     * the hint dialog and saves "1" or "0".
     */
    private fun updateUI(isCorrect: Boolean, isSingleSelect: Boolean, selectPosition: Int?) {
        splashBean.isCorrect = isCorrect
        tvBtn?.text = if (isCorrect || !shiErGongIsCheck) "继续" else "检查"
        playSound(isCorrect)
        val blueDrawable = R.drawable.shadow_a3f0_round10
        if (isSingleSelect) {
            // Single-select colours only the graded cell: blue when right, red when wrong.
            mapSelectedView[selectPosition]?.setBackgroundResource(if (!isCorrect) R.drawable.shadow_red_fb7b7b_round10 else blueDrawable)
        } else {
            // Multi-select colours each chosen cell by itself, blue when its position is in
            // answers and red when not, so a partly right choice shows both colours.
            answers?.let {
                mapSelectedView.forEach { (k, v) ->
                    v.setBackgroundResource(if (it.contains(k)) blueDrawable else R.drawable.shadow_red_fb7b7b_round10)
                }
            }
        }
        showHintDialog(isCorrect)
        //record user's answer
        saveAnswer(if(isCorrect) "1" else "0")
    }

    /**
     * Fills one cell: an option whose mainTitle is "0" is shown as text, any other value is loaded
     * as an image through loadTLRound and the text is hidden.
     */
    private fun fillSmallGrid(rootView: View, smallGridId: Int, item: Option, position:Int) {
        val grid = rootView.findViewById<View>(smallGridId)

        val tvTitle = grid.findViewById<TextView>(R.id.small_title)
        val ivImage = grid.findViewById<ImageView>(R.id.imageView)
        if (TextUtils.equals(item.mainTitle, "0")) {
            tvTitle.text = item.mainTitle
            ivImage.gone()
        } else {
            ivImage.loadTLRound(item.mainTitle)
            tvTitle.gone()
        }
        // Same condition as in addShiErGongView: cells react to taps only when options can be
        // chosen.
        if (splashBean.enabled != 0 || !isSplash) {
            grid.singleClickVibrateListener {
                onGridItemClick(grid, item, position)
            }
        }
    }

    /**
     * Any tap enables the button, including one that removes the last chosen cell in multi-select.
     */
    private fun onGridItemClick(grid: View, item: Option, position:Int) {
        tvBtn?.isEnabled = true
        // In single-select mode only the last chosen cell keeps the highlight; in multi-select a
        // tap on a chosen cell resets it and removes the choice.
        if (shiErisSingleSelect) {
            mapSelectedView.remove(selectPosition)?.setBackgroundResource(R.drawable.shadow_background)
        } else {
            mapSelectedView[position]?.let {
                it.setBackgroundResource(R.drawable.shadow_background)
                mapSelectedView.remove(position)
                return
            }
        }
        // The tapped cell becomes the newest choice; selectPosition follows it in both modes,
        // though only single-select grading reads it.
        grid.setBackgroundResource(R.drawable.shadow_blue_background)
        mapSelectedView[position] = grid
        selectPosition = position
    }

    /**
     * Birthday form of form 7: collects sex, date and time, name, an optional address and two
     * toggles, checks them and hands a string map to the host through submitBirthday.
     */
    private fun addBirthdayView() {
        val childView = LayoutInflater.from(mActivity)
            .inflate(R.layout.layout_input_birthday, requireView().findViewById<LinearLayout>(R.id.LLRoot))
        val mTvTime = childView.findViewById<MyTextView>(R.id.mTvTime)
        val mCbSelectBoy = childView.findViewById<CheckBox>(R.id.cb_select_boy)
        val mCbSelectGirls = childView.findViewById<CheckBox>(R.id.cb_select_girls)
        val mSelectAddress = childView.findViewById<MyTextView>(R.id.mSelectAddress)
        val mLLTYCheck = childView.findViewById<MyLinearLayout>(R.id.mLlTYCheck)
        val mIvTYTime = childView.findViewById<MyImageView>(R.id.mIvTYTime)
        val mEdtName = childView.findViewById<MyEditText>(R.id.mEdtName)
        val mLlSaveCheck = childView.findViewById<MyLinearLayout>(R.id.mLlSaveCheck)
        val mIvSaveRecord = childView.findViewById<MyImageView>(R.id.mIvSaveRecord)

        //是否使用真太阳时
        mLLTYCheck.singleClickVibrateListener {
            useZTYTime = !useZTYTime
            if (useZTYTime) {
                mIvTYTime.setImageResource(R.mipmap.ds_fw_xz)
            } else {
                mIvTYTime.setImageResource(R.mipmap.ds_fw_yx)
            }
        }


        //是否记录答案
        mLlSaveCheck.singleClickVibrateListener {
            isSave = !isSave
            if (isSave) {
                mIvSaveRecord.setImageResource(R.mipmap.ds_fw_xz)
            } else {
                mIvSaveRecord.setImageResource(R.mipmap.ds_fw_yx)
            }
        }

        // The picker is built on the first tap and reused; the chosen date goes through
        // MyTimeUtils with pvTime.forgetHour(), and the text shown in mTvTime is also the
        // submitted value.
        mTvTime.singleClickVibrateListener {
            if (pvTime != null) {
                pvTime?.show()
                return@singleClickVibrateListener
            }
            pvTime = TimePickerBuilder(mActivity) { date, _, _ ->
                mTvTime.text = MyTimeUtils.getTimeByDate(date, pvTime?.forgetHour()).getSubmitCalendarString().toString()
            }.setSubmitColor(Color.parseColor("#181A26"))
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTimeSelectChangeListener { _, _ -> }
                .build()
            // The first opening starts at the current date and time.
            pvTime?.setDate(Calendar.getInstance())
            pvTime?.show()
        }

        // The checkboxes act as a pair: checking one unchecks the other and sets sex; unchecking
        // boy checks girls, whose own listener then sets sex to "2", and the reverse gives "1".
        mCbSelectBoy.setOnCheckedChangeListener{ _, isChecked ->
            if (isChecked) {
                sex = "1"
            }
            mCbSelectGirls.isChecked = !isChecked
        }

        mCbSelectGirls.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                sex = "2"
            }
            mCbSelectBoy.isChecked = !isChecked
        }

        mSelectAddress.singleClickVibrateListener {
            // area.json is read and flattened only while areaListData is empty; the picker itself
            // is rebuilt on every tap.
            if (areaListData.size == 0) {
                val json = JavaAreaUtil.getJson("area.json", mActivity)
                val type: Type = object : TypeToken<MutableList<CitysBean?>?>() {}.type
                areaListData = GsonUtils.fromJson(json, type)
                initAreaBean()
            }
            //条件选择器
            pvOptions = OptionsPickerBuilder(
                mActivity
            ) { options1: Int, option2: Int, options3: Int, _: View? ->
                //返回的分别是三个级别的选中位置
                val tx = (if (options1Items.size > 0) options1Items[options1] else "") +
                    "," +
                    (if (options2Items.size > 0
                                && options2Items[options1].isNotEmpty()
                        ) options2Items[options1][option2] else "") +
                    "," +
                    if (options2Items.size > 0
                        && options3Items[options1].isNotEmpty()
                        && options3Items[options1][option2].isNotEmpty()
                    ) {
                        options3Items[options1][option2][options3]
                    } else {
                        ""
                    }
                // Joins the three wheel positions as "province,city,area"; a missing level leaves
                // its part empty, such as "P,C," when the city has no areas.
                addressStr = tx
                mSelectAddress.text = addressStr
                mSelectAddress.setTextColor(Color.parseColor("#333333"))
            }.setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#181A26"))
                .setCancelText("清空")
                .setCancelColor(Color.parseColor("#F75757"))
                .addOnCancelClickListener {
                    // The cancel button clears the address instead of only closing the picker.
                    addressStr = ""
                    mSelectAddress.text = "点击选取"
                    mSelectAddress.setTextColor(Color.parseColor("#9F9DA7"))
                }//标题
                .setTitleText("")
                .setBgColor(0x01000000)
                .setContentTextSize(14)
                .setLabels("", "", "")
                .setCyclic(false, false, false)
                .setSelectOptions(0, 0, 0)
                .setOutSideCancelable(true)
                .isDialog(false)
                .build<String>()


            pvOptions?.setPicker(options1Items, options2Items, options3Items)
            pvOptions?.show()

        }

        createTvBtn(splashBean.Button).let {
            requireView().findViewById<ConstraintLayout>(R.id.clContent).addView(it)
            it.singleClickVibrateListener {
                // Checks run in order and stop at the first failure: sex, birthday text, name,
                // then the address only when useZTYTime is on.
                if (TextUtils.isEmpty(sex)) {
                    ToastUtils.showShort("请选择性别")
                    return@singleClickVibrateListener
                }
                if (TextUtils.isEmpty(mTvTime.text.toString())) {
                    ToastUtils.showShort("请选择生日")
                    return@singleClickVibrateListener
                }
                if (TextUtils.isEmpty(mEdtName.text)) {
                    ToastUtils.showShort("请输入姓名")
                    return@singleClickVibrateListener
                }
                if (useZTYTime) {
                    if (TextUtils.isEmpty(addressStr)) {
                        ToastUtils.showShort("请选择地址")
                        return@singleClickVibrateListener
                    }
                }
                // The address splits into pid, sid and cid only when it has exactly three parts;
                // an empty address splits into one empty part, so those keys are left out.
                val split = addressStr.split(",")
                val map = HashMap<String, String>()
                map["usex"] = sex.toString()
                map["gl_birthday"] = mTvTime.text.toString()
                if (split.size == 3) {
                    map["pid"] = split[0]
                    map["sid"] = split[1]
                    map["cid"] = split[2]
                }
                // Both toggles are sent as "1" or "0".
                map["is_truesun"] = if (useZTYTime) "1" else "0"
                map["save"] = if (!isSave) "0" else "1"
                map["name"] = mEdtName.text.toString()
                onPageChangeListener?.submitBirthday(map)
            }
        }
    }


    /**
     * Turns areaListData into the picker's three lists, all indexed by province: options1Items[i]
     * is the province name, options2Items[i] its city names and options3Items[i][c] the areas of
     * city c. Entries are appended to whatever the lists already hold.
     */
    private fun initAreaBean() {
        for (i in areaListData.indices) {//遍历省份
            val areaListBean: CitysBean = areaListData[i]
            options1Items.add(areaListBean.name)
        }
        for (i in areaListData.indices) {//遍历省份
            val cityList: MutableList<String> = ArrayList()//该省的城市列表（第二级）
            val province_AreaList: MutableList<List<String>> =
                ArrayList() //该省的所有地区列表（第三极）
            val cityBeans = areaListData[i].city
            // A province without a city list still gets empty city and area lists, so the three
            // lists stay aligned by index.
            if (cityBeans != null) {
                for (c in cityBeans.indices) { //遍历该省份的所有城市
                    val cityBean: CitysBean.CityBean = cityBeans[c]
                    val cityName: String? = cityBean.name
                    //添加城市
                    if (cityName != null) {
                        cityList.add(cityName) //添加城市
                    } else {
                        // A missing city name becomes an empty string, so each area list still
                        // matches its city's position.
                        cityList.add("")
                    }
                    //添加地区列表
                    val areaList = ArrayList<String>()
                    cityBean.area?.let { areaList.addAll(it) }
                    province_AreaList.add(areaList) //添加该城市所有地区数据
                }
            }
            /**
             * 添加城市数据
             */
            options2Items.add(cityList)
            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList)
        }
    }

    /**
     * 添加配对题型
     */
    private fun addPeiDuiView() {
        // Matching form, form 5. Selection state lives in Ref holders passed to both list
        // listeners, so a change made by one listener is seen by the other.
        val leftOptionsValue = Ref.ObjectRef<String>().apply { element = "" }
        val rightOptionsValue = Ref.ObjectRef<String>().apply { element = "" }
        val leftOptionsIndex = Ref.IntRef().apply { element = -1 }
        val rightOptionsIndex = Ref.IntRef().apply { element = -2 }
        // Shared by both lists: the pause after a match and the one saved result.
        val gotComplete = Ref.BooleanRef()
        val isCommitAnswer = Ref.BooleanRef().apply { element = true }
        val optionMap: OptionMap?
        try {
            // Options and answers become typed objects by writing them to JSON and parsing again;
            // Options is expected to hold the lists A and b, answers a list of key and value
            // pairs.
            optionMap = JSON.parseObject(JSON.toJSONString(splashBean.Options), OptionMap::class.java)
            val answersBean = JSON.parseArray(
                JSON.toJSONString(splashBean.answers),
                AnswersBean::class.java
            )

            // Pairs with a null key or value are dropped, and a repeated key keeps its last value.
            val answersMap = answersBean.filter { it.key != null && it.value != null }.associate { it.key!! to it.value!! }
            val peiDuiview = LayoutInflater.from(mActivity).inflate(R.layout.includ_pei_dui_layout, requireView().findViewById<LinearLayout>(R.id.LLRoot))
            val tmpRcV = peiDuiview.findViewById<RecyclerView>(R.id.peiDuiRecyclerView)
            val tmpRcV2 = peiDuiview.findViewById<RecyclerView>(R.id.peiDuiRecyclerView2)
            tmpRcV.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
            tmpRcV2.layoutManager = LinearLayoutManager(mActivity, LinearLayoutManager.VERTICAL, false)
            val leftPeiDuiAdapter = PeiDuiAdapter()
            tmpRcV.adapter = leftPeiDuiAdapter
            // The left list shows optionMap.A and the right list optionMap.b; a missing list
            // passes null to setNewInstance.
            val leftOptions = Ref.ObjectRef<List<Option>>().apply { element = optionMap?.A }
            val rightOptions = Ref.ObjectRef<List<Option>>().apply { element = optionMap?.b }
            leftPeiDuiAdapter.setNewInstance(leftOptions.element?.toMutableList())
            val rightPeiDuiAdapter = PeiDuiAdapter()
            tmpRcV2.adapter = rightPeiDuiAdapter
            rightPeiDuiAdapter.setNewInstance(rightOptions.element?.toMutableList())

            val tvBtnView = createTvBtn(splashBean.Button)
            val constraintContent: ConstraintLayout = requireView().findViewById(R.id.clContent)
            constraintContent.addView(tvBtnView)
            // Nothing in this method enables the button; both listeners are handed this fragment
            // along with the shared state.
            tvBtn?.isEnabled = false
            tvBtn?.text = "继续"
            tvBtn?.singleClickVibrateListener {
                nextPage()
            }
            // Only the left listener gets the answer map, as a new HashMap copy, and each listener
            // gets the other list's adapter as well as its own.
            leftPeiDuiAdapter.setMyOnItemClickListener(PeiDuiItemClickListener(
                gotComplete,
                leftOptionsIndex,
                leftOptionsValue,
                leftOptions,
                Ref.ObjectRef<HashMap<Int, Int>>().apply { element = HashMap(answersMap) },
                rightOptionsValue,
                rightOptions, rightOptionsIndex,
                isCommitAnswer,
                this,
                rightPeiDuiAdapter, leftPeiDuiAdapter))
            rightPeiDuiAdapter.setMyOnItemClickListener(PeiDuiTargetClickListener(
                gotComplete,
                rightOptionsIndex,
                rightOptionsValue,
                rightOptions,
                leftOptionsValue,
                leftOptions, leftOptionsIndex,
                isCommitAnswer,
                this,
                leftPeiDuiAdapter, rightPeiDuiAdapter))

        } catch (e: Exception) {
            // Any failure while parsing or building is logged and ends the method, leaving the
            // views already added.
            Log.e("TAG", "addPeiDuiView: ${e.message}")
            return
        }

    }

    //添加填空题型 targetStyleTypeA
    private fun addTianKongAView(targetStyleType: String = "A") {
        // Fill-in form, form 6: a row of answer slots above a grid of suggestions. Tapping a
        // suggestion flies it into the current slot, and tapping a placed word flies it back.
        initOptionList()
        //初始化待填空词
        try {
            // One empty placeholder per expected answer, typed like the first option. With an
            // empty option list, get(0) throws on the first pass, the error is logged and no slots
            // are added.
            answers?.forEachIndexed { _, it ->
                targetWords.add(Option(mainType = optionList?.get(0)?.mainType))
            }
        } catch (e: Exception) {
            Log.e("addTianKongAView", "addTianKongAView: ${e.message}")
        }

        // Filling starts at the last slot when optionOrder is 1, otherwise at slot 0.
        if (optionOrder == 1) {
            targetCurrentIndex = targetWords.size - 1
        }
        val view = LayoutInflater.from(mActivity).inflate(R.layout.includ_layout_pinci, requireView().findViewById<LinearLayout>(R.id.LLRoot))
        // 初始化待填词和例句词
        targetRecyclerView = view.findViewById(R.id.targetRecyclerView)
        suggestionRecyclerView = view.findViewById(R.id.suggestionRecyclerView)
        //初始化待定空词
        val spanCount = if (TextUtils.equals(targetStyleType, "A")) if (targetWords.size > 0) targetWords.size else 1 else 1
        val gridLayoutManager = GridLayoutManager(mActivity, spanCount, GridLayoutManager.VERTICAL, false)
        targetRecyclerView.layoutManager = gridLayoutManager

        val targetItemDecoration = GridItemDecoration.Builder(mActivity)
            .setColorResource(R.color.white)
            .setShowLastLine(false)
            .setVerticalSpan(R.dimen.dimen_30dp)
            .setHorizontalSpan(R.dimen.dimen_16dp)
            .build()
        targetRecyclerView.addItemDecoration(targetItemDecoration)

        // 适配器
        val targetAdapter = TargetAdapter()
        if (!TextUtils.equals(targetStyleType, "A")) {
            targetAdapter.setBgResList()
        }
        targetRecyclerView.adapter = targetAdapter
        targetAdapter.setNewInstance(targetWords)
        //初始化待选词
        var itemShowPreRowNum = 3
        // Suggestions per row default to 3 when itemsPreRow is 0, and the row gap is chosen from
        // that count.
        if (splashBean.itemsPreRow != 0) {
            itemShowPreRowNum = splashBean.itemsPreRow
        }
        val manager = GridLayoutManager(mActivity, itemShowPreRowNum, GridLayoutManager.VERTICAL, false)
        suggestionRecyclerView.layoutManager = manager
        val itemSpans = when (itemShowPreRowNum) {
            4 -> {
                R.dimen.dimen_item_span
            }
            3 -> {
                R.dimen.dimen_12dp
            }
            2 -> {
                R.dimen.dimen_20dp
            }
            else -> {
                R.dimen.dimen_12dp
            }
        }
        val itemDecoration = GridItemDecoration.Builder(mActivity)
            .setColorResource(R.color.white)
            .setShowLastLine(false)
            .setVerticalSpan(itemSpans)
            .build()
        suggestionRecyclerView.addItemDecoration(itemDecoration)
        // 适配器
        val suggestionAdapter = SplashSelect2Adapter()
        suggestionRecyclerView.adapter = suggestionAdapter
        suggestionAdapter.setNewInstance(optionList)
        // The suggestion's own view is where the flight starts; spanCount tells the flight whether
        // the slots form one column.
        suggestionAdapter.setOnItemClickListener { a, v, p ->
            optionList?.get(p)?.let { it1 -> onSuggestionSelected(v, it1, spanCount) }
        }

        // A tap on a slot passes the slot's text view as the start of the return flight.
        targetAdapter.setOnItemClickListener { a, v, p ->
            targetWords[p]?.let {
                val txtView = v.findViewById<View>(R.id.targetTextView)
                onTargetSelected(txtView, it, p, spanCount)
            }
        }
        val tvBtnView = createTvBtn(splashBean.Button)
        val constraintContent: ConstraintLayout = requireView().findViewById(R.id.clContent)
        constraintContent.addView(tvBtnView)
        // The check button starts disabled; its tap goes to TianKongClickListener, given a flag
        // that starts true, this fragment and the slot adapter.
        tvBtn?.isEnabled = false
        tvBtn?.singleClickVibrateListener(block = TianKongClickListener(Ref.BooleanRef().apply { element = true }, this, targetAdapter))
    }

    private fun getItemHeight(itemPreRow: Int): Int {
        val itemSpans = when (itemPreRow) {
            4 -> {
                10
            }
            3 -> {
                12
            }
            2 -> {
                20
            }
            else -> {
                0
            }
        }
        return (ScreenUtils.getScreenWidth() - DensityUtil.dip2px(
            mActivity,
            (itemSpans * (itemPreRow - 1)).toFloat()
        )) / itemPreRow
    }

    /**
     * Reparses options and answers from splashBean. The old lists are emptied first; if parsing
     * fails the error is printed and the emptied list, or null, stays in the field.
     */
    private fun initOptionList() {
        optionList?.clear()
        answers?.clear()
        try {
            optionList = JSON.parseArray(JSON.toJSONString(splashBean.Options), Option::class.java)
            answers = JSON.parseArray(JSON.toJSONString(splashBean.answers), Int::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 点击某个待选词, 平移动画飞入待填词的指定位置
     */
    private fun onSuggestionSelected(suggestionView: View, word: Option, targetSpanCount: Int) {
        // Flies a suggestion into the current slot with a temporary view on top of the activity
        // content. A second tap returns here until canSelectSuggestions is set back.
        if (!canSelectSuggestions) {
            return
        }
        canSelectSuggestions = false
        // 开始位置
        val fromLocation = IntArray(2)
        suggestionView.getLocationOnScreen(fromLocation)
        // The start point is moved 80 by 40 pixels from the view's top-left corner and stored, so
        // the word can later fly back to the same place.
        fromLocation[0] += 80
        fromLocation[1] += 40
        suggestionPositions[word] = fromLocation
        // 结束位置
        val layoutManager = targetRecyclerView.layoutManager
        // The destination is the slot at targetCurrentIndex; in a one-column layout x is fixed at
        // half the screen width minus 70 pixels.
        val targetView = layoutManager?.findViewByPosition(targetCurrentIndex)
        val toLocation = IntArray(2)

        targetView?.let {
            targetView.getLocationOnScreen(toLocation)
            if (targetSpanCount == 1) {
                toLocation[0] = ScreenUtils.getScreenWidth() / 2 - 70
            } else {
                toLocation[0] += 80
            }
            toLocation[1] += 40
        } ?: run {
            // When that slot has no view laid out, the flight ends at the slot list's own corner,
            // moved 50 pixels to the right.
            targetRecyclerView.getLocationOnScreen(toLocation)
            toLocation[0] += 50
        }
        val tempView = getTempView(word)
        val group = mActivity.findViewById<ViewGroup>(android.R.id.content)
        group.addView(tempView)
        tempView.x = fromLocation[0].toFloat()
        tempView.y = fromLocation[1].toFloat()
        //初速度为0，末速度为1的动画
        val animator = ValueAnimator.ofFloat(0F, 1F)
        animator.duration = 500
        // Linear interpolation by the animated fraction: from (100, 500) to (300, 200), halfway
        // gives (200, 350).
        animator.addUpdateListener {
            val curPercent = it.animatedFraction
            tempView.x = fromLocation[0] + (toLocation[0] - fromLocation[0]) * curPercent
            tempView.y = fromLocation[1] + (toLocation[1] - fromLocation[1]) * curPercent
        }

        // SuggestionSelectedAnimatorListener receives the container, the temporary view, this
        // fragment and the word.
        animator.addListener(SuggestionSelectedAnimatorListener(group, tempView, this, word))
        animator.start()
    }



    /**
     * Builds the flying copy of an option: mainType "2" gives an image 86dp wide, anything else
     * bold text.
     */
    private fun getTempView(word: Option): View {
        val tempView = if (word.mainType == "2") {
            ImageView(mActivity).apply {
                loadNormal(word.mainTitle)
                layoutParams = LinearLayout.LayoutParams(
                    getDp(86),
                    LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                }
            }
        } else {
            // For text, mainFontSize "24" gives 24sp, while a non-numeric value also falls back to
            // 60sp.
            TextView(mActivity).apply {
                text = word.mainTitle
                // 字号为 0 时使用默认字号
                textSize = word.mainFontSize?.takeIf { it.toIntOrNull() != 0 }?.toFloatOrNull() ?: 60f
                typeface = Typeface.DEFAULT_BOLD
                // The text colour changes only when mainColor is set; otherwise the TextView
                // default stays.
                if (!TextUtils.isEmpty(word.mainColor)) {
                    setTextColor(Color.parseColor(word.mainColor))
                }

            }
        }
        return tempView
    }
    // 在RecyclerView中点击选项时的处理逻辑
    private fun onTargetSelected(view: View, selectedWord: Option, position: Int, spanCount: Int) {
        // Sends a placed word back to where it was picked. The slot list changes before the flight
        // starts, and the temporary view then flies to the stored suggestion point.
        if (isAnimating) return
        isAnimating = true
        val startLocation = IntArray(2)
        view.getLocationOnScreen(startLocation)
        // The start point uses the same offsets as onSuggestionSelected, so the flight begins over
        // the slot text.
        when (spanCount) {
            1 -> {
                startLocation[0] = ScreenUtils.getScreenWidth() / 2 - 70
            }
            else->{
                startLocation[0] += 80
            }
        }
        startLocation[1] += 40
        // An option with no entry in suggestionPositions clears isAnimating again and returns.
        val endLocation = suggestionPositions[selectedWord] ?: run {
            isAnimating = false
            return
        }
        // 创建临时视图用于动画
        val tempView = getTempView(selectedWord)
        // 将临时视图添加到根布局
        val rootView = mActivity.findViewById<ViewGroup>(android.R.id.content)
        rootView.addView(tempView)
        // 移除原始 RecyclerView 中的选中元素
        targetWords.removeAt(position)
        // With optionOrder 0, slots [A, B, _] and a tap on A give [B, _, _]; with 1, slots [_, B,
        // A] and a tap on A give [_, _, B].
        if (optionOrder==0){
            // With optionOrder 0 the placeholder goes to the end, otherwise to the front, and it
            // carries the word's mainType.
            targetWords.add(Option(mainType = selectedWord.mainType))
        }else{
            targetWords.add(0, Option(mainType = selectedWord.mainType))
        }
        targetRecyclerView.adapter?.notifyDataSetChanged()
        // 设置临时视图的初始位置
        tempView.x = startLocation[0].toFloat()
        tempView.y = startLocation[1].toFloat()
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 500
            addUpdateListener { animation ->
                val fraction = animation.animatedFraction
                tempView.x = startLocation[0] + (endLocation[0] - startLocation[0]) * fraction
                tempView.y = startLocation[1] + (endLocation[1] - startLocation[1]) * fraction
            }
            // TargetSelectedAnimatorListener receives the container, the temporary view, this
            // fragment and the removed position.
            addListener(TargetSelectedAnimatorListener(rootView, tempView, this@DynamicQuestionFragment, position))
            start()
        }
    }

    /**
     * Form 3: options in a three-column grid. Taps set isSelect and isRight on the options;
     * grading is left to NineGongClickHandler, which shares the isCheck flag and the adapter.
     */
    private fun addNineGongView() {
       initOptionList()

        // 答案多于一个时为多选
        var isSingle = true
        if ((answers?.size ?: 0) > 1) {
            isSingle = false
        }
        // 创建主布局
        val inflate = LayoutInflater.from(mActivity).inflate(R.layout.includ_nine_gong_layout,  view!!.findViewById(R.id.LLRoot))
        val recyclerView2 = inflate.findViewById<RecyclerView>(R.id.nineRecyclerView)
        // 设置 GridLayoutManager
        recyclerView2.layoutManager = GridLayoutManager(mActivity, 3, GridLayoutManager.VERTICAL, false)
// 添加 ItemDecoration
        recyclerView2.addItemDecoration(
            GridItemDecoration.Builder(mActivity)
                .setShowLastLine(true)
                .setHorizontalSpan(R.dimen.dimen_20dp) // 单元格之间的水平间距
                .setVerticalSpan(R.dimen.dimen_item_span) // 单元格之间的垂直间距
                .setColor(Color.parseColor("#ffffff")) // 设置间距颜色
                .build()
        )

// 创建适配器
        val targetAdapter = SplashNineGongAdapter()
        recyclerView2.adapter=targetAdapter

        // 设置数据
        targetAdapter.setNewInstance(optionList)

        val buttonBean=splashBean.Button
        val createTvBtn = createTvBtn(buttonBean)
        view!!.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.clContent).addView(createTvBtn)
        tvBtn?.isEnabled=true
        // isCheck is true only when options can be chosen; otherwise no tap handler is set and the
        // button stays enabled.
        val isCheck = Ref.BooleanRef()
        if (splashBean.enabled!=0||!isSplash) {
            isCheck.element=true
            tvBtn?.isEnabled=false
            targetAdapter.setOnItemClickListener{baseQuickAdapter, view, pos ->
                if (!isCheck.element){
                    return@setOnItemClickListener
                }
                tvBtn?.isEnabled=true
                // Single-select clears every flag first, so answers [2] and a tap on 2 leave only
                // that option selected and right; a later tap on 0 leaves 0 selected and not
                // right.
                if (isSingle){
                    optionList?.forEach { it.isSelect=false;it.isRight=false }
                    optionList?.get(pos)?.isSelect=true
                    optionList?.get(pos)?.isRight= answers?.contains(pos)
                    VibrateUtils.vibrate(50)
                }else{
                    // Multi-select toggles the tapped option and recomputes its isRight; the other
                    // options keep their state.
                    optionList?.get(pos)?.isSelect=!(optionList?.get(pos)?.isSelect?:false)
                    optionList?.get(pos)?.isRight= answers?.contains(pos)
                }
                targetAdapter.notifyDataSetChanged()
            }
        }

        tvBtn?.singleClickVibrateListener(block = NineGongClickHandler(isCheck, this, targetAdapter))
    }

    /**
     * Form 2: a CircleChartView 315dp square, labelled from the options, with single selection
     * only.
     */
    private fun addCircleView() {
       initOptionList()
        // 创建并添加新的圆形图表
        val circleView = CircleChartView(mActivity).apply {
            id = View.generateViewId()
            val size = DensityUtil.dip2px(context, 315f)
            layoutParams = LinearLayout.LayoutParams(size, size).apply {
                gravity = Gravity.CENTER_HORIZONTAL
                // The top margin of 100 is in pixels, because setMargins takes pixels.
                setMargins(0, 100, 0, 0)
            }
            optionList?.let { setSectionTexts(it) }
        }
        view!!.findViewById<LinearLayout>(R.id.LLRoot).addView(circleView)
        val buttonBean=splashBean.Button
        val createTvBtn = createTvBtn(buttonBean)
        // The button starts disabled, and CircleChartClickHandler receives isCheck, true from the
        // start, along with this fragment and the chart.
        val isCheck = Ref.BooleanRef().apply { element = true }
        if (createTvBtn!=null){
            view!!.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.clContent).addView(createTvBtn)
            tvBtn?.isEnabled=false
            tvBtn?.singleClickVibrateListener(block = CircleChartClickHandler(isCheck, this, circleView))
        }
        circleView.setOnSectionSelectedListener(object : CircleChartView.OnSectionSelectedListener {
            // Choosing a section enables the button, clears all flags and the chart's check state,
            // then marks that section selected, and right when its index is in answers.
            override fun onSectionSelected(position: Int) {
                tvBtn?.isEnabled= true
                optionList?.forEach { it.isSelect=false;it.isRight=false }
                circleView.setIsCheck(false)
                optionList?.get(position)?.isSelect=true
                optionList?.get(position)?.isRight= answers?.contains(position)
            }
        })
    }

    /**
     * Form 1 styles A and B: a list with spanCount columns, 1 or 2. Taps work as in
     * addNineGongView and also reset the adapter's check state; SelectAClickListener does the
     * grading.
     */
    private fun addSelectViewA(spanCount: Int = 1) {
        initOptionList()
        // 答案多于一个时为多选
        var isSingle = true
        if ((answers?.size ?: 0) > 1) {
            isSingle = false
        }
        // 创建主布局
        val inflate = LayoutInflater.from(mActivity).inflate(R.layout.includ_select_layout,  view!!.findViewById(R.id.LLRoot))
        val recyclerView2 = inflate.findViewById<RecyclerView>(R.id.rv_select)
// 创建适配器
        val adapter = SplashSelectAdapter()
        recyclerView2.layoutManager = GridLayoutManager(mActivity, spanCount, GridLayoutManager.VERTICAL, false)
        recyclerView2.adapter = adapter
        adapter.setNewInstance(optionList)
        val createTvBtn = createTvBtn(splashBean.Button)
        view!!.findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.clContent).addView(createTvBtn)
        tvBtn?.isEnabled=true
        val isCheck = Ref.BooleanRef()
        if (splashBean.enabled!=0||!isSplash){
            tvBtn?.isEnabled=false
            isCheck.element=true
            adapter.setOnItemClickListener { baseQuickAdapter, view, pos ->
                if (!isCheck.element){
                    return@setOnItemClickListener
                }
                tvBtn?.isEnabled=true
                if (isSingle){
                    optionList?.forEach { it.isSelect=false;it.isRight=false }
                    optionList?.get(pos)?.isSelect=true
                    optionList?.get(pos)?.isRight= answers?.contains(pos)
                    VibrateUtils.vibrate(50)
                }else{
                    optionList?.get(pos)?.isSelect=!(optionList?.get(pos)?.isSelect?:false)
                    optionList?.get(pos)?.isRight= answers?.contains(pos)
                    // 多选时全部取消后禁用按钮
                    optionList?.count { it.isSelect == true }?.takeIf { it == 0 }?.apply {
                        tvBtn?.isEnabled=false
                        tvBtn?.text = "检查"
                    }
                }
                // Every tap resets the adapter's check state before the list is redrawn.
                adapter.setCheck(false)
                adapter.notifyDataSetChanged()
            }
        }
        tvBtn?.singleClickVibrateListener(block = SelectAClickListener(isCheck, this, adapter))
    }


    /**
     * Form 1 style D: a four-column grid with a sex label from splashBean.sex. The button grades
     * the chosen options against rightAnswers by their order values, stores their option ids in
     * splashBean.questionAnswers and moves on.
     */
    private fun addSelectViewD() {
        //添加多选按钮
        initOptionList()
        // Single-select when answers is missing or has at most one entry.
        val isOne = answers == null || answers!!.size <= 1
        val view = LayoutInflater.from(mActivity)
                .inflate(R.layout.splash_select_type_d, this.view!!.findViewById<LinearLayout>(R.id.LLRoot))
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_select)
        val fontSize = view.findViewById<TextView>(R.id.mTvRi)
        // sex "1" shows the blue label; anything else, null included, shows the red one.
        if (TextUtils.equals(splashBean.sex, "1")) {
            fontSize.text = "元男"
            fontSize.setTextColor(Color.parseColor("#0100FB"))
        } else {
            fontSize.text = "元女"
            fontSize.setTextColor(Color.parseColor("#FB0200"))
        }
        val adapter = SplashSelectDAdapter()
        recyclerView.layoutManager = GridLayoutManager(mActivity, 4, GridLayoutManager.VERTICAL, false);
        val itemDecoration = GridItemDecoration.Builder(mActivity)
                .setColorResource(R.color.white)
                .setShowLastLine(false)
                .setVerticalSpan(R.dimen.dimen_29dp)
                .setHorizontalSpan(R.dimen.dimen_40dp)
                .build()
        recyclerView?.addItemDecoration(itemDecoration)
        recyclerView.adapter = adapter
        adapter.setNewInstance(optionList);
        val buttonBean = splashBean.Button
        val btn = createTvBtn(buttonBean)
        this.view!!.findViewById<ConstraintLayout>(R.id.clContent).addView(btn)
        tvBtn?.isEnabled = true
        // Records whether options can be chosen; the button also uses it to pick which branch it
        // runs.
        var isSelect = false// 是否可选择
        if (splashBean.enabled != 0 || !isSplash) {
            tvBtn?.isEnabled = false// 选择选项后才能继续
            isSelect = true
            adapter.setOnItemClickListener { _, view, position ->
                if (!isSelect) {
                    return@setOnItemClickListener
                }
                tvBtn?.isEnabled = true// 用户点击了选项
                if (isOne) {
                    optionList?.forEach {
                        it.isSelect = false
                        it.isRight = false
                    }
                    optionList?.get(position)?.isSelect = true
                    optionList?.get(position)?.isRight = answers?.contains(position)
                    VibrateUtils.vibrate(50);
                } else {
                    optionList?.get(position)?.let {
                        it.isSelect = !(it.isSelect ?: false)
                        it.isRight = answers?.contains(position)
                    }
                }
                adapter.setCheck(false)
                adapter.notifyDataSetChanged()
            }
        }
        tvBtn?.singleClickVibrateListener {
            if (isSelect) {
                // Right when sorted rightAnswers equal the sorted order values of the chosen
                // options: rightAnswers [3, 1] and chosen orders 1 and 3 give [1, 3] on both
                // sides, so 1. A chosen option without order counts as 0; a null rightAnswers or
                // an enabled of 0 leaves isRight at 1.
                var isRight = 1
                if (splashBean.enabled?.toInt() != 0) {
                    if (splashBean.rightAnswers?.sortedBy { it }?.BiggerValidator(optionList!!.mapIndexed { _, s -> if (s.isSelect == true) s.order?.toInt() ?: 0 else -1 }?.filter { it != -1 }?.sortedBy { it }) == false) {
                        isRight = 0
                    }
                    if (isRight == 0) {
                        tvBtn?.isEnabled = false
                    }
                }
                // A fresh list replaces questionAnswers, one entry per chosen option with its
                // optionID and the page's contentType, finally and contentID.
                splashBean.questionAnswers = arrayListOf<SaveAnswerEntity>()
                optionList?.forEachIndexed { index, it ->
                    if (it.isSelect == true) {
                        val kVo = SaveAnswerEntity()
                        kVo.contentOptionID = it.optionID
                        kVo.contentType = splashBean.contentType
                        kVo.finally = splashBean.finally
                        kVo.contentID = splashBean.contentID
                        splashBean.questionAnswers!!.add(kVo)
                    }
                }
                adapter.setCheck(true)
                adapter.notifyDataSetChanged()
                // In the selectable path the answer is saved with the isRight computed above and
                // the page moves on.
                saveAnswer(isRight.toString())
                onPageChangeListener?.nextPage(currentIndex + 1, splashBean.finally)
            } else {
                // Without choosable options the branch depends on the label: "完成" saves one result
                // per chosen option from its isRight and moves on; any other label grades and
                // stores the answers but stays on the page.
                Log.e("zledui", tvBtn?.text as String)
                if (tvBtn?.text == "完成") {
                    optionList?.forEach {
                        if (it.isSelect == true) {
                            if (it.isRight == true) {
                                saveAnswer("1")
                            } else {
                                saveAnswer("0")
                            }
                        }
                    }
                    onPageChangeListener?.nextPage(currentIndex + 1, splashBean.finally)
                } else {
                    if (splashBean.enabled?.toInt() != 0) {
                        var isRight = 1
                        if (splashBean.rightAnswers?.sortedBy { it }?.BiggerValidator(optionList!!.mapIndexed { _, s -> if (s.isSelect == true) s.order?.toInt() ?: 0 else -1 }?.filter { it != -1 }?.sortedBy { it }) == false) {
                            isRight = 0
                        }
                        if (isRight == 0) {
                            tvBtn?.isEnabled = false
                        }
                    }
                    val kVos = arrayListOf<SaveAnswerEntity>()
                    optionList?.forEachIndexed { index, it ->
                        if (it.isSelect == true) {
                            val kVo = SaveAnswerEntity()
                            kVo.contentOptionID = it.optionID
                            kVo.contentType = splashBean.contentType
                            kVo.finally = splashBean.finally
                            kVo.contentID = splashBean.contentID
                            kVos.add(kVo)
                        }
                    }
                    splashBean.questionAnswers = kVos
                    adapter.setCheck(true)
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }


    /**
     * Form 1 style C: the same button logic as addSelectViewD, over a three-column grid created in
     * code.
     */
    private fun addSelectViewC() {
        //添加多选按钮
        initOptionList()
        val isOne = answers == null || answers!!.size <= 1
        val recyclerView = createRecyclerView()
        val LLRoot = view!!.findViewById<LinearLayout>(R.id.LLRoot)
        LLRoot?.addView(recyclerView)
        val adapter = SplashSelect2Adapter()
        recyclerView.layoutManager = GridLayoutManager(mActivity, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.addItemDecoration(GridItemDecoration.Builder(mActivity)
                .setColorResource(R.color.white)
                .setShowLastLine(false)
                .setVerticalSpan(R.dimen.dimen_item_span)
                .setHorizontalSpan(R.dimen.dimen_item_span)
                .build())
        recyclerView.adapter = adapter
        adapter.setNewInstance(optionList);
        val buttonBean = splashBean.Button
        val btn = createTvBtn(buttonBean)
        view!!.findViewById<ConstraintLayout>(R.id.clContent).addView(btn)
        tvBtn?.isEnabled = true
        var isSelect = false// 是否可选择
        // The handler is set before isSelect is assigned below; the lambda reads the captured
        // variable when tapped, so it sees the final value.
        tvBtn?.singleClickVibrateListener {
            if (isSelect) {
                var isRight = 1
                if (splashBean.enabled?.toInt() != 0) {
                    if (splashBean.rightAnswers?.sortedBy { it }?.BiggerValidator(optionList!!.mapIndexed { _, s -> if (s.isSelect == true) s.order?.toInt() ?: 0 else -1 }?.filter { it != -1 }?.sortedBy { it }) == false) {
                        isRight = 0
                    }
                    if (isRight == 0) {
                        tvBtn?.isEnabled = false
                    }
                }
                splashBean.questionAnswers = arrayListOf<SaveAnswerEntity>()
                optionList?.forEachIndexed { index, it ->
                    if (it.isSelect == true) {
                        val kVo = SaveAnswerEntity()
                        kVo.contentOptionID = it.optionID
                        kVo.contentType = splashBean.contentType
                        kVo.finally = splashBean.finally
                        kVo.contentID = splashBean.contentID
                        splashBean.questionAnswers!!.add(kVo)
                    }
                }
                adapter.setCheck(true)
                adapter.notifyDataSetChanged()
                saveAnswer(isRight.toString())
                onPageChangeListener?.nextPage(currentIndex + 1, splashBean.finally)
            } else {
                Log.e("zledui", tvBtn?.text as String)
                if (tvBtn?.text == "完成") {
                    optionList?.forEach {
                        if (it.isSelect == true) {
                            if (it.isRight == true) {
                                saveAnswer("1")
                            } else {
                                saveAnswer("0")
                            }
                        }
                    }
                    onPageChangeListener?.nextPage(currentIndex + 1, splashBean.finally)
                } else {
                    if (splashBean.enabled?.toInt() != 0) {
                        var isRight = 1
                        if (splashBean.rightAnswers?.sortedBy { it }?.BiggerValidator(optionList!!.mapIndexed { _, s -> if (s.isSelect == true) s.order?.toInt() ?: 0 else -1 }?.filter { it != -1 }?.sortedBy { it }) == false) {
                            isRight = 0
                        }
                        if (isRight == 0) {
                            tvBtn?.isEnabled = false
                        }
                    }
                    val kVos = arrayListOf<SaveAnswerEntity>()
                    optionList?.forEachIndexed { index, it ->
                        if (it.isSelect == true) {
                            val kVo = SaveAnswerEntity()
                            kVo.contentOptionID = it.optionID
                            kVo.contentType = splashBean.contentType
                            kVo.finally = splashBean.finally
                            kVo.contentID = splashBean.contentID
                            kVos.add(kVo)
                        }
                    }
                    splashBean.questionAnswers = kVos
                    adapter.setCheck(true)
                    adapter.notifyDataSetChanged()
                }
            }
        }
        if (splashBean.enabled != 0 || !isSplash) {
            tvBtn?.isEnabled = false// 选择选项后才能继续
            isSelect = true
            adapter.setOnItemClickListener { _, view, position ->
                if (!isSelect) {
                    return@setOnItemClickListener
                }
                tvBtn?.isEnabled = true// 用户点击了选项
                if (isOne) {
                    optionList?.forEach {
                        it.isSelect = false
                        it.isRight = false
                    }
                    optionList?.get(position)?.isSelect = true
                    optionList?.get(position)?.isRight = answers?.contains(position)
                    VibrateUtils.vibrate(50);
                } else {
                    optionList?.get(position)?.let {
                        it.isSelect = !(it.isSelect ?: false)
                        it.isRight = answers?.contains(position)
                    }
                }
                adapter.setCheck(false)
                adapter.notifyDataSetChanged()
            }
        }
    }


    /**
     * Records a result only off the splash page; the id goes under CQID as in
     * postProblemReporting. A "1" adds one to the host's correctCount whatever pageType is, but
     * the map is posted only for pageType "wrong", "course" or "chuang".
     */
    fun saveAnswer(isRight: String) {
        if (!isSplash) {
            val map = mutableMapOf<String, String>()
            if (TextUtils.isEmpty(splashBean.CQID) && !TextUtils.isEmpty(splashBean.contentID)) {
                splashBean.contentID?.let { map["CQID"] = it }
            } else {
                if (!TextUtils.isEmpty(splashBean.CQID)) {
                    splashBean.CQID?.let { map["CQID"] = it }
                }
            }
            map["IsRight"] = isRight
            if (TextUtils.equals("1", isRight)) {
                parentActivity?.apply {
                    // correctCount is what showTestLayout compares with the star thresholds.
                    correctCount = correctCount!!+1
                }
            }
            when (pageType) {
                "wrong" -> {
                    vm?.postSaveWrongQuestion(map)
                }
                "course" -> {
                    vm?.postSaveQuestionAnswer(map)
                }
                "chuang" -> {
                    vm?.postSaveQuestionAnswer(map)
                }
            }
        }

    }

    /**
     * Posts collect (1) or uncollect (-1) for the page's content, with CSID from newInstance; a
     * missing contentType or contentID is sent as an empty string.
     */
    private fun saveCourseContent(action: Int) {
        var map = mutableMapOf<String, String>()
        map["CSID"] = CSID
        map["ContentType"] = splashBean.contentType ?: ""
        map["ContentID"] = splashBean.contentID ?: ""
        map["Action"] = action.toString()
        vm?.postSaveCourseContent(map)
    }

    /**
     * Moves on by one page, passing splashBean.finally to the host.
     */
    fun nextPage() {
        onPageChangeListener?.nextPage(currentIndex + 1, splashBean.finally)
    }

    /**
     * Adds the top items to LLRoot in list order, by style: 1 text, 2 image, 3 a row of pictures,
     * 4 nothing, 5 text with a speaker icon. Margins in the entity are whole dp values, with empty
     * or "0" meaning the default.
     */
    private fun addTopView(topList: List<ContentBean>?) {
        topList?.forEachIndexed { index, topBean ->
            when (topBean.style) {
                "1" -> {
                    val tv = createTextView(topBean,position=index)
                    view!!.findViewById<LinearLayout>(R.id.LLRoot).addView(tv)
                    tv.gravity = when (topBean.textAlignment) {
                        "0" -> {
                            //左对齐
                            Gravity.LEFT
                        }

                        "1" -> {
                            //右对齐
                            Gravity.RIGHT
                        }

                        else -> {
                            //居中
                            Gravity.CENTER_HORIZONTAL
                        }
                    }
                    // An empty or zero lineHeight gives 30dp of extra line spacing; any other
                    // value is used as pixels of extra spacing.
                    if (topBean.lineHeight.isNullOrEmpty() || topBean.lineHeight?.toFloat() == 0f) {
                        tv.setLineSpacing(30.dp.toFloat(), 1f)

                    } else {
                        topBean.lineHeight?.let { tv.setLineSpacing(it.toFloat(), 1f) }

                    }
                    val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    // Side margins default to 30dp and "12" gives 12dp on each side; the top
                    // margin defaults to 20dp.
                    if (topBean.horizontalMargin.isNullOrEmpty() || topBean.horizontalMargin == "0") {
                        lp.leftMargin = 30.dp
                        lp.rightMargin = 30.dp
                    } else {
                        topBean.horizontalMargin?.let {
                            lp.leftMargin = it.toInt().dp
                            lp.rightMargin = it.toInt().dp
                        }
                    }
                    if (topBean.top.isNullOrEmpty() || topBean.top == "0") {
                        lp.topMargin = 20.dp
                    } else {
                        topBean.top?.let { lp.topMargin = it.toInt().dp }
                    }
                    // The layout gravity repeats the text alignment, so the view itself is placed
                    // the same way inside LLRoot.
                    lp.gravity = when (topBean.textAlignment) {
                        "0" -> {
                            //左对齐
                            Gravity.LEFT
                        }

                        "1" -> {
                            //右对齐
                            Gravity.RIGHT
                        }

                        else -> {
                            //居中
                            Gravity.CENTER_HORIZONTAL
                        }
                    }
                    tv.layoutParams = lp
                }

                "2" -> {
                    val iv = createImageView()
                    view!!.findViewById<LinearLayout>(R.id.LLRoot).addView(iv)

                    val lp = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // Images span the width, with 15dp side margins except on the splash page.
                    if (!isSplash) {
                        lp.leftMargin = 15.dp
                        lp.rightMargin = 15.dp
                    }
                    if (topBean.top.isNullOrEmpty() || topBean.top == "0") {
                        lp.topMargin = 20.dp
                    } else {
                        topBean.top?.let { lp.topMargin = it.toInt().dp }
                    }
                    iv.layoutParams = lp

                    iv.loadNormal(topBean.content)

                }
                "3"->{
                    val pglTop=LinearLayout(mActivity)
                    pglTop.orientation=LinearLayout.HORIZONTAL
                    pglTop.gravity=Gravity.CENTER
                    val LP = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT)
                    LP.setMargins(15.dp,22.dp,15.dp,10.dp)
                    pglTop.layoutParams=LP
                    view!!.findViewById<LinearLayout>(R.id.LLRoot).addView(pglTop)

                    // Each picture is square and as wide as the screen minus 20dp, 30dp or 40dp
                    // for one, two or more pictures; on a 1080-pixel screen at density 3, two
                    // pictures are 990 pixels each.
                    val w= ScreenUtils.getScreenWidth()-
                        when(topBean.pictures?.size){
                            1-> DensityUtil.dip2px(mActivity, 20F)
                            2-> DensityUtil.dip2px(mActivity, 30F)
                            else->DensityUtil.dip2px(mActivity, 40F)}
                    topBean.pictures?.forEachIndexed { index, s ->
                        val iv = createImageView()
                        val param=LinearLayout.LayoutParams(w,w)
                        param.setMargins(20.dp,0,0,0)
                        iv.layoutParams=param
                        pglTop.addView(iv)

                        iv.loadNormal(s)

                        // Tapping a picture opens ImageViewerDialog with the whole list, starting
                        // at that picture's index.
                        iv.setOnClickListener {
                            ImageViewerDialog(mActivity, topBean.pictures!!, index).show()
                        }

                    }
                }

                "4"-> {
                }
                "5"-> {

                    val LLContent=LinearLayout(mActivity)
                    LLContent.orientation=LinearLayout.HORIZONTAL
                    LLContent.gravity=Gravity.CENTER_VERTICAL
                    val LP = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT)
                    // Text and a 25dp speaker icon side by side; here the text's line spacing
                    // defaults to 10dp.
                    if (topBean.top.isNullOrEmpty() || topBean.top == "0") {
                        LP.topMargin = 20.dp
                    } else {
                        topBean.top?.let { LP.topMargin = it.toInt().dp }
                    }

                    LLContent.layoutParams = LP
                    view!!.findViewById<LinearLayout>(R.id.LLRoot).addView(LLContent)
                    val tv=createTextView(topBean,position=index)
                    LLContent.addView(tv)
                    if (topBean.lineHeight.isNullOrEmpty() || topBean.lineHeight?.toFloat() == 0f) {
                        tv.setLineSpacing(10.dp.toFloat(), 1f)

                    } else {
                        topBean.lineHeight?.let { tv.setLineSpacing(it.toFloat(), 1f) }

                    }
                    val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT)
                    lp.leftMargin = 15.dp
                    lp.gravity = when (topBean.textAlignment) {
                        "0" -> {
                            //左对齐
                            Gravity.LEFT
                        }

                        "1" -> {
                            //右对齐
                            Gravity.RIGHT
                        }

                        else -> {
                            //居中
                            Gravity.CENTER_HORIZONTAL
                        }
                    }
                    tv.layoutParams = lp
                    val iv = createImageView()
                    LLContent.addView(iv)
                    val ivParam=LinearLayout.LayoutParams(25.dp,25.dp)
                    ivParam.leftMargin = 12.dp
                    ivParam.topMargin = 10.dp
                    ivParam.gravity = Gravity.TOP
                    iv.layoutParams = ivParam
                    iv.setImageResource(R.mipmap.img_la_ba)
                    // The player is built from the first picture entry as a Uri;
                    // MediaPlayer.create returns null when it cannot set one up, and the icon then
                    // does nothing. With several style 5 items the field keeps only the last
                    // player, so every icon controls that one.
                    mediaPlayer = MediaPlayer.create(context, topBean.pictures?.getOrNull(0)?.let { Uri.parse(it) })
                    // A tap pauses a playing clip, otherwise starts it or resumes it.
                    iv.singleClickVibrateListener {
                        if (mediaPlayer?.isPlaying == true) {
                            mediaPlayer?.pause()
                        }else{
                            playVoice("")
                        }
                    }

                }
            }

        }
    }

    /**
     * Stops and releases the player before the fragment goes away.
     */
    override fun onDestroy() {
        stopVoice()
        super.onDestroy()
    }

    /**
     * Starts the current player unless it is already playing; after a pause, start resumes from
     * the paused position.
     */
    private fun playVoice(url: String) {
        if (mediaPlayer?.isPlaying == true) {
            return
        }
        mediaPlayer?.setOnCompletionListener { }
        mediaPlayer?.start()
    }

    /**
     * Clearing the field makes later calls do nothing.
     */
    fun stopVoice() {
        if (mediaPlayer != null) {
            mediaPlayer?.stop()
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }

    /**
     * Makes a text view for one content item. Keywords are highlighted only when every keyword has
     * a name; otherwise, or when highlighting returns null, the plain content is shown.
     */
    private fun createTextView(
        contentBean: ContentBean,
        resId: Int = 0,
        position: Int,
    ): TextView {
        val tv = TextView(mActivity)
        tv.id = View.generateViewId()
        val content = contentBean.content
        val keyWords = contentBean.keyWords
        val processedContent = if (keyWords.isNullOrEmpty()) {
            content
        } else {
            val needsProcessing = keyWords.all { !it.name.isNullOrEmpty() }
            if (needsProcessing) {
                TextUtil.highlightSearchKeywords(content, keyWords)
                    ?: contentBean.content
            } else {
                contentBean.content
            }
        }

        tv.text = processedContent

        try {
            // 设置字体大小
            val fontSize = contentBean.fontSize?.takeIf { it.toIntOrNull() != 0 }?.toFloatOrNull() ?:18f

            // Font size "16" gives 16sp; "0" or a non-numeric value gives 18sp.
            tv.textSize = fontSize


            // bold maps a missing or empty value to bold, below 2 to normal, and 2 or more to
            // bold. A non-numeric value throws inside the try, which skips the rest of the
            // styling, background and colour included.
            val boldValue = contentBean.bold?.takeIf { it.isNotEmpty() }?.toInt()
            when {
                // 值>2 ⇒  加粗
                boldValue != null && boldValue > 2 -> tv.setTypeface(null, Typeface.BOLD)
                boldValue == null -> tv.setTypeface(null, Typeface.BOLD)
                boldValue < 2 -> tv.setTypeface(null, Typeface.NORMAL)
                else -> tv.setTypeface(null, Typeface.BOLD)
            }

            // resId only switches on the stroked background and padding; the callers here pass the
            // default 0.
            if (resId != 0) {
                tv.setBackgroundResource(R.drawable.shape_stroke_1d_round15)
                tv.setPadding(31.dp, 13.dp, 31.dp, 13.dp)
            }
            // A missing colour gives #7F7F7F, and a failure of Color.parseColor is caught by the
            // same try.
            if (!contentBean.color.isNullOrEmpty()) {
                tv.setTextColor(Color.parseColor(contentBean.color))
            } else {
                tv.setTextColor(Color.parseColor("#7F7F7F"))
            }
        } catch (e: Exception) {
        }

        return tv
    }



    /**
     * 拼接动态按钮样式布局
     */
    private fun createTvBtn(
        buttonBean: ButtonBean?
    ): View {
        // Builds the bottom button. Style 2 is an icon button whose tap moves on directly and
        // which leaves tvBtn untouched; any other style, or null, is the text button kept in tvBtn
        // for callers to label, enable and bind.
        var view: View
        //创建怎么样的布局样式
        when {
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
                // Inflated without a parent, so layout params are set here and pin the view to the
                // bottom of clContent.
                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
                view.layoutParams = layoutParams
                // weight 为图标宽度
                if (buttonBean.height != 0 && buttonBean.weight != 0) {
                    // Both sizes must be nonzero; null values pass that check but are skipped by
                    // let, so the layout's own size stays.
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
                btnImage.singleClickVibrateListener {
                    nextPage()
                }
            }
            else -> {
                //默认按钮样式
                view =
                    LayoutInflater.from(mActivity)
                        .inflate(R.layout.include_layout_button, null)
                // tvBtn always points to the latest text button built.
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
                    // Only this style wraps the bottom tip in parentheses.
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
        // Full width, height from content, FIT_XY scaling; callers replace the params when they
        // need another size.
        return ImageView(mActivity).apply {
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
        // Full width with 15dp margins on the left, top and right, meant to sit inside LLRoot.
        return RecyclerView(
            mActivity
        ).apply {
            id = View.generateViewId()
            val layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            layoutParams.setMargins(15.dp, 15.dp, 15.dp, 0)
            this.layoutParams = layoutParams
        }
    }

    /**
     * 播放判定对错的提示音
     */
    fun playSound(isRight: Boolean) {
        // Plays right_hint.mp3 or error_hint.mp3 through EaseChatRowVoicePlayer, according to the
        // result.
        if (isRight) {
            EaseChatRowVoicePlayer.getInstance(mActivity).play4Other("right_hint.mp3", false, null)
        } else {
            EaseChatRowVoicePlayer.getInstance(mActivity).play4Other("error_hint.mp3", false, null)
        }
    }

    /**
     * Forwards each save response from the view model to the host through saveAnswerCallBack;
     * emissions without saveQuestionEntity are ignored.
     */
    override fun initObserver() {
        super.initObserver()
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
        // Runs when the hint dialog is confirmed and correctContinue is 0. In test mode (isTest
        // "1") it compares the host's correctCount with three thresholds and shows each star
        // screen at most once, pausing the timer; otherwise it moves on.
        if (TextUtils.equals("1", knowledge?.isTest)) { // 闯关模式
            starRequirements?.let {
                // Fewer than three thresholds, or none at all, end here without moving on.
                if (it.size < 3) { // 闯关配置
                    return
                }
                var targetStep1: Int? = 0
                var targetStep2: Int? = 0
                var targetStep3: Int? = 0
                // Non-numeric thresholds are dropped, which shifts later ones forward, and missing
                // ones become 0: ["3", "x", "9"] gives 3, 9 and 0.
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
                // With thresholds 3, 6 and 9 and 7 correct answers, the second branch gives two
                // stars if that screen has not been shown yet; an already shown level falls
                // through to the later checks and then to nextPage.
                val correctNum = parentActivity?.correctCount ?: 0
                // 如果只有一星
                if (targetStep1 <= correctNum && correctNum < targetStep2 && parentActivity?.isShowStar1 == true) {
                    parentActivity?.isShowStar1 = false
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
        // Shows the dialog and fills it with the result, Analysis, the bottom tip and
        // correctContinue.
        hintDialog.show()
        hintDialog.setDialogRightOrWrong(
            isCorrect,
            splashBean.Analysis,
            bottomTipEntity,
            splashBean.correctContinue
        )
    }

    /**
     * 设置完成答题 按钮 点击 和闯关 样式
     */
    fun setTestLayout(finishEntity: FinishQuestionEntity? = null, timeElapsed: Int = 0) {
        // Replaces the LLRoot content with the finish layout; the bottom button in clContent stays
        // and, where set below, is rebound to close the host with RESULT_OK.
        this.view!!.findViewById<LinearLayout>(R.id.LLRoot).removeAllViews()
        val view: View =
            LayoutInflater.from(mActivity)
                .inflate(
                    R.layout.include_test_finish_layout,
                    this.view!!.findViewById<LinearLayout>(R.id.LLRoot)
                )
        val tv_btn = view.findViewById<TextView>(R.id.tv_text1)
        val tv_star_num = view.findViewById<TextView>(R.id.tv_star_num)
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
            // Star text index is starNum - 1, so starNum 0 gives index -1 and an empty text.
            tv_btn.text = starText
            tv_star_num.text = "${starNum}颗星"
            if (finishEntity != null) {
                ll_layout_bottom.visible()
                // finishEntity.starNum "3" selects star text 2; "1", "0" or a non-numeric value
                // selects 0.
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
                var time = 0
                // The time shown is timerseconds minus timeElapsed, or 0 when timerseconds is
                // missing: 300 and 120 give 180 seconds as MM:SS.
                knowledge?.timerseconds?.toIntOrNull()?.apply {
                    time = this - timeElapsed
                }

                tv_time_des.text = TimeUtils.convertSecondsToMMSS(time)
                tv_collect_des.text = finishEntity.statusArr?.praiseText
                tv_presented_progress.text = "${finishEntity.statusArr?.praiseProgress}%"
                // Only with finishEntity does test mode rebind the button; a plain star screen
                // keeps the button's earlier action.
                tvBtn?.singleClickVibrateListener {
                    parentActivity?.setResult(Activity.RESULT_OK)
                    parentActivity?.finish()
                }
            }
        } else {
            // Outside test mode a fixed completion message is shown and the button closes the host
            // with RESULT_OK.
            tv_btn.text = "完成学习~"
            tv_text3.gone()
            tv_text2.text = "您已学习完本知识点，继续加油！"
            tvBtn?.singleClickVibrateListener {
                parentActivity?.setResult(Activity.RESULT_OK)
                parentActivity?.finish()
            }
        }
    }



    private val mPractiseProblemStr: String by lazy { return@lazy CustomConstant.FUCHENG_TYPE }


    override fun onShow(show: Boolean) {

    }

    private fun initConfig(){
        requireView().apply {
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

    /**
     * The fragment's view is expected to hold LLRoot and clContent, which every builder here looks
     * up by id.
     */
    override fun getLayoutId(): Int {
        return R.layout.fragment_dynamic_splash_layout
    }

    /**
     * Each fragment gets its own NewSplashModel; the vm calls here post requests, and initObserver
     * reads its liveData.
     */
    override fun createVm(): NewSplashModel {
        return NewSplashModel()
    }



    /**
     * Stops and releases the current player.
     */
    fun releaseMediaPlay() {
        mediaPlayer?.stop()
        mediaPlayer?.release()
    }

    private fun isLastQuestion() = parentActivity?.indexChangeListener()?.itemCount?.minus(1) == currentIndex

    /**
     * 闯关布局
     * @param entity 闯关结算数据
     */
    fun chuangGuanLayout(entity: SavePracticeQuestionEntity, duration: Int){
        // Shows the level-complete dialog with the duration and result; closing it ends the host
        // with RESULT_OK.
        completeDialog.show()
        completeDialog.setTime(duration)
        completeDialog.setData(entity)
        completeDialog.setDialogCallBack(object : LevelCompleteDialog.OnDialogCallBack{
            override fun onCloseDialogClick() {
                parentActivity?.setResult(Activity.RESULT_OK)
                parentActivity?.finish()
            }
        })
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
            // Fields are set directly on the new instance, and isSplash is derived from pageType;
            // splashBean is required, the rest matter only for the features that read them.
            this.pageType = pageType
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

    /** Expected answer positions of the current question, as parsed by initOptionList. */
    private fun getAnswers(): List<Int>? = answers

    /** True when the selected option orders are exactly the expected ones (both sorted). */
    private fun List<Int>.BiggerValidator(selected: List<Int>?): Boolean = this == selected
}
