/*
 * Runs a bound service that holds one one-to-one voice call on an Agora RtcEngine. onBind reads
 * the "BOOL" and "BEAN" intent extras, seeds the countdown from the bean's mDuration, creates the
 * engine, plays a waiting sound and arms a proximity wake lock. Callers then drive the call
 * through MyBinder: join, adjust the countdown, and toggle speaker or mute. Engine callbacks fill
 * peoples; once it holds two ids, a one-second countdown on the UI thread updates the floating
 * view and posts EventBus beans until time runs out or the service is unbound, then ends the call.
 * onCreate, startCountDown and onDestroy post One2oneStatusManagerBean values -2, -1 and -3 and
 * store the same value in voiceChatStatus.
 */
package com.melrinex.app.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Binder
import android.os.IBinder
import android.os.PowerManager
import android.util.Log
import android.view.View

import androidx.collection.ArraySet

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils
import com.melrinex.app.MyApplication
import com.melrinex.app.R
import com.melrinex.app.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.melrinex.app.entity.One2oneCmdInfoBean
import com.melrinex.app.entity.One2oneStatusManagerBean
import com.melrinex.app.entity.VoiceChatCountDownGetBean
import com.melrinex.app.entity.VoiceChatCountDownStartBean
import com.melrinex.app.ext.one2oneVoiceChatBinder
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.timeFormatAddZero
import com.melrinex.app.ext.startVoiceChat
import com.melrinex.app.ext.unBindVoiceChat
import com.melrinex.app.view.MyRelativeLayout
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.floatingview.FloatingMagnetView
import com.melrinex.app.view.floatingview.FloatingView
import com.melrinex.app.view.floatingview.MagnetViewListener

import io.agora.rtc.IAudioEffectManager
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class One2oneVoiceChatService : Service() {
    private var mBinder: MyBinder? = null
    private var mRtcEngine: RtcEngine? = null
    /**
     * Ids of everyone in the channel, kept as strings. The local mId is added on join success and
     * each remote uid in onUserJoined. Because it is a set, a repeated id does not raise the
     * count.
     */
    internal var peoples: ArraySet<String>? = null
    /**
     * Becomes true once both parties are in the set. It decides whether resetToken renews the
     * token or rejoins, and onDestroy resets it.
     */
    internal var isBusy = false
    private var mIAudioEffectManager: IAudioEffectManager? = null
    internal var joinChannelSuccess = false
    /**
     * Cleared by onUnbind, so the next countdown tick ends the call instead of rescheduling.
     */
    private var isRunning = true
    private var isSender = true
    internal var o2oInfoBean: One2oneCmdInfoBean? = null
    /**
     * Stops startCountDown from starting a second chain of ticks when onUserJoined fires again.
     */
    private var isCountDownRun = false
    /**
     * Seconds left in the call; -1 means no duration was supplied.
     */
    var countDownTime = -1
    private val oneHour = 3600
    private val oneMinute = 60
    private val LAST_ALERT = 2
    /**
     * 5 × 60 = 300 seconds, the point at which the last-minutes alert plays.
     */
    private val LAST_ALERT_TIME = oneMinute * 5
    private var speakerphoneOpen = false
    private var muteOpen = false
    var sensorManager: SensorManager? = null
    var mSensor: Sensor? = null
    var mWakeLock: PowerManager.WakeLock? = null
    var mPowerManager: PowerManager? = null
    /**
     * Holds the status value most recently posted in a One2oneStatusManagerBean.
     */
    var voiceChatStatus = -3

    private val mRtcEventHandler = object : IRtcEngineEventHandler() {
        // Any remote user leaving ends the call; unBindVoiceChat is posted to the UI thread rather
        // than run on the engine callback thread.
        override fun onUserOffline(uid: Int, reason: Int) {
            ThreadUtils.runOnUiThread { unBindVoiceChat() }
        }

        override fun onUserMuteAudio(uid: Int, muted: Boolean) {
            ThreadUtils.runOnUiThread {
            }
        }

        ///远端用户加入
        override fun onUserJoined(uid: Int, elapsed: Int) {
            super.onUserJoined(uid, elapsed)
            peoples?.add(uid.toString())
            // Two entries means the local id plus one remote, e.g. "101" from join success, then
            // 202 arriving here.
            if (peoples?.size == 2) {
                isBusy = true
                startCountDown()
            }
        }

        ///用户加入到指定频道
        override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            super.onJoinChannelSuccess(channel, uid, elapsed)
            joinChannelSuccess = true
            // If o2oInfoBean or its mId is null, the string "null" is what gets added.
            peoples?.add(o2oInfoBean?.mId.toString())
        }

        override fun onRejoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
            super.onRejoinChannelSuccess(channel, uid, elapsed)
            // The local id is not added again here because the set still holds it from the first
            // join.
            joinChannelSuccess = true
        }

        override fun onError(err: Int) {
            super.onError(err)
        }
    }

    /**
     * Each run takes one second off the countdown, reschedules itself 1000 ms later, shows the
     * formatted time in the floating view and posts it on EventBus. The decrement happens before
     * formatting, so a tick that starts at 301 plays the alert and shows 00:05:00.
     */
    inner class CountDownRun : Runnable {
        override fun run() {
            // With countDownTime at -1 or 0, or after onUnbind, the first tick goes straight to
            // the else branch and ends the call.
            if (countDownTime > 0 && isRunning) {
                countDownTime--
                /**最后5分钟播放剩余时间提示 */
                if (countDownTime == LAST_ALERT_TIME) {
                    // Plays effect id 2, the same id preloaded in initializeAgoraEngine, once
                    // through at full gain.
                    mIAudioEffectManager?.playEffect(LAST_ALERT, "/assets/voicelastalert.mp3", 1, 1.0, 0.0, 100.0, false, 0)
                }
                val bean = VoiceChatCountDownGetBean()
                bean.time = mBinder?.getFormatCountDownTimeStr()
                ThreadUtils.runOnUiThreadDelayed(this, 1000)
                val tv = getFloatingTv()
                tv?.text = bean.time.toString()
                EventBus.getDefault().post(bean)
            } else {
                unBindVoiceChat()
            }
        }
    }

    internal fun startCountDown() {
        if (!isCountDownRun) {
            isCountDownRun = true
            // Stops the waiting sound that onBind started looping.
            EaseChatRowVoicePlayer.getInstance(baseContext).stop()
            EventBus.getDefault().post(One2oneStatusManagerBean(-1))
            voiceChatStatus = -1
            EventBus.getDefault().post(VoiceChatCountDownStartBean(countDownTime.toString()))
            // The first tick comes one second later and uses the shared countDownRun instance.
            ThreadUtils.runOnUiThreadDelayed(countDownRun, 1000)
        }
    }

    private fun initializeAgoraEngine() {
        try {
            val appId = "YOUR_AGORA_APP_ID"
            mRtcEngine = RtcEngine.create(baseContext, appId, mRtcEventHandler)
            mRtcEngine?.setChannelProfile(0)
            mIAudioEffectManager = mRtcEngine?.audioEffectManager
            // Preloads the alert so playEffect can later refer to it by the LAST_ALERT id.
            mIAudioEffectManager?.preloadEffect(LAST_ALERT, "/assets/voicelastalert.mp3")
        } catch (e: Exception) {
            // When create throws, mRtcEngine stays null, and every later engine call becomes a
            // no-op through the safe calls.
            Log.e("MobclickAgent", Log.getStackTraceString(e))
        }

    }

    private fun joinChannel() {
        // After both parties are present (isBusy), join does nothing, so refreshing the token
        // mid-call renews it on the engine in resetToken instead of rejoining.
        if (isBusy) return
        if (mRtcEngine != null) {
            val token = o2oInfoBean?.mToken.toString()
            val cname = o2oInfoBean?.mChannelName.toString()
            // A missing or non-numeric mId becomes uid 0, which tells Agora to assign a uid
            // itself.
            val uid = o2oInfoBean?.mId?.toIntOrNull()
            mRtcEngine!!.joinChannel(token, cname, "",
                    uid ?: 0)
        }
    }

    /**
     * Runs the full setup on every bind. mBinder and peoples are reused when already present, and
     * the previous o2oInfoBean is kept if the intent carries no "BEAN".
     */
    override fun onBind(intent: Intent?): IBinder? {
        if (mBinder == null) {
            mBinder = MyBinder()
        }
        if (peoples == null) {
            peoples = ArraySet<String>()
        }
        isRunning = true
        isSender = intent?.getBooleanExtra("BOOL", true) ?: true
        val obj = intent?.getSerializableExtra("BEAN")
        if (obj != null && obj is One2oneCmdInfoBean) o2oInfoBean = obj

        countDownTime = o2oInfoBean?.mDuration ?: -1
        initializeAgoraEngine()
        muteOpen = false
        speakerphoneOpen = false
        // Pushes the reset speaker and mute flags to the engine so the engine and the flags agree.
        mBinder?.switchSpeakerphone(false)
        mBinder?.switchMute(false)
        EaseChatRowVoicePlayer.getInstance(baseContext).play4Other("voicewaitcall.mp3", true, null)

        initWakeLock()
        return mBinder
    }

    private fun initWakeLock() {
        // Sets up the proximity wake lock only on API 21 and above.
        if (isLollipopOrLater()) {
            sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager?
            mSensor = sensorManager?.getDefaultSensor(Sensor.TYPE_PROXIMITY)
            mPowerManager = getSystemService(Context.POWER_SERVICE) as PowerManager?
            mWakeLock = mPowerManager?.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "voiceChat");
            if (mSensor != null && sensorManager != null) sensorManager?.registerListener(sensorLis, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    private fun isLollipopOrLater(): Boolean {
        return android.os.Build.VERSION.SDK_INT >= 21
    }

    private val sensorLis by lazy {
        object : SensorEventListener {
            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {

            }

            override fun onSensorChanged(event: SensorEvent?) {
                val value = event?.values?.get(0)
                // A proximity reading of 0 means something is close to the sensor. The lock is
                // then taken with a 5 × 60 × 60 × 1000 = 18,000,000 ms timeout unless it is
                // already held, and any other reading releases it.
                if (value == 0f) {
                    if (!(mWakeLock != null && mWakeLock!!.isHeld)) mWakeLock?.acquire(5*60*60*1000L)
                } else if (mWakeLock != null && mWakeLock!!.isHeld) {
                    mWakeLock?.release()
                }
            }

        }
    }

    /**
     * Only clears isRunning. If the countdown is running, its next tick calls unBindVoiceChat.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        isRunning = false
        return super.onUnbind(intent)
    }

    inner class MyBinder : Binder() {
        fun getService():One2oneVoiceChatService{
            return this@One2oneVoiceChatService
        }

        fun doTask() {
            showShortMsg("哈哈哈哈")
        }

        fun getCountDownTime(): String {
            return countDownTime.toString()
        }

        /**
         * Splits the remaining seconds into hours, minutes and seconds, passing each through
         * timeFormatAddZero and using a literal "00" hour when h is 0. For example, 3725 gives
         * h=1, m=2, s=5.
         */
        fun getFormatCountDownTimeStr(): String? {
            val h = countDownTime / oneHour
            val m = countDownTime % oneHour / oneMinute
            val s = countDownTime % oneHour % oneMinute

            if (h == 0 && m == 0) {
                return "00:00:" + s.toString().timeFormatAddZero
            } else if (h == 0) {
                return "00" + ":" + m.toString().timeFormatAddZero + ":" + s.toString().timeFormatAddZero
            }
            return h.toString().timeFormatAddZero + ":" + m.toString().timeFormatAddZero + ":" + s.toString().timeFormatAddZero
        }

        ///倒计时+
        fun addCountDownTime(time: Int) {
            countDownTime += time
        }

        ///设置倒计时
        fun setCountDownTime(time: Int) {
            countDownTime = time
        }

        ///加入语音频道
        fun join() {
            joinChannel()
        }

        fun isBusy(): Boolean {
            return isBusy
        }

        fun isSender(): Boolean {
            return isSender
        }

        fun getO2oInfo(): One2oneCmdInfoBean? {
            return o2oInfoBean
        }

        /**
         * The new token is stored on the bean first, so a joinChannel call in the not-busy branch
         * reads the new token.
         */
        fun resetToken(token: String) {
            o2oInfoBean?.mToken = token
            if (isBusy) {
                mRtcEngine?.renewToken(token)
            } else {
                joinChannel()
            }
        }

        ///语音聊天转换扬声器
        fun switchSpeakerphone(select: Boolean) {
            mRtcEngine?.setEnableSpeakerphone(select)
            speakerphoneOpen = select
        }

        ///语音聊天静音
        fun switchMute(select: Boolean) {
            mRtcEngine?.muteLocalAudioStream(select)
            muteOpen = select
        }

        ///纯粹静音
        fun muteDevicePure() {
            mRtcEngine?.muteLocalAudioStream(true)
        }

        ///是否扬声器打开
        fun isSpeakerPhoneOpen(): Boolean {
            return speakerphoneOpen
        }

        ///是否静音
        fun isMuteOpen(): Boolean {
            return muteOpen
        }

        fun getVoiceChatStatus(): Int {
            return voiceChatStatus
        }

        ///初始化播放浮动
        fun initFloating() {
            FloatingView.get().listener(null)
            FloatingView.get().listener(object : MagnetViewListener {
                override fun onRemove(magnetView: FloatingMagnetView?) {

                }
                override fun onClick(magnetView: FloatingMagnetView?) {
                    startVoiceChat(ActivityUtils.getTopActivity())
                }

                override fun onMoveUp(magnetView: FloatingMagnetView?) {
                    val myRelativeLayout = getFloatingView()?.findViewById<MyRelativeLayout>(R.id.ll_open_voice_chat)
                    if (magnetView != null && magnetView.isNearestLeft()) {
                        myRelativeLayout?.setBackgroundResource(R.drawable.btn_voice_chat_bg_l)
                    } else {
                        myRelativeLayout?.setBackgroundResource(R.drawable.btn_voice_chat_bg)
                    }

                }
            })
        }
    }

    /**
     * Returns null when the floating view has no view or no tv_voice_chat.
     */
    fun getFloatingTv(): MyTextView? {
        val floatingView = FloatingView.get()
        val findViewById = floatingView?.getView()?.findViewById<MyTextView>(R.id.tv_voice_chat)
        return findViewById
    }

    fun getFloatingView(): View? {
        val floatingView = FloatingView.get()
        return floatingView?.getView()
    }

    override fun onCreate() {
        super.onCreate()
        isRunning = true
        // Registered before the -2 post. onRe is the only @Subscribe method, and EventBus needs at
        // least one for register to succeed.
        EventBus.getDefault().register(this)
        EventBus.getDefault().post(One2oneStatusManagerBean(-2))
        voiceChatStatus = -2
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRe(s: Int) {

    }

    /**
     * The single runnable shared by startCountDown and by its own rescheduling.
     */
    val countDownRun = CountDownRun()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Tears down in this order: hang-up sound, sensor and wake lock, floating view, the
     * application's binder reference, effects, leaving the channel, then RtcEngine.destroy. After
     * that it posts -3, unregisters from EventBus and resets every call flag.
     */
    override fun onDestroy() {
        super.onDestroy()
        EaseChatRowVoicePlayer.getInstance(baseContext).play4Other("voicehangup.mp3", false, null)
        sensorManager?.unregisterListener(sensorLis)
        if (mWakeLock != null && mWakeLock!!.isHeld) {
            mWakeLock?.release()
        }
        mWakeLock = null
        mPowerManager = null
        sensorManager = null
        mSensor = null
        isRunning = false
        isCountDownRun = false
        peoples?.clear()
        peoples = null
        FloatingView.get().remove()
        (Utils.getApp() as MyApplication).one2oneVoiceChatBinder = null
        mIAudioEffectManager?.stopAllEffects()
        leaveChannel()
        RtcEngine.destroy()
        EventBus.getDefault().post(One2oneStatusManagerBean(-3))
        voiceChatStatus = -3
        EventBus.getDefault().unregister(this)
        mRtcEngine = null
        mIAudioEffectManager = null
        countDownTime = -1
        isBusy = false
        speakerphoneOpen = false
        muteOpen = false
        joinChannelSuccess = false
    }

    /**
     * Leaves only after onJoinChannelSuccess or onRejoinChannelSuccess has fired.
     */
    private fun leaveChannel() {
        if (joinChannelSuccess) {
            mRtcEngine?.leaveChannel()
        }
    }
}
