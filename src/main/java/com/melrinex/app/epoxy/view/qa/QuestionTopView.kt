/*
 * Binds one question-detail bean into a fixed list row for the Epoxy library: the question text
 * with a type tag, up to three picture thumbnails that open a full-screen viewer, and up to ten
 * answer option rows. `bind` places each option row, its letter image and its text view into three
 * parallel lists, so index `i` means the same option in all three. It then styles each row from
 * `answerNum`, `rightNum` and each option's `isCheck` and `right` fields, and sets a click that
 * either shows a toast or reports the tapped index through `block`. `Holder.bindView` resolves
 * every view by id once, and `bind` then reads those fields.
 */
package com.melrinex.app.epoxy.view.qa

import android.content.Intent
import android.graphics.Color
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
import com.melrinex.app.entity.QuestionDetailsBean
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
import java.io.Serializable

/**
 * The layout must hold a view for every id that `Holder.bindView` looks up, with a type that
 * matches the field it is assigned to.
 */
@EpoxyModelClass(layout = R.layout.qd_top_view)
abstract class QuestionTopView : EpoxyModelWithHolder<QuestionTopView.Holder>() {

    /**
     * `bind` returns at once while this is unset, so the holder keeps whatever an earlier binding
     * left in it.
     */
    @EpoxyAttribute
    lateinit var bean: QuestionDetailsBean

    /**
     * Receives the tapped option's index and whether that option's `right` field equals "1"; if it
     * was never set, taps are ignored.
     */
    @EpoxyAttribute
    lateinit var block: (curPosition: Int, isRight: Boolean) -> Unit

    override fun bind(holder: Holder) {
        super.bind(holder)
        if (!this::bean.isInitialized) return
        // These lists are built anew on every bind, in the order A to J, so position `i` in
        // `bean.Options` maps to row `i`, letter image `i` and text `i`.
        val layouts = ArrayList<ConstraintLayout>()
        val letters = ArrayList<MyImageView>()
        val tvs = ArrayList<MyTextView>()
        layouts.clear()
        letters.clear()
        tvs.clear()
        layouts.add(holder.mOption1)
        layouts.add(holder.mOption2)
        layouts.add(holder.mOption3)
        layouts.add(holder.mOption4)
        layouts.add(holder.mOption5)
        layouts.add(holder.mOption6)
        layouts.add(holder.mOption7)
        layouts.add(holder.mOption8)
        layouts.add(holder.mOption9)
        layouts.add(holder.mOption10)

        letters.add(holder.mIvALeft)
        letters.add(holder.mIvBLeft)
        letters.add(holder.mIvCLeft)
        letters.add(holder.mIvDLeft)
        letters.add(holder.mIvELeft)
        letters.add(holder.mIvFLeft)
        letters.add(holder.mIvGLeft)
        letters.add(holder.mIvHLeft)
        letters.add(holder.mIvILeft)
        letters.add(holder.mIvJLeft)

        tvs.add(holder.mTvA)
        tvs.add(holder.mTvB)
        tvs.add(holder.mTvC)
        tvs.add(holder.mTvD)
        tvs.add(holder.mTvE)
        tvs.add(holder.mTvF)
        tvs.add(holder.mTvG)
        tvs.add(holder.mTvH)
        tvs.add(holder.mTvI)
        tvs.add(holder.mTvJ)

        holder.mTvTestQues.text = bean.content
        // The tag image depends on `Type`: "1" selects `dt_single_x`, and any other value, null
        // included, selects `dt_double_x`; its size is given in dp through the `dp` extension.
        holder.mTvTestQues.addImageTag {
            imageWidth = 33.dp
            imageHeight = 17.dp
            marginRight = 6.dp
            imageResource =
                if (TextUtils.equals("1", bean.Type)) R.mipmap.dt_single_x else R.mipmap.dt_double_x
        }
        // At most three thumbnails are shown, but each click passes the whole list to the viewer,
        // so later pictures can still be reached there.
        val pictureList = bean.picture
        if (pictureList.isNullOrEmpty()) {
            holder.mLlPic.gone()
        } else {
            holder.mLlPic.visible()
            holder.mIvPic1.loadNormal(pictureList[0])
            // The click sends the tapped URL as `aValue` and a copy of the full list as `qValue`,
            // packed in a `TransBean` under the extra key "data".
            holder.mIvPic1.setOnClickListener {
                val intent = Intent(holder.mIvPic1.context, LookImageActivity::class.java)
                val data = TransBean()
                data.aValue = bean.picture?.get(0)
                data.qValue = bean.picture?.toMutableList()
                intent.putExtra("data", data as Serializable)
                ActivityUtils.startActivity(intent)
            }
            // Two or more pictures show the second thumbnail; with exactly one, the second and
            // third are hidden.
            if (pictureList.size > 1) {
                holder.mIvPic2.visible()
                holder.mIvPic2.loadNormal(pictureList[1])
                holder.mIvPic2.setOnClickListener {
                    val intent = Intent(holder.mIvPic2.context, LookImageActivity::class.java)
                    val data = TransBean()
                    data.aValue = bean.picture?.get(1)
                    data.qValue = bean.picture?.toMutableList()
                    intent.putExtra("data", data as Serializable)
                    ActivityUtils.startActivity(intent)
                }


                // This holds when size is at least 3: size 3 gives 2 > 1 and shows the third
                // image, while size 2 gives 1 > 1, which is false, so the third is hidden.
                if (pictureList.size.minus(1) > 1) {
                    holder.mIvPic3.visible()
                    holder.mIvPic3.loadNormal(pictureList[2])
                    holder.mIvPic3.setOnClickListener {
                        val intent = Intent(holder.mIvPic3.context, LookImageActivity::class.java)
                        val data = TransBean()
                        data.aValue = bean.picture?.get(2)
                        data.qValue = bean.picture?.toMutableList()
                        intent.putExtra("data", data as Serializable)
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
        // `canClick` is false only when an answer count is recorded (not -1) and it is still below
        // `rightNum`. For example, answerNum -1 gives true, answerNum 1 with rightNum 2 gives
        // false, and answerNum 2 with rightNum 2 gives true.
        val canClick =
            !(bean.answerNum != -1 && bean.answerNum < bean.rightNum)
        val options = bean.Options
        // With null or empty options the loop never runs, so all ten rows keep the visibility and
        // text from their last binding.
        if (!options.isNullOrEmpty()) {
            val size = options.size
            // The loop always covers all ten rows, so rows past the option count are hidden and
            // reset, and any options past the tenth are not shown.
            for (i in layouts.indices) {
                // This is the default letter image for position `i`, from `dt_xx1` at index 0 to
                // `dt_xx10` at index 9.
                var imageId = R.mipmap.dt_xx1
                when (i) {
                    1 -> imageId = R.mipmap.dt_xx2
                    2 -> imageId = R.mipmap.dt_xx3
                    3 -> imageId = R.mipmap.dt_xx4
                    4 -> imageId = R.mipmap.dt_xx5
                    5 -> imageId = R.mipmap.dt_xx6
                    6 -> imageId = R.mipmap.dt_xx7
                    7 -> imageId = R.mipmap.dt_xx8
                    8 -> imageId = R.mipmap.dt_xx9
                    9 -> imageId = R.mipmap.dt_xx10
                }
                if (i < size) {
                    // The list is read again through the nullable property, so `optionsItemBean`
                    // can be null and each later access guards for that.
                    val optionsItemBean = bean.Options?.get(i)
                    layouts[i].visible()
                    if (canClick) {
                        // With nothing recorded, a checked option shows the right or wrong mark
                        // and colour. An unchecked option still shows the right mark when its
                        // `right` is "1", and otherwise its letter image in the plain colour.
                        if (bean.answerNum == -1) {
                            if (optionsItemBean != null && optionsItemBean.isCheck == 1) {
                                letters[i].setImageResource(
                                    if (TextUtils.equals(
                                            "1",
                                            optionsItemBean.right
                                        )
                                    ) R.mipmap.dt_xx_zq else R.mipmap.dt_xx_cw
                                )
                                tvs[i].setTextColor(
                                    Color.parseColor(
                                        if (TextUtils.equals(
                                                "1",
                                                optionsItemBean.right
                                            )
                                        ) "#04CF8E" else "#F72020"
                                    )
                                )
                            } else {
                                letters[i].setImageResource(
                                    if (TextUtils.equals(
                                            "1",
                                            optionsItemBean?.right
                                        )
                                    ) R.mipmap.dt_xx_zq else imageId
                                )
                                tvs[i].setTextColor(
                                    Color.parseColor(
                                        if (TextUtils.equals(
                                                "1",
                                                optionsItemBean?.right
                                            )
                                        ) "#04CF8E" else "#333333"
                                    )
                                )
                            }
                        } else {
                            // Once the recorded count has reached `rightNum`, every right option
                            // is marked whether it was checked or not, and all others are plain;
                            // `isCheck` is not consulted here.
                            letters[i].setImageResource(
                                if (TextUtils.equals(
                                        "1",
                                        optionsItemBean?.right
                                    )
                                ) R.mipmap.dt_xx_zq else imageId
                            )
                            tvs[i].setTextColor(
                                Color.parseColor(
                                    if (TextUtils.equals(
                                            "1",
                                            optionsItemBean?.right
                                        )
                                    ) "#04CF8E" else "#333333"
                                )
                            )
                        }
                    } else {
                        // While the count is below `rightNum`, only checked options are marked
                        // right or wrong, and unchecked ones stay plain, so correct answers that
                        // have not been picked stay hidden.
                        if (optionsItemBean != null && optionsItemBean.isCheck == 1) {
                            letters[i].setImageResource(
                                if (TextUtils.equals(
                                        "1",
                                        optionsItemBean.right
                                    )
                                ) R.mipmap.dt_xx_zq else R.mipmap.dt_xx_cw
                            )
                            tvs[i].setTextColor(
                                Color.parseColor(
                                    if (TextUtils.equals(
                                            "1",
                                            optionsItemBean.right
                                        )
                                    ) "#04CF8E" else "#F72020"
                                )
                            )
                        } else {
                            letters[i].setImageResource(imageId)
                            tvs[i].setTextColor(Color.parseColor("#333333"))
                        }
                    }

                    // The text is null, and so shows empty, when the option item itself is null.
                    tvs[i].text = optionsItemBean?.option

                    // The listener is set again on every bind, so it always captures this bind's
                    // `canClick`, index and option.
                    layouts[i].singleClickListener {
                        // A tap is forwarded only when `canClick` is false and this option is
                        // unchecked. For example, with answerNum 1, rightNum 2 and row 3
                        // unchecked, it calls block(3, right == "1"). Every other tap only shows a
                        // toast saying the question is already answered.
                        if (canClick || (optionsItemBean != null && optionsItemBean.isCheck == 1)) {
                            ToastUtils.showShort("已作答，请勿重复作答")
                        } else {
                            if (this::block.isInitialized) {
                                block.invoke(
                                    i,
                                    TextUtils.equals("1", optionsItemBean?.right)
                                )
                            }
                        }
                    }
                } else {
                    // Unused rows are hidden, their text cleared and their letter image reset, so
                    // a recycled holder does not show a previous question's options.
                    layouts[i].gone()
                    tvs[i].text = ""
                    letters[i].setImageResource(
                        imageId
                    )
                }
            }
        }
    }

    /**
     * Holds one field for each view the model writes to. Every `lateinit` field stays unset until
     * `bindView` runs, and reading one earlier throws.
     */
    class Holder : EpoxyHolder() {
        lateinit var itemView: View
        lateinit var mTvTestQues: TagTextView
        lateinit var mLlPic: MyLinearLayout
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
         * Each `findViewById` result is cast to the field's declared type, so a layout id with a
         * different view type fails here when the row is created. The `itemView` field is stored
         * last.
         */
        override fun bindView(itemView: View) {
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
            this.itemView = itemView
        }

    }
}
