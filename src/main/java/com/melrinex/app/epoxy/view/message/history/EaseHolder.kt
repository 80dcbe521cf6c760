/*
 * Base Epoxy holder for chat history rows: it finds the timestamp, avatar and bubble views, hides
 * the timestamp, and gives subclasses sizing helpers to call during bind. A voice bubble's width
 * is interpolated linearly between the HxMessageType minimum and maximum widths by duration. Image
 * helpers fit a picture, keeping its aspect ratio, so its longer side becomes WIDTH or HEIGHT,
 * both 140dp converted with getDp.
 */
package com.melrinex.app.epoxy.view.message.history

import android.graphics.Bitmap
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.airbnb.epoxy.EpoxyHolder
import com.melrinex.app.HxMessageType
import com.melrinex.app.R
import com.melrinex.app.easeui.widget.EaseImageView
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.gone

open class EaseHolder : EpoxyHolder(){
    var timestamp : TextView? = null
    var iv_userhead : EaseImageView? = null
    var bubble : View? = null

    private val maxTime = HxMessageType.maxTime
    private val maxWidth = HxMessageType.maxWidth
    private val minWidth = HxMessageType.minWidth
    /**
     * The range that voiceResetWidth spreads from zero to maxTime.
     */
    private val springWidth = maxWidth - minWidth
    val WIDTH = 140.getDp()
    val HEIGHT = 140.getDp()
    override fun bindView(itemView: View){
        timestamp = itemView.findViewById(R.id.timestamp)
        iv_userhead = itemView.findViewById(R.id.iv_userhead)
        bubble = itemView.findViewById(R.id.bubble)
        timestamp?.gone()
    }

    /**
     * 根据语音长度调整气泡宽度
     */
    fun voiceResetWidth(len : Int, bubble: View?){
        // For instance, with minWidth 80, maxWidth 200 and maxTime 60, len 30 gives
        // 120*0.5+80=140. Any len above maxTime clamps to 200, and len 0 or less changes nothing.
        if(null == bubble)return
        if (len > 0) {
            // Params of another LayoutParams type make this cast throw. Only null params return
            // early.
            val vp = bubble.layoutParams as RelativeLayout.LayoutParams? ?: return
            val time = len
            val width = (springWidth * (time.toFloat() / maxTime)).toInt() + minWidth
            vp.width = if (width < minWidth) minWidth else if (width > maxWidth) maxWidth else width
            bubble.setLayoutParams(vp)
        }
    }

    /**
     * A height of -1 means WRAP_CONTENT. The view's params must be FrameLayout.LayoutParams.
     */
    fun resetHeight(height: Int, view: View) {
        val params = view.layoutParams as FrameLayout.LayoutParams
        if (height == -1) {
            params.height = RelativeLayout.LayoutParams.WRAP_CONTENT
        } else {
            params.height = height
        }
        view.layoutParams = params
    }

    /**
     * Content is "width|height". For "800|400" the wider side gets WIDTH and the height becomes
     * 400/(800/WIDTH), which is WIDTH/2. A missing, extra or non-numeric part leaves the view
     * unchanged.
     */
    fun handleImageSize(img: ImageView, content: String){
        if(content == "")return
        if(!content.contains("|"))return
        val list = content.split("|")
        if(list.size!=2)return
        val width = list[0]?.toFloatOrNull()?:0f
        val height = list[1]?.toFloatOrNull()?:0f
        if (width == 0f || height == 0f)
            return
        var finalW = 0f
        var finalH = 0f
        if (width > height) {
            finalW = WIDTH.toFloat()
            finalH = (height / (width / finalW))
        } else {
            finalH = HEIGHT.toFloat()
            finalW = (width / (height / finalH))
        }
        val param = img.getLayoutParams()
        param.width = finalW.toInt()
        param.height = finalH.toInt()
        img.setLayoutParams(param)
    }

    fun checkBitmap(bitmap: Bitmap?): Bitmap? {
        var bitmap = bitmap
        if (bitmap != null) {
            var width = bitmap.getWidth()
            var height = bitmap.getHeight()
            val widthDpi = width.toFloat() / height
            // Width is checked first, so when both sides are too large only the width is clamped
            // and the height follows from the ratio. A bitmap already within bounds is returned as
            // the same instance.
            if (width > WIDTH || height > HEIGHT) {
                if (width > WIDTH) {
                    width = WIDTH
                    height = (WIDTH / widthDpi).toInt()
                } else if (height > HEIGHT) {
                    height = HEIGHT
                    width = (HEIGHT * widthDpi).toInt()
                }
                bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true)
            }
            return bitmap
        } else {
            return null
        }
    }

}
