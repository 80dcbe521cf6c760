package com.melrinex.zdxplayer.player

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import android.view.WindowManager
import android.widget.FrameLayout
import com.melrinex.zdxplayer.ui.StandardVideoController

/**
 * A video view over android.media.MediaPlayer, drawn on a TextureView, with a controller laid over
 * it. Written from its users (VideoActivity, VideoPlayerActivity): only what they call.
 */
open class BaseVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs), TextureView.SurfaceTextureListener {

    interface OnStateChangeListener {
        /** The screen mode: [PLAYER_NORMAL] or [PLAYER_FULL_SCREEN]. */
        fun onPlayerStateChanged(playerState: Int)

        /** The play state: one of the STATE_ values. */
        fun onPlayStateChanged(playState: Int)
    }

    companion object {
        const val STATE_ERROR = -1
        const val STATE_IDLE = 0
        const val STATE_PREPARING = 1
        const val STATE_PREPARED = 2
        const val STATE_PLAYING = 3
        const val STATE_PAUSED = 4
        const val STATE_PLAYBACK_COMPLETED = 5
        const val PLAYER_NORMAL = 10
        const val PLAYER_FULL_SCREEN = 11
    }

    private val textureView = TextureView(context)
    private var surface: Surface? = null
    private var player: MediaPlayer? = null
    private var url: String? = null
    private var controller: StandardVideoController? = null
    private val listeners = mutableListOf<OnStateChangeListener>()
    private var startWhenPrepared = false
    private var seekWhenPrepared = 0L

    internal var playState = STATE_IDLE
        private set

    init {
        textureView.surfaceTextureListener = this
        addView(textureView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** Position in milliseconds (0 until the video is prepared). */
    val currentPosition: Long
        get() = if (isPrepared()) player?.currentPosition?.toLong() ?: 0L else 0L

    /** Length in milliseconds (0 until the video is prepared). */
    val duration: Long
        get() = if (isPrepared()) player?.duration?.toLong() ?: 0L else 0L

    fun setUrl(url: String?) {
        this.url = url
    }

    fun setVideoController(controller: StandardVideoController?) {
        this.controller?.let { removeView(it) }
        this.controller = controller
        controller?.let {
            (it.parent as? android.view.ViewGroup)?.removeView(it)
            it.setVideoView(this)
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
    }

    fun addOnStateChangeListener(listener: OnStateChangeListener) {
        listeners.add(listener)
    }

    /** Opens the url on the first call, then plays. */
    fun start() {
        when (playState) {
            STATE_IDLE, STATE_ERROR -> open()
            STATE_PREPARING -> startWhenPrepared = true
            STATE_PREPARED, STATE_PAUSED, STATE_PLAYBACK_COMPLETED -> {
                player?.start()
                setPlayState(STATE_PLAYING)
            }
        }
    }

    fun pause() {
        if (playState == STATE_PLAYING) {
            player?.pause()
            setPlayState(STATE_PAUSED)
        }
        startWhenPrepared = false
    }

    fun resume() {
        if (playState == STATE_PAUSED) start()
    }

    /** Moves to [msec]; before the video is prepared the position is kept for then. */
    fun seekTo(msec: Long) {
        if (isPrepared()) player?.seekTo(msec.toInt()) else seekWhenPrepared = msec
    }

    fun replay(resetPosition: Boolean) {
        if (resetPosition) seekTo(0)
        start()
    }

    fun release() {
        player?.release()
        player = null
        startWhenPrepared = false
        seekWhenPrepared = 0
        setPlayState(STATE_IDLE)
    }

    /** Hides the status bar of the hosting screen. */
    fun startFullScreen() {
        (context as? Activity)?.window?.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        listeners.toList().forEach { it.onPlayerStateChanged(PLAYER_FULL_SCREEN) }
    }

    /** The frame on screen; a blank picture of the view's size when nothing is drawn yet. */
    fun doScreenShot(): Bitmap =
        textureView.bitmap ?: Bitmap.createBitmap(width.coerceAtLeast(1), height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)

    private fun isPrepared() = playState in listOf(STATE_PREPARED, STATE_PLAYING, STATE_PAUSED, STATE_PLAYBACK_COMPLETED)

    private fun open() {
        val source = url
        if (source.isNullOrEmpty()) {
            setPlayState(STATE_ERROR)
            return
        }
        player?.release()
        startWhenPrepared = true
        val mp = MediaPlayer()
        player = mp
        mp.setOnPreparedListener {
            setPlayState(STATE_PREPARED)
            if (seekWhenPrepared > 0) mp.seekTo(seekWhenPrepared.toInt())
            seekWhenPrepared = 0
            if (startWhenPrepared && player === mp) {
                mp.start()
                setPlayState(STATE_PLAYING)
            }
        }
        mp.setOnCompletionListener { setPlayState(STATE_PLAYBACK_COMPLETED) }
        mp.setOnErrorListener { _, _, _ ->
            setPlayState(STATE_ERROR)
            true
        }
        try {
            mp.setDataSource(context, android.net.Uri.parse(source))
            surface?.let { mp.setSurface(it) }
            setPlayState(STATE_PREPARING)
            mp.prepareAsync()
        } catch (e: Exception) {
            setPlayState(STATE_ERROR)
        }
    }

    private fun setPlayState(state: Int) {
        playState = state
        controller?.onPlayStateChanged(state)
        listeners.toList().forEach { it.onPlayStateChanged(state) }
    }

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        surface = Surface(texture)
        player?.setSurface(surface)
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        player?.setSurface(null)
        surface?.release()
        surface = null
        return true
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
}
