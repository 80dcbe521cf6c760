/*
 * Lays out each chapter row as a vertical, zigzagging path of knowledge points. convert clears the
 * row's ConstraintLayout, adds a title view, and then inflates one view per knowledge point,
 * chaining each one below the previous. In each group of four points, the third and fourth also
 * get a picture beside them. For each point, setQiPao decides the bubble text and progress ring,
 * and setBackgroundAndImage picks the circle background and icon. Each of them ends by saving
 * whether that point is finished in its own field, and the next point reads that field, so points
 * must be handled in index order. Clicks compute a skip type and are passed to the listener
 * registered through setOnKnowledgeClickListener.
 */
package com.melrinex.app.library.splash.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.melrinex.app.R
import com.melrinex.app.ext.getDp
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.loadNormalNoStyle
import com.melrinex.app.ext.singleClickVibrateListener
import com.melrinex.app.ext.visible
import com.melrinex.app.library.entity.Chapter
import com.melrinex.app.library.entity.Knowledge
import com.melrinex.app.view.VoiceCircularProgressBar

/**
 * The last-knowledge flags keep their values between convert calls, so they hold whatever point
 * was bound most recently, including the last point of the chapter bound before this one.
 */
class CourseAdapter : BaseQuickAdapter<Chapter, BaseViewHolder>(R.layout.item_new_course_layout) {

    /**
     * 上一个知识点是否已完成（用于背景和图标）
     */
    private var lastKnowledgeIsComplete: Boolean = false

    /**
     * 上一个章节是否已完成
     */
    var lastChapterIsFinish: Boolean = false

    /**
     * 上一个知识点是否已完成
     */
    var lastKnowledgeIsFinish: Boolean = false

    /**
     * This stays null until setOnKnowledgeClickListener is called, and until then clicks on points
     * do nothing.
     */
    private var knowledgeClickListener: OnKnowledgeClickListener? = null

    /**
     * 控制圆圈的背景
     */
    private val backgroundDrawables: List<Int> = mutableListOf(
        R.drawable.new_course_circle_background,
        R.drawable.new_course_circle_background_1,
        R.drawable.new_course_circle_background_0,
        R.drawable.new_course_circle_background_2,
        R.drawable.new_course_circle_background_3
    )

    /**
     * 控制泡泡文字和进度条的颜色
     */
    private val colorList: List<String> = mutableListOf(
        "#25C2B3",
        "#1CAFF5",
        "#FF87D1",
        "#FFCB11"
    )

    override fun convert(holder: BaseViewHolder, item: Chapter) {
        // Every bind rebuilds the row from nothing, so no views from an earlier bind remain inside
        // it.
        val chapterLayout = (holder.itemView as ConstraintLayout).apply {
            removeAllViews()
        }
        val titleView = createTitleView().apply {
            findViewById<TextView>(R.id.tv_title).text = item.name
            (layoutParams as ConstraintLayout.LayoutParams).apply {
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                topMargin = 52.getDp()
            }
        }
        chapterLayout.addView(titleView)
        // This is the id the next view's top is constrained to. It starts at the title and moves
        // to each new knowledge view, which stacks the points in order.
        var topToBottom: Int = titleView.id

        // If the knowledge list is null, the row holds only the title.
        item.knowledge?.forEachIndexed { index, knowledge ->
            val knowledgeView = createListItem(View.generateViewId())
            chapterLayout.addView(knowledgeView)
            val ivInner: ImageView = knowledgeView.findViewById(R.id.iv_inner)
            val ivStar: ImageView = knowledgeView.findViewById(R.id.iv_course_star)
            val tvQiPao: TextView = knowledgeView.findViewById(R.id.tv_qi_pao)
            val progressBar: VoiceCircularProgressBar = knowledgeView.findViewById(R.id.progress_bar)
            val flInner: FrameLayout = knowledgeView.findViewById(R.id.fl_inner)

            setQiPao(tvQiPao, item, index, knowledge, progressBar)

            setBackgroundAndImage(item, index, ivInner, flInner)

            // Only test points (isTest "1") show stars. A starNum of "1" to "3" picks the matching
            // image, and any other value, null included, shows img_gray_3_star.
            if (TextUtils.equals(knowledge.isTest, "1")) {
                when (knowledge.starNum) {
                    "1" -> {
                        ivStar.setImageResource(R.mipmap.img_1_star)
                        ivStar.visible()
                    }
                    "2" -> {
                        ivStar.setImageResource(R.mipmap.img_2_star)
                        ivStar.visible()
                    }
                    "3" -> {
                        ivStar.setImageResource(R.mipmap.img_3_star)
                        ivStar.visible()
                    }
                    else -> {
                        ivStar.setImageResource(R.mipmap.img_gray_3_star)
                        ivStar.visible()
                    }
                }
            } else {
                ivStar.gone()
            }

            knowledgeView.singleClickVibrateListener {
                knowledge.chapterName = item.name
                knowledge.zhangTitle = item.zhangTitle
                // 是否是跳过学习
                // 1 上一节未完成，且属于同一章
                // 2 上一节未完成，且属于不同章
                // 0 不跳过
                var skipType = 0
                // The position is looked up when the click happens, so it reflects where the
                // chapter sits in data at that moment.
                val position = getItemPosition(item)
                // Only the first point of a chapter that is not the first chapter can be a skip.
                // If the previous chapter's chapterFinish is not "2", skipType becomes 1 when both
                // chapters share zhangName and 2 when they don't.
                if (position > 0 && index == 0) {
                    if (TextUtils.equals(data[position - 1].zhangName, item.zhangName)) {
                        if (!TextUtils.equals(data[position - 1].chapterFinish, "2")) {
                            skipType = 1
                        }
                    } else {
                        if (!TextUtils.equals(data[position - 1].chapterFinish, "2")) {
                            skipType = 2
                        }
                    }
                }
                knowledgeClickListener?.onKnowledgeClick(flInner, getItemPosition(item), knowledge, skipType)
            }

            (knowledgeView.layoutParams as ConstraintLayout.LayoutParams).apply {
                this.topToBottom = topToBottom
                startToStart = ConstraintLayout.LayoutParams.PARENT_ID
                topMargin = 5.getDp()

                // Start margins cycle through 95, 152, 194 and 152 dp, which makes the path swing
                // right and back. For example, index 6 gives 6 % 4 = 2, so its margin is 194 dp.
                when(index % 4) {
                    0 -> {
                        marginStart = 95.getDp()
                    }
                    1 -> {
                        marginStart = 152.getDp()
                    }
                    2 -> {
                        marginStart = 194.getDp()
                    }
                    3 -> {
                        marginStart = 152.getDp()
                    }
                }
            }
            // Later views in this row are now placed below this point.
            topToBottom = knowledgeView.id

            // An image view is created for every point, but it is added to the row only for
            // indices 2 and 3 of each group of four.
            val imageView = createImageView()
            when(index % 4) {
                2 -> {
                    chapterLayout.addView(imageView)
                    // Index 2 uses the chapter's first picture URL and falls back to
                    // img_new_course_right. Index 3 uses the second URL and falls back to
                    // img_new_course_left when there are fewer than two.
                    if (!item.pictureUrl.isNullOrEmpty()) {
                        imageView.loadNormalNoStyle(item.pictureUrl!![0])
                    } else {
                        imageView.setImageResource(R.mipmap.img_new_course_right)
                    }
                }
                3 -> {
                    chapterLayout.addView(imageView)
                    if (!item.pictureUrl.isNullOrEmpty()) {
                        if (item.pictureUrl!!.size > 1) {
                            imageView.loadNormalNoStyle(item.pictureUrl!![1])
                        } else {
                            imageView.setImageResource(R.mipmap.img_new_course_left)
                        }
                    } else {
                        imageView.setImageResource(R.mipmap.img_new_course_left)
                    }
                }
            }
            // topToBottom now holds this point's id, so the picture lines up with the point's top.
            // For index 2 it sits to the left, raised 15 dp; for index 3 it sits to the right, 30
            // dp lower.
            val imgLayoutParams = ConstraintLayout.LayoutParams(142.getDp(), 98.getDp()).apply {
                topToTop = topToBottom
                when(index % 4) {
                    2 -> {
                        rightToLeft = topToBottom
                        rightMargin = 34.5.getDp()
                        topMargin = (-15).getDp()
                    }
                    3 -> {
                        leftToRight = topToBottom
                        leftMargin = 10.getDp()
                        topMargin = 30.getDp()
                    }
                }
            }
            imageView.layoutParams = imgLayoutParams

        }
    }

    /**
     * Chooses whether the point shows its bubble ("开始" or "跳级到这") and its progress ring, both in
     * the colour at colorList[position % 4]; position 5 gives "#1CAFF5". If the chapter is not in
     * data, the method returns early and leaves the views and both flags unchanged.
     */
    private fun setQiPao(tvQiPao: TextView, item: Chapter, index: Int, knowledge: Knowledge, progressBar: VoiceCircularProgressBar) {
        val position = getItemPosition(item)
        if (position < 0) return
        tvQiPao.setTextColor(Color.parseColor(colorList[position % 4]))
        // In a chapterFinish "1" chapter, a point at "100" is hidden. Otherwise the bubble shows
        // for the first point, or for a later point when the previous one was finished.
        if (TextUtils.equals(item.chapterFinish, "1")) {
            if (TextUtils.equals(knowledge.finishPercent, "100")) {
                tvQiPao.inVisible()
                progressBar.gone()
            } else {
                if (index == 0) {
                    tvQiPao.text = "开始"
                    tvQiPao.visible()
                    if (!knowledge.finishPercent.isNullOrEmpty()) {
                        progressBar.visible()
                        progressBar.setProgress(knowledge.finishPercent!!.toFloat(), colorList[position % 4])
                    } else {
                        progressBar.gone()
                    }
                } else {
                    if (lastKnowledgeIsFinish) {
                        tvQiPao.text = "开始"
                        tvQiPao.visible()
                        if (!knowledge.finishPercent.isNullOrEmpty()) {
                            progressBar.visible()
                            progressBar.setProgress(knowledge.finishPercent!!.toFloat(), colorList[position % 4])
                        } else {
                            progressBar.gone()
                        }
                    } else {
                        tvQiPao.inVisible()
                        progressBar.gone()
                    }
                }
            }
        } else {
            // chapterFinish "2" hides only the bubble, so the progress ring stays as it was
            // inflated.
            if (TextUtils.equals(item.chapterFinish, "2")) {
                tvQiPao.inVisible()
            } else {
                if (TextUtils.equals(knowledge.finishPercent, "100")) {
                    tvQiPao.inVisible()
                } else {
                    // On this path, the ring is drawn only for non-test points that have a
                    // finishPercent.
                    if (position == 0 && index == 0) {
                        tvQiPao.text = "开始"
                        tvQiPao.visible()
                        if (!knowledge.finishPercent.isNullOrEmpty() && !TextUtils.equals(knowledge.isTest, "1")) {
                            progressBar.visible()
                            progressBar.setProgress(knowledge.finishPercent!!.toFloat(), colorList[position % 4])
                        } else {
                            progressBar.gone()
                        }
                    } else {
                        // Here position is at least 1, because position 0 with index 0 was handled
                        // above, so data[position - 1] exists. The first point reads "开始" if the
                        // previous chapter is finished and "跳级到这" otherwise, and it is shown in
                        // both cases.
                        if (index == 0) {
                            if (TextUtils.equals(data[position - 1].chapterFinish, "2")) {
                                tvQiPao.text = "开始"
                                if (!knowledge.finishPercent.isNullOrEmpty() && !TextUtils.equals(knowledge.isTest, "1")) {
                                    progressBar.visible()
                                    progressBar.setProgress(knowledge.finishPercent!!.toFloat(), colorList[position % 4])
                                } else {
                                    progressBar.gone()
                                }
                            } else {
                                tvQiPao.text = "跳级到这"
                            }
                            tvQiPao.visible()
                        } else {
                            if (lastKnowledgeIsFinish) {
                                tvQiPao.text = "开始"
                                tvQiPao.visible()
                                if (!knowledge.finishPercent.isNullOrEmpty() && !TextUtils.equals(knowledge.isTest, "1")) {
                                    progressBar.visible()
                                    progressBar.setProgress(knowledge.finishPercent!!.toFloat(), colorList[position % 4])
                                } else {
                                    progressBar.gone()
                                }
                            } else {
                                tvQiPao.inVisible()
                                progressBar.gone()
                            }
                        }
                    }
                }
            }
        }
        // The next point reads this in its index > 0 checks; the index 0 branches never look at
        // it.
        lastKnowledgeIsFinish = TextUtils.equals(knowledge.finishPercent, "100")
        lastChapterIsFinish = TextUtils.equals(item.chapterFinish, "2")
    }

    /**
     * The circle is lit for the chapter's first point, for any finished point, and for any point
     * after a finished one. A lit circle uses backgroundDrawables[position % 4 + 1], so chapter 6
     * uses entry 3; an unlit one uses entry 0. If the chapter is missing, getItemPosition returns
     * -1, and -1 % 4 is still -1 in Kotlin, so the early return still triggers.
     */
    private fun setBackgroundAndImage(item: Chapter, index: Int, ivInner: ImageView, flInner: View) {
        val position = getItemPosition(item) % 4
        if (position < 0) return
        val finishPercent = item.knowledge?.get(index)?.finishPercent ?: ""
        val isComplete = TextUtils.equals(finishPercent, "100")
        val lightUp = index == 0 || isComplete || lastKnowledgeIsComplete
        flInner.setBackgroundResource(
            if (lightUp) {
                backgroundDrawables[position + 1]
            } else {
                backgroundDrawables[0]
            }
        )

        // Test points get img_white_nao_zhong or img_gray_naozhong, and other points get
        // img_white_star or img_hui_star. The white version is used when this point or the
        // previous one is complete.
        when (TextUtils.equals(item.knowledge?.get(index)?.isTest, "1")) {
            true -> {
                if (isComplete || lastKnowledgeIsComplete) {
                    ivInner.setImageResource(R.mipmap.img_white_nao_zhong)
                } else {
                    ivInner.setImageResource(R.mipmap.img_gray_naozhong)
                }
            } else -> {
                if (isComplete || lastKnowledgeIsComplete) {
                    ivInner.setImageResource(R.mipmap.img_white_star)
                } else {
                    ivInner.setImageResource(R.mipmap.img_hui_star)
                }
            }
        }

        // An unfinished first point always gets img_white_tiaoji, so the lastKnowledgeIsComplete
        // value carried over from earlier never changes the result at index 0.
        if (index == 0 && !isComplete) {
            ivInner.setImageResource(R.mipmap.img_white_tiaoji)
        }
        lastKnowledgeIsComplete = isComplete
    }

    private fun createTitleView(): View {
        val titleView = View.inflate(context, R.layout.new_item_course_title_layout, null)
        // This generated id is the anchor the first knowledge point is constrained below.
        titleView.id = View.generateViewId()
        val layoutParams =
            ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
            )
        titleView.layoutParams = layoutParams
        return titleView
    }

    private fun createListItem(id: Int): View {
        val mView = View.inflate(context, R.layout.new_item_course_layout, null)
        mView.id = id
        val mLayoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        mView.layoutParams = mLayoutParams
        return mView
    }

    private fun createImageView(): ImageView {
        val imageView = ImageView(context)
        imageView.id = View.generateViewId()
        // convert replaces these params with 142 × 98 dp ConstraintLayout params before the view
        // is laid out.
        val layoutParams = LinearLayout.LayoutParams(300, 300)
        imageView.layoutParams = layoutParams
        return imageView
    }

    fun setOnKnowledgeClickListener(listener: OnKnowledgeClickListener) {
        knowledgeClickListener = listener
    }

    interface OnKnowledgeClickListener {
        /**
         * skip is 0 for no skip, 1 when the unfinished previous chapter shares zhangName, and 2
         * when it doesn't.
         */
        fun onKnowledgeClick(view: View, chapterPosition: Int, knowledge: Knowledge, skip: Int = 0)
    }

    /**
     * Because the position is returned as the view type, each row has its own type, and
     * RecyclerView only reuses a holder for the same position.
     */
    override fun getDefItemViewType(position: Int): Int {
        return position
    }

}
