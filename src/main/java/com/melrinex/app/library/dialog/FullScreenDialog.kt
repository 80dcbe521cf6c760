/*
 * The dialog fills the screen with one quiz question: its text with a first-line indent, up to
 * three question pictures, and a grid of lettered options. setData resets the view and passes the
 * parsed options to setSelectList, whose click handler checks each tap against the option's right
 * flag. Once the question is settled, setAnswer shows the analysis, the continue button and any
 * image or audio extra. Results collect in questions across questions, and the continue button
 * posts an EventVideoMsg whose type depends on the flags from setIsEvaluation. Only the
 * one-argument constructor inflates the layout and finds the views that every other method reads.
 */
package com.melrinex.app.library.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.LeadingMarginSpan
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.library.entity.QuestionResponse
import com.melrinex.app.library.entity.SelectEntity
import com.melrinex.app.library.utils.GlideImageLoader
import com.melrinex.app.library.utils.ScreenUtils
import com.melrinex.app.library.widget.GridItemDecoration
import com.melrinex.zdxplayer.EventVideoMsg
import org.greenrobot.eventbus.EventBus

/**
 * The dialog is the click listener for every picture, close, continue and voice view, and onClick
 * tells them apart by view id.
 */
class FullScreenDialog : Dialog ,View.OnClickListener{
    private var ivCloseBigPic: ImageView? = null
    private var rvCheckAcswer: RecyclerView? = null
    private var adapter: SelectAnswerAdapter? = null
    /**
     * Position of the wrong option that was tapped, which convert paints red while isRefresh is
     * set.
     */
    private var selectPosition = 0;
    /**
     * Set on a wrong tap so that convert redraws every row in its revealed colours; setData clears
     * it for the next question.
     */
    private var isRefresh = false;//刷新一下
    private var mData: QuestionResponse.QuestionDataBean.ListBean? = null
    private var tvTitle: TextView? = null
    private var ivBigPic: ImageView? = null
    private var tvVoiceTime: TextView? = null
    private var ivPic1: ImageView? = null
    private var ivPic2: ImageView? = null
    private var ivPic3: ImageView? = null
    private var ivVoice: ImageView? = null
    private var tvAnswer: TextView? = null
    private var btnContinue: Button? = null
    private var tvOneOrMore: TextView? = null
    private var flBigPic: FrameLayout? = null
    private var flVoice: FrameLayout? = null
    private var flChildVoice: FrameLayout? = null
    var llAnswerImg: LinearLayout? = null
    private var iv_analysis_pic1: ImageView? = null
    private var iv_analysis_pic2: ImageView? = null
    private var iv_analysis_pic3: ImageView? = null
    private var ll_img: LinearLayout? = null
    /**
     * True when exactly one option has right == 1; it picks the 单选 or 多选 label.
     */
    private var isOne = false
    /**
     * Number of correct options; a question is scored right only when selectCount reaches this
     * size.
     */
    private var count = 0
    /**
     * Both flags are written by setIsEvaluation and read in onClick to choose the event that is
     * posted.
     */
    private var isEvaluation = false
    private var isNext = false
    /**
     * One map per settled answer, holding "QID" and "isRight" ("1" or "0"); it is not cleared by
     * setData, so it accumulates across questions and is handed out only with the completion
     * event.
     */
    private val questions = mutableListOf<MutableMap<String, String>>()
    /**
     * Built in setAnswer for an audio question, played by playVoice, and released and nulled by
     * stopVoice.
     */
    var mediaPlayer: MediaPlayer? = null

    companion object {
        @JvmField
        var TYPE_COMPLETE: Int = 2 //完成
        @JvmField
        var TYPE_NEXT: Int = 3   //下一题
        @JvmField
        var NODE_TYPE_ANSWER: Int = 4
    }

    /**
     * Distinct positions of correct options tapped for the current question; setSelectList starts
     * a new list for each question.
     */
    private var selectCount: MutableList<Int>? = null

    /**
     * Inflates the question layout, finds all views, stretches the window to the screen's pixel
     * size and registers this dialog as the click listener.
     */
    constructor(context: Context) : super(context) {
        val view: View = layoutInflater.inflate(R.layout.question_dialog_layout, null, false)
        val window: Window = window!!
        val layoutParams: WindowManager.LayoutParams? = window.attributes
        setContentView(view)
        view.alpha = 1.0f
        ivCloseBigPic = view.findViewById<ImageView>(R.id.iv_close_big_pic)
        rvCheckAcswer = view.findViewById<RecyclerView>(R.id.rv_check_answer)
        val builder: GridItemDecoration.Builder = GridItemDecoration.Builder(getContext())
        // A transparent colour with item_driver spacing on both axes, so the decoration only adds
        // gaps between options.
        builder.setColor(getContext().getResources().getColor(cn.smssdk.gui.R.color.smssdk_transparent)).setHorizontalSpan(
            R.dimen.item_driver
        ).setVerticalSpan(R.dimen.item_driver)
        rvCheckAcswer?.addItemDecoration(builder.build())
        tvTitle = view.findViewById(R.id.tv_question)
        ivBigPic = view.findViewById(R.id.iv_big_pic)
        tvVoiceTime = view.findViewById(R.id.tv_voice_time)
        ivPic1 = view.findViewById(R.id.iv_pic_1)
        ivPic2 = view.findViewById(R.id.iv_pic_2)
        ivPic3 = view.findViewById(R.id.iv_pic_3)
        ivVoice = view.findViewById(R.id.iv_voice)
        tvAnswer = view.findViewById(R.id.tv_analysis)

        btnContinue = view.findViewById(R.id.btn_continue)
        tvOneOrMore = view.findViewById(R.id.tv_one_or_more)
        flBigPic = view.findViewById(R.id.fl_big_img)
        flVoice = view.findViewById(R.id.fl_voice)
        flChildVoice = view.findViewById(R.id.fl_child_voice)
        llAnswerImg = view.findViewById(R.id.ll_analysis_img)
        iv_analysis_pic1 = view.findViewById(R.id.iv_analysis_pic_1)
        iv_analysis_pic2 = view.findViewById(R.id.iv_analysis_pic_2)
        iv_analysis_pic3 = view.findViewById(R.id.iv_analysis_pic_3)
        ll_img = view.findViewById(R.id.ll_img)
        // Width and height are set in pixels from ScreenUtils and written back with setAttributes,
        // which is what makes the dialog full screen.
        if (layoutParams != null) {
            layoutParams.width = ScreenUtils.getScreenWidth_PX(context)
            layoutParams.height = ScreenUtils.getScreenHeight_PX(context)
            window.setAttributes(layoutParams)
        }
        ivCloseBigPic?.setOnClickListener(this)
        ivPic1?.setOnClickListener(this)
        ivPic2?.setOnClickListener(this)
        ivPic3?.setOnClickListener(this)
        iv_analysis_pic1?.setOnClickListener(this)
        iv_analysis_pic2?.setOnClickListener(this)
        iv_analysis_pic3?.setOnClickListener(this)
        btnContinue?.setOnClickListener(this)
        flVoice?.setOnClickListener(this)
        flChildVoice?.setOnClickListener(this)
    }

    /**
     * These constructors only call super and inflate nothing, so every view field stays null.
     */
    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
    }

    protected constructor(
        context: Context,
        cancelable: Boolean,
        cancelListener: DialogInterface.OnCancelListener?
    ) : super(context, cancelable, cancelListener) {
    }

    /**
     * Label table: evaluation with a next question gives 下一题, evaluation on the last question
     * gives 完成, a non-evaluation question with a next one gives 下一题, and otherwise 继续学习. onClick
     * reads the same two flags, so label and action stay matched.
     */
    fun setIsEvaluation(isEvaluation: Boolean, isNext: Boolean) {
        this.isEvaluation = isEvaluation
        this.isNext = isNext
        if (isEvaluation) {
            if (isNext) {
                //表示当前不是最后一条
                btnContinue!!.text = "下一题"
            } else {
                //表示当前是最后一条数据
                btnContinue!!.text = "完成"
            }
        } else {
            if (isNext) {
                btnContinue!!.text = "下一题"
            } else {
                btnContinue!!.text = "继续学习"
            }
        }
    }

    /**
     * Clears the analysis text and the refresh flag, and hides the continue, voice and
     * analysis-image views, so no revealed state from the previous question remains. With null
     * data only this reset happens.
     */
    fun setData(data: QuestionResponse.QuestionDataBean.ListBean?) {
        mData = data
        tvAnswer!!.text = ""
        isRefresh = false
        btnContinue!!.visibility = View.GONE
        flVoice!!.visibility = View.GONE
        llAnswerImg!!.visibility = View.GONE
        if (mData != null) {
            val content = mData!!.content
            var str: SpannableString = SpannableString(content);
            var dimensionPixelSize: Int = context.resources.getDimensionPixelSize(R.dimen.first_line_indent)
            // LeadingMarginSpan.Standard(first, 0) indents only the first line by
            // first_line_indent pixels; wrapped lines start at the margin.
            str.setSpan(LeadingMarginSpan.Standard(dimensionPixelSize, 0), 0, str.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvTitle!!.text = str
            // When picture is null or empty, ll_img is hidden.
            if (mData!!.picture != null && mData!!.picture.size > 0) {
                ll_img!!.visibility = View.VISIBLE
                // Each branch loads the URLs in order into the first one, two or three thumbnails
                // and hides the unused ones.
                when (mData!!.picture.size) {
                    1 -> {
                        Glide.with(context).load(mData!!.picture.get(0) as String?).into(ivPic1!!)
                        ivPic1!!.visibility = View.VISIBLE
                        ivPic2!!.visibility = View.GONE
                        ivPic3!!.visibility = View.GONE
                    }
                    2 -> {
                        Glide.with(context).load(mData!!.picture.get(0) as String?).into(ivPic1!!)
                        Glide.with(context).load(mData!!.picture.get(1) as String?).into(ivPic2!!)
                        ivPic1!!.visibility = View.VISIBLE
                        ivPic2!!.visibility = View.VISIBLE
                        ivPic3!!.visibility = View.GONE
                    }

                    3 -> {
                        Glide.with(context).load(mData!!.picture.get(0) as String?).into(ivPic1!!)
                        Glide.with(context).load(mData!!.picture.get(1) as String?).into(ivPic2!!)
                        Glide.with(context).load(mData!!.picture.get(2) as String?).into(ivPic3!!)
                        ivPic1!!.visibility = View.VISIBLE
                        ivPic2!!.visibility = View.VISIBLE
                        ivPic3!!.visibility = View.VISIBLE
                    }
                }
            } else {
                ll_img!!.visibility = View.GONE
            }
            // options is a JSON array string parsed into SelectEntity items; right == 1 marks a
            // correct option.
            val list = JSONObject.parseArray(mData!!.options, SelectEntity::class.java)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Below API 24 (N) the stream is not available, so the count is taken with the
                // Kotlin collection function instead.
                count = list.stream().filter { it.right == 1 }.count().toInt()
            } else {
                count = list.count { it.right == 1 }
            }
            // Example: right flags 1,0,1,0 give count 2, so isOne is false and the label reads 多选.
            isOne = count == 1
            tvOneOrMore!!.text = if (isOne) "单选" else "多选"
            val extroJson = mData!!.extroJson
            // Only type "img" fills the analysis thumbnails here; their container stays hidden
            // until setAnswer shows it.
            if (!TextUtils.isEmpty(extroJson) && "img" == JSON.parseObject(extroJson).getString("type")) {
                val array: JSONArray = JSONArray.parseArray(JSON.parseObject(extroJson).getString("url"))
                val size: Int = array.size
                // Only the first three urls get a view; any more are skipped. The analysis image
                // views are hidden first, so a question with fewer images shows only its own.
                iv_analysis_pic1!!.visibility = View.GONE
                iv_analysis_pic2!!.visibility = View.GONE
                iv_analysis_pic3!!.visibility = View.GONE
                for (i in 0 until size) {
                    when (i) {
                        0 ->  {
                            GlideImageLoader.loadRoundImg(context, array.get(i).toString(), iv_analysis_pic1, 5)
                            iv_analysis_pic1!!.visibility = View.VISIBLE  }
                        1 -> { GlideImageLoader.loadRoundImg(context, array.get(i).toString(), iv_analysis_pic2, 5)
                            iv_analysis_pic2!!.visibility = View.VISIBLE  }
                        2 ->  { GlideImageLoader.loadRoundImg(context, array.get(i).toString(), iv_analysis_pic3, 5)
                            iv_analysis_pic3!!.visibility = View.VISIBLE }
                    }
                }
            }
            // Called after count is set, because the click handler compares selectCount with
            // count.
            setSelectList(list)
        }
    }

    private fun setSelectList(answerList: MutableList<SelectEntity>) {
        //如果选项有大于6个字符的就只能显示一列
        selectCount = mutableListOf()
        // Despite the name this is the grid's column count. For example, options "Yes" and "No"
        // give 2 columns, while a single option of 8 characters drops the whole grid to 1 column.
        var isOneRow = 2
        for (entity in answerList) {
            if (entity.option.length > 6) {
                isOneRow = 1
                break
            }
        }
        val gridLayoutManager = GridLayoutManager(context, isOneRow, GridLayoutManager.VERTICAL, false)
        rvCheckAcswer!!.layoutManager = gridLayoutManager
        adapter = SelectAnswerAdapter(R.layout.item_check_answer, answerList)
        rvCheckAcswer!!.adapter = adapter
        // Correct tap: the row turns green and its position is added once, thanks to the contains
        // check. The question is scored right only when the set of distinct correct taps reaches
        // count. Example with count 2: tapping A gives size 1 and nothing more, tapping A again
        // changes nothing, and tapping C gives size 2, which records "1" and reveals the answer.
        adapter!!.setOnItemClickListener { adapter, view, position ->
            val ivIsRight = view.findViewById<ImageView>(R.id.iv_is_right)
            val tvSelect: TextView = view.findViewById<TextView>(R.id.tv_select)
            val isRight = answerList[position].right
            if (isRight == 1) {
                view.setBackground(context.getDrawable(R.drawable.shape_70c991))
                ivIsRight.visibility = View.VISIBLE
                ivIsRight.setImageResource(R.mipmap.img_right)
                if (selectCount != null && !selectCount!!.contains(position)) {
                    selectCount!!.add(position)
                }
                if (selectCount != null && selectCount!!.size == count) {
                    val map: MutableMap<String, String> = mutableMapOf()
                    map.put("QID", "" + mData!!.qid)
                    map.put("isRight", "1")
                    questions.add(map)
                    // setAnswer removes the item click listener, so no further taps are scored for
                    // this question.
                    setAnswer()
                }
            } else {
                // A single wrong tap settles the question as "0". isRefresh and selectPosition are
                // set before notifyDataSetChanged so that the rebinding in convert marks this row
                // red, the correct rows green and the rest plain.
                view.setBackground(context.getDrawable(R.drawable.shape_ee8281))
                ivIsRight.visibility = View.VISIBLE
                ivIsRight.setImageResource(R.mipmap.img_wrong)
                isRefresh = true
                selectPosition = position;
                val map: MutableMap<String, String> = mutableMapOf()
                map.put("QID", "" + mData!!.qid)
                map.put("isRight", "0")
                questions.add(map)
                setAnswer()
                adapter.notifyDataSetChanged()
            }
            tvSelect.setTextColor(Color.parseColor("#FFFFFF"))
        }
    }

    /**
     * Strips the first "解析：" prefix from the analysis text. The pattern holds no regex
     * metacharacters, so it matches literally. Example: "解析：因为…" becomes "因为…".
     */
    private fun setAnswer() {
        var analysis: String = mData!!.analysis
        val result: CharSequence = "解析："
        analysis = Regex(result.toString()).replaceFirst(analysis, "")
        tvAnswer!!.text = analysis
        adapter!!.setOnItemClickListener(null)
        btnContinue!!.visibility = View.VISIBLE
        val extroJson = mData!!.extroJson
        // Type "img" shows the analysis thumbnails, type "audio" shows the voice block and builds
        // a player from the URL, and an empty extroJson hides both.
        if (!TextUtils.isEmpty(extroJson)) {
            val type = JSON.parseObject(extroJson).getString("type")
            if ("img" == type) {
                llAnswerImg!!.visibility = View.VISIBLE
                flVoice!!.visibility = View.GONE
            } else if ("audio" == type) {
                llAnswerImg!!.visibility = View.GONE
                flVoice!!.visibility = View.VISIBLE
                // MediaPlayer.create returns null if the source cannot be prepared; the duration
                // then shows as "null''", and playVoice() then does nothing.
                mediaPlayer = MediaPlayer.create(context, Uri.parse(JSON.parseObject(extroJson).getString("url")))
                // Duration in milliseconds divided by 1000 with integer truncation; for example
                // 12800 ms shows as 12''.
                tvVoiceTime!!.text = "${mediaPlayer?.duration?.div(1000)}''"
            }
        } else {
            flVoice!!.visibility = View.GONE
            llAnswerImg!!.visibility = View.GONE
        }
    }

    /**
     * 选择答案后的adapter
     */
    inner class SelectAnswerAdapter(layoutResId: Int, data: MutableList<SelectEntity>?) :
        BaseQuickAdapter<SelectEntity, BaseViewHolder>(layoutResId, data) {
        /**
         * With isRefresh false, only the label text is set, and the row keeps the colours the
         * click handler gave it. With isRefresh true, the branches are checked in order: the wrong
         * tapped row first, then correct rows, then right == 0 rows, which get the plain
         * background and a hidden icon.
         */
        override fun convert(helper: BaseViewHolder, listBean: SelectEntity) {
            val flItemView = helper.getView<View>(R.id.fl_item_view)
            if (isRefresh) {
                helper.setVisible(R.id.iv_is_right, true)
                if (selectPosition == getItemPosition(listBean)) {
                    flItemView.setBackground(context.getDrawable(R.drawable.shape_ee8281))
                    helper.setImageResource(R.id.iv_is_right, R.mipmap.img_wrong)
                    helper.setTextColorRes(R.id.tv_select, R.color.white)
                } else if (listBean.right == 1) {
                    flItemView.setBackground(context.getDrawable(R.drawable.shape_70c991))
                    helper.setImageResource(R.id.iv_is_right, R.mipmap.img_right)
                    helper.setTextColorRes(R.id.tv_select, R.color.white)
                } else if (listBean.right == 0) {
                    flItemView.setBackground(context.getDrawable(R.drawable.shape_r5_ffffff))
                    helper.setImageResource(R.id.iv_is_right, R.mipmap.img_right)
                    helper.setVisible(R.id.iv_is_right, false)
                    helper.setTextColorRes(R.id.tv_select, R.color.color_333333)
                }
            }
            val select: String
            // The letter prefix comes from the item's position: A to F for the first six. Later
            // options get no prefix; for example, position 2 with option "Paris" shows "C  Paris".
            when (getItemPosition(listBean)) {
                0 -> select = "A  "
                1 -> select = "B  "
                2 -> select = "C  "
                3 -> select = "D  "
                4 -> select = "E  "
                5 -> select = "F  "
                else -> {
                    select = ""
                }
            }
            helper.setText(R.id.tv_select, select + listBean.option)
        }
    }


    /**
     * Question thumbnails reload their URL into the big view with Glide. Analysis thumbnails reuse
     * the drawable already loaded, and only while that thumbnail is visible.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.iv_pic_1) {
            if (mData != null && mData!!.picture != null) {
                Glide.with(context).load(mData!!.picture.get(0) as String?).into(ivBigPic!!)
                flBigPic!!.visibility = View.VISIBLE
            }
        } else if (v.id == R.id.iv_pic_2) {
            if (mData != null && mData!!.picture != null) {
                Glide.with(context).load(mData!!.picture.get(1) as String?).into(ivBigPic!!)
                flBigPic!!.visibility = View.VISIBLE
            }
        } else if (v.id == R.id.iv_pic_3) {
            if (mData != null && mData!!.picture != null) {
                Glide.with(context).load(mData!!.picture.get(2) as String?).into(ivBigPic!!)
                flBigPic!!.visibility = View.VISIBLE
            }
        } else if (v.id == R.id.iv_analysis_pic_1) {
            if (iv_analysis_pic1!!.visibility == View.VISIBLE) {
                // Copies the thumbnail's current drawable rather than loading again, so the big
                // view shows exactly what the thumbnail holds.
                ivBigPic!!.setImageDrawable(iv_analysis_pic1!!.drawable)
                flBigPic!!.visibility = View.VISIBLE
            }
        } else if (v.id == R.id.iv_analysis_pic_2) {
            if (iv_analysis_pic2!!.visibility == View.VISIBLE) {
                ivBigPic!!.setImageDrawable(iv_analysis_pic2!!.drawable)
                flBigPic!!.visibility = View.VISIBLE
            }
        } else if (v.id == R.id.iv_analysis_pic_3) {
            if (iv_analysis_pic3!!.visibility == View.VISIBLE) {
                ivBigPic!!.setImageDrawable(iv_analysis_pic3!!.drawable)
                flBigPic!!.visibility = View.VISIBLE
            }
        } else if (v.id == R.id.iv_close_big_pic) {
            // Hiding the overlay is the only way shown here to return from an enlarged picture to
            // the question.
            flBigPic!!.visibility = View.GONE
        } else if (v.id == R.id.btn_continue) {
            // In evaluation mode with a next question, the event is TYPE_NEXT and the dialog stays
            // open for the next setData. On the last question it is TYPE_COMPLETE carrying
            // questions, and the dialog is dismissed before the post. Outside evaluation, a next
            // question posts NODE_TYPE_ANSWER, and the last one just dismisses with no event.
            if (isEvaluation) {
                val msg = EventVideoMsg()
                if (isNext) {
                    msg.type = TYPE_NEXT
                } else {
                    msg.type = TYPE_COMPLETE
                    msg.questions = questions
                    dismiss()
                }
                EventBus.getDefault().post(
                    msg
                )
            } else {
                if (isNext) {
                    val msg = EventVideoMsg()
                    msg.type = NODE_TYPE_ANSWER
                    EventBus.getDefault().post(msg)
                } else {
                    dismiss()
                }
            }
        } else if (v.id == R.id.fl_voice || v.id == R.id.fl_child_voice) {
            //播放音频
            val extroJson = mData!!.extroJson
            // Plays only when the current question's extra is of type "audio"; other types ignore
            // taps on the voice views.
            if (!TextUtils.isEmpty(extroJson) && "audio" == JSON.parseObject(extroJson).getString("type")) {
                playVoice(JSON.parseObject(extroJson).getString("url"));
            }
        }
    }

    /**
     * The animation drawable shown while audio plays, kept so the completion listener and
     * stopVoice can stop it.
     */
    var voiceAnimation: AnimationDrawable? = null
    /**
     * 播放语音
     */
    fun playVoice(url: String?) {
        // A missing player or one already playing ignores the tap, so repeated taps do not restart
        // the audio.
        if (mediaPlayer == null || mediaPlayer!!.isPlaying) return
        ivVoice!!.setImageResource(R.drawable.voice_animation)
        // The cast requires voice_animation to inflate as an AnimationDrawable.
        voiceAnimation = ivVoice!!.drawable as AnimationDrawable
        voiceAnimation!!.start()
        // On completion the static icon returns but the player is kept; per MediaPlayer, a later
        // start() from the completed state plays from the beginning.
        mediaPlayer!!.setOnCompletionListener { mp ->
            if (voiceAnimation != null) {
                ivVoice!!.setImageResource(R.mipmap.img_voice)
                voiceAnimation!!.stop()
            }
        }
        mediaPlayer!!.start()
    }

    /**
     * 停止播放语音
     */
    fun stopVoice() {
        // Stops and releases the player built in setAnswer.
        if (mediaPlayer != null) {
            // After release the player is set to null, so a later play tap is ignored until
            // setAnswer() builds a new one for an audio question.
            mediaPlayer!!.stop()
            mediaPlayer!!.release()
            mediaPlayer = null
        }
        // Resets the icon and stops the animation even when no player existed, so the voice view
        // always ends in its idle state.
        if (voiceAnimation != null) {
            ivVoice!!.setImageResource(R.mipmap.img_voice)
            voiceAnimation!!.stop()
        }
    }
}
