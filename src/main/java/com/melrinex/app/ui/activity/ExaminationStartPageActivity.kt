/*
 * Shows the start screen of a question challenge. fetchData reads a TransBean from the launching
 * intent and asks QAViewModel for challenge info keyed by termid and level. initObserver then
 * renders either the answerable layout or a paid layout with a course list, depending on the
 * enable flag. A separate MineViewModel drives an exchange dialog: tapping mTvDh loads member info
 * into it, and mTvSubmit4 calls addAnswerCount, whose success hides the dialog and fetches the
 * challenge info again. The continuous-answer switch is mirrored into the global G_EXAMIN_CHECK,
 * and mTvGoOn forwards the TransBean with flags to ExaminationActivity.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.MemberInfoBean
import com.melrinex.app.entity.QuestionChallengeBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.isAuditSwitch
import com.melrinex.app.ext.G_EXAMIN_CHECK
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.startWebViewActivity
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.visible
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.mvvm.vm.QAViewModel
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

class ExaminationStartPageActivity : BaseVmActivity<QAViewModel>() {
    /**
     * Latest challenge info from QAViewModel; its isVip decides the hValue flag sent on when the
     * user continues.
     */
    private var mChangeInfo: QuestionChallengeBean? = null
    /**
     * Request parameters come from here: aValue is sent as termid and bValue as level.
     */
    private var mTransBean: TransBean? = null
    /**
     * State of the continuous-answer switch; onCreateV overwrites this default with
     * G_EXAMIN_CHECK.
     */
    private var needGoOnNext: Boolean = true
    /**
     * Member info from the last exchange-dialog load; the guide link needs it, so that link does
     * nothing until mTvDh has been tapped and a response has arrived.
     */
    private var memberInfoBean: MemberInfoBean? = null
    /**
     * Created on first use; its liveData is observed in onCreateV, separately from the activity's
     * own vm.
     */
    private val mineViewModel by lazy { MineViewModel() }

    override fun onCreateV(savedInstanceState: Bundle?) {

        sTitle(if (isAuditSwitch()) "答题开始" else "${mTransBean?.dValue}答题开始")

        findViewById<View>(R.id.toolbarLine)?.gone()
        findViewById<MyTextView>(R.id.mTvGoOn)?.singleClickListener {
            val intent = Intent(this, ExaminationActivity::class.java)
            mTransBean?.cValue = if (needGoOnNext) "1" else "0" //是否连续答题 1是  0否
            mTransBean?.hValue = if ("1" == mChangeInfo?.isVip) "1" else "0" //是否会员 1是 0否
            // The shared mTransBean is changed in place, so the cValue and hValue set just above
            // travel with it; finish() then removes this screen from the back stack.
            intent.putExtra("data", mTransBean)
            ActivityUtils.startActivity(intent)
            finish()
        }

        // Starting from the process-wide G_EXAMIN_CHECK keeps the user's last switch choice when
        // the screen is opened again.
        needGoOnNext = G_EXAMIN_CHECK
        findViewById<MyImageView>(R.id.mIvAutoGoOn)!!.setImageResource(if (needGoOnNext) R.mipmap.icon_open_switch else R.mipmap.ios7_switch_off)
        findViewById<MyLinearLayout>(R.id.mLlSwitch)?.setOnClickListener {
            needGoOnNext = !needGoOnNext
            // Writes the toggle back so later openings of this screen pick it up.
            G_EXAMIN_CHECK = needGoOnNext
            findViewById<MyImageView>(R.id.mIvAutoGoOn)!!.setImageResource(if (needGoOnNext) R.mipmap.icon_open_switch else R.mipmap.ios7_switch_off)
        }

        findViewById<MyTextView>(R.id.mTvDh)?.singleClickListener {
            // The flag is the level plus one, for example bValue "2" gives "3"; a null or
            // non-numeric level counts as 0 and gives "1".
            val map = hashMapOf(
                "flag" to "${(mTransBean?.bValue?.toIntOrNull() ?: 0) + 1}",
            )
            mineViewModel.getUserInfo(map)
        }

        findViewById<MyTextView>(R.id.mTvBuyShip)?.singleClickListener {
            // Request code 100 is the one onActivityResult checks; the member page receives aValue
            // "1".
            ActivityUtils.startActivityForResult(this, Intent(this, NewMemberDetailsActivity::class.java).apply {
                putExtra("data", TransBean().apply {
                    this.aValue = "1"
                })
            }, 100)
        }

        // A memberInfoBean opens the exchange dialog filled with the balance and the required
        // credit. An addAnswerBean of true closes the dialog and reloads the challenge, while
        // false is ignored.
        mineViewModel.liveData.observe(this) {
            it?.memberInfoBean?.let {
                memberInfoBean = it
                findViewById<MyFrameLayout>(R.id.mFlPayDialog)?.visible()
                // The balance is shown with the 铢 unit appended.
                findViewById<MyTextView>(R.id.mTvLeftMoney)!!.text = "${it.credit}铢"
                findViewById<MyTextView>(R.id.mTvNeedPay)!!.text = it.needCredit
            }

            it?.addAnswerBean?.let { state ->
                if (state) {
                    showShortMsg("兑换成功")
                    findViewById<MyFrameLayout>(R.id.mFlPayDialog)?.gone()
                    getQuestionChallengeInfo()
                }
            }
        }

        findViewById<MyImageView>(R.id.mIvClose4)!!.singleClickListener {
            findViewById<MyFrameLayout>(R.id.mFlPayDialog)?.gone()
        }

        findViewById<TextView>(R.id.mTvTitleTemp21)!!.singleClickListener {
            memberInfoBean?.let { info -> startWebViewActivity(this, info.guideUrl) }

        }
        findViewById<MyTextView>(R.id.mTvSubmit4)!!.singleClickListener {
            // Buys one extra answer attempt for the current term and level. If either value is
            // null, toString() sends the text "null".
            val map = hashMapOf(
                "termid" to mTransBean?.aValue.toString(),
                "level" to mTransBean?.bValue.toString(),
                "num" to "1",
                "payway" to "0",
            )
            mineViewModel.addAnswerCount(map)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_examination_start_page

    override fun createVm(): QAViewModel = QAViewModel()

    override fun fetchData() {
        super.fetchData()
        // Shows the loading state over the refresh layout; it is cleared only when challenge info
        // arrives in initObserver.
        val mSrlLayout = findViewById<SmartRefreshLayout>(R.id.mainLayout)!!
        showViewLoadSir(mSrlLayout)

        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean == null || mTransBean?.aValue == null) {
            ToastUtils.showShort("数据异常")
            finish()
        } else if (mTransBean?.bValue == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        getQuestionChallengeInfo()
    }

    /**
     * Called from fetchData, after a successful exchange, and after a return from the member page
     * with result 101, so each of these redraws the screen from fresh server data.
     */
    private fun getQuestionChallengeInfo() {
        vm?.getQuestionChallengeInfo(hashMapOf(
            "termid" to mTransBean?.aValue.toString(), "level" to mTransBean?.bValue.toString()
        ))
    }

    override fun initObserver() {
        super.initObserver()
        // Only questionChallengeBean is handled here; a response without it leaves the loading
        // state shown.
        vm?.liveData?.observe(this) { it ->
            if (it != null) {
                it.questionChallengeBean?.let {
                    hideViewLoadSir()
                    mChangeInfo = it
                    // enable "1" shows the answerable layout with stats. Any other value,
                    // including null, shows the paid layout.
                    if (TextUtils.equals("1", it.enable)) {
                        findViewById<MyFrameLayout>(R.id.mFlCanNextLayout)?.visible()
                        findViewById<MyLinearLayout>(R.id.mLlNeedPayLayout)?.gone()
                        findViewById<MyImageView>(R.id.mIvHead)?.loadNormal(it.icon)
                        findViewById<MyTextView>(R.id.mTvTitle)!!.text = it.summary
                        findViewById<MyTextView>(R.id.mTvScore)!!.text = "${it.correctRate}%"
                        findViewById<MyTextView>(R.id.mTvQueNum)!!.text = it.questionTotal
                        findViewById<MyTextView>(R.id.mTvErrorNum)!!.text = it.answerWrong
                        // Tips arrive with literal backslash-n sequences that are turned into real
                        // line breaks here. The paid branch shows tips unchanged.
                        findViewById<MyTextView>(R.id.mTvTip)!!.text = it.tips?.replace("\\n", "\n")
                        findViewById<MyTextView>(R.id.mTvErrorPercent)!!.text = "${it.wrongRate}%"
                    } else {
                        findViewById<MyFrameLayout>(R.id.mFlCanNextLayout)?.gone()
                        findViewById<MyLinearLayout>(R.id.mLlNeedPayLayout)?.visible()

                        findViewById<MyImageView>(R.id.mIvPayLevel)?.loadNormal(it.icon)
                        findViewById<MyTextView>(R.id.mTvPayLevelTitle)!!.text = it.summary
                        findViewById<MyTextView>(R.id.mTvLastZql)!!.text = "${it.correctRate}%"
                        findViewById<MyTextView>(R.id.mTvLastDts)!!.text = it.questionTotal
                        findViewById<MyTextView>(R.id.mTvLastCts)!!.text = it.answerWrong

                        findViewById<MyTextView>(R.id.mTvAlert1)!!.text =it.tips
                        // With the audit switch on, the whole course section is hidden, whatever
                        // course data came back.
                        if (isAuditSwitch()){
                            findViewById<MyFrameLayout>(R.id.mFlCourseTopLayout)?.gone()
                            findViewById<MyLinearLayout>(R.id.mLlPayCourseList)?.gone()
                        }else {
                            findViewById<MyFrameLayout>(R.id.mFlCourseTopLayout)?.visible()
                            // The course rows are shown only when the list is non-empty; otherwise
                            // the container is hidden.
                            if (it.courseList != null && it.courseList?.list != null && !it.courseList?.list.isNullOrEmpty()) {
                                findViewById<MyLinearLayout>(R.id.mLlPayCourseList)?.visible()
                                // Clearing old rows first keeps a refetch, such as after an
                                // exchange, from appending duplicate courses.
                                if (findViewById<MyLinearLayout>(R.id.mLlPayCourseList)!!.childCount > 0) {
                                    findViewById<MyLinearLayout>(R.id.mLlPayCourseList)!!.removeAllViews()
                                }
                                it.courseList?.list?.forEach { bean ->
                                    val v = View.inflate(this, R.layout.layout_course_item_tj, null)
                                    val mIvHead = v.findViewById<MyImageView>(R.id.mIvHead)
                                    val mIvGif = v.findViewById<MyImageView>(R.id.mIvGif)
                                    val mTvName = v.findViewById<MyTextView>(R.id.mTvName)
                                    val mTvLesMsg = v.findViewById<MyTextView>(R.id.mTvLesMsg)
                                    val mTvStudyNum = v.findViewById<MyTextView>(R.id.mTvStudyNum)
                                    val mTvCourseTotal = v.findViewById<MyTextView>(R.id.mTvCourseTotal)

                                    v.singleClickListener {
                                        val intent = Intent(this, CourseDetailsActivity::class.java)
                                        // The course id travels as aValue, the same slot this
                                        // screen uses for termid.
                                        intent.putExtra("data", TransBean().apply { aValue = bean.CID })
                                        ActivityUtils.startActivity(intent)
                                    }

                                    // Each row loads the same animated GIF resource, with Glide
                                    // caching it on disk.
                                    Glide.with(this).asGif().load(R.mipmap.icon_gif_6)
                                        .diskCacheStrategy(DiskCacheStrategy.ALL).into(mIvGif!!)

                                    mIvHead!!.loadNormal(bean.PhotoUrl)
                                    mTvName!!.text = bean.Title
                                    mTvLesMsg!!.text = bean.summary
                                    mTvStudyNum!!.text = "${bean.buyNum}人正在学"
                                    mTvCourseTotal!!.text = "共${bean.courseNum}节"
                                    findViewById<MyLinearLayout>(R.id.mLlPayCourseList)!!.addView(v)
                                }
                            } else {
                                findViewById<MyLinearLayout>(R.id.mLlPayCourseList)?.gone()
                            }
                        }
                    }
                }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 100 with result 101 from the member page triggers a reload; every other
        // code combination is ignored.
        when (requestCode) {
            100 -> {
                when (resultCode) {
                    101 -> {//会员页面返回后刷新
                        getQuestionChallengeInfo()
                    }
                }
            }
        }
    }
}
