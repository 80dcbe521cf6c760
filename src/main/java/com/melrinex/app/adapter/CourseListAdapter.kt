/*
 * Binds StudyCourseItemBean rows into item_course_list, showing each as an audio bubble, a video
 * thumbnail, an image or a text block according to its type. convert first sets visibility from
 * type and then fills content in a second type branch, so both branches must agree on the codes 2,
 * 5 and 6. Clicks go to the one StartStudyClickListener, except image taps, which open
 * LookImageActivity directly.
 */
package com.melrinex.app.adapter

import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.easeui.utils.EaseVoiceLengthUtils
import com.melrinex.app.entity.StudyCourseItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.ui.activity.LookImageActivity
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

open class CourseListAdapter :
    BaseQuickAdapter<StudyCourseItemBean, BaseViewHolder>(R.layout.item_course_list) {
    /**
     * Nullable, so every callback uses ?. and taps before a listener is set do nothing;
     * setStartStudyClickListener writes this same field.
     */
    var listener: StartStudyClickListener? = null

    override fun convert(holder: BaseViewHolder, courseBean: StudyCourseItemBean) {
        if (courseBean == null)
            return
        val view = holder.itemView
        val mTvText = view.findViewById<MyTextView>(R.id.mTvText)
        val mTvStart = view.findViewById<MyTextView>(R.id.mTvStart)
        val mIvImg = view.findViewById<MyImageView>(R.id.mIvImg)
        val mLlEnd = view.findViewById<MyLinearLayout>(R.id.mLlEnd)
        val mViewBottom = view.findViewById<View>(R.id.mViewBottom)
        val mHead = view.findViewById<CircleImageView>(R.id.mHead)
        val mTvFx = view.findViewById<MyTextView>(R.id.mTvFx)
        val mTvRStart = view.findViewById<MyTextView>(R.id.mTvRStart)
        val mRlAudio = view.findViewById<RelativeLayout>(R.id.mRlAudio)
        val mLlTemp = view.findViewById<MyLinearLayout>(R.id.mLlTemp)
        val tvLength = view.findViewById<TextView>(R.id.tv_length)
        val ivVoice = view.findViewById<ImageView>(R.id.iv_voice)
        val mViewVoiceState = view.findViewById<View>(R.id.mViewVoiceState)
        val mFlVideoLayout = view.findViewById<MyFrameLayout>(R.id.mFlVideoLayout)
        val mIvVideoImg = view.findViewById<MyImageView>(R.id.mIvVideoImg)
        //图标
        if (!TextUtils.isEmpty(courseBean?.photoURL)) {
            mHead.loadNormal(courseBean?.photoURL)
        } else mHead.setImageResource(R.mipmap.ic_launcher)
        //item布局显示：语音、视频、文字
        if (courseBean.type != null && courseBean.type == 5) {
            mRlAudio.visible()
            if (courseBean.readState != null && courseBean.readState == 0)
                mViewVoiceState.visible()
            else mViewVoiceState.gone()
            mLlTemp.gone()
            mFlVideoLayout.gone()
        } else if (courseBean.type != null && courseBean.type == 6) {
            mLlTemp.gone()
            mRlAudio.gone()
            mViewVoiceState.gone()
            mFlVideoLayout.visible()
        } else {
            mRlAudio.gone()
            mViewVoiceState.gone()
            mFlVideoLayout.gone()
            mLlTemp.visible()
        }
        // Type 2 swaps the text view for the image view; only type 0 shows mTvStart, and only type
        // 3 shows mLlEnd and mViewBottom.
        mIvImg.visibility = if (courseBean.type != null && courseBean.type == 2) View.VISIBLE else View.GONE
        mTvText.visibility = if (courseBean.type != null && courseBean.type == 2) View.GONE else View.VISIBLE

        mTvStart.visibility = if (courseBean.type != null && courseBean.type == 0) View.VISIBLE else View.GONE
        mLlEnd.visibility = if (courseBean.type != null && courseBean.type == 3) View.VISIBLE else View.GONE
        mViewBottom.visibility = if (courseBean.type != null && courseBean.type == 3) View.VISIBLE else View.GONE

        if (courseBean.type != null && courseBean.type == 2) {
            //显示图片
            mIvImg.loadNormal(courseBean.imagesURL)
            // Listeners are set again on every bind, so a recycled row acts on the bean it now
            // shows. The viewer gets the URL as aValue and as a one-item list in qValue, where a
            // null URL becomes an empty string.
            mIvImg.singleClickListener {
                val mSerializableExtra = Intent(
                    context,
                    LookImageActivity::class.java
                )
                val transBean = TransBean()
                transBean.aValue = courseBean.imagesURL
                transBean.qValue = arrayListOf(courseBean.imagesURL ?: "")

                mSerializableExtra.putExtra("data", transBean)
                ActivityUtils.startActivity(mSerializableExtra)
            }
        } else if (courseBean.type != null && courseBean.type == 5) {
            //显示语音
            val voiceLength =
                if ((courseBean.content?.toIntOrNull() ?: 0) > 0) {
                    //计算语音时长
                    val length = EaseVoiceLengthUtils.getVoiceLength(
                        context,
                        courseBean.content?.toIntOrNull() ?: 0
                    )
                    // content holds the duration as an integer string, e.g. "12" is shown as 12"
                    // and passed as 12 to getVoiceLength. Empty, non-numeric or non-positive
                    // content gives 0 and hides the label with INVISIBLE, so the label keeps its
                    // space.
                    tvLength.text = "${courseBean.content}\""
                    tvLength.visibility = View.VISIBLE
                    length
                } else {
                    tvLength.visibility = View.INVISIBLE
                    0
                }
            //刷新语音时长
            ivVoice.setImageResource(R.drawable.ease_chatfrom_voice_playing)
            // The getVoiceLength result becomes right padding, so the bubble widens with duration;
            // 0 clears any padding left on a recycled row.
            tvLength.setPadding(0, 0, voiceLength, 0)
            //语音点击
            mRlAudio.singleClickListener {
                // Setting readState on the bean, not only hiding the view, keeps the marker hidden
                // when this row is bound again.
                listener?.clickAudio(ivVoice, courseBean)
                courseBean?.readState = 1
                mViewVoiceState.gone()
            }
        } else if (courseBean.type != null && courseBean.type == 6) {
            //视频
            mIvVideoImg.loadNormal(courseBean.thumbnail)
            mFlVideoLayout.singleClickListener {
                listener?.startPlayVideo(courseBean)
            }
        } else {
            val str = courseBean.content
            // Turns each literal backslash followed by n into a real line break, e.g. the
            // characters a, backslash, n, b become two lines.
            mTvText.text = str?.replace("\\n", "\n")
        }
        mTvStart.setOnClickListener { listener?.clickStart() }
        mTvRStart.setOnClickListener { listener?.reStart() }
        mTvFx.setOnClickListener { listener?.fx() }

    }

    open fun setStartStudyClickListener(listener: StartStudyClickListener) {
        this.listener = listener
    }

    interface StartStudyClickListener {
        fun clickStart()
        fun reStart()
        fun fx()
        fun clickAudio(iv: ImageView, bean: StudyCourseItemBean)
        fun startPlayVideo(bean: StudyCourseItemBean)
    }
}
