/*
 * Runs the screen for a one-to-one voice call. It shows the peer, the call controls and a
 * remaining-time countdown, and passes user actions on to the bound call service. initViews reads
 * the intent extras, binds to the call, and picks the waiting or in-call look from the binder's
 * busy state. Button handlers then send command messages and call binder methods. All of them
 * share the binder field, which initBinder fills lazily from the application instance because it
 * can still be null when the page opens. Main-thread EventBus subscribers refresh the countdown
 * and the toggles, and leaving the page either moves the call into a floating window or simply
 * finishes.
 */
package com.melrinex.app.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ServiceUtils
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmActivity
import com.melrinex.app.entity.MuteSwitchEventBean
import com.melrinex.app.entity.One2oneCmdInfoBean
import com.melrinex.app.entity.VoiceChatClickRenewBean
import com.melrinex.app.entity.VoiceChatCountDownGetBean
import com.melrinex.app.entity.VoiceChatCountDownStartBean
import com.melrinex.app.ext.bindVoiceChat
import com.melrinex.app.ext.fullImageUrl
import com.melrinex.app.ext.getIS_MASTER
import com.melrinex.app.ext.getIS_USER
import com.melrinex.app.ext.loadAvatar
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.one2oneVoiceChatBinder
import com.melrinex.app.ext.visible
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.sendCmdMessage
import com.melrinex.app.ext.sendMessageExt
import com.melrinex.app.ext.unBindVoiceChat
import com.melrinex.app.mvvm.vm.One2oneViewModel
import com.melrinex.app.service.One2oneVoiceChatService
import com.melrinex.app.view.floatingview.FloatingView
import kotlinx.android.synthetic.main.activity_voice_chat.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Locale

class VoiceChatActivity : BaseVmActivity<One2oneViewModel>() {

    /**
     * Binder of the running call service. It can stay null until initBinder finds one on the
     * application instance.
     */
    var binder: One2oneVoiceChatService.MyBinder? = null

    var o2oInfoBean: One2oneCmdInfoBean? = null

    /**
     * Read from the "ISSENDER" extra and true when the extra is absent. It decides the waiting
     * text and the starting line status.
     */
    var isSender = true

    /**
     * Lowercased peer name, or empty when the extra is missing. The hangup command is sent to it.
     */
    var toUserName = ""

    /**
     * While true, exitPage returns at once. exeAutoCloseActivity sets it and every onResume clears
     * it again.
     */
    var autoCloseActivity = false
    override fun onResume() {
        super.onResume()
        autoCloseActivity = false
    }
    fun exeAutoCloseActivity(){
        autoCloseActivity = true
    }
    private fun initViews()
    {
        isSender = intent.getBooleanExtra("ISSENDER", true)
        toUserName = (intent.getStringExtra("TO_USERNAME")?:"").lowercase(Locale.getDefault())
        // The extra is kept only if it really is a One2oneCmdInfoBean. Any other type leaves
        // o2oInfoBean null, and the name and avatar then show the text "null".
        intent.getSerializableExtra("BEAN")?.apply {
            if (this is One2oneCmdInfoBean){
                o2oInfoBean = this
            }
        }
        other_name?.text = o2oInfoBean?.mPeerName.toString()
        other_head?.loadAvatar(o2oInfoBean?.mPeerHeader?.fullImageUrl().toString())
        binder = appInstance()?.one2oneVoiceChatBinder
        // A sender goes straight to the in-call controls. A receiver gets them only if the binder
        // already reports a busy call; otherwise the accept button stays visible.
        if (isSender){
            bindVoiceChat(this,this,true,o2oInfoBean)
            setOnTheLineStatus(true)
        }else{
            bindVoiceChat(this,this,false,o2oInfoBean)
            setOnTheLineStatus(binder?.isBusy()?:false)
        }
        // A busy binder means the call is live, so the countdown replaces the waiting text.
        if (binder?.isBusy() == true){
            one2oneVoiceChatBusyStyle(true)
        }else{
            temp_tv?.setTextColor(Color.parseColor("#8B898A"))
            count_down_time?.gone()
            temp_tv?.text = if (isSender) if (getIS_USER(this)) "正在等待老师接受邀请..." else "正在等待用户接受邀请..." else "邀请您语音通话.."
        }
        // Accept tells the peer to join the channel, switches to the in-call controls and then
        // joins locally.
        open_layout?.singleClickListener {
            initBinder()
            sendCmdMessage(
                "noticeJoinChannel",binder?.getO2oInfo()?.toUserName?:""
            )
            setOnTheLineStatus(true)
            binder?.join()
        }
        // Each tap flips the selection, and the new state is passed as the mute flag, so selected
        // means muted.
        mute_btn?.setOnClickListener {
            if (it.isSelected){
               it.setSelected(false)
            }else{
               it.setSelected(true)
            }
            initBinder()
            binder?.switchMute(it.isSelected)
        }
        hands_free_btn?.setOnClickListener {
            if (it.isSelected){
               it.setSelected(false)
                showShortMsg("免提已关闭")
            }else{
               it.setSelected(true)
                showShortMsg("免提已打开")
            }
            initBinder()
            binder?.switchSpeakerphone(it.isSelected)
        }
        close_layout?.singleClickListener {
            initBinder()
            // A chat message goes out only while the call is not yet busy. Its action is
            // voice_cancel on the sender side and voice_refuse otherwise. The hangup command and
            // unbinding follow in every case.
            if (binder!=null){
                if (binder?.isBusy() != true){
                    val toUserName = binder?.getO2oInfo()?.toUserName?.lowercase(Locale.getDefault())?:""//这里要转化。。
                    val channgel = binder?.getO2oInfo()?.mChannelName?:""
                    val messageAction = if (binder?.isSender() == true) "voice_cancel" else "voice_refuse"
                    sendMessageExt(this,"通话已结束",toUserName,channgel,
                        hashMapOf(Pair("messageType", "7"),Pair("messageAction", messageAction)))
                }
            }
            sendCmdMessage("voiceChatHangup",toUserName.lowercase(Locale.getDefault()))
            unBindVoiceChat()
        }
        // Restores both toggles from the binder so that a reopened page matches the running call.
        if (binder!=null){
            if (binder?.isMuteOpen() == true){
                mute_btn.setSelected(true)
            }else{
                mute_btn.setSelected(false)
            }
            if (binder?.isSpeakerPhoneOpen() == true){
                hands_free_btn.setSelected(true)
            }else{
                hands_free_btn.setSelected(false)
            }
        }
        close_this_page?.singleClickListener {
            exitPage()
        }
        // Renew posts an event for other subscribers and then leaves the page. Masters never see
        // this button.
        renew_layout?.singleClickListener{
            EventBus.getDefault().post(VoiceChatClickRenewBean())
            exitPage()
        }
        if (getIS_MASTER(this)){
            renew_layout?.gone()
        }
    }

    /**
     * Only true has an effect; false leaves the views as they are.
     */
    private fun one2oneVoiceChatBusyStyle(boolean: Boolean) {
        if (boolean){
            temp_tv?.setTextColor(Color.WHITE)
            count_down_time?.visible()
            temp_tv?.text = "剩余沟通时间"
            count_down_time?.text = binder?.getFormatCountDownTimeStr().toString()
        }
    }

    /**
     * Runs when the countdown starts. It moves a page that is still in the waiting state into the
     * in-call look.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun countDownTimeStart(b: VoiceChatCountDownStartBean?){
        if (!ActivityUtils.isActivityAlive(this)) return
        if (b ==null) return
        if (count_down_time!=null && count_down_time.visibility != View.VISIBLE){
            count_down_time?.visible()
        }
        initBinder()
        one2oneVoiceChatBusyStyle(true)
        setOnTheLineStatus(true)
    }

    /**
     * Sets both toggles from the event. A null mute value counts as unmuted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun muteStyleChange(muteBean: MuteSwitchEventBean?){
        if (!ActivityUtils.isActivityAlive(this)) return
        if (muteBean ==null) return
        runOnUiThread {
            mute_btn?.setSelected(muteBean.mute?:false)
            hands_free_btn?.setSelected(muteBean.isSpeakPhoneOpen)
        }
    }
    override fun onBackPressed() {
        exitPage()
    }
    private fun exitPage() {
        if (autoCloseActivity)return
        // While the call service is still running, keep it reachable through a floating window
        if (ServiceUtils.isServiceRunning(One2oneVoiceChatService::class.java)){
            // The floating view gets the countdown layout before it is added, and only then is the
            // binder's initFloating called.
            FloatingView.get().customView(R.layout.voice_chat_count_down_layout)
            FloatingView.get().add()
            initBinder()
            binder?.initFloating()
        }
        ActivityUtils.finishActivity(this@VoiceChatActivity,true)
    }

    private fun initBinder() {
        if (binder== null)binder = appInstance()?.one2oneVoiceChatBinder
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getCountDownTime(b: VoiceChatCountDownGetBean?){
        if (!ActivityUtils.isActivityAlive(this)) return
        if (b ==null) return
      // The event's time is shown as given, through toString, with no formatting here.
      count_down_time?.text = b.time.toString()
    }

    /**
     * Every finish, including the one from ActivityUtils in exitPage, plays the close animations.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.activity_close_in_anim, R.anim.activity_close_out_anim)

    }
    /**
     * With false, only close and accept are made visible. Mute and hands-free are not hidden here,
     * so they keep whatever visibility they already had.
     */
    private fun setOnTheLineStatus(boolean: Boolean = true){
        if (boolean){
            mute_layout?.visible()
            close_layout?.visible()
            hands_free_layout?.visible()
            open_layout?.gone()
        }else{
            close_layout?.visible()
            open_layout?.visible()
        }
    }
    override fun getLayoutId(): Int = R.layout.activity_voice_chat

    /**
     * Screen-light setup runs before initViews fills the views.
     */
    override fun onCreateV(savedInstanceState: Bundle?) {
        keepScreenLight()
        initViews()
    }

    override fun fetchData() {

    }

    override fun createVm(): One2oneViewModel = One2oneViewModel()

    override fun statusTextColorIsBlack(): Boolean = false
    override fun openEventBus(): Boolean = true

}
