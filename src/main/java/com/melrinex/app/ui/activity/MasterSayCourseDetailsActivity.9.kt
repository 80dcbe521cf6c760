package com.melrinex.app.ui.activity

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ActivityUtils
import com.google.android.flexbox.FlexboxLayout
import com.melrinex.app.R
import com.melrinex.app.adapter.BannerImgAdapter
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.easeui.domain.EaseEmojicon
import com.melrinex.app.easeui.modules.chat.interfaces.EaseEmojiconMenuListener
import com.melrinex.app.easeui.utils.EaseSmileUtils
import com.melrinex.app.entity.MasterSayDetailsBean
import com.melrinex.app.entity.MasterSayTopBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.getG_UID
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.MasterViewModel
import com.melrinex.app.view.MyEditText
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.banner.Banner
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Timer
import java.util.TimerTask

/**
 *  授课大师课程详细页面
 */
@SuppressLint("SetTextI18n")
class MasterSayCourseDetailsActivity : BaseVmActivity<MasterViewModel>(), EaseEmojiconMenuListener {

    private var shareBean: MasterSayTopBean? = null
    private val chu = 0
    private var timeNum: Int = 0
    private val bannerAdapter by lazy { BannerImgAdapter() }

    private fun showMasterSayInfo(masterSayBean: MasterSayDetailsBean) {
        masterSayBean.apply {
            // The banner is shown only when the share bean has big images. Otherwise the master's
            // top card is shown instead, unless the signed-in user is that master.
            if (shareBean?.bigImages.isNullOrEmpty()) {
                findViewById<Banner>(R.id.mBanner).gone()
                findViewById<MyTextView>(R.id.mTvBannerIndex).gone()
                //判断主页用户是否授课大师本人
                if (TextUtils.equals(getG_UID(this@MasterSayCourseDetailsActivity), info?.muid)) {
                    findViewById<ConstraintLayout>(R.id.mLlTop).gone()
                } else {
                    findViewById<ConstraintLayout>(R.id.mLlTop).visible()
                }
            } else {
                findViewById<Banner>(R.id.mBanner).visible()
                findViewById<MyTextView>(R.id.mTvBannerIndex).visible()
                findViewById<ConstraintLayout>(R.id.mLlTop).gone()
                // The non-null assertion holds because this branch runs only when bigImages is
                // non-empty.
                bannerAdapter.setData(shareBean?.bigImages!!)
                bannerAdapter.notifyDataSetChanged()
                // The index starts at the first image, so three images read "1/3".
                findViewById<MyTextView>(R.id.mTvBannerIndex).text = "1/${shareBean?.bigImages?.size}"
            }
            //大师说头像
            findViewById<CircleImageView>(R.id.mCivHead).loadNormal(info?.photoURL)
            findViewById<ConstraintLayout>(R.id.mLlTop).singleClickListener {
                val intent = Intent(this@MasterSayCourseDetailsActivity, MasterSayDetailsActivity::class.java)
                val bean = TransBean().apply {
                    aValue = ""
                    bValue = ""
                    // Only the tid is passed on. If info is null, toString() on the null value
                    // yields the text "null" rather than throwing.
                    cValue = info?.tid.toString()
                }
                intent.putExtra("data", bean)
                ActivityUtils.startActivity(intent)
            }
            findViewById<MyTextView>(R.id.mTvLevel).text = info?.rank
            findViewById<MyTextView>(R.id.mTvName).text = info?.byName
            //大师说头像回复
            findViewById<MyTextView>(R.id.mTvMsgTip).text = "${info?.byName}已经回复了您的问题，快去查看吧！"
            // The reply tip text is filled in but kept hidden here, so it stays invisible until
            // something else makes the view visible.
            findViewById<MyTextView>(R.id.mTvMsgTip).gone()
            findViewById<MyTextView>(R.id.mTvAnswerNum).text = "${info?.replyNum}次解答"
            findViewById<MyTextView>(R.id.mTvFansNum).text = "${info?.fansNum}人粉丝"
            findViewById<MyTextView>(R.id.mTvTimeLength).text = "平均${info?.featured}分钟响应"
            //老师标签--内容
            if (!info?.titleName.isNullOrEmpty()) {
                // Old tags are cleared first so that repeated calls don't stack duplicates. When
                // titleName is null or empty, this block is skipped and any earlier tags stay on
                // screen.
                if (findViewById<FlexboxLayout>(R.id.mFlexLayout).childCount > 0) {
                    findViewById<FlexboxLayout>(R.id.mFlexLayout).removeAllViews()
                }
                info?.titleName?.forEach {
                    createTagTv(findViewById<FlexboxLayout>(R.id.mFlexLayout), it)
                }
            }
        }
    }

    private fun createTagTv(tagLayout: FlexboxLayout, masterTag: String) {
        // The view is inflated with no parent, so the FlexboxLayout's default layout params apply
        // when it is added.
        val master = View.inflate(tagLayout.context, R.layout.layout_item_master_say_top_tag, null)
        master.findViewById<MyTextView>(R.id.mTvTag).text = masterTag
        tagLayout.addView(master)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onExpressionClicked(emojicon: Any) {
        if (emojicon is EaseEmojicon) {
            // Big expressions are ignored. Only small emojis with non-empty text are turned into
            // spans and appended at the end of the input.
            if (emojicon.type != EaseEmojicon.Type.BIG_EXPRESSION) {
                if (!TextUtils.isEmpty(emojicon.emojiText)) {
                    val editText = findViewById<MyEditText>(R.id.mEtContent)
                    val spannableString = EaseSmileUtils.getSmiledText(this, emojicon.emojiText)
                    editText.append(spannableString)
                }
            }
        }
    }

    //定时器
    private var animTimer: Timer? = null

    //执行定时任务
    private var animTask: TimerTask? = null

    //启动定时任务
    private fun startSchedule() {
        // Each call creates a fresh Timer. endSchedule must run before another start, or the
        // earlier timer keeps firing.
        animTimer = Timer()
        val task = object : TimerTask() {
            // TimerTask.run executes on the Timer's background thread, so the animation is posted
            // through runOnUiThread.
            override fun run() {
                //计数Timer的执行次数
                timeNum++
                //这里是每隔5000毫秒执行一次
                runOnUiThread {
                    //声明一个ObjectAnimator
                    var animators: ObjectAnimator? = null
                    when {
                        timeNum % chu == 1 -> animators = ObjectAnimator.ofFloat(
                                findViewById<MyFrameLayout>(R.id.mLlPopLayout), "translationX",
                                0f, 400f)
                        timeNum % chu == 0 -> animators = ObjectAnimator.ofFloat(
                                findViewById<MyFrameLayout>(R.id.mLlPopLayout), "translationX", 400f,
                                0f)
                    }
                    // Each slide lasts 500 ms, well inside the 5000 ms period, so runs do not
                    // overlap.
                    animators?.duration = 500
                    animators?.start()
                }
            }
        }
        animTask = task
        // The first run fires after 5000 ms, then again every 5000 ms until the timer is
        // cancelled.
        animTimer?.schedule(task, 5000, 5000)
    }

    //结束定时任务
    private fun endSchedule() {
        // 从 Timer 中删除所有计划的任务
        animTimer?.cancel()
        // Both references are cleared so a cancelled Timer, which cannot be rescheduled, is never
        // reused.
        animTimer = null
        animTask = null
    }

    override fun getLayoutId(): Int = R.layout.activity_master_say_course_details

    /**
     * 设置软键盘弹起后布局偏移
     */
    override fun needUseSoftInput(): Boolean {
        // Returning true asks the base activity to shift the layout when the soft keyboard opens.
        return true
    }

    override fun openEventBus(): Boolean = true

    companion object {
        val TAG: String = ""
        val REQUEST_CODE_CAMERA = 0
        val REQUEST_CODE_LOCAL = 0
    }
}
