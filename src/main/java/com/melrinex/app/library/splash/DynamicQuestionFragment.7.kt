package com.melrinex.app.library.splash

import android.graphics.Color
import android.graphics.Typeface
import android.media.MediaPlayer
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.ScreenUtils
import com.hyphenate.util.DensityUtil
import com.melrinex.app.R
import com.melrinex.app.base.BaseVmFragment
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.singleClickVibrateListener
import com.melrinex.app.library.entity.ContentBean
import com.melrinex.app.library.utils.TextUtil
import com.melrinex.app.mvvm.vm.NewSplashModel

class DynamicQuestionFragment : BaseVmFragment<NewSplashModel>() {

    var mediaPlayer: MediaPlayer? = null

    private var isSplash = true
    private fun addTopView(topList: MutableList<ContentBean>?) {
        topList?.forEachIndexed { index, topBean ->
            when (topBean.style) {
                "1" -> {
                    val tv = createTextView(topBean,position=index)
                    view!!.findViewById<LinearLayout>(R.id.LLRoot).addView(tv)
                    tv.gravity = when (topBean.textAlignment) {
                        "0" -> {
                            //左对齐
                            Gravity.LEFT
                        }

                        "1" -> {
                            //右对齐
                            Gravity.RIGHT
                        }

                        else -> {
                            //居中
                            Gravity.CENTER_HORIZONTAL
                        }
                    }
                    // A missing or zero lineHeight gives 30dp of extra spacing. A given lineHeight
                    // is used as raw pixels, not converted from dp, unlike the margins below.
                    if (topBean.lineHeight.isNullOrEmpty() || topBean.lineHeight?.toFloat() == 0f) {
                        tv.setLineSpacing(30.dp.toFloat(), 1f)

                    } else {
                        topBean.lineHeight?.let { tv.setLineSpacing(it.toFloat(), 1f) }

                    }
                    val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                    // Margin and top values are whole dp numbers in strings; a decimal such as
                    // "12.5" makes toInt throw and stops the whole list from being built.
                    if (topBean.horizontalMargin.isNullOrEmpty() || topBean.horizontalMargin == "0") {
                        lp.leftMargin = 30.dp
                        lp.rightMargin = 30.dp
                    } else {
                        topBean.horizontalMargin?.let {
                            lp.leftMargin = it.toInt().dp
                            lp.rightMargin = it.toInt().dp
                        }
                    }
                    if (topBean.top.isNullOrEmpty() || topBean.top == "0") {
                        lp.topMargin = 20.dp
                    } else {
                        topBean.top?.let { lp.topMargin = it.toInt().dp }
                    }
                    lp.gravity = when (topBean.textAlignment) {
                        "0" -> {
                            //左对齐
                            Gravity.LEFT
                        }

                        "1" -> {
                            //右对齐
                            Gravity.RIGHT
                        }

                        else -> {
                            //居中
                            Gravity.CENTER_HORIZONTAL
                        }
                    }
                    tv.layoutParams = lp
                }

                "2" -> {
                    val iv = createImageView()
                    view!!.findViewById<LinearLayout>(R.id.LLRoot).addView(iv)

                    val lp = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    // Images span the full width on the splash screen and get 15dp side insets
                    // elsewhere; isSplash is never changed here, so it stays true.
                    if (!isSplash) {
                        lp.leftMargin = 15.dp
                        lp.rightMargin = 15.dp
                    }
                    if (topBean.top.isNullOrEmpty() || topBean.top == "0") {
                        lp.topMargin = 20.dp
                    } else {
                        topBean.top?.let { lp.topMargin = it.toInt().dp }
                    }
                    iv.layoutParams = lp

                    iv.loadNormal(topBean.content)

                }
                "3"->{
                    val pglTop=LinearLayout(mActivity)
                    pglTop.orientation=LinearLayout.HORIZONTAL
                    pglTop.gravity=Gravity.CENTER
                    val LP = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,  LinearLayout.LayoutParams.WRAP_CONTENT)
                    LP.setMargins(15.dp,22.dp,15.dp,10.dp)
                    pglTop.layoutParams=LP
                    view!!.findViewById<LinearLayout>(R.id.LLRoot).addView(pglTop)

                    // Each picture is a square sized from the full screen width minus 20, 30 or
                    // 40dp by picture count, so with two or more pictures the row is wider than
                    // the screen. For example, on a 1080px screen at 3x density with two pictures,
                    // each is 990px wide.
                    val w= ScreenUtils.getScreenWidth()-
                        when(topBean.pictures?.size){
                            1-> DensityUtil.dip2px(mActivity, 20F)
                            2-> DensityUtil.dip2px(mActivity, 30F)
                            else->DensityUtil.dip2px(mActivity, 40F)}
                    topBean.pictures?.forEachIndexed { index, s ->
                        val iv = createImageView()
                        val param=LinearLayout.LayoutParams(w,w)
                        // The 20dp left margin also applies to the first picture, so the row
                        // starts indented.
                        param.setMargins(20.dp,0,0,0)
                        iv.layoutParams=param
                        pglTop.addView(iv)

                        iv.loadNormal(s)

                        iv.setOnClickListener {
                            // The viewer opens at the tapped picture's index within the same list.
                            ImageViewerDialog(mActivity, topBean.pictures!!, index).show()
                        }

                    }
                }

                "4"-> {
                }
                "5"-> {

                    val LLContent=LinearLayout(mActivity)
                    LLContent.orientation=LinearLayout.HORIZONTAL
                    LLContent.gravity=Gravity.CENTER_VERTICAL
                    val LP = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT)
                    if (topBean.top.isNullOrEmpty() || topBean.top == "0") {
                        LP.topMargin = 20.dp
                    } else {
                        topBean.top?.let { LP.topMargin = it.toInt().dp }
                    }

                    LLContent.layoutParams = LP
                    view!!.findViewById<LinearLayout>(R.id.LLRoot).addView(LLContent)
                    val tv=createTextView(topBean,position=index)
                    LLContent.addView(tv)
                    if (topBean.lineHeight.isNullOrEmpty() || topBean.lineHeight?.toFloat() == 0f) {
                        tv.setLineSpacing(10.dp.toFloat(), 1f)

                    } else {
                        topBean.lineHeight?.let { tv.setLineSpacing(it.toFloat(), 1f) }

                    }
                    val lp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT)
                    lp.leftMargin = 15.dp
                    lp.gravity = when (topBean.textAlignment) {
                        "0" -> {
                            //左对齐
                            Gravity.LEFT
                        }

                        "1" -> {
                            //右对齐
                            Gravity.RIGHT
                        }

                        else -> {
                            //居中
                            Gravity.CENTER_HORIZONTAL
                        }
                    }
                    tv.layoutParams = lp
                    val iv = createImageView()
                    LLContent.addView(iv)
                    val ivParam=LinearLayout.LayoutParams(25.dp,25.dp)
                    ivParam.leftMargin = 12.dp
                    ivParam.topMargin = 10.dp
                    ivParam.gravity = Gravity.TOP
                    iv.layoutParams = ivParam
                    iv.setImageResource(R.mipmap.img_la_ba)
                    // Replaces any player set up by an earlier style "5" item without releasing
                    // it, so only the last such item can be played, paused or released by
                    // stopVoice. A null or unplayable first entry in pictures leaves mediaPlayer
                    // null and the icon does nothing.
                    mediaPlayer = MediaPlayer.create(context, topBean.pictures?.getOrNull(0)?.let { Uri.parse(it) })
                    iv.singleClickVibrateListener {
                        if (mediaPlayer?.isPlaying == true) {
                            mediaPlayer?.pause()
                        }else{
                            // The url argument is not used; playback always resumes the player
                            // created for this fragment.
                            playVoice("")
                        }
                    }

                }
            }

        }
    }

    /**
     * Stopping and releasing the player here keeps audio from playing on after the fragment is
     * gone.
     */
    override fun onDestroy() {
        stopVoice()
        super.onDestroy()
    }

    private fun playVoice(url: String) {
        // A tap while playing never reaches here, since the click handler pauses instead; the
        // check guards other callers.
        if (mediaPlayer?.isPlaying == true) {
            return
        }
        mediaPlayer?.setOnCompletionListener { }
        mediaPlayer?.start()
    }

    /**
     * After release the field is nulled so later taps and repeat calls become no-ops instead of
     * touching a released player.
     */
    fun stopVoice() {
        if (mediaPlayer != null) {
            mediaPlayer?.stop()
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }

    private fun createTextView(
        contentBean: ContentBean,
        resId: Int = 0,
        position: Int,
    ): TextView {
        val tv = TextView(mActivity)
        // A generated id keeps each dynamically added TextView distinct inside the shared root
        // layout.
        tv.id = View.generateViewId()
        val content = contentBean.content
        val keyWords = contentBean.keyWords
        // Keywords are highlighted only when every keyword has a non-empty name; one blank name
        // means the plain content is shown.
        val processedContent = if (keyWords.isNullOrEmpty()) {
            content
        } else {
            val needsProcessing = keyWords.all { !it.name.isNullOrEmpty() }
            if (needsProcessing) {
                TextUtil.highlightSearchKeywords(content, keyWords)
                    ?: contentBean.content
            } else {
                contentBean.content
            }
        }

        tv.text = processedContent

        // Any parse failure (a non-numeric fontSize or bold, or a malformed color) aborts the rest
        // of the styling silently, so later settings such as the text color keep their TextView
        // defaults.
        try {
            // 设置字体大小
            val fontSize = contentBean.fontSize?.takeIf { it.toIntOrNull() != 0 }?.toFloat() ?:18f

            tv.textSize = fontSize


            val boldValue = contentBean.bold?.takeIf { it.isNotEmpty() }?.toInt()
            // Only a bold value below 2 gives normal weight; 2, anything above 2, and a missing or
            // empty value are all bold.
            when {
                // 值>2 ⇒  加粗
                boldValue != null && boldValue > 2 -> tv.setTypeface(null, Typeface.BOLD)
                boldValue == null -> tv.setTypeface(null, Typeface.BOLD)
                boldValue < 2 -> tv.setTypeface(null, Typeface.NORMAL)
                else -> tv.setTypeface(null, Typeface.BOLD)
            }

            // The resId value only switches on the rounded stroke background and padding; its own
            // value is never used as a resource.
            if (resId != 0) {
                tv.setBackgroundResource(R.drawable.shape_stroke_1d_round15)
                tv.setPadding(31.dp, 13.dp, 31.dp, 13.dp)
            }
            if (!contentBean.color.isNullOrEmpty()) {
                tv.setTextColor(Color.parseColor(contentBean.color))
            } else {
                tv.setTextColor(Color.parseColor("#7F7F7F"))
            }
        } catch (e: Exception) {
        }

        return tv
    }
}
