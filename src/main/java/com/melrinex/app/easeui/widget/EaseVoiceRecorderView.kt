/*
 * Turns the touch stream of the speak button into one recording. ACTION_DOWN starts the recorder
 * and shows the overlay, ACTION_MOVE only swaps the hint, and ACTION_UP or ACTION_CANCEL stops the
 * recording. A finger above the top edge of the button counts as a cancel. The view owns its
 * recorder, so isRecording covers only recordings started here.
 */
package com.melrinex.app.easeui.widget

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.hyphenate.chat.EMClient
import com.melrinex.app.easeui.modules.chat.EaseVoiceRecorder

/**
 * The "hold to talk" overlay: while the speak button is held it records a voice message and shows
 * a hint; on release inside the button the finished file goes to the callback, a slide out of the
 * button (or a cancel) throws the recording away.
 */
class EaseVoiceRecorderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val recorder = EaseVoiceRecorder()
    private val hint = TextView(context).apply {
        setTextColor(Color.WHITE)
        setBackgroundColor(Color.parseColor("#99000000"))
        gravity = Gravity.CENTER
        setPadding(40, 30, 40, 30)
    }

    init {
        addView(hint, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    val isRecording: Boolean
        get() = recorder.isRecording

    /**
     * Handles a touch of the speak button [v]; [recorderCallback] gets the file path and the length in
     * seconds of a message recorded for at least a second and released inside the button.
     */
    fun onPressToSpeakBtnTouch(v: View, event: MotionEvent, recorderCallback: ((voiceFilePath: String, voiceTimeLength: Int) -> Unit)?): Boolean {
        // Without microphone permission every touch is consumed, and nothing is recorded or shown.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            return true
        }
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                v.isPressed = true
                // "" is passed when there is no current user. If start fails, the overlay stays
                // hidden and the later ACTION_UP finds nothing to stop.
                if (recorder.start(EMClient.getInstance().currentUser ?: "")) {
                    hint.text = "手指上滑，取消发送"
                    visibility = View.VISIBLE
                }
            }
            MotionEvent.ACTION_MOVE -> {
                // event.y is relative to the button, so a negative value means the finger is above
                // it.
                hint.text = if (event.y < 0) "松开手指，取消发送" else "手指上滑，取消发送"
            }
            MotionEvent.ACTION_UP -> {
                v.isPressed = false
                visibility = View.GONE
                val result = recorder.stop()
                if (result != null) {
                    // Sends only when released at or below the top edge after at least one whole
                    // second; 0.9 s truncates to 0 and the file is deleted.
                    if (event.y >= 0 && result.second >= 1) {
                        recorderCallback?.invoke(result.first.absolutePath, result.second)
                    } else {
                        result.first.delete()
                    }
                }
            }
            MotionEvent.ACTION_CANCEL -> {
                v.isPressed = false
                visibility = View.GONE
                recorder.discard()
            }
        }
        // Always true, so the button keeps receiving the rest of the gesture.
        return true
    }
}
