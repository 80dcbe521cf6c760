/*
 * Shows one order review with its ratings and lets the user post a reply when the review has none.
 * fetchData reads a TransBean from the intent's "data" extra, stores its aValue as doid, and asks
 * MineViewModel for the reply details. initObserver watches the view model's liveData for two
 * results: commonReplyBean fills the screen, and postMasterReplyUserStatus reports a posted reply.
 * An existing reply is shown read-only; otherwise IsReply decides whether the input box and enter
 * button appear. doid is shared by the detail request and the reply post, so fetchData must set it
 * before enter can send anything.
 */
package com.melrinex.app.ui.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.rFocus
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.textChange
import com.melrinex.app.ext.visible
import com.melrinex.app.mvvm.vm.MineViewModel
import kotlinx.android.synthetic.main.activity_common_reply.*
import java.util.HashMap

class CommonReplyActivity : BaseVmActivity<MineViewModel>() {

    override fun createVm() = MineViewModel()

    override fun onCreateV(savedInstanceState: Bundle?) {
        sTitle("订单评价回复")
    }

    private var mTransBean: TransBean? = null
    var doid: String? = null

    override fun fetchData() {
        showViewLoadSir(smartRefreshLayout)
        mTransBean =
            intent.getSerializableExtra("data") as TransBean
        if (mTransBean == null) {
            ToastUtils.showShort("数据异常")
            finish()
        }
        // Calling toString on a nullable value gives the text "null" when aValue is null, so doid
        // is never null after this line.
        doid = mTransBean?.aValue.toString()
        val map: MutableMap<String, String> = HashMap()
        map["doid"] = doid ?: ""
        // The loading view shown over smartRefreshLayout stays up until the detail result reaches
        // the observer.
        vm?.getCommonOrderReviewReplyDetail(map)
    }

    override fun initObserver() {
        super.initObserver()
        // One observer serves both requests, so each branch checks its own nullable field and
        // ignores the other.
        vm?.liveData?.observe(this, {
            it?.apply {
                this.commonReplyBean?.apply {
                    hideViewLoadSir {
                        name.text = nickName ?: ""
                        dp_name.text = DPName ?: ""
                        // The this@CommonReplyActivity qualifier is needed because, inside apply
                        // on the bean, sex, birthday and content would resolve to the bean's own
                        // properties instead of the views.
                        this@CommonReplyActivity.sex.text = this.sexName
                        address.text = birth_Address ?: ""
                        this@CommonReplyActivity.birthday.text = birthday ?: ""
                        // Each rating string is parsed as a float, and a null or unparsable value
                        // falls back to five stars. For example, "4.5" gives 4.5, while "abc"
                        // gives 5.
                        service_attitude_star.rating = Manner?.toFloatOrNull() ?: 5f
                        reply_speed_star.rating = Respond?.toFloatOrNull() ?: 5f
                        quality_star.rating = Accuracy?.toFloatOrNull() ?: 5f
                        this@CommonReplyActivity.content.text = this.content
                        // A null or empty reply takes the input path.
                        if (TextUtils.isEmpty(this.reply)) {
                            gone(master_reply)
                            // Only the exact string "0" hides the input area, so any other value,
                            // including null, shows it.
                            if (this.IsReply == "0") {
                                gone(reply_user_layout)
                                gone(enter)
                            } else {
                                visible(enter)
                                visible(reply_user_layout)

                                // keep the parent from stealing touches so the edit text can scroll
                                reply_edit.setOnTouchListener { view, _ ->
                                    view.parent.requestDisallowInterceptTouchEvent(true)
                                    return@setOnTouchListener false
                                }
                                reply_edit.textChange {
                                    // The counter shows the current length over 140, so 23
                                    // characters read "23/140". This handler does not cap the
                                    // length.
                                    content_num.text = "${it.length}/140"
                                }
                                enter.singleClickListener {
                                    val replyContent:String = reply_edit.text?.toString()?:""
                                    // Empty input shows a toast and reopens the keyboard, and no
                                    // request is sent.
                                    if (TextUtils.isEmpty(replyContent)) {
                                        this@CommonReplyActivity.showShortMsg("请输入内容")
                                        KeyboardUtils.showSoftInput(reply_edit)
                                        return@singleClickListener
                                    }
                                    val map: MutableMap<String, String> = HashMap()
                                    map["doid"] = doid ?: ""
                                    map["content"] = replyContent
                                    vm?.postMasterReplyUser(map)
                                }

                                // lift the send button and scroll to the input while the keyboard is shown
                                KeyboardUtils.registerSoftInputChangedListener(this@CommonReplyActivity) { height ->
                                    if (height > 0) {
                                        // Only the first positive keyboard height is kept, and
                                        // later heights are ignored.
                                        if (firstKeyboardHeight <= 0) {
                                            firstKeyboardHeight = height
                                        }
                                        // After a 70 ms delay, the view changes run only if the
                                        // activity is still alive.
                                        enter.postDelayed({
                                            if (!ActivityUtils.isActivityAlive(
                                                    this@CommonReplyActivity
                                                )
                                            ) {
                                                return@postDelayed
                                            }
                                            val layoutParams =
                                                enter.layoutParams as ConstraintLayout.LayoutParams
                                            // The enter button sits 10dp above the bottom while
                                            // the keyboard is up and 18dp when it is hidden.
                                            val roundMargin = getDp(10)
                                            layoutParams.bottomMargin = roundMargin
                                            enter.layoutParams = layoutParams
                                            // Posting the scroll lets the new margin lay out
                                            // first, so fullScroll reaches the true bottom before
                                            // focus returns to the input.
                                            scrollView.post {
                                                scrollView.fullScroll(View.FOCUS_DOWN)
                                                reply_edit.rFocus(true)
                                            }
                                        }, 70)
                                    } else {
                                        val layoutParams =
                                            enter.layoutParams as ConstraintLayout.LayoutParams
                                        val roundMargin = getDp(18)
                                        layoutParams.bottomMargin = roundMargin
                                        enter.layoutParams = layoutParams
                                    }
                                }
                            }
                        } else {
                            visible(master_reply)
                            master_reply_tv.text = "老师回复：${reply}"
                        }
                    }
                }
                // Only true shows the success toast, and the activity closes once the toast's
                // callback runs. False or null does nothing.
                this.postMasterReplyUserStatus?.let {
                    if (it) {
                        this@CommonReplyActivity.showShortMsg("回复成功", this@CommonReplyActivity) {
                            ActivityUtils.finishActivity(this@CommonReplyActivity, true)
                        }
                    }
                }
            }
        })
    }

    /**
     * Starts at zero and is set once, by the soft-input listener, to the first keyboard height
     * above zero.
     */
    var firstKeyboardHeight: Int = 0

    override fun needUseSoftInput(): Boolean {
        return true
    }

    override fun getLayoutId() = R.layout.activity_common_reply
}
