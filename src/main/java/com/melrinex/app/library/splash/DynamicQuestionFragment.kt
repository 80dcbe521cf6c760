package com.melrinex.app.library.splash

import android.content.Context
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.view.OptionsPickerView
import com.bigkoo.pickerview.view.TimePickerView
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.ext.getDp
import com.melrinex.app.library.dialog.InputDialog
import com.melrinex.app.library.dialog.LevelCompleteDialog
import com.melrinex.app.library.dialog.QuestionFeedBackDialog
import com.melrinex.app.library.dialog.QuestionHintDialog
import com.melrinex.app.library.entity.BottomTipEntity
import com.melrinex.app.library.entity.Knowledge
import com.melrinex.app.library.entity.KnowledgeEntity
import com.melrinex.app.library.entity.Option
import com.melrinex.app.library.home.response.CitysBean
import com.melrinex.app.library.splash.entity.SaveQuestionAnswerEntity
import com.melrinex.app.mvvm.vm.NewSplashModel
import com.melrinex.app.util.MyTimeUtils

class DynamicQuestionFragment :
    BaseVmFragment<NewSplashModel>() {

    private var knowledge: Knowledge? = null
    internal lateinit var splashBean: KnowledgeEntity
    private lateinit var parentActivity: NewQuestionActivity
    private var onPageChangeListener: OnPageChangeListener? = null
    internal var targetCurrentIndex = 0
    private var currentIndex = 0
    private var mediaPlayer: MediaPlayer? = null
    private var isSplash = true

    internal var targetRecyclerView: RecyclerView? = null

    internal var tvBtn: TextView? = null
    internal var isAnimating = false
    private var shiErGongIsCheck = false
    var optionOrder = 0
    private var CSID: String = ""
    private var pageType: String = ""
    private var answers: List<Int>? = null
    private var bottomTipEntity: BottomTipEntity? = null
    private var isSave = false
    private var nsBean: MyTimeUtils.NSStringBean? = null
    private var optionList: List<Option>? = null
    private var pvOptions: OptionsPickerView<String>? = null
    private var pvTime: TimePickerView? = null
    private var starNum = 0
    private var starRequirements: List<String>? = null
    private var starTexts: List<String>? = null
    private var suggestionRecyclerView: RecyclerView? = null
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
    private var shiErisSingleSelect = true
    private var mapSelectedView: MutableMap<Int, View> = LinkedHashMap()
    private var selectPosition = -1
    private var sex = "1"
    private var addressStr = ""
    private var areaListData: MutableList<CitysBean> = ArrayList()
    private val options1Items: MutableList<String> = ArrayList()
    private val options2Items: MutableList<List<String>> = ArrayList()
    private val options3Items: MutableList<List<List<String>>> = ArrayList()
    internal val targetWords: MutableList<Option> = ArrayList()
    private val suggestionPositions: MutableMap<Option, IntArray> = LinkedHashMap()
    internal var canSelectSuggestions = true
    private val completeDialog: LevelCompleteDialog by lazy {
        LevelCompleteDialog(mActivity)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fails fast at attach time so the later non-null listener calls never see a host that
        // cannot receive page changes, answers or birthday submissions.
        if (context !is OnPageChangeListener) {
            throw RuntimeException("$context must implement OnPageChangeListener")
        }
        onPageChangeListener = context
    }

    interface OnPageChangeListener {
        fun nextPage(CQID: Int, nextPager: Int? = 0)
        fun pauseTime()
        fun saveAnswerCallBack(saveEntity: SaveQuestionAnswerEntity)
        fun submitBirthday(map: Map<String, String>)
    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // Casts the host activity, so this fragment can only be hosted by NewQuestionActivity.
        parentActivity = mActivity as NewQuestionActivity

        hintDialog.setBtnSureClick {
            // The test layout is shown again only when correctContinue is 0; other values leave
            // the current layout for the caller to advance.
            if (splashBean.correctContinue == 0) {
                showTestLayout()
            }
        }
        // Keep the root content above the hint dialog while it is showing
        hintDialog.setOnShowListener {
            // view is only non-null while the fragment view exists, so this listener assumes the
            // dialog is never shown after the view is destroyed.
            view!!.findViewById<LinearLayout>(R.id.LLRoot).setPadding(
                0,
                0,
                0,
                (hintDialog.window?.decorView?.height ?: getDp(70)) + getDp(30)
            )
        }
        hintDialog.setOnDismissListener {
            // Restores the fixed 100dp bottom padding used when no hint dialog covers the content.
            view!!.findViewById<LinearLayout>(R.id.LLRoot).setPadding(0, 0, 0, getDp(100))
        }
        hintDialog.setFeedBackClick {
            feedBackDialog.show()
            // The list is set after show, so the dialog receives its items each time it opens.
            feedBackDialog.setFeedList(feedBackList)
        }
        // One input dialog is created per view creation and shared by the feedback list and its
        // callback.
        val input = InputDialog(mActivity)
        // The last feedback entry opens free text input
        feedBackDialog.setOnItemClicked {
            // Relies on the free-text entry staying last in feedBackList; reordering the list
            // would send that label as a report instead of opening input.
            if (feedBackList.size - 1 == it) input.show()
            else postProblemReporting(feedBackList[it])
        }
        input.setCallBack {
            postProblemReporting(it)
        }

        // Dialog listeners are wired before showView so any dialog it triggers already has its
        // callbacks.
        showView()
    }

    private fun postProblemReporting(question: String) {
        val map = HashMap<String, String>()
        // The question id prefers cqid and falls back to contentID only when cqid is empty; when
        // both are empty the map carries only the question text.
        if (TextUtils.isEmpty(splashBean.cqid) && !TextUtils.isEmpty(splashBean.contentID)) {
            splashBean.contentID?.let { map["CQID"] = it }
        } else if (!TextUtils.isEmpty(splashBean.cqid)) {
            splashBean.cqid?.let { map["CQID"] = it }
        }
        map["Question"] = question
        vm?.postProblemReporting(map)
    }
}
