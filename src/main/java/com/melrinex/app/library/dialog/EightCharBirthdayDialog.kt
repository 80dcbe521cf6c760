/*
 * A bottom-sheet dialog where the user builds four two-character pairs by picking one of ten
 * characters and then one of six from a row that depends on that pick, then submits them and shows
 * the matches the host sends back. Taps on the eight slot views set currentIndex or
 * currentIndexBottom, which tell switchTgItem and switchSingleDzItem which slot and string field
 * to fill. Each pick calls performClick on the next slot, so the pickers walk from mTvNian1
 * through mTvShi2 and end by clicking mTvSure. Submission and list selection go to
 * OnEightDialogSureClickListener. The host then calls showResultList, and picking a list entry
 * resets the slots and dismisses.
 */
package com.melrinex.app.library.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.melrinex.app.R
import com.melrinex.app.adapter.CheckBirthdayListAdapter
import com.melrinex.app.entity.EightBirthdayItemBean

/**
 * The constructor is private, so getInstance is the only way to build the dialog, and it always
 * passes the same theme.
 */
class EightCharBirthdayDialog private constructor(
    context: Context,
    themeResId: Int
) : AlertDialog(context, themeResId) {

    /**
     * The adapter is built on first access, which happens in initView when it is attached to
     * mRvList; it is reused for every later result list.
     */
    private val mEightAdapter by lazy {
        CheckBirthdayListAdapter()
    }

    /**
     * Holds a single callback; a later call to setOnEightDialogSureClickListener replaces it, and
     * with none set, submit and list picks do nothing beyond the dialog's own resets.
     */
    private var listener: OnEightDialogSureClickListener? = null

    /**
     * The eight slot views: the ones ending in 1 show the picked character from the ten-item row,
     * and those ending in 2 show the character from a six-item row.
     */
    private var mTvNian1: TextView? = null
    private var mTvNian2: TextView? = null
    private var mTvYue1: TextView? = null
    private var mTvYue2: TextView? = null
    private var mTvRi1: TextView? = null
    private var mTvRi2: TextView? = null
    private var mTvShi1: TextView? = null
    private var mTvShi2: TextView? = null
    /**
     * The three picker panels: mLlGanLayout holds the ten-character buttons, and mLlZhiLayout and
     * mLlOuZhiLayout each hold six buttons, only one of which is shown at a time by
     * showDizhiLayout.
     */
    private var mLlGanLayout: LinearLayout? = null
    private var mLlZhiLayout: LinearLayout? = null
    private var mLlOuZhiLayout: LinearLayout? = null

    private var mTvGan1: TextView? = null
    private var mTvGan2: TextView? = null
    private var mTvGan3: TextView? = null
    private var mTvGan4: TextView? = null
    private var mTvGan5: TextView? = null
    private var mTvGan6: TextView? = null
    private var mTvGan7: TextView? = null
    private var mTvGan8: TextView? = null
    private var mTvGan9: TextView? = null
    private var mTvGan10: TextView? = null

    private var mTvZhi1: TextView? = null
    private var mTvZhi2: TextView? = null
    private var mTvZhi3: TextView? = null
    private var mTvZhi4: TextView? = null
    private var mTvZhi5: TextView? = null
    private var mTvZhi6: TextView? = null
    private var mTvOuZhi1: TextView? = null
    private var mTvOuZhi2: TextView? = null
    private var mTvOuZhi3: TextView? = null
    private var mTvOuZhi4: TextView? = null
    private var mTvOuZhi5: TextView? = null
    private var mTvOuZhi6: TextView? = null

    private var mTvSure: TextView? = null
    private var mTvNoData: TextView? = null
    private var mRvList: RecyclerView? = null
    private var mIvClose: ImageView? = null
    /**
     * Which column (0 to 3) switchTgItem writes a ten-row pick into; only the four ...1 slot taps
     * set it.
     */
    private var currentIndex = 0
    /**
     * Which column (0 to 3) showDizhiLayout reads and switchSingleDzItem writes into; only the
     * four ...2 slot taps set it, and only after their first-character guard passes.
     */
    private var currentIndexBottom = 0

    /**
     * Made visible by showArrow and hidden just before each pick is applied; the performClick
     * chain shows it again for the next slot.
     */
    private var mLlSjLayout: ConstraintLayout? = null

    private var mIvArrow1: ImageView? = null
    private var mIvArrow2: ImageView? = null
    private var mIvArrow3: ImageView? = null
    private var mIvArrow4: ImageView? = null
    /**
     * Empty means the slot is unset. These strings, not the TextView texts, are what the guards
     * and mTvSure check, because clearData leaves default characters in the views.
     */
    private var nianStr1: String = ""
    private var nianStr2: String = ""
    private var yueStr1: String = ""
    private var yueStr2: String = ""
    private var riStr1: String = ""
    private var riStr2: String = ""
    private var shiStr1: String = ""
    private var shiStr2: String = ""

    companion object {
        /**
         * Each call constructs a new dialog instance; nothing is cached here.
         */
        fun getInstance(context: Context): EightCharBirthdayDialog {
            return EightCharBirthdayDialog(context, R.style.custom_dialog3)
        }
    }


    fun setOnEightDialogSureClickListener(listener: OnEightDialogSureClickListener) {
        this.listener = listener
    }


    /**
     * All window setup runs before initView, and views are looked up only after setContentView,
     * since findViewById finds nothing until the layout is inflated.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_eight_char_birthday)
        // A fully transparent drawable replaces the theme's window background, so only the
        // layout's own shapes are drawn.
        window?.setBackgroundDrawable(ColorDrawable(0x00000000))
        // Zero decor padding together with the MATCH_PARENT width below lets the content reach
        // both screen edges.
        window?.decorView?.setPadding(
            0,
            0,
            0,
            0
        )


        window?.setGravity(Gravity.BOTTOM)
        window?.setWindowAnimations(R.style.itemAnim)
        setCanceledOnTouchOutside(true)
        // The attributes are edited and then assigned back to the window, because changes take
        // effect only when the window receives them.
        val attributes = window?.attributes
        attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = attributes

        initView()
    }

    /**
     * Hides the result list and empty text, shows mLlSjLayout, and leaves only the arrow for
     * column index visible; INVISIBLE keeps the other arrows' space so the layout does not shift.
     */
    private fun showArrow(index: Int) {
        mRvList?.visibility = View.GONE
        mTvNoData?.visibility = View.GONE
        mLlSjLayout?.visibility = View.VISIBLE
        mIvArrow1?.visibility = if (index == 0) View.VISIBLE else View.INVISIBLE
        mIvArrow2?.visibility = if (index == 1) View.VISIBLE else View.INVISIBLE
        mIvArrow3?.visibility = if (index == 2) View.VISIBLE else View.INVISIBLE
        mIvArrow4?.visibility = if (index == 3) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Binds every view and wires all clicks. Each picker button hides its panel and calls a switch
     * method, and that method moves the flow on to the next slot.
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
        mEightAdapter.setOnEightBirthCheckListener(object :
            CheckBirthdayListAdapter.OnEightBirthCheckListener {
            // A list pick reports the bean and flag, then clears every slot before dismissing, so
            // the next show starts empty.
            override fun checkDate(bean: EightBirthdayItemBean, bol: Boolean) {
                listener?.checkEightBirthday(bean, bol)
                clearData()
                dismiss()
            }

        })


        // Closing also clears the slots; dismissing any other way leaves the strings as they were.
        mIvClose?.setOnClickListener {
            clearData()
            dismiss()
        }

        // Validation and submit; also reached by performClick once the last six-row pick is made.
        // It does not dismiss or clear, because the results arrive later through showResultList.
        mTvSure?.setOnClickListener {

            // Branches are checked in slot order and each returns, so only the first missing slot
            // is reported, such as the month-pillar first character (月柱天干) when only the first
            // pair is filled.
            when {
                TextUtils.isEmpty(nianStr1) -> {
                    ToastUtils.showShort("请选择年柱天干")
                    return@setOnClickListener
                }
                TextUtils.isEmpty(nianStr2) -> {
                    ToastUtils.showShort("请选择年柱地支")
                    return@setOnClickListener
                }
                TextUtils.isEmpty(yueStr1) -> {
                    ToastUtils.showShort("请选择月柱天干")
                    return@setOnClickListener
                }
                TextUtils.isEmpty(yueStr2) -> {
                    ToastUtils.showShort("请选择月柱地支")
                    return@setOnClickListener
                }
                TextUtils.isEmpty(riStr1) -> {
                    ToastUtils.showShort("请选择日柱天干")
                    return@setOnClickListener
                }
                TextUtils.isEmpty(riStr2) -> {
                    ToastUtils.showShort("请选择日柱地支")
                    return@setOnClickListener
                }
                TextUtils.isEmpty(shiStr1) -> {
                    ToastUtils.showShort("请选择时柱天干")
                    return@setOnClickListener
                }
                TextUtils.isEmpty(shiStr2) -> {
                    ToastUtils.showShort("请选择时柱地支")
                    return@setOnClickListener
                }
            }

                // Each argument is the two picks joined, e.g. 乙 with 巳 gives 乙巳 as the year
                // argument.
                listener?.submitEightData(
                    nianStr1 + nianStr2,
                    yueStr1 + yueStr2,
                    riStr1 + riStr2,
                    shiStr1 + shiStr2
                )

        }


        // Each ...1 slot opens the ten-character panel for its column, whatever was picked before,
        // so tapping a filled slot lets the user re-pick it.
        mTvNian1?.setOnClickListener {
            currentIndex = 0
            mLlGanLayout?.visibility = View.VISIBLE
            mLlZhiLayout?.visibility = View.GONE
            mLlOuZhiLayout?.visibility = View.GONE
            showArrow(0)
        }
        // The six-row choice depends on the first character, so this slot refuses to open until
        // nianStr1 is set.
        mTvNian2?.setOnClickListener {
            if (TextUtils.isEmpty(nianStr1)) {
                ToastUtils.showShort("请选择年柱天干")
                return@setOnClickListener
            }
            currentIndexBottom = 0
            // showDizhiLayout reads the column's first-slot text using currentIndexBottom, so the
            // index must be set before the call.
            showDizhiLayout()
            mLlGanLayout?.visibility = View.GONE
            showArrow(0)

        }
        mTvYue1?.setOnClickListener {
            currentIndex = 1
            mLlGanLayout?.visibility = View.VISIBLE
            mLlZhiLayout?.visibility = View.GONE
            mLlOuZhiLayout?.visibility = View.GONE
            showArrow(1)
        }
        mTvYue2?.setOnClickListener {
            if (TextUtils.isEmpty(yueStr1)) {
                ToastUtils.showShort("请选择月柱天干")
                return@setOnClickListener
            }
            currentIndexBottom = 1
            showDizhiLayout()
            mLlGanLayout?.visibility = View.GONE
            showArrow(1)
        }
        mTvRi1?.setOnClickListener {
            currentIndex = 2
            mLlGanLayout?.visibility = View.VISIBLE
            mLlZhiLayout?.visibility = View.GONE
            mLlOuZhiLayout?.visibility = View.GONE
            showArrow(2)
        }
        mTvRi2?.setOnClickListener {
            if (TextUtils.isEmpty(riStr1)) {
                ToastUtils.showShort("请选择日柱天干")
                return@setOnClickListener
            }
            currentIndexBottom = 2
            showDizhiLayout()
            mLlGanLayout?.visibility = View.GONE
            showArrow(2)
        }
        mTvShi1?.setOnClickListener {
            currentIndex = 3
            mLlGanLayout?.visibility = View.VISIBLE
            mLlZhiLayout?.visibility = View.GONE
            mLlOuZhiLayout?.visibility = View.GONE
            showArrow(3)
        }
        mTvShi2?.setOnClickListener {
            if (TextUtils.isEmpty(shiStr1)) {
                ToastUtils.showShort("请选择时柱天干")
                return@setOnClickListener
            }
            currentIndexBottom = 3
            showDizhiLayout()
            mLlGanLayout?.visibility = View.GONE
            showArrow(3)
        }
        // Every ten-row button follows this pattern with its own position 0 to 9 into the same
        // array switchTgItem uses.
        mTvGan1?.setOnClickListener {
            mLlGanLayout?.visibility = View.GONE
            mLlSjLayout?.visibility = View.GONE
            switchTgItem(0)
        }
        mTvGan2?.setOnClickListener {
            mLlGanLayout?.visibility = View.GONE
            mLlSjLayout?.visibility = View.GONE
            switchTgItem(1)
        }
        mTvGan3?.setOnClickListener {
            mLlGanLayout?.visibility = View.GONE
            mLlSjLayout?.visibility = View.GONE
            switchTgItem(2)
        }
        mTvGan4?.setOnClickListener {
            mLlGanLayout?.visibility = View.GONE
            mLlSjLayout?.visibility = View.GONE
            switchTgItem(3)
        }
        mTvGan5?.setOnClickListener {
            mLlGanLayout?.visibility = View.GONE
            mLlSjLayout?.visibility = View.GONE
            switchTgItem(4)
        }
        mTvGan6?.setOnClickListener {
            mLlGanLayout?.visibility = View.GONE
            mLlSjLayout?.visibility = View.GONE
            switchTgItem(5)
        }
        mTvGan7?.setOnClickListener {
            mLlGanLayout?.visibility = View.GONE
            mLlSjLayout?.visibility = View.GONE
            switchTgItem(6)
        }
        mTvGan8?.setOnClickListener {
            mLlGanLayout?.visibility = View.GONE
            mLlSjLayout?.visibility = View.GONE
            switchTgItem(7)
        }
        mTvGan9?.setOnClickListener {
            mLlGanLayout?.visibility = View.GONE
            mLlSjLayout?.visibility = View.GONE
            switchTgItem(8)
        }
        mTvGan10?.setOnClickListener {
            mLlGanLayout?.visibility = View.GONE
            mLlSjLayout?.visibility = View.GONE
            switchTgItem(9)
        }
        // Buttons in mLlZhiLayout pass row 0 and buttons in mLlOuZhiLayout pass row 1, each with
        // its position 0 to 5.
        mTvZhi1?.setOnClickListener {
            mLlZhiLayout?.visibility = View.GONE
            mLlSjLayout?.visibility = View.GONE
            switchSingleDzItem(0, 0)
        }
        mTvOuZhi1?.setOnClickListener {
            mLlOuZhiLayout?.visibility = View.GONE
            mLlSjLayout?.visibility = View.GONE
            switchSingleDzItem(1, 0)

        }
        mTvZhi2?.setOnClickListener {
            mLlZhiLayout?.visibility = View.GONE
            mLlSjLayout?.visibility = View.GONE
            switchSingleDzItem(0, 1)
        }
        mTvOuZhi2?.setOnClickListener {
            mLlOuZhiLayout?.visibility = View.GONE
            mLlSjLayout?.visibility = View.GONE
            switchSingleDzItem(1, 1)

        }
        mTvZhi3?.setOnClickListener {
            mLlZhiLayout?.visibility = View.GONE
            mLlSjLayout?.visibility = View.GONE
            switchSingleDzItem(0, 2)
        }
        mTvOuZhi3?.setOnClickListener {
            mLlOuZhiLayout?.visibility = View.GONE
            mLlSjLayout?.visibility = View.GONE
            switchSingleDzItem(1, 2)

        }
        mTvZhi4?.setOnClickListener {
            mLlZhiLayout?.visibility = View.GONE
            mLlSjLayout?.visibility = View.GONE
            switchSingleDzItem(0, 3)
        }
        mTvOuZhi4?.setOnClickListener {
            mLlOuZhiLayout?.visibility = View.GONE
            mLlSjLayout?.visibility = View.GONE
            switchSingleDzItem(1, 3)

        }
        mTvZhi5?.setOnClickListener {
            mLlZhiLayout?.visibility = View.GONE
            mLlSjLayout?.visibility = View.GONE
            switchSingleDzItem(0, 4)
        }
        mTvOuZhi5?.setOnClickListener {
            mLlOuZhiLayout?.visibility = View.GONE
            mLlSjLayout?.visibility = View.GONE
            switchSingleDzItem(1, 4)

        }
        mTvZhi6?.setOnClickListener {
            mLlZhiLayout?.visibility = View.GONE
            mLlSjLayout?.visibility = View.GONE
            switchSingleDzItem(0, 5)
        }
        mTvOuZhi6?.setOnClickListener {
            mLlOuZhiLayout?.visibility = View.GONE
            mLlSjLayout?.visibility = View.GONE
            switchSingleDzItem(1, 5)

        }

    }

    /**
     * Called by the host after submitEightData. It hides all pickers and the arrow area, then
     * shows either the list or the no-data text.
     */
    fun showResultList(list: List<EightBirthdayItemBean>?) {
        mLlGanLayout?.visibility = View.GONE
        mLlZhiLayout?.visibility = View.GONE
        mLlOuZhiLayout?.visibility = View.GONE
        mLlSjLayout?.visibility = View.GONE

        // Null and empty are treated alike; the adapter keeps its previous items in that case, but
        // they are hidden.
        if (list == null || list.isEmpty()) {
            mRvList?.visibility = View.GONE
            mTvNoData?.visibility = View.VISIBLE
        } else {
            mRvList?.visibility = View.VISIBLE
            mTvNoData?.visibility = View.GONE
            mEightAdapter.setList(list)
        }
    }

    /**
     * Row 0 is the first six-character array and any other sIndex is the second. For example,
     * sIndex 1 with index 2 gives 巳. The character is stored in the string and in the view for
     * column currentIndexBottom, and the flow moves on.
     */
    private fun switchSingleDzItem(sIndex: Int, index: Int) {
        val ss :Array<String>
        if (sIndex==0){
            ss = arrayOf("子","寅","辰","午","申","戌")
        }else{
            ss = arrayOf("丑","卯","巳","未","酉","亥")
        }

        when (currentIndexBottom) {
            0 -> {
                mTvNian2?.text = ss[index]
                nianStr2 = ss[index]
                mTvNian2?.setBackgroundResource(R.drawable.shape_check_birthday_check_bg)
                // Chains into the next column's first slot, which opens the ten-character panel
                // for month.
                mTvYue1?.performClick()
            }
            1 -> {
                mTvYue2?.text = ss[index]
                yueStr2 = ss[index]
                mTvYue2?.setBackgroundResource(R.drawable.shape_check_birthday_check_bg)
                mTvRi1?.performClick()
            }
            2 -> {
                mTvRi2?.text = ss[index]
                riStr2 = ss[index]
                mTvRi2?.setBackgroundResource(R.drawable.shape_check_birthday_check_bg)
                mTvShi1?.performClick()
            }
            3 -> {
                mTvShi2?.text = ss[index]
                shiStr2 = ss[index]
                mTvShi2?.setBackgroundResource(R.drawable.shape_check_birthday_check_bg)
                // After the last slot, clicking mTvSure runs validation and submits automatically.
                mTvSure?.performClick()
            }
            else -> {
            }
        }

    }

    /**
     * Picks which six-row panel to show from the column's first-slot text. For example, 丙 is at
     * index 2, which is even, so mLlZhiLayout is shown; 丁 at index 3 shows mLlOuZhiLayout.
     */
    private fun showDizhiLayout() {
        var index = 0

        val textStr =  when (currentIndexBottom) {
            0 -> {
                mTvNian1?.text.toString()

            }

            1 -> {

                mTvYue1?.text.toString()
            }

            2 -> {
                mTvRi1?.text.toString()
            }

            3 -> {
                mTvShi1?.text.toString()
            }
            else -> {
                // Unreachable from the taps, which only set 0 to 3; it falls back to the first
                // column.
                mTvNian1?.text.toString()
            }
        }

        val ss = arrayOf("甲", "乙", "丙", "丁", "戊", "己","庚","辛","壬","癸")
        // If the text matches none of the ten characters, index stays 0 and the first row is
        // shown.
        ss.forEachIndexed { i, s ->
            if (TextUtils.equals(textStr, s)){
                index = i
            }
        }

        // Even-indexed stems offer the first branch row, odd-indexed ones the second
        if (index % 2 == 0) {
            mLlZhiLayout?.visibility = View.VISIBLE
            mLlOuZhiLayout?.visibility = View.GONE
        } else {
            mLlZhiLayout?.visibility = View.GONE
            mLlOuZhiLayout?.visibility = View.VISIBLE
        }


    }


    /**
     * Stores the picked character (index 0 to 9) for column currentIndex, marks the slot as
     * checked, and clicks that column's second slot. The click passes its guard because the string
     * was just set.
     */
    private fun switchTgItem(index: Int) {
        val ss = arrayOf("甲", "乙", "丙", "丁", "戊", "己","庚","辛","壬","癸")
        when (currentIndex) {
            0 -> {
                mTvNian1?.text = ss[index]
                nianStr1 = ss[index]
                mTvNian1?.setBackgroundResource(R.drawable.shape_check_birthday_check_bg)
                mTvNian2?.performClick()
            }
            1 -> {
                mTvYue1?.text = ss[index]
                yueStr1 = ss[index]
                mTvYue1?.setBackgroundResource(R.drawable.shape_check_birthday_check_bg)
                mTvYue2?.performClick()
            }
            2 -> {
                mTvRi1?.text = ss[index]
                riStr1 = ss[index]
                mTvRi1?.setBackgroundResource(R.drawable.shape_check_birthday_check_bg)
                mTvRi2?.performClick()
            }
            3 -> {
                mTvShi1?.text = ss[index]
                shiStr1 = ss[index]
                mTvShi1?.setBackgroundResource(R.drawable.shape_check_birthday_check_bg)
                mTvShi2?.performClick()
            }
            else -> {
            }
        }

    }

    /**
     * Resets all eight slots to unchecked. The views show 甲 and 子 as placeholders, while the
     * strings become empty, so the guards treat every slot as unset.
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
     * Callbacks to the host: one for the four joined pairs on submit, and one for the entry picked
     * from the result list.
     */
    interface OnEightDialogSureClickListener {
        fun submitEightData(year: String, month: String, day: String, hour: String)

        /**
         * Gets the bean and flag passed through unchanged from the adapter's checkDate; the dialog
         * clears itself and dismisses right after this returns.
         */
        fun checkEightBirthday(bean: EightBirthdayItemBean, bol: Boolean)
    }

}
