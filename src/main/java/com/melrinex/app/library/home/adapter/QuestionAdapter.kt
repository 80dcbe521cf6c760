/*
 * Renders each DoubleReviewBean as a list row whose text and colour depend on rType. Only question
 * rows (rType 1) show up to three images and a flow layout of answer options. The indices of
 * answerList entries with bol set form the correct-answer list. That list caps how many options
 * can be selected, adds a multiple-choice tag when it holds more than one entry, and decides the
 * type code sent to answerRight when an option is tapped. Taps go to the ReviewClickListener, and
 * nothing happens until it is set.
 */
package com.melrinex.app.library.home.adapter

import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.ConvertUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.view.text.view.TagTextView
import com.melrinex.app.R
import com.melrinex.app.entity.AnswerBean
import com.melrinex.app.entity.DoubleReviewBean
import com.melrinex.app.library.utils.GlideImageLoader
import com.melrinex.app.library.widget.flow.DoubleTagFlowLayout
import com.melrinex.app.library.widget.flow.FlowLayout
import com.melrinex.app.library.widget.flow.TagAdapter

class QuestionAdapter : BaseQuickAdapter<DoubleReviewBean, BaseViewHolder>(R.layout.item_question) {

    /**
     * Every call on the listener uses ?., so while it is null the row's taps are dropped.
     */
    var listener: ReviewClickListener? = null

    override fun convert(holder: BaseViewHolder, bean: DoubleReviewBean) {
        val mTvText =  holder.getView<TextView>(R.id.mTvText)

        // rType: 0 start of review, 1 question, 2 right answer, 3 wrong answer, 4 course over, 5 analysis
        when (bean.rType) {
            0 -> {
                holder.setText(R.id.mTvText, "现在我们复习一下吧")
                holder.setTextColor(R.id.mTvText, Color.parseColor("#000000"))
            }

            1 -> {
                holder.setText(R.id.mTvText, bean.question)
                holder.setTextColor(R.id.mTvText, Color.parseColor("#000000"))
            }

            // Right and wrong answers show a plain coloured message when analysis is empty.
            // Otherwise an HTML string adds a blue suffix, and mTvText's click listener below
            // reacts only in that second case.
            2 -> {
                if(TextUtils.isEmpty(bean.analysis)){
                    holder.setText(R.id.mTvText, "恭喜您答对了")
                    holder.setTextColor(R.id.mTvText, Color.parseColor("#43CD80"))
                }else{
                    holder.setText(
                        R.id.mTvText,
                        Html.fromHtml("<font color='#43CD80'>恭喜您答对了&nbsp;&nbsp;&nbsp;&nbsp;</font><font color='#0000FF'>查看解析</font>")
                    )
                }
            }

            3 -> {
                if(TextUtils.isEmpty(bean.analysis)){
                    holder.setText(R.id.mTvText, "回答错误，请重新选择")
                    holder.setTextColor(R.id.mTvText, Color.parseColor("#F92622"))
                }else{
                    holder.setText(
                        R.id.mTvText, Html.fromHtml(
                            "<font color='#F92622'>回答错误，请重新选择&nbsp;&nbsp;&nbsp;&nbsp;</font><font color='#0000FF'>查看解析</font>"
                        )
                    )
                }
            }

            4 -> {
                holder.setText(R.id.mTvText, "本节课程已结束")
                holder.setTextColor(R.id.mTvText, Color.parseColor("#000000"))
            }

            // Analysis rows reuse the question field as their body text, prefixed with a label.
            5 -> {
                holder.setText(R.id.mTvText, "[解析]：${bean.question}")
                holder.setTextColor(R.id.mTvText, Color.parseColor("#0000FF"))
            }
        }
        holder.setText(R.id.mTvCount, "查看其它${bean.count}条题目》")
        // The next-question row is hidden only when isLast is 0; any other value shows it.
        holder.setGone(R.id.mLlNext, bean.isLast == 0)
        // Options and images belong to question rows only, so both are hidden for every other
        // rType. A recycled view may still carry the visibility set by the question branch, so
        // this reset is needed.
        holder.setGone(R.id.mFlowLayout, bean.rType != 1)
        if (bean.rType != 1)
            holder.setGone(R.id.mRlImage, true)
        if (bean.rType == 1) {
            // The three fixed image slots are filled from the first entries of picList. Entries
            // beyond three are not shown, and unused slots are hidden so a recycled row keeps no
            // stale image.
            if (bean.picList.isNullOrEmpty()) {
                holder.setGone(R.id.mRlImage, true)
            } else {
                holder.setVisible(R.id.mRlImage, true)
                val mImgOne = holder.getView<ImageView>(R.id.mImgOne)
                GlideImageLoader.loadRoundImg(context, bean.picList?.get(0), mImgOne, 0)
                mImgOne.setOnClickListener {
                }
                if (bean.picList?.size!! > 1) {
                    val mImgTwo = holder.getView<ImageView>(R.id.mImgTwo)
                    mImgTwo.visibility = View.VISIBLE
                    GlideImageLoader.loadRoundImg(context, bean.picList?.get(1), mImgTwo, 0)
                    mImgTwo.setOnClickListener {
                    }
                    if (bean.picList?.size!! > 2) {
                        val mImgThree = holder.getView<ImageView>(R.id.mImgThree)
                        mImgThree.visibility = View.VISIBLE
                        GlideImageLoader.loadRoundImg(context, bean.picList?.get(2), mImgThree, 0)
                        mImgThree.setOnClickListener {
                        }
                    } else {
                        holder.setGone(R.id.mImgThree, true)
                    }
                } else {
                    holder.setGone(R.id.mImgTwo, true)
                    holder.setGone(R.id.mImgThree, true)
                }
            }

            // Collects the positions of options whose bol is true; bol values [true, false, true]
            // give [0, 2].
            val checkList = ArrayList<Int>()
            bean.answerList?.forEachIndexed { index, answerBean ->
                if (answerBean.bol) checkList.add(index)
            }
            // More than one correct option marks the question as multiple choice. This requires
            // mTvText in item_question to be a TagTextView, or the cast throws ClassCastException.
            if (checkList.size > 1) {
                (mTvText as TagTextView).addTextTag {
                    text = "[多选]"
                    textColor = Color.parseColor("#0000FF")
                    textSize = ConvertUtils.sp2px(14f).toFloat()
                    backgroundColor = Color.WHITE
                }
            }

            val mFlowLayout = holder.getView<DoubleTagFlowLayout>(R.id.mFlowLayout)
            // Selection is capped at the number of correct options, which is two for the [0, 2]
            // example.
            mFlowLayout.maxSelectCount = checkList.size
            val mAdapter = object : TagAdapter<AnswerBean>(bean.answerList) {
                override fun getView(parent: FlowLayout, position: Int, t: AnswerBean?): View {
                    val mBtnClassify = LayoutInflater.from(mFlowLayout.context).inflate(
                        R.layout.layout_item_tag,
                        mFlowLayout, false
                    ) as TextView

                    mBtnClassify.text = t?.content
                    return mBtnClassify
                }
            }
            mFlowLayout.adapter = mAdapter
            // Restores the positions held in clickList as the selected tags, so a rebind shows
            // them selected again.
            if (bean.clickList != null && bean.clickList?.size!! > 0) {
                val set = HashSet<Int>()
                bean.clickList?.forEach {
                    set.add(it)
                }
                mAdapter.setSelectedList(set)
            }

            mFlowLayout.setCheckIndexList(checkList)
            // The type code for answerRight is 0 when the tapped position is not correct. It is 2
            // when the position is correct and the layout's selected list already holds one fewer
            // than the correct count, and 1 otherwise. With correct list [0, 2] and one tag
            // selected, tapping 2 sends 2; with nothing selected it sends 1. Taps are ignored
            // while canClick is false.
            mFlowLayout.setOnTagClickListener { view, position, parent ->
                if (bean.canClick) {
                    if (mFlowLayout.selectedList.size == checkList.size - 1) {
                        listener?.answerRight(bean, if (includeInt(position, checkList)) 2 else 0, position)
                    } else
                        listener?.answerRight(bean, if (includeInt(position, checkList)) 1 else 0, position)
                }
                true
            }
        }
        holder.getView<TextView>(R.id.mTvCount).setOnClickListener {//查看其它题目
            listener?.onNext(bean)
        }
        // Only answer rows (rType 2 or 3) with non-empty analysis call onAnalysis; taps on any
        // other row do nothing.
        mTvText.setOnClickListener {
             if(bean.rType == 3 || bean.rType == 2){
                if(!TextUtils.isEmpty(bean.analysis)) {
                    listener?.onAnalysis(bean)
                }
            }
        }
    }

    /**
     * Returns true when position occurs in list, and false for an empty list.
     */
    private fun includeInt(position: Int, list: MutableList<Int>): Boolean {
        if (list == null || list.size <= 0) {
            return false
        }
        var isTrue = false
        list.forEach {
            if (position == it) {
                isTrue = true
                return@forEach
            }
        }
        return isTrue
    }

    /**
     * 选项点击事件
     */
    interface ReviewClickListener {
        fun answerRight(reviewBean: DoubleReviewBean, type: Int, position: Int)
        fun goStudy()
        fun onNext(reviewBean: DoubleReviewBean)
        fun showAnalysis(bean: DoubleReviewBean)
        fun onAnalysis(reviewBean: DoubleReviewBean)
    }

    fun setReviewClickListener(listener: ReviewClickListener) {
        this.listener = listener
    }

}
