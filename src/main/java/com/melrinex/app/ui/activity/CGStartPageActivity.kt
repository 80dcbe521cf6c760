/*
 * Shows the start page of a question challenge. It reads a TransBean from the launching intent,
 * asks QAViewModel for the challenge details, and fills the score, question and error views when
 * they arrive. The Go button opens ExaminationActivity only after those details have loaded; until
 * then it retries the request. A separate MineViewModel flow lets the user exchange for more
 * attempts: it fetches member info into a pay dialog, then submits addAnswerCount and reloads the
 * challenge on success. An auto-continue switch is persisted and passed to the exam through
 * cValue.
 */
package com.melrinex.app.ui.activity

import android.content.Intent
import android.os.Bundle

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.MemberInfoBean
import com.melrinex.app.entity.QuestionChallengeBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.startWebViewActivity
import com.melrinex.app.ext.getG_EXAMIN_CHECK
import com.melrinex.app.ext.setG_EXAMIN_CHECK
import com.melrinex.app.ext.isAuditSwitch
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.visible
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.mvvm.vm.MineViewModel
import com.melrinex.app.mvvm.vm.QAViewModel
import kotlinx.android.synthetic.main.activity_cg_start_page.*

class CGStartPageActivity : BaseVmActivity<QAViewModel>() {

    override fun getLayoutId(): Int = R.layout.activity_cg_start_page

    override fun createVm(): QAViewModel {
        return QAViewModel()
    }

    private var mTransBean: TransBean? = null
    private var mChangeInfo: QuestionChallengeBean? = null

    override fun fetchData() {
        super.fetchData()
        //这个页面要的data需要两个字段：aValue 作为 termid，bValue 作为 level
        mTransBean = intent.getSerializableExtra("data") as TransBean
        if (mTransBean?.aValue == null || mTransBean?.bValue == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        getQuestionChallengeInfo()
    }

    // Shows mLlBtnLayout while the request is pending, and the observer hides it once details
    // arrive. Both values go through toString, so a null value is sent as the text "null".
    private fun getQuestionChallengeInfo() {
        mLlBtnLayout.visible()
        val paramMap = hashMapOf<String, String>()
        paramMap["termid"] = mTransBean?.aValue.toString()
        paramMap["level"] = mTransBean?.bValue.toString()
        vm?.getQuestionChallengeInfo(paramMap)
    }

    override fun initObserver() {
        super.initObserver()
        // canClickGo becomes true only when a non-null questionChallengeBean arrives, so a failed
        // or empty reply leaves the Go button in retry mode.
        vm?.liveData?.observe(this) {
            if (it == null) return@observe
            if (it.questionChallengeBean != null) {
                canClickGo = true
                mLlBtnLayout.gone()
                it.questionChallengeBean?.run {
                    mChangeInfo = this
                    mIvHead.loadNormal(icon)
                    mTvTitle.text = summary
                    // The rates are appended with "%" as they are, so a correctRate of "85" shows
                    // as "85%".
                    mTvScore.text = this.correctRate + "%"
                    mTvQueNum.text = questionTotal
                    mTvErrorNum.text = answerWrong
                    // Turns literal backslash-n sequences sent in tips into real line breaks.
                    mTvTip.text = tips?.replace("\\n", "\n")
                    mTvErrorPercent.text = wrongRate + "%"
                }
            }
        }
    }

    private val mineViewModel by lazy {
        MineViewModel()
    }
    private var memberInfoBean: MemberInfoBean? = null

    // Defaults to true, and onCreateV then overwrites it with the stored switch state.
    private var needGoOnNext = true

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle(if (isAuditSwitch()) "答题开始" else "${mTransBean?.dValue}答题开始")
        toolbarLine?.gone()

        // mTransBean is modified in place: cValue is "1" when auto-continue is on and "0" when it
        // is off, and the same object is then sent as the exam's data. The page finishes itself
        // after launching the exam.
        mTvGoOn?.singleClickListener {
            if (canClickGo) {
                ActivityUtils.startActivity(Intent(this, ExaminationActivity::class.java).apply {
                    mTransBean?.cValue = if (needGoOnNext) "1" else "0"
                    putExtra("data", mTransBean)
                }).apply {
                    finish()
                }
            } else {
                getQuestionChallengeInfo()
            }
        }
        needGoOnNext = getG_EXAMIN_CHECK()
        mIvAutoGoOn.setImageResource(if (needGoOnNext) R.mipmap.icon_open_switch else R.mipmap.ios7_switch_off)
        mLlSwitch?.setOnClickListener {
            // Flips the switch, saves the new state and redraws the icon, so the next visit
            // restores it.
            needGoOnNext = !needGoOnNext
            setG_EXAMIN_CHECK(needGoOnNext)
            mIvAutoGoOn.setImageResource(if (needGoOnNext) R.mipmap.icon_open_switch else R.mipmap.ios7_switch_off)
        }
        mTvDh?.singleClickListener {
            val paramMap = hashMapOf<String, String>()
            // Requests the next level. A bValue of "3" sends flag 4, while a null or non-numeric
            // bValue sends 1.
            val level = try {
                mTransBean?.bValue?.toInt()?.plus(1) ?: 1
            } catch (e: Exception) {
                1
            }
            paramMap["flag"] = level.toString()
            mineViewModel.getUserInfo(paramMap)
        }
        mTvBuyShip?.singleClickListener {
            // Request code 100 is the one onActivityResult checks.
            ActivityUtils.startActivityForResult(this, Intent(this, NewMemberDetailsActivity::class.java).apply {
                putExtra("data", TransBean().apply {
                    aValue = "1"
                })
            }, 100)
        }
        // Handles two kinds of result. Member info opens the pay dialog with the user's credit and
        // the amount needed, and addAnswerBean true means the exchange succeeded, so the dialog
        // closes and the challenge info is reloaded.
        mineViewModel.liveData.observe(this) {
            if (it?.memberInfoBean != null) {
                memberInfoBean = it.memberInfoBean
                mFlPayDialog.visible()
                memberInfoBean?.apply {
                    mTvLeftMoney.text = "${credit}铢"
                    mTvNeedPay.text = needCredit
                }
            }
            if (it?.addAnswerBean == true) {
                showShortMsg("兑换成功")
                mFlPayDialog.gone()
                getQuestionChallengeInfo()
            }
        }
        mIvClose4.singleClickListener { mFlPayDialog.gone() }
        mTvTitleTemp21.singleClickListener {
            memberInfoBean?.run {
                startWebViewActivity(this@CGStartPageActivity, this@CGStartPageActivity, guideUrl)
            }
        }
        mTvSubmit4.singleClickListener {
            val paramMap = hashMapOf<String, String>()
            paramMap["termid"] = mTransBean?.aValue.toString()
            paramMap["level"] = mTransBean?.bValue.toString()
            // Exchanges exactly one attempt for the current termid and level, using payway "0".
            paramMap["num"] = "1"
            paramMap["payway"] = "0"
            mineViewModel.addAnswerCount(paramMap)
        }
    }

    // Gates the Go button and is set only by the challenge-info observer.
    private var canClickGo = false
    /*从会员详情页返回（resultCode 101）后重新获取闯关信息*/
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == 101) {
            getQuestionChallengeInfo()
        }
    }
}
