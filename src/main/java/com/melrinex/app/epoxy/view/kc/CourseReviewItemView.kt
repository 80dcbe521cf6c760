/*
 * Renders one row of a course review as an Epoxy model, picking the prompt line from bean.rType
 * and, for rType 1 only, showing up to three images and the answer choices in a flow layout. The
 * correct choices are the indexes of answerList entries whose bol is true. Taps on choices are
 * scored against them and passed to blockAnswer, while taps on the next link and on the prompt
 * text go to block and blockAnalysis. Holder.bindView must have filled the views before bind runs,
 * and each callback is checked before it is called, so any of them may be left unset.
 */
package com.melrinex.app.epoxy.view.kc

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import android.content.Intent
import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ActivityUtils
import com.view.text.view.TagTextView
import com.melrinex.app.R
import com.melrinex.app.entity.AnswerBean
import com.melrinex.app.entity.DoubleReviewBean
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
import com.melrinex.app.view.MyFrameLayout
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import de.hdodenhof.circleimageview.CircleImageView

/**
 * The layout named here must contain every id that Holder.bindView looks up.
 */
@EpoxyModelClass(layout = R.layout.item_course_review_item_view)
abstract class CourseReviewItemView : EpoxyModelWithHolder<CourseReviewItemView.Holder>() {
    //单选、多选回调
    @EpoxyAttribute
    lateinit var blockAnswer: (DoubleReviewBean,Int,Int) -> Unit
    //点击解析回调
    @EpoxyAttribute
    lateinit var blockAnalysis: (DoubleReviewBean) -> Unit
    //查看其他题目
    @EpoxyAttribute
    lateinit var block: (DoubleReviewBean) -> Unit

    /**
     * Row data read on every bind and captured by the click listeners set there.
     */
    @EpoxyAttribute
    lateinit var bean: DoubleReviewBean

    /**
     * Linear scan that is true only when checkIndex appears in list; a null or empty list gives
     * false, so a question with no correct answers scores every tap as wrong.
     */
    private fun includeInt(checkIndex:Int,list: List<Int>?): Boolean {
        if(list != null && list.isNotEmpty()){
            for (i in list.indices){
                if(checkIndex == list[i]){
                    return true
                }
            }
            return false
        }
        return false
    }

    /**
     * Sets every view from bean on each call, because Epoxy reuses holders across rows.
     */
    override fun bind(holder: Holder) {
        super.bind(holder)
        // Without a bean, bind returns early and the holder keeps whatever the previous row left
        // in it.
        if(!::bean.isInitialized) return
        with(holder) {
            // rType selects the prompt; a value outside 0..5 leaves mTvText with its previous text
            // and color.
            when (bean.rType) {
                0->{
                    //增加提示信息
                    mTvText.text = "现在我们复习一下吧"
                    mTvText.setTextColor(Color.parseColor("#000000"))
                }
                1 -> {
                    mTvText.text = bean.question
                    mTvText.setTextColor(Color.parseColor("#000000"))
                }
                2 -> {
                    // With no analysis the prompt is plain colored text; otherwise two HTML spans
                    // are used, and the second is the part that the mTvText click listener below
                    // answers to.
                    if(TextUtils.isEmpty(bean.analysis)){
                        mTvText.text = "恭喜您答对了"
                        mTvText.setTextColor(Color.parseColor("#43CD80"))
                    }else{
                        mTvText.text = Html.fromHtml("<font color='#43CD80'>恭喜您答对了&nbsp;&nbsp;&nbsp;&nbsp;</font><font color='#0000FF'>查看解析</font>")
                    }
                }
                3 -> {
                    if(TextUtils.isEmpty(bean.analysis)){
                        mTvText.text = "回答错误，请重新选择"
                        mTvText.setTextColor(Color.parseColor("#F92622"))
                    }else{
                        mTvText.text = Html.fromHtml("<font color='#F92622'>回答错误，请重新选择&nbsp;&nbsp;&nbsp;&nbsp;</font><font color='#0000FF'>查看解析</font>")
                    }
                }
                4 -> {
                    mTvText.text = "本节课程已结束"
                    mTvText.setTextColor(Color.parseColor("#000000"))
                }
                5 ->{
                    mTvText.text = "[解析]："+bean.question
                    mTvText.setTextColor(Color.parseColor("#0000FF"))
                }
            }

            // The link shows bean.count; the row holding it is hidden only when isLast is 0, and
            // any other value shows it.
            mTvNext.text = "查看其它${bean.count}条题目》"
            mLlNext.visibility = if (bean.isLast == 0) View.GONE else View.VISIBLE

            // Choices and pictures only belong to question rows, so every other rType hides both.
            mFlowLayout.visibility = if(bean.rType == 1) View.VISIBLE else View.GONE

            if(bean.rType != 1){
                mLlPic.gone()
            }

            if(bean.rType == 1){

                //专门用来显示图片的布局
                if(bean.picList.isNullOrEmpty()){
                    // A null or empty picList hides the whole picture row, so the per-image views
                    // inside it need no reset.
                    mLlPic.gone()
                }else{
                    mLlPic.visible()
                    //显示图片
                    mIvPic1.loadNormal(bean.picList?.get(0))
                    // Each image opens LookImageActivity with a TransBean whose aValue is the
                    // tapped picture and whose qValue is a new mutable copy of the full list.
                    mIvPic1.singleClickListener {
                        //跳转另外一个页面
                        val intent = Intent(mIvPic1.context, LookImageActivity::class.java)
                        val data = TransBean()
                        data.aValue = bean.picList?.get(0)
                        data.qValue = bean.picList?.toMutableList()
                        intent.putExtra("data", data)
                        ActivityUtils.startActivity(intent)
                    }

                    // Pictures fill in order: two entries show mIvPic1 and mIvPic2 and hide
                    // mIvPic3, and entries past the third are not shown.
                    if(bean.picList?.size!! > 1){
                        mIvPic2.visible()
                        mIvPic2.loadNormal(bean.picList?.get(1))
                        mIvPic2.singleClickListener {
                            //跳转另外一个页面
                            val intent = Intent(mIvPic2.context, LookImageActivity::class.java)
                            val data = TransBean()
                            data.aValue = bean.picList?.get(1)
                            data.qValue = bean.picList?.toMutableList()
                            intent.putExtra("data", data)
                            ActivityUtils.startActivity(intent)
                        }
                        if(bean.picList?.size!! > 2){
                            mIvPic3.visible()
                            mIvPic3.loadNormal(bean.picList?.get(2))
                            mIvPic3.singleClickListener {
                                //跳转另外一个页面
                                val intent = Intent(mIvPic3.context, LookImageActivity::class.java)
                                val data = TransBean()
                                data.aValue = bean.picList?.get(2)
                                data.qValue = bean.picList?.toMutableList()
                                intent.putExtra("data", data)
                                ActivityUtils.startActivity(intent)
                            }
                        }else{
                            mIvPic3.gone()
                        }
                    }else{
                        mIvPic2.gone()
                        mIvPic3.gone()
                    }
                }

                /**
                 * 数组下标，从0开始
                 */
                val correctIndexArr = ArrayList<Int>()
                // Collects zero-based indexes of correct answers, e.g. bol values [false, true,
                // true] give [1, 2].
                bean.answerList?.forEachIndexed { index, it ->
                    if(it.bol){
                        correctIndexArr.add(index)
                    }
                }

                //如果正确答案个数大于1，提示是多选
                if(correctIndexArr.size > 1){
                    // More than one correct answer marks the question as multiple choice with a
                    // tag in front of the prompt.
                    mTvText.addTextTag {
                        text = "[多选]"
                        setTextColor(Color.parseColor("#0000FF"))
                        textSize = getSp(14).toFloat()
                        backgroundColor = Color.WHITE
                    }
                }

                // The flow layout allows as many selections as there are correct answers, e.g. two
                // for [1, 2].
                mFlowLayout.setMaxSelectCount(correctIndexArr.size)
                //设置内容
                val o = object : TagAdapter<AnswerBean>(bean.answerList) {
                    override fun getView(parent: FlowLayout?, position: Int, t: AnswerBean?): View {
                        val tv = LayoutInflater.from(mFlowLayout.context).inflate(R.layout.layout_item_tag, mFlowLayout, false) as TextView
                        tv.text = t?.content
                        return tv
                    }
                }


                mFlowLayout.adapter = o

                // Restores earlier taps from clickList, converted to ints, so a rebound row shows
                // the same selections.
                if(bean.clickList != null && bean.clickList?.size!! > 0){
                    val selectedSet = hashSetOf<Int>()
                    bean.clickList?.forEach {
                        selectedSet.add(it.toInt())
                    }
                    o.setSelectedList(selectedSet)
                }


                // The layout gets the correct indexes as well as the selections, for its own use
                // when drawing choices.
                mFlowLayout.setCheckIndexList(correctIndexArr)

                // Taps are reported only while bean.canClick is true and blockAnswer is set.
                mFlowLayout.setOnTagClickListener { _, position, _ ->

                    if(bean.canClick){
                        if(::blockAnswer.isInitialized){
                            // The third argument is the tapped position. A correct tap reports 2
                            // when the layout's selected list already holds one fewer than the
                            // correct count, otherwise 1, and a wrong tap reports 0. E.g. with
                            // correct [1, 2] and one item selected, tapping 2 reports 2.
                            if(mFlowLayout.selectedList.size == correctIndexArr.size - 1){
                                blockAnswer(bean,if(includeInt(position,correctIndexArr)) 2 else 0,position)
                            }else{
                                blockAnswer(bean,if(includeInt(position,correctIndexArr)) 1 else 0,position)
                            }
                        }
                    }

                    // Returning true tells the flow layout the tap was consumed.
                    true
                }

            }

            // The next link hands the current bean to block, which is called only when it has been
            // set.
            mTvNext.singleClickListener {
                if(::block.isInitialized){
                    block(bean)
                }
            }

            mTvText.setOnClickListener {
                if(!::blockAnalysis.isInitialized){
                    return@setOnClickListener
                }

                // The prompt acts as the analysis link only on result rows (rType 2 or 3) that
                // have analysis text, matching the rows that show the link span.
                if((bean.rType == 2 || bean.rType == 3) && !TextUtils.isEmpty(bean.analysis)){
                    blockAnalysis(bean)
                }

            }
        }

    }

    /**
     * Holds the row's child views, looked up once by bindView when Epoxy creates the holder and
     * reused on every later bind.
     */
    inner class Holder : EpoxyHolder() {
        lateinit var mTvText:TagTextView
        lateinit var mFlowLayout:DoubleTagFlowLayout
        lateinit var mLlNext:MyFrameLayout
        lateinit var mTvNext:MyTextView
        lateinit var mCivHead:CircleImageView
        lateinit var mLlPic : MyLinearLayout
        lateinit var mIvPic1 : MyImageView
        lateinit var mIvPic2 : MyImageView
        lateinit var mIvPic3 : MyImageView
        override fun bindView(itemView: View) {
            mTvText = itemView.findViewById(R.id.mTvText)
            mFlowLayout = itemView.findViewById(R.id.mFlowLayout)
            mLlNext = itemView.findViewById(R.id.mLlNext)
            mTvNext = itemView.findViewById(R.id.mTvNext)
            mCivHead = itemView.findViewById(R.id.mCivHead)
            mLlPic = itemView.findViewById(R.id.mLlPic)
            mIvPic1 = itemView.findViewById(R.id.mIvPic1)
            mIvPic2 = itemView.findViewById(R.id.mIvPic2)
            mIvPic3 = itemView.findViewById(R.id.mIvPic3)
        }
    }
}
