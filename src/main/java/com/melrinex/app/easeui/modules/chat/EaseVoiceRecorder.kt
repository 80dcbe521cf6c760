/*
 * Wraps at most one MediaRecorder at a time. start opens a mono 8 kHz AMR-NB recording to a new
 * file, stop hands back that file with its elapsed whole seconds, and discard stops the recording
 * and deletes the file. A non-null recorder is the only sign of an active recording, so
 * isRecording, stop and discard all depend on it, and start first discards any recording still
 * running.
 */
package com.melrinex.app.easeui.modules.chat

import android.media.MediaRecorder
import android.os.SystemClock
import com.hyphenate.util.PathUtil
import java.io.File

/**
 * Records a voice message to a file under the chat's voice folder.
 */
class EaseVoiceRecorder {

    private var recorder: MediaRecorder? = null
    private var file: File? = null
    private var startTime = 0L

    val isRecording: Boolean
        get() = recorder != null

    /** Starts recording; false when the recorder could not start. */
    fun start(user: String): Boolean {
        discard()
        val dir = PathUtil.getInstance().voicePath
        dir.mkdirs()
        // The name joins the user with the current millisecond time, e.g. user "u1" at 123456
        // gives u1123456.amr.
        val target = File(dir, user + System.currentTimeMillis() + ".amr")
        val r = MediaRecorder()
        return try {
            r.setAudioSource(MediaRecorder.AudioSource.MIC)
            r.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB)
            r.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB)
            r.setAudioChannels(1)
            r.setAudioSamplingRate(8000)
            r.setOutputFile(target.absolutePath)
            r.prepare()
            r.start()
            recorder = r
            file = target
            startTime = SystemClock.elapsedRealtime()
            true
        } catch (e: Exception) {
            // On failure the fields stay null, so the object still counts as not recording.
            r.release()
            false
        }
    }

    /** Stops and returns the file and its length in whole seconds, or null when nothing was recorded. */
    fun stop(): Pair<File, Int>? {
        val r = recorder ?: return null
        val f = file
        // Integer division truncates: 2999 ms gives 2 seconds, and 999 ms gives 0.
        val seconds = ((SystemClock.elapsedRealtime() - startTime) / 1000).toInt()
        // The fields are cleared before r.stop(), so a stop that throws still leaves the object
        // idle.
        recorder = null
        file = null
        try {
            r.stop()
        } catch (e: Exception) {
            // stopped right after start: nothing usable was written
        }
        r.release()
        return if (f != null) Pair(f, seconds) else null
    }

    /** Stops and throws the recording away. */
    fun discard() {
        stop()?.first?.delete()
    }
}
