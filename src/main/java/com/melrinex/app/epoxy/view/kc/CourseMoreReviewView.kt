/*
 * Renders one row of a course review exchange as an Epoxy model, and the bean's rType decides what
 * the row shows. bind writes a prompt, question or result message into mTvText. Only for question
 * rows (rType 1) it also shows up to three question images, fills the DoubleTagFlowLayout with
 * answer options, restores earlier selections and limits selection to the number of correct
 * answers. Option taps go out through blockAnswer with a 0/1/2 code. Taps on the text of a right
 * or wrong result row that has an analysis go to blockAnalysis. Holder looks up the views once,
 * and bind relies on those fields being set.
 */
package com.melrinex.app.epoxy.view.kc

import android.content.Intent
import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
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
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout

/**
 *    desc   : 复习题
 */
@EpoxyModelClass(layout = R.layout.item_course_more_review_view)
abstract class CourseMoreReviewView : EpoxyModelWithHolder<CourseMoreReviewView.Holder>() {

    /**
     * The row's data; if it was never set, bind leaves the holder's views as they were.
     */
    @EpoxyAttribute
    lateinit var bean : DoubleReviewBean

    /**
     * Receives the bean, a result code and the tapped option index. The code is 0 for an option
     * not flagged correct, 1 for a correct one while the selected count check says more remain,
     * and 2 for a correct one that completes the set.
     */
    @EpoxyAttribute
    lateinit var blockAnswer: (bean : DoubleReviewBean,type: Int,index: Int) -> Unit

    /**
     * Receives the bean when the text of a rType 2 or 3 row with a non-empty analysis is tapped.
     */
    @EpoxyAttribute
    lateinit var blockAnalysis: (bean : DoubleReviewBean) -> Unit

    /**
     * Linear membership test, where a null or empty list gives false. For example, position 2 in
     * [0, 2] returns true at the second element.
     */
    private fun includeInt(position: Int, list : MutableList<Int>?):Boolean{
        list?.run {
            if(list.size > 0 ) {
                for (i in 0 until list.size) {
                    if (position == list[i]) {
                        return true
                    }
                }
            }
        }
        return false
    }

    override fun bind(holder: Holder) {
        super.bind(holder)

        if (::bean.isInitialized) bean.run {
            // rType values outside 0 to 5 leave the text and color as the holder last had them.
            when (rType) {
                0 -> { // 介绍语
                    holder.mTvText.text = "现在我们复习一下吧"
                    holder.mTvText.setTextColor(Color.parseColor("#000000"))
                }
                1 -> { // 问题文字
                    holder.mTvText.text = question
                    holder.mTvText.setTextColor(Color.parseColor("#000000"))
                }
                2 -> { // 正确答案
                    // With no analysis, the row is plain colored text; otherwise an HTML string
                    // adds a second colored phrase that invites opening the analysis, which the
                    // text click listener below acts on.
                    if(TextUtils.isEmpty(analysis)){
                        holder.mTvText.text = "恭喜您答对了"
                        holder.mTvText.setTextColor(Color.parseColor("#43CD80"))
                    }else{
                        holder.mTvText.text = Html.fromHtml("<font color='#43CD80'>恭喜您答对了&nbsp;&nbsp;&nbsp;&nbsp;</font><font color='#0000FF'>查看解析</font>")
                    }
                }
                3 -> { // 错误答案
                    if(TextUtils.isEmpty(analysis)){
                        holder.mTvText.text = "回答错误，请重新选择"
                        holder.mTvText.setTextColor(Color.parseColor("#F92622"))
                    }else{
                        holder.mTvText.text = Html.fromHtml("<font color='#F92622'>回答错误，请重新选择&nbsp;&nbsp;&nbsp;&nbsp;</font><font color='#0000FF'>查看解析</font>")
                    }
                }
                4 -> { // 结束文字
                    holder.mTvText.text = "本节课程已结束"
                    holder.mTvText.setTextColor(Color.parseColor("#000000"))
                }
                5 -> { // 解析
                    holder.mTvText.text = "[解析]："+question
                    holder.mTvText.setTextColor(Color.parseColor("#0000FF"))
                }
            }

            // The option flow is visible only on question rows, so recycled holders of other types
            // hide it.
            holder.mFlowLayout.visibility = if (rType == 1) View.VISIBLE else View.GONE

            // Non-question rows hide the picture row so images from an earlier bind do not remain.
            if(bean.rType != 1){
                holder.mLlPic.gone()
            }

            if (bean.rType == 1) { // 问题
                // 问题的图片列表
                if(bean?.picList != null && bean?.picList?.isNotEmpty() == true){
                    // Slots fill in order: the first is shown whenever the list is non-empty, and
                    // later slots are shown or hidden by size. For example, two images show slots
                    // 1 and 2 and hide slot 3.
                    holder.mLlPic.visible()
                    holder.mIvPic1.loadNormal(bean?.picList?.get(0))
                    // Each tap sends the tapped image as aValue and a copy of the whole list as
                    // qValue under the extra "data", so the viewer can move across all images.
                    holder.mIvPic1.singleClickListener{
                        val intent = Intent(holder.mIvPic1.context, LookImageActivity::class.java)
                        val transBean = TransBean()
                        transBean.aValue = bean?.picList?.get(0)
                        transBean.qValue = bean?.picList?.toMutableList()
                        intent.putExtra("data",transBean)
                        ActivityUtils.startActivity(intent)
                    }

                    if(bean?.picList!!.size > 1){
                        holder.mIvPic2.visible()
                        holder.mIvPic2.loadNormal(bean?.picList?.get(1))
                        holder.mIvPic2.singleClickListener{
                            val intent = Intent(holder.mIvPic2.context, LookImageActivity::class.java)
                            val transBean = TransBean()
                            transBean.aValue = bean?.picList?.get(1)
                            transBean.qValue = bean?.picList?.toMutableList()
                            intent.putExtra("data",transBean)
                            ActivityUtils.startActivity(intent)
                        }

                        if(bean?.picList!!.size > 2){
                            holder.mIvPic3.visible()
                            holder.mIvPic3.loadNormal(bean?.picList?.get(2))
                            holder.mIvPic3.singleClickListener{
                                val intent = Intent(holder.mIvPic3.context, LookImageActivity::class.java)
                                val transBean = TransBean()
                                transBean.aValue = bean?.picList?.get(2)
                                transBean.qValue = bean?.picList?.toMutableList()
                                intent.putExtra("data",transBean)
                                ActivityUtils.startActivity(intent)
                            }
                        }else{
                            holder.mIvPic3.gone()
                        }
                    }else{
                        holder.mIvPic2.gone()
                        holder.mIvPic3.gone()
                    }
                }else{
                    holder.mLlPic.gone()
                }

                // Indices of options whose bol flag is set, taken as the correct answers. For
                // example, answers flagged [false, true, true] give [1, 2]; a size of 2 adds the
                // multi-select tag and allows two selections.
                val indexList : MutableList<Int> = ArrayList()
                bean?.answerList?.forEachIndexed {
                        index,answerBean -> if(answerBean.bol){ indexList.add(index) }
                }

                // 判断有几个正确的答案
                if( indexList.size > 1 ){
                    holder.mTvText.addTextTag {
                        text = "[多选]"
                        textColor = Color.parseColor("#0000FF")
                        textSize = getSp(14).toFloat()
                        backgroundColor = Color.WHITE
                    }
                }
                // 设置最大选择数目
                holder.mFlowLayout.maxSelectCount = indexList.size
                // 标签适配器
                val adapter = object : TagAdapter<AnswerBean>(bean?.answerList) {
                    // Inflates a new TextView per option from layout_item_tag without attaching it
                    // to the parent, and shows the option's content, or nothing if the option is
                    // null.
                    override fun getView(parent: FlowLayout, position: Int, t: AnswerBean?): View {
                        val layoutInflater : LayoutInflater = LayoutInflater.from(holder.mFlowLayout.context)
                        val tvTag = layoutInflater.inflate(R.layout.layout_item_tag,holder.mFlowLayout,false) as TextView
                        tvTag.text = t?.content
                        return tvTag
                    }
                }
                // 动态设置adapter
                holder.mFlowLayout.adapter = adapter
                // 设置选中项
                bean?.clickList?.run {
                    // Copies clickList into a set for the adapter so earlier choices show as
                    // selected; a null or empty clickList preselects nothing.
                    if(size > 0 ){
                        val hashSet = HashSet<Int>()
                        for( it in this )
                            hashSet.add(it)
                        adapter.setSelectedList(hashSet)
                    }
                }

                // Gives the layout the correct indices alongside the selection limit set above.
                holder.mFlowLayout.setCheckIndexList(indexList)
                // 标签点击监听
                holder.mFlowLayout.setOnTagClickListener { _: View, position: Int, _: FlowLayout ->
                    if (bean?.canClick == true && this@CourseMoreReviewView::blockAnswer.isInitialized) {
                        // The count is read when the tap is delivered. With correct answers [1, 2]
                        // and one option already selected, tapping 2 meets size == 2 - 1 and sends
                        // 2. Tapping 0 always sends 0. No callback fires unless canClick is true
                        // and blockAnswer was set.
                        blockAnswer.run {
                            if( holder.mFlowLayout.selectedList.size == indexList.size-1 )
                                this(bean,if(includeInt(position,indexList)) 2 else 0,position)
                            else
                                this(bean,if(includeInt(position,indexList)) 1 else 0,position)
                        }
                    }

                    true
                }
            }

            // Set on every row type, but it acts only for result rows (2 or 3) with a non-empty
            // analysis, the same rows that show the second phrase.
            holder.mTvText.setOnClickListener {
                if(this@CourseMoreReviewView::blockAnalysis.isInitialized){
                    val type = bean?.rType
                    if(type == 2 || type == 3){
                        if(!TextUtils.isEmpty(bean?.analysis)){
                            blockAnalysis(bean)
                        }
                    }
                }
            }
        }
    }

    //自定义Holder继承自EpoxyHolder，专门实例化View
    inner class Holder : EpoxyHolder() {
        /**
         * One text view serves every row type; bind rewrites its text on each call.
         */
        lateinit var mTvText: TagTextView
        lateinit var mFlowLayout : DoubleTagFlowLayout
        lateinit var mLlPic: MyLinearLayout
        lateinit var mIvPic1: MyImageView
        lateinit var mIvPic2: MyImageView
        lateinit var mIvPic3: MyImageView

        /**
         * Looks up all six views by id once per holder; bind assumes every field here is
         * initialized.
         */
        override fun bindView(itemView: View) {
            mTvText = itemView.findViewById(R.id.mTvText)
            mFlowLayout = itemView.findViewById(R.id.mFlowLayout)
            mLlPic = itemView.findViewById(R.id.mLlPic)
            mIvPic1 = itemView.findViewById(R.id.mIvPic1)
            mIvPic2 = itemView.findViewById(R.id.mIvPic2)
            mIvPic3 = itemView.findViewById(R.id.mIvPic3)
        }
    }

}
