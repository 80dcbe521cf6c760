/*
 * Runs a timed quiz screen: it loads a question list for the term and level passed in the intent,
 * shows one question at a time with up to ten option rows, and records each answer. Every server
 * reply arrives through one LiveData, and the observer picks a branch by which field is filled:
 * question list, answer log, master info or collect toggle. Per-question state lives in
 * questionList itself, where answerNum and each option's isCheck decide how a question is drawn,
 * while currentIndex, answerRight and answerError track progress. Once the last question is
 * reached with every question answered, the results and elapsed seconds go to the end screen.
 */
package com.melrinex.app.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.flexbox.FlexboxLayout
import com.melrinex.app.MyConstants
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.AnswerItemBean
import com.melrinex.app.entity.OptionsItemBean
import com.melrinex.app.entity.QuestionItemBean
import com.melrinex.app.entity.QuestionMasterBean
import com.melrinex.app.entity.TagsItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.isAuditSwitch
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.loadRound
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.startMasterActivity
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.QAViewModel
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyTextView

import kotlinx.android.synthetic.main.activity_examination.*

class ExaminationActivity : BaseVmActivity<QAViewModel>() {
    // Intent payload. aValue and bValue become the request's termid and level, and dValue prefixes
    // the title. cValue "1" turns on auto-advance and hValue "1" suppresses the membership prompt
    // after a wrong answer. vValue and iValue are filled with the results before the bean is
    // forwarded.
    private var mTransBean: TransBean? = null
    // Master and question extras for the question on screen. It is reset to null whenever the
    // current question changes, so replies for another question are not shown. collectQuestion
    // reads it to decide whether to add or remove the question.
    private var masterInfoBean: QuestionMasterBean? = null
    // Incremented once a second by runnable and handed to the end screen as iValue.
    private var timeLong = 0        //答题历时  秒
    override fun onResume() {
        super.onResume()
        // Set on every resume, so the value is in place again after returning from another screen.
        MyConstants.PAY_CHANNEL = "app-question-doing"
    }

    override fun fetchData() {
        super.fetchData()
        // aValue and bValue must both be present; otherwise the screen shows a toast and finishes.
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean != null && mTransBean?.aValue != null && mTransBean?.bValue != null) {

        } else {
            ToastUtils.showShort("数据异常"); finish()
        }
        getQuestionList()
    }

    private fun getQuestionList() {
        val map = HashMap<String, String>()
        map["termid"] = mTransBean?.aValue.toString()
        map["level"] = mTransBean?.bValue.toString()
        vm?.getQuestionList(map)
    }

    override fun initObserver() {
        super.initObserver()
        // One LiveData carries every reply; each if block checks a different field, so a single
        // emission can run more than one block.
        vm?.liveData?.observe(this, Observer {
            if (it != null && it.questionListBean != null) {
                //获取到题目
                mTempView.gone()
                // The elapsed-time counter starts only once questions have arrived, ticking every
                // second through runnable.
                handler.postDelayed(runnable, (1 * 1000).toLong())
                val bean = it.questionListBean
                // Falls back to 1 on an empty or missing list, so the percentage in
                // showAnswerProgress never divides by zero.
                questionTotal = bean?.list?.size?.takeIf { size -> size > 0 } ?: 1
                bean?.list?.forEach {
                    // Options are rebuilt with blank texts dropped and isCheck cleared, so option
                    // indexes here match the rows and letters used when drawing.
                    val checkList = ArrayList<OptionsItemBean>()
                    it?.Options?.forEach {
                        if (!TextUtils.isEmpty(it.option)) {
                            val item = OptionsItemBean()
                            item.option = it.option
                            item.right = it.right
                            item.isCheck = 0
                            checkList.add(item)
                        }
                    }
                    it?.Options = checkList
                    questionList.add(it)
                }
                // No master data belongs to the first question yet.
                masterInfoBean = null
                // Shows the first question when the list has any entries.
                if (currentIndex < questionList.size) {
                    showCurrentQuestion(questionList[currentIndex])
                }

            }
            // Reply to collectQuestion. The held flag is flipped locally and the star icon is
            // redrawn from it, e.g. isCollect "1" becomes "0" and shows dt_sc1.
            if (it != null && it.emptyBean != null) {
                //点击收藏
                if (TextUtils.equals("1", masterInfoBean?.qinfo?.isCollect)) {
                    masterInfoBean?.qinfo?.isCollect = "0"
                } else {
                    masterInfoBean?.qinfo?.isCollect = "1"
                }
                findViewById<MyImageView>(R.id.mIvShouCan)?.setImageResource(if (TextUtils.equals("1", masterInfoBean?.qinfo?.isCollect)) R.mipmap.dt_sc2 else R.mipmap.dt_sc1)
            }

            if (it != null && it.createQuesLogBean != null) {
                //记录答题操作
                LogUtils.e("记录答题：" + currentIndex)
                // The answer-log reply carries master and question extras for the current
                // question, and these become the held master data.
                masterInfoBean = it.createQuesLogBean

                showMasterLayout()
            }


            // Reply to getMasterInfo, which is requested when moving onto a question whose
            // answerNum is not 0.
            if (it != null && it.questionsMasterBean != null) {
                //题目关联大V
                masterInfoBean = it.questionsMasterBean
                showMasterLayout()
            }

        })

    }

    // Fills the master card, tags, star icon and floating master bar from masterInfoBean; with no
    // data at all, both master areas are hidden.
    private fun showMasterLayout() {
        if (masterInfoBean != null) {
            val masterBean = masterInfoBean?.master
            if (masterBean != null) {
                mLlMasterTop.visible()
                mConMasterLayout.visible()
                mViewMaster.visible()
                mIvHead.loadRound(masterBean.photoURL, getDp(5))
                mTvName.text = masterBean.byName
                mTvTip.text = masterBean.Rank
                val itemTag = masterBean.Title
                // Up to three titles fill the three tag labels in order; any further titles are
                // not shown.
                if (!itemTag.isNullOrEmpty()) {
                    mTemp10.visible()
                    mTvTipPan1.text = itemTag[0]
                    if (itemTag.size > 1) {
                        mTvTipPan2.visible()
                        mTvTipPan2.text = itemTag[1]
                    }
                    if (itemTag.size > 2) {
                        mTvTipPan3.visible()
                        mTvTipPan3.text = itemTag[2]
                    }
                } else {
                    mTemp10.gone()
                }

                // mScore is parsed as a float. A missing or non-numeric value lands in the catch
                // and shows zero stars, while the text beside it still shows the raw value.
                try {
                    val mMaserScore = masterBean?.mScore?.toFloat()
                    ratings.rating = mMaserScore!!
                } catch (e: Exception) {
                    ratings.rating = 0.toFloat()
                }
                score.text = masterBean?.mScore + "分"
                mTvDetails.text = masterBean?.resume
                mTvAns.text = masterBean?.torder + "解答"
                mTvFans.text = masterBean?.fansNum + "粉丝"
                mTvTimes.text = masterBean?.featured + "分钟"
                mTvStateHot.visibility = if (TextUtils.equals("0", masterBean?.isBusy)) View.GONE else View.VISIBLE
                mTvStateNew.visibility = if (TextUtils.equals("0", masterBean?.isNew)) View.GONE else View.VISIBLE
                mConMasterLayout.singleClickListener {
                    startMasterActivity(this, masterBean?.UID.toString())

                }
            } else {
                mLlMasterTop.gone()
                mConMasterLayout.gone()
                mViewMaster.gone()
            }

            val qinfoBean = masterInfoBean?.qinfo
            // Tags are rebuilt from scratch on each call, so labels from a previous question never
            // pile up.
            if (qinfoBean?.Tags.isNullOrEmpty()) {
                if (tag_layout.childCount > 0) {
                    tag_layout.removeAllViews()
                }
                tag_layout.gone()
                mTemp22.gone()
            } else {
                tag_layout.visible()
                mTemp22.visible()
                if (tag_layout.childCount > 0) {
                    tag_layout.removeAllViews()
                }
                qinfoBean?.Tags?.forEach {
                    createLabelTv(tag_layout, it)
                }
            }

            findViewById<MyImageView>(R.id.mIvShouCan)?.setImageResource(if (TextUtils.equals("1", qinfoBean?.isCollect)) R.mipmap.dt_sc2 else R.mipmap.dt_sc1)

            val floatMasterBean = masterInfoBean?.floatMaster
            if (floatMasterBean != null) {
                mRlZxLayout.visible()
                mCivMasterHead.loadNormal(floatMasterBean.photoURL?.fullImageUrl())
                mTvZxName.text = floatMasterBean.byName
                mTvZxSend.singleClickListener {
                    startMasterActivity(this, floatMasterBean.UID.toString())
                }

            } else {
                mRlZxLayout.gone()
            }
        } else {
            mLlMasterTop.gone()
            mConMasterLayout.gone()
            mViewMaster.gone()
            mRlZxLayout.gone()
        }
    }

    // Draws the same master card and floating bar as showMasterLayout from a given bean, but
    // leaves tags and the star icon untouched.
    private fun showMasterInfo(masterInfo: QuestionMasterBean) { //显示大V信息
        val masterBean = masterInfo.master
        if (masterBean != null) {
            mLlMasterTop.visible()
            mConMasterLayout.visible()
            mViewMaster.visible()
            mIvHead.loadRound(masterBean.photoURL, getDp(5))
            mTvName.text = masterBean.byName
            mTvTip.text = masterBean.Rank
            val itemTag = masterBean.Title
            if (!itemTag.isNullOrEmpty()) {
                mTemp10.visible()
                mTvTipPan1.text = itemTag[0]
                if (itemTag.size > 1) {
                    mTvTipPan2.visible()
                    mTvTipPan2.text = itemTag[1]
                }
                if (itemTag.size > 2) {
                    mTvTipPan3.visible()
                    mTvTipPan3.text = itemTag[2]
                }
            } else {
                mTemp10.gone()
            }

            try {
                val mMaserScore = masterBean?.mScore?.toFloat()
                ratings.rating = mMaserScore!!
            } catch (e: Exception) {
                ratings.rating = 0.toFloat()
            }

            score.text = masterBean?.mScore + "分"
            mTvDetails.text = masterBean?.resume
            mTvAns.text = masterBean?.torder + "解答"
            mTvFans.text = masterBean?.fansNum + "粉丝"
            mTvTimes.text = masterBean?.featured + "分钟"
            mTvStateHot.visibility = if (TextUtils.equals("0", masterBean?.isBusy)) View.GONE else View.VISIBLE
            mTvStateNew.visibility = if (TextUtils.equals("0", masterBean?.isNew)) View.GONE else View.VISIBLE
            mConMasterLayout.singleClickListener {
                startMasterActivity(this, masterBean?.UID.toString())
            }
        } else {
            mLlMasterTop.gone()
            mConMasterLayout.gone()
            mViewMaster.gone()
        }

        val floatMasterBean = masterInfo.floatMaster
        if (floatMasterBean != null) {
            mRlZxLayout.visible()
            mCivMasterHead.loadNormal(floatMasterBean.photoURL?.fullImageUrl())
            mTvZxName.text = floatMasterBean.byName
            mTvZxSend.singleClickListener {
                startMasterActivity(this, floatMasterBean.UID.toString())
            }

        } else {
            mRlZxLayout.gone()
        }
    }

    //计时器
    private fun endTimer() {
        // Removes every pending tick of runnable, which stops the counter; it is called on submit
        // and on destroy.
        try {
            handler.removeCallbacks(runnable)
        } catch (e: Exception) {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        endTimer()
    }

    private val handler: Handler by lazy {
        Handler()
    }
    // Re-posts itself after each tick, so one post keeps it ticking once a second until endTimer
    // removes it.
    private val runnable = object : Runnable {
        override fun run() {
            timeLong += 1
            LogUtils.e("计时器：：：" + timeLong)
            handler.postDelayed(this, (1 * 1000).toLong())
        }
    }

    // Draws one question from its stored state. answerNum -1 means answered wrong, a value at or
    // above the number of right options means fully answered right, and anything lower means still
    // open. Example: with two right options and answerNum 1 the question is still open, so the
    // next button and analysis stay hidden and further taps are accepted.
    private fun showCurrentQuestion(questionBean: QuestionItemBean) {
        LogUtils.e("当前试题的索引：" + currentIndex)
        mTvTestQues.text = questionBean.content
        // Prefixes the question text with a badge: Type "1" gets dt_single_x, and any other type
        // gets dt_double_x.
        mTvTestQues.addImageTag {
            setImageWidth(getDp(33))
            setImageHeight(getDp(17))
            setMarginRight(getDp(6))
            setImageResource(if (TextUtils.equals("1", questionBean.Type)) R.mipmap.dt_single_x else R.mipmap.dt_double_x)

        }

        // Up to three thumbnails are shown. Each opens the image viewer with the tapped picture as
        // aValue and the full list as qValue.
        if (questionBean.picture.isNullOrEmpty()) {
            mLlPic.gone()
        } else {
            mLlPic.visible()
            mIvPic1.loadNormal(questionBean.picture?.get(0))
            mIvPic1.setOnClickListener {
                val intent = Intent(this, LookImageActivity::class.java)
                var item = TransBean()
                item.aValue = questionBean.picture?.get(0)
                item.qValue = questionBean.picture?.toMutableList()
                intent.putExtra("data", item)
                ActivityUtils.startActivity(intent)
            }
            if (questionBean.picture?.size!! > 1) {
                mIvPic2.visible()
                mIvPic2.loadNormal(questionBean.picture?.get(1))
                mIvPic2.setOnClickListener {
                    val intent = Intent(this, LookImageActivity::class.java)
                    var item = TransBean()
                    item.aValue = questionBean.picture?.get(1)
                    item.qValue = questionBean.picture?.toMutableList()
                    intent.putExtra("data", item)
                    ActivityUtils.startActivity(intent)
                }
            } else {
                mIvPic2.inVisible()
                mIvPic3.inVisible()
            }
            if (questionBean.picture?.size!! > 2) {
                mIvPic3.visible()
                mIvPic3.loadNormal(questionBean.picture?.get(2))
                mIvPic3.setOnClickListener {
                    val intent = Intent(this, LookImageActivity::class.java)
                    var item = TransBean()
                    item.aValue = questionBean.picture?.get(2)
                    item.qValue = questionBean.picture?.toMutableList()
                    intent.putExtra("data", item)
                    ActivityUtils.startActivity(intent)
                }
            } else {
                mIvPic3.inVisible()
            }
        }
        var rightNum = 0
        questionBean.Options?.forEach {
            if (TextUtils.equals("1", it.right)) rightNum++
        }
        // The analysis is shown once the question is closed, either wrong (-1) or with every right
        // option found.
        val showQuesAnalyze = questionBean.answerNum == -1 || questionBean.answerNum >= rightNum
        mTvNextQ.visibility = if (showQuesAnalyze) View.VISIBLE else View.GONE
        if (!questionBean.Options.isNullOrEmpty()) {

            val count =  questionBean.Options?.size
            // Walks all ten rows. Rows beyond the option count are hidden and cleared, and options
            // past the tenth have no row.
            optionLayoutList.forEachIndexed { index, constraintLayout ->
                var defaultLogo = when (index) {
                    // defaultLogo is the row's plain letter image, used when no right or wrong
                    // mark applies.
                    0 -> R.mipmap.dt_xx1
                    1 -> R.mipmap.dt_xx2
                    2 -> R.mipmap.dt_xx3
                    3 -> R.mipmap.dt_xx4
                    4 -> R.mipmap.dt_xx5
                    5 -> R.mipmap.dt_xx6
                    6 -> R.mipmap.dt_xx7
                    7 -> R.mipmap.dt_xx8
                    8 -> R.mipmap.dt_xx9
                    9 -> R.mipmap.dt_xx10
                    else -> R.mipmap.dt_xx1
                }
                if (index < count!!) {
                    constraintLayout.visible()
                    val itemBean = questionBean.Options?.get(index)
                    if (showQuesAnalyze) {
                        // After a wrong answer, picked options show their right or wrong mark, and
                        // every right option is also revealed in green.
                        if (questionBean.answerNum == -1) {
                            if (itemBean?.isCheck == 1) {
                                //点击了
                                optionImgList[index].setImageResource(
                                        if (TextUtils.equals("1", itemBean.right)) R.mipmap.dt_xx_zq
                                        else R.mipmap.dt_xx_cw
                                )
                                optionTextList[index].setTextColor(
                                        Color.parseColor(if (TextUtils.equals("1", itemBean.right)) "#04CF8E" else "#F72020")
                                )
                            } else {
                                optionImgList[index].setImageResource(
                                        if (TextUtils.equals("1", itemBean?.right)) R.mipmap.dt_xx_zq
                                        else defaultLogo
                                )
                                optionTextList[index].setTextColor(
                                        Color.parseColor(if (TextUtils.equals("1", itemBean?.right)) "#04CF8E" else "#333333")
                                )
                            }
                        } else {
                            // Fully answered right: every right option is shown green with the
                            // tick.
                            optionImgList[index].setImageResource(if (TextUtils.equals("1", itemBean?.right)) R.mipmap.dt_xx_zq else defaultLogo)
                            optionTextList[index].setTextColor(Color.parseColor(if (TextUtils.equals("1", itemBean?.right)) "#04CF8E" else "#333333"))
                        }

                    } else {
                        // Still open: only options already picked are marked, so a partly found
                        // multiple-choice answer shows its ticks without revealing the rest.
                        if (itemBean?.isCheck == 1) {
                            //点击了
                            optionImgList[index].setImageResource(
                                    if (TextUtils.equals("1", itemBean.right)) R.mipmap.dt_xx_zq
                                    else R.mipmap.dt_xx_cw
                            )
                            optionTextList[index].setTextColor(
                                    Color.parseColor(if (TextUtils.equals("1", itemBean.right)) "#04CF8E" else "#F72020")
                            )
                        } else {
                            optionImgList[index].setImageResource(defaultLogo)
                            optionTextList[index].setTextColor(Color.parseColor("#333333"))
                        }
                    }
                    optionTextList[index].text = itemBean?.option
                    constraintLayout.singleClickListener {
                        // Taps are accepted only while the question is open and the option is not
                        // yet picked. The index passed is the option's position, matching
                        // answerQuestion's lookup.
                        if (!showQuesAnalyze && itemBean?.isCheck != 1) {
                            answerQuestion(index)
                        } else {
                            ToastUtils.showShort("已作答，请勿重复作答")
                        }
                    }
                } else {
                    constraintLayout.gone()
                    optionTextList[index].text = ""
                    optionImgList[index].setImageResource(defaultLogo)
                }
            }
        }

        mLlHasAnswer?.visibility = if (showQuesAnalyze) View.VISIBLE else View.GONE
        // Master areas appear only for closed questions that hold master data. Otherwise they are
        // hidden here, and a later reply can show them through showMasterLayout.
        if (!showQuesAnalyze || masterInfoBean == null) {
            mLlMasterTop.gone()
            mConMasterLayout.gone()
            mViewMaster.gone()
            mRlZxLayout.gone()
        }

        // Builds HTML with every right option's letter in green, e.g. right flags on indexes 0 and
        // 2 give "AC", followed by the analysis text in dark grey.
        var analysisStr = "<font color='#009A3A'>正确答案："

        questionBean.Options?.forEachIndexed { index, item ->
            if (TextUtils.equals("1", item.right)) {
                analysisStr += when (index) {
                    0 -> "A"
                    1 -> "B"
                    2 -> "C"
                    3 -> "D"
                    4 -> "E"
                    5 -> "F"
                    6 -> "G"
                    7 -> "H"
                    8 -> "I"
                    9 -> "J"
                    else -> "A"
                }
            }
        }
        analysisStr += "</font>  <font color='#333333'>${questionBean.Analysis}</font>"

        mTvRightXX?.text = Html.fromHtml(analysisStr)
        // Difficulty stars come from Level, defaulting to 5 when it is missing or not a number.
        rating.rating = (questionBean.Level?.toFloatOrNull() ?: 5.toFloat())
        val quesTolCount = (questionBean.answerTotal?.toFloat() ?: 1.toFloat())
        val errorNum = (questionBean.answerWrong?.toFloat() ?: 1.toFloat())
        // Rounds the wrong-answer share to one decimal. For 37 wrong of 200: 18.5 times 10 is 185,
        // rounded stays 185, and divided by 10 gives 18.5%. With both counts missing, each
        // defaults to 1, giving 100%.
        val errorPrec = Math.round(errorNum * 100 / quesTolCount * 10) / 10f
        mTvErrorBFB.text = "答错率${errorPrec}%"
        mTvRightNum?.text = answerRight.toString()
        mTvErrorNums?.text = answerError.toString()
        // The previous button is hidden on the first question.
        mTvLastQue.visibility = if (currentIndex == 0) View.GONE else View.VISIBLE
        // Auto-advance fires only for a fully right question, not after a wrong one, and only when
        // cValue is "1". The 300 ms delay lets the green marks show first, and passing false keeps
        // the unfinished toast quiet.
        if (questionBean.answerNum >= rightNum && !isClickLast) {
            //自动下一题 如果手动点击的上一题  则不自动跳转
            if (TextUtils.equals("1", mTransBean?.cValue)) {
                Handler().postDelayed({ clickNextQuestion(false) }, 300)
            }
        }
    }

    // True once the closed count reaches the question count; partial multiple-choice picks do not
    // count.
    private fun allQuesAnswer(): Boolean {
        return answerError + answerRight >= questionList.size
    }

    /**
     * 获取标签
     * 在flexboxLayout中动态添加tag控件
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun createLabelTv(tagLayout: FlexboxLayout, tag: TagsItemBean?) {
        // 创建一个用于显示的Tag TextView
        val textView = MyTextView(tagLayout.context)

        // 设置Text
        textView.text = tag?.name

        // 添加到FlexboxLayout中
        tagLayout.addView(textView)

        // Styling is applied after addView. Tapping a tag opens the term detail screen with the
        // tag's TID as aValue.
        textView.setBackgroundResource(R.drawable.shape_que_type_bg)
        textView.gravity = Gravity.CENTER
        textView.setPadding(getDp(30), getDp(15), getDp(30), getDp(15))
        textView.textSize = 14f
        textView.setTextColor(Color.parseColor("#333333"))
        textView.singleClickListener {

            val intent = Intent(this@ExaminationActivity, TermDetailsActivity::class.java)
            val transBean = TransBean()
            transBean.aValue = tag?.TID
            intent.putExtra("data", transBean)
            ActivityUtils.startActivity(intent)
        }


    }

    override fun onCreateV(savedInstanceState: Bundle?) {
        // In audit mode the title drops the dValue prefix.
        sTitle((if (isAuditSwitch(this)) "答题中" else mTransBean?.dValue + "答题中"))
        findViewById<View>(R.id.toolbarLine)?.gone()
        initListener()
        // The three lists are parallel: index i holds the row, letter image and text for option i,
        // and showCurrentQuestion relies on that order. Clearing first keeps a repeated call from
        // adding duplicates.
        optionLayoutList.clear()
        optionImgList.clear()
        optionTextList.clear()
        optionLayoutList.add(mOption1)
        optionLayoutList.add(mOption2)
        optionLayoutList.add(mOption3)
        optionLayoutList.add(mOption4)
        optionLayoutList.add(mOption5)
        optionLayoutList.add(mOption6)
        optionLayoutList.add(mOption7)
        optionLayoutList.add(mOption8)
        optionLayoutList.add(mOption9)
        optionLayoutList.add(mOption10)
        optionImgList.add(mIvALeft)
        optionImgList.add(mIvBLeft)
        optionImgList.add(mIvCLeft)
        optionImgList.add(mIvDLeft)
        optionImgList.add(mIvELeft)
        optionImgList.add(mIvFLeft)
        optionImgList.add(mIvGLeft)
        optionImgList.add(mIvHLeft)
        optionImgList.add(mIvILeft)
        optionImgList.add(mIvJLeft)
        optionTextList.add(mTvA)
        optionTextList.add(mTvB)
        optionTextList.add(mTvC)
        optionTextList.add(mTvD)
        optionTextList.add(mTvE)
        optionTextList.add(mTvF)
        optionTextList.add(mTvG)
        optionTextList.add(mTvH)
        optionTextList.add(mTvI)
        optionTextList.add(mTvJ)
    }

    // bol is true for a user tap and only controls whether the unfinished toast appears. On the
    // last question it submits when everything is answered. Otherwise it moves forward, clears
    // master data and requests master info when the next question's answerNum is not 0.
    private fun clickNextQuestion(bol: Boolean) {
        if (questionList.isEmpty()) return
        // Moving forward re-enables the auto-advance that the previous button turned off.
        isClickLast = false
        if (currentIndex == questionList.size - 1) {
            if (allQuesAnswer()) {
                submitQuestionChallenge()//提交试题和答案
            } else {
                if (bol) {
                    ToastUtils.showShort("还没有答完全部题目")
                }
            }
        } else {
            currentIndex++
            masterInfoBean = null
            showCurrentQuestion(questionList[currentIndex])
            if (questionList[currentIndex].answerNum != 0) {
                getMasterInfo(questionList[currentIndex])
            }
        }
    }

    // Set by the previous button, so revisiting a fully right question does not immediately
    // auto-advance out of it again.
    private var isClickLast = false
    private fun initListener() {
        mLinOpenHy?.setOnSingleTapUp {
            val intent = Intent(this, NewMemberDetailsActivity::class.java)
            val item = TransBean()
            item.aValue = "1"
            intent.putExtra("data", item)
            ActivityUtils.startActivity(intent)

        }
        mTvNextQ?.setOnSingleTapUp {
            mLinOpenHy.gone()
            clickNextQuestion(true)
        }
        mTvLastQue?.setOnSingleTapUp {
            if (questionList.isEmpty()) return@setOnSingleTapUp
            mLinOpenHy.gone()
            // Set before drawing so showCurrentQuestion skips auto-advance for the question being
            // revisited.
            isClickLast = true
            currentIndex--
            masterInfoBean = null
            showCurrentQuestion(questionList[currentIndex])
            if (questionList[currentIndex].answerNum != 0) {
                getMasterInfo(questionList[currentIndex])
            }
        }
        mLlShouCan?.singleClickListener {
            collectQuestion()
        }
    }

    /**
     * 收藏试题
     */
    private fun collectQuestion() {
        // act is "1" to add and "0" to remove, chosen from the held collect flag; the reply is
        // handled by the emptyBean branch.
        val questionBean = questionList.getOrNull(currentIndex) ?: return
        val map = HashMap<String, String>()
        map["qid"] = questionBean?.QID.toString()
        map["type"] = "2"
        map["act"] = if (TextUtils.equals("1", masterInfoBean?.qinfo?.isCollect)) "0" else "1"
        vm?.collectQuestion(map)
    }

    // Position in questionList of the question on screen.
    private var currentIndex = 0
    // Denominator for the progress percentage; it is set from the list size and is at least 1.
    private var questionTotal = 1
    // Holds every question with its answer state (answerNum, answerType, option isCheck), so
    // moving back and forth redraws from it.
    private val questionList = ArrayList<QuestionItemBean>()
    // Handles a tap on option index type, and only an open question accepts it. The option is
    // marked picked. A right option raises answerNum by one and closes the question as right when
    // it reaches the right-option count. A wrong option closes it at once with answerNum -1.
    // Example: three right options with two already found (answerNum 2); a third right pick makes
    // 3 >= 3, counts answerRight, logs "1" and sets answerType 1.
    fun answerQuestion(type: Int) {
        if (questionList[currentIndex].Options?.get(type)?.isCheck == 1) {
            ToastUtils.showShort("已作答，请勿重复作答")
            return
        }
        var rightNum = 0
        questionList[currentIndex].Options?.forEach {
            if (TextUtils.equals("1", it.right)) rightNum++
        }
        if (questionList[currentIndex].answerNum != -1 && questionList[currentIndex].answerNum < rightNum) {
            //未提交答案 点击
            questionList[currentIndex].Options?.get(type)?.isCheck = 1
            // 多选题只答对一部分时不记录结果
            var partAnswered = false
            //判断对错 右
            questionList[currentIndex].answerNum = if (TextUtils.equals("1", questionList[currentIndex].Options?.get(type)?.right)) {
                val answerCount = questionList[currentIndex].answerNum + 1
                if (answerCount >= rightNum) {
                    answerRight++
                    //答对
                    questionsAnswerLog("1")
                    questionList[currentIndex].answerType = 1
                    showAnswerProgress()
                } else {
                    // Partial multiple-choice progress: nothing is counted or logged yet.
                    partAnswered = true
                }
                answerCount
            } else {
                answerError++
                //答错
                questionsAnswerLog("0")
                questionList[currentIndex].answerType = 0
                showAnswerProgress()
                // After a wrong answer the membership prompt appears unless hValue is "1"; the
                // next and previous buttons hide it again.
                if (!TextUtils.equals("1", mTransBean?.hValue)) {
                    mLinOpenHy.visible()
                } else {
                    mLinOpenHy.gone()
                }
                -1
            }
            // Drops the master data held so far, so the still-open question shows no master areas.
            if (partAnswered) {
                masterInfoBean = null
            }
            showCurrentQuestion(questionList[currentIndex])
        } else {
            ToastUtils.showShort("已作答，请勿重复作答")
        }
    }

    // Shows the progress bar only after more than four answers; before that the plain line stays.
    // Example: 5 answered of 20 gives 25.0% and a bar a quarter of the screen width minus 40 dp.
    private fun showAnswerProgress() {
        if (answerError + answerRight > 4) {
            mViewBoLine.gone()
            mFlProgress.visible()
            val preVal = (answerRight + answerError) * 100.toDouble() / questionTotal
            mTvProgress.text = "${String.format("%.1f", preVal)}%"
            val lp = LinearLayout.LayoutParams(mTvProgress.layoutParams)
            lp.width = ((getScreenWidth(this@ExaminationActivity) - getDp(40)) * ((answerRight + answerError) * 1.toFloat() / questionTotal)).toInt()
            mTvProgress.layoutParams = lp
        } else {
            mViewBoLine.visible()
            mFlProgress.gone()
        }
    }

    // Reports the result of the current question; the reply carries master data handled by the
    // createQuesLogBean branch.
    private fun questionsAnswerLog(type: String) {
        val questionBean = questionList[currentIndex]
        val map = HashMap<String, String>()
        map["qid"] = questionBean?.QID.toString()
        map["isright"] = type
        map["act"] = "0"
        vm?.questionsAnswerLog(map)
    }

    // Requests master data for a question; the reply arrives as questionsMasterBean.
    private fun getMasterInfo(questionBean: QuestionItemBean?) {
        val map = HashMap<String, String>()
        map["qid"] = questionBean?.QID.toString()
        map["act"] = "1"
        vm?.questionsMasterInfo(map)
    }

    private fun submitQuestionChallenge() {
        //完成试卷提交
        endTimer()
        // Each question becomes one AnswerItemBean with its QID and its answerType as text, 1 for
        // right and 0 for wrong.
        val anList = ArrayList<AnswerItemBean>()
        questionList.forEach {
            val optionItem = AnswerItemBean()
            optionItem.qid = it.QID
            optionItem.right = it.answerType.toString()
            anList.add(optionItem)
        }
        // Results and elapsed seconds ride on the same TransBean, so the end screen also receives
        // the term, level and other fields passed in.
        mTransBean?.vValue = anList
        mTransBean?.iValue = timeLong
        val intent = Intent(this, ExaminationEndActivity::class.java)
        intent.putExtra("data", mTransBean)
        ActivityUtils.startActivity(intent)
        // finish closes the quiz, so pressing back on the end screen does not return to it.
        finish()
    }

    // Counts of questions closed as right and as wrong; together they drive the progress bar and
    // allQuesAnswer.
    private var answerRight = 0
    private var answerError = 0
    private val optionLayoutList = ArrayList<ConstraintLayout>()
    private val optionImgList = ArrayList<MyImageView>()
    private val optionTextList = ArrayList<MyTextView>()
    override fun createVm(): QAViewModel {
        return QAViewModel()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_examination
    }

}
