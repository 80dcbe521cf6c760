package com.melrinex.zdxplayer.player

import android.content.Context
import android.util.AttributeSet

/**
 * The player view the layouts place (see [BaseVideoView]).
 */
class VideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseVideoView(context, attrs)
