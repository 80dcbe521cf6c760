package com.melrinex.app.library.splash

import android.graphics.Color
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.VibrateUtils
import com.melrinex.app.R
import com.melrinex.app.adapter.SplashSelect2Adapter
import com.melrinex.app.adapter.SplashSelectDAdapter
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.ext.singleClickVibrateListener
import com.melrinex.app.library.entity.KnowledgeEntity
import com.melrinex.app.library.entity.Option
import com.melrinex.app.library.splash.entity.SaveAnswerEntity
import com.melrinex.app.library.splash.entity.SaveQuestionAnswerEntity
import com.melrinex.app.library.widget.GridItemDecoration
import com.melrinex.app.mvvm.vm.NewSplashModel

class DynamicQuestionFragment : BaseVmFragment<NewSplashModel>() {

    private var optionList: MutableList<Option>? = null

    private var onPageChangeListener: OnPageChangeListener? = null


    var tvBtn: TextView? = null
    private var currentIndex: Int = 0
    private var parentActivity: NewQuestionActivity? = null
    private var answers: MutableList<Int>? = null

    private var CSID = ""
    private var pageType = ""


    lateinit var splashBean: KnowledgeEntity

    private var isSplash = true
    private fun addSelectViewD() {
        //添加多选按钮
        initOptionList()
        // Zero or one expected answers means single choice, where a tap clears every other option.
        // Two or more means multiple choice, where a tap toggles one option.
        val isOne = answers == null || answers!!.size <= 1
        val view = LayoutInflater.from(mActivity)
                .inflate(R.layout.splash_select_type_d, this.view!!.findViewById<LinearLayout>(R.id.LLRoot))
        val recyclerView = view.findViewById<RecyclerView>(R.id.rv_select)
        val fontSize = view.findViewById<TextView>(R.id.mTvRi)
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
        val buttonBean = splashBean.button
        val btn = createTvBtn(buttonBean)
        this.view!!.findViewById<ConstraintLayout>(R.id.clContent).addView(btn)
        tvBtn?.isEnabled = true
        // When true, items respond to taps and the button grades the answer. When false, the
        // button follows the text-based path in the else branch.
        var isSelect = false// 是否可选择
        // Items are only selectable when the question is enabled or outside the splash flow.
        // Otherwise the button stays enabled and no item listener is attached.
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
                        it.right = false
                    }
                    optionList?.get(position)?.isSelect = true
                    // answers may be null, which leaves right null, and right == true then treats
                    // the option as wrong.
                    optionList?.get(position)?.right = answers?.contains(position)
                    VibrateUtils.vibrate(50);
                } else {
                    optionList?.get(position)?.let {
                        // A null isSelect counts as unselected, so the first tap selects it.
                        it.isSelect = !(it.isSelect ?: false)
                        it.right = answers?.contains(position)
                    }
                }
                // setCheck(false) puts the adapter in choosing mode after every tap. The button
                // handlers switch it back to true to show the result.
                adapter.setCheck(false)
                adapter.notifyDataSetChanged()
            }
        }
        tvBtn?.singleClickVibrateListener {
            if (isSelect) {
                if (splashBean.enabled?.toInt() != 0) {
                    var isRight = 1
                    // Correct only when the sorted selected option orders pass BiggerValidator
                    // against the sorted rightAnswers; selection order does not matter. Unselected
                    // options map to -1 and are dropped, and a selected option with a null order
                    // counts as 0.
                    if (splashBean.rightAnswers?.sortedBy { it }?.BiggerValidator(optionList!!.mapIndexed { _, s -> if (s.isSelect == true) s.order?.toInt() ?: 0 else -1 }?.filter { it != -1 }?.sortedBy { it }) == false) {
                        isRight = 0
                    }
                    // A wrong selection disables the button, so only a new item click (which
                    // enables it again) allows another attempt.
                    if (isRight == 0) {
                        tvBtn?.isEnabled = false
                    }
                }
                // The answer list is rebuilt from scratch on each press, so answers from an
                // earlier press never pile up.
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
                // In the selectable path the answer is always saved as "1" and the page moves on,
                // whatever isRight was computed above.
                saveAnswer("1")
                onPageChangeListener?.nextPage(currentIndex + 1, splashBean.finally)
            } else {
                // The cast throws if the button has no text set as a String.
                Log.e("zledui", tvBtn?.text as String)
                // This branch depends on the button's visible text, so changing the label text
                // changes which path runs: one save per selected option, judged by its stored
                // right flag, then the next page.
                if (tvBtn?.text == "完成") {
                    optionList?.forEach {
                        if (it.isSelect == true) {
                            // right holds answers.contains(position), the option's list index,
                            // while the check above compares option order values. The two agree
                            // only when order matches position.
                            if (it.right == true) {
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
                    // Here the answers are only stored and shown. Nothing is saved and the page
                    // does not change until the button reads "完成".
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
     * Same flow as addSelectViewD, but with a 3-column grid built in code and no sex label. Here
     * the click listener is attached after the button listener. Both handlers read isSelect, which
     * is captured by reference, so the order in which they are attached does not matter.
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
        val buttonBean = splashBean.button
        val btn = createTvBtn(buttonBean)
        view!!.findViewById<ConstraintLayout>(R.id.clContent).addView(btn)
        tvBtn?.isEnabled = true
        var isSelect = false// 是否可选择
        tvBtn?.singleClickVibrateListener {
            if (isSelect) {
                if (splashBean.enabled?.toInt() != 0) {
                    var isRight = 1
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
                saveAnswer("1")
                onPageChangeListener?.nextPage(currentIndex + 1, splashBean.finally)
            } else {
                Log.e("zledui", tvBtn?.text as String)
                if (tvBtn?.text == "完成") {
                    optionList?.forEach {
                        if (it.isSelect == true) {
                            if (it.right == true) {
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
        // isSelect is set here, after the button listener was created. The listener reads the
        // updated value when it is clicked.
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
                        it.right = false
                    }
                    optionList?.get(position)?.isSelect = true
                    optionList?.get(position)?.right = answers?.contains(position)
                    VibrateUtils.vibrate(50);
                } else {
                    optionList?.get(position)?.let {
                        it.isSelect = !(it.isSelect ?: false)
                        it.right = answers?.contains(position)
                    }
                }
                adapter.setCheck(false)
                adapter.notifyDataSetChanged()
            }
        }
    }


    /**
     * Nothing is sent in the splash flow. Outside it, the request is keyed by CQID, or by
     * contentID when CQID is empty. If both are empty, IsRight is sent alone.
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
                    // Throws if the parent activity's correctCount is null. Nothing is counted
                    // when parentActivity is null.
                    correctCount = correctCount!!+1
                }
            }
            // Any pageType other than these three values counts correct answers but sends no
            // request.
            when (pageType) {
                "wrong" -> {
                    getVm()?.postSaveWrongQuestion(map)
                }
                "course" -> {
                    getVm()?.postSaveQuestionAnswer(map)
                }
                "chuang" -> {
                    getVm()?.postSaveQuestionAnswer(map)
                }
            }
        }

    }

    /**
     * An empty contentType or contentID is sent as an empty string instead of being left out.
     */
    private fun saveCourseContent(action: Int) {
        var map = mutableMapOf<String, String>()
        map["CSID"] = CSID
        map["ContentType"] = splashBean.contentType ?: ""
        map["ContentID"] = splashBean.contentID ?: ""
        map["Action"] = action.toString()
        getVm()?.postSaveCourseContent(map)
    }

    fun nextPage() {
        onPageChangeListener?.nextPage(currentIndex + 1, splashBean.finally)
    }

    interface OnPageChangeListener {
        /**
         * position is the index of the next page, which is currentIndex + 1. isFinally passes
         * splashBean.finally through unchanged.
         */
        fun nextPage(position: Int, isFinally: Int? = 0)
        fun pauseTime()
        fun saveAnswerCallBack(saveEntity: SaveQuestionAnswerEntity)
        fun submitBirthday(map: Map<String, String>)
    }


}
