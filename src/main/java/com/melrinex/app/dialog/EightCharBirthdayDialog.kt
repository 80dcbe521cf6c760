/*
 * A bottom-sheet dialog walks the user through eight picks, a stem and a branch for each of four
 * pillars (Nian, Yue, Ri, Shi in that order), and then displays a result list that the caller
 * supplies. Each pick is stored in two places, as the cell's TextView text and in a String field,
 * and only the String fields decide whether something counts as chosen. Choosing a stem runs
 * switchTgItem, which taps the same pillar's branch cell. Choosing a branch runs
 * switchSingleDzItem, which taps the next pillar's stem cell, so one pick moves through all eight
 * slots and ends by tapping the confirm button. Confirm passes four joined strings to the
 * listener, the caller sends results back through showResultList, and picking a result clears the
 * picks and dismisses the dialog.
 */
package com.melrinex.app.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrinex.app.R
import com.melrinex.app.adapter.CheckBirthdayListAdapter
import com.melrinex.app.entity.EightBirthdayItemBean
import com.melrinex.app.ext.gone
import com.melrinex.app.ext.showShortMsg
import com.melrinex.app.ext.singleClickListener
import com.melrinex.app.ext.visible
import com.melrinex.app.view.MyImageView
import com.melrinex.app.view.MyLinearLayout
import com.melrinex.app.view.MyRecycleView
import com.melrinex.app.view.MyTextView

/**
 * 标题：搜索查询法生日选择弹窗
 */
class EightCharBirthdayDialog private constructor(context: Context, theme: Int) :
    AlertDialog(context, theme) {

    companion object {
        /**
         * The constructor is private, so this is the only way to get the dialog; each call builds
         * a new instance with the custom_dialog3 style.
         */
        fun getInstance(context: Context): EightCharBirthdayDialog {
            return EightCharBirthdayDialog(context, R.style.custom_dialog3)
        }
    }

    /**
     * While this is null, confirm and result taps still run their local steps (a result tap still
     * clears and dismisses), but nothing is reported.
     */
    private var listener: OnEightDialogSureClickListener? = null
    private var mIvArrow1: MyImageView? = null
    private var mIvArrow2: MyImageView? = null
    private var mIvArrow3: MyImageView? = null
    private var mIvArrow4: MyImageView? = null
    private var mIvClose: MyImageView? = null
    private var mLlGanLayout: MyLinearLayout? = null
    private var mLlOuZhiLayout: MyLinearLayout? = null
    private var mLlSjLayout: ConstraintLayout? = null
    private var mLlZhiLayout: MyLinearLayout? = null
    private var mRvList: MyRecycleView? = null
    private var mTvGan1: MyTextView? = null
    private var mTvGan10: MyTextView? = null
    private var mTvGan2: MyTextView? = null
    private var mTvGan3: MyTextView? = null
    private var mTvGan4: MyTextView? = null
    private var mTvGan5: MyTextView? = null
    private var mTvGan6: MyTextView? = null
    private var mTvGan7: MyTextView? = null
    private var mTvGan8: MyTextView? = null
    private var mTvGan9: MyTextView? = null
    private var mTvNian1: MyTextView? = null
    private var mTvNian2: MyTextView? = null
    private var mTvNoData: MyTextView? = null
    private var mTvOuZhi1: MyTextView? = null
    private var mTvOuZhi2: MyTextView? = null
    private var mTvOuZhi3: MyTextView? = null
    private var mTvOuZhi4: MyTextView? = null
    private var mTvOuZhi5: MyTextView? = null
    private var mTvOuZhi6: MyTextView? = null
    private var mTvRi1: MyTextView? = null
    private var mTvRi2: MyTextView? = null
    private var mTvShi1: MyTextView? = null
    private var mTvShi2: MyTextView? = null
    private var mTvSure: MyTextView? = null
    private var mTvYue1: MyTextView? = null
    private var mTvYue2: MyTextView? = null
    private var mTvZhi1: MyTextView? = null
    private var mTvZhi2: MyTextView? = null
    private var mTvZhi3: MyTextView? = null
    private var mTvZhi4: MyTextView? = null
    private var mTvZhi5: MyTextView? = null
    private var mTvZhi6: MyTextView? = null

    /**
     * 设置点击监听事件
     *
     * @param listener [OnEightDialogSureClickListener]
     */
    fun setOnEightDialogSureClickListener(listener: OnEightDialogSureClickListener) {
        this.listener = listener
    }

    /**
     * Holds the pillar whose stem the stem panel is filling, 0 to 3 in Nian, Yue, Ri, Shi order.
     * The four stem-cell taps set it and switchTgItem reads it; a value outside 0..3 matches no
     * branch there, so the stem pick would be dropped.
     */
    private var currentIndex = 0
    /**
     * Uses the same pillar numbering for the branch panels. showDizhiLayout reads it to find which
     * stem cell to inspect, and switchSingleDzItem reads it to pick the field to fill and the cell
     * to tap next.
     */
    private var currentIndexBottom = 0

    /**
     * An empty string means not yet chosen. After clearData the TextViews still show placeholder
     * characters, so validation checks these fields and never the visible text. Suffix 1 holds a
     * pillar's stem and suffix 2 its branch.
     */
    private var nianStr1 = ""
    private var nianStr2 = ""
    private var yueStr1 = ""
    private var yueStr2 = ""
    private var riStr1 = ""
    private var riStr2 = ""
    private var shiStr1 = ""
    private var shiStr2 = ""

    /**
     * The adapter is created on first use in initView, where it is attached to mRvList, and
     * showResultList reuses it afterwards.
     */
    private val mEightAdapter: CheckBirthdayListAdapter by lazy { CheckBirthdayListAdapter() }

    /**
     * initView runs last because its findViewById calls need the content view set just above.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_eight_char_birthday)
        val dialogWindow = window
        dialogWindow?.apply {
            // A transparent background and zero decor padding let the layout's own shape reach the
            // window edges; with bottom gravity and MATCH_PARENT width, the dialog sits as a
            // full-width sheet at the bottom of the screen.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            decorView.setPadding(0, 0, 0, 0)
            val lp = attributes
            setGravity(Gravity.BOTTOM)
            setWindowAnimations(R.style.itemAnim)
            lp.width = WindowManager.LayoutParams.MATCH_PARENT //宽全屏
            attributes = lp
        }
        // An outside tap dismisses without calling clearData, so its picks stay in the fields if
        // the same instance is shown again. Closing through mIvClose or picking a result resets
        // them.
        setCanceledOnTouchOutside(true)
        initView()
    }

    /**
     * 显示箭头
     */
    private fun showArrow(index: Int) {
        //默认
        gone(mRvList)
        // Resets the panel area for a new pick: it hides the result list and the empty-state text,
        // shows mLlSjLayout again, and makes only the arrow for the given pillar VISIBLE. The
        // other arrows use INVISIBLE, so they keep their space and the row does not shift; an
        // index outside 0..3 hides all four.
        gone(mTvNoData)
        visible(mLlSjLayout)

        mIvArrow1?.visibility = if (index == 0) View.VISIBLE else View.INVISIBLE
        mIvArrow2?.visibility = if (index == 1) View.VISIBLE else View.INVISIBLE
        mIvArrow3?.visibility = if (index == 2) View.VISIBLE else View.INVISIBLE
        mIvArrow4?.visibility = if (index == 3) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Binds every view, then wires the taps into a chain: stem cell, stem panel, switchTgItem,
     * branch cell, branch panel, switchSingleDzItem, and on to the next stem cell. After the
     * fourth branch the chain ends at mTvSure.
     */
    private fun initView() {
        mLlSjLayout = findViewById(R.id.mLlSjLayout)
        mIvArrow1 = findViewById(R.id.mIvArrow1)
        mIvArrow2 = findViewById(R.id.mIvArrow2)
        mIvArrow3 = findViewById(R.id.mIvArrow3)
        mIvArrow4 = findViewById(R.id.mIvArrow4)

        mLlGanLayout = findViewById(R.id.mLlGanLayout)
        mTvGan1 = findViewById(R.id.mTvGan1)
        mTvGan2 = findViewById(R.id.mTvGan2)
        mTvGan3 = findViewById(R.id.mTvGan3)
        mTvGan4 = findViewById(R.id.mTvGan4)
        mTvGan5 = findViewById(R.id.mTvGan5)
        mTvGan6 = findViewById(R.id.mTvGan6)
        mTvGan7 = findViewById(R.id.mTvGan7)
        mTvGan8 = findViewById(R.id.mTvGan8)
        mTvGan9 = findViewById(R.id.mTvGan9)
        mTvGan10 = findViewById(R.id.mTvGan10)

        mLlZhiLayout = findViewById(R.id.mLlZhiLayout)
        mTvZhi1 = findViewById(R.id.mTvZhi1)
        mTvZhi2 = findViewById(R.id.mTvZhi2)
        mTvZhi3 = findViewById(R.id.mTvZhi3)
        mTvZhi4 = findViewById(R.id.mTvZhi4)
        mTvZhi5 = findViewById(R.id.mTvZhi5)
        mTvZhi6 = findViewById(R.id.mTvZhi6)

        mLlOuZhiLayout = findViewById(R.id.mLlOuZhiLayout)
        mTvOuZhi1 = findViewById(R.id.mTvOuZhi1)
        mTvOuZhi2 = findViewById(R.id.mTvOuZhi2)
        mTvOuZhi3 = findViewById(R.id.mTvOuZhi3)
        mTvOuZhi4 = findViewById(R.id.mTvOuZhi4)
        mTvOuZhi5 = findViewById(R.id.mTvOuZhi5)
        mTvOuZhi6 = findViewById(R.id.mTvOuZhi6)

        mRvList = findViewById(R.id.mRvList)
        mTvNoData = findViewById(R.id.mTvNoData)
        mIvClose = findViewById(R.id.mIvClose)
        mTvNian1 = findViewById(R.id.mTvNian1)
        mTvNian2 = findViewById(R.id.mTvNian2)
        mTvYue1 = findViewById(R.id.mTvYue1)
        mTvYue2 = findViewById(R.id.mTvYue2)
        mTvRi1 = findViewById(R.id.mTvRi1)
        mTvRi2 = findViewById(R.id.mTvRi2)
        mTvShi1 = findViewById(R.id.mTvShi1)
        mTvShi2 = findViewById(R.id.mTvShi2)
        mTvSure = findViewById(R.id.mTvSure)

        mRvList?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mRvList?.adapter = mEightAdapter
        // Picking a result reports it with the adapter's flag, then clears all eight picks and
        // dismisses, so the next show starts empty.
        mEightAdapter.setOnEightBirthCheckListener(object :
            CheckBirthdayListAdapter.OnEightBirthCheckListener {
            override fun checkDate(bean: EightBirthdayItemBean, bol: Boolean) {
                listener?.checkEightBirthday(bean, bol)
                clearData()
                dismiss()
            }
        })

        // Closing resets the picks before dismissing, unlike an outside tap.
        mIvClose?.singleClickListener {
            clearData()
            dismiss()
        }

        // Checks the eight fields in pillar order, stem before branch, and shows a toast only for
        // the first missing one. For example, with Nian complete and yueStr1 set but yueStr2
        // empty, it shows the Yue branch prompt and stops. On success it does not dismiss; the
        // dialog stays open so showResultList can fill it.
        mTvSure?.singleClickListener {
            if (TextUtils.isEmpty(nianStr1)) {
                showShortMsg("请选择年柱天干")
                return@singleClickListener
            }
            if (TextUtils.isEmpty(nianStr2)) {
                showShortMsg("请选择年柱地支")
                return@singleClickListener
            }

            if (TextUtils.isEmpty(yueStr1)) {
                showShortMsg("请选择月柱天干")
                return@singleClickListener
            }
            if (TextUtils.isEmpty(yueStr2)) {
                showShortMsg("请选择月柱地支")
                return@singleClickListener
            }

            if (TextUtils.isEmpty(riStr1)) {
                showShortMsg("请选择日柱天干")
                return@singleClickListener
            }
            if (TextUtils.isEmpty(riStr2)) {
                showShortMsg("请选择日柱地支")
                return@singleClickListener
            }

            if (TextUtils.isEmpty(shiStr1)) {
                showShortMsg("请选择时柱天干")
                return@singleClickListener
            }
            if (TextUtils.isEmpty(shiStr2)) {
                showShortMsg("请选择时柱地支")
                return@singleClickListener
            }

            // Each argument is the stem followed by the branch; for example, nianStr1 "甲" and
            // nianStr2 "子" become "甲子".
            listener?.submitEightData(
                "$nianStr1$nianStr2",
                "$yueStr1$yueStr2",
                "$riStr1$riStr2",
                "$shiStr1$shiStr2"
            )
        }

        // Starts the Nian stem pick: the stem panel is shown by itself, and currentIndex tells
        // switchTgItem where the chosen stem goes. The Yue, Ri and Shi stem cells below do the
        // same with indices 1, 2 and 3.
        mTvNian1?.singleClickListener {
            currentIndex = 0
            visible(mLlGanLayout)
            gone(mLlZhiLayout)
            gone(mLlOuZhiLayout)

            showArrow(0)
        }
        // A branch can only be picked after its pillar's stem, because the stem decides which six
        // branches are offered. switchTgItem reaches this handler through a simulated tap right
        // after it stores the stem, so the check passes on that path.
        mTvNian2?.singleClickListener {
            if (TextUtils.isEmpty(nianStr1)) {
                showShortMsg("请选择年柱天干")
                return@singleClickListener
            }

            // This must be set before showDizhiLayout runs, because showDizhiLayout reads it to
            // find which stem cell to inspect.
            currentIndexBottom = 0

            showDizhiLayout()

            gone(mLlGanLayout)

            showArrow(0)
        }

        mTvYue1?.singleClickListener {
            currentIndex = 1
            visible(mLlGanLayout)
            gone(mLlZhiLayout)
            gone(mLlOuZhiLayout)

            showArrow(1)
        }
        mTvYue2?.singleClickListener {
            if (TextUtils.isEmpty(yueStr1)) {
                showShortMsg("请选择月柱天干")
                return@singleClickListener
            }

            currentIndexBottom = 1
            showDizhiLayout()
            gone(mLlGanLayout)

            showArrow(1)
        }

        mTvRi1?.singleClickListener {
            currentIndex = 2
            visible(mLlGanLayout)
            gone(mLlZhiLayout)
            gone(mLlOuZhiLayout)

            showArrow(2)
        }
        mTvRi2?.singleClickListener {
            if (TextUtils.isEmpty(riStr1)) {
                showShortMsg("请选择日柱天干")
                return@singleClickListener
            }

            currentIndexBottom = 2
            showDizhiLayout()
            gone(mLlGanLayout)

            showArrow(2)
        }

        mTvShi1?.singleClickListener {
            currentIndex = 3
            visible(mLlGanLayout)
            gone(mLlZhiLayout)
            gone(mLlOuZhiLayout)

            showArrow(3)
        }
        mTvShi2?.singleClickListener {

            if (TextUtils.isEmpty(shiStr1)) {
                showShortMsg("请选择时柱天干")
                return@singleClickListener
            }

            currentIndexBottom = 3
            showDizhiLayout()
            gone(mLlGanLayout)

            showArrow(3)
        }

        // Stem cells 1 to 10 pass indices 0 to 9 into the 10-entry array in switchTgItem. Hiding
        // mLlSjLayout here is undone at once on the normal path: switchTgItem's follow-up tap on
        // the branch cell calls showArrow, which makes the layout visible again.
        mTvGan1?.singleClickListener {
            gone(mLlGanLayout)
            gone(mLlSjLayout)
            switchTgItem(0)
        }
        mTvGan2?.singleClickListener {
            gone(mLlGanLayout)
            gone(mLlSjLayout)
            switchTgItem(1)
        }
        mTvGan3?.singleClickListener {
            gone(mLlGanLayout)
            gone(mLlSjLayout)
            switchTgItem(2)
        }
        mTvGan4?.singleClickListener {
            gone(mLlGanLayout)
            gone(mLlSjLayout)
            switchTgItem(3)
        }
        mTvGan5?.singleClickListener {
            gone(mLlGanLayout)
            gone(mLlSjLayout)
            switchTgItem(4)
        }
        mTvGan6?.singleClickListener {
            gone(mLlGanLayout)
            gone(mLlSjLayout)
            switchTgItem(5)
        }
        mTvGan7?.singleClickListener {
            gone(mLlGanLayout)
            gone(mLlSjLayout)
            switchTgItem(6)
        }
        mTvGan8?.singleClickListener {
            gone(mLlGanLayout)
            gone(mLlSjLayout)
            switchTgItem(7)
        }
        mTvGan9?.singleClickListener {
            gone(mLlGanLayout)
            gone(mLlSjLayout)
            switchTgItem(8)
        }
        mTvGan10?.singleClickListener {
            gone(mLlGanLayout)
            gone(mLlSjLayout)
            switchTgItem(9)
        }

        // Branch cells come in pairs. mTvZhiN passes sIndex 0, which selects the first array in
        // switchSingleDzItem; mTvOuZhiN passes sIndex 1, the second array. Both pass index N-1, in
        // the range 0..5.
        mTvZhi1?.singleClickListener {
            gone(mLlZhiLayout)
            gone(mLlSjLayout)
            switchSingleDzItem(0, 0)
        }
        mTvOuZhi1?.singleClickListener {
            gone(mLlOuZhiLayout)
            gone(mLlSjLayout)
            switchSingleDzItem(1, 0)
        }

        mTvZhi2?.singleClickListener {
            gone(mLlZhiLayout)
            gone(mLlSjLayout)
            switchSingleDzItem(0, 1)
        }
        mTvOuZhi2?.singleClickListener {
            gone(mLlOuZhiLayout)
            gone(mLlSjLayout)
            switchSingleDzItem(1, 1)
        }

        mTvZhi3?.singleClickListener {
            gone(mLlZhiLayout)
            gone(mLlSjLayout)
            switchSingleDzItem(0, 2)
        }
        mTvOuZhi3?.singleClickListener {
            gone(mLlOuZhiLayout)
            gone(mLlSjLayout)
            switchSingleDzItem(1, 2)
        }

        mTvZhi4?.singleClickListener {
            gone(mLlZhiLayout)
            gone(mLlSjLayout)
            switchSingleDzItem(0, 3)
        }
        mTvOuZhi4?.singleClickListener {
            gone(mLlOuZhiLayout)
            gone(mLlSjLayout)
            switchSingleDzItem(1, 3)
        }

        mTvZhi5?.singleClickListener {
            gone(mLlZhiLayout)
            gone(mLlSjLayout)
            switchSingleDzItem(0, 4)
        }
        mTvOuZhi5?.singleClickListener {
            gone(mLlOuZhiLayout)
            gone(mLlSjLayout)
            switchSingleDzItem(1, 4)
        }

        mTvZhi6?.singleClickListener {
            gone(mLlZhiLayout)
            gone(mLlSjLayout)
            switchSingleDzItem(0, 5)
        }
        mTvOuZhi6?.singleClickListener {
            gone(mLlOuZhiLayout)
            gone(mLlSjLayout)
            switchSingleDzItem(1, 5)
        }
    }

    /**
     * 显示结果列表
     */
    fun showResultList(list: List<EightBirthdayItemBean>?) {
        // Hides every pick panel and mLlSjLayout, then shows either the no-data text (for a null
        // or empty list) or the filled list. Any later stem or branch tap calls showArrow, which
        // hides the list again.
        gone(mLlGanLayout)
        gone(mLlZhiLayout)
        gone(mLlOuZhiLayout)
        gone(mLlSjLayout)
        if (list.isNullOrEmpty()) {
            gone(mRvList)
            visible(mTvNoData)
        } else {
            visible(mRvList)
            gone(mTvNoData)
            mEightAdapter.setList(list)
        }
    }

    /**
     * 给下方单个地支设置值
     */
    private fun switchSingleDzItem(sIndex: Int, index: Int) {
        // sIndex picks the array and index picks the position; for example, sIndex 1 and index 2
        // give "巳". showDizhiLayout offers the first array for stems at even positions and the
        // second for stems at odd positions. After storing the branch, the method taps the next
        // pillar's stem cell, or after the Shi branch it taps mTvSure, which submits only if all
        // eight fields are set. An index above 5 throws.
        val dizhi1 = arrayOf("子", "寅", "辰", "午", "申", "戌")
        val dizhi2 = arrayOf("丑", "卯", "巳", "未", "酉", "亥")

        when (currentIndexBottom) {
            0 -> {
                when (sIndex) {
                    0 -> {
                        mTvNian2?.text = dizhi1[index]
                        nianStr2 = dizhi1[index]
                    }
                    else -> {
                        mTvNian2?.text = dizhi2[index]
                        nianStr2 = dizhi2[index]
                    }
                }
                // The checked background marks the cell as chosen, and clearData puts back the
                // unchecked one.
                mTvNian2?.setBackgroundResource(R.drawable.shape_check_birthday_check_bg)

                mTvYue1?.performClick()
            }
            1 -> {
                when (sIndex) {
                    0 -> {
                        mTvYue2?.text = dizhi1[index]
                        yueStr2 = dizhi1[index]
                    }
                    else -> {
                        mTvYue2?.text = dizhi2[index]
                        yueStr2 = dizhi2[index]
                    }
                }

                mTvYue2?.setBackgroundResource(R.drawable.shape_check_birthday_check_bg)

                mTvRi1?.performClick()
            }
            2 -> {
                when (sIndex) {
                    0 -> {
                        mTvRi2?.text = dizhi1[index]
                        riStr2 = dizhi1[index]
                    }
                    else -> {
                        mTvRi2?.text = dizhi2[index]
                        riStr2 = dizhi2[index]
                    }
                }

                mTvRi2?.setBackgroundResource(R.drawable.shape_check_birthday_check_bg)

                mTvShi1?.performClick()
            }
            3 -> {
                when (sIndex) {
                    0 -> {
                        mTvShi2?.text = dizhi1[index]
                        shiStr2 = dizhi1[index]
                    }
                    else -> {
                        mTvShi2?.text = dizhi2[index]
                        shiStr2 = dizhi2[index]
                    }
                }

                mTvShi2?.setBackgroundResource(R.drawable.shape_check_birthday_check_bg)

                mTvSure?.performClick()
            }
        }
    }

    /**
     * 显示地支天干
     */
    private fun showDizhiLayout() {
        // Finds the stem's position by matching the stem cell's visible text, not the stored
        // field, against the 10-entry array; if nothing matches, index stays 0 and the even panel
        // appears. Even positions (甲, 丙, 戊, 庚, 壬) show mLlZhiLayout and odd positions show
        // mLlOuZhiLayout. For example, "丁" is at position 3, so the odd panel appears.
        val dizhi = arrayOf("甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸")
        var n = ""
        when (currentIndexBottom) {
            0 -> {
                n = mTvNian1?.text.toString()
            }
            1 -> {
                n = mTvYue1?.text.toString()
            }
            2 -> {
                n = mTvRi1?.text.toString()
            }
            3 -> {
                n = mTvShi1?.text.toString()
            }
            else -> {
                n = mTvNian1?.text.toString()
            }
        }

        var index = 0
        for (element in dizhi.indices) {
            if (TextUtils.equals(n, dizhi[element])) {
                index = element
            }
        }

        if (index % 2 == 0) {
            //偶数下标的天干
            visible(mLlZhiLayout)
            gone(mLlOuZhiLayout)
        } else {
            //奇数下标的天干
            gone(mLlZhiLayout)
            visible(mLlOuZhiLayout)
        }
    }

    /**
     * 显示天干
     */
    private fun switchTgItem(index: Int) {
        // Stores the stem for the pillar in currentIndex, in both the cell text and the field,
        // then taps that pillar's branch cell. The text must be set first, because showDizhiLayout
        // reads it to choose the branch panel. For example, currentIndex 2 and index 5 set riStr1
        // to "己", and the tap then opens the odd-position panel.
        val dizhi = arrayOf("甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸")

        when (currentIndex) {
            0 -> {
                mTvNian1?.text = dizhi[index]
                nianStr1 = dizhi[index]
                mTvNian1?.setBackgroundResource(R.drawable.shape_check_birthday_check_bg)
                //选择完天干，获取与之对应的地支
                mTvNian2?.performClick()
            }
            1 -> {
                mTvYue1?.text = dizhi[index]
                yueStr1 = dizhi[index]
                mTvYue1?.setBackgroundResource(R.drawable.shape_check_birthday_check_bg)
                //选择完天干，获取与之对应的地支
                mTvYue2?.performClick()
            }
            2 -> {
                mTvRi1?.text = dizhi[index]
                riStr1 = dizhi[index]
                mTvRi1?.setBackgroundResource(R.drawable.shape_check_birthday_check_bg)
                //选择完天干，获取与之对应的地支
                mTvRi2?.performClick()
            }
            3 -> {
                mTvShi1?.text = dizhi[index]
                shiStr1 = dizhi[index]
                mTvShi1?.setBackgroundResource(R.drawable.shape_check_birthday_check_bg)
                //选择完天干，获取与之对应的地支
                mTvShi2?.performClick()
            }
        }
    }

    /**
     * Sets every field back to empty and every cell to the unchecked background, with placeholder
     * text "甲" for stems and "子" for branches. Validation reads only the fields, so these
     * placeholders never count as a pick. Panel and list visibility are left as they are.
     */
    private fun clearData() {
        mTvNian1?.text = "甲"
        nianStr1 = ""
        mTvNian1?.setBackgroundResource(R.drawable.shape_check_birthday_uncheck_bg)

        mTvYue1?.text = "甲"
        yueStr1 = ""
        mTvYue1?.setBackgroundResource(R.drawable.shape_check_birthday_uncheck_bg)

        mTvRi1?.text = "甲"
        riStr1 = ""
        mTvRi1?.setBackgroundResource(R.drawable.shape_check_birthday_uncheck_bg)

        mTvShi1?.text = "甲"
        shiStr1 = ""
        mTvShi1?.setBackgroundResource(R.drawable.shape_check_birthday_uncheck_bg)

        mTvNian2?.text = "子"
        nianStr2 = ""
        mTvNian2?.setBackgroundResource(R.drawable.shape_check_birthday_uncheck_bg)

        mTvYue2?.text = "子"
        yueStr2 = ""
        mTvYue2?.setBackgroundResource(R.drawable.shape_check_birthday_uncheck_bg)

        mTvRi2?.text = "子"
        riStr2 = ""
        mTvRi2?.setBackgroundResource(R.drawable.shape_check_birthday_uncheck_bg)

        mTvShi2?.text = "子"
        shiStr2 = ""
        mTvShi2?.setBackgroundResource(R.drawable.shape_check_birthday_uncheck_bg)
    }

    /**
     * submitEightData receives the four stem-plus-branch strings from the confirm button.
     * checkEightBirthday receives a result item and the flag passed by the adapter, just before
     * the dialog clears and dismisses.
     */
    interface OnEightDialogSureClickListener {
        fun submitEightData(year: String, month: String, day: String, hour: String)
        fun checkEightBirthday(bean: EightBirthdayItemBean, bol: Boolean)
    }
}
