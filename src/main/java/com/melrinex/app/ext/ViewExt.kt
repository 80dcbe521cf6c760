/*
 * Extension and helper functions for Android views: they toggle visibility, colour text, resize
 * views and set margins, load images with Glide, debounce clicks and react to layout passes. Text
 * colour comes from one table of five hex colours. Most helpers key it on the last character,
 * which is one of 木火土金水. The stem-and-branch helpers (colorConfig, textAndColor, textStartColor)
 * key it on a whole string or its first character. Image loaders that take a String prefix the
 * image host to any value lacking "http", then build a Glide request and hand it to the view or a
 * SimpleTarget. The only shared state is barHeight, which is computed once on first access and
 * then reused for every receiver.
 */
package com.melrinex.app.ext

import android.animation.LayoutTransition
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Editable
import android.text.Html
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.VibrateUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.flexbox.FlexboxLayout
import com.melrinex.app.GlideApp
import com.melrinex.app.R
import com.melrinex.app.bean.MySize
import com.melrinex.app.easeui.widget.chatrow.EaseChatRowVoicePlayer
import com.melrinex.app.view.GlideRoundTransform
import com.melrinex.app.view.GlideTLRoundTransform
import com.melrinex.app.view.MyTextView

import java.io.File

/**
 * 通过扩展函数来扩展 TextView 的功能, 实现自定义的规则，可以把以下代码放到一个自定义的TextView的扩展方法中去
 */
fun MyTextView?.setCustomTextSize(size: Float) {
    // A null receiver is skipped, so the size is only applied to an existing view.
    this?.textSize = size
}

/**
 * The visibility check means a view that is already VISIBLE is not written again; a null view is
 * ignored.
 */
fun View?.visible() {
    if (this != null && this.visibility != View.VISIBLE) {
        this.visibility = View.VISIBLE
    }
}

fun View?.inVisible() {
    if (this != null && this.visibility != View.INVISIBLE) {
        this.visibility = View.INVISIBLE
    }
}

fun View?.gone() {
    if (this != null && this.visibility != View.GONE) {
        this.visibility = View.GONE
    }
}

/** The same, for several views at once: visible(a, b), gone(a, b), inVisible(a). */
fun visible(vararg views: View?) = views.forEach { it.visible() }

/**
 * Each element goes through the nullable extension, so null entries in the list are skipped one by
 * one.
 */
fun inVisible(vararg views: View?) = views.forEach { it.inVisible() }

fun gone(vararg views: View?) = views.forEach { it.gone() }

/**
 * Only VISIBLE switches to GONE; both INVISIBLE and GONE switch to VISIBLE, so an INVISIBLE view
 * is shown rather than collapsed.
 */
fun View.autoVisible(){
    this.visibility = when (this.visibility) {
        View.VISIBLE -> {
            View.GONE
        }
        else -> {
            View.VISIBLE
        }
    }
}

fun String.colorConfig(): String {
    // The whole string must equal one listed character, so a two-character input such as "甲子"
    // matches nothing and returns grey "#808080".
    return when (this) {
        "甲", "乙", "寅", "卯" -> {
            //绿色
            "#008000"
        }
        "丙", "丁", "午", "巳" -> {
            //红色
            "#FF0000"
        }
        "戊", "己", "辰", "戌", "丑", "未" -> {
            //棕色
            "#8B4513"
        }
        "庚", "辛", "申", "酉" -> {
            //金黄
            "#FFA500"
        }
        "壬", "癸", "亥", "子" -> {
            "#0000FF"
        }
        else -> {
            "#808080"
        }
    }
}

fun MyTextView.textAndColor(str: String?) {
    // Null or empty input leaves the text and colour exactly as they were.
    if (!TextUtils.isEmpty(str)){
        text = str
        // This is the same character-to-colour table as colorConfig; the two must stay in step if
        // a colour changes.
        val stringColor =  when(str){
            "甲","乙","寅","卯"->{
                //绿色
                "#008000"
            }
            "丙","丁","午","巳"->{
                //红色
                "#FF0000"
            }
            "戊","己","辰","戌","丑","未"->{
                //棕色
                "#8B4513"
            }
            "庚","辛","申","酉"->{
                "#FFA500"
            }
            "壬","癸","亥","子"->{
                "#0000FF"
            }
            else->{
                "#808080"
            }
        }
        setTextColor(Color.parseColor(stringColor))
    }
}

/**
 * A top-level function taking a MyTextView compiles to the same JVM signature as the extension
 * above, so it needs a distinct JVM name to avoid a clash.
 */
@JvmName("textAndColorOf")
fun textAndColor(view: MyTextView, str: String?) = view.textAndColor(str)

fun MyTextView.textEndColor(str: String?) {
    // Non-empty input has at least one character, so the two substrings below cannot go out of
    // range.
    if (!TextUtils.isEmpty(str)){
        // The text is split into everything but the last character and the last character alone,
        // e.g. "金水木" gives "金水" and "木".
        val oldText = str?.substring(0,str.length-1)
        val endText = str?.substring(str.length-1)
        val stringColor =  when(endText){
            "木"->{
                //绿色
                "#008000"
            }
            "火"->{
                //红色
                "#FF0000"
            }
            "土"->{
                //棕色
                "#8B4513"
            }
            "金"->{
                "#FFA500"
            }
            "水"->{
                "#0000FF"
            }
            else->{
                "#808080"
            }
        }
        // The head is drawn in dark grey and the last character in its element colour; with "金水木"
        // the "木" becomes "#008000".
        val htmlText = "<font color='#333333'>" + oldText + "</font><font color='" + stringColor + "'>" + endText + "</font>"
        text =  Html.fromHtml(htmlText)
    }
}

/**
 * 末字全部显示颜色
 */
fun MyTextView.endTextAllColor(str: String?) {
    // Trimming happens before the last character is read, so trailing spaces do not hide the
    // element character.
    val newStr = str?.trim()
    // Null, empty or whitespace-only input shows the untrimmed input in grey.
    if (TextUtils.isEmpty(str)||TextUtils.isEmpty(newStr)){
        setTextColor(Color.parseColor("#808080"))
        this@endTextAllColor.text = str
    } else {
        val endText = newStr?.substring(newStr.length-1)
        val stringColor =  when(endText){
            "木"->{
                //绿色
                "#008000"
            }
            "火"->{
                //红色
                "#FF0000"
            }
            "土"->{
                //棕色
                "#8B4513"
            }
            "金"->{
                "#FFA500"
            }
            "水"->{
                "#0000FF"
            }
            else->{
                "#808080"
            }
        }
        // The colour applies to the whole text, not just the last character.
        setTextColor(Color.parseColor(stringColor))
        this@endTextAllColor.text = newStr
    }
}

/**
 * 倒数第二字决定全部文字颜色
 */
fun MyTextView.end2TextAllColor(str: String?) {
    // Both branches below prefix the shown text with three spaces, so the text lines up whether or
    // not a colour was found.
    val newStr = str?.trim()
    if (TextUtils.isEmpty(str)||TextUtils.isEmpty(newStr)){
        setTextColor(Color.parseColor("#808080"))
        this@end2TextAllColor.text = "   ${str ?: ""}"
    } else {
        // The colour comes from the second-to-last character, so "金水局" is coloured by "水". A
        // one-character string has no such position, and falls back to grey.
        val endText = newStr?.getOrNull(newStr.length-2)?.toString()
        // A null endText (one-character input) falls to the else branch and gives grey.
        val stringColor =  when(endText){
            "木"->{
                //绿色
                "#008000"
            }
            "火"->{
                //红色
                "#FF0000"
            }
            "土"->{
                //棕色
                "#8B4513"
            }
            "金"->{
                "#FFA500"
            }
            "水"->{
                "#0000FF"
            }
            else->{
                "#808080"
            }
        }
        setTextColor(Color.parseColor(stringColor))
        this@end2TextAllColor.text = "   $newStr"
    }
}

/**
 * 末3字不同颜色
 */
fun MyTextView.end3TextAllColor(str: String?) {
    val newStr = str?.trim()
    // Blank input is shown as given, in grey.
    if (TextUtils.isEmpty(str)||TextUtils.isEmpty(newStr)){
        setTextColor(Color.parseColor("#808080"))
        this@end3TextAllColor.text = str
    } else {
        // The head is everything except the last three characters, and the foot is those three.
        // Strings shorter than three characters have an empty head.
        val endHead = newStr?.substring(0,(newStr.length-3).coerceAtLeast(0))
        val endFoot = newStr?.substring((newStr.length-3).coerceAtLeast(0))
        // The colour is chosen by the very last character, but it is applied to the last three,
        // e.g. "甲乙金水木" shows "甲乙" in black and "金水木" in green.
        val endText = newStr?.substring(newStr.length-1)
        // When the last character is not one of the five, no branch runs and the view keeps its
        // previous text and colour.
        when(endText){
            "木"->{
                //绿色
                val htmlText = "<font color='#000000'>$endHead</font><font color='${"#008000"}'>$endFoot</font>"
                this@end3TextAllColor.text = Html.fromHtml(htmlText)
            }
            "火"->{
                //红色
                val htmlText = "<font color='#000000'>$endHead</font><font color='${"#FF0000"}'>$endFoot</font>"
                this@end3TextAllColor.text = Html.fromHtml(htmlText)
            }
            "土"->{
                //棕色
                val htmlText = "<font color='#000000'>$endHead</font><font color='${"#8B4513"}'>$endFoot</font>"
                this@end3TextAllColor.text = Html.fromHtml(htmlText)
            }
            "金"->{
                //金色
                val htmlText = "<font color='#000000'>$endHead</font><font color='${"#FFA500"}'>$endFoot</font>"
                this@end3TextAllColor.text = Html.fromHtml(htmlText)
            }
            "水"->{
                //蓝色
                val htmlText = "<font color='#000000'>$endHead</font><font color='${"#0000FF"}'>$endFoot</font>"
                this@end3TextAllColor.text = Html.fromHtml(htmlText)
            }
        }
    }
}

/**
 * 末字颜色
 */
fun endTextAllColor(str: String?): String {
    // Grey is the default for null, empty or whitespace-only input.
    var stringColor = "#808080"
    if (!TextUtils.isEmpty(str)){
        val newStr = str?.trim()
            if (!TextUtils.isEmpty(newStr)){
                val endText = newStr?.substring(newStr.length-1)
                // This function returns the hex string instead of touching a view, so callers can
                // apply it themselves, e.g. "金水火" gives "#FF0000".
                stringColor =  when(endText){
                    "木"->{
                        //绿色
                        "#008000"
                    }
                    "火"->{
                        //红色
                        "#FF0000"
                    }
                    "土"->{
                        //棕色
                        "#8B4513"
                    }
                    "金"->{
                        "#FFA500"
                    }
                    "水"->{
                        "#0000FF"
                    }
                    else->{
                        "#808080"
                    }
                }
            }
    }
    return stringColor
}

fun MyTextView.setTextAndView(str: String?) {
    // Empty text hides the view with INVISIBLE, which still reserves its space in the layout.
    if (TextUtils.isEmpty(str)) {
        this.inVisible()
    } else {
        this.visible()
        this.text = str
    }
}

fun MyTextView.setTextAndViewAndBol(str: String?,bol: Boolean) {
    // When bol is false the view is hidden whatever str holds, and its old text stays in place.
    if (bol){
        if (TextUtils.isEmpty(str)) {
            this.inVisible()
        } else {
            this.visible()
            this.text = str
        }
    } else {
        this.inVisible()
    }
}

@JvmName("setTextAndViewAndBolOf")
fun setTextAndViewAndBol(view: MyTextView, str: String?, bol: Boolean) = view.setTextAndViewAndBol(str, bol)

/**
 * 相关讨论:颜色为十六进制编码|内容
 */
fun MyTextView.setTextAndColorView(str: String?) {
    if (TextUtils.isEmpty(str)) {
        this.inVisible()
    } else {
        this.visible()
        // The expected input is "colour|text", e.g. "#FF0000|hello" shows "hello" in red.
        if (str?.contains("|") == true) {
            // Only the first two pieces are used, so "a|b|c" shows "b" and drops "c".
            val list = str.split("|")
            this.text = list[1]
            // Color.parseColor throws IllegalArgumentException for an unknown colour string, and
            // the catch falls back to black while keeping the text.
            try {
                this.setTextColor(Color.parseColor(list[0]))
            } catch (e: Exception) {
                this.setTextColor(Color.parseColor("#000000"))
            }
        }else{
            // Text without a separator is always shown in black.
            this.text = str
            this.setTextColor(Color.parseColor("#000000"))
        }
    }
}

@JvmName("setTextAndColorViewOf")
fun setTextAndColorView(view: MyTextView, str: String?) = view.setTextAndColorView(str)

fun MyTextView.textStartColor(str: String?) {
    if (!TextUtils.isEmpty(str)){
        // The first character picks the colour through colorConfig, e.g. "甲子" shows "甲" in green
        // and "子" in dark grey.
        val oldText = str?.substring(0,1)
        // A one-character input gives an empty tail, so only the coloured first character appears.
        val endText = str?.substring(1,str.length)
        val alphaColor = oldText?.colorConfig()
        val htmlText = "<font color='" + alphaColor + "'>" + oldText + "</font><font color='" + "#333333" + "'>" + endText + "</font>"
        text =  Html.fromHtml(htmlText)
    }
}

/**
 * 一些封装的焦点相关方法
 */
fun View?.rFocus(focusable: Boolean = true) {
    // Both focus flags are set together, so the view can take focus from keys and from touch
    // alike.
    this?.isFocusable = focusable
    this?.isFocusableInTouchMode = focusable
    // Focus is only requested when enabling; passing false only clears the flags.
    if (focusable) {
        this?.requestFocus()
        this?.requestFocusFromTouch()
    }
}

/**
 * 设置View的高度
 */
fun View?.requestHeight(height: Int) {
    val layoutParams = this?.layoutParams
    // Writing the layout params back through the setter is what makes the view lay out again with
    // the new height.
    layoutParams?.height = height
    this?.layoutParams = layoutParams
}

fun MyTextView.setDifText(str: String?) {
    // The text is only replaced when it differs, which avoids a relayout and avoids firing text
    // watchers for the same value.
    if (this.text.toString() != str) {
        this.text = str
    }
}

fun View?.requestWidth(width: Int) {
    val layoutParams = this?.layoutParams
    layoutParams?.width = width
    this?.layoutParams = layoutParams
}

/**
 * Width and height are changed on the same params object, so one reassignment triggers a single
 * relayout.
 */
fun View?.requestWh(width: Int, height: Int) {
    val layoutParams = this?.layoutParams
    layoutParams?.width = width
    layoutParams?.height = height
    this?.layoutParams = layoutParams
}

fun View?.resetMarginLeftAndRight(px: Int) {
    // The cast has to match the parent's own LayoutParams class; parents of any other type are
    // left unchanged.
    when (this?.parent) {
        is LinearLayout -> {
            val mLayoutParams = this?.layoutParams as LinearLayout.LayoutParams
            mLayoutParams.leftMargin = px
            mLayoutParams.rightMargin = px
            this?.layoutParams = mLayoutParams
        }
        is RelativeLayout -> {
            val mLayoutParams = this?.layoutParams as RelativeLayout.LayoutParams
            mLayoutParams.leftMargin = px
            mLayoutParams.rightMargin = px
            this?.layoutParams = mLayoutParams
        }
        is ConstraintLayout -> {
            val mLayoutParams = this?.layoutParams as ConstraintLayout.LayoutParams
            mLayoutParams.leftMargin = px
            mLayoutParams.rightMargin = px
            this?.layoutParams = mLayoutParams
        }
        is FrameLayout -> {
            val mLayoutParams = this?.layoutParams as FrameLayout.LayoutParams
            mLayoutParams.leftMargin = px
            mLayoutParams.rightMargin = px
            this?.layoutParams = mLayoutParams
        }
    }
}

fun View.resetMarginLeft(px: Int) {
    // Unlike the left-and-right version, this also handles a FlexboxLayout parent; other parents
    // are left unchanged.
    when (parent) {
        is LinearLayout -> {
            val mLayoutParams = this.layoutParams as LinearLayout.LayoutParams
            mLayoutParams.leftMargin = px
            this.layoutParams = mLayoutParams
        }
        is RelativeLayout -> {
            val mLayoutParams = this.layoutParams as RelativeLayout.LayoutParams
            mLayoutParams.leftMargin = px
            this.layoutParams = mLayoutParams
        }
        is ConstraintLayout -> {
            val mLayoutParams = this.layoutParams as ConstraintLayout.LayoutParams
            mLayoutParams.leftMargin = px
            this.layoutParams = mLayoutParams
        }
        is FrameLayout -> {
            val mLayoutParams = this.layoutParams as FrameLayout.LayoutParams
            mLayoutParams.leftMargin = px
            this.layoutParams = mLayoutParams
        }
        is FlexboxLayout -> {
            val mLayoutParams = this.layoutParams as FlexboxLayout.LayoutParams
            mLayoutParams.leftMargin = px
            this.layoutParams = mLayoutParams
        }
    }
}

/**
 * This sets only the top margin; the parent types are checked the same way as in resetMarginLeft.
 */
fun View.resetMarginTop(px: Int) {
    when (parent) {
        is LinearLayout -> {
            val mLayoutParams = this.layoutParams as LinearLayout.LayoutParams
            mLayoutParams.topMargin = px
            this.layoutParams = mLayoutParams
        }
        is RelativeLayout -> {
            val mLayoutParams = this.layoutParams as RelativeLayout.LayoutParams
            mLayoutParams.topMargin = px
            this.layoutParams = mLayoutParams
        }
        is ConstraintLayout -> {
            val mLayoutParams = this.layoutParams as ConstraintLayout.LayoutParams
            mLayoutParams.topMargin = px
            this.layoutParams = mLayoutParams
        }
        is FrameLayout -> {
            val mLayoutParams = this.layoutParams as FrameLayout.LayoutParams
            mLayoutParams.topMargin = px
            this.layoutParams = mLayoutParams
        }
        is FlexboxLayout -> {
            val mLayoutParams = this.layoutParams as FlexboxLayout.LayoutParams
            mLayoutParams.topMargin = px
            this.layoutParams = mLayoutParams
        }
    }
}

/**
 * Only the request is built, and nothing loads until the caller passes it to into() or a similar
 * call.
 */
fun RequestManager.loadImage(url: String): RequestBuilder<Bitmap> {
    val options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)
            .dontAnimate()
    return this.asBitmap()
            .apply(options)
            .load(url)
}

fun RequestManager.loadAvatar(url: String): RequestBuilder<Bitmap> {
    // CenterCrop runs first so that CircleCrop cuts the circle from an already square-filled
    // bitmap.
    val options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)
            .transform(CenterCrop(), CircleCrop())
            .dontAnimate()
    return this.asBitmap()
            .apply(options)
            .load(url)
}

fun RequestManager.loadRound(url: String?, round: Int = 4.dp): RequestBuilder<Bitmap> {
    // The later diskCacheStrategy(ALL) replaces the AUTOMATIC value set just before it, so ALL is
    // what takes effect.
    val options = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.AUTOMATIC)
            .transform(CenterCrop(), GlideRoundTransform(round))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
    // thumbnail(0.2f) loads a copy at a fifth of the target size first and shows it until the full
    // image is ready.
    return asBitmap()
            .thumbnail(0.2f)
            .apply(options)
            .load(url)
}

fun ImageView.loadAvatar(avatar: String? = null, placeholder: Int = R.mipmap.zw_tx) {
    var url = avatar
    // Any value that does not contain "http" is treated as a relative path and gets the host
    // prefixed; null stays null.
    if (avatar != null && !avatar.contains("http")) {
        url = "https://www.image-host.example${avatar}"
    }
    // Any exception thrown while building or starting the request is caught and discarded.
    try {
        // The extra thumbnail request loads the raw avatar value, without the host prefix.
        GlideApp.with(this.context).asDrawable()
                .placeholder(placeholder)
                .error(R.mipmap.zw_tx)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .thumbnail(0.1f)
                .load(url)
                .apply(RequestOptions().transform(CenterCrop(), CircleCrop()))
                .thumbnail(Glide.with(this).load(avatar))
                .into(this)
    } catch (exception: Exception) {
    }
}

fun ImageView.loadRound(avatar: String? = null, round: Int = 4.dp,skipMemoryCache:Boolean = false) {
    var url = avatar
    if (avatar != null && !avatar.contains("http")) {
        url = "https://www.image-host.example${avatar}"
    }
    // skipMemoryCache lets a caller force a fresh load past the memory cache, while the disk cache
    // still uses ALL.
    GlideApp.with(this.context).asDrawable()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .dontAnimate()
        .thumbnail(0.1f)
        .load(url)
        .placeholder(R.mipmap.zw_tp)
        .error(R.mipmap.zw_tp)
        .apply(RequestOptions().transform(CenterCrop(), GlideRoundTransform(round)).skipMemoryCache(skipMemoryCache))
        .into(this)
}

fun ImageView.loadTLRound(avatar: String? = null, round: Int = 5.dp) {
    var url = avatar
    if (avatar != null && !avatar.contains("http")) {
        url = "https://www.image-host.example${avatar}"
    }
    // There is no CenterCrop here; only GlideTLRoundTransform is applied to the image.
    GlideApp.with(this.context).asDrawable()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .dontAnimate()
        .thumbnail(0.1f)
        .load(url)
        .placeholder(R.mipmap.zw_tp)
        .error(R.mipmap.zw_tp)
        .apply(RequestOptions().transform(GlideTLRoundTransform(round)).skipMemoryCache(false))
        .into(this)
}

/**
 * The value goes to Glide as is, with no host prefix, so it suits local paths or full URIs.
 */
fun ImageView.loadRoundFile(avatar: String? = null, round: Int = 4.dp) {
    GlideApp.with(this.context).asDrawable()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .dontAnimate()
        .thumbnail(0.1f)
        .load(avatar)
        .placeholder(R.mipmap.zw_tp)
        .error(R.mipmap.zw_tp)
        .apply(RequestOptions().transform(CenterCrop(), GlideRoundTransform(round)).skipMemoryCache(false))
        .into(this)
}

/**
 * The Int is passed to Glide as an image model, and centerInside keeps the whole image within the
 * view without enlarging it.
 */
fun ImageView.loadNormal(image: Int? = null) {
    GlideApp.with(this.context).asDrawable()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .load(image)
        .centerInside()
        .dontAnimate()
        .thumbnail(0.1f)
        .into(this)
}

/**
 * The defaults are evaluated at call time, so the size is this view's getScreenWidth() by 180.dp,
 * and fitCenter fits the image within that box.
 */
fun ImageView.loadCropImage(image: String?, width: Int = this.getScreenWidth(), height:Int = 180.dp) {
    GlideApp.with(this.context).asDrawable()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .dontAnimate()
        .thumbnail(0.1f)
        .load(image)
        .override(width,height)
        .fitCenter()
        .into(this)
}

/**
 * The new height is the view width times size.height / size.width, e.g. a 1080 px wide view
 * showing a 400x300 image gets 1080 / 400 * 300 = 810.
 */
fun ImageView.resetScale(size: MySize) {
    // A width of 0 means the view has not been measured yet, so the height is computed in the
    // SizeUtils.forceGetViewSize callback from the width it reports.
    if (this.width == 0) {
        SizeUtils.forceGetViewSize(this) {
            // FIT_XY stretches the drawable to the new bounds, which match the image's aspect
            // ratio after this resize.
            if (this.scaleType != ImageView.ScaleType.FIT_XY)
                this.scaleType = ImageView.ScaleType.FIT_XY
            this.layoutParams.apply {
                height = (it.width.toFloat() / (size.width) * (size.height)).toInt()
            }.run {
                this@resetScale.layoutParams = this
            }
        }
    } else {
        if (this.scaleType != ImageView.ScaleType.FIT_XY)
            this.scaleType = ImageView.ScaleType.FIT_XY
        this.layoutParams.apply {
            height = (this@resetScale.width.toFloat() / (size.width) * (size.height)).toInt()
        }.run {
            this@resetScale.layoutParams = this
        }
    }
}

fun ImageView.loadNormal(file: File? = null, block: (((MySize, ImageView) -> Unit))? = null) {
    // With a block, a SimpleTarget receives the drawable so that its size can be reported; without
    // one, Glide sets the view directly.
    if (block != null) {
        GlideApp.with(this.context).asDrawable()
            .placeholder(R.mipmap.zw_tp)
            .error(R.mipmap.zw_tp)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .load(file)
            .fitCenter()
            .into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(
                        resource: Drawable,
                        transition: Transition<in Drawable>?
                ) {
                    // A custom target does not set the image itself, so it has to be assigned here
                    // before the block runs.
                    this@loadNormal.setImageDrawable(resource)
                    val size = MySize()
                    // These are the drawable's own intrinsic sizes, which the block can pass to
                    // resetScale to keep the aspect ratio.
                    size.height = resource.intrinsicHeight
                    size.width = resource.intrinsicWidth
                    block.invoke(size, this@loadNormal)
                }
            })
    } else {
        GlideApp.with(this.context).asDrawable()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .load(file)
            .fitCenter()
            .into(this)
    }
}

/**
 * This has no placeholder or error image, so the view keeps its current content until the load
 * finishes.
 */
fun ImageView.loadNormalWithoutPlaceholder(avatar: String? = null) {
    GlideApp.with(this.context).asDrawable()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .load(avatar)
        .fitCenter()
        .into(this)
}

/**
 * The code is the same as loadNormalWithoutPlaceholder: no host prefix and no placeholder.
 */
fun ImageView.loadNormalShare(avatar: String? = null) {
    GlideApp.with(this.context).asDrawable()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .load(avatar)
        .fitCenter()
        .into(this)
}

fun ImageView.loadNormalNoStyle(
    avatar: String? = null,
    block: (((MySize, ImageView) -> Unit))? = null
) {
    var url = avatar
    if (avatar != null && !avatar.contains("http")) {
        url = "https://www.image-host.example${avatar}"
    }
    // This works like loadNormal with a callback, but without fitCenter and with a placeholder
    // shown during the load.
    if (block != null) {
        GlideApp.with(this.context).asDrawable()
            .placeholder(R.mipmap.zw_tp).error(R.mipmap.zw_tp)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .load(url).into(object : SimpleTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    this@loadNormalNoStyle.setImageDrawable(resource)
                    val size = MySize()
                    size.height = resource.intrinsicHeight
                    size.width = resource.intrinsicWidth
                    block.invoke(size, this@loadNormalNoStyle)
                }
            })
    } else {
        GlideApp.with(this.context).asDrawable()
            .placeholder(R.mipmap.zw_tp).error(R.mipmap.zw_tp)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .load(url)
            .into(this)
    }
}

fun ImageView.loadMyRoundNormal(avatar: String? = null, round: Int = 4.dp) {
    var url = avatar
    if (avatar != null && !avatar.contains("http")) {
        url = "https://www.image-host.example${avatar}"
    }
    // The transform in apply() includes CenterCrop, and it comes after fitCenter.
    GlideApp.with(this.context).asDrawable()
            .placeholder(R.mipmap.zw_tp)
            .error(R.mipmap.zw_tp)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .load(url)
            .fitCenter()
            .apply(RequestOptions().transform(CenterCrop(), GlideRoundTransform(round)).skipMemoryCache(false))
            .into(this)
}

fun View.preLoadNormal(
        avatar: String? = null,
        block: (((MySize, ImageView) -> Unit))? = null
) {
    var url = avatar
    if (avatar != null && !avatar.contains("http")) {
        url = "https://www.image-host.example${avatar}"
    }
    // preload() fetches the image into Glide's caches without a target, so a later load of the
    // same URL can be served from cache.
    GlideApp.with(this.context).asDrawable()
            .error(R.mipmap.zw_tp)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .load(url)
            .fitCenter()
            .preload()
}

fun ImageView.loadNormal(
        avatar: String? = null,
        block: (((MySize, ImageView) -> Unit))? = null
) {
    var url = avatar
    if (avatar != null && !avatar.contains("http")) {
        url = "https://www.image-host.example${avatar}"
    }
    // This has the same callback split as the File version, with the host prefix added and no
    // placeholder.
    if (block != null) {
        GlideApp.with(this.context).asDrawable()
                .error(R.mipmap.zw_tp)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .load(url)
                .fitCenter()
                .into(object : SimpleTarget<Drawable>() {
                    override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                    ) {
                        this@loadNormal.setImageDrawable(resource)
                        val size = MySize()
                        size.height = resource.intrinsicHeight
                        size.width = resource.intrinsicWidth
                        block.invoke(size, this@loadNormal)
                    }
                })
    } else {
        GlideApp.with(this.context).asDrawable()
                .error(R.mipmap.zw_tp)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .load(url)
                .fitCenter()
                .into(this)
    }
}

/**
 * 异步加载网络图片，加载完成后回调得到的 Drawable
 */
fun String.loadBitmapForResult(context: Context, block: (Drawable.() -> Unit)? = null) {
    // The receiver string is the model and gets no host prefix; the context decides the lifecycle
    // Glide ties the request to.
    GlideApp.with(context).asDrawable()
        .placeholder(R.mipmap.zw_tp)
        .error(R.mipmap.zw_tp)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .load(this)
        .fitCenter()
        .into(object : SimpleTarget<Drawable>() {
            // The block only runs on success, with the drawable as its receiver; an error drawable
            // goes to onLoadFailed, which this target does not override.
            override fun onResourceReady(pResource: Drawable, transition: Transition<in Drawable>?) {
                block?.invoke(pResource)
            }
        })
}

/**
 * view的背景
 */

fun View.grayButtonBackground() = this.setBackgroundResource(R.drawable.gray_button)

fun View.priButtonBackground() = this.setBackgroundResource(R.drawable.pri_button)

/**
 * The touchable area grows by size on every side, with a default of 10.dp.
 */
fun View.expandClickArea(size: Int = 10.dp) {
    ClickUtils.expandClickArea(this, size)
}

fun AppCompatEditText.textChange(method: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        // The callback gets the full current text after each change, with null turned into "".
        // Each call adds one more watcher.
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            method.invoke(s?.toString() ?: "")
        }

        override fun afterTextChanged(s: Editable?) {
        }

        override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
        ) {
        }

    })
}

/**
 * 获取手机状态条占用的高度，获取不到时使用20dp
 */
val Any.barHeight: Int by lazy {
    // The lazy delegate computes this once for the whole process, whatever the receiver, and
    // reuses the result.
    BarUtils.getStatusBarHeight().let {
        // A reported height of 0 is replaced by 20.dp.
        if (it == 0) {
            20.dp
        } else {
            it
        }
    }
}

/**
 * This assigns a vertical LinearLayoutManager to the list.
 */
fun RecyclerView.isLinearLayoutManager(context: Context) {
    this.layoutManager = LinearLayoutManager(context)
}

/**
 * Half opacity marks the view as busy; loadingCompleteStyle sets it back to full opacity.
 */
fun View.loadingStyle() {
    this.alpha = 0.5f
}

fun View.loadingCompleteStyle() {
    this.alpha = 1f
}

/**
 * Clicks within 1000 ms of the last accepted click are dropped.
 */
fun View.singleNormalClickListener(listener: View.OnClickListener) {
    ClickUtils.applySingleDebouncing(this, 1000, listener)
}

fun View.singleClickVibrateListener(time: Long = 500, isPlay: Boolean = false, isRight: Boolean = true, block: ((View) -> Unit)? = null) {
    ClickUtils.applySingleDebouncing(this, time) {
        // With no block, an accepted click does nothing at all, not even a vibration.
        if (block != null) {
            // The vibration lasts 50 ms and comes before the optional sound and the block.
            VibrateUtils.vibrate(50)
            if (isPlay) {
                // isRight only chooses which sound file plays, and it counts only when isPlay is
                // true.
                if (isRight) {
                    EaseChatRowVoicePlayer.getInstance(context).play4Other("right_hint.mp3",
                            false,
                            null)
                } else {
                    EaseChatRowVoicePlayer.getInstance(context).play4Other("error_hint.mp3",
                            false,
                            null)
                }

            }
            block.invoke(it)
        }
    }
}

/**
 * This debounces like singleNormalClickListener, but takes a lambda and allows the block to be
 * null.
 */
fun View.singleClickListener(time: Long = 1000, block: ((View) -> Unit)? = null) {
    ClickUtils.applySingleDebouncing(this, time) {
        block?.invoke(it)
    }
}

/**
 * The value comes from getLocationOnScreen, so it is relative to the whole screen, status bar
 * included, not to the window.
 */
fun View.absLocationY(): Int {
    val location = IntArray(2)
    this.getLocationOnScreen(location)
    return location[1]
}

fun View.absLocationX(): Int {
    val location = IntArray(2)
    this.getLocationOnScreen(location)
    return location[0]
}

/**
 * This enables the CHANGING transition type on the group's LayoutTransition; a receiver that is
 * not a ViewGroup is left alone.
 */
fun View.campatAnimateLayoutChanges() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && this is ViewGroup) {
        this.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    }
}

/**
 * This replaces every existing input filter with a single length filter of the given length.
 */
fun EditText?.setCustomMaxLength(length: Int) {
    this?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(length))
}

fun View?.getBgColor(): Int {
    try {
        val background = this?.background
        // Only a ColorDrawable background has a color to read, so any other drawable type and a
        // missing background return 0.
        if (background == null || background is ColorDrawable) {
            return (background as ColorDrawable?)?.color ?: 0
        }
    } catch (e: Exception) {
        return 0
    }
    return 0
}

/**
 * crossinline is required because the action is called from inside the listener object, not
 * directly in the inlined body.
 */
inline fun <T : View> T.afterMeasured(crossinline globalAction: T.() -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Layout passes where either measured size is 0 are skipped, and the listener stays
            // attached until a pass reports a real size.
            if (measuredWidth > 0 && measuredHeight > 0) {
                // The listener is removed before the action runs, so the action runs exactly once
                // even if it triggers another layout.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                } else {
                    viewTreeObserver.removeGlobalOnLayoutListener(this)

                }
                globalAction()
            }
        }
    })
}


/**
 * main是可以滑动view的直接父节点,scroll是textareaeditText
 */
fun addLayoutListener(main: View, scroll: View) {
    // This runs on every global layout pass for as long as the listener stays attached.
    main.viewTreeObserver.addOnGlobalLayoutListener {
        val rect = Rect()
        // 1、获取main在窗体的可视区域
        main.getWindowVisibleDisplayFrame(rect)
        // 3、两者坐标的差值
        val layoutDiffer = main.rootView.height - rect.bottom
        // A gap of more than 100 px between the root height and the visible bottom is taken as an
        // obscured area, e.g. 2340 - 1500 = 840.
        if (layoutDiffer > 100) {
            //偏移高度为scroll底部与可视区域底部的差值
            val srollLocation = IntArray(2)
            scroll.getLocationInWindow(srollLocation)
            // The scroll distance is how far the view's bottom sits below the visible bottom, e.g.
            // 1200 + 400 - 1500 = 100 px.
            val srcollHeight = srollLocation[1] + scroll.height - rect.bottom
            //判断键盘是否被弹出
            if (isKeyboardShown(main)) {
                // This only moves when isKeyboardShown also agrees, using its own density-scaled
                // threshold; otherwise the content returns to the top.
                main.scrollTo(0, srcollHeight)
            } else {
                main.scrollTo(0, 0)
            }
        } else {
            main.scrollTo(0, 0)
        }
    }
}

/**
 * This extension would compile to the same JVM signature addLayoutListener(View, View) as the
 * top-level function, so it needs its own JVM name.
 */
@JvmName("addLayoutListenerTo")
fun View.addLayoutListener(scroll: View) = addLayoutListener(this, scroll)

/**
 * 判断键盘是否被弹出
 */
fun isKeyboardShown(rootView: View): Boolean {
    val softKeyboardHeight = 120
    try {
        val r = Rect()
        rootView.getWindowVisibleDisplayFrame(r)
        val dm = rootView.resources.displayMetrics
        // The difference is taken against the view's own bottom edge, not the root view's height
        // as in addLayoutListener.
        val heightDiff = rootView.bottom - r.bottom
        // The threshold is 120 dp in pixels, e.g. 330 px at density 2.75, and the difference must
        // be larger than that.
        val height = softKeyboardHeight * dm.density
        return heightDiff > height
    } catch (e: Exception) {
    }
    // Any exception during the measurement counts as the keyboard being hidden.
    return false
}

fun View.pressedScale() {
}
