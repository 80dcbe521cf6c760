/*
 * Binds a review conversation where each DReviewBean row's rType chooses both its prompt text and
 * which sections appear. Those rows are an intro, a question with up to three pictures and option
 * tags, correct or wrong feedback with an optional analysis link, an end-of-lesson row with two
 * buttons, or analysis text. On question rows, tapped options are checked against the indices
 * whose bol is true. Correct picks are written back into the bean's clickList, and canClick is
 * cleared once they are all found. Results go out through ReviewClickListener. Because the answer
 * state lives in the bean, the notifyDataSetChanged rebind restores the selections.
 */
package com.melrinex.app.adapter

import android.content.Intent
import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.view.text.view.TagTextView
import com.melrinex.app.R
import com.melrinex.app.entity.AnswerBean
import com.melrinex.app.entity.DReviewBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.getSp
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.library.widget.flow.DoubleTagFlowLayout
import com.melrinex.app.library.widget.flow.FlowLayout
import com.melrinex.app.library.widget.flow.TagAdapter
import com.melrinex.app.ui.activity.LookImageActivity
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

open class ReviewListAdapter :
    BaseQuickAdapter<DReviewBean, BaseViewHolder>(R.layout.item_review_list) {

    /**
     * A null listener means every outcome a row would report is silently dropped;
     * setReviewClickListener assigns the same field.
     */
    var listener: ReviewClickListener? = null

    /**
     * Callbacks come from three places: the option tags report answers, the prompt of rType 2 or 3
     * rows with analysis reports taps, and the end-of-lesson row's two buttons call reGoStudy and
     * goStudy.
     */
    interface ReviewClickListener {
        fun answerRight(type: Int, position: Int)//1 对，2都对

        fun answerError()

        fun reGoStudy()

        fun showAnalysis(bean: DReviewBean)

        fun goStudy()//跳过复习
    }

    /**
     * Views are looked up on every bind, and the prompt and button click listeners are reassigned
     * each time so a recycled row acts on the current bean.
     */
    override fun convert(holder: BaseViewHolder, reviewBean: DReviewBean) {
        reviewBean ?: return

        val view = holder.itemView

        val mTvText = view.findViewById<TagTextView>(R.id.mTvText)
        val mFlowLayout = view.findViewById<DoubleTagFlowLayout>(R.id.mFlowLayout)
        val mLlEnd = view.findViewById<MyLinearLayout>(R.id.mLlEnd)
        val mLlPic = view.findViewById<MyLinearLayout>(R.id.mLlPic)
        val mIvPic1 = view.findViewById<MyImageView>(R.id.mIvPic1)
        val mIvPic2 = view.findViewById<MyImageView>(R.id.mIvPic2)
        val mIvPic3 = view.findViewById<MyImageView>(R.id.mIvPic3)
        val mTvGoOnStudy = view.findViewById<MyTextView>(R.id.mTvGoOnStudy)
        val mTvRStudyThis = view.findViewById<MyTextView>(R.id.mTvRStudyThis)

        // rType picks the prompt: 0 intro, 1 question, 2 correct, 3 wrong, 4 lesson end, 5
        // analysis shown from the question field; any other value leaves whatever text the
        // recycled view held.
        when (reviewBean.rType) {
            0 -> {
                mTvText.text = "现在我们复习一下吧"
                mTvText.setTextColor(Color.parseColor("#000000"))
            }
            1 -> {
                mTvText.text = reviewBean.question
                mTvText.setTextColor(Color.parseColor("#000000"))
            }
            2 -> {
                if (TextUtils.isEmpty(reviewBean.analysis)) {
                    mTvText.text = "恭喜您答对了"
                    mTvText.setTextColor(Color.parseColor("#43CD80"))
                } else {
                    mTvText.text =
                        Html.fromHtml("<font color='#43CD80'>恭喜您答对了&nbsp;&nbsp;&nbsp;&nbsp;</font><font color='#0000FF'>查看解析</font>")
                }
            }
            3 -> {
                if (TextUtils.isEmpty(reviewBean.analysis)) {
                    mTvText.text = "回答错误，请重新选择"
                    mTvText.setTextColor(Color.parseColor("#F92622"))
                } else {
                    mTvText.text =
                        Html.fromHtml("<font color='#F92622'>回答错误，请重新选择&nbsp;&nbsp;&nbsp;&nbsp;</font><font color='#0000FF'>查看解析</font>")
                }
            }
            4 -> {
                mTvText.text = "本节课程已结束"
                mTvText.setTextColor(Color.parseColor("#000000"))
            }
            5 -> {
                mTvText.text = "[解析]：${reviewBean.question}"
                mTvText.setTextColor(Color.parseColor("#0000FF"))
            }
        }

        // The picture row is hidden for every non-question row; question rows decide below.
        if (reviewBean.rType != 1) mLlPic.gone()

        // Only the lesson-end row shows the continue and restudy buttons.
        mLlEnd.visibility = if (reviewBean.rType == 4) View.VISIBLE else View.GONE


        mFlowLayout.visibility = if (reviewBean.rType == 1) View.VISIBLE else View.GONE

        if (reviewBean.rType == 1) {
            val tempList = reviewBean.picList
            // Pictures fill slots in order, so a two-item picList loads pic1 and pic2 and hides
            // pic3.
            if (!tempList.isNullOrEmpty()) {
                mLlPic.visible()

                mIvPic1.loadNormal(tempList[0])
                // Each picture opens LookImageActivity with the tapped entry as aValue and the
                // whole list as qValue.
                mIvPic1.singleClickListener {
                    val detailIntent = Intent(context, LookImageActivity::class.java)
                    val imgBean = TransBean()
                    imgBean.aValue = reviewBean.picList?.get(0)
                    imgBean.qValue = reviewBean.picList
                    detailIntent.putExtra("data", imgBean)
                    ActivityUtils.startActivity(detailIntent)
                }
                if (tempList.size > 1) {
                    mIvPic2.visible()
                    mIvPic2.loadNormal(tempList[1])

                    mIvPic2.singleClickListener {
                        val detailIntent = Intent(context, LookImageActivity::class.java)
                        val imgBean = TransBean()
                        imgBean.aValue = reviewBean.picList?.get(1)
                        imgBean.qValue = reviewBean.picList
                        detailIntent.putExtra("data", imgBean)
                        ActivityUtils.startActivity(detailIntent)
                    }

                    if (tempList.size > 2) {
                        mIvPic3.visible()
                        mIvPic3.loadNormal(tempList[2])
                        mIvPic3.singleClickListener {
                            val detailIntent = Intent(context, LookImageActivity::class.java)
                            val imgBean = TransBean()
                            imgBean.aValue = reviewBean.picList?.get(2)
                            imgBean.qValue = reviewBean.picList
                            detailIntent.putExtra("data", imgBean)
                            ActivityUtils.startActivity(detailIntent)
                        }
                    } else {
                        mIvPic3.gone()
                    }
                } else {
                    mIvPic2.gone()
                    mIvPic3.gone()
                }
            } else {
                mLlPic.gone()
            }

            //-------判断是多选还是单选
            val checkIndexList = arrayListOf<Int>()
            // Indices of options whose bol is true are the correct answers; with more than one,
            // the question is multi-select and the prompt gets a blue tag.
            reviewBean.answerList?.forEachIndexed { index, itemBean ->
                if (itemBean.bol) {
                    checkIndexList.add(index)
                }
            }
            if (checkIndexList.size > 1) {
                mTvText.addTextTag {
                    this.text = "[多选]"
                    this.setTextColor(Color.parseColor("#0000FF"))
                    this.setTextSize(getSp(14).toFloat())
                    this.setBackgroundColor(Color.WHITE)
                }
            }

            // The number of correct options is passed as the max select count, so two correct
            // options give 2.
            mFlowLayout.setMaxSelectCount(checkIndexList.size)
            // Each option renders as an inflated layout_item_tag TextView showing its content; a
            // null option shows no text.
            val adapter = object : TagAdapter<AnswerBean>(reviewBean.answerList) {
                override fun getView(
                    parent: FlowLayout,
                    position: Int,
                    t: AnswerBean?
                ): View {
                    val textView = LayoutInflater.from(context)
                        .inflate(R.layout.layout_item_tag, mFlowLayout, false) as TextView
                    textView.text = t?.content
                    return textView
                }
            }
            mFlowLayout.adapter = adapter

            // Previously recorded correct picks are restored as selections, which keeps them
            // visible after notifyDataSetChanged rebinds the row.
            val clickList = reviewBean.clickList
            if (!clickList.isNullOrEmpty()) {
                val selectedList = hashSetOf<Int>()
                clickList.forEach {
                    selectedList.add(it)
                }
                adapter.setSelectedList(selectedList)
            }

            mFlowLayout.setCheckIndexList(checkIndexList)
            // Taps do nothing once canClick is false. A new correct tap is appended to a copy of
            // clickList, and a repeated correct tap changes nothing. For example, with three
            // correct options and a selected count of 2 read from the layout, 2 equals 3-1, so
            // canClick is cleared and answerRight(2, position) fires; with a count of 1 it is
            // answerRight(1, position). A wrong tap calls answerError without touching the bean.
            mFlowLayout.setOnTagClickListener { _, position, _ ->
                if (reviewBean.canClick) {
                    val size = mFlowLayout.selectedList.size
                    if (includeInt(position, checkIndexList)) {
                        val tempClickList = reviewBean.clickList ?: arrayListOf()
                        val newClickList = arrayListOf<Int>()
                        tempClickList.forEach {
                            newClickList.add(it)
                        }
                        if (!includeInt(position, tempClickList)) {
                            newClickList.add(position)
                            reviewBean.clickList = newClickList
                            if (size == checkIndexList.size - 1) {
                                reviewBean.canClick = false
                            }
                            // Rebinds every row, so this row's tags are redrawn from the updated
                            // clickList.
                            notifyDataSetChanged()
                            listener?.answerRight(
                                if (size == checkIndexList.size - 1) 2 else 1,
                                position
                            )
                        }
                    } else {
                        listener?.answerError()
                    }
                }
                true
            }
        }

        mTvRStudyThis.setOnClickListener { listener?.reGoStudy() }
        mTvGoOnStudy.setOnClickListener { listener?.goStudy() }
        // The analysis request only fires on result rows that actually show the analysis link.
        mTvText.setOnClickListener {
            if (reviewBean.rType == 2 || reviewBean.rType == 3) {
                if (!TextUtils.isEmpty(reviewBean.analysis)) {
                    listener?.showAnalysis(reviewBean)
                }
            }
        }
    }

    /**
     * Linear membership test; a null or empty list gives false.
     */
    private fun includeInt(i: Int, array: List<Int>?): Boolean {
        array ?: return false
        if (array.isNotEmpty()) {
            for (v in array) {
                if (i == v) return true
            }
        }
        return false
    }

    /**
     * Replaces any listener set earlier.
     */
    fun setReviewClickListener(listener: ReviewClickListener) {
        this.listener = listener
    }
}
