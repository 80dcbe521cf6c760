/*
 * Epoxy model that shows one person's four-pillar chart inside a 合盘 screen, taken from an
 * EightCharPlateBean, and reports a tap on its close icon through a callback. Epoxy inflates the
 * layout and Holder.bindView caches every child view once. bind then writes the bean into those
 * cached views in a fixed order: title, pillar characters, top labels, arrow grid, hidden-stem
 * grid, then the 大运 strip. The strip is the one part rebuilt from inflated child layouts on each
 * bind. Both attributes are set on the model before binding: bind does nothing without bean, and
 * the close tap does nothing without block.
 */
package com.melrinex.app.epoxy.view.plate

import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.melrinex.app.R
import com.melrinex.app.entity.DaYanItemBeans
import com.melrinex.app.entity.EightCharPlateBean
import com.melrinex.app.ext.colorConfig
import com.melrinex.app.ext.dp
import com.melrinex.app.ext.firstChar
import com.melrinex.app.ext.getScreenWidth
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.inVisible
import com.melrinex.app.ext.secondChar
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.textAndColor
import com.melrinex.app.ext.transToImgRes
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyTextView

/**
 * 合盘-四柱view
 */
@EpoxyModelClass(layout = R.layout.item_hp_plate_item_view)
abstract class HPPlateItemView : EpoxyModelWithHolder<HPPlateItemView.Holder>() {

    /**
     * Epoxy generates a setter for this attribute. bind reads it only after an isInitialized
     * check, so a model built without it leaves the view untouched.
     */
    @EpoxyAttribute
    lateinit var bean: EightCharPlateBean

    /**
     * Called from the close icon with 1 when bean.mmindex is 2 and with 0 otherwise. If it is left
     * unset, taps are ignored rather than throwing.
     */
    @EpoxyAttribute
    lateinit var block: (type: Int) -> Unit

    /**
     * Runs for each new or recycled holder, so every view set here is overwritten from the current
     * bean. The 大运 strip is the only part built by adding views, which is why it is cleared before
     * being filled.
     */
    override fun bind(holder: Holder) {
        if (::bean.isInitialized) bean.apply {
            // Inside this block, view names resolve on the holder and data names such as name, sex
            // and glstr resolve on the bean. The title reads name（男 or 女）公历：glstr. Only the exact
            // string "1" gives 男, so null, "0" or any other value gives 女.
            with(holder) {
                //顶部标题
                mTvTitle.text = "${name}（${
                    if (TextUtils.equals(
                            "1",
                            sex
                        )
                    ) "男" else "女"
                }）公历：${glstr}"
                //年干支
                mTvGg1.textAndColor(ygz.firstChar())
                // Each 干支 string is split by character: the first goes to the mTvGg row and the
                // second to the mTvDz row. Columns 1 to 4 are year, month, day and hour, as the
                // comments mark them.
                mTvDz1.textAndColor(ygz.secondChar())
                //月干支
                mTvGg2.textAndColor(mgz.firstChar())
                mTvDz2.textAndColor(mgz.secondChar())
                //日干支
                mTvGg3.textAndColor(dgz.firstChar())
                mTvDz3.textAndColor(dgz.secondChar())
                //时干支
                mTvGg4.textAndColor(hgz.firstChar())
                mTvDz4.textAndColor(hgz.secondChar())
                //头顶左侧十神
                mTvTgLeft1.text = shishen?.get(0)
                // shishen fills label slots 1, 2 and 4 from its indices 0, 1 and 2, and slot 3 is
                // not taken from it. A non-null shishen must hold at least three entries, because
                // get(2) is not range-checked.
                mTvTgLeft2.text = shishen?.get(1)
                mTvTgLeft3.run {
                    // Slot 3 shows 元男 in blue (#0000FF) when sex is "1", and 元女 in red (#FF0000)
                    // otherwise. sex is tested once for the text and again for the color, with the
                    // same rule both times.
                    text = "元${if (TextUtils.equals("1", sex)) "男" else "女"}"
                    setTextColor(Color.parseColor(if (TextUtils.equals("1", sex)) "#0000FF" else "#FF0000"))
                }
                mTvTgLeft4.text = shishen?.get(2)
                //五行流通
                wxliutong?.run {
                    // wxliutong is read as three rows of arrow codes. Row 0 drives the three top
                    // arrows, row 1 the four center arrows, and row 2 the three bottom arrows. A
                    // null or empty outer list, or a null or empty row, skips that part without
                    // touching its arrows.
                    if (wxliutong.isNullOrEmpty()) return@run
                    //top
                    wxliutong?.get(0)?.run {
                        // A non-empty top row must hold at least three entries. For each slot, a
                        // null or empty code makes the arrow invisible, which keeps its space. Any
                        // other code is turned into a drawable by transToImgRes, and the !! throws
                        // if that returns null.
                        if (this.isNullOrEmpty()) return@run
                        if (TextUtils.isEmpty(this[0])) {
                            mIvTopArrow1.inVisible()
                        } else {
                            mIvTopArrow1.visible()
                            mIvTopArrow1.setImageResource(this[0].transToImgRes()!!)
                        }

                        if (TextUtils.isEmpty(this[1])) {
                            mIvTopArrow2.inVisible()
                        } else {
                            mIvTopArrow2.visible()
                            mIvTopArrow2.setImageResource(this[1].transToImgRes()!!)
                        }

                        if (TextUtils.isEmpty(this[2])) {
                            mIvTopArrow3.inVisible()
                        } else {
                            mIvTopArrow3.visible()
                            mIvTopArrow3.setImageResource(this[2].transToImgRes()!!)
                        }
                    }
                    //center
                    wxliutong?.get(1)?.run {
                        // A non-empty center row must hold at least four entries, one for each of
                        // mIvCenterArrow1 to 4. It uses the same rule as the top row: an empty
                        // code means invisible.
                        if (this.isNullOrEmpty()) return@run
                        if (TextUtils.isEmpty(this[0])) {
                            mIvCenterArrow1.inVisible()
                        } else {
                            mIvCenterArrow1.visible()
                            mIvCenterArrow1.setImageResource(this[0].transToImgRes()!!)
                        }

                        if (TextUtils.isEmpty(this[1])) {
                            mIvCenterArrow2.inVisible()
                        } else {
                            mIvCenterArrow2.visible()
                            mIvCenterArrow2.setImageResource(this[1].transToImgRes()!!)
                        }

                        if (TextUtils.isEmpty(this[2])) {
                            mIvCenterArrow3.inVisible()
                        } else {
                            mIvCenterArrow3.visible()
                            mIvCenterArrow3.setImageResource(this[2].transToImgRes()!!)
                        }

                        if (TextUtils.isEmpty(this[3])) {
                            mIvCenterArrow4.inVisible()
                        } else {
                            mIvCenterArrow4.visible()
                            mIvCenterArrow4.setImageResource(this[3].transToImgRes()!!)
                        }
                    }
                    //bottom
                    wxliutong?.get(2)?.run {
                        // The bottom row follows the top row's rule and needs three entries when
                        // non-empty.
                        if (this.isNullOrEmpty()) return@run
                        if (TextUtils.isEmpty(this[0])) {
                            mIvBottomArrow1.inVisible()
                        } else {
                            mIvBottomArrow1.visible()
                            mIvBottomArrow1.setImageResource(this[0].transToImgRes()!!)
                        }

                        if (TextUtils.isEmpty(this[1])) {
                            mIvBottomArrow2.inVisible()
                        } else {
                            mIvBottomArrow2.visible()
                            mIvBottomArrow2.setImageResource(this[1].transToImgRes()!!)
                        }

                        if (TextUtils.isEmpty(this[2])) {
                            mIvBottomArrow3.inVisible()
                        } else {
                            mIvBottomArrow3.visible()
                            mIvBottomArrow3.setImageResource(this[2].transToImgRes()!!)
                        }
                    }
                }
                //藏干
                //藏干--年支
                canggansh?.get(0)?.let { yearCang ->
                    if (yearCang.isNullOrEmpty()) return@let null
                    // A non-null canggansh must hold four entries, one per pillar. Returning null
                    // from let on an empty list sends control into the elvis run block, so an
                    // empty list hides the three cells just as a null one does. Each shown cell is
                    // HTML: the gan text in the color from colorConfig(), followed by the shen
                    // text in black.
                    mTvIndex11.text = Html.fromHtml(
                        "<font color='${
                            yearCang[0].gan?.colorConfig()
                        }'>" + yearCang[0].gan
                                + "</font>" +
                                "<font color='#000000'>" + yearCang[0].shen
                                + "</font>",
                    )
                    mTvIndex11.visible()
                    // Cells fill from the top according to list size. For example, two hidden
                    // stems show mTvIndex11 and mTvIndex21 and hide mTvIndex31, while one shows
                    // only mTvIndex11. Hidden cells use inVisible, so they keep their space.
                    if (yearCang.size > 1) {
                        mTvIndex21.text = Html.fromHtml(
                            "<font color='${
                                yearCang[1].gan?.colorConfig()
                            }'>" + yearCang[1].gan
                                    + "</font>" +
                                    "<font color='#000000'>" + yearCang[1].shen
                                    + "</font>",
                        )
                        mTvIndex21.visible()
                        if (yearCang.size > 2) {
                            mTvIndex31.text = Html.fromHtml(
                                "<font color='${
                                    yearCang[2].gan?.colorConfig()
                                }'>" + yearCang[2].gan
                                        + "</font>" +
                                        "<font color='#000000'>" + yearCang[2].shen
                                        + "</font>",
                            )
                            mTvIndex31.visible()
                        } else {
                            mTvIndex31.inVisible()
                        }
                    } else {
                        mTvIndex21.inVisible()
                        mTvIndex31.inVisible()
                    }
                } ?: run {
                    // Reached when canggansh is null, when its year entry is null, or when that
                    // entry is empty.
                    mTvIndex11.inVisible()
                    mTvIndex21.inVisible()
                    mTvIndex31.inVisible()
                }

                //藏干--月支
                canggansh?.get(1)?.let { monthCang ->
                    if (monthCang.isNullOrEmpty()) return@let null
                    // Month column, using the same rule as the year column and writing mTvIndex12,
                    // 22 and 32.
                    mTvIndex12.text = Html.fromHtml(
                        "<font color='${
                            monthCang[0].gan?.colorConfig()
                        }'>" + monthCang[0].gan
                                + "</font>" +
                                "<font color='#000000'>" + monthCang[0].shen
                                + "</font>",
                    )
                    mTvIndex12.visible()
                    if (monthCang.size > 1) {
                        mTvIndex22.text = Html.fromHtml(
                            "<font color='${
                                monthCang[1].gan?.colorConfig()
                            }'>" + monthCang[1].gan
                                    + "</font>" +
                                    "<font color='#000000'>" + monthCang[1].shen
                                    + "</font>",
                        )
                        mTvIndex22.visible()
                        if (monthCang.size > 2) {
                            mTvIndex32.text = Html.fromHtml(
                                "<font color='${
                                    monthCang[2].gan?.colorConfig()
                                }'>" + monthCang[2].gan
                                        + "</font>" +
                                        "<font color='#000000'>" + monthCang[2].shen
                                        + "</font>",
                            )
                            mTvIndex32.visible()
                        } else {
                            mTvIndex32.inVisible()
                        }
                    } else {
                        mTvIndex22.inVisible()
                        mTvIndex32.inVisible()
                    }
                } ?: run {
                    mTvIndex12.inVisible()
                    mTvIndex22.inVisible()
                    mTvIndex32.inVisible()
                }

                //藏干--日支
                canggansh?.get(2)?.let { canggansh2 ->
                    if (canggansh2.isNullOrEmpty()) return@let null
                    // Day column, writing mTvIndex13, 23 and 33 by the same rule.
                    mTvIndex13.text = Html.fromHtml(
                        "<font color='${
                            canggansh2[0].gan?.colorConfig()
                        }'>" + canggansh2[0].gan
                                + "</font>" +
                                "<font color='#000000'>" + canggansh2[0].shen
                                + "</font>",
                    )
                    mTvIndex13.visible()
                    if (canggansh2.size > 1) {
                        mTvIndex23.text = Html.fromHtml(
                            "<font color='${
                                canggansh2[1].gan?.colorConfig()
                            }'>" + canggansh2[1].gan
                                    + "</font>" +
                                    "<font color='#000000'>" + canggansh2[1].shen
                                    + "</font>",
                        )
                        mTvIndex23.visible()
                        if (canggansh2.size > 2) {
                            mTvIndex33.text = Html.fromHtml(
                                "<font color='${
                                    canggansh2[2].gan?.colorConfig()
                                }'>" + canggansh2[2].gan
                                        + "</font>" +
                                        "<font color='#000000'>" + canggansh2[2].shen
                                        + "</font>",
                            )
                            mTvIndex33.visible()
                        } else {
                            mTvIndex33.inVisible()
                        }
                    } else {
                        mTvIndex23.inVisible()
                        mTvIndex33.inVisible()
                    }
                } ?: run {
                    mTvIndex13.inVisible()
                    mTvIndex23.inVisible()
                    mTvIndex33.inVisible()
                }

                //藏干--时支
                canggansh?.get(3)?.let { canggansh3 ->
                    if (canggansh3.isNullOrEmpty()) return@let null
                    // Hour column, writing mTvIndex14, 24 and 34. Index 3 is the last canggansh
                    // entry read.
                    mTvIndex14.text = Html.fromHtml(
                        "<font color='${
                            canggansh3[0].gan?.colorConfig()
                        }'>" + canggansh3[0].gan
                                + "</font>" +
                                "<font color='#000000'>" + canggansh3[0].shen
                                + "</font>",
                    )
                    mTvIndex14.visible()
                    if (canggansh3.size > 1) {
                        mTvIndex24.text = Html.fromHtml(
                            "<font color='${
                                canggansh3[1].gan?.colorConfig()
                            }'>" + canggansh3[1].gan
                                    + "</font>" +
                                    "<font color='#000000'>" + canggansh3[1].shen
                                    + "</font>",
                        )
                        mTvIndex24.visible()
                        if (canggansh3.size > 2) {
                            mTvIndex34.text = Html.fromHtml(
                                "<font color='${
                                    canggansh3[2].gan?.colorConfig()
                                }'>" + canggansh3[2].gan
                                        + "</font>" +
                                        "<font color='#000000'>" + canggansh3[2].shen
                                        + "</font>",
                            )
                            mTvIndex34.visible()
                        } else {
                            mTvIndex34.inVisible()
                        }
                    } else {
                        mTvIndex24.inVisible()
                        mTvIndex34.inVisible()
                    }
                } ?: run {
                    mTvIndex14.inVisible()
                    mTvIndex24.inVisible()
                    mTvIndex34.inVisible()
                }
                //大运
                if (mLlDy.childCount > 0) {
                    // bind adds 大运 columns with addView, so a recycled holder still holds the
                    // columns of the previous bean. Clearing them first means only one set is
                    // shown.
                    mLlDy.removeAllViews()
                }

                //这里需要通过是否有干支关系 设置一下高度
                val mLlDyLaps = mTvTitle111.layoutParams
                // The cell height grows by 13dp for each tag row the columns below show. "0" or
                // any unknown value gives 79dp with no tags, "1" gives 92dp with a top tag, and
                // "2" gives 105dp with top and bottom tags.
                mLlDyLaps.height = when (bean.dayunTwo?.dy_gzgx_show) {
                    "0" -> 79.dp
                    "1" -> 92.dp
                    "2" -> 105.dp
                    else -> 79.dp
                }
                mTvTitle111.layoutParams = mLlDyLaps

                //转换数据
                val dayList = mutableListOf<DaYanItemBeans>()
                // qy sets the number of columns. Entry i becomes item i+1, together with the
                // matching entries of sc (with 岁 appended), dy, ss, cs and dygzgx. Each of those
                // lists, when non-null, must be at least as long as qy. A null dayunTwo or qy
                // leaves the list empty, so no columns are added.
                bean.dayunTwo?.run {
                    qy?.forEachIndexed { index, s ->
                        dayList.add(
                            DaYanItemBeans(
                                index + 1,
                                s,
                                "${sc?.get(index)}岁", "${dy?.get(index)}", "${ss?.get(index)}", "${
                                    cs?.get(index)
                                }", dygzgx?.get(index)
                            )
                        )
                    }
                }
                // Each item inflates a fresh column layout and looks up its seven text views, so
                // nothing is reused between binds.
                dayList.forEach {
                    val mTvItem = View.inflate(mLlDy.context, R.layout.layout_hp_dy_item, null)
                    val mTvDyTop = mTvItem.findViewById<MyTextView>(R.id.mTvDyTop)
                    val mTvDyBottom = mTvItem.findViewById<MyTextView>(R.id.mTvDyBottom)
                    val mTvDyYear = mTvItem.findViewById<MyTextView>(R.id.mTvDyYear)
                    val mTvDyAge = mTvItem.findViewById<MyTextView>(R.id.mTvDyAge)
                    val mTvLeftText = mTvItem.findViewById<MyTextView>(R.id.mTvLeftText)
                    val mTvRightText = mTvItem.findViewById<MyTextView>(R.id.mTvRightText)
                    val mTvBot = mTvItem.findViewById<MyTextView>(R.id.mTvBot)
                    // The view must be added before its layoutParams are read. Inflating with a
                    // null parent gives no params, and addView fills in the parent's default
                    // params, which the next line casts to LinearLayout.LayoutParams.
                    mLlDy.addView(mTvItem)
                    val aLapsDy: LinearLayout.LayoutParams = mTvItem.layoutParams as LinearLayout.LayoutParams
                    // Nine column widths share the screen width minus 60.dp. For example, a 1080
                    // px screen with 60.dp at 180 px gives (1080 - 180) / 9 = 100 px per column,
                    // with any fraction dropped by toInt. A height of -1 is MATCH_PARENT.
                    aLapsDy.width = ((getScreenWidth() - 60.dp) / 9f).toInt()
                    aLapsDy.height = -1
                    mTvItem.layoutParams = aLapsDy
                    val dygzgxs = it.dygzgx
                    // The tags follow dy_gzgx_show. Each dygzgx entry is indexed as a pair. If [0]
                    // equals "C", the tag background is red (#FF0000); any other value makes it
                    // green (#008000). [1] is the tag text.
                    when (bean.dayunTwo?.dy_gzgx_show) {
                        "2" -> {
                            // Mode "2" shows up to two tags per column. A null or empty list hides
                            // both, and a single entry hides only the bottom one. Hidden tags are
                            // invisible, so they keep their space.
                            if (dygzgxs.isNullOrEmpty()) {
                                mTvDyTop.inVisible()
                                mTvDyBottom.inVisible()
                            } else {
                                mTvDyTop.visible()
                                dygzgxs[0].run {
                                    mTvDyTop.text = this[1]
                                    if (TextUtils.equals("C", this[0])) {
                                        mTvDyTop.setBackgroundColor(Color.parseColor("#FF0000"))
                                    } else {
                                        mTvDyTop.setBackgroundColor(Color.parseColor("#008000"))
                                    }
                                }
                                if (dygzgxs.size > 1) {
                                    mTvDyBottom.visible()
                                    dygzgxs[1].run {
                                        mTvDyBottom.text = this[1]
                                        if (TextUtils.equals("C", this[0])) {
                                            mTvDyBottom.setBackgroundColor(Color.parseColor("#FF0000"))
                                        } else {
                                            mTvDyBottom.setBackgroundColor(Color.parseColor("#008000"))
                                        }
                                    }
                                } else {
                                    mTvDyBottom.inVisible()
                                }
                            }
                        }

                        "1" -> {
                            // Mode "1" removes the bottom tag from layout with gone, and only
                            // entry 0 drives the top tag.
                            mTvDyBottom.gone()
                            if (dygzgxs.isNullOrEmpty()) {
                                mTvDyTop.inVisible()
                            } else {
                                mTvDyTop.visible()
                                dygzgxs[0].run {
                                    mTvDyTop.text = this[1]
                                    if (TextUtils.equals("C", this[0])) {
                                        mTvDyTop.setBackgroundColor(Color.parseColor("#FF0000"))
                                    } else {
                                        mTvDyTop.setBackgroundColor(Color.parseColor("#008000"))
                                    }
                                }
                            }
                        }

                        else -> {
                            // Any other mode, including "0" and null, removes both tags from
                            // layout.
                            mTvDyTop.gone()
                            mTvDyBottom.gone()
                        }
                    }

                    // Year, age and the three lower labels are plain text from the converted item,
                    // set the same way in every mode.
                    mTvDyYear?.text = it.year

                    mTvDyAge?.text = it.age

                    mTvLeftText.text = it.leftStr

                    mTvRightText.text = it.rightStr

                    mTvBot.text = it.botStr
                }


                // The listener is set again on each bind. A tap sends 1 when mmindex is 2 and 0
                // for any other value; for example, mmindex 1 sends 0. block is checked at tap
                // time, so if it is unset the tap does nothing.
                mIvClose.singleClickListener {
                    if (this@HPPlateItemView::block.isInitialized) {
                        block.invoke(if (bean.mmindex == 2) 1 else 0)
                    }
                }
            }
        }
    }

    /**
     * Holds references to the layout's child views. They are found once in bindView, so bind can
     * write to them without further lookups.
     */
    inner class Holder : EpoxyHolder() {
        lateinit var itemViews: View
        lateinit var mTvTitle: MyTextView
        lateinit var mIvClose: MyImageView
        lateinit var mTvGg1: MyTextView
        lateinit var mTvTgLeft1: MyTextView
        lateinit var mIvTopArrow1: MyImageView
        lateinit var mTvGg2: MyTextView
        lateinit var mTvTgLeft2: MyTextView
        lateinit var mIvTopArrow2: MyImageView
        lateinit var mTvGg3: MyTextView
        lateinit var mTvTgLeft3: MyTextView
        lateinit var mIvTopArrow3: MyImageView
        lateinit var mTvGg4: MyTextView
        lateinit var mTvTgLeft4: MyTextView
        lateinit var mIvCenterArrow1: MyImageView
        lateinit var mIvCenterArrow2: MyImageView
        lateinit var mTvDz1: MyTextView
        lateinit var mTvDzLeft1: MyTextView
        lateinit var mTvDz2: MyTextView
        lateinit var mTvDzLeft2: MyTextView
        lateinit var mIvCenterArrow3: MyImageView
        lateinit var mTvDz3: MyTextView
        lateinit var mTvDzLeft3: MyTextView
        lateinit var mIvCenterArrow4: MyImageView
        lateinit var mTvDz4: MyTextView
        lateinit var mTvDzLeft4: MyTextView
        lateinit var mIvBottomArrow1: MyImageView
        lateinit var mIvBottomArrow2: MyImageView
        lateinit var mIvBottomArrow3: MyImageView
        /**
         * The mTvIndex cells form a 3 by 4 grid as bind fills them. The first digit is the
         * position in a pillar's hidden-stem list (1 to 3), and the second is the pillar (1 year,
         * 2 month, 3 day, 4 hour).
         */
        lateinit var mTvIndex11: MyTextView
        lateinit var mTvIndex12: MyTextView
        lateinit var mTvIndex13: MyTextView
        lateinit var mTvIndex14: MyTextView
        lateinit var mTvIndex21: MyTextView
        lateinit var mTvIndex22: MyTextView
        lateinit var mTvIndex23: MyTextView
        lateinit var mTvIndex24: MyTextView
        lateinit var mTvIndex31: MyTextView
        lateinit var mTvIndex32: MyTextView
        lateinit var mTvIndex33: MyTextView
        lateinit var mTvIndex34: MyTextView
        /**
         * Container whose children bind removes and rebuilds as 大运 columns.
         */
        lateinit var mLlDy: MyLinearLayout
        /**
         * Its height is set in bind from dy_gzgx_show, so it matches the number of tag rows in the
         * columns.
         */
        lateinit var mTvTitle111: MyTextView


        /**
         * Epoxy calls this once per created holder with the inflated item root. The layout must
         * provide every id looked up here, because each field is declared non-null.
         */
        override fun bindView(itemView: View) {
            itemViews = itemView
            mTvTitle = itemView.findViewById(R.id.mTvTitle)
            mIvClose = itemView.findViewById(R.id.mIvClose)
            mTvGg1 = itemView.findViewById(R.id.mTvGg1)
            mTvTgLeft1 = itemView.findViewById(R.id.mTvTgLeft1)
            mIvTopArrow1 = itemView.findViewById(R.id.mIvTopArrow1)
            mTvGg2 = itemView.findViewById(R.id.mTvGg2)
            mTvTgLeft2 = itemView.findViewById(R.id.mTvTgLeft2)
            mIvTopArrow2 = itemView.findViewById(R.id.mIvTopArrow2)
            mTvGg3 = itemView.findViewById(R.id.mTvGg3)
            mTvTgLeft3 = itemView.findViewById(R.id.mTvTgLeft3)
            mIvTopArrow3 = itemView.findViewById(R.id.mIvTopArrow3)
            mTvGg4 = itemView.findViewById(R.id.mTvGg4)
            mTvTgLeft4 = itemView.findViewById(R.id.mTvTgLeft4)
            mIvCenterArrow1 = itemView.findViewById(R.id.mIvCenterArrow1)
            mIvCenterArrow2 = itemView.findViewById(R.id.mIvCenterArrow2)
            mTvDz1 = itemView.findViewById(R.id.mTvDz1)
            mTvDzLeft1 = itemView.findViewById(R.id.mTvDzLeft1)
            mTvDz2 = itemView.findViewById(R.id.mTvDz2)
            mTvDzLeft2 = itemView.findViewById(R.id.mTvDzLeft2)
            mIvCenterArrow3 = itemView.findViewById(R.id.mIvCenterArrow3)
            mTvDz3 = itemView.findViewById(R.id.mTvDz3)
            mTvDzLeft3 = itemView.findViewById(R.id.mTvDzLeft3)
            mIvCenterArrow4 = itemView.findViewById(R.id.mIvCenterArrow4)
            mTvDz4 = itemView.findViewById(R.id.mTvDz4)
            mTvDzLeft4 = itemView.findViewById(R.id.mTvDzLeft4)
            mIvBottomArrow1 = itemView.findViewById(R.id.mIvBottomArrow1)
            mIvBottomArrow2 = itemView.findViewById(R.id.mIvBottomArrow2)
            mIvBottomArrow3 = itemView.findViewById(R.id.mIvBottomArrow3)
            mTvIndex11 = itemView.findViewById(R.id.mTvIndex11)
            mTvIndex12 = itemView.findViewById(R.id.mTvIndex12)
            mTvIndex13 = itemView.findViewById(R.id.mTvIndex13)
            mTvIndex14 = itemView.findViewById(R.id.mTvIndex14)
            mTvIndex21 = itemView.findViewById(R.id.mTvIndex21)
            mTvIndex22 = itemView.findViewById(R.id.mTvIndex22)
            mTvIndex23 = itemView.findViewById(R.id.mTvIndex23)
            mTvIndex24 = itemView.findViewById(R.id.mTvIndex24)
            mTvIndex31 = itemView.findViewById(R.id.mTvIndex31)
            mTvIndex32 = itemView.findViewById(R.id.mTvIndex32)
            mTvIndex33 = itemView.findViewById(R.id.mTvIndex33)
            mTvIndex34 = itemView.findViewById(R.id.mTvIndex34)
            mLlDy = itemView.findViewById(R.id.mLlDy)
            mTvTitle111 = itemView.findViewById(R.id.mTvTitle111)
        }

    }
}
