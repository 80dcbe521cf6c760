package com.melrinex.zdxplayer.ui

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.melrinex.zdxplayer.player.BaseVideoView

/**
 * The controls laid over a [BaseVideoView]: the lesson title, a play/pause button, and the seconds
 * at which questions come up. Written from its user (VideoActivity): only what it calls.
 */
class StandardVideoController @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val titleView = TextView(context).apply {
        setTextColor(Color.WHITE)
        setPadding(24, 24, 24, 24)
    }
    private val playButton = ImageView(context).apply {
        setImageResource(android.R.drawable.ic_media_play)
        contentDescription = "play"
    }
    private var videoView: BaseVideoView? = null

    /** Seconds at which a question comes up. */
    private var questionNodes: IntArray? = null

    init {
        playButton.setOnClickListener {
            val v = videoView ?: return@setOnClickListener
            if (v.playState == BaseVideoView.STATE_PLAYING) v.pause() else v.start()
        }
    }

    internal fun setVideoView(view: BaseVideoView) {
        videoView = view
    }

    /** Adds the title bar and the play button; a live stream ([isLive]) has no seeking. */
    fun addDefaultControlComponent(title: String?, isLive: Boolean) {
        if (titleView.parent == null) addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP))
        if (playButton.parent == null) addView(playButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        setTitleView(title)
    }

    fun setTitleView(title: String?) {
        titleView.text = title ?: ""
    }

    fun setVodControlView(questionNodes: IntArray?) {
        this.questionNodes = questionNodes
    }

    internal fun onPlayStateChanged(state: Int) {
        playButton.setImageResource(
            if (state == BaseVideoView.STATE_PLAYING) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play
        )
    }
}
