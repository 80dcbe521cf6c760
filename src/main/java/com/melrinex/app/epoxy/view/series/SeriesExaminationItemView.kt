/*
 * Renders one single- or multiple-choice question as an Epoxy item: the question text with a type
 * tag, up to three tappable pictures and up to ten option rows. `state` drives almost everything:
 * 1 lets taps toggle options, 2 and 3 colour the right and wrong options and show the answer and
 * analysis section, 4 shows that section under a blurred overlay whose taps run `block`, and 0
 * shows the overlay without the answer. Selection is written straight into the bean's option
 * objects and `answerNum`, so it survives rebinding. `Holder` looks each view up once, and `bind`
 * gathers the option views into parallel lists indexed by option position.
 */
package com.melrinex.app.epoxy.view.series

import android.content.Intent
import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.view.text.view.TagTextView
import com.melrinex.app.R
import com.melrinex.app.entity.SeriesExaminationItemBean
import com.melrinex.app.entity.SeriesOptionsItemBean
import com.melrinex.app.entity.TransBean
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.loadNormal
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.ui.activity.LookImageActivity
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView
import com.melrinex.app.view.SquareZhengImageView
import com.melrinex.app.view.blurview.ShapeBlurView

/**
 * 选择题 多选题 titleView
 */
@EpoxyModelClass(layout = R.layout.item_series_examination_syllabus)
abstract class SeriesExaminationItemView : EpoxyModelWithHolder<SeriesExaminationItemView.Holder>() {

    /**
     * Question data; `bind` does nothing until this is set, so the views keep whatever they last
     * showed.
     */
    @EpoxyAttribute
    lateinit var bean: SeriesExaminationItemBean

    /**
     * The default 0 shows the question overlay and hides the answer section; 1 and any value not
     * listed fall to the last branch of the state switch at the end of `bind`.
     */
    @EpoxyAttribute
    var state = 0 //1=可选择选项 2、3=显示答案 4=点击遮罩回调block

    /**
     * Callback for the lock icon and the overlays; every call site checks `isInitialized`, so
     * leaving it unset makes those taps do nothing.
     */
    @EpoxyAttribute
    lateinit var block: () -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (!this::bean.isInitialized) {
            return
        }
        // Three parallel lists, where position i holds the row, the letter icon and the text view
        // for letter A+i; the loop below and `containsIndex` rely on this order matching the
        // option order in `bean.Options`.
        val constraintLayoutList: MutableList<ConstraintLayout> = ArrayList()
        val iconList: MutableList<MyImageView> = ArrayList()
        val tvList: MutableList<MyTextView> = ArrayList()
        constraintLayoutList.clear()
        iconList.clear()
        tvList.clear()
        constraintLayoutList.add(holder.mOption1)
        constraintLayoutList.add(holder.mOption2)
        constraintLayoutList.add(holder.mOption3)
        constraintLayoutList.add(holder.mOption4)
        constraintLayoutList.add(holder.mOption5)
        constraintLayoutList.add(holder.mOption6)
        constraintLayoutList.add(holder.mOption7)
        constraintLayoutList.add(holder.mOption8)
        constraintLayoutList.add(holder.mOption9)
        constraintLayoutList.add(holder.mOption10)
        iconList.add(holder.mIvALeft)
        iconList.add(holder.mIvBLeft)
        iconList.add(holder.mIvCLeft)
        iconList.add(holder.mIvDLeft)
        iconList.add(holder.mIvELeft)
        iconList.add(holder.mIvFLeft)
        iconList.add(holder.mIvGLeft)
        iconList.add(holder.mIvHLeft)
        iconList.add(holder.mIvILeft)
        iconList.add(holder.mIvJLeft)
        tvList.add(holder.mTvA)
        tvList.add(holder.mTvB)
        tvList.add(holder.mTvC)
        tvList.add(holder.mTvD)
        tvList.add(holder.mTvE)
        tvList.add(holder.mTvF)
        tvList.add(holder.mTvG)
        tvList.add(holder.mTvH)
        tvList.add(holder.mTvI)
        tvList.add(holder.mTvJ)


        // The question number and text are joined by the Chinese list separator "、".
        holder.mTvTestQues.text = "${bean.index}、${bean.content}"
        holder.mTvTestQues.addImageTag {
            setImageWidth(33.dp)
            setImageHeight(17.dp)
            setMarginRight(6.dp)
            // `TextUtils.equals` returns false for a null `Type`, so only Type "1" gets the
            // single-choice tag, and anything else, null included, gets the multiple-choice tag.
            setImageResource(
                if (TextUtils.equals(
                        "1",
                        bean.Type
                    )
                ) R.mipmap.dt_single_x else R.mipmap.dt_double_x
            )
        }
        // A null or empty picture list hides the whole picture row.
        if (bean.picture.isNullOrEmpty()) {
            holder.mLlPic.gone()
        } else {
            holder.mLlPic.visible()
            // Each picture's click sends the tapped URL plus the full list to `LookImageActivity`
            // inside a `TransBean` under the key "data".
            holder.mIvPic1.loadNormal(bean.picture?.get(0))
            holder.mIvPic1.setOnClickListener {
                val intent = Intent(holder.mIvPic1.context, LookImageActivity::class.java)
                val transBean = TransBean()
                transBean.aValue = bean.picture?.get(0)
                transBean.qValue = bean.picture?.toMutableList()
                intent.putExtra("data", transBean)
                ActivityUtils.startActivity(intent)
            }
            // Missing second or third slots are made invisible rather than gone, so the slots that
            // are shown keep their width; for example, two pictures show slots 1 and 2 and leave
            // slot 3 as an invisible placeholder.
            if (bean.picture?.size!! > 1) {
                holder.mIvPic2.visible()
                holder.mIvPic2.loadNormal(bean.picture?.get(1))
                holder.mIvPic2.setOnClickListener {
                    val intent = Intent(holder.mIvPic2.context, LookImageActivity::class.java)
                    val transBean = TransBean()
                    transBean.aValue = bean.picture?.get(1)
                    transBean.qValue = bean.picture?.toMutableList()
                    intent.putExtra("data", transBean)
                    ActivityUtils.startActivity(intent)
                }
                if (bean.picture?.size!! > 2) {
                    holder.mIvPic3.visible()
                    holder.mIvPic3.loadNormal(bean.picture?.get(2))
                    holder.mIvPic3.setOnClickListener {
                        val intent = Intent(holder.mIvPic3.context, LookImageActivity::class.java)
                        val transBean = TransBean()
                        transBean.aValue = bean.picture?.get(2)
                        transBean.qValue = bean.picture?.toMutableList()
                        intent.putExtra("data", transBean)
                        ActivityUtils.startActivity(intent)
                    }
                } else {
                    holder.mIvPic3.inVisible()
                }
            } else {
                holder.mIvPic2.inVisible()
                holder.mIvPic3.inVisible()
            }
        }
        // With null or empty options, the option rows are not touched at all and keep what the
        // recycled holder last showed.
        if (!(bean.Options == null || bean.Options!!.isEmpty())) {
            val listBeans: List<SeriesOptionsItemBean>? = bean.Options
            val listBeansSize: Int? = bean.Options?.size
            // Iteration is over the ten rows, not over the options, so at most ten options are
            // shown and any beyond the tenth are ignored.
            constraintLayoutList.forEachIndexed { index, layout ->
                //per 针对每个选项
                val resId = when (index) {
                    1 -> R.mipmap.dt_xx2
                    2 -> R.mipmap.dt_xx3
                    3 -> R.mipmap.dt_xx4
                    4 -> R.mipmap.dt_xx5
                    5 -> R.mipmap.dt_xx6
                    6 -> R.mipmap.dt_xx7
                    7 -> R.mipmap.dt_xx8
                    8 -> R.mipmap.dt_xx9
                    9 -> R.mipmap.dt_xx10
                    else -> R.mipmap.dt_xx1
                }

                // Selected (blue) letter icon for the same position, again with index 0 handled by
                // `else`.
                val resIdChecked = when (index) {
                    1 -> R.mipmap.blue_b
                    2 -> R.mipmap.blue_c
                    3 -> R.mipmap.blue_d
                    4 -> R.mipmap.blue_e
                    5 -> R.mipmap.blue_f
                    6 -> R.mipmap.blue_g
                    7 -> R.mipmap.blue_h
                    8 -> R.mipmap.blue_i
                    9 -> R.mipmap.blue_j
                    else -> R.mipmap.blue_a
                }
                // Rows past the option count are hidden and cleared; for example, 4 options show
                // rows 0 to 3 and hide rows 4 to 9 with empty text and the plain icon.
                if (index < listBeansSize!!) {
                    layout.visible()
                    val listBean = listBeans?.get(index)
                    tvList[index].text = listBean?.Option.toString()
                    // Reveal colouring: an option whose `right` is "1" is green with the correct
                    // icon; otherwise it is red if its zero-based position is in `errorAnswer`,
                    // and plain if not.
                    if (state == 2 || state == 3) {
                        if (TextUtils.equals("1", listBean?.right)) {
                            iconList[index].setImageResource(R.mipmap.dt_xx_zq)
                            tvList[index].setTextColor(Color.parseColor("#7CC899"))
                        } else {
                            if (containsIndex(index, bean.errorAnswer)) {
                                iconList[index].setImageResource(R.mipmap.dt_xx_cw)
                                tvList[index].setTextColor(Color.parseColor("#D34840"))
                            } else {
                                iconList[index].setImageResource(resId)
                                tvList[index].setTextColor(Color.parseColor("#333333"))
                            }
                        }
                    } else {
                        // Outside the reveal states, a `checkState` of 0 shows the plain look, and
                        // any other value shows the blue selected look.
                        iconList[index].setImageResource(if (listBean?.checkState == 0) resId else resIdChecked)
                        tvList[index].setTextColor(if (listBean?.checkState == 0) Color.parseColor("#333333") else Color.parseColor(
                            "#0100D6"
                        ))
                    }

                    // The listener is reattached on every bind, capturing this row's `listBean`
                    // and index; taps change anything only while `state` is 1.
                    layout.singleClickListener {
                        when (state) {
                            1 -> {
                                if (listBean?.checkState == 0) {
                                    // `answerNum` counts the selections and is capped at
                                    // `rightNum`; for example, with `rightNum` 2 and two options
                                    // already chosen, a third tap only shows the toast.
                                    if (bean.answerNum < bean.rightNum) {
                                        bean.answerNum += 1
                                        listBean.checkState = 1
                                        iconList[index].setImageResource(resIdChecked)
                                        tvList[index].setTextColor(Color.parseColor("#0100D6"))
                                    } else {
                                        ToastUtils.showShort("最多选择${bean.rightNum}个选中")
                                    }
                                } else if (listBean?.checkState == 1) {
                                    // Deselecting gives one slot back to the cap; only
                                    // `checkState` 0 or 1 reacts to a tap.
                                    bean.answerNum -= 1
                                    listBean.checkState = 0
                                    iconList[index].setImageResource(resId)
                                    tvList[index].setTextColor(Color.parseColor("#333333"))
                                }
                            }
                        }
                    }
                } else {
                    layout.gone()
                    tvList[index].text = ""
                    iconList[index].setImageResource(resId)
                }
            }
        }

        // Unlike the two listeners below, this one runs `block` in any state.
        holder.mIvLock.singleClickListener {
            if (this::block.isInitialized) {
                block()
            }
        }

        // The question overlay and the outer lock forward taps only in state 4.
        holder.mOverlay.singleClickListener {

            if (state == 4) {
                if (this::block.isInitialized) {
                    block()
                }
            }
        }

        holder.mIvLockOut.singleClickListener {
            if (state == 4) {
                if (this::block.isInitialized) {
                    block()
                }
            }
        }

        // Answer-section visibility by state; the listeners above check `state` when a tap
        // happens, while this switch sets visibility only once per bind.
        when (state) {
            0 -> {
                // State 0 keeps the question overlay on but hides the answer and the analysis.
                holder.mOverlay.visible()
                holder.mIvLockOut.gone()
                holder.mTvRightAnswer.gone()
                holder.mConJxLayout.gone()
            }
            2, 3, 4 -> {
                // States 2 and 3 show the answer in the open, and state 4 puts the overlay and the
                // outer lock over it.
                if (state == 2 || state == 3) {
                    holder.mOverlay.gone()
                    holder.mIvLockOut.gone()
                } else {
                    holder.mOverlay.visible()
                    holder.mIvLockOut.visible()
                }
                holder.mTvRightAnswer.visible()
                holder.mConJxLayout.visible()
                // Letters are added in option order for each option whose `right` is "1"; for
                // example, right options at positions 0 and 2 give "AC", and positions past 9 add
                // nothing.
                var correctAnswer = ""

                bean.Options?.forEachIndexed { index, seriesOptionsItemBean ->
                    if (TextUtils.equals("1", seriesOptionsItemBean.right)) {
                        when (index) {
                            0 -> correctAnswer += "A"
                            1 -> correctAnswer += "B"
                            2 -> correctAnswer += "C"
                            3 -> correctAnswer += "D"
                            4 -> correctAnswer += "E"
                            5 -> correctAnswer += "F"
                            6 -> correctAnswer += "G"
                            7 -> correctAnswer += "H"
                            8 -> correctAnswer += "I"
                            9 -> correctAnswer += "J"
                        }

                    }
                }
                holder.mTvRightAnswer.text = "正确答案：$correctAnswer"
                // The analysis is built as HTML with a green label and near-black body text.
                holder.mTvJx.text = Html.fromHtml(
                    "<font color='#459050'>题目解析：</font><font color='#0A0A0A'>${bean.Analysis}</font>"
                )
                // Only state 2 locks the analysis behind its own blur and lock icon; states 3 and
                // 4 leave it readable.
                if (state == 2) {
                    holder.mIvLock.visible()
                    holder.mJxOverlay.visible()
                } else {
                    holder.mIvLock.gone()
                    holder.mJxOverlay.gone()
                }
            }
            else -> {
                // Covers state 1 and any unlisted value: no overlay and no answer section.
                holder.mOverlay.gone()
                holder.mIvLockOut.gone()
                holder.mTvRightAnswer.gone()
                holder.mConJxLayout.gone()
            }

        }
    }

    /**
     * Holds direct references to the layout's views so that `bind` does no lookups.
     */
    class Holder : EpoxyHolder() {

        lateinit var itemView: View

        lateinit var mConJxLayout: ConstraintLayout //对错解析布局
        lateinit var mTvTestQues: TagTextView //标题

        lateinit var mLlPic: MyLinearLayout //图片布局
        lateinit var mIvPic1: SquareZhengImageView
        lateinit var mIvPic2: SquareZhengImageView
        lateinit var mIvPic3: SquareZhengImageView

        lateinit var mOption1: ConstraintLayout
        lateinit var mOption2: ConstraintLayout
        lateinit var mOption3: ConstraintLayout
        lateinit var mOption4: ConstraintLayout
        lateinit var mIvALeft: MyImageView
        lateinit var mIvBLeft: MyImageView
        lateinit var mIvCLeft: MyImageView
        lateinit var mIvDLeft: MyImageView
        lateinit var mTvA: MyTextView
        lateinit var mTvB: MyTextView
        lateinit var mTvC: MyTextView
        lateinit var mTvD: MyTextView

        lateinit var mOption5: ConstraintLayout
        lateinit var mOption6: ConstraintLayout
        lateinit var mOption7: ConstraintLayout
        lateinit var mOption8: ConstraintLayout
        lateinit var mOption9: ConstraintLayout
        lateinit var mOption10: ConstraintLayout
        lateinit var mIvELeft: MyImageView
        lateinit var mIvFLeft: MyImageView
        lateinit var mIvGLeft: MyImageView
        lateinit var mIvHLeft: MyImageView
        lateinit var mIvILeft: MyImageView
        lateinit var mIvJLeft: MyImageView

        lateinit var mTvE: MyTextView
        lateinit var mTvF: MyTextView
        lateinit var mTvG: MyTextView
        lateinit var mTvH: MyTextView
        lateinit var mTvI: MyTextView
        lateinit var mTvJ: MyTextView

        /**
         * Blur over the question area; tapping it in state 4 runs `block`.
         */
        lateinit var mOverlay: ShapeBlurView
        /**
         * Blur over the analysis text alone, shown only in state 2.
         */
        lateinit var mJxOverlay: ShapeBlurView
        lateinit var mTvJx: MyTextView // 解析
        lateinit var mIvLock: MyImageView // 解析遮罩锁

        lateinit var mTvRightAnswer: MyTextView // 正确答案
        lateinit var mIvLockOut: MyImageView // 解析遮罩锁 蒙层

        /**
         * Runs once per inflated view; every id must exist in `item_series_examination_syllabus`,
         * since `bind` uses all of these fields.
         */
        override fun bindView(itemView: View) {
            mConJxLayout = itemView.findViewById(R.id.mConJxLayout)
            mTvTestQues = itemView.findViewById(R.id.mTvTestQues)

            mLlPic = itemView.findViewById(R.id.mLlPic)
            mIvPic1 = itemView.findViewById(R.id.mIvPic1)
            mIvPic2 = itemView.findViewById(R.id.mIvPic2)
            mIvPic3 = itemView.findViewById(R.id.mIvPic3)

            mOption1 = itemView.findViewById(R.id.mOption1)
            mOption2 = itemView.findViewById(R.id.mOption2)
            mOption3 = itemView.findViewById(R.id.mOption3)
            mOption4 = itemView.findViewById(R.id.mOption4)
            mIvALeft = itemView.findViewById(R.id.mIvALeft)
            mIvBLeft = itemView.findViewById(R.id.mIvBLeft)
            mIvCLeft = itemView.findViewById(R.id.mIvCLeft)
            mIvDLeft = itemView.findViewById(R.id.mIvDLeft)

            mTvA = itemView.findViewById(R.id.mTvA)
            mTvB = itemView.findViewById(R.id.mTvB)
            mTvC = itemView.findViewById(R.id.mTvC)
            mTvD = itemView.findViewById(R.id.mTvD)

            mOption5 = itemView.findViewById(R.id.mOption5)
            mOption6 = itemView.findViewById(R.id.mOption6)
            mOption7 = itemView.findViewById(R.id.mOption7)
            mOption8 = itemView.findViewById(R.id.mOption8)
            mOption9 = itemView.findViewById(R.id.mOption9)
            mOption10 = itemView.findViewById(R.id.mOption10)

            mIvELeft = itemView.findViewById(R.id.mIvELeft)
            mIvFLeft = itemView.findViewById(R.id.mIvFLeft)
            mIvGLeft = itemView.findViewById(R.id.mIvGLeft)
            mIvHLeft = itemView.findViewById(R.id.mIvHLeft)
            mIvILeft = itemView.findViewById(R.id.mIvILeft)
            mIvJLeft = itemView.findViewById(R.id.mIvJLeft)

            mTvE = itemView.findViewById(R.id.mTvE)
            mTvF = itemView.findViewById(R.id.mTvF)
            mTvG = itemView.findViewById(R.id.mTvG)
            mTvH = itemView.findViewById(R.id.mTvH)
            mTvI = itemView.findViewById(R.id.mTvI)
            mTvJ = itemView.findViewById(R.id.mTvJ)

            mOverlay = itemView.findViewById(R.id.mOverlay)
            mJxOverlay = itemView.findViewById(R.id.mJxOverlay)
            mTvJx = itemView.findViewById(R.id.mTvJx)
            mIvLock = itemView.findViewById(R.id.mIvLock)
            mTvRightAnswer = itemView.findViewById(R.id.mTvRightAnswer)
            mIvLockOut = itemView.findViewById(R.id.mIvLockOut)

            this.itemView = itemView
        }
    }

    /**
     * 是否包含在数组中
     */
    private fun containsIndex(index: Int, mList: List<Int>?): Boolean {
        // A linear scan over the positions; a null list gives false.
        mList?.forEach {
            if (index == it)
                return true
        }
        return false
    }

}
